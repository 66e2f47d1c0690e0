/*
 * Shows a server-loaded game list with hot entries on top, followed by a copy of every game in
 * first-letter order, and opens PayInfoSelectActivity with the tapped entry's GID. initData sends
 * the request, and its success callback builds the hot, alphabetical and combined lists, then
 * attaches the adapter. initView wires the search box, which filters the alphabetical copies, and
 * the side index, which scrolls the combined list. The list fields and the isSearch flag are
 * shared by these listeners and by onItemClick, which must index the same list the adapter shows.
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

/**
 * -------------------------------------
 * 文件描述：选择游戏选项卡
 * -------------------------------------
 */

public class GameFragment extends ParentFragment implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private SearchView mSearchView;
    private SlideView mSvGuide;
    private TextView mTxtSv;

    /**
     * List the normal adapter shows: hot entries first, then the alphabetical copies. Positions
     * from changeSelect and onItemClick index into it.
     */
    private ArrayList<GameService> mGamesAll;
    private ArrayList<GameService> mGamesHot;
    private ArrayList<GameService> mGamesMore;
    /**
     * Subset of mGamesMore shown while the search box has text. It is cleared and refilled on
     * every text change.
     */
    private ArrayList<GameService> mGamesSearch;
    /**
     * True while the search adapter is attached, so onItemClick reads mGamesSearch instead of
     * mGamesAll.
     */
    private boolean isSearch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_select_game, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initData starts the request before initView finds the views. The success callback calls
        // setAdapter on mListView, so initView must have run by the time the response is handled.
        initData();
        initView();
    }

    private void initView() {
        // Views are looked up through the activity, so these ids must be in the activity's view
        // hierarchy. The fragment's own view is attached by the time onActivityCreated runs.
        mListView = ((ListView) getActivity().findViewById(R.id.lst_game_game));
        mSearchView = ((SearchView) getActivity().findViewById(R.id.edt_search_game));
        mSearchView.setOnTextChangeListener(new SearchView.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence s) {
                if (!TextUtils.isEmpty(s)) {
                    // mSvGuide is assigned a few lines below. This works because text changes only
                    // arrive after initView returns.
                    mSvGuide.setVisibility(View.GONE);
                    mGamesSearch.clear();
                    for (GameService gameService : mGamesMore) {
                        // Only the alphabetical copies are searched, so each game appears at most
                        // once in the results.
                        if (gameService.getSearchKeyWords().contains(s)) {
                            mGamesSearch.add(gameService);
                        }
                    }
                    // A new adapter is built on each keystroke over the refilled mGamesSearch.
                    ListAdapter adapter = new ListAdapter(getActivity(), mGamesSearch, true);
                    mListView.setAdapter(adapter);
                    isSearch = true;
                } else {
                    // Clearing the box brings back the side index and the full combined list.
                    // isSearch is reset so taps index mGamesAll again.
                    mSvGuide.setVisibility(View.VISIBLE);
                    isSearch = false;
                    mGamesSearch.clear();
                    ListAdapter adapter = new ListAdapter(getActivity(), mGamesAll, false);
                    mListView.setAdapter(adapter);
                }
            }
        });
        mTxtSv = ((TextView) getActivity().findViewById(R.id.txt_sv_game));
        mSvGuide = ((SlideView) getActivity().findViewById(R.id.sv_guide_game));
        mSvGuide.setTxtDialog(mTxtSv);
        mSvGuide.setOnTouchListener(new SlideView.OnTouchListener() {
            @Override
            public void OnTouch(String sortKey) {
                //当按下或者拖到时调用方法，并传递当前的索引
                changeSelect(sortKey);
            }
        });
    }

    /**
     * Scrolls to the first alphabetical entry whose first letter matches sortKey, ignoring case.
     * Example: with hot [B, A] and copies [A', B', C'], mGamesAll is [B, A, A', B', C']. Key "a"
     * skips index 1 (A is hot) and selects index 2. A key with no match leaves the selection
     * unchanged.
     */
    private void changeSelect(String sortKey) {
        if (!"热".equals(sortKey)) {
            for (int i = 0; i < mGamesAll.size(); i++) {
                if (!TextUtils.isEmpty(mGamesAll.get(i).getGameFirstLetter())) {
                    // The isEmpty check above guarantees substring(0, 1) has a character to take.
                    if (mGamesAll.get(i).getGameFirstLetter().substring(0, 1).equalsIgnoreCase(sortKey)) {
                        // Only the cloned copies carry isHot 1, so a jump lands in the
                        // alphabetical block and never in the hot block at the top.
                        if (mGamesAll.get(i).getIsHot() == 1) {
                            //找到第一个相等的首字母，并显示对应的部分
                            mListView.setSelection(i);
                            break;
                        }
                    }
                }

            }
        } else {
            // The hot block starts at index 0.
            mListView.setSelection(0);
        }
    }

    private void initData() {
        mGamesAll = new ArrayList<>();
        mGamesHot = new ArrayList<>();
        mGamesMore = new ArrayList<>();
        mGamesSearch = new ArrayList<>();
        isSearch = false;
        FirstManager manager = new FirstManager();
        manager.getGameList("IGame", "GetGameInfo", OkHttpConfig.BASE_URL, 0, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                Log.d("first", "result---------->" + result);
                Log.d("first", "result1---------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                try {
                    // The response is decrypted again for each use: logging, this JSON check, and
                    // the Gson parse.
                    JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    int re = jsonObject.getInt("result_code");
                    // Only result_code 100 is treated as a list. Any other code is parsed as an
                    // error response.
                    if (re == 100) {
                        Gson gson = new Gson();
                        GameListResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),
                                GameListResult.class);
                        // The server list is used only as a source. It is rebuilt below from
                        // mGamesHot and mGamesMore.
                        mGamesAll = result1.getResult_info();
                        for (GameService gameService : mGamesAll) {
                            // An isHot value of 0 marks a hot entry. Hot entries appear twice:
                            // once in the hot block and again as a copy in the alphabetical block.
                            if (gameService.getIsHot() == 0) {
                                mGamesHot.add(gameService);
                            }
                            // The copy gets isHot 1 so changeSelect can tell it apart. The
                            // original in mGamesHot keeps its 0.
                            GameService mGameService = ((GameService) gameService.clone());
                            mGameService.setIsHot(1);
                            mGamesMore.add(mGameService);
                        }
                        Collections.sort(mGamesHot, new Comparator<GameService>() {
                            @Override
                            public int compare(GameService lhs, GameService rhs) {
                                // Hot entries are shown in ascending getGameSetHot order, so the
                                // smallest value comes first.
                                return new Integer(lhs.getGameSetHot()).compareTo(new Integer(rhs.getGameSetHot()));
                            }
                        });
                        Collections.sort(mGamesMore, new Comparator<GameService>() {
                            @Override
                            public int compare(GameService lhs, GameService rhs) {
                                // A null first letter would throw here. The catch below then shows
                                // the load-failure toast.
                                return lhs.getGameFirstLetter().compareTo(rhs.getGameFirstLetter());
                            }
                        });
                        // Clearing this list does not empty mGamesHot or mGamesMore, because they
                        // are separate lists.
                        mGamesAll.clear();
                        mGamesAll.addAll(mGamesHot);
                        mGamesAll.addAll(mGamesMore);
                        ListAdapter adapter = new ListAdapter(getActivity(), mGamesAll, false);
                        mListView.setAdapter(adapter);
                        // Taps are only handled once data exists, since the listener is registered
                        // here and not in initView.
                        mListView.setOnItemClickListener(GameFragment.this);

                    } else {
                        Gson gson = new Gson();
                        ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),
                                ErrorResult.class);
                        // An error response with an empty result_info makes get(0) throw, which
                        // falls through to the generic failure toast.
                        if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                            Toast.makeText(getActivity(), result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fragment may be detached when the response arrives. In that case
                    // getActivity is null and no toast is shown.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_LONG).show();
                    }
                }
            }

            // A transport failure is ignored: the list stays empty and no message appears.
            @Override
            public void onFailed(String error) {

            }
        });
        // These fields are replaced after the request is sent. The callback reads the fields when
        // it runs, so it fills whichever lists they hold at that moment.
        mGamesAll = new ArrayList<>();
        mGamesHot = new ArrayList<>();
        mGamesMore = new ArrayList<>();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PayInfoSelectActivity.class);
        // position is relative to the adapter currently attached, which isSearch tracks.
        if (isSearch) {
            intent.putExtra("GID", mGamesSearch.get(position).getGID());
        } else {
            intent.putExtra("GID", mGamesAll.get(position).getGID());
        }
        // The inherited title is passed as the back label of the next screen.
        intent.putExtra("back", title);
        intent.putExtra("title", getString(R.string.recharge));
        startActivity(intent);
    }
}
