/*
 * Builds JSON request bodies and posts them. Each method puts Api and M into an outer object and
 * sends it to URL with OkHttpUtil's shared instance, and the reply goes to the OkHttpHandler
 * passed in. commitInfo, getGameList and both getNewsList overloads also pack their arguments into
 * a one-element JSONArray. They encrypt that array's text with MyEncrypt.EncryptData and store the
 * result as P. The methods return nothing, and JSON or IO errors are only printed.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.found;

import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyEncrypt;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoundManager {


    /**
     * MBID arrives as a String and is sent as a string value, not a number.
     */
    public void commitInfo(String Api, String M, String URL, String MBID, String info,OkHttpHandler okHttpHandler ) {

         JSONObject object1 = new JSONObject();
        try {
            object1.put("Api", Api);
            object1.put("M", M);

            // The parameters go into one object inside an array, so P encrypts array text holding
            // a single object with SContent and MBID.
            JSONObject object3 = new JSONObject();
            JSONArray array = new JSONArray();
            object3.put("SContent", info);
            object3.put("MBID", MBID);
            array.put(object3);
            // Uses the same two string arguments that every other EncryptData call in this class
            // passes.
            object1.put("P", MyEncrypt.EncryptData(array.toString(), "12345678", "12345678"));
            android.util.Log.d("found","object1--------->"+object1.toString());



            String test = MyEncrypt.EncryptData(array.toString(), "12345678", "12345678");
            String code = MyEncrypt.EncryptData(array.toString(), "12345678", "12345678");

            android.util.Log.d("found","p加密-----code---->"+code);

            // Decrypts the encrypted text with the same two arguments and logs it, so the log can
            // be compared with the array text that was encrypted.
            String strData = MyDecrypt.DecryptData(test, "12345678", "12345678");
            android.util.Log.d("found","p解密-----code---->"+strData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This try is separate from the JSON one, so the POST still runs after a JSONException and
        // sends whatever fields were put before the failure.
        try {

            // An IOException from doPost is printed and swallowed, and the method returns
            // normally.
            OkHttpUtil.getInstance().doPost(URL, object1.toString(), okHttpHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * PageIndex stays a String and goes inside P as a string value.
     */
    public void getNewsList(String Api, String M, String URL, String PageIndex , OkHttpHandler okHttpHandler){
        JSONObject object1 = new JSONObject();
        try {
            object1.put("Api",Api);
            object1.put("M",M);


            JSONObject object3= new JSONObject();
            object3.put("PageIndex",PageIndex);


            JSONArray array = new JSONArray();
            array.put(object3);

            object1.put("P", MyEncrypt.EncryptData(array.toString(),"12345678","12345678"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {

            OkHttpUtil.getInstance().doPost(URL,object1.toString(),okHttpHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the same body as getNewsList but adds Type beside PageIndex in the encrypted array.
     */
    public void getGameList(String Api, String M, String URL, String PageIndex, String Type, OkHttpHandler okHttpHandler){
        JSONObject object1 = new JSONObject();
        try {
            object1.put("Api",Api);
            object1.put("M",M);


            JSONObject object3= new JSONObject();
            object3.put("PageIndex",PageIndex);
            object3.put("Type", Type);

            JSONArray array = new JSONArray();
            array.put(object3);

            object1.put("P", MyEncrypt.EncryptData(array.toString(),"12345678","12345678"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {

            OkHttpUtil.getInstance().doPost(URL,object1.toString(),okHttpHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    // 公告
    public void getNewsList(String Api, String M, String URL, String PageIndex, String Type, OkHttpHandler okHttpHandler){
        // This overload of getNewsList adds Type, and its body is built the same way as
        // getGameList's; the requests differ only in the Api, M and URL the caller passes.
        JSONObject object1 = new JSONObject();
        try {
            object1.put("Api",Api);
            object1.put("M",M);

            JSONObject object3= new JSONObject();
            object3.put("PageIndex",PageIndex);
            object3.put("Type", Type);

            JSONArray array = new JSONArray();
            array.put(object3);

            object1.put("P", MyEncrypt.EncryptData(array.toString(),"12345678","12345678"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {

            OkHttpUtil.getInstance().doPost(URL,object1.toString(),okHttpHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void getCustomer(String Api, String M, String URL,OkHttpHandler okHttpHandler){
        JSONObject object1 = new JSONObject();
        try {
            object1.put("Api",Api);
            object1.put("M",M);


            JSONObject object3= new JSONObject();


            JSONArray array = new JSONArray();
            array.put(object3);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {

            // Posts a body holding only Api and M, with no P field, unlike the other requests in
            // this class.
            OkHttpUtil.getInstance().doPost(URL,object1.toString(),okHttpHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
