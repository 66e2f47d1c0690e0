/*
 * Turns a bitmap into text by compressing it to PNG in memory and Base64 encoding the bytes.
 */
package com.welvivik.administrator.gamepaynew.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片转字符串(PNG压缩后Base64编码)
 */
public class BitmapToStringUtil {
    private static BitmapToStringUtil ourInstance = new BitmapToStringUtil();

    public static BitmapToStringUtil getInstance() {
        return ourInstance;
    }

    private BitmapToStringUtil() {
    }

    public String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the result on one line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
