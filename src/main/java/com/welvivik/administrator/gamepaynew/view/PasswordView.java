/*
 * Builds a six-digit PIN entry in code: a row of six bordered boxes with a transparent EditText
 * laid over it in the same frame, so taps and typing reach the hidden field. After every edit the
 * watcher fills one dot per typed digit. When all six are in, it hands the digits to the
 * completion listener.
 */
package com.welvivik.administrator.gamepaynew.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6位数字支付密码输入框：每位显示为一个圆点
 */
public class PasswordView extends FrameLayout {
    private static final int LENGTH = 6;
    private EditText mEdit;
    private TextView[] mBoxes = new TextView[LENGTH];
    private SecurityEditCompleListener mListener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Box height is 45dp in pixels; at density 2 each box is 90 pixels tall.
        int size = (int) (45 * context.getResources().getDisplayMetrics().density);
        LinearLayout boxes = new LinearLayout(context);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(1, Color.GRAY);
            box.setBackgroundDrawable(border);
            // Zero width with weight 1 splits the row into six equal boxes.
            boxes.addView(box, new LinearLayout.LayoutParams(0, size, 1));
            mBoxes[i] = box;
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        mEdit = new EditText(context);
        mEdit.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and no cursor hide the real digits, so only the dots in the boxes show.
        mEdit.setTextColor(Color.TRANSPARENT);
        mEdit.setCursorVisible(false);
        mEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Allows digits only and at most six characters, so pasted non-digit or longer text is
        // rejected or cut before the watcher sees it.
        mEdit.setFilters(new InputFilter[]{DigitsKeyListener.getInstance("0123456789"),
                new InputFilter.LengthFilter(LENGTH)});
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < LENGTH; i++) {
                    mBoxes[i].setText(i < s.length() ? "●" : "");
                }
                // Fires each time the length reaches six, so deleting one digit and typing another
                // calls the listener again.
                if (s.length() == LENGTH && mListener != null) {
                    mListener.onNumCompleted(s.toString());
                }
            }
        });
        addView(mEdit, new LayoutParams(LayoutParams.MATCH_PARENT, size));
    }

    public EditText getSecurityEdit() {
        return mEdit;
    }

    public void clearSecurityEdit() {
        // Clearing also runs the watcher, which empties all six boxes.
        mEdit.setText("");
    }

    public void setSecurityEditCompleListener(SecurityEditCompleListener listener) {
        mListener = listener;
    }

    public interface SecurityEditCompleListener {
        void onNumCompleted(String num);
    }
}
