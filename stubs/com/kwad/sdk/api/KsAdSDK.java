// Stand-in for the KS (Kuaishou) ad SDK entry point: no real ads; "no fill" unless a test sets fill.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class KsAdSDK {
    /** False: every request fails with "no fill". A test sets true to get ads. */
    public static boolean fill;
    static final int NO_FILL = 404;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static boolean init(Context context, SdkConfig config) {
        return true;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /** SDK callbacks arrive later on the main thread. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
