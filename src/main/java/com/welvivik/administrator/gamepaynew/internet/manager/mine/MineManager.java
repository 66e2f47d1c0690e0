/*
 * Builds encrypted JSON request envelopes for account, password, notification and order operations
 * and posts them through the shared OkHttpUtil instance, with the caller's OkHttpHandler passed
 * along. Most methods follow one path: an outer JSONObject receives the caller's operation values,
 * an inner JSONObject receives the account fields, and the inner object is wrapped in a
 * one-element JSONArray. That array's string is encrypted with MyEncrypt and stored in the
 * envelope, and the envelope's string is posted to url. The class holds no fields, so calls share
 * no state and need no set order. Every method is void, so whatever comes back reaches the app
 * through handler and OkHttpUtil.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.mine;

import android.util.Log;

import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyEncrypt;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * With no fields, one instance can serve any number of calls. Each method builds a fresh envelope
 * per call, so nothing from one request leaks into the next.
 */
public class MineManager {

    /*-----------------------------------个人中心--个人资料-----------------*/

    public void getMineInfo(String Api, String M, String url,String DeviceNo,
                            String Token, String App, OkHttpHandler handler) {
        // The envelope is created before the try so it still exists, possibly only partly filled,
        // when the post below runs after a JSONException.
        JSONObject jsonObject1 = new JSONObject();
        try {
            // Keys here are the capitalised Api, M and P. JSONObject keys are case-sensitive, and
            // updateInfo, getStarInfo, getMemberInfo and signIn send lowercase api, m and p
            // instead, so any shared builder has to keep that split.
            jsonObject1.put("Api", Api);
            jsonObject1.put("M", M);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            // Arguments are renamed on the wire: DeviceNo goes out as UID, Token as MNo and App as
            // LSNo. Most methods below reuse this mapping, but login maps the same arguments to
            // other keys.
            jsonObject.put("UID", DeviceNo);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);
            // The field object is wrapped in a one-element array, so the encrypted text is the
            // string form of [{...}], not of the bare object.
            jsonArray.put(jsonObject);

            // P carries only the encrypted array text. The plain fields never sit in the envelope
            // itself, and every method here passes the same two string arguments to EncryptData.
            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));
            Log.d("login", "object1--------->" + jsonObject1.toString());

            String test = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");

            // 加密解密测试
            String code = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");
            String p = MyDecrypt.DecryptData(test, "12345678", "12345678");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The post sits in its own try so it runs whether or not building succeeded. An
        // IOException from doPost is only printed, and this method does not hand it to handler.
        try {
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*-----------------------------------个人中心--修改资料-----------------*/

    public void getEditInfo(String Api, String M, String url,String DeviceNo,
                            String Token, String App, OkHttpHandler handler) {
        // Builds a payload with the same keys and values as getMineInfo, so only the caller's Api,
        // M and url tell the two requests apart.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("Api", Api);
            jsonObject1.put("M", M);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("UID", DeviceNo);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);
            jsonArray.put(jsonObject);

            // Encrypts the same one-element array form as the other methods; the server receives
            // the fields only inside P.
            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));
            Log.d("login", "object1--------->" + jsonObject1.toString());

            String test = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");

            // 加密解密测试
            String code = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");
            Log.d("login", "p加密-----code---->" + code);
            String p = MyDecrypt.DecryptData(test, "12345678", "12345678");
            Log.d("login", "p解密-----code---->" + p);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // As elsewhere, failures are printed, not returned, so the caller learns the outcome
            // only through handler.
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*-----------------------------------登录-----------------*/

    public void login(String Api, String M, String url,
                      String DeviceNo, String Token, String App,
                      String Country, String Prov, String City,
                      String IP, int OpenType, OkHttpHandler handler) {
        // Sends a wider payload than the profile calls and maps the shared arguments to different
        // keys.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("Api", Api);
            jsonObject1.put("M", M);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            // Here DeviceNo becomes UserID, Token becomes Code and App becomes MNo. MNo therefore
            // carries the App argument in this request but the Token argument in the other
            // requests.
            jsonObject.put("UserID", DeviceNo);
            jsonObject.put("Code", Token);
            jsonObject.put("MNo", App);
            // Null location parts are replaced by empty strings because Android's JSONObject.put
            // removes a name whose value is null. With this guard UserCountry, UserProvince and
            // UserCity are always present; for example, City null is sent as "UserCity":"".
            jsonObject.put("UserCountry", (Country == null) ? "" : (Country));
            jsonObject.put("UserProvince", (Prov == null) ? "" : (Prov));
            jsonObject.put("UserCity", (City == null) ? "" : (City));
            // IP has no such guard, so a null IP leaves the IP key out of the payload.
            jsonObject.put("IP", IP);
            // OpenType is an int, so it serialises as a JSON number, not a quoted string.
            jsonObject.put("Type", OpenType);
            jsonArray.put(jsonObject);


            // The encrypted array holds all eight login fields in one object.
            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));
            Log.d("login", "object1--------->" + jsonObject1.toString());

            String test = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");

            // 加密解密测试
            String code = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");
            String p = MyDecrypt.DecryptData(test, "12345678", "12345678");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*-----------------------------------手机验证码-----------------*/

    public void sendCode(String Api, String M, String Phone,
                         String Type, String url, OkHttpHandler handler) {
        // Parameter order differs here: Phone and Type come before url, unlike the profile
        // methods, where url is third.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("Api", Api);
            jsonObject1.put("M", M);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            // Only Tel and Type are sent. There are no UID, MNo or LSNo fields, so this request
            // does not depend on account values the caller may hold.
            jsonObject.put("Tel", Phone);
            jsonObject.put("Type", Type);
            jsonArray.put(jsonObject);

            String test = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");

            // P is built from the two-field array exactly as in the other methods.
            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

            // 加密解密测试
            String code = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");
            Log.d("login", "object1-----code---->" + jsonObject1.toString());
            Log.d("login", "object-----code---->" + jsonObject.toString());
            Log.d("login", "p加密-----code---->" + code);

            String p = MyDecrypt.DecryptData(test, "12345678", "12345678");
            Log.d("login", "p解密-----code---->" + p);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The post runs even if building failed, in which case the envelope may lack P.
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*-----------------------------------个人信息修改-----------------*/

    public void updateInfo(String api, String m, String url, String DeviceNo, String Token,
                           String App, final String Value, String Type, String Code, String OldDH, OkHttpHandler handler) {
        // This is the first of the four methods that use lowercase envelope keys.
        JSONObject jsonObject1 = new JSONObject();
        try {
            // Lowercase api and m, with p below, differ from the Api, M and P of most methods.
            // Changing the case changes which keys the server receives.
            jsonObject1.put("api", api);
            jsonObject1.put("m", m);


            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            // All seven fields are put on every call. A null argument drops its key, since
            // JSONObject.put removes names mapped to null.
            jsonObject.put("Value", Value);
            jsonObject.put("LSNo", App);
            jsonObject.put("MNo", Token);
            jsonObject.put("OldDH", OldDH);
            jsonObject.put("Code", Code);
            jsonObject.put("UID", DeviceNo);
            // Type is a free string from the caller, unlike the password methods, which fix Type
            // to literals.
            jsonObject.put("Type", Type);
            jsonArray.put(jsonObject);

            String test = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");

            // The encrypted array goes under lowercase p, matching the lowercase api and m above.
            jsonObject1.put("p", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

            // 加密解密测试
            String code = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");
            Log.d("login", "object1-----code---->" + jsonObject1.toString());
            Log.d("login", "object-----code---->" + jsonObject.toString());
            Log.d("login", "p加密-----code---->" + code);
            Log.d("login", "-----value---->" + Value);
            String p = MyDecrypt.DecryptData(test, "12345678", "12345678");
            Log.d("login", "p解密-----code---->" + p);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Whatever the envelope holds at this point is posted, including after a failed put.
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*-----------------------------------我的星愿-----------------*/

    public void getStarInfo(String api, String m, String url, String DeviceNo, String Token,
                            String App, String Devicecode,
                            OkHttpHandler handler) {
        // Also uses lowercase api, m and p keys.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("api", api);
            jsonObject1.put("m", m);


            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("UID", DeviceNo);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);
            // Whatever is passed as Devicecode reaches the server under the PageIndex key.
            jsonObject.put("PageIndex", Devicecode);
            jsonArray.put(jsonObject);

            // Encrypted under lowercase p, like the other methods in this group.
            jsonObject1.put("p", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*-----------------------------------会员信息-----------------*/

    public void getMemberInfo(String api, String m, String url, String DeviceNo, String Token,
                              String App,
                              OkHttpHandler handler) {
        // Also uses lowercase api, m and p keys.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("api", api);
            jsonObject1.put("m", m);


            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            // Sends the same three fields as the profile calls, LSNo, MNo and UID, with the same
            // argument-to-key mapping.
            jsonObject.put("LSNo", App);
            jsonObject.put("MNo", Token);
            jsonObject.put("UID", DeviceNo);
            jsonArray.put(jsonObject);

            jsonObject1.put("p", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

            // Logs under the tag mine rather than login, writing both the envelope and the plain
            // field object.
            Log.d("mine", "object1-----code---->" + jsonObject1.toString());
            Log.d("mine", "object-----code---->" + jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The request is posted regardless of whether logging or building finished.
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*-----------------------------------签到-----------------*/

    public void signIn(String api, String m, String url, String DeviceNo, String Token,
                       String App,
                       OkHttpHandler handler) {
        // Builds the same UID, MNo and LSNo payload as getMineInfo, but under lowercase api, m and
        // p keys and without logging.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("api", api);
            jsonObject1.put("m", m);


            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("UID", DeviceNo);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);
            jsonArray.put(jsonObject);

            // Lowercase p, as in updateInfo, getStarInfo and getMemberInfo.
            jsonObject1.put("p", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*-----------------------------------安全信息-----------------*/

    public void getMineSafeInfo(String Api, String M, String url,String DeviceNo,
                                String Token, String App, OkHttpHandler handler) {
        // Uses the same capitalised envelope and fields as getMineInfo; the request differs only
        // by the caller's Api, M and url.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("Api", Api);
            jsonObject1.put("M", M);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("UID", DeviceNo);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);
            jsonArray.put(jsonObject);

            // The P value is computed from the three-field array, like the profile requests.
            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));
            Log.d("login", "object1--------->" + jsonObject1.toString());

            String test = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");

            // 加密解密测试
            String code = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");
            Log.d("login", "p加密-----code---->" + code);
            String p = MyDecrypt.DecryptData(test, "12345678", "12345678");
            Log.d("login", "p解密-----code---->" + p);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*-----------------------------------登录密码-设置-----------------*/

    public void setLoginPw(String Api, String M, String url, String DeviceNo,
                           String Token, String App,String NewPwd, OkHttpHandler handler) {
        // This begins the login-password group, where a fixed Type literal selects the kind of
        // change.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("Api", Api);
            jsonObject1.put("M", M);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("UID", DeviceNo);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);
            // Type is fixed to Set here, and to OldPwd, TelMessage and Security in the three
            // update methods below. setPayPwd builds exactly this payload, so only Api, M and url
            // separate a login-password set from a pay-password set.
            jsonObject.put("Type", "Set");
            // NewPwd is sent as passed. This method neither transforms nor checks it, apart from
            // the encryption of the whole array into P.
            jsonObject.put("NewPwd", NewPwd);
            jsonArray.put(jsonObject);

            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*-----------------------------------登录密码-根据旧密码修改-----------------*/

    public void upLoginPwByOld(String Api, String M, String url, String DeviceNo,
                               String Token, String App,String NewPwd, String OldPwd, OkHttpHandler handler) {
        // Carries both the new password and the current one in a single request.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("Api", Api);
            jsonObject1.put("M", M);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("UID", DeviceNo);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);
            // The Type value and the key holding the current password are the same literal,
            // OldPwd.
            jsonObject.put("Type", "OldPwd");
            jsonObject.put("NewPwd", NewPwd);
            // A null OldPwd removes this key, leaving Type OldPwd with no old password in the
            // payload.
            jsonObject.put("OldPwd", OldPwd);
            jsonArray.put(jsonObject);

            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*-----------------------------------登录密码-根据手机号修改-----------------*/

    public void upLoginPwByPhone(String Api, String M, String url, String DeviceNo,
                               String Token, String App,String NewPwd, String Tel,String Code,
                                 OkHttpHandler handler) {
        // Combines a new password with a phone number and a code in one request.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("Api", Api);
            jsonObject1.put("M", M);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("UID", DeviceNo);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);
            // Type TelMessage travels with Tel and Code. This method does not produce Code; the
            // caller supplies it.
            jsonObject.put("Type", "TelMessage");
            jsonObject.put("NewPwd", NewPwd);
            jsonObject.put("Tel", Tel);
            // Code is the last field put before the object is wrapped in the array.
            jsonObject.put("Code", Code);
            jsonArray.put(jsonObject);

            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*-----------------------------------登录密码-根据密保修改-----------------*/

    public void upLoginPwByQuestion(String Api, String M, String url, String DeviceNo,
                                 String Token, String App,String NewPwd, String Answer, OkHttpHandler handler) {
        // Pairs a new password with a security answer.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("Api", Api);
            jsonObject1.put("M", M);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("UID", DeviceNo);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);
            // Type Security pairs NewPwd with Answer, and upPayPwdByQuestion sends exactly these
            // keys and literal.
            jsonObject.put("Type", "Security");
            jsonObject.put("NewPwd", NewPwd);
            jsonObject.put("Answer", Answer);
            jsonArray.put(jsonObject);

            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*-----------------------------------登录密码-获取密保-----------------*/

    public void getPwdQuestion(String Api, String M, String url, String DeviceNo,
                                     String Token, String App, OkHttpHandler handler) {
        // Builds the same three-field payload as getMineInfo; only the caller's Api, M and url
        // make it a security-question request.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("Api", Api);
            jsonObject1.put("M", M);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("UID", DeviceNo);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);
            jsonArray.put(jsonObject);

            // Encrypted like the profile requests, since the fields are identical.
            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));
            Log.d("login", "object1--------->" + jsonObject1.toString());

            String test = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");

            // 加密解密测试
            String code = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");
            Log.d("login", "p加密-----code---->" + code);
            String p = MyDecrypt.DecryptData(test, "12345678", "12345678");
            Log.d("login", "p解密-----code---->" + p);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*-----------------------------------登录密码-设置密保-----------------*/

    public void setPwdQuestion(String Api, String M, String url, String DeviceNo,
                               String Token, String App,String Question,String Answer, OkHttpHandler handler) {
        // Sends a question and answer in one request.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("Api", Api);
            jsonObject1.put("M", M);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("UID", DeviceNo);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);
            // Question and Answer are sent with no Type field, unlike the password methods.
            jsonObject.put("Question", Question);
            jsonObject.put("Answer", Answer);
            jsonArray.put(jsonObject);

            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*-----------------------------------登录密码-修改密保-----------------*/

    public void upPwdQuestion(String Api, String M, String url, String DeviceNo,
                               String Token, String App,String NewQuestion, String NewAnswer,
                              String OldAnswer,OkHttpHandler handler) {
        // Replaces a security question and answer in a single request.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("Api", Api);
            jsonObject1.put("M", M);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("UID", DeviceNo);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);
            // NewQuestion and NewAnswer go together with OldAnswer in one payload. Any of them
            // that is null is left out of the JSON.
            jsonObject.put("NewQuestion", NewQuestion);
            jsonObject.put("NewAnswer", NewAnswer);
            jsonObject.put("OldAnswer", OldAnswer);
            jsonArray.put(jsonObject);

            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*-----------------------------------支付密码-设置-----------------*/

    public void setPayPwd(String Api, String M, String url, String DeviceNo,
                              String Token, String App,String NewPwd,OkHttpHandler handler) {
        // This begins the pay-password group, which mirrors the login-password methods key for
        // key.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("Api", Api);
            jsonObject1.put("M", M);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("UID", DeviceNo);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);
            // Uses the same Set literal as setLoginPw, so the two payloads are identical for equal
            // arguments.
            jsonObject.put("Type", "Set");
            jsonObject.put("NewPwd", NewPwd);
            jsonArray.put(jsonObject);

            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*-----------------------------------支付密码-旧密码修改-----------------*/

    public void upPayPwdByOld(String Api, String M, String url, String DeviceNo,
                              String Token, String App,String NewPwd,String OldPwd,OkHttpHandler handler) {
        // Same payload shape as upLoginPwByOld.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("Api", Api);
            jsonObject1.put("M", M);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("UID", DeviceNo);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);
            // OldPwd is both the Type value and the key for the current password, as in
            // upLoginPwByOld.
            jsonObject.put("Type", "OldPwd");
            jsonObject.put("NewPwd", NewPwd);
            jsonObject.put("OldPwd", OldPwd);
            jsonArray.put(jsonObject);

            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*-----------------------------------支付密码-密保修改-----------------*/

    public void upPayPwdByQuestion(String Api, String M, String url, String DeviceNo,
                              String Token, String App,String NewPwd,String Answer,OkHttpHandler handler) {
        // Same payload shape as upLoginPwByQuestion.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("Api", Api);
            jsonObject1.put("M", M);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("UID", DeviceNo);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);
            // Uses the Security literal with Answer, matching upLoginPwByQuestion.
            jsonObject.put("Type", "Security");
            jsonObject.put("NewPwd", NewPwd);
            jsonObject.put("Answer", Answer);
            jsonArray.put(jsonObject);

            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*-----------------------------------退出登录-----------------*/

    public void exit(String api, String m, String DeviceNo, String Token,
                     String App, String url, OkHttpHandler handler) {
        // Parameter order differs: url comes after App, so arguments cannot be passed in the
        // profile methods' order.
        JSONObject jsonObject1 = new JSONObject();
        try {
            // The lowercase api and m parameters still go under the capitalised Api and M keys.
            jsonObject1.put("Api", api);
            jsonObject1.put("M", m);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            // Sends the same three identity fields as the profile calls.
            jsonObject.put("UID", DeviceNo);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);
            jsonArray.put(jsonObject);

            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

            Log.d("login", "object1-----code---->" + jsonObject1.toString());
            Log.d("login", "object-----code---->" + jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*-----------------------------------支付方式-----------------*/

    public void getPayMethod(String api, String m, String url, OkHttpHandler handler) {
        // The posted envelope carries only Api and M, with no P key.
        JSONObject jsonObject1 = new JSONObject();
        try {
            // Api and M are the whole request body here.
            jsonObject1.put("Api", api);
            jsonObject1.put("M", m);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject);

            Log.d("login", "object1-----code---->" + jsonObject1.toString());
            Log.d("login", "object-----code---->" + jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The envelope is posted with only the two keys set above.
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*-----------------------------------消息通知-----------------*/

    public void isOpenMsg(String api, String m, String url,
                            String isOpen, String type, final String UserID, String Token, String App,
                            OkHttpHandler handler) {
        // Sends the notification switch together with the three identity fields.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("Api", api);
            jsonObject1.put("M", m);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            // The array receives the field object before any field is put. JSONArray.put stores
            // the object itself, so the fields put afterwards are still included when the array is
            // turned into a string for P.
            jsonArray.put(jsonObject);


            jsonObject.put("UID", UserID);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);
            // isOpen goes out as CloseMsg and type as CloseType. Both are strings, so the value
            // format is whatever the caller passes.
            jsonObject.put("CloseMsg", isOpen);
            jsonObject.put("CloseType", type);

            // This runs after all five puts, so the encrypted text contains every field.
            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

            Log.d("login", "object1-----code---->" + jsonObject1.toString());
            Log.d("login", "object-----code---->" + jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*-----------------------------------获取通知开关-----------------*/

    public void getIsOpenMsg(String api, String m, String url,
                          final String UserID, String Token, String App,
                          OkHttpHandler handler) {
        // Reads the notification switch using only the three identity fields.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("Api", api);
            jsonObject1.put("M", m);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            // Wrapping before filling works for the same reason as in isOpenMsg: the array holds
            // the same object that receives the fields.
            jsonArray.put(jsonObject);


            jsonObject.put("UID", UserID);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);

            // Encryption happens after the three puts, so they are part of P.
            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

            Log.d("login", "object1-----code---->" + jsonObject1.toString());
            Log.d("login", "object-----code---->" + jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*--------------------------------------------其他支付订单号------------------------*/

    public void getOtherOrderNo(String api, String m, String url,
                             final String UserID, String Token, String App, String OtherPayID,
                                final double InjectionMoney, String InjectionOrderRewardStar,
                                String OldOrderNo, OkHttpHandler handler) {
        // Mixes a numeric amount with string fields in one request.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("Api", api);
            jsonObject1.put("M", m);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            // The field object is wrapped first and filled afterwards, as in isOpenMsg.
            jsonArray.put(jsonObject);


            jsonObject.put("UID", UserID);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);
            jsonObject.put("OtherPayID", OtherPayID);
            // InjectionMoney is a double, and Android's JSONObject.put throws JSONException for
            // NaN or infinity. That lands in the catch after UID, MNo, LSNo and OtherPayID are set
            // but before P, so the envelope is posted with Api and M only. A finite value such as
            // 12.5 is stored as the JSON number 12.5.
            jsonObject.put("InjectionMoney", InjectionMoney);
            // InjectionOrderRewardStar and OldOrderNo are strings. A null OldOrderNo drops that
            // key rather than sending null.
            jsonObject.put("InjectionOrderRewardStar", InjectionOrderRewardStar);
            jsonObject.put("OldOrderNo", OldOrderNo);

            // This is reached only if every put above succeeded.
            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

            Log.d("login", "object1-----code---->" + jsonObject1.toString());
            Log.d("login", "object-----code---->" + jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*--------------------------------------------催单------------------------*/

    public void cuiDan(String api, String m, String url,
                                final String UserID, String Token, String App, String ID,
                        OkHttpHandler handler) {
        // Sends an order ID together with the three identity fields.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("Api", api);
            jsonObject1.put("M", m);

            // 参数层
            JSONObject jsonObject = new JSONObject();// 实例一个参数层
            JSONArray jsonArray = new JSONArray();
            // The field object is wrapped before it is filled; the later puts still reach P.
            jsonArray.put(jsonObject);


            jsonObject.put("UID", UserID);
            jsonObject.put("MNo", Token);
            jsonObject.put("LSNo", App);
            // ID is sent as the string passed, and a null ID leaves the key out.
            jsonObject.put("ID", ID);

            jsonObject1.put("P", MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678"));

            Log.d("login", "object1-----code---->" + jsonObject1.toString());
            Log.d("login", "object-----code---->" + jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Posted regardless of whether building succeeded, as in every method here.
            OkHttpUtil.getInstance().doPost(url, jsonObject1.toString(), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



}
