/* Stand-in for the Umeng share SDK (com.umeng.socialize), which is not available here: nothing is ever shared. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
