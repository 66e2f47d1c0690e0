/*
 * An EditText that shows a clear icon on its right while it holds text, and empties itself when
 * that icon is tapped. Each constructor runs init, then event. init picks the left and right
 * compound drawables, falling back to a bundled icon, and hides the right one. event attaches a
 * watcher that toggles the icon on every change and forwards the new text to an optional
 * OnTextChangeListener. setDrawableRightVisible records the isVisible flag that onTouchEvent
 * checks before hit-testing the icon. initEditText holds a separate watcher that caps input at 10
 * characters and reverts emoji input.
 */
package com.welvivik.administrator.gamepaynew.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.welvivik.administrator.gamepaynew.R;

public class EditView extends EditText {
    /**
     * Left icon is kept as found; the right icon is the clear button and is swapped in and out.
     */
    private Drawable mDrawableLeft, mDrawableRight;

    /**
     * Mirrors whether the clear icon is currently attached, so touches only clear text while it is
     * shown.
     */
    private boolean isVisible = false;
    private OnTextChangeListener onTextChangeListener;
    /**
     * Set just before the watcher calls setText itself, so the nested onTextChanged that setText
     * causes skips the checks once and resets the flag.
     */
    private boolean resetText;
    private int cursorPos;
    private String inputAfterText;

    public EditView(Context context) {
        this(context, null);
    }

    public EditView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        event();
    }


    //限制字符
    private void initEditText() {
        // Snapshots the text before each edit so an over-long or emoji edit can be rolled back to
        // it.
        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!resetText) {
                    cursorPos = getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了
                    inputAfterText = s.toString();
                }
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    // Example: typing an 11th character makes s.length() 11, so the text reverts
                    // to the 10-character snapshot.
                    if (s.length() > 10) {
                        resetText = true;
                        setText(inputAfterText);
                    }
                    // count is the number of chars just inserted at cursorPos, so subSequence
                    // isolates exactly the inserted run.
                    if (count >= 2) {//表情符号的字符长度最小为2
                        CharSequence input = s.subSequence(cursorPos, cursorPos + count);
                        if (containsEmoji(input.toString())) {
                            resetText = true;
                            //是表情符号就将文本还原为输入表情符号之前的内容
                            setText(inputAfterText);
                            // After setText the caret would otherwise jump to the start, so it is
                            // moved to the end of the restored text.
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    // This pass was caused by the watcher's own setText; clearing the flag re-arms
                    // the checks for the next user edit.
                    resetText = false;
                }
                setDrawableRightVisible(!TextUtils.isEmpty(s));
                invalidate();
                if (onTextChangeListener != null) {
                    onTextChangeListener.onTextChange(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Scans char by char and reports true as soon as one char falls outside the allowed ranges of
     * isEmojiCharacter. A char is one UTF-16 unit, so the 0x10000 to 0x10FFFF range never matches.
     * Surrogate halves (0xD800 to 0xDFFF), which encode most emoji, are therefore flagged, and so
     * are control chars such as 0x1.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
//如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是Emoji
     *
     * @param codePoint 比较的单个字符
     * @return 不是Emoji时返回true
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Allowed: NUL, tab, LF, CR, 0x20 to 0xD7FF and 0xE000 to 0xFFFD; anything else makes
        // containsEmoji return true.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    public interface OnTextChangeListener {
        void onTextChange(CharSequence text);
    }

    //事件绑定
    private void event() {
        //对文本内容改变进行监听
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon when there is text and hides it when the field becomes
                // empty, e.g. after the icon clears it.
                setDrawableRightVisible(!TextUtils.isEmpty(s));
                invalidate();
                //文字变化的回调
                if (onTextChangeListener != null) {
                    onTextChangeListener.onTextChange(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    /**
     * Index 0 of getCompoundDrawables is the left drawable and index 2 the right. A
     * layout-supplied right drawable is used as the clear icon; otherwise the bundled one is used,
     * so mDrawableRight is non-null afterwards, which onTouchEvent relies on.
     */
    private void init() {
        //获取EditText的DrawableRight,根据位置可以选择drawableLeft,
        // drawableTop,drawableBottom,各种图片的位置都设置好了，就只有这里拿出来
        mDrawableRight = getCompoundDrawables()[2];
        mDrawableLeft = getCompoundDrawables()[0];
        if (mDrawableRight == null) {
            mDrawableRight = getResources().getDrawable(R.mipmap.nickname_cancel);
        }
        //默认设置隐藏图标
        setDrawableRightVisible(false);
    }

    //设置删除图标的显示与隐藏
    public void setDrawableRightVisible(boolean isVisible) {
        // Top and bottom drawables are passed as null, so any set in the layout are dropped on the
        // first call.
        setCompoundDrawablesWithIntrinsicBounds(mDrawableLeft, null, isVisible ? mDrawableRight : null, null);
        this.isVisible = isVisible;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean tmp = isVisible;
        if (event.getAction() == MotionEvent.ACTION_UP && tmp) {
            // The hit band is the icon's intrinsic width just inside the right padding. Example:
            // width 600, paddingRight 20 and icon width 48 give x from 532 to 580.
            float eventX = event.getX();
            //判断触摸点是否在删除图标的水平范围内
            if ((eventX >= (getWidth() - getPaddingRight() - mDrawableRight.getIntrinsicWidth())) && (eventX <= (getWidth() - getPaddingRight()))) {
                setText(null);
            }
        }
        // Touches are still passed on after clearing, so normal EditText focus and caret handling
        // runs for every event.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        mDrawableLeft = null;
        mDrawableRight = null;
    }
}
