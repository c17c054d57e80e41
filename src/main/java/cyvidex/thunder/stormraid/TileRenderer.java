/*
 * Runs a six-column paged selection screen of 30 tiles, five per column, driven by a small state
 * machine. The touch handlers only record intent in dragging, the touch positions and
 * pauseRequested. update advances the state and scroll offset once per call, and drawFrame renders
 * from those fields. The screen fades in over ten updates and lets the player drag a column
 * sideways, easing it back if released early. Once a drag passes 25 px it scrolls a full 480 px
 * page to a neighbouring column. A release on the bottom-right button fades out over ten updates
 * and then starts the host's stage.
 */
package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws and animates the tile selection screen.
 */
public class TileRenderer
{
	// Timer counter.
	int counter;
	// Background graphic.
	Bitmap background; 
	// Empty slot graphic.
	Bitmap slotBase;

	// Highlight for used slot.
	Bitmap slotHighlight;

	/**
	 * Column indicator marks: selectedTile for the current column, bottomTile for the other five.
	 */
	Bitmap bottomTile;
	Bitmap selectedTile;

	// Digit font.
	Bitmap digitSheet;

	// Badge graphics drawn on taken slots.
	Bitmap[] digitImages;
	
	// Tiles 0-29.

	Bitmap[] tileImages;

	/**
	 * One value per slot, each 0, 1 or 2, selecting which of the three digitImages badges drawSlot
	 * puts on a taken slot.
	 */
	byte[] tileTypes = new byte[] {1,1,0,2,0,0,0,2,0,0,1,0,2,1,0,2,1,0,2,1,0,0,0,0,0,0,2,1,0,2};
	
	 /**
	  * Only sizes the arrays for 30 tiles and 3 badges; loadBitmaps must run before drawFrame, or
	  * drawing meets null bitmaps.
	  */
	 public TileRenderer(GameView view)
	    {
			tileImages = new Bitmap[30];
			digitImages = new Bitmap[3];
	        this.host = view;
	    }
	 /**
	  * Drops the references so the bitmaps can be garbage collected; loadBitmaps has to run again
	  * before the next drawFrame.
	  */
	 public void recycleBitmaps(){
		 
		 
		 background = null;
		 slotBase = null;
		 slotHighlight = null;
		 bottomTile = null;
		 selectedTile = null;
	    	
	    
	    	
	    
	    	for (int i = 0; i < digitImages.length; i++) {
	    		digitImages[i] = null;
			}
	    	for (int i = 0; i < tileImages.length; i++) {
	    		tileImages[i] = null;
			
	    	} 

	 }
	GameView host;
	// State.
	// 0: fade in
	// 1: idle, the column can be dragged
	// 2: scrolling to the neighbouring column
	// 20: fade out, then the game starts
	int state;

	// True if we are dragging the tiles.
	boolean dragging;

	/**
	 * update adds touchX - touchStartX to scrollOffset and then moves touchStartX up to touchX, so
	 * each update applies only the movement since the previous one.
	 */
	float touchX;
	float touchStartX;
	
	/**
	 * Horizontal shift of the visible column in pixels. At 0 the column is settled, which
	 * onTouchDown requires before a new drag.
	 */
	float scrollOffset;
	float scrollSpeed;

	/**
	 * Ranges 0 to 5; column c shows slots c*5 to c*5+4.
	 */
	int currentColumn;

	/**
	 * Set by a press on the bottom-right area (x > 320, y > 740) and acted on only if the finger
	 * is released there.
	 */
	private boolean pauseRequested = false;

	/**
	 * Any move outside that area clears the flag, and sliding back in does not set it again.
	 */
	public void onTouchMove(float x, float y) {
		// Moving off the bottom-right button cancels it.
		if (x > 320 && y > 740) {
		} else {
			if (pauseRequested) {
				pauseRequested = false;
			}

		}

		if (dragging)
		{
			touchX = x;
		}
	}

	/**
	 * A release on the area while the flag is still set starts the fade-out: state 20 with counter
	 * 10, so update starts the stage ten updates later. Any release ends a drag, and update then
	 * eases scrollOffset back to 0.
	 */
	public void onTouchUp(float x, float y) {
		if (x > 320 && y > 740) {
			if (pauseRequested) {
				pauseRequested = false;
				state = 20;
				this.counter = 10;

			}

		}
		if (dragging)
		{
			dragging = false;
		}
	}

	/**
	 * Touches count only in state 1. A drag starts only in the band 130 < y < 720 and only when
	 * scrollOffset is exactly 0, so a column still easing back cannot be grabbed.
	 */
	public void onTouchDown(float x, float y) {
		switch (state) {
		case 1: {

			if (x > 320 && y > 740) {
				pauseRequested = true;
				GameView.playSound(1);

			} else if (y > 130 && y < 720 && scrollOffset == 0)
			{
				dragging = true;
				touchStartX = x;
				touchX = x;
			}

			break;
		}
		default:
			break;
		}
	}

	/**
	 * Fixed images come from host.resources. The 30 tiles are looked up in res by the names ry_zi0
	 * to ry_zi29, so each name matches its tileImages index.
	 */
	public void loadBitmaps(Resources res) {
		
		background = BitmapFactory.decodeResource(host.resources, R.drawable.g_b_15);
	   
		slotBase = BitmapFactory.decodeResource(host.resources, R.drawable.g_b_09);
	   
		slotHighlight = BitmapFactory.decodeResource(host.resources, R.drawable.g_b_11);
	   
		bottomTile = BitmapFactory.decodeResource(host.resources, R.drawable.g_b_31);
	   
		selectedTile = BitmapFactory.decodeResource(host.resources, R.drawable.g_b_32);
	   
		digitSheet = BitmapFactory.decodeResource(host.resources, R.drawable.g_b_14);
	  
		digitImages[0] = BitmapFactory.decodeResource(host.resources, R.drawable.g_b_17);
	   
		digitImages[1] = BitmapFactory.decodeResource(host.resources, R.drawable.g_b_18);
	  
		digitImages[2] = BitmapFactory.decodeResource(host.resources, R.drawable.g_b_19);
	  
		for (int i = 0; i < 30; i++) {
			int id = res.getIdentifier("ry_zi" + i, "drawable", GameView.appContext.getPackageName());
			tileImages[i] = BitmapFactory.decodeResource(res, id);
		}
	}

	/**
	 * slot must be 0..29. Draws the base, and for a taken slot the highlight plus the badge at
	 * (+45, +30). The tile image is drawn last at (+140, +46) so it lies on top.
	 */
	public void drawSlot(Canvas g, int slot, float dx, float dy, Paint paint)
	{
		// Base of the slot (always visible).
		g.drawBitmap(slotBase, dx, dy,paint);

		if (TileRenderer.slotTaken[slot])
		{
			// Highlight of the slot.
			g.drawBitmap(slotHighlight,dx, dy, paint);

			// Badge, positioned on the slot using constants.
			g.drawBitmap(digitImages[tileTypes[slot]],45 + dx, 30 + dy, paint);
		}

		// Draw the tile.
		g.drawBitmap(tileImages[slot], 140 + dx, 46 + dy,paint);
	}
	public void drawFrame(Canvas g, Paint paint)
	{
		// Drawn first in every state, including those without their own background.
		g.drawBitmap(StageRenderer.background, 0, 0,paint);

		switch (state)
		{
		// State 20 falls through to state 0, so the same slide and fade run: counter rises from 0
		// to 10 on entry and falls from 10 to 0 on exit.
		case 20:

		case 0:
			// Background slides in with the counter.
			g.drawBitmap(background , 0, (float)(counter * 12 - 120),paint);
			ScoreBoard.draw(g, paint, counter,
					pauseRequested);
			
			// Alpha counter * 25 goes from 0 to 250 while the background y goes from -120 to 0.
			// Alpha is reset to 0xff afterwards because the Paint is shared with later drawing.
			paint.setAlpha (counter * 25);
			for (int i = 0; i < 5; i++)
			{
				drawSlot(g, (currentColumn * 5) + i, 25, 140 + (i * 105), paint);
			}
			paint.setAlpha (0xff);

			break;

		case 1:
			g.drawBitmap(background, 0,0,paint);
			ScoreBoard.draw(g, paint, 10, pauseRequested);

			for (int i = 0; i < 5; i++)
			{
				// Slots sit 105 px apart from y 140 down; scrollOffset shifts the column sideways
				// while dragging or easing.
				drawSlot(g, (currentColumn * 5) + i, scrollOffset + 25, 140 + (i * 105),paint);
			}
			break;

		case 2:
			g.drawBitmap(background, 0,0,paint);
			ScoreBoard.draw(g, paint, 10, pauseRequested);

			// Current column plus the neighbouring one it scrolls to.
			for (int i = 0; i < 5; i++)
			{
				drawSlot(g, (currentColumn * 5) + i, scrollOffset + 25, 140 + (i * 105),paint);

				// A negative speed brings in the next column from 480 px to the right, and a
				// positive one brings in the previous column from the left. With currentColumn 0
				// these are columns 1 and 5, since (0 + 5) % 6 wraps to 5.
				if (scrollSpeed < 0)
				{
					drawSlot(g, (((currentColumn + 1) % 6) * 5) + i, scrollOffset + 25 + 480, 140 + (i * 105),paint);
				}
				else
				{
					drawSlot(g, (((currentColumn + 5) % 6) * 5) + i, scrollOffset + 25 - 480, 140 + (i * 105),paint);
				}
			}
			break;

		default:
			break;
		}

		// Six marks 30 px apart from x 165; the selected mark is drawn 16 px left and 11 px
		// higher, the others 5 px left.
		if (state == 1 || state == 2)
		{
			// Column indicator.
			for (int i = 0; i < 6; i++)
			{
				if (i == currentColumn)
				{
					g.drawBitmap(selectedTile, 165 + (i * 30) - 16, 689,paint);
				}
				else
				{
					g.drawBitmap(bottomTile, 165 + (i * 30) - 5, 700,paint);
				}
			}
			
			// The three Hud2 values are drawn from digitSheet and centred on x 105, 238 and 372 by
			// subtracting half the bitmap width.
			Bitmap bts = BitmapUtil.numberBitmap(digitSheet, (int)Hud2.leftValue, -3);
			g.drawBitmap(bts,  (float)(105 - (bts.getWidth()/2)), (float)90,paint);

			bts = BitmapUtil.numberBitmap(digitSheet, (int)Hud2.middleValue, -3);
			g.drawBitmap(bts,  (float)(238 - (bts.getWidth()/2)), (float)90,paint);

			bts = BitmapUtil.numberBitmap(digitSheet, (int)Hud2.rightValue, -3);

			g.drawBitmap(bts ,( float)(372 - (bts.getWidth()/2)), (float)90,paint);

			
		}
	}

	/**
	 * Returns to the fade-in on the first column, plays sound 2 when sound is enabled and sets the
	 * host's gameState to 13.
	 */
	public void reset()
	{
		state = 0;
		counter = 0;
		currentColumn = 0;

		if (GameView.soundEnabled)
		{
			GameView.playSound(2);
		}

	    	host.gameState = 13;
	   

		
	}

	public void update()
	{
		switch (state)
		{
		case 0:
			counter += 1;
			// The fade-in lasts ten updates.
			if (counter >= 10)
			{
				counter = 0;
				state = 1;
				scrollOffset = 0;
			}
			break;

		case 1:
			if (dragging)
			{
				scrollOffset += touchX - touchStartX;
				touchStartX = touchX;
			}
			else
			{
				// Move to position.
				if (scrollOffset != 0)
				{
					// Without a drag the offset eases toward 0 by 20 px per update and is clamped
					// so it never overshoots: 50 becomes 30, then 10, then 0.
					if (scrollOffset > 0)
					{
						scrollOffset -= 20;
						if (scrollOffset < 0)
						{
							scrollOffset = 0;
						}
					}
					else if (scrollOffset < 0)
					{
						scrollOffset += 20;
						if (scrollOffset > 0)
						{
							scrollOffset = 0;
						}
					}
				}
			}

			// Past 25 px either way the move commits: the drag ends and state 2 scrolls at 80 px
			// per update toward the side the finger moved.
			if (scrollOffset > 25)
			{
				// Scroll to the previous column.
				scrollSpeed = 80;
				state = 2;
				dragging = false;
			}
			else if (scrollOffset < -25)
			{
				// Scroll to the next column.
				scrollSpeed = -80;
				state = 2;
				dragging = false;
			}
			break;

		case 2:
			scrollOffset += scrollSpeed;

			// An offset of 30 passes 480 after six steps of 80 (510). A positive move selects the
			// previous column, wrapping through (c + 5) % 6.
			if (scrollOffset > 480)
			{
				// Switch current column and return to idle.
				scrollOffset = 0;
				state = 1;
				currentColumn = (currentColumn + 5) % 6;
			}
			else if (scrollOffset < -480)
			{
				// Switch current column and return to idle.
				scrollOffset = 0;
				state = 1;
				currentColumn = (currentColumn + 1) % 6;
			}
			break;

		case 20:
			// We are done, will move to game.
			this.counter--;
			// Once counter reaches 0, the stage starts with pendingAction set to 0.
			if (this.counter <= 0) {
				StageRenderer.pendingAction = 0;

				host.stage.start();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Static, so shared by all instances; drawSlot reads it to decide which slots get the
	 * highlight and badge.
	 */
	public static boolean[] slotTaken = new boolean[30] ;


}
