/*
 * Keeps a fixed-size pool of frame animations. spawn appends at count, update advances each one
 * and removes finished ones, and draw paints the live ones. loadFrames has to run before spawn,
 * because spawn skips any type whose frame set is still null. It also drops the request once the
 * pool is full.
 */
package cyvidex.thunder.stormraid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** The explosions: a pool of FrameAnimation, packed in 0..count-1. Type 1 is small, 3 large. */
public class AnimationPool {
	FrameAnimation[] items;
	int count;
	Bitmap[][] sets = new Bitmap[4][];

	public AnimationPool(int size) {
		items = new FrameAnimation[size];
	}

	/** The explosion frames are the particle sheet's effect frames. */
	public void loadFrames(Bitmap[] particles) {
		sets[1] = new Bitmap[] { particles[9], particles[10], particles[11], particles[12] };
		sets[3] = new Bitmap[] { particles[13], particles[14], particles[15], particles[16], particles[17] };
	}

	public void spawn(int type, float x, float y, int startFrame, int frames) {
		if (count < items.length && sets[type] != null) {
			items[count++] = new FrameAnimation(sets[type], x, y, startFrame, frames);
		}
	}

	public void update() {
		for (int i = 0; i < count; i++) {
			items[i].advance();
			if (!items[i].alive) {
				// The last item is swapped into the gap, so order is not kept, and i-- makes the
				// moved item advance in this same tick.
				items[i] = items[count - 1];
				items[count - 1] = null;
				count--;
				i--;
			}
		}
	}

	public void draw(Canvas c, Paint p) {
		for (int i = 0; i < count; i++) {
			items[i].draw(c, p);
		}
	}

	public void clear() {
		for (int i = 0; i < items.length; i++) {
			items[i] = null;
		}
		count = 0;
	}
}
