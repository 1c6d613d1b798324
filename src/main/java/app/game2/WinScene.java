/*
 * Win dialog whose box slides in from the left, offering two buttons: return to the start screen,
 * or raise the level number by one and reload.
 */
package app.game2;

import app.core.GameSounds;
import app.core.scene.Dialog2;
import app.core2.GameContext;
import app.core2.actor.layout.ButtonRow2;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 胜利场景
 */
class WinScene extends Dialog2 {
    @Override
    public void onShow() {
        // 大背景
        GameContext.uiBuilder.imageGroup("res/laji_game/box_win2.png").addTo(this).center();
        Group box = GameContext.uiBuilder.lastGroup();

        // 按钮行
        ButtonRow2 buttonRow = new ButtonRow2(80);
        GameContext.uiBuilder.image("res/laji_game/btn_back.png")
                .addTo(buttonRow)
                .clickEffect();
        // Binds the click to the image just added, the back button.
        GameContext.uiBuilder.onClick(this::onBack);
        GameContext.uiBuilder.image("res/laji_game/btn_next.png")
                .addTo(buttonRow)
                .clickEffect();
        GameContext.uiBuilder.onClick(this::onNextLevel);
        GameContext.uiBuilder.use(buttonRow)
                .pack().addTo(box).centerX().posY(40);

        // The box is placed one scene width to the left, then moved back over 0.3 seconds.
        GameContext.uiBuilder.use(box)
                .offset(-GameContext.sceneWidth, 0);
        Action action = Actions.moveBy(GameContext.sceneWidth, 0, 0.3f);
        GameContext.uiBuilder.act(action);
    }

    private void onBack() {
        GameSounds.playClick();
        router.returnToStart();
    }

    private void onNextLevel() {
        GameSounds.playClick();
        // onWin leaves currentLevel at the level just won, so adding one here moves to the next
        // level.
        Level.setCurrentLevel(Level.currentLevel + 1);
        router.reloadScene();
    }
}
