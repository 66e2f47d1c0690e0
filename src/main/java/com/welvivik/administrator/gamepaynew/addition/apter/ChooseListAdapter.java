/*
 * Fills list rows from ChooseListItem entries in one of two layouts, chosen by the state fixed at
 * construction. Game rows show a title, a type, a description and a star rating. The other rows
 * show a start and end date and a status badge. Both paths reuse a recycled row through a holder
 * stored as its tag. Both also load or clear the picture through the shared ImageLoader, so a
 * reused row does not keep an earlier item's image.
 */
package com.welvivik.administrator.gamepaynew.addition.apter;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.entry.ChooseListItem;
import com.welvivik.administrator.gamepaynew.addition.entry.ListItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChooseListAdapter extends BaseAdapter {
    /**
     * 数据
     */
    private List<ListItem> data;
    /**
     * 状态（0等级为游戏 1等级为比赛）
     */
    private int state = -1;
    /**
     * 布局加载器
     */
    private LayoutInflater inflater;
    /**
     * 图片加载
     */
    private ImageLoader imageLoader;
    public ChooseListAdapter(List<ListItem> data,LayoutInflater inflater,ImageLoader imageLoader,int state){
        this.data = data;
        this.inflater = inflater;
        this.imageLoader = imageLoader;
        this.state = state;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any state other than 0 or 1 returns convertView unchanged, which is null when the list
        // asks for a fresh row.
        switch (state) {
            case 0:
                convertView = game(position, convertView, parent);
                break;
            case 1:
                convertView = choose(position, convertView, parent);
                break;
        }
        return convertView;
    }

    private View game(int position, View convertView, ViewGroup parent) {
        HodleView hodleView;
        // The view lookups run only when a row is first inflated; recycled rows get the holder
        // back from their tag.
        if(convertView == null) {
            hodleView = new HodleView();
            convertView = inflater.inflate(R.layout.choose_game_adapter_item,null);
            hodleView.imageView = (ImageView) convertView.findViewById(R.id.image);
            hodleView.title = (TextView) convertView.findViewById(R.id.title);
            hodleView.time = (TextView) convertView.findViewById(R.id.time);
            hodleView.layout = (LinearLayout) convertView.findViewById(R.id.xing);
            // The star drawables are saved as inflated, once per row, so each later bind can reset
            // stars that a higher grade switched on.
            hodleView.stars = new Drawable[hodleView.layout.getChildCount()];
            for (int i = 0; i < hodleView.stars.length; i++) {
                hodleView.stars[i] = ((ImageView) hodleView.layout.getChildAt(i)).getDrawable();
            }
            hodleView.describe = (TextView) convertView.findViewById(R.id.describe);
            convertView.setTag(hodleView);
        } else {
            hodleView = (HodleView) convertView.getTag();
        }
        // A null entry skips all binding, so a recycled row keeps whatever it last showed.
        ChooseListItem item = (ChooseListItem) data.get(position);
        if(item != null) {
            hodleView.title.setText(item.getTitle());
            hodleView.time.setText("类型："+item.getName());
            hodleView.describe.setText(item.getEssentials());
            // Any other exception while setting the stars or the picture is printed, and the row
            // is returned partly bound.
            try {
                // A non-numeric grade is logged and counted as 0, so no stars are lit but the
                // picture still loads.
                int num = 0;
                try {
                    num = Integer.valueOf(item.getGrade());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The grade is capped at the number of star views: with 5 stars a grade of 7
                // lights 5. A negative grade lights none, because the loop below does not run.
                int childCount = hodleView.layout.getChildCount();
                if (num > childCount) {
                    num = childCount;
                }
                // Stars are first restored to their inflated images, then switched on up to the
                // grade.
                for (int i = 0; i < hodleView.stars.length; i++) {
                    ((ImageView) hodleView.layout.getChildAt(i)).setImageDrawable(hodleView.stars[i]);
                }
                for (int i = 0; i < num; i++) {
                    ImageView mImageView = (ImageView) hodleView.layout.getChildAt(i);
                    mImageView.setImageResource(R.mipmap.xing_on);
                }

                String url = item.getPicturePath();
                Log.i("asd", "url==" + url);
                // A null or empty path takes the else branch, which cancels any pending load for
                // this view so a slow earlier request cannot fill the row later.
                if (url != null && !"".equals(url)) {
                    imageLoader.displayImage(url, hodleView.imageView);
                } else {
                    imageLoader.cancelDisplayTask(hodleView.imageView);
                    hodleView.imageView.setImageDrawable(null);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return convertView;
    }

    private View choose(int position, View convertView, ViewGroup parent) {
        HodleView hodleView;
        if(convertView == null) {
            hodleView = new HodleView();
            convertView = inflater.inflate(R.layout.choose_adapter_item,null);
            hodleView.imageView = (ImageView) convertView.findViewById(R.id.image);
            hodleView.state = (ImageView) convertView.findViewById(R.id.state);
            hodleView.title = (TextView) convertView.findViewById(R.id.title);
            hodleView.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(hodleView);
        } else {
            hodleView = (HodleView) convertView.getTag();
        }
        // Entries must be ChooseListItem; a null entry leaves the recycled row unchanged.
        ChooseListItem item = (ChooseListItem) data.get(position);
        if(item != null) {
            hodleView.title.setText(item.getTitle());
            hodleView.time.setText("开始日期："+item.getStartTime()+"       结束日期："+item.getEndTime());
            // Any tag other than "2" shows the end badge; a null tag throws NullPointerException
            // in the string switch.
            int stateRes = R.mipmap.end;
            switch (item.getTag()) {
                case "2":
                    stateRes = R.mipmap.proceed;
                    break;
            }
            hodleView.state.setImageResource(stateRes);
            String url = item.getPicturePath();
            Log.i("asd", "url==" + url);
            if (url != null && !"".equals(url)) {
                imageLoader.displayImage(url, hodleView.imageView);
            } else {
                imageLoader.cancelDisplayTask(hodleView.imageView);
                hodleView.imageView.setImageDrawable(null);
            }
        }
        return convertView;
    }

    /**
     * Shared by both layouts: game rows fill layout, describe and stars, while the other rows fill
     * state, so the unused fields stay null in each case.
     */
    private class HodleView{
        protected ImageView imageView;
        protected ImageView state;
        protected TextView title;
        protected TextView time;
        protected LinearLayout layout;
        protected TextView describe;
        protected Drawable[] stars;

    }
}
