package app.core.sdk;

import app.core.MainGame;
import app.core.base.PlatformBase;
import app.core.platform.ads.AdProvider;
import app.core.sdk.api.AnalyticsHost;
import app.core.sdk.api.PlatformHost;
import app.core2.GameContext;

import com.badlogic.gdx.C;

/**
 * The game's one way to ads, analytics and the platform. The fields start as the desktop ones;
 * AndroidLauncher sets the Android ones before the game is created.
 */
public class SdkHub {
    public AdProvider ads = new PlatformBase.LogAds();
    public AnalyticsHost analytics = new PlatformBase.LogAnalytics();
    public PlatformHost platform = new PlatformBase();
    private MainGame game;
    /** Kept by showRewardedVideo until a verified video closes. */
    private Runnable rewardCallback;

    public void bind(MainGame game) {
        this.game = game;
        GameContext.log("[SdkHub] " + ads.name() + ", " + platform.getClass().getSimpleName());
    }

    /** Keeps onReward, shows the loading layer and asks the ads for a reward video. */
    public void showRewardedVideo(Runnable onReward) {
        rewardCallback = onReward;
        game.stage.showLoading();
        ads.loadVideo();
    }

    /** A reward video was watched and closed: runs the kept callback once. */
    public void onRewarded() {
        Runnable callback = rewardCallback;
        rewardCallback = null;
        if (callback != null) {
            callback.run();
        }
    }

    /** Shares the text (the app's name when null) with the home page link. */
    public void share(String text) {
        platform.share(text == null ? C.appname : text, C.home_url);
    }

    public void openUrl(String url) {
        platform.openWebDialog(url);
    }

    public void rate() {
        platform.rate();
    }

    public void requestPermission() {
        platform.requestPermission();
    }
}
