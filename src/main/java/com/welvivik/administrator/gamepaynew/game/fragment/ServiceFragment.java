/*
 * Lists games for the service center, with hot entries first and then a copy of every game sorted
 * by first letter, and opens ServiceCenterActivity for the tapped entry's GID. initData fetches
 * and decrypts the list, and on result_code 100 it splits entries into a hot block and an
 * alphabetical block. It then joins the two into mServicesAll and attaches the adapter and the
 * click listener. initView hooks up a search box that filters the alphabetical block and a side
 * index that jumps within the combined list. isSearch records which list is on screen so
 * onItemClick resolves positions against the right one.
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

/**
 * ------------------------------------------
 * 文件描述：客服中心选择游戏
 * ------------------------------------------
 */

public class ServiceFragment extends ParentFragment implements AdapterView.OnItemClickListener {


    private ListView mListView;
    private SearchView mSearchView;
    private SlideView mSvGuide;
    private TextView mTxtSv;
    /**
     * Combined list backing the normal adapter: hot block, then alphabetical block. changeSelect
     * and onItemClick positions refer to it.
     */
    private ArrayList<GameService> mServicesAll;
    private ArrayList<GameService> mServicesHot;
    private ArrayList<GameService> mServicesMore;
    /**
     * Set while search results are displayed. It selects mServicesSearch over mServicesAll in
     * onItemClick.
     */
    private boolean isSearch;
    /**
     * Filtered results taken from mServicesMore, rebuilt on each text change.
     */
    private ArrayList<GameService> mServicesSearch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_select_service, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The data request is sent before the views are found. Its success path uses mListView, so
        // the response must be handled after initView completes.
        initData();
        initView();
    }

    private void initView() {
        // findViewById on the activity requires these ids to be present once the fragment's view
        // is attached.
        mListView = ((ListView) getActivity().findViewById(R.id.lst_game_service));
        mSearchView = ((SearchView) getActivity().findViewById(R.id.edt_search_service));
        mSearchView.setOnTextChangeListener(new SearchView.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence s) {
                // Any non-empty text switches to search mode and hides the side index, whose
                // letter jumps only apply to the combined list.
                if (!TextUtils.isEmpty(s)) {
                    // mSvGuide is set further down in initView. The listener only fires later, so
                    // the field is filled by then.
                    mSvGuide.setVisibility(View.GONE);
                    mServicesSearch.clear();
                    for (GameService gameService : mServicesMore) {
                        // Matching is a substring test on the search keywords. Only the
                        // alphabetical copies are searched, so no entry is listed twice.
                        if (gameService.getSearchKeyWords().contains(s)) {
                            mServicesSearch.add(gameService);
                        }
                    }
                    ListAdapter adapter = new ListAdapter(getActivity(), mServicesSearch, true);
                    mListView.setAdapter(adapter);
                    isSearch = true;
                } else {
                    // Empty text restores the combined list and side index, and clears isSearch so
                    // positions map to mServicesAll.
                    mSvGuide.setVisibility(View.VISIBLE);
                    isSearch = false;
                    mServicesSearch.clear();
                    ListAdapter adapter = new ListAdapter(getActivity(), mServicesAll, false);
                    mListView.setAdapter(adapter);
                }
            }
        });
        mTxtSv = ((TextView) getActivity().findViewById(R.id.txt_sv_service));
        mSvGuide = ((SlideView) getActivity().findViewById(R.id.sv_guide_service));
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
     * Example: hot [B, A] and copies [A', B', C'] give mServicesAll [B, A, A', B', C']. Key "b"
     * skips index 0 (B is hot, isHot 0) and selects index 3. Letters that match nothing leave the
     * list where it is.
     */
    private void changeSelect(String sortKey) {
        if (!"热".equals(sortKey)) {
            for (int i = 0; i < mServicesAll.size(); i++) {
                if (!TextUtils.isEmpty(mServicesAll.get(i).getGameFirstLetter())) {
                    // The empty check above keeps substring(0, 1) from running on an empty value.
                    // The letter comparison ignores case.
                    if (mServicesAll.get(i).getGameFirstLetter().substring(0, 1).equalsIgnoreCase(sortKey)) {
                        // Requiring isHot 1 limits the jump to the cloned alphabetical block below
                        // the hot entries.
                        if (mServicesAll.get(i).getIsHot() == 1) {
                            //找到第一个相等的首字母，并显示对应的部分
                            mListView.setSelection(i);
                            break;
                        }
                    }
                }

            }
        } else {
            // The hot key scrolls to the top, where the hot block begins.
            mListView.setSelection(0);
        }
    }

    private void initData() {
        mServicesAll = new ArrayList<>();
        mServicesHot = new ArrayList<>();
        mServicesMore = new ArrayList<>();
        mServicesSearch = new ArrayList<>();
        isSearch = false;
        FirstManager manager = new FirstManager();
        manager.getGameList("IGame", "GetGameInfo", OkHttpConfig.BASE_URL, 1, new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                Log.d("first", "result---------->" + result);
                Log.d("first", "result1---------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                try {
                    // Decryption runs separately for the log line, this code check, and the Gson
                    // parse below.
                    JSONObject jsonObject = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    int re = jsonObject.getInt("result_code");
                    // Any code other than 100 goes to the error branch.
                    if (re == 100) {
                        Gson gson = new Gson();
                        GameListResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),
                                GameListResult.class);
                        // The parsed list only seeds the loop. It is cleared and refilled from the
                        // two sublists afterward.
                        mServicesAll = result1.getResult_info();
                        for (GameService gameService : mServicesAll) {
                            // An entry with isHot 0 goes into the hot block and is also copied
                            // into the alphabetical block, so it is listed twice.
                            if (gameService.getIsHot() == 0) {
                                mServicesHot.add(gameService);
                            }
                            // The clone is marked isHot 1 for changeSelect, while the entry kept
                            // in mServicesHot stays at 0.
                            GameService mGameService = ((GameService) gameService.clone());
                            mGameService.setIsHot(1);
                            mServicesMore.add(mGameService);
                        }
                        Collections.sort(mServicesHot, new Comparator<GameService>() {
                            @Override
                            public int compare(GameService lhs, GameService rhs) {
                                // The hot block is ordered by ascending getGameSetHot.
                                return new Integer(lhs.getGameSetHot()).compareTo(new Integer(rhs.getGameSetHot()));
                            }
                        });
                        Collections.sort(mServicesMore, new Comparator<GameService>() {
                            @Override
                            public int compare(GameService lhs, GameService rhs) {
                                // Comparing a null first letter would throw. That is caught below
                                // and reported with the load-failure toast.
                                return lhs.getGameFirstLetter().compareTo(rhs.getGameFirstLetter());
                            }
                        });
                        // mServicesHot and mServicesMore are separate lists, so clearing this one
                        // leaves their entries intact for the addAll calls.
                        mServicesAll.clear();
                        mServicesAll.addAll(mServicesHot);
                        mServicesAll.addAll(mServicesMore);
                        ListAdapter adapter = new ListAdapter(getActivity(), mServicesAll, false);
                        mListView.setAdapter(adapter);
                        // Taps are accepted only after a successful load, because the click
                        // listener is set here.
                        mListView.setOnItemClickListener(ServiceFragment.this);

                    } else {
                        Gson gson = new Gson();
                        ErrorResult result1 = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"),
                                ErrorResult.class);
                        // If the error response has an empty result_info, get(0) throws and the
                        // generic failure toast is shown instead.
                        if (!TextUtils.isEmpty(result1.getResult_info().get(0).getError())) {
                            Toast.makeText(getActivity(), result1.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // getActivity returns null once the fragment is detached. The toast is skipped
                    // in that case.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_LONG).show();
                    }
                }
            }

            // Network failures are not reported, and the list stays as it was.
            @Override
            public void onFailed(String error) {

            }
        });
        // The list fields are swapped for new empty lists after the request is issued. The
        // callback fills whatever lists the fields hold when it executes.
        mServicesHot = new ArrayList<>();
        mServicesMore = new ArrayList<>();
        mServicesAll = new ArrayList<>();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ServiceCenterActivity.class);
        // The tapped position is resolved against the list of the adapter currently attached.
        if (isSearch) {
            intent.putExtra("GID", mServicesSearch.get(position).getGID());
        } else {
            intent.putExtra("GID", mServicesAll.get(position).getGID());
        }
        // title comes from ParentFragment and becomes the back label of the opened screen.
        intent.putExtra("back", title);
        intent.putExtra("title", getString(R.string.service));
        startActivity(intent);
    }
}
