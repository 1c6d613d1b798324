// Stand-in for the CSJ ad SDK's banner: render() hands a plain view to its listener.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final Context context;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public interface ExpressAdInteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setSlideIntervalTime(int ms) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Rendering always succeeds with a fixed 360 by 56 size, unlike the SDK, which can call
     * onRenderFail.
     */
    public void render() {
        TTAdSdk.post(() -> {
            View view = new View(context);
            listener.onRenderSuccess(view, 360, 56);
            listener.onAdShow(view, 1);
        });
    }

    public void destroy() {
    }
}
