/*
 * Stacks children from top to bottom inside a fixed-size group, placing each child's top edge at a
 * cursor that starts at the group's height.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

// 自动布局，从上到下，逐个追加
public class ColumnLayout extends Group {
	float gap = 20;
	float cursorY;
	
	public ColumnLayout(float w, float h) {
		setTransform(false);
		setSize(w, h);
		cursorY = h;
	}

	public ColumnLayout setGap(float space) {
		gap = space;
		return this;
	}
	
	@Override
	public void addActor(Actor child) {
		// The gap goes only between children. With height 500, gap 20 and children 100 high, the
		// tops land at 500 and 380.
		if (!getChildren().isEmpty()) cursorY -= gap;
		super.addActor(child);
		child.setY(cursorY, Align.top);
		cursorY -= child.getHeight();
	}

	public ColumnLayout addTo(Group parent) {
		parent.addActor(this);
		return this;
	}

	public void skipGap() {
		cursorY -= gap;
	}
}
