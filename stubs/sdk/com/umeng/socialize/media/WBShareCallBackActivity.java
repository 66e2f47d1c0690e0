// Stand-in for Umeng share's Weibo callback page (com.umeng.socialize.media, not served): a plain Activity.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
