/*
 * Shows a dimmed quit confirmation with two image buttons in a row on its background. The no image
 * closes the dialog, and the yes image ends the application through Gdx.app.exit.
 */
package app.ui2;

import app.core.scene.Dialog2;
import app.core2.GameContext;
import app.core2.actor.layout.ButtonRow2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;

public class QuitDialog  extends Dialog2 {

    @Override
    public void onShow() {
        GameContext.uiBuilder.dimmer().addTo(this);
        GameContext.uiBuilder.imageGroup("res/rainbow/quit_bg.png")
                .addTo(this)
                .center();

        Group box = GameContext.uiBuilder.lastGroup();
        {
            ButtonRow2 buttons = new ButtonRow2();
            {
                GameContext.uiBuilder.image("res/rainbow/quit_no.png")
                        .addTo(buttons);
                GameContext.uiBuilder.clickEffect().onClick(this::remove);

                GameContext.uiBuilder.image("res/rainbow/quit_yes.png")
                        .addTo(buttons);
                // Gdx.app.exit schedules libGDX to shut the app down instead of going back to an
                // earlier screen.
                GameContext.uiBuilder.clickEffect().onClick(() -> Gdx.app.exit());
            }
            GameContext.uiBuilder.use(buttons)
                    .pack().addTo(box);
        }
    }


}
