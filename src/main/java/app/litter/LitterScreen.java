/*
 * Runs a timed pairing game on a grid of waste items: the player taps two cells, and the pair
 * clears when both have the same kindId. Taps go through the shared cellListener into Board, which
 * shows selectors and check or cross marks, and removes matched pairs while raising the score by
 * 10. A round ends when the board is cleared, leading to showResult, or when the 60-second
 * CountdownClock finishes, leading to gameOver. The help dialog pauses and resumes the countdown,
 * and delayed actions sequence each step.
 */
package app.litter;

import app.core.GameSounds;
import app.core.scene.BaseScene;
import app.core.scene.Dialog2;
import app.core2.stage.SceneLifecycle;
import app.core2.actor.ActorUtils;
import app.core2.actor.listener.ActorClickHandler;
import app.core2.actor.layout.ButtonRow;
import app.core2.actor.layout.ResultPanel;
import app.model.WasteData;
import app.model.WasteEntry;
import app.ui.GridLayout;
import app.ui.TitleBar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

import static app.core2.GameContext.sceneWidth;
import static app.core2.GameContext.uiBuilder;

public class LitterScreen extends BaseScene  implements SceneLifecycle {
    CountdownClock countdown;
    Board board;
    Label scoreLabel;
    TitleBar titleBar;
    int score = 0;

    /**
     * Static, so the help dialog opens by itself only on the first showing of any LitterScreen in
     * the process.
     */
    static boolean firstShow = true;

    /**
     * Shared by every Cell; whether a pair is half chosen is read from whether firstSelector is
     * attached to a cell.
     */
    ActorClickHandler cellListener = new ActorClickHandler() {


        @Override
        public void onClick(Actor actor) {
            Cell cell = (Cell) actor;

            if(! board.firstSelector.hasParent()) {
                board.showFirstSelector(cell);
            }
            else {
                if(board.firstSelector.getParent() == cell) {
                    // unselect
                    board.hideSelectors();
                }
                else {
                    Cell previous = (Cell)board.firstSelector.getParent();

                    board.showSecondSelector(cell);

                    // Touch on the whole board stays off during the half-second pause, so a third
                    // tap cannot start another pair before this one is resolved.
                    ActorUtils.disableTouch(board);
                    Action action1 = Actions.delay(.5f, Actions.run(()->resolvePair(previous, cell)));
                    LitterScreen.this.addAction(action1);
                }
            }
        }

        // Touch is re-enabled before the outcome is shown; matchCells keeps a matched pair from
        // being tapped again by disabling those two cells.
        private void resolvePair(Cell previous, Cell cell) {
            board.hideSelectors();
            ActorUtils.enableTouch(board);

            // Cells match on equal kindId rather than on the same item, so any two entries of one
            // kind form a pair.
            if(previous.item.kindId == cell.item.kindId) {
                board.matchCells(previous, cell);
                GameSounds.playRight();
            }
            else {
                board.showMismatch(previous, cell);
                GameSounds.playError();
            }
        }
    };

    @Override
    public void addDebugActions() {
        router.addDebugButton("显示帮助", this::showHelp);
        router.addDebugButton("显示结果", ()->onShowResult());
        router.addDebugButton("时间到", ()->onTimeUp());
    }

    private void onShowResult() { showResult(score);}

    private void onTimeUp() { gameOver(); }

    @Override
    public void onShow() {
        uiBuilder.image("res/laji_game/bg2.png").addTo(this).fillParent().toBack();

        buildHeader();

        int[] wastes = WasteData.buildMatchPairs();
        board = new Board(wastes);
        // Centers the board in the space between the screen bottom and the lower edge of the
        // 100-high top bar: with the title bar at y = 1200, the center lands at (1200 - 100) / 2 =
        // 550.
        uiBuilder.use(board).addTo(this).centerX().posY((titleBar.getY() - 100)/2, Align.center);

        // countdown is created in buildHeader, so buildHeader must run before this line.
        countdown.start(60);
        router.attachBackHandler(this);

        if(firstShow) {
            firstShow = false;
            showHelp();
        }
    }

    void buildHeader() {
        titleBar = new TitleBar(this, "垃圾连连看");
        uiBuilder.use(titleBar).addTo(this).alignTop();
        titleBar.addBackButtonWithCallback(router::returnToStart);


        // top bar
        uiBuilder.newGroup().size(getWidth(), 100).addTo(this).below(titleBar, -1);
        Group topBar = uiBuilder.lastGroup();

        // Time running out ends the round through gameOver.
        countdown = new CountdownClock() {
            @Override
            public void onFinish() { gameOver(); }
        };
        uiBuilder.use(countdown).addTo(topBar).offset(10, 0);

        uiBuilder.imageGroup("res/lj_test/score.png").addTo(topBar).center();
        uiBuilder.label("0", "res/font/hb44.fnt").addToLastGroup().center().offset(0, -50);
        scoreLabel = uiBuilder.lastLabel();

        // Built before onShow creates the board, hence the null check; on toggle, each cell's kind
        // icon follows game.gamePrefs.showTip, including cells already removed, which stay in the
        // list.
        SoundToggle hint = new SoundToggle() {
            @Override
            public void onToggled() {
                if(board != null) {
                    for(Cell cell : board.cells) {
                        cell.setKindShown(game.gamePrefs.showTip);
                    }
                }
            }
        };
        uiBuilder.use(hint).addTo(topBar).alignRight();
    }

    // only the table image is left once every cell is removed
    boolean isBoardCleared() { return board.getChildren().size == 1; }

    static Color highlightColor = Color.valueOf("1d8f22");

    class Cell extends Group {
        WasteEntry item;

        Cell(WasteEntry item) {
            // Slightly smaller than the grid pitch of 170 x 205, leaving a 2 px gap across and 1
            // px down between cells.
            setSize(168, 204);
            setTransform(false);

            this.item = item;
            addListener(cellListener);

            uiBuilder.label(item.name, "res/font/fzht1.ttf", 32).addTo(this).topLeft()
                .color(highlightColor).offset(5, -1);

            // e.g. kindId 2 gives kind2.png; the icon's visibility starts from the showTip
            // preference.
            String kindFile = String.format("kind%s.png", item.kindId);
            uiBuilder.image("res/laji_game/" + kindFile).addTo(this).bottomRight().offset(-2, 3);
            kindIcon = uiBuilder.lastImage();
            kindIcon.setVisible(game.gamePrefs.showTip);


            uiBuilder.image("res/laji_icon/" + item.iconName).addTo(this).center();
            itemIcon = uiBuilder.lastActor();
        }

        Image kindIcon;
        Actor itemIcon;

        void setKindShown(boolean show) {
            kindIcon.setVisible(show);
        }
    }

    class Board extends Group {
        // 4 x 4 table, cells 168 x 204
        // padding: outer side = 18 , top = 22

        ArrayList<Cell> cells = new ArrayList<>(16);

        /**
         * Two separate selector images let both cells of a pair be marked at once; they start
         * unattached, and each is parented to a cell when shown.
         */
        Actor firstSelector;
        Actor secondSelector;

        Board(int[] wastes) {
            setTransform(false);

            uiBuilder.image("res/laji_game/lian_table.png").addTo(this).fitGroup(this);

            GridLayout grid = new GridLayout();
            grid.rows = 4;
            grid.cols = 4;
            grid.cellWidth = 170;
            grid.cellHeight = 205;
            grid.originX = 18;
            grid.originY = 22;

            int n = 0;
            for(int waste : wastes) {
                WasteEntry item = WasteData.getItem(waste);
                Cell cell = new Cell(item);
                cells.add(cell);

                // Each entry takes the next grid slot, in array order.
                Vector2 p = grid.positionOf(n++);
                uiBuilder.use(cell).addTo(this).atPosition(p.x, p.y);
            }

            firstSelector = uiBuilder.image("res/laji_game/lian_hover2.png").lastActor();
            secondSelector = uiBuilder.image("res/laji_game/lian_hover2.png").lastActor();
        }

        void showFirstSelector(Cell cell) {
            uiBuilder.use(firstSelector).addTo(cell).center();
        }

        void showSecondSelector(Cell cell) {
            uiBuilder.use(secondSelector).addTo(cell).center();
        }

        void hideSelectors() {
            firstSelector.remove();
            secondSelector.remove();
        }

        void matchCells(Cell c1, Cell c2) {
            // Disabled at once so the two cells cannot be picked again during the half second
            // before removal.
            ActorUtils.disableTouch(c1);
            ActorUtils.disableTouch(c2);

            uiBuilder.image("res/lj_test/icon_right.png").addTo(c1).center();
            uiBuilder.image("res/lj_test/icon_right.png").addTo(c2).center();

            Action action2 = Actions.delay(.5f, Actions.run(()-> remove(c1, c2)));
            addAction(action2);
        }

        private void remove(Cell c1, Cell c2) {
            c1.remove();
            c2.remove();

            // score += 10 updates the field and the label together, e.g. from 30 to 40.
            scoreLabel.setText(score += 10);
            // Check and cross marks sit inside cells, and resolvePair removed the selectors, so
            // after the last pair only the table image is left.
            if(isBoardCleared()) {
                Action action3 = Actions.delay(1f, Actions.run(()->finish()));
                addAction(action3);
            }
        }

        private void finish() {
            showResult(score);
        }

        void showMismatch(Cell c1, Cell c2) {
            uiBuilder.image("res/lj_test/icon_wrong.png").addTo(c1).center();
            Actor cross1 = uiBuilder.lastActor();

            uiBuilder.image("res/lj_test/icon_wrong.png").addTo(c2).center();
            Actor cross2 = uiBuilder.lastActor();

            // The crosses stay 0.6 s; touch was already re-enabled in resolvePair, so the player
            // may tap meanwhile.
            Action action1 = Actions.delay(.6f, Actions.run(()-> {cross1.remove(); cross2.remove();} ));
            addAction(action1);
        }


    }

    void showResult(int score) {
        countdown.end();

        // The result background is added over the board, and titleBar.toFront keeps the title bar
        // and its back button above it.
        uiBuilder.image("res/lj_test/bg3.jpg").addTo(this).fillParent();

        titleBar.toFront();
        // The result box spans the full width and the height below the title bar.
        uiBuilder.newGroup().size(getWidth(), titleBar.getY());

        Group box = uiBuilder.lastGroup();
        uiBuilder.image("res/lj_test/result_tag.png").addTo(box).alignTop();
        float top_y = uiBuilder.lastActor().getY();

        ResultPanel panel = new ResultPanel(top_y, Align.center);
        uiBuilder.imageGroup("res/lj_test/result_red.png").addTo(panel);

        Color c_red = Color.valueOf("ef4d3c");
        uiBuilder.label(score + "", "res/font/fzht1.ttf", 60).color(c_red).addToLastGroup()
              .pos(256, 394);


        // rankLevel gets the score as a fraction of 100, e.g. score 70 gives 0.7, level 2 and
        // level2.png.
        String level_icon = String.format("level%s.png", rankLevel(score / 100f));
        uiBuilder.image("res/lj_test/" + level_icon).addToLastGroup().pos(282, 296);


        ButtonRow row = new ButtonRow(getWidth(), Align.bottom);
        uiBuilder.image("res/lj_test/result_btn1.png").addTo(row);
        uiBuilder.clickEffect().onClick(router::returnToStart);

        uiBuilder.image("res/lj_test/result_btn2.png").addTo(row);
        uiBuilder.clickEffect().onClick(()->shareScore(score));

        uiBuilder.use(row).pack().addTo(panel);
        uiBuilder.use(panel).pack().addTo(box);
        uiBuilder.use(box).addTo(this);

        game.sdkHub.ads.loadInter();
    }

    private void shareScore(int score) {
        game.sdkHub.share("我在垃圾分类答题闯关中得了"+score+"分，你也来试试吧！");
    }

    /**
     * Thresholds are tested from the highest down, so the first one reached wins: 0.85 gives 3,
     * 0.65 gives 1, and anything under 0.60, including 0, gives 4.
     */
    int rankLevel(float rate) {
        if(rate >= 0.80f) { return 3; }

        else if(rate >= 0.70f) { return 2; }

        else if(rate >= 0.60f) { return 1; }

        else { return 4; }
    }

    void gameOver() {
        countdown.end();
        // Touch is disabled on the whole screen so no cell can be picked once time is up.
        ActorUtils.disableTouch(this);

        game.sdkHub.ads.loadInter();

        router.showWindow(new TimeUpScreen());
    }



    void showHelp() {
        // Paused while help is open and resumed in closeHelp.
        countdown.pause();

        Dialog2 dlg = new Dialog2();
        uiBuilder.imageGroup("res/laji_game/help_lian.png").addTo(dlg).center();

        Group box = uiBuilder.lastGroup();
        uiBuilder.image("res/laji_game/btn_ok.png").addTo(box).clickEffect().alignBottom().offset(0 ,40);
        uiBuilder.onClick(()->closeHelp(dlg));

        router.showWindow(dlg);

        // slide the help in from the left
        uiBuilder.use(box).offset(-sceneWidth, 0);
        // The box starts one scene width to the left and moves back by the same amount over 0.3 s,
        // ending at its centered position.
        Action action = Actions.moveBy(sceneWidth, 0, 0.3f);
        uiBuilder.act(action);
    }

    private void closeHelp(Dialog2 dlg) {
        GameSounds.playClick();

        dlg.remove();
        countdown.resume();
    }
}
