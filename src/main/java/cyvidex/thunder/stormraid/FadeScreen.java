/*
 * Runs a full-screen transition over the game scene in two modes, with update stepping a per-mode
 * state machine and draw choosing a flash frame from the same mode, step and scale. setMode must
 * be called first: it resets alpha, scale and step and sets game.gameState to 29. update later
 * returns control by setting gameState to 20. Mode 1 shrinks a flash around the player, spawns the
 * shield effect, then fades and grows the flash. Mode 2 only fades and grows the blink frame.
 */
package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class FadeScreen {
	Bitmap[] frames = new Bitmap[4];
	GameView game;
	Paint paint;
	
	/**
	 * Starts at 255 for each mode; the fade steps subtract 50 or 40 until it is 15 or less.
	 */
	int alpha;
	float scale;
	int mode;
	int step;

	public FadeScreen(GameView game){
		this.game = game;
		paint = new Paint();
		alpha = 255;
		scale = 1;
		step = 0;
		loadBitmaps(game.resources);
	}
	
	public void update(){
		switch (mode){
		case 1:
			switch (step){
			case 0:
				// Scale falls from 1.2 by 0.1 per update, and below 0.4 the shield spawns with
				// type planeType and power powerLevel*15.
				if (scale > 0.4f){
					scale -= 0.1f;
				}else{
					// Step 1 starts with scale near 0.4, and draw shows frames[1] while the scale
					// grows.
					step = 1;
					game.world.shieldEffects.spawn(Player.planeType, Player.playerX, Player.playerY, ScoreBoard.powerLevel * 15.0f);
				}
				break;
			case 1:
				// Five updates fade it: alpha goes 255, 205, 155, 105, 55, 5 while scale gains 0.8
				// each time, and the next update moves to step 2.
				if (alpha > 15){
					alpha -= 50;
					scale += 0.8f;
				}else{
					step = 2;
				}
				break;
			case 2:
				// Frees the player's busy flag before returning. Step 2 sets gameState to 20 again
				// on every call while this mode stays active.
				if (game.world.player.busy){
					game.world.player.busy = false;
				}
				game.gameState = 20;
				break;
			}
			break;
		case 2:
			switch (step){
			case 0:
				// Alpha goes from 255 to 15 in six updates; 15 fails the test, so the seventh
				// update moves to step 1.
				if (alpha > 15){
					alpha -= 40;
					scale += 0.8f;
				}else{
					step = 1;
				}
				break;
			case 1:
				game.gameState = 20;
				break;
			}
			break;
		}
	}
	
	/**
	 * Every mode restarts at full alpha and step 0. Mode 1 also sets Player.transition to 12,
	 * which ShieldEffect clears when its shield ends. Any other mode keeps the previous scale.
	 */
	public void setMode(int newMode){
		mode = newMode;
		alpha = 255;
		switch (mode){
		case 1:
			scale = 1.2f;
			Player.transition = 12;
			break;
		case 2:
			scale = 1;
			break;
		}
		step = 0;
		game.gameState = 29;
	}
	
	public void loadBitmaps(Resources r){
		frames[0] = BitmapFactory.decodeResource(r, R.drawable.flash01);
		frames[1] = BitmapFactory.decodeResource(r, R.drawable.flash02);
		frames[2] = BitmapFactory.decodeResource(r, R.drawable.flash03);
		frames[3] = BitmapFactory.decodeResource(r, R.drawable.player_blink);
	}
	
	/**
	 * Redraws the scene layers back to front, then the overlay. paint2 keeps the overlay alpha
	 * after this returns.
	 */
	public void draw(Canvas canvas, Paint paint2){
		canvas.drawColor(Color.BLACK);
		game.world.backdrop.draw(canvas, paint2);
		game.world.clouds.draw(canvas, paint2);
		game.world.midground.draw(canvas, paint2);
		game.world.bullets.draw(canvas, paint2);

		// The shield sprite appears only for plane types 3 and 4 while shieldTime is positive, and
		// it is drawn before the player so it sits behind.
		if (Player.planeType > 2){
			if (Player.shieldTime > 0){
				canvas.drawBitmap(game.world.player.sprites[6], Player.playerX - 108, Player.playerY - 115, paint2);
			}
		}
		game.world.player.draw(canvas, paint2);
		game.world.hud.draw(canvas, paint2);
		
		paint2.setAlpha(alpha);
		switch (mode){
		case 1:
			switch (step){
			case 0:
				// Scale picks the frame: above 0.8 gives frame 0, above 0.6 gives frame 1, above
				// 0.4 gives frame 2. At 0.4 or less nothing is drawn.
				if (scale > 0.8f){
					BitmapUtil.drawScaled(canvas, frames[0], Player.playerX, Player.playerY, 122, 122, scale, scale, paint2);
				}else if (scale > 0.6f){
					BitmapUtil.drawScaled(canvas, frames[1], Player.playerX, Player.playerY, 122, 122, scale, scale, paint2);
				}else if (scale > 0.4f){
					BitmapUtil.drawScaled(canvas, frames[2], Player.playerX, Player.playerY, 122, 122, scale, scale, paint2);
				}
				break;
			case 1:
				BitmapUtil.drawScaled(canvas, frames[1], Player.playerX, Player.playerY, 122, 122, scale, scale, paint2);
				break;
			case 2:
				break;
			}
			break;
		case 2:
			BitmapUtil.drawScaled(canvas, frames[3], Player.playerX, Player.playerY, 106, 105, scale, scale, paint2);
			break;
		}
	}
}
