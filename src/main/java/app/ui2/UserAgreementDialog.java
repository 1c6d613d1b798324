/*
 * Builds a modal agreement prompt in its constructor. It has a touch-blocking dimmer, and a
 * background holding a row of two buttons that open C.ua_url and C.pp_url, with yes and no buttons
 * below the row. Yes stores the acceptance in prefs, reloads config, runs the caller's callback
 * and then closes the dialog. No exits the application. SplashScene uses the callback to start ads
 * and analytics and to finish its pending task, and the debug screen passes null.
 */
package app.ui2;

import app.core.GamePrefs;
import app.core.scene.Dialog2;
import app.core2.GameContext;
import app.core2.actor.layout.ButtonRow2;
import app.core2.actor.layout.QuestionPanel;

import com.badlogic.gdx.C;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class UserAgreementDialog extends Dialog2 {

    private final Runnable onAgree;

    /**
     * The whole layout is built here rather than in onShow, so it exists as soon as the dialog is
     * constructed.
     */
    public UserAgreementDialog(Runnable run_yes) {
        this.onAgree = run_yes;
        // 全屏遮罩，拦截输入
        GameContext.uiBuilder.dimmer()
                .addTo(this)
                .enableTouch();

        // 取窗口中心
        GameContext.uiBuilder.imageGroup("res/rainbow/zc_bg.png")
                .addTo(this).center();

        Group box = GameContext.uiBuilder.lastGroup();
        {
            QuestionPanel panel = new QuestionPanel(45, Align.center);
            {
                ButtonRow2 row = new ButtonRow2(50);
                {
                    GameContext.uiBuilder.image("res/rainbow/zc_ua.png")
                            .addTo(row).clickEffect();
                    GameContext.uiBuilder.onClick(() -> openUaPage());
                    GameContext.uiBuilder.image("res/rainbow/zc_pp.png")
                            .addTo(row).clickEffect();
                    GameContext.uiBuilder.onClick(() -> openPpPage());

                }
                GameContext.uiBuilder.use(row)
                        .pack().addTo(panel);

                GameContext.uiBuilder.image("res/rainbow/zc_yes.png")
                        .addTo(panel).clickEffect();
                GameContext.uiBuilder.onClick(() -> confirmAndRun(run_yes));
                GameContext.uiBuilder.image("res/rainbow/zc_no.png")
                        .addTo(panel);
                GameContext.uiBuilder.onClick(() -> Gdx.app.exit());
            }
            GameContext.uiBuilder.use(panel)
                    .pack().addTo(box)
                    .centerX()
                    .posY(30);
        }
    }

    private void openUaPage() {
        game.sdkHub.openUrl(C.ua_url);
    }

    private void openPpPage() {
        game.sdkHub.openUrl(C.pp_url);
    }

    /**
     * Acceptance is saved first, so it is stored even if the callback throws. run_yes may be null,
     * and it runs before the dialog is removed.
     */
    private void confirmAndRun(Runnable run_yes) {
        GamePrefs prefs = game.gamePrefs;
        prefs.agreed = true;
        prefs.save();

        // 重新加载配置
        game.configManager.loadConfig();

        if (run_yes != null) {
            run_yes.run();
        }
        remove();
    }
}
