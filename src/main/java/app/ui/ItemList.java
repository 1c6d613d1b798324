/*
 * Collects rows of icon, text, arrow or checkbox, and builds the list all at once in layout().
 * layout() adds a nine-patch background sized to all rows, right-aligned dividers between rows,
 * and the rows stacked with the first at the top. Each row takes its size from the list when it is
 * created. Some rows add a grey overlay that shows while pressed. Call layout() after the last row
 * is added, because each call adds another background and another set of dividers.
 */
package app.ui;

import app.core2.GameContext;
import app.core2.actor.listener.ActorClickHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

public class ItemList extends Group {
	int itemWidth=750, itemHeight=110;
	float listWidth = 750, dividerWidth = 640;
	/**
	 * The add methods only build rows and keep them here; layout() is what adds them to the group.
	 */
	List<ListItem> items = new ArrayList(4);
	String itemBgPath = "res/wx/wx_item.png";
	String dividerPath = "res/wx/wx_line.png";
	
	public ItemList() {
		setTransform(false);
	}
	
	public ListItem addItem(String icon, String text) {
		ListItem item = new ListItem();
		item.setIcon(icon).setText(text);
		items.add(item);
		return item;
	}
	
	public ListItem addItemWithArrow(String icon, String text) {
		ListItem item = new ListItem();
		items.add(item);
		item.setIcon(icon).setText(text).addArrow();
		item.addGreyOverlay();
		return item;
	}

	public ListItem addTextItem(String text) {
		// This widens every divider.
		dividerWidth = 710;
		ListItem item = new ListItem();
		items.add(item);
		GameContext.uiBuilder.label(text, "res/font/fzht1.ttf", 34).addTo(item).color(Color.BLACK).pos(40, 56, Align.left);
		GameContext.uiBuilder.image("res/wx/wx_next.png").addTo(item).alignRight().offset(-30, 0);
		item.addGreyOverlay();
		return item;
		
	}
	
	public ListItem addPlainItem(String text) {
		// Same as addTextItem, but with no arrow and no pressed overlay.
		dividerWidth = 710;
		ListItem item = new ListItem();
		items.add(item);
		GameContext.uiBuilder.label(text, "res/font/fzht1.ttf", 34).addTo(item).color(Color.BLACK).pos(40, 56, Align.left);
		return item;
	}
	
	public ListItem lastItem() {
		// On an empty list, get throws IndexOutOfBoundsException.
		return items.get(items.size() - 1);
	}
	
	public ItemList layout() {
		int item_num = items.size();
		float height = itemHeight * item_num;
		setSize(listWidth, height);
		GameContext.uiBuilder.ninePatch(itemBgPath).addTo(this).sizeOf(this);
		// dividers between items, right-aligned
		for (int i = 1; i < item_num; i++) {
			// For example, with 3 rows and width 640, dividers sit at y 110 and 220 and span x 110
			// to 750, leaving the first 110 px uncovered.
			GameContext.uiBuilder.image(dividerPath).addTo(this).width(dividerWidth).posX(itemWidth, Align.right).posY(itemHeight * i);
		}
		// first item at the top
		for (int i = 0; i < item_num; i++) {
			// With 3 rows, row 0 gets y 220, row 1 gets y 110 and row 2 gets y 0.
			float y = (item_num - i - 1) * itemHeight;
			Group item = items.get(i);
			GameContext.uiBuilder.use(item).addTo(this).centerX().posY(y);
		}
		return this;
	}

	public void addTo(Group parent) {
		parent.addActor(this);
	}

	public class ListItem extends Group {
		public ListItem() {
			setTransform(false);
			// itemWidth and itemHeight are read from the enclosing list when the row is
			// constructed.
			setSize(itemWidth, itemHeight);
		}
		
		public ListItem setIcon(String fp) {
			GameContext.uiBuilder.image(fp).addTo(this).centerAt(56, 56);
			return this;
		}
		
		public ListItem setText(String text) {
			GameContext.uiBuilder.label(text, "res/font/fzht1.ttf", 34).addTo(this).color(Color.BLACK).pos(113, 56, Align.left);
			return this;
		}
		
		public ListItem addArrow() {
			GameContext.uiBuilder.image("res/wx/wx_next.png").addTo(this).alignRight().offset(-30, 0);
			return this;
		}
		
		public Button addCheckbox(boolean checked) {
			GameContext.uiBuilder.checkBox("res/wx/wx_check1.png", "res/wx/wx_check2.png").lastButton();
			GameContext.uiBuilder.addTo(this).alignRight().offset(-30, 0);
			// The checkbox is the builder's last button; only its starting state is set here.
			Button checkbox = GameContext.uiBuilder.lastButton();
			checkbox.setChecked(checked);
			return checkbox;
		}

		// grey highlight shown while the item is pressed
		public ListItem addGreyOverlay() {
			// The overlay is added after the icon, text and arrow, so it is drawn above them and
			// covers the whole row.
			GameContext.uiBuilder.image("res/wx/wx_item_grey.png")
			.addTo(this).sizeOf(this).hide();
			Image bg2 = GameContext.uiBuilder.lastImage();
			addListener(new InputListener() {
				public boolean touchDown(InputEvent event, float x,float y, int pointer, int button) {
					// Only the first pointer's primary button counts. Returning true makes this
					// listener receive the matching touchUp, which hides the overlay again.
					if (pointer == 0 && button == 0) {
						bg2.setVisible(true);
						return true;
					}
					return false;
				}
				
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					bg2.setVisible(false);
				}
				
			});	
			return this;
		}

		public void onClick(Runnable cb) {
			addListener(new ActorClickHandler(cb));
		}
		
	}



}
