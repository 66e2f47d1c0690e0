/*
 * Shows a paged list of orders fetched by status value 4, with pull-down to reload and pull-up to
 * load more. Both loads send the same request for page `pageIndex`, decrypt the reply and parse it
 * as JSON. A reply with result_code 100 fills an `OrderAdapter`. Any other code is read as an
 * `ErrorResult` and may send the user to login. A refresh replaces `mOrderDetails`, while
 * load-more appends to it, and `pageIndex` advances only when a page comes back non-empty.
 * `setNull` ends every request by toggling the empty-data view and dismissing the progress dialog.
 */
package com.welvivik.administrator.gamepaynew.mine;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.FunctionManager;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.OrderDetail;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.OrderSearchResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.mine.adapter.OrderAdapter;
import com.welvivik.administrator.gamepaynew.util.NetWorkUtil;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.refresh.PullToRefreshLayout;
import com.welvivik.administrator.gamepaynew.view.refresh.PullableListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderWaitActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the rows shown in the list. It stays null until the first successful load or
     * load-more, is replaced by `initData` and is appended to by `initDataAgain`.
     */
    private ArrayList<OrderDetail> mOrderDetails;
    private PullToRefreshLayout mPullToRefreshLayout;
    private PullableListView mPullListView;
    /**
     * Number of the next page to request. It starts at 1 and is bumped only after a non-empty
     * page, so if page 1 returns items it becomes 2, and a load-more that returns nothing leaves
     * it at 2 so the next pull asks for page 2 again.
     */
    private int pageIndex;
    /**
     * First visible row, saved before a load-more so the list can be scrolled back there after its
     * adapter is replaced.
     */
    private int check;
    /**
     * Set by each successful load-more and read by the load-more-succeed listener to choose which
     * toast to show.
     */
    private boolean hasMore;
    /**
     * Reset at the start of each load-more and set when that request or its parsing fails.
     */
    private boolean isFailed;
    /**
     * Ends the load-more animation when any message arrives; `what` is ignored. It is posted with
     * a 500 ms delay so the footer stays visible briefly.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mPullToRefreshLayout!=null){
                mPullToRefreshLayout.loadmoreFinish(0);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_wait);
        // Page counting starts at 1, and the first request is sent before the views are set up.
        pageIndex =1;
        initData();
        initView();
    }

    private void initView() {
        setShowTitle(false);
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mPullListView = (PullableListView) findViewById(R.id.lst_order_wait);
        // Enables the pull-up gesture that triggers `onLoadMore`.
        mPullListView.setCanPullUp(true);
        mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // a refresh reloads the list from the first page
                pageIndex = 1;
                initData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Captured before the request so `initDataAgain` can restore the scroll position
                // once it rebuilds the adapter.
                check = mPullListView.getFirstVisiblePosition();
                initDataAgain();
            }
        });
        // Runs after the load-more footer finishes. The failure toast takes priority, and
        // otherwise `hasMore` picks between the two remaining messages.
        mPullToRefreshLayout.setOnRefreshSucceedListener(new PullToRefreshLayout.OnLoadMoreSucceedListener() {
            @Override
            public void onRefresh() {
                if(isFailed){
                    Toast.makeText(OrderWaitActivity.this, "\u52a0\u8f7d\u66f4\u591a\u5931\u8d25",Toast.LENGTH_LONG).show();
                }else{
                    if(hasMore){
                        Toast.makeText(OrderWaitActivity.this, "\u52a0\u8f7d\u66f4\u591a\u6210\u529f",Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(OrderWaitActivity.this, "\u6ca1\u6709\u66f4\u591a\u6570\u636e",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * First-page load, used both at start-up and on pull-down refresh. The result replaces the
     * whole list, so pages appended earlier are dropped.
     */
    private void initData() {
        showDialog();
        final MyApplication application = (MyApplication) getApplication();
        FunctionManager manager = new FunctionManager();
        // Arguments are the service and method names, the endpoint, user id, device id, login
        // code, the status value 4 and the page number as a string.
        manager.getOrderByStatus("IAccount", "GetOrderInfoByState",
                OkHttpConfig.BASE_URL,
                application.getUserID(),
                PhoneUtil.getInstance(this).getDeviceID(), application.getLoginCode(),4,""+pageIndex,
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("function","result------------>"+result);
                        Log.d("function","result1------------>"+ MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        JSONObject jsonObject = null;
                        try {
                            // The decrypted reply is parsed once as raw JSON only to read
                            // result_code; 100 selects the success branch, and anything else is
                            // treated as an error reply.
                            jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            if(jsonObject.getInt("result_code")==100){
                                Gson gson = new Gson();
                                final OrderSearchResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), OrderSearchResult.class);
                                mOrderDetails = result1.getResult_info();
                                // An empty page leaves `pageIndex` unchanged, so a later load-more
                                // asks for the same page again.
                                if(result1.getResult_info().size()>0)
                                    pageIndex++;
                                OrderAdapter adapter = new OrderAdapter(OrderWaitActivity.this,mOrderDetails);
                                mPullListView.setAdapter(adapter);
                                mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Opening details needs the network, so the click is
                                        // refused with a toast when no connection is active.
                                        if(!NetWorkUtil.getInstance(OrderWaitActivity.this).isNetActive()){
                                            Toast.makeText(OrderWaitActivity.this,"\u7f51\u7edc\u4e0d\u7ed9\u529b,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u901a\u6027",Toast.LENGTH_SHORT).show();
                                        }else{
                                            goDetailActivity(""+result1.getResult_info().get(position).getID());
                                        }
                                    }
                                });
                            }else{
                                // Error replies are expected to carry at least one `result_info`
                                // entry. Its message is shown only when non-empty.
                                Gson gson = new Gson();
                                ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                if(!TextUtils.isEmpty(result1.getResult_info().get(0).getError())){
                                    Toast.makeText(OrderWaitActivity.this,result1.getResult_info().get(0).getError(),Toast.LENGTH_LONG).show();
                                }
                                // When `isSkip` is set, the application state is cleared and login
                                // is started with request code 1.
                                if(result1.getResult_info().get(0).isSkip()){
                                    Intent intent1 = new Intent(OrderWaitActivity.this, LoginActivity.class);
                                    application.exit();
                                    startActivityForResult(intent1, 1);
                                }
                            }
                        } catch (JSONException e1) {
                            // A parse failure is only logged; `setNull` below still runs so the
                            // dialog is closed.
                            e1.printStackTrace();
                            Toast.makeText(OrderWaitActivity.this, "加载失败", Toast.LENGTH_LONG).show();
                        }
                        setNull();
                    }

                    @Override
                    public void onFailed(String error) {
                        // Network failure shows no message here; it only closes the dialog and
                        // updates the empty view.
                        setNull();
                    }
                });
    }

    /**
     * Load-more handler. It requests `pageIndex`, appends the rows, records `hasMore` and
     * `isFailed` for the toast listener, and always posts the delayed message so the footer
     * finishes.
     */
    private void initDataAgain() {
        showDialog();
        isFailed = false;
        final MyApplication application = (MyApplication) getApplication();
        FunctionManager manager = new FunctionManager();
        manager.getOrderByStatus("IAccount", "GetOrderInfoByState",
                OkHttpConfig.BASE_URL,
                application.getUserID(),
                PhoneUtil.getInstance(this).getDeviceID(), application.getLoginCode(),4,""+pageIndex,
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("function","result------------>"+result);
                        Log.d("function","result1------------>"+ MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            if(jsonObject.getInt("result_code")==100){
                                Gson gson = new Gson();
                                final OrderSearchResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), OrderSearchResult.class);
                                // A non-empty page is appended and advances the page. An empty one
                                // only clears `hasMore`, so the listener reports that no more data
                                // exists.
                                if(mOrderDetails==null){
                                    mOrderDetails = new ArrayList<OrderDetail>();
                                }
                                if(result1.getResult_info().size()>0) {
                                    mOrderDetails.addAll(result1.getResult_info());
                                    pageIndex++;
                                    hasMore = true;
                                }else{
                                    hasMore = false;
                                }
                                // A new adapter is set over the same list, which scrolls the view
                                // back to the top; `setSelection` below restores the saved row.
                                OrderAdapter adapter = new OrderAdapter(OrderWaitActivity.this,mOrderDetails);
                                mPullListView.setAdapter(adapter);
                                mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        if(!NetWorkUtil.getInstance(OrderWaitActivity.this).isNetActive()){
                                            Toast.makeText(OrderWaitActivity.this,"\u7f51\u7edc\u4e0d\u7ed9\u529b,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u901a\u6027",Toast.LENGTH_SHORT).show();
                                        }else{
                                            // Reads from `mOrderDetails` because that list now
                                            // holds all appended pages, matching the click
                                            // position.
                                            goDetailActivity(""+mOrderDetails.get(position).getID());
                                        }
                                    }
                                });
                                mPullListView.setSelection(check);
                                mHandler.sendEmptyMessageDelayed(1,500);
                            }else{
                                // Error replies still end the footer animation and count as a
                                // failed load-more, so the failure toast is shown.
                                isFailed = true;
                                mHandler.sendEmptyMessageDelayed(1,500);
                                Gson gson = new Gson();
                                ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                if(!TextUtils.isEmpty(result1.getResult_info().get(0).getError())){
                                    Toast.makeText(OrderWaitActivity.this,result1.getResult_info().get(0).getError(),Toast.LENGTH_LONG).show();
                                }
                                if(result1.getResult_info().get(0).isSkip()){
                                    Intent intent1 = new Intent(OrderWaitActivity.this, LoginActivity.class);
                                    application.exit();
                                    startActivityForResult(intent1, 1);
                                }
                            }
                        } catch (JSONException e1) {
                            // A malformed reply counts as a failed load-more, so the failure toast
                            // is shown.
                            isFailed = true;
                            mHandler.sendEmptyMessageDelayed(1,500);
                            e1.printStackTrace();
                        }
                        setNull();
                    }

                    @Override
                    public void onFailed(String error) {
                        // Transport failure is handled the same way as a parse failure: the
                        // failure flag is set and the footer is finished after 500 ms.
                        isFailed = true;
                        mHandler.sendEmptyMessageDelayed(1,500);
                        setNull();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled; it closes the screen.
        switch (v.getId()){
            case R.id.img_return:
                finish();
                break;
        }
    }

    /**
     * Opens the detail screen for one order, passing the current title as its back label.
     */
    public void goDetailActivity(String orderNo){
            Intent intent = new Intent(OrderWaitActivity.this, OrderDetailActivity.class);
            intent.putExtra("OrderNo", orderNo);
            intent.putExtra("back",getTitleString());
            intent.putExtra("title",getString(R.string.order_details));
            startActivity(intent);
    }
    private void setNull() {
        // The empty-data view appears only when a load has succeeded with zero rows. A null list,
        // meaning nothing loaded yet, keeps it hidden.
        findViewById(R.id.data_null).setVisibility(mOrderDetails!=null&&mOrderDetails.isEmpty()?View.VISIBLE:View.GONE);
        dismiss();
    }
}
