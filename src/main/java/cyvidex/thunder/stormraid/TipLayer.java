/*
 * Holds one message at a time: show replaces its type, place and tick count, update counts the
 * ticks down to zero, and draw paints the type's text centred on a dark box while ticks remain.
 * Stage.complete uses it to show type 2 when a stage is cleared.
 */
package cyvidex.thunder.stormraid;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** A short message shown over any screen for a number of ticks. */
public class TipLayer {
	int type;
	float x, y;
	int time;

	/** The text of each message type. */
	public static String text(int type) {
		switch (type) {
		case 1: return "LOCKED";
		case 2: return "STAGE CLEAR";
		case 3: return "NEEDS 3 STARS";
		case 18: return "PLANE 4 UNLOCKED";
		case 19: return "ALL STARS";
		case 20: return "500 KILLS";
		case 21: return "1000 KILLS";
		case 22: return "2000 KILLS";
		// Unknown types get empty text, so only the box is drawn.
		default: return "";
		}
	}

	public void show(int type, float x, float y, int time) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.time = time;
	}

	public void update() {
		if (time > 0) {
			time--;
		}
	}

	public void draw(Canvas c, Paint p) {
		// A count of zero hides the message, so show with time 0 never draws it.
		if (time <= 0) {
			return;
		}
		p.setColor(Color.argb(200, 0, 0, 0));
		// The box is 300 wide, from 30 above the text baseline y to 20 below it.
		c.drawRect(x - 150, y - 30, x + 150, y + 20, p);
		p.setColor(Color.YELLOW);
		p.setTextSize(28);
		p.setTextAlign(Paint.Align.CENTER);
		c.drawText(text(type), x, y, p);
		p.setColor(Color.BLACK);
	}
}
