// Stand-in for the QR scan screen: the camera is a device. The scanned text comes from the
// system property "capture.result"; without it the scan is cancelled.
package com.welvivik.administrator.gamepaynew.addition.code.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvivik.administrator.gamepaynew.addition.tool.Tools;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = System.getProperty("capture.result");
        if (result == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("result", result);
            data.putExtra("bitmap", Tools.create(result, 200));
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
