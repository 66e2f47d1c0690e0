/*
 * Sends requests to the server in two ways. postRequest wraps an API name, a method name and
 * optional string parameters into a JSON envelope with an encrypted parameter part, then hands it
 * to OkHttpUtil. upLoadImage posts files as a multipart form on its own OkHttpClient. Both report
 * results through the caller's OkHttpHandler.
 */
package com.welvivik.administrator.gamepaynew.addition.tool;

import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyEncrypt;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequest {

    /**
     * Builds {"Api": api, "M": m, "P": text}, where P is the encrypted string form of a
     * one-element JSON array holding the map's entries; e.g. a map {a=1} encrypts the text
     * [{"a":"1"}]. With a null map, P is left out of the body entirely.
     */
    public static void postRequest(String api ,String m , String url, OkHttpHandler handler , Map<String, String> map) {
        JSONObject jsparsms = new JSONObject();
        try {
            jsparsms.put("Api", api);
            jsparsms.put("M", m);
            if (map != null) {
                JSONObject jsmap = new JSONObject();
                for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    jsmap.put((String) entry.getKey(), (String) entry.getValue());
                }
                JSONArray jspm = new JSONArray();
                jspm.put(jsmap);
                jsparsms.put("P", MyEncrypt.EncryptData(jspm.toString(), "12345678", "12345678"));
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the request below is still posted with whatever
            // keys were put before it.
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url, jsparsms.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each path in the list becomes one form part named "img" and labelled image/png, whatever the
     * file's real type; an empty list posts a form with no parts.
     */
    public static final void upLoadImage(List<String> list, String url, final OkHttpHandler handler) {
        //OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();

        //表单类型.
        MultipartBody.Builder build = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);   //表单类型

        //添加文件到请求体
        for (int i = 0; i < list.size(); i++) {
            //创建文件对象
            File file = new File(list.get(i));
            if (file != null) {
                build.addFormDataPart("img", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
            }
        }
        //创建请求体
        MultipartBody body = build.build();
        //创建请求
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        //创建CALL对象
        Call call = okHttpClient.newCall(request);
        //发送请求
        call.enqueue(new Callback() {

            //当请求失败的时候调用
            @Override
            public void onFailure(Call call, IOException e) {
                // Both callbacks run on an OkHttp worker thread, not on the thread that called
                // upLoadImage.
                handler.onFailed(e.getMessage());

            }

            //当请求响应的时候调用
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP response, whatever its status code, is passed to onSucceed as the body
                // text.
                handler.onSucceed(response.body().string());
            }
        });
    }

}
