package com.welvivik.administrator.gamepaynew.mine.member;

/**
 * 会员礼包
 */
public class PresentActivity extends PriceActivity {
}
