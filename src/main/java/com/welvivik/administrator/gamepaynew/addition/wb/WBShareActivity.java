/*
 * An empty subclass of the Umeng social library's WBShareCallBackActivity that inherits all of its
 * behavior unchanged.
 */
package com.welvivik.administrator.gamepaynew.addition.wb;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
