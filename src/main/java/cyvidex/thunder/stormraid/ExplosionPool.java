/*
 * Keeps up to a fixed number of Enemy objects in an array whose first count slots are live, each
 * one built with the same eleven-entry frame array. loadFrames decodes the frames, spawn appends,
 * update advances and compacts the live items, draw renders them in slot order, and clear empties
 * the pool.
 */
package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ExplosionPool {
    int count;
    /**
     * Shared by every spawned item, so it should be filled by loadFrames before spawn is used.
     */
    Bitmap frames[] = new Bitmap[11];

    Enemy items[];

    public ExplosionPool(int size) {
        items = new Enemy[size];
    }

    /**
     * Only nulls the frame slots; items already in the pool are left as they are.
     */
    public void clearFrames() {
        for (int i=0; i<frames.length; i++) {
            frames[i] = null;
        }
    }

    public void spawn(int type, float x, float y) {
        // When all slots are in use the request is dropped without notice.
        if (count < items.length) {
            items[count] = new Enemy(frames, type, x, y);
            count++;
        }
    }

    public void loadFrames(Resources r) {
        frames[0] = BitmapFactory.decodeResource(r, R.drawable.explosion1_00_00);
        frames[1] = BitmapFactory.decodeResource(r, R.drawable.explosion1_00_01);
        frames[2] = BitmapFactory.decodeResource(r, R.drawable.explosion1_00_02);
        frames[3] = BitmapFactory.decodeResource(r, R.drawable.explosion2_01_01);
        frames[4] = BitmapFactory.decodeResource(r, R.drawable.explosion2_01_02);
        frames[5] = BitmapFactory.decodeResource(r, R.drawable.explosion2_01_03);
        frames[6] = BitmapFactory.decodeResource(r, R.drawable.explosion2_01_04);
        frames[7] = BitmapFactory.decodeResource(r, R.drawable.explosion2_01_05);
        frames[8] = BitmapFactory.decodeResource(r, R.drawable.explosion2_01_06);
        frames[9] = BitmapFactory.decodeResource(r, R.drawable.explosion2_01_07);
        frames[10] = BitmapFactory.decodeResource(r, R.drawable.explosion2_01_08);
    }

    public void draw(Canvas canvas, Paint paint) {
        for (int i = 0; i < count; i++) {
            items[i].draw(canvas, paint);
        }
    }

    public void update(ScoreBoard scoreBoard) {
        // The bound is read again on each pass, so removals during the loop shrink it at once.
        for (int i = 0; i < count; i++) {
            items[i].update(scoreBoard);
            // swap the finished item with the last one and recheck this slot
            if (!items[i].alive) {
                // Removal is swap-with-last, so order is not kept. When i is already the last live
                // slot it is copied onto itself and then nulled, and the loop ends because count
                // has dropped.
                items[i] = items[count-1];
                items[count-1] = null;
                count--;
                i--;
            }
        }
    }

    public void clear() {
        // Nulls the whole capacity, not only the first count slots.
        for (int i=0; i<items.length; i++) {
            items[i] = null;
        }
        count = 0;
    }
}
