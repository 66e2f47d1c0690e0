// Stand-in for Umeng share's WeChat callback page (com.umeng.socialize.weixin.view, not served): a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
