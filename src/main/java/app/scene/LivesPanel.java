/*
 * A free-card button: a tap spends one stored card and runs the callback, or, with no cards, plays
 * a rewarded video that is given the callback.
 */
package app.scene;

import app.core.MainGame;
import app.core2.GameContext;
import app.core2.actor.listener.ActorClickHandler;
import app.game.GameProgress;

import com.badlogic.gdx.C;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * 免答卡面板
 */
public class LivesPanel extends Group {
    Label countLabel;
    MainGame game = MainGame.instance;
    Runnable onFinish;

    public LivesPanel(Runnable callback) {
        setTransform(false);

        onFinish = callback;
        GameContext.uiBuilder.image("res/laji_begin/mian_1.png").addTo(this)
            .fitGroup(this);

        // 点击处理
        GameContext.uiBuilder.clickEffect().listen(new ActorClickHandler(1000) {
            @Override
            public void onClick(Actor target) {
                // 使用1张卡，无卡则查看视频
                final GameProgress user = game.userData;
                int n = user.freeCards;
                if (n > 0) {
                    user.freeCards = (n - 1);
                    // postRunnable defers the callback to the next frame instead of running it
                    // inside the click.
                    Gdx.app.postRunnable(onFinish);
                } else {
                    game.sdkHub.showRewardedVideo(onFinish);
                }
            }
        });

        // 红点
        if (game.userData.freeCards == 0) {
            // No cards shows a red dot, otherwise a count label set once here; countLabel stays
            // null in the dot case, and the count is not refreshed after a card is used.
            GameContext.uiBuilder.image("res/laji_begin/mian_dot.png").addTo(this)
                .topRight().offset(10, -10);
        } else {
            GameContext.uiBuilder.label("0", "res/font/fzht1.ttf", 20).addTo(this)
                .topRight().offset(10, -10);
            countLabel = GameContext.uiBuilder.lastLabel();
            countLabel.setText(game.userData.freeCards);
        }

        // In the review build every child, the clickable image included, is removed.
        if (C.review) clear(); // 复审包隐藏免答卡
    }
}
