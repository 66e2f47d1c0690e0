/*
 * Shows one category's entries as a pull-to-refresh list loaded page by page. onCreate reads the
 * query method, title and category id from the injected ChooseItem, and onCreateView inflates once
 * and starts page 1 through onRefresh. loadData sends pageIndex, decrypts and parses each result
 * element with Gson, replaces the list on page 1 and appends on later pages. On a bad reply or
 * failure it rolls pageIndex back so the same page is asked again. addHolder can add a carousel
 * header whose Handler, driven through this Runnable, swings back and forth every two seconds
 * while attached, sharing postion with the indicator dots. Row clicks open a web page chosen by
 * postions.
 */
package com.welvivik.administrator.gamepaynew.addition.main.choose;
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
import com.welvivik.administrator.gamepaynew.addition.apter.ChooseListAdapter;
import com.welvivik.administrator.gamepaynew.addition.entry.Carousel;
import com.welvivik.administrator.gamepaynew.addition.entry.ChooseItem;
import com.welvivik.administrator.gamepaynew.addition.entry.ChooseListItem;
import com.welvivik.administrator.gamepaynew.addition.entry.ListItem;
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

public class GameListFragment  extends ParentFragment implements AdapterView.OnItemClickListener ,Runnable ,XListView.IXListViewListener{

    private XListView listView ;           //显示在list中的数据
    private ChooseListAdapter adapter ;    //适配器
    private List<ListItem> data = new ArrayList<>() ;                            //数据

    private MyViewPagerAdapter viewPagerAdapter ;                               //viewpager的适配器
    private MyViewPager scroll_pics_viewPager ;                                 //轮播图

    private  String  method   ;                                                  //查询的方法
    private String rid               ;                                           //查询的类别id

    /**
     * Serves both as the Handler message code and, doubled, as the 2000 ms carousel delay.
     */
    public static final  int WIN = 1000  ;                                       //handler的消息起始码位置
    /**
     * Current carousel page. It is separate from the inherited postions, and is shared by the
     * Handler, setSelectItem and the initial dot selection.
     */
    private  int postion = 0  ;                                                  //viewpager的位置
    /**
     * Number of indicator dots, set in addHolder. It stays 0 without carousel data, which keeps
     * registerTime from scheduling anything.
     */
    private int count             ;                                              //格子布局的子节点的个数
    /**
     * Last requested page, starting at 1. onLoadMore raises it before the request, and a failed
     * reply lowers it again.
     */
    private   int pageIndex  = 1;                                                //查询数据的第几页
    private float mLastMotionX;      //上一个用户按下的X
    private float mLastMotionY;      //上一个用户按下的Y
    private  boolean  mIsBeingDragged  =  true ;                                //是否正在横向拖动
    /**
     * 1 means the carousel steps forward and -1 means it steps backward; the Handler flips it at
     * either end.
     */
    private int orientation  = 1 ;                                               //banner轮播的方向

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化查询数据的方法
        method   =  ((ChooseItem)item).getMethod() ;
        title =  ((ChooseItem)item).getName() ;              // 头部抬头文本
        rid = ((ChooseItem)item).getRTID();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(contextView == null ){
            //填充layout
            contextView = inflater.inflate(R.layout.layout_list ,container ,false) ;
            //实例化对象
            listView = (XListView) contextView.findViewById(R.id.list_item) ;
            // The adapter gets this fragment's postions along with the shared data list that
            // loadData fills.
            adapter = new ChooseListAdapter(data ,inflater ,imageLoader  ,this.postions) ;   //初始化适配器
            listView.setAdapter(adapter);                                                   //设置适配器
            listView.setOnItemClickListener(this);                                          //设置点击监听
            // The first load starts here; its reply arrives later on the callback, by which time
            // the listener lines below are set.
            onRefresh();
            //隐藏分割线
            listView.setDividerHeight(0);
            // Load-more stays off until the first reply decides from the page size whether more
            // pages exist.
            listView.setPullLoadEnable(false);
            listView.setXListViewListener(this);
            listView.setVerticalScrollBarEnabled(false);
        }else{
            // Reused view: it is only detached from container, so no second inflate or reload
            // happens.
            container.removeView(contextView);
        }
        //返回数据
        return contextView ;
    }

    /*加载数据*/
    private  void  loadData(int index){
        FoundManager foundManager = new FoundManager();
        // The callback reads this field, not index, so it branches on whichever page was requested
        // last.
        this.pageIndex =index;
        Log.i("asd","pageIndex=="+pageIndex);
        foundManager.getGameList("IOther",  method,  OkHttpConfig.BASE_URL,  pageIndex+"",rid,new OkHttpHandler() {
            @Override
            public void onSucceed(String jjdata) {
                try {
                    JSONObject jsonObj=new JSONObject(MyDecrypt.DecryptData(jjdata,"12345678","12345678"));
                    int flag = jsonObj.getInt("result_code") ;
                    Log.i("asd" ,"object="+ jsonObj);
                    if(flag ==100){
                        // Page 1 replaces the list rather than appending to it.
                        if(pageIndex ==1){
                            data.clear();
                        }
                        JSONArray array = jsonObj.getJSONArray("result_info");
                        List<ChooseListItem> result = new ArrayList<>();
                        // Each array element is re-read as a string and mapped on its own into a
                        // ChooseListItem.
                        for(int i= 0 ; i < array.length() ; i++  ){
                            Gson gson = new Gson();
                            result.add(gson.fromJson(array.getString(i) ,ChooseListItem.class)) ;
                        }
                        // A first-page reply also ends the refresh animation and stamps the
                        // refresh time.
                        if( pageIndex <= 1 ) {
                            data.clear();
                            listView.stopRefresh();
                            listView.setRefreshTime(Utils.getTime());
                        }
                        // A page shorter than 20 items is taken as the last page. For example, 20
                        // results keep load-more on, while 7 results switch it off.
                        if(result.size() < 20){
                            listView.setPullLoadEnable(false, true);
                        }else{
                            listView.setPullLoadEnable(true);
                        }
                        // An empty page leaves the current rows untouched and skips the adapter
                        // refresh.
                        if(!result.isEmpty()){
                            data.addAll(result);
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        // Any code other than 100 undoes the increment from onLoadMore. Example:
                        // pageIndex 3 becomes 2, so the next pull asks for page 3 again.
                        if(pageIndex >1 ){
                            pageIndex--;
                        }
                        listView.setPullLoadEnable(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Decrypt or parse errors take the same rollback as a bad result code.
                    if(pageIndex >1 ){
                        pageIndex--;
                    }
                    listView.setPullLoadEnable(true);
                }
            }

            @Override
            public void onFailed(String error) {
                // On a network failure the page is rolled back too, and the refresh header is
                // stopped so it does not spin forever.
                if(pageIndex >1 ){
                    pageIndex--;
                }
                listView.stopRefresh();
                listView.setPullLoadEnable(true);

            }
        }) ;
    }

    /*加载轮播图格子布局*/
    private  void addHolder(LayoutInflater inflater){
        // This local list of carousel entries shadows the field of list rows with the same name.
        List<Carousel>  data = item.getData();  //获取轮播图数据
        // Without carousel data no header is built, so scroll_pics_viewPager stays null and count
        // stays 0.
        if(data != null  && !data.isEmpty()){
            //填充头布局
            View mHeadView = inflater.inflate(R.layout.fragment_head_view ,null) ;
            final LinearLayout layout = (LinearLayout) mHeadView.findViewById(R.id.layout) ;   //格子部分布局
            scroll_pics_viewPager = (MyViewPager) mHeadView.findViewById(R.id.fragment_view_pager) ;        //轮播布局
            scroll_pics_viewPager.setOnTouchListener(new View.OnTouchListener() {       //设置触摸事件监听
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // The event goes to the pager's gesture detector first, before
                                    // the drag decision below.
                                    scroll_pics_viewPager.getGestureDetector().onTouchEvent(event);     //事件转移到冲重写的View
                                    float x = event.getRawX();    //获取当前用户按下的X坐标
                                    float y = event.getRawY();    //获取当前用户按下的Y坐标

                                    // ACTION_DOWN has no break and falls into ACTION_MOVE. With
                                    // zero differences both distances are equal, which the tie
                                    // test treats as horizontal, so the parent is barred from
                                    // intercepting from the first touch.
                                    switch (event.getAction()) {            //判断用户的手势
                                        case MotionEvent.ACTION_DOWN: {     // 相应动作按下
                                            xDistance = yDistance = 0f; //,,先设初始值为0
                                            mLastMotionX = x; //,,按下初始值为当前的值
                                            mLastMotionY = y;
                                        } //,,,按下第一个点
                                        case MotionEvent.ACTION_MOVE: {
                                            final float xDiff = Math.abs(x - mLastMotionX);
                                            final float yDiff = Math.abs(y - mLastMotionY);
                                            xDistance += xDiff;
                                            yDistance += yDiff;

                                            // Distances add up over the gesture, and ties count as
                                            // horizontal. Example: a total of 30 px sideways
                                            // against 10 px vertical keeps the gesture in the
                                            // pager, while 5 against 40 lets the list take it.
                                            if (xDistance > yDistance ||Math.abs(xDistance-yDistance)< 0.00001f) {
                                                mIsBeingDragged = true;
                                                // The reference point moves only while the drag
                                                // counts as horizontal, so vertical motion keeps
                                                // adding up from the last horizontal point.
                                                mLastMotionX = x;
                                                mLastMotionY = y;
                                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                            } else {
                                                mIsBeingDragged = false;
                                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                            }
                                            break;
                                        } //,,,,按下第二个点
                                        case MotionEvent.ACTION_CANCEL: {
                                            // On cancel the parent may intercept again if the
                                            // pager had claimed the gesture.
                                            if (mIsBeingDragged) {
                                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                            }
                                            break;
                                        } //,,,,,滑倒边界时候父类的滑动
                                    }
                                    // Returning false lets the pager still handle the event itself
                                    // after this listener.
                                    return false;
                                 }
                                                         });              //滑动事件的重新分配
            listView.addHeaderView(mHeadView);            //添加轮播图头部局
            List< View> viewList = new ArrayList<>() ; //获得轮播视图
            // Each dot is 20 by 28 dp with 4 dp side and 8 dp top and bottom padding, converted to
            // pixels for this screen.
            int viewSizeW = Utils.dip2px(inflater.getContext(), 20) ;
            int viewSizeH = Utils.dip2px(inflater.getContext(), 28) ;
            int viewH = Utils.dip2px(inflater.getContext(), 4) ;
            int viewV = Utils.dip2px(inflater.getContext(), 8) ;
            for (int i = 0; i < data.size(); i++) {
                Carousel carousel = (Carousel)data.get(i);
                //轮播图部分子布局添加
                ImageView imageView =   new ImageView(inflater.getContext()) ;
                imageView.setImageResource(R.mipmap.im_default);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The tag holds the image address as text; a null address becomes the string
                // "null" through the concatenation.
                imageView.setTag(carousel.getImageUrl()+"");
                viewList.add(imageView);
                //格子图的子布局添加
                Circle c = new Circle(inflater.getContext());
                c.setSelected(false);
                c.setPadding(viewH, viewV, viewH, viewV);
                // Each dot is inserted at index i, so dot i lines up with carousel page i.
                layout.addView(c, i, new LinearLayout.LayoutParams(viewSizeW, viewSizeH));
            }
            count =  layout.getChildCount();
            // The dot at the current postion, 0 on a fresh fragment, starts selected.
            if(count > 0){
                layout.getChildAt(postion).setSelected(true);
            }
            viewPagerAdapter = new MyViewPagerAdapter(viewList);
            scroll_pics_viewPager.setAdapter(viewPagerAdapter);
            // Jumps to postion without animation so the pager and the dots start in agreement.
            scroll_pics_viewPager.setCurrentItem(postion ,false);
            scroll_pics_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
                // A swipe or an automatic step updates both the dots and postion, so the rotation
                // continues from the page the user left.
                @Override
                public void onPageSelected(int position) {
                    //格子图中的选中状态的切换
                    setSelectItem(layout ,position);
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
                                                     });

            // The timer runs only while the pager is attached to a window: attaching starts the
            // cycle and detaching cancels pending steps.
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


    //开始定时器轮播
    private  void  registerTime(){
        // With a single image or none, nothing is scheduled; otherwise run fires after 2000 ms.
        if(count >1)
            handler.postDelayed(this ,WIN * 2);
    }

    //停止定时器的轮播
    private void  unRegisterTime(){
        // Removes pending posts of this Runnable; the chain stops because run is the only thing
        // that reschedules it.
        handler.removeCallbacks(this);
    }

    /*将相应位置的格子设置选中*/
    private void setSelectItem(LinearLayout layout ,int position ){
        // Records the page so the Handler's next step starts from it.
        this.postion = position ;
        for (int i = 0; i < layout.getChildCount(); i++) {
            boolean f = false;
            if (position == i)
                f = true;
            layout.getChildAt(i).setSelected(f);
        }
    }
    private float xDistance;
    private float yDistance;

    /*轮播handler事件*/
    private Handler handler = new Handler() {
        // Ping-pong stepping. With count 3, starting at 0 and moving forward, pages go 1, 2, then
        // 3 exceeds the last index, so it returns to 2 and turns back; the following steps are 1,
        // 0, then -1 returns to 0 and turns forward.
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == WIN ){
                if(orientation == 1){
                    postion++ ;
                    if(postion >  count-1){
                        postion --;
                        orientation = - 1 ;
                    }
                }else{
                    postion -- ;
                    if(postion < 0 ){
                        postion ++ ;
                        orientation = 1 ;
                    }
                }
                scroll_pics_viewPager.setCurrentItem(postion);
            }

        }
    };



    /**
     * ListView 的 item 被点击时回调的方法
     *
     * @param parent
     *            发生点击动作的 AdapterView
     * @param view
     *            在 AdapterView 中被点击的视图(它是由adapter提供的一个view)
     * @param position
     *            视图在adapter中的位置
     * @param id
     *            被点击元素的行id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first decrement assumes one row ahead of the data rows; the second is taken only
        // when the carousel header exists.
        position--;
        List<Carousel> carousel = item.getData();
        // The carousel offset applies only when carousel data exists and its pager was built. For
        // example, a click at position 2 with a header maps to data index 0.
        if(carousel != null && carousel.size() >0 && scroll_pics_viewPager != null){
            position -=1 ;
        }
        // Clicks outside the data range, such as on header or footer rows, are ignored.
        if(position >= 0 && position < data.size()  ){
            ChooseListItem item = (ChooseListItem) data.get(position);
            String url =  OkHttpConfig.SERVER + "/apppage/ActivityContent.aspx?id="+item.getAID();
            // postions 1 opens the activity page by the entry's AID; any other value opens the
            // recommend page by its RID.
            if(postions != 1){
                url =  OkHttpConfig.SERVER + "/apppage/RecommendContent.aspx?id="+item.getRID();
            }
            // The web screen gets this fragment's title as its back label and the entry's title as
            // its own.
            startActivityWebView(url ,this.title, item.getTitle());
        }
    }

    @Override
    public void run() {
        //向handler发送
        handler.sendEmptyMessage(WIN);
        // Rescheduling after each step forms a loop every two seconds, which ends only when
        // unRegisterTime removes the pending post.
        registerTime();              //再次注册时间
    }

    @Override
    public void onRefresh() {
        loadData(1);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; loadData rolls it back if the reply fails.
        loadData(++pageIndex);
    }


    /**
     * Pages over a fixed list of prebuilt ImageViews. instantiateItem adds the existing view and
     * destroyItem removes it again, so each view is in the container at most once.
     */
    private  class  MyViewPagerAdapter extends PagerAdapter {

        private  List<View> data ;

        public MyViewPagerAdapter( List< View> data){
            this.data = data ;
        }
        @Override
        public int getCount() {
            return data.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity, because instantiateItem returns the view itself as
            // the page key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 当前图片的加载
         *
         * @param container 一般是viewpager
         * @param position  加载图片的位置
         * @return 当前图片的view对象
         **/
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = data.get(position);
            String url = view.getTag().toString();
            if(url != null && !"".equals(url)){
            }
            container.addView(view);
            return view ;
        }
    }


}
