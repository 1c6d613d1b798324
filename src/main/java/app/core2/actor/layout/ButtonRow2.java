package app.core2.actor.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A row sized to its children: pack() lays them out left to right with the spacing between,
 * centred vertically. Children added later stay where they are put until the next pack().
 */
public class ButtonRow2 extends Group {
    private float spacing;

    public ButtonRow2() {
        this(0);
    }

    public ButtonRow2(float spacing) {
        this.spacing = spacing;
    }

    public ButtonRow2 setSpacing(float spacing) {
        this.spacing = spacing;
        return this;
    }

    public ButtonRow2 pack() {
        float height = 0;
        for (Actor child : getChildren()) {
            height = Math.max(height, child.getHeight());
        }
        float x = 0;
        for (Actor child : getChildren()) {
            child.setPosition(x, (height - child.getHeight()) / 2);
            x += child.getWidth() + spacing;
        }
        setSize(getChildren().size == 0 ? 0 : x - spacing, height);
        return this;
    }
}
