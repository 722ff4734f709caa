/*
 * Starts the TTAdSdk at most once per process, using AppConstant.APP_AD_ID and the app_name
 * string, and returns the SDK's ad manager.
 */
package com.lanrilia.resume.global;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lanrilia.resume.R;

/**
 * 穿山甲广告 SDK 的初始化与获取
 */
public class TTAdManagerHolder {

    /**
     * Set only after TTAdSdk.init returns, so a call that throws leaves it false and the next init
     * tries again.
     */
    private static boolean sInit;

    /**
     * Does not call init itself.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static synchronized void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(AppConstant.APP_AD_ID)
                    .appName(context.getString(R.string.app_name))
                    .build());
            sInit = true;
        }
    }
}
