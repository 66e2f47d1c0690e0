package com.welvivik.administrator.gamepaynew.mine.member;

/**
 * 生日特惠
 */
public class BirthdayActivity extends PriceActivity {
}
