package app.core2.actor;

import app.core2.GameContext;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Small helpers on actors: touch switches, position and bounds copies.
 */
public class ActorUtils {

    /**
     * The actor and its children stop taking input.
     */
    public static void disableTouch(Actor actor) {
        actor.setTouchable(Touchable.disabled);
    }

    public static void enableTouch(Actor actor) {
        actor.setTouchable(Touchable.enabled);
    }

    /**
     * A copy of the actor's position in its parent.
     */
    public static Vector2 position(Actor actor) {
        return new Vector2(actor.getX(), actor.getY());
    }

    /**
     * A copy of the actor's bounds in its parent.
     */
    public static Rectangle bounds(Actor actor) {
        return new Rectangle(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
    }

    /**
     * Sizes the actor to cover the stage root, which is scene sized.
     */
    public static void attachRoot(Actor actor) {
        actor.setSize(GameContext.sceneWidth, GameContext.sceneHeight);
    }
}
