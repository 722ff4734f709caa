// Stand-in for the Pangle (TTAd) SDK: entry point; this stand-in serves no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        android.util.Log.d("TTAdSdk", "init");
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
