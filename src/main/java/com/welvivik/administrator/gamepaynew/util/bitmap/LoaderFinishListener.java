/*
 * Callback through which BitmapLoader hands over each loaded bitmap.
 */
package com.welvivik.administrator.gamepaynew.util.bitmap;

import android.graphics.Bitmap;

//加载图片的回调
public interface LoaderFinishListener {
    public void  onLoadFinish(Bitmap bitmap);
}
