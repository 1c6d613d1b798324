/*
 * Maps a row-major cell index to the lower-left corner of its cell, offset by the origin.
 */
package app.ui;

import com.badlogic.gdx.math.Vector2;

public class GridLayout {
	public float cellWidth, cellHeight;
	public int rows, cols;
	public float originX, originY;
	
	// row 0 is drawn at the top
	public Vector2 positionOf(int index) {
		// If cols is 0, this division throws ArithmeticException.
		int row = index / cols;
		int col = index % cols;
		float x = col * cellWidth;
		float y = (rows - 1 - row) * cellHeight;
		return new Vector2(originX + x, originY + y);
	}
}
