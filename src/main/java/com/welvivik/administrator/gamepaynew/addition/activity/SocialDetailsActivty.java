/*
 * Shows one article: its author, time, read count, text, reply count, avatar and up to nine
 * pictures. The article comes from the server using the TID of the item passed in the Intent.
 * onCreate must run initCon before init, and both before loadData. initCon turns spacing into
 * pixels and computes the cell widths that the picture layout later uses. loadData posts the
 * request, decrypts and parses the reply into articleDat and articleReplyData, then calls
 * upViewData. upViewData fills the header views and hands the first article to setData, which
 * collects picture URLs into data and lays them out in the image_layout container.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.apter.SocialItemAdapter;
import com.welvivik.administrator.gamepaynew.addition.entry.SocialItem;
import com.welvivik.administrator.gamepaynew.addition.tool.NetworkRequest;
import com.welvivik.administrator.gamepaynew.addition.tool.Utils;
import com.welvivik.administrator.gamepaynew.addition.widget.XListView;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocialDetailsActivty extends BaseActivity {

    private ImageView imageView;
    private TextView name;
    private TextView time;
    private TextView read;
    private TextView context;
    private RadioButton radioButton;
    private XListView listView;
    private SocialItem item;
    private String account = "IAccount";
    private String method = "GetArticleDetail";
    private List<SocialItem> articleDat;
    private List<SocialItem> articleReplyData;
    private ImageLoader imageLoader;
    private LinearLayout layout;
    /**
     * Width in pixels of one square picture cell when pictures are laid out three per row; set by
     * initCon.
     */
    private int thWidth;
    /**
     * Width in pixels of one picture when there are one or two pictures; set by initCon.
     */
    private int twoWidth;
    /**
     * Starts as 6 dp and is overwritten with its pixel value in initCon, so initCon must run
     * exactly once before any layout uses it.
     */
    private int spacing = 6;
    /**
     * Non-empty picture URLs of the shown article, filled by setData. The list is never cleared,
     * so each setData call appends to it.
     */
    private List<String> data = new ArrayList<>();
    private MyGrViewAdapter grViewAdapter = new MyGrViewAdapter();
    private int pagerIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_details_activty);
        initCon();
        init();
        loadData();
    }

    private void initCon() {
        // Usable width is the screen width minus 20 dp of margin on each side. With scr at 960 px
        // and spacing at 18 px, twoWidth is (960-18)/2 = 471 and thWidth is (960-36)/3 = 308.
        // Those values leave room for one gap between two pictures and two gaps among three.
        int scr = Utils.getScreenWidth(this) - Utils.dip2px(this, 20 * 2);
        spacing = Utils.dip2px(this, spacing);
        twoWidth = (scr - spacing) / 2;
        thWidth = (scr - 2 * spacing) / 3;
    }

    private void init() {
        Intent intent = getIntent();
        // The passed item supplies the TID for getMap, so it must be present before loadData runs.
        // PageIndex falls back to 1 when absent.
        item = intent.getParcelableExtra("item");
        pagerIndex = intent.getIntExtra("PageIndex", 1);
        setShowTitle(false);
        imageView = (ImageView) findViewById(R.id.image);
        name = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);
        read = (TextView) findViewById(R.id.num);
        context = (TextView) findViewById(R.id.context_text);
        radioButton = (RadioButton) findViewById(R.id.rdo_message_mine);
        listView = (XListView) findViewById(R.id.list);
        imageLoader = ImageLoader.getInstance();
        layout = (LinearLayout) findViewById(R.id.image_layout);
    }

    private void loadData() {
        showDialog();
        // The request parameters come from getMap. The progress dialog opened just above is
        // dismissed on both the success and the failure path.
        NetworkRequest.postRequest(account, method, OkHttpConfig.BASE_URL, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                try {
                    // The decrypted body must hold result_code; 100 means success, with
                    // result_info holding the ArticleReply and Article arrays.
                    JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    int code = jsonObject.getInt("result_code");
                    if (code == 100) {
                        jsonObject = jsonObject.getJSONObject("result_info");
                        JSONArray jsonArray = jsonObject.getJSONArray("ArticleReply");
                        articleReplyData = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is turned back into a JSON string and mapped onto
                            // SocialItem by Gson, one element at a time.
                            Gson gson = new Gson();
                            SocialItem item = gson.fromJson(jsonArray.getJSONObject(i).toString(), SocialItem.class);
                            articleReplyData.add(item);
                        }
                        jsonArray = jsonObject.getJSONArray("Article");
                        articleDat = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Gson gson = new Gson();
                            SocialItem item = gson.fromJson(jsonArray.getJSONObject(i).toString(), SocialItem.class);
                            articleDat.add(item);
                        }
                        // upViewData reads articleDat.get(0), so an empty Article array throws
                        // here. The catch block reports that and the dialog is still dismissed.
                        upViewData();
                    } else {
                        Gson gson = new Gson();
                        // On a non-100 code the whole decrypted body is mapped as an ErrorResult.
                        // Its first entry carries the message and the skip flag.
                        ErrorResult result_info = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        // The error payload is read only at index 0. An empty result_info list
                        // throws, and the catch block reports it.
                        if (!TextUtils.isEmpty(result_info.getResult_info().get(0).getError())) {
                            Toast.makeText(getApplicationContext(), result_info.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                        }
                        if (result_info.getResult_info().get(0).isSkip()) {
                            // A set skip flag ends the application through myApplication.exit().
                            myApplication.exit();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "数据加载失败", Toast.LENGTH_LONG).show();
                }
                // Runs after success, server error and any exception caught above alike, so the
                // dialog is always closed once a response arrives.
                dismiss();
            }

            @Override
            public void onFailed(String error) {
                dismiss();
            }
        }, getMap());
    }

    /**
     * 用于更新View上的数据
     */
    private void upViewData() {
        // Only the first Article entry is displayed. The read count gets a line break before its
        // label, and the content is indented by leading spaces.
        SocialItem article = articleDat.get(0);
        name.setText(article.getNickName());
        time.setText(article.getTime());
        read.setText(article.getBrowsingNumber() + "\n阅读");
        context.setText("      " + article.getContent());
        radioButton.setText("评论" + article.getReplyNumber());
        imageLoader.displayImage(article.getIcon(), imageView, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ((ImageView) view).setImageBitmap(Utils.toRoundBitmap(loadedImage));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        setData(article);
    }

    private Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        // Common parameters go in first, so the PageIndex and TID entries written afterwards win
        // over any same-named keys.
        map.putAll(myApplication.getCommonality());
        map.put("PageIndex", "" + pagerIndex);
        map.put("TID", item.getTID());
        return map;
    }

    private void setData(SocialItem item) {
        // Slots 1 to 9 are checked in order, and addData drops null or empty URLs. The resulting
        // list keeps slot order but closes gaps, so data holds between zero and nine URLs.
        addData(item.getPictureURL1());
        addData(item.getPictureURL2());
        addData(item.getPictureURL3());
        addData(item.getPictureURL4());
        addData(item.getPictureURL5());
        addData(item.getPictureURL6());
        addData(item.getPictureURL7());
        addData(item.getPictureURL8());
        addData(item.getPictureURL9());
        setItemImage(layout, data, item);
    }

    /**
     * 设置条目中的图片显示
     */
    private void setItemImage(LinearLayout layout, List<String> data, SocialItem item) {

        // Layout depends on the count. None adds nothing. One picture gets a single sized view,
        // and two get side-by-side views with parameters from SocialItemAdapter. Three or more
        // switch the container to vertical rows of up to three.
        int len = data.size();
        if (len == 0) {
            return;
        } else if (len < 3) {
            if (len == 2) {
                for (int i = 0; i < len; i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    layout.addView(imageView, SocialItemAdapter.getLayoutParms(item, i, twoWidth, spacing, -1));
                    imageLoader.displayImage(data.get(i), imageView);
                }
            } else {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                layout.addView(imageView, SocialItemAdapter.getSingleLayoutParms(item, twoWidth, spacing));
                imageLoader.displayImage(data.get(0), imageView);
            }
            return;
        }
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout item_layout = getLinearLayout(this, data.subList(0, 3), imageLoader);
        layout.addView(item_layout);
        if (len > 3) {
            // Rows are cut as [0,3), [3,min(6,len)) and [6,len). For 7 URLs that gives rows of 3,
            // 3 and 1; for 5 URLs it gives rows of 3 and 2.
            item_layout = getLinearLayout(this, data.subList(3, Math.min(6, len)), imageLoader);
            layout.addView(item_layout);
            if (len > 6) {
                // The vertical padding goes only on the middle row and only when a third row
                // follows, separating all three rows. With four to six pictures the two rows sit
                // without this gap.
                item_layout.setPadding(0, spacing, 0, spacing);
                item_layout = getLinearLayout(this, data.subList(6, data.size()), imageLoader);
                layout.addView(item_layout);
            }
        }
    }

    /**
     * 获取一组图片布局
     */
    private LinearLayout getLinearLayout(Context context, List<String> data, ImageLoader imageLoader) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = null;
        ImageView imageView = null;
        for (int i = 0; i < data.size(); i++) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Every cell is a thWidth square. Only the cell at index 1 gets margins on both sides,
            // so a full row spans 3*thWidth + 2*spacing, which fits within the usable width
            // computed in initCon.
            layoutParams = new LinearLayout.LayoutParams(thWidth, thWidth);
            if (i == 1) {
                layoutParams.rightMargin = spacing;
                layoutParams.leftMargin = spacing;
            }
            linearLayout.addView(imageView, layoutParams);
            imageLoader.displayImage(data.get(i), imageView);
        }
        return linearLayout;
    }

    private void addData(String url) {
        if (url == null || "".equals(url)) {
            return;
        }
        data.add(url);
    }

    /**
     * Adapter over the shared data list, where each row is a LinearLayout wrapping a single
     * centre-cropped ImageView.
     */
    private class MyGrViewAdapter extends BaseAdapter {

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
            HodlerView hodlerView = null;
            // New rows store their ImageView in a HodlerView tag; recycled rows fetch it back from
            // the tag instead of building views again.
            if (convertView == null) {
                hodlerView = new HodlerView();
                Context context = getApplicationContext();
                convertView = new LinearLayout(context);
                hodlerView.imageView = new ImageView(context);
                hodlerView.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                ((LinearLayout) convertView).addView(hodlerView.imageView, linearLayout);
                convertView.setTag(hodlerView);
            } else {
                hodlerView = (HodlerView) convertView.getTag();
            }

            String url = data.get(position);
            imageLoader.displayImage(url, hodlerView.imageView);
            return convertView;
        }
    }

    class HodlerView {
        ImageView imageView;
    }
}
