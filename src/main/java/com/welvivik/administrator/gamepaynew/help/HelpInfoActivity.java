/*
 * Displays one stored message, chosen by the ID intent extra, as a question, an answer and a time.
 * onCreate binds the views first. initData then looks the message up through DBUtil for the
 * current user, passes it to updateMessageSate and fills the views. Without a valid ID or a
 * matching row, the views stay as the layout defines them.
 */
package com.welvivik.administrator.gamepaynew.help;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.db.DBUtil;
import com.welvivik.administrator.gamepaynew.mine.model.Message;
import com.welvivik.administrator.gamepaynew.view.MTextView;

import java.util.ArrayList;

public class HelpInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTxtQuestion;
    private MTextView mTxtAnswer;
    private TextView mTxtTime;
    private int id;
    private Message mMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_info);
        setShowTitle(false);
        // initView must run before initData, because flushView writes into the views that initView
        // binds.
        initView();
        initData();
    }

    private void initData() {
        MyApplication app = (MyApplication) getApplication();
        Intent intent = getIntent();
        // -1 is the default when no ID extra is present, and it skips the database lookup.
        id = intent.getIntExtra("ID",-1);
        if(id!=-1){
            ArrayList<Message> messages = DBUtil.getInstance(this).queryMessageByMessageId(app.getUserID(),id);
            if(messages.size()>0){
                // If the query returns several rows, only the first is shown and passed to
                // updateMessageSate.
                mMessage = messages.get(0);
                DBUtil.getInstance(this).updateMessageSate(mMessage);
                flushView();
            }
        }
    }

    private void flushView() {
        mTxtQuestion.setText(mMessage.getTittle());
        mTxtAnswer.setMText(mMessage.getInfo());
        mTxtTime.setText(mMessage.getTime());
    }

    private void initView() {
        mTxtQuestion = (TextView) findViewById(R.id.txt_question);
        mTxtAnswer = (MTextView) findViewById(R.id.txt_answer);
        mTxtTime = (TextView) findViewById(R.id.txt_time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Closes the screen when the view with id img_return is clicked; other ids are
            // ignored.
            case R.id.img_return:
                finish();
                break;
        }
    }
}
