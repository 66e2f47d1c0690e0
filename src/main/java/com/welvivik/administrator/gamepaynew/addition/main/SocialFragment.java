/*
 * Shows community entries as pages of a ViewPager, with a sliding title strip bound to that pager.
 * The layout is inflated only once. On that first pass, init wires the views and the save button,
 * and loadLoad posts a request with the application's common parameters. The reply is decrypted,
 * parsed as JSON, mapped with Gson and appended to the shared data list, and then the title strip
 * is refreshed. The save button opens AddedActivty with the entry at the pager's current page.
 */
package com.welvivik.administrator.gamepaynew.addition.main;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.AddedActivty;
import com.welvivik.administrator.gamepaynew.addition.apter.SociaFragmentAdapter;
import com.welvivik.administrator.gamepaynew.addition.entry.Item;
import com.welvivik.administrator.gamepaynew.addition.entry.SocialItem;
import com.welvivik.administrator.gamepaynew.addition.tool.NetworkRequest;
import com.welvivik.administrator.gamepaynew.addition.widget.SlideTitelLayout;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SocialFragment  extends ParentFragment  {

           //广大人士
    private ViewPager pager;      //ViewPager
    private SlideTitelLayout slideTitelLayout;
    /**
     * Starts empty when the adapter is built and is filled only by loadLoad's success callback.
     * Loading happens once per fragment instance, so entries are never added twice.
     */
    private List<Item> data = new ArrayList<>();     //加载的广大人士信息
    private  SociaFragmentAdapter adapter ;          //ViewPager的适配器

    private TextView titleText,save ;        //titleText 是抬头标题

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
              super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached view: init and loadLoad run only on the first call, so returning to this fragment
        // does not reload the list.
        if (contextView == null) {
            contextView = inflater.inflate(R.layout.social_fragment, container, false);
            //初始化view和加载信息
            init();
            loadLoad();
        }
        // Detaches the cached view from container if it is a child there before handing it back to
        // the framework.
        container.removeView(contextView);
        return contextView;
    }

    private void  init (){
        titleText = ((TextView) contextView.findViewById(R.id.title));        //设置文本信息
        titleText.setText(title);
        // The adapter is created over data while it is still empty; the entries arrive later from
        // the network callback.
        adapter = new SociaFragmentAdapter(getChildFragmentManager(), data ,context );
        // Replaces any injected image loader with the library's global singleton.
        imageLoader = ImageLoader.getInstance();
        pager  = (ViewPager) contextView.findViewById(R.id.pager);
        slideTitelLayout = (SlideTitelLayout) contextView.findViewById(R.id.layout);
        pager.setAdapter(adapter);
        // The pager already has its adapter at this point, so the title strip is bound to a pager
        // that has its page source.
        slideTitelLayout.setViewPager(pager);

        save = (TextView) contextView.findViewById(R.id.save);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping before the list has loaded does nothing. Otherwise the entry at the
                // pager's current index is sent, and it must be Parcelable or the cast throws.
                if(!data.isEmpty()){
                    Intent intent = new Intent(context ,AddedActivty.class)  ;
                    intent.putExtra("item" ,(Parcelable) data.get(pager.getCurrentItem())) ;
                    // The opened screen gets this fragment's title as its back label and the added
                    // string resource as its title.
                    intent.putExtra("back" ,getTitle());
                    intent.putExtra("title" ,getString(R.string.added));
                    startActivity(intent);
                }
            }
        });
    }

    /*加载广大人士的信息*/
    private void loadLoad() {
        //请求网络
        Map<String, String> map1 = ((MyApplication) ((BaseActivity) context).getApplication()).getCommonality();
        // context must be a BaseActivity whose application is MyApplication, otherwise the casts
        // above throw before the request is sent.
        NetworkRequest.postRequest("IAccount","GetCommunity",OkHttpConfig.BASE_URL, new OkHttpHandler() {
            @Override
            public void onSucceed(String jjdata) {
                try {
                    // The reply is decrypted first and only then parsed as JSON. A decrypt or
                    // parse failure lands in the catch and leaves data unchanged.
                    JSONObject jsonObj=new JSONObject(MyDecrypt.DecryptData(jjdata,"12345678","12345678"));
                    int flag = jsonObj.getInt("result_code");
                    // Only a result_code of 100 is mapped and appended; any other code leaves the
                    // list as it was.
                    if (flag==100){
                        SocialItem socialItem = new Gson().fromJson(jsonObj.toString(),SocialItem.class);
                        data.addAll(socialItem.getResult_info());
                        // The title strip is rebuilt after the append so that its tabs match the
                        // new entries.
                        slideTitelLayout.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed(String error) {
            }
        }, map1);
    }
}
