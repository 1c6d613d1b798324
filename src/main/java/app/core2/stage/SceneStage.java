package app.core2.stage;

import app.core2.GameContext;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A scene or a window, as large as the scene from its constructor on, so it also takes the
 * touches that fall on its empty parts. LogStage builds it through onShow when it first shows it.
 */
public class SceneStage extends Group {
    private boolean built;

    public SceneStage() {
        setSize(GameContext.sceneWidth, GameContext.sceneHeight);
    }

    /**
     * Builds the content. Called once per instance, so a window shown again keeps its content.
     */
    public void onShow() {
    }

    void build() {
        if (!built) {
            built = true;
            onShow();
        }
    }
}
