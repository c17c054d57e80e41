/*
 * Runs a stage or boss title card as a phase machine drawn over the scene of the mode that follows
 * it. start records the card type and next game state and sets the host to state 4. update then
 * steps phase and frame once per frame, loading bitmaps while darkening and dropping them while
 * lightening, and draw renders the current phase. Types 2 to 5 wait in phase 3 for a tap inside
 * their control area. Other types leave on any tap or after 80 frames.
 */
package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class StageBanner {
	
	int type,nextMode;
	int frame,phase,tick;
	GameView host;
	Bitmap panel,background,icon;
	Bitmap markerOn,markerOff;
	/**
	 * Top-left corner of the panel; the icon offsets and the unrolling rectangle are relative to
	 * it.
	 */
	float originX=144.0F,originY=73.0F;
	/**
	 * alpha pulses between 0 and 100 and is used as a percentage of the icon alpha when drawing
	 * the highlighted control.
	 */
	int alpha,alphaStep;
	
	public StageBanner(GameView e) {
		host = e;
	}
	
	public void recycle() {
		background=null;
		panel=null;
		icon=null;
		markerOn=null;
		markerOff=null;
	}
	
	public void onTouch(float x, float y) {
		// Taps count only once the card is fully shown; phase 20 with frame 10 starts the
		// ten-frame fade-out.
		if(phase==3) {
			if(type==2) {
				// The area contains (400,750), the point pressed when phase 21 ends.
				if(x>370 && y>700) {
					frame = 10;
					phase = 20;
				}
			} else if(type==3) {
				if(x<110 && y>720) {
					frame = 10;
					phase = 20;
				}
			} else if(type==4) {
				if(x>50 && x<225 && y>620 && y<710) { 
					frame = 10;
					phase = 20;
				}
			} else if(type==5) {
				if(x>340 && x<430 && y>315 && y<380) {
					frame = 10;
					phase = 20;
					MainActivity.effectsOn = false;
					Progress.save();
				}
			} else  {
				frame = 10;
				phase = 20;
			}
		}
	}
	
	/**
	 * Must run before update, because loadBitmaps picks the icon from type at frame 2 of phase 0.
	 */
	public void start(int t, int nex) {
		phase=frame=0;
		nextMode=nex;
		type = t;
		tick = 0;
		alpha=100;
		alphaStep=8;
		if(type==5)
			Settings.enabled = false;
		host.gameState = 4;
		
	}
	
	public void loadBitmaps(Resources res) {
		background = BitmapFactory.decodeResource(res, R.drawable.stage_name_bg);
		panel = BitmapFactory.decodeResource(res, R.drawable.stage_name_panel);
		panel = BitmapUtil.scale(panel);
		markerOn = BitmapFactory.decodeResource(res, R.drawable.battle_arrow_on);
		markerOff = BitmapFactory.decodeResource(res, R.drawable.battle_arrow_off);
		// Types without a case keep icon as it is, which is null after recycle; drawIcon draws
		// nothing for them either.
		switch(type) {
			case 1:icon = BitmapFactory.decodeResource(res, R.drawable.stage_name_icon00);break;
			case 2:icon = BitmapFactory.decodeResource(res, R.drawable.stage_name_icon01);break;
			case 3:icon = BitmapFactory.decodeResource(res, R.drawable.stage_name_icon1);break;
			case 4:icon = BitmapFactory.decodeResource(res, R.drawable.stage_name_icon2);break;
			case 5:icon = BitmapFactory.decodeResource(res, R.drawable.stage_name_icon3);break;
			case 10:icon = BitmapFactory.decodeResource(res, R.drawable.boss_name_icon0);break;
			case 11:icon = BitmapFactory.decodeResource(res, R.drawable.boss_name_icon1);break;
			case 12:icon = BitmapFactory.decodeResource(res, R.drawable.boss_name_icon2);break;
			case 13:icon = BitmapFactory.decodeResource(res, R.drawable.boss_name_icon3);break;
			case 14:icon = BitmapFactory.decodeResource(res, R.drawable.boss_name_icon4);break;
		}
		
		
	}
	
	public void drawIcon(Canvas c, int a, Paint p) {
		p.setAlpha(a);
		switch(type) {
		case 1:c.drawBitmap(icon, 32+originX, 24+originY,p);break;
		case 2:
			c.drawBitmap(icon, 54+originX, 18+originY,p);
			// Scales the pulse by the icon alpha; for example, alpha 50 with a at 255 gives 127.
			p.setAlpha(alpha*a/100);
			host.controls.drawRight(c, true, p);
			p.setAlpha(a);
			drawMarker(c,p,430,725);
			break;
		case 3:
			c.drawBitmap(icon, 56+originX, 13+originY,p);
			p.setAlpha(alpha*a/100);
			host.controls.drawLeft(c, true,p);
			p.setAlpha(a);
			drawMarker(c,p,38,730);
			break;
		case 4:
			c.drawBitmap(icon, 100+originX, 40+originY,p);
			p.setAlpha(alpha*a/100);
			c.drawBitmap(host.actionButton.image,51,620,p);
			p.setAlpha(a);
			drawMarker(c,p,137,660);
			break;
		case 5:
			c.drawBitmap(icon, 65+originX, 28+originY,p);
			p.setAlpha(alpha*a/100);
			c.drawBitmap(host.menuButton.image,340,318,p);
			p.setAlpha(a);
			drawMarker(c,p,385,345);
			break;
		case 10:
		case 11:
		case 12:
		case 13:c.drawBitmap(icon, 60+originX, 14+originY,p);
			break;
		case 14:c.drawBitmap(icon, 60+originX, 11+originY,p);
			break;
		}
	}
	
	public void draw(Canvas c,Paint p) {
		host.drawScene(c, nextMode);
		
		switch(phase) {
		case 21:
		case 0:
			// Multiplication binds before the shift, so frame 3 gives 120<<24, black at alpha 120;
			// phase 21 counts frame down from 4 so the screen lightens.
			c.drawColor(frame*40<<24);
			break;
		case 1:
			c.drawColor(0xa0000000);
			// frame runs from 0 to 4 here, giving alpha 5 to 205.
			p.setAlpha(5+frame*50);
			c.drawBitmap(background,17,80,p);
			p.setAlpha(255);
			break;
		case 2:
			c.drawColor(0xa0000000);
			c.drawBitmap(background,17,80,p);
			// The panel grows upward from its bottom edge by 19 px a frame, from 0 to 76 px over
			// frames 0 to 4.
			c.drawBitmap(panel,null,new RectF(originX,originY+96-(frame*19),
					originX+panel.getWidth(),originY+96), p);
			break;
		case 3:
			c.drawColor(0xa0000000);
			c.drawBitmap(background,17,80,p);
			c.drawBitmap(panel,originX,originY,p);
			drawIcon(c,255,p);
			break;
		case 20:
			c.drawColor(0xa0000000);
			c.drawBitmap(background,17,80,p);
			c.drawBitmap(panel,originX,originY,p);
			// frame counts from 10 down to 1, fading the icon from 255 to 30.
			drawIcon(c,(frame*25)+5,p);
			break;
		}
		
	}
	
	public void drawMarker(Canvas c, Paint p, float x, float y) {
		// Shows the lit marker on one tick in five, so it blinks while phase 3 waits.
		if(tick%5==0)
			c.drawBitmap(markerOn, x, y, p);
		else
			c.drawBitmap(markerOff, x, y, p);
	}
	
	// phases: 0 darken, 1 show background, 2 unroll panel, 3 wait,
	// 20 fade out, 21 lighten and hand over to the next mode
	public void update() {
		
		switch(phase) {
		case 1:
			frame++;
			if(frame>=5) {
				frame=0;
				phase=2;
			}
			break;
		case 2:
			frame++;
			if(frame>=5) {
				frame=0;
				phase=3;
			}
			break;
		case 3:
			frame++;
			tick++;
			if(tick>100)
				tick=0;
			// Types 2 to 5 never time out here and leave only through onTouch.
			if(frame>=80 && type!=2 && type!=3 && type!=4 && type!=5) {
				frame = 10;
				phase=20;
			}
			break;
		case 20:
			frame--;
			if(frame<=0) {
				frame = 4;
				phase = 21;
			}
			break;
		case 0:
			frame++;
			if(frame>=4) {
				frame=0;
				phase=1;
				
				
			} else if(frame == 2) {
				// Loaded partway through darkening, because phase 0 draws no bitmaps and phase 1
				// needs background.
				loadBitmaps(host.resources);
			}
			break;
		case 21:
			frame--;
			if(frame<=0) {
				// Types 2 to 5 then replay a press at a point inside their tap area, so that
				// control acts at once in the new mode.
				host.gameState = (byte)nextMode;
				if(type==2) {
					host.controls.press(400,750);
					host.controls.player.locked = false;
				} else if(type==3) {
					host.controls.press(50,750);
					host.controls.player.locked = false;
				} else if(type == 4) {
					Settings.enabled=true;
					host.actionButton.press(100, 700);
					host.actionButton.release(100, 700);
					
				} else if(type == 5) {
					if(ScoreBoard.energy<1000)
						ScoreBoard.energy = 1000;
					host.menuButton.press(400, 350);
					host.menuButton.release(400, 350);
				}
			} else if(frame == 2) {
				// Phase 21 draws only a colour fill, so the bitmaps are no longer used.
				recycle();
			} else if(frame == 1) {
				if(MainActivity.musicOn) {
					System.gc();
				}
			}
			break;
		}
		// pulse the alpha of the highlighted control between 0 and 100
		alpha+=alphaStep;
		// With a step of 8 the value goes 100, 92, down to 4, then clamps at 0 and climbs back.
		if(alpha>=100) {
			alpha=100;
			alphaStep=-Math.abs(alphaStep);
		}
		if(alpha<=0) {
			alpha=0;
			alphaStep=Math.abs(alphaStep);
		}
	}

}
