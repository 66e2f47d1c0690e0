package com.welvivik.administrator.gamepaynew.util.update;

import java.io.File;

/**
 * 更新进度
 */

public interface ProgressHandler {
    /**
     * @param progress 当前进度
     */
    void onProgressChanged(float progress);

    /**
     * @param length 总大小
     */
    void maxLength(long length);

    /**
     * @param file 下载结束后的文件
     */
    void finish(File file);
}
