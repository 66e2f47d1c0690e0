/*
 * Shows the user's balance and profile, loads recharge options from the server, lets the user pick
 * or type an amount, and requests a payment order for a chosen channel. initData posts
 * GetRechargeInfo and, on a result_code of 100, stores the channel list, the denominations and the
 * min/max limits. flushView then shows the available channels and wires the amount picker. Tapping
 * a channel sets payMethod and calls toPayYinlianYinHang, which posts GenerateInjectionOrder with
 * the amount and star reward held in moneys and injectionOrderRewardStar. The decoded reply is
 * kept in mCommitResult, and onActivityResult reads it on a success result to open
 * PayResultActivity.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.entry.Info;
import com.welvivik.administrator.gamepaynew.addition.entry.PayMethod;
import com.welvivik.administrator.gamepaynew.addition.main.MineFragmnet;
import com.welvivik.administrator.gamepaynew.addition.tool.NetworkRequest;
import com.welvivik.administrator.gamepaynew.addition.tool.Tools;
import com.welvivik.administrator.gamepaynew.game.PayResultActivity;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.recharge.ReChargeInfo;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.recharge.ReChargeInfoResult;
import com.welvivik.administrator.gamepaynew.internet.manager.founcation.recharge.ReChargeMoney;
import com.welvivik.administrator.gamepaynew.internet.manager.found.CommitResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.mine.model.User;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.MoneyView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsatix.ezfmp.EzfMpAssist;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RechargeActivity extends BaseActivity {

	private MoneyView mv_money;
	private ImageView image;
	private TextView name;
	private TextView grade;
	private TextView code;
	private TextView money;
	/**
	 * Pattern 0.00 gives exactly two fraction digits, so a balance of 12.5 shows as 12.50 and 0
	 * shows as 0.00.
	 */
	private DecimalFormat mThreeDecimalFormat=new DecimalFormat("0.00");

	// 支付方式
	private ImageView mImgZhiFuBao, mImgYinLian, mImgWeiXin;
	/**
	 * Row containers for each channel; flushPayMethodView shows or hides a whole row, not just its
	 * icon and texts.
	 */
	private View mLytZhiFuBao, mLytYinLian, mLytWeiXin;

	private TextView mTxtTiTleZhiFuBao, mTxtTiTleYinLian, mTxtTiTleWeiXin;
	private TextView mTxtContentZhiFuBao, mTxtContentYinLian,mTxtContentWeiXin;

	/**
	 * Channels from GetRechargeInfo; null until that reply arrives with result_code 100, and both
	 * flushView and getOtherID read it.
	 */
	private List<PayMethod> mPayMethods;
	/**
	 * Denominations from the server; the first entry supplies the starting amount and star reward
	 * in flushSelectView.
	 */
	private List<ReChargeMoney> recharge;
	/**
	 * Channel name set by the tap handlers just before an order is requested; getOtherID maps it
	 * to the id sent as OtherPayID.
	 */
	private String payMethod;
	/**
	 * Limits come from the user record in the recharge info; onMoneyChange only shows a toast when
	 * an amount falls outside them.
	 */
	private int maxMoney;
	private int minMoney;
	private int defaultMoney;
	/**
	 * Amount in whole units, truncated from the float the picker reports; sent as InjectionMoney
	 * and later passed to the result page.
	 */
	private int moneys;
	/**
	 * Star reward sent with the order; set to -1 when the chosen amount matches no denomination.
	 */
	private int injectionOrderRewardStar;

	/**
	 * Reply of the last order request; onActivityResult reads its first result_info entry, so it
	 * must be set before a success result is handled.
	 */
	private CommitResult mCommitResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge2);

		// initView fills the profile from the cached user at once, while initData fetches the
		// recharge options asynchronously.
		initView();
		initData();
	}

	private void initView() {
		setShowTitle(false);
		mImgZhiFuBao= (ImageView) findViewById(R.id.image_zhifubao);
		mImgYinLian= (ImageView) findViewById(R.id.image_yinlian);
		mImgWeiXin= (ImageView) findViewById(R.id.image_weixin);

		mLytZhiFuBao=findViewById(R.id.mLytZhiFuBao);
		mLytYinLian=findViewById(R.id.mLytYinLian);
		mLytWeiXin=findViewById(R.id.mLytWeiXin);

		mTxtTiTleZhiFuBao= (TextView) findViewById(R.id.mTxtTiTleZhiFuBao);
		mTxtContentZhiFuBao= (TextView) findViewById(R.id.mTxtContentZhiFuBao);
		mTxtTiTleYinLian= (TextView) findViewById(R.id.mTxtTiTleYinLian);
		mTxtContentYinLian= (TextView) findViewById(R.id.mTxtContentYinLian);
		mTxtTiTleWeiXin= (TextView) findViewById(R.id.mTxtTiTleWeiXin);
		mTxtContentWeiXin= (TextView) findViewById(R.id.mTxtContentWeiXin);


		mv_money = (MoneyView) findViewById(R.id.mv_money);
		money = (TextView) findViewById(R.id.money);
		image =  (ImageView) findViewById(R.id.image);
		name =  (TextView) findViewById(R.id.name);
		grade =  (TextView) findViewById(R.id.grade);
		code =  (TextView) findViewById(R.id.code);

        /*设置个人信息*/
		flushInforView(myApplication.getUser_2());

	}

    /*更新通道信息*/
	private void flushPayMethodView()
	{
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Matches each channel by its literal rate name, and a name that matches none of the three
		// is ignored. An isAvilable of 0 shows the row; any other value hides it. A row with no
		// matching entry keeps its layout visibility.
		for(PayMethod payMethod:mPayMethods)
		{
			if("支付宝".equals(payMethod.getRateName()))
			{
				if(payMethod.getIsAvilable()==0)
				{
					mLytZhiFuBao.setVisibility(View.VISIBLE);
					imageLoader.displayImage(payMethod.getImgPath(), mImgZhiFuBao);
					mTxtTiTleZhiFuBao.setText(payMethod.getRateName());
					mTxtContentZhiFuBao.setText(payMethod.getDescription());
				}
				else
					mLytZhiFuBao.setVisibility(View.GONE);
			}
			else if("银联".equals(payMethod.getRateName()))
			{
				if(payMethod.getIsAvilable()==0)
				{
					mLytYinLian.setVisibility(View.VISIBLE);
					imageLoader.displayImage(payMethod.getImgPath(), mImgYinLian);
					mTxtTiTleYinLian.setText(payMethod.getRateName());
					mTxtContentYinLian.setText(payMethod.getDescription());
				}
				else
					mLytYinLian.setVisibility(View.GONE);
			}
			else if("微信".equals(payMethod.getRateName()))
			{
				if(payMethod.getIsAvilable()==0)
				{
					mLytWeiXin.setVisibility(View.VISIBLE);
					imageLoader.displayImage(payMethod.getImgPath(), mImgWeiXin);
					mTxtTiTleWeiXin.setText(payMethod.getRateName());
					mTxtContentWeiXin.setText(payMethod.getDescription());
				}
				else
					mLytWeiXin.setVisibility(View.GONE);
			}
		}
	}

	/*获取充值信息*/
	private void initData() {
		// The dialog stays up until one of the two callbacks calls dismiss.
		showDialog();
		NetworkRequest.postRequest("IAccount", "GetRechargeInfo", OkHttpConfig.BASE_URL,
				new OkHttpHandler() {
					@Override
					public void onSucceed(String result) {
						Log.d("function", "result-------------->" + result);

						Log.d("function", "result1-------------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
		/*刷新界面UI*/
						try {
							// The body is decrypted with MyDecrypt before parsing; result_code 100
							// marks success, and any other code is read as an ErrorResult.
							JSONObject json = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
							if (json.getInt("result_code") == 100) {
								Gson gson = new Gson();
								ReChargeInfoResult reChargeResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),
										ReChargeInfoResult.class);
								// Only the first result_info entry and its first user are used.
								ReChargeInfo reChargeInfo = reChargeResult.getResult_info().get(0);

								mPayMethods = reChargeInfo.getThirdPartyPay();//支付方式
								User user = reChargeInfo.getUser().get(0);//用户信息

								recharge = reChargeInfo.getRecharge();//各种充值面额
								maxMoney = user.getMaxMoney();//最大值
								minMoney = user.getMinMoney();//最小值
								defaultMoney = user.getDefaultMoney();//默认显示
							} else {
								Gson gson = new Gson();
								ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
								// The server's error text is toasted only when it is non-empty.
								if(!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError()))
								{
									Toast.makeText(RechargeActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
								}
							}
						} catch (Exception e) {
							// Any parse failure ends here with a generic toast, including an empty
							// result list that makes get(0) throw.
							e.printStackTrace();
							Toast.makeText(RechargeActivity.this, "获取充值信息失败", Toast.LENGTH_LONG).show();
						}
						// Views refresh only when both lists were set, so an error reply leaves
						// the channel rows and the amount picker as laid out.
						if(mPayMethods!=null&&recharge!=null)
						{
							flushView();
						}
						dismiss();



					}

					@Override
					public void onFailed(String error) {
						// A network failure just closes the dialog, with no message.
						dismiss();

					}
				}, myApplication.getCommonality());
	}

	/*通道面额信息*/
	private void flushView()
	{
		// Channels first, then the amount picker; both depend on data stored by initData.
		flushPayMethodView();
		flushSelectView();
	}

	/*个人信息*/
	private void flushInforView(User user)
	{
		money.setText(""+mThreeDecimalFormat.format(user.getAccountBalance()));
		name.setText(user.getNickName());
		grade.setText(user.getName());
		code.setText(user.getUserCode());
		// The avatar is the static bitmap held by MineFragmnet, made round by Tools.toRoundBitmap.
		image.setImageBitmap(Tools.toRoundBitmap(MineFragmnet.IMAGE_BITMAP));

	}
    /*动态显示选择其他面额*/
	private void flushSelectView()
	{
		mv_money.setMoney(recharge);
		// The starting amount and reward are the first denomination's, so an order placed without
		// touching the picker uses them.
		moneys = recharge.get(0).getMoney();
		injectionOrderRewardStar = recharge.get(0).getStar();
		mv_money
				.setOnMoneyChangeListener(new MoneyView.OnMoneyChangeListener() {

					@Override
					public void onMoneyChange(float money) {
						// -1 means no input; the previous amount and reward are kept.
						if (money == -1)
							Log.d("test", "--------无输入-------->");
						else {
							Log.d("test", "选择或者输入的面额---------------->" + money);
							// The float is truncated before the range checks, so 50.9 becomes 50.
							moneys = ((int) money);
							// Out-of-range amounts only raise a toast; moneys already holds the
							// new value and the reward keeps its last value.
							if(((int) money)>maxMoney)
							{
								Toast.makeText(getApplicationContext(), "最大金额不能大于"+maxMoney, Toast.LENGTH_SHORT).show();
							}else
							{
								if(((int) money)<minMoney)
								{
									Toast.makeText(getApplicationContext(), "最小金额不能小于"+minMoney, Toast.LENGTH_SHORT).show();
								}else
								{
									// Linear search for an equal denomination: on a match the
									// reward takes its star and the loop stops, and each miss sets
									// -1. With denominations 10, 50 and 100, an amount of 50 first
									// sets -1, then takes 50's star. An amount of 30 ends at -1.
									check:for (int i = 0; i < recharge.size(); i++) {
										ReChargeMoney ReCharge = recharge.get(i);
										int m = ReCharge.getMoney();
										if (moneys == m) {
											injectionOrderRewardStar = ReCharge.getStar();
											break check;
										}else
											injectionOrderRewardStar = -1;
									}
								}
							}
						}
					}
				});
	}
	/*支付宝充值*/
	public void zhifubao(View view) {
		// The stored name must equal a server rate name so that getOtherID can find its PPID; all
		// three handlers share the same order request.
		payMethod = "支付宝";
		toPayYinlianYinHang();
	}
	/*银联在线充值*/
	public void yinlian(View view) {
		payMethod = "银联";
		toPayYinlianYinHang();
	}
	/*微信充值*/
	public void weixin(View view) {
		payMethod = "微信";
		toPayYinlianYinHang();
	}
	/*前往获取Tn*/
	private void toPayYinlianYinHang() {
		showDialog();
		Map<String, String> params = new HashMap<String, String>();
		// OtherPayID is the channel's PPID, or one of the fallback strings returned by getOtherID.
		params.put("OtherPayID", getOtherID(payMethod));

		params.put("InjectionMoney", "" + moneys);
		params.put("InjectionOrderRewardStar", ""
				+ injectionOrderRewardStar);
		params.put("OldOrderNo", "");
		// The common parameters are added last, so a common key with the same name would overwrite
		// the values above.
		params.putAll(myApplication.getCommonality());

		NetworkRequest.postRequest("IAccount",
				"GenerateInjectionOrder",
				OkHttpConfig.BASE_URL, new OkHttpHandler() {
					@Override
					public void onSucceed(String result) {
						Log.d("test", "--------result------>" + result);
                        Log.d("test", "-------result1------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
						try {
							JSONObject json = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
							if (json.getInt("result_code") == 100) {
								Gson gson = new Gson();
								// mCommitResult is stored before the payment call because
								// onActivityResult needs it later.
								mCommitResult=gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),CommitResult.class);
								// The third-party order number from the first result entry is what
								// gets passed to EzfMpAssist.startPay; an empty one stops here.
								String tn = mCommitResult.getResult_info().get(0).getOrderOtherNo();
								if(TextUtils.isEmpty(tn))
								{
									Toast.makeText(RechargeActivity.this, "订单号为空", Toast.LENGTH_SHORT).show();
									dismiss();
									return;
								}
								EzfMpAssist.startPay(RechargeActivity.this,
										 tn,
										 "00", dialog);
							} else {
								Gson gson = new Gson();
								ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
								if(!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError()))
								{
									Toast.makeText(RechargeActivity.this, errorResult.getResult_info().get(0).getError(), Toast.LENGTH_SHORT).show();
								}
								// When the error entry has isSkip set, the app leads to the login
								// screen: myApplication.exit runs first, then LoginActivity starts
								// with request code 1.
								if(errorResult.getResult_info().get(0).isSkip())
								{
									Intent intent= new Intent(RechargeActivity.this,
											LoginActivity.class);
									myApplication.exit();
									startActivityForResult(intent, 1);
								}
								dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(RechargeActivity.this, "订单生成失败", Toast.LENGTH_SHORT).show();
						}
						// Reached on the success path after startPay returns, and after any caught
						// exception.
						dismiss();
					}

					@Override
					public void onFailed(String error) {
						dismiss();
					}
				}, params);
	}
	/*获取支付方式ID*/
	public String getOtherID(String name) {
		// Returns the matching channel's PPID as text, "无" when the list is empty, and "未知" when
		// no rate name equals name. For example, 微信 against a non-empty list without it gives 未知.
		if (mPayMethods.size() != 0) {
			for (PayMethod payMethod:mPayMethods) {
				if (name.equals(payMethod.getRateName())) {
					return payMethod.getPPID()+"";
				}
			}
		}
		else
			return "无";
		return "未知";
	}
	/*控件回调*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null Intent is ignored, so returning without data shows nothing.
		if (data == null) {
			return;
		}
		/**
		 * 处理银联手机支付控件返回的支付结果 
		 */
		String payResult = data.getExtras().getString("pay_result");
		if (payResult.equalsIgnoreCase("success")) {
			// 跳到支付结果页面
			Intent intent = new Intent(this,PayResultActivity.class);
			// The result page gets the first order entry and its OrderNo, an empty OrderID, the
			// amount from moneys, and isInjection set to true.
			intent.putExtra("entry", mCommitResult.getResult_info().get(0));
			intent.putExtra("Order", mCommitResult.getResult_info().get(0).getOrderNo());
			intent.putExtra("OrderID", "");
			intent.putExtra("Money", ""+moneys);
			intent.putExtra("isInjection", true);
			startActivity(intent);
			return;
		} else if (payResult.equalsIgnoreCase("fail")) {
			// fail and cancel show the same toast text.
			payResult = "支付取消！";
			Toast.makeText(this, payResult, Toast.LENGTH_LONG).show();
		} else if (payResult.equalsIgnoreCase("cancel")) {
			payResult = "支付取消！";
			Toast.makeText(this, payResult, Toast.LENGTH_LONG).show();
		}

	}
}
