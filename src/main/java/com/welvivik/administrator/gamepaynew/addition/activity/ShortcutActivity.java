/*
 * Lists entries fetched from GetGameCollectInfoList and lets each row open the matching recharge
 * or service screen. loadData posts the page index, GID, search word and common parameters, then
 * decrypts the reply and appends its entries to data, which MyAdapter renders. search sets
 * isSearch, resets the page to 1 and reloads, so that reply replaces the list instead of extending
 * it. Tapping a row's recharge view routes by GameTypeID: 0 opens PayInfoSelectActivity and
 * anything else opens ServiceCenterActivity, with the entry passed along.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.entry.ShortcutEntry;
import com.welvivik.administrator.gamepaynew.addition.tool.NetworkRequest;
import com.welvivik.administrator.gamepaynew.addition.widget.XListView;
import com.welvivik.administrator.gamepaynew.game.PayInfoSelectActivity;
import com.welvivik.administrator.gamepaynew.game.ServiceCenterActivity;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShortcutActivity extends BaseActivity {
	private ImageView imageView;
	private EditText search;
	private XListView listView;

	/**
	 * The adapter reads data directly, so changes to data appear only after notifyDataSetChanged.
	 */
	private MyAdapter adapter = new MyAdapter();
	/**
	 * Stays 1 in this class: it is set only here and in search, and pull-load is disabled.
	 */
	private int pagerIndex = 1;
	private String GID = "";
	private String searchWord = "";
	/**
	 * Once set by search it stays true, so every later load clears data first.
	 */
	private boolean isSearch = false;
	private  List<ShortcutEntry> data = new ArrayList<ShortcutEntry>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shortcut);
		initView();
		loadData();
	}

	private void initView() {
		setShowTitle(false);
		imageView= (ImageView) findViewById(R.id.image);
		search = (EditText) findViewById(R.id.search);

		listView = (XListView) findViewById(R.id.list);
		// Pull refresh and load-more are both off, so only onCreate and search trigger loads.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
	}

	private void loadData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("PageIndex", pagerIndex+"");
		map.put("GID", GID);
		map.put("SearchWord", searchWord);
		map.put("Areas", "");
		map.putAll(myApplication.getCommonality());
		showDialog();
		NetworkRequest.postRequest("IAccount", "GetGameCollectInfoList",
				OkHttpConfig.BASE_URL, new OkHttpHandler() {

					@Override
					public void onSucceed(String result) {
						try {
							// No result_code is read here; any exception leaves data unchanged,
							// but the adapter is still refreshed and the dialog closed.
							JSONObject json = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
							Gson gson = new Gson();
							ShortcutEntry entry = gson.fromJson(json.toString(), ShortcutEntry.class);
							// Only a search clears the list; the first load appends to the empty
							// list.
							if (isSearch) {
								data.clear();
							}
							data.addAll(entry.getResult_info());

						} catch (Exception e) {
							e.printStackTrace();
						}

						adapter.notifyDataSetChanged();

						dismiss();
					}

					@Override
					public void onFailed(String error) {
						dismiss();
					}
				}, map);
	}

	public void search(View view) {
		isSearch = true;
		pagerIndex = 1;
		// The raw field text is sent as SearchWord, so an empty field searches with an empty word.
		searchWord = search.getText().toString();
		if (searchWord == null) {
			searchWord = "";
		}
		loadData();
	}

	/**
	 * Holds a row's child views; it is stored as the row's tag so recycled rows skip findViewById.
	 */
	class HodleView {

		ImageView imageView;
		TextView title;
		TextView accuont;
		TextView recharge,area;
	}

	class MyAdapter extends BaseAdapter implements View.OnClickListener  {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int i) {
			return data.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			HodleView hodleView = null;
			// A row is inflated only when no recycled view is offered; otherwise its holder comes
			// back from the tag.
			if (view == null) {
				view = getLayoutInflater().inflate(
						R.layout.shortcut_adapter_item, null);
				hodleView = new HodleView();

				hodleView.imageView= (ImageView) view.findViewById(R.id.image);
				hodleView.title= (TextView) view.findViewById(R.id.title);
				hodleView.accuont= (TextView) view.findViewById(R.id.account);
				hodleView.recharge = (TextView) view.findViewById(R.id.recharge);
				hodleView.area=(TextView) view.findViewById(R.id.accer);
				view.setTag(hodleView);
			} else {
				hodleView = (HodleView) view.getTag();
			}

			ShortcutEntry entry = data.get(i);
			if (entry != null) {
				String url = entry.getGameIconUrl();
				// The icon is loaded only for a non-null, non-empty URL.
				if (url != null && !"".equals(url)) {
					ImageLoader.getInstance().displayImage(url, hodleView.imageView);
				}
				hodleView.title.setText(entry.getTitle());
				String gameTypeID = entry.getGameTypeID();
				String accuont = "";
				// GameTypeID 0 labels the account as a game account; any other value labels it as
				// a service account.
				if ("0".equals(gameTypeID)) {
					accuont = "游戏账号：";
				} else {
					accuont = "服务账号：";
				}
				String accounts = entry.getGameAccount();
				// An empty GameAccount falls back to PayOrderUser; for example, type 0 with no
				// account and PayOrderUser abc shows 游戏账号：abc.
				if ("".equals(accounts)) {
					accuont = accuont + entry.getPayOrderUser();
				} else {
					accuont = accuont + accounts;
				}
				hodleView.accuont.setText(accuont);
				String area = entry.getGameArea();
				// The area row is shown only when GameArea has text, and hidden otherwise so a
				// recycled row does not keep an old area.
				if (area != null && !"".equals(area)) {
					hodleView.area.setText("游戏区服：" + area);
					hodleView.area.setVisibility(View.VISIBLE);
				} else {
					hodleView.area.setVisibility(View.GONE);
				}
                // The position is stored as the tag so the one shared click listener can find the
                // entry.
                hodleView.recharge.setTag(i);
                hodleView.recharge.setOnClickListener(this);

			}
			return view;
		}

		@Override
		public void onClick(View view) {
			// The tag is read back as text and parsed, giving the position set in getView.
			int i=Integer.parseInt(view.getTag().toString());
			ShortcutEntry entry = data.get(i);
			String title = getString(R.string.recharge);
			int type = 0;
			// GID carries the entry's GCID; the empty title set here is replaced below.
			Intent intent = new Intent().putExtra("GID", entry.getGCID()).putExtra("title", "");
			// Type 0 opens the recharge screen with type 0 and the recharge title; other types
			// open the service screen with type 1 and the service title.
			if ("0".equals(entry.getGameTypeID())) {
				intent.setClass(getApplicationContext(), PayInfoSelectActivity.class);
			} else {
				intent.setClass(getApplicationContext(),ServiceCenterActivity.class);
				type = 1;
				title = getString(R.string.service);
			}
			intent.putExtra("type", type);
			intent.putExtra("title", title);
			intent.putExtra("entry", entry);
			startActivity(intent);
		}

		}
	}
