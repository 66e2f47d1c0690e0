/*
 * Shows a fixed month grid. initData builds a list of Day entries with hard-coded labels and
 * flags, and initView hands that list to a DayAdapter on the GridView. The return image closes the
 * screen, and nothing here changes the entries after they are built.
 */
package com.welvivik.administrator.gamepaynew.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.mine.adapter.DayAdapter;
import com.welvivik.administrator.gamepaynew.mine.model.Day;

import java.util.ArrayList;

/**
 * Holds the day list that the grid adapter reads; the list is built once in onCreate before the
 * adapter is created.
 */
public class SignActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImgReturn;
    private GridView mGridView;
    private ArrayList<Day> mDays;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        // initData must run first, because initView passes mDays to the adapter.
        initData();
        initView();
    }

    /**
     * Builds 35 entries: labels 28 and 29, then 1 through 31, then 1 and 2. Only the 31 middle
     * entries set the second flag. Entries "1" and "2" in that run set the first flag, and "3" is
     * the only entry that sets the third flag.
     */
    private void initData() {
        mDays = new ArrayList<>();
        mDays.add(new Day("28",false,false,false));
        mDays.add(new Day("29",false,false,false));
        mDays.add(new Day("1",true,true,false));
        mDays.add(new Day("2",true,true,false));
        mDays.add(new Day("3",false,true,true));
        mDays.add(new Day("4",false,true,false));
        mDays.add(new Day("5",false,true,false));
        mDays.add(new Day("6",false,true,false));
        mDays.add(new Day("7",false,true,false));
        mDays.add(new Day("8",false,true,false));
        mDays.add(new Day("9",false,true,false));
        mDays.add(new Day("10",false,true,false));
        mDays.add(new Day("11",false,true,false));
        mDays.add(new Day("12",false,true,false));
        mDays.add(new Day("13",false,true,false));
        mDays.add(new Day("14",false,true,false));
        mDays.add(new Day("15",false,true,false));
        mDays.add(new Day("16",false,true,false));
        mDays.add(new Day("17",false,true,false));
        mDays.add(new Day("18",false,true,false));
        mDays.add(new Day("19",false,true,false));
        mDays.add(new Day("20",false,true,false));
        mDays.add(new Day("21",false,true,false));
        mDays.add(new Day("22",false,true,false));
        mDays.add(new Day("23",false,true,false));
        mDays.add(new Day("24",false,true,false));
        mDays.add(new Day("25",false,true,false));
        mDays.add(new Day("26",false,true,false));
        mDays.add(new Day("27",false,true,false));
        mDays.add(new Day("28",false,true,false));
        mDays.add(new Day("29",false,true,false));
        mDays.add(new Day("30",false,true,false));
        mDays.add(new Day("31",false,true,false));
        mDays.add(new Day("1",false,false,false));
        mDays.add(new Day("2",false,false,false));
    }

    private void initView() {
        mImgReturn = (ImageView) findViewById(R.id.img_return);
        mImgReturn.setOnClickListener(this);
        mGridView = (GridView) findViewById(R.id.grd_sign);
        // The adapter receives this same list object, so the grid shows the entries exactly as
        // initData built them.
        DayAdapter dayAdapter = new DayAdapter(this,mDays);
        mGridView.setAdapter(dayAdapter);
    }

    /**
     * The return image is the only view registered with this listener here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_return:
                finish();
                break;
        }
    }
}
