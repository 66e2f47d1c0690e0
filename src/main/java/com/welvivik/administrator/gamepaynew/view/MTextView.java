/*
 * TextView subclass with no behaviour of its own beyond a setMText alias.
 */
package com.welvivik.administrator.gamepaynew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示帮助/消息正文的TextView
 */
public class MTextView extends TextView {
    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMText(CharSequence text) {
        // Forwards the text to setText unchanged.
        setText(text);
    }
}
