/*
 * Builds JSON request bodies for several server calls and posts each one through the shared
 * OkHttpUtil, so results arrive only through the supplied OkHttpHandler and no method returns a
 * value. Every body carries the caller's Api and M strings. Most methods also wrap their arguments
 * as one object in a JSON array, pass that array's text to MyEncrypt.EncryptData with two fixed
 * string arguments, and store the result under P. A JSONException during building is only printed,
 * and the post still goes out with the fields already set. An IOException from doPost is printed
 * without reaching the handler.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.other;

import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyEncrypt;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherManager {
    //其他
    //获取公告
    public void getNotice(String Api, String M, String Url, OkHttpHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Api", Api);
            jsonObject.put("M", M);

            JSONObject JNews = new JSONObject();

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(JNews);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(Url, jsonObject.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    //检查升级
    public void getUpdateInfo(String Api, String M, String Url, String vNo, OkHttpHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Api", Api);
            jsonObject.put("M", M);

            JSONObject JApk = new JSONObject();
            JApk.put("Type", "apk");
            JApk.put("vno", vNo);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(JApk);

            jsonObject.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(Url, jsonObject.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //获取密码设置状态
    public void getUserIsSetPw(String Api, String M, String Url, String UID, String MNo, String LSNo, OkHttpHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Api", Api);
            jsonObject.put("M", M);

            JSONObject JPwState = new JSONObject();
            JPwState.put("UID", UID);
            JPwState.put("MNo", MNo);
            JPwState.put("LSNo", LSNo);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(JPwState);

            jsonObject.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(Url, jsonObject.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //获取推荐
    public void getRecommend(String Api, String M, String Url, String pageIndex, OkHttpHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Api", Api);
            jsonObject.put("M", M);

            JSONObject JType = new JSONObject();
            JType.put("PageIndex", pageIndex);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(JType);

            jsonObject.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(Url, jsonObject.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    //获取公告id
    public void getNewsId(String Api, String M, String Url, OkHttpHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Api", Api);
            jsonObject.put("M", M);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(Url, jsonObject.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //访问url
    public void postRequest(String Api, String M, String Url, OkHttpHandler handler, Map<String, String> jsonData) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Api", Api);
            jsonObject.put("M", M);

            JSONObject JPwState = new JSONObject();
            for (Map.Entry<String, String> entry : jsonData.entrySet()) {
                JPwState.put(entry.getKey(), entry.getValue());
            }


            JSONArray jsonArray = new JSONArray();
            jsonArray.put(JPwState);

            jsonObject.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(Url, jsonObject.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
