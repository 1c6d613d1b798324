/*
 * Shows a dimmed dialog with the player's free-card count, a close button and a button that plays
 * a rewarded video. Each completed video adds 2 cards to game.userData, shows a toast, refreshes
 * the label and saves.
 */
package app.scene;

import app.core.scene.Dialog2;
import app.core2.GameContext;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class FreeCardScene extends Dialog2 {
	static Color accentColor = Color.valueOf("e57c0c");
	Label countLabel;
	
	@Override
	public void onShow() {
		GameContext.uiBuilder.dimmer().addTo(this);
		GameContext.uiBuilder.imageGroup("res/laji_begin/mian_bg.png").addTo(this).center();
		Group box = GameContext.uiBuilder.lastGroup();
		GameContext.uiBuilder.image("res/rainbow/x.png").addTo(box).topRight();
		GameContext.uiBuilder.onClick(this::remove);
		// The placeholder count is replaced by refreshLabel below, which can only run after
		// countLabel is assigned.
		GameContext.uiBuilder.label("免答卡 0 张", "res/font/fzht1.ttf", 24).color(accentColor).addTo(box).centerAt(282, 220);
		countLabel = GameContext.uiBuilder.lastLabel();
		GameContext.uiBuilder.image("res/laji_begin/mian_get.png").addTo(box).centerAt(294, 101);
		GameContext.uiBuilder.clickEffect().onClick(()->claimReward());
		refreshLabel();
		router.animatePopup(this);
	}

	private void claimReward() {
		// Cards are granted only from the callback handed to showRewardedVideo, not on the tap itself.
		game.sdkHub.showRewardedVideo(this::grantCards);
	}

	void refreshLabel() {
		// The text is rebuilt from game.userData.freeCards on each call, so it shows any change
		// made elsewhere.
		countLabel.setText(String.format("免答卡 %d 张", game.userData.freeCards));
	}
	
	void grantCards() {
		int add = 2;
		game.userData.freeCards += add;
		router.showToast(String.format("获得免答卡%s张", add));
		refreshLabel();
		game.userData.save();
	}
}
