/*
 * List dialog built in code for picking either a server area, with a keyword box, or an account.
 * mData is the source list and mShown is the list the ArrayAdapter displays. Changes go through
 * filterData, which copies the source entries that contain the current keyword into mShown. isSeek
 * switches the mode, title and search visibility, and tapping a row reports the shown string to
 * the listener and closes the dialog.
 */
package com.welvivik.administrator.gamepaynew.addition.sort;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 区服/账号选择对话框：区服模式(isSeek为true)可按关键字搜索
 */
public class AreaDialog extends Dialog {
    /**
     * setData keeps the caller's list itself, so later changes to it appear after
     * notifyDataSetChanged.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * The adapter is bound to this exact list instance, so it is changed only in place and never
     * reassigned.
     */
    private List<String> mShown = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTitle;
    private EditText mSearch;
    private boolean mSeek;
    private ItemClickListener mListener;

    public AreaDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        LinearLayout head = new LinearLayout(context);
        head.setPadding(padding, padding, padding, padding);
        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setGravity(Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 lets the title take the row's free space and pushes the cancel
        // text to the right edge.
        head.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor("#ff6600"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        head.addView(cancel);
        layout.addView(head);

        mSearch = new EditText(context);
        mSearch.setHint("请输入关键字搜索");
        mSearch.setSingleLine(true);
        mSearch.setVisibility(View.GONE);
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-filters on every edit; the keyword is trimmed, so surrounding spaces do not
                // affect matching.
                filterData(s.toString().trim());
            }
        });
        layout.addView(mSearch);

        ListView listView = new ListView(context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mShown);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // The string comes from mShown, so after filtering the position refers to the
                    // filtered list, not to mData.
                    mListener.onItemClick(parent, view, position, id, mShown.get(position));
                }
                dismiss();
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 数据源，搜索在其中进行
     */
    public void setData(List<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * 替换显示的列表
     */
    public void updateListView(List<String> list) {
        // Replaces the shown rows without touching mData, so the next filter pass overwrites what
        // this sets.
        mShown.clear();
        mShown.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 按数据源重新显示(数据源内容改变后调用)
     */
    public void notifyDataSetChanged() {
        filterData(mSearch.getText().toString().trim());
    }

    private void filterData(String key) {
        List<String> list = new ArrayList<>();
        for (String s : mData) {
            // A plain, case-sensitive substring test; an empty key matches every non-null entry,
            // and null entries are dropped.
            if (s != null && s.contains(key)) list.add(s);
        }
        updateListView(list);
    }

    /**
     * @param seek  true为区服选择(可搜索)，false为账号选择
     * @param title 标题
     */
    public void isSeek(boolean seek, String title) {
        mSeek = seek;
        mTitle.setText(title);
        // Clearing the box fires afterTextChanged, which re-filters to the full source; the length
        // check avoids a needless pass when the box is already empty.
        if (mSearch.length() > 0) mSearch.setText("");
        mSearch.setVisibility(seek ? View.VISIBLE : View.GONE);
    }

    public boolean getSeek() {
        return mSeek;
    }

    /**
     * Wraps each source entry in a new SortModel, including null entries and entries the filter
     * hides.
     */
    public List<SortModel> getSourceDateList() {
        List<SortModel> list = new ArrayList<>();
        for (String s : mData) {
            list.add(new SortModel(s));
        }
        return list;
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    public static class SortModel {
        private String name;

        public SortModel(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface ItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, String data);
    }
}
