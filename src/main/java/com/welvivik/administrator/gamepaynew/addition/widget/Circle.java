/*
 * A small round dot view that fills a circle in one of two colors, depending on its selected
 * state. Calling setSelected stores the flag and repaints the dot, and onDraw picks the color each
 * time it draws.
 */
package com.welvivik.administrator.gamepaynew.addition.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class Circle extends View {
    private boolean selected;
    private int selectColor = Color.parseColor("#ffffff");
    private int defColor = Color.parseColor("#858384");
    private Paint paint;
    private int viewWidth;
    private int viewHeight;

    public Circle(Context context) {
        super(context);
        this.selected = false;
        paint=new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives 5 pixels when the parent leaves the size unspecified, and otherwise
        // uses the size in the spec.
        viewWidth=getDefaultSize(5,widthMeasureSpec);
        viewHeight=getDefaultSize(5,heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected){
            paint.setColor(selectColor);
        } else {
            paint.setColor(defColor);
        }
        // The radius is half the width left after horizontal padding, and both center coordinates
        // come from viewWidth. For example, a width of 20 with padding 2 and 2 draws radius 8
        // centered at (10,10).
        canvas.drawCircle(viewWidth/2, viewWidth /2,
                (viewWidth -getPaddingLeft()-getPaddingRight())/2,paint);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // invalidate schedules onDraw, so the new color shows at once.
        this.selected = selected;
        invalidate();
    }
}
