/*
 * Checks the QR flow of the Test screen. Tapping the code image renders a 500-pixel QR bitmap
 * whose decoded text is a fixed URL, and the share button ends in a cancel toast. The scan result
 * comes from the capture.result system property. The capture activity's result is handed back to
 * the screen by hand, and the redrawn bitmap is decoded again to confirm it now holds the scanned
 * text.
 */
package com.welvivik.administrator.gamepaynew.addition;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.Test;
import com.welvivik.administrator.gamepaynew.addition.code.activity.CaptureActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The test screen makes a QR code for its text, shares through the share service, and shows a scan. */
public class ShareTest extends Harness {

    /**
     * Decodes a QR bitmap with ZXing: copies its pixels into an ARGB array with a row stride equal
     * to the width, wraps them as a luminance source, binarizes with HybridBinarizer and returns
     * the decoded text; QRCodeReader throws when it finds no code, which fails the test.
     */
    static String read(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @org.junit.Test
    public void qrCodeShareAndScan() throws Exception {
        Test test = Robolectric.buildActivity(Test.class).setup().get();
        ImageView code = (ImageView) test.findViewById(R.id.code);
        code.performClick();
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        assertEquals(500, qr.getWidth());
        assertEquals("http://www.baidu.com", read(qr));
        click(test.getWindow().getDecorView(), "分享");
        assertEquals("QQ 分享取消了", ShadowToast.getTextOfLatestToast());
        // Set before the scan tap and cleared in finally, so a failing step cannot leave the value
        // GP10001 in place for later tests.
        System.setProperty("capture.result", "GP10001");
        try {
            click(test.getWindow().getDecorView(), "扫一扫");
            Intent scan = shadowOf(test).getNextStartedActivityForResult().intent;
            Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
            // Robolectric does not route a separately built activity's result back to its caller,
            // so the capture's result code and intent are delivered to the test screen here.
            shadowOf(test).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        } finally {
            System.clearProperty("capture.result");
        }
        assertTrue(texts(test).contains("uel=GP10001"));
        assertEquals("GP10001", read(((BitmapDrawable) code.getDrawable()).getBitmap()));
    }
}
