/*
 * Plays a one-shot sprite animation at a scrolling world position, spreading the frames evenly
 * across frameCount calls to advance and marking itself dead once the count runs out.
 */
package cyvidex.thunder.stormraid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class FrameAnimation {
	Bitmap[] frames;
	float x;
	float y;
	float rotation;
	int frameIndex;
	int frameCount;
	int halfWidth;
	int halfHeight;
	boolean alive;
	
	public FrameAnimation(Bitmap[] animFrames, float spawnX, float spawnY, int startFrame, int framesPerCycle){
		frames = animFrames;
		x = spawnX;
		y = spawnY;
		// A negative startFrame delays the animation, since draw skips it until frameIndex reaches
		// 0.
		frameIndex = startFrame;
		frameCount = framesPerCycle;
		halfWidth = frames[0].getWidth()/2;
		halfHeight = frames[0].getHeight()/2;
		alive = true;
	}
	
	public void advance(){
		frameIndex += 1;
		if (frameIndex >= frameCount){
			alive = false;
		}
	}
	
	public void draw(Canvas canvas, Paint paint){
		if (frameIndex >= 0){
			// Maps the tick to a bitmap: with 4 bitmaps and frameCount 8, frameIndex 5 picks 5*4/8
			// = 2. Only x is shifted by the scroll offset.
			BitmapUtil.drawRotated(canvas, frames[(frameIndex*frames.length)/frameCount], x - ScoreBoard.scrollOffset, y, rotation, halfWidth, halfHeight, paint);
		}
	}
}
