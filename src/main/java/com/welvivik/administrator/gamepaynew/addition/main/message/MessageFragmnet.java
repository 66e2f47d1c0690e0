/*
 * Shows the current user's stored messages for one state in a list, loaded from the local database
 * off the main thread. onCreate reads the state. onCreateView inflates the layout only once.
 * initView binds the adapter to the shared mMessages list, and initData fills that list in an
 * AsyncTask. When loading finishes the adapter is refreshed, the empty placeholder is toggled and
 * the loading dialog is dismissed. Tapping a row opens HelpInfoActivity with that message's id.
 */
package com.welvivik.administrator.gamepaynew.addition.main.message;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.main.ParentFragment;
import com.welvivik.administrator.gamepaynew.addition.widget.XListView;
import com.welvivik.administrator.gamepaynew.db.DBUtil;
import com.welvivik.administrator.gamepaynew.help.HelpInfoActivity;
import com.welvivik.administrator.gamepaynew.mine.adapter.MessageAdapter;
import com.welvivik.administrator.gamepaynew.mine.model.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageFragmnet extends ParentFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * Message state used to filter the database query, taken from the inherited item in onCreate.
     */
    private int state;
    private XListView listView;
    /**
     * The adapter built in initView holds this same list, so addAll followed by
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<Message> mMessages = new ArrayList<>();
    private MessageAdapter adapter = new MessageAdapter(getActivity(), mMessages);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = item.getState();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view reuses it and its loaded data; on those
        // calls it is first detached from the container.
        if (contextView == null) {
            contextView = inflater.inflate(R.layout.message_fragmnet_layout, container, false);
            initView();
            initData();
        } else {
            container.removeView(contextView);
        }
        return contextView;
    }

    private void initView() {
        adapter = new MessageAdapter(context, mMessages);
        listView = (XListView) contextView.findViewById(R.id.list_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
    }

    private void initData() {
        // The loading dialog is shown only while the fragment is visible; setDataNull dismisses it
        // after loading.
        if (isVisibleToUser) {
            ((BaseActivity) context).showDialog();
        }
        MyApplication application = (MyApplication) getActivity().getApplication();
        final String userId = application.getUserID();
        new AsyncTask<Void, Void, List<Message>>() {

            @Override
            protected List<Message> doInBackground(Void... params) {
                List<Message> data = DBUtil.getInstance(getActivity()).queryMessageByUserId(userId,state);
                // At most the first 20 stored messages are shown, for example 35 rows become
                // indexes 0 to 19.
                if (data.size() > 20)
                    data = data.subList(0,20);

                return data;
            }

            @Override
            protected void onPostExecute(List<Message> data) {
                // Runs on the UI thread, so the list shared with the adapter can be changed here.
                mMessages.addAll(data);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    setDataNull();
                }

            }
        }.execute();
    }

    private void setDataNull() {
        int visibility = View.GONE;
        // The data_null placeholder appears only when the query returned nothing.
        if (mMessages.isEmpty()) {
            visibility = View.VISIBLE;
        }
        contextView.findViewById(R.id.data_null).setVisibility(visibility);
        ((BaseActivity) context).dismiss();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, HelpInfoActivity.class);
        // XListView puts one row before the adapter's items, so the first message arrives as
        // position 1 and maps to index 0.
        intent.putExtra("ID", mMessages.get(position - 1).getId());
        intent.putExtra("title", getString(R.string.msg_de));
        intent.putExtra("back", getTitle());
        startActivity(intent);
    }


    /**
     * Pull refresh and pull load are both disabled in initView, so these callbacks are never
     * needed.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
