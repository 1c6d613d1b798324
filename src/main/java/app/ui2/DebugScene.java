package app.ui2;

import app.core.view.Dialog2;
import app.core2.GameContext;
import app.core2.scene.SceneLifecycle;

import com.badlogic.gdx.C;

/**
 * 调试画面，用来测试sdk的功能
 */
public class DebugScene extends Dialog2 implements SceneLifecycle {

    @Override
    public void onCreate() {
        // Debug buttons. Each one calls straight into remote config, platform or ads, with no
        // checks first.
        router.addButton("是否新一天", () -> logNewToday());
        router.addButton("请求远程配置", () -> fetchRemoteConfig());
        router.addButton("分享测试", () -> sendShareTest());
        router.addButton("查看C", C::print);
        router.addButton("应用内评价", () -> rateApp());
        router.addButton("清空远程配置", () -> clearRemoteConfig());
        router.addButton("清空本地所有数据", () -> clearLocalData());
        // Only clears C.ad_close in memory; nothing here saves it.
        router.addButton("开启AD", () -> C.ad_close = false);
        router.addButton("是否第一天", () -> logFirstDay());
        router.addButton("显示 UAWindow", () -> showUaWindow());
        router.addButton("显示 PermissionWindow", () -> showPermissionWindow());

        router.addButton("loadBanner", () -> loadBannerAd());
        router.addButton("removeBanner", () -> removeBannerAd());
        router.addButton("loadOpenThenShow", () -> loadOpenAd());
        router.addButton("loadFullThenShow", () -> loadFullAd());
        router.addButton("loadVideoThenShow", () -> loadVideoAd());
    }

    private void logNewToday() {
        boolean newToday = game.remoteConfig.isNewDay();
        GameContext.stage.logValue("isNewToday:" + newToday);
    }

    private void fetchRemoteConfig() {
        game.remoteConfig.fetch();
    }

    private void sendShareTest() {
        game.platform.share("你好啊");
    }

    private void rateApp() {
        game.platform.rate();
    }

    /**
     * Resets ad state and timers, then reloads the config. C.init runs after loadConfig.
     */
    private void clearRemoteConfig() {
        game.remoteConfig.resetAdState();
        game.remoteConfig.resetAdTimers();
        game.configManager.loadConfig();
        C.init();
        GameContext.log("清空服务器配置");
    }

    private void clearLocalData() {
        game.configManager.clearLocalData();
    }

    private void logFirstDay() {
        boolean firstDay = game.gamePrefs.isLaunchedToday();
        GameContext.stage.logValue(firstDay);
    }

    private void showUaWindow() {
        // With a null callback, agreeing only saves the flag and closes the dialog.
        router.showDialog(new UserAgreementDialog(null));
    }

    private void showPermissionWindow() {
        router.showDialog(new PermissionDialog());
    }

    private void loadBannerAd() {
        game.platform.ads.showBanner();
    }

    private void removeBannerAd() {
        game.platform.ads.hideBanner();
    }

    /**
     * Despite the button names, each of these calls the show method directly.
     */
    private void loadOpenAd() {
        game.platform.ads.showOpenAd();
    }

    private void loadFullAd() {
        game.platform.ads.showFullAd();
    }

    private void loadVideoAd() {
        game.platform.ads.showVideoAd();
    }

    @Override
    public void onShow() {
        GameContext.uiBuilder.image("res/rainbow/rb_bg.png")
                .fillScreen()
                .addTo(this)
                .show();
    }
}
