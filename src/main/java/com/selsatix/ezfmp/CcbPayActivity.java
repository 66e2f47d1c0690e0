// Stand-in for the CCB bank payment page (bank 105, qid in extra "data"): billing is not rebuilt, it answers like the UnionPay page (unpaid unless a test sets PayActivity.payResult).
package com.selsatix.ezfmp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.uppay.PayActivity;

public class CcbPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", PayActivity.payResult));
        finish();
    }
}
