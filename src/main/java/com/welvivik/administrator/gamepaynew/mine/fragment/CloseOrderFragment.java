/*
 * Fetches page "1" of orders with state 4 through FunctionManager and decrypts the reply with
 * MyDecrypt. A result_code of 100 fills the list through OrderAdapter. Any other code toasts the
 * server's error and, when the reply asks to skip, calls application.exit() and opens
 * LoginActivity. The list and refresh layout are looked up in the host activity rather than in
 * this fragment's inflated view. Pull-down and pull-up gestures only end the animation after two
 * seconds; they do not reload anything.
 */
package com.welvivik.administrator.gamepaynew.mine.fragment;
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.FunctionManager;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.OrderDetail;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.OrderSearchResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.mine.OrderSearchActivity;
import com.welvivik.administrator.gamepaynew.mine.adapter.OrderAdapter;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.refresh.PullToRefreshLayout;

import java.util.ArrayList;

import org.json.JSONObject;

public class CloseOrderFragment extends Fragment {

    /**
     * Looked up in the host activity by initView and read only inside the request's success
     * callback, so it must be assigned before that callback runs.
     */
    private ListView mLstOrder;
    private ArrayList<OrderDetail> mOrderDetails;
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Replaced by a new Handler on every refresh or load-more gesture and cleared in onPause.
     */
    private Handler mHandler;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_order_close, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData only starts the request, and mLstOrder is first used in its callback, which
        // relies on initView having set the field by then.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume, so the listener is attached again on each resume; this needs
        // mPullToRefreshLayout to have been found by initView already.
        mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // Both gestures end the same way: after the delay the message calls
                // loadmoreFinish(0), even for a pull-down refresh.
                mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                };
                Message message = Message.obtain();
                // The 2000 ms delay is the only thing that ends the animation; no data is fetched
                // in between.
                mHandler.sendMessageDelayed(message, 2000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                };
                Message message = Message.obtain();
                mHandler.sendMessageDelayed(message, 2000);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the field does not remove a message already queued, because that message still
        // carries its handler as target.
        mHandler = null;
    }

    private void initView() {
        // findViewById runs on the activity, so these ids must be in the activity's view hierarchy
        // by the time onActivityCreated runs.
        mLstOrder = (ListView) getActivity().findViewById(R.id.lst_order_close);
        mPullToRefreshLayout = (PullToRefreshLayout) getActivity().findViewById(R.id.refresh_view_close);
    }

    private void initData() {
        final MyApplication application=(MyApplication)getActivity().getApplication();
        FunctionManager functionManager=new FunctionManager();
        // Service "IAccount" and method "GetOrderInfoByState" are called with the user id, device
        // id, login code, state 4 and page "1" as a string.
        functionManager.getOrderByStatus("IAccount","GetOrderInfoByState",OkHttpConfig.BASE_URL, application.getUserID(), PhoneUtil.getInstance(getActivity()).getDeviceID(),
                application.getLoginCode(), 4, "1", new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("function","result------------>"+result);
                        // The same payload is decrypted again for each use below, with the same
                        // two key arguments every time.
                        Log.d("function","result1------------>"+ MyDecrypt.DecryptData(result,"12345678","12345678"));
                        try {
                            JSONObject jb=new JSONObject(MyDecrypt.DecryptData(result,"12345678","12345678"));
                            // getInt throws if result_code is missing, and that lands in the catch
                            // below, leaving the list untouched.
                            if(jb.getInt("result_code")== 100)
                            {
                                Gson gson =new Gson();
                                // Declared final so the click listener can map a row position back
                                // to its order.
                                final OrderSearchResult result1 =gson.fromJson(MyDecrypt.DecryptData(result,"12345678","12345678"), OrderSearchResult.class);
                                mOrderDetails=result1.getResult_info();
                                OrderAdapter adapter=new OrderAdapter(getActivity(),mOrderDetails);
                                mLstOrder.setAdapter(adapter);
                                // Clicks pass the order ID as a string, plus the order_details
                                // title, to the host cast to OrderSearchActivity.
                                mLstOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        ((OrderSearchActivity) getActivity()).goDetailActivity(result1.getResult_info().get(position).getID()+"",getString(R.string.order_details));
                                    }
                                });
                            }else
                            {
                                Gson gson =new Gson();
                                ErrorResult result1 =gson.fromJson(MyDecrypt.DecryptData(result,"12345678","12345678"), ErrorResult.class);
                                // Only the first error entry is read; an empty result_info list
                                // throws and is caught below.
                                if(!TextUtils.isEmpty((result1.getResult_info().get(0).getError())))
                                {
                                    Toast.makeText(getActivity(), result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                // When skip is set, the application state is exited first and
                                // LoginActivity is started with request code 1.
                                if(result1.getResult_info().get(0).isSkip())
                                {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    application.exit();
                                    startActivityForResult(intent, 1);
                                }
                            }
                        } catch (Exception e) {
                            // Parse and cast errors are only printed, so the user sees no message.
                            e.printStackTrace();
                        }

                    }

                    // A network failure leaves the list empty and shows nothing.
                    @Override
                    public void onFailed(String error) {

                    }
                });
    }
}
