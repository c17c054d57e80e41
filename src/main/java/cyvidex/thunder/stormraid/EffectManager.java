/*
 * Keeps a fixed-capacity pool of shield effects that all draw from one shared bitmap array, which
 * loadBitmaps fills according to Player.planeType. spawn adds an effect at the end of the packed
 * list and update advances each one, removing dead effects by swapping in the last entry. draw
 * renders the first count entries. loadBitmaps has to run before spawn, because a new effect reads
 * the width of its first frame.
 */
package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class EffectManager {
	/**
	 * Packed list: only indices 0 to count-1 hold effects, and removal and clear null the slots
	 * past the end.
	 */
	ShieldEffect[] effects;
	int count;
	/**
	 * Every spawned effect is given this same array object, so reloading or releasing it also
	 * changes what effects that are already running draw.
	 */
	Bitmap[] bitmaps = new Bitmap[6];
	
	/**
	 * maxEffects is the fixed capacity; spawn drops any request past it.
	 */
	public EffectManager(int maxEffects){
		effects = new ShieldEffect[maxEffects];
	}
	
	/**
	 * Nulls each slot of the shared array, which running effects still hold as their frames.
	 */
	public void releaseBitmaps(){
		for (int i = 0; i < bitmaps.length; i++){
			bitmaps[i] = null;
		}
	}
	
	public void spawn(int type, float x, float y, float power){
		// ignored when all slots are in use
		if (count < effects.length){
			effects[count] = new ShieldEffect(type, bitmaps, x, y, power);
			count++;
		}
	}
	
	/**
	 * Plane types 1 to 4 fill 4, 3, 2 and 5 slots; any other type leaves the array unchanged.
	 * Slots that a type does not fill keep whatever they held before.
	 */
	public void loadBitmaps(Resources r){
		switch (Player.planeType){
		case 1:
			bitmaps[0] = BitmapFactory.decodeResource(r, R.drawable.frost01);
			bitmaps[1] = BitmapFactory.decodeResource(r, R.drawable.frost02);
			bitmaps[2] = BitmapFactory.decodeResource(r, R.drawable.frost03);
			bitmaps[3] = BitmapFactory.decodeResource(r, R.drawable.frost04);
			break;
		case 2:
			bitmaps[0] = BitmapFactory.decodeResource(r, R.drawable.stone01);
			bitmaps[1] = BitmapFactory.decodeResource(r, R.drawable.stone02);
			bitmaps[2] = BitmapFactory.decodeResource(r, R.drawable.stone03);
			break;
		case 3:
			bitmaps[0] = BitmapFactory.decodeResource(r, R.drawable.frost05);
			bitmaps[1] = BitmapFactory.decodeResource(r, R.drawable.frost06);
			break;
		case 4:
			bitmaps[0] = BitmapFactory.decodeResource(r, R.drawable.stone04);
			bitmaps[1] = BitmapFactory.decodeResource(r, R.drawable.stone05);
			bitmaps[2] = BitmapFactory.decodeResource(r, R.drawable.stone06);
			bitmaps[3] = BitmapFactory.decodeResource(r, R.drawable.stone07);
			bitmaps[4] = BitmapFactory.decodeResource(r, R.drawable.stone08);
			break;
		}
	}
	
	public void draw(Canvas canvas, Paint paint){
		for (int i = 0; i < count; i++){
			effects[i].draw(canvas, paint);
		}
	}
	
	/**
	 * Swap-remove example: with count 3, if effect 0 dies, effects[0] becomes effects[2], slot 2
	 * is nulled and count becomes 2. Effect order is not preserved.
	 */
	public void update(ScoreBoard world){
		for (int i = 0; i < count; i++){
			effects[i].update(world);
			if (!effects[i].alive){
				// inactive, replace with one at the end of the list for fast removal
				effects[i] = effects[count-1];
				effects[count-1] = null;
				count--;
				// Stepping i back makes the loop revisit index i, which now holds the moved
				// effect, so that effect is still updated this frame.
				i--;
			}
		}
	}
	
	public void clear(){
		for (int i = 0; i < effects.length; i++){
			effects[i] = null;
		}
		count = 0;
	}

}
