/*
 * Runs a help screen that makes two requests when it is created: one for a contact record and one
 * for a list of common questions. Each response is decrypted with MyDecrypt, checked for
 * result_code 100, and then parsed with Gson. flush splits the contact record into phone, QQ and
 * WX arrays. In onClick, the two bar icons fill the shared info and myinfo lists from those arrays
 * and open one reusable PopupWindow under an anchor icon. A popup row either dials a number or
 * copies a value, depending on the isPhone flag that the opening icon set. A question row opens
 * its page in a web view.
 */
package com.welvivik.administrator.gamepaynew.found;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.help.adapter.HelpQuestionAdapter;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.found.Customer;
import com.welvivik.administrator.gamepaynew.internet.manager.found.CustomerResult;
import com.welvivik.administrator.gamepaynew.internet.manager.found.FoundManager;
import com.welvivik.administrator.gamepaynew.internet.manager.help.HelpManager;
import com.welvivik.administrator.gamepaynew.internet.manager.help.HelpQuestion;
import com.welvivik.administrator.gamepaynew.internet.manager.help.HelpResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.ScreenUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 描述：客服中心
 */
public class HelpActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * 常见问题列表，
     * 客服列表,
     */
    private ListView mLstQuestion, mLstPop;
    /**
     * 标题
     */
    private LinearLayout mLytTop;
    /**
     * 问题列表数据
     */
    private ArrayList<HelpQuestion> mQuestions;
    /**
     * 客服信息
     */
    private Customer mCustomer;
    /**
     * The two *Bar images take the clicks. mImgCustomer and mImgPhone are the popup anchors, made
     * visible only while their popup is open.
     */
    private ImageView mImgCustomer, mImgPhone, mImgCustomerBar, mImgPhoneBar;
    /**
     * True while the popup is open, so a second tap on the same bar closes it instead of reopening
     * it. The dismiss listener clears it again when the popup closes by an outside touch or the
     * back key.
     */
    private boolean isShow;

    /**
     * One popup serves both bars; its list adapter is swapped each time it opens.
     */
    private PopupWindow mPopList;

    /**
     * Rows shown in the popup. In phone mode these are the bare numbers, and phone() dials them
     * directly by position.
     */
    private ArrayList<String> info;
    /**
     * Raw QQ/WX values kept in the same order as info, so clip(position) copies the value without
     * its label. For example, info "QQ:123" at index 0 pairs with myinfo "123" at index 0.
     */
    private ArrayList<String> myinfo;
    /**
     * Set by onClick before the popup opens, and read by the popup's row listener to choose
     * between dialing and copying.
     */
    private boolean isPhone;

    /**
     * 电话、QQ和微信数组
     */
    private String[] mPhones, mQQs, mWxs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // initData only starts the requests. The question callback sets an adapter on
        // mLstQuestion, which initView assigns, so the response must arrive after initView has
        // run.
        initData();
        initView();
    }

    private void initData() {
        // Both lists start empty so the popup adapter created in initView has valid, empty data.
        isShow = false;
        info = new ArrayList<>();
        myinfo = new ArrayList<>();
        // The contact request fills mCustomer and the three arrays. Until it succeeds, both bar
        // taps find null arrays and show nothing.
        FoundManager foundManager = new FoundManager();
        //获取客服信息
        foundManager.getCustomer("IOther", "GetCustomPhone",
                OkHttpConfig.BASE_URL, new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        // Logs the raw response and then its decrypted form.
                        Log.d("help", "result-------->" + result);
                        Log.d("help", "result1-------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            // The response is decrypted again on every use: once here to read
                            // result_code and once for Gson. Any change to the keys must be made
                            // in every call.
                            JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            // Only result_code 100 is parsed as CustomerResult. Any other code is
                            // parsed as ErrorResult, and its first error is shown only if it is
                            // non-empty.
                            if (object.getInt("result_code") == 100) {
                                Gson gson = new Gson();
                                CustomerResult customerResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), CustomerResult.class);
                                // Only the first contact entry is used. An empty list throws
                                // before flush, which leaves the arrays null.
                                mCustomer = customerResult.getResult_info().get(0);
                                //设置客服QQ和电话
                                flush();
                            } else {
                                Gson gson = new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError()))
                                    Toast.makeText(HelpActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Failures in decryption output, JSON parsing, an empty result list or
                            // a null field in flush all end here with no message to the user.
                            e.printStackTrace();
                        }
                    }

                    // A network failure is ignored; the screen simply keeps no contact data.
                    @Override
                    public void onFailed(String error) {

                    }
                });
        HelpManager helpManager = new HelpManager();
        //获取常见问题
        helpManager.getHelpQuestion("IOther", "HelpList",
                OkHttpConfig.BASE_URL, new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("help", "result-------->" + result);
                        Log.d("help", "result1-------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            JSONObject object = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            if (object.getInt("result_code") == 100) {
                                Gson gson = new Gson();
                                HelpResult helpResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), HelpResult.class);
                                // The click listener is attached only once mQuestions is set, so
                                // onItemClick never indexes a null list.
                                mQuestions = helpResult.getResult_info();
                                HelpQuestionAdapter helpQuestionAdapter = new HelpQuestionAdapter(HelpActivity.this, mQuestions);
                                mLstQuestion.setAdapter(helpQuestionAdapter);
                                mLstQuestion.setOnItemClickListener(HelpActivity.this);
                            } else {
                                Gson gson = new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError()))
                                    Toast.makeText(HelpActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String error) {

                    }
                });
    }

    private void flush() {
        // Splits each comma-separated field, so "111,222" becomes ["111","222"]. A null field
        // throws here, and the catch in the calling callback handles it.
        mPhones = mCustomer.getPhone().split(",");
        mQQs = mCustomer.getQQ().split(",");
        mWxs = mCustomer.getWX().split(",");
    }

    private void initView() {
        mLstQuestion = (ListView) findViewById(R.id.lst_question);
        mLytTop = (LinearLayout) findViewById(R.id.lyt_top);
        mImgCustomer = (ImageView) findViewById(R.id.img_customer);
        mImgCustomerBar = (ImageView) findViewById(R.id.img_customer_bar);
        mImgCustomerBar.setOnClickListener(this);
        mImgPhone = (ImageView) findViewById(R.id.img_phone);
        mImgPhoneBar = (ImageView) findViewById(R.id.img_phone_bar);
        mImgPhoneBar.setOnClickListener(this);
        setShowTitle(false);
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE);
        // The popup content is inflated without a parent; the PopupWindow below sizes it.
        View popView = inflater.inflate(R.layout.item_pop, null);
        mLstPop = (ListView) popView.findViewById(R.id.lst_pop);
        mLstPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, which triggers the dismiss listener's reset, and then acts on
                // the tapped row according to isPhone.
                if (mPopList != null) {
                    mPopList.dismiss();
                    //拨打电话
                    if (isPhone)
                        phone(position);
                    //复制QQ或微信
                    else
                        clip(position);
                }
            }
        });
        // Starts with the empty info list; onClick installs a fresh adapter every time the popup
        // opens.
        PopAdapter adapter = new PopAdapter(this, info);
        mLstPop.setAdapter(adapter);
        // The width is four-ninths of the screen width, for example 480 px on a 1080 px screen;
        // the height follows the content.
        mPopList = new PopupWindow(popView,
                ScreenUtil.getWidth(this) * 4 / 9, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, together with a non-null background drawable,
        // lets a touch outside the popup or the back key dismiss it.
        mPopList.setFocusable(true);
        mPopList.setOutsideTouchable(true);
        mPopList.setBackgroundDrawable(new PaintDrawable());
        // Runs on every dismissal, whichever bar opened the popup. It hides both anchors and
        // clears isShow so the next tap reopens the popup.
        mPopList.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mImgPhone.setVisibility(View.INVISIBLE);
                mImgCustomer.setVisibility(View.INVISIBLE);
                isShow = false;
            }
        });
    }

    /**
     * 复制QQ或微信
     *
     * @param position
     */
    private void clip(int position) {
        // Copies the raw myinfo value, not the labeled info row, as plain text.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", myinfo.get(position));
        clipboard.setPrimaryClip(clip);
        Toast.makeText(HelpActivity.this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * 拨打电话
     */
    private void phone(int position) {
        if (isPhone) {
            // ACTION_CALL places the call without a dialer step and needs the CALL_PHONE
            // permission, or startActivity throws.
            Intent intent = new Intent(Intent.ACTION_CALL);
            // In phone mode info holds bare numbers, so the URI is just "tel:" followed by the
            // entry.
            Uri data = Uri.parse("tel:" + info.get(position));
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds the page address from the tapped question's NID and opens it through startWebView
        // with the current title.
        startWebView(OkHttpConfig.SERVER + "/AppPage/NoticeInfoContent.aspx?id=" +
                mQuestions.get(position).getNID(), getTitleString());
    }

    @Override
    public void onClick(View v) {
        // Each bar toggles: when open, the tap closes the popup; when closed, it rebuilds the rows
        // and shows the popup.
        switch (v.getId()) {
            case R.id.img_customer_bar:
                //显示客服QQ弹窗
                isPhone = false;
                if (isShow) {
                    if (mPopList != null) {
                        mPopList.dismiss();
                    }
                    mImgCustomer.setVisibility(View.INVISIBLE);
                    isShow = false;
                } else {
                    // Rebuilds both lists together, QQ entries first and then WX entries. With
                    // mQQs ["1","2"] and mWxs ["3"], the rows are QQ:1, QQ:2, 微信:3 and myinfo is
                    // 1, 2, 3.
                    info.clear();
                    myinfo.clear();
                    // Null until the contact request succeeds.
                    if (mQQs != null)
                        for (String q : mQQs) {
                            info.add("QQ:" + q);
                            myinfo.add(q);
                        }
                    if (mWxs != null)
                        for (String w : mWxs) {
                            info.add("微信:" + w);
                            myinfo.add(w);
                        }
                    PopAdapter adapter = new PopAdapter(this, info);
                    mLstPop.setAdapter(adapter);
                    // Opens only when there is at least one row, so isShow and the anchor stay
                    // unchanged when there is no data.
                    if (info.size() > 0) {
                        if (mPopList != null) {
                            // Shifts the popup left by two-fifths of its width, using the width
                            // given to the constructor. A 480 px popup shifts by -192 px.
                            mPopList.showAsDropDown(mImgCustomer, -mPopList.getWidth() * 2 / 5, 0);
                        }
                        isShow = true;
                        mImgCustomer.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.img_phone_bar:
                //显示拨打电话弹窗
                isPhone = true;
                if (isShow) {
                    if (mPopList != null) {
                        mPopList.dismiss();
                    }
                    mImgPhone.setVisibility(View.INVISIBLE);
                    isShow = false;
                } else {
                    // Phone mode rebuilds only info, whose rows are the bare numbers that phone()
                    // dials.
                    info.clear();
                    // If the contact data has not loaded, the popup is not shown and isShow stays
                    // false.
                    if (mPhones != null) {
                        for (String q : mPhones) {
                            info.add(q);
                        }
                        PopAdapter adapter = new PopAdapter(this, info);
                        mLstPop.setAdapter(adapter);
                        if (info.size() > 0) {
                            if (mPopList != null) {
                                mPopList.showAsDropDown(mImgPhone, -mPopList.getWidth() * 2 / 5, 0);
                            }
                            isShow = true;
                            mImgPhone.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case R.id.img_return:
                finish();
                break;
        }
    }
}
