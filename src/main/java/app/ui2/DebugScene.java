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
        sceneManager.addButton("是否新一天", () -> logNewToday());
        sceneManager.addButton("请求远程配置", () -> fetchRemoteConfig());
        sceneManager.addButton("分享测试", () -> sendShareTest());
        sceneManager.addButton("查看C", C::print);
        sceneManager.addButton("应用内评价", () -> rateApp());
        sceneManager.addButton("清空远程配置", () -> clearRemoteConfig());
        sceneManager.addButton("清空本地所有数据", () -> clearLocalData());
        // Only clears C.ad_close in memory; nothing here saves it.
        sceneManager.addButton("开启AD", () -> C.ad_close = false);
        sceneManager.addButton("是否第一天", () -> logFirstDay());
        sceneManager.addButton("显示 UAWindow", () -> showUaWindow());
        sceneManager.addButton("显示 PermissionWindow", () -> showPermissionWindow());

        sceneManager.addButton("loadBanner", () -> loadBannerAd());
        sceneManager.addButton("removeBanner", () -> removeBannerAd());
        sceneManager.addButton("loadOpenThenShow", () -> loadOpenAd());
        sceneManager.addButton("loadFullThenShow", () -> loadFullAd());
        sceneManager.addButton("loadVideoThenShow", () -> loadVideoAd());
    }

    private void logNewToday() {
        boolean newToday = mainGame.remoteConfig.isNewDay();
        GameContext.stage.logValue("isNewToday:" + newToday);
    }

    private void fetchRemoteConfig() {
        mainGame.remoteConfig.fetch();
    }

    private void sendShareTest() {
        mainGame.platform.share("你好啊");
    }

    private void rateApp() {
        mainGame.platform.rate();
    }

    /**
     * Resets ad state and timers, then reloads the config. C.init runs after loadConfig.
     */
    private void clearRemoteConfig() {
        mainGame.remoteConfig.resetAdState();
        mainGame.remoteConfig.resetAdTimers();
        mainGame.configManager.loadConfig();
        C.init();
        GameContext.log("清空服务器配置");
    }

    private void clearLocalData() {
        mainGame.configManager.clearLocalData();
    }

    private void logFirstDay() {
        boolean firstDay = mainGame.gamePrefs.isLaunchedToday();
        GameContext.stage.logValue(firstDay);
    }

    private void showUaWindow() {
        // With a null callback, agreeing only saves the flag and closes the dialog.
        sceneManager.showDialog(new UserAgreementDialog(null));
    }

    private void showPermissionWindow() {
        sceneManager.showDialog(new PermissionDialog());
    }

    private void loadBannerAd() {
        mainGame.platform.ads.showBanner();
    }

    private void removeBannerAd() {
        mainGame.platform.ads.hideBanner();
    }

    /**
     * Despite the button names, each of these calls the show method directly.
     */
    private void loadOpenAd() {
        mainGame.platform.ads.showOpenAd();
    }

    private void loadFullAd() {
        mainGame.platform.ads.showFullAd();
    }

    private void loadVideoAd() {
        mainGame.platform.ads.showVideoAd();
    }

    @Override
    public void onShow() {
        GameContext.uiBuilder.image("res/rainbow/rb_bg.png")
                .fillScreen()
                .addTo(this)
                .show();
    }
}
