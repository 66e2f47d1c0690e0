/*
 * Settings screen that shows the combined size of the app cache directory and the image loader's
 * disk cache, wipes both on request, and routes taps to message settings, about, version check and
 * logout. initView wires each row to onClick and fills the cache label through getCache, which
 * sums getFolderSize over the two directories. The clean row empties them with
 * deleteFilesByDirectory and then recomputes the label. Logout and the version check each send a
 * request whose reply is decrypted and parsed as JSON. A result_code of 100 means success; any
 * other code is read as an ErrorResult, and its first error text is toasted.
 */
package com.welvivik.administrator.gamepaynew.mine.setting;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.main.MineFragmnet;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.ExitResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.manager.other.OtherManager;
import com.welvivik.administrator.gamepaynew.internet.manager.other.Version;
import com.welvivik.administrator.gamepaynew.internet.manager.other.VersionResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE =1000;
    private RelativeLayout mLytCache, mLytNotify, mLytVersion, mLytAboutApp;
    private TextView mTxtCache, mTxtExit;
    /**
     * cache holds the formatted size label, localVersionCode the installed version name sent by
     * getVersion, and getVersionCode the server's V_No from the last successful check.
     */
    private String cache, localVersionCode, getVersionCode;
    private Object mVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView() {
        mLytCache = (RelativeLayout) findViewById(R.id.lyt_clean);
        mLytCache.setOnClickListener(this);
        mTxtCache = (TextView) findViewById(R.id.txt_cache);
        // The size is computed synchronously here in onCreate, walking both cache trees before the
        // screen is shown.
        cache = getCache();
        mTxtCache.setText(cache);
        mLytNotify = (RelativeLayout) findViewById(R.id.lyt_notify);
        mLytNotify.setOnClickListener(this);
        mLytAboutApp = (RelativeLayout) findViewById(R.id.lyt_app);
        mLytAboutApp.setOnClickListener(this);
        mTxtExit = (TextView) findViewById(R.id.txt_exit);
        mTxtExit.setOnClickListener(this);
        mLytVersion = (RelativeLayout) findViewById(R.id.lyt_version);
        mLytVersion.setOnClickListener(this);
        TextView version = (TextView) findViewById(R.id.version);
        // The label uses getNewVersionName, while getVersion sends and compares getVersionName.
        version.setText(((MyApplication) getApplication()).getNewVersionName());
        setShowTitle(false);
    }

    /**
     * 获得缓存大小
     */
    private String getCache() {
        File fileCache = getCacheDir();
        File fileImage = ImageLoader.getInstance().getDiskCache().getDirectory();
        String cache;
        if (fileCache == null && fileImage == null) {
            cache = "0KB";
        } else {
            long folderSize = 0;
            // The two sums sit in separate try blocks, so a failure on one directory still lets
            // the other's size count.
            try {
                folderSize = getFolderSize(fileCache);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                folderSize += getFolderSize(fileImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cache = Formatter.formatFileSize(this, folderSize);
        }
        return cache;
    }

    /**
     * 取得文件夹大小
     */
    public long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return://返回
                finish();
                break;
            case R.id.lyt_notify:
                // "back" carries this screen's title so the next screen can label its return
                // control.
                startActivity(new Intent(this, MessageSetActivity.class).putExtra("title", getString(R.string.news_message)).putExtra("back", getTitleString()));
                break;
            case R.id.lyt_clean://清除数据
                // Null directories are skipped. The label is recomputed afterwards, so files that
                // could not be deleted still count toward the shown size.
                File sdV1 = getCacheDir();
                File table = ImageLoader.getInstance().getDiskCache().getDirectory();
                if (sdV1 != null) {
                    deleteFilesByDirectory(sdV1);// 清空本地数据
                }
                if (table != null) {
                    deleteFilesByDirectory(table);
                }
                cache = getCache();
                mTxtCache.setText(cache);
                break;
            case R.id.lyt_version://版本号
                getVersion();
                break;
            case R.id.lyt_app://关于软件
                startActivity(new Intent(this, AboutAppActivity.class).putExtra("back", getTitleString()).putExtra("title", getString(R.string.about_app)));
                break;
            case R.id.txt_exit://退出登录
                exit();
                break;
        }
    }

    private File getMyCacheDir() {
        File cacheDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = new File(Environment.getExternalStorageDirectory(),
                    "cache");
        }
        return cacheDir;
    }

    public void cleanExternalCache(Context mContext) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteFilesByDirectory(mContext.getExternalCacheDir());
        }
    }

    /**
     * Works depth-first: each child is emptied by the recursive call before item.delete runs on
     * it, because File.delete removes a directory only when it is empty. The directory passed in
     * is kept and only its contents go. A plain file passed in is deleted directly.
     */
    private void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                deleteFilesByDirectory(item);
                item.delete();
            }
        } else if (directory != null && directory.exists() && !directory.isDirectory()) {
            directory.delete();
        }
    }

    /**
     * 退出
     */
    private void exit() {
        showDialog();
        MineManager mineManager = new MineManager();
        mineManager.exit("IAccount", "UserLogout", myApplication.getUserID(), PhoneUtil.getInstance(this).getDeviceID(), myApplication.getLoginCode(), OkHttpConfig.BASE_URL, new OkHttpHandler() {
            @Override
            public void onSucceed(String json) {
                Log.d("test", "result---------------->" + json);
                Log.d("test", "result1---------------->" + MyDecrypt.DecryptData(json,"12345678","12345678"));
                try {
                    // The reply is decrypted again for each use; result_code is read first to
                    // choose between the success and error shapes.
                    JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(json,"12345678","12345678"));
                    int result_code = jsonObject.getInt("result_code");
                    if (result_code == 100) {
                        Gson gson = new Gson();
                        ExitResult result = gson.fromJson(MyDecrypt.DecryptData(json,"12345678","12345678"), ExitResult.class);
                        // Success clears the session: the login code and user ID become empty, the
                        // login flag goes false, and the avatar bitmap cached on MineFragmnet is
                        // dropped before back(null) leaves the screen.
                        myApplication.exit();
                        myApplication.setLoginCode("");
                        myApplication.setUserID("");
                        myApplication.setLogin(false);
                        MineFragmnet.IMAGE_BITMAP=null;
                        back(null);
                    } else {
                        Gson gson = new Gson();
                        ErrorResult result = gson.fromJson(MyDecrypt.DecryptData(json,"12345678","12345678"), ErrorResult.class);
                        // Only the first error entry is shown; an empty list throws, and the outer
                        // catch swallows it with no toast.
                        if (!TextUtils.isEmpty(result.getResult_info().get(0).getError()))
                            Toast.makeText(SettingActivity.this, result.getResult_info().get(0).getError(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the catch so the dialog closes even when parsing fails.
                dismiss();
            }

            @Override
            public void onFailed(String ex) {
                // A failed request only closes the dialog; the user gets no message.
                dismiss();
            }
        });
    }

    /**
     * 获取新版本信息
     */
    public void getVersion() {
        localVersionCode = ((MyApplication)getApplication()).getVersionName();
        OtherManager sysManager = new OtherManager();
        sysManager.getUpdateInfo("IOther", "GetVersion", OkHttpConfig.BASE_URL, localVersionCode, new OkHttpHandler() {
            @Override
            public void onSucceed(String json) {
                Log.d("other", "result---GetVersion----->" + json);
                Log.d("other", "result1----GetVersion---->" + MyDecrypt.DecryptData(json,"12345678","12345678"));
                try {
                    JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(json,"12345678","12345678"));
                    int result_code = jsonObject.getInt("result_code");
                    if (result_code == 100) {
                        Gson gson = new Gson();
                        VersionResult versionResult = gson.fromJson(MyDecrypt.DecryptData(json,"12345678","12345678"), VersionResult.class);
                        // An empty result list and a V_No equal to the local name both show the
                        // "already latest" toast. The comparison is plain string equality: local
                        // "1.0.2" against server "1.0.3" starts the update intent, and against
                        // "1.0.2" it toasts. Any other difference also opens the update screen.
                        if (versionResult.getResult_info().size() == 0) {
                            Toast.makeText(SettingActivity.this, "当前版本已是最新版本", Toast.LENGTH_SHORT).show();
                        } else {
                            Version v = versionResult.getResult_info().get(0);
                            getVersionCode = v.getV_No();
                            if (localVersionCode.equals(getVersionCode)) {
                                Toast.makeText(SettingActivity.this, "当前版本已是最新版本", Toast.LENGTH_SHORT).show();
                            } else {
                                // Passes this screen's title, the local version, the server's
                                // V_Type, the first entry's update URL and two fixed flags to
                                // getVersionIntent.
                                startActivity(getVersionIntent(getTitleString(), localVersionCode, v.getV_Type(), versionResult.getResult_info().get(0).getV_Update_Url(), false, true));
                            }
                        }
                    } else {
                        Gson gson = new Gson();
                        ErrorResult result = gson.fromJson(MyDecrypt.DecryptData(json,"12345678","12345678"), ErrorResult.class);
                        if (!TextUtils.isEmpty(result.getResult_info().get(0).getError()))
                            Toast.makeText(SettingActivity.this, result.getResult_info().get(0).getError(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // No dialog is shown on this path, so a failed request leaves nothing to close and
            // stays silent.
            @Override
            public void onFailed(String ex) {

            }
        });
    }
}
