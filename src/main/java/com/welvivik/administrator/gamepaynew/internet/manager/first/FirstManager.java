/*
 * Builds the first-page, game-list and pay-center requests in the same shape CenterManager uses.
 * Api and M go in plain text, and the parameters go into a one-element JSON array whose text is
 * encrypted into P. The envelope is posted through OkHttpUtil with the caller's handler. The class
 * holds no state, and each method builds, logs and posts independently.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.first;

import android.util.Log;

import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyEncrypt;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstManager {
    public FirstManager() {
    }

    /**
     * 获取第一页数据
     */
    public void getFirstInfo(String Api, String M, String url, OkHttpHandler okHttpHandler) {

        // No P key is ever put into this envelope, so the posted body holds only Api and M.
        JSONObject object = new JSONObject();
        try {
            object.put("Api", Api);
            object.put("M", M);

            JSONObject object2 = new JSONObject();
            JSONArray array = new JSONArray();

            // The array holds one empty object, so the text that is encrypted and logged is [{}].
            array.put(object2);
            Log.d("first", "object1--------->" + object.toString());
            String code = MyEncrypt.EncryptData(array.toString(), "12345678", "12345678");
            Log.d("first", "p" + "加密" + "-----code---->" + MyEncrypt.EncryptData(array.toString(), "12345678", "12345678"));
            // The log line shows the encrypted text and then decrypts it with the same two literal
            // arguments, giving a round-trip view of the parameter string.
            Log.d("first", "p" + "解密" + "-----code---->" + MyDecrypt.DecryptData(code, "12345678", "12345678"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            OkHttpUtil.getInstance().doPost(url, object.toString(), okHttpHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取游戏列表
     */
    public void getGameList(String Api, String M, String url, int TypeID, OkHttpHandler okHttpHandler) {

        JSONObject object = new JSONObject();
        try {
            object.put("Api", Api);
            object.put("M", M);

            JSONObject object2 = new JSONObject();
            JSONArray array = new JSONArray();
            // TypeID is put as an int, so it is serialised as a JSON number (for example
            // {"TypeID":3}), not as a quoted string like the other managers' fields.
            object2.put("TypeID", TypeID);

            array.put(object2);
            object.put("P", MyEncrypt.EncryptData(array.toString(), "12345678", "12345678"));
            Log.d("first", "object1--------->" + object.toString());
            String code = MyEncrypt.EncryptData(array.toString(), "12345678", "12345678");
            Log.d("first", "p" + "加密" + "-----code---->" + MyEncrypt.EncryptData(array.toString(), "12345678", "12345678"));
            Log.d("first", "p" + "解密" + "-----code---->" + MyDecrypt.DecryptData(code, "12345678", "12345678"));
        } catch (JSONException e) {
            // On a JSONException the method still posts, possibly without P.
            e.printStackTrace();
        }

        try {
            OkHttpUtil.getInstance().doPost(url, object.toString(), okHttpHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交获取订单
     */
    public void getPayCenter(String Api, String M, String url, String GID, String UID, String MNo, String LSNo,
                             OkHttpHandler okHttpHandler) {
        // Sends GID, UID, MNo and LSNo in that key order inside the encrypted record, then posts
        // the envelope just like the other methods.
        JSONObject object = new JSONObject();

        try {
            object.put("Api", Api);
            object.put("M", M);

            JSONObject object2 = new JSONObject();
            JSONArray array = new JSONArray();
            object2.put("GID", GID);
            object2.put("UID", UID);
            Log.d("first", "UID--------->" + UID);
            Log.d("first", "LSNo--------->" + LSNo);
            object2.put("MNo", MNo);
            object2.put("LSNo", LSNo);

            array.put(object2);
            object.put("P", MyEncrypt.EncryptData(array.toString(), "12345678", "12345678"));
            Log.d("first", "object1--------->" + object.toString());
            // This logs the array's plain text before encryption, so the unencrypted parameters
            // appear in the log.
            Log.d("first","object--------->"+array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            OkHttpUtil.getInstance().doPost(url, object.toString(), okHttpHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
