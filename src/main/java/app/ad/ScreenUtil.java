/*
 * Reads the display metrics from the context's resources to give ad slots the screen's width in dp
 * and in px, and its height in px.
 */
package app.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/** The display's size for ad slots, in dp and in px. */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels divided by density give dp; for example, 1080 px at density 3.0 is 360 dp.
        return dm.widthPixels / dm.density;
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
