/*
 * Fragment with four menu rows and a banner image that shows the first Notice stored for notice
 * set 3; tapping the banner opens ActivityActivity with that notice's URL and title. url and title
 * are reloaded from DBUtil in initView, onResume and on each "update.finish" broadcast; only
 * initView and the broadcast also reload the image. The receiver is registered in
 * onActivityCreated and unregistered in onDestroy, and these two calls must stay paired.
 */
package com.welvivik.administrator.gamepaynew.found;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.db.DBUtil;
import com.welvivik.administrator.gamepaynew.internet.manager.other.Notice;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ActivityFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {


    private LinearLayout mLytActivity;
    private LinearLayout mLytHelp;
    private LinearLayout mLytNews;
    private LinearLayout mLytReward;
    private ImageView mImageView;
    private MyReceiver mMyReceiver;
    /**
     * url and title stay null until a query for notice set 3 returns at least one row; the banner
     * tap sends whatever values they hold at that moment.
     */
    private String url;
    private String title;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_focus, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMyReceiver=new MyReceiver();
        // The receiver is registered on the host activity, so unregistering must also go through
        // getActivity() in onDestroy.
        getActivity().registerReceiver(mMyReceiver,new IntentFilter("update.finish"));
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume picks up a changed first notice for the tap target, but the image itself is
        // refreshed only by initView and UpdatePic.
        ArrayList<Notice> list = DBUtil.getInstance(getActivity()).queryNoticeByNoticeSet(3);
        if(list!=null&&list.size()>0){
            url = list.get(0).getURL();
            title = list.get(0).getTitle();
        }
    }

    private void initView() {

        // Views are looked up through the activity because initView runs from onActivityCreated,
        // after onCreateView has inflated and attached the layout.
        mLytActivity= (LinearLayout) getActivity().findViewById(R.id.lyt_activity);
        mLytActivity.setOnClickListener(this);
        mLytHelp = (LinearLayout) getActivity().findViewById(R.id.lyt_bangzhu);
        mLytHelp.setOnClickListener(this);
        mLytNews = (LinearLayout) getActivity().findViewById(R.id.lyt_xinwen);
        mLytNews.setOnClickListener(this);
        mLytReward = (LinearLayout) getActivity().findViewById(R.id.lyt_fankui);
        mLytReward.setOnClickListener(this);
        mImageView= (ImageView) getActivity().findViewById(R.id.img_pic1);

        ArrayList<Notice> list = DBUtil.getInstance(getActivity()).queryNoticeByNoticeSet(3);
        if(list!=null&&list.size()>0) {
            ImageLoader.getInstance().displayImage(list.get(0).getPicture(), mImageView);
            url = list.get(0).getURL();
            title = list.get(0).getTitle();
        }
        // The listener is set even when the list is empty, so a tap then opens ActivityActivity
        // with a null URL.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), ActivityActivity.class);
                i.putExtra("URL", url);
                i.putExtra("title", title);
                i.putExtra("isUp", false);
                ActivityFragment.this.startActivity(i);
            }
        });

    }





    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lyt_activity:
                Intent i = new Intent(getActivity(), ActivityActivity.class);
                // The activity list page comes from OkHttpConfig.SERVER with type=3, and isUp is
                // false, so no update control is shown.
                i.putExtra("URL", OkHttpConfig.SERVER + "/AppPage/ActivityList.aspx?type=3");
                i.putExtra("title", "活动");
                i.putExtra("isUp", false);
                startActivity(i);
                break;
            // The news, help and reward rows open their screens through BaseActivity.toActivity,
            // so the host activity must be a BaseActivity.
            case R.id.lyt_xinwen:
                ((BaseActivity)getActivity()).toActivity(NewsActivity.class);
                break;
            case R.id.lyt_bangzhu:
                ((BaseActivity)getActivity()).toActivity(HelpActivity.class);
                break;
            case R.id.lyt_fankui:
                ((BaseActivity)getActivity()).toActivity(RewardActivity.class);
                break;


        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens ActivityActivity on a fixed address, whatever the position or id of the item.
        Intent intent = new Intent(getActivity(),ActivityActivity.class);
        intent.putExtra("URL", "http://www.baidu.com");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the registerReceiver call on the same activity; registration happens only in
        // onActivityCreated, so unregistering without it would fail.
        getActivity().unregisterReceiver(mMyReceiver);
    }

    /**
     * Same query as initView: takes the first notice of set 3, updates the tap target and reloads
     * the banner image.
     */
    private void UpdatePic(){
        ArrayList<Notice> list = DBUtil.getInstance(getActivity()).queryNoticeByNoticeSet(3);
        if(list!=null&&list.size()>0) {
            url = list.get(0).getURL();
            title = list.get(0).getTitle();
            ImageLoader.getInstance().displayImage(list.get(0).getPicture(), mImageView);
        }
    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each "update.finish" broadcast reloads the banner from the database.
            UpdatePic();
        }
    }


}
