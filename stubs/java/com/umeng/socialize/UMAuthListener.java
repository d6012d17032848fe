// Stand-in for Umeng social's com.umeng.socialize.UMAuthListener: the answer of a sign-in (UMShareAPI).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    /** data: "uid", "accessToken", "name" and "avatar" of the signed-in account. */
    void onComplete(SHARE_MEDIA platform, Map<String, String> data);

    void onCancel(SHARE_MEDIA platform);
}
