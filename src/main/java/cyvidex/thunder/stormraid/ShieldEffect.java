/*
 * Animates a shield that follows the player and calls hit on bullets above it within its half
 * width. update moves it through three phases: scale grows by 0.5 up to 1, it holds for
 * ScoreBoard.maxTicks updates with input locked, then it shrinks by 0.05 per update until it dies
 * and may award a star. draw picks a per-type layout from the shared frames array, and the frame
 * counters advance on draw calls, not on updates.
 */
package cyvidex.thunder.stormraid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ShieldEffect {
	Bitmap[] frames;
	float posX;
	float posY;
	boolean alive;
	int type;
	/**
	 * 0 grows, 1 holds and hits at full width, 2 shrinks and hits at a width scaled down with it.
	 */
	int phase;
	/**
	 * Counts hold updates, and draw also uses it for the pulse.
	 */
	int tick;
	int halfWidth;
	int halfHeight;
	float sweepX;
	int scrollY;
	float scale;
	byte frameIndex;
	byte frameIndex2;
	float power;
	float pulseScale;
	
	/**
	 * Scale starts at 0, so nothing is visible until the first update. frames[0] must be loaded
	 * because its width sets the hit half width.
	 */
	public ShieldEffect(int effectType, Bitmap[] effectFrames, float x, float y, float enemyPower){
		type = effectType;
		frames = effectFrames;
		posX = x;
		posY = y;
		power = enemyPower;
		halfWidth = frames[0].getWidth()/2;
		halfHeight = frames[0].getHeight()/2;
		pulseScale = 1;
		this.alive = true;
		frameIndex = 0;
		frameIndex2 = 0;
	}
	
	public void draw(Canvas canvas, Paint paint){
		switch (type){
		case 1:
			if (frameIndex >= 4){
				frameIndex = 0;
			}
			// Frame trace: frameIndex 0 to 3 picks beam frames 0, 0, 1, 1 and top frames 2, 2, 3,
			// 3, so each image lasts two draws.
			BitmapUtil.drawScaled(canvas, frames[frameIndex/2], posX, posY, 150, 757, scale, 1.0f, paint);
			BitmapUtil.drawScaled(canvas, frames[2+frameIndex/2], posX, posY, 152, 140, scale, 1.0f, paint);
			frameIndex++;
			break;
		case 2:
			if (phase == 1){
				sweepX += 6;
				// sweepX serves as the rotation angle and grows by 6 on each draw.
				BitmapUtil.drawRotated(canvas, frames[2], posX, posY, sweepX, 152, 152, paint);
			}
			if (phase == 1){
				scrollY += 72;
				// scrollY steps through 72, 144, 216, 0.
				if (scrollY >= 288) scrollY = 0;
				BitmapUtil.drawRegion(canvas, frames[0], posX - 127, posY-scrollY-10, 0, 0, 254, scrollY, paint);
			}
			for (int i = 0; i < 3; i++){
				// Three copies placed 287 pixels apart and shifted up by scrollY form a scrolling
				// column.
				BitmapUtil.drawScaled(canvas, frames[0], posX, posY-1*i*287-scrollY-10, 127, 287, scale, 1.0f, paint);
			}
			if (phase == 1){
				// The pulse shows 1.2 for two ticks and 1.0 for two.
				if (tick % 4 < 2){
					pulseScale = 1.2f;
				}else{
					pulseScale = 1.0f;
				}
				BitmapUtil.drawScaled(canvas, frames[1], posX, posY-10, 170, 68, pulseScale, pulseScale, paint);
			}else{
				BitmapUtil.drawScaled(canvas, frames[1], posX, posY-10, 170, 68, scale, scale, paint);
			}
			break;
		case 3:
			scrollY += 40;
			// scrollY alternates between 40 and 0.
			if (scrollY >= 80) scrollY = 0;
			BitmapUtil.drawScaled(canvas, frames[0], posX, 30+(posY-scrollY), 151, 847, scale, 1.0f, paint);
			if (phase == 1){
				if (tick % 4 < 2){
					pulseScale = 1.2f;
				}else{
					pulseScale = 1.0f;
				}
				BitmapUtil.drawScaled(canvas, frames[1], posX, 20+posY, 248, 155, pulseScale, pulseScale, paint);
			}else{
				BitmapUtil.drawScaled(canvas, frames[1], posX, 20+posY, 248, 155, scale, scale, paint);
			}
			break;
		case 4:
			// Type 4 trace: frameIndex 0 to 8 over 3 picks beam frames 0, 1, 2, and frameIndex2 0
			// to 5 over 3 picks top frames 3 and 4.
			if (frameIndex >= 9){
				frameIndex = 0;
			}
			if (frameIndex2 >= 6){
				frameIndex2 = 0;
			}
			BitmapUtil.drawScaled(canvas, frames[frameIndex/3], posX-10, 20+posY, 150, 757, scale, 1.0f, paint);
			BitmapUtil.drawScaled(canvas, frames[3+frameIndex2/3], posX, posY-10, 193, 220, scale, 1.0f, paint);
			frameIndex++;
			frameIndex2++;
			break;
		}
	}
	
	public void update(ScoreBoard world){
		posX = world.player.playerX;
		posY = world.player.playerY;
		switch (phase){
		case 0:
			// grow in
			if (scale < 1.0f){
				scale += 0.5f;
			}else{
				phase = 1;
			}
			break;
		case 1:
			// Set on each hold update; phase 2 clears it.
			GameView.inputLocked = true;
			// each bullet that is nearby-enough
			for (int i = 0; i < world.bullets.activeCount; i++){
				if (world.bullets.items[i].alive){
					// Only bullets above the player (smaller y) are hit. The horizontal distance
					// adds ScoreBoard.scrollOffset to posX before comparing with the bullet x.
					if (posY > world.bullets.items[i].y && Math.abs(posX + ScoreBoard.scrollOffset - world.bullets.items[i].x) < halfWidth){
						if (ScoreBoard.difficulty == 0){
							world.bullets.items[i].hit(world.bullets.items[i].x, world.bullets.items[i].y, power, world);
						}else{
							// Any difficulty other than 0 uses 30% of the power: power 45
							// (powerLevel 3 times 15 from FadeScreen) gives 13.5 per hit.
							world.bullets.items[i].hit(world.bullets.items[i].x, world.bullets.items[i].y, power*0.3f, world);
						}
					}
				}
			}
			tick++;
			if (tick >= ScoreBoard.maxTicks){
				// Entering the shrink phase resets the pulse and scroll so draw falls back to
				// scale-based sizes.
				phase = 2;
				pulseScale = 1;
				scrollY = 0;
			}
			break;
		case 2:
			GameView.inputLocked = false;
			// each bullet that is nearby-enough
			for (int i = 0; i < world.bullets.activeCount; i++){
				if (world.bullets.items[i].alive){
					// The hit band narrows as the shield shrinks: with halfWidth 75 and scale 0.5,
					// bullets within 37.5 are hit.
					if (posY > world.bullets.items[i].y && Math.abs(posX + ScoreBoard.scrollOffset - world.bullets.items[i].x) < halfWidth*scale){
						if (ScoreBoard.difficulty == 0){
							world.bullets.items[i].hit(world.bullets.items[i].x, world.bullets.items[i].y, power, world);
						}else{
							world.bullets.items[i].hit(world.bullets.items[i].x, world.bullets.items[i].y, power*0.3f, world);
						}
					}
				}
			}
			scale -= 0.05f;
			// From scale 1, dropping 0.05 per update reaches below 0.1 after about 19 updates.
			if (scale < 0.1f){
				this.alive = false;
				// Each world earns at most 3 stars, indexed by planeType-1. Slot 9 is taken, with a
				// popup, once the first four worlds all have 3.
				if (TileRenderer.slotTaken[9] == false){
					if (Progress.stars[Player.planeType-1] < 3){
						Progress.stars[Player.planeType-1]++;
					}
					if (Progress.stars[0] >= 3 && Progress.stars[1] >= 3 && Progress.stars[2] >= 3 && Progress.stars[3] >= 3){
						TileRenderer.slotTaken[9] = true;
						GameView.instance.tipLayer.show(19, 240, 60, 20);
					}
					Progress.save();
				}
				// Clears only the value 12 that FadeScreen mode 1 sets.
				if (Player.transition == 12){
					Player.transition = 0;
				}
			}
			break;
		}
	}
}
