/*
 * Runs the home tab: a banner that rotates on its own, plus two grids of up to nine entries each.
 * A `First` with `GameTypeID` 0 goes to the game grid and any other to the service grid, and each
 * grid ends with a "more" tile. Entries come either from `setmFirsts` before the view is built or,
 * if that list is empty, from the server via `FirstManager`. The server reply is decrypted and
 * parsed, then `parseData` splits it and `setDataNull` swaps between the error panel and the
 * content. Banner pages come from notices in the local database and reload on the "update.finish"
 * broadcast. The receiver for that broadcast is registered in `onCreate` and unregistered in
 * `onDestroy`.
 */
package com.welvivik.administrator.gamepaynew.game;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.GameSelectActivity;
import com.welvivik.administrator.gamepaynew.found.ActivityActivity;
import com.welvivik.administrator.gamepaynew.addition.main.ParentFragment;
import com.welvivik.administrator.gamepaynew.db.DBUtil;
import com.welvivik.administrator.gamepaynew.game.adapter.FirstAdapter;
import com.welvivik.administrator.gamepaynew.game.adapter.MyVpAdapter;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.first.First;
import com.welvivik.administrator.gamepaynew.internet.manager.first.FirstManager;
import com.welvivik.administrator.gamepaynew.internet.manager.first.FirstResult;
import com.welvivik.administrator.gamepaynew.internet.manager.other.Notice;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.mine.MessageActivity;
import com.welvivik.administrator.gamepaynew.mine.model.Message;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.MyGridView;
import com.welvivik.administrator.gamepaynew.view.PointView;
import com.welvivik.administrator.gamepaynew.view.XCCycleViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class FirstFragment extends ParentFragment implements View.OnClickListener,AdapterView.OnItemClickListener,Runnable{

    private LinearLayout mLytSearch;
    private MyGridView mGrdGame;
    private MyGridView mGrdService;
    private FirstAdapter adapter;
    private FirstAdapter adapter1;
    /**
     * Backing list of the game grid adapter; `parseData` clears and refills it in place so the
     * adapter keeps the same list object.
     */
    private ArrayList<First> mFirstGames=new ArrayList<First>();
    private ArrayList<First> mFirstServices=new ArrayList<First>();
    private PointView mPvFirst;
    /**
     * Banner pages shared with `myVpAdapter`; `setDateNotice` refills this same object rather than
     * replacing it, so the adapter sees the new items.
     */
    private ArrayList<Notice> mPics=new ArrayList<Notice>();
    /**
     * Must be set non-null before `onCreateView` runs, since it calls `isEmpty()` on it there.
     */
    private List<First> mFirsts;
    private XCCycleViewPager mViewPager;
    private MyVpAdapter myVpAdapter;
    /**
     * Index of the banner page currently shown; the handler advances it and wraps it modulo the
     * page count.
     */
    private int positions=0;
    private ImageView mImgMessage;
    private RelativeLayout mRltNetError;
    /**
     * Time of the last accepted tap on the network error panel, used to throttle retries to one
     * per 3000 ms.
     */
    private long clickNetErrorTime;
    private MyReceiver mReceiver;
    private ScrollView mSclNetNormal;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReceiver=new MyReceiver();
        // Only this broadcast action refreshes the banner; it must be unregistered in `onDestroy`
        // so the receiver does not outlive the fragment.
        context.registerReceiver(mReceiver,new IntentFilter("update.finish"));
    }

    public void setmFirsts(List<First> mFirsts) {
        this.mFirsts = mFirsts;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so setup and loading run only the first time the view is
        // created.
        if(contextView==null){
            contextView=inflater.inflate(R.layout.fragment_first,container,false);
            initView();
            // Supplied data skips the network request; an empty list means nothing was supplied,
            // so the data is fetched.
            if(mFirsts.isEmpty()){
                initData();
            }else {
                parseData();
            }
        }else{
            // A cached view being reused is taken out of `container` before it is returned, so the
            // same view object serves again without being inflated.
            container.removeView(contextView);
        }
        return contextView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication application= (MyApplication) getActivity().getApplication();
        ArrayList<Message> messages;
        // Logged-in users are checked with `queryMessageByState` and guests with
        // `queryMessageByUserId`, both with 0 as the second argument; any result switches the icon
        // to the "have messages" image.
        if(application.isLogin()){
            messages= DBUtil.getInstance(getActivity()).queryMessageByState(application.getUserID(),0);
        }else{
            messages= DBUtil.getInstance(getActivity()).queryMessageByUserId(application.getUserID(),0);
        }

        if(messages!=null&&messages.size()>0){
            mImgMessage.setImageResource(R.mipmap.message_have);
        }else{
            mImgMessage.setImageResource(R.mipmap.message_normal);
        }
    }

    private void changePics(){
        // Posts `run` at once, so the first page change happens as soon as the banner attaches and
        // then repeats every 2000 ms.
        mHandler.post(this);
    }

    /**
     * 跳转页面Handler
     */
    private Handler mHandler=new Handler(){
        public void handleMessage(android.os.Message msg) {
            if(mPics.size()>0){
                // Pre-increments and wraps: with 3 pages and `positions` at 2, ++positions gives
                // 3, and 3 % 3 gives page 0, so the banner loops back to the first page.
                int pagerIndex=++positions%mPics.size();
                mViewPager.setCurrentItem(pagerIndex);
                mPvFirst.setPoints(pagerIndex);
                positions=pagerIndex;
            }
        };
    };

    /**
     * 关闭图片轮播
     */
    private void closePics(){
        // Drops any pending `run` so the 2000 ms loop stops while the banner is detached.
        mHandler.removeCallbacks(this);
    }

    private void initData() {
        // The loading dialog appears only when the tab is visible, while `setDataNull` dismisses
        // it on every path.
        if(isVisibleToUser){//如果当前界面处于可见状态
            ((BaseActivity)context).showDialog();
        }
        FirstManager manager=new FirstManager();
        manager.getFirstInfo("IGame","GetGameHome",OkHttpConfig.BASE_URL,
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("first","result---------->"+result);
                        Log.d("first","result1---------->"+MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            JSONObject json = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            // Result code 100 means success and the payload is parsed as
                            // `FirstResult`; any other code is parsed as `ErrorResult`, and its
                            // first entry's error text is toasted if it is not empty.
                            if(json.getInt("result_code")==100){
                                Gson gson=new Gson();
                                FirstResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), FirstResult.class);
                                mFirsts=result1.getResult_info();
                                parseData();
                            }else{
                                Gson gson=new Gson();
                                ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                if(!TextUtils.isEmpty(result1.getResult_info().get(0).getError())){
                                    Toast.makeText(getActivity(),result1.getResult_info().get(0).getError(),Toast.LENGTH_LONG).show();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after success, error code or a caught exception alike, so the error
                        // panel shows whenever `mFirsts` is still empty.
                        setDataNull();
                    }

                    @Override
                    public void onFailed(String error) {
                        Log.d("test","-------error--------->"+error);
                        // A "Failed to connect" message gets a connectivity hint; any other
                        // failure, including a null message, gets a generic network toast.
                        if(error!=null&&error.contains("Failed to connect")){
                            Toast.makeText(getActivity(),"请检查网络连通性",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getActivity(),"网络不给力喔~",Toast.LENGTH_SHORT).show();
                        }
                        setDataNull();
                    }
                });
    }

    /**
     * 解析数据
     */
    private void parseData() {
        // Sorts ascending by `getGameSetHome`, so entries with values 3, 1 and 2 are shown in the
        // order 1, 2, 3.
        Collections.sort(mFirsts, new Comparator<First>() {
            @Override
            public int compare(First o1, First o2) {
                return new Integer(o1.getGameSetHome()).compareTo(new Integer(o2.getGameSetHome()));
            }
        });
        mFirstGames.clear();
        mFirstServices.clear();
        for(First first:mFirsts){
            if(first.getGameTypeID()==0){
                // Stops adding once a list holds 9 entries, so later entries in sort order are
                // dropped and each grid has at most 9 real tiles.
                if(mFirstGames.size()!=9){
                    mFirstGames.add(first);
                }
            }else{
                if(mFirstServices.size()!=9){
                    mFirstServices.add(first);
                }
            }
        }
        // One placeholder with only the "more" name is appended to both lists, so the last
        // position in each grid is always the "more" tile.
        First first=new First();
        first.setGameName(getString(R.string.more));
        mFirstGames.add(first);
        mFirstServices.add(first);
        // The first call creates the adapters; later calls such as a retry reuse them and only
        // notify, since the lists were refilled in place.
        if(adapter==null){
            adapter=new FirstAdapter(getActivity(),mFirstGames);
            mGrdGame.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
        if(adapter1==null){
            adapter1=new FirstAdapter(getActivity(),mFirstServices);
            mGrdService.setAdapter(adapter1);
        }else{
            adapter1.notifyDataSetChanged();
        }

    }

    private void initView() {
        mRltNetError=(RelativeLayout) contextView.findViewById(R.id.rlt_error_net);
        mRltNetError.setOnClickListener(this);
        // The content scroll view is kept only to swap its visibility with the error panel in
        // `setDataNull`.
        mSclNetNormal=(ScrollView)contextView.findViewById(R.id.srl_net_norml);
        mImgMessage=(ImageView) contextView.findViewById(R.id.img_message);
        mImgMessage.setOnClickListener(this);
        MyApplication application= (MyApplication) getActivity().getApplication();
        ArrayList<Message> messages;
        if(application.isLogin()){
            messages= DBUtil.getInstance(getActivity()).queryMessageByState(application.getUserID(),0);
        }else{
            messages= DBUtil.getInstance(getActivity()).queryMessageByUserId(application.getUserID(),0);
        }
        if(messages!=null&&messages.size()>0){
            mImgMessage.setImageResource(R.mipmap.message_have);
        }else{
            mImgMessage.setImageResource(R.mipmap.message_normal);
        }
        mGrdGame=(MyGridView) contextView.findViewById(R.id.grd_game);
        mGrdService=(MyGridView) contextView.findViewById(R.id.grd_service);
        mGrdGame.setOnItemClickListener(this);
        mGrdService.setOnItemClickListener(this);
        mLytSearch=(LinearLayout) contextView.findViewById(R.id.lyt_search);
        mLytSearch.setOnClickListener(this);
        mViewPager=(XCCycleViewPager) contextView.findViewById(R.id.vp_first);
        mPvFirst=(PointView) contextView.findViewById(R.id.pv_guide_first);
        // The rotation loop is tied to the window: attaching starts it and detaching stops it, so
        // no callbacks run while the banner is off screen.
        mViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                changePics();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                closePics();
            }
        });
        myVpAdapter = new MyVpAdapter(context,mPics);
        mViewPager.setAdapter(myVpAdapter);
        myVpAdapter.setOnPagerClickListener(new MyVpAdapter.OnPagerClickListener() {
            @Override
            public void onPageClick(int position) {
                // Opens the tapped notice's URL with its title, passing this fragment's title as
                // the back label.
                startActivity(new Intent(context,ActivityActivity.class).putExtra("URL",mPics.get(position).getURL()).putExtra("back",title)
                        .putExtra("title",mPics.get(position).getTitle()));
            }
        });
        // Must follow the creation of `myVpAdapter` and `mPvFirst`, since it notifies the one and
        // sizes the other.
        setDateNotice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_search:
                startActivity(new Intent(context,GameSelectActivity.class).putExtra("type", 0).putExtra("title",context.getString(com.welvivik.administrator.gamepaynew.R.string.top_up_type))
                        .putExtra("back",title));
                break;
            case R.id.img_message:
                startActivity(new Intent(context,MessageActivity.class).putExtra("title",getString(R.string.title_msg)).putExtra("back",title));
                break;
            case R.id.rlt_error_net:
                // Taps less than 3000 ms apart are refused without updating the timestamp: a tap
                // at 1000 ms and another at 3500 ms differ by 2500, so only a toast is shown.
                if((System.currentTimeMillis()-clickNetErrorTime)<3000){
                    Toast.makeText(getActivity(),"请稍后点击连接",Toast.LENGTH_SHORT).show();
                    return;
                }
                clickNetErrorTime=System.currentTimeMillis();
                initData();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch(parent.getId()) {
            case R.id.img_message:
                ((BaseActivity)getActivity()).toActivity(MessageActivity.class);
                break;
            case R.id.grd_game:
                // The last position is the "more" tile, which opens the selection screen with type
                // 1 for games; any other tile opens recharge for that entry's GGID.
                if(position==mFirstGames.size()-1){
                    goActivity(GameSelectActivity.class, 1,getString(com.welvivik.administrator.gamepaynew.R.string.top_up_type) );
                    return;
                }
                goActivity1(PayInfoSelectActivity.class,mFirstGames.get(position).getGGID(),getString(R.string.recharge));
                break;
            case R.id.grd_service:
                // The same rule as for games, but "more" passes type 2 and a normal tile opens the
                // service center.
                if(position==mFirstServices.size()-1){
                    goActivity(GameSelectActivity.class, 2,getString(com.welvivik.administrator.gamepaynew.R.string.top_up_type) );
                    return;
                }
                goActivity1(ServiceCenterActivity.class,mFirstServices.get(position).getGGID(),getString(R.string.service));
                break;
        }
    }
    /**
     * Sends "type" (0 from search, 1 games, 2 services), this fragment's title as "back" and the
     * screen title.
     */
    public void goActivity(Class<?> clazz, int type,String titles) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra("type", type);
        intent.putExtra("back",title);
        intent.putExtra("title",titles);
        getActivity().startActivity(intent);
    }
    public void goActivity1(Class<?> clazz, int GID,String titles) {
        startActivity(new Intent(context,clazz).putExtra("GID", GID).putExtra("back",title).putExtra("title",titles));
    }

    @Override
    public void run() {
        mHandler.sendEmptyMessage(1);
        // Reschedules itself, which makes a self-repeating 2000 ms loop that runs until
        // `closePics` removes it.
        mHandler.postDelayed(this, 2000);
    }
    /**
     * 设置广告栏---轮播图
     */
    private void setDateNotice() {
        // The local variable shadows the field; the field is replaced only when the query returns
        // pages, so an empty result keeps the current banner.
        ArrayList<Notice> mPics = DBUtil.getInstance(getActivity()).queryNoticeByNoticeSet(1);
        if (mPics != null && !mPics.isEmpty()) {
            this.mPics.clear();
            this.mPics.addAll(mPics);
            myVpAdapter.notifyDataSetChanged();
        }
        // The dot count follows the query result itself, 0 when it is null.
        mPvFirst.setPointSize(mPics == null ? 0 : mPics.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(mReceiver);
    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads banner pages from the database when "update.finish" is received.
            setDateNotice();
        }
    }

    /**
     * 是否加载成功
     */
    private void setDataNull() {
        // A null or empty list shows the error panel and hides the content; otherwise the reverse.
        if(mFirsts==null||mFirsts.isEmpty()){
            mRltNetError.setVisibility(View.VISIBLE);
            mSclNetNormal.setVisibility(View.GONE);
        }else{
            mRltNetError.setVisibility(View.GONE);
            mSclNetNormal.setVisibility(View.VISIBLE);
        }
        ((BaseActivity)context).dismiss();
    }
}
