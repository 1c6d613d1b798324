// Stand-in for the GDT ad SDK's splash: loads, shows and is dismissed, or has no ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.listener = listener;
    }

    public void fetchFullScreenAndShowIn(ViewGroup container) {
        GDTAdSdk.post(() -> {
            if (GDTAdSdk.fill) {
                listener.onADLoaded(System.currentTimeMillis() + 60000);
                listener.onADPresent();
                listener.onADExposure();
                listener.onADDismissed();
            } else {
                listener.onNoAD(AdError.noFill());
            }
        });
    }
}
