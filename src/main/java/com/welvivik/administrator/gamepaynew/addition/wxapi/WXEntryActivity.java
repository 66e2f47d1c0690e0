/*
 * An empty subclass of the Umeng social library's WXCallbackActivity that inherits all of its
 * behavior unchanged.
 */
package com.welvivik.administrator.gamepaynew.addition.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
