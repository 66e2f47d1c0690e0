/*
 * A recharge-amount picker with five preset tiles and a free-entry box, inflated from item_money.
 * Tapping a tile sets the money field from the matching ReChargeMoney entry, reports it,
 * highlights that tile and resets the entry box to its plain look. Tapping the box only moves the
 * highlight to it. The amount from the box is reported as the text changes, with -1 for empty or
 * unparsable input. The tile, amount-label and bonus-label lists are index-aligned with
 * mReChargeMoneys. setMoney replaces the five entries and relabels the tiles, and setEditMoney
 * fills the box programmatically.
 */
package com.welvivik.administrator.gamepaynew.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.tool.Utils;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.recharge.ReChargeMoney;

import java.util.ArrayList;
import java.util.List;

public class MoneyView extends LinearLayout implements View.OnClickListener {
    /**
     * Index i in these three lists is the i-th tile and its two labels, and matches index i of
     * mReChargeMoneys.
     */
    private ArrayList<LinearLayout> mLinearLayouts;
    private Context mContext;
    private ArrayList<TextView> mTxtMoneys;
    private ArrayList<TextView> mTxtStars;
    private RelativeLayout mRelativeLayout;
    private EditText mEditText;
    private OnMoneyChangeListener mOnMoneyChangeListener;
    /**
     * Starts with five built-in entries and is replaced wholesale by setMoney; clicks read entries
     * 0 to 4 by position.
     */
    private List<ReChargeMoney> mReChargeMoneys;
    /**
     * Last amount reported to the listener: a tile's value, the parsed box text, or -1 when the
     * box is empty or not a number.
     */
    private float money;

    public MoneyView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public MoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public MoneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        // Default order runs 1000, 700, 500, 300, 100 and maps to lyt_money1 to lyt_money5. These
        // values are not written to the labels here; only setMoney sets label text.
        mReChargeMoneys = new ArrayList<>();
        mReChargeMoneys.add(new ReChargeMoney(1000,1100));
        mReChargeMoneys.add(new ReChargeMoney(700,770));
        mReChargeMoneys.add(new ReChargeMoney(500,550));
        mReChargeMoneys.add(new ReChargeMoney(300,330));
        mReChargeMoneys.add(new ReChargeMoney(100,100));
        mLinearLayouts = new ArrayList<>();
        mTxtMoneys = new ArrayList<>();
        mTxtStars = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.item_money, this, true);
        mLinearLayouts.add((LinearLayout) findViewById(R.id.lyt_money1));
        mLinearLayouts.add((LinearLayout) findViewById(R.id.lyt_money2));
        mLinearLayouts.add((LinearLayout) findViewById(R.id.lyt_money3));
        mLinearLayouts.add((LinearLayout) findViewById(R.id.lyt_money4));
        mLinearLayouts.add((LinearLayout) findViewById(R.id.lyt_money5));
        mTxtMoneys.add((TextView) findViewById(R.id.txt_money1));
        mTxtMoneys.add((TextView) findViewById(R.id.txt_money2));
        mTxtMoneys.add((TextView) findViewById(R.id.txt_money3));
        mTxtMoneys.add((TextView) findViewById(R.id.txt_money4));
        mTxtMoneys.add((TextView) findViewById(R.id.txt_money5));
        mTxtStars.add((TextView) findViewById(R.id.txt_star1));
        mTxtStars.add((TextView) findViewById(R.id.txt_star2));
        mTxtStars.add((TextView) findViewById(R.id.txt_star3));
        mTxtStars.add((TextView) findViewById(R.id.txt_star4));
        mTxtStars.add((TextView) findViewById(R.id.txt_star5));
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rlt_money);
        mEditText = (EditText) findViewById(R.id.edt_money);
        // Gives the entry box focus when the view is built.
        mEditText.setFocusable(true);
        mEditText.requestFocus();
        // On the keyboard's Done action the keyboard is hidden. Returning false still lets the
        // default editor-action handling run.
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftInput();
                }
                return false;
            }
        });
        // One listener, this view, handles all five tiles plus the box and its container; onClick
        // tells them apart by id.
        for (LinearLayout linearLayout : mLinearLayouts) {
            linearLayout.setOnClickListener(this);
        }
        mRelativeLayout.setOnClickListener(this);
        mEditText.setOnClickListener(this);
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: "12.5" reports 12.5, "12a" throws and reports -1, and "" reports -1.
                // The listener fires on every edit, including text set through setEditMoney.
                if (!TextUtils.isEmpty(s)) {
                    Log.d("test", "s--------->" + s);
                    try {
                        money = Float.parseFloat(s.toString());
                    } catch (NumberFormatException e) {
                        money = -1;
                    }
                } else {
                    money = -1;
                }
                if (mOnMoneyChangeListener != null) {
                    mOnMoneyChangeListener.onMoneyChange(money);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //隐藏软键盘
    private void hideSoftInput() {
        // toggleSoftInput flips the keyboard rather than forcing it closed, so it is only called
        // when isActive reports an active input connection.
        InputMethodManager methodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = methodManager.isActive();
        if (isOpen) {
            methodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        // The five tile cases differ only in the list index. Each sets money, notifies, restyles
        // every tile and hides the keyboard. A tile click leaves the box text untouched, so money
        // holds the tile value until the box text next changes.
        switch (v.getId()) {
            case R.id.lyt_money1:
                // Entry 0 pairs with lyt_money1, so the listener gets whatever value setMoney or
                // init put first.
                money = mReChargeMoneys.get(0).getMoney();
                if (mOnMoneyChangeListener != null) {
                    mOnMoneyChangeListener.onMoneyChange(money);
                }
                for (int i = 0; i < mLinearLayouts.size(); i++) {
                    // Only the tapped tile gets the selected background and white labels; every
                    // other tile is dimmed.
                    if (i == 0) {
                        mLinearLayouts.get(i).setBackgroundResource(R.drawable.back_money_select);
                        mTxtMoneys.get(i).setTextColor(Color.WHITE);
                        mTxtStars.get(i).setTextColor(Color.WHITE);
                    } else {
                        mLinearLayouts.get(i).setBackgroundResource(R.drawable.back_money_bornal);
                        mTxtMoneys.get(i).setTextColor(getResources().getColor(R.color.font_color3));
                        mTxtStars.get(i).setTextColor(getResources().getColor(R.color.font_color3));
                        // Resetting the entry box inside the loop repeats it for each unselected
                        // tile; the result is the same plain box and text colours each time.
                        mRelativeLayout.setBackgroundResource(R.drawable.back_money_bornal);
                        mEditText.setTextColor(getResources().getColor(R.color.font_color9));
                        mEditText.setBackgroundColor(Color.WHITE);
                        mEditText.setHintTextColor(getResources().getColor(R.color.font_color9));
                    }
                }
                // The keyboard is dismissed because a preset amount replaces typing.
                Utils.hideKey(mContext,getRootView());
                break;
            case R.id.lyt_money2:
                money = mReChargeMoneys.get(1).getMoney();
                if (mOnMoneyChangeListener != null) {
                    mOnMoneyChangeListener.onMoneyChange(money);
                }
                for (int i = 0; i < mLinearLayouts.size(); i++) {
                    if (i == 1) {
                        mLinearLayouts.get(i).setBackgroundResource(R.drawable.back_money_select);
                        mTxtMoneys.get(i).setTextColor(Color.WHITE);
                        mTxtStars.get(i).setTextColor(Color.WHITE);
                    } else {
                        mLinearLayouts.get(i).setBackgroundResource(R.drawable.back_money_bornal);
                        mTxtMoneys.get(i).setTextColor(getResources().getColor(R.color.font_color3));
                        mTxtStars.get(i).setTextColor(getResources().getColor(R.color.font_color3));
                        mRelativeLayout.setBackgroundResource(R.drawable.back_money_bornal);
                        mEditText.setTextColor(getResources().getColor(R.color.font_color9));
                        mEditText.setBackgroundColor(Color.WHITE);
                        mEditText.setHintTextColor(getResources().getColor(R.color.font_color9));
                    }
                }
                Utils.hideKey(mContext,getRootView());
                break;
            case R.id.lyt_money3:
                money = mReChargeMoneys.get(2).getMoney();
                if (mOnMoneyChangeListener != null) {
                    mOnMoneyChangeListener.onMoneyChange(money);
                }
                for (int i = 0; i < mLinearLayouts.size(); i++) {
                    if (i == 2) {
                        mLinearLayouts.get(i).setBackgroundResource(R.drawable.back_money_select);
                        mTxtMoneys.get(i).setTextColor(Color.WHITE);
                        mTxtStars.get(i).setTextColor(Color.WHITE);
                    } else {
                        mLinearLayouts.get(i).setBackgroundResource(R.drawable.back_money_bornal);
                        mTxtMoneys.get(i).setTextColor(getResources().getColor(R.color.font_color3));
                        mTxtStars.get(i).setTextColor(getResources().getColor(R.color.font_color3));
                        mRelativeLayout.setBackgroundResource(R.drawable.back_money_bornal);
                        mEditText.setTextColor(getResources().getColor(R.color.font_color9));
                        mEditText.setBackgroundColor(Color.WHITE);
                        mEditText.setHintTextColor(getResources().getColor(R.color.font_color9));
                    }
                }
                Utils.hideKey(mContext,getRootView());
                break;
            case R.id.lyt_money4:
                money = mReChargeMoneys.get(3).getMoney();
                if (mOnMoneyChangeListener != null) {
                    mOnMoneyChangeListener.onMoneyChange(money);
                }
                for (int i = 0; i < mLinearLayouts.size(); i++) {
                    if (i == 3) {
                        mLinearLayouts.get(i).setBackgroundResource(R.drawable.back_money_select);
                        mTxtMoneys.get(i).setTextColor(Color.WHITE);
                        mTxtStars.get(i).setTextColor(Color.WHITE);
                    } else {
                        mLinearLayouts.get(i).setBackgroundResource(R.drawable.back_money_bornal);
                        mTxtMoneys.get(i).setTextColor(getResources().getColor(R.color.font_color3));
                        mTxtStars.get(i).setTextColor(getResources().getColor(R.color.font_color3));
                        mRelativeLayout.setBackgroundResource(R.drawable.back_money_bornal);
                        mEditText.setTextColor(getResources().getColor(R.color.font_color9));
                        mEditText.setBackgroundColor(Color.WHITE);
                        mEditText.setHintTextColor(getResources().getColor(R.color.font_color9));
                    }
                }
                Utils.hideKey(mContext,getRootView());
                break;
            case R.id.lyt_money5:
                money = mReChargeMoneys.get(4).getMoney();
                if (mOnMoneyChangeListener != null) {
                    mOnMoneyChangeListener.onMoneyChange(money);
                }
                for (int i = 0; i < mLinearLayouts.size(); i++) {
                    if (i == 4) {
                        mLinearLayouts.get(i).setBackgroundResource(R.drawable.back_money_select);
                        mTxtMoneys.get(i).setTextColor(Color.WHITE);
                        mTxtStars.get(i).setTextColor(Color.WHITE);
                    } else {
                        mLinearLayouts.get(i).setBackgroundResource(R.drawable.back_money_bornal);
                        mTxtMoneys.get(i).setTextColor(getResources().getColor(R.color.font_color3));
                        mTxtStars.get(i).setTextColor(getResources().getColor(R.color.font_color3));
                        mRelativeLayout.setBackgroundResource(R.drawable.back_money_bornal);
                        mEditText.setTextColor(getResources().getColor(R.color.font_color9));
                        mEditText.setBackgroundColor(Color.WHITE);
                        mEditText.setHintTextColor(getResources().getColor(R.color.font_color9));
                    }
                }
                Utils.hideKey(mContext,getRootView());
                break;
            // Tapping the box or its container only restyles: every tile is dimmed and the box
            // highlighted. money and the listener are left unchanged until text is typed.
            case R.id.rlt_money:
            case R.id.edt_money:
                for (int i = 0; i < mLinearLayouts.size(); i++) {
                    mLinearLayouts.get(i).setBackgroundResource(R.drawable.back_money_bornal);
                    mTxtMoneys.get(i).setTextColor(getResources().getColor(R.color.font_color3));
                    mTxtStars.get(i).setTextColor(getResources().getColor(R.color.font_color3));
                }
                mRelativeLayout.setBackgroundResource(R.drawable.back_money_select);
                mEditText.setTextColor(Color.WHITE);
                // Unlike the tile cases, which set a plain white background colour, the box gets
                // the selected drawable here.
                mEditText.setBackgroundResource(R.drawable.back_money_select);
                mEditText.setHintTextColor(Color.WHITE);
                break;
        }
    }

    public interface OnMoneyChangeListener {
        void onMoneyChange(float money);
    }

    /**
     * The list is stored as given, not copied, and must have at least five entries, since each of
     * the five labels reads index i. Each amount label shows the entry's money followed by 元, and
     * each bonus label shows its star value wrapped in 送 and 抵用券.
     */
    public void setMoney(List<ReChargeMoney> money) {
        mReChargeMoneys=money;
        for (int i = 0; i < mTxtMoneys.size(); i++) {
            mTxtMoneys.get(i).setText(mReChargeMoneys.get(i).getMoney()+"元");
            mTxtStars.get(i).setText("送"+mReChargeMoneys.get(i).getStar()+"抵用券");
        }
    }

    /**
     * Setting text runs the box's watcher, so the parsed amount or -1 is reported; tile highlights
     * are not changed.
     */
    public void setEditMoney(String money) {
        mEditText.setText(money);
    }

    /**
     * A single listener is held, and setting another replaces it; null stops notifications, since
     * every call site checks for null.
     */
    public void setOnMoneyChangeListener(OnMoneyChangeListener onMoneyChangeListener) {
        mOnMoneyChangeListener = onMoneyChangeListener;
    }
}
