package com.welvivik.administrator.gamepaynew.util.update;

/**
 * Callback that receives a file size once that size has been fetched.
 */
public interface SizeHandler {
    /**
     * @param size 文件大小
     */
    void onGetSize(long size);
}
