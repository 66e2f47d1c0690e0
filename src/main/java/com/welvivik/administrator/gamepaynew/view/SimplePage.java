package com.welvivik.administrator.gamepaynew.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;

/**
 * 没有布局文件的页面：代码生成标题栏(back/title/save)和简单的行
 */
public class SimplePage {

    public static LinearLayout create(final BaseActivity activity) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(activity.getResources().getColor(R.color.red_f1));
        TextView back = barText(bar, R.id.back, "返回", 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.back(v);
            }
        });
        barText(bar, R.id.title, null, 1).setGravity(Gravity.CENTER);
        TextView save = barText(bar, R.id.save, null, 0);
        save.setVisibility(View.GONE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.save(v);
            }
        });
        root.addView(bar);
        return root;
    }

    private static TextView barText(LinearLayout bar, int id, String text, int weight) {
        TextView view = new TextView(bar.getContext());
        view.setId(id);
        view.setText(text);
        view.setTextSize(18);
        view.setTextColor(bar.getResources().getColor(R.color.white));
        pad(view);
        bar.addView(view, new LinearLayout.LayoutParams(weight == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : 0,
                LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public static TextView text(LinearLayout page, String text) {
        TextView view = new TextView(page.getContext());
        view.setText(text);
        view.setTextSize(16);
        return add(page, view);
    }

    public static EditText edit(LinearLayout page, String hint, int inputType) {
        EditText view = new EditText(page.getContext());
        view.setHint(hint);
        view.setInputType(inputType);
        return add(page, view);
    }

    public static Button button(LinearLayout page, String text, View.OnClickListener listener) {
        Button view = new Button(page.getContext());
        view.setText(text);
        view.setOnClickListener(listener);
        return add(page, view);
    }

    private static <T extends View> T add(LinearLayout page, T view) {
        pad(view);
        page.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private static void pad(View view) {
        Context context = view.getContext();
        int p = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(p, p, p, p);
    }
}
