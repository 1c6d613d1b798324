package app.core2.stage;

import app.core2.GameContext;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Shows one scene at a time with its windows above it, and over them the debug overlay: the last
 * log lines and a column of debug buttons.
 */
public class LogStage extends Stage {
    static final int LOG_LINES = 15;

    protected DebugMenu debugMenu = new DebugMenu();
    private final Group logLayer = new Group();
    private final Array<String> logLines = new Array<>();
    private final Array<Group> windows = new Array<>();
    private SceneStage currentScene;
    private Label logLabel;
    private Label.LabelStyle buttonStyle;

    public LogStage(Viewport viewport) {
        super(viewport);
        logLayer.setTouchable(Touchable.disabled);
        addActor(logLayer);
        Gdx.input.setInputProcessor(this);
        // The back key reaches the scenes' back handlers instead of closing the app.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    /**
     * Updates the viewport and publishes its world size as the scene size, and its pixels per
     * scene unit as the scale. When the scene size changes (a new window size arrives, often a
     * frame or more after it was asked for), the current scene is built anew for it.
     */
    public void resize(int width, int height) {
        Viewport viewport = getViewport();
        viewport.update(width, height, true);
        boolean changed = GameContext.sceneWidth != viewport.getWorldWidth()
                || GameContext.sceneHeight != viewport.getWorldHeight();
        GameContext.sceneWidth = viewport.getWorldWidth();
        GameContext.sceneHeight = viewport.getWorldHeight();
        GameContext.scale = viewport.getScreenWidth() / viewport.getWorldWidth();
        if (changed && currentScene != null) {
            reloadScene();
        }
    }

    /**
     * Removes the current scene and its windows, adds the new scene and builds it.
     */
    public void showScene(SceneStage scene) {
        if (currentScene != null) {
            currentScene.remove();
        }
        for (Group window : windows) {
            window.remove();
        }
        windows.clear();
        // Only scenes with debug commands get the debug menu back (GameStage re-adds it on top).
        debugMenu.remove();
        currentScene = scene;
        addActor(scene);
        // Keys (back, debug shortcuts) go to the new scene.
        setKeyboardFocus(scene);
        scene.build();
        logLayer.toFront();
    }

    /**
     * Adds a window above the scene; a SceneStage is built the first time it is shown.
     */
    public void showWindow(Group window) {
        windows.add(window);
        addActor(window);
        if (window instanceof SceneStage) {
            ((SceneStage) window).build();
        }
        logLayer.toFront();
    }

    public SceneStage getCurrentScene() {
        return currentScene;
    }

    /**
     * Shows a new instance of the current scene's class, so it starts from its first state.
     */
    public void reloadScene() {
        showScene(GameContext.sceneFactory.create(currentScene.getClass()));
    }

    /**
     * Slides a scene in from the right.
     */
    public void animateScene(Actor scene) {
        float x = scene.getX();
        scene.setX(x + GameContext.sceneWidth);
        scene.addAction(Actions.moveTo(x, scene.getY(), 0.3f, Interpolation.sineOut));
    }

    /**
     * Grows a window from 80% to full size about its centre while it fades in.
     */
    public void animatePopup(Actor window) {
        window.setOrigin(Align.center);
        window.setScale(0.8f);
        window.getColor().a = 0;
        window.addAction(Actions.parallel(Actions.fadeIn(0.2f),
                Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)));
    }

    /**
     * S key: toggles the outlines of all actors.
     */
    public void toggleTest() {
        GameContext.debugMode = !GameContext.debugMode;
        setDebugAll(GameContext.debugMode);
    }

    /**
     * The font of the log and of the debug buttons; must come before the first log line.
     */
    public void initDebugFont(String fontFile, int size, Color color) {
        Label.LabelStyle style = new Label.LabelStyle(GameContext.skin.loadFontStyle(fontFile, size));
        style.fontColor = color;
        logLabel = new Label("", style);
        logLabel.setPosition(10, 10);
        logLayer.addActor(logLabel);

        buttonStyle = new Label.LabelStyle(style);
        buttonStyle.background = GameContext.skin.newDrawable("white", new Color(1, 1, 1, 0.7f));
    }

    /**
     * Shows the line at the bottom of the log, which keeps the last LOG_LINES lines.
     */
    public void addLog(String text) {
        logLines.add(text);
        if (logLines.size > LOG_LINES) {
            logLines.removeIndex(0);
        }
        logLabel.setText(logLines.toString("\n"));
        logLabel.pack();
    }

    public void addDebugButton(String name, Runnable run) {
        Label button = new Label(name, buttonStyle);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                run.run();
            }
        });
        debugMenu.addActor(button);
        debugMenu.pack();
        debugMenu.setPosition(GameContext.sceneWidth, GameContext.sceneHeight - 200, Align.topRight);
    }

    public void showDebug() {
        logLayer.setVisible(true);
        debugMenu.setVisible(true);
    }

    public void hideDebug() {
        logLayer.setVisible(false);
        debugMenu.setVisible(false);
    }

    /**
     * Column of debug buttons at the right edge, refilled on each scene change.
     */
    public static class DebugMenu extends VerticalGroup {
        DebugMenu() {
            columnAlign(Align.right);
            space(8);
        }

        public void clearButtons() {
            clearChildren();
        }
    }
}
