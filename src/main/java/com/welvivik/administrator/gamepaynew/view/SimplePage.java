/*
 * Builds pages without layout files. create makes a vertical root holding the shared title bar,
 * and text, edit and button append padded full-width rows below it in call order. Each builder
 * returns its new view so the caller can keep a reference, for example to read an EditText later.
 */
package com.welvivik.administrator.gamepaynew.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;

/**
 * 没有布局文件的页面：共用标题栏(view_title)加代码生成的简单行
 */
public class SimplePage {

    public static LinearLayout create(BaseActivity activity) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Because the root is given, the inflated title bar is attached as its first child.
        View.inflate(activity, R.layout.view_title, root);
        return root;
    }

    public static TextView text(LinearLayout page, String text) {
        TextView view = new TextView(page.getContext());
        view.setText(text);
        // Size 16 is in scaled pixels, the default TextView unit.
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
        // Sets 12dp of padding on every side; at density 2 this is 24 pixels.
        int p = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(p, p, p, p);
    }
}
