/*
 * Runs a 60-second sorting game: one random waste item at a time sits between four buckets and
 * must be dragged onto the bucket whose name equals the item's kind. A single drag handler tests
 * the dragged icon's centre against each bucket. A right drop removes the item, adds its points
 * and spawns the next after one second, while a wrong or missed drop slides it back. ProgressTag
 * counts spawned items up to ten, the score page appears after the tenth is dropped, and if the
 * clock reaches zero first, exitGame opens TimeUpScreen.
 */
package app.litter;

import app.core.GameSounds;
import app.core2.GameContext;
import app.model.WasteData;
import app.model.WasteEntry;
import app.ui.TitleBar;
import app.core.scene.BaseScene;
import app.core2.stage.SceneLifecycle;
import app.core2.actor.ActorUtils;
import app.core2.actor.listener.ActorClickHandler;
import app.core2.actor.listener.DragHandler;
import app.core2.actor.layout.ButtonRow;
import app.core2.actor.layout.ResultPanel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrashScreen extends BaseScene implements SceneLifecycle {
	static Color brownColor = Color.valueOf("5c2010");
	static Color blueColor = Color.valueOf("157ec9");
	Group bucketGroup;		// 一组bucket
	CountdownClock clock;	// 倒计时表
	ProgressTag progress;
	TitleBar banner;
	Label scoreLabel;  // 当前分数
	/** 本轮游戏的底部垃圾桶 */
	List<Bucket> buckets = new ArrayList<>(4);
	/** 当前本轮游戏的垃圾块 */
	WasteCell currentCell;  // 每轮只有一块
	/** 当前得分 */
	int score = 0;

	/**
	 * Debug path that shows the result page with a fixed score of 88, which maps to level 3.
	 */
	private void showFinalDefault() {
		showResult(88);
	}

	private void onTimeUp() {
		exitGame();
	}

	/** 初始化gameScene的事件响应 */
	@Override
	public void addDebugActions() {
		// 显示结果页面的广播
		router.addDebugButton("显示结果", this::showFinalDefault);
		router.addDebugButton("时间到", this::onTimeUp);
	}

	/** 当本实例对象被调用show时被调用 */
	@Override
	public void onShow() {
		// 添加背景
		GameContext.uiBuilder.image("res/lj_test/bg2.jpg").addTo(this).fillParent().toBack();
		// 上方：标题栏、倒计时、分数和提示开关

		buildTopBar();

		// 中间一组垃圾桶，彼此独立。
		GameContext.uiBuilder.newGroup().size(700, 700).addTo(this).centerX().posY((banner.getY() - 100)/2, Align.center);
		// The group above is centred vertically at half of (banner y − 100), so it needs
		// buildTopBar to have placed the banner first.
		bucketGroup = GameContext.uiBuilder.lastGroup();
		GameContext.uiBuilder.image("res/laji_game/circle.png").addTo(bucketGroup).center();

		// On a drop these names are compared with each entry's kindName, so they must match the
		// data's kind strings exactly; position i-1 pairs with image bucket{i}.png.
		List<String> bucketNames = Arrays.asList("有害垃圾","厨余垃圾", "可回收物","其他垃圾");
		for (int i = 1; i <= 4; i++) {
			Bucket bucket = new Bucket(i, bucketNames.get(i-1));
			buckets.add(bucket);
		}
		// List order sets the layout, from index 0 at top left to 3 at bottom right, and also the
		// order buckets are tested in on a drop.
		GameContext.uiBuilder.use(buckets.get(0)).addTo(bucketGroup).topLeft();
		GameContext.uiBuilder.use(buckets.get(1)).addTo(bucketGroup).topRight();
		GameContext.uiBuilder.use(buckets.get(2)).addTo(bucketGroup).bottomLeft();
		GameContext.uiBuilder.use(buckets.get(3)).addTo(bucketGroup).bottomRight();


        router.attachBackHandler(this);
        // 开始垃圾游戏, 立即生成一个垃圾块（只生成第一个），其他垃圾块在每次上一个被销毁后暂停一下再生成
        spawnWasteItem();
        // The first item is spawned before the clock starts, so progress already reads 1/10.
        clock.start(60);
	}

	/**
	 * Builds the title bar, a 100-high strip under it holding the clock, the score and the tip
	 * toggle, and the progress tag; onShow relies on banner and clock being set here.
	 */
	void buildTopBar() {
		// 标题栏
		banner = new TitleBar(this, "这是什么垃圾");
		GameContext.uiBuilder.use(banner).addTo(this).alignTop();
		banner.addBackButtonWithCallback(()->router.returnToStart());
		// 中间部分
		GameContext.uiBuilder.newGroup().size(getWidth(), 100).addTo(this).below(banner, -1);
		Group centerPart = GameContext.uiBuilder.lastGroup();
		// 计时器
		clock = new CountdownClock(){
			@Override
			public void onFinish() {
				exitGame();
			}
		};
		GameContext.uiBuilder.use(clock).addTo(centerPart).offset(10,0);
		// score
		GameContext.uiBuilder.imageGroup("res/lj_test/score.png").addTo(centerPart).posX(20).below(clock, -20);
		GameContext.uiBuilder.label("0", "res/font/hb44.fnt").addToLastGroup().centerY().posX(120);
		scoreLabel = GameContext.uiBuilder.lastLabel();

		// 显示比赛进度
		progress = new ProgressTag();
		GameContext.uiBuilder.use(progress).addTo(this).centerX().below(banner, -.1f);
		// Ten items per round; spawnWasteItem advances the count, so the tenth spawn makes
		// isComplete true.
		progress.setTotal(10);
		// 提示图标
		SoundToggle tipButton = new SoundToggle(){
			@Override
			public void onToggled() {
				// currentCell is null only before the first spawn.
				if (currentCell!=null){
					currentCell.setTagVisible(game.gamePrefs.showTip);
				}
			}
		};

		GameContext.uiBuilder.use(tipButton).addTo(centerPart).topRight();
	}


	void spawnWasteItem() {
		WasteEntry entry = WasteData.randomItem();
		// 垃圾块放在中心
		WasteCell cell = currentCell = new WasteCell(entry);
		// Only the 160×160 icon group gets the drag listener; its name carries the kind string the
		// buckets compare against, and its user object leads back to the cell for scoring and
		// removal.
		GameContext.uiBuilder.use(cell).addTo(bucketGroup).center();
		// 用作拖拽的是图标
		GameContext.uiBuilder.use(cell.icon).listen(dragListener)
				.name(entry.kindName).userObject(cell);
		// Counting at spawn means the tag shows which item is on screen, for example 3/10 for the
		// third.
		progress.advance();
	}


	class WasteCell extends Group {
		/**
		 * Full 10 points unless a wrong bucket was hit first, which sets it to 5; further misses
		 * keep it at 5.
		 */
		int points = 10;
		WasteEntry item;
		Image tag;
		Group icon; // 图标区域
		public WasteCell(WasteEntry item) {
			setTransform(false);
			this.item = item;
			setSize(280, 350);

			// 添加文本名字
			GameContext.uiBuilder.label(item.name, "res/font/fzht1.ttf", 32)
					.addTo(this).alignTop().color(blueColor);
			// 添加分类图标
			String form = "kind%s.png";
			String iconName = String.format(form, item.kindId);
			GameContext.uiBuilder.image("res/laji_game/"+iconName).addTo(this).alignBottom();
			// 分类提示图标，按设置显示
			tag = GameContext.uiBuilder.lastImage();
			// The hint follows the saved showTip setting at creation, and later toggles go through
			// setTagVisible.
			tag.setVisible(game.gamePrefs.showTip);
			// 160*160的图标区域
			GameContext.uiBuilder.newGroup().size(160, 160).enableTouch().addTo(this).center();
			icon = GameContext.uiBuilder.lastGroup();
			GameContext.uiBuilder.image("res/laji_icon/"+item.iconName).addToLastGroup().center();
		}

		void setTagVisible(boolean show){
			tag.setVisible(show);
		}
	}



	/**
	 * Same layout as the quiz tag; answered counts spawned items.
	 */
	static class ProgressTag extends Group {
		Label label;
		int total;
		int answered = 0;
		int spare = 0;
		{
			setTransform(false);

			GameContext.uiBuilder.image("res/lj_test/top_tag.png").addTo(this).fitGroup(this);
			GameContext.uiBuilder.label("0/0", "res/font/fzht1.ttf", 32)
					.color(brownColor).addTo(this).centerX().posY(7);

			label = GameContext.uiBuilder.lastLabel();
		}
		void refresh() {
			label.setText(""+answered+"/"+total);
		}
		void setTotal(int total) {
			this.total = total;
			refresh();
		}
		void advance() {
			answered ++;
			refresh();
		}

		boolean isComplete(){
			return answered == total;
		}
	}

	/** 点击垃圾桶时播放音效和缩放动画 */
	ActorClickHandler clickListener = new ActorClickHandler() {
		@Override
		public void onClick(Actor target) {
			GameSounds.playClick();
			// Squashes the target to 90% height for 0.1 s, then restores it over another 0.1 s.
			Action action = Actions.sequence(
					Actions.scaleTo(1.f,0.9f,0.1f),
					Actions.scaleTo(1.f,1.f,0.1f));
			target.addAction(action);
		}
	};

	/**
	 * Called only for a correct drop. The next item spawns after 1 s only while time remains and
	 * fewer than ten have been spawned; after the tenth, the result page follows 1.5 s later.
	 */
	public void onDrop(Actor dragged, Bucket bucket) {
		// 移除当前正在拖拽的垃圾块cell
		WasteCell cell = (WasteCell) dragged.getUserObject();
		// The cell is found through the user object set at spawn, and removing it also removes the
		// dragged icon inside it.
		cell.remove();
		// 显示正确的图标
		bucket.markRight();
		// 增加分数
		scoreLabel.setText(score += cell.points);
		// 如果还有则生成下一个垃圾
		if (!clock.isOver() && !progress.isComplete()) {
			Action action = Actions.delay(1f, Actions.run(this::spawnWasteItem));
			addAction(action);
		}

		// 检查是否已经游戏结束
		if (progress.isComplete()) {
			Action action = Actions.delay(1.5f, Actions.run(this::showFinal));
			addAction(action);
		}
	}

	// 10个题目都已回答
	private void showFinal() {
		showResult(score);
	}

	/** 垃圾桶 */
	class Bucket extends Group {
		final String kindName; // 本垃圾桶处理的垃圾的类型
		final Actor iconActor; // 垃圾桶图片
		/**
		 * i from 1 to 4 picks bucket1.png to bucket4.png, and the image is fitted to the group.
		 */
		public Bucket(int i, String kindName) {
			setTransform(false);
			this.kindName = kindName;
			String form = "bucket%d.png";
			String bucketName = String.format(form, i);
			GameContext.uiBuilder.image("res/laji_game/"+bucketName).addTo(this).align(Align.bottom).fitGroup(this);

			// The click listener is registered through the builder right after the image is added,
			// and iconActor keeps that image.
			GameContext.uiBuilder.listen(clickListener);
			iconActor = GameContext.uiBuilder.lastActor();
		}



		/**
		 * Converts the bucket's own origin to this scene's coordinates and tests pos against that
		 * rectangle, edges included; a bucket at (0, 400) sized 200×200 contains (200, 500) but
		 * not (201, 500).
		 */
		public boolean contains(Vector2 pos) {
			Vector2 innerPos = new Vector2();
			localToAscendantCoordinates(TrashScreen.this, innerPos);
			// 判断点是否在垃圾桶的矩形范围内
			return innerPos.x<=pos.x && innerPos.x+ getWidth()>=pos.x &&
					innerPos.y<=pos.y && innerPos.y+ getHeight()>=pos.y;
		}
		/**
		 * Adds a wrong mark above the bucket; the delayed removeActor goes through the builder to
		 * that mark, so it vanishes after one second.
		 */
		void markWrong() {
			// 显示错误
			GameContext.uiBuilder.image("res/lj_test/icon_wrong.png").addTo(this)
					.alignTop().offset(0,40);

			// 移出图标
			Action action = Actions.delay(1, Actions.removeActor());
			GameContext.uiBuilder.act(action);
		}
		void markRight() {
			// 显示结果
			GameContext.uiBuilder.image("res/lj_test/icon_right.png").addTo(this)
					.alignTop().offset(0,40);

			// 移出图标
			Action action = Actions.delay(1, Actions.removeActor());
			GameContext.uiBuilder.act(action);
		}
	}

	/**
	 * One handler serves every cell's icon; dragged and startPosition are overwritten at each drag
	 * start, and pos is reused for the centre.
	 */
	private final DragHandler dragListener = new DragHandler(){
		private final Vector2 pos = new Vector2();
		Vector2 startPosition;
		private Actor dragged;
		@Override
		public void dragStart(InputEvent event, float x, float y, int pointer) {
			super.dragStart(event, x, y, pointer);
			// 需要将该图标显示在前端
			dragged = event.getListenerActor();
			dragged.toFront();
			// 记录起始的位置
			startPosition = ActorUtils.position(dragged);
		}
		// Puts the centre of the dragged icon, in this scene's coordinates, into pos, the same
		// space Bucket.contains uses.
		void computeCenter() {
			// 拖拽的中心，size/2, size/2
			pos.set(dragged.getWidth()/2, dragged.getHeight()/2);
			dragged.localToAscendantCoordinates(TrashScreen.this, pos);
		}
		@Override
		public void dragStop(InputEvent event, float x, float y, int pointer) {
			super.dragStop(event, x, y, pointer);
			// 拖拽结束后，拖拽的中心需要进入到某个垃圾桶中
			// 如果为错误，则表现为弹回到原来的位置
			computeCenter();
			// 检查是否落到了任何一个bucket桶中
			boolean right = false;
			Bucket at = null;
			// The first bucket that contains the centre wins, and the loop stops there whether the
			// bucket is right or wrong.
			for (Bucket bucket : buckets) {
				if (bucket.contains(pos)) {
					at = bucket;
					// 如果落入的垃圾桶是正确的
					if (bucket.kindName.equals(dragged.getName())) {
						right = true;
					} // end if right
					break;
				}
			} // end for buckets

			// 如果是正确的，则执行onDrop，否则，执行回退，让拖拽物回到原来的位置
			if (right) {
				GameSounds.playRight();
				onDrop(dragged, at);
			} else {
				// 执行回退
				if (at!=null) {
					// 放错了
					at.markWrong();
					// A wrong bucket costs half of the item's full points.
					GameSounds.playError();
					((WasteCell)dragged.getUserObject()).points = 5;
				} else {
					// 没落到任何一个垃圾桶
					GameSounds.playSound("fly.mp3");
				}
				// The icon moves back over 0.3 s to the position recorded when this drag began.
				Vector2 p = startPosition;
				Action action = Actions.moveTo(p.x, p.y, .3f,
						Interpolation.sineOut);
				dragged.addAction(action);
			}
		}
	};

	/**
	 * Stops the clock first so it cannot call exitGame over the result page; a score of 88, for
	 * example, becomes 0.88 and so level3.png.
	 */
	void showResult(int score) {
		clock.end();
		// 添加背景
		GameContext.uiBuilder.image("res/lj_test/bg3.jpg").addTo(this).fillParent();

		banner.toFront();

		// 添加panel
		// 得分

		GameContext.uiBuilder.newGroup().size(getWidth(), banner.getY());
		Group bottom = GameContext.uiBuilder.lastGroup();
		GameContext.uiBuilder.image("res/lj_test/result_tag.png").addTo(bottom).alignTop()
				;
		float tagY = GameContext.uiBuilder.lastActor().getY();
		ResultPanel resultPanel = new ResultPanel(tagY, Align.center);

		GameContext.uiBuilder.imageGroup("res/lj_test/result_red.png").addTo(resultPanel);


		// 2，分数文本
		Color textColor2 = Color.valueOf("ef4d3c");
		GameContext.uiBuilder.label(""+score, "res/font/fzht1.ttf", 60).color(textColor2).addToLastGroup().pos(256,394);

		// 添加等级图标

		String iconName = String.format("level%s.png", levelFor(score/100f));
		GameContext.uiBuilder.image("res/lj_test/"+iconName).addToLastGroup().pos(282,296);

		//3 按钮区域
		ButtonRow buttonRow = new ButtonRow(getWidth(), Align.bottom);
		// 3.1 返回
		GameContext.uiBuilder.image("res/lj_test/result_btn1.png").addTo(buttonRow);
		GameContext.uiBuilder.clickEffect().onClick(router::returnToStart);
		// 3.2 分享得分
		GameContext.uiBuilder.image("res/lj_test/result_btn2.png").addTo(buttonRow);
		GameContext.uiBuilder.clickEffect().onClick(()->shareScore(score));

		GameContext.uiBuilder.use(buttonRow).pack().addTo(resultPanel);

		GameContext.uiBuilder.use(resultPanel).pack().addTo(bottom);


		GameContext.uiBuilder.use(bottom).addTo(this);

		game.sdkHub.ads.loadInter();
	}

	private void shareScore(int score) {
		// 输出得分
		game.sdkHub.share("我在垃圾分类答题闯关中得了"+score+"分，你也来试试吧！");
	}

	/**
	 * Same thresholds as the quiz, applied to score/100: 70 points gives 2 and 55 gives 4.
	 */
	int levelFor(float rate) {
		if (rate>=0.8f) return 3;
		if (rate>=0.7f) return 2;
		if (rate>=0.6f) return 1;
		return 4;
	}

	/**
	 * Also reached from the clock's onFinish; it blocks touch on the whole scene, so no item can
	 * be dropped under the time-up window.
	 */
	void exitGame() {
		clock.end();
		ActorUtils.disableTouch(this);
		game.sdkHub.ads.loadInter();
		router.showWindow(new TimeUpScreen());
	}
}
