/*
 * Runs a modal purchase or notice dialog over a scene chosen by param, driven by one state number
 * shared by update, draw and onTouch. start records the dialog type and the return value. update
 * then fades in through states 0 and 1, loading bitmaps partway, and waits for touches in state 2.
 * It fades out through states 20 and 21 back to param as gameState, or darkens through state 30
 * into a level reload in state 31. onTouch maps fixed screen rectangles to purchase requests, and
 * onMessage applies a purchase result keyed by the item id in params[0].
 */
package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class MenuScreen2 {
	private static String emptyString = "";
	
	/**
	 * Selects the layout, label and buttons: types 1, 2 and 10 use the large dialog, while 20, 30
	 * and 40 use the small one.
	 */
	int menuType;
	int state;
	/**
	 * Counts up during fade-ins and down during fade-outs; draw turns it into alpha values.
	 */
	int stateTimer;
	/**
	 * Scene passed to game.drawScene, and the gameState restored when the dialog closes.
	 */
	int param;
	Bitmap background;
	Bitmap buttonBitmap;
	Bitmap labelBitmap;
	Bitmap iconBitmap;
	Bitmap overlayBitmap;
	GameView game;
	MainActivity activity;
	
	public MenuScreen2(GameView game){
		this.game = game;
		activity = MainActivity.instance;
	}
	
	public void clearBitmaps(){
		background = null;
		buttonBitmap = null;
		iconBitmap = null;
		overlayBitmap = null;
		labelBitmap = null;
	}
	
	/**
	 * Only states 2 and 29 react, so touches during fades are ignored. The hit areas match
	 * drawButtons: the small dialog's button at y 610 uses the band y 600 to 750, and its close
	 * corner is x above 370, y below 120.
	 */
	public void onTouch(float x, float y){
		switch (state){
		case 2:
			if (menuType == 30){
				if (x > 100 && x < 380 && y > 600 && y < 750){
					GameView.playSound(1);
					// Records choice 3 on menu3 before the fade-out starts.
					game.menu3.chosenIndex = 3;
					stateTimer = 5;
					state = 20;
				}else if (x > 370 && y < 120){
					GameView.playSound(1);
					stateTimer = 5;
					state = 20;
				}
			}else if (menuType == 40){
				if (x > 100 && x < 380 && y > 600 && y < 750){
					GameView.playSound(1);
					// A purchase keeps the dialog in state 2; it closes later, when onMessage
					// receives the result.
					activity.buyItem(12, "BillingDialog");
				}else if (x > 370 && y < 120){
					GameView.playSound(1);
					stateTimer = 5;
					state = 20;
				}
			}else if (menuType == 20){
				if (x > 100 && x < 380 && y > 600 && y < 750){
					activity.buyItem(1, "BillingDialog");
					GameView.playSound(1);
				}else if (x > 370 && y < 120){
					GameView.playSound(1);
					// Closing type 20 goes through the darkening state 30, which leads to a level
					// reload rather than a return to param.
					stateTimer = 0;
					state = 30;
				}
			}else{
				if (x > 100 && x < 380 && y > 440 && y < 550){
					switch (menuType){
					case 1:
						GameView.playSound(1);
						activity.buyItem(7, "BillingDialog");
						break;
					case 2:
						GameView.playSound(1);
						activity.buyItem(6, "BillingDialog");
						break;
					case 10:
						GameView.playSound(1);
						activity.buyItem(10, "BillingDialog");
						break;
					}
				}else if (x > 340 && x < 460 && y > 200 && y < 280){
					switch (menuType){
					case 1:
					case 2:
						stateTimer = 5;
						state = 20;
						// Clearing tutorialDone makes state 21 skip the replayed touch.
						ScoreBoard.tutorialDone = false;
						GameView.playSound(1);
						break;
					case 10:
						GameView.playSound(1);
						stateTimer = 0;
						state = 30;
						break;
					}
				}
			}
			break;
		case 29:
			if (x > 100 && x < 380 && y > 200 && y < 380){
				GameView.playSound(1);
				activity.buyItem(8, "BillingDialog");
			}else if (x > 100 && x < 380 && y > 380 && y < 560){
				GameView.playSound(1);
				stateTimer = 0;
				state = 30;
			}
			break;
		}
	}
	
	/**
	 * Loads no bitmaps; update loads them on tick 2 of state 0, which draws only the scene and a
	 * black veil. Input is unlocked and gameState set to 6.
	 */
	public void start(int type, int parameter){
		menuType = type;
		param = parameter;
		state = 0;
		stateTimer = 0;
		GameView.inputLocked = false;
		game.gameState = 6;
	}
	
	/**
	 * A success value of 1 means the item named in params[0] was granted. Each known id updates
	 * ScoreBoard or Progress and starts the fade-out with stateTimer 5; an unknown id changes
	 * nothing. Any other success value returns to selection in state 2 and clears tutorialDone.
	 */
	public void onMessage(int success, String[] params){
		if (1 == success){
			if (params[0].equals("7")){
				ScoreBoard.gems += 5;
				stateTimer = 5;
				state = 20;
				Progress.save();
			}else if (params[0].equals("6")){
				ScoreBoard.coins += 5;
				stateTimer = 5;
				state = 20;
				Progress.save();
			}else if (params[0].equals("10")){
				ScoreBoard.lives = 3;
				game.world.player.reset();
				stateTimer = 5;
				state = 20;
				Player.bonusUnlocked = true;
			}else if (params[0].equals("1")){
				Progress.bonusEarned = true;
				game.world.addScore(1000);
				ScoreBoard.coins++;
				Progress.clears++;
				stateTimer = 5;
				state = 20;
				Progress.save();
			}else if (params[0].equals("8")){
				ScoreBoard.hasPremium = true;
				ScoreBoard.lives = 3;
				game.world.player.reset();
				game.world.refresh();
				stateTimer = 5;
				state = 20;
				game.gameState = 6;
			}else if (params[0].equals("12")){
				ScoreBoard.coins += 5;
				ScoreBoard.gems += 5;
				game.world.addScore(5000);
				stateTimer = 5;
				state = 20;
				Progress.save();
			}
		}else{
			params[0].equals("10");
			ScoreBoard.tutorialDone = false;
			state = 2;
		}
	}
	
	public void loadBitmaps(Resources r){
		if (menuType != 20 && menuType != 30 && menuType != 40){
			background = BitmapFactory.decodeResource(r, R.drawable.dialog_large);
		}else{
			background = BitmapFactory.decodeResource(r, R.drawable.dialog_small);
		}
		iconBitmap = BitmapFactory.decodeResource(r, R.drawable.dialog_large_icons);
		buttonBitmap = BitmapFactory.decodeResource(r, R.drawable.dialog_large_button);
		switch (menuType){
		case 1:
			labelBitmap = BitmapFactory.decodeResource(r, R.drawable.button_cinematic);
			break;
		case 2:
			labelBitmap = BitmapFactory.decodeResource(r, R.drawable.button_battle);
			break;
		case 10:
			labelBitmap = BitmapFactory.decodeResource(r, R.drawable.button_gems);
			break;
		case 30:
			labelBitmap = BitmapFactory.decodeResource(r, R.drawable.rewarded_text);
			break;
		case 40:
			labelBitmap = BitmapFactory.decodeResource(r, R.drawable.maintenance_text);
			break;
		}
	}
	
	/**
	 * State 31 skips the scene because it covers the screen with opaque black and the stage
	 * background.
	 */
	public void draw(Canvas canvas, Paint paint){
		// re-draw the background screen
		if (state != 31){
			game.drawScene(canvas, param);
		}
		switch (state){
		case 0:
		case 21:
			// Alpha sits in the top byte of black: state 0 draws timer 0 to 3 as alpha 0, 30, 60,
			// 90, and state 21 counts down from 4 (alpha 120), so the veil fades out.
			canvas.drawColor(stateTimer*30 << 24);
			break;
		case 1:
		case 20:
			canvas.drawColor((0x78 << 24));
			// Buttons fade by timer: 0 gives alpha 5 and 5 gives 255. State 1 counts up and state
			// 20 counts down from 5.
			paint.setAlpha(stateTimer*50 + 5);
			drawButtons(canvas, paint);
			paint.setAlpha(255);
			break;
		case 2:
		case 3:
			// selection
			canvas.drawColor((0x78 << 24));
			drawButtons(canvas, paint);
			break;
		case 30:
			canvas.drawColor((0x78 << 24));
			drawButtons(canvas, paint);
			// darken
			canvas.drawColor((stateTimer*25 + 5) << 24);
			break;
		case 31:
		case 32:
			canvas.drawColor(0xff << 24);
			paint.setAlpha(stateTimer*25 + 5);
			// Fades the stage background in over black; timer 10 would reach 255.
			canvas.drawBitmap(StageRenderer.background, 0, 0, paint);
			paint.setAlpha(255);
			break;
		}
	}
	
	public void update(){
		switch (state){
		case 0:
			stateTimer += 1;
			if (stateTimer >= 4){
				stateTimer = 0;
				state = 1;
			}else if (stateTimer == 2){
				// Bitmaps arrive on tick 2, two ticks before state 1 first draws the buttons.
				loadBitmaps(game.resources);
			}
			break;
		case 1:
			stateTimer += 1;
			if (stateTimer >= 5){
				stateTimer = 0;
				state = 2;
			}
			break;
		case 20:
			stateTimer -= 1;
			if (stateTimer <= 0){
				clearBitmaps();
				stateTimer = 4;
				state = 21;
				// Every close through state 20 resets and saves Progress after 5 ticks.
				Progress.reset();
				Progress.save();
			}
			break;
		case 21:
			stateTimer -= 1;
			if (stateTimer <= 0){
				// The byte cast keeps the low 8 bits, so param comes back unchanged only in the
				// range 0 to 127.
				game.gameState = (byte)param;
				if (param == 20 && ScoreBoard.tutorialDone){
					if (menuType == 2){
						// For type 2 with tutorialDone, replays a touch at (100, 750) into the
						// world right after returning to gameState 20.
						game.world.onTouch(100, 750);
					}
				}
			}
			break;
		case 30:
			stateTimer += 1;
			// After 10 ticks only types 10 and 20 move on to state 31; other types stay in state
			// 30.
			if (stateTimer >= 5*2){
				if (menuType == 10){
					stateTimer = 0;
					state = 31;
				}else if (menuType == 20){
					stateTimer = 0;
					state = 31;
				}
			}
			break;
		case 31:
			stateTimer += 1;
			// Repeats on every tick until stateTimer reaches 10, then reloads the saved level and
			// starts the stage.
			game.stage.loadBitmaps(game.resources);
			game.world.unload();
			clearBitmaps();
			if (stateTimer >= 10){
				game.overlay.state = 0;
				GameView.loadLevel(GameView.savedStage, GameView.savedPlane, GameView.savedChoice);
				game.stage.start();
			}
			break;
		case 32:
			stateTimer += 1;
			if (stateTimer >= 10){
				game.overlay.state = 0;
				game.stage.start();
			}else if (stateTimer == 3){
				// discard bitmaps
				game.menu3.releaseBitmaps();
				clearBitmaps();
			}else if (stateTimer == 5){
				if (MainActivity.musicOn){
					System.gc();
				}				
			}else if (stateTimer == 7){
				game.stage.loadBitmaps(game.resources);
			}
			break;
		}
	}
	
	public void drawButtons(Canvas canvas, Paint paint){
		// draw large dialog
		if (menuType != 30 && menuType != 40 && menuType != 20){
			canvas.drawBitmap(background, 8 + 27, 200, paint);
			BitmapUtil.drawMirrored(canvas, background, 240, 200, paint);
		}
		switch (menuType){
		case 1:
		case 2:
		case 10:
			canvas.drawBitmap(labelBitmap, 130, 200 + 55, paint);
			break;
		case 20:
			// The small dialog is built from plain, mirrored, flipped and rotated copies of one
			// bitmap at y 48 and y 400.
			canvas.drawBitmap(background, -8 + 16, 48, paint);
			BitmapUtil.drawMirrored(canvas, background, 240, 48, paint);
			BitmapUtil.drawFlipped(canvas, background, -8 + 16, 400, paint);
			BitmapUtil.drawRotated(canvas, background, 240, 400, 180, 232, 352, paint);
			canvas.drawBitmap(iconBitmap, 400, 48, paint);
			canvas.drawBitmap(buttonBitmap, 162, 610, paint);
			break;
		case 30:
			canvas.drawBitmap(background, -8 + 16, 48, paint);
			BitmapUtil.drawMirrored(canvas, background, 240, 48, paint);
			BitmapUtil.drawFlipped(canvas, background, -8 + 16, 400, paint);
			BitmapUtil.drawRotated(canvas, background, 240, 400, 180, 232, 352, paint);
			canvas.drawBitmap(labelBitmap, 70, 180, paint);
			canvas.drawBitmap(iconBitmap, 400, 48, paint);
			canvas.drawBitmap(buttonBitmap, 162, 610, paint);
			break;
		case 40:
			canvas.drawBitmap(background, -8 + 16, 48, paint);
			BitmapUtil.drawMirrored(canvas, background, 240, 48, paint);
			BitmapUtil.drawFlipped(canvas, background, -8 + 16, 400, paint);
			BitmapUtil.drawRotated(canvas, background, 240, 400, 180, 232, 352, paint);
			canvas.drawBitmap(labelBitmap, 20, 160, paint);
			canvas.drawBitmap(iconBitmap, 400, 48, paint);
			canvas.drawBitmap(buttonBitmap, 162, 610, paint);
			break;
		}
		
		if (menuType != 30 && menuType != 40 && menuType != 20){
			canvas.drawBitmap(iconBitmap, 164 + 208, 200, paint);
			canvas.drawBitmap(buttonBitmap, 162, 450, paint);
		}
	}
}
