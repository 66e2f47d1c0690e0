/*
 * Shows news categories as pages of a ViewPager with a BottomTabIndicator under it. The view is
 * inflated once: init gives the data list to NewsAdapter and binds the indicator to the pager.
 * loadData then fetches IOther/GetNewsType, decrypts the reply and appends one Gson-parsed
 * NewsItem per result_info element to that list. Afterwards it refreshes the indicator.
 */
package com.welvivik.administrator.gamepaynew.addition.main;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.apter.NewsAdapter;
import com.welvivik.administrator.gamepaynew.addition.entry.NewsItem;
import com.welvivik.administrator.gamepaynew.addition.widget.BottomTabIndicator;
import com.welvivik.administrator.gamepaynew.internet.manager.other.OtherManager;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFragmnet extends ParentFragment {
    private ViewPager viewPager;
    private BottomTabIndicator bottomTabIndicator;
    private List<NewsItem> data = new ArrayList<>();
    private NewsAdapter adapter;
    private ImageLoader imageLoader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate because init, which runs later in onCreateView, passes it to
        // NewsAdapter.
        imageLoader= ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if (contextView==null){
          contextView=inflater.inflate(R.layout.news_fragment_layout,container,false);
          init();
          // Runs only on first inflation, so categories are fetched once per fragment instance.
          loadData();
      }else {
          container.removeView(contextView);
      }
        return contextView;
    }

    private void loadData() {
        OtherManager manager=new OtherManager();
        manager.getNewsId("IOther", "GetNewsType", OkHttpConfig.BASE_URL, new OkHttpHandler() {
            @Override
            public void onSucceed(String success) {
                try {
                    JSONObject json=new JSONObject(MyDecrypt.DecryptData(success,"12345678", "12345678"));
                    int code = json.getInt("result_code");
                    // Any other result code is ignored, as is a network failure in the empty
                    // onFailed, leaving the pages as they were.
                    if (code==100){
                        JSONArray jsonArray = json.getJSONArray("result_info");
                            // Items are appended without clearing the list first.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Gson gson=new Gson();
                                NewsItem item=gson.fromJson(jsonArray.getString(i),NewsItem.class);
                                data.add(item);
                            }
                        // Only the indicator is notified after the list grows.
                        bottomTabIndicator.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    private void init() {
        viewPager= (ViewPager) contextView.findViewById(R.id.pager);
        bottomTabIndicator= (BottomTabIndicator) contextView.findViewById(R.id.indicator);
        adapter=new NewsAdapter(getChildFragmentManager(),data,imageLoader,context);
        viewPager.setAdapter(adapter);
        bottomTabIndicator.setViewPager(viewPager);
    }
}
