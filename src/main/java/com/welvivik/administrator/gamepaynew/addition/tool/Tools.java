/*
 * Static bitmap helpers. Rounding and string conversion pass through to the BitmapUtil and
 * BitmapToStringUtil singletons, and create draws text as a square QR code bitmap with ZXing.
 */
package com.welvivik.administrator.gamepaynew.addition.tool;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvivik.administrator.gamepaynew.util.BitmapToStringUtil;
import com.welvivik.administrator.gamepaynew.util.BitmapUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片工具：圆形头像、转字符串、生成二维码
 */
public class Tools {

    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        return BitmapUtil.getInstance().toRoundBitmap(bitmap);
    }

    public static String bitmapToString(Bitmap bitmap) {
        return BitmapToStringUtil.getInstance().bitmapToString(bitmap);
    }

    /**
     * 生成边长为size像素的二维码，失败返回null
     */
    public static Bitmap create(String text, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Sets the UTF-8 hint so that non-ASCII text such as Chinese is encoded as UTF-8 bytes
        // inside the code.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // One int per pixel in row-major order at index y*size+x, so at size 200 the
                    // pixel (3,1) sits at index 203; set modules become black and the rest white.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
