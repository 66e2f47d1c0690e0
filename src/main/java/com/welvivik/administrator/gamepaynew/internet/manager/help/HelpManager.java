/*
 * Builds the request body for the help-question call and posts it through the shared OkHttpUtil
 * instance. The reply goes to the OkHttpHandler the caller passes in. Along the way, a separate
 * JSON array is encrypted and then decrypted with MyEncrypt and MyDecrypt, and the results are
 * only written to the log.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.help;

import android.util.Log;

import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyEncrypt;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpManager {

    /**
     * The body posted to uri is jsonObject1 alone, which carries only the Api and M keys. With the
     * Android org.json put, a null API or Mehtod removes that key, so it is left out of the body.
     */
    public void getHelpQuestion(String API,String Mehtod,String uri,OkHttpHandler okHttpHandler)
    {
        JSONObject jsonObject1 = new JSONObject();//包
        try {
            jsonObject1.put("Api",API);
            jsonObject1.put("M",Mehtod);

            JSONObject jsonObject2 = new JSONObject();//p
            JSONArray jsonArray = new JSONArray();


            jsonArray.put(jsonObject2);

            // the encrypted payload is only logged, not sent
            Log.d("help", "object1--------->"+ jsonObject1.toString());
            String code = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");
            Log.d("help", "p加密-----code---->"+ MyEncrypt.EncryptData(jsonArray.toString(),"12345678","12345678"));
            Log.d("help", "p解密-----code---->"+ MyDecrypt.DecryptData(code,"12345678","12345678"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is its own try block, so the post still runs if the JSON building above threw. An
        // IOException from doPost is only printed, and this method reports nothing back to the
        // caller.
        try {
            OkHttpUtil.getInstance().doPost(uri,jsonObject1.toString(),okHttpHandler);
        } catch (IOException e) {
            e.printStackTrace();

        }
}


}
