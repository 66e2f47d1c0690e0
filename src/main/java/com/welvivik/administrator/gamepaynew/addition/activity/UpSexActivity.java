/*
 * Lets the user pick male or female and hands the choice back to the caller as the "sex" extra
 * with RESULT_OK. state mirrors the stored user sex, where 1 marks male. The mark image sits on
 * whichever option is selected.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;

public class UpSexActivity extends BaseActivity {

    private ImageView man;
    private ImageView woman;
    private int state;
    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_sex);
        initView();
    }

    private void initView() {
        setShowTitle(false);
        state = myApplication.getUser_2().getSex();
        man = (ImageView) findViewById(R.id.image_man);
        woman = (ImageView) findViewById(R.id.image_woman);
        // Any stored value other than 1 is shown as female.
        if (state == 1) {
            man.setImageResource(R.mipmap.sex);
            woman.setImageResource(0);
            sex = "男";
        } else {
            man.setImageResource(0);
            woman.setImageResource(R.mipmap.sex);
            sex = "女";
        }
    }

    @Override
    public void onBackPressed() {
        // Routing the system back key through back makes sure the result Intent is always set,
        // even when nothing changed.
        back(null);
    }

    @Override
    public void back(View view) {
        Intent intent = new Intent();
        intent.putExtra("sex", sex);
        setResult(RESULT_OK, intent);
        super.back(view);
    }

    public void sex(View view) {
        String tag = view.getTag().toString();
        // The tapped view's tag must be "man" or "woman"; tapping the option already selected does
        // nothing. Otherwise the choice flips, and picking female sets state to 0.
        if ((tag.equals("man") && state == 1) || (tag.equals("woman") && state != 1)) {
            return;
        }
        if (state == 1) {
            state = 0;
            man.setImageResource(0);
            woman.setImageResource(R.mipmap.sex);
            sex = "女";
        } else {
            state = 1;
            man.setImageResource(R.mipmap.sex);
            woman.setImageResource(0);
            sex = "男";
        }
    }
}
