/*
 * Lists all games, loaded once in onActivityCreated. The response is decrypted, parsed with Gson
 * and split into hot games, sorted by hot order, and a copy of every game marked non-hot, sorted
 * by first letter. The list shows both joined, hot first, so a hot game appears twice. Typing in
 * the search view filters the non-hot copies and swaps in a search-mode adapter, and clearing the
 * text restores the full list. The side letter bar scrolls to a letter's first non-hot row.
 * isSearch tells onItemClick which list the tapped position indexes.
 */
package com.welvivik.administrator.gamepaynew.game.fragment;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.main.ParentFragment;
import com.welvivik.administrator.gamepaynew.game.PayInfoSelectActivity;
import com.welvivik.administrator.gamepaynew.game.ServiceCenterActivity;
import com.welvivik.administrator.gamepaynew.game.adapter.ListAdapter;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.first.FirstManager;
import com.welvivik.administrator.gamepaynew.internet.manager.first.GameListResult;
import com.welvivik.administrator.gamepaynew.internet.manager.first.GameService;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.view.SearchView;
import com.welvivik.administrator.gamepaynew.view.SlideView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

public class AllFragment extends ParentFragment implements AdapterView.OnItemClickListener{
    private SearchView mSearchView;
    private ListView mListView;
    /**
     * After loading, holds the hot games followed by all non-hot copies; its indexes match the
     * default adapter's rows.
     */
    private ArrayList<GameService> mGameServicesAll;
    /**
     * Games with isHot 0, sorted ascending by getGameSetHot.
     */
    private ArrayList<GameService> mGameServicesHot;
    /**
     * Clones of every game with isHot set to 1, sorted by first letter; search filters only these.
     */
    private ArrayList<GameService> mGameServicesMore;
    /**
     * Current search results, rebuilt on each text change; its indexes match the search adapter's
     * rows.
     */
    private ArrayList<GameService> mGameServicesSearch;
    private TextView mTxtSv;
    private SlideView mSvGuide;
    private boolean isSearch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_select_all, container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs first because initView clears mGameServicesSearch, which initData creates.
        isSearch = false;
        initData();
        initView();
    }

    private void initView() {
        mSearchView = (SearchView) getActivity().findViewById(R.id.edt_search_all);
        mGameServicesSearch.clear();
        mSearchView.setOnTextChangeListener(new SearchView.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence charSequence) {
                // Non-empty text hides the letter bar and keeps the non-hot copies whose keyword
                // text contains the typed text.
                if (!TextUtils.isEmpty(charSequence)) {
                    mSvGuide.setVisibility(View.GONE);
                    mGameServicesSearch.clear();
                    for (GameService gameService : mGameServicesMore) {
                        if (gameService.getSearchKeyWords().contains(charSequence)) {
                            mGameServicesSearch.add(gameService);
                        }
                    }
                    // A fresh adapter in search mode hides headers, and isSearch makes taps index
                    // the search results.
                    ListAdapter listAdapter = new ListAdapter(getActivity(), mGameServicesSearch,true);
                    mListView.setAdapter(listAdapter);
                    isSearch = true;
                } else {
                    mSvGuide.setVisibility(View.VISIBLE);
                    isSearch = false;
                    mGameServicesSearch.clear();
                    // Empty text restores the full joined list with its headers.
                    ListAdapter listAdapter = new ListAdapter(getActivity(), mGameServicesAll,false);
                    mListView.setAdapter(listAdapter);
                }

            }
        });
        mListView = (ListView) getActivity().findViewById(R.id.lst_game_all);
        mTxtSv = (TextView) getActivity().findViewById(R.id.txt_sv_all);
        mSvGuide = (SlideView) getActivity().findViewById(R.id.sv_guide_all);

        // The letter bar shows the touched letter in mTxtSv.
        mSvGuide.setTxtDialog(mTxtSv);
        mSvGuide.setOnTouchListener(new SlideView.OnTouchListener() {
            @Override
            public void OnTouch(String choose) {
                changeSelect(choose);
            }
        });
    }

    /**
     * "热" jumps to the top, where the hot section starts; any other letter scrolls to the first
     * non-hot row with that initial, ignoring case. With three hot games and an "a" game right
     * after them, choosing "A" calls setSelection(3). When no row matches, the scroll position is
     * left unchanged.
     */
    private void changeSelect(String choose) {
        //去掉热
        if (!"热".equals(choose)) {
            for (int i = 0; i < mGameServicesAll.size(); i++) {
                if ( !TextUtils.isEmpty(mGameServicesAll.get(i).getGameFirstLetter()) &&
                        mGameServicesAll.get(i).getGameFirstLetter().substring(0, 1)
                                .equalsIgnoreCase(choose) && mGameServicesAll.get(i).getIsHot() ==1) {
                    mListView.setSelection(i);
                    return;
                }
            }
        } else {
            mListView.setSelection(0);
        }
    }

    private void initData() {
        mGameServicesAll = new ArrayList<>();
        mGameServicesHot = new ArrayList<>();
        mGameServicesMore = new ArrayList<>();
        mGameServicesSearch = new ArrayList<>();
        FirstManager firstManager = new FirstManager();
        firstManager.getGameList("IGame", "GetGameInfo", OkHttpConfig.BASE_URL, 100, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                Log.d("first", "result---------->" + result);
                Log.d("first", "result1---------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                try {
                    // The body is decrypted before parsing; on result_code 100 the game list is
                    // built, and any other code is read as an ErrorResult.
                    JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    if (jsonObject.getInt("result_code") == 100) {
                        Gson gson = new Gson();
                        GameListResult gameListResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), GameListResult.class);
                        // The parsed list is iterated first, then cleared and refilled with the
                        // sorted parts, so the same list object ends up holding the joined data.
                        mGameServicesAll = gameListResult.getResult_info();
                        for (GameService gameService : mGameServicesAll) {
                            if (gameService.getIsHot() == 0) {
                                mGameServicesHot.add(gameService);
                            }
                            // Cloning lets the copy be marked non-hot while the original in
                            // mGameServicesHot keeps isHot 0, so a hot game shows once with its
                            // icon in the hot section and again under its letter.
                            GameService gameService1 = (GameService) gameService.clone();
                            gameService1.setIsHot(1);
                            mGameServicesMore.add(gameService1);
                        }
                        //将热门单独排序
                        Collections.sort(mGameServicesHot, new Comparator<GameService>() {
                            @Override
                            public int compare(GameService lhs, GameService rhs) {
                                return new Integer(lhs.getGameSetHot()).compareTo(new Integer(rhs.getGameSetHot()));

                            }
                        });

                        //其他分类依设定首字母排序
                        Collections.sort(mGameServicesMore, new Comparator<GameService>() {
                            @Override
                            public int compare(GameService lhs, GameService rhs) {
                                // Plain String order is case-sensitive and puts uppercase before
                                // lowercase; for example, "B" sorts before "a".
                                return lhs.getGameFirstLetter().compareTo(rhs.getGameFirstLetter());
                            }
                        });

                        // Clearing is done only after the loop, so the list is not changed while
                        // it is being iterated.
                        mGameServicesAll.clear();
                        //拼接所有数据
                        mGameServicesAll.addAll(mGameServicesHot);
                        mGameServicesAll.addAll(mGameServicesMore);
                        ListAdapter listAdapter = new ListAdapter(getActivity(), mGameServicesAll,false);
                        mListView.setAdapter(listAdapter);
                        // The click listener is attached only after a successful load.
                        mListView.setOnItemClickListener(AllFragment.this);
                    } else {
                        Gson gson = new Gson();
                        ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        // Only the first error entry is shown, and only when its message is not
                        // empty.
                        if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                            Toast.makeText(getActivity(), errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any decrypt or parse failure ends here; the activity check skips the toast
                    // when the fragment is no longer attached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailed(String result) {

            }
        });



    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        String titles = "";
        // Game type 0 opens payment selection with the recharge title, and any other type opens
        // the service center with the service title.
        if ((isSearch ? mGameServicesSearch : mGameServicesAll).get(position).getGameTypeID() == 0) {
            intent = new Intent(getActivity(), PayInfoSelectActivity.class);
            titles = getString(R.string.recharge);
        } else {
            intent = new Intent(getActivity(), ServiceCenterActivity.class);
            titles = getString(R.string.service);
        }
        // The game id comes from the same list the current adapter shows, so the position points
        // to the tapped game.
        if (isSearch) {
            intent.putExtra("GID", mGameServicesSearch.get(position).getGID());
        } else {
            intent.putExtra("GID", mGameServicesAll.get(position).getGID());
        }
        intent.putExtra("back", title);
        intent.putExtra("title", titles);
        startActivity(intent);
    }
}
