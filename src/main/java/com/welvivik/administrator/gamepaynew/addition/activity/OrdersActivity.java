/*
 * Builds the order form for one game or service: it loads the game's details, lets the user pick a
 * server area and an amount, and forwards the entries to PayActivity. onCreate runs in a fixed
 * order. Views are bound first, then the intent's GID and type are read, then the area dialog and
 * its adapter are built, and only then is GetGameDetail requested. On a successful reply,
 * flushData splits the area string into mAreas, which feeds the adapter, and opens the area
 * dialog. It also shows the name and discount. Amount buttons and free-entry fields in
 * lyt_pay_count share highlight state and write the chosen amount into inputMoney.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.tool.NetworkRequest;
import com.welvivik.administrator.gamepaynew.addition.tool.Utils;
import com.welvivik.administrator.gamepaynew.game.adapter.GamaAreaAdapter;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.first.GameInfo;
import com.welvivik.administrator.gamepaynew.internet.manager.first.GameInfoResult;
import com.welvivik.administrator.gamepaynew.internet.manager.first.GamePayType;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrdersActivity extends BaseActivity {
	/**
	 * 游戏名称
	 */
	private TextView name;
	/**
	 * 区服名称
	 */
	private TextView area_name;
	/**
	 * 账号名称
	 */
	private TextView account_name;
	/**支付方式*/
	private TextView show_paytype;
	/**
	 * 登录方式名称
	 */
	private TextView show_account_type_name;
	/**
	 * 角色名称
	 */
	private TextView show_role_name;
	/**
	 * 充值金额
	 */
	private TextView num_name;
	/**
	 * 获取的成长币名称
	 */
	private TextView star_name;
	/**
	 * 显示总价格
	 */
	private TextView txt_total_money;
	/**
	 * 显示游戏名称
	 */
	private TextView show_name;
	/**
	 * 显示区服名称
	 */
	private TextView show_areas_name;
	/**
	 * 显示游戏官方折扣
	 */
	private TextView show_price;
	/**
	 * 显示 手续费
	 */
	private TextView show_handle;

	private EditText show_account_name;
	private EditText edt_account_name1;
	/**
	 * 选择登录方式
	 */
	private RadioGroup show_account_type;
	/**
	 * 选择支付方式
	 */
	private RadioGroup show_pay_type;

	/**
	 * Game id from the intent; -1 means none was given, and loadData then sends no request.
	 */
	private int GID;
	/**
	 * 传入变量名称
	 */
	private String titelName;

	private ImageView img_switch;

	private TextView advertising;

	private TextView token;

	/**
	 * Set only when the detail reply has result_code 100; submit does nothing while it is null.
	 */
	private GameInfo gameInfo;
	/**显示区域标签*/
	private TextView tips;
	/**游戏名称标签*/
	private View ly_name;
	/**区服标签*/
	private View ly_area;
	/**账号标签*/
	private View ly_account;
	/**支付方式标签*/
	private View ly_paytype;
	/**登录方式标签*/
	private View ly_account_type;
	/**角色名标签*/
	private View ly_role_name;
	/**获取金额标签*/
	private View lyt_star;
	/**游戏名称,所持线*/
	private View show_one;
	/**区服,所持线*/
	private View show_two;
	/**账号,所持线*/
	private View show_th;
	/**支付方式,所持线*/
	private View show_fo;
	/**登录方式,所持线*/
	private View show_fv;
	/**角色名,所持线*/
	private View show_se;
	/**邀请账号,所持线*/
	private View show_sev;
	/**选择金额标签*/
	private LinearLayout lyt_pay_count;

	/**
	 * The last amount picked or typed; typed text that does not parse as a float leaves it
	 * unchanged.
	 */
	private float inputMoney ;

	private int count ;

	/**
	 * Area names from the detail reply, in server order; this list is handed to the area adapter
	 * and filled by analyticData.
	 */
	private List<String> mAreas = new ArrayList<>();
	/**选择区服时弹出的Dialog*/
	private Dialog mAreaDialog ;

	/**
	 * Chosen area; null until the user picks one or the dialog's dismiss handler sets a default.
	 */
	private String area ;
	/**区服适配器*/
	private GamaAreaAdapter mGamaAreaAdapter;

	/**
	 * Formats the discount with two decimals, e.g. 9.5 becomes "9.50".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("0.00");

	private String account , account1 , accType ;

	private String game , oldOrderNo ;

	private String payTypeString ;

	private List<GamePayType> payTypes ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orders);
		// initView must come first, since initData writes into name.
		initView();
		initData();
		// The dialog and adapter must exist before loadData, because the reply handler notifies
		// the adapter and shows the dialog.
		creationAreaDialog();
		loadData();
	}

	private void initData() {
		Intent intent = this.getIntent();
		GID = intent.getIntExtra("GID", -1);
		// Type 0 labels the first row as a game, type 1 as a service; any other value leaves
		// titelName null.
		switch (intent.getIntExtra("type", -1)) {
			case 0:
				titelName = "游戏名称";
				break;
			case 1:
				titelName = "服务名称";
				break;
		}
		name.setText(titelName);
	}

	private void initView() {
		setShowTitle(false);
		name = (TextView) findViewById(R.id.name);
		area_name = (TextView) findViewById(R.id.area_name);
		account_name = (TextView) findViewById(R.id.account_name);
		show_paytype = (TextView)findViewById(R.id.show_paytype);
		show_account_type_name = (TextView) findViewById(R.id.show_account_type_name);
		show_role_name = (TextView) findViewById(R.id.show_role_name);
		num_name = (TextView) findViewById(R.id.num_name);
		star_name = (TextView) findViewById(R.id.star_name);
		txt_total_money = (TextView) findViewById(R.id.txt_total_money);
		show_name = (TextView) findViewById(R.id.show_name);
		show_areas_name = (TextView) findViewById(R.id.show_areas_name);
		show_price = (TextView) findViewById(R.id.show_price);
		show_handle = (TextView) findViewById(R.id.show_handle);
		show_account_name = (EditText) findViewById(R.id.show_account_name);
		edt_account_name1 = (EditText) findViewById(R.id.edt_account_name1);
		show_pay_type = (RadioGroup) findViewById(R.id.show_pay_type);
		show_account_type = (RadioGroup) findViewById(R.id.show_account_type);
		img_switch = (ImageView) findViewById(R.id.img_switch);
		advertising = (TextView) findViewById(R.id.advertising);
		token = (TextView) findViewById(R.id.token);
		tips = ((TextView) findViewById(R.id.tips));

		ly_name = findViewById(R.id.ly_name);
		ly_area = findViewById(R.id.ly_area);
		ly_account = findViewById(R.id.ly_account);
		ly_paytype = findViewById(R.id.ly_paytype);
		ly_account_type = findViewById(R.id.ly_account_type);
		ly_role_name = findViewById(R.id.ly_role_name);
		lyt_star = findViewById(R.id.lyt_star);
		show_one = findViewById(R.id.show_one);
		show_two = findViewById(R.id.show_two);
		show_th = findViewById(R.id.show_th);
		show_fo = findViewById(R.id.show_fo);
		show_fv = findViewById(R.id.show_fv);
		show_se = findViewById(R.id.show_se);
		show_sev = findViewById(R.id.show_sev);
		lyt_pay_count = ((LinearLayout) findViewById(R.id.lyt_pay_count));

		// Listeners are attached here, after lyt_pay_count has been found.
		setLyt_pay_countListener();
	}

	private void loadData(){
		// Without a game id nothing is requested, no spinner appears and gameInfo stays null.
		if (GID != -1){
			showDialog();
			Map<String , String> map = new HashMap<>();
			map.put("GID" ,GID+"");
			map.putAll(myApplication.getCommonality());
			NetworkRequest.postRequest("IGame", "GetGameDetail", OkHttpConfig.BASE_URL, new OkHttpHandler() {
				@Override
				public void onSucceed(String result) {
					Log.d("first" , "result1----------->" + MyDecrypt.DecryptData(result,"12345678","12345678"));
					try{
						JSONObject object = new JSONObject(MyDecrypt.DecryptData(result,"12345678","12345678"));
						// Only result_code 100 counts as success; any other code is parsed as an
						// ErrorResult, and its first error text is toasted if it is non-empty.
						if (object.getInt("result_code") == 100){
							Gson gson = new Gson();
							GameInfoResult gameInfoResult = gson.fromJson(object.toString(), GameInfoResult.class);
							Log.i("login","object="+object);
							// The first result supplies both the game details and its pay types.
							gameInfo = gameInfoResult.getResult_info().get(0);
							payTypes = gameInfo.getPayTypes();
						} else {
							Gson gson = new Gson();
							ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result,"12345678","12345678"), ErrorResult.class);
							if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())){
								Toast.makeText(getApplicationContext(), errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
							}
						}
					}catch (Exception e){
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "数据加载失败", Toast.LENGTH_LONG).show();
					}
					// flushData runs before the loading dialog is dismissed, so the area dialog
					// may open while the spinner is still showing.
					if (gameInfo != null){
						flushData();
					}
					dismiss();
				}
				@Override
				public void onFailed(String error) {
					dismiss();
				}
			},map);
		}
	}

	private void flushData(){
		analyticData();
		upViewShow();
	}

	/**
	 * childCount is read once here, so children added to lyt_pay_count later get no listeners.
	 * Each EditText child takes typed amounts, and each other child is a preset amount button.
	 * Every child is cast to TextView, so all of them must be TextViews.
	 */
	private void setLyt_pay_countListener() {
		final int childCount = lyt_pay_count.getChildCount();
		for (int i = 0; i<childCount; i++) {
			View view = lyt_pay_count.getChildAt(i);
			if (view instanceof EditText) {
				final EditText editText = (EditText) view;
				editText.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

					}

					@Override
					public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
						// Empty text is ignored, so clearing a field on focus does not reset
						// inputMoney.
						if (!TextUtils.isEmpty(charSequence)) {
							try {
								inputMoney = Float.parseFloat( charSequence+"" );
							} catch (NumberFormatException e) {
								return;
							}
							upMoneyView();
						}
					}

					@Override
					public void afterTextChanged(Editable editable) {
					}
				});
				editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						// The focused field gets the highlight and is emptied for new input; every
						// other child, preset buttons included, goes back to the grey style.
						if (hasFocus) {
							for (int i = 0; i<childCount; i++) {
								View v = lyt_pay_count.getChildAt(i);
								if (view.equals(v)) {
									EditText edit = (EditText) v;
									edit.setBackgroundResource(R.drawable.money_bg_re);
									edit.setText("");
									edit.setTextColor(getResources().getColor(R.color.white));
								} else {
									v.setBackgroundResource(R.drawable.gray_rectangle_with_center);
									((TextView) v).setTextColor(getResources().getColor(R.color.font_color3));
								}
							}
						}
					}
				});
			}
			else {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The clicked button is highlighted and every other child is greyed and
						// loses focus, so a typed field stops being the active choice.
						for (int i = 0; i<childCount; i++) {
							View v = lyt_pay_count.getChildAt(i);
							if (view.equals(v)) {
								v.setBackgroundResource(R.drawable.money_bg_re);
								((TextView) v).setTextColor(getResources().getColor(R.color.white));
							} else {
								v.setBackgroundResource(R.drawable.gray_rectangle_with_center);
								((TextView) v).setTextColor(getResources().getColor(R.color.font_color3));
								v.clearFocus();
							}

						}
						// The button text must start with a number before "元": "100元" splits to
						// {"100"}, giving 100.0. Any other text makes parseFloat throw.
						String[] s = ((TextView)view).getText().toString().split("元");
						inputMoney = Float.parseFloat(s[0]);
						upMoneyView();
					}
				});
			}
		}
	}

	private void upMoneyView(){

	}

	private void upViewShow(){
		show_name.setText(gameInfo.getGameName());
		// The discount comes from the first pay type only and must be a decimal string, shown
		// times ten as 折: "0.95" gives "9.50折". A logged-in user also sees the member level name
		// in brackets.
		String originalPrice = gameInfo.getPayTypes().get(0).getVIPDiscount();
		if (myApplication.isLogin()){
			show_price.setText(decimalFormat.format(Double.parseDouble(originalPrice)*10)+"折("+gameInfo.getMemberName()+")");
		} else {
			show_price.setText(decimalFormat.format(Double.parseDouble(originalPrice)*10)+"折");
		}
		//无区服
		if (mAreas.size()<=0) {
			setVisibility(ly_area, show_two, View.GONE);
		}
	}

	private void analyticData(){
		String areas = gameInfo.getAreas();
		if (!TextUtils.isEmpty(areas)){
			// Areas arrive as one "&"-separated string; "一区&二区" becomes two entries, appended to
			// mAreas.
			String[] areaStr = areas.split("&");
			for (String s : areaStr) {
				mAreas.add(s);
			}
			mGamaAreaAdapter.notifyDataSetChanged();
			// The picker opens automatically only when there is at least one area.
			showAreaDialog();
		}
	}

	private void setVisibility(View layout, View line, int visibility) {
		layout.setVisibility(visibility);
		line.setVisibility(visibility);
	}

	/**
	 * Built once in onCreate and reused; it lists mAreas and writes the choice into area and
	 * show_areas_name.
	 */
	private void creationAreaDialog(){
		mAreaDialog = new Dialog(this, R.style.customDialog);
		mAreaDialog.setCanceledOnTouchOutside(true);
		View mAreaView = LayoutInflater.from(this).inflate(R.layout.item_game_area, null);
		mAreaView.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAreaDialog != null) {
					mAreaDialog.dismiss();
				}
			}
		});
		ListView mAreaListView = (ListView) mAreaView.findViewById(R.id.lst_area);
		mGamaAreaAdapter = new GamaAreaAdapter(this, mAreas);
		mAreaListView.setAdapter(mGamaAreaAdapter);
		mAreaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Setting area before dismissing keeps the dismiss handler from overwriting the
				// choice.
				area = mAreas.get(position);
				show_areas_name.setText(area);
				if (mAreaDialog != null) {
					mAreaDialog.dismiss();
				}
			}
		});
		mAreaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The first area is taken as the default in two cases: mAreas is non-empty and
				// area is still null, or area is the empty string.
				if (mAreas.size()>0 && area == null || "".equals(area)) {
					area = mAreas.get(0);
					show_areas_name.setText(area);
				}
			}
		});
		mAreaDialog.setContentView(mAreaView);
		Rect frame = new Rect();
		Window window = this.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame is taken as the status bar height, so the dialog fills the
		// screen below it.
		int statusBarHeight = frame.top;

		Window dialogWindow = mAreaDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.my_dialog_style1);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = Utils.getScreenWidth(this);
		lp.height = Utils.getScreenHeight(this) - statusBarHeight;

		// Pinned to the bottom-right, the full-width dialog leaves the status-bar strip uncovered
		// at the top.
		lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		lp.horizontalMargin = 0;
		lp.verticalMargin = 0;
		lp.alpha = 0.99f;
		dialogWindow.setAttributes(lp);
	}

	private void showAreaDialog() {
		// Showing it again while it is open is skipped.
		if (!mAreaDialog.isShowing()) {
			mAreaDialog.show();
		}
	}
	// 切换成长币、手续费区域的显示
	public void show(View view) {
		// The three views switch together, based on lyt_star's current state.
		int visibility = lyt_star.getVisibility()==View.VISIBLE? View.GONE:View.VISIBLE;
		lyt_star.setVisibility(visibility );
		findViewById(R.id.handle_layout).setVisibility(visibility);
		token.setVisibility(visibility);
	}

	public void submit(View view){
		if (gameInfo == null) {
			return;
		}
		// Both account fields are read at submit time, so later edits still count.
		account = show_account_name.getText().toString();
		account1 = edt_account_name1.getText().toString();
		Intent intent = new Intent(this , PayActivity.class);
		intent.putExtra("account",account);
		intent.putExtra("account1",account1);
		intent.putExtra("accType",accType);
		intent.putExtra("name",gameInfo.getGameName());
		intent.putExtra("mPayMethods", gameInfo.getThirdPartyPay());
		intent.putExtra("area",area);
		intent.putExtra("oldOrderNo",oldOrderNo);
		// Request code 1, for the result that comes back from PayActivity.
		startActivityForResult(intent,1);
	}

}
