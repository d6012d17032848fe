// Stand-in for Umeng social's com.umeng.socialize.bean.SHARE_MEDIA (only the platform the app names).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
