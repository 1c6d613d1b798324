/*
 * Runs the conveyor-belt sorting round. onShow generates a Level, builds the scene and puts every
 * item on the belt in a random column. It then starts scrolling, or first waits for the help
 * dialog to close. While the belt moves down, a 0.2 s timer judges its lowest cell once that cell
 * reaches the buckets: column i is correct for kind i + 1, and a cell scores plus or minus 5.
 * Dragging a cell only changes its column; when the last cell is judged, scrolling stops and the
 * result panel shows the score and a star level based on the share of right answers.
 */
package app.line;

import app.model.WasteEntry;
import app.ui.TitleBar;
import app.core.GameSounds;
import app.core.scene.BaseScene;
import app.core.scene.Dialog2;
import app.core2.GameContext;
import app.core2.stage.SceneLifecycle;
import app.util2.PlatformUtils;
import app.core2.actor.layout.ButtonRow;
import app.core2.actor.layout.ButtonRow2;
import app.core2.actor.layout.ResultPanel;
import app.core2.actor.listener.ActorClickHandler;
import app.core2.actor.listener.DragHandler;
import app.litter.SoundToggle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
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
import java.util.Iterator;
import java.util.List;

public class LineScreen extends BaseScene implements SceneLifecycle {
    /**
     * Static, so it carries over between rounds: once the help has been shown, later rounds start
     * scrolling at once.
     */
    static boolean showHelp = true;
    static Color blue = Color.valueOf("157ec9");
    /**
     * Drop thresholds for the centre x of a dragged picture: below 193 is column 0, from 193
     * column 1, from 381 column 2, from 569 column 3. They lie between the column centres 95, 282,
     * 469 and 656 (index * 187 + 5, plus half the 180 width).
     */
    static int slot1X = 193;
    static int slot2X = 381;
    static int slot3X = 569;
    Level level;
    TitleBar titleBar;
    ButtonRow2 bucketRow;
    int total;//this.level.totalItems
    /**
     * Ninety percent of the item count, truncated, e.g. 20 items give 18.
     */
    int passTarget;

    Label scoreLabel;//显示得分的。
    /**
     * Each right drop adds 5 and each wrong one takes 5 away, with a floor of 0.
     */
    int score;
    Belt belt;
    int rightCount = 0;
    int wrongCount = 0;
    /**
     * Bucket images in order; bucket i receives cells in column i and is correct for kind i + 1.
     */
    List<Actor> buckets = new ArrayList<>(4);

    @Override
    public void addDebugActions() {
        // Debug buttons re-enable the help, show a sample result, start or stop the belt and drop
        // one more item.
        router.addDebugButton("显示帮助", () -> showHelp = true);
        router.addDebugButton("显示结果", () -> showDemoResult());
        router.addDebugButton("开始滚动", this::startScroll);
        router.addDebugButton("停止滚动", this::stopScroll);
        router.addDebugButton("加入垃圾", this::dropNextItem);
    }

    // region 演示结果 Demo
    private void showDemoResult() {
        // Sample values: a rate of 0.4 is below 0.6, so levelForRate picks the failed image,
        // level4.png.
        showResult(10, 0.4F);
    }

    // endregion

    @Override
    public void onShow() {
        level = Level.generate();
        total = level.totalItems;
        // e.g. 24 items give 21, since 21.6 is truncated.
        passTarget = (int) (total * 0.9F);
        GameContext.uiBuilder.image("res/laji_game/bg3.jpg").addTo(this).fillParent();
        titleBar = new TitleBar(this, "垃圾流水线");
        titleBar.addBackButtonWithCallback(router::returnToStart);
        GameContext.uiBuilder.use(titleBar).addTo(this).alignTop();
        // The title bar has to be placed first, because the buckets, belt and HUD are all
        // positioned against titleBar.getY().
        buildBuckets();
        buildBelt();
        buildHud();
        // Raised again because the belt, added later, stacks its cells upward from the title bar's
        // y and would otherwise draw over it.
        titleBar.toFront();
        router.attachBackHandler(this);
        // Level.generate never sets stage, so it is 0 here and only showHelp decides; the flag is
        // cleared before the dialog so the help appears once.
        if (showHelp && level.stage < 6) {
            showHelp = false;
            showHelpDialog();
        } else {
            // Without help, scrolling starts here; with help, closeHelp starts it.
            startScroll();
        }
        game.sdkHub.analytics.onEvent("line");
    }

    void buildHud() {
        GameContext.uiBuilder.imageGroup("res/lj_test/score.png").addTo(this).below(titleBar, -20).posX(20).toFront();
        GameContext.uiBuilder.label("0", "res/font/hb44.fnt").addToLastGroup().center().offset(0, -50);
        // Kept so judgeCell can update the text after each judged cell.
        scoreLabel = GameContext.uiBuilder.lastLabel();
        SoundToggle hintButton = new SoundToggle() {
            @Override
            public void onToggled() {
                // Reapplies the current showTip preference to the kind icons of cells still on the
                // belt.
                if (belt != null) {
                    belt.setAllVisible(game.gamePrefs.showTip);
                }
            }
        };
        GameContext.uiBuilder.use(hintButton).addTo(this).topRight().below(titleBar, -20);//这是一个硬编码的方式。
    }

    void buildBuckets() {
        GameContext.uiBuilder.image("res/laji_game/line_frame.png").addTo(this).centerX();
        Actor line = GameContext.uiBuilder.lastActor();
        // Shared click feedback for all four buckets: a click sound and a 0.1 s vertical squash to
        // 0.9 and back.
        ActorClickHandler touchScale = new ActorClickHandler() {
            @Override
            public void onClick(Actor target) {
                GameSounds.playClick();
                Action action = Actions.sequence(
                        Actions.scaleTo(1, 0.9F, 0.1F),
                        Actions.scaleTo(1, 1F, 0.1F)
                );
                target.addAction(action);
            }
        };
        ButtonRow2 row = new ButtonRow2(4.0F);//左右排列
        for (int i = 1; i <= 4; i++) {
            String name = String.format("bucket%d.png", i);//file name
            GameContext.uiBuilder.image("res/laji_game/" + name).align(Align.bottom).listen(touchScale);
            Image img = GameContext.uiBuilder.lastImage();
            GameContext.uiBuilder.use(img).addTo(row);
            buckets.add(img);
            GameContext.uiBuilder.image("res/laji_game/bucket01.png").addToLastGroup().centerX().posY(-13).toBack();
        }
        // The row sits centred at y 100, and its y is the base of checkFallen's judging line (row
        // y + 190).
        GameContext.uiBuilder.use(row).pack().addTo(this).centerX().posY(100);
        bucketRow = row;
        // On high-density screens the frame is stretched to fill the gap between the bucket row's
        // top and the title bar; elsewhere it keeps its own height.
        if (PlatformUtils.isHighDensity()) {
            GameContext.uiBuilder.use(line).withHeight(titleBar.getY() - row.getTop());
        }
        GameContext.uiBuilder.use(line).posY(row.getY() + 250);

        Iterator<Actor> ita = buckets.iterator();
        // Entrance animation: each bucket is shifted up by mv (200) and slides back down, with
        // later buckets taking longer (0.2, 0.25, 0.3, 0.35 s), then squashes to 0.8 high and
        // recovers.
        int i = 0; int mv = 200;
        while (ita.hasNext()) {
            Actor img = ita.next();
            Action action = Actions.sequence(
                    Actions.moveBy(0, -mv, 0.2F + i * 0.05F, Interpolation.sineIn),
                    Actions.scaleTo(1, 0.8F, 0.1F, Interpolation.bounceOut),
                    Actions.scaleTo(1, 1, 0.1F)
            );
            i++;
            GameContext.uiBuilder.use(img).offset(0, mv).act(action);
        }
    }

    void buildBelt() {
        belt = new Belt();
        // The belt's origin starts at the title bar's y, so its stack of cells begins there and
        // extends upward before moving down into view.
        GameContext.uiBuilder.use(belt).addTo(this).posY(titleBar.getY());
        //初始填充垃圾数据
        for (int i = 0; i < total; i++) {
            // Every item is placed up front; nothing is added while the belt runs.
            dropNextItem();
        }
    }

    int nextIndex = 0;

    void dropNextItem() {
        // Guards calls beyond the list, such as the debug button after the belt is already full.
        if (nextIndex == level.items.size()) {
            GameContext.log("列表中已经没有了。");
            return;
        }
        WasteEntry item = level.items.get(nextIndex++);
        // Inclusive range 0 to 3, so an item can start in any column, right or wrong, and the
        // player must drag it into the right one.
        int r = MathUtils.random(0, 3);//随机某一个列(行)。
        belt.addCell(new ItemCell(item), r);
    }

    void startScroll() {
        // Clearing first stops repeated calls (closing the help, the debug button) from stacking a
        // second mover and timer.
        belt.clearActions();
        // Moves level.speed pixels down every 5 seconds without end, e.g. a speed of 300 gives 60
        // pixels per second.
        Action action = Actions.forever(Actions.moveBy(0, -level.speed, 5));//永远的移动
        belt.addAction(action);
        // Every 0.2 s, checkFallen checks the lowest cell, so at most one cell is judged per tick.
        Action action2 = Actions.forever(Actions.delay(0.2F, Actions.run(belt::checkFallen)));
        belt.addAction(action2);
    }

    void stopScroll() {
        // Removes both the movement and the judging timer, freezing the belt in place.
        belt.clearActions();
    }

    void showHelpDialog() {
        Dialog2 scene = new Dialog2();
        GameContext.uiBuilder.imageGroup("res/laji_game/help_line.png").addTo(scene).center();
        Group box = GameContext.uiBuilder.lastGroup();
        GameContext.uiBuilder.image("res/laji_game/btn_ok.png").addTo(box).clickEffect().alignBottom().offset(0, 40);
        // Bound to the OK button, the last actor built.
        GameContext.uiBuilder.onClick(() -> closeHelp(scene));
        router.showWindow(scene);
        // The box starts one scene width to the left and slides right into the centre in 0.3 s.
        GameContext.uiBuilder.use(box).offset(-GameContext.sceneWidth, 0);
        Action action = Actions.moveBy(GameContext.sceneWidth, 0, 0.3F);
        GameContext.uiBuilder.act(action);
    }

    private void closeHelp(Dialog2 scene) {
        GameSounds.playClick();
        scene.remove();
        // The belt stays still until the dialog is dismissed.
        startScroll();
    }

    void showResult(int score, float rate) {
        // A full-screen, touch-enabled background goes over the finished belt, and the title bar
        // is raised above it again.
        GameContext.uiBuilder.image("res/lj_test/bg3.jpg").addTo(this).fillScreen().enableTouch();
        titleBar.toFront();//标题在上面。
        // The group covers the area below the title bar, and the result panel is positioned from
        // the result tag's y.
        GameContext.uiBuilder.newGroup().size(getWidth(), titleBar.getY());
        Group box = GameContext.uiBuilder.lastGroup();
        GameContext.uiBuilder.image("res/lj_test/result_tag.png").addTo(box).alignTop();
        float top_y = GameContext.uiBuilder.lastActor().getY();
        ResultPanel resultPanel = new ResultPanel(top_y, Align.center);
        GameContext.uiBuilder.imageGroup("res/lj_test/result_red.png").addTo(resultPanel);
        //显示最后的分数。
        Color c_red = Color.valueOf("ef4d3c");
        GameContext.uiBuilder.label("" + score, "res/font/fzht1.ttf", 60).color(c_red).addToLastGroup().centerAt(256, 394);
        //显示几个星。
        String level_icon = String.format("level%s.png", levelForRate(rate));
        GameContext.uiBuilder.image("res/lj_test/" + level_icon).addToLastGroup().centerAt(282, 296);
        //底下显示两个按钮。
        ButtonRow btnRow = new ButtonRow(this.getWidth(), Align.bottom);
        GameContext.uiBuilder.image("res/lj_test/result_btn1.png").addTo(btnRow);
        GameContext.uiBuilder.clickEffect().onClick(router::returnToStart);

        GameContext.uiBuilder.image("res/lj_test/result_btn2.png").addTo(btnRow);
        GameContext.uiBuilder.clickEffect().onClick(() -> shareScore(score));

        GameContext.uiBuilder.use(btnRow).pack().addTo(resultPanel);
        GameContext.uiBuilder.use(resultPanel).pack().addTo(box);
        GameContext.uiBuilder.use(box).addTo(this);
        game.sdkHub.ads.loadInter();
    }

    private void shareScore(int score) {
        game.sdkHub.share("我在垃圾分类答题闯关中得了" + score + "分，你也来试试吧！");
    }

    /**
     * Thresholds are checked from the highest down, e.g. 15 right out of 20 gives 0.75 and returns
     * 2; anything under 0.6 returns 4, the failed image.
     */
    int levelForRate(float rate) {
        if (rate >= 0.8F) {
            return 3;
        } else if (rate >= 0.7F) {
            return 2;
        } else if (rate >= 0.6F) {
            return 1;
        } else {
            return 4;//进级失败
        }
    }

    class Belt extends Group {
        /**
         * The y for the next added cell in belt coordinates; it grows with every cell, so the
         * cells form one upward stack.
         */
        float nextY = 0;

        public Belt() {
            this.setTransform(false);//加快渲染速度
            setWidth(layer().getWidth());
        }

        void addCell(ItemCell cell, int index) {
            cell.addListener(dragListener);//让cell支持拖动动作。
            cell.index = index;//逻辑分组索引。(0~3)
            // Column x is index * 187 + 5, which gives 5, 192, 379 and 566.
            GameContext.uiBuilder.use(cell).addTo(this).atPosition((index * 187) + 5, nextY);
            // With cells 160 high, each step is 165, so cell k (from 0) sits at y 165k, e.g. the
            // twentieth at 3135.
            nextY += (cell.getHeight() + 5);//每次增加一个cell。
        }

        void checkFallen() {
            if (!this.hasChildren()) return;
            // Child 0 was added first at nextY 0, and drags change only x, so it stays the lowest
            // cell; removing it in judgeCell makes the next cell child 0.
            Actor child = this.getChild(0);
            //如果child的位置，小于bucketRow的y坐标+190，那么就走到了，buckets的下端了。
            if (child.getY() + this.getY() < bucketRow.getY() + 190) {
                judgeCell((ItemCell) child);
            }
        }

        void judgeCell(ItemCell cell) {
            //简单的实现，一个方块掉下去，就判断。
            Actor bucket = buckets.get(cell.index);
            // Columns 0 to 3 correspond to kinds 1 to 4.
            if (cell.item.kindId == cell.index + 1) {
                GameContext.debugLogger.logToStage("正确");
                GameSounds.playSound("point.mp3");
                rightCount++;
                score += 5;
                GameContext.uiBuilder.image("res/laji_game/xing2.png").addTo(layer()).alignToActor(bucket, Align.top);
                //xing动画， 先向上平移60，然后保持，延迟1秒，然后淡出，然后移除。
                Action action2 = Actions.sequence(
                        Actions.moveBy(0, 60, 0.3F),
                        Actions.delay(1),
                        Actions.fadeOut(0.5F),
                        Actions.removeActor());
                GameContext.uiBuilder.act(action2);
            } else {
                GameContext.debugLogger.logToStage("错误");
                GameSounds.playSound("wrong.mp3");
                wrongCount++;
                score -= 5;
                if (score < 0) {
                    score = 0;
                }
                // On a miss, the target bucket gives a short squash.
                Action action1 = Actions.sequence(
                        Actions.scaleTo(1, 0.9F, 0.1F),
                        Actions.scaleTo(1, 1F, 0.2F)
                );
                bucket.addAction(action1);
                GameContext.uiBuilder.image("res/laji_game/miss.png").addTo(layer()).alignToActor(bucket, Align.top);
                Action action2 = Actions.sequence(
                        Actions.parallel(Actions.moveBy(0, 60 + 15, 0.3F), Actions.scaleTo(1, 1, 0.3F)),
                        Actions.delay(1F),
                        Actions.removeActor());
                // The miss image starts at 0.3 scale and grows back to 1 while rising 75 pixels,
                // then stays for a second and is removed.
                GameContext.uiBuilder.scale(0.3F).act(action2);
            }
            // 更新分数值。
            scoreLabel.setText(score);
            // 移除对象。
            cell.remove();//移除了。
            //这是用于判断结果的，每个垃圾如果都有对应的位置，就知道过关了。 都错误了，自然没有过关。
            if (belt.hasChildren()) {
                return;
            }
            stopScroll();//停止了。
            // Right answers over the item count, e.g. 17 of 20 gives 0.85 and three stars.
            float rate = rightCount * 1.0F / total;
            GameContext.log("right:" + rightCount);
            GameContext.log("total:" + total);
            showResult(score, rate);
        }

        void setAllVisible(boolean visible) {
            Iterator<Actor> it = this.getChildren().iterator();
            while (it.hasNext()) {
                Actor actor = it.next();
                // Only ItemCell children change; the kind icon is the hint that reveals the
                // correct bucket.
                if (actor instanceof ItemCell) {
                    ItemCell ic = (ItemCell) actor;
                    ic.setIconVisible(visible);
                }
            }
        }
    }

    /**
     * A 180 by 160 card showing the item's name at top left, its kind icon at top right as a hint,
     * and its picture in a clipped 140 by 120 box; index is its current column, 0 to 3.
     */
    class ItemCell extends Group {
        int index;
        WasteEntry item;
        Group box;
        Image icon;

        public ItemCell(WasteEntry item) {
            this.setTransform(false);
            this.item = item;
            this.setSize(180, 160);//cell的客观尺寸。
            GameContext.uiBuilder.label(item.name, "res/font/fzht1.ttf", 24).addTo(this).topLeft().color(blue);
            String fn = String.format("kind%s.png", item.kindId);
            GameContext.uiBuilder.image("res/laji_game/" + fn).addTo(this).topRight().offset(-3, -2);//-3,-2的偏移量，不顶着边了。
            icon = GameContext.uiBuilder.lastImage();
            // Initial visibility follows the hint preference; setIconVisible changes it later.
            icon.setVisible(game.gamePrefs.showTip);
            GameContext.uiBuilder.newGroup().size(140, 120).clipChildren().addTo(this).center();
            box = GameContext.uiBuilder.lastGroup();
            GameContext.uiBuilder.image("res/laji_icon/" + item.iconName).addToLastGroup().center();
        }

        void setIconVisible(boolean visible) {
            icon.setVisible(visible);
        }
    }

    /**
     * One listener is shared by all cells; cell, offset and the start point hold the state of the
     * single drag in progress.
     */
    DragHandler dragListener = new DragHandler() {
        ItemCell cell;
        final Vector2 offset = new Vector2();
        float startX, startY;

        @Override
        public void dragStart(InputEvent event, float x, float y, int pointer) {
            // dragged first points at the cell for the cast, then is replaced by the floating copy
            // built below.
            dragged = event.getListenerActor();
            cell = (ItemCell) dragged;
            GameSounds.playSound("pick.mp3");
            startX = x;//因为拖动的是cell的box。
            startY = y;
            // offset becomes the box's lower-left corner expressed in layer() coordinates.
            offset.setZero();
            cell.box.localToAscendantCoordinates(layer(), offset);
            // A copy of the box is placed in layer() so it is drawn above the belt and buckets
            // during the drag; the cell keeps its own picture.
            GameContext.uiBuilder.newGroup().sizeOf(cell.box).clipChildren().addTo(layer()).atPosition(offset.x, offset.y);
            dragged = GameContext.uiBuilder.lastGroup();
            // The copy's picture is tinted light grey to set it apart from the card left on the
            // belt.
            GameContext.uiBuilder.image("res/laji_icon/" + cell.item.iconName).addToLastGroup().center().color(Color.LIGHT_GRAY);
        }

        @Override
        public void drag(InputEvent event, float x, float y, int pointer) {
            // The copy moves by the pointer's displacement since dragStart, measured from the
            // box's starting position.
            dragged.setPosition(offset.x + x - startX, offset.y + y - startY);
        }

        @Override
        public void dragStop(InputEvent event, float x, float y, int pointer) {
            dragged.setPosition(offset.x + x - startX, offset.y + y - startY);
            // The column comes from the copy's horizontal centre, e.g. a centre x of 400 is at
            // least 381 but below 569, so column 2 and cell x 379.
            float xc = dragged.getX(Align.center);
            //确定落点的方式。
            int grid;
            if (xc >= slot3X) {
                grid = 3;
            } else if (xc >= slot2X) {
                grid = 2;
            } else if (xc >= slot1X) {
                grid = 1;
            } else {
                grid = 0;
            }
            // Only x and index change; the cell keeps its y, so its place in the falling stack and
            // in the judging order stays the same.
            cell.setX(grid * 187 + 5);
            cell.index = grid;
            GameSounds.playSound("fly.mp3");
            // The copy is discarded; the cell itself never moved during the drag.
            dragged.remove();
        }
    };
}
