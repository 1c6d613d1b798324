package app.core.scene;

import app.core.GameStage;
import app.core.MainGame;
import app.core2.stage.SceneStage;

/**
 * A window over the scene: shown with router.showWindow and built in onShow (or in its
 * constructor).
 */
public class Dialog2 extends SceneStage {
    public GameStage router = MainGame.instance.stage;
    public MainGame game = MainGame.instance;
}
