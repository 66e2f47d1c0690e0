/*
 * Paged list of recommended notices with pull-up loading. onActivityCreated resets pageIndex to 1
 * and check to -1, asks for the first page through initData, then binds the list and refresh
 * layout in initView. Each pull-up saves the first visible row in check and calls initDataAgain,
 * which appends the next page to mRecommendInfos. Both loaders advance pageIndex only for a
 * non-empty page, and both rebuild the adapter through flushView, which scrolls to check.
 * initDataAgain records its outcome in isFailed and hasMore and posts a delayed message whose
 * handler ends the pull. The listener given to setOnRefreshSucceedListener picks its toast from
 * those flags.
 */
package com.welvivik.administrator.gamepaynew.recommend;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.found.ActivityActivity;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.other.OtherManager;
import com.welvivik.administrator.gamepaynew.internet.manager.other.RecommendInfo;
import com.welvivik.administrator.gamepaynew.internet.manager.other.RecommendInfoResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.refresh.PullToRefreshLayout;
import com.welvivik.administrator.gamepaynew.view.refresh.PullableListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class RecommendFragment extends Fragment implements AdapterView.OnItemClickListener{
    private WebView mWvActivity;
    private ProgressBar mProgressBar;
    private PullableListView mLstRecommend;
    private ArrayList<RecommendInfo> mRecommendInfos;
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * isFailed and hasMore are written only by initDataAgain's callbacks and read by the load-more
     * listener. pageIndex is the next page to request, counting from 1. check is the list position
     * restored after each rebuild.
     */
    private boolean isFailed,hasMore;
    private int pageIndex,check;
    /**
     * Any message, whatever its content, just ends the load-more gesture with loadmoreFinish(0).
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mPullToRefreshLayout != null) {
                mPullToRefreshLayout.loadmoreFinish(0);
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_recommend, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // pageIndex and check are reset each time the fragment's activity is created, so paging
        // restarts from page 1.
        pageIndex=1;
        check=-1;
        // The reply's flushView uses mLstRecommend, which is assigned in initView, so the reply
        // must arrive after initView has run.
        initData();
        initView();
    }

    private void initData() {
        OtherManager otherManager=new OtherManager();
        // The page number goes out as a decimal string, "1" on the first call.
        otherManager.getRecommend("IOther", "GetRecommendList", OkHttpConfig.BASE_URL, pageIndex+"", new OkHttpHandler() {
            @Override
            public void onSucceed(String json) {
                Log.d("test","--------result------->"+json);
                Log.d("test","--------result1------>"+MyDecrypt.DecryptData(json,"12345678","12345678"));
                try {
                    JSONObject jsonObject=new JSONObject(MyDecrypt.DecryptData(json,"12345678","12345678"));
                    int result_code=jsonObject.getInt("result_code");
                    if (result_code==100){
                        Gson gson=new Gson();
                        RecommendInfoResult infoResult=gson.fromJson(MyDecrypt.DecryptData(json,"12345678","12345678"),RecommendInfoResult.class);
                        // The first page replaces the list. pageIndex moves to 2 only when the
                        // page is non-empty, so after an empty first page the next pull-up asks
                        // for page 1 again.
                        mRecommendInfos=infoResult.getResult_info();
                        if (mRecommendInfos.size()>0)
                            pageIndex++;
                        flushView();
                    }else {
                        Gson gson=new Gson();
                        ErrorResult result=gson.fromJson(MyDecrypt.DecryptData(json,"12345678","12345678"),ErrorResult.class);
                        if (!TextUtils.isEmpty(result.getResult_info().get(0).getError()))
                            Toast.makeText(getActivity(),result.getResult_info().get(0).getError(),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A decrypt or parse failure, or an error reply with no entries, ends here
                    // with a generic failure toast.
                    Toast.makeText(getActivity(),"加载失败",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String ex) {

            }
        });
    }

    private void flushView() {
        // The adapter is rebuilt over the whole list each time. Restoring check keeps the view
        // near where the user was. For example, if row 12 was first visible when the user pulled
        // up, then after 10 rows are appended the list is positioned back at row 12.
        RecommendAdapter adapter=new RecommendAdapter(getActivity(),mRecommendInfos);
        mLstRecommend.setAdapter(adapter);
        mLstRecommend.setSelection(check);
    }

    private void initView() {
        mLstRecommend=((PullableListView)getActivity().findViewById(R.id.lst_recommend));
        mLstRecommend.setOnItemClickListener(this);
        // Only pull-up loading is wired; the pull-down onRefresh callback does nothing.
        mLstRecommend.setCanPullUp(true);
        mPullToRefreshLayout=(PullToRefreshLayout)getActivity().findViewById(R.id.refresh_view_account_all);
        mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {//加载更多刷新
                check=mLstRecommend.getFirstVisiblePosition();
                initDataAgain();
            }
        });
        mPullToRefreshLayout.setOnRefreshSucceedListener(new PullToRefreshLayout.OnLoadMoreSucceedListener() {
            @Override
            public void onRefresh() {
                if (isFailed)
                    Toast.makeText(getActivity(),"加载更多失败",Toast.LENGTH_LONG).show();
                else {
                    if (hasMore)
                        Toast.makeText(getActivity(),"加载更多成功",Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(getActivity(),"没有更多数据",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Requests the page after the last non-empty one. After a first page, pageIndex is 2; a
     * non-empty page 2 is appended and pageIndex becomes 3.
     */
    private void initDataAgain() {
        OtherManager otherManager=new OtherManager();
        otherManager.getRecommend("IOther", "GetRecommendList", OkHttpConfig.BASE_URL, pageIndex+"", new OkHttpHandler() {
            @Override
            public void onSucceed(String json) {
                // Cleared at the start of every success reply so that an earlier failure does not
                // stick.
                isFailed=false;
                Log.d("test","--------result------->"+json);
                Log.d("test","--------result1------>"+MyDecrypt.DecryptData(json,"12345678","12345678"));
                try {
                    JSONObject jsonObject=new JSONObject(MyDecrypt.DecryptData(json,"12345678","12345678"));
                    int result_code=jsonObject.getInt("result_code");
                    if (result_code==100){
                        Gson gson=new Gson();
                        RecommendInfoResult infoResult=gson.fromJson(MyDecrypt.DecryptData(json,"12345678","12345678"),RecommendInfoResult.class);
                        if(infoResult.getResult_info().size()>0){
                            // The list is still null when the first load failed, so it is created
                            // before appending.
                            if (mRecommendInfos==null)
                                mRecommendInfos=new ArrayList<RecommendInfo>();
                            mRecommendInfos.addAll(infoResult.getResult_info());
                            hasMore=true;
                            pageIndex++;
                        }else
                            hasMore=false;
                        flushView();
                        // Each outcome of this request (data, error code, exception and onFailed)
                        // posts the same 500 ms message, so the pull gesture is always finished.
                        mHandler.sendEmptyMessageDelayed(0,500);
                    }else {
                        Gson gson=new Gson();
                        ErrorResult result=gson.fromJson(MyDecrypt.DecryptData(json,"12345678","12345678"),ErrorResult.class);
                        if (!TextUtils.isEmpty(result.getResult_info().get(0).getError()))
                            Toast.makeText(getActivity(),result.getResult_info().get(0).getError(),Toast.LENGTH_SHORT).show();
                        // Set after the toast so the load-more listener reports a failure for an
                        // error reply too.
                        isFailed=true;
                        mHandler.sendEmptyMessageDelayed(0,500);
                    }
                } catch (Exception e) {
                    isFailed=true;
                    mHandler.sendEmptyMessageDelayed(0,500);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String ex) {
                isFailed=true;
                mHandler.sendEmptyMessageDelayed(0,500);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(getActivity(),ActivityActivity.class);
        // The position indexes mRecommendInfos, the same list flushView handed to the adapter. The
        // page URL joins OkHttpConfig.SERVER with the notice ID.
        intent.putExtra("URL",OkHttpConfig.SERVER + "/AppPage/NoticeInfoContent.aspx?id="+mRecommendInfos.get(position).getNID());
        intent.putExtra("title",mRecommendInfos.get(position).getNoticeTittle());
        intent.putExtra("isUp",false);
        startActivity(intent);
    }
}
