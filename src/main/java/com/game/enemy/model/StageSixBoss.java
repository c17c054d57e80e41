/*
 * Runs a two-form boss as a per-tick state machine: it descends to height 190, attacks, plays a
 * 24-tick transformation, fights in a final form with an extra scripted bullet pattern, then
 * blinks and explodes before removal. runAttackEffect picks attack patterns by power and uses the
 * static BossEffects.attackFlag to tell when a pattern ends, toggling effectPhase for the powers
 * that alternate. draw chooses layers by state and, during the transformation, by tick. hit and
 * onKilled move the boss between forms, and health and phase are copied into ScoreBoard statics
 * for the HUD.
 */
package com.game.enemy.model;

import com.belnerel.sprites.Enemy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.game.boss.attacks.BossEffects;
import cyvidex.thunder.stormraid.GameView;
import cyvidex.thunder.stormraid.ParticleEmitter;
import cyvidex.thunder.stormraid.ScoreBoard;

public class StageSixBoss extends Enemy 
{
	/**
	 * Chooses which of two alternating patterns runs; it flips when BossEffects.attackFlag
	 * changes.
	 */
	private byte effectPhase = 1;
	
	Bitmap[] bitmaps;
	
	/*
	 *  state keys
	 *  
	 *  0 - entrance
	 *  1 - regular
	 *  2 - transformation
	 *  3 - final form
	 *  4 - destroyed
	 */
	int state;
	
	/**
	 * A separate Paint so that wing alpha changes during the transformation do not alter the
	 * caller's paint.
	 */
	Paint paint;
	
	float reserved;
	/**
	 * tick is shared by attacks, the transformation frames and the death timer; extraCounter is
	 * passed to the BossEffects patterns and zeroed with tick on each pattern switch.
	 */
	int tick, extraCounter;
	/**
	 * spawnTick and spawnCount drive the 400-tick cycle of spawnBullets.
	 */
	int spare, spawnTick, spawnCount;
	
	/**
	 * pPos is a field position kept in velocity and restored to x each update; pIndex becomes the
	 * power code.
	 */
	public StageSixBoss(Bitmap[] pBitmaps, float pPos, float PHeight, int pIndex)
	{
		bitmaps = pBitmaps;
		
		x = velocity = pPos;
		y = PHeight;
		
		power = pIndex;
		
		state = 0;
		tick = 0;
		spare = 0;
		
		reserved = 0;
		
		// Must run before the ScoreBoard copy so bossMaxHealth holds the first form's health.
		resetHealth();
		
		alive = true;
		
		paint = new Paint();
		
		ScoreBoard.bossHealth = ScoreBoard.bossMaxHealth = (int) health;
		ScoreBoard.bossPhase = 1;
	}
	
	public void resetHealth()
	{
		// For example power 104 gives 900, while 212 gives 2100 plus 300, so 2400.
		health = (power % 100) * 150f + 300f;
		
		if(power == 212)
			health += 300f;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) 
	{
		// Screen x: the field position minus the scroll offset.
		float x = this.x - ScoreBoard.scrollOffset;
		if(state == 4 && tick % 4 < 2)
			return;
		
		// States 0 and 1 draw only the body, state 2 steps through transformation frames by tick,
		// and states 3 and 4 add both wings.
		switch(state)
		{
			case 0:
			case 1:
			{
				canvas.drawBitmap(bitmaps[0], x - 98f, y - 141f, paint);
				break;	
			}
			
			case 2:
			{
				canvas.drawBitmap(bitmaps[0], x - 98f, y - 141f, paint);
				
				// tick runs from 0 to 24 here. The wings show faintly at ticks 6 to 7 and 17 with
				// alpha 180, and at 12 to 13 and 15 to 16 with alpha 100; at other ticks before 18
				// they are hidden.
				if(tick < 3)
				{
					canvas.drawBitmap(bitmaps[4], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[5], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[6], x - 194f, y - 81f, paint);   
					canvas.drawBitmap(bitmaps[7], x - 194f, y - 81f, paint);
				}  
				else
				if(tick < 6)
				{
					canvas.drawBitmap(bitmaps[7], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[9], x - 194f, y - 81f, paint);
				}
				else
				if(tick < 8)
				{
					// setAlpha stays on this.paint between frames, so every translucent block sets
					// it before drawing.
					this.paint.setAlpha(180);
					canvas.drawBitmap(bitmaps[1], x - 102f- 80f, y - 69f, this.paint);
					canvas.drawBitmap(bitmaps[2], x + 80f, y - 69f, this.paint);
					
					canvas.drawBitmap(bitmaps[7], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[9], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[4], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[5], x - 194f, y - 81f, paint);
				}  
				else
				if(tick < 10)
				{
					canvas.drawBitmap(bitmaps[3], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[4], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[7], x - 194f, y - 81f, paint);
				}   
				else
				if(tick < 12)
				{
					canvas.drawBitmap(bitmaps[3], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[4], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[7], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[5], x - 194f, y - 81f, paint);
				}  
				else
				if(tick < 14)
				{
					this.paint.setAlpha(100);
					canvas.drawBitmap(bitmaps[1], x - 102f- 80f, y - 69f, this.paint);
					canvas.drawBitmap(bitmaps[2], x + 80f, y - 69f, this.paint);
					
					canvas.drawBitmap(bitmaps[3], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[4], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[5], x - 194f, y - 81f, paint);
				}  
				else
				if(tick < 15)
				{
					canvas.drawBitmap(bitmaps[3], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[7], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[9], x - 194f, y - 81f, paint);
				}
				else
				if(tick < 17)
				{
					this.paint.setAlpha(100);
					canvas.drawBitmap(bitmaps[1], x - 102f- 80f, y - 69f, this.paint);
					canvas.drawBitmap(bitmaps[2], x + 80f, y - 69f, this.paint);
					
					canvas.drawBitmap(bitmaps[3], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[7], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[9], x - 194f, y - 81f, paint);
				}
				else
				if(tick < 18)
				{
					this.paint.setAlpha(180);
					canvas.drawBitmap(bitmaps[1], x - 102f- 80f, y - 69f, this.paint);
					canvas.drawBitmap(bitmaps[2], x + 80f, y - 69f, this.paint);
					
					canvas.drawBitmap(bitmaps[3], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[6], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[9], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[5], x - 194f, y - 81f, paint);
				}
				else
				if(tick < 19)
				{
					// From tick 18 the wings use the caller's paint, as in the final form.
					canvas.drawBitmap(bitmaps[1], x - 102f- 80f, y - 69f, paint);
					canvas.drawBitmap(bitmaps[2], x + 80f, y - 69f, paint);
					
					canvas.drawBitmap(bitmaps[3], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[7], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[9], x - 194f, y - 81f, paint);
				}
				else
				if(tick < 20)
				{
					canvas.drawBitmap(bitmaps[1], x - 102f- 80f, y - 69f, paint);
					canvas.drawBitmap(bitmaps[2], x + 80f, y - 69f, paint);
					
					canvas.drawBitmap(bitmaps[3], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[9], x - 194f, y - 81f, paint);
				}
				else
				if(tick < 21)
				{
					canvas.drawBitmap(bitmaps[1], x - 102f- 80f, y - 69f, paint);
					canvas.drawBitmap(bitmaps[2], x + 80f, y - 69f, paint);
					
					canvas.drawBitmap(bitmaps[4], x - 194f, y - 81f, paint);
					canvas.drawBitmap(bitmaps[7], x - 194f, y - 81f, paint);
				}
				else
				if(tick < 22)
				{
					canvas.drawBitmap(bitmaps[1], x - 102f- 80f, y - 69f, paint);
					canvas.drawBitmap(bitmaps[2], x + 80f, y - 69f, paint);
					
					canvas.drawBitmap(bitmaps[9], x - 194f, y - 81f, paint);
				}
				else
				if(tick < 23)
				{
					canvas.drawBitmap(bitmaps[1], x - 102f- 80f, y - 69f, paint);
					canvas.drawBitmap(bitmaps[2], x + 80f, y - 69f, paint);
					
					canvas.drawBitmap(bitmaps[7], x - 194f, y - 81f, paint);
				}
				else
				if(tick < 24)
				{
					canvas.drawBitmap(bitmaps[1], x - 102f- 80f, y - 69f, paint);
					canvas.drawBitmap(bitmaps[2], x + 80f, y - 69f, paint);
					
					canvas.drawBitmap(bitmaps[9], x - 194f, y - 81f, paint);
				}
				else
				if(tick == 24)
				{
					canvas.drawBitmap(bitmaps[1], x - 102f- 80f, y - 69f, paint);
					canvas.drawBitmap(bitmaps[2], x + 80f, y - 69f, paint);
				}
				
				break;
			}
			
			case 3:
			case 4:
			{
				canvas.drawBitmap(bitmaps[0], x - 98f, y - 141f, paint);
				
				canvas.drawBitmap(bitmaps[1], x - 102f- 80f, y - 69f, paint);
				canvas.drawBitmap(bitmaps[2], x + 80f, y - 69f, paint);
				
				// In the final form an overlay blinks three ticks in six, placed by power%100;
				// other powers draw none.
				if(state == 3 && tick % 6 < 3)
				{
					switch(power % 100)
					{
						case 6:
						{
							canvas.drawBitmap(bitmaps[10], x - 200f, y - 217f, paint);
							break;
						}
						
						case 12:
						{
							canvas.drawBitmap(bitmaps[10], x - 98f, y - 140f, paint);
							break;
						}
					}
				}
				
				break;
			}
		}
	}

	@Override
	public void update(ParticleEmitter emitter) 
	{
		// Resets x each tick so the boss stays at its spawn position in the field.
		x = velocity;
		
		switch(state)
		{
			case 0:
			{
				y += 10f;
				
				// Descends 10 px per tick until past 190, then clamps there.
				if(y > 190f)
				{
					y = 190f;
					state = 1;
				}
				
				break;
			}
			
			case 1:
			{
				tick++;
				
				runAttackEffect(emitter);
				
				break;
			}
			
			case 2:
			{
				// tick stops at 24 and is not reset on entering state 3, so the final form's
				// counting starts at 24.
				if(tick < 24)
					tick++;
				else
					state = 3;

				break;
			}
			
			case 3:
			{
				tick++;
				
				runAttackEffect(emitter);
				// spawnBullets returns at once for most powers of 100 and up.
				spawnBullets(emitter);
				
				break;
			}
			
			case 4:
			{
				tick++;
				
				// At tick 20, onKilled runs again in state 4 and completes the stage; at 60 the
				// boss is removed and scores rewards[6] plus power*5, for example 1060 more for
				// 212.
				if(tick == 20)
					this.onKilled(ScoreBoard.instance);
				else if(tick == 60)
				{
					alive = false;
					ScoreBoard.score += ScoreBoard.rewards[6] + (power * 5);
				}
				
				// nextInt can be negative, so about half the ticks spawn an explosion within ±119
				// px of the boss.
				if(GameView.random.nextInt() % 2 == 0)
					ScoreBoard.instance.explosions.spawn(1, x + GameView.random.nextInt() % 120, y + GameView.random.nextInt() % 120, 0, 10);
				
				break;
			}
		}
		
		// Copied every tick, so a refill by onKilled reaches the HUD at once.
		ScoreBoard.bossHealth = (int) health;
	}
	
	@Override
	public void onKilled(ScoreBoard sb)
	{
		super.onKilled(sb);
		
		switch(state)
		{
			case 1:
			{
				// Gives the final form the same health the constructor set, which matches
				// bossMaxHealth.
				resetHealth();
				
				tick = 0;
				state = 2;
				
				GameView.playSound(5);
				
				ScoreBoard.bossPhase = 2;
				
				break;
			}
			
			case 3:
			{
				// Zeroing tick makes the death ticks 20 and 60 count from this kill.
				tick = 0;
				state = 4;
				
				GameView.playSound(5);
				
				break;
			}
			
			case 4:
			{
				sb.stage.complete();

				break;
			}
		}
	}
	
	@Override
	public boolean hit(float pX, float pY, float pDam, ScoreBoard sb)
	{
		//return true if the shot lands inside the hit box, otherwise false
		//damage is only taken in states 1 and 3
		if(state < 2)
		{
			// States 0 and 1 use a box 80 px each way; states 2 to 4 widen it to 120 px across but
			// keep 80 px vertically.
			if(Math.abs(x - pX) < 80 && Math.abs(y - pY) < 80)
			{
				if(state == 1)
				{
					health -= pDam;
					hitFlash = 2;
					
					if(health <= 0)
					{
						onKilled(sb);
						return true;
					}
				}
				
				return true;
			}
		}
		else
		{
			if(Math.abs(x - pX) < 120 && Math.abs(y - pY) < 80)
			{
				if(state == 3)
				{
					health -= pDam;
					hitFlash = 2;
					
					if(health <= 0)
					{
						onKilled(sb);
						return true;
					}
				}
				
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Each case watches BossEffects.attackFlag; when it changes, the current pattern is over, so
	 * tick and usually extraCounter restart. 104 and 206 rerun one pattern and put the flag back.
	 * 106 does the same with the opposite flag value. 105 with 113, 114 with 212, and 115
	 * alternate two patterns through effectPhase. Other powers run no attack here.
	 */
	public void runAttackEffect(ParticleEmitter pe) 
	{
		switch(power)
		{
			case 104:
			{
				BossEffects.waveAttack(pe, tick, x, y, extraCounter);
				
				if(!BossEffects.attackFlag)
				{
					tick = 0;
					extraCounter = 0;
					BossEffects.attackFlag = true;
				}
				
				break;
			}
			
			case 105:
			case 113:
			{
				if(effectPhase == 1)
				{
					BossEffects.aimedAttack(pe, tick, x, y);
				
					if(BossEffects.attackFlag)
					{
						effectPhase = 2;
						tick = 0;
					}
				}
				else
				{
					BossEffects.burstAttack(pe, tick, x, y, extraCounter);
					
					if(!BossEffects.attackFlag)
					{
						effectPhase = 1;
						tick = 0;
						extraCounter = 0;
					}
				}
				
				break;
			}
			
			case 106:
			{
				BossEffects.rainAttack(pe, tick, x, y, extraCounter);
				
				if(BossEffects.attackFlag)
				{
					tick = 0;
					extraCounter = 0;
					BossEffects.attackFlag = false;
				}
				
				break;
			}
			
			case 114:
			case 212:
			{
				if(effectPhase == 1)
				{
					BossEffects.burstAttack(pe, tick, x, y, extraCounter);
				
					if(!BossEffects.attackFlag)
					{
						effectPhase = 2;
						tick = 0;
						extraCounter = 0;
					}
				}
				else
				{
					BossEffects.rainAttack(pe, tick, x, y, extraCounter);
				
					if(BossEffects.attackFlag)
					{
						effectPhase = 1;
						tick = 0;
						extraCounter = 0;
					}
				}
				
				break;
			}
			
			case 115:
			{
				if(effectPhase == 1)
				{
					BossEffects.sweepAttack(pe, tick, x, y, extraCounter);
				
					if(!BossEffects.attackFlag)
					{
						effectPhase = 2;
						tick = 0;
						extraCounter = 0;
					}
				}
				else
				{
					BossEffects.ringAttack(pe, tick, x, y, extraCounter);
				
					if(BossEffects.attackFlag)
					{
						effectPhase = 1;
						tick = 0;
						extraCounter = 0;
					}
				}
				
				break;
			}
			
			case 206:
			{
				BossEffects.waveAttack(pe, tick, x, y, extraCounter);
				
				if(!BossEffects.attackFlag)
				{
					tick = 0;
					extraCounter = 0;
					BossEffects.attackFlag = true;
				}
				
				break;
			}
		}
	}
	
	/**
	 * Runs for power below 100 and for 108, 117 and 212, on a 400-tick cycle. Ticks 30 to 40 fire
	 * two four-way fans from both sides; ticks 80 to 159 fire twin straight shots on 6 of every 20
	 * ticks. Even ticks from 200 to 380 fire a rotating pair 180 degrees apart, for example tick
	 * 204 has spawnCount 2, giving angles 40 and 220.
	 */
	public void spawnBullets(ParticleEmitter emitter)
	{
		if(power >= 100 && power != 108 && power != 212 && power != 117)
			return;
		
		spawnTick++;
		
		if(spawnTick < 30)
		{
			//do nothing
		}
		else if(spawnTick <= 40)
		{
			emitter.emitAtAngle(2, x - 120f, y + 45f, 14f, 30f, 1);
			emitter.emitAtAngle(2, x - 120f, y + 45f, 14f, 10f, 1);
			emitter.emitAtAngle(2, x - 120f, y + 45f, 14f, -10f, 1);
			emitter.emitAtAngle(2, x - 120f, y + 45f, 14f, -30f, 1);
			
			emitter.emitAtAngle(2, x + 120f, y + 45f, 14f, 30f, 1);
			emitter.emitAtAngle(2, x + 120f, y + 45f, 14f, 10f, 1);
			emitter.emitAtAngle(2, x + 120f, y + 45f, 14f, -10f, 1);
			emitter.emitAtAngle(2, x + 120f, y + 45f, 14f, -30f, 1);
		}
		else if(spawnTick < 80)
		{	
		}
		else if(spawnTick < 160)
		{
			if(spawnTick % 20 < 6)
			{
				emitter.emitAtAngle(7, x - 30f, y + 70f, 12f, 0f, 1);
				emitter.emitAtAngle(7, x + 40f, y + 70f, 12f, 0f, 1);
			}
		}
		else if(spawnTick < 200)
		{
			
		}
		else if(spawnTick <= 380)
		{
			if(spawnTick % 2 == 0)
			{
				emitter.emitAtAngle(11, x - 112f, y + 40f, 10f, spawnCount * 20, 1);
				emitter.emitAtAngle(11, x + 112f, y + 40f, 10f, spawnCount * 20 + 180, 1);
				
				spawnCount++;
			}
		}
		else if(spawnTick >= 400)
		{
			spawnTick = 0;
			spawnCount = 0;
		}
	}
}
