/*
 * Runs a two-form boss as a per-tick state machine in update: it descends to its resting height,
 * attacks in the first form, plays a 50-tick transformation, attacks again in the second form,
 * then runs a death sequence. hit subtracts damage only in the two fighting states, and when
 * health reaches zero onKilled moves the boss to the next state, refilling health before the
 * second form. draw builds the sprite from frame pieces whose offsets follow animStep, so the
 * transformation unfolds as animStep climbs. Health and phase are copied into ScoreBoard statics
 * so the HUD can show them.
 */
package com.game.enemy.model;

import com.belnerel.sprites.Enemy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.arcade.boss.patterns.BossEffects;
import cyvidex.thunder.stormraid.BitmapUtil;
import cyvidex.thunder.stormraid.GameView;
import cyvidex.thunder.stormraid.ParticleEmitter;
import cyvidex.thunder.stormraid.ScoreBoard;

public class StageOneBoss extends Enemy
{
	/**
	 * Picks which of two alternating patterns runs for the alternating powers; it flips whenever
	 * BossEffects.running changes.
	 */
	private byte 		phase 		= 1;

	/**
	 * Shared tick counter for attacks, the transformation and death; it is zeroed at each pattern
	 * switch and state change, so each stage counts from zero.
	 */
	int 		timer;
	// 0 descending, 1 first form, 2 transforming, 3 second form, 4 dying
	int 		state,
					animStep,
					attackCount;
  	int stateTicks;

  	/**
  	 * Drives the second-form streams and fans in spawnEffects, cycling from 1 to 120.
  	 */
  	int effectTimer;
  	
	Bitmap []frames;
	
	/**
	 * type is the power code, for example 101 or 207; the constructor also sets the HUD's full
	 * health bar.
	 */
	public StageOneBoss(Bitmap []f, float x, float y, int type) {
		frames		= f;
		// velocityX holds the spawn x, a field position; draw subtracts the scroll offset.
		this.x		= velocityX = x;
		this.y		= y;
		this.power	= type;
		state		= 0;
		animStep	= 0;
		timer		= 0;
		stateTicks  = 0;
		
		// Must run before the ScoreBoard copy below, so bossMaxHealth holds the first form's
		// health.
		initHealth();
		
		alive		= true;
		
		ScoreBoard.bossHealth 	= ScoreBoard.bossMaxHealth = (int)health;
		ScoreBoard.bossPhase = 1;		
	}
	
	public void initHealth() {
		// Health grows with the last two digits of power, for example power 101 gives 450, and
		// power 207 gives 1350 plus 300, so 1650.
		health = 300.f + 150.f*(power%100);
  		if (power==207)
  			health +=300.f;
	}
		
	@Override
	public void draw(Canvas c, Paint paint) {
		float x = this.x - ScoreBoard.scrollOffset;
	  // While dying, frames are skipped on two of every four ticks, which makes the boss blink.
	  if (state==4 && timer%4<2)
	    return;
		// animStep only advances in state 2, so the first form always draws this closed layout; in
		// later segments the pieces move out until the final layout is reached from 43 on.
		if (animStep<=10) {
			c.drawBitmap(frames[4], x-58, y-82, paint);
			c.drawBitmap(frames[5], x-85, y-22, paint);
			BitmapUtil.drawMirrored(c, frames[5], x+2, y-22, paint);
			
			c.drawBitmap(frames[1], x-111, y-48, paint);
			BitmapUtil.drawMirrored(c, frames[1], x-3, y-48, paint);
			
			c.drawBitmap(frames[3], x-34, y-34, paint);
			c.drawBitmap(frames[2], x-37, y-28, paint);
		} else if (animStep<=20) {
			// frame runs 1 to 10, for example at animStep 20 the top piece sits 20 px higher, at
			// y-102.
			int frame = animStep - 10;
			c.drawBitmap(frames[4], x-58, y-82-frame*2, paint);
			c.drawBitmap(frames[5], x-85, y-22, paint);
			BitmapUtil.drawMirrored(c, frames[5], x+2, y-22, paint);
			
			c.drawBitmap(frames[1], x-111, y-48+frame, paint);
			BitmapUtil.drawMirrored(c, frames[1], x-3, y-48+frame, paint);
			
			c.drawBitmap(frames[3], x-34, y-34, paint);
			c.drawBitmap(frames[2], x-37, y-28+frame*4, paint);
		} else if (animStep<=25) {
			c.drawBitmap(frames[4], x-58, y-104, paint);
			c.drawBitmap(frames[5], x-85, y-22, paint);
			BitmapUtil.drawMirrored(c, frames[5], x+2, y-22, paint);
			
			c.drawBitmap(frames[8], x-126, y-35, paint);
			BitmapUtil.drawMirrored(c, frames[8], x+5, y-35, paint);
			
			c.drawBitmap(frames[3], x-34, y-34, paint);
			c.drawBitmap(frames[2], x-37, y+25, paint);
		} else if (animStep<=35) {
			int frame = animStep - 25;
			c.drawBitmap(frames[4], x-58, y-104, paint);
			c.drawBitmap(frames[5], x-85, y+frame*3, paint);
			BitmapUtil.drawMirrored(c, frames[5], x+2, y+frame*3, paint);
			
			c.drawBitmap(frames[8], x-126, y-35, paint);
			BitmapUtil.drawMirrored(c, frames[8], x+5, y-35, paint);
			
			c.drawBitmap(frames[3], x-34, y-34+frame*3, paint);
			c.drawBitmap(frames[2], x-37, y+25, paint);
		} else if (animStep<=37) {
			c.drawBitmap(frames[4], x-58, y-104, paint);
			c.drawBitmap(frames[9], x-107, y+10, paint);
			BitmapUtil.drawMirrored(c, frames[9], x+3, y+10, paint);
			
			c.drawBitmap(frames[8], x-126, y-35, paint);
			BitmapUtil.drawMirrored(c, frames[8], x+5, y-35, paint);
			
			c.drawBitmap(frames[3], x-34, y+6, paint);
			c.drawBitmap(frames[2], x-37, y+25, paint);
		} else if (animStep <= 42) {
			int frame = animStep - 37;
			c.drawBitmap(frames[4], x-58, y-104, paint);
			c.drawBitmap(frames[9], x-107, y+10+frame*4, paint);
			BitmapUtil.drawMirrored(c, frames[9], x+3, y+10+frame*4, paint);
			
			c.drawBitmap(frames[8], x-126, y-35, paint);
			BitmapUtil.drawMirrored(c, frames[8], x+5, y-35, paint);
			
			c.drawBitmap(frames[3], x-34, y+6+frame*4, paint);
			c.drawBitmap(frames[2], x-37, y+25, paint);
		} else {
			c.drawBitmap(frames[4], x-58, y-104, paint);
			c.drawBitmap(frames[6], x-120, y+36, paint);
			BitmapUtil.drawMirrored(c, frames[6], x+4, y+36, paint);
			
			c.drawBitmap(frames[8], x-126, y-35, paint);
			BitmapUtil.drawMirrored(c, frames[8], x+5, y-35, paint);
			
			c.drawBitmap(frames[7], x-51, y+45, paint);
			c.drawBitmap(frames[2], x-37, y+25, paint);
		}
		
		// Drawn after every layout so the main body covers the moving pieces.
		c.drawBitmap(frames[0], x-52, y-72, paint);
		
		// In the second form an overlay blinks three ticks in six, placed by power%100; other
		// powers draw none.
		if (state==3 && timer%6<3) {
			switch (power%100) {
			case 1:
				c.drawBitmap(frames[10], x-119, y-23, paint);
				break;
			case 7:
				c.drawBitmap(frames[10], x-119, y-75, paint);
				break;
			}
		}
	}

	@Override
	public void update(ParticleEmitter emitter) {
		// Resetting x from velocityX each tick pins the boss to its spawn position in the field.
		x = velocityX;
		switch (state) {
		case 0:
			// Descends 10 px per tick, clamped at 170, for example a start at -30 arrives after 20
			// ticks.
			y += 10;
			if (y>=170) {
				y = 170;
				state = 1;
			}
			break;
		case 1:
			timer ++;
			updateAttack(emitter);
			break;
		case 2:
			timer ++;
			animStep ++;
			// The transformation lasts 50 ticks and takes no damage, as hit only subtracts health
			// in states 1 and 3.
			if (timer>=50) {
				state = 3;
			}
			break;
		case 3:
			timer ++;
			stateTicks ++;
			updateAttack(emitter);
			spawnEffects(emitter);
			break;
		case 4:
			timer ++;
			// At tick 20, onKilled runs again in state 4, which completes the stage; at 60 the
			// boss is removed and scores rewards[6] plus power*5, for example 505 more for power
			// 101.
			if (timer==20)
				onKilled(ScoreBoard.instance);
			else if (timer==60) {
				alive = false;
				ScoreBoard.score += (ScoreBoard.rewards[6] + power*5);
			}
			// nextInt can be negative, so the parity test passes on about half the ticks, and the
			// offsets fall between -119 and 119.
			if (GameView.random.nextInt()%2==0)
				ScoreBoard.instance.explosions.spawn(1, 
						x+(GameView.random.nextInt()%120), 
						y+(GameView.random.nextInt()%120), 0, 10);
			break;
		}
		
		// Copied every tick, so a refill by onKilled reaches the HUD at once.
		ScoreBoard.bossHealth = (int)health;
	}

	@Override
	public void onKilled(ScoreBoard board) {
		super.onKilled(board);
		switch (state) {
		case 1:
			// state will be 2
			initHealth();
			timer = 0;
			attackCount = 0;
			state = 2;
			GameView.playSound(5);
			
  			ScoreBoard.bossPhase = 2;
			break;
		case 3:
			// Zeroing timer makes the death ticks 20 and 60 count from this kill.
			timer = 0;
			state = 4;
			GameView.playSound(5);
			break;
		case 4:
			board.stage.complete();
			break;
		}
	}
		
	@Override
	public boolean hit(float hitX, float hitY, float deltaPower, ScoreBoard board) {
		// States 0 and 1 use a box 80 wide and 60 tall per side, later states 120 by 120; a shot
		// inside the box is consumed even in states 0, 2 and 4, where no damage is taken.
		if (state<2) {
			if (Math.abs(x-hitX)<80 && Math.abs(y-hitY)<60) {
				if (state==1) {
					health -= deltaPower;
					hitFlash = 2;
					if (health<=0) {
						onKilled(board);
						return true;
					}
				}
				return true;
			}
		} else {
			if (Math.abs(x-hitX)<120 && Math.abs(y-hitY)<120) {
				if (state==3) {
					health -= deltaPower;
					hitFlash = 2;
					if (health<=0) {
						onKilled(board);
						return true;
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Treats a change of the static BossEffects.running flag as the end of the current pattern,
	 * then restarts timer, and attackCount where the pattern uses it. Single-pattern powers put
	 * the flag back and rerun the same pattern; alternating powers flip phase instead. Powers not
	 * listed run no attack.
	 */
	public void updateAttack(ParticleEmitter emitter) {
		switch (power) {

			case 101:
				BossEffects.pulseA(emitter, timer, x, y);
				if (!BossEffects.running) {
					timer = 0;
					BossEffects.running = true;
				}
				break;
			case 102:
				BossEffects.sweepF(emitter, timer, x, y, attackCount);
				if (!BossEffects.running) {
					timer = 0;
					attackCount = 0;
					BossEffects.running = true;
				}
				break;
			case 103:
				BossEffects.sweepB(emitter, timer, x, y, attackCount);
				if (BossEffects.running) {
					timer = 0;
					attackCount = 0;
					BossEffects.running = false;
				}
				break;

			case 110:
				if (phase==1) {
					BossEffects.pulseB(emitter, timer, x, y);
					if (BossEffects.running) {
						phase = 2;
						timer = 0;
					}
				} else {
					BossEffects.pulseA(emitter, timer, x, y);
					if (!BossEffects.running) {
						phase = 1;
						timer = 0;
					}
				}
				break;
			case 111:
				if (phase==1) {
					BossEffects.pulseC(emitter, timer, x, y);
					if (!BossEffects.running) {
						phase = 2;
						timer = 0;
					}
				} else {
					BossEffects.sweepE(emitter, timer, x, y, attackCount);
					if (BossEffects.running) {
						phase = 1;
						timer = 0;
						attackCount = 0;
					}
				}
				break;	
			case 112:
				if (phase==1) {
					BossEffects.sweepE(emitter, timer, x, y, attackCount);
					if (BossEffects.running) {
						phase = 2;
						timer = 0;
						attackCount = 0;
					}
				} else {
					BossEffects.sweepA(emitter, timer, x, y, attackCount);
					if (!BossEffects.running) {
						phase = 1;
						timer = 0;
						attackCount = 0;
					}
				}
				break;		
					
			case 201:
				BossEffects.pulseA(emitter, timer, x, y);
				if (!BossEffects.running) {
					timer = 0;
					BossEffects.running = true;
				}
				break;
					
			case 207:
				if (phase==1) {
					BossEffects.pulseC(emitter, timer, x, y);
					if (!BossEffects.running) {
						phase = 2;
						timer = 0;
					}
				} else {
					BossEffects.sweepB(emitter, timer, x, y, attackCount);
					if (BossEffects.running) {
						phase = 1;
						timer = 0;
						attackCount = 0;
					}
				}
				break;
				
			}
	}
	
	/**
	 * Runs only for power below 100 and for 103, 112 and 207. Ticks 10 to 19 send a stream from
	 * the left side with timer2 0 to 9, for example tick 12 gives a fourth argument of 10 and a
	 * fifth of 3. Ticks 30 to 39 mirror it on the right with the fifth argument negated. Ticks 85,
	 * 87 and 89 each fire a seven-way fan at 0, ±15, ±30 and ±45.
	 */
	public void spawnEffects(ParticleEmitter emitter) {
		if (power<100 || power==103
				|| power==112 
				|| power==207
				) {
			effectTimer ++;
		
			if (effectTimer>=10 && effectTimer<20) {
				int timer2 = effectTimer%40 - 10;
				emitter.emitAtAngle(1, x-80, y+75, timer2+8, 5-timer2, 1);
			} else if (effectTimer>=30 && effectTimer<40) {
				int timer2 = effectTimer%40 - 30;
				emitter.emitAtAngle(1, x+80, y+75, timer2+8, timer2-5, 1);
			}
			
			if (effectTimer%90==85) {
				emitter.emitAtAngle(5, x, y, 10, 0, 1);
				emitter.emitAtAngle(5, x, y, 10, -15, 1);
				emitter.emitAtAngle(5, x, y, 10, 15, 1);
				emitter.emitAtAngle(5, x, y, 10, -30, 1);
				emitter.emitAtAngle(5, x, y, 10, 30, 1);
				emitter.emitAtAngle(5, x, y, 10, -45, 1);
				emitter.emitAtAngle(5, x, y, 10, 45, 1);
			} else if (effectTimer%90==87) {
				emitter.emitAtAngle(5, x, y, 10, 0, 1);
				emitter.emitAtAngle(5, x, y, 10, -15, 1);
				emitter.emitAtAngle(5, x, y, 10, 15, 1);
				emitter.emitAtAngle(5, x, y, 10, -30, 1);
				emitter.emitAtAngle(5, x, y, 10, 30, 1);
				emitter.emitAtAngle(5, x, y, 10, -45, 1);
				emitter.emitAtAngle(5, x, y, 10, 45, 1);
			} else if (effectTimer%90==89) {
				emitter.emitAtAngle(5, x, y, 10, 0, 1);
				emitter.emitAtAngle(5, x, y, 10, -15, 1);
				emitter.emitAtAngle(5, x, y, 10, 15, 1);
				emitter.emitAtAngle(5, x, y, 10, -30, 1);
				emitter.emitAtAngle(5, x, y, 10, 30, 1);
				emitter.emitAtAngle(5, x, y, 10, -45, 1);
				emitter.emitAtAngle(5, x, y, 10, 45, 1);
			}
			
			// Resetting at 120 means the %90 tests only match at 85, 87 and 89 in each cycle.
			if (effectTimer>=120)
				effectTimer = 0;
		}
	}
}
