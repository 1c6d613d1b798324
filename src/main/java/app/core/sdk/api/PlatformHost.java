package app.core.sdk.api;

/** What the game asks of the device: PlatformBridge on Android, PlatformBase elsewhere. */
public interface PlatformHost {
    void share(String text, String url);

    void openWebDialog(String url);

    void rate();

    void exitApp();

    void requestPermission();
}
