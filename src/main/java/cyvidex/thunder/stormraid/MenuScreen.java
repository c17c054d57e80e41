/*
 * Runs the title menu as a three-state machine driven by the game loop: state 0 fades the title
 * and buttons in, state 1 waits for input, and state 2 fades them out before handing control to
 * the overlay. start must run first, since it resets the counters, fetches the handler and sets
 * the game state, and loadBitmaps must run before draw. Touch handlers act only in state 1: a
 * press in the button band picks the left or right choice, and a press then release in the
 * bottom-right corner starts the fade-out.
 */
package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class MenuScreen {
	MainActivity activity;
	GameView game;
	Bitmap titleBitmap;Bitmap playBitmap;
	Bitmap leftButtonBitmap;
	Bitmap settingsBitmap;Bitmap aboutBitmap;Bitmap helpBitmap;
	/**
	 * 0 fade-in, 1 idle menu, 2 fade-out; only update moves 0 to 1, only onTouchUp moves 1 to 2.
	 */
	int state;
	/**
	 * Counts fade frames: 10 down to 0 on fade-in, 0 up to 10 on fade-out.
	 */
	int alphaStep;
	/**
	 * 1 or 2; update steps leftLevel and rightLevel toward whichever side is chosen.
	 */
	int choice;
	int frameCounter;
	int leftLevel;//0-5
	int rightLevel;//0-5
	private boolean pendingSwipe=false;//Pending press on the bottom-right button
	private MyAPP app=null;
	private GameHandler handler=null;
	public MenuScreen(GameView effects) {
		game=effects;
		activity=MainActivity.instance;
	}
	public void recycle() {
		titleBitmap=null;
		playBitmap=null;
		settingsBitmap=null;
		leftButtonBitmap=null;
		aboutBitmap=null; 
		helpBitmap=null;
	}
	public void onTouchDown(float x, float y) {//Button press
		switch(state)
		{
		case 1:
			// Button band: x below 240 picks the left button, anything else the right.
			if(y>640&&y<720)
			{
				if(x<240)
				{
					choice=1;
					GameView.playSound(1);
				}
				else
				{
					choice=2;
					GameView.playSound(1);
				}
			}
			else if(y>720)
			{
				// Only arms the press; the state change happens on release in onTouchUp.
				if(x>320)
				{
					pendingSwipe=true;
					GameView.playSound(1);
				}
			}
			break;
		}
	}
	public void loadBitmaps(Resources res) {
        titleBitmap=BitmapFactory.decodeResource(game.resources, R.drawable.title);
        playBitmap=BitmapFactory.decodeResource(game.resources, R.drawable.playbutton);
        settingsBitmap=BitmapFactory.decodeResource(game.resources, R.drawable.settingsbutton);
        helpBitmap=BitmapUtil.loadAsset("help.png", MainActivity.instance);
        aboutBitmap=BitmapUtil.loadAsset("about.png", MainActivity.instance);
	}
	public void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(StageRenderer.background,0,0,paint);
		switch(state)
		{
		case 0://Appear
			// Alpha is 255-25*alphaStep-5: alphaStep 10 gives 0, alphaStep 1 gives 225, so the
			// items brighten as update counts down.
			paint.setAlpha(255-alphaStep*25-5);
			canvas.drawBitmap(titleBitmap, 17, 290, paint);
			canvas.drawBitmap(playBitmap, 34, 647, paint);
			canvas.drawBitmap(settingsBitmap, 244, 647, paint);
			paint.setAlpha(255);
			game.overlay.drawScrolling(canvas,alphaStep,paint);
			ScoreBoard.draw(canvas,paint,frameCounter,pendingSwipe);
			break;
		case 1://Stable state
			canvas.drawBitmap(titleBitmap, 17, 290, paint);
			// Button alpha runs 155 to 255 as its level goes 0 to 5, so the chosen button
			// brightens over five updates while the other dims.
			paint.setAlpha(155+20*leftLevel);
			canvas.drawBitmap(playBitmap, 34, 647, paint);
			paint.setAlpha(155+20*rightLevel);
			canvas.drawBitmap(settingsBitmap, 244, 647, paint);
			if(leftLevel>0)
			{
				// Panel alpha runs from 55 at level 1 to 255 at level 5; both panels share the
				// spot centred on x 240, so during a switch one fades out as the other fades in.
				paint.setAlpha(5+50*leftLevel);
				canvas.drawBitmap(aboutBitmap, 240-aboutBitmap.getWidth()/2, 350, paint);
			}
			if(rightLevel>0)
			{
				paint.setAlpha(5+50*rightLevel);
				canvas.drawBitmap(helpBitmap, 240-helpBitmap.getWidth()/2, 350, paint);
			}
			paint.setAlpha(255);
			game.overlay.drawScrolling(canvas,0,paint);
			ScoreBoard.draw(canvas,paint,10,pendingSwipe);
			break;
		case 2://Disappear
			// Same formula as fade-in, but alphaStep rises from 0, so alpha drops from 250 toward
			// 0.
			paint.setAlpha(255-alphaStep*25-5);
			canvas.drawBitmap(titleBitmap, 17, 290, paint);
			canvas.drawBitmap(playBitmap, 34, 647, paint);
			canvas.drawBitmap(settingsBitmap, 244, 647, paint);
			paint.setAlpha(255);
			game.overlay.drawScrolling(canvas,alphaStep,paint);
			ScoreBoard.draw(canvas,paint,frameCounter,pendingSwipe);
			break;
		}
	} 
	public void start() {
		state=0;
		frameCounter=0;
		alphaStep=10;
		leftLevel=0;
		rightLevel=0;
		GameView.playSound(2);
		activity=MainActivity.instance;
		// The handler is fetched through the application on every start, then sent TITLE.
		app= (MyAPP) activity.getApplicationContext();
		handler=app.getGameListener();
		handler.sendEmptyMessage(GameHandler.TITLE);
        game.gameState=11;
	}
	public void onTouchUp(float x, float y) {
		switch(state)
		{
		case 1:
			// Needs the press armed in onTouchDown and not cancelled by onTouchMove.
			if(y>720&&x>320&&pendingSwipe){pendingSwipe=false;state=2;alphaStep=0;}
			break;
		}
	}
	public void update() {
		switch(state)
		{
		case 0:
			alphaStep--;
			frameCounter++;
			// Entering state 1 defaults to the left choice, so leftLevel climbs to 5 over the next
			// five updates.
			if(alphaStep<=0){frameCounter=10;state=1;choice=1;}
			break;
		case 1:
			if(choice==1)
			{
				if(leftLevel<5)leftLevel++;
				if(rightLevel>0)rightLevel--;
			}
			else if(choice==2)
			{
				if(rightLevel<5)rightLevel++;
				if(leftLevel>0)leftLevel--;
			}
			break;
		case 2:
			alphaStep++;
			frameCounter--;
			// After ten fade-out updates control passes to the overlay.
			if(alphaStep>=10){StageRenderer.pendingAction=0;
			game.overlay.start();
			}
			break;
		}
	}
	public void onTouchMove(float x, float y) {
		switch(state)
		{
		case 1:
			//moving off the bottom-right button cancels the pending press
			if(y>720&&x>320)
				break;
			else {
				if(pendingSwipe)
					pendingSwipe=false;
				break;
			}
		}
	}

}
