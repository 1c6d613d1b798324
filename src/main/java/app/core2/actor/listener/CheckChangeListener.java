/*
 * Turns scene2d change events into onChanged calls that carry the changed button and its checked
 * state, read after the change has happened.
 */
package app.core2.actor.listener;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Reports a button's (checkbox's) checked state after each change.
 */
public abstract class CheckChangeListener extends ChangeListener {

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Change events from actors that are not buttons are dropped without a call.
        if (actor instanceof Button) {
            Button button = (Button) actor;
            onChanged(button, button.isChecked());
        }
    }

    public abstract void onChanged(Button target, boolean isChecked);
}
