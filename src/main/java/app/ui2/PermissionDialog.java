/*
 * Shows a dimmed permission prompt with yes and no image buttons centred near the bottom of its
 * background. No only removes the dialog and saves nothing. Yes records the grant in prefs,
 * reloads config, closes the dialog, and then asks the SDK hub for the permission.
 */
package app.ui2;

import app.core.GamePrefs;
import app.core.scene.Dialog2;
import app.core2.GameContext;
import app.core2.actor.layout.QuestionPanel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class PermissionDialog extends Dialog2 {

    @Override
    public void onShow() {
        GameContext.uiBuilder.dimmer().addTo(this);
        GameContext.uiBuilder.imageGroup("res/rainbow/qx_bg.png")
                .addTo(this)
                .center();

        Group box = GameContext.uiBuilder.lastGroup();
        QuestionPanel panel = new QuestionPanel(40, Align.center);
        GameContext.uiBuilder.image("res/rainbow/zc_yes.png")
                .addTo(panel);
        GameContext.uiBuilder.clickEffect().onClick(() -> onConfirm());
        GameContext.uiBuilder.image("res/rainbow/zc_no.png")
                .addTo(panel);
        GameContext.uiBuilder.onClick(this::remove);
        GameContext.uiBuilder.use(panel)
                .pack().addTo(box)
                .centerX()
                .posY(40);
    }

    /**
     * Prefs are saved before loadConfig, so the grant is already stored when config reloads. The
     * permission request comes last, after the dialog has been removed.
     */
    private void onConfirm() {
        GamePrefs prefs = game.gamePrefs;
        prefs.permissionGranted = true;
        prefs.save();

        // 重新加载配置
        game.configManager.loadConfig();

        remove();

        game.sdkHub.requestPermission();
    }
}
