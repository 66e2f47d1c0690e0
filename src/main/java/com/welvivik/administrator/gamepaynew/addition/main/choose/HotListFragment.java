/*
 * A news-style list that puts an auto-advancing image carousel in its header. onCreate fills the
 * list with six placeholder items built from the inherited item's title. addHolder builds one
 * ImageView page and one Circle indicator per Carousel, then wires a ViewPager and its indicator
 * row together through the shared postion field. A Handler driven by this Runnable moves postion
 * back and forth every 2 seconds. The timer starts when the pager is attached to a window and
 * stops when it is detached.
 */
package com.welvivik.administrator.gamepaynew.addition.main.choose;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.apter.ChooseListAdapter;
import com.welvivik.administrator.gamepaynew.addition.entry.Carousel;
import com.welvivik.administrator.gamepaynew.addition.entry.ListItem;
import com.welvivik.administrator.gamepaynew.addition.main.ParentFragment;
import com.welvivik.administrator.gamepaynew.addition.tool.Utils;
import com.welvivik.administrator.gamepaynew.addition.widget.Circle;
import com.welvivik.administrator.gamepaynew.addition.widget.MyViewPager;
import com.welvivik.administrator.gamepaynew.addition.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class HotListFragment extends ParentFragment implements AdapterView.OnItemClickListener, Runnable, XListView.IXListViewListener {

    /**
     * Rows shown by the list. They are filled once in onCreate, before the adapter that wraps this
     * list is created.
     */
    private List<ListItem> data=new ArrayList<>();
    private XListView listView;
    private ChooseListAdapter adapter;
    /**
     * Index of the current carousel page. Both the user's swipes (setSelectItem) and the
     * auto-advance handler write to it, so the timer continues from whatever page the user left.
     */
    private int postion = 0;
    public static final int WIN = 1000;
    /**
     * Number of indicator circles, which is also the number of carousel pages. The timer only runs
     * when this is above 1.
     */
    private int count;
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * Set to true once the current gesture has been claimed as a horizontal drag. On ACTION_CANCEL
     * it decides whether to hand interception back to the parent.
     */
    private boolean mIsBeingDragged = true;
    /**
     * Auto-scroll direction: 1 moves forward, -1 moves backward. The handler flips it at either
     * end so the carousel ping-pongs instead of wrapping.
     */
    private int orientation = 1;
    private MyViewPager scroll_pics_viewPager;
    private MyViewPagerAdapter viewPagerAdapter;
    /**
     * Horizontal and vertical distance added up since ACTION_DOWN. Comparing the two decides
     * whether a gesture belongs to the pager or to the list.
     */
    private float xDistance,yDistance; 


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setData();
    }


    /**
     * Builds six placeholder rows whose titles are the inherited item's title plus "fragemnt" and
     * the index. It needs item to be set before onCreate runs.
     */
    private void setData(){
        //模拟网络数据
        for(int i=0;i<6;i++){
            ListItem listItem=new ListItem();
            listItem.setTitle(item.getTitle()+"fragemnt"+i);
            listItem.setDescribe("开始日期：5月26日  结束日期：6月16日"+i);
            data.add(listItem);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflates and wires the list only the first time. Later calls reuse the cached view, so
        // the header, adapter and listeners are never added twice.
        if(contextView==null) {
            contextView = inflater.inflate(R.layout.layout_list, container, false);
            listView = (XListView) contextView.findViewById(R.id.list_item);
            adapter = new ChooseListAdapter(data, inflater, imageLoader,postions);

            addHolder(inflater);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            listView.setPullLoadEnable(false);
            listView.setDividerHeight(0);
            listView.setXListViewListener(this);
            listView.setVerticalScrollBarEnabled(false);
        }else{
            // Detaches the cached view from the container before it is returned and attached
            // again.
            container.removeView(contextView);
        }
        return contextView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    
    /**
     * Adds the carousel header only when the inherited item has carousel data. addHeaderView must
     * run before setAdapter in onCreateView, which is why this is called first.
     */
    private void addHolder(LayoutInflater inflater){
        final List<Carousel> carousals=item.getData();
        if(carousals!=null&&!carousals.isEmpty()) {//判断图片数据是否存在

            //添加头布局
            View mHeadView=inflater.inflate(R.layout.fragment_head_view,null);
            final LinearLayout layout= (LinearLayout) mHeadView.findViewById(R.id.layout);
            scroll_pics_viewPager = (MyViewPager)mHeadView.findViewById(R.id.fragment_view_pager);
            // Decides whether a touch on the pager should be kept from the enclosing list. It
            // returns false so the pager still gets each event.
            scroll_pics_viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    scroll_pics_viewPager.getGestureDetector().onTouchEvent(ev);
                    final float x = ev.getRawX();
                    final float y = ev.getRawY();
                    switch (ev.getAction()) {
                        // There is no break here, so ACTION_DOWN falls through into the move logic
                        // with zero deltas. Both distances are then 0, the tie branch claims the
                        // gesture, and the parent is told not to intercept from the first touch.
                        case MotionEvent.ACTION_DOWN:
                            xDistance = yDistance = 0f; 
                            mLastMotionX = x;
                            mLastMotionY = y;
                        case MotionEvent.ACTION_MOVE:
                            final float xDiff = Math.abs(x - mLastMotionX);
                            final float yDiff = Math.abs(y - mLastMotionY);
                            xDistance += xDiff;
                            yDistance += yDiff; 
                            float dis= xDistance - yDistance;
                            // A gesture counts as horizontal when the summed x-distance is at
                            // least the summed y-distance. The 0.00001 check treats near-equal
                            // floats as a tie. Example: after moves of 30 px across and 10 px
                            // down, 30 > 10, so the pager keeps the gesture.
                            if (xDistance > yDistance || Math.abs(xDistance - yDistance) < 0.00001f) {
                                mIsBeingDragged = true;
                                mLastMotionX = x;
                                mLastMotionY = y;
                                // Stops the ListView from taking over the horizontal swipe. The
                                // last-motion point is only advanced in this branch, so vertical
                                // moves keep measuring from the last horizontal point.
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                            } else {
                                mIsBeingDragged = false;
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                            break; 
                        // On cancel, the parent gets interception back only if this gesture had
                        // been claimed as horizontal.
                        case MotionEvent.ACTION_CANCEL:
                            if (mIsBeingDragged) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            } 
                            break;
                    } 
                    return false;
                }
            });

            // Adds the header to the XListView.
            listView.addHeaderView(mHeadView);
            List<View> list_view=new ArrayList<>();
            // Each indicator is 20×28 dp with 4 dp of horizontal and 8 dp of vertical padding, all
            // converted to pixels with Utils.dip2px for the current context.
            int viewSizeW=Utils.dip2px(inflater.getContext(),20);
            int viewSizeH=Utils.dip2px(inflater.getContext(),28);
            int paddingH=Utils.dip2px(inflater.getContext(),4);
            int paddingV=Utils.dip2px(inflater.getContext(),8);
            for(int i=0;i<carousals.size();i++){
                Carousel carousal =carousals.get(i);
                ImageView imageView=new ImageView(inflater.getContext());
                imageView.setImageResource(R.mipmap.im_default);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Concatenating with "" makes the tag a non-null String even when the URL is null.
                // This keeps the getTag().toString() call in instantiateItem from failing on a
                // null tag.
                imageView.setTag(carousal.getImageUrl() + "");

                list_view.add(imageView);

                //添加指示图标
                Circle circle=new Circle(inflater.getContext());
                circle.setSelected(false);
                circle.setPadding(paddingH, paddingV, paddingH, paddingV);

                // Inserting at index i keeps the indicators in the same order as the pages, so
                // child i of layout stands for page i.
                layout.addView(circle,i,new LinearLayout.LayoutParams(viewSizeW,viewSizeH));

            }

            // carousals is non-empty at this point, so count is at least 1 and the check below
            // always passes here.
            count =layout.getChildCount();
            if(count>0){
                layout.getChildAt(postion).setSelected(true);
            }
            viewPagerAdapter=new MyViewPagerAdapter(list_view);
            scroll_pics_viewPager.setAdapter(viewPagerAdapter);
            // Jumps to postion without animation. This restores the page the fragment was last on
            // when the header is rebuilt.
            scroll_pics_viewPager.setCurrentItem(postion,false);
            scroll_pics_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps postion and the indicator highlight in step with the page, whether the
                    // user swiped or the handler scrolled.
                    setSelectItem(layout,position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Ties the timer to the pager's window attachment. Posts are removed on detach, so no
            // scrolling is scheduled while the header is off-screen.
            scroll_pics_viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    registerTime();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    unRegisterTime();
                }
            });
        }
    }

    /**
     * Schedules run() 2000 ms later, but only when there are at least two pages to cycle.
     */
    private void registerTime(){
        if(count>1)
            handler.postDelayed(this,2000);
    }
    private void unRegisterTime(){
        handler.removeCallbacks(this);
    }

    /**
     * Records the new page in postion and selects only the matching indicator, clearing all the
     * others.
     */
    private void setSelectItem(LinearLayout layout,int position){
        postion=position;
        for(int i=0;i<layout.getChildCount();i++){
            boolean isSelect=position==i?true:false;
            layout.getChildAt(i).setSelected(isSelect);
        }
    }

    /**
     * Asks the handler to advance one step, then schedules itself again. This keeps a 2-second
     * loop running until unRegisterTime removes it.
     */
    @Override
    public void run() {
        handler.sendEmptyMessage(WIN);
        registerTime();
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Runs on the main thread and moves postion one step in the current direction. When a step
     * goes past either end, it is undone and the direction is reversed.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==WIN){
                if(orientation == 1) {
                    postion += 1;
                    // Example with count 3: postion goes 0, 1, 2. The next tick makes it 3, which
                    // is above 2, so it is set back to 2 and orientation becomes -1. The last page
                    // therefore stays for one extra tick before the carousel scrolls back.
                    if (postion > count - 1) {
                        postion -= 1;
                        orientation = -1;
                    }
                } else {
                    // The same bounce at the start: going from 0 to -1 is undone to 0 and the
                    // direction flips to forward.
                    postion -= 1;
                    if (postion < 0) {
                        postion += 1;
                        orientation = 1;
                    }
                }
                // Scrolls with animation. The resulting onPageSelected callback updates the
                // indicators.
                scroll_pics_viewPager.setCurrentItem(postion);
            }
        }
    };

    /**
     * Serves views that were built in advance, one per carousel entry. instantiateItem adds the
     * stored view itself, so each view can be shown in only one place at a time.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        private List<View> data;

        public MyViewPagerAdapter(List<View> data){
            this.data=data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the stored view from the pager so the same instance can be added again
            // later.
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view=data.get(position);
            String imageUrl = view.getTag().toString();   // 获取图片url
            if(imageUrl == null || "".equals(imageUrl)) {
            }else {
            }
            // Adds the prebuilt view for this position and returns it as the page key. This is
            // what lets isViewFromObject use identity comparison.
            container.addView(view);
            return view;
        }
    }
}
