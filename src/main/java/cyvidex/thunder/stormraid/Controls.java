/*
 * Turns touches on the two bottom-corner pads into a direction and draws both pads, lighting the
 * one whose side matches the sign of direction.
 */
package cyvidex.thunder.stormraid;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** The left and right pads at the bottom corners; direction is -1, 0 or 1. */
public class Controls {
	public Player player;
	public int direction;

	public Controls(Player player) {
		this.player = player;
	}

	/**
	 * These hit boxes are not the drawn circles: left is x below 110, right is x above 370, and
	 * both need y above 700.
	 */
	static boolean onLeft(float x, float y) {
		return x < 110 && y > 700;
	}

	static boolean onRight(float x, float y) {
		return x > 370 && y > 700;
	}

	/**
	 * A touch outside both pads leaves direction unchanged.
	 */
	public void press(float x, float y) {
		if (onLeft(x, y)) {
			direction = -1;
		} else if (onRight(x, y)) {
			direction = 1;
		}
	}

	public void release() {
		direction = 0;
	}

	public void setValue(int value) {
		direction = value;
	}

	private void drawPad(Canvas c, float cx, boolean lit, String arrow, Paint p) {
		// Each setColor also resets alpha, so the caller's alpha is saved and put back after each
		// one. The paint is left black.
		int alpha = p.getAlpha();
		p.setColor(lit ? Color.rgb(241, 196, 15) : Color.rgb(52, 73, 94));
		p.setAlpha(alpha);
		c.drawCircle(cx, 750, 45, p);
		p.setColor(lit ? Color.BLACK : Color.WHITE);
		p.setAlpha(alpha);
		p.setTextSize(40);
		p.setTextAlign(Paint.Align.CENTER);
		c.drawText(arrow, cx, 764, p);
		p.setColor(Color.BLACK);
		p.setAlpha(alpha);
	}

	public void drawLeft(Canvas c, boolean lit, Paint p) {
		drawPad(c, 55, lit, "<", p);
	}

	public void drawRight(Canvas c, boolean lit, Paint p) {
		drawPad(c, 425, lit, ">", p);
	}

	public void draw(Canvas c, Paint p) {
		drawLeft(c, direction < 0, p);
		drawRight(c, direction > 0, p);
	}
}
