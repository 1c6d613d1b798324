/*
 * Builds the main menu: a layered background, settings and free-card buttons at the top, and a
 * two-column grid of game tiles that slide in from the sides. Every tile shares one click handler,
 * which reads the tile's name, its image file name, to choose the next scene after a one-time
 * permission prompt. The C.review flag trims the tiles, drops the slide-in and removes the
 * free-card button. A back-key listener shows one reused quit dialog, and debug buttons give
 * shortcuts for loading, the SDK test, the permission dialog and the free-card count.
 */
package app.scene;

import app.core.GameSounds;
import app.core.scene.BaseScene;
import app.core2.GameContext;
import app.core2.stage.SceneLifecycle;
import app.core2.actor.listener.ActorClickHandler;
import app.litter.QuizScreen;
import app.game.TrashSortScene;
import app.game2.GameScreen;
import app.line.LineScreen;
import app.litter.LitterScreen;
import app.litter.TrashScreen;
import app.ui2.DebugScene;
import app.ui2.PermissionDialog;
import app.ui2.QuitDialog;
import app.util2.PlatformUtils;

import com.badlogic.gdx.C;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * 主菜单界面
 */
public class GameMenuScene extends BaseScene implements SceneLifecycle {
    /**
     * Static, so the permission prompt appears at most once while the process runs, across every
     * menu instance.
     */
    static boolean guideShown = false; // 是否显示过引导弹层了

    // 中间8个按钮
    ActorClickHandler blockListener = new ActorClickHandler(1000) {
        // Without granted permission the first click only opens the permission dialog and ends
        // there; later clicks go on to the game regardless of permission.
        @Override
        public void onClick(Actor actor) {
            GameSounds.playClick();
            boolean permissionOK = game.gamePrefs.permissionGranted;
            if (!permissionOK && !guideShown) {
                // 未授权时显示一次权限说明
                guideShown = true;
                router.showWindow(new PermissionDialog());
                return;
            }

            // Preloads an interstitial ad on every click that gets past the prompt.
            game.sdkHub.ads.loadInter();
            final String blockName = actor.getName();
            String sceneName = null;
            // Tile names map to keys, then keys to scenes; an unknown name leaves sceneName null
            // and nothing opens.
            switch (blockName) {
                case "block_knowledge.png": // 知识
                    sceneName = "context";
                    break;
                case "block_pick.png":
                    sceneName = "context1";
                    break;
                case "block_exam.png": // 考试
                    sceneName = "context2";
                    break;
                case "block_car.png":
                    sceneName = "context3";
                    break;
                case "block_test.png":
                    sceneName = "context4";
                    break;
                case "block_line.png":
                    sceneName = "context5";
                    break;
                case "block_what.png":
                    sceneName = "context6";
                    break;
                case "block_lian.png": // 连连看
                    sceneName = "context7";
                    break;
            }
            // 根据名字跳转到场景
            if (sceneName != null) {
                // Some games reset their state in game data before opening; the exam and test
                // tiles both open QuizScreen.
                switch (sceneName) {
                    case "context":
                        router.showScene(new WasteIntroScene());
                        break;
                    case "context1":
                        game.userData.reset();
                        router.showScene(new TrashSortScene());
                        break;
                    case "context2":
                        router.showScene(new QuizScreen());
                        break;
                    case "context3":
                        game.carData.reset();
                        router.showScene(new GameScreen());
                        break;
                    case "context4":
                        router.showScene(new QuizScreen());
                        break;
                    case "context5":
                        game.lineData.reset();
                        router.showScene(new LineScreen());
                        break;
                    case "context6":
                        router.showScene(new TrashScreen());
                        break;
                    case "context7":
                        router.showScene(new LitterScreen());
                        break;
                }
            }
        }
    };

    /**
     * Registers debug buttons with the router; each runs one of the private helpers below.
     */
    @Override
    public void addDebugActions() {
        // 调试命令
        router.addDebugButton("显示load", new Runnable() {
            @Override
            public void run() {
                showLoading();
            }
        });
        router.addDebugButton("移除load", new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
        router.addDebugButton("显示SDK测试", new Runnable() {
            @Override
            public void run() {
                openSdkTest();
            }
        });
        router.addDebugButton("C.init", new Runnable() {
            @Override
            public void run() {
                C.init();
            }
        });
        router.addDebugButton("垃圾连连看", new Runnable() {
            @Override
            public void run() {
                openLitter();
            }
        });
        router.addDebugButton("显示 PermissionWindow", new Runnable() {
            @Override
            public void run() {
                openPermissionTip();
            }
        });
        router.addDebugButton("免答卡为0", new Runnable() {
            @Override
            public void run() {
                resetTicket();
            }
        });
    }

    private void showLoading() {
        router.showLoading();
    }

    private void hideLoading() {
        router.hideLoading();
    }

    private void openSdkTest() {
        router.showScene(new DebugScene());
    }

    private void openLitter() {
        router.showScene(new LitterScreen());
    }

    private void openPermissionTip() {
        router.showWindow(new PermissionDialog());
    }

    private void resetTicket() {
        game.userData.freeCards = 0;
    }

    @Override
    public void onShow() {
        // Children draw in the order added, so the background goes first and everything later
        // draws over it.
        addBackground();
        addTopButtons();
        addGameButtons();
        addBackKeyListener();
    }

    void addBackground() {
        Color cYellow = Color.valueOf("fac913");
        // A full-screen tinted layer sits behind the images and ignores touches.
        GameContext.uiBuilder.image("white").color(cYellow).addTo(this)
            .fillParent().untouchable();
        GameContext.uiBuilder.image("res/laji_begin/bg/bgc3.png").addTo(this)
            .untouchable().centerX();
        GameContext.uiBuilder.image("res/laji_begin/bg/cloud.png").addTo(this)
            .alignTop().offset(0, -30);
        GameContext.uiBuilder.image("res/laji_begin/bg/title.png").addTo(this)
            .alignTop().offset(0, -170);
    }

    /**
     * 添加中间8个小块
     */
    void addGameButtons() {
        String[] games = {
            "block_knowledge.png",
            "block_pick.png",
            "block_exam.png",
            "block_car.png",
            "block_test.png",
            "block_line.png",
            "block_what.png",
            "block_lian.png"
        };
        // The review build shows 5 tiles in a different order, so the last row holds a single
        // tile.
        if (C.review) {
            games = new String[]{
                "block_knowledge.png",
                "block_exam.png",
                "block_test.png",
                "block_pick.png",
                "block_what.png",
            };
        }
        // 两列
        Table table = new Table();
        table.defaults().space(40);
        for (int i = 0; i < games.length; i++) {
            String fn = games[i];
            // The actor name is the file name, which the shared click handler switches on.
            GameContext.uiBuilder.image("res/laji_begin/" + fn).addTo(table).name(fn);
            GameContext.uiBuilder.clickEffect().listen(blockListener);
            // A row break after each odd index gives two columns: indices 0 and 1 fill row one, 2
            // and 3 row two.
            if (i % 2 == 1) table.row();
        }
        table.pack();
        // The table is placed first so the slide effect below offsets each tile from its final
        // spot.
        GameContext.uiBuilder.use(table).addTo(this).center().offset(0, -30);

        // Effects
        if (!C.review) {
            float mx = GameContext.sceneWidth;
            Action action;
            int N = table.getChildren().size;
            for (int i = 0; i < N; i++) {
                Actor act = table.getChild(i);
                // Delay grows by 0.1 s per row: tile 5 is in row 2, so it waits 0.2 s.
                float t = (i >> 1) * 0.1f;
                // Even tiles start one scene width to the left and slide right; odd ones start to
                // the right and slide left, each over 0.5 s, ending where the table put them.
                if (i % 2 == 0) {
                    action = Actions.delay(t, Actions.moveBy(mx, 0, 0.5f, Interpolation.sineOut));
                    GameContext.uiBuilder.use(act).offset(-mx, 0).act(action);
                } else {
                    action = Actions.delay(t, Actions.moveBy(-mx, 0, 0.5f, Interpolation.sineOut));
                    GameContext.uiBuilder.use(act).offset(mx, 0).act(action);
                }
            }
        }
    }

    void addTopButtons() {
        // 顶 setting
        GameContext.uiBuilder.image("res/laji_begin/setting.png").addTo(this)
            .topRight().offset(-20, -20);
        GameContext.uiBuilder.clickEffect().onClick(() -> openSettings());
        // Kept as the anchor for placing the free-card button under it.
        Actor setting = GameContext.uiBuilder.lastActor();
        // 顶 免答卡
        GameContext.uiBuilder.imageGroup("res/laji_begin/mian_2.png").addTo(this)
            .sameX(setting).below(setting, -50);
        GameContext.uiBuilder.clickEffect().onClick(() -> openFreeCards());
        // >>复审版本不要免答卡
        if (C.review) {
            GameContext.uiBuilder.removeLast();
        }
    }

    private void openSettings() {
        // Both top buttons play the click sound before opening their window.
        GameSounds.playClick();
        router.showWindow(new SettingsScene());
    }

    private void openFreeCards() {
        GameSounds.playClick();
        router.showWindow(new FreeCardScene());
    }

    void addBackKeyListener() {
        // The scene needs keyboard focus to receive the keyUp events below.
        router.setKeyboardFocus(this);
        addListener(new InputListener() {
            QuitDialog quitDialog;
            @Override
            public boolean keyUp(InputEvent event, int keycode) {
                if (PlatformUtils.isBackKey(keycode)) {
                    // The dialog is created on the first back press and reused afterwards.
                    if (quitDialog == null) {
                        quitDialog = new QuitDialog();
                    }
                    // A dialog already on screen is not shown a second time.
                    if (quitDialog.hasParent()) {
                        // 确认框已经显示
                        GameContext.log("确认弹窗已经显示了");
                    } else {
                        GameMenuScene.this.router.showWindow(quitDialog);
                    }
                    // Returns true to consume the back key; other keys pass on.
                    return true;
                }
                return false;
            }
        });
    }

}
