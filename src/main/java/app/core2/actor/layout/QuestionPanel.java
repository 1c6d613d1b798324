package app.core2.actor.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

/**
 * A column sized to its children: pack() stacks them top to bottom in the order added, with the
 * spacing between, each placed across by align (left by default).
 */
public class QuestionPanel extends Group {
    private float spacing;
    private final int align;

    public QuestionPanel(float spacing) {
        this(spacing, Align.left);
    }

    public QuestionPanel(float spacing, int align) {
        this.spacing = spacing;
        this.align = align;
    }

    public QuestionPanel setSpacing(float spacing) {
        this.spacing = spacing;
        return this;
    }

    public QuestionPanel pack() {
        int n = getChildren().size;
        float width = 0, height = 0;
        for (Actor child : getChildren()) {
            width = Math.max(width, child.getWidth());
            height += child.getHeight();
        }
        if (n > 0) {
            height += spacing * (n - 1);
        }
        float top = height;
        for (Actor child : getChildren()) {
            float x = 0;
            if (Align.isRight(align)) {
                x = width - child.getWidth();
            } else if (!Align.isLeft(align)) {
                x = (width - child.getWidth()) / 2;
            }
            top -= child.getHeight();
            child.setPosition(x, top);
            top -= spacing;
        }
        setSize(width, height);
        return this;
    }
}
