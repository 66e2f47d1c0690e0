/*
 * Shows the web page named by the "URL" launch extra in a WebView and, when the extras ask for it,
 * downloads and installs an APK from the "update" extra. onCreate must run initData before
 * initView, because initView reads the flags and URLs that initData fills from the Intent. The
 * save button and the txt_up click share one path: if UpdateUtil reports an existing APK the
 * install prompt opens at once; otherwise getSize and update start a download in a non-cancelable
 * progress dialog whose finish callback opens the same prompt. While isForceUp is set, neither the
 * back key nor img_return can close the screen once the WebView has no history left.
 */
package com.welvivik.administrator.gamepaynew.found;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.util.update.ProgressHandler;
import com.welvivik.administrator.gamepaynew.util.update.SizeHandler;
import com.welvivik.administrator.gamepaynew.util.update.UpdateUtil;

import java.io.File;

public class ActivityActivity extends BaseActivity implements View.OnClickListener{
    private WebView mWvActivity;
    private ProgressBar mProgressBar;
    private String mUrl;
    private String title;
    private boolean isUp;
    /**
     * When true, setBackVisible gets View.GONE, and back navigation stops at the first page
     * instead of finishing the activity.
     */
    private boolean isForceUp;
    private String updateUrl;
    /**
     * Byte length of the download. The getSize callback and maxLength both write it, and update
     * uses it as the progress maximum and to scale the fraction reported by ProgressHandler.
     */
    private long size;
    private TextView mTxtTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity);
        initData();
        initView();
    }

    /**
     * A missing extra leaves the strings null and the booleans false, so a plain launch with only
     * "URL" shows the page without the save control.
     */
    private void initData() {
        mUrl=getIntent().getStringExtra("URL");
        updateUrl=getIntent().getStringExtra("update");
        isUp=getIntent().getBooleanExtra("isUp",false);
        isForceUp=getIntent().getBooleanExtra("isForceUp",false);
        Log.d("test", "-----mUrl-------->" + mUrl);
        Log.d("test", "------title------->" + title);
        Log.d("test", "-------isUp------>" + isUp);

    }

    private void initView() {
        setShowTitle(false);
        if(isForceUp){
            setBackVisible(View.GONE);
        }
        // A non-null updateUrl alone is enough to show the save control, even when isUp is false.
        if(isUp || updateUrl != null){
            setSaveShow();
        }
        mProgressBar= (ProgressBar) findViewById(R.id.progressBar);
        mWvActivity= (WebView) findViewById(R.id.wv_activity);
        mWvActivity.getSettings().setJavaScriptEnabled(true);
        mWvActivity.getSettings().setAllowFileAccess(true);
        mWvActivity.getSettings().setUseWideViewPort(true);
        mWvActivity.getSettings().setLoadWithOverviewMode(true);
        mWvActivity.getSettings().setSupportZoom(true);
        Log.d("test", "-----mUrl----->" + mUrl);
        mWvActivity.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWvActivity.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWvActivity.getSettings().setLoadWithOverviewMode(true);
        // File downloads are not handled inside the WebView; MyWebViewDownLoadListener passes
        // their URL to another app.
        mWvActivity.setDownloadListener(new MyWebViewDownLoadListener());

        mWvActivity.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Once the bar is hidden at 100, no code here makes it visible again, so later
                // page loads show no progress.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    mProgressBar.setProgress(newProgress);//设置进度值
                }

            }
        });

        mWvActivity.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps navigation inside
                // the activity instead of leaving for another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(ActivityActivity.this, "Oh no!" + description, Toast.LENGTH_SHORT).show();
            }

        });

        mWvActivity.loadUrl(mUrl);
    }

    @Override
    public void save(View v) {
        // Same branch as the txt_up case in onClick, so a change to one should be made to both.
        if(UpdateUtil.getInstance(this).isApkExist()){
            showInstallDialog();
        }
        else{
            try {
                // update reads size straight away for setMax, so the bar may start with the value
                // left from an earlier call; maxLength resets it when the download reports its
                // length.
                getSize();
                update();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Toast.makeText(this, "URL不可用", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_return:
                // The return icon first walks back through WebView history; it finishes only when
                // there is none and the update is not forced.
                if(mWvActivity.canGoBack()){
                    mWvActivity.goBack();
                }else {
                    if(!isForceUp){
                        finish();
                    }
                }
                break;
            case R.id.txt_up:
                if(UpdateUtil.getInstance(this).isApkExist()){
                    showInstallDialog();
                }
                else{
                    try {
                        getSize();
                        update();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "URL不可用", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    public void getSize() throws IllegalArgumentException {
        UpdateUtil.getInstance(this).getSize(updateUrl, new SizeHandler() {
            @Override
            public void onGetSize(long mSize) {
                size = mSize;
            }
        });
    }

    private void update() throws IllegalArgumentException{
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(this).inflate(R.layout.item_update, null);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        final TextView content = (TextView) view.findViewById(R.id.txt_progress_content);
        final TextView textView = (TextView) view.findViewById(R.id.txt_content);
        progressBar.setMax((int) size);

        builder.setView(view);
        builder.setTitle("下载任务");
        builder.setMessage("正在下载安装包...");
        builder.setCancelable(false);

        final AlertDialog dialog = builder.create();
        dialog.show();


        UpdateUtil.getInstance(this).loadFile(updateUrl, new ProgressHandler() {
            @Override
            public void onProgressChanged(float percent) {
                // percent is a fraction of the whole file; values above 1 are ignored. For size
                // 2,000,000 and percent 0.25, the bar gets 500,000, and the text gets (500,000 ×
                // 100) / 2,000,000 = 25.
                if (!(percent > 1)) {
                    progressBar.setProgress((int) (size * percent));
                    String currentSize = Formatter.formatFileSize(ActivityActivity.this, (int) (size * percent));
                    String totalSize = Formatter.formatFileSize(ActivityActivity.this, size);

                    content.setText(getResources().getString(R.string.update_progress_content, currentSize, totalSize));
                    textView.setText(getResources().getString(R.string.update_content, ((int) ((size * percent)) * 100) / size));
                }
            }

            @Override
            public void maxLength(long m) {
                // Replaces the earlier size estimate so that later progress calls scale by the
                // length the download itself reports.
                size = m;
                progressBar.setMax((int) m);
            }

            @Override
            public void finish(File savedFile) {
                // The progress dialog is dismissed before the install prompt opens, so the two
                // never show together.
                if (dialog != null) {
                    dialog.dismiss();
                }
                showInstallDialog();
            }

        });
    }

    /**
     * 新版本下载完成，进行安装
     */
    private void showInstallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下载完成");
        builder.setMessage("是否进行安装?");
        // The negative button carries the "确定" (confirm) label and starts the install; the
        // positive button, labelled "取消" (cancel), only closes the dialog.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                install();
            }
        });
        builder.setPositiveButton("取消",null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 安装
     */
    private void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), myApplication.getVersionName() + "Update.apk")), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the img_return case: history first, then leave only when the update is not
        // forced.
        if(mWvActivity.canGoBack()){
            mWvActivity.goBack();
        }else {
            if(!isForceUp){
                super.onBackPressed();
            }
        }
    }

    /**
     * Ignores the user agent, MIME type and length, and hands the URL to any app that can view it.
     */
    public class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {

            Uri uri = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            startActivity(intent);

        }

    }
}
