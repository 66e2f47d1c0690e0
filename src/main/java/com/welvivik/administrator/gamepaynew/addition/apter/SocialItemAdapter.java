/*
 * Renders social posts as list rows with the author's name, the time, the address and distance, a
 * reply count, the content, a rounded avatar and up to three attached pictures. The picture widths
 * are worked out once in the constructor from the screen width: a two-per-row width is used for
 * one or two pictures, and a three-per-row width for three. Each bind first gathers the non-empty
 * picture URLs, then rebuilds the picture strip from scratch. Each picture is sized by
 * getLayoutParms, which is static and reads only its arguments.
 */
package com.welvivik.administrator.gamepaynew.addition.apter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.entry.Item;
import com.welvivik.administrator.gamepaynew.addition.entry.SocialItem;
import com.welvivik.administrator.gamepaynew.addition.tool.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class SocialItemAdapter extends BaseAdapter {
    private List<Item> socialItem;
    private Context context;
    private ImageLoader imageLoader;
    private int maxHeight = 160;
    private int padding = 10,space = 6;
    private int twoWidth;
    private int thWidth;
    public SocialItemAdapter(List<Item> socialItem,Context context,ImageLoader imageLoader) {
        this.socialItem = socialItem;
        this.context = context;
        this.maxHeight = Utils.dip2px(context, maxHeight);
        this.imageLoader = imageLoader;
        // space is overwritten with its pixel value and passed on in pixels from here; padding
        // stays in dp and is converted where it is used.
        this.space = Utils.dip2px(context, space);
        // If dip2px gives 30 for padding and 18 for space on a 1080-pixel screen, then ws = 1080 -
        // 120 = 960, twoWidth = (960 - 18) / 2 = 471 and thWidth = (960 - 36) / 3 = 308.
        int ws = Utils.getScreenWidth(context) - Utils.dip2px(context,padding)*4;
        twoWidth = (ws-space)/2;
        thWidth =(ws-space*2)/3;
    }

    @Override
    public int getCount() {
        return socialItem.size();
    }

    @Override
    public Object getItem(int i) {
        return socialItem.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolde holde = null;
        if(view == null) {
            holde = new ViewHolde();
            view = LayoutInflater.from(context).inflate(R.layout.social_tem, null);
            holde.context = (TextView) view.findViewById(R.id.context_text);
            holde.imageView = (ImageView) view.findViewById(R.id.image);
            holde.name = (TextView) view.findViewById(R.id.name);
            holde.time = (TextView) view.findViewById(R.id.time);
            holde.address = (TextView) view.findViewById(R.id.address);
            holde.comment = (TextView) view.findViewById(R.id.comment);
            holde.layout = (LinearLayout) view.findViewById(R.id.image_layout);
            view.setTag(holde);
        } else {
            holde = (ViewHolde) view.getTag();
        }
        // Entries must be SocialItem; a null entry skips binding, so a recycled row keeps its
        // earlier text and pictures.
        SocialItem item = (SocialItem) socialItem.get(i);
        if(item != null) {
            holde.name.setText(item.getNickName());
            holde.time.setText(item.getTime());
            holde.address.setText(item.getAddress()+"|"+item.getDistance());
            holde.comment.setText(item.getReplyNumber());
            // The strip is rebuilt on every bind because a recycled row may still hold the image
            // views of another post.
            setImageView(holde.layout,item,getData(item));
            holde.context.setText(item.getContent());
            // When loading completes, the listener replaces the bitmap with the one
            // Utils.toRoundBitmap returns for it. The other callbacks do nothing, so a failed or
            // cancelled load leaves the view as the loader set it.
            imageLoader.displayImage(item.getIcon(),holde.imageView,new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    ((ImageView) view).setImageBitmap(Utils.toRoundBitmap(bitmap));
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
        return view;
    }

    /**
     * Collects the three URL slots in order and skips null or empty ones. For example, if only
     * slots 2 and 3 are set, the result is [URL2, URL3], which is then indexed from 0.
     */
    private List<String> getData(SocialItem item){
        List<String> data = new ArrayList<String>();
        String url = item.getPictureURL1();
        if(url != null && !"".equals(url)) data.add(url);
        url = item.getPictureURL2();
        if(url != null && !"".equals(url)) data.add(url);
        url = item.getPictureURL3();
        if(url != null && !"".equals(url)) data.add(url);
        return data;
    }

    private void setImageView(LinearLayout linearLayout, SocialItem item, List<String> data) {
        // The picture views from the previous bind are dropped first, so picture counts never add
        // up across reuses.
        linearLayout.removeAllViews();
        int size = data.size();
        if(size == 0)
            linearLayout.setVisibility(View.GONE);
        else {
            // a recycled row may have been hidden for an item without pictures
            linearLayout.setVisibility(View.VISIBLE);
        }
        if(size == 0) {
        } else if(size<=2){
            switch (size){
                case 1:
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);;
                    // A single picture is bounded by the two-per-row width and keeps its aspect
                    // ratio, because the helper passes state 1.
                    LinearLayout.LayoutParams params = getSingleLayoutParms(item,twoWidth,space);
                    linearLayout.addView(imageView,params);
                    // Dimensions are read from the slot that holds the single URL.
                    imageLoader.displayImage(data.get(size-1),imageView);
                    break;
                case 2:
                    for(int i = 0;i<2;i++) {
                        imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);;
                        // With state -1 each picture is a twoWidth square, so the slot dimensions
                        // that getLayoutParms reads by list index do not affect the size.
                        params = getLayoutParms(item,i,twoWidth,space,-1);
                        linearLayout.addView(imageView, params);
                        imageLoader.displayImage(data.get(i), imageView);
                    }
                    break;
            }
        } else {
            // Three square pictures at thWidth. With the example widths above, 3 × 308 plus two
            // 18-pixel margins around the middle picture comes to 960.
            for (int i = 0; i < 3; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);;
                linearLayout.addView(imageView, getLayoutParms(item,i,thWidth,space,-1));
                imageLoader.displayImage(data.get(i),imageView);
            }
        }
    }
    /**
     * A post's only picture is sized from the slot that holds its URL and has no side margins.
     */
    public static LinearLayout.LayoutParams getSingleLayoutParms(SocialItem item,int width,int space) {
        String url1 = item.getPictureURL1(), url2 = item.getPictureURL2();
        // If URL1 is empty and URL2 is set, the slot is 1; if both are empty, slot 2 (URL3) is
        // assumed.
        int slot = (url1 != null && !"".equals(url1)) ? 0 : ((url2 != null && !"".equals(url2)) ? 1 : 2);
        LinearLayout.LayoutParams params = getLayoutParms(item,slot,width,space,1);
        // Margins are cleared because slot 1 would otherwise get side margins from getLayoutParms.
        params.leftMargin = 0;
        params.rightMargin = 0;
        return params;
    }

    public static LinearLayout.LayoutParams getLayoutParms(SocialItem item,int i,int width,int space,int state) {
        // Any index other than 1 or 2 falls back to the first slot's dimensions.
        int w = item.getWidth1(),h = item.getHigh1();
        switch (i) {
            case 1:
                w = item.getWidth2();
                h = item.getHigh2();
                break;
            case 2:
                w = item.getWidth3();
                h = item.getHigh3();
                break;
        }
        // scaled size; state 1 keeps the aspect ratio within width, otherwise a square
        int bw = w, bh = h;
        switch (state) {
            case 1: {
                // With width 471, a 1000×500 picture becomes 471×235. A 600×1200 picture first
                // gets bh = 942, which the inner check caps to 471 with bw = 235.
                if (w > width) {
                    bh = (int) ((((float) h) / w) * width);
                    bw = width;
                    if (bh > width) {
                        bh = width;
                        bw = (int) ((((float) w) / h) * width);
                    }
                } else if (h > width) {
                    bw = (int) ((((float) w) / h) * width);
                    bh = width;
                    if (bw > width) {
                        bw = width;
                        bh = (int) ((((float) h) / w) * width);
                    }
                }
            }
                break;
            default:
                bw = width;
                bh = width;
                break;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bw, bh);
        // Odd indexes, meaning the second of two or the middle of three, get a space margin on
        // both sides to separate them from their neighbours.
        if (i%2==1){
            params.leftMargin = space;
            params.rightMargin = space;
        }
        if(i%3!=0 && i>2){
            params.topMargin = space;
        }
        return params;
    }

    /**
     * Caches one row's child views; context is the content text view, not a Context.
     */
    class ViewHolde {
        TextView context;
        TextView name;
        TextView time;
        TextView address;
        TextView comment;
        ImageView imageView;
        LinearLayout layout;
    }
}
