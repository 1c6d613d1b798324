// Stand-in for the GDT ad SDK's banner view: an empty view that receives and shows, or has no ad.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.post(() -> {
            if (GDTAdSdk.fill) {
                listener.onADReceive();
                listener.onADExposure();
            } else {
                listener.onNoAD(AdError.noFill());
            }
        });
    }

    public void destroy() {
    }
}
