/*
 * Shows a clock image with a seconds label and counts down by a delayed action on the label that
 * repeats forever, once per second, calling onFinish when the count reaches zero. Pausing only
 * makes ticks skip, and end removes the action. Both game screens override onFinish, because the
 * base body throws a NullPointerException.
 */
package app.litter;

import app.core2.GameContext;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class CountdownClock extends Group {
	Label timeLabel;
	int remaining;
	boolean paused;
	private boolean running;

	public CountdownClock() {
		GameContext.uiBuilder.image("res/laji_game/clock.png").addTo(this).fitGroup(this);
		GameContext.uiBuilder.label("00", "res/font/fzdh32.fnt").addTo(this).pos(128, 40);
		timeLabel = GameContext.uiBuilder.lastLabel();
		timeLabel.setAlignment(Align.left);
	}
	
	/**
	 * running is never cleared, so one instance can be started only once, even after end or
	 * finish. For example, start(60) reaches 0 after sixty unpaused ticks.
	 */
	public void start(int time) {
		if (running) {
			throw new RuntimeException("计时器已经启动了。");
		}
		running = true;
		remaining = time;
		timeLabel.setText(time);

		// 每秒执行
		Action action = Actions.delay(1, Actions.run(this::tick));
		action = Actions.forever(action);
		timeLabel.addAction(action);
	}

	private void tick() {
		if (paused) return;
		timeLabel.setText(--remaining);
		if (remaining<=0)
		{
			// 时间到
			remaining = 0;
			timeLabel.clearActions(); // 停止计时
			onFinish();
		}
	}
	
	public void pause() {
		this.paused = true;
	}
	
	public void resume() {
		this.paused = false;
	}
	
	public boolean isOver() {
		return remaining == 0;
	}
	
	public void end() {
		timeLabel.clearActions();
	}
	
	public void onFinish() {
		throw null;
	}
	
}
