/*
 * Loads the product types from the server and shows one ViewPager page per type under a sliding
 * title strip. initView must run before initData, because it hands the shared data list to
 * GameSelectAdapter. The network callback later refills that same list in place, refreshes the
 * title strip and jumps to the page named by the "type" intent extra.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.apter.GameSelectAdapter;
import com.welvivik.administrator.gamepaynew.addition.entry.Entity;
import com.welvivik.administrator.gamepaynew.addition.widget.SlideTitelLayout;
import com.welvivik.administrator.gamepaynew.internet.manager.other.OtherManager;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameSelectActivity extends BaseActivity{
    private SlideTitelLayout slideTitelLayout;
    private ViewPager viewPager;
    private GameSelectAdapter adapter;
    /**
     * Shared by reference with the adapter built in initView, so it is cleared and refilled rather
     * than replaced.
     */
    private List<Entity> data =new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isMobclickPager =false;
        setContentView(R.layout.game_select_activity);
        initView();
        initData();
    }

    private void initData() {
        OtherManager mineManager =new OtherManager();
        mineManager.getNewsId("IGame", "GetProductType", OkHttpConfig.BASE_URL, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                try{
                    // The response body is decrypted with MyDecrypt before JSON parsing; any
                    // decrypt or parse error falls into the catch below.
                    JSONObject object =new JSONObject(MyDecrypt.DecryptData(result,"12345678","12345678"));
                    // Only result_code 100 touches data; any other code keeps the previous
                    // entries.
                    if(object.getInt("result_code")==100){
                        JSONArray jsonArray =object.getJSONArray("result_info");
                        List<Entity> list =new ArrayList<Entity>();
                        // The clear happens before the loop, so a parse failure at, say, the third
                        // element leaves data empty rather than partly filled.
                        data.clear();
                        for(int i=0;i<jsonArray.length();i++){
                            // Each array element is read back as a JSON string and mapped to
                            // Entity by Gson.
                            Entity chooseItem =new Gson().fromJson(jsonArray.getString(i),Entity.class);
                            list.add(chooseItem);
                        }
                      data.addAll(list);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    errTips("数据加载失败");
                }
                // Reached after success, a non-100 code or a caught exception alike. A missing
                // extra gives -1, which is mapped to 0, so with no "type" extra the first page
                // opens.
                int type= getIntent().getIntExtra("type",-1);
                if(type ==-1)type =0;
                slideTitelLayout.notifyDataSetChanged();
                // Passing false jumps to the page without a scroll animation.
                viewPager.setCurrentItem(type,false);
            }

            @Override
            public void onFailed(String error) {
               errTips(error);
            }
        });

    }

    private void initView() {
        setShowTitle(false);
        slideTitelLayout =((SlideTitelLayout) findViewById(R.id.layout));
        viewPager= (ViewPager) findViewById(R.id.pager);
        adapter =new GameSelectAdapter(getSupportFragmentManager(),data,this);
        viewPager.setAdapter(adapter);
        slideTitelLayout.setViewPager(viewPager);
    }
}
