/*
 * A horizontal guide bar of six radio buttons inside a HorizontalScrollView, inflated from
 * view_top_guide. When the checked button changes, the listener scrolls the bar toward the
 * selected end. It then maps the button id to an index 0 to 5 and reports that index to an
 * optional OnGuideChangeListener. setCheck goes the other way, turning an index into a button id
 * and checking it. Because RadioGroup.check fires the same listener whenever the selection
 * changes, programmatic selection also scrolls and notifies. The context must be an Activity,
 * since the listener casts it to read the screen width.
 */
package com.welvivik.administrator.gamepaynew.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.util.ScreenUtil;

public class HorGuideView extends LinearLayout {
    /**
     * Kept for inflation and for the cast to Activity in the check listener.
     */
    private Context mContext;
    private RadioGroup mRdgMain;
    private OnGuideChangeListener mOnGuideChangeListener;
    private HorizontalScrollView mHorizontalScrollView;

    public HorGuideView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public HorGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public HorGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    //初始化控件
    private void init() {
        // Inflates into this view, so the findViewById calls below search the inflated children.
        LayoutInflater.from(mContext).inflate(R.layout.view_top_guide, this, true);
        mRdgMain = (RadioGroup) findViewById(R.id.rdg_game_guide);
        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        mRdgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is resolved to its button to read its layout position.
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                // getX is relative to the button's parent, so checkRight is the button's right
                // edge in layout coordinates and ignores the current scroll offset.
                float checkRight = radioButton.getX() + radioButton.getWidth();
                float screenWidth = ScreenUtil.getWidth((Activity) mContext);
                // Example: screen 1080, group 1500, checked right edge 1200 gives a scroll of +420
                // toward the end. An edge of 300 instead gives -420 back toward the start. An edge
                // exactly equal to the screen width scrolls nothing.
                if (checkRight > screenWidth) {
                    mHorizontalScrollView.smoothScrollBy((int) ((mRdgMain.getWidth() - screenWidth)), 0);
                }
                if (checkRight < screenWidth) {
                    mHorizontalScrollView.smoothScrollBy((int) (screenWidth - mRdgMain.getWidth()), 0);
                }
                // Any id not listed leaves -1, which is still passed to the listener.
                int check = -1;
                switch (checkedId) {
                    case R.id.rdo_game_internet:
                        check = 0;
                        break;
                    case R.id.rdo_game_page:
                        check = 1;
                        break;
                    case R.id.rdo_game_rest:
                        check = 2;
                        break;
                    case R.id.rdo_game_phone:
                        check = 3;
                        break;
                    case R.id.rdo_game_tengxun:
                        check = 4;
                        break;
                    case R.id.rdo_game_other:
                        check = 5;
                        break;
                }
                if (mOnGuideChangeListener != null) {
                    mOnGuideChangeListener.onGuideChanged(check);
                }
            }
        });
    }

    public void setOnGuideChangedListener(OnGuideChangeListener onGuideChangeListener) {
        mOnGuideChangeListener = onGuideChangeListener;
    }

    public interface OnGuideChangeListener {
        void onGuideChanged(int model);
    }

    /**
     * Positions outside 0 to 5 fall back to the first button, the same one position 0 selects.
     */
    public void setCheck(int position) {
        switch (position) {
            case 0:
                mRdgMain.check(R.id.rdo_game_internet);
                break;
            case 1:
                mRdgMain.check(R.id.rdo_game_page);
                break;
            case 2:
                mRdgMain.check(R.id.rdo_game_rest);
                break;
            case 3:
                mRdgMain.check(R.id.rdo_game_phone);
                break;
            case 4:
                mRdgMain.check(R.id.rdo_game_tengxun);
                break;
            case 5:
                mRdgMain.check(R.id.rdo_game_other);
                break;
            default:
                mRdgMain.check(R.id.rdo_game_internet);
                break;
        }
    }
}
