// Stand-in for the Pangle (TTAd) SDK: ad manager; hands out a TTAdNative that never has ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdManager {
    public void requestPermissionIfNecessary(Context context) {
    }

    /**
     * Each load only posts onError on the main thread; the splash timeout is ignored, so onTimeout
     * never fires, unlike Pangle.
     */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
                noAd(slot, new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(20001, "暂无广告");
                    }
                });
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
                noAd(slot, new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(20001, "暂无广告");
                    }
                });
            }
        };
    }

    private static void noAd(AdSlot slot, Runnable report) {
        Log.d("TTAdSdk", "no ad for " + (slot == null ? null : slot.getCodeId()));
        new Handler(Looper.getMainLooper()).post(report);
    }
}
