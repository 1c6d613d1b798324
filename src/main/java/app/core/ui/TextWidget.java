package app.core.ui;

import app.core.asset.EnhancedSkin;
import app.core2.GameContext;
import app.core2.actor.layout.ButtonRow;
import app.core2.actor.layout.ButtonRow2;
import app.core2.actor.layout.QuestionPanel;
import app.core2.actor.listener.ActorClickHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.utils.Align;

/**
 * Fluent UI builder (GameContext.uiBuilder). A creating call (image, label, newGroup, ...) or
 * use(actor) makes that actor the current one; the chained calls after it add, place and set up
 * the current actor. Placement is in the parent's coordinates, so add before placing. The last
 * Group made current is kept apart for lastGroup() and addToLastGroup().
 */
public class TextWidget {
    private final EnhancedSkin skin;
    private Actor actor;
    private Group group;
    private final Vector2 tmp = new Vector2();

    /**
     * Shared by clickEffect: the actor shrinks a little while pressed.
     */
    private static final InputListener pressEffect = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.getListenerActor().addAction(Actions.scaleTo(0.9f, 0.9f, 0.05f));
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            event.getListenerActor().addAction(Actions.scaleTo(1f, 1f, 0.05f));
        }
    };

    public TextWidget(EnhancedSkin skin) {
        this.skin = skin;
    }

    // region creating

    public TextWidget use(Actor a) {
        actor = a;
        if (a instanceof Group) {
            group = (Group) a;
        }
        return this;
    }

    /**
     * An image at its own size; it scales and turns about its centre until align() says otherwise.
     */
    public TextWidget image(String path) {
        Image image = new Image(skin.getOrLoadDrawable(path));
        image.setOrigin(Align.center);
        return use(image);
    }

    /**
     * A group the size of the image, holding the image.
     */
    public TextWidget imageGroup(String path) {
        Image image = new Image(skin.getOrLoadDrawable(path));
        Box box = new Box();
        box.setSize(image.getWidth(), image.getHeight());
        box.addActor(image);
        return use(box);
    }

    /**
     * A group drawing the nine-patch (path + .meta) stretched to its size.
     */
    public TextWidget ninePatch(String path) {
        Box box = new Box();
        box.background = skin.loadNinePatch(path);
        box.setSize(box.background.getMinWidth(), box.background.getMinHeight());
        return use(box);
    }

    /**
     * An empty group, scene sized until resized.
     */
    public TextWidget newGroup() {
        Box box = new Box();
        box.setSize(GameContext.sceneWidth, GameContext.sceneHeight);
        return use(box);
    }

    /**
     * A scene-sized group shaded dark, which takes the touches meant for what lies under it.
     */
    public TextWidget dimmer() {
        newGroup();
        ((Box) actor).background = skin.newDrawable("white", new Color(0, 0, 0, 0.6f));
        return this;
    }

    /**
     * A label in a bitmap font (.fnt).
     */
    public TextWidget label(String text, String fntPath) {
        if (!skin.has(fntPath, Label.LabelStyle.class)) {
            GameContext.loader.loadBitmapFont(fntPath);
            GameContext.loader.finishLoading();
            skin.addFontStyle(fntPath, GameContext.loader.get(fntPath, BitmapFont.class));
        }
        return label(text, skin.get(fntPath, Label.LabelStyle.class));
    }

    /**
     * A label in a TrueType font at the given size.
     */
    public TextWidget label(String text, String ttfPath, int size) {
        return label(text, skin.loadFontStyle(ttfPath, size));
    }

    public TextWidget label(String text, Label.LabelStyle style) {
        return use(new Label(text, style));
    }

    /**
     * A button showing up, or checked once a tap has checked it.
     */
    public TextWidget checkBox(String upPath, String checkedPath) {
        return use(new Button(skin.getOrLoadDrawable(upPath), null, skin.getOrLoadDrawable(checkedPath)));
    }

    // endregion

    // region adding

    /**
     * Adds the current actor to the group; to a Table as a new cell.
     */
    public TextWidget addTo(Group parent) {
        if (parent instanceof Table) {
            ((Table) parent).add(actor);
        } else {
            parent.addActor(actor);
        }
        return this;
    }

    public TextWidget addToLastGroup() {
        return addTo(group);
    }

    public TextWidget removeLast() {
        actor.remove();
        return this;
    }

    // endregion

    // region placing in the parent

    private float parentWidth() {
        return actor.getParent().getWidth();
    }

    private float parentHeight() {
        return actor.getParent().getHeight();
    }

    public TextWidget center() {
        actor.setPosition(parentWidth() / 2, parentHeight() / 2, Align.center);
        return this;
    }

    public TextWidget centerX() {
        actor.setX(parentWidth() / 2, Align.center);
        return this;
    }

    public TextWidget centerY() {
        actor.setY(parentHeight() / 2, Align.center);
        return this;
    }

    /**
     * Top edge at the parent's top, centred across.
     */
    public TextWidget alignTop() {
        actor.setPosition(parentWidth() / 2, parentHeight(), Align.top);
        return this;
    }

    /**
     * Bottom edge at the parent's bottom, centred across.
     */
    public TextWidget alignBottom() {
        actor.setPosition(parentWidth() / 2, 0, Align.bottom);
        return this;
    }

    /**
     * Right edge at the parent's right, centred up and down.
     */
    public TextWidget alignRight() {
        actor.setPosition(parentWidth(), parentHeight() / 2, Align.right);
        return this;
    }

    public TextWidget topLeft() {
        actor.setPosition(0, parentHeight(), Align.topLeft);
        return this;
    }

    public TextWidget topRight() {
        actor.setPosition(parentWidth(), parentHeight(), Align.topRight);
        return this;
    }

    public TextWidget bottomLeft() {
        actor.setPosition(0, 0);
        return this;
    }

    public TextWidget bottomRight() {
        actor.setPosition(parentWidth(), 0, Align.bottomRight);
        return this;
    }

    public TextWidget fillParent() {
        actor.setBounds(0, 0, parentWidth(), parentHeight());
        return this;
    }

    public TextWidget fillScreen() {
        actor.setBounds(0, 0, GameContext.sceneWidth, GameContext.sceneHeight);
        return this;
    }

    /**
     * Puts the actor's bottom-left corner at x, y.
     */
    public TextWidget atPosition(float x, float y) {
        actor.setPosition(x, y);
        return this;
    }

    /**
     * Puts the actor's centre at x, y (as pos(x, y, Align.center)).
     */
    public TextWidget pos(float x, float y) {
        return pos(x, y, Align.center);
    }

    /**
     * Puts the actor's align point (e.g. Align.left: middle of the left edge) at x, y.
     */
    public TextWidget pos(float x, float y, int align) {
        actor.setPosition(x, y, align);
        return this;
    }

    public TextWidget centerAt(float x, float y) {
        actor.setPosition(x, y, Align.center);
        return this;
    }

    public TextWidget posX(float x) {
        actor.setX(x);
        return this;
    }

    public TextWidget posX(float x, int align) {
        actor.setX(x, align);
        return this;
    }

    public TextWidget posY(float y) {
        actor.setY(y);
        return this;
    }

    public TextWidget posY(float y, int align) {
        actor.setY(y, align);
        return this;
    }

    public TextWidget offset(float dx, float dy) {
        actor.moveBy(dx, dy);
        return this;
    }

    // endregion

    // region placing against another actor

    /**
     * The other actor's bottom-left corner in the current actor's parent.
     */
    private Vector2 cornerOf(Actor other) {
        if (other.getParent() == actor.getParent()) {
            return tmp.set(other.getX(), other.getY());
        }
        return other.localToActorCoordinates(actor.getParent(), tmp.set(0, 0));
    }

    /**
     * Top edge at the other actor's bottom, moved up by dy (down when negative).
     */
    public TextWidget below(Actor other, float dy) {
        actor.setY(cornerOf(other).y + dy, Align.top);
        return this;
    }

    public TextWidget sameX(Actor other) {
        actor.setX(cornerOf(other).x);
        return this;
    }

    /**
     * Puts the actor's align point on the same point of the other actor.
     */
    public TextWidget alignToActor(Actor other, int align) {
        Vector2 p = cornerOf(other);
        float x = p.x, y = p.y;
        if (Align.isRight(align)) {
            x += other.getWidth();
        } else if (!Align.isLeft(align)) {
            x += other.getWidth() / 2;
        }
        if (Align.isTop(align)) {
            y += other.getHeight();
        } else if (!Align.isBottom(align)) {
            y += other.getHeight() / 2;
        }
        actor.setPosition(x, y, align);
        return this;
    }

    public TextWidget toBack() {
        actor.toBack();
        return this;
    }

    public TextWidget toFront() {
        actor.toFront();
        return this;
    }

    // endregion

    // region sizing

    public TextWidget size(float width, float height) {
        actor.setSize(width, height);
        return this;
    }

    public TextWidget width(float width) {
        actor.setWidth(width);
        return this;
    }

    public TextWidget withHeight(float height) {
        actor.setHeight(height);
        return this;
    }

    /**
     * Sizes the current actor as the other one.
     */
    public TextWidget sizeOf(Actor other) {
        actor.setSize(other.getWidth(), other.getHeight());
        return this;
    }

    /**
     * Sizes the group as the current actor.
     */
    public TextWidget fitGroup(Group g) {
        g.setSize(actor.getWidth(), actor.getHeight());
        return this;
    }

    /**
     * Lays out a layout (Table, rows, panels) and sizes it to its content.
     */
    public TextWidget pack() {
        if (actor instanceof Layout) {
            ((Layout) actor).pack();
        } else if (actor instanceof ButtonRow2) {
            ((ButtonRow2) actor).pack();
        } else if (actor instanceof ButtonRow) {
            ((ButtonRow) actor).pack();
        } else if (actor instanceof QuestionPanel) {
            ((QuestionPanel) actor).pack();
        }
        return this;
    }

    /**
     * The label wraps its text at the width and aligns it; its height follows the text.
     */
    public TextWidget wrap(float width, int align) {
        Label label = (Label) actor;
        label.setWrap(true);
        label.setAlignment(align);
        label.setWidth(width);
        label.setHeight(label.getPrefHeight());
        return this;
    }

    // endregion

    // region properties

    public TextWidget color(Color color) {
        actor.setColor(color);
        return this;
    }

    public TextWidget alpha(float alpha) {
        actor.getColor().a = alpha;
        return this;
    }

    public TextWidget scale(float scale) {
        actor.setScale(scale);
        return this;
    }

    /**
     * Sets the origin (for scale and rotation) to the align point, e.g. Align.bottom.
     */
    public TextWidget align(int align) {
        actor.setOrigin(align);
        return this;
    }

    public TextWidget name(String name) {
        actor.setName(name);
        return this;
    }

    public TextWidget userObject(Object object) {
        actor.setUserObject(object);
        return this;
    }

    /**
     * Whether a group applies its scale and rotation to its children; other actors have no such
     * switch.
     */
    public TextWidget transform(boolean transform) {
        if (actor instanceof Group) {
            ((Group) actor).setTransform(transform);
        }
        return this;
    }

    /**
     * A group made by newGroup draws only the part of its children inside its bounds.
     */
    public TextWidget clipChildren() {
        ((Box) actor).clip = true;
        return this;
    }

    public TextWidget untouchable() {
        actor.setTouchable(Touchable.disabled);
        return this;
    }

    public TextWidget enableTouch() {
        actor.setTouchable(Touchable.enabled);
        return this;
    }

    public TextWidget hide() {
        actor.setVisible(false);
        return this;
    }

    public TextWidget show() {
        actor.setVisible(true);
        return this;
    }

    // endregion

    // region input and actions

    public TextWidget listen(EventListener listener) {
        actor.addListener(listener);
        return this;
    }

    public TextWidget onClick(Runnable callback) {
        return listen(new ActorClickHandler(callback));
    }

    /**
     * The actor shrinks about its centre while pressed.
     */
    public TextWidget clickEffect() {
        actor.setOrigin(Align.center);
        if (actor instanceof Group) {
            ((Group) actor).setTransform(true);
        }
        return listen(pressEffect);
    }

    public TextWidget act(Action action) {
        actor.addAction(action);
        return this;
    }

    // endregion

    // region results

    public Actor lastActor() {
        return actor;
    }

    public Image lastImage() {
        return (Image) actor;
    }

    public Label lastLabel() {
        return (Label) actor;
    }

    public Button lastButton() {
        return (Button) actor;
    }

    /**
     * The last Group made current, even when other actors were made since.
     */
    public Group lastGroup() {
        return group;
    }

    // endregion

    /**
     * The builder's groups: no transform until asked, an optional background drawn at the group's
     * size, and optional clipping of the children.
     */
    static class Box extends Group {
        Drawable background;
        boolean clip;

        Box() {
            setTransform(false);
        }

        @Override
        protected void drawChildren(Batch batch, float parentAlpha) {
            // Without transform the group's own position already holds its ancestors' offsets.
            float x = isTransform() ? 0 : getX(), y = isTransform() ? 0 : getY();
            if (background != null) {
                Color c = getColor();
                batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
                background.draw(batch, x, y, getWidth(), getHeight());
            }
            if (clip) {
                batch.flush();
                if (clipBegin(x, y, getWidth(), getHeight())) {
                    super.drawChildren(batch, parentAlpha);
                    batch.flush();
                    clipEnd();
                }
            } else {
                super.drawChildren(batch, parentAlpha);
            }
        }
    }
}
