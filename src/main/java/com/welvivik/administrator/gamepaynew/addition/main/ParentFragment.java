/*
 * A base fragment that holds state the hosting code injects through setters (context, image
 * loader, item, title, pager position). It supplies two helpers: one opens ActivityActivity with
 * URL, back and title extras, and one shows a long error toast. In onCreate it records the
 * concrete class name. That name is used as the analytics page name: onResume starts the page and
 * onPause ends it, unless the flag is switched off.
 */
package com.welvivik.administrator.gamepaynew.addition.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.welvivik.administrator.gamepaynew.found.ActivityActivity;
import com.welvivik.administrator.gamepaynew.addition.entry.Item;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public  abstract class ParentFragment  extends Fragment{


    /**
     * Subclasses inflate this view once and keep it, so later onCreateView calls return the same
     * view instead of inflating again.
     */
    protected View contextView;                                                   //显示的Fragment的view

    protected Context context;                                                    //上下文
    protected  boolean isVisibleToUser;                                           //判断fragment是否可见

    protected  ImageLoader imageLoader ;                                          //图片加载器
    /**
     * Set through setPostions by the code that builds the pager. GameListFragment passes it to its
     * adapter and uses it to choose which content URL to open.
     */
    protected int postions ;                                                      //加载的pager在viewpager的第几个位置

    protected Item item ;                                                        //数据
    protected  String title ;                                                    //头部抬头标题
    protected  String  className ;                                               //类的名称

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate, otherwise className stays null when onResume and
        // onPause pass it to MobclickAgent.
        className  = this.getClass().getName();              //获取类名称
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Overrides Fragment.getContext and returns the injected field instead of the host, so it is
     * null until setContext has been called.
     */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getPostions() {
        return postions;
    }

    public void setPostions(int postions) {
        this.postions = postions;
    }

    /*启动WebView类*/
    public  void startActivityWebView(String url ,String back , String title){
        // Relies on the injected context, so setContext must run before this helper is used.
        Intent intent = new Intent(context ,ActivityActivity.class) ;
        intent.putExtra("URL" ,url) ;
        intent.putExtra("back" ,back) ;
        intent.putExtra("title" ,title) ;
        super.startActivity(intent);
    }
    /**
     * Defaults to true. Change it only while paused, so that each onPageStart gets a matching
     * onPageEnd for the same class name.
     */
    private boolean isMobclickPager = true;

    @Override
    public void onResume() {
        super.onResume();
        if(isMobclickPager)
            MobclickAgent.onPageStart(className);                                      //友盟统计
    }

    @Override
    public void onPause() {
        super.onPause();
        if(isMobclickPager)
            MobclickAgent.onPageEnd(className);                                        //友盟统计
    }

    public boolean isMobclickPager() {
        return isMobclickPager;
    }

    public void setMobclickPager(boolean mobclickPager) {
        isMobclickPager = mobclickPager;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps a copy of the hint for subclasses; super still records the framework's own value.
        this.isVisibleToUser = isVisibleToUser;
    }


    /*显示一个错误信息*/
    protected void errTips(String err){
        // Uses the injected context, which must be set before any error is shown.
        Toast.makeText(context ,err ,Toast.LENGTH_LONG).show();
    }
}
