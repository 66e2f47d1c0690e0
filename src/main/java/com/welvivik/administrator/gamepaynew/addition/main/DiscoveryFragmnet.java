/*
 * Shows community items in a two-column staggered grid, with a message icon in the title bar.
 * onCreate derives the spacing and column width from the screen width, and init wires the
 * RecyclerView, MyAdapter, the spacing decoration and the click listeners. onResume checks the
 * local database for messages with state 0 and switches the icon. A tap on a cell passes through
 * MyAdapter.onClick, which reads the position tag, and reaches onItemClick, which opens the
 * details screen with that SocialItem. loadLoad posts a request, decrypts the reply and replaces
 * data with its result_info.
 */
package com.welvivik.administrator.gamepaynew.addition.main;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.SocialDetailsActivty;
import com.welvivik.administrator.gamepaynew.addition.activity.MessageActivity;
import com.welvivik.administrator.gamepaynew.addition.entry.Item;
import com.welvivik.administrator.gamepaynew.addition.entry.SocialItem;
import com.welvivik.administrator.gamepaynew.addition.tool.NetworkRequest;
import com.welvivik.administrator.gamepaynew.addition.tool.Utils;
import com.welvivik.administrator.gamepaynew.db.DBUtil;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.mine.model.Message;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DiscoveryFragmnet extends ParentFragment implements View.OnClickListener, OnRecyclerViewItemClickListener {

    private RecyclerView gridView;
    private MyAdapter adapter;
    private ImageView mImgMessage;
    private int padding, imageWidth;

    private List<Item> data = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Spacing scales with screen width against a 720 pixel base: a 720 wide screen gives 10,
        // and a 1080 wide screen gives 15.
        padding = Utils.getScreenWidth(context) * 10 / 720;
        // Two columns share the width left after three gaps (left edge, middle, right edge): 720
        // gives (720-30)/2 = 345, and 1080 gives (1080-45)/2 = 517 after integer division.
        imageWidth = (Utils.getScreenWidth(context) - padding * 3) / 2;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and init runs only once; on later calls the cached view is
        // removed from container and returned unchanged.
        if (null == contextView) {
            contextView = inflater.inflate(R.layout.discovery_fragmnet_layout, container, false);
            init();
        } else {
            container.removeView(contextView);
        }
        return contextView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication application = (MyApplication) getActivity().getApplication();
        ArrayList<Message> messageList = null;
        // A logged-in user's messages are queried by state, otherwise by user id, with 0 as the
        // second argument in both cases; any non-empty result shows the message_have icon.
        if (application.isLogin())
            messageList = DBUtil.getInstance(getActivity()).queryMessageByState(application.getUserID(), 0);
        else
            messageList = DBUtil.getInstance(getActivity()).queryMessageByUserId(application.getUserID(), 0);
        if (messageList != null && messageList.size() > 0) {
            mImgMessage.setImageResource(R.mipmap.message_have);
        } else {
            mImgMessage.setImageResource(R.mipmap.message_normal);
        }
    }

    /**
     * Splits the gap between columns so the outer edges get the full space and the middle gets two
     * halves: with space 10, the left column gets 10 on the left and 5 on the right, and the right
     * column gets 5 on the left and 10 on the right, for 10 at each edge and in the middle.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;


        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {

            boolean isEven;

            // Even adapter positions are treated as the left column and odd positions as the right
            // column.
            if (parent.getChildPosition(view) % 2 == 0)
                isEven = true;
            else
                isEven = false;

            if (isEven) {
                outRect.left = space;
                outRect.right = space / 2;
            } else {
                outRect.right = space;
                outRect.left = space / 2;
            }
            outRect.top = space;
        }
    }


    private void init() {
        TextView textView = (TextView) contextView.findViewById(R.id.title);
        textView.setText(title);
        mImgMessage = (ImageView) contextView.findViewById(R.id.setting);
        mImgMessage.setVisibility(View.VISIBLE);
        mImgMessage.setOnClickListener(this);
        gridView = (RecyclerView) contextView.findViewById(R.id.grid_view);
        // Two vertical columns, matching the width division in onCreate and the even/odd offsets
        // in SpacesItemDecoration.
        gridView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new MyAdapter();
        gridView.setAdapter(adapter);
        SpacesItemDecoration decoration = new SpacesItemDecoration(padding);
        gridView.addItemDecoration(decoration);
        adapter.setOnItemClickListener(this);
        gridView.setVisibility(View.GONE);
    }

    private void loadLoad() {
        // The common request parameters come from the application object and are sent as the body
        // map of the post.
        Map<String, String> map = ((MyApplication) ((BaseActivity) context).getApplication()).getCommonality();
        NetworkRequest.postRequest("IAccount", "GetCommunity", OkHttpConfig.BASE_URL,
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));

                            if (jsonObject1.getInt("result_code") == 100) {

                                SocialItem socialItem = new Gson().fromJson(jsonObject1.toString(), SocialItem.class);

                                // The list is cleared before the new items are added, so each
                                // successful load replaces the grid contents instead of adding to
                                // them; a failure leaves the current items in place.
                                data.clear();

                                data.addAll(socialItem.getResult_info());
                                adapter.notifyDataSetChanged();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String error) {

                    }
                }, map);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(context, MessageActivity.class).putExtra("title", getString(R.string.title_msg)).putExtra("back", title));
    }

    @Override
    public void onItemClick(View view, int position) {

        Log.i("asd", "view=" + view + "    position" + position);

        Intent intent = new Intent(context, SocialDetailsActivty.class);

        // The cast needs every element of data to be a SocialItem, which holds as long as data is
        // filled only from result_info in loadLoad.
        SocialItem socialItem = (SocialItem) data.get(position);


        intent.putExtra("item", socialItem);

        intent.putExtra("back", title);
        intent.putExtra("title", socialItem.getName());
        startActivity(intent);
    }

    class HolderView extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView, show;

        public HolderView(View itemView) {
            super(itemView);
            init(itemView);
        }

        void init(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.image);
            // Fixing the image width to the column width lets onBindViewHolder derive the height
            // from the item's aspect ratio.
            imageView.getLayoutParams().width = imageWidth;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            textView = (TextView) itemView.findViewById(R.id.text);
            show = (TextView) itemView.findViewById(R.id.show);

        }
    }

    private class MyAdapter extends RecyclerView.Adapter<HolderView> implements View.OnClickListener {

        private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;


        public void setOnItemClickListener(OnRecyclerViewItemClickListener _onItemClickListener) {
            onRecyclerViewItemClickListener = _onItemClickListener;
        }


        @Override
        public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.discover_fragment_item, null);
            view.setOnClickListener(this);
            return new HolderView(view);
        }

        @Override
        public void onBindViewHolder(HolderView holder, int position) {
            SocialItem item = ((SocialItem) data.get(position));
            // The adapter position is stored as the tag so that MyAdapter.onClick can recover it
            // from the tapped view.
            holder.itemView.setTag(position);
            if (null != item) {

                holder.textView.setText(item.getName());
                holder.show.setText(item.getDescription());

                int w = item.getWidth();
                int h = item.getHigh();

                // Scales the column width by the item's height/width ratio: w=400, h=600 and
                // imageWidth 345 give 517.5, which is truncated to 517.
                int imageHeight = (int) ((float) h / (float) w * (float) imageWidth);

                holder.imageView.getLayoutParams().height = imageHeight;
                imageLoader.displayImage(item.getPicturePath(), holder.imageView);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewItemClickListener != null) {
                // The tag set in onBindViewHolder is turned back into an int through its string
                // form and passed on as the item position.
                onRecyclerViewItemClickListener.onItemClick(v, Integer.valueOf(v.getTag().toString()));
            }
        }

    }

}
