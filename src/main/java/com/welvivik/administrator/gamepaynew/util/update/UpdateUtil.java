/*
 * Downloads the update package with OkHttp into external storage, naming the file after the
 * installed version name, and can ask for the package size first. Requests run on OkHttp threads,
 * and each handler call is posted to the main looper. The download goes to a .tmp file that is
 * renamed into place only after the whole body is read, so isApkExist sees only finished files.
 */
package com.welvivik.administrator.gamepaynew.util.update;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 新版本安装包下载, 保存为 外部存储/版本名Update.apk (安装时读取的位置); 回调都在主线程
 */
public class UpdateUtil {
    private static UpdateUtil ourInstance = null;

    private Context mContext;
    private OkHttpClient mClient = new OkHttpClient();

    public static UpdateUtil getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new UpdateUtil();
        }
        // Refreshed to the application context on each call, so no activity is kept alive.
        ourInstance.mContext = context.getApplicationContext();
        return ourInstance;
    }

    private File getApkFile() {
        String versionName = "";
        try {
            // On failure the name stays empty, and the file is just Update.apk.
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new File(Environment.getExternalStorageDirectory(), versionName + "Update.apk");
    }

    public boolean isApkExist() {
        return getApkFile().exists();
    }

    /**
     * 获取文件大小, url不可用时抛出IllegalArgumentException
     */
    public void getSize(String url, final SizeHandler handler) throws IllegalArgumentException {
        final Handler main = new Handler(Looper.getMainLooper());
        // Request.Builder.url throws IllegalArgumentException at once for a malformed URL, before
        // anything is queued.
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // contentLength is -1 when the server sends no length. The body is only measured,
                // never read, and then closed.
                final long size = response.body().contentLength();
                response.close();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onGetSize(size);
                    }
                });
            }
        });
    }

    /**
     * 下载文件, url不可用时抛出IllegalArgumentException
     */
    public void loadFile(String url, final ProgressHandler handler) throws IllegalArgumentException {
        final Handler main = new Handler(Looper.getMainLooper());
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final File file = getApkFile();
                // Writing goes to a side file, so a broken download never leaves a partial file
                // under the final name.
                File temp = new File(file.getPath() + ".tmp");
                try {
                    // A non-2xx status takes the same failure path as a network error, and that
                    // path also deletes the side file.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final long length = response.body().contentLength();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.maxLength(length);
                        }
                    });
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(temp);
                    byte[] buf = new byte[8192];
                    long done = 0;
                    // Progress is posted only when the whole percent changes. A 10,485,760 byte
                    // file read in chunks of up to 8192 bytes takes at least 1280 reads but at
                    // most 101 posts.
                    int lastPercent = -1;
                    try {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // With an unknown length (-1) the division gives a meaningless value,
                            // and the length > 0 test skips posting it.
                            final float progress = (float) done / length;
                            if (length > 0 && (int) (progress * 100) != lastPercent) {
                                lastPercent = (int) (progress * 100);
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        handler.onProgressChanged(progress);
                                    }
                                });
                            }
                        }
                    } finally {
                        // The output is closed even when reading fails. The input stream belongs
                        // to the body and is closed with the response below.
                        out.close();
                    }
                    // renameTo reports failure by returning false, so it is turned into an
                    // IOException to reach the cleanup path.
                    if (!temp.renameTo(file)) {
                        throw new IOException("rename failed: " + file);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.finish(file);
                        }
                    });
                } catch (IOException e) {
                    temp.delete();
                    failed(e);
                } finally {
                    response.close();
                }
            }

            private void failed(IOException e) {
                e.printStackTrace();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
