package app.ui2;

import app.core.scene.Dialog2;
import app.core2.GameContext;
import app.core2.widget.layout.ButtonRow2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;

public class QuitDialog  extends Dialog2 {

    @Override
    public void onShow() {
        // The dimmer is added first so it lies under the background.
        GameContext.uiBuilder.dimmer().addTo(this);
        GameContext.uiBuilder.background("res/rainbow/quit_bg.png")
                .addTo(this)
                .center();

        Group box = GameContext.uiBuilder.group();
        {
            ButtonRow2 buttons = new ButtonRow2();
            {
                GameContext.uiBuilder.image("res/rainbow/quit_no.png")
                        .addTo(buttons);
                // "No" only closes the dialog; "yes" exits the application.
                GameContext.uiBuilder.button().onClick(this::remove);

                GameContext.uiBuilder.image("res/rainbow/quit_yes.png")
                        .addTo(buttons);
                GameContext.uiBuilder.button().onClick(() -> Gdx.app.exit());
            }
            GameContext.uiBuilder.wrap(buttons)
                    .centerX().addTo(box);
        }
    }


}
