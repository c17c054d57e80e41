/*
 * Runs a four-card choice overlay on top of the stage as a small state machine driven by update,
 * draw and the touch handlers. In state 0 the cards slide in over ten updates, state 1 takes
 * touches, and state 20 slides them out again before acting on selectedIndex. onResult jumps
 * straight to state 20 with choice 0. A row counts as chosen only when a touch goes down and comes
 * back up inside it without dragging out, after which a four-update delay runs before the choice
 * applies. The option row toggles GameView.optionEnabled and the music in place and leaves the
 * screen in state 1.
 */
package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class CardSelectScreen {
	GameView parent;
	/**
	 * 0 is slide in, 1 is waiting for touches, 20 is slide out; the touch handlers respond only in
	 * state 1.
	 */
	int state;
	/**
	 * Counts up from 0 to 10 in state 0, down from 4 after a pick in state 1, and down from 10 in
	 * state 20; touches are ignored while it is non-zero.
	 */
	int timer;
	
	/**
	 * Row of the last completed tap, acted on when the timer runs out.
	 */
	int selectedIndex;
	/**
	 * One pressed flag per row, set on touch down and cleared on touch up or when the pointer
	 * leaves the row.
	 */
	private boolean selectedFlags[] = new boolean[4]; 
	Bitmap normalBitmaps[] = new Bitmap[5];
	Bitmap selectedBitmaps[] = new Bitmap[5];
	
	/**
	 * Maps each row to a bitmap index. Entry 2 is 3 when GameView.optionEnabled is set and 2
	 * otherwise, and row 3 shows bitmap 4, so four of the five bitmaps are in use at a time.
	 */
	byte choices[] = {0, 1, 2, 4};
	
	private MyAPP app = null;
	private GameHandler handler = null;
	MainActivity activity;
	
	public CardSelectScreen(GameView v) {
		parent = v;
		
		activity = MainActivity.instance;
	}
	
	/**
	 * Drops the bitmap references without calling Bitmap.recycle, so loadBitmaps must run again
	 * before the next draw.
	 */
	public void recycle() {
		for(int i = 0; i < normalBitmaps.length; i++) {
			normalBitmaps[i] = null;
		}
		
		for(int i = 0; i < selectedBitmaps.length; i++) {
			selectedBitmaps[i] = null;
		}
	}
	
	public void onTouchDown(float x, float y) {
		switch(state) {
		case 1:
			if(timer == 0) {
				// The hit box spans x 80 to 400 and four rows from y 175 to 655; for example y =
				// 400 gives (400 - 175) / 120 = 1, the second row.
				if(y > 175 && y < 655 && x > 80 && x < 400) {
					// Each card row is 120 pixels high, starting at y = 175
					selectedFlags[((int)(y - 175) / 120)] = true;
					GameView.playSound(1);
				}
			}
			break;
		}
	}
	
	/**
	 * For type 1, a first string of "7" adds 10 to the engine level and "6" adds 10 to the weapon
	 * level, then Level.update runs. Any result then starts the slide-out with choice 0, which
	 * ends by setting the game state to 20.
	 */
	public void onResult(int t, String[] p) {
		if(t == 1) {
			if(p[0].equals("7")) {
				Hud2.engineLevel+=10;
				Level.update();
			} else if(p[0].equals("6")) {
				Hud2.weaponLevel+=10;
				Level.update();
			}
		}
		
		state = 20;
		timer = 10;
		selectedIndex = 0;
	}
	
	/**
	 * Fills both five-entry arrays, indexed by the values in choices, decoding from
	 * parent.resources.
	 */
	public void loadBitmaps(Resources r) {
		normalBitmaps[0] = BitmapFactory.decodeResource(parent.resources, R.drawable.upgrade_icon_0);
		normalBitmaps[1] = BitmapFactory.decodeResource(parent.resources, R.drawable.upgrade_icon_1);
		normalBitmaps[2] = BitmapFactory.decodeResource(parent.resources, R.drawable.upgrade_icon_2);
		normalBitmaps[3] = BitmapFactory.decodeResource(parent.resources, R.drawable.upgrade_icon_3);
		normalBitmaps[4] = BitmapFactory.decodeResource(parent.resources, R.drawable.upgrade_icon_4);
		
		selectedBitmaps[0] = BitmapFactory.decodeResource(parent.resources, R.drawable.upgrade_0);
		selectedBitmaps[1] = BitmapFactory.decodeResource(parent.resources, R.drawable.upgrade_1);
		selectedBitmaps[2] = BitmapFactory.decodeResource(parent.resources, R.drawable.upgrade_2);
		selectedBitmaps[3] = BitmapFactory.decodeResource(parent.resources, R.drawable.upgrade_3);
		selectedBitmaps[4] = BitmapFactory.decodeResource(parent.resources, R.drawable.upgrade_4);
	}
	
	public void draw(Canvas c, Paint p) {
		switch(state) {
		case 0:
		case 20:
			parent.stage.draw(c, p);
			// Alpha is timer * 15 shifted into the top byte, so timer 10 gives 150 (0x96), the
			// same dim as state 1, and timer 0 gives no dim.
			c.drawColor(timer * 15 << 24);
			
			// Cards slide in alternately from the left and the right
			for(int i = 0; i < choices.length; i++) {
				// At timer 10 both sides land on x = 83 (-317 + 400 and 483 - 400), the resting x
				// of state 1; at timer 0 they sit at -317 and 483.
				if(i % 2 == 0) {
					c.drawBitmap(normalBitmaps[choices[i]], -317 + (timer * 40), 200 + i * 120, p);
				} else {
					c.drawBitmap(normalBitmaps[choices[i]], 483 - (timer * 40), 200 + i * 120, p);
				}
			}
			break;
		case 1:
			parent.stage.draw(c, p);
			c.drawColor(0x96000000);
			
			for(int i = 0; i < choices.length; i++) {
				if(selectedFlags[i] == true) {
					c.drawBitmap(selectedBitmaps[choices[i]], 83, 200 + i * 120, p);
				} else {
					c.drawBitmap(normalBitmaps[choices[i]], 83, 200 + i * 120, p);
				}
			}
			break;
		}
	}
	
	/**
	 * Clears the card request flag, restarts the slide-in, picks the option icon, sends the CARDS
	 * message to the app's GameHandler and puts the view in game state 25.
	 */
	public void init() {
		GameView.cardRequested = false;
		state = 0;
		timer = 0;
		
		if(GameView.optionEnabled) {
			choices[2] = 3;
		} else {
			choices[2] = 2;
		}
		
		activity = MainActivity.instance;
        app=(MyAPP)activity.getApplicationContext();
        handler=app.getGameListener();
        handler.sendEmptyMessage(GameHandler.CARDS);
		parent.gameState = 25;
	}
	
	public void onTouchUp(float x, float y) {
		switch(state) {
		case 1:
			if(timer == 0) {
				if(y > 175 && y < 655 && x > 80 && x < 400) {
					// Uses the same row arithmetic as onTouchDown. The tap counts only if that
					// row's flag survived since touch down, and timer 4 delays the action by four
					// updates.
					int b = (int)(((y - 175) / 120));
					if(selectedFlags[b] == true) {
						selectedFlags[b] = false;
						selectedIndex = b;
						timer = 4;
					}
				}
			}
			break;
		}
	}
	
	public void update() {
		switch(state) {
		case 0:
			timer++;
			if(timer >= 10) {
				timer = 0;
				state = 1;
			}
			break;
		case 1:
			if(timer > 0) {
				timer--;
				if(timer <= 0) {
					// Choices 0, 1 and 3 start the slide-out; choice 2 applies at once and stays
					// in state 1.
					switch(selectedIndex) {
					case 0:
						state = 20;
						timer = 10;
						break;
					case 1:
						state = 20;
						timer = 10;
						break;
					case 2:
						// Toggling flips optionEnabled and the row icon between bitmaps 3 and 2
						// and reorders the three music tracks; when enabling, Hud2.modeValue 10
						// picks a different order.
						if(GameView.optionEnabled) {
							GameView.optionEnabled = false;
							choices[2] = 2;
							GameView.switchMusic(GameView.menuMusic, GameView.extraMusic, GameView.gameMusic);
						} else {
							GameView.optionEnabled = true;
							choices[2] = 3;
							
							if(Hud2.modeValue == 10) {
								GameView.switchMusic(GameView.gameMusic, GameView.menuMusic, GameView.extraMusic);
							} else {
								GameView.switchMusic(GameView.gameMusic, GameView.extraMusic, GameView.menuMusic);
							}
						}
						break;
					case 3:
						state = 20;
						timer = 10;
						break;
					}
				}
			}
			break;
		case 20:
			// Counts down the slide-out, which draw renders with the state 0 branch, then acts on
			// selectedIndex. Choice 0 sets the game state to 20, choice 1 switches music with
			// menuMusic first and reloads and resets the stage, and choice 3 opens the pause menu
			// with arguments 2 and 20.
			timer--;
			if(timer <= 0) {
				switch(selectedIndex) {
				case 0:
					parent.gameState = 20;
					break;
				case 1:
					GameView.switchMusic(GameView.menuMusic, GameView.extraMusic, GameView.gameMusic);
					StageRenderer.pendingAction = 0;
					parent.stage.loadBitmaps(parent.resources);
					parent.stage.reset();
					Hud2.multiWeaponBonus = false;
					Level.update();
					break;
				case 3:
					parent.pauseMenu.start(2, 20);
					break;
				}
			}
			break;
		}
	}
	
	public void onTouchMove(float x, float y) {
		switch(state) {
		case 1:
			if(timer == 0) {
				// Each test clears a row's flag only when it is set and the pointer is outside
				// that row's 120-pixel band, so dragging off a card cancels the tap.
				if(!((y > 175 && y < 295 && x > 80 && x < 400) || selectedFlags[0] == false)) {
					selectedFlags[0] = false;
				}
				if(!((y > 295 && y < 415 && x > 80 && x < 400) || selectedFlags[1] == false)) {
					selectedFlags[1] = false;
				}
				if(!((y > 415 && y < 535 && x > 80 && x < 400) || selectedFlags[2] == false)) {
					selectedFlags[2] = false;
				}
				if(!((y > 535 && y < 655 && x > 80 && x < 400) || selectedFlags[3] == false)) {
					selectedFlags[3] = false;
				}
			}
			break;
		}
	}
}
