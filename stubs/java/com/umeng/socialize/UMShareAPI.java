// Stand-in for Umeng social's com.umeng.socialize.UMShareAPI: the WeChat sign-in the app's ShareManager asks for.
// There is no WeChat here, so a plain dialog takes the place of WeChat's authorization page: 同意 hands back the
// device's WeChat identity (the id follows the device's ANDROID_ID, a fresh access token, a name and an avatar),
// 取消 or back a cancel. The answer comes from the dialog, so onActivityResult() has nothing to finish.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        final Map<String, String> data = new HashMap<String, String>();
        data.put("uid", "wx_" + (device == null ? "device" : device));
        data.put("accessToken", UUID.randomUUID().toString());
        data.put("name", "微信用户" + data.get("uid").substring(Math.max(3, data.get("uid").length() - 4)));
        data.put("avatar", "https://wechat.invalid/avatar/" + data.get("uid") + ".png");
        new AlertDialog.Builder(activity).setTitle("微信授权")
                .setMessage(data.get("name") + " 授权 " + activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                        + " 使用你的微信昵称和头像")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onComplete(platform, data);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel(platform);
                    }
                })
                .show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
