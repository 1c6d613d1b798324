/*
 * Time-up window with a back button that plays a click and returns to the start scene, and a
 * restart button that plays a click and reloads the scene. The box is first laid out centred, then
 * shifted one scene width left and moved back by the same amount over 0.3 s, so it slides in from
 * the left edge to the centre.
 */
package app.litter;

import app.core.GameSounds;
import app.core2.GameContext;
import app.core.scene.BaseScene;
import app.core2.actor.layout.ButtonRow2;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class TimeUpScreen extends BaseScene {
    @Override
    public void onShow() {
        // 背景

        GameContext.uiBuilder.imageGroup("res/laji_game/box_timeover.png").addTo(this).center();

        Group box = GameContext.uiBuilder.lastGroup();
        // 2个按钮
        ButtonRow2 buttonRow = new ButtonRow2(80);
        // 退出
        GameContext.uiBuilder.image("res/laji_game/btn_back.png").addTo(buttonRow);
        // Each onClick binds to the image added just before it.
        GameContext.uiBuilder.clickEffect().onClick(this::goBack);
        // 重玩
        GameContext.uiBuilder.image("res/laji_game/btn_restart.png").addTo(buttonRow);
        GameContext.uiBuilder.clickEffect().onClick(this::restart);

        GameContext.uiBuilder.use(buttonRow).pack().addTo(box).centerX().posY(40);

        GameContext.uiBuilder.use(box).offset(-GameContext.sceneWidth, 0);
        Action move = Actions.moveBy(GameContext.sceneWidth, 0, .3f);
        GameContext.uiBuilder.act(move);
    }

    private void goBack() {
        GameSounds.playClick();
        router.returnToStart();
    }
    private void restart() {
        GameSounds.playClick();
        router.reloadScene();
    }
}
