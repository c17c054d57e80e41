/*
 * A two-form boss that runs a state machine in update: it drops to y 170, fights in its first
 * form, opens its wings by sliding offset out, fights again with extra side bursts, then blinks
 * and explodes. hit only takes damage while a form is fighting, and each time health runs out
 * onKilled moves it on a state, refilling health for the second form. updateAttack picks a pattern
 * by power and restarts timer and attackStep when the shared BossEffects.running flag changes. The
 * boss bar in ScoreBoard is set from health every tick.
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

public class StageTwoBoss extends Enemy {
	
	// state: 0 descending, 1 first form, 2 wings opening, 3 second form, 4 dying
	int 		timer,
				state, attackStep, burstCount;
  	int stateTicks;
  	float 		offset;
  	
  	/**
  	 * For the powers that mix two patterns, 1 runs the first pattern and 2 the second.
  	 */
  	private byte 		phase 		= 1;
  	
  	/**
  	 * Runs from 0 to 400 and wraps, timing the side bursts in spawnEffects.
  	 */
  	int effectTimer;
	Bitmap []frames;
	
	public StageTwoBoss(Bitmap []f, float x, float y, int type) {
		frames		= f;
		// update copies velocityX into x each tick, so velocityX holds the boss's fixed x.
		this.x		= velocityX = x;
		this.y		= y;
		this.power	= type;
		state		= 0;
		timer		= 0;
		stateTicks  = 0;
		
		initHealth();
		
		alive		= true;
		
		// The bar's maximum is the first form's health.
		ScoreBoard.bossHealth 	= ScoreBoard.bossMaxHealth = (int)health;
		ScoreBoard.bossPhase = 1;
	}
	
	public void initHealth() {
		// For example, power 102 gives 300 + 150 * 2 = 600, and power 208 gives 300 + 150 * 8 +
		// 300 = 1800.
		health = 300 + 150*(power%100);
  		
  		if (power==208) {
  			health +=300;
  		}
	}
	
	@Override
	public void draw(Canvas c, Paint paint) {
		float x = this.x - ScoreBoard.scrollOffset;
	  // While dying, the boss is hidden for two ticks out of every four, so it blinks.
	  if (state==4 && timer%4<2)
	    return;
		switch (state){
		case 0:
		case 1:
		{
			BitmapUtil.drawScaled(c, frames[3], x-18, y-147+GameView.random.nextFloat()*8, 
									0, 0, 1.5f, 1.5f, paint);
			BitmapUtil.drawMirrored(c, frames[2], x-76, y-36, paint);
			BitmapUtil.drawMirrored(c, frames[1], x-34, y-42, paint);
			
			c.drawBitmap(frames[2], x+25, y-36, paint);
			c.drawBitmap(frames[1], x-34, y-42, paint);
			
			c.drawBitmap(frames[0], x-89, y-124, paint);
		}
			break;
		case 2:
		case 3:
		case 4:
		{
			BitmapUtil.drawScaled(c, frames[4], x-18, y-147+GameView.random.nextFloat()*8, 
					0, 0, 1.5f, 1.5f, paint);
			
			// offset, 0 to 50, pushes the wing parts outward from the hull.
			c.drawBitmap(frames[4], x-83-offset, y-75+GameView.random.nextFloat()*4, paint);
			c.drawBitmap(frames[4], x-62-offset, y-75+GameView.random.nextFloat()*4, paint);
			c.drawBitmap(frames[4], x+59+offset, y-75+GameView.random.nextFloat()*4, paint);
			c.drawBitmap(frames[4], x+38+offset, y-75+GameView.random.nextFloat()*4, paint);
			
			BitmapUtil.drawMirrored(c, frames[2], x-79-offset, y-28, paint);
			BitmapUtil.drawMirrored(c, frames[1], x-35-offset, y-34, paint);
			
			c.drawBitmap(frames[2], x+27+offset, y-28, paint);
			c.drawBitmap(frames[1], x-36+offset, y-34, paint);
			
			c.drawBitmap(frames[0], x-89, y-124, paint);

			// The flash shows on alternate three-tick halves and is drawn only for power % 100 of
			// 2 or 8.
			if (state==3 && timer%6<3)
			switch (power%100) {
			case 2:
				c.drawBitmap(frames[5], x-55, y-7, paint);
				break;
			case 8:
				c.drawBitmap(frames[5], x-55, y+14, paint);
				break;
			}
		}
			break;
		}
	}

	@Override
	public void update(ParticleEmitter emitter) {
		x = velocityX;
		
		switch (state) {
		case 0:
			y += 10;
			// At 10 px a tick the boss settles at 170 and starts its first form.
			if (y>170) {
				y = 170;
				state = 1;
			}
			break;
		case 1:
			timer ++;
			updateAttack(emitter);
			break;
		case 2:
			// Five pixels a tick: ten ticks to reach 50, and the next tick starts the second form.
			if (offset<50) {
				offset += 5;
			} else {
				state = 3;
			}
			break;
		case 3:
			timer ++;
			updateAttack(emitter);
			spawnEffects(emitter);
			break;
		case 4:
			timer ++;
			// Tick 20 calls onKilled in state 4, which completes the stage; tick 60 removes the
			// boss and adds the reward, with 2080 for power 208.
			if (timer==20) {
				onKilled(ScoreBoard.instance);
			} else if (timer==60) {
				alive = false;
				ScoreBoard.score += (ScoreBoard.rewards[6] + power*10);
			}
			// Java's remainder keeps the sign, so this holds about half the time and the blasts
			// fall within 119 px either side.
			if (GameView.random.nextInt()%2==0) {
				ScoreBoard.instance.explosions.spawn(1, 
						x+(GameView.random.nextInt()%120), 
						y+(GameView.random.nextInt()%120), 0, 10);
			}
			break;
		}
		
		ScoreBoard.bossHealth = (int)health;
	}

	@Override
	public void onKilled(ScoreBoard board) {
		super.onKilled(board);
		switch (state) {
		case 1:
			// The second form gets the same health as the first.
			initHealth();
			timer = 0;
			state = 2;
			attackStep = 0;
			GameView.playSound(5);
			
  			ScoreBoard.bossPhase = 2;
			break;
		case 3:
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
		// Before the wings open the box is 80 px each way, after it 120 px wide; hits while
		// descending or opening are absorbed without damage.
		if (state<2) {
			if (Math.abs(x-hitX)<80 && Math.abs(y-hitY)<80) {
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
			if (Math.abs(x-hitX)<120 && Math.abs(y-hitY)<80) {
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

	//------------------------------------------------------------------
	// Update attack patterns on wing boss
	//------------------------------------------------------------------
	public void updateAttack(ParticleEmitter emitter) {
		// After each call the case checks BossEffects.running; when it takes the value the case
		// waits for, timer and attackStep restart. The one-pattern cases then set the flag back.
		// Powers not listed fire no pattern.
		switch (power) {
			case 102:
				BossEffects.pulseD(emitter, timer, x, y);
				if (BossEffects.running) {
					timer = 0;
					attackStep = 0;
					BossEffects.running = false;
				}
				break;
			case 103:
				BossEffects.sweepB(emitter, timer, x, y, attackStep);
				if (BossEffects.running) {
					timer = 0;
					attackStep = 0;
					BossEffects.running = false;
				}
				break;
			case 104:
				BossEffects.sweepC(emitter, timer, x, y, attackStep);
				if (!BossEffects.running) {
					timer = 0;
					attackStep = 0;
					BossEffects.running = true;
				}
				break;
			case 111:
			case 113:
				// The first pattern runs until running is set, the second until it clears, then
				// they swap back.
				if (phase==1) {
					BossEffects.sweepB(emitter, timer, x, y, attackStep);
					if (BossEffects.running) {
						phase = 2;
						timer = 0;
						attackStep = 0;
					}
				} else {
					BossEffects.pulseC(emitter, timer, x, y);
					if (!BossEffects.running) {
						phase = 1;
						timer = 0;
						attackStep = 0;
					}
				}
				break;
			case 112:
			case 208:
				if (phase==1) {
					BossEffects.sweepB(emitter, timer, x, y, attackStep);
					if (BossEffects.running) {
						phase = 2;
						timer = 0;
						attackStep = 0;
					}
				} else {
					BossEffects.sweepC(emitter, timer, x, y, attackStep);
					if (!BossEffects.running) {
						phase = 1;
						timer = 0;
						attackStep = 0;
					}
				}
				break;
				
			case 202:
				BossEffects.sweepB(emitter, timer, x, y, attackStep);
				if (BossEffects.running) {
					timer = 0;
					attackStep = 0;
					BossEffects.running = false;
				}
				break;		
		}
	}
	
	public void spawnEffects(ParticleEmitter emitter) {
		// Only powers below 100 and powers 104, 113 and 208 get the side bursts.
		if (power<100 || power==104
			|| power==113 
			|| power==208
			) 
		{
			effectTimer ++;
			// Ticks 30 to 40 fire four-shot fans from both sides, and 80 to 159 fire pairs of
			// straight shots for 6 ticks in every 20.
			if (effectTimer>=30 && effectTimer<=40) {
				emitter.emitAtAngle(2, x-120, y+45, 14, 30, 1);
				emitter.emitAtAngle(2, x-120, y+45, 14, 10, 1);
				emitter.emitAtAngle(2, x-120, y+45, 14, -10, 1);
				emitter.emitAtAngle(2, x-120, y+45, 14, -30, 1);
				
				emitter.emitAtAngle(2, x+110, y+45, 14, 30, 1);
				emitter.emitAtAngle(2, x+110, y+45, 14, 10, 1);
				emitter.emitAtAngle(2, x+110, y+45, 14, -10, 1);
				emitter.emitAtAngle(2, x+110, y+45, 14, -30, 1);
			}
			else if (effectTimer>=80 && effectTimer<160) {
				if (effectTimer%20<6) {
					emitter.emitAtAngle(3, x-50, y+70, 12, 0, 1);
					emitter.emitAtAngle(3, x+50, y+70, 12, 0, 1);
				}
			} else if (effectTimer>=200 && effectTimer<=380) {
				// On even ticks a spiral turns 20 degrees a shot, the right side half a turn off
				// the left, with 91 shots per side.
				if (effectTimer%2==0) {
					emitter.emitAtAngle(8, x-112, y+40, 10, burstCount*20, 1);
					emitter.emitAtAngle(8, x+112, y+40, 10, burstCount*20+180, 1);
					burstCount ++;
				}
			} else if (effectTimer>=400) {		
				// burstCount goes back to 0 so the next spiral starts at angle 0.
				effectTimer = 0;
				burstCount = 0;
			}
		}
	}
}
