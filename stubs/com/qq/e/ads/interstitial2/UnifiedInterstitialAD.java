// Stand-in for the GDT ad SDK's interstitial: loads and renders, then opens and closes when shown.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * Unlike the SDK, no ad is fetched or displayed: loading follows GDTAdSdk.fill, and show reports
 * open, exposure and close at once.
 */
public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        GDTAdSdk.post(() -> {
            valid = GDTAdSdk.fill;
            if (valid) {
                listener.onADReceive();
                listener.onRenderSuccess();
            } else {
                listener.onNoAD(AdError.noFill());
            }
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void show() {
        valid = false;
        GDTAdSdk.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }
}
