package app.core.base;

import app.core.MainGame;
import app.core.platform.ads.AdProvider;
import app.core.sdk.api.AnalyticsHost;
import app.core.sdk.api.PlatformHost;
import app.core2.GameContext;

import com.badlogic.gdx.C;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Clipboard;

/**
 * The platform off Android: links open through Gdx.net, a share goes to the clipboard. Its ads
 * and analytics (LogAds, LogAnalytics) are stand-ins that only log each request.
 */
public class PlatformBase implements PlatformHost {

    static void log(String s) {
        GameContext.log("[Platform] " + s);
    }

    @Override
    public void share(String text, String url) {
        String s = url == null ? text : text + " " + url;
        log("share: " + s);
        Clipboard clipboard = Gdx.app.getClipboard();
        if (clipboard != null) {
            clipboard.setContents(s);
        }
    }

    @Override
    public void openWebDialog(String url) {
        log("open: " + url);
        Gdx.net.openURI(url);
    }

    /** The store page of the app where a store opens it, else the home page. */
    @Override
    public void rate() {
        if (!Gdx.net.openURI("market://details?id=com.shenhun.ljcg")) {
            Gdx.net.openURI(C.home_url);
        }
    }

    @Override
    public void exitApp() {
        Gdx.app.exit();
    }

    @Override
    public void requestPermission() {
        log("requestPermission: nothing to ask here");
    }

    /** Ads off Android: logs each request and answers "no fill". */
    public static class LogAds implements AdProvider {
        @Override
        public void init() {
            log("ads init");
        }

        @Override
        public String name() {
            return "log";
        }

        @Override
        public void showSplash() {
            log("showSplash: no fill");
        }

        @Override
        public void loadBanner() {
            log("loadBanner: no fill");
        }

        @Override
        public void destroyBanner() {
            log("destroyBanner");
        }

        @Override
        public void loadInter() {
            log("loadInter: no fill");
        }

        @Override
        public void loadVideo() {
            log("loadVideo: no fill");
            MainGame.instance.stage.hideLoading();
        }
    }

    /** Analytics off Android: logs each event. */
    public static class LogAnalytics implements AnalyticsHost {
        @Override
        public void init() {
            log("analytics init");
        }

        @Override
        public void onEvent(String event) {
            log("event " + event);
        }

        @Override
        public void onEventValue(String event, Object value) {
            log("event " + event + "=" + value);
        }
    }
}
