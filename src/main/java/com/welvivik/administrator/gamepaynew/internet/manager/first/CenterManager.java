/*
 * Builds and posts order-commit requests: each method turns its string arguments into one JSON
 * record, wraps that record in a one-element JSON array, and passes the array's text, with two
 * literal arguments, to MyEncrypt.EncryptData. The result goes into field P of an outer object
 * that also carries Api and M, and that object's text is posted to url through the shared
 * OkHttpUtil instance with the caller's OkHttpHandler. The class keeps no state between calls, so
 * the methods can be called in any order. The CommitOrder overloads send PayType, PayPWD and
 * OrderTime. The CommitOrderOnLine overloads send OtherPayID instead of those.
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

/**
 * 提交订单
 */
public class CenterManager {
    /**
     * Nothing is initialised here; each call builds its own objects and shares nothing with other
     * calls.
     */
    public CenterManager() {
    }

    /**
     * Commits an order without delivery details. Every argument except url and okHttpHandler ends
     * up either in the outer envelope (Api, M) or in the encrypted record. The method returns
     * nothing, so whatever comes back is left to okHttpHandler.
     */
    public void CommitOrder(String Api, String M, String url, String UID, String MNo, String LSNo,
                            String OrderTime, String PayOrderGameAccount, String PayOrderUser, String PayGameAccountType,
                            String PayGameType, String PayOrderGame,String PayType, String PayOrderGameArea, String UserPrice, String PayCount,
                            String PayOrderStarPayNum, String PayOrderCanStarPayNum, String IsFocus, String PayPWD,
                            String PayOrderNo, String OldOrderNo, OkHttpHandler okHttpHandler) {

        // The outer envelope holds exactly three keys: Api and M in plain text, and P, the
        // encrypted record added below.
        JSONObject object = new JSONObject();
        try {
            object.put("Api", Api);
            object.put("M", M);

            // object2 is the single order record, and array wraps it, so the encrypted text has
            // the shape [{"UID":"...","MNo":"...",...}] rather than a bare object.
            JSONObject object2 = new JSONObject();
            JSONArray array = new JSONArray();

            object2.put("UID", UID);
            object2.put("MNo", MNo);
            object2.put("LSNo", LSNo);
            object2.put("OrderTime", OrderTime);
            object2.put("PayOrderGameAccount", PayOrderGameAccount); //账号
            object2.put("PayOrderUser", PayOrderUser); //角色名称
            object2.put("PayGameAccountType", PayGameAccountType);
            object2.put("PayGameType", PayGameType); //充值方式
            object2.put("PayOrderGame", PayOrderGame); //充值游戏名称
            object2.put("PayType", PayType);
            object2.put("PayOrderGameArea", PayOrderGameArea);
            object2.put("UserPrice", UserPrice);//单价
            object2.put("PayCount", PayCount);//数量
            object2.put("PayOrderStarPayNum", PayOrderStarPayNum); //星级专充数量
            object2.put("PayOrderCanStarPayNum", PayOrderCanStarPayNum); // 可星级专充数量
            object2.put("IsFocus", IsFocus); //是否用星级数
            object2.put("PayPWD", PayPWD); //支付密码
            // The argument named PayOrderNo is sent under the key PayOrderPrice. The overloads'
            // javadoc describes this value as the total price.
            object2.put("PayOrderPrice", PayOrderNo);
            object2.put("OldOrderNo", OldOrderNo);

            // P is computed from the array's text only after every field is in place. A put added
            // after the encryption would not reach the server.
            array.put(object2);
            // 参数含支付密码，不写入日志
            object.put("P", MyEncrypt.EncryptData(array.toString(), "12345678", "12345678"));
        } catch (JSONException e) {
            // A JSONException is only printed. The method then carries on and still posts whatever
            // the envelope held when the exception was thrown, which may lack P.
            e.printStackTrace();
        }

        try {
            // The request body is the envelope's JSON text. An IOException from doPost is printed
            // and goes no further, so the caller learns nothing from a failure at this point.
            OkHttpUtil.getInstance().doPost(url,object.toString(),okHttpHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交订单，附带收货信息
     * @param UserPrice 单价
     * @param PayCount 数量
     * @param PayOrderStarPayNum 星级数
     * @param PayOrderCanStarPayNum 可用星级数
     * @param PayOrderNo  传入的商品总价
     */
    public void CommitOrder(String Api, String M, String url, String UID, String MNo, String LSNo,
                            String OrderTime, String PayOrderGameAccount, String PayOrderUser, String PayGameAccountType,
                            String PayGameType, String PayOrderGame,String PayType, String PayOrderGameArea, String UserPrice, String PayCount,
                            String PayOrderStarPayNum, String PayOrderCanStarPayNum, String IsFocus, String PayPWD,
                            String PayOrderNo, String OldOrderNo,String Receiver,String Tel,String Add,
                            String Zip,String LeaveMessage,String Gid,OkHttpHandler okHttpHandler) {

        // Builds the same envelope and record as the first CommitOrder. The record then gets six
        // more keys after OldOrderNo: Receiver, Tel, Add, Zip, LeaveMessage and Gid.
        JSONObject object = new JSONObject();
        try {
            object.put("Api", Api);
            object.put("M", M);

            JSONObject object2 = new JSONObject();
            JSONArray array = new JSONArray();

            object2.put("UID", UID);
            object2.put("MNo", MNo);
            object2.put("LSNo", LSNo);
            object2.put("OrderTime", OrderTime);
            object2.put("PayOrderGameAccount", PayOrderGameAccount); //账号
            object2.put("PayOrderUser", PayOrderUser); //角色名称
            object2.put("PayGameAccountType", PayGameAccountType);
            object2.put("PayGameType", PayGameType); //充值方式
            object2.put("PayOrderGame", PayOrderGame); //充值游戏名称
            object2.put("PayType", PayType);
            object2.put("PayOrderGameArea", PayOrderGameArea);
            object2.put("UserPrice", UserPrice);//单价
            object2.put("PayCount", PayCount);//数量
            object2.put("PayOrderStarPayNum", PayOrderStarPayNum); //星级专充数量
            object2.put("PayOrderCanStarPayNum", PayOrderCanStarPayNum); // 可星级专充数量
            object2.put("IsFocus", IsFocus); //是否用星级数
            object2.put("PayPWD", PayPWD); //支付密码
            // As in the other overloads, PayOrderNo is sent under the key PayOrderPrice, not under
            // a key of its own name.
            object2.put("PayOrderPrice", PayOrderNo);
            object2.put("OldOrderNo", OldOrderNo);
            object2.put("Receiver",Receiver);
            object2.put("Tel",Tel);
            object2.put("Add",Add);
            object2.put("Zip",Zip);
            object2.put("LeaveMessage",LeaveMessage);
            object2.put("Gid",Gid);

            // Encryption must follow the six delivery keys above, or they would be missing from P.
            array.put(object2);
            // 参数含支付密码，不写入日志
            object.put("P", MyEncrypt.EncryptData(array.toString(), "12345678", "12345678"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            OkHttpUtil.getInstance().doPost(url,object.toString(),okHttpHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 线上提交订单
     * @param UserPrice  商品单价
     * @param PayCount 购买数量
     * @param IsFocus 是否使用星级数
     * @param OtherPayID 订单号
     * @param PayOrderNo 商品总价
     * @param PayOrderStarPayNum 星级数
     * @param PayOrderCanStarPayNum 可用星级数
     */
    public void CommitOrderOnLine(String Api, String M, String url, String UID, String MNo, String LSNo,
                                  String PayOrderGameAccount, String PayOrderUser, String PayGameAccountType,
                                  String PayGameType, String PayOrderGame, String PayOrderGameArea, String UserPrice,
                                  String PayCount,String IsFocus, String OtherPayID, String PayOrderNo,
                                  String OldOrderNo, String PayOrderStarPayNum, String PayOrderCanStarPayNum, OkHttpHandler okHttpHandler) {

        // Unlike CommitOrder, this record has no OrderTime, PayType or PayPWD keys, and it adds
        // OtherPayID. The two star counts are placed last, after OldOrderNo.
        JSONObject object = new JSONObject();
        try {
            object.put("Api", Api);
            object.put("M", M);

            JSONObject object2 = new JSONObject();
            JSONArray array = new JSONArray();

            object2.put("UID", UID);
            object2.put("MNo", MNo);
            object2.put("LSNo", LSNo);
            object2.put("PayOrderGameAccount", PayOrderGameAccount); //账号
            object2.put("PayOrderUser", PayOrderUser); //角色名称
            object2.put("PayGameAccountType", PayGameAccountType);
            object2.put("PayGameType", PayGameType); //充值方式
            object2.put("PayOrderGame", PayOrderGame); //充值游戏名称
            object2.put("PayOrderGameArea", PayOrderGameArea);
            object2.put("UserPrice", UserPrice);//单价
            object2.put("PayCount", PayCount);//数量
            object2.put("IsFocus", IsFocus); //是否用星级数
            object2.put("OtherPayID", OtherPayID);
            object2.put("PayOrderPrice", PayOrderNo);//总价格
            object2.put("OldOrderNo", OldOrderNo);
            object2.put("PayOrderStarPayNum", PayOrderStarPayNum);//星级申请数量
            object2.put("PayOrderCanStarPayNum", PayOrderCanStarPayNum);//可用星级数量

            array.put(object2);
            // P is set before the log call on the next line, so the logged envelope already
            // includes it.
            object.put("P", MyEncrypt.EncryptData(array.toString(), "12345678", "12345678"));
            Log.d("order","object1--------->"+object.toString());
            String code = MyEncrypt.EncryptData(array.toString(), "12345678", "12345678");
            Log.d("order","p"+"加密"+"-----code---->"+MyEncrypt.EncryptData(array.toString(), "12345678", "12345678"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posting happens even if building the record failed. The body then lacks P, and possibly
        // other keys, too.
        try {
            OkHttpUtil.getInstance().doPost(url,object.toString(),okHttpHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 线上提交订单，附带收货信息
     * @param UserPrice 单价
     * @param PayCount 数量
     * @param PayOrderNo   总价
     */
    public void CommitOrderOnLine(String Api, String M, String url, String UID, String MNo, String LSNo,
                                  String PayOrderGameAccount, String PayOrderUser, String PayGameAccountType,
                                  String PayGameType, String PayOrderGame, String PayOrderGameArea,
                                  String UserPrice, String PayCount, String IsFocus,
                                  String OtherPayID, String PayOrderNo,
                                  String OldOrderNo,String Receiver,String Tel,String Add,
                                  String Zip,String LeaveMessage,String Gid, OkHttpHandler okHttpHandler) {

        // This online overload sends the delivery keys but no PayOrderStarPayNum or
        // PayOrderCanStarPayNum. It is also the only online variant that writes OrderTime.
        JSONObject object = new JSONObject();
        try {
            object.put("Api", Api);
            object.put("M", M);

            JSONObject object2 = new JSONObject();
            JSONArray array = new JSONArray();

            object2.put("UID", UID);
            object2.put("MNo", MNo);
            object2.put("LSNo", LSNo);
            object2.put("PayOrderGameAccount", PayOrderGameAccount); //账号
            object2.put("PayOrderUser", PayOrderUser); //角色名称
            object2.put("PayGameAccountType", PayGameAccountType);
            object2.put("PayGameType", PayGameType); //充值方式
            object2.put("PayOrderGame", PayOrderGame); //充值游戏名称
            object2.put("PayOrderGameArea", PayOrderGameArea);
            object2.put("UserPrice", UserPrice);//单价
            object2.put("PayCount", PayCount);//数量
            object2.put("IsFocus", IsFocus); //是否用星级数
            object2.put("OtherPayID", OtherPayID);
            object2.put("PayOrderPrice", PayOrderNo);
            object2.put("OldOrderNo", OldOrderNo);
            // OrderTime is always sent here as an empty string, while the other online overload
            // omits the key entirely.
            object2.put("OrderTime","");
            object2.put("Receiver",Receiver);
            object2.put("Tel",Tel);
            object2.put("Add",Add);
            object2.put("Zip",Zip);
            object2.put("LeaveMessage",LeaveMessage);
            object2.put("Gid",Gid);

            array.put(object2);
            // All twenty-two record keys must be in object2 before this line, because the array's
            // text is captured once here.
            object.put("P", MyEncrypt.EncryptData(array.toString(), "12345678", "12345678"));
            Log.d("order","object1--------->"+object.toString());
            String code = MyEncrypt.EncryptData(array.toString(), "12345678", "12345678");
            Log.d("order","p"+"加密"+"-----code---->"+MyEncrypt.EncryptData(array.toString(), "12345678", "12345678"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            OkHttpUtil.getInstance().doPost(url,object.toString(),okHttpHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
