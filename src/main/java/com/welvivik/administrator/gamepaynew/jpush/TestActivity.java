/*
 * Minimal Activity whose onCreate builds a TextView with a fixed label and fetches the Intent that
 * started it.
 */
package com.welvivik.administrator.gamepaynew.jpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView te = new TextView(this);
        te.setText("用户自定义打开的Activity");
        Intent intent = getIntent();
    }

}
