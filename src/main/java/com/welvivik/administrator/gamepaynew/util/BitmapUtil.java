/*
 * Singleton holding image helpers; its one method crops a bitmap to a centred circle.
 */
package com.welvivik.administrator.gamepaynew.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 图片处理工具
 */
public class BitmapUtil {
    private static BitmapUtil ourInstance = new BitmapUtil();

    public static BitmapUtil getInstance() {
        return ourInstance;
    }

    private BitmapUtil() {
    }

    /**
     * 裁成圆形(以短边为直径, 居中); 头像尚未加载(null)时返回null
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int size = Math.min(w, h);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps the bitmap only where the circle was painted, so the corners stay
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Negative offsets centre the longer side: a 200 by 100 bitmap gives size 100 and a left
        // offset of -50, keeping the middle 100 columns.
        canvas.drawBitmap(bitmap, (size - w) / 2f, (size - h) / 2f, paint);
        return output;
    }
}
