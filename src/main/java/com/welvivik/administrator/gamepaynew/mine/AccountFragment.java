/*
 * Account tab screen: it inflates fragment_account, then finds its rows once the host activity
 * exists and routes row clicks to other screens. onActivityCreated runs initView after the view is
 * created and attached, which is why the lookups through getActivity() can find the rows. onClick
 * picks the target by view id and asks the host, which must be a BaseActivity, to open it.
 */
package com.welvivik.administrator.gamepaynew.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.LoginActivity;
import com.welvivik.administrator.gamepaynew.mine.setting.SettingActivity;

public class AccountFragment extends Fragment implements View.OnClickListener {

    /**
     * Despite its name, this is the LinearLayout row with id lyt_test, which opens the login
     * screen.
     */
    private LinearLayout mImgLogin;
    private LinearLayout mLytRecharge;
    private LinearLayout mLytDetailAccounts;
    private LinearLayout mLytOrderSearch;
    private LinearLayout mLytFocusGames;
    private LinearLayout mLytSetting;
    private LinearLayout mLytCardStatus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookups run here rather than in onCreateView because they search the activity's view
        // tree, which contains this fragment's layout only after it has been attached.
        initView();
    }

    private void initView() {
        // 登录
        mImgLogin = (LinearLayout) getActivity().findViewById(R.id.lyt_test);
        mImgLogin.setOnClickListener(this);
        // 卡券
        mLytCardStatus = (LinearLayout) getActivity().findViewById(R.id.lyt_card_status);
        mLytCardStatus.setOnClickListener(this);
        // 充值
        mLytRecharge = (LinearLayout) getActivity().findViewById(R.id.lyt_recharge);
        mLytRecharge.setOnClickListener(this);
        // 账户明细
        mLytDetailAccounts = (LinearLayout) getActivity().findViewById(R.id.lyt_detail_accounts);
        mLytDetailAccounts.setOnClickListener(this);
        // 订单查询
        mLytOrderSearch = (LinearLayout) getActivity().findViewById(R.id.lyt_order_find);
        mLytOrderSearch.setOnClickListener(this);
        // 我的设置
        mLytSetting = (LinearLayout) getActivity().findViewById(R.id.lyt_setting);
        mLytSetting.setOnClickListener(this);
        // 关注游戏
        mLytFocusGames = (LinearLayout) getActivity().findViewById(R.id.lyt_focus_game);
        mLytFocusGames.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids with no case, including lyt_card_status, pass through the switch with no action.
        switch (v.getId()) {
            case R.id.lyt_test:
                // 账户登录界面
                ((BaseActivity) getActivity()).toActivity(LoginActivity.class);
                break;
            case R.id.lyt_recharge:
                // 充值界面
                ((BaseActivity) getActivity()).toActivity(RechargeActivity.class);
                break;
            case R.id.lyt_detail_accounts:
                // 账户明细
                ((BaseActivity) getActivity()).toActivity(RechargeActivity.class);
                break;
            case R.id.lyt_order_find:
                // 订单查询
                ((BaseActivity) getActivity()).toActivity(RechargeActivity.class);
                break;
            case R.id.lyt_setting:
                // 设置
                ((BaseActivity) getActivity()).toActivity(SettingActivity.class);
                break;
            case R.id.lyt_focus_game:
                // 关注游戏
                ((BaseActivity) getActivity()).toActivity(FocusGameActivity.class);
                break;
        }
    }
}
