/*
 * Plays a short framed panel animation over a stage scene, then restores a saved game state. setup
 * records the variant and return state and puts the game in state 7; update then advances phase
 * and step once per frame: bitmaps load, a slider moves in, the frame opens, the variant's images
 * show for 60 frames or until a touch, everything slides and fades out, and the bitmaps are
 * dropped before gameState is set to id. draw renders only phases 1 to 4, so it never reads
 * bitmaps before they load or after recycle clears them.
 */
package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class SpriteSequence {
	/**
	 * Top-left corner of the frame; every bitmap position is an offset from it.
	 */
	final int originX=12;
	final int originY=246;
	/**
	 * Frame count within the current phase; it counts down only in phase 1.
	 */
	int step;
	int phase;//0 Appear 1 Slide 2 True Frame 3 Show 4 Frame Disappear 5 Disappear
	int variant;//selects which bitmaps are loaded and how they are laid out
	Bitmap slideBitmap;
	Bitmap frameBitmap;
	Bitmap[] frames;
	/**
	 * Game state restored when the sequence ends, and the scene passed to drawScene meanwhile.
	 */
	int id;
	GameView game;

	public SpriteSequence(GameView effects) {
		game=effects;
	}
	/**
	 * Expects loadBitmaps to have filled frames.
	 */
	public void recycle()
	{
		slideBitmap=null; 
		frameBitmap=null;
		for(int i=0;i<frames.length;i++)
			frames[i]=null;
		frames=null;
	}
	public void onTouch(float x, float y) {
		switch(phase)
		{
		case 3:
			// A touch during the show phase ends it early, with the same reset the 60-frame
			// timeout in update performs.
			step=0; phase=4;game.controls.setValue(0);
			break;
		}
	}
	public void setup(int v, int st) {
		variant=v;
		id=st;
		phase=0;
		step=0;
		game.gameState=7;
	}
	public void loadBitmaps(Resources res) {
		slideBitmap=BitmapUtil.transform(BitmapFactory.decodeResource(res,R.drawable.slider));
		frameBitmap=BitmapFactory.decodeResource(res,R.drawable.frame50);
		// Array length per variant matches the indices drawVariant reads for it; variant 6 loads
		// four and draws four.
		switch(variant)
		{
		case 0:
			frames=new Bitmap[2];
			frames[0]=BitmapFactory.decodeResource(res,R.drawable.circle);
			frames[1]=BitmapFactory.decodeResource(res,R.drawable.bird01);
			break;
		case 1:
			frames=new Bitmap[3];
			frames[0]=BitmapFactory.decodeResource(res,R.drawable.circle);
			frames[1]=BitmapFactory.decodeResource(res,R.drawable.bird02);
			frames[2]=BitmapFactory.decodeResource(res,R.drawable.bird011);
			break;
		case 2:
			frames=new Bitmap[2];
			frames[0]=BitmapFactory.decodeResource(res,R.drawable.circle);
			frames[1]=BitmapFactory.decodeResource(res,R.drawable.bird_big01);
			break;
		case 3:
			frames=new Bitmap[3];
			frames[0]=BitmapFactory.decodeResource(res,R.drawable.circle);
			frames[1]=BitmapFactory.decodeResource(res,R.drawable.bird02_big01);
			frames[2]=BitmapFactory.decodeResource(res,R.drawable.bird02);
			break;
		case 4:
			frames=new Bitmap[2];
			frames[0]=BitmapFactory.decodeResource(res,R.drawable.circle);
			frames[1]=BitmapFactory.decodeResource(res,R.drawable.bird_big02);
			break;
		case 5:
			frames=new Bitmap[2];
			frames[0]=BitmapFactory.decodeResource(res,R.drawable.circle);
			frames[1]=BitmapFactory.decodeResource(res,R.drawable.bird_big03);
			break;
		case 6:
			frames=new Bitmap[4];
			frames[0]=BitmapFactory.decodeResource(res,R.drawable.circle);
			frames[1]=BitmapFactory.decodeResource(res,R.drawable.bird02_big01);
			frames[2]=BitmapFactory.decodeResource(res,R.drawable.bird02);
			frames[3]=BitmapFactory.decodeResource(res,R.drawable.bird011);
			break;
		case 10:
		case 12:
		case 14:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
			frames=new Bitmap[2];
			frames[0]=BitmapFactory.decodeResource(res,R.drawable.air);
			frames[1]=BitmapFactory.decodeResource(res,R.drawable.bullet_mid);
			break;
		case 11:
		case 17:
			frames=new Bitmap[2];
			frames[0]=BitmapFactory.decodeResource(res,R.drawable.air01);
			frames[1]=BitmapFactory.decodeResource(res,R.drawable.bullet_mid);
			break;
		case 13:
		case 16:
			frames=new Bitmap[2];
			frames[0]=BitmapFactory.decodeResource(res,R.drawable.air02);
			frames[1]=BitmapFactory.decodeResource(res,R.drawable.bullet_mid);
			break;
		case 15:
			frames=new Bitmap[1];
			frames[0]=BitmapFactory.decodeResource(res,R.drawable.totem);
			break;
		case 23:
			frames=new Bitmap[1];
			frames[0]=BitmapFactory.decodeResource(res,R.drawable.totempro);
			break;
		case 24:
			frames=new Bitmap[1];
			frames[0]=BitmapFactory.decodeResource(res,R.drawable.planebomb);
			break;
		}
	}
	/**
	 * Variants 0 to 6 draw frames[0] at x offset 90 with one to three images in a row below;
	 * variants 10 to 24 draw frames[0] at the left and, except 15, 23 and 24, frames[1] passed
	 * through numberBitmap with a per-variant number, at x offset 138, 140 or 148.
	 */
	public void drawVariant(Canvas canvas,int v,Paint p)
	{
		switch(v)
		{
		case 0:
		case 4:
		case 5:
		case 2:
			canvas.drawBitmap(frames[0], originX+90, originY+23, p);
			canvas.drawBitmap(frames[1], originX+75, originY+56, p);
			break;
		case 3:
		case 1:
			canvas.drawBitmap(frames[0], originX+90, originY+23, p);
			canvas.drawBitmap(frames[1], originX+45, originY+56, p);
			canvas.drawBitmap(frames[2], originX+150, originY+56, p);
			break;
		case 6:
			canvas.drawBitmap(frames[0], originX+90, originY+23, p);
			canvas.drawBitmap(frames[1], originX+17, originY+56, p);
			canvas.drawBitmap(frames[2], originX+106, originY+56, p);
			canvas.drawBitmap(frames[3], originX+195, originY+56, p);
			break;
		case 10:
		case 14:
		case 18:
		case 22:
			canvas.drawBitmap(frames[0], originX+18, originY+40, p);
			canvas.drawBitmap(BitmapUtil.numberBitmap(frames[1], 100, -3), originX+148, originY+33, p);
			break;
		case 11:
		case 16:
		case 17:
			canvas.drawBitmap(frames[0], originX+18, originY+40, p);
			canvas.drawBitmap(BitmapUtil.numberBitmap(frames[1], 1, -3), originX+138, originY+33, p);
			break;
		case 12:
		case 19:
		case 21:
			canvas.drawBitmap(frames[0], originX+18, originY+40, p);
			canvas.drawBitmap(BitmapUtil.numberBitmap(frames[1], 500, -3), originX+148, originY+33, p);
			break;
		case 13:
			canvas.drawBitmap(frames[0], originX+18, originY+40, p);
			canvas.drawBitmap(BitmapUtil.numberBitmap(frames[1], 3, -3), originX+138, originY+33, p);
			break;
		case 15:
		case 23:
		case 24:
			canvas.drawBitmap(frames[0], originX+18, originY+40, p);
			break;
		case 20:
			canvas.drawBitmap(frames[0], originX+18, originY+40, p);
			canvas.drawBitmap(BitmapUtil.numberBitmap(frames[1], 1000, -3), originX+140, originY+33, p);
			break;
		}
	}
	public void draw(Canvas canvas,Paint p){
		game.drawScene(canvas, id);
		switch(phase)
		{
		case 1://Slide
			// Slider x is originX+249+44*step; step counts 5 down to 0 here, so it moves from x
			// 481 to 261.
			canvas.drawBitmap(slideBitmap, originX+249+step*44, originY-48, p);
			break;
		case 2://Frame
			canvas.drawBitmap(slideBitmap, originX+249, originY-48, p);
			// The frame is stretched into a rect anchored at its bottom edge and step*19 tall, so
			// it unrolls upward 19 pixels per step.
			canvas.drawBitmap(frameBitmap, null,
					new RectF(originX,originY+96-step*19,originX+frameBitmap.getWidth(),originY+96),p);
			break;
		case 3://Show
			canvas.drawBitmap(slideBitmap, originX+249, originY-48, p);
			canvas.drawBitmap(frameBitmap, originX, originY, p);
			drawVariant(canvas,variant,p);
			break;
		case 4://Frame Appear &disappear variant disappear
			canvas.drawBitmap(slideBitmap, originX+249+step*44, originY-48, p);
			// Alpha falls 50 per step, from 255 at step 0 to 55 at step 4, while the slider moves
			// back out.
			p.setAlpha(255-step*50);
			canvas.drawBitmap(frameBitmap, originX, originY, p);
			drawVariant(canvas,variant,p);
			p.setAlpha(255);
			break;
		}
	}
	public void update(){
		switch(phase)
		{
		case 0:
			step++;
			// Bitmaps load on the first update; phase 1 then starts at step 5 for the slider
			// countdown.
			if(step==1)
				loadBitmaps(game.resources);
			else if(step>=3){step=5;phase=1;
			}
			break;
		case 1://Slide show
			step--;
			if(step<=0){step=0;phase=2;
				// Runs once per sequence, when the slider arrives.
				Progress.update();
			}
			break;
		case 2://True frame appear
			step++;
			if(step>=5){step=0;phase=3;}
			break;
		case 3://Show effects
			step++;
			// Same reset as a touch in onTouch.
			if(step>=60){step=0;phase=4;game.controls.setValue(0);}
			break;
		case 4://Frame & Variant disappear
			step++;
			if(step>=5){step=0;phase=5;}
			break;
		case 5:
			step++;
			if(step==1)
			{
				// Step 1 clears bitmaps, step 2 requests gc only when music is on, step 3 restores
				// the state; draw has no phase 5 case, so cleared bitmaps are not drawn.
				recycle();
			}
			else if(step==2)
			{
				if(MainActivity.musicOn)
					System.gc();
			}
			else if(step>=3){
				// The byte cast keeps only the low eight bits of id.
				game.gameState=(byte)(id);
				// Sound 4 plays only when returning to state 22 with ScoreBoard.state 2 and
				// effects on.
				if(id==22&&ScoreBoard.state==2&&MainActivity.effectsOn)
				{GameView.playSound(4);
				}
			}
			break;
		}
	}
}
