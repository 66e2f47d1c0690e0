/*
 * Builds a home screen with an auto-advancing banner of advertisement images and two five-column
 * grids, one for games and one for services, each capped at ten entries. onCreate starts the
 * banner request and computes the grid sizes. onCreateView inflates the view once, then either
 * splits a list handed in through setmFirsts or fetches one from the server. Both server responses
 * are decrypted with MyDecrypt, checked for a result_code of 100 and parsed with Gson into lists
 * that the adapters read. While the pager is attached to a window, a Handler loop turns the banner
 * page every two seconds, and taps open detail, list or message screens with title and back-label
 * extras.
 */
package com.welvivik.administrator.gamepaynew.addition.main;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.GameSelectActivity;
import com.welvivik.administrator.gamepaynew.addition.activity.MessageActivity;
import com.welvivik.administrator.gamepaynew.found.ActivityActivity;
import com.welvivik.administrator.gamepaynew.addition.tool.NetworkRequest;
import com.welvivik.administrator.gamepaynew.addition.tool.Utils;
import com.welvivik.administrator.gamepaynew.db.DBUtil;
import com.welvivik.administrator.gamepaynew.game.PayInfoSelectActivity;
import com.welvivik.administrator.gamepaynew.game.ServiceCenterActivity;
import com.welvivik.administrator.gamepaynew.game.adapter.MyVpAdapter;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.first.First;
import com.welvivik.administrator.gamepaynew.internet.manager.first.FirstResult;
import com.welvivik.administrator.gamepaynew.internet.manager.other.Notice;
import com.welvivik.administrator.gamepaynew.internet.manager.other.NoticeResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.PointView;
import com.welvivik.administrator.gamepaynew.view.XCCycleViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class HomeFragmnet extends ParentFragment implements View.OnClickListener, Runnable {
    /**
     * The same list object is handed to MyVpAdapter, so loadImageData changes it in place and then
     * notifies the adapter instead of replacing it.
     */
    private ArrayList<Notice> mPics = new ArrayList<>();
    private MyVpAdapter myVpAdapter;

    private ArrayList<First> mFirstGames;
    private ArrayList<First> mFirstServices;

    private XCCycleViewPager mViewPager;
    private PointView mPvFirst;
    private ImageView mImgMessage;

    /**
     * The Handler advances this page index, and onPageSelected resets it when the user swipes, so
     * auto-advance continues from the visible page.
     */
    private int positions = 0;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            if (mPics.size() > 0) {
                // This increments, then wraps. With three pictures and positions at 2, it gives 3
                // % 3 = 0 and returns to the first page. The size check keeps the modulo from
                // dividing by zero before any banner has loaded.
                positions = ++positions % mPics.size();
                mViewPager.setCurrentItem(positions);
            }
        }

    };
    /**
     * This list is either injected through setmFirsts before the view exists or filled by
     * loadData; parseData then sorts and splits it.
     */
    private List<First> mFirsts;
    private RecyclerView recyclerGame;
    private RecyclerView recyclerService;

    /**
     * 间距
     */
    private int space, lrPading, tbPading, textHeigh, spaceV;
    /**
     * This is the column count per grid. SpacesItemDecoration repeats the same count as a literal
     * 5, so both must change together.
     */
    private int row = 5;
    private int itemWidth;

    /**
     * This fixed grid height fits exactly two rows of icons and names, which matches the cap of
     * ten items per grid.
     */
    private int height;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirstGames = new ArrayList<>();
        mFirstServices = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        myVpAdapter = new MyVpAdapter(context, mPics);

        loadImageData();
        // Must run before onCreateView, since initView and HolderView read the sizes computed
        // here.
        initC();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated and wired only on first creation. Later calls return the same view,
        // so initView and the data binding run once per fragment instance.
        if (contextView == null) {
            contextView = inflater.inflate(R.layout.home_fragment, container, false);
            initView();
            // An injected list skips the network call; otherwise the request fills mFirsts and
            // calls parseData itself.
            if (mFirsts != null && !mFirsts.isEmpty()) {
                parseData();
            } else {
                loadData();
            }
        } else {
            ((ViewGroup) container).removeView(contextView);
        }
        return contextView;
    }

    /**
     * All grid spacing derives from a 24dp base, with integer truncation at each step. If dip2px
     * turns 24 into 72 px and 20 into 60, then lrPading is 57, tbPading 36 and spaceV 27. On a
     * 1080 px screen, itemWidth is (1080 - 360 - 114) / 5 = 121 and height is 72 + 242 + 120 + 27
     * = 461.
     */
    private void initC() {
        space = Utils.dip2px(context, 24);
        lrPading = space * 4 / 5;
        tbPading = space / 2;
        textHeigh = Utils.dip2px(context, 20);
        spaceV = tbPading * 3 / 4;

        // This takes the screen width minus five gaps and both edge paddings and splits it across
        // the five columns.
        itemWidth = (Utils.getScreenWidth(context) - space * 5 - lrPading * 2) / row;
        height = tbPading * 2 + itemWidth * 2 + textHeigh * 2 + spaceV;

    }

    private void initView() {

        ((TextView) contextView.findViewById(R.id.title)).setText(title);
        TextView seek = (TextView) contextView.findViewById(R.id.back);
        seek.setVisibility(View.VISIBLE);
        seek.setOnClickListener(this);
        seek.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.seek, 0, 0, 0);

        mViewPager = ((XCCycleViewPager) contextView.findViewById(R.id.vp_first));
        mPvFirst = ((PointView) contextView.findViewById(R.id.pv_guide_first));
        recyclerGame = (RecyclerView) contextView.findViewById(R.id.refresh_game);
        recyclerService = (RecyclerView) contextView.findViewById(R.id.refresh_service);

        contextView.findViewById(R.id.game_more).setOnClickListener(this);
        contextView.findViewById(R.id.service_more).setOnClickListener(this);

        mImgMessage = (ImageView) contextView.findViewById(R.id.setting);
        mImgMessage.setVisibility(View.VISIBLE);
        mImgMessage.setOnClickListener(this);

        // Both grids are vertical with five spans. Rows wrap every five items, and the
        // decoration's position arithmetic relies on that.
        StaggeredGridLayoutManager game = new StaggeredGridLayoutManager(row,StaggeredGridLayoutManager.VERTICAL);
        StaggeredGridLayoutManager service = new StaggeredGridLayoutManager(row,StaggeredGridLayoutManager.VERTICAL);
        recyclerService.setLayoutManager(service);
        recyclerGame.setLayoutManager(game);

        // One decoration instance serves both grids. It holds only sizes, so sharing it carries no
        // per-list state.
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(spaceV,space,lrPading);
        recyclerGame.addItemDecoration(spacesItemDecoration);
        recyclerService.addItemDecoration(spacesItemDecoration);
        // Heights are fixed rather than wrapping content, so at most two rows are visible.
        recyclerGame.getLayoutParams().height = height;
        recyclerService.getLayoutParams().height = height;

        recyclerGame.setPadding(0,tbPading,0,tbPading);
        recyclerService.setPadding(0,tbPading,0,tbPading);


        // Ties auto-scroll to the pager's window attachment: the two-second loop stops when the
        // view leaves the window and restarts when it returns.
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

        mViewPager.setAdapter(myVpAdapter);

        myVpAdapter.setOnPagerClickListener(new MyVpAdapter.OnPagerClickListener() {
            @Override
            public void onPageClick(int replacePosition) {
                // replacePosition indexes mPics directly, so it refers to the filtered notice
                // list.
                startActivity(new Intent(context, ActivityActivity.class)
                        .putExtra("URL", mPics.get(replacePosition).getURL())
                        .putExtra("back",title)
                        .putExtra("title", mPics.get(replacePosition).getTitle()));
            }
        });

        // Covers the case where the banner request finished before the view existed; loadImageData
        // covers the opposite order.
        mPvFirst.setPointSize(mPics.size());
        mViewPager.setOnPageChangeListener(new XCCycleViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mPvFirst.setPoints(position);
                positions = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The message query depends on login state. Either way, a non-empty result switches the
        // icon to the unread variant. This runs on every resume, so the icon reflects messages
        // read on other screens.
        MyApplication application = (MyApplication) getActivity().getApplication();
        ArrayList<com.welvivik.administrator.gamepaynew.mine.model.Message> data;
        if (application.isLogin()) {
            data = DBUtil.getInstance(getActivity()).queryMessageByState(application.getUserID(), 0);
        } else {
            data = DBUtil.getInstance(getActivity()).queryMessageByUserId(application.getUserID(), 0);
        }
        if (data != null && data.size() > 0) {
            mImgMessage.setImageResource(R.mipmap.message_have);
        } else {
            mImgMessage.setImageResource(R.mipmap.message_normal);
        }
    }


    /**
     * Starts the loop by posting run at once; run keeps reposting itself.
     */
    private void changePics() {
        mHandler.post(this);
    }

    /**
     * Removes the pending repost of run, which ends the loop.
     */
    private void closePics() {
        mHandler.removeCallbacks(this);
    }

    public void setmFirsts(List<First> mFirsts) {
        this.mFirsts = mFirsts;
    }

    private void loadData() {
        NetworkRequest.postRequest("IGame", "GetGameHome", OkHttpConfig.BASE_URL, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {

                try {
                    //处理数据
                    JSONObject root = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    int error_code = root.getInt("result_code");
                    if (error_code == 100) {
                        //返回正常
                        Gson gson = new Gson();
                        FirstResult data = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), FirstResult.class);
                        // Replaces any earlier list, then splits it into the two grids.
                        mFirsts = data.getResult_info();

                        parseData();

                    } else {
                        Gson gson = new Gson();
                        ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        // Only the first error entry is shown, and nothing appears if its text is
                        // empty.
                        if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                            //显示错误
                            Toast.makeText(getActivity(), errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (Exception e) {
                    // Decryption, JSON and Gson failures, and an empty error list, all end here
                    // with the generic message.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "网络不给力喔~", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailed(String error) {
                Log.d("test", "-------error--------->" + error);
                // A connection failure gets a connectivity hint; any other error, or a null one,
                // falls back to the generic message.
                if (error != null && error.contains("Failed to connect")) {
                    Toast.makeText(getActivity(), "请检查网络连通性", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getActivity(), "网络不给力喔~", Toast.LENGTH_SHORT).show();
            }
        }, null);
    }

    @Override
    public void onClick(View view) {
        // Both "more" links open GameSelectActivity, with type 1 for games and 2 for services; the
        // search button opens it with type 0.
        switch (view.getId()) {
            case R.id.game_more:
                goActivity(GameSelectActivity.class, 1, getString(R.string.top_up_type));
                break;
            case R.id.service_more:
                goActivity(GameSelectActivity.class, 2, getString(R.string.top_up_type));
                break;
            case R.id.back:

                startActivity(new Intent(context, GameSelectActivity.class).putExtra("type", 0)
                        .putExtra("title", context.getString(R.string.top_up_type))
                        .putExtra("back",title)
                );
                break;
            case R.id.setting:
                startActivity(new Intent(context, MessageActivity.class).putExtra("title", getString(R.string.title_msg))
                        .putExtra("back",title));
                break;
        }
    }

    /**
     * Starts clazz with the list type, the target title, and this fragment's title as the back
     * label.
     */
    public void goActivity(Class<?> clazz, int type, String titles) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra("type", type);
        intent.putExtra("back",title);
        intent.putExtra("title", titles);
        getActivity().startActivity(intent);
    }

    private void parseData() {
        //排序
        Collections.sort(mFirsts, new Comparator<First>() {
            @Override
            public int compare(First lhs, First rhs) {
                return new Integer(lhs.getGameSetHome()).compareTo(new Integer(rhs.getGameSetHome()));
            }
        });
        // Clearing first keeps a repeated call from appending duplicates.
        mFirstGames.clear();
        mFirstServices.clear();

        // Type id 0 marks a game, and any other value marks a service. After sorting, each grid
        // keeps the first ten of its kind and skips the rest.
        for (First temp : mFirsts) {
            if (temp.getGameTypeID() == 0) {
                if (mFirstGames.size() < 10)
                    mFirstGames.add(temp);
            } else {
                if (mFirstServices.size() < 10)
                    mFirstServices.add(temp);
            }
        }
        MyAdapter adapterGame = new MyAdapter(mFirstGames);
        MyAdapter adapterService = new MyAdapter(mFirstServices);
        adapterGame.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position indexes the same list the adapter binds from, so it maps to
                // the tapped entry.
                goActivity1(PayInfoSelectActivity.class, mFirstGames.get(position).getGGID(), getString(R.string.recharge), 0);
            }
        });
        adapterService.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                goActivity1(ServiceCenterActivity.class, mFirstServices.get(position).getGGID(), getString(R.string.service), 1);
            }
        });
        recyclerGame.setAdapter(adapterGame);
        recyclerService.setAdapter(adapterService);
    }

    /**
     * Like goActivity, but it also passes the entry's GID, with type 0 for the recharge screen and
     * 1 for the service centre.
     */
    public void goActivity1(Class<?> clazz, int GID, String titles, int type) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("GID", GID);
        intent.putExtra("back",title);
        intent.putExtra("title", titles);
        intent.putExtra("type", type);
        startActivity(intent);
    }


    @Override
    public void run() {
        // Each tick sends a message that the Handler turns into a page advance, then reschedules
        // itself 2000 ms later until closePics removes it.
        mHandler.sendEmptyMessage(1);
        mHandler.postDelayed(this, 2000);
    }

    //加载图片数据
    private void loadImageData() {
        NetworkRequest.postRequest("IOther", "AdvertisementList", OkHttpConfig.BASE_URL, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                try {
                    // The decrypted text is parsed once here, and the same JSON is fed back to
                    // Gson.
                    JSONObject root = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    int error_code = root.getInt("result_code");
                    if (error_code == 100) {
                        //正常
                        Gson gson = new Gson();
                        NoticeResult noticeResult = gson.fromJson(root.toString(), NoticeResult.class);

                        List<Notice> piccs = noticeResult.getResult_info();
                        // An empty response leaves the current banner untouched; otherwise only
                        // notices whose getSet() is 1 are kept.
                        if (!piccs.isEmpty()) {
                            mPics.clear();

                            for (Notice temp : piccs) {
                                if (temp.getSet() == 1) {
                                    mPics.add(temp);
                                }
                            }

                            if (!mPics.isEmpty()) {
                                myVpAdapter.notifyDataSetChanged();
                                // The request can finish before onCreateView, when the point view
                                // does not yet exist; initView then sets the size from mPics.
                                if (mPvFirst != null) {
                                    mPvFirst.setPointSize(mPics.size());
                                }
                            }
                        }


                    } else {
                        Gson gson = new Gson();
                        ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        Toast.makeText(context, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Network failures are ignored, and the banner keeps whatever it already showed.
            @Override
            public void onFailed(String error) {

            }
        }, null);
    }

    /**
     * 网格间距
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int spaceV, spaceH, padding;

        public SpacesItemDecoration(int spaceV, int spaceH, int padding) {
            this.spaceV = spaceV;
            this.spaceH = spaceH;
            this.padding = padding;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Offsets depend only on the adapter position: the column is item % 5 and the row is
            // item / 5.
            int item = parent.getChildPosition(view);
            boolean first = item % 5 == 0 ? true : false;

            // The first column gets the edge padding on its left and half a gap on its right, and
            // the last column mirrors that. Inner columns take half a gap on each side, so
            // neighbouring cells sum to one full gap. For example, item 9 is column 4, so its left
            // is spaceH / 2 and its right is padding.
            if (!first) {
                outRect.left = spaceH / 2;
                if ((item + 1) % 5 == 0) {
                    outRect.right = padding;
                } else {
                    outRect.right = spaceH / 2;
                }

            } else {
                outRect.left = padding;
                outRect.right = spaceH / 2;
            }

            // Rows after the first get a top gap of three quarters of spaceV: item 3 in row 0 gets
            // none, and item 7 in row 1 gets it.
            if (item / 5 >= 1)
                outRect.top = spaceV * 3 / 4;

        }
    }

    /**
     * Binds a list of First entries to icon-and-name cells. One click listener serves every cell
     * and finds the entry through the view tag.
     */
    private class MyAdapter extends RecyclerView.Adapter<HolderView> implements View.OnClickListener{

        private List<First> data;
        private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

        public MyAdapter(List<First> mData) {
            this.data = mData;
        }

        public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListenerI) {
            this.onRecyclerViewItemClickListener = onItemClickListenerI;
        }

        @Override
        public HolderView onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The cell is inflated with no parent, so the layout attributes of the XML root are
            // not applied.
            View v = LayoutInflater.from(context).inflate(R.layout.item_game_info, null);
            v.setPadding(0, 0, 0, 0);
            v.setOnClickListener(this);
            return new HolderView(v);
        }

        @Override
        public void onBindViewHolder(HolderView holderView, int i) {

            First info = data.get(i);
            // Stores the bound position in the tag that onClick reads back; rebinding a recycled
            // cell overwrites it.
            holderView.itemView.setTag(i);

            holderView.show.setText(info.getGameName());
            imageLoader.displayImage(info.getGameIconUrl(), holderView.imageView);

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onClick(View v) {

            if (onRecyclerViewItemClickListener != null) {
                // The tag holds the position from the most recent bind of this cell.
                onRecyclerViewItemClickListener.onItemClick(v, Integer.valueOf(v.getTag().toString()));
            }

        }
    }

    /**
     * Each cell looks up its icon and name views once, and the icon is forced to a square of
     * itemWidth so five fit across.
     */
    class HolderView extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView show;

        public HolderView(View itemView) {
            super(itemView);
            init(itemView);
        }

        void init(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.img_game_icon);

            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth;

            imageView.setPadding(3, 3, 3, 3);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            show = (TextView) itemView.findViewById(R.id.txt_game_name);
            show.setSingleLine(true);
        }

    }

}
