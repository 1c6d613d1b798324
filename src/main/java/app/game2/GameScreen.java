/*
 * Runs one round of a sorting game. The first twelve items of the level sit in a tray of 3 rows by
 * 4 columns, and garbage trucks taken in order from queue arrive one at a time, each waiting for
 * every item of its kind. onShow counts items per kind, builds the tray and go button, builds the
 * top bar with the countdown, and then brings in the first truck. Dropping an item on a truck of
 * the same kind loads it and fills a star; any other drop sends it back. Once every star is filled
 * the go button appears and drives the truck off; an empty queue wins the round, and the countdown
 * running out loses it.
 */
package app.game2;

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
import app.litter.SoundToggle;
import app.model.WasteData;
import app.model.WasteEntry;
import app.scene.LivesPanel;
import app.ui.TitleBar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.IntSet;

import java.util.ArrayList;

/**
 * 游戏界面
 * - 界面初始化时从数据仓库加载物品，放入托盘上
 * - 物品可以拖动到垃圾车上
 * - 种类正确就装车
 * - 车装满后可以开走
 */
public class GameScreen extends BaseScene implements SceneLifecycle {
    // 是否还需要显示帮助
    static boolean showHelp = true;
    // 文字颜色
    static Color highlightColor = Color.valueOf("1d8f22");
    // 关卡数据
    Level level;
    // 倒计时
    CountdownClock timer;
    // 物品面板容器
    Group board;

    // 出发按钮，车装满就显示
    Actor goButton;
    /**
     * Tray cells in row-major order, created by buildBoard; the field is null until then, which
     * the hint toggle checks for.
     */
    ArrayList<CarCell> cells;

    // 停靠的车，每次一辆
    ParkedCar parkedCar;

    // 统计各种小类的数量
    IntIntMap kindCounts = new IntIntMap(4);

    // 拖动
    DragHandler dragListener = new DragHandler() {
        // Raises the dragged holder above its siblings so it draws over the other tray icons while
        // it moves.
        @Override
        public void dragStart(InputEvent event, float x, float y, int pointer) {
            super.dragStart(event, x, y, pointer);
            // 拿起来到最前
            dragged.toFront();
            // 拿起的声音
            GameSounds.playSound("pick.mp3");
        }

        @Override
        public void dragStop(InputEvent event, float x, float y, int pointer) {
            // The dragged actor is an icon holder whose user object buildBoard set to its CarCell,
            // which is what makes the cast below hold; the drop then resolves as no truck, wrong
            // spot, wrong kind or a match.
            super.dragStop(event, x, y, pointer);
            // 拖放容器
            CarCell cell = (CarCell) dragged.getUserObject();
            // parkedCar is null between a truck driving off and the next one spawning one second
            // later, so a drop in that gap only sends the icon home.
            ParkedCar parked = parkedCar;
            // 还没有车
            if (parked == null) {
                // 回到上次的位置
                Vector2 origin = cell.origin;
                // Glides back to the spot recorded for this holder in buildBoard, over 0.2
                // seconds.
                cell.iconHolder.addAction(Actions.moveTo(origin.x, origin.y, 0.2f));
                return;
            }
            // 车的范围
            Rectangle rect = ActorUtils.bounds(parked);
            // 拖放容器的坐标
            Vector2 pos = new Vector2();
            // Converts the holder's own (0,0) point, its bottom-left corner, into board
            // coordinates, so that corner, not the pointer, must land inside the truck's bounds.
            cell.iconHolder.localToActorCoordinates(board, pos);
            if (rect.contains(pos)) {
                // 放到 车 里
                ParkedCar target = parkedCar;
                // The truck's carKind is the queue value it was spawned with, compared directly
                // with the item's kindId.
                if (target.carKind == cell.item.kindId) {
                    // 种类一致
                    target.accept(cell);
                    // 当然是对的声音
                    GameSounds.playRight();
                    // starMax is the number of items of this kind in the level, so for a kind with
                    // three items the go button appears on the third correct drop.
                    if (parkedCar.starsFilled == parkedCar.starMax) {
                        // 如果填满，就显示开出去的按钮
                        goButton.setVisible(true);
                    }
                } else {
                    // 回到上次的位置
                    Vector2 origin = cell.origin;
                    cell.iconHolder.addAction(Actions.moveTo(origin.x, origin.y, 0.2f));
                    // 错了
                    parkedCar.pulse();
                    // 放错声音
                    GameSounds.playError();
                }
            } else {
                // 回到上次的位置
                Vector2 origin = cell.origin;
                // Dropped outside the truck: same return glide, with its own sound.
                cell.iconHolder.addAction(Actions.moveTo(origin.x, origin.y, 0.2f));
                // 回去声音
                GameSounds.playSound("fly.mp3");
            }
        }
    };
    // 车辆出场顺序
    IntArray queue = IntArray.with(3, 2, 1, 4);

    /**
     * Registers router shortcuts that trigger win, loss, help, level changes and truck actions
     * directly, skipping normal play.
     */
    @Override
    public void addDebugActions() {
        router.addDebugButton("直接胜利", this::onWin);
        router.addDebugButton("显示失败", this::onTimeOver);
        router.addDebugButton("显示帮助", this::showHelpDialog);

        router.addDebugButton("上一关", this::prevLevel);
        router.addDebugButton("下一关", this::nextLevel);
        router.addDebugButton("加入垃圾车", new Runnable() {
            int count = 0;

            @Override
            public void run() {
                // Cycles the truck kind 1, 2, 3, 4, 1 and so on: from 0 it gives 1, and from 4 it
                // gives (4 % 4) + 1 = 1.
                count = (count % 4) + 1;
                spawnCar(count);
            }
        });
        router.addDebugButton("垃圾车变大", this::enlargeTruck);
        router.addDebugButton("看看", this::printWastes);
    }

    private void prevLevel() {
        // Changes the shared level number that Level.loadCurrent reads, then asks the router to
        // reload the scene.
        Level.currentLevel--;
        router.reloadScene();
    }

    private void nextLevel() {
        Level.currentLevel++;
        router.reloadScene();
    }

    private void enlargeTruck() {
        ParkedCar parked = this.parkedCar;
        // Acts only while a truck is parked: fills one star and bounces without loading any item.
        if (parked != null) {
            parked.bounce();
            parked.fillStar();
        }
    }

    private void printWastes() {
        // Prints the id set picked for this level number.
        IntSet wastes = WasteData.pickLevelIds(level.number);
        System.out.println(wastes);
    }

    @Override
    public void onShow() {
        // loadCurrent reads Level.currentLevel, and Level.load reseeds the shared random generator
        // with it.
        level = Level.loadCurrent();
        // 统计这一关每个小类有多少件垃圾
        for (WasteEntry item : level.items) {
            // Counting must finish before spawnNext below, because spawnCar sizes each truck's
            // star row from kindCounts; items with kindIds 1, 1, 3 give {1: 2, 3: 1}.
            int kid = item.kindId;
            int old = kindCounts.get(kid, 0);
            kindCounts.put(kid, old + 1);
        }

        GameContext.uiBuilder
                .image("res/laji_game/bg2.png").addTo(this).fillParent().toBack();
        // buildBoard must run before spawnNext, since it creates goButton and the board that cars
        // are added to.
        buildBoard();
        // buildTopBar creates timer, so it must run before timer.start and before showHelpDialog,
        // which pauses it.
        buildTopBar();

        // Takes the front queue entry, kind 3, as the first truck.
        spawnNext();

        // 启动倒计时
        timer.start(60);
        // showHelp is static, so the help appears at most once per run of the game, and only on
        // level 1 or 2.
        if (showHelp && level.number <= 2) {
            showHelp = false;
            showHelpDialog();
        }
        router.attachBackHandler(this);
        // Reports an analytics event named "car".
        game.sdkHub.analytics.onEvent("car");
    }

    void buildTopBar() {
        TitleBar topBar = new TitleBar(this, "垃圾运输车");
        topBar.addBackButtonWithCallback(router::returnToStart);
        GameContext.uiBuilder.use(topBar).addTo(this).alignTop();

        // The lives panel calls showBonusTip, which skips the rest of this level.
        LivesPanel livesPanel = new LivesPanel(this::showBonusTip);
        GameContext.uiBuilder.use(livesPanel)
                .addTo(topBar).alignRight().offset(-20, 0);

        GameContext.uiBuilder.newGroup()
                .size(getWidth(), 100)
                .addTo(this).below(topBar, -1);

        Group top = GameContext.uiBuilder.lastGroup();

        // When the countdown finishes it takes the same loss path as the debug button.
        timer = new CountdownClock() {
            @Override
            public void onFinish() {
                onTimeOver();
            }
        };
        GameContext.uiBuilder.use(timer).addTo(top).offset(10, 0);

        // Shows the level number, for example 第3关 for level 3.
        String s = String.format("第%s关", level.number);
        GameContext.uiBuilder.label(s, "res/font/hkyt40-1.fnt")
                .addTo(top).centerX().posY(20);

        // The toggle shows or hides the kind badge on every cell according to
        // game.gamePrefs.showTip.
        SoundToggle hintButton = new SoundToggle() {
            @Override
            public void onToggled() {
                // Applies the current showTip setting to every cell. The null check covers a
                // toggle made before the board exists.
                if (cells != null) {
                    for (CarCell cell : cells) {
                        cell.setHintVisible(game.gamePrefs.showTip);
                    }
                }
            }
        };
        GameContext.uiBuilder.use(hintButton).addTo(top).alignRight();
    }

    /**
     * Builds the full-screen board that trucks and the go button are added to, the tray frame with
     * its table of cells, and one draggable icon holder per cell; the tray then slides in from the
     * right.
     */
    void buildBoard() {
        GameContext.uiBuilder.newGroup()
                .sizeOf(this).addTo(this);

        // board is added to the scene before the frame, so the tray draws over the trucks parked
        // on the board.
        board = GameContext.uiBuilder.lastGroup();

        // 物品托盘
        // 大背景
        GameContext.uiBuilder.imageGroup("res/laji_game/car_table.png")
                .addTo(this).centerX().posY(550);
        Group frame = GameContext.uiBuilder.lastGroup();
        Table table = new Table();
        cells = new ArrayList<>(12);
        // index walks level.items in order, so the level needs at least twelve items or get throws
        // IndexOutOfBoundsException.
        int index = 0;
        for (int row = 0; row < 3; row++) {
            table.row();
            for (int col = 0; col < 4; col++) {
                WasteEntry item = level.items.get(index++);
                CarCell cell = new CarCell(item);
                table.add(cell);
                cells.add(cell);
            }
        }
        // Packing lays the table out here, so the cell positions read by alignToActor in the loop
        // below are already known.
        GameContext.uiBuilder.use(table).pack().addTo(frame).offset(16, 21);

        // 出发按钮
        GameContext.uiBuilder.image("res/laji_game/btn_go.png")
                .addTo(board).alignToActor(frame, Align.bottomRight).offset(0, -100);

        // goButton is hidden by spawnNext and shown by dragStop when the parked truck's stars are
        // all filled.
        goButton = GameContext.uiBuilder.lastActor();
        GameContext.uiBuilder.clickEffect()
                .listen(new ActorClickHandler() {
                    @Override
                    public void onClick(Actor target) {
                        GameSounds.playClick();
                        ParkedCar parked = parkedCar;
                        if (parked == null) {
                            // 没有车
                            return;
                        }
                        // Stars still missing means items of this kind remain in the tray: a toast
                        // and a shake, nothing else.
                        if (parked.starMax != parked.starsFilled) {
                            // 还没装好车
                            router.showToast("还有此类垃圾没有装车！");
                            parkedCar.shake();
                            return;
                        }

                        // 装好车了
                        parked.driveAway();
                        // Clearing parkedCar makes drags in the gap return home and makes a second
                        // tap do nothing.
                        parkedCar = null;
                        target.setVisible(false);
                        // queue starts with four entries, so the round is won half a second after
                        // the fourth truck leaves.
                        if (queue.isEmpty()) {
                            // 所有车都开走了
                            target.setVisible(false);
                            Action action = Actions.delay(0.5f,
                                    Actions.run(GameScreen.this::onWin));
                            addAction(action);
                        } else {
                            // 显示下一辆
                            Action action = Actions.delay(1f,
                                    Actions.run(GameScreen.this::spawnNext));
                            // The next truck arrives after one second; spawnNext hides the go
                            // button again.
                            addAction(action);
                        }
                    }
                });

        // Each holder is a separate 140 by 120 group centred over its cell inside the frame, not
        // inside the cell, so dragging moves only the icon and leaves the cell's label and badge;
        // the user object links it back to the cell.
        for (CarCell cell : cells) {
            // 单格
            GameContext.uiBuilder.newGroup().size(140, 120).addTo(frame)
                    .transform(true).align(Align.center).alignToActor(cell, Align.center).userObject(cell);
            // 拖动
            GameContext.uiBuilder.listen(dragListener);

            // 用一个迷你Group来放Icon
            Group icon = GameContext.uiBuilder.lastGroup();
            cell.iconHolder = icon;
            // Recorded after alignment, so this is the spot every failed drop glides back to.
            cell.origin = ActorUtils.position(icon);

            // 图标
            GameContext.uiBuilder.image("res/laji_icon/" + cell.item.iconName)
                    .addTo(icon).center();
        }

        // 从右侧滑入
        Action action = Actions.moveBy(-GameContext.sceneWidth, 0, 0.8f,
                Interpolation.sineOut);
        // The frame starts one scene width to the right and moves back by the same amount over 0.8
        // seconds, ending where it was laid out.
        GameContext.uiBuilder.use(frame)
                .offset(GameContext.sceneWidth, 0).act(action);
    }

    void onWin() {
        // 胜利
        timer.end();
        // Stops touch input on the scene, so no drags or taps reach the round behind the window.
        ActorUtils.disableTouch(this);
        // Records the current level as best if it is higher, and saves it.
        game.carData.updateProgress(); // 更新进度
        game.sdkHub.ads.loadInter();

        // 胜利音效
        GameSounds.playSound("win.mp3");
        router.showWindow(new WinScene());
    }

    /**
     * Loss path, reached when the countdown finishes or from the debug button; the window it opens
     * gets this screen.
     */
    void onTimeOver() {
        // 超时失败
        GameSounds.playSound("clock.mp3");
        timer.end();
        ActorUtils.disableTouch(this);

        game.sdkHub.ads.loadInter();

        router.showWindow(new TimeOverScene(this));
    }

    /**
     * 直接通过本关
     */
    void advanceLevel() {
        // Progress is recorded before the level number is raised, so the stored best becomes the
        // level just cleared.
        game.carData.updateProgress(); // 更新进度
        Level.setCurrentLevel(Level.currentLevel + 1);
        // After half a second the reload is posted; showBonusTip has already waited one second
        // before calling this.
        Action action = Actions.delay(0.5f,
                Actions.run(() -> {
                    postNextLevel();
                }));
        addAction(action);
    }

    private void postNextLevel() {
        // postRunnable runs the reload at the start of the next frame instead of inside this
        // action's update.
        Gdx.app.postRunnable(router::reloadScene);
    }

    /**
     * 显示垃圾车
     *
     * @param which 车的类型
     */
    void spawnCar(int which) {
        // One star per item of this kind in the level; a kind absent from the level falls back to
        // 5 stars.
        int max = kindCounts.get(which, 5);
        parkedCar = new ParkedCar(which, max);
        // Each truck goes on the board, centred horizontally at a fixed height, and parkedCar now
        // points to it.
        GameContext.uiBuilder.use(parkedCar).addTo(board).centerX().posY(200);
        parkedCar.slideIn();
    }

    /**
     * 显示下一辆车
     */
    void spawnNext() {
        // Hidden because the new truck has no stars filled yet.
        goButton.setVisible(false);
        // Consumes the queue front: trucks come as 3, 2, 1, 4. The go button calls this only after
        // checking that the queue is not empty.
        int which = queue.removeIndex(0);
        spawnCar(which);
    }

    void showHelpDialog() {
        // The countdown stays paused while help is open; closeHelp resumes it.
        timer.pause();
        Dialog2 scene = new Dialog2();
        GameContext.uiBuilder.imageGroup("res/laji_game/help_car.png").addTo(scene).center();
        Group box = GameContext.uiBuilder.lastGroup();

        GameContext.uiBuilder.image("res/laji_game/btn_ok.png")
                .addTo(box).clickEffect().alignBottom()
                .offset(0, 40);
        GameContext.uiBuilder.onClick(() -> closeHelp(scene));

        // The window is shown first, then its box is moved one scene width to the left and slides
        // back over 0.3 seconds.
        router.showWindow(scene);
        GameContext.uiBuilder.use(box)
                .offset(-GameContext.sceneWidth, 0);
        Action action = Actions.moveBy(GameContext.sceneWidth, 0, 0.3f);
        GameContext.uiBuilder.act(action);
    }

    private void closeHelp(Dialog2 scene) {
        GameSounds.playClick();
        scene.remove();
        timer.resume();
    }

    void showBonusTip() {
        // Creates a fresh group and takes it as the overlay window.
        Group window = GameContext.uiBuilder.newGroup().lastGroup();

        // 背景
        GameContext.uiBuilder.image("black").size(GameContext.sceneWidth, 280)
                .alpha(0.7f).addTo(window).center();

        // 文字
        String tip = "免答卡生效中\n即将通过本关";
        GameContext.uiBuilder.label(tip, "res/font/fzht1.ttf", 60)
                .addTo(window).center();
        // After one second the level is passed through advanceLevel, which reloads after another
        // half second.
        Action action = Actions
                .delay(1, Actions.run(GameScreen.this::advanceLevel));
        window.addAction(action);
        router.showWindow(window);
    }

    /**
     * 停靠的垃圾车
     */
    static class ParkedCar extends Group {
        // 小类
        int carKind;
        // 有几颗星星
        int starsFilled = 0;
        // 可以放几颗星星
        int starMax;
        // 图片
        Actor body;
        // 星星层
        Group stars;

        /**
         * Builds a truck for one kind: the body image with a click effect and a row of starMax
         * empty stars. starsFilled counts accepted items, and reaching starMax is what shows the
         * go button.
         */
        public ParkedCar(int which, int max) {
            setTransform(false);
            // The image name comes from the kind, for example kind 3 gives car3.png.
            String fn = String.format("car%s.png", which);
            carKind = which;
            starMax = max;

            // 车的图片
            GameContext.uiBuilder.image("res/laji_game/" + fn)
                    .addTo(this).fitGroup(this).align(Align.bottom);
            // 图片可以点击
            GameContext.uiBuilder.clickEffect()
                    .onClick(GameSounds::playClick);
            // Bounce, shake and pulse animate only this body image, so the star row is not scaled
            // or moved with it.
            body = GameContext.uiBuilder.lastActor(); // 车身图片，用来做动画

            // 显示星星
            ButtonRow2 buttonRow = new ButtonRow2(2);
            // One empty star per expected item; these become the first max children of the row,
            // which fillStar relies on.
            for (int i = 0; i < max; i++) {
                GameContext.uiBuilder.image("res/laji_game/xing0.png")
                        .addTo(buttonRow);
            }
            GameContext.uiBuilder.use(buttonRow)
                    .pack().addTo(this).pos(223, 93);
            stars = buttonRow;
        }

        /**
         * 从左侧滑入
         */
        void slideIn() {
            // The truck starts one scene width left of where the builder placed it and moves right
            // by that distance over 0.5 seconds at constant speed.
            Action action = Actions.moveBy(GameContext.sceneWidth, 0, 0.5f, Interpolation.linear);
            GameContext.uiBuilder.use(this)
                    .offset(-GameContext.sceneWidth, 0)
                    .act(action);
        }

        /**
         * 开走
         */
        void driveAway() {
            GameSounds.playSound("busgo.mp3");
            // Drives one scene width to the right over one second, then removes itself from its
            // parent, the board.
            Action action = Actions.sequence(
                    Actions.moveBy(GameContext.sceneWidth, 0, 1f, Interpolation.sineIn),
                    Actions.removeActor()
            );
            addAction(action);
        }

        /**
         * 弹一弹
         */
        void bounce() {
            // Stretches the body to 1.1 by 1.2 and back, 0.6 seconds in all.
            Action action = Actions.sequence(
                    Actions.scaleTo(1.1f, 1.2f, 0.3f, Interpolation.swingOut),
                    Actions.scaleTo(1f, 1f, 0.3f, Interpolation.swingIn)
            );
            GameContext.uiBuilder.use(body).act(action);
        }

        /**
         * 填一颗星
         */
        void fillStar() {
            // Empty stars are children 0 to starMax-1 and filled overlays are appended after them,
            // so while stars remain, index starsFilled is the next empty one: with three stars and
            // one filled, the children are [e0, e1, e2, f0] and getChild(1) is e1.
            Actor now = stars.getChild(starsFilled);
            GameContext.uiBuilder.image("res/laji_game/xing1.png")
                    .addTo(stars).alignToActor(now, Align.center);
            starsFilled++;

            Action action = Actions.sequence(
                    Actions.scaleTo(1.5f, 1.5f, 0.3f, Interpolation.swingOut),
                    Actions.scaleTo(1f, 1f, 0.2f)
            );
            // The pop goes to the overlay just created, the builder's latest actor.
            GameContext.uiBuilder.act(action);
        }

        /**
         * 接受正确的物品
         * @param cell 物品格子
         */
        void accept(CarCell cell) {
            // Hides the cell's label and badge at once; the separate icon holder fades over 0.5
            // seconds and is then removed from the frame.
            cell.setVisible(false); // 隐藏格子
            // 图标淡出，并删除
            Action action = Actions.sequence(
                    Actions.fadeOut(0.5f),
                    Actions.removeActor()
            );
            cell.iconHolder.addAction(action);
            fillStar();
            bounce();
        }

        /**
         * 摇一摇
         */
        void shake() {
            // Moves the body 50 to the right and back, 0.6 seconds in all.
            Action action = Actions.sequence(
                    Actions.moveBy(50, 0, 0.3f, Interpolation.sineIn),
                    Actions.moveBy(-50, 0, 0.3f, Interpolation.linear)
            );
            GameContext.uiBuilder.use(body).act(action);
        }

        /**
         * 放错了压一下
         */
        void pulse() {
            // Squashes the body to 80 percent height in 0.1 seconds, then springs back.
            Action action = Actions.sequence(
                    Actions.scaleTo(1, 0.8f, 0.1f),
                    Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)
            );
            GameContext.uiBuilder.use(body).act(action);
        }
    }

    /**
     * 物品单元格
     */
    class CarCell extends Group {
        /**
         * Non-static so that it can read game preferences through the enclosing screen.
         */
        WasteEntry item;
        // 物品移动的图标
        Group iconHolder;
        // 上次位置
        Vector2 origin;
        /**
         * The kind badge, shown or hidden by the hint toggle.
         */
        Image hint;

        public CarCell(WasteEntry item) {
            setTransform(false);
            this.item = item;
            // This size sets the spacing of the tray table, since each cell is one table entry.
            setSize(172, 145);
            // 文字
            GameContext.uiBuilder
                    .label(item.name, "res/font/fzht1.ttf", 24)
                    .addTo(this).bottomLeft().offset(6, 2).color(highlightColor);
            // 类型
            String fn = String.format("kind%s.png", item.kindId);
            // The badge name comes from the kind, for example kindId 2 gives kind2.png, placed top
            // right.
            GameContext.uiBuilder.image("res/laji_game/" + fn)
                    .addTo(this).topRight().offset(-2, 1);
            hint = GameContext.uiBuilder.lastImage();
            // Initial visibility comes from the preference; later changes arrive through
            // setHintVisible.
            hint.setVisible(game.gamePrefs.showTip); // 按提示开关显示
        }

        void setHintVisible(boolean show) {
            hint.setVisible(show);
        }
    }
}
