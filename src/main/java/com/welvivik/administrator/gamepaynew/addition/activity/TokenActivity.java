/*
 * Shows the user's star balance and a list of star records fetched from the server. onCreate binds
 * the views and the adapter in init, then calls initData. initData posts a single page request
 * with the common parameters. On success it appends the parsed records to data, the list that
 * MyAdapter reads. flushView then shows the balance taken from the first record and refreshes the
 * list.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.tool.NetworkRequest;
import com.welvivik.administrator.gamepaynew.addition.widget.XListView;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.Star;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.StarResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TokenActivity extends BaseActivity {

    private TextView token_num;
    private XListView list;
    /**
     * Always 1 here; pull refresh and load more are turned off in init, so only this one page is
     * ever requested.
     */
    private int pageIndex = 1;
    private List<Star> data = new ArrayList<>();
    private MyAdapter adapter = new MyAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_token);
        init();
        initData();
    }

    private void init() {
        setShowTitle(false);
        token_num = (TextView) findViewById(R.id.token_num);
        list = (XListView) findViewById(R.id.list);
        list.setPullRefreshEnable(false);
        list.setPullLoadEnable(false);
        list.setAdapter(adapter);
    }

    private void initData() {
        showDialog();
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.putAll(myApplication.getCommonality());
        stringStringMap.put("PageIndex", "" + pageIndex);
        // A decrypted result_code of 100 means the body maps to StarResult, whose result_info list
        // is appended to data. Any other code maps to ErrorResult, and only its first entry is
        // read.
        NetworkRequest.postRequest("IAccount", "GetStarList", OkHttpConfig.BASE_URL, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {

                Log.d("mine", "result--------->" + result);
                Log.d("mine", "result1--------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                try {
                    JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    int code = jsonObject.getInt("result_code");
                    if (code == 100) {
                        Gson gson = new Gson();
                        StarResult data1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), StarResult.class);
                        data.addAll(data1.getResult_info());
                    } else {
                        Gson gson = new Gson();
                        ErrorResult result_info = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        if (!TextUtils.isEmpty(result_info.getResult_info().get(0).getError())) {
                            Toast.makeText(getApplicationContext(), result_info.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                        }
                        // A set skip flag exits the application and then opens LoginActivity with
                        // request code 1.
                        if (result_info.getResult_info().get(0).isSkip()) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            myApplication.exit();
                            startActivityForResult(intent, 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_LONG).show();
                }
                // Runs after every outcome, exceptions included, but refreshes the views only when
                // at least one record exists.
                if (!data.isEmpty()) {
                    flushView();
                }
                dismiss();
            }

            @Override
            public void onFailed(String error) {
                dismiss();
                // Network failure closes the dialog first, then passes the error text to errTips.
                errTips(error);
            }
        }, stringStringMap);
    }

    private void flushView() {
        // The balance shown comes from the first record's getAccountStarPay, not from a sum over
        // the list.
        Star star = data.get(0);
        if (star != null) {
            token_num.setText("" + star.getAccountStarPay());
        }
        adapter.notifyDataSetChanged();
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HodlerView hodlerView;
            if (convertView == null) {
                // Rows are inflated without a parent and cache their three TextViews in a
                // HodlerView tag for reuse.
                convertView = getLayoutInflater().inflate(R.layout.mine_token_adapter_item, null);
                hodlerView = new HodlerView();
                hodlerView.title = (TextView) convertView.findViewById(R.id.title);
                hodlerView.time = (TextView) convertView.findViewById(R.id.time);
                hodlerView.money = (TextView) convertView.findViewById(R.id.money);
                convertView.setTag(hodlerView);
            } else {
                hodlerView = (HodlerView) convertView.getTag();
            }
            Star star = data.get(position);
            if(star != null){
                hodlerView.title.setText(star.getTitle());
                hodlerView.time.setText(star.getLiveTime());
                hodlerView.money.setText(star.getRewardStarPay()+"");
            }
            return convertView;
        }
    }

    class HodlerView {
        TextView title;
        TextView time;
        TextView money;
    }

    /**
     * 跳到任务中心
     */
    public void moreToken(View view) {
        // Opens the task centre with title and back-label extras, then closes this screen through
        // back(null).
        startActivity(new Intent(this, MineTokenActivity.class).putExtra("title", "任务中心").putExtra("back", "个人中心"));
        back(null);
    }
}
