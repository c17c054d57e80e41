/*
 * Shows a pause overlay over the stage with a resume and an exit button, driven by update, draw
 * and the touch handlers. init resets it, sends QUIT_DIALOG to the app's GameHandler and sets game
 * state 30. The first update then moves from state 0, which draws only the stage, to state 1. A
 * button fires only when touch down and touch up both land in its box without the pointer leaving
 * it, which sets result. draw then acts on result, either setting game state 10 or stopping the
 * game and finishing the activity.
 */
package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class PauseMenu {
	/**
	 * 0 means none, 1 resume and 2 exit; it is read in draw.
	 */
	int result;
	/**
	 * 0 until the first update, then 1; touches count only in state 1.
	 */
	int state;
	Bitmap background;
	Bitmap panel;
	Bitmap exitButton;
	Bitmap exitButtonPressed;
	Bitmap resumeButton;
	GameView parent;
	int unusedIndex;
	private boolean exitPressed = false;
	private boolean resumePressed = false;
	private MyAPP app = null;
	private GameHandler handler = null;
	MainActivity activity;
	
	public PauseMenu(GameView v) {
		parent = v;
		activity = MainActivity.instance;
	}
	
	/**
	 * Drops the references, so loadBitmaps must run again before drawing state 1.
	 */
	public void recycle() {
		exitButton = null;
		exitButtonPressed = null;
		panel = null;
		background = null;
		resumeButton = null;
	}
 	
	public void onTouchDown(float x, float y) {
		switch(state) {
		case 1:
			// The exit box is x 150 to 325 and y 470 to 560; the resume box is x 350 to 415 and y
			// 300 to 355.
			if(x > 150 && x < 325 && y > 470 && y < 560) {
				exitPressed = true;
				GameView.playSound(1);
			} else if (x > 350 && y > 300 && x < 415 && y < 355){
				resumePressed = true;
				GameView.playSound(1);
			}
			break;
		}
	}
	
	public void loadBitmaps(Resources r) {
		exitButton = BitmapFactory.decodeResource(r, R.drawable.menu_quit_button);
		exitButtonPressed = BitmapFactory.decodeResource(r, R.drawable.menu_quit_pressed);
		panel = BitmapFactory.decodeResource(r, R.drawable.paused_panel);
		background = BitmapFactory.decodeResource(r, R.drawable.pause_background);
		resumeButton = BitmapFactory.decodeResource(r, R.drawable.resume_button);
	}
	
	public void draw(Canvas c, Paint p) {
		switch(state) {
		case 0:
			parent.stage.draw(c, p);
			break;
		case 1:
			parent.stage.draw(c, p);
			c.drawColor(0x99000000);
			// The background is drawn as four quarters: plain, mirrored, flipped and rotated
			c.drawBitmap(background, 48, 280, p);
			BitmapUtil.drawMirrored(c, background, 240, 280, p);
			BitmapUtil.drawFlipped(c, background, 48, 452, p);
			BitmapUtil.drawRotated(c, background, 240, 452, 180, 192, 172, p);
			
			
			c.drawBitmap(panel, 87, 370, p);
			
			if(resumePressed) {
				c.drawBitmap(resumeButton, 360, 310, p);
			} else {
				c.drawBitmap(resumeButton, 360, 310, p);
			}
			
			if(exitPressed) {
				c.drawBitmap(exitButtonPressed, 153, 475, p);
			} else {
				c.drawBitmap(exitButton, 153, 475, p);
			}
			
			// Results are acted on here, so a tap takes effect on the next frame drawn in state 1.
			// Resume clears StageRenderer.pendingAction and sets game state 10; exit clears
			// GameView.running and finishes the activity.
			if(result == 1) {
				StageRenderer.pendingAction = 0;
				parent.gameState = 10;
			}
			if(result == 2) {
				GameView.running = false;
	            MainActivity.instance.finish();
			}
			
			break;
		}
	}
	
	public void init() {
		state = 0;
		unusedIndex = 0;
		result = 0;
		activity = MainActivity.instance;
        app=(MyAPP)activity.getApplicationContext();
        handler=app.getGameListener();
        handler.sendEmptyMessage(GameHandler.QUIT_DIALOG);
		parent.gameState = 30;
	}
	
	public void onTouchUp(float x, float y) {
		switch(state) {
		case 1:
			// A release counts only if the matching pressed flag is still set, so dragging out and
			// back in does not fire.
			if(x > 150 && x < 325 && y > 470 && y < 560) {
				if(exitPressed == true) {
					exitPressed = false;
					result = 2;
				}
			} else if (x > 350 && y > 300 && x < 415 && y < 355){
				if(resumePressed == true) {
					resumePressed = false;
					result = 1;
				}
			}
			break;
		}
	} 
	
	public void update() {
		switch(state) {
		case 0:
			state = 1;
			break;
		}
	}
	
	public void onTouchMove(float x, float y) {
		switch(state) {
		case 1:
			// Clears a pressed flag once the pointer leaves its box. Because of the else-if, the
			// resume flag is checked only when the exit test did not fire.
			if(!((x > 150 && x < 325 && y > 470 && y < 560) || exitPressed == false)) {
				exitPressed = false;
			} else if(!((x > 350 && y > 300 && x < 415 && y < 355) || resumePressed == false)) {
				resumePressed = false;
			}
			break;
		}
	}
}
