package cyvidex.thunder.stormraid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** A background layer that scrolls down, tiled, and shifts with the camera by its parallax. */
public class ScrollLayer {
	Bitmap bitmap;
	float speed, parallax, offset;
	/** Clouds are drawn faint, so that the planes stand out. */
	int alpha;

	public ScrollLayer(float speed, float parallax, int alpha) {
		this.speed = speed;
		this.parallax = parallax;
		this.alpha = alpha;
	}

	public void update() {
		offset += speed;
	}

	public void draw(Canvas c, Paint p) {
		if (bitmap == null) {
			return;
		}
		// Small pictures, such as clouds, come one every 400 px.
		int h = Math.max(bitmap.getHeight(), 400);
		float x = -ScoreBoard.scrollOffset * parallax;
		int old = p.getAlpha();
		p.setAlpha(old * alpha / 255);
		for (float y = offset % h - h; y < GameView.HEIGHT; y += h) {
			c.drawBitmap(bitmap, x, y, p);
		}
		p.setAlpha(old);
	}
}
