/*
 * Shows the logged-in user's type-1 messages from the local database in a pull-to-refresh list,
 * twenty per page. The first page loads once, when the root view is first inflated. Each load-more
 * re-queries the whole list, widens the window by twenty and rebuilds the adapter. A delayed
 * handler message then closes the loading indicator, and a listener reports by toast whether more
 * was found. setDataNull toggles the empty-data view and closes the progress dialog that initData
 * opens.
 */
package com.welvivik.administrator.gamepaynew.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.main.ParentFragment;
import com.welvivik.administrator.gamepaynew.db.DBUtil;
import com.welvivik.administrator.gamepaynew.help.HelpInfoActivity;
import com.welvivik.administrator.gamepaynew.mine.adapter.MessageAdapter;
import com.welvivik.administrator.gamepaynew.view.refresh.PullToRefreshLayout;
import com.welvivik.administrator.gamepaynew.view.refresh.PullableListView;

import java.util.ArrayList;

public class MessageMineFragment extends ParentFragment {
    private PullToRefreshLayout mPullToRefreshLayout;
    private PullableListView mLstMessage;
    /**
     * Number of twenty-item pages currently shown; set to 1 on first inflation and raised by each
     * successful load-more.
     */
    private int position;
    /**
     * Result of the last load-more, read by the success listener to choose its toast.
     */
    private boolean isHasMore;
    private ArrayList<com.welvivik.administrator.gamepaynew.mine.model.Message> mMessages;
    /**
     * Closes the load-more indicator when the delayed message from onLoadMore arrives; the message
     * content is ignored.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mPullToRefreshLayout!=null){
                mPullToRefreshLayout.loadmoreFinish(0);
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is built and filled only once; later calls reuse it, so data is not
        // reloaded when the view is recreated.
        if(contextView==null) {
            contextView = inflater.inflate(R.layout.fragment_message_mine, container, false);
            position=1;
            // Data must load before initView, because the adapter there is built from mMessages.
            initData();
            initView();
        }else {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
            container.removeView(contextView);
        }
        return contextView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView(){
        mLstMessage= (PullableListView) contextView.findViewById(R.id.lst_message_mine);
        MyApplication application= (MyApplication) getActivity().getApplication();
        // Without a login the list gets no adapter or click listener and stays empty.
        if(application.isLogin()){
            MessageAdapter adapter=new MessageAdapter(getActivity(),mMessages);
            mLstMessage.setAdapter(adapter);
            mLstMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent=new Intent(getActivity(), HelpInfoActivity.class);
                    // The tapped row index picks the message whose id the detail screen receives,
                    // along with a title and the getTitle label for its back control.
                    intent.putExtra("ID",mMessages.get(position).getId());
                    intent.putExtra("title", getString(R.string.msg_de));
                    intent.putExtra("back",getTitle());
                    startActivity(intent);
                }
            });
        }
        mPullToRefreshLayout=(PullToRefreshLayout) contextView.findViewById(R.id.refresh_view_message_mine);
        mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down refresh does not re-query; it only re-evaluates the empty view and
                // dismisses the dialog.
                setDataNull();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Remembered so the list scrolls back to where the user was after the adapter is
                // replaced.
                int check=mLstMessage.getFirstVisiblePosition();
                MyApplication application= (MyApplication) getActivity().getApplication();
                mMessages=DBUtil.getInstance(getActivity()).queryMessageByUserId(application.getUserID(),1);
                // Example with 45 stored messages: at position 1, 45 > 20, so position becomes 2
                // and the list is cut to 40. Next time position becomes 3, and since 45 is not
                // above 60, all 45 stay. After that, 45 > 60 fails and isHasMore turns false.
                if(mMessages.size()>position*20){
                    position++;
                    if(mMessages.size()>position*20){
                        // Copying the subList gives a list independent of the full query result.
                        mMessages=new ArrayList<>(mMessages.subList(0, position*20));
                    }
                    MessageAdapter adapter=new MessageAdapter(getActivity(),mMessages);
                    mLstMessage.setAdapter(adapter);
                    mLstMessage.setSelection(check);
                    isHasMore=true;
                }else {
                    isHasMore=false;
                }
                mHandler.sendEmptyMessageDelayed(1,1000);
                setDataNull();
            }
        });
        mPullToRefreshLayout.setOnRefreshSucceedListener(new PullToRefreshLayout.OnLoadMoreSucceedListener() {
            @Override
            public void onRefresh() {
                if(isHasMore){
                    Toast.makeText(getActivity(),"加载更多成功",Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(getActivity(),"没有更多数据",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initData(){
        ((BaseActivity) context).showDialog();
        MyApplication application= (MyApplication) getActivity().getApplication();
        mMessages=new ArrayList<>();
        mMessages= DBUtil.getInstance(getActivity()).queryMessageByUserId(application.getUserID(),1);
        // Only the first twenty messages show at start; load-more widens this window.
        if(mMessages.size()>20){
            mMessages=new ArrayList<>(mMessages.subList(0, 20));
        }
        setDataNull();
    }

    private void setDataNull(){
        // Shows the empty placeholder when there are no messages, then dismisses the dialog that
        // initData opened.
        contextView.findViewById(R.id.data_null).setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
        ((BaseActivity) context).dismiss();
    }

}
