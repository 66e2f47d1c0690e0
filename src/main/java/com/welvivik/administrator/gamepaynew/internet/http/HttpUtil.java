/*
 * Runs Apache HttpClient GET requests and form-encoded POST requests on an AsyncTask, and reports
 * the result through an OnHttpResult callback. doGet and doPost build the request and start an
 * HttpTask. The task executes the request on a worker thread and calls parser on the body of a 200
 * response. onPostExecute then calls onSucceed with the parsed value, or onFailed when it is null.
 * One lazily created instance is shared, and its code field holds the last status seen by any
 * task.
 */
package com.welvivik.administrator.gamepaynew.internet.http;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
    private static HttpUtil ourInstance = null;
    private int code;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static HttpUtil getInstance() {
        if (ourInstance==null){
            ourInstance = new HttpUtil();
        }
        return ourInstance;
    }

    private HttpUtil() {
    }

    public void  doGet(String url,OnHttpResult onHttpResult){
        HttpGet request = new HttpGet(url);
        new HttpTask(onHttpResult).execute(request);
    }

    public void doPost(String url, ArrayList<BasicNameValuePair> paras, OnHttpResult onHttpResult){
        HttpPost request = new HttpPost(url);
        try {
            // If encoding the parameters throws, the error is only printed and no task starts, so
            // the callback is never called.
            HttpEntity entityParas = new UrlEncodedFormEntity(paras);
            request.setEntity(entityParas);
            new HttpTask(onHttpResult).execute(request);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    class HttpTask extends AsyncTask<HttpUriRequest,Void,JsonResult>{
        /**
         * Each task gets its own client from HttpClientFactory.
         */
        HttpClient mClient = HttpClientFactory.createHttpClient();
        private OnHttpResult mOnHttpResult;
        private String mFailMsg = "操作失败，请检查网络连通性";

        HttpTask(OnHttpResult onHttpResult) {
            mOnHttpResult = onHttpResult;
        }

        @Override
        protected JsonResult doInBackground(HttpUriRequest... params) {
            try {
                HttpResponse response = mClient.execute(params[0]);
                code = response.getStatusLine().getStatusCode();
                if(code==200){
                    String result = EntityUtils.toString(response.getEntity(),"UTF-8");
                    // publishProgress makes onDecode run on the main thread, while parser runs
                    // right after on the worker thread.
                    publishProgress();
                    code=0;
                    return mOnHttpResult.parser(result);
                }else{
                    // A non-200 response aborts the request and falls through to return null,
                    // which onPostExecute reports through onFailed.
                    params[0].abort();
                }
            } catch (ConnectTimeoutException e){
                // A timeout records its message; the null return then makes onPostExecute
                // call onFailed with it on the main thread.
                mFailMsg = "网络连接超时";
                Log.d("test","连接超时");
            } catch (SocketTimeoutException e){
                mFailMsg = "响应超时";
                Log.d("test","响应超时");
            } catch (IOException e) {
                Log.d("test","e----------------->"+e);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            mOnHttpResult.onDecode();
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(JsonResult jsonResult) {
            super.onPostExecute(jsonResult);
            if(jsonResult==null)
                mOnHttpResult.onFailed(mFailMsg);
            else
                mOnHttpResult.onSucceed(jsonResult);
        }
    }
}
