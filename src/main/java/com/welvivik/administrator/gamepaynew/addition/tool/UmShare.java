/*
 * Shares text, a link, a title and optional video, image or music through the Umeng social
 * library, either from a share board listing six platforms or straight to one chosen platform.
 * Callers get an empty Media from getMedia, fill its public fields, then pass it to shareAll or
 * shareSingle together with the Activity that hosts the share UI. Both methods attach the same
 * kind of listener, which logs the platform and shows a toast on success, failure or cancel.
 */
package com.welvivik.administrator.gamepaynew.addition.tool;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;

/*
 * 友盟分享类
 */

public class UmShare {
//    分享数据类
    public static class Media {
//        分享文字
        public String text = "";
//        分享链接
        public String url = "";
//        分享标题
        public String title = "";
//        分享视频
        public UMVideo video ;
//        分享图片
        public UMImage umImage ;
//        分享音乐
        public UMusic music ;
        /**
         * Private so that Media objects come only from getMedia; text, url and title start as
         * empty strings and the three media fields start as null.
         */
        private Media(){
        }
    }
//    分享方式显示列表
    public static final SHARE_MEDIA[] displaylist = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.DOUBAN};

//    关联所有平台分享
    public static final void shareAll(final Activity activity, Media media){
        // The board offers only the platforms in displaylist, in that order.
        ShareAction shareAction = new ShareAction(activity).setDisplayList(displaylist);
        shareAction.withText(media.text)
                .withTitle(media.title)
                .withTargetUrl(media.url);
        // Each optional media item is attached only when set, so a Media holding only text, title
        // and url shares just those.
        if (media.video != null){
            shareAction.withMedia(media.video);
        }
        if (media.umImage != null){
            // The image goes in through withExtra, while video and music go in through withMedia.
            shareAction.withExtra(media.umImage);
        }
        if (media.music != null){
            shareAction.withMedia(media.music);
        }
        // The listener is attached to the action built above, and open() then shows the board.
        shareAction.setCallback(new UMShareListener() {
            /**
             * @descrption 分享成功的回调
             * @param platform 平台类型
             */
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.d("plat", "platform" + platform);
                // WEIXIN_FAVORITE is the one platform whose success is worded as a saved favourite
                // rather than a share.
                if (platform.name().equals("WEIXIN_FAVORITE")) {
                    Toast.makeText(activity, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * @descrption 分享失败的回调
             * @param platform 平台类型
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // The Throwable is neither shown nor logged; the toast names only the platform.
                Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

            }

            /**
             * @descrption 分享取消的回调
             * @param platform 平台类型
             */
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();

            }
        }).open();
    }

//    指定平台分享
    public static final void shareSingle(final Activity activity,Media media, SHARE_MEDIA share_media){
        // No board is shown here: setPlatform fixes the target and the final share() sends at
        // once, so all content must be attached before that call.
        ShareAction shareAction = new ShareAction(activity).setPlatform(share_media).setCallback(new UMShareListener() {
            /**
             * @descrption 分享成功的回调
             * @param platform 平台类型
             */
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.d("plat", "platform" + platform);
                if (platform.name().equals("WEIXIN_FAVORITE")) {
                    Toast.makeText(activity, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * @descrption 分享失败的回调
             * @param platform 平台类型
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

            }

            /**
             * @descrption 分享取消的回调
             * @param platform 平台类型
             */
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();

            }
        });
        // Content is added after the listener is set; the order only has to put both before
        // share().
        shareAction.withText(media.text)
                .withTitle(media.title)
                .withTargetUrl(media.url);
        if (media.video != null){
            shareAction.withMedia(media.video);
        }
        if (media.umImage != null){
            shareAction.withExtra(media.umImage);
        }
        if (media.music != null){
            shareAction.withMedia(media.music);
        }
        // share() is the step that sends; until it runs, nothing is shared.
        shareAction.share();
    }

//    获取分享所需数据MeDia
    public static final Media getMedia(){
        // Each call returns a fresh, independent Media.
        return new Media();
    }
}
