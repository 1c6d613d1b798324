/*
 * Builds a header bar as wide as the given SceneStage, with a blue strip and a centred title. Its
 * height depends on screen density and platform. The back button either removes that stage or runs
 * a callback from the caller after the click sound.
 */
package app.ui;

import app.scene.Palette;
import app.core.GameSounds;
import app.core2.GameContext;
import app.util2.PlatformUtils;
import app.core2.stage.SceneStage;

import com.badlogic.gdx.scenes.scene2d.Group;

public class TitleBar extends Group {
	SceneStage stage;

	public TitleBar(SceneStage scene, String title) {
		stage = scene;
		setTransform(false);
		setSize(scene.getWidth(), headerHeight());
		GameContext.uiBuilder.image("white").color(Palette.blue)
				.addTo(this).size(GameContext.sceneWidth, getHeight()).centerX();
		GameContext.uiBuilder.label(title, "res/font/fzht1.ttf", 40)
		.addTo(this).color(Palette.nearWhite).center();
	}

	public float headerHeight() {
		float height;
		// High-density screens get 110 on Android and desktop and 208 on other platforms; all
		// other screens get 100.
		if (PlatformUtils.isHighDensity()) {
			if (PlatformUtils.isAndroid())
				height = 110f;
			else if (PlatformUtils.isDesktop())
				height = 110f;
			else
			    height = 208f;
		} 
		else 
			height = 100f;
		return height;
	}

	public TitleBar addBackButton() {
		GameContext.uiBuilder.image("res/wx/wx_back.png").addTo(this)
		.centerY().posX(10f);
		GameContext.uiBuilder.clickEffect().onClick(() -> goBack());
		return this;
	}
	
	private void goBack() {
		GameSounds.playClick();
		stage.remove();
	}
	
	/**
	 * Unlike addBackButton, this leaves the stage in place, so the callback decides what happens.
	 */
	public TitleBar addBackButtonWithCallback(Runnable runnable) {
		GameContext.uiBuilder.image("res/wx/wx_back.png").addTo(this)
		.centerY().posX(10f);
		GameContext.uiBuilder.clickEffect().onClick(()->{
			GameSounds.playClick();
			runnable.run();
		});
		return this;
	}

}
