// Stand-in for the Pangle (TTAd) SDK: a loaded full-screen video ad (never produced by this stand-in).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesTag);
}
