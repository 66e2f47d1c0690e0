/*
 * Post-writing screen built in code. It shows the board name when the intent's "item" extra is a
 * SocialItem, then a multi-line text box and a send button whose click only shows an error tip.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.addition.entry.SocialItem;
import com.welvivik.administrator.gamepaynew.view.SimplePage;

/**
 * 发帖：服务端没有发表帖子的接口，只能提示无法发送
 */
public class AddedActivty extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = SimplePage.create(this);
        Parcelable item = getIntent().getParcelableExtra("item");
        // A missing extra also fails instanceof, since null is never an instance, so the board
        // line is simply left out.
        if (item instanceof SocialItem) {
            SimplePage.text(page, "版块：" + ((SocialItem) item).getName());
        }
        SimplePage.edit(page, "说点什么吧", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE).setMinLines(5);
        SimplePage.button(page, "发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errTips("暂不支持发帖");
            }
        });
        setContentView(page);
        setShowTitle(false);
    }
}
