/*
 * Shows a paged news list for one category fetched from the server, with an auto-cycling carousel
 * header of top items. onCreate takes the category id and name from item, and onCreateView
 * inflates once and starts loadData(1) through onRefresh. loadData decrypts the response and
 * appends the NoTop entries as list rows. On the first page it also stores the Top entries in
 * item's carousel data and rebuilds the header through addHolder. While the header is attached,
 * run and the handler move the carousel every 2 seconds, bouncing between its ends. Row clicks and
 * carousel taps open a web page for the item's NID.
 */
package com.welvivik.administrator.gamepaynew.addition.main.news;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.apter.ListAdapter;
import com.welvivik.administrator.gamepaynew.addition.entry.Carousel;
import com.welvivik.administrator.gamepaynew.addition.entry.NewsItem;
import com.welvivik.administrator.gamepaynew.addition.entry.NewsListItem;
import com.welvivik.administrator.gamepaynew.addition.main.ParentFragment;
import com.welvivik.administrator.gamepaynew.addition.tool.Utils;
import com.welvivik.administrator.gamepaynew.addition.widget.Circle;
import com.welvivik.administrator.gamepaynew.addition.widget.MyViewPager;
import com.welvivik.administrator.gamepaynew.addition.widget.XListView;
import com.welvivik.administrator.gamepaynew.internet.manager.found.FoundManager;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListFragment extends ParentFragment  implements AdapterView.OnItemClickListener,
        XListView.IXListViewListener, Runnable ,MyViewPager.onSimpleClickListener {

    private XListView listView;
    private ListAdapter adapter;
    private List<Carousel> data = new ArrayList<>();
    private String type;
    /**
     * Current carousel page, shared by the timer handler, the page-change listener, addHolder and
     * setSelectItem.
     */
    private int postion = 0;
    /**
     * Page last requested; it is rolled back on failure or an empty page, so the next load-more
     * asks for the same page again.
     */
    private int pageIndex = 1;
    private boolean mIsBeingDragged = true;
    private View mHeadView;
    private MyViewPager headViewPager;
    /**
     * One LinearLayout wrapping an ImageView per carousel item; this is the list that
     * MyViewPagerAdapter shows.
     */
    private List<View> viewList;
    /**
     * Indicator dot size and padding in pixels, computed once in addHolder from dp values.
     */
    private int viewSizeH;
    private int viewSizeW;
    private int viewH;
    private int viewV;
    private LinearLayout layout;
    public static final int WIN = 1000;
    /**
     * Number of carousel items; the timer only runs when there are more than one.
     */
    private int count;
    /**
     * Direction of the automatic carousel movement: 1 means forward, -1 means backward.
     */
    private int orientation = 1;
    /**
     * Horizontal and vertical movement summed since the last ACTION_DOWN, used to decide who
     * handles a drag.
     */
    private float xDistance;
    private float yDistance;
    private MyViewPagerAdapter viewPagerAdapter;
    private LayoutInflater inflater; //缓存inflate对象

    /**
     * On each WIN message, moves one page in the current direction and reverses at either end.
     * With count 3 the pages go 0,1,2, then stay on 2 for one tick while the direction flips, then
     * go 1,0, stay on 0, and start forward again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WIN) {
                if (orientation == 1) {
                    postion++;
                    if (postion > count - 1) {
                        postion--;
                        orientation = -1;//反向滑动
                    }
                } else {
                    postion--;
                    if (postion < 0) {
                        postion += 1;
                        orientation = 1;
                    }
                }
                headViewPager.setCurrentItem(postion, true);
            }
        }
    };
    private float mLastMotionX;
    private float mLastMotionY;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // item must be a NewsItem; it supplies the category id sent with each request and the
        // title used for opened pages.
        type = ((NewsItem) item).getNTID();
        title=((NewsItem)item).getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contextView == null) {
            contextView = inflater.inflate(R.layout.layout_list, container, false);
            listView = (XListView) contextView.findViewById(R.id.list_item);
            adapter = new ListAdapter(data, inflater, imageLoader);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            this.inflater = inflater;
            // Starts the first page load as soon as the list exists; results arrive later in the
            // OkHttpHandler callbacks.
            onRefresh();
            listView.setPullLoadEnable(false);
            listView.setDividerHeight(0);
            listView.setXListViewListener(this);
            listView.setVerticalScrollBarEnabled(false);
        } else {
            container.removeView(contextView);
        }
        return contextView;
    }


    private void loadData(final int pageIdx) {
        FoundManager manager = new FoundManager();
        // The callbacks read the pageIndex field rather than pageIdx, so the page number stays
        // tied to this request's rollback logic.
        this.pageIndex = pageIdx;
        manager.getNewsList("IOther", "GetNewsList", OkHttpConfig.BASE_URL
                , pageIndex + "", type, new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        try {
                            // The response is decrypted before JSON parsing; a result_code of 100
                            // means success, and any other code rolls the page back.
                            JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678","12345678"));
                            int code = object.getInt("result_code");
                            Log.i("asd", "object=" + object + "");

                            if (code == 100) {
                                if (pageIndex == 1){
                                    data.clear();
                                }
                                // The first element of result_info holds both the NoTop rows and
                                // the Top carousel entries.
                                JSONObject jsonObject = object.getJSONArray("result_info").getJSONObject(0);

                                JSONArray NoTop = jsonObject.getJSONArray("NoTop");
                                final List<NewsListItem> resultData = new ArrayList<>();
                                for (int i = 0; i < NoTop.length(); i++) {
                                    resultData.add(new Gson().fromJson(NoTop.getString(i), NewsListItem.class));
                                }
                                if (pageIndex <= 1) {
                                    data.clear();
                                    listView.stopRefresh();//停止刷新
                                    // Top may come back as something other than a JSONArray; in
                                    // that case the existing carousel is left as it is.
                                    Object objects= jsonObject.get("Top");

                                    if(objects instanceof JSONArray) {
                                        JSONArray Top = (JSONArray) objects;
                                        // Reuses item's carousel list, or creates one, so the
                                        // click handlers and addHolder all read the same data.
                                        List<Carousel> cu = item.getData();
                                        if (cu == null) {
                                            cu = new ArrayList<>();
                                        }else{
                                            cu.clear();
                                        }
                                        item.setData(cu);
                                        for (int i = 0; i < Top.length(); i++) {
                                            // Top entries are parsed as NewsListItem, which
                                            // addHolder and the click handlers later cast back
                                            // from Carousel.
                                            cu.add(new Gson().fromJson(Top.getString(i), NewsListItem.class));
                                        }

                                        //添加轮播控件
                                        addHolder();
                                    }
                                    //更新刷新时间
                                    listView.setRefreshTime(Utils.getTime());
                                }
                                if (!resultData.isEmpty()) {
                                    data.addAll(resultData);
                                    adapter.notifyDataSetChanged();
                                    // Pages hold 20 rows, so a shorter page marks the end and
                                    // load-more is turned off.
                                    if (resultData.size() < 20) {
                                        listView.setPullLoadEnable(false, true);
                                    } else {
                                        listView.setPullLoadEnable(true);
                                    }
                                } else {
                                    pageIndex -= 1;
                                    listView.setPullLoadEnable(false, true);
                                }
                            } else {
                                pageIndex -= 1;
                                listView.stopRefresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pageIndex -= 1;
                            listView.stopRefresh();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        // A failed later page turns load-more back on so the user can retry; the
                        // page number is then rolled back.
                        if (pageIndex > 1) listView.setPullLoadEnable(true);
                        pageIndex -= 1;
                        listView.stopRefresh();
                    }
                });
    }

    /**
     * Builds the carousel header on the first call. Later calls only clear the dots and pages and
     * refill them from item's data. Nothing happens when there is no carousel data.
     */
    private void addHolder() {
        List<Carousel> data = item.getData();
        if (data == null || data.isEmpty()) return;
        if (mHeadView == null) {
            mHeadView = inflater.inflate(R.layout.fragment_head_view, null);
            layout = (LinearLayout) mHeadView.findViewById(R.id.layout);
            headViewPager = (MyViewPager) mHeadView.findViewById(R.id.fragment_view_pager);
            headViewPager.setOnSimpleClickListener(this);
            viewList = new ArrayList<>();
            headViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch goes to the pager's gesture detector first, so simple taps still
                    // reach setOnSimpleClickListenr.
                    headViewPager.getGestureDetector().onTouchEvent(event);

                    float x = event.getRawX();
                    float y = event.getRawY();

                    switch (event.getAction()) {
                        // ACTION_DOWN falls through into the MOVE handling with zero differences,
                        // so both distances are equal and the pager claims the gesture from the
                        // start.
                        case MotionEvent.ACTION_DOWN:
                            xDistance = yDistance = 0f;
                            mLastMotionX = x;
                            mLastMotionY = y;
                        case MotionEvent.ACTION_MOVE:
                            final float xDiff = Math.abs(x - mLastMotionX);
                            final float yDiff = Math.abs(y - mLastMotionY);
                            xDistance += xDiff;
                            yDistance += yDiff;
                            float distance = xDistance - yDistance;
                            //xDistance>yDistance，说明X轴的移动大于Y轴的移动，可以推断用户想左右滑动，那么焦点应交给ViewPager处理
                            if (xDistance > yDistance || Math.abs(xDistance - yDistance) < 0.00001f) {

                                mIsBeingDragged = true;
                                mLastMotionX = x;
                                mLastMotionY = y;
                                //通知父级ScrollView不要抢夺事件
                                v.getParent().requestDisallowInterceptTouchEvent(true);

                            } else {
                                //xDistance<yDistance，用户有可能是想上下滑动
                                mIsBeingDragged = false;
                                //把事件交给父级ScrollView处理
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                            break;

                        case MotionEvent.ACTION_CANCEL:
                            if (mIsBeingDragged) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                            break;
                    }

                    // Returning false lets the ViewPager still handle the event itself after this
                    // check.
                    return false;
                }
            });
            listView.addHeaderView(mHeadView);
            // The auto-scroll timer is tied to the header's attach state, so it stops once the
            // header leaves the window.
            headViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    registerTime();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    unRegisterTime();
                }
            });

            headViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    setSelectItem(layout, position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            viewPagerAdapter = new MyViewPagerAdapter(viewList);
            headViewPager.setAdapter(viewPagerAdapter);
            // Restores the carousel page kept in postion.
            headViewPager.setCurrentItem(postion, false);
            viewSizeW = Utils.dip2px(context, 20);
            viewSizeH = Utils.dip2px(context, 26);
            viewH = Utils.dip2px(context, 4);
            viewV = Utils.dip2px(context, 8);
        } else {
            layout.removeAllViews();
            viewList.clear();
        }
        // count drives both the timer check in registerTime and the direction reversal in the
        // handler.
        count = data.size();
        for (int i = 0; i < count; i++) {
            NewsListItem carousel = (NewsListItem) data.get(i);
            LinearLayout linearLayout1 = new LinearLayout(context);
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.mipmap.im_default);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image URL is stored as the view's tag and loaded only when the pager
            // instantiates that page.
            imageView.setTag(carousel.getPicturePath());
            linearLayout1.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewList.add(linearLayout1);

            Circle circle = new Circle(context);
            circle.setSelected(false);
            circle.setPadding(viewH, viewV, viewH, viewV);
            layout.addView(circle, i, new LinearLayout.LayoutParams(viewSizeW, viewSizeH));
        }
        // Clamps the remembered page when the new carousel is shorter; for example postion 4 with
        // 3 items becomes 2 before its dot is selected.
        if (count > 0) {
            if (postion > count - 1) {
                postion = count - 1;
            }
            layout.getChildAt(postion).setSelected(true);
        }
        viewPagerAdapter.notifyDataSetChanged();
    }


    private void registerTime() {
        // Posts this fragment's run after 2 seconds; run sends WIN and calls this again, which
        // forms the loop.
        if (count > 1) {
            //发送消息
            handler.postDelayed(this, 2000);
        }
    }

    private void unRegisterTime() {
        // Removes the pending delayed run, which ends the timer loop until the header is attached
        // again.
        handler.removeCallbacks(this);
    }

    private class MyViewPagerAdapter extends PagerAdapter {

        private List<View> data;

        public MyViewPagerAdapter(List<View> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout view = (LinearLayout) data.get(position);
            // The ImageView is the last child of the wrapper built in addHolder.
            ImageView imageView = (ImageView)view.getChildAt(view.getChildCount() -1);
            Object tag = imageView.getTag();
            String url = tag == null ? null : tag.toString();
            if (url != null && !"".equals(url)) {
                imageLoader.displayImage(url, imageView);
            }

            container.addView(view);
            return view;
        }
    }

    /**
     * Keeps postion in step with the page actually shown, so the timer continues from a page the
     * user swiped to.
     */
    private void setSelectItem(LinearLayout layout, int position) {
        postion = position;
        for (int i = 0; i < layout.getChildCount(); i++) {
            boolean select = false;
            if (position == i) {
                select = true;
            }
            layout.getChildAt(i).setSelected(select);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a carousel header there are two rows before the news items (XListView's own row
        // plus the header), otherwise one. For example, with a carousel, position 2 maps to data
        // index 0.
        List<Carousel> list = item.getData();
        int postion1;
        if (list != null && list.size() > 0) {
            postion1 = position - 2;
        } else {
            postion1 = position - 1;
        }
        if (postion1 >= 0 && postion1 < data.size()) {
            NewsListItem item = (NewsListItem) data.get(postion1);
            String url = OkHttpConfig.SERVER + "/apppage/NewsContent.aspx?id=" + item.getNID();
            String title = data.get(postion1).getTitle();
            // Passes the category name from this.title alongside the article title.
            startActivityWebView(url, this.title, title);
        }
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(WIN);
        registerTime();
    }

    @Override
    public void onRefresh() {
        loadData(1);
    }

    @Override
    public void onLoadMore() {
        // Pre-increments, so after page 1 this asks for page 2, and a failure rolls it back.
        loadData(++pageIndex);
    }

    @Override
    public void setOnSimpleClickListenr(int position) {
        List<Carousel> list = item.getData();
        if (list == null || list.isEmpty()) return;

        // The tapped carousel page index is used directly as an index into item's carousel data.
        NewsListItem carousel = (NewsListItem) list.get(position);

        String url = OkHttpConfig.SERVER + "/apppage/NewsContent.aspx?id=" + carousel.getNID();
        String titel = list.get(position).getTitle();
        startActivityWebView(url, title, titel);
    }
}
