// Stand-in for the GDT (Tencent) ad SDK entry point: no real ads; "no fill" unless a test sets fill.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class GDTAdSdk {
    /** False: every request fails with "no fill". A test sets true to get ads. */
    public static boolean fill;

    public static void init(Context context, String appId) {
    }

    /** SDK callbacks arrive later on the main thread. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
