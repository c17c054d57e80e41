package cyvidex.thunder.stormraid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;

/**
 * The drawing and bitmap helpers the screens share. A symmetric picture is stored as its left
 * half: drawMirrored draws the right half, drawFlipped the lower left and drawRotated (180) the
 * lower right.
 */
public class BitmapUtil {

	public static Bitmap loadAsset(String name, Context context) {
		try {
			InputStream in = context.getAssets().open(name);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	private static Bitmap transformed(Bitmap b, Matrix m) {
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
	}

	/** A left-right mirror image of b. */
	public static Bitmap mirror(Bitmap b) {
		Matrix m = new Matrix();
		m.setScale(-1, 1);
		return transformed(b, m);
	}

	/** Small source art is stored at half size: this doubles it. */
	public static Bitmap scale(Bitmap b) {
		return Bitmap.createScaledBitmap(b, b.getWidth() * 2, b.getHeight() * 2, true);
	}

	/** An upside-down copy of b. */
	public static Bitmap transform(Bitmap b) {
		Matrix m = new Matrix();
		m.setScale(1, -1);
		return transformed(b, m);
	}

	/** A drawable copy of b with its own alpha channel. */
	public static Bitmap prepare(Bitmap b) {
		return b.copy(Bitmap.Config.ARGB_8888, false);
	}

	/** Draws the mirror image of b with its left edge at x. */
	public static void drawMirrored(Canvas c, Bitmap b, float x, float y, Paint p) {
		c.save();
		c.scale(-1, 1, x + b.getWidth() / 2f, y);
		c.drawBitmap(b, x, y, p);
		c.restore();
	}

	/** Draws b upside down with its top-left corner at x, y. */
	public static void drawFlipped(Canvas c, Bitmap b, float x, float y, Paint p) {
		c.save();
		c.scale(1, -1, x, y + b.getHeight() / 2f);
		c.drawBitmap(b, x, y, p);
		c.restore();
	}

	/** Draws b with its top-left corner at x, y, turned by angle degrees about its centre. */
	public static void drawRotated(Canvas c, Bitmap b, float x, float y, float angle, Paint p) {
		drawRotated(c, b, x + b.getWidth() / 2f, y + b.getHeight() / 2f, angle, b.getWidth() / 2f,
				b.getHeight() / 2f, p);
	}

	/** Draws b so that its point (px, py) lands on x, y, turned by angle degrees about it. */
	public static void drawRotated(Canvas c, Bitmap b, float x, float y, float angle, float px,
			float py, Paint p) {
		c.save();
		c.rotate(angle, x, y);
		c.drawBitmap(b, x - px, y - py, p);
		c.restore();
	}

	/** Draws b so that its point (px, py) lands on x, y, scaled about it. */
	public static void drawScaled(Canvas c, Bitmap b, float x, float y, float px, float py,
			float sx, float sy, Paint p) {
		c.save();
		c.scale(sx, sy, x, y);
		c.drawBitmap(b, x - px, y - py, p);
		c.restore();
	}

	/** Draws the w by h part of b that starts at (sx, sy), with its top-left corner at x, y. */
	public static void drawRegion(Canvas c, Bitmap b, float x, float y, int sx, int sy, int w,
			int h, Paint p) {
		if (w <= 0 || h <= 0) {
			return;
		}
		c.drawBitmap(b, new Rect(sx, sy, sx + w, sy + h), new RectF(x, y, x + w, y + h), p);
	}

	/**
	 * Renders number from a sheet of the ten digits 0..9 side by side; spacing is added between
	 * digits (negative overlaps them).
	 */
	public static Bitmap numberBitmap(Bitmap sheet, int number, int spacing) {
		String digits = String.valueOf(Math.abs(number));
		int dw = sheet.getWidth() / 10;
		int h = sheet.getHeight();
		int width = Math.max(1, digits.length() * dw + (digits.length() - 1) * spacing);
		Bitmap out = Bitmap.createBitmap(width, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		for (int i = 0; i < digits.length(); i++) {
			int d = digits.charAt(i) - '0';
			int x = i * (dw + spacing);
			c.drawBitmap(sheet, new Rect(d * dw, 0, d * dw + dw, h), new Rect(x, 0, x + dw, h), null);
		}
		return out;
	}
}
