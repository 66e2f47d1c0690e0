// Stand-in for the UnionPay payment page (com.unionpay.uppay, vendor jar): billing is not rebuilt, so it answers unpaid ("cancel").
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    /** "success", "fail" or "cancel"; only a test may set "success". */
    public static String payResult = "cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
        finish();
    }
}
