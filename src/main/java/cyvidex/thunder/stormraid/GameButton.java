/*
 * A bitmap button with a hit box: press arms it only when the touch falls strictly inside the box,
 * and release runs the action only if the button was armed and the finger lifts inside; release
 * disarms it in every case.
 */
package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

/** A button of the game screen: a press arms it, a release inside it acts. */
public class GameButton {
	public Bitmap image;
	float x, y, w, h;
	boolean pressed;
	Runnable action;

	public GameButton(Resources r, int drawable, float x, float y, float w, float h) {
		image = BitmapFactory.decodeResource(r, drawable);
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	boolean inside(float px, float py) {
		// Edges miss: with x 51 and w 175, px 51 and px 226 both fall outside.
		return px > x && px < x + w && py > y && py < y + h;
	}

	public boolean press(float px, float py) {
		pressed = inside(px, py);
		return pressed;
	}

	public void release(float px, float py) {
		if (pressed && inside(px, py) && action != null) {
			action.run();
		}
		pressed = false;
	}

	public void draw(Canvas c, Paint p) {
		c.drawBitmap(image, x, y, p);
	}
}
