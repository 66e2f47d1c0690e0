/*
 * Loads a bitmap for a URL by trying three sources in turn: a memory map of soft references, a
 * JPEG file in the cache directory named by the URL's MD5 hex, and an HTTP GET run in an
 * AsyncTask. Memory and file hits call the listener at once on the caller's thread. A network hit
 * calls it later on the main thread and then fills both caches. One instance holds the Context and
 * the map for all callers.
 */
package com.welvivik.administrator.gamepaynew.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.welvivik.administrator.gamepaynew.internet.http.HttpClientFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class BitmapLoader {

    private static BitmapLoader ourInstance=null;

    private Context context;

    /**
     * A soft reference can be cleared under memory pressure. A cleared reference reads as null and
     * sends the lookup on to the file.
     */
    private HashMap<String , SoftReference<Bitmap>> mSoftReferenceHashMap;

    public static BitmapLoader getInstance(Context context) {
        if(ourInstance==null){
            ourInstance=new BitmapLoader(context);
        }
        return ourInstance;
    }

    private BitmapLoader(Context context) {
        this.context=context;
        mSoftReferenceHashMap=new HashMap<String,SoftReference<Bitmap>>();
    }

    /**
     * The listener is called only when some source yields a bitmap, and is never called if the
     * download fails.
     */
    public void bitmapLoader(String url,LoaderFinishListener loaderFinishListener){
        loaderFromMem(url, loaderFinishListener);
    }

    private void loaderFromNet(String url,LoaderFinishListener loaderFinishListener){
        new NetWorkTask(loaderFinishListener,url).execute(url);
    }

    private void loaderFromFile(String url,LoaderFinishListener loaderFinishListener){
        File cache=new File(context.getCacheDir(),getFileNameFromUrl(url));
        Bitmap bitmap=null;
        if(cache.exists()){
            // decodeFile returns null for an unreadable file, which also sends the request to the
            // network.
            bitmap= BitmapFactory.decodeFile(cache.getPath());
        }
        if(bitmap!=null){
            loaderFinishListener.onLoadFinish(bitmap);
        }else{
            loaderFromNet(url, loaderFinishListener);
        }
        // Runs even when the bitmap is null, so a miss stores an empty reference that the next
        // memory lookup treats as absent.
        saveToMem(url,bitmap);
    }

    private void loaderFromMem(String url,LoaderFinishListener loaderFinishListener) {
        Bitmap bitmap = null;
        if (mSoftReferenceHashMap.containsKey(url)) {
            bitmap = mSoftReferenceHashMap.get(url).get();
        }
        if (bitmap != null) {
            loaderFinishListener.onLoadFinish(bitmap);
        } else {
            loaderFromFile(url, loaderFinishListener);
        }
    }

    private void saveToMem(String url,Bitmap bitmap){
        mSoftReferenceHashMap.put(url, new SoftReference<Bitmap>(bitmap));
    }

    private void saveToFile(String url,Bitmap bitmap){
        File cache=new File(context.getCacheDir(),getFileNameFromUrl(url));
        FileOutputStream fileOutputStream=null;
        try {
            fileOutputStream=new FileOutputStream(cache);
            // JPEG at quality 100 keeps detail but has no alpha channel, so transparent pixels
            // come back opaque from the file cache.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }finally {
            if(fileOutputStream!=null) {
                // Flush and close have separate try blocks, so the stream is still closed if
                // flushing fails.
                try {
                    fileOutputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String getFileNameFromUrl(String url) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] urlBytes = messageDigest.digest(url.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < urlBytes.length; i++) {
                // Masking with 0xFF turns a signed byte into 0 to 255, and one-digit results get a
                // leading zero. Byte 0x0A becomes "0a", so the name is always 32 hex characters.
                String hex = Integer.toHexString(0xFF & urlBytes[i]);
                if (hex.length() == 1) {
                    stringBuilder.append("0").append(hex);
                } else {
                    stringBuilder.append(hex);
                }
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    class NetWorkTask extends AsyncTask<String,Void,Bitmap>{

        private LoaderFinishListener loaderFinishListener;
        private String url;

        public NetWorkTask(LoaderFinishListener loaderFinishListener,String url){
            this.loaderFinishListener=loaderFinishListener;
            this.url=url;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap=null;
            try {
                HttpGet httpGet=new HttpGet(url);
                HttpClient httpClient= HttpClientFactory.createHttpClient();
                HttpResponse httpResponse=httpClient.execute(httpGet);
                // Only status 200 is decoded. Any other status, an IOException or a malformed URL
                // (IllegalArgumentException) leaves the result null.
                if(httpResponse.getStatusLine().getStatusCode()==200){
                    InputStream inputStream=httpResponse.getEntity().getContent();
                    try {
                        bitmap= BitmapFactory.decodeStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread: the listener is told first, then the bitmap is written to
            // the file cache and the memory cache.
            if(bitmap!=null) {
                loaderFinishListener.onLoadFinish(bitmap);
                saveToFile(url,bitmap);
                saveToMem(url,bitmap);
            }
            super.onPostExecute(bitmap);
        }
    }
}
