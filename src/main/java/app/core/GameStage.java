/*
 * Extends the logging stage with debug tools for non-release builds, a reusable loading overlay,
 * toast and centered-text popups, and back-key handling. In a non-release build, when showScene
 * shows a SceneLifecycle scene it attaches the debug menu, its buttons, the scene's own debug
 * actions and the key shortcuts, and showWindow keeps that menu on top. The popups build labels
 * through the shared GameContext.uiBuilder, whose offset, scale and act calls apply to the actor
 * it built last, so they must follow the label call directly. Back-key listeners either return to
 * the menu scene or close a window and pass focus down.
 */
package app.core;

import app.core2.GameContext;
import app.core2.capture.ScreenCapture;
import app.core2.stage.LogStage;
import app.core2.stage.SceneLifecycle;
import app.core2.stage.SceneStage;
import app.util2.PlatformUtils;
import app.scene.GameMenuScene;

import com.badlogic.gdx.C;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.viewport.Viewport;

public class GameStage extends LogStage {
    private Group loadingGroup;
    private Label.LabelStyle toastStyle;
    /**
     * Each of the S, P, R, F and X shortcuts logs and runs an action, then returns true to consume
     * the key. Other keys return false, so other listeners still receive them.
     */
    InputListener keyListener = new InputListener() {
        @Override
        public boolean keyDown(InputEvent event, int keycode) {
            if (keycode == Input.Keys.S) {
                GameContext.debugLogger.logToStage("toggleTest()");
                toggleTest();
                return true;
            } else if (keycode == Input.Keys.P) {
                GameContext.debugLogger.logToStage("Screenshot()");
                ScreenCapture.takeScreenshot();
                return true;
            } else if (keycode == Input.Keys.R) {
                GameContext.debugLogger.logToStage("reloadNowScene()");
                reloadScene();
                return true;
            } else if (keycode == Input.Keys.F) {
                GameContext.debugLogger.logToStage("stage show(BeginScene)");
                stage.showScene(new GameMenuScene());
                return true;
            } else if (keycode == Input.Keys.X) {
                GameContext.debugLogger.logToStage("stage 切换手机大小");
                PlatformUtils.applyWindowMode();
                // The reload is posted to run on the render thread after the window mode has been
                // applied.
                Gdx.app.postRunnable(stage::reloadScene);
                return true;
            }
            return false;
        }
    };
    private MainGame game;
    /**
     * Alias of this, so the anonymous listeners can reach the stage by a plain name.
     */
    private GameStage stage;

    public GameStage(Viewport viewport) {
        super(viewport);
        this.game = MainGame.instance;
        this.stage = this;
    }

    public void initDebugMenu() {
        // showScene calls this on every debug-enabled scene change, so the old buttons are cleared
        // first to avoid duplicates.
        debugMenu.clearButtons();
        addDebugButton("暂时移除", () -> hideDebugTemporarily());
        addDebugButton("返回首页", () -> returnHome());
        addDebugButton("重载本场景", this::reloadScene);
        addDebugButton("切换手机大小", () -> rotateScreenSize());
        addDebugButton("看了视频后", () -> simulateRewardWatched());
        addDebugButton("显示toast", () -> showCopiedToast());
    }

    private void hideDebugTemporarily() {
        hideDebug();
        // The menu returns through a delayed action on the stage 20 seconds later.
        addAction(Actions.delay(20f, Actions.run(this::showDebug)));
    }

    private void returnHome() {
        stage.showScene(new GameMenuScene());
    }

    private void rotateScreenSize() {
        PlatformUtils.applyWindowMode();
        Gdx.app.postRunnable(this::reloadScene);
    }

    private void simulateRewardWatched() {
        game.sdkHub.onRewarded();
    }

    private void showCopiedToast() {
        stage.showToast("文本已经复制。");
    }

    /**
     * 生命周期管理
     */
    @Override
    public void showScene(SceneStage scene) {
        super.showScene(scene);

        // Only non-release builds showing a SceneLifecycle scene get the debug menu, its buttons,
        // the scene's debug actions and the key shortcuts.
        if (!C.release && scene instanceof SceneLifecycle) {
            // Adding the menu again after the scene moves it to the end of the root's children, so
            // it draws above the new scene.
            addActor(debugMenu);
            initDebugMenu();
            ((SceneLifecycle) scene).addDebugActions();
            scene.addListener(keyListener);
        }
    }

    @Override
    public void showWindow(Group window) {
        super.showWindow(window);
        if (!C.release && getCurrentScene() instanceof SceneLifecycle) {
            // A window is added above the menu, so the menu is brought to the front again.
            debugMenu.toFront();
        }
    }

    public void showLoading() {
        // The overlay is built once and then reused on later calls.
        if (loadingGroup == null) {
            loadingGroup = GameContext.uiBuilder.newGroup().lastGroup();

            GameContext.uiBuilder.imageGroup("res/rainbow/load_bg.png").addTo(loadingGroup).center();

            Group box = GameContext.uiBuilder.lastGroup();
            GameContext.uiBuilder.image("res/rainbow/load_text.png").addTo(box).center().offset(30, 0);
            GameContext.uiBuilder.image("res/rainbow/load_icon.png").addTo(box).posX(25).centerY();

            // act applies to the icon, the last actor built, and spins it by 300 degrees each
            // second for as long as it exists.
            GameContext.uiBuilder.act(Actions.forever(Actions.rotateBy(-300f, 1f)));
        }

        // Clears a leftover 10-second removal from an earlier call, which could otherwise remove
        // the newly shown overlay early.
        loadingGroup.clearActions();
        showWindow(loadingGroup);

        // The overlay removes itself after 10 seconds even if hideLoading is never called.
        loadingGroup.addAction(Actions.delay(10f, Actions.removeActor()));
    }

    public void hideLoading() {
        if (loadingGroup != null) {
            loadingGroup.remove();
        }
    }

    /**
     * The font style and toast background load once and are then shared by showToast and
     * showCenterText.
     */
    Label.LabelStyle getToastStyle() {
        if (toastStyle == null) {
            Label.LabelStyle ls = GameContext.skin.loadFontStyle("res/font/fzht1.ttf", 30);
            // Setting the background on a copy leaves the style object from loadFontStyle
            // unchanged.
            toastStyle = new Label.LabelStyle(ls);
            toastStyle.background = GameContext.skin.getOrLoadDrawable("res/rainbow/bg_toast.png");
        }
        return toastStyle;
    }

    // 显示简短文本消息
    public void showToast(String text) {
        GameContext.debugLogger.logToStage(text);

        Label.LabelStyle ls = getToastStyle();

        // The label is centered on the scene and moved 50 units down. It then slides 50 up in 0.2
        // seconds, stays 3 seconds, fades for 1 second and removes itself, about 4.2 seconds in
        // all.
        GameContext.uiBuilder.label(text, ls).addTo(getRoot())
                .centerAt(GameContext.sceneWidth / 2F, GameContext.sceneHeight / 2F);
        GameContext.uiBuilder.offset(0, -50);

        Action action = Actions.sequence(Actions.moveBy(0, 50, 0.2f, Interpolation.sineOut),
                Actions.delay(3), Actions.fadeOut(1), Actions.removeActor());
        GameContext.uiBuilder.act(action);
    }

    // 显示长文本消息
    public void showCenterText(String text) {
        Label.LabelStyle labelStyle = getToastStyle();

        // Text wraps at a width of 700 units.
        Label label = GameContext.uiBuilder.label(text, labelStyle)
                .wrap(700, Align.topLeft).lastLabel();

        GameContext.uiBuilder.use(label)
                .transform(true).addTo(getRoot())
                .centerAt(GameContext.sceneWidth / 2F, GameContext.sceneHeight / 2F);

        Action action = Actions.sequence(Actions.scaleTo(1, 1, 0.5f,
                Interpolation.swingOut), Actions.delay(2), Actions.fadeOut(1),
                Actions.removeActor());
        // The label starts at scale 0 and swings to full size in 0.5 seconds. It then shows for 2
        // seconds, fades for 1 second and removes itself.
        GameContext.uiBuilder.scale(0).act(action);
    }

    public void returnToStart() {
        // sdkHub.ads.loadInter is called before switching to the menu scene.
        game.sdkHub.ads.loadInter();
        stage.showScene(new GameMenuScene());
    }

    // 返回键回到首页
    public void attachBackHandler(SceneStage scene) {
        // Keyboard events go to the focused actor, so the scene needs focus for its keyUp listener
        // to see the back key.
        stage.setKeyboardFocus(scene);
        scene.addListener(new InputListener() {
            @Override
            public boolean keyUp(InputEvent event, int keycode) {
                if (PlatformUtils.isBackKey(keycode)) {
                    returnToStart();
                    return true;
                }
                return false;
            }
        });
    }

    // 点击返回键将键盘焦点转给其它窗口。
    public void attachCloseOnBack(SceneStage window) {
        stage.setKeyboardFocus(window);
        InputListener addKeyBackRemove = new InputListener() {
            @Override
            public boolean keyUp(InputEvent event, int keycode) {
                if (PlatformUtils.isBackKey(keycode)) {
                    window.remove();
                    SnapshotArray<Actor> children = getRoot().getChildren();
                    // Walks the root's children from the top down and gives focus to the first
                    // SceneStage that still has listeners, i.e. the nearest window or scene below
                    // the closed one.
                    for (int i = children.size - 1; i >= 0; i--) {
                        Actor actor = children.get(i);
                        if (actor instanceof SceneStage && actor.getListeners().notEmpty()) {
                            stage.setKeyboardFocus(actor);
                            break;
                        }
                    }
                    return true;
                }
                return false;
            }
        };
        window.addListener(addKeyBackRemove);
    }
}
