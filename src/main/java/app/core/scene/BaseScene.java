package app.core.scene;

import app.core.GameStage;
import app.core.MainGame;
import app.core2.stage.SceneStage;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A scene of the game: shown with router.showScene (or as a page with showWindow) and built in
 * onShow.
 */
public class BaseScene extends SceneStage {
    public GameStage router = MainGame.instance.stage;
    public MainGame game = MainGame.instance;

    /**
     * The group that dragged items and effects go into, above the scene's other children.
     */
    public Group layer() {
        return this;
    }
}
