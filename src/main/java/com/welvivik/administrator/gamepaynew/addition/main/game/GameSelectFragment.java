/*
 * A game-picker screen for the inherited Entity. It fetches that entity's game list, decrypts it
 * and builds one combined list: games with isHot 0, ordered by getGameSetHot, followed by a copy
 * of every game marked isHot 1 and ordered by first letter. Typing in the search box filters those
 * copies into a separate list and swaps the adapter. The isSearch flag records which list the
 * ListView shows, so clicks are resolved against the right list. A side letter index jumps to the
 * alphabetical copies, and a click opens the recharge, service or physical-goods screen depending
 * on the game's type.
 */
package com.welvivik.administrator.gamepaynew.addition.main.game;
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
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.PayEntityActivtiy;
import com.welvivik.administrator.gamepaynew.addition.entry.Entity;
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
import java.util.List;

import org.json.JSONObject;

public class GameSelectFragment extends ParentFragment implements AdapterView.OnItemClickListener{

    private List<GameService> mGameServicesHot; //热门游戏
    private List<GameService> mGameServicesAll; //全部游戏
    /**
     * Holds clones of every fetched game with isHot forced to 1. It is the source of both the
     * alphabetical section and the search results.
     */
    private List<GameService> mGameServicesMore; //所有游戏的副本
    private List<GameService> mGameServicesSearch; //搜索后的游戏
    private ListView mListView;
    private SearchView mSearchView;
    private TextView mTxtSv;
    private SlideView mSvGuide;
    private ListAdapter adapter;
    /**
     * True while the ListView shows mGameServicesSearch. onItemClick uses it to pick which list a
     * click position indexes into.
     */
    private boolean isSearch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化list
        initList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(contextView==null){
            contextView=inflater.inflate(R.layout.fragment_game_select_all,container,false);
            initView();
            initData();
        }else {
            container.removeView(contextView);
        }
        return contextView;
    }


    /**
     * 初始化list
     */
    private void initList(){
        // Creates the lists and the main adapter before any view exists. The adapter keeps a
        // reference to mGameServicesAll, so the later addAll plus notifyDataSetChanged refreshes
        // it.
        if(mGameServicesHot == null){
            mGameServicesHot = new ArrayList<>();
        }
        if(mGameServicesAll == null){
            mGameServicesAll = new ArrayList<>();
        }
        if(mGameServicesMore == null){
            mGameServicesMore = new ArrayList<>();
        }
        if(mGameServicesSearch == null){
            mGameServicesSearch = new ArrayList<>();
        }
        if(adapter == null){
            adapter = new ListAdapter(getActivity(),mGameServicesAll, false);
        }
    }

    /**
     * 初始化视图
     */
    private void initView(){

        mSearchView = (SearchView) contextView.findViewById(R.id.edt_search_all);
        // Clears earlier search results so a newly built view does not start with stale matches.
        mGameServicesSearch.clear();

        /**
         * 设置文字变化监听器
         */
        mSearchView.setOnTextChangeListener(new SearchView.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence text) {
                // For non-empty text, the side index is hidden and the ListView is pointed at a
                // fresh adapter over the matches. For empty text, the index is shown again and a
                // fresh adapter over the full list is set.
                if(!TextUtils.isEmpty(text)){
                    mSvGuide.setVisibility(View.GONE);

                    //清除有过的数据，防止出现重复
                    mGameServicesSearch.clear();

                    for(GameService gameService : mGameServicesMore){
                        // The match is a case-sensitive substring test against each game's search
                        // keywords.
                        if(gameService.getSearchKeyWords().contains(text)){
                            mGameServicesSearch.add(gameService);
                        }
                    }
                    // A new adapter is built on every keystroke. This one gets true for its third
                    // argument, while the full-list adapters get false.
                    ListAdapter adapter = new ListAdapter(context,mGameServicesSearch, true);
                    mListView.setAdapter(adapter);

                    // Set only after the search adapter is in place, so clicks index the list that
                    // is actually displayed.
                    isSearch = true;

                }else{
                    mSvGuide.setVisibility(View.VISIBLE);

                    isSearch = false;

                    //清除所有的搜索过的数据
                    mGameServicesSearch.clear();

                    ListAdapter adapter = new ListAdapter(context,mGameServicesAll, false);
                    mListView.setAdapter(adapter);
                }
            }
        });

        mListView = (ListView) contextView.findViewById(R.id.lst_game_all);

        mListView.setOnItemClickListener(this);

        //装载listview数据
        mListView.setAdapter(adapter);

        mTxtSv = (TextView) contextView.findViewById(R.id.txt_sv_all);
        mSvGuide = (SlideView) contextView.findViewById(R.id.sv_guide_all);
        mSvGuide.setTxtDialog(mTxtSv);
        // Each touch on the side index is forwarded as the selected index string to changeSelect.
        mSvGuide.setOnTouchListener(new SlideView.OnTouchListener() {
            @Override
            public void OnTouch(String INDEX) {
                changeSelect(INDEX);
            }
        });
    }

    /**
     * 滚动sv到相对应的位置
     * @param INDEX sv的结果
     */
    private void changeSelect(String INDEX){

        // The "热" entry scrolls to the top, where the hot games sit. Any other letter scrolls to
        // the first isHot == 1 entry, which is a clone in the alphabetical section.
        if(!"热".equals(INDEX)){
            for (int i = 0; i < mGameServicesAll.size(); i++) {
                if (!TextUtils.isEmpty(mGameServicesAll.get(i).getGameFirstLetter())) {
                    // Compares only the first character, ignoring case. Example: "b" matches a
                    // clone whose first letter is "Bx". If no entry matches, the list does not
                    // scroll.
                    if(mGameServicesAll.get(i).getGameFirstLetter().substring(0,1).equalsIgnoreCase(INDEX) && mGameServicesAll.get(i).getIsHot()==1){
                        mListView.setSelection(i);
                        return;
                    }
                }
            }
        }else{
            mListView.setSelection(0);
        }
    }


    /**
     * Opens a screen for the clicked game, passing its GID, the entity's name as the back label,
     * and the title for that screen.
     */
    @Override //点击item
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        String titles = "";

        //搜索状态下点击的是搜索结果列表中的游戏
        GameService clicked = isSearch ? mGameServicesSearch.get(position) : mGameServicesAll.get(position);

        // The game type picks the target screen: 0 is recharge, 1 is the service center and 2 is
        // physical goods. Each comes with its title string.
        switch (clicked.getGameTypeID()){
            case 0://直充
                intent = new Intent(context, PayInfoSelectActivity.class);
                titles = getString(R.string.recharge);
                break;
            case 1://客服
                intent = new Intent(context, ServiceCenterActivity.class);
                titles = getString(R.string.service);
                break;
            case 2://实体
                intent = new Intent(context, PayEntityActivtiy.class);
                titles = getString(R.string.pay_entity);
                break;
        }

        //加入当前点击item的游戏id
        if(isSearch){ //在搜索状态下
            // The ListView has no header rows, so position indexes the displayed list directly.
            intent.putExtra("GID",mGameServicesSearch.get(position).getGID());
        }else { //非搜索状态
            intent.putExtra("GID",mGameServicesAll.get(position).getGID());
        }

        //加入当前一级标题
        intent.putExtra("back",((Entity)item).getName());
        // The title of the chosen screen type, passed alongside the back label taken from the
        // inherited Entity.
        intent.putExtra("title",titles);
        startActivity(intent);
    }

    /**
     * 刷新数据
     */
    private void initData(){
        ((BaseActivity)context).showDialog();

        // Shows the host's progress dialog, then asks for the game list of the inherited Entity,
        // whose ID is parsed as an Integer. Both callbacks end in setDataNull, which dismisses the
        // dialog.
        FirstManager manager = new FirstManager();
        manager.getGameList("IGame", "GetGameInfo", OkHttpConfig.BASE_URL, Integer.valueOf(((Entity) item).getID()), new OkHttpHandler() {
            @Override
            public void onSucceed(String result) {
                Log.d("first", "result---------->" + result);
                Log.d("first", "result1---------->" + MyDecrypt.DecryptData(result, "12345678", "12345678"));
                Gson gson;
                try {
                    // The response is decrypted before it is parsed. Only the result_code field is
                    // read first, to choose between the success and error models.
                    JSONObject responseJson = new JSONObject(MyDecrypt.DecryptData(result, "12345678", "12345678"));
                    int resultCode = responseJson.getInt("result_code");
                    if (resultCode == 100) {
                        gson = new Gson();
                        // On success the same decrypted text is parsed a second time, now into
                        // GameListResult.
                        GameListResult gameListResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), GameListResult.class);
                        List<GameService> gameServices = gameListResult.getResult_info();

                        // Every game goes into the alphabetical section as a clone marked isHot 1.
                        // Games with isHot 0 also stay in the hot section as the original object,
                        // so those games appear twice.
                        for (GameService gameService : gameServices) {
                            //热门游戏
                            if (gameService.getIsHot() == 0) {
                                mGameServicesHot.add(gameService);
                            }

                            //所有游戏的副本，标记为非热门
                            GameService service = (GameService)gameService.clone();
                            service.setIsHot(1);
                            mGameServicesMore.add(service);
                        }
                        //排序
                        Collections.sort(mGameServicesHot, new Comparator<GameService>() {
                            @Override
                            public int compare(GameService lhs, GameService rhs) {
                                // Hot games are sorted in ascending order of getGameSetHot.
                                // Example: values 3, 1, 2 come out as 1, 2, 3.
                                return new Integer(lhs.getGameSetHot()).compareTo(new Integer(rhs.getGameSetHot()));
                            }
                        });


                        Collections.sort(mGameServicesMore, new Comparator<GameService>() {
                            @Override
                            public int compare(GameService lhs, GameService rhs) {
                                // A plain String compareTo, so the order is case-sensitive and "B"
                                // sorts before "a".
                                return lhs.getGameFirstLetter().compareTo(rhs.getGameFirstLetter());
                            }
                        });

                        // The response list is reused to join the hot section and the alphabetical
                        // section in that order. Example: hot C(1) and A(2) with non-hot B gives
                        // [C, A, A', B', C'].
                        gameServices.clear();
                        gameServices.addAll(mGameServicesHot);
                        gameServices.addAll(mGameServicesMore);

                        // Appends to the list the main adapter already holds, then refreshes it.
                        mGameServicesAll.addAll(gameServices);
                        adapter.notifyDataSetChanged();
                    } else {
                        gson = new Gson();
                        ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(result, "12345678", "12345678"), ErrorResult.class);
                        // On a non-100 code, the first error entry's message is shown only if it
                        // is non-empty.
                        if (!TextUtils.isEmpty(((com.welvivik.administrator.gamepaynew.internet.manager.Error) errorResult.getResult_info().get(0)).getError())) {
                            Toast.makeText(getActivity(), ((com.welvivik.administrator.gamepaynew.internet.manager.Error) errorResult.getResult_info().get(0)).getError(), Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (Exception e) {
                    // Any failure to decrypt, parse or clone ends up here. The toast is shown only
                    // while the fragment is still attached to an activity.
                    e.printStackTrace();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_LONG).show();
                    }
                }

                // Runs after both success and error, so the dialog is always dismissed and the
                // empty-state view is updated.
                setDataNull();
            }

            @Override
            public void onFailed(String error) {
                // On a network failure nothing is added, so the empty view shows unless earlier
                // data exists.
                setDataNull();
            }
        });
    }
 
    /**
     * 设置NULL数据
     */
    private void setDataNull(){
        // Shows the empty placeholder only when the combined list has no games, and hides it
        // otherwise.
        contextView.findViewById(R.id.data_null).setVisibility(mGameServicesAll!=null&&mGameServicesAll.isEmpty()?View.VISIBLE:View.GONE);
        ((BaseActivity)context).dismiss();
    }

}
