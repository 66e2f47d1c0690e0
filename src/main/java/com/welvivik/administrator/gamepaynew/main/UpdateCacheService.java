/*
 * Refreshes locally cached server data and then broadcasts "update.finish" so other components can
 * reload. Each start command runs the notice refresh: it fetches the notice list, decrypts the
 * reply with MyDecrypt, checks that result_code is 100, parses it with Gson and replaces the
 * notice table through DBUtil. initIconAndName follows the same request, decrypt and check steps
 * for the logged-in user's profile. It stores the user on MyApplication, clears the icon folder
 * and the user table, downloads the avatar into a PNG file and inserts the user row. All network
 * results arrive in callbacks, and failures are logged or ignored, which leaves the old cache as
 * it was.
 */
package com.welvivik.administrator.gamepaynew.main;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.MyApplication;
import com.welvivik.administrator.gamepaynew.db.DBUtil;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MemberInfo;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineResult;
import com.welvivik.administrator.gamepaynew.internet.manager.other.Notice;
import com.welvivik.administrator.gamepaynew.internet.manager.other.NoticeResult;
import com.welvivik.administrator.gamepaynew.internet.manager.other.OtherManager;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.mine.model.User;
import com.welvivik.administrator.gamepaynew.util.PhoneUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 更新缓存的Service
 */
public class UpdateCacheService extends Service {

    private File cache;
    /**
     * Icon folder on external storage, set in UpdateIconCache before the download starts; the
     * bitmap callback reads it later to build the file path.
     */
    private File cacheIcon;


    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only through start commands, so no binder is offered.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start sends a new notice request, and its result is handled later in the callback.
        initNotice();

        // Returns the start mode that the base Service class chooses by default.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 初始化昵称和头像
     */
    private void initIconAndName() {
        MyApplication application = (MyApplication) getApplication();
        // When no user is logged in, nothing is requested and the cache is left untouched.
        if (application.isLogin()) {
            // 已登录
            MineManager mineManager = new MineManager();
            mineManager.getMineInfo(
                    "IAccount", "GetAccountInterphase",
                    OkHttpConfig.BASE_URL,
                    application.getUserID(),
                    PhoneUtil.getInstance(this).getDeviceID(),
                    application.getLoginCode(),
                    new OkHttpHandler() {
                        @Override
                        public void onSucceed(String result) {

                            Log.d("login", "result---info-->" + result);
                            Log.d("login", "result1---info-->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            try {
                                // A result_code of 100 marks success; any other code leaves the
                                // cache unchanged.
                                JSONObject json = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                                int code = json.getInt("result_code");
                                if (code == 100) {
                                    Gson gson = new Gson();
                                    // Only the first entry of result_info is used; an empty list
                                    // throws, and the catch below handles it.
                                    MineResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), MineResult.class);
                                    ((MyApplication) getApplication()).setUser(result1.getResult_info().get(0));
                                    // 更新图标
                                    UpdateIconCache(result1);
                                } else {
                                    Gson gson = new Gson();
                                    ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                                }
                            } catch (Exception e) {
                                // Any failure here is printed and swallowed: bad decrypted text, a
                                // missing result_code or an empty result list. No cache change and
                                // no broadcast follow.
                                e.printStackTrace();
                            }
                        }

                        // Network failures are ignored, so the previously cached profile stays in
                        // place.
                        @Override
                        public void onFailed(String error) {
                            // 不需要处理
                        }
                    });
        }
    }


    /**
     * 初始化公告
     */
    private void initNotice() {
        OtherManager manager = new OtherManager();
        manager.getNotice(
                "IOther",
                "AdvertisementList",
                OkHttpConfig.BASE_URL,
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String result) {
                        Log.d("other", "result---AdvertisementList---->" + result);
                        Log.d("other", "result1----AdvertisementList--->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                        try {
                            JSONObject json = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                            int code = json.getInt("result_code");
                            if (code == 100) {
                                Gson gson = new Gson();
                                NoticeResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), NoticeResult.class);
                                // 更新公告
                                UpdateCache(result1);
                            } else {
                                Gson gson = new Gson();
                                ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailed(String error) {
                        // 不需要处理
                    }
                });

    }

    /**
     * The folder and the user table are both cleared before the download. If the download errors
     * or yields no bitmap, the user table stays empty and no broadcast is sent.
     */
    private void UpdateIconCache(final MineResult result1) {
        // 创建缓存文件夹
        cacheIcon = new File(Environment.getExternalStorageDirectory(), "cacheIcon");
        if (!cacheIcon.exists()) {
            cacheIcon.mkdirs();
        } else {
            // listFiles returns null on an I/O error or when the path is not a directory, so that
            // case skips deletion. Only files directly inside the folder are removed.
            if (cacheIcon.listFiles() != null && cacheIcon.listFiles().length > 0) {
                for (File cacheFile : cacheIcon.listFiles()) {
                    // 删除已存在的图像数据
                    cacheFile.delete();
                }
            }
        }
        // 先清除表格
        DBUtil.getInstance(this).deleteAllUserInfo();
        // Starts with nickname and user code; the picture path is added after the image is saved.
        final MemberInfo info = new MemberInfo();
        info.setNickname(result1.getResult_info().get(0).getNickName());
        info.setId(result1.getResult_info().get(0).getUserCode());
        // The request is tagged with the first entry's hashCode so that onResponse can cancel
        // other requests carrying the same tag.
        OkHttpUtils.get().tag(result1.getResult_info().get(0).hashCode()).url(result1.getResult_info().get(0).getIcon()).build()
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // 获取图像失败，不更新数据
                    }

                    @Override
                    public void onResponse(Bitmap bitmap) {
                        OkHttpUtils.getInstance().cancelTag(result1.getResult_info().get(0).hashCode());
                        // A null bitmap stores nothing and sends no broadcast.
                        if (bitmap != null) {
                            // The file name is fixed, so each user's avatar overwrites the same
                            // file in the cleared folder.
                            File file = new File(cacheIcon.getPath(), "imageIcon.png");
                            try {
                                // The folder was emptied above, so the file is normally absent. If
                                // it already exists, it is kept as it is and its path is still
                                // recorded.
                                if (!file.exists()) {
                                    boolean isCreate = file.createNewFile();
                                    if (isCreate) {
                                        FileOutputStream fos = new FileOutputStream(file);
                                        // 把位图输出到指定文件中
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        // PNG is lossless, so Android ignores the quality value of
                                        // 100.
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                        byte[] bitmapdata = baos.toByteArray();
                                        fos.write(bitmapdata);
                                        fos.flush();
                                        fos.close();
                                    }
                                }
                            } catch (IOException e) {
                                // A write error is only printed; execution continues, and the row
                                // is still inserted with this path.
                                e.printStackTrace();
                            }
                            // The absolute path is stored, so readers can open the file without
                            // knowing where cacheIcon is.
                            info.setPic(file.getAbsolutePath());
                            // 插入数据到模型
                            DBUtil.getInstance(UpdateCacheService.this).insertUserInfo(info);
                            // 发送广播
                            sendBroadCast();
                        }
                    }
                });
    }

    /**
     * Replaces the notice table wholesale by deleting every row and then inserting each notice in
     * list order. An empty list leaves the table empty but still broadcasts.
     */
    private void UpdateCache(NoticeResult result1) {
        ArrayList<Notice> notices = result1.getResult_info();
        // 先清除表格
        DBUtil.getInstance(this).deleteAllNotice();
        for (int i = 0; i < notices.size(); i++) {
            // 插入数据到模型
            DBUtil.getInstance(this).insertNotice(notices.get(i));
        }
        // 发送广播
        sendBroadCast();
    }

    /**
     * Both the notice path and the icon path end here. Receivers registered for "update.finish"
     * get no data in the intent and must read the database themselves.
     */
    private void sendBroadCast() {
        Intent intent = new Intent();
        intent.setAction("update.finish");
        sendBroadcast(intent);
    }
}
