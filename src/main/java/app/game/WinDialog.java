/*
 * Shows the level-complete box sliding in from the left over 0.3 s. Its back button returns to the
 * start scene, and its next button advances the current level and reloads the game scene.
 */
package app.game;

import app.core.GameSounds;
import app.core.scene.Dialog2;
import app.core2.GameContext;
import app.core2.actor.layout.ButtonRow2;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class WinDialog extends Dialog2 {
    @Override
    public void onShow() {
        GameContext.uiBuilder.imageGroup("res/laji_game/box_win2.png")
                .addTo(this)
                .center();

        Group top = GameContext.uiBuilder.lastGroup();

        // 返回与下一关按钮
        ButtonRow2 row = new ButtonRow2(80);
        GameContext.uiBuilder.image("res/laji_game/btn_back.png")
                .addTo(row)
                .clickEffect();
        GameContext.uiBuilder.onClick(this::goBack);

        GameContext.uiBuilder.image("res/laji_game/btn_next.png")
                .addTo(row)
                .clickEffect();
        GameContext.uiBuilder.onClick(this::goNext);

        GameContext.uiBuilder.use(row)
                .pack()
                .addTo(top)
                .centerX()
                .posY(40);

        GameContext.uiBuilder.use(top)
                .offset(-GameContext.sceneWidth, 0);
        Action a = Actions.moveBy(GameContext.sceneWidth, 0, 0.3f);
        GameContext.uiBuilder.act(a);
    }

    private void goBack() {
        GameSounds.playClick();
        router.returnToStart();
    }

    private void goNext() {
        GameSounds.playClick();
        // The level number changes before reloadScene, so the rebuilt sorting scene reads the next
        // level when it is shown.
        LevelData.setCurrent(LevelData.currentLevel + 1);
        router.reloadScene();
    }
}
