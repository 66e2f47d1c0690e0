/*
 * A horizontally scrolling tab strip for a ViewPager, built on a MyLinearLayout. setViewPager
 * registers the strip as the pager's page listener and builds one text tab per adapter page. A tab
 * click and a page selection both lead to animateToTab, which shows that tab's indicator bar and
 * posts the strip itself as a Runnable. run then smooth-scrolls so the bar is centered.
 * setViewPager must come before notifyDataSetChanged or setCurrentItem, which both read the bound
 * pager.
 */
package com.welvivik.administrator.gamepaynew.addition.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.addition.tool.Utils;

public class SlideTitelLayout extends HorizontalScrollView implements View.OnClickListener,ViewPager.OnPageChangeListener,Runnable {
    private MyLinearLayout linearLayout;
    private int mSelectedTabIndex;
    private ViewPager viewPager;
    private Context context;
    /**
     * The indicator bar shown now; run reads it to compute the scroll position.
     */
    private View viewLine;
    private float textSize=14;
    private int textColor=Color.BLACK;
    /**
     * The width is read once at setup, so tab widths are based on the screen and not on the view's
     * own width.
     */
    private int screenWidth;
    /**
     * The largest number of tabs that share the screen width; any further tabs are reached by
     * scrolling.
     */
    private int screenShowNum=4;

    public SlideTitelLayout(Context context) {
        this(context,null);
    }

    public SlideTitelLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SlideTitelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context=context;
        setHorizontalScrollBarEnabled(false);
        linearLayout=new MyLinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        int width=Utils.getScreenWidth(context);
        screenWidth=width;
        linearLayout.setLayoutTitelPadding(0,Utils.dip2px(context,10.0f),0,Utils.dip2px(context,10.0f));
        addView(linearLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * The index is stored as the view's tag so that onClick can map a tap back to its page; the
     * width is in pixels.
     */
    private TextView getTab(int index,CharSequence text,int tabWidth){
        TextView tabView=new TextView(getContext());
        tabView.setTag(index);
        tabView.setFocusable(true);
        tabView.setOnClickListener(this);
        tabView.setTextColor(textColor);
        tabView.setTextSize(textSize);
        tabView.setText(text);
        tabView.setGravity(Gravity.CENTER);
        tabView.setSingleLine(true);
        tabView.setWidth(tabWidth);
        return tabView;
    }

    public void setViewPager(ViewPager viewPager){
        // Rebinding the same pager, or passing null, is ignored, so the tabs are not rebuilt.
        if (this.viewPager==viewPager||viewPager==null)
            return;
        this.viewPager=viewPager;
        this.viewPager.setOnPageChangeListener(this);
        PagerAdapter adapter=viewPager.getAdapter();
        if (adapter==null)
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        notifyDataSetChanged();
    }

    public int getScreenShowNum() {
        return screenShowNum;
    }

    public void setScreenShowNum(int screenShowNum) {
        this.screenShowNum = screenShowNum;
    }

    /**
     * Text size and color set after this point affect only tabs built on the next call here.
     */
    public void notifyDataSetChanged(){
        linearLayout.removeAllViewsChild();
        PagerAdapter adapter=viewPager.getAdapter();
        adapter.notifyDataSetChanged();
        int count=adapter.getCount();
        int num=screenShowNum;
        if (count>0){
            if (count<num)
                num=count;
            // The dividers are subtracted before the width is shared out. For example, with screen
            // 1080, four shown tabs and a divider of 1, the width is (1080-3)/4 = 269; with only 2
            // pages it is (1080-1)/2 = 539.
            int tabWidth=(screenWidth-(num-1)*linearLayout.getDivision())/num;
            // This is set before the tabs are added so that addViewTitle skips the divider after
            // the last tab.
            linearLayout.setItemNum(count);
            for (int i=0;i<count;i++){
                CharSequence title=adapter.getPageTitle(i);
                if (title==null)
                    title="title";
                linearLayout.addViewTitle(getTab(i,title,tabWidth),new LinearLayout.LayoutParams(tabWidth,ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // This keeps the selection in range after the page count shrinks. With zero pages,
            // nothing is rebuilt or selected.
            if (mSelectedTabIndex>=count)
                mSelectedTabIndex=count-1;
                linearLayout.requestLayout();
        setCurrentItem(mSelectedTabIndex);
        }
    }

    @Override
    public void onClick(View v) {
        setCurrentItem((Integer)v.getTag());
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        animateToTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * The loop runs over the pager's pages, so any valid tab index triggers a scroll here.
     */
    public void setCurrentItem(int currentItem) {
        if (viewPager == null)
            throw new IllegalStateException("ViewPager has not been bound.");
        mSelectedTabIndex = currentItem;
        // There is no smooth scroll; if the page changes, the pager's callback onPageSelected also
        // calls animateToTab.
        viewPager.setCurrentItem(currentItem,false);
        PagerAdapter adapter = viewPager.getAdapter();
        int tabCount = adapter == null ? 0 : adapter.getCount();
        for(int i =0;i<tabCount;i++){
            final boolean isSelected = i == currentItem;
            if (isSelected) {
                animateToTab(currentItem);
            }
        }
    }

    private void animateToTab(int currentItem){
        viewLine=linearLayout.setSelectItem(currentItem);
        // Removing any pending run first leaves one scroll queued even when animateToTab is
        // reached twice in a row.
        this.removeCallbacks(this);
        // The indicator's position is read when the posted run executes rather than now, after the
        // rebuilt tabs have had a chance to be laid out.
        this.post(this);
    }

    @Override
    public void run() {
        if (viewLine!=null) {
            // This centers the bar in the visible strip. For example, a bar at left 808 with width
            // 270 in a 1080-wide view gives 808-(1080-270)/2 = 403.
            final int scrollPos = viewLine.getLeft()-(getWidth()-viewLine.getWidth())/2;
            smoothScrollTo(scrollPos, 0);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This re-centers on the current indicator once the view is attached.
        post(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending scrolls are dropped so that run does not fire on a detached view.
        removeCallbacks(this);
    }
}
