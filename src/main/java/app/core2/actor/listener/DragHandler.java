package app.core2.actor.listener;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

/**
 * Drags the actor it is added to: the point first touched stays under the pointer. Subclasses
 * override dragStart/drag/dragStop and call super to keep that.
 */
public class DragHandler extends DragListener {
    /**
     * The actor being dragged, set by dragStart.
     */
    protected Actor dragged;

    @Override
    public void dragStart(InputEvent event, float x, float y, int pointer) {
        dragged = event.getListenerActor();
    }

    @Override
    public void drag(InputEvent event, float x, float y, int pointer) {
        dragged.moveBy(x - getTouchDownX(), y - getTouchDownY());
    }
}
