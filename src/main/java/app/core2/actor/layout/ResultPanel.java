package app.core2.actor.layout;

/**
 * A column without spacing whose top edge pack() puts at the given y of its parent.
 */
public class ResultPanel extends QuestionPanel {
    private final float topY;

    public ResultPanel(float topY, int align) {
        super(0, align);
        this.topY = topY;
    }

    @Override
    public ResultPanel pack() {
        super.pack();
        setY(topY - getHeight());
        return this;
    }
}
