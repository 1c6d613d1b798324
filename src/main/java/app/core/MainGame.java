/*
 * Sets up and drives the application. create builds the stage on a 750 by 1334 extend viewport,
 * binds the SDK hub, adds the background and reads configuration. Once the user has agreed, it
 * also starts ads and analytics. UI setup is then deferred by 0.2 seconds to initUi, which
 * initializes GameContext, sets debug visibility by build type and shows the splash scene. The
 * static instance lets GameStage and other code reach the game. pause saves all registered data,
 * resume may show an open ad, and render polls the asset loader each frame.
 */
package app.core;

import app.core.sdk.AppUser;
import app.core.sdk.SdkHub;
import app.core2.GameContext;
import app.core.asset.AssetLoader;
import app.core2.config.AbstractScene;
import app.core2.config.ConfigManager;
import app.core2.config.Prefs;
import app.core2.net.NetCallback;
import app.game.GameProgress;
import app.game2.ProgressStore;
import app.network.Network;
import app.line.SaveData;
import app.ui2.RainbowBackground;
import app.ui2.SplashScene;
import app.util.DateUtil;
import app.util.ElapsedTimer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.C;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * 游戏入口和框架。
 */
public final class MainGame extends ApplicationAdapter {
    /**
     * Set in the constructor and cleared in dispose, so it is null before construction and after
     * disposal.
     */
    public static MainGame instance;
    /**
     * 舞台容器。
     */
    public GameStage stage;
    /**
     * 配置管理器，负责初始化各种数据对象。
     */
    public ConfigManager configManager;
    /**
     * 游戏程序的入口场景。
     */
    public AbstractScene startScene = new ConfigScene();
    /**
     * These data objects are registered with configManager in loadConfig, and pause saves them
     * together.
     */
    public GamePrefs gamePrefs = new GamePrefs();
    public GameProgress userData = new GameProgress();
    public ProgressStore carData = new ProgressStore();
    public SaveData lineData = new SaveData();
    public Network network = new Network();
    /**
     * 平台接口。
     */
    public SdkHub sdkHub = new SdkHub();
    /**
     * Open ad显示的间隔时长
     */
    ElapsedTimer adTimer = new ElapsedTimer();

    public MainGame() {
        instance = this;
    }

    @Override
    public void create() {
        GameContext.log("CREATE");
        int screenWidth = Gdx.graphics.getWidth();
        int screenHeight = Gdx.graphics.getHeight();
        // Uses a virtual size of 750 by 1334; ExtendViewport keeps that minimum and extends one
        // axis to match the screen's aspect ratio.
        ExtendViewport viewport = new ExtendViewport(750, 1334);
        stage = new GameStage(viewport);
        stage.resize(screenWidth, screenHeight);
        sdkHub.bind(this);
        // 主界面背景图
        stage.addActor(new RainbowBackground());
        // C.init runs before loadConfig, whose ConfigScene registers and applies C's fields.
        C.init();
        loadConfig();
        // 预读广告
        if (instance.gamePrefs.agreed) {
            sdkHub.ads.init();
            sdkHub.analytics.init();
        }
        // The delay advances only through stage.act in render; initUi is then posted to the render
        // thread.
        stage.addAction(Actions.delay(0.2f, Actions.run(this::initAfterDelay)));
    }

    private void initAfterDelay() {
        Gdx.app.postRunnable(this::initUi);
    }

    void initUi() {
        GameContext.init();
        stage.initDebugFont("res/font/fzht1.ttf", 30, Color.BLUE);

        GameContext.debugLogger.setStage(stage);

        // Release builds hide the debug overlay and disable GameContext.debugLogger.
        if (C.release) {
            stage.hideDebug();
            GameContext.debugLogger.disable();
        } else {
            stage.showDebug();
        }
        // 设置游戏中的第一个显示屏幕
        stage.showScene(new SplashScene());
    }

    //内部日志
    void log(String text) {
        GameContext.log("[MGame] " + text);
    }

    @Override
    public void pause() {
        log("pause");
        // Saves every data object registered in loadConfig.
        configManager.save();
    }

    @Override
    public void resume() {
        log("resume");
        // The open ad shows only when one is pending and C.open_ad_interval has passed since the
        // last one; the pending flag is cleared in every case.
        if (sdkHub.ads != null && AppUser.openAdPending) {
            if (adTimer.hasElapsed(C.open_ad_interval)) {
                sdkHub.ads.showSplash();
                adTimer.reset();
            } else {
                log("Open Ad 间隔时间小于" + C.open_ad_interval);
            }
        }
        AppUser.openAdPending = false;
    }

    @Override
    public void render() {
        float delta = Gdx.graphics.getDeltaTime();
        // Clears the screen to opaque black before drawing.
        ScreenUtils.clear(0F, 0F, 0F, 1F);

        stage.act(delta);
        stage.draw();

        // GameContext.loader may be null, so it is checked on every frame before polling.
        AssetLoader loader = GameContext.loader;
        if (loader != null) {
            // 轮询加载场景专用资源
            loader.pollLoading();
        }
    }

    @Override
    public void resize(int width, int height) {
        // The stage is null before create and after dispose.
        if (stage != null) {
            stage.resize(width, height);
        }
    }

    @Override
    public void dispose() {
        //清除舞台
        stage.dispose();
        GameContext.disposeAll();
        stage = null;
        instance = null;
    }

    /**
     * 收集所有程序数据块，并从存贮中读配置。
     */
    void loadConfig() {
        GameContext.log("loadConfig");
        // The channel is set first because setChannel registers C as the config class before
        // loading.
        startScene.setChannel(C.channel);
        configManager = new ConfigManager("umeng_w");
        // 收集所有偏好参数
        configManager.add(startScene);
        configManager.add(gamePrefs);
        configManager.add(userData);
        configManager.add(carData);
        configManager.add(lineData);
        configManager.add(network);
        // Only startScene and gamePrefs are loaded here, and create reads gamePrefs.agreed right
        // after.
        startScene.load();
        gamePrefs.load();
    }

    /**
     * 游戏开始场景，所有需要事先初始化的事情可放在这个场景对象中。
     */
    private class ConfigScene extends AbstractScene {
        @Override
        public void fetchRemoteConfig() {
            // The address is the server URL followed by the channel version string.
            String url = C.server_url + C.game_channel_version; // 配置文件的地址
            NetCallback listener = new NetCallback() {
                @Override
                public void onSuccess(String body) {
                    ConfigScene.this.parseRemoteConfig(body);
                    GameContext.debugLogger.logToStage("用时：" + getElapsed());
                }

                @Override
                public void onError(int errorCode) {
                    // Network errors are reported as event "ne", with the error code as the value.
                    MainGame.this.sdkHub.analytics.onEventValue("ne", errorCode);
                }
            };
            GameContext.debugLogger.logToStage(url);
            network.get(url, listener);
        }

        @Override
        public void setChannel(int channel) {
            super.setChannel(channel);
            registerConfigClass(C.class);
        }

        // 当用户配置文件读取完毕
        @Override
        protected void onPrefsLoaded(Prefs config) {
            // Copies the loaded values into C's fields. If they are still the defaults and the
            // fixed cutoff date in the call is still ahead, C.toBefore is also applied.
            applyConfigClass(C.class);

            if (isDefaultConfig() && DateUtil.isFuture("2022-9-30")) {
                GameContext.log("之前");
                C.toBefore();
            }
        }
    }
}
