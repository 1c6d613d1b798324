package app.core2.actor.listener;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * Calls onClick once per tap with the actor the listener is on. Taps that come sooner than the
 * interval (ms) after the last accepted one are ignored.
 */
public class ActorClickHandler extends ClickListener {
    private final long interval;
    private final Runnable callback;
    private long lastClick;

    public ActorClickHandler() {
        this(0, null);
    }

    public ActorClickHandler(long intervalMillis) {
        this(intervalMillis, null);
    }

    public ActorClickHandler(Runnable callback) {
        this(0, callback);
    }

    private ActorClickHandler(long intervalMillis, Runnable callback) {
        this.interval = intervalMillis;
        this.callback = callback;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        long now = TimeUtils.millis();
        if (now - lastClick < interval) {
            return;
        }
        lastClick = now;
        onClick(event.getListenerActor());
    }

    /**
     * Runs the callback given to the constructor; subclasses override it instead.
     */
    public void onClick(Actor target) {
        if (callback != null) {
            callback.run();
        }
    }
}
