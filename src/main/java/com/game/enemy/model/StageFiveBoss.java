/*
 * A two-form boss. It descends to y 170 and runs the attack patterns chosen by its power code.
 * When its first health bar empties, it breaks apart in an animated sequence, refills its health
 * and fights on with extra bullet volleys until destroyed. update drives state, onKilled advances
 * state when health runs out and again at the end of the destruction, hit applies damage only in
 * states 1 and 3, and draw places the parts from state and the drop, lift and swing offsets. On
 * each tick it publishes its health to ScoreBoard, and it reads BossEffects.attackFlag to learn
 * when a pattern has finished.
 */
package com.game.enemy.model;

import com.belnerel.sprites.Enemy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.game.boss.attacks.BossEffects;
import cyvidex.thunder.stormraid.BitmapUtil;
import cyvidex.thunder.stormraid.GameView;
import cyvidex.thunder.stormraid.ParticleEmitter;
import cyvidex.thunder.stormraid.ScoreBoard;

public class StageFiveBoss extends Enemy 
{
	/**
	 * Which half of an alternating pair is running: 1 for the first pattern, 2 for the second.
	 */
	private byte effectPhase = 1;
	
	Bitmap[] bitmaps;
	
	/*
	 *  state keys
	 *  
	 *  0 - entrance
	 *  1 - regular
	 *  2 - break apart
	 *  3 - final form
	 *  4 - destroyed
	 */
	int state;
	
	/**
	 * Break-apart offsets, grown one after the other in state 2: dropOffset up to 48 lowers the
	 * lower parts, and liftOffset up to 30 raises the arms.
	 */
	float dropOffset, liftOffset;
	/**
	 * Arm swing in degrees, up to 40; the arms are drawn at one, two and three times this angle.
	 */
	float swingAngle;
	/**
	 * tick counts frames of the current pattern or of the destruction; extraCounter is passed to
	 * each pattern as its extra offset.
	 */
	int tick, extraCounter;
	/**
	 * spawnTick and spawnCount drive the second-form volleys in spawnBullets.
	 */
	int spare, spawnTick, spawnCount;
	
	public StageFiveBoss(Bitmap[] pBitmaps, float pPos, float PHeight, int pIndex)
	{
		bitmaps = pBitmaps;
		
		// velocity holds the world x position; draw subtracts the camera offset from it.
		x = velocity = pPos;
		y = PHeight;
		
		power = pIndex;
		
		state = 0;
		tick = 0;
		spare = 0;
		
		swingAngle = 0;
		
		resetHealth();
		
		alive = true;
		
		ScoreBoard.bossHealth = ScoreBoard.bossMaxHealth = (int) health;
		ScoreBoard.bossPhase = 1;
	}
	
	public void resetHealth()
	{
		// Power 105 gives 5 * 150 + 300 = 1050; power 211 gives 11 * 150 + 300 + 300 = 2250.
		health = (power % 100) * 150f + 300f;
		
		if(power == 211)
			health += 300f;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) 
	{
		float x = this.x - ScoreBoard.scrollOffset;
		// While dying, the boss is skipped on two of every four ticks, so it flickers.
		if(state == 4 && tick % 4 < 2)
			return;
		
		switch(state)
		{
			case 0:
			case 1:
			{
				canvas.drawBitmap(bitmaps[0], x - 24f - 35f, y - 18f, paint);
				BitmapUtil.drawMirrored(canvas, bitmaps[0], x + 35f, y - 18f, paint);
				
				canvas.drawBitmap(bitmaps[1], x - 73f, y - 83f, paint);
				
				canvas.drawBitmap(bitmaps[2], x - 52f - 70f, y - 96f + 60f, paint);
				canvas.drawBitmap(bitmaps[3], x - 52f + 70f, y - 96f + 60f, paint);
				
				canvas.drawBitmap(bitmaps[4], x - 18f, y + 24f, paint);
				canvas.drawBitmap(bitmaps[5], x - 47f, y + 24f, paint);
				
				// The top parts jitter down by up to 6 px on each frame.
				canvas.drawBitmap(bitmaps[6], x - 18f - 21f, y - 75f - 55f + GameView.random.nextFloat() * 6, paint);
				canvas.drawBitmap(bitmaps[6], x - 18f + 21f, y - 75f - 55f + GameView.random.nextFloat() * 6, paint);
				
				break;	
			}
			
			case 2:
			case 3:
			case 4:
			{
				// Lower parts drop at different rates: with dropOffset at its final 48, bitmap 0
				// moves 76.8 px, bitmap 4 81.6 px and bitmap 5 48 px.
				canvas.drawBitmap(bitmaps[0], x - 24f - 35f, y - 18f + dropOffset * 1.6f, paint);
				BitmapUtil.drawMirrored(canvas, bitmaps[0], x + 35f, y - 18f + dropOffset * 1.6f, paint);
				
				canvas.drawBitmap(bitmaps[1], x - 73f, y - 83f, paint);
				
				// Each arm is drawn as three copies rotated about point (52, 96) of the bitmap by
				// one, two and three times swingAngle, with the sign flipped on the right, plus
				// one upright copy; at swingAngle 40 they fan out to 40, 80 and 120 degrees.
				BitmapUtil.drawRotated(canvas, bitmaps[2], x - 70f, y + 60f - liftOffset, (-swingAngle) * 3f, 52f, 96f, paint);
				BitmapUtil.drawRotated(canvas, bitmaps[2], x - 70f, y + 60f - liftOffset, (-swingAngle) * 2f, 52f, 96f, paint);
				BitmapUtil.drawRotated(canvas, bitmaps[2], x - 70f, y + 60f - liftOffset, -swingAngle, 52f, 96f, paint);
				canvas.drawBitmap(bitmaps[2], x - 52f - 70f, y - 96f + 60f - liftOffset, paint);
				
				BitmapUtil.drawRotated(canvas, bitmaps[3], x + 70f, y + 60f - liftOffset, swingAngle * 3f, 52f, 96f, paint);
				BitmapUtil.drawRotated(canvas, bitmaps[3], x + 70f, y + 60f - liftOffset, swingAngle * 2f, 52f, 96f, paint);
				BitmapUtil.drawRotated(canvas, bitmaps[3], x + 70f, y + 60f - liftOffset, swingAngle, 52f, 96f, paint);
				canvas.drawBitmap(bitmaps[3], x - 52f + 70f, y - 96f + 60f - liftOffset, paint);
				
				canvas.drawBitmap(bitmaps[4], x - 18f, y + 24f + dropOffset * 1.7f, paint);
				canvas.drawBitmap(bitmaps[5], x - 47f, y + 24f + dropOffset, paint);
				
				// The broken form uses bitmap 7 for the top parts instead of bitmap 6.
				canvas.drawBitmap(bitmaps[7], x - 18f - 21f, y - 75f - 55f + GameView.random.nextFloat() * 6, paint);
				canvas.drawBitmap(bitmaps[7], x - 18f + 21f, y - 75f - 55f + GameView.random.nextFloat() * 6, paint);
				
				break;
			}
		}
	}

	@Override
	public void update(ParticleEmitter emitter) 
	{
		x = velocity;
		
		
		switch(state)
		{
			case 0:
			{
				// Enters from above at 10 per tick and stops at y 170.
				y += 10f;
				
				if(y > 170f)
				{
					y = 170f;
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
			
			// The sequence takes 12, then 10, then 8 ticks, plus one more to switch; tick is not
			// advanced here, so state 3 starts from the 0 that onKilled set.
			case 2:
			{
				//when breaking apart, first lower the lower parts, then raise the arms
				//and finally swing them outward
				if(dropOffset < 48f)
					dropOffset += 4f;
				else if(liftOffset < 30f)
					liftOffset += 3f;
				else if(swingAngle < 40f)
					swingAngle += 5f;
				else
					state = 3;

				break;
			}
			
			case 3:
			{
				tick++;
				
				runAttackEffect(emitter);
				// The second form fires the spawnBullets volleys on top of its patterns.
				spawnBullets(emitter);
				
				break;
			}
			
			case 4:
			{
				tick++;
				
				// At tick 20 the onKilled call, made while state is 4, completes the stage; at
				// tick 60 the boss is removed and pays rewards[6] plus five times its power, so
				// power 105 adds 525.
				if(tick == 20)
					this.onKilled(ScoreBoard.instance);
				else if(tick == 60)
				{
					alive = false;
					ScoreBoard.score += ScoreBoard.rewards[6] + (power * 5);
				}
				
				// On about half the ticks an explosion spawns within 119 px of the centre;
				// nextInt() % 120 can be negative, so they spread to both sides.
				if(GameView.random.nextInt() % 2 == 0)
					ScoreBoard.instance.explosions.spawn(1, x + GameView.random.nextInt() % 120, y + GameView.random.nextInt() % 120, 0, 10);
				
				break;
			}
		}
		
		// Set on every tick so the boss bar follows the damage taken through hit.
		ScoreBoard.bossHealth = (int) health;
	}
	
	@Override
	public void onKilled(ScoreBoard sb)
	{
		super.onKilled(sb);
		
		// From state 1 it breaks apart with a full refill, from state 3 it starts the destruction,
		// and from state 4 it completes the stage.
		switch(state)
		{
			case 1:
			{
				resetHealth();
				
				tick = 0;
				state = 2;
				
				GameView.playSound(5);
				
				ScoreBoard.bossPhase = 2;
				
				break;
			}
			
			case 3:
			{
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
			// The first-form box is 160 wide; shots inside it are absorbed even during the
			// entrance, but only state 1 takes damage.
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
			// After breaking apart the box widens to 240 to cover the spread arms; it also absorbs
			// shots in states 2 and 4 without damage.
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

	public void runAttackEffect(ParticleEmitter pe) 
	{
		// Codes 105, 106 and 107 repeat one pattern: when it ends, tick resets and attackFlag is
		// put back to the opposite of the value the pattern ends on. Any code not listed fires
		// nothing here.
		switch(power)
		{
			case 105:
			{
				BossEffects.spreadAttack(pe, tick, x, y, extraCounter);
				
				// spreadAttack clears the flag once tick reaches 60; setting it back to true lets
				// the next run end the same way.
				if(!BossEffects.attackFlag)
				{
					tick = 0;
					extraCounter = 0;
					BossEffects.attackFlag = true;
				}
				
				break;
			}
			
			case 106:
			{
				BossEffects.ringAttack(pe, tick, x, y, extraCounter);
				
				// ringAttack sets the flag at tick 60, so here it is cleared again to restart.
				if(BossEffects.attackFlag)
				{
					tick = 0;
					extraCounter = 0;
					BossEffects.attackFlag = false;
				}
				
				break;
			}
			
			case 107:
			{
				BossEffects.fanAttack(pe, tick, x, y, extraCounter);
				
				if(!BossEffects.attackFlag)
				{
					tick = 0;
					extraCounter = 0;
					BossEffects.attackFlag = true;
				}
				
				break;
			}
			
			case 114:
			case 211:
			{
				// Codes 114 and 211 alternate spread and ring. Spread ends by clearing the flag,
				// which is the value ring needs at its start, and ring ends by setting it, which
				// spread needs.
				if(effectPhase == 1)
				{
					BossEffects.spreadAttack(pe, tick, x, y, extraCounter);
				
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
			
			case 115:
			{
				if(effectPhase == 1)
				{
					// Code 115 alternates a stream, which ends at tick 45, with the ring.
					BossEffects.streamAttack(pe, tick, x, y, extraCounter);
				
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
			
			case 116:
			case 205:
			{
				if(effectPhase == 1)
				{
					// Codes 116 and 205 alternate the fan with the cross, which ends at tick 64.
					BossEffects.fanAttack(pe, tick, x, y, extraCounter);
					
					if(!BossEffects.attackFlag)
					{
						effectPhase = 2;
						tick = 0;
						extraCounter = 0;
					}
				}
				else
				{
					BossEffects.crossAttack(pe, tick, x, y, extraCounter);
					
					if(BossEffects.attackFlag)
					{
						tick = 0;
						extraCounter = 0;
						effectPhase = 1;
					}
				}
				
				break;
			}
		}
	}
	
	public void spawnBullets(ParticleEmitter emitter)
	{
		// Only power codes below 100 and the codes 107, 116 and 211 get these volleys.
		if(power >= 100 && power != 107 && power != 116 && power != 211)
			return;
		
		spawnTick++;
		
		// One cycle of spawnTick runs: 1 to 19 idle, 20 to 99 paired shots, 100 to 169 idle, 170
		// to 200 rings, 201 to 209 idle, then a reset at 210.
		if(spawnTick < 20)
		{
			//do nothing
		}
		else
		if(spawnTick < 100)
		{
			// Pairs fire at spawnTick 20, 25, ..., 65 until ten have gone. They leave x ± 60 at y
			// + 150, each pair turned 20 degrees further outward, with negative angles on the
			// left, so the tenth pair fires at ∓180.
			if(spawnTick % 5 == 0 && spawnCount < 10)
			{
				emitter.emitAtAngle(6, x - 60f, y + 150f, 12f, -spawnCount * 20, 1);
				emitter.emitAtAngle(6, x + 60f, y + 150f, 12f, spawnCount * 20, 1);
				
				spawnCount++;
				
				if(spawnTick == 99)
					spawnCount = 0;
			}
		}
		else
		if(spawnTick < 170)
		{
			//do nothing
		}
		else
		if(spawnTick <= 200)
		{
			if(tick % 5 == 0)
			{
				// Each volley is a full ring of 18 shots 20 degrees apart from each side point, 36
				// shots in all; it fires when tick, not spawnTick, is a multiple of 5.
				for(int i = 0; i < 18; ++i)
				{
					emitter.emitAtAngle(3, x - 60f, y + 60f, 10f, i * -20, 1);
					emitter.emitAtAngle(3, x + 60f, y + 60f, 10f, i * 20, 1);
				}
			}
		}
		else
		if(spawnTick >= 210)
		{
			// Resetting both counters starts the cycle again on the next call.
			spawnTick = 0;
			spawnCount = 0;
		}
	}
}
