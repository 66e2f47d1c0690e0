/*
 * Shows a three-step progress strip, inflated from a layout, made of three icons, three captions
 * and two connector views. Every constructor runs init to bind them, and setStep then repaints the
 * whole strip for one of four fixed states, setting icons, caption text, caption colours and
 * connector colours together. Each case sets every element, so the display depends only on the
 * last pos passed, not on earlier calls.
 */
package com.welvivik.administrator.gamepaynew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.R;

/**
 * Des:自定义StepView
 */
public class StepView extends LinearLayout {

    private Context mContext;

    /**
     * Step icons, with text views holding the matching captions; setStep always changes each icon
     * together with its caption.
     */
    private ImageView mImgStep1;
    private ImageView mImgStep2;
    private ImageView mImgStep3;
    private TextView mTxtStep1;
    private TextView mTxtStep2;
    private TextView mTxtStep3;
    private View mV1;
    private View mV2;

    public StepView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // attachToRoot is true, so the findViewById calls below search the inflated children of
        // this layout.
        LayoutInflater.from(mContext).inflate(R.layout.item_pay_steps, this, true);
        mImgStep1 = (ImageView)findViewById(R.id.img_step1);
        mImgStep2 = (ImageView)findViewById(R.id.img_step2);
        mImgStep3 = (ImageView)findViewById(R.id.img_step3);
        mTxtStep1 = (TextView)findViewById(R.id.txt_step1);
        mTxtStep2 = (TextView)findViewById(R.id.txt_step2);
        mTxtStep3 = (TextView)findViewById(R.id.txt_step3);
        mV1 = findViewById(R.id.v_1);
        mV2 = findViewById(R.id.v_2);
    }

    /**
     * 设置步骤、状态
     */
    public void setStep(int pos) {
        // With this guard and the switch below, only pos 1 to 4 have any effect. Values such as 0,
        // 5 or negatives leave the strip as it was, including the look defined in the layout
        // before the first call.
        if (pos > 5) {
            return;
        }

        switch (pos) {
            // State 1 shows the first two captions and the first connector in red_f1, with the
            // third caption and the second connector in font_aa. The third icon uses its gray
            // variant.
            case 1:
                //已支付 正在处理 未知状态
                mImgStep1.setImageResource(R.mipmap.pay_step1_2);
                mImgStep2.setImageResource(R.mipmap.pay_step2_1);
                mImgStep3.setImageResource(R.mipmap.pay_step3_gray1);
                mTxtStep1.setTextColor(getResources().getColor(R.color.red_f1));
                mTxtStep2.setTextColor(getResources().getColor(R.color.red_f1));
                mTxtStep3.setTextColor(getResources().getColor(R.color.font_aa));
                mTxtStep1.setText("已支付");
                mTxtStep2.setText("正在处理");
                mTxtStep3.setText("未知状态");
                mV1.setBackgroundColor(getResources().getColor(R.color.red_f1));
                mV2.setBackgroundColor(getResources().getColor(R.color.font_aa));
                break;
            // State 2 sets all captions and both connectors to red_f1 and shows the success
            // caption in the third step, with pay_step3_1 as its icon.
            case 2:
                //已支付 已处理 充值成功
                mImgStep1.setImageResource(R.mipmap.pay_step1_2);
                mImgStep2.setImageResource(R.mipmap.pay_step2_2);
                mImgStep3.setImageResource(R.mipmap.pay_step3_1);
                mTxtStep1.setTextColor(getResources().getColor(R.color.red_f1));
                mTxtStep2.setTextColor(getResources().getColor(R.color.red_f1));
                mTxtStep3.setTextColor(getResources().getColor(R.color.red_f1));
                mTxtStep1.setText("已支付");
                mTxtStep2.setText("已处理");
                mTxtStep3.setText("充值成功");
                mV1.setBackgroundColor(getResources().getColor(R.color.red_f1));
                mV2.setBackgroundColor(getResources().getColor(R.color.red_f1));
                break;
            // State 3 matches state 2 except for the third icon, pay_step3_2, and the failure
            // caption.
            case 3:
                //已支付 已处理 充值失败
                mImgStep1.setImageResource(R.mipmap.pay_step1_2);
                mImgStep2.setImageResource(R.mipmap.pay_step2_2);
                mImgStep3.setImageResource(R.mipmap.pay_step3_2);
                mTxtStep1.setTextColor(getResources().getColor(R.color.red_f1));
                mTxtStep2.setTextColor(getResources().getColor(R.color.red_f1));
                mTxtStep3.setTextColor(getResources().getColor(R.color.red_f1));
                mTxtStep1.setText("已支付");
                mTxtStep2.setText("已处理");
                mTxtStep3.setText("充值失败");
                mV1.setBackgroundColor(getResources().getColor(R.color.red_f1));
                mV2.setBackgroundColor(getResources().getColor(R.color.red_f1));
                break;
            // State 4 is the only state using pay_step1_1. Only the first caption is red_f1; the
            // other captions and both connectors use font_aa, and steps 2 and 3 use their gray
            // icons.
            case 4:
                //待支付 待处理 未知状态
                mImgStep1.setImageResource(R.mipmap.pay_step1_1);
                mImgStep2.setImageResource(R.mipmap.pay_step2_gray1);
                mImgStep3.setImageResource(R.mipmap.pay_step3_gray1);
                mTxtStep1.setTextColor(getResources().getColor(R.color.red_f1));
                mTxtStep2.setTextColor(getResources().getColor(R.color.font_aa));
                mTxtStep3.setTextColor(getResources().getColor(R.color.font_aa));
                mTxtStep1.setText("待支付");
                mTxtStep2.setText("待处理");
                mTxtStep3.setText("未知状态");
                mV1.setBackgroundColor(getResources().getColor(R.color.font_aa));
                mV2.setBackgroundColor(getResources().getColor(R.color.font_aa));
                break;
        }
    }
}
