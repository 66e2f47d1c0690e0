/*
 * Shows a list of help questions fetched from the server and opens the tapped question's URL in
 * ActivityActivity. Once the host activity is created, initData sends a HelpList request through
 * HelpManager and initView then looks up the ListView. The reply is decrypted with MyDecrypt,
 * checked for result_code 100, and parsed with Gson into either HelpResult or ErrorResult. The
 * fetched list is kept in mQuestions, which both the adapter and onItemClick read, so a tap
 * indexes the same list the adapter shows.
 */
package com.welvivik.administrator.gamepaynew.help;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.os.Bundle;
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
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.found.ActivityActivity;
import com.welvivik.administrator.gamepaynew.help.adapter.HelpQuestionAdapter;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.help.HelpManager;
import com.welvivik.administrator.gamepaynew.internet.manager.help.HelpQuestion;
import com.welvivik.administrator.gamepaynew.internet.manager.help.HelpResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import java.util.ArrayList;

import org.json.JSONObject;

public class HelpFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ListView mLstQuestion;
    private ArrayList<HelpQuestion> mQuestions;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_help, container, false);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {

        HelpManager helpManager = new HelpManager();
        // The callback uses mLstQuestion, which initView assigns right after this request is
        // started.
        helpManager.getHelpQuestion("IOther", "HelpList", OkHttpConfig.BASE_URL, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                Log.d("help","result-------->"+result);
                Log.d("help","result1-------->"+ MyDecrypt.DecryptData(result, "12345678", "12345678"));
                try {
                    // The reply is decrypted again for each use: once here to read result_code,
                    // and again for Gson parsing.
                    JSONObject jsonObject1 = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    int resultCode = jsonObject1.getInt("result_code");
                    // 100 is taken as success; any other code is parsed as an ErrorResult instead.
                    if(resultCode==100) {
                        Gson gson = new Gson();
                        HelpResult helpResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), HelpResult.class);
                        mQuestions = helpResult.getResult_info();
                        HelpQuestionAdapter adapter = new HelpQuestionAdapter(getActivity(),mQuestions);
                        mLstQuestion.setAdapter(adapter);
                        // The click listener is set only after mQuestions is assigned, so taps
                        // reach onItemClick only once there is a list to index.
                        mLstQuestion.setOnItemClickListener(HelpFragment.this);
                    }else{
                        Gson gson = new Gson();
                        ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        // Error.getError returns an empty string for unknown codes and for codes
                        // without a message, so those show no toast.
                        if(!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                            Toast.makeText(getActivity(), errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                        }
                    }
                }catch (Exception e){
                    // Any decryption or parse exception is only printed, and the list is left
                    // without an adapter.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });

    }

    private void initView() {
        // Searches the host activity's views for the list inflated from activity_help in
        // onCreateView.
        mLstQuestion = (ListView) getActivity().findViewById(R.id.lst_question);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent= new Intent(getActivity(), ActivityActivity.class);
        // position indexes mQuestions directly, which matches the rows because the adapter was
        // built from the same list.
        intent.putExtra("URL",mQuestions.get(position).getURL());
        startActivity(intent);
    }
}
