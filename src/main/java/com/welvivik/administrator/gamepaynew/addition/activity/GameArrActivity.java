/*
 * Screen for choosing a server and a game before confirming. onCreate inflates the layout and
 * caches the two TextViews, and submit reads their text and shows a toast when either one is
 * blank.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;

public class GameArrActivity extends BaseActivity{
    private TextView service;/*服务器*/
    private TextView game;/*游戏*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_arr);
        initView();
    }

    private void initView() {
        setShowTitle(false);
        service = ((TextView) findViewById(R.id.service));
        game = ((TextView) findViewById(R.id.game));
    }

    public void service(View view){

    }
    public void game(View view){

    }

    /**
     * 确定
     * @param view
     */
    public void submit(View view){
        String ser = service.getText().toString();
        String gam = game.getText().toString();
        String tips = null;
        // Both checks run one after the other, so when both fields are blank the game prompt
        // overwrites the server prompt and only that prompt is shown; with both fields filled,
        // tips stays null and nothing happens.
        if(ser ==null||"".equals(ser)){
            tips ="请您选择服务器";
        }
        if(gam ==null||"".equals(gam)){
            tips ="请您选择游戏";
        }
        if(tips!=null) {
            Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
        }
    }


}
