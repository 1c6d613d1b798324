// Stand-in for the CSJ ad SDK's interstitial video: nothing to play.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    public void showFullScreenVideoAd(Activity activity) {
    }
}
