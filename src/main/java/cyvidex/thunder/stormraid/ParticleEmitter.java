package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Fixed-size pool. Live particles are kept packed in particles[0..count), and removal swaps the
 * last one into the gap, so order is not kept.
 */
public class ParticleEmitter {
	
	com.game.effects.particle.Particle particles[];
	int count;
	ScoreBoard stage;
	Bitmap[] bitmaps = new Bitmap[24];
	
	public ParticleEmitter(int max, ScoreBoard stage) {
		particles = new com.game.effects.particle.Particle[max];
		this.stage = stage;
	}
	
	public void clearBitmaps() {
		for (int i = 0; i < bitmaps.length; i++) {
			bitmaps[i] = null;
		}
	}
	/**
	 * Adds a particle to the list if there is room left.
	 * @param index passed to the particle together with the bitmaps
	 * @param x the starting x position
	 * @param y the starting y position
	 * @param dx the x velocity
	 * @param dy the y velocity
	 * @param angle the angle
	 * @param life passed to the particle
	 */
	public void emit(int index,float x, float y,float dx, float dy,
			 float angle,int life) {
		// When the pool is full the new particle is silently dropped.
		if(count>=particles.length)
			return;
		particles[count] = new com.game.effects.particle.Particle(index,bitmaps,x,y,dx,dy,angle,life);
		count++;
	}
	/**
	 * A easier way to spawn a particle using speed and an angle as
	 * opposed to x and y velocity. 
	 */
	public void emitAtAngle(int index,float x, float y,float speed, 
			 float angle,int life) {
		// Converts degrees to radians. Angle 0 gives dx=0 and dy=speed, and angle 90 gives
		// dx=-speed and dy≈0.
		float r = 3.1415f*angle/180.0f;
		emit(index,x,y,(float)(-speed*Math.sin(r)),(float)(speed*Math.cos(r)),
				angle,life);
	}
	
	/**
	 * Loads all the bitmaps for the particles.
	 */
	public void loadBitmaps(Resources res) {
		bitmaps[0] = BitmapFactory.decodeResource(res, R.drawable.boss1_2);
		bitmaps[1] = BitmapFactory.decodeResource(res, R.drawable.effects_10);
		bitmaps[2] = BitmapFactory.decodeResource(res, R.drawable.mini_bullet_0);
		bitmaps[3] = BitmapFactory.decodeResource(res, R.drawable.mini_bullet_1);
		bitmaps[4] = BitmapFactory.decodeResource(res, R.drawable.mini_bullet_2);
		bitmaps[5] = BitmapFactory.decodeResource(res, R.drawable.mini_bullet_3);
		bitmaps[6] = BitmapFactory.decodeResource(res, R.drawable.mini_bullet_4);
		bitmaps[7] = BitmapFactory.decodeResource(res, R.drawable.mini_bullet_5);
		bitmaps[8] = BitmapFactory.decodeResource(res, R.drawable.mini_bullet_6);
		bitmaps[9] = BitmapFactory.decodeResource(res, R.drawable.effects_0);
		bitmaps[10] = BitmapFactory.decodeResource(res, R.drawable.effects_1);
		bitmaps[11] = BitmapFactory.decodeResource(res, R.drawable.effects_2);
		bitmaps[12] = BitmapFactory.decodeResource(res, R.drawable.effects_3);
		bitmaps[13] = BitmapFactory.decodeResource(res, R.drawable.effects_4);
		bitmaps[14] = BitmapFactory.decodeResource(res, R.drawable.effects_5);
		bitmaps[15] = BitmapFactory.decodeResource(res, R.drawable.effects_6);
		bitmaps[16] = BitmapFactory.decodeResource(res, R.drawable.effects_8);
		bitmaps[17] = BitmapFactory.decodeResource(res, R.drawable.effects_9);
		bitmaps[18] = BitmapFactory.decodeResource(res, R.drawable.effects_a);
		bitmaps[19] = BitmapFactory.decodeResource(res, R.drawable.effects_c);
		bitmaps[20] = BitmapFactory.decodeResource(res, R.drawable.effects_d);
		bitmaps[21] = BitmapFactory.decodeResource(res, R.drawable.effects_e);
		bitmaps[22] = BitmapFactory.decodeResource(res, R.drawable.effects_f);
		bitmaps[23] = BitmapFactory.decodeResource(res, R.drawable.effects_12);
	}
	
	/**
	 * Draws all the particles
	 */
	public void draw(Canvas c, Paint p) {
		for(int i = 0; i < count; i++)
			particles[i].draw(c,p);
	}
	
	/**
	 * Replaces every particle with an explosion at its position
	 * and empties the list.
	 */
	public void collectAll(ExplosionPool p) {
		while(count>0) {
			// Slot 0 is always processed and refilled from the end, so the loop stops only when
			// count reaches 0.
			p.spawn(1,particles[0].x,particles[0].y);
			particles[0] = particles[count-1];
			particles[count-1] = null;
			count--;
		}
	}
	
	/**
	 * Updates all the particles and if they have expired, removes
	 * them from the list.  Particles that reach the player hit it
	 * and expire.
	 */
	public void update(ScoreBoard w) {
		for(int i = 0; i < count; i++) {
			particles[i].update(w);
			// Square hit box of 20 px on each side. The player's x is shifted by scrollOffset to match
			// particle coordinates.
			if(Math.abs(Player.playerX+ScoreBoard.scrollOffset-particles[i].x)<20-0 && Math.abs(Player.playerY-particles[i].y)<20-0) {
				particles[i].alive = false;
				// The particle expires either way. The player takes no hit while invincible, or in
				// assist mode on level 1 below a score of 1500.
				if((!Progress.assistMode || Stage.current != 1 || ScoreBoard.score>=1500) && !ScoreBoard.invincible)
					w.player.hit();
			}
			if(particles[i]==null || particles[i].alive)
				continue;
			
			
			// Swap-remove. The moved particle came from the end and has not been updated yet, so
			// i-- makes this pass update it.
			particles[i] = particles[count-1];
			particles[count-1] = null;
			count--;
			i--;
		}
	}
	
	/**
	 * Removes all particles
	 */
	public void clear() {
		// Nulls the whole array, not just the live range.
		for(int i = 0; i < particles.length; i++) 
			particles[i] = null;
		count = 0;
	}

	/**
	 * Emits a particle aimed at the player, turned by the given angle.
	 */
	public void emitTowardTarget(int index, float x, float y,float speed, 
			 float angle,int life) {
		// Adds the heading toward the player, in the same degree convention as emitAtAngle. The
		// velocity below then points from (x,y) at the player, turned by the given angle.
		angle += 180.0f*(float)Math.atan2(x-(Player.playerX+ScoreBoard.scrollOffset),Player.playerY-y)/3.1415f;
		float r = 3.1415f*angle/180.0f;
		emit(index,x,y,(float)(-speed*Math.sin(r)),(float)(speed*Math.cos(r)),
				angle,life);
	}
	
	
}
