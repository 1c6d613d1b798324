package app.core2.actor.listener;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Capture listener that makes every node of a group act as the group: input aimed at a child is
 * retargeted to the group before the group's own listeners see it.
 */
public class CaptureHandler implements EventListener {
    public static final CaptureHandler instance = new CaptureHandler();

    @Override
    public boolean handle(Event event) {
        if (event instanceof InputEvent) {
            event.setTarget(event.getListenerActor());
        }
        return false;
    }
}
