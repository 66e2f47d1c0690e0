/*
 * Builds a vertical stack of three children: a horizontal title row holding tab views, a
 * horizontal row with one colored indicator bar per tab, and a full-width bottom line. Callers add
 * tabs through addViewTitle, which keeps the title and indicator rows in step so that indicator i
 * sits under tab i. itemNum must hold the final tab count before tabs are added, so that dividers
 * go only between tabs. setSelectItem then shows one indicator and hides the rest. Color and size
 * fields are read when later tabs are added.
 */
package com.welvivik.administrator.gamepaynew.addition.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
    private int itemNum;
    private Context context;
    private LinearLayout layoutTitel;
    private LinearLayout layoutSlide;
    private View view;
    private int divisionColor=Color.parseColor("#dddddd");
    /**
     * The color of the indicator bars, opaque red by default.
     */
    private int sildeColor=0xffff0000;
    /**
     * The padding of the title row in pixels, where button is the bottom padding.
     */
    private int left=0,top=10,right=0,button=10;
    /**
     * The thickness in pixels of the dividers between tabs and of the bottom line, and also the
     * extra width given to each indicator bar.
     */
    private int division=1;
    /**
     * The height in pixels of each indicator bar.
     */
    private int silde=2;
    public MyLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs,0);
        init(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public int getDivision() {
        return division;
    }

    private void init(Context context){
        this.layoutTitel=new LinearLayout(context);
        this.layoutTitel.setOrientation(LinearLayout.HORIZONTAL);
        this.layoutTitel.setPadding(left, top, right, button);
        this.layoutSlide=new LinearLayout(context);
        this.layoutSlide.setOrientation(LinearLayout.HORIZONTAL);
        this.view =new View(context);
        this.view.setBackgroundColor(divisionColor);
        this.context=context;
        // The order of the additions sets the stacking: titles on top, then indicators, then the
        // bottom line.
        this.addView(layoutTitel,new ViewGroup.LayoutParams(-1,-1));
        this.addView(layoutSlide,new ViewGroup.LayoutParams(-1,-1));
        this.addView(view,new ViewGroup.LayoutParams(-1,division));
    }

    protected void setLayoutTitelPadding(int left, int top, int right, int buontt) {
        this.left=left;
        this.top=top;
        this.right=right;
        this.button=buontt;
        this.layoutTitel.setPadding(left, top, right, buontt);
    }

    private void setLineDivision(int division,int silde) {
        this.division=division;
        this.silde=silde;
    }

    /**
     * Only the bottom line changes at once; dividers and indicators that already exist keep their
     * old colors, and the new ones apply to tabs added later.
     */
    protected void setDivisionColor(int divisionColor,int sildeColor) {
        this.view.setBackgroundColor(divisionColor);
        this.divisionColor = divisionColor;
        this.sildeColor=sildeColor;
    }

    public void addViewTitle(View child, ViewGroup.LayoutParams params) {
        this.layoutTitel.addView(child,params);
         View view =new View(this.context);
        // The indicator spans the tab plus one divider, so the bars stay in line with the
        // tab-divider pairs above them; params.width must be a concrete pixel width.
        ViewGroup.LayoutParams line=new ViewGroup.LayoutParams(params.width+division,silde);
        view.setBackgroundColor(sildeColor);
        view.setVisibility(View.INVISIBLE);
        this.layoutSlide.addView(view,line);
        // With itemNum 3, the first and second tabs get a divider after them (1<3, 2<3) and the
        // third gets none (3 is not greater than 3).
        if (this.itemNum>this.layoutSlide.getChildCount()) {
            View v=new View(this.context);
            v.setBackgroundColor(divisionColor);
            this.layoutTitel.addView(v,new ViewGroup.LayoutParams(division,-1));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height=0;
        int childNum=getChildCount();
        // In vertical orientation, each child is measured and their heights are summed, and the
        // sum is passed on to the superclass as the height argument.
        if (LinearLayout.VERTICAL==getOrientation()) {
            for (int i=0;i<childNum;i++){
                View view=getChildAt(i);
                measureChild(view,widthMeasureSpec,heightMeasureSpec);
                height=height+view.getMeasuredHeight();
            }
            super.onMeasure(widthMeasureSpec, height);
        }
    }

    /**
     * Only the tab and indicator rows are cleared; the bottom line remains as a child.
     */
    public void removeAllViewsChild(){
        this.layoutSlide.removeAllViews();
        this.layoutTitel.removeAllViews();
    }

    @Override
    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns the indicator bar now shown, or null when item is outside 0 to count-1, in which
     * case every bar is hidden.
     */
    public View setSelectItem(int item){
        View l=null;
        for (int i=0;i<this.layoutSlide.getChildCount();i++){
            View line=this.layoutSlide.getChildAt(i);
            int visibility=View.INVISIBLE;
            if(i==item) {
                visibility=View.VISIBLE;
                l= line;
            }
            line.setVisibility(visibility);
        }
        return l;
    }
}
