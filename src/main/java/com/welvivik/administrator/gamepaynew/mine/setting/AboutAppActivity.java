/*
 * Shows an about-app screen with three clickable rows. One row opens the app's guide activity, and
 * the other two open server web pages: one for the installed version's content and one for the
 * list of versions. A single click handler below routes every row by view id.
 */
package com.welvivik.administrator.gamepaynew.mine.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;
import com.welvivik.administrator.gamepaynew.main.GuideActivity;

public class AboutAppActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLytGuide;
    private LinearLayout mLytFunction;
    private LinearLayout mLytHistory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        initView();
    }

    /**
     * Runs after setContentView so that findViewById can find the three rows in the inflated
     * layout; this activity is registered as the listener for each row.
     */
    private void initView() {
        setShowTitle(false);
        mLytGuide = (LinearLayout)findViewById(R.id.lyt_guide);
        mLytGuide.setOnClickListener(this);
        mLytFunction = (LinearLayout)findViewById(R.id.lyt_function);
        mLytFunction.setOnClickListener(this);
        mLytHistory = (LinearLayout)findViewById(R.id.lyt_history);
        mLytHistory.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lyt_guide:
                toActivity(GuideActivity.class);
                break;
            case R.id.lyt_function:
                // The URL carries the installed version name from the application object, e.g.
                // SERVER + "/AppPage/VersionContent.aspx?version=<versionName>&type=apk", so the
                // page shown depends on the running build.
                startWebView(OkHttpConfig.SERVER + "/AppPage/VersionContent.aspx"
                        +"?version="+((MyApplication)getApplication()).getVersionName()+"&type=apk","历史版本");

                break;
            case R.id.lyt_history:
                startWebView(OkHttpConfig.SERVER + "/AppPage/VersionList.aspx"
                        +"?type=apk","历史版本");
                break;
            case R.id.img_return:
                finish();
                break;
        }
    }
}
