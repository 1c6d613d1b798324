// Stand-in for the GDT ad SDK's reward video: loads, then shows, completes, rewards and closes.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/**
 * Unlike the SDK, no video is fetched or played: loading follows GDTAdSdk.fill, and showAD reports
 * show through reward and close at once.
 */
public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private boolean valid;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.post(() -> {
            valid = GDTAdSdk.fill;
            if (valid) {
                listener.onADLoad();
                listener.onVideoCached();
            } else {
                listener.onError(AdError.noFill());
            }
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void showAD() {
        valid = false;
        GDTAdSdk.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        });
    }
}
