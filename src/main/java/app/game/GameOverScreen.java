/*
 * Builds the time-over dialog for TrashSortScene. A box slides in from the left with a back button
 * that returns to the start and a restart button that reloads the scene. A pulsing video offer may
 * also be added, and its rewarded video restarts the scene through scene.restartAfterDelay. Each
 * onClick call follows the image it belongs to.
 */
package app.game;

import app.core.GameSounds;
import app.core.MainGame;
import app.core.scene.Dialog2;
import app.core2.GameContext;
import app.core2.actor.layout.ButtonRow2;

import com.badlogic.gdx.C;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class GameOverScreen extends Dialog2 {		
	TrashSortScene scene;
	
	public GameOverScreen(TrashSortScene scene) {
		this.scene = scene;
	};

	@Override
	public void onShow() {
		GameContext.uiBuilder.imageGroup("res/laji_game/box_timeover.png").addTo(this).center();
		// The box is fetched right after it is built so that the button row and the slide action
		// below can target it.
		Group box = GameContext.uiBuilder.lastGroup();
		ButtonRow2 row = new ButtonRow2(80);
		GameContext.uiBuilder.image("res/laji_game/btn_back.png").addTo(row);	
		GameContext.uiBuilder.clickEffect().onClick(()->onHomeClicked());
		GameContext.uiBuilder.image("res/laji_game/btn_restart.png").addTo(row);	
		GameContext.uiBuilder.clickEffect().onClick(()->onRestartClicked());
		GameContext.uiBuilder.use(row).pack().addTo(box).centerX().posY(40);
		// slide the box in from the left
		GameContext.uiBuilder.use(box).offset(-GameContext.sceneWidth, 0);
		// Moving back by the same sceneWidth over 0.3 s cancels the offset, so the box ends where
		// center() placed it.
		Action action = Actions.moveBy(GameContext.sceneWidth, 0, 0.3f);
		GameContext.uiBuilder.act(action);
		if (!C.review)
			showVideoOffer();
	}
	
	private void onHomeClicked() {
		GameSounds.playClick();
		router.returnToStart();
	}
	
	private void onRestartClicked() {
		GameSounds.playClick();
		router.reloadScene();
	}

	public void showVideoOffer() {
		GameContext.uiBuilder.image("res/laji_game/video.png").addTo(this).centerX().posY(200);
		GameContext.uiBuilder.clickEffect().onClick(()->onVideoClicked());
		Action action = Actions.sequence(
			Actions.scaleTo(1.1f, 1.1f, 0.5f),
			Actions.scaleTo(1f, 1f, 0.5f));
		// One pulse lasts 1 s: 0.5 s to grow to 1.1, then 0.5 s to shrink back.
		action = Actions.forever(action);
		GameContext.uiBuilder.act(action);
		action = Actions.delay(0.6f, Actions.show());
		// The offer starts hidden and appears after 0.6 s, once the 0.3 s slide-in has ended.
		GameContext.uiBuilder.hide().act(action);
	}

	private void onVideoClicked() {
		// The restart happens only through the callback handed to showRewardedVideo.
		MainGame.instance.sdkHub.showRewardedVideo(scene::restartAfterDelay);
	}
	
}
