/*
 * Builds a tabbed pager whose tabs come from a remote list of recommendation types plus one fixed
 * activity tab. onCreateView creates the adapter over the shared data list, starts the request in
 * setData, inflates the layout and binds the pager to the title strip. setData decrypts the
 * response and turns each entry of result_info into a ChooseItem set to load through
 * GetRecommendationList. When the request succeeds or fails, addDataItem appends the activity tab
 * and refreshes the title strip. The inflated view is cached in contextView and reused on later
 * calls.
 */
package com.welvivik.administrator.gamepaynew.addition.main;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.apter.ChooseAdapter;
import com.welvivik.administrator.gamepaynew.addition.entry.ChooseItem;
import com.welvivik.administrator.gamepaynew.addition.entry.Item;
import com.welvivik.administrator.gamepaynew.addition.widget.SlideTitelLayout;
import com.welvivik.administrator.gamepaynew.internet.manager.other.OtherManager;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseFragment extends ParentFragment {
    private ViewPager pager;
    private ChooseAdapter adapter;
    private SlideTitelLayout slideTitelLayout;
    /**
     * Holds the tab entries added by setData and addDataItem; the same list is passed to
     * ChooseAdapter when it is created.
     */
    private List<Item> data = new ArrayList<>();
    private ImageLoader imageLoader;
    private TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void setData() {
        OtherManager otherManager = new OtherManager();
        otherManager.getNewsId("IOther", "GetRecommendationType",
                OkHttpConfig.BASE_URL,
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        try {
                            // The response is decrypted before JSON parsing; a decrypt or parse
                            // error is caught below, and the code still goes on to addDataItem.
                            JSONObject jsonObject1 = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));


                            // Only result_code 100 adds remote tabs; any other code leaves data
                            // unchanged, so the pager shows only the activity tab.
                            if (jsonObject1.getInt("result_code") == 100) {

                                JSONArray jsonArray = jsonObject1.getJSONArray("result_info");

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    ChooseItem chooseItem = new Gson().fromJson(
                                            jsonArray.getString(i), ChooseItem.class);
                                    // Each remote tab is marked to load its content with
                                    // GetRecommendationList, unlike the local tab, which uses
                                    // GetActivityList.
                                    chooseItem.setMethod("GetRecommendationList");
                                    data.add(chooseItem);
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after a normal parse or a caught exception, so the activity tab
                        // always comes after any remote tabs.
                        addDataItem();
                    }

                    @Override
                    public void onFailed(String error) {
                        // On a network failure the pager still gets the single activity tab.
                        addDataItem();
                    }
                });

    }

    /**
     * Appends the fixed activity tab with RTID "0", then tells slideTitelLayout to rebuild its
     * titles; it relies on slideTitelLayout having been assigned in onCreateView.
     */
    private void addDataItem() {
        ChooseItem chooseItem = new ChooseItem();
        chooseItem.setName("活动");
        chooseItem.setMethod("GetActivityList");
        chooseItem.setRTID("0");
        data.add(chooseItem);
        slideTitelLayout.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only on the first call; later calls remove the cached
        // view from container and return it, keeping the pager and its tabs.
        if (null == contextView) {
            imageLoader = ImageLoader.getInstance();
            adapter = new ChooseAdapter(context, getChildFragmentManager(), data, imageLoader);
            // The request starts here, and slideTitelLayout is assigned further down in the same
            // call; addDataItem uses that field when the callback arrives.
            setData();
            contextView = inflater.inflate(R.layout.choose_layout, container, false);
            pager = (ViewPager) contextView.findViewById(R.id.pager);
            titleText = (TextView) contextView.findViewById(R.id.title);

            titleText.setText(title);
            slideTitelLayout = (SlideTitelLayout) contextView.findViewById(R.id.layout);
            pager.setAdapter(adapter);
            slideTitelLayout.setViewPager(pager);
        } else {
            container.removeView(contextView);
        }
        return contextView;
    }
}
