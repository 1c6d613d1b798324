/*
 * Panel with a checkbox bound to the saved showTip preference: a change stores the new value,
 * saves the prefs, reloads config through configManager, then calls onToggled. The base onToggled
 * throws, so a user such as TrashScreen overrides it.
 */
package app.litter;

import app.core.GamePrefs;
import app.core.MainGame;
import app.core2.GameContext;

import app.core2.actor.listener.CheckChangeListener;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

// 提示开关面板
public class SoundToggle extends Group {

	MainGame game = MainGame.instance;
	
	public SoundToggle() {
		// 显示开关
		setTransform(false);
		GameContext.uiBuilder.image("res/lj_test/yun2.png").addTo(this).fitGroup(this);
		// 添加一个复选框，对应全局的设置

		GameContext.uiBuilder.checkBox("res/wx/wx_check1.png", "res/wx/wx_check2.png")
				.addTo(this).atPosition(105, 27).toFront();
		// Starts in the saved state so the box matches the preference.
		GameContext.uiBuilder.lastButton().setChecked(game.gamePrefs.showTip);
		GameContext.uiBuilder.listen(new CheckChangeListener(){
			@Override
			public void onChanged(Button target, boolean isChecked) {
				// 保存设置
				GamePrefs prefs = game.gamePrefs;
				prefs.showTip = isChecked;
				prefs.save();

				game.configManager.loadConfig();
				onToggled();
			} // end onChange
		});
	}

	public void onToggled(){
		throw null;
	}
	
}
