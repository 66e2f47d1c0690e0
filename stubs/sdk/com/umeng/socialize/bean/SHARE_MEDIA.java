// Stand-in for Umeng share's platform list (com.umeng.socialize.bean, not served).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE, DOUBAN
}
