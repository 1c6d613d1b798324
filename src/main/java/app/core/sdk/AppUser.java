package app.core.sdk;

/** State of the app's user shared with the ad code. */
public final class AppUser {
    /** The user's id for ad requests; GamePrefs sets it. */
    public static String randomId;
    /** Set when the user leaves the app; MainGame.resume then shows an open ad. */
    public static boolean openAdPending;

    private AppUser() {
    }
}
