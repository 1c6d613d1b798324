/*
 * Failure dialog that shows a centred panel with back and restart buttons, then slides the panel
 * in from the left over 0.3. Back returns to the start and restart reloads the scene. Unless
 * C.review is set, a pulsing video button is also added; its handler passes the constructor's
 * GameScreen as the rewarded-video callback, so that screen advances the level.
 */
package app.game2;

import app.core.GameSounds;
import app.core.scene.Dialog2;
import app.core2.GameContext;
import app.core2.actor.layout.ButtonRow2;

import com.badlogic.gdx.C;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 失败场景
 */
class TimeOverScene extends Dialog2 {
    /**
     * Kept only so onVideo can hand screen::advanceLevel to the video call.
     */
    GameScreen screen;

    public TimeOverScene(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onShow() {
        // 大背景
        GameContext.uiBuilder.imageGroup("res/laji_game/box_timeover.png").addTo(this).center();
        Group box = GameContext.uiBuilder.lastGroup();

        // 按钮行
        ButtonRow2 buttonRow = new ButtonRow2(80);
        GameContext.uiBuilder.image("res/laji_game/btn_back.png")
                .addTo(buttonRow);
        GameContext.uiBuilder.clickEffect()
                .onClick(this::onBack);
        GameContext.uiBuilder.image("res/laji_game/btn_restart.png")
                .addTo(buttonRow);
        GameContext.uiBuilder.clickEffect()
                .onClick(this::onRestart);
        GameContext.uiBuilder.use(buttonRow)
                .pack().addTo(box).centerX().posY(40);

        // The panel starts one scene width to the left and moves right by the same width over 0.3,
        // ending at its centred place.
        GameContext.uiBuilder.use(box)
                .offset(-GameContext.sceneWidth, 0);
        Action action = Actions.moveBy(GameContext.sceneWidth, 0, 0.3f);
        GameContext.uiBuilder.act(action);

        // The video prompt is built only when C.review is false; otherwise the dialog has just the
        // two buttons.
        if (!C.review) {
            showVideoPrompt();
        }
    }

    /**
     * 返回使用
     */
    private void onBack() {
        GameSounds.playClick();
        router.returnToStart();
    }

    /**
     * 重玩使用
     */
    private void onRestart() {
        GameSounds.playClick();
        router.reloadScene();
    }

    void showVideoPrompt() {
        GameContext.uiBuilder.image("res/laji_game/video.png")
                .addTo(this).centerX().posY(200);
        GameContext.uiBuilder.clickEffect().onClick(this::onVideo);

        // 动画 放大到 1.1 和缩小到 1，重复
        Action action
                = Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.5f),
                Actions.scaleTo(1, 1, 0.5f));
        // The 0.5 grow plus 0.5 shrink makes a 1.0 cycle that repeats for as long as the button
        // exists.
        action = Actions.forever(action);
        GameContext.uiBuilder.act(action);

        // 先隐藏，延时出现
        action = Actions.delay(0.6f, Actions.show());
        // Hidden until the 0.6 delay ends, so it appears only after the 0.3 slide-in has finished.
        GameContext.uiBuilder.hide().act(action);
    }

    private void onVideo() {
        // 看完视频后直接过关
        game.sdkHub.showRewardedVideo(screen::advanceLevel);
    }
}
