package app.core2.actor.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

/**
 * A row of fixed width: pack() gives each child an equal share of the width and places it in its
 * share by align (e.g. Align.bottom: centred across, on the bottom edge).
 */
public class ButtonRow extends Group {
    private final int align;

    public ButtonRow(float width, int align) {
        setWidth(width);
        this.align = align;
    }

    public ButtonRow pack() {
        int n = getChildren().size;
        float slot = n == 0 ? 0 : getWidth() / n;
        float height = 0;
        for (Actor child : getChildren()) {
            height = Math.max(height, child.getHeight());
        }
        for (int i = 0; i < n; i++) {
            Actor child = getChild(i);
            float x = slot * i, y = 0;
            if (Align.isRight(align)) {
                x += slot - child.getWidth();
            } else if (!Align.isLeft(align)) {
                x += (slot - child.getWidth()) / 2;
            }
            if (Align.isTop(align)) {
                y = height - child.getHeight();
            } else if (!Align.isBottom(align)) {
                y = (height - child.getHeight()) / 2;
            }
            child.setPosition(x, y);
        }
        setHeight(height);
        return this;
    }
}
