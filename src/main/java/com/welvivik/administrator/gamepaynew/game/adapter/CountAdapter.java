/*
 * Shows recharge amounts as selectable cells, one of which is highlighted. When input is allowed,
 * the last entry becomes an editable field for a custom amount. setSelectPosition stores the
 * chosen index and redraws. getView then paints the chosen cell red and gives it focus, records in
 * isInput whether the custom field is the chosen cell, and passes text typed there to the
 * OnInputListener. Each fixed amount is drawn with the unit from setNint and, when rollData has an
 * entry at that index, an extra line above it.
 */
package com.welvivik.administrator.gamepaynew.game.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.tool.Utils;

import java.util.List;

public class CountAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    //充值金额
    private List<String> mCounts;
    /**
     * Unit text appended to every fixed amount label in getView.
     */
    private String nint;
    /**
     * Extra text per position, drawn above the amount; positions at or past its size get no extra
     * line.
     */
    private List<String> rollData;
    /**
     * When true, the last entry of mCounts is drawn as the custom-amount field instead of a fixed
     * amount.
     */
    private boolean isCanInput;
    /**
     * Updated only while the selected cell is being bound, so it is true only when that cell is
     * the custom field.
     */
    private boolean isInput;
    /**
     * Index of the highlighted cell; the first cell is selected until setSelectPosition is called.
     */
    private int selPosition = 0;
    /**
     * Maximum length for the custom field, applied through a LengthFilter; left at 0, the field
     * accepts no text.
     */
    private int inPutLen;

    public List<String> getRollData() {
        return rollData;
    }

    public void setRollData(List<String> rollData) {
        this.rollData = rollData;
    }

    public void setInPutLen(int inPutLen) {
        this.inPutLen = inPutLen;
    }

    /**
     * The extra entry is added to the list passed in, so the caller's list grows too; for example,
     * three amounts give getCount() 4, and position 3 becomes the input field.
     */
    public CountAdapter(Context context, List<String> tittles,
                        boolean isCanInput) {
        mContext = context;
        mCounts = tittles;
        this.isCanInput = isCanInput;
        if (isCanInput) {
            mCounts.add("其他");
        }
        inflater = LayoutInflater.from(context);
    }


    public boolean isCanInput() {
        return isCanInput;
    }

    /**
     * Passing false does not remove an entry that is already there, so that entry is then drawn as
     * a plain amount.
     */
    public void setCanInput(boolean canInput) {
        isCanInput = canInput;
        // Appends "其他" only when input is allowed and the entry is not already in the list.
        if (canInput && !mCounts.contains("其他")) {
            mCounts.add("其他");
        }
    }

    /**
     * Reflects the last time the selected cell was bound, so it is only current after the list has
     * been drawn.
     */
    public boolean isInput() {
        return isInput;
    }

    public String getNint() {
        return nint;
    }

    public void setNint(String nint) {
        this.nint = nint;
    }

    @Override
    public int getCount() {
        return mCounts.size();
    }

    @Override
    public Object getItem(int position) {
        return mCounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.count_item, null);
            holder = new ViewHolder();
            holder.mTxtCount = (TextView) convertView.findViewById(R.id.txt_count);
            holder.mEdtCount = (EditText) convertView
                    .findViewById(R.id.edt_count);
            holder.linear_layout = convertView.findViewById(R.id.linear_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The selected cell gets white text, a red background and focus on its edit field.
        if (position == selPosition) {
            holder.mTxtCount.setTextColor(Color.WHITE);
            holder.mEdtCount.setTextColor(Color.WHITE);
            holder.mEdtCount.setHintTextColor(Color.WHITE);
            holder.linear_layout.setBackgroundResource(R.drawable.red_rectangle_with_center);
            holder.mEdtCount.requestFocus();
            // The keyboard is hidden unless the last cell is selected, because only that cell can
            // be the custom field that needs typing.
            if (position != mCounts.size() - 1) {
                Utils.hideKey(mContext, convertView);
            }
            if (position == mCounts.size() - 1 && isCanInput) {
                isInput = true;
            } else {
                isInput = false;
            }
        } else {
            holder.mTxtCount.setTextColor(inflater.getContext().getResources().getColor(R.color.font_color3));
            holder.mEdtCount.setHintTextColor(inflater.getContext().getResources().getColor(R.color.font_color9));
            // Unselected cells lose any typed text, so a custom amount is erased when the user
            // picks a fixed amount.
            holder.mEdtCount.setText("");
            holder.linear_layout.setBackgroundResource(R.drawable.gray_rectangle_with_center);
            holder.mEdtCount.clearFocus();
        }
        // Amount text is the item plus the unit that each caller gives with setNint(), and
        // rollData must be set before the first draw.
        String tCounts = mCounts.get(position) + getNint();
        //有附加文字时显示在金额上方
        if (rollData.size() > position) {
            String str = rollData.get(position);
            if (!rollData.isEmpty()) {
                tCounts = str + "\n" + tCounts;
            }
        }
        // The position is stored in the field's tag so the focus listener can select it; for
        // example, with four cells, focusing the field (tag 3) calls setSelectPosition(3), and the
        // redraw highlights it.
        if (position == mCounts.size() - 1 && isCanInput) {
            holder.mTxtCount.setVisibility(View.GONE);
            holder.mEdtCount.setVisibility(View.VISIBLE);
            holder.mEdtCount.setTag(position);
            // The filter is set again on each bind, so a later setInPutLen takes effect on the
            // next redraw.
            holder.mEdtCount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inPutLen)});
            holder.mEdtCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    Object tag = v.getTag();
                    if (hasFocus && tag != null) {
                        setSelectPosition(Integer.parseInt(tag.toString()));
                    }
                }
            });
            // The watcher from the previous bind is removed before a new one is added, so each
            // change is reported once.
            if (holder.mWatcher != null) {
                holder.mEdtCount.removeTextChangedListener(holder.mWatcher);
            }
            holder.mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Each change reports the whole current text of the field, not just the
                    // characters typed.
                    if(mOnInputListener!=null){
                        mOnInputListener.onInPut(s);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            holder.mEdtCount.addTextChangedListener(holder.mWatcher);
        } else {
            holder.mTxtCount.setVisibility(View.VISIBLE);
            holder.mEdtCount.setVisibility(View.GONE);
            holder.mTxtCount.setText(tCounts);
        }
        return convertView;
    }

    /**
     * A full redraw is needed so the previously selected cell also loses its highlight.
     */
    public void setSelectPosition(int position) {
        selPosition = position;
        notifyDataSetChanged();
    }

    private OnInputListener mOnInputListener;

    public void setOnInputListener(OnInputListener onInputListener) {
        this.mOnInputListener = onInputListener;
    }

    /**
     * Receives the full content of the custom field after each edit.
     */
    public interface OnInputListener {
        void onInPut(CharSequence charSequence);
    }

    /**
     * Keeps the current watcher so the next bind of the same view can detach it.
     */
    class ViewHolder {
        private TextView mTxtCount;
        private EditText mEdtCount;
        private View linear_layout;
        private TextWatcher mWatcher;
    }
}
