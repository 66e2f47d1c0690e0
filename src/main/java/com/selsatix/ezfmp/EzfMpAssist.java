package com.selsatix.ezfmp;

import android.app.Dialog;
import android.content.Context;

public class EzfMpAssist {
	
	/**
	 * 启动快付聚银联支付，此接口只做中转
	 * 
	 * @param context 启动Activity的上下文
	 * @param tn 销售流水号
	 * @param mode 调用模式
	 * 			<br>"00"-启动银联正式环境
	 * 			<br>"01"-连接银联测试环境	 
	 * @param dialog 调用在此中转接口中的等待框
	 * 
	 * */
	public static void startPay( Context context, String tn, String mode, Dialog dialog ){				
		// The start type "0" is what makes onPostExecute launch the UnionPay plugin when the bank
		// code is "999".
		GetQidTask qidTask = new GetQidTask(tn,context, mode, "0", dialog);			
		qidTask.execute( new String [] {} );
	}
}
