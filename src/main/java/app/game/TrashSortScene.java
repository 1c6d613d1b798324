/*
 * Runs one sorting level. The current level's waste items are laid out in a row, and the player
 * drags each one onto one of four bins before a 60-second countdown runs out. The drag handler
 * tracks the dragged item's centre in scene coordinates and tests it against each bin's rectangle.
 * A match goes to dropWasteInto; any other drop flies the item back to the slot recorded by
 * savePosition. Each accepted item is moved into its bin and removed when its animation ends, and
 * once the row is empty checkAllSorted shows the win dialog a single time. onShow must call
 * buildTopBar before the timer is used, since that method creates it.
 */
package app.game;

import app.core.GameSounds;
import app.core.scene.BaseScene;
import app.core.scene.Dialog2;
import app.core2.GameContext;
import app.core2.stage.SceneLifecycle;
import app.core2.actor.ActorUtils;
import app.core2.actor.listener.ActorClickHandler;
import app.core2.actor.listener.DragHandler;
import app.core2.actor.layout.ButtonRow2;
import app.litter.CountdownClock;
import app.model.WasteEntry;
import app.scene.LivesPanel;
import app.ui.TitleBar;

import com.badlogic.gdx.C;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrashSortScene extends BaseScene implements SceneLifecycle {
    /**
     * Shared by every instance of the scene. Help opens automatically only while this is still
     * true, and the waste row's slide-in in buildWastes plays only after it has been cleared.
     */
    static boolean firstRun = true;
    static Color greenColor = Color.valueOf("27a229");

    LevelData level;
    Group wasteArea;
    /**
     * Filled by buildBins in left-to-right order; the drag handler walks this list to hit-test the
     * item's centre.
     */
    final List<Bin> bins = new ArrayList<>(4);
    CountdownClock timer;

    /**
     * Attached to each bin's image as press feedback: it squashes the touched actor to 90% height
     * and back over 0.2 s.
     */
    ActorClickHandler clickFeedback = new ActorClickHandler() {
        @Override
        public void onClick(Actor target) {
            GameSounds.playClick();
            Action a = Actions.sequence(
                    Actions.scaleTo(1f, 0.9f, 0.1f),
                    Actions.scaleTo(1f, 1f, 0.1f)
            );
            target.addAction(a);
        }
    };

    /**
     * One listener is shared by every WasteIcon, so it remembers the dragged icon from dragStart
     * for drag and dragStop.
     */
    private final DragHandler dragListener = new DragHandler() {
        private WasteIcon dragged;
        private Vector2 center = new Vector2(); // 对应的浮标的中心

        private void updateCenter() {
            // Starts from the icon's local centre and converts it in place to this scene's
            // coordinates, the same space Bin.containsPoint compares against.
            center.set(dragged.getWidth() / 2, dragged.getHeight() / 2);
            dragged.localToAscendantCoordinates(TrashSortScene.this, center);
        }

        @Override
        public void dragStart(InputEvent e, float x, float y, int pointer) {
            super.dragStart(e, x, y, pointer);
            dragged = ((WasteIcon) e.getListenerActor());
            dragged.toFront(); // 拖动的物体移到最上层
            GameSounds.playSound("pick.mp3");
        }

        @Override
        public void drag(InputEvent event, float x, float y, int pointer) {
            super.drag(event, x, y, pointer);
            updateCenter();

            // 检查拖动的中心可能落到哪个桶
            for (Bin bucket : bins) {
                // Only a bin of the matching kind shows its arrow as a hint, and a bin that is not
                // under the centre has its arrow hidden.
                if (bucket.containsPoint(center)) {
                    if (bucket.kind.equals(dragged.kind)) {
                        bucket.showArrow();
                    }
                } else {
                    bucket.hideArrow();
                }
            }
        }

        @Override
        public void dragStop(InputEvent e, float x, float y, int pointer) {
            super.dragStop(e, x, y, pointer);
            WasteIcon w = dragged;
            updateCenter();
            boolean find = false, dropIn = false;
            for (Bin bucket : bins) {
                // The break means only the first bin containing the centre counts. A drop there
                // counts as inside even when the kind is wrong, and that choice selects the error
                // sound below.
                if (bucket.containsPoint(center)) {
                    dropIn = true;
                    if (bucket.kind.equals(w.kind)) {
                        find = true;
                        dropWasteInto(w, bucket);
                    }
                    break;
                }
            }
            // Arrows are cleared after every drop, hit or miss, since drag may have left one
            // showing.
            for (Bin bucket : bins) {
                bucket.hideArrow();
            }

            if (!find) {
                if (dropIn) {
                    GameSounds.playError();
                } else {
                    GameSounds.playSound("fly.mp3");
                }
                // Fly-back time scales with distance at 600 units per second, capped at 0.5 s. For
                // example, 240 units away takes 0.4 s, while 900 units would take 1.5 s and is cut
                // to 0.5 s.
                Vector2 from = ActorUtils.position(w);
                Vector2 to = w.dropPos;
                float duration = to.dst(from) / 600f;
                if (duration > 0.5f) {
                    duration = 0.5f;
                }
                Action flyBack = Actions.moveTo(to.x, to.y, duration, Interpolation.sineOut);
                w.addAction(flyBack);
            }
        }
    };

    /**
     * Registers developer buttons that jump straight to the win, fail or help screens, rebuild the
     * level lines, or change the current level.
     */
    @Override
    public void addDebugActions() {
        router.addDebugButton("显示胜利", this::showWin);
        router.addDebugButton("显示失败", this::showFail);
        router.addDebugButton("显示帮助", this::showHelp);
        router.addDebugButton("组装关卡", LevelData::buildLines);
        router.addDebugButton("上一关", this::prevLevel);
        router.addDebugButton("下一关", this::nextLevel);
        router.addDebugButton("设置为第1关", this::setLevel1);
        router.addDebugButton("设置为第69关", this::setLevel69);
    }

    /**
     * The level number changes first, because the new scene reads LevelData.getCurrent() in
     * onShow().
     */
    private void prevLevel() {
        LevelData.currentLevel--;
        router.showScene(new TrashSortScene());
    }

    private void nextLevel() {
        LevelData.currentLevel++;
        router.showScene(new TrashSortScene());
    }

    /**
     * Unlike prevLevel, this reloads through the router instead of constructing a new scene.
     */
    private void setLevel1() {
        LevelData.setCurrent(1);
        router.reloadScene();
    }

    private void setLevel69() {
        LevelData.setCurrent(69);
        router.reloadScene();
    }

    @Override
    public void onShow() {
        // Must be read first, because buildTopBar uses its number and buildWastes uses its cells.
        level = LevelData.getCurrent();

        // 背景
        GameContext.uiBuilder.image("res/laji_game/bg2.png").addTo(this).fillParent().toBack();

        buildTopBar();

        buildBins();

        buildWastes();

        // Help opens automatically only on the first scene shown, and only for levels 1 and 2.
        // firstRun is cleared only here, so it stays set if the first level shown is a later one.
        if (firstRun && level.number <= 2 && !C.review) {
            firstRun = false;
            showHelp();
        }

        // Each level gets 60 seconds, and on expiry the onFinish override in buildTopBar calls
        // showFail.
        timer.start(60);
        router.attachBackHandler(this);

        game.sdkHub.analytics.onEvent("fj");
    }

    /**
     * 顶部条
     */
    void buildTopBar() {
        // 顶部工具条
        TitleBar topBar = new TitleBar(this, "垃圾分拣");
        topBar.addBackButtonWithCallback(router::returnToStart);
        GameContext.uiBuilder.use(topBar).addTo(this).alignTop();

        // 面答卡按钮
        LivesPanel mianDaBtn = new LivesPanel(this::showCardTip);
        GameContext.uiBuilder.use(mianDaBtn)
                .addTo(topBar)
                .alignRight()
                .offset(-20, 0);

        // 顶部条下方的区域
        GameContext.uiBuilder.newGroup()
                .size(getWidth(), 100)
                .addTo(this)
                .below(topBar, -1);

        // 时间等元素
        Group top = GameContext.uiBuilder.lastGroup();
        // timer stays null until this runs, so onShow must call buildTopBar before timer.start;
        // running out of time counts as a loss.
        timer = new CountdownClock() {
            @Override
            public void onFinish() {
                showFail();
            }};
        GameContext.uiBuilder.use(timer)
                .addTo(top).offset(10, 0);

        String text = String.format("第%s关", level.number);
        GameContext.uiBuilder.label(text, "res/font/hkyt40-1.fnt")
                .addTo(top)
                .centerX()
                .posY(20);
    }

    void buildBins() {
        // 垃圾桶
        ButtonRow2 row = new ButtonRow2();
        List<String> kinds = Arrays.asList("有害垃圾", "厨余垃圾", "可回收物", "其他垃圾");
        // Bin numbers 1 to 4 select bucket1.png to bucket4.png, and kinds.get(i - 1) pairs each
        // bin with its category. These strings must equal WasteEntry.kindName for a drop to be
        // accepted.
        for (int i = 1; i <= 4; i++) {
            Bin bucket = new Bin(i, kinds.get(i - 1));
            row.addActor(bucket);
            bins.add(bucket);
        }
        row.setSpacing(4).pack();
        GameContext.uiBuilder.use(row).addTo(this)
                .centerX().posY(350);

        // 垃圾桶出场动画
        int index = 0;
        int mv = 300;
        // Each bin's image starts 300 units up and falls into place, with later bins falling more
        // slowly (0.2, 0.25, 0.3 and 0.35 s) before a squash-and-recover bounce.
        for (Bin bucket : bins) {
            Action a = Actions.sequence(
                    Actions.moveBy(0, -mv, 0.2f + 0.05f * index, Interpolation.sineIn),
                    Actions.scaleTo(1f, 0.8f, 0.1f, Interpolation.bounceOut),
                    Actions.scaleTo(1f, 1f, 0.1f)
            );
            index++;

            // Only the image moves, so the Bin group's own bounds, which containsPoint uses, are
            // not shifted by the animation.
            GameContext.uiBuilder.use(bucket.icon)
                    .offset(0, mv)
                    .act(a);

        }
    }

    void buildWastes() {
        List<WasteEntry> waste = level.cells;
        // 垃圾的容器
        ArrayList<WasteIcon> icons = new ArrayList<>(waste.size());
        // 垃圾
        ButtonRow2 wastes = new ButtonRow2(20);
        for (WasteEntry w : waste) {
            WasteIcon icon = new WasteIcon(w);
            icons.add(icon);
            wastes.addActor(icon);
        }
        GameContext.uiBuilder.use(wastes).pack()
                .addTo(this)
                .centerX().posY(200);

        // Positions are saved after the row is packed and placed, so dropPos holds the slot the
        // row assigned each icon.
        for (WasteIcon icon : icons) {
            icon.savePosition();
        }

        // 垃圾的出场动画
        wasteArea = wastes;
        if (!firstRun) {
            GameContext.uiBuilder.use(wastes)
                    .offset(-GameContext.sceneWidth, 0);
            Action a = Actions.moveBy(GameContext.sceneWidth, 0, 0.5f);
            GameContext.uiBuilder.act(a);
        }
    }

    /**
     * 将垃圾放入对应的桶
     */
    void dropWasteInto(WasteIcon waste, Group zone) {
        GameSounds.playRight();
        // The caption is removed so only the icon shrinks into the bin.
        if (waste.label != null) {
            waste.label.remove(); // 移走label
        }
        // Going through stage coordinates keeps the icon visually in place when it is moved into
        // the bin group.
        Vector2 tmp = new Vector2();
        waste.localToStageCoordinates(tmp);
        zone.stageToLocalCoordinates(tmp);
        // Untouchable stops a second drag on an item already being binned, and transform lets the
        // scale actions take effect on the group.
        GameContext.uiBuilder.use(waste)
                .addTo(zone)
                .atPosition(tmp.x, tmp.y)
                .untouchable()
                .transform(true);

        // Over 0.3 s the icon moves to the bin's horizontal centre at height 260 and shrinks to
        // 30%, then drops 30 units while shrinking to 10%. The completion check runs before
        // removeActor, which works because the icon already left the waste row when it was moved
        // into the bin.
        Action a = Actions.sequence(
                Actions.parallel(
                        Actions.moveToAligned(zone.getWidth() / 2, 260, Align.center, 0.3f),
                        Actions.scaleTo(0.3f, 0.3f, 0.3f)
                ),
                Actions.parallel(
                        Actions.moveBy(0, -30, 0.3f, Interpolation.sineOut),
                        Actions.scaleTo(0.1f, 0.1f, 0.3f)
                ),
                Actions.run(this::checkAllSorted),
                Actions.removeActor()
        );
        GameContext.uiBuilder.act(a);
    }

    void checkAllSorted() {
        // finished makes sure showWin runs once, even if several items' animations end after the
        // row is empty.
        if (wasteArea.getChildren().size == 0 && !finished) {
            finished = true;
            ActorUtils.disableTouch(this);
            showWin();
        }
    }

    boolean finished = false;

    void showFail() {
        GameSounds.playSound("clock.mp3");
        // Stopping the clock and disabling touch freeze the board under the game-over window.
        timer.end();

        ActorUtils.disableTouch(this);
        game.sdkHub.ads.loadInter();
        router.showWindow(new GameOverScreen(this));
    }

    /**
     * Reached from the skip card: it records progress, moves to the next level number and reloads
     * after half a second.
     */
    void restartAfterDelay() {
        game.sdkHub.ads.loadInter();

        game.userData.updateBestLevel();
        LevelData.setCurrent(LevelData.currentLevel + 1);
        Action a = Actions.delay(0.5f, Actions.run(this::restartLevel));
        addAction(a);
    }

    private void restartLevel() {
        // The reload is deferred to the next frame through postRunnable, not run inside this
        // scene's own action.
        Gdx.app.postRunnable(router::reloadScene);
    }

    void showWin() {
        timer.end();
        game.userData.updateBestLevel();

        ActorUtils.disableTouch(this);
        game.sdkHub.ads.loadInter();

        GameSounds.playSound("win.mp3");
        router.showWindow(new WinDialog());
    }

    void showHelp() {
        // The clock stays paused while help is open and resumes in closeHelp.
        timer.pause();

        Dialog2 scene = new Dialog2();
        // 内容
        GameContext.uiBuilder.imageGroup("res/laji_game/help_cg.png")
                .addTo(scene)
                .center();

        Group top = GameContext.uiBuilder.lastGroup();
        // 关闭按钮
        GameContext.uiBuilder.image("res/laji_game/btn_ok.png")
                .addTo(top)
                .clickEffect()
                .alignBottom()
                .offset(0, 40);
        // The handler attaches to the OK image built just above.
        GameContext.uiBuilder.onClick(() -> closeHelp(scene));

        router.showWindow(scene);

        // 出场动画
        GameContext.uiBuilder.use(top)
                .offset(-GameContext.sceneWidth, 0);
        // The help box slides in from the left over 0.3 s after the window is shown.
        Action a = Actions.moveBy(GameContext.sceneWidth, 0, 0.3f);
        GameContext.uiBuilder.act(a);
    }

    private void closeHelp(Dialog2 scene) {
        GameSounds.playClick();
        scene.remove();
        timer.resume();
    }

    void showCardTip() {
        // Shows a dimmed overlay with a translucent black band and a notice. One second later
        // restartAfterDelay advances the level, so the player passes it without sorting.
        Group top = GameContext.uiBuilder.dimmer()
                .lastGroup();
        GameContext.uiBuilder.image("black")
                .size(GameContext.sceneWidth, 280)
                .alpha(0.7f)
                .addTo(top)
                .center();

        String tip = "免答卡生效中\n即将通过本关";
        GameContext.uiBuilder.label(tip, "res/font/fzht1.ttf", 60)
                .addTo(top)
                .center();

        Action a = Actions.delay(1, Actions.run(this::restartAfterDelay));
        top.addAction(a);

        router.showWindow(top);
    }

    /**
     * 一个浮标
     */
    class WasteIcon extends Group {
        /**
         * Compared with Bin.kind to decide whether a drop is accepted.
         */
        String kind;
        /**
         * Kept so dropWasteInto can remove the caption.
         */
        Label label;
        /**
         * Fly-back target, set by savePosition after the row is laid out.
         */
        Vector2 dropPos;

        WasteIcon(WasteEntry w) {
            // 浮标
            GameContext.uiBuilder.use(this)
                    .size(130, 110)
                    .listen(dragListener)
                    .enableTouch();

            // 图标
            GameContext.uiBuilder.image("res/laji_icon/" + w.iconName)
                    .addTo(this)
                    .center();

            kind = w.kindName;

            // 文字
            GameContext.uiBuilder.label(w.name, "res/font/fzht1.ttf", 24)
                    .addTo(this)
                    .alignBottom()
                    .offset(0, -40)
                    .color(greenColor);
            label = GameContext.uiBuilder.lastLabel();
        }

        void savePosition() {
            dropPos = ActorUtils.position(this);
        }
    }

    /**
     * 一个垃圾桶
     */
    private class Bin extends Group {
        final String kind; // 分类名称
        /**
         * The bin image, which buildBins animates separately from the group.
         */
        Actor icon;

        public Bin(int i, String kind) {
            this.kind = kind;

            // 图标
            String name = String.format("bucket%d.png", i);
            GameContext.uiBuilder.image("res/laji_game/" + name)
                    .addTo(this)
                    .align(Align.bottom)
                    .fitGroup(this);

            // 按钮效果
            GameContext.uiBuilder.listen(clickFeedback);
            icon = GameContext.uiBuilder.lastActor();

            GameContext.uiBuilder.use(this)
                    .offset(0, 60);

            // 提示箭头
            GameContext.uiBuilder.image("res/laji_game/arraw.png")
                    .addTo(this)
                    .hide();
            arrow = GameContext.uiBuilder.lastActor();

            // 遮罩
            GameContext.uiBuilder.image("res/laji_game/bucket01.png")
                    .addTo(this)
                    .centerX()
                    .posY(-13)
                    .toBack();
        }

        /**
         * Hidden until an item of the matching kind is dragged over this bin.
         */
        private Actor arrow;

        public void showArrow() {
            // Returns early while the arrow is shown, so repeated drag events don't restart the
            // bob.
            if (arrow.isVisible()) {
                return;
            }
            arrow.clearActions();
            // The arrow bobs 10 units down and back every 0.4 s until hideArrow clears it.
            arrow.setPosition(60, 240);
            arrow.setVisible(true);
            Action a = Actions.sequence(
                    Actions.moveBy(0, -10, 0.2f),
                    Actions.moveBy(0, 10, 0.2f)
            );
            a = Actions.forever(a);
            arrow.addAction(a);
        }

        public void hideArrow() {
            if (arrow.isVisible()) {
                arrow.clearActions();
                arrow.setVisible(false);
            }
        }

        private Vector2 cachedPos;

        public boolean containsPoint(Vector2 v) {
            // The bin's position in scene coordinates is computed on first use and then reused,
            // matching the space of the centre built in updateCenter.
            if (cachedPos == null) {
                cachedPos = new Vector2();
                localToAscendantCoordinates(TrashSortScene.this, cachedPos);
            }
            // Inclusive rectangle test using the group's width and height, so a point on an edge
            // counts as inside.
            if (cachedPos.x <= v.x && cachedPos.x + getWidth() >= v.x) {
                if (cachedPos.y <= v.y && cachedPos.y + getHeight() >= v.y) {
                    return true;
                }
            }
            return false;
        }
    }
}
