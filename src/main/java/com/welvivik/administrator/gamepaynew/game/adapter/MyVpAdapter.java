/*
 * Creates one center-cropped ImageView per notice and reports taps through OnPagerClickListener.
 * Each view shows a placeholder until the notice's Picture address loads. The pages are the
 * ImageViews themselves, so isViewFromObject compares identity and destroyItem removes the view it
 * is given.
 */
package com.welvivik.administrator.gamepaynew.game.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.internet.manager.other.Notice;

import java.util.ArrayList;

/**
 * Banner pager: one picture per notice; a tap reports the page's position.
 */
public class MyVpAdapter extends PagerAdapter {
    private ArrayList<Notice> mNotices;
    private OnPagerClickListener mListener;

    public MyVpAdapter(Context context, ArrayList<Notice> notices) {
        mNotices = notices;
    }

    /**
     * Clicks read this field at tap time, so the listener can be set before or after pages exist.
     */
    public void setOnPagerClickListener(OnPagerClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mNotices.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so a changed notice list is
        // redrawn instead of keeping old images.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(R.mipmap.im_default);
        ImageLoader.getInstance().displayImage(mNotices.get(position).getPicture(), image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The index is fixed when the page is built. Because pages are rebuilt on
                    // every data change, it stays in step with mNotices.
                    mListener.onPageClick(position);
                }
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnPagerClickListener {
        void onPageClick(int position);
    }
}
