/*
 * The start-up screen draws the background and logo and refreshes remote config when it is due. It
 * then shows either the splash ad or, when the agreement has not been accepted, the user
 * agreement, while asset folders preload. A TaskCounter gates the move to the menu: each pending
 * step adds a task, and when the count returns to zero the menu scene is shown after a half-second
 * delay.
 */
package app.ui2;

import app.core.scene.Dialog2;
import app.core2.GameContext;
import app.core2.actor.ActorUtils;
import app.util2.TaskCounter;
import app.scene.GameMenuScene;

import com.badlogic.gdx.C;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class SplashScene extends Dialog2 {

    TaskCounter pendingTasks = new TaskCounter(() -> scheduleEnter());

    public SplashScene() {
        ActorUtils.attachRoot(this);
        this.setPosition(0, 0);
    }

    private void scheduleEnter() {
        router.addAction(Actions.delay(0.5f, Actions.run(() -> enterNext())));
    }

    private void enterNext() {
        router.showScene(new GameMenuScene());
    }

    @Override
    public void onShow() {
        GameContext.uiBuilder.image("res/rainbow/rb_bg.png")
                .fillScreen()
                .addTo(this);

        GameContext.uiBuilder.image("res/rainbow/rb_logo.png")
                .addTo(this)
                .center();

        refreshRemoteConfig();

        if (game.gamePrefs.agreed) {
            game.sdkHub.ads.showSplash();
        } else {
            // This task is added before preloadAssets runs. With the count at 2, a preload that
            // finishes at once only drops it to 1, so the menu waits for the agreement. Added
            // after, an already-loaded preload would reach zero and leave early.
            pendingTasks.addTask(); //添加1个加载任务
            router.showWindow(new UserAgreementDialog(() -> initAfterAgree()));
        }

        preloadAssets();
    }

    private void initAfterAgree() {
        game.sdkHub.ads.init();
        game.sdkHub.analytics.init();
        pendingTasks.finishTask(); //完成一个加载任务
    }

    void refreshRemoteConfig() {
        if (C.release && game.startScene.isNewDay()) {
            game.startScene.fetchRemoteConfig();
        }
    }

    void preloadAssets() {
        pendingTasks.addTask(); // 添加1个加载任务
        // If the click sound is already loaded, the whole preload is treated as done.
        if (GameContext.loader.isLoaded("res/sound/click.mp3")) {
            pendingTasks.finishTask(); // 不需要再加载，任务即完成
            return;
        }
        GameContext.loader.loadFolder("res/rainbow/", ".png");
        GameContext.loader.loadFolder("res/laji_begin/", ".png");
        GameContext.loader.loadFolder("res/wx/", ".png");
        GameContext.loader.loadFolder("res/laji_begin/bg/", ".png");
        GameContext.loader.loadFolder("res/sound/", ".mp3");
        GameContext.loader.runWhenLoaded(() -> onPreloaded());
    }

    private void onPreloaded() {
        GameContext.debugLogger.log("[LoadScene] load ok.");
        pendingTasks.finishTask(); //完成1个加载任务
    }

}
