/*
 * Shows a paged list of articles for one category, whose CID comes from the fragment's SocialItem,
 * and sends the device location with each request. onCreate reads the CID, and onCreateView
 * inflates the layout once and loads the first page. The XListView's refresh and load-more
 * callbacks call loadData with page 1 or the next page. loadData shows a dialog when the fragment
 * is visible, posts the parameters from getMap, then decrypts and parses the reply into the data
 * list the adapter shows, rolling pageIndex back when a later page fails. Tapping a row opens
 * SocialDetailsActivty with that article.
 */
package com.welvivik.administrator.gamepaynew.addition.main.social;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.SocialDetailsActivty;
import com.welvivik.administrator.gamepaynew.addition.apter.SocialItemAdapter;
import com.welvivik.administrator.gamepaynew.addition.entry.Item;
import com.welvivik.administrator.gamepaynew.addition.entry.SocialItem;
import com.welvivik.administrator.gamepaynew.addition.main.ParentFragment;
import com.welvivik.administrator.gamepaynew.addition.tool.NetworkRequest;
import com.welvivik.administrator.gamepaynew.addition.tool.Utils;
import com.welvivik.administrator.gamepaynew.addition.widget.XListView;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SocialItemFragment extends ParentFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private XListView listView;
    private SocialItemAdapter adapter;
    private List<Item> data = new ArrayList<>();
    /**
     * This is the 1-based page last requested. onLoadMore raises it before sending, and the
     * failure paths lower it again.
     */
    private int pageIndex = 1;
    /**
     * Set in onCreate, and must be set before getMap puts it in the request.
     */
    private String cid;
    /**
     * The account and method names are fixed for every request.
     */
    private String account = "IAccount";
    private String method = "GetArticleList";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cid = ((SocialItem) item).getCID();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first creation inflates the view and loads data. A reused view is removed from
        // the container before it is returned, since a view with a parent cannot be attached
        // again.
        if (contextView == null) {
            contextView = inflater.inflate(R.layout.social_item_fragment, container, false);
            initView();
            loadData(pageIndex);
        } else
            container.removeView(contextView);
        return contextView;
    }

    private void initView() {
        listView = (XListView) contextView.findViewById(R.id.list_item);
        // The adapter shares the data list and the ImageLoader singleton.
        adapter = new SocialItemAdapter(data, context, ImageLoader.getInstance());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Load-more starts disabled and is enabled only after a full page of 20 arrives.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    @Override
    public synchronized void onRefresh() {
        pageIndex = 1;
        loadData(pageIndex);
    }

    @Override
    public synchronized void onLoadMore() {
        // Pre-increment: the request uses the next page, and pageIndex already reflects it.
        loadData(++pageIndex);
    }

    /**
     * Common parameters first, then CID, location and page, which override keys of the same name.
     * getLocation must return a location, or this throws before any request is sent.
     */
    private Map<String, String> getMap(final MyApplication application, final int index) {
        Map<String, String> map = new HashMap<>();
        map.putAll(application.getCommonality());
        map.put("CID", cid);
        map.put("Longitude", application.getLocation().getLongitude() + "");
        map.put("Latitude", application.getLocation().getLatitude() + "");
        map.put("PageIndex", index + "");
        return map;
    }

    private synchronized void loadData(final int index) {
        final MyApplication application = (MyApplication) ((BaseActivity) context).getApplication();

        // The dialog appears only while the fragment is visible to the user; setDataNull dismisses
        // it after every response.
        if (isVisibleToUser) {
            ((BaseActivity) context).showDialog();
        }

        // The request goes out without checking whether the user is logged in.
        NetworkRequest.postRequest(account, method, OkHttpConfig.BASE_URL, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    if (jsonObject.getInt("result_code") == 100) {
                        Gson gson = new Gson();
                        SocialItem entry = gson.fromJson(jsonObject.toString(), SocialItem.class);
                        List<SocialItem> list = entry.getResult_info();
                        // Page 1 clears the old articles and ends the refresh animation.
                        if (index <= 1) {
                            data.clear();
                            listView.stopRefresh();
                            listView.setRefreshTime(Utils.getTime());
                        }
                        // Pull-load is decided before the items are added. Fewer than 20 items
                        // (for example, 12) mark the last page; exactly 20 keep load-more on.
                        if (list == null || list.isEmpty() || list.size() < 20) {
                            listView.setPullLoadEnable(false, true);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        if (list != null) data.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        Gson gson = new Gson();
                        ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        // Only the first error entry is used: its message is shown as a long
                        // toast, and isSkip makes the application exit.
                        if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                            Toast.makeText(getActivity(), errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                        }
                        if (errorResult.getResult_info().get(0).isSkip()) {
                            application.exit();
                        }
                        // A failed later page is rolled back, so the next pull retries it.
                        if (index > 1) {
                            pageIndex--;
                        }
                        if (index <= 1) {
                            listView.stopRefresh();
                            listView.setRefreshTime(Utils.getTime());
                        }
                    }
                } catch (Exception e) {
                    // Reached on any decrypt or parse failure, including a missing result_code or
                    // an empty result_info.
                    e.printStackTrace();
                    if (index > 1) {
                        pageIndex--;
                    }
                    if (index <= 1) {
                        listView.stopRefresh();
                        listView.setRefreshTime(Utils.getTime());
                    }
                }
                // Runs after every success-handler path, so the dialog is dismissed and the empty
                // placeholder is updated.
                setDataNull();
            }

            @Override
            public void onFailed(String s) {
                // A failed later page is rolled back and pull-load is re-enabled so the user can
                // retry.
                if (index > 1) {
                    pageIndex--;
                    listView.setPullLoadEnable(true);
                }
                setDataNull();

                if (index <= 1) {
                    listView.stopRefresh();
                    listView.setRefreshTime(Utils.getTime());
                }
            }
        }, getMap(application, index));
    }

    private void setDataNull() {
        // The placeholder is visible only while no articles are loaded.
        int state = data.isEmpty() ? View.VISIBLE : View.GONE;
        View view = contextView.findViewById(R.id.data_null);
        if (contextView != null && view != null)
            view.setVisibility(state);
        ((BaseActivity) context).dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(context, SocialDetailsActivty.class);
        // position 0 is the list header
        SocialItem item = (SocialItem) data.get(i - 1);
        intent.putExtra("item", item);
        // The back label is the current category's name.
        intent.putExtra("back", ((SocialItem)this.item).getName());
        intent.putExtra("title", getString(R.string.details));
        // Sends the last page requested along with the tapped article.
        intent.putExtra("PageIndex",pageIndex);
        startActivity(intent);
    }

}
