/*
 * Demo screen that shares content through the Umeng share library, draws a QR code bitmap and
 * opens a scanner whose result it displays. share, create and swept take a View, so they can serve
 * as layout click handlers. swept starts CaptureActivity with request code 0. onActivityResult
 * accepts only that code with non-null data and shows the returned text and bitmap.
 * umShareListener turns share outcomes into short toasts.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.code.activity.CaptureActivity;
import com.welvivik.administrator.gamepaynew.addition.tool.Tools;
import com.welvivik.administrator.gamepaynew.addition.tool.UmShare;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.view.UMFriendListener;

import java.util.Map;

public class Test extends AppCompatActivity  {

	private UMShareAPI api;
	private TextView show;
	private ImageView code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUm();
	}

	/**
	 * 第三方分享初始化
	 */
	private void initUm() {
		// The layout is set here rather than in onCreate, so code and show can be looked up only
		// after initUm has run.
		setContentView(R.layout.activity_test);
		api = UMShareAPI.get(this);
		code = (ImageView) findViewById(R.id.code);
		show = (TextView) findViewById(R.id.show);
	}

	public void share(View view) {
		// Fills text, title and url into the Media object that UmShare.getMedia returns, then
		// shares it to one fixed platform.
		UmShare.Media media = UmShare.getMedia();
		media.text = "测试";
		media.title = "测试";
		media.url = "http://wwww.baidu.com";
		UmShare.shareSingle(this, media, SHARE_MEDIA.QQ);
	}

	public void create(View view) {
		createCode();
	}

	public void swept(View view) {
		Intent openCameraIntent = new Intent(this, CaptureActivity.class);
		startActivityForResult(openCameraIntent, 0);
	}

	/**
	 * 创建二维码
	 */
	private void createCode() {
		// Encodes the fixed text into a bitmap, passing 500 as the size argument, and shows it in
		// the code view.
		Bitmap bitmap = Tools.create("http://www.baidu.com", 500);
		code.setImageBitmap(bitmap);
	}

	//授权监听
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {

		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {

		}

	};

	private UMFriendListener umFriendListener = new UMFriendListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, Object> data) {

		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {

		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {

		}

	};

	//分享监听
	private UMShareListener umShareListener = new UMShareListener() {
		// Each callback shows a toast naming the platform that reported success, failure or
		// cancellation.
		@Override
		public void onResult(SHARE_MEDIA platform) {

			Toast.makeText(getApplicationContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(getApplicationContext(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {

			Toast.makeText(getApplicationContext(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();

		}
	};

	//分享到第三方平台
	private void shareAll() {
		//传入平台
		SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
				{
						SHARE_MEDIA.WEIXIN,
						SHARE_MEDIA.WEIXIN_CIRCLE,
						SHARE_MEDIA.SINA,
						SHARE_MEDIA.QQ,
						SHARE_MEDIA.QZONE,
						SHARE_MEDIA.DOUBAN
				};

		//分享的内容
		new ShareAction(this).setDisplayList(displaylist)
				.withText("呵呵")//内容
				.withTitle("title")//标题
				.withTargetUrl("http://www.baidu.com")//超链接
				.setCallback(umShareListener)//监听
				.open();

	}

	//分享到单个平台
	private void shareSingle() {


		// Sends straight to one platform with no chooser, unlike shareAll, which opens a panel
		// listing six platforms.
		new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
				.withTitle("this is title")
				.withText("hello umeng")
				.share();

	}

	/**
	 * 二维码扫描后返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request code 0 are read. The scanner is expected to put the decoded
		// text under "result" and an image under "bitmap" in the extras.
		if (requestCode == 0 && data != null) {
			// 处理扫描结果（在界面上显示）

			String scanResult = data.getExtras().getString("result");

			Bitmap bitmap = data.getExtras().getParcelable("bitmap");

			show.setText("uel=" + scanResult);

			code.setImageBitmap(bitmap);

		}
	}
}
