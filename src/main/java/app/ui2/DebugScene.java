/*
 * A debug screen that adds a set of labelled buttons, each running one test action against the
 * shared game object. The actions cover day checks, remote config fetch and reset, sharing,
 * rating, wiping local data, the agreement and permission windows, and ad loading and display. The
 * screen keeps no state of its own: every action reads or changes state on game, its prefs, its
 * config manager or its SDK hub. onShow only places a full-screen background image.
 */
package app.ui2;

import app.core.scene.Dialog2;
import app.core2.GameContext;
import app.core2.stage.SceneLifecycle;

import com.badlogic.gdx.C;

/**
 * 调试画面，用来测试sdk的功能
 */
public class DebugScene extends Dialog2 implements SceneLifecycle {

    @Override
    public void addDebugActions() {
        // Each button gets a lambda that runs only when the button is triggered, so nothing here
        // runs at registration time.
        router.addDebugButton("是否新一天", () -> logNewToday());
        router.addDebugButton("请求远程配置", () -> fetchRemoteConfig());
        router.addDebugButton("分享测试", () -> sendShareTest());
        router.addDebugButton("查看C", C::print);
        router.addDebugButton("应用内评价", () -> rateApp());
        router.addDebugButton("清空远程配置", () -> clearRemoteConfig());
        router.addDebugButton("清空本地所有数据", () -> clearLocalData());
        router.addDebugButton("开启AD", () -> C.ad_close = false);
        router.addDebugButton("是否第一天", () -> logFirstDay());
        router.addDebugButton("显示 UAWindow", () -> showUaWindow());
        router.addDebugButton("显示 PermissionWindow", () -> showPermissionWindow());

        router.addDebugButton("loadBanner", () -> loadBannerAd());
        router.addDebugButton("removeBanner", () -> removeBannerAd());
        router.addDebugButton("loadOpenThenShow", () -> loadOpenAd());
        router.addDebugButton("loadFullThenShow", () -> loadFullAd());
        router.addDebugButton("loadVideoThenShow", () -> loadVideoAd());
    }

    private void logNewToday() {
        boolean newToday = game.startScene.isNewDay();
        GameContext.debugLogger.logToStage("isNewToday:" + newToday);
    }

    private void fetchRemoteConfig() {
        game.startScene.fetchRemoteConfig();
    }

    private void sendShareTest() {
        game.sdkHub.share("你好啊");
    }

    private void rateApp() {
        game.sdkHub.rate();
    }

    /**
     * Drops the stored remote config, then reloads the config. C.init runs after loadConfig.
     */
    private void clearRemoteConfig() {
        game.startScene.reset();
        game.configManager.loadConfig();
        C.init();
        GameContext.log("清空服务器配置");
    }

    private void clearLocalData() {
        game.configManager.clearLocalData();
    }

    private void logFirstDay() {
        boolean firstDay = game.gamePrefs.isLaunchedToday();
        GameContext.debugLogger.logToStage(firstDay);
    }

    private void showUaWindow() {
        // Null is passed as the agree callback, and the dialog checks for null before running it,
        // so agreeing from here only saves the choice and reloads config.
        router.showWindow(new UserAgreementDialog(null));
    }

    private void showPermissionWindow() {
        router.showWindow(new PermissionDialog());
    }

    private void loadBannerAd() {
        game.sdkHub.ads.loadBanner();
    }

    private void removeBannerAd() {
        game.sdkHub.ads.destroyBanner();
    }

    private void loadOpenAd() {
        game.sdkHub.ads.showSplash();
    }

    private void loadFullAd() {
        game.sdkHub.ads.loadInter();
    }

    private void loadVideoAd() {
        game.sdkHub.showRewardedVideo(null);
    }

    @Override
    public void onShow() {
        // The background is added again on every onShow call.
        GameContext.uiBuilder.image("res/rainbow/rb_bg.png")
                .fillScreen()
                .addTo(this)
                .show();
    }
}
