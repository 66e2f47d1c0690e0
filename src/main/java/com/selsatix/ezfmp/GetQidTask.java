/*
 * Looks up a payment's bank serial in the background and launches the matching payment screen. The
 * sale serial number tn is posted as "payid" to a query URL chosen by mode. The background step
 * returns a map whose respCode is "00" or "01", with the raw reply in respMsg. On the UI thread
 * the reply is parsed as JSON, and defaultbank decides whether the qid goes to the UnionPay plugin
 * or to CcbPayActivity. The waiting dialog is shown or reused before the request and dismissed
 * when the result arrives, and context must be an Activity because it is cast to one for
 * launching.
 */
package com.selsatix.ezfmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.selsatix.utils.HttpUtils;
import com.selsatix.utils.StringUtils;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetQidTask extends AsyncTask<String, Void, Map<String, String> > {
	private static final String LOG_TAG="EzfMp.GetQidTask";
	private String tn=null; 
	private Context context=null;
	private Dialog dialog=null;
	private String mode=null;  
	private String startType = null;
	
	/**
	 * The host comes from the system property "gamepay.server" with a default, and the query path
	 * is appended; mode "01" selects testUrl instead.
	 */
	private String baseUrl=System.getProperty("gamepay.server", "https://www.payment.example")+"/jspt/mobile/qidQuery.action";
	private String testUrl="http://test.payment.example/jspt/mobile/qidQuery.action";

	/**
	 * Constructor
	 * @param tn
	 * @param context
	 */
	public GetQidTask( String tn, Context context, String mode, String startType, Dialog dialog ) {
		this.tn=tn;
		this.context=context;
		this.dialog = dialog;
		this.mode = mode;
		this.startType = startType;
	}

	/**
	 * 后台查询接口，返回格式
	 * { "respCode": "00", "respMsg": "清算平台响应字符串" } --通信成功
	 * { "respCode": "01", "respMsg": 清算平台响应或null } --通信异常 
	 */
	@Override
	protected Map<String,String> doInBackground(String... params) {
				
		String url; 
		if("01".equals(mode)){
			url=testUrl;
		}else{
			url=baseUrl;
		}
		String postResp=null;
		Map<String,String> respMap=new HashMap<String, String>();
		// respCode starts as "00" and is downgraded to "01" later, so one map serves both
		// outcomes.
		respMap.put("respCode", "00");
		
		if( StringUtils.isNotBlank( tn ) ) {
			Map<String,String> map=new HashMap<String, String>();
			map.put( "payid", tn );
			try{
				postResp=HttpUtils.doPost(url, map);
			} catch ( Exception e ) {
				Log.e(LOG_TAG, "查询银联流水号错误：" + e );
				respMap.put("respCode", "01");
			}
		} 			
		// This check covers three failures at once: a blank tn (no request is sent, so postResp
		// stays null), an exception during the post, and an empty reply.
		if ( StringUtils.isBlank( postResp ) ) {
			respMap.put("respCode", "01");
		}

		// respMsg is stored even on failure and may be null.
		respMap.put("respMsg", postResp);		
		return respMap;
	}
	
	@Override
	protected void onPostExecute(Map<String, String> result) {
		String respCode=result.get("respCode");
		String respMsg=result.get("respMsg");
		
		// Only a "00" result with a non-blank body is parsed; every other case shows the
		// network-error alert.
		if( "00".equals( respCode ) && StringUtils.isNotBlank( respMsg ) ){  
			Map<String,String> respMap=responseResolver( respMsg ); 			
			if (dialog.isShowing()) {  
	            dialog.dismiss();  
	        }
			// An empty map means the reply was "{}", blank, or failed to parse.
			if( respMap!=null && respMap.size()>0 ){
				
				String defaultbank = respMap.get("defaultbank");
				String qid = respMap.get("qid");
				
				// "999" starts the UnionPay plugin only when startType is "0". "105" opens
				// CcbPayActivity with the decoded qid as the "data" extra and request code 1. Any
				// other defaultbank value only dismisses the dialog.
				if("999".equals(defaultbank)){		
					if("0".equals(startType)){
						UPPayAssistEx.startPayByJAR(  (Activity) context, PayActivity.class, null, null, qid, mode );
					}				
				}else if( "105".equals(defaultbank) ){
					Intent intent = new Intent(context,CcbPayActivity.class);
					intent.putExtra("data", qid);
					((Activity) context).startActivityForResult(intent, 1);
				}
				
			} else {
				Log.e(LOG_TAG, "银行流水号为空");
				ShowAlertDialog( context, "订单号无效,请重试!" );  //清算平台生成错误/类型错误/清算平台无法处理，请重试
			}
		} else {
			if (dialog.isShowing()) {  
	            dialog.dismiss();  
	        }  
			ShowAlertDialog( context, "网络连接异常,稍后请重试!" );
		}
	}
	
	@Override
	protected void onPreExecute() {
		// A caller's dialog that is already showing is reused; otherwise a new indeterminate
		// ProgressDialog replaces it. Either way it is made non-cancelable for the duration of the
		// request.
		if (dialog == null || !dialog.isShowing()) {  	        
	        dialog = ProgressDialog.show( context, "", "正在处理,请稍候...",true);
	    }  
        dialog.setCancelable(false);
	}

	/**
	 * 解析支付的后台清算请求返回的报文
	 * @param respMsg
	 * @return map{"defaultbank=999/105","qid=银行流水号"} = 流水号查询的返回信息
	 */	 
	private Map<String,String> responseResolver( String respMsg ){	
		Map<String,String> respMap = new HashMap<String, String>();
		Log.i(LOG_TAG, "清算平台响应：" + respMsg); 
		if(StringUtils.isNotBlank(respMsg) && !"{}".equals(respMsg)){
			try{				
				JSONObject jsonObj = new JSONObject(respMsg);
				// getString throws if either key is missing. Because the puts come after both
				// reads, a failed parse leaves the map empty rather than half-filled.
				String defaultbank = jsonObj.getString("defaultbank");
				String qid = jsonObj.getString("qid");
				if("105".equals(defaultbank)){  //CCB的qid是base64编码的
					// The qid for bank 105 arrives Base64-encoded and is turned back into text
					// with the platform default charset.
					byte[] data = Base64.decode(qid, Base64.DEFAULT);
					qid = new String(data); 
				}
				respMap.put("defaultbank", defaultbank);
				respMap.put("qid", qid);
			}catch(Exception e){
				Log.e(LOG_TAG, "解析响应数据错误：" + e);
			}				
		}
		return respMap; 
	}
	
	/**
	 * 提示确定框
	 * @param context 
	 * @param alertStr 提示信息
	 */
	private void ShowAlertDialog(Context context,String alertStr){
		// The alert is non-cancelable, so it can only be closed with its single button, which just
		// dismisses it.
		AlertDialog.Builder altBuilder = new AlertDialog.Builder( context );
		altBuilder.setCancelable( false );
		altBuilder.setTitle( "提示" );
		altBuilder.setMessage( alertStr );
		altBuilder.setNegativeButton( "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which){
				dialog.dismiss(); 
			}
		});

		AlertDialog altDialog = altBuilder.create(); 
		altDialog.show();
	}	
	
}
