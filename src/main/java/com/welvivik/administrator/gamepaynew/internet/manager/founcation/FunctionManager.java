/*
 * Five methods build and send POST requests that share one shape. Each puts Api and M into an
 * outer JSON object, wraps its query fields in a one-element JSON array, encrypts that array's
 * text with MyEncrypt.EncryptData into the P field, and posts the outer object's text to the given
 * URL through the shared OkHttpUtil instance. The class keeps no fields, so calls may come in any
 * order. Every method returns void and passes the caller's OkHttpHandler to doPost.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.founcation;

import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyEncrypt;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunctionManager {
    /**
     * The array object holds UID, MNo (taken from MNO), LSNo, State and PageIndex. State is an int
     * and is written as a JSON number, while PageIndex is a String and is written quoted, so State
     * 2 with PageIndex "1" gives "State":2 and "PageIndex":"1".
     */
    public void getOrderByStatus(String Api,String M,String url,String UID,String MNO,String LSNo,int State, String PageIndex,OkHttpHandler okHttpHandler){
        JSONObject json = new JSONObject();
        try {
            json.put("Api", Api);
            json.put("M", M);
            JSONObject json_child = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // A null UID, MNO or LSNo makes org.json's put drop that key rather than store a null,
            // so the encrypted object simply lacks it.
            json_child.put("UID", UID);//用户编号
            json_child.put("MNo", MNO);//商戶号
            json_child.put("LSNo", LSNo);//流水号
            json_child.put("State", State);//状态
            json_child.put("PageIndex", PageIndex);//分页页码
            // Only the array's text is encrypted, so the plaintext has the form [{...}], not a
            // bare object.
            jsonArray.put(json_child);
            // Every method passes the same fixed literal as both the second and third arguments of
            // EncryptData. Changing it in one method alone would make that request differ from the
            // rest.
            String Code = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");
            json.put("P",Code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The body is the outer object's text, carrying Api, M and the encrypted P string. The
            // handler is passed on unchanged.
            OkHttpUtil.getInstance().doPost(url,json.toString(),okHttpHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request shape as getOrderByStatus, but the array object holds ID, a String, in place of
     * State and PageIndex.
     */
    public void getOrderDetail(String Api,String M,String url,String UID,String MNO,String LSNo,String ID,OkHttpHandler okHttpHandler){
        JSONObject json = new JSONObject();
        try {
            json.put("Api", Api);
            json.put("M", M);
            JSONObject json_child = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            json_child.put("UID", UID);//用户编号
            json_child.put("MNo", MNO);//商戶号
            json_child.put("LSNo", LSNo);//流水号
            json_child.put("ID", ID);//订单号
            jsonArray.put(json_child);
            String Code = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");
            json.put("P",Code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(url,json.toString(),okHttpHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    //查询关注源列表
    public void getGameFocus(String Api, String M, String Url, String MNo, String LSNo,String UID,String PageIndex, OkHttpHandler okHttpHandler){
        // The signature takes MNo and LSNo before UID, unlike getOrderByStatus, so callers passing
        // arguments by position must follow this order. The object carries only the page number as
        // a filter.
        JSONObject json = new JSONObject();
        try {
            json.put("Api", Api);//接口名称
            json.put("M", M);//多业务接口入口
            JSONObject json_child = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            json_child.put("MNo",MNo);//商户号码
            json_child.put("LSNo",LSNo);//商戶流水号
            json_child.put("UID",UID);//用户编号
            json_child.put("PageIndex", PageIndex);//分页页码
            jsonArray.put(json_child);
            String Code = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");
            json.put("P",Code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(Url,json.toString(),okHttpHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    //获取注资信息
    public void getInjectionInfo(String Api, String M, String Url, String UID, String MNo, String LSNo, OkHttpHandler okHttpHandler){
        // Smallest payload here: UID, MNo and LSNo only, with no paging field.
        JSONObject json = new JSONObject();
        try {
            json.put("Api", Api);//接口名称
            json.put("M", M);//多业务接口入口
            JSONObject json_child = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            json_child.put("UID", UID);//用户编号
            json_child.put("MNo", MNo);//商戶号
            json_child.put("LSNo", LSNo);//流水号
            jsonArray.put(json_child);
            String Code = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");
            json.put("P",Code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OkHttpUtil.getInstance().doPost(Url,json.toString(),okHttpHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 账户资金明细
     */

    public void getAccounts(String Api,String M,String Url, String MNo,String LSNo, String UID, int Type, String PageIndex,OkHttpHandler okHttpHandler){
        // Same fields as getGameFocus plus an int Type, written as a JSON number. The parameter
        // order is MNo, LSNo, UID, Type, PageIndex.
        JSONObject json = new JSONObject();
        try {
            json.put("Api", Api);//接口名称
            json.put("M",M);//多业务接口入口
            JSONObject json_child = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            json_child.put("MNo", MNo);//商户号
            json_child.put("LSNo",LSNo);//商戶流水号
            json_child.put("UID", UID);//用户编号
            json_child.put("Type", Type);//模式
            json_child.put("PageIndex", PageIndex);//分页页码
            jsonArray.put(json_child);
            String Code = MyEncrypt.EncryptData(jsonArray.toString(), "12345678", "12345678");
            json.put("P",Code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            OkHttpUtil.getInstance().doPost(Url,json.toString(),okHttpHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
