/*
 * Keeps a fixed-size pool of live Enemy objects, builds them from numeric type codes, and loads
 * the Bitmap arrays those enemies are built with. loadBitmaps or loadBitmapSet fills slots of
 * bitmaps, and spawn hands the array that sits in a slot at that moment to the new enemy, so a set
 * loaded later is not seen by enemies already built. Each frame, update passes the manager to
 * waveSpawner, advances every live enemy and compacts the pool, and draw then renders the same
 * live range. activeCount and onScreenCount are static, so every instance and any outside reader
 * share one value of each. waveSpawner is never assigned here and must be set from outside before
 * update or clear runs.
 */
package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.game.enemy.model.BomberEnemy;
import com.belnerel.sprites.Enemy;
import com.game.enemy.model.FighterEnemy;
import com.game.enemy.model.GunshipEnemy;
import com.game.enemy.model.InterceptorEnemy;
import com.game.enemy.model.ScoutEnemy;
import com.game.enemy.model.StageFiveBoss;
import com.game.enemy.model.StageFourBoss;
import com.game.enemy.model.StageOneBoss;
import com.game.enemy.model.StageSixBoss;
import com.game.enemy.model.StageThreeBoss;
import com.game.enemy.model.StageTwoBoss;
import com.game.enemy.model.TurretEnemy;
import com.game.enemy.model.WaveSpawner;

public class BulletManager
{
	WaveSpawner waveSpawner;
	/**
	 * Pool storage whose length is the capacity fixed by the constructor; entries 0 to
	 * activeCount-1 are the live enemies, and the swap removal in update keeps that range free of
	 * gaps.
	 */
	public Enemy [] items;	
	
	/**
	 * Number of live entries at the front of items and the next free slot for spawn; being static,
	 * it is shared by all instances and must stay no larger than this instance's items.length.
	 */
	public static int activeCount = 0;
	
	/**
	 * Only written by clear in this class, which sets it back to zero.
	 */
	int frameCounter = 0;
	
	/**
	 * Rebuilt from zero on every update call and counts live enemies inside the fixed screen box
	 * tested there; static, so outside code reads the most recent count.
	 */
	public static int onScreenCount = 0;
	
	/**
	 * One Bitmap array per slot: slot 0 holds the set shared by the regular enemies, and slots 1
	 * to 12 each hold one boss set. Slot order differs from the set numbers passed to
	 * loadBitmapSet, as the switch there shows.
	 */
	Bitmap [][] bitmaps = new Bitmap[14][];
	
	/**
	 * Capacity is fixed here and never grows; with maxCount 0, spawn never adds anything and
	 * pickRandom always returns null.
	 */
	public BulletManager(int maxCount)
	{
		items = new Enemy[maxCount];
	}

	/**
	 * Drops every reference held in bitmaps so the arrays can be garbage collected; since each
	 * loadBitmapSet case only decodes when its slot is null, the next load after this call decodes
	 * from resources again.
	 */
	public void recycleBitmaps()
	{
		for(int i=0; i<bitmaps.length; i++)
		{
			if(bitmaps[i] != null)
			{
				for(int j=0; j<bitmaps[i].length; j++)
				{
					bitmaps[i][j] = null;
				}
			}
			
			// Runs for empty slots too, so afterwards every slot is null whatever was loaded
			// before.
			bitmaps[i] = null;	
		}
	}
	
	/**
	 * Stores a new enemy at index activeCount and grows the pool by one; when the pool is full the
	 * call returns without doing anything. angle is cut to an int before it reaches the regular
	 * enemy constructors, while boss constructors do not take it.
	 */
	public void spawn(int type, float x, float y, float angle, int dir)
	{
		if(activeCount < items.length)
		{
			switch(type)
			{
			// Regular codes group by tens: the tens digit picks the class (0 fighter, 1
			// interceptor, 2 scout, 3 bomber, 4 gunship, 5 turret), and the units digit plus one
			// becomes the fifth constructor argument. For example, 23 builds a ScoutEnemy with 4.
			// All of these share bitmaps[0], so set 1 must be loaded first.
			case 0:
				items[activeCount] = new FighterEnemy(bitmaps[0], x,  y,  (int)angle, 1, dir);
				break;
			case 1:
				items[activeCount] = new FighterEnemy(bitmaps[0], x,  y,  (int)angle, 2, dir);
				break;
			case 2:
				items[activeCount] = new FighterEnemy(bitmaps[0], x,  y,  (int)angle, 3, dir);
				break;
			case 3:
				items[activeCount] = new FighterEnemy(bitmaps[0], x,  y,  (int)angle, 4, dir);
				break;
			case 4:
				items[activeCount] = new FighterEnemy(bitmaps[0], x,  y,  (int)angle, 5, dir);
				break;
			case 5:
				items[activeCount] = new FighterEnemy(bitmaps[0], x,  y,  (int)angle, 6, dir);
				break;
			case 10:
				items[activeCount] = new InterceptorEnemy(bitmaps[0], x,  y,  (int)angle, 1, dir);
				break;
			case 11:
				items[activeCount] = new InterceptorEnemy(bitmaps[0], x,  y,  (int)angle, 2, dir);
				break;
			case 12:
				items[activeCount] = new InterceptorEnemy(bitmaps[0], x,  y,  (int)angle, 3, dir);
				break;
			case 13:
				items[activeCount] = new InterceptorEnemy(bitmaps[0], x,  y,  (int)angle, 4, dir);
				break;
			case 14:
				items[activeCount] = new InterceptorEnemy(bitmaps[0], x,  y,  (int)angle, 5, dir);
				break;
			case 15:
				items[activeCount] = new InterceptorEnemy(bitmaps[0], x,  y,  (int)angle, 6, dir);
				break;
			case 20:
				items[activeCount] = new ScoutEnemy(bitmaps[0], x,  y,  (int)angle, 1, dir);
				break;
			case 21:
				items[activeCount] = new ScoutEnemy(bitmaps[0], x,  y,  (int)angle, 2, dir);
				break;
			case 22:
				items[activeCount] = new ScoutEnemy(bitmaps[0], x,  y,  (int)angle, 3, dir);
				break;
			case 23:
				items[activeCount] = new ScoutEnemy(bitmaps[0], x,  y,  (int)angle, 4, dir);
				break;
			case 24:
				items[activeCount] = new ScoutEnemy(bitmaps[0], x,  y,  (int)angle, 5, dir);
				break;
			case 25:
				items[activeCount] = new ScoutEnemy(bitmaps[0], x,  y,  (int)angle, 6, dir);
				break;
			case 26:
				items[activeCount] = new ScoutEnemy(bitmaps[0], x,  y,  (int)angle, 7, dir);
				break;
			case 27:
				items[activeCount] = new ScoutEnemy(bitmaps[0], x,  y,  (int)angle, 8, dir);
				break;
			case 30:
				items[activeCount] = new BomberEnemy(bitmaps[0], x,  y,  (int)angle, 1, dir);
				break;
			case 31:
				items[activeCount] = new BomberEnemy(bitmaps[0], x,  y,  (int)angle, 2, dir);
				break;
			case 32:
				items[activeCount] = new BomberEnemy(bitmaps[0], x,  y,  (int)angle, 3, dir);
				break;
			case 40:
				items[activeCount] = new GunshipEnemy(bitmaps[0], x,  y,  (int)angle, 1, dir);
				break;
			case 41:
				items[activeCount] = new GunshipEnemy(bitmaps[0], x,  y,  (int)angle, 2, dir);
				break;
			case 42:
				items[activeCount] = new GunshipEnemy(bitmaps[0], x,  y,  (int)angle, 3, dir);
				break;
			case 50:
				items[activeCount] = new TurretEnemy(bitmaps[0], x,  y,  (int)angle, 1, dir);
				break;
			case 51:
				items[activeCount] = new TurretEnemy(bitmaps[0], x,  y,  (int)angle, 2, dir);
				break;
			case 52:
				items[activeCount] = new TurretEnemy(bitmaps[0], x,  y,  (int)angle, 3, dir);
				break;
				
			// Boss codes 100+k use the array that loadBitmapSet(k+1) fills. For example, 104 takes
			// bitmaps[6], which set 5 loads, and 110 takes bitmaps[12], which set 11 loads. Codes
			// 101 to 106 and 107 to 112 build the same six classes with different arrays.
			case 101:
				items[activeCount] = new StageOneBoss(bitmaps[1], x,  y,  dir);
				break;
			case 102:
				items[activeCount] = new StageTwoBoss(bitmaps[2], x,  y,  dir);
				break;
			case 103:
				items[activeCount] = new StageThreeBoss(bitmaps[4], x,  y,  dir);
				break;
			case 104:
				items[activeCount] = new StageFourBoss(bitmaps[6], x,  y,  dir);
				break;
			case 105:
				items[activeCount] = new StageFiveBoss(bitmaps[5], x,  y,  dir);
				break;
			case 106:
				items[activeCount] = new StageSixBoss(bitmaps[3], x,  y,  dir);
				break;
			case 107:
				items[activeCount] = new StageOneBoss(bitmaps[7], x,  y,  dir);
				break;
			case 108:
				items[activeCount] = new StageTwoBoss(bitmaps[8], x,  y,  dir);
				break;
			case 109:
				items[activeCount] = new StageThreeBoss(bitmaps[10], x,  y,  dir);
				break;
			case 110:
				items[activeCount] = new StageFourBoss(bitmaps[12], x,  y,  dir);
				break;
			case 111:
				items[activeCount] = new StageFiveBoss(bitmaps[11], x,  y,  dir);
				break;
			case 112:
				items[activeCount] = new StageSixBoss(bitmaps[9], x,  y,  dir);
				break;
				
			}
			
			// Increments after the switch whatever type was given, so the slot just written counts
			// as live from now on.
			activeCount++;
		}
	}
	
	/**
	 * Decodes one numbered set into its bitmaps slot; every case is guarded by a null check, so
	 * repeated calls are cheap and never replace arrays that enemies already hold. Sets outside 1
	 * to 13 fall through the switch and load nothing.
	 */
	public void loadBitmapSet(int set, Resources res)
	{
		switch(set)
		{
			case 1:
				if(bitmaps[0] == null)
				{
					// Array of 35 entries. Indices 11, 12, 16 and 17 are not assigned and stay
					// null. Each derived entry sits at a fixed offset from its source: 6 to 8 come
					// from 3 to 5, 14, 15 and 18 from 9, 10 and 13, 24 to 28 from 19 to 23, and
					// each odd index from 29 to 33 is paired with the next index.
					bitmaps[0] = new Bitmap[35];
					
					bitmaps[0][0] = BitmapFactory.decodeResource(res, R.drawable.bullet_00);		
					bitmaps[0][1] = BitmapFactory.decodeResource(res, R.drawable.bullet_01);
					bitmaps[0][2] = BitmapFactory.decodeResource(res, R.drawable.bullet_02);
					bitmaps[0][3] = BitmapFactory.decodeResource(res, R.drawable.bullet_03);
					bitmaps[0][4] = BitmapFactory.decodeResource(res, R.drawable.bullet_04);
					bitmaps[0][5] = BitmapFactory.decodeResource(res, R.drawable.bullet_05);
					
					// Derived entries read an already decoded entry of the same array, so each
					// source line must stay above the lines that use it.
					bitmaps[0][6] = BitmapUtil.mirror(bitmaps[0][3]);
					bitmaps[0][7] = BitmapUtil.mirror(bitmaps[0][4]);
					bitmaps[0][8] = BitmapUtil.mirror(bitmaps[0][5]);
					
					bitmaps[0][9] = BitmapFactory.decodeResource(res, R.drawable.bullet_06);	
					bitmaps[0][10] = BitmapFactory.decodeResource(res, R.drawable.bullet_07);
					
					bitmaps[0][13] = BitmapFactory.decodeResource(res, R.drawable.bullet_10);
					
					bitmaps[0][14] = BitmapUtil.mirror(bitmaps[0][9]);
					bitmaps[0][15] = BitmapUtil.mirror(bitmaps[0][10]);
					
					bitmaps[0][18] = BitmapUtil.mirror(bitmaps[0][13]);
					
					bitmaps[0][19] = BitmapFactory.decodeResource(res, R.drawable.e_00);
					bitmaps[0][20] = BitmapFactory.decodeResource(res, R.drawable.e_01);
					bitmaps[0][21] = BitmapFactory.decodeResource(res, R.drawable.e_02);
					bitmaps[0][22] = BitmapFactory.decodeResource(res, R.drawable.e_03);
					bitmaps[0][23] = BitmapFactory.decodeResource(res, R.drawable.e_04);
					
					bitmaps[0][24] = BitmapUtil.mirror(bitmaps[0][19]);
					bitmaps[0][25] = BitmapUtil.mirror(bitmaps[0][20]);
					bitmaps[0][26] = BitmapUtil.mirror(bitmaps[0][21]);
					bitmaps[0][27] = BitmapUtil.mirror(bitmaps[0][22]);
					bitmaps[0][28] = BitmapUtil.mirror(bitmaps[0][23]);
					
					bitmaps[0][29] = BitmapFactory.decodeResource(res, R.drawable.kastle_a_bullet);
					bitmaps[0][30] = BitmapUtil.mirror(bitmaps[0][29]);
					
					bitmaps[0][31] = BitmapFactory.decodeResource(res, R.drawable.kastle_b_bullet);
					bitmaps[0][32] = BitmapUtil.mirror(bitmaps[0][31]);
							
					bitmaps[0][33] = BitmapFactory.decodeResource(res, R.drawable.kastle_c_bullet);
					bitmaps[0][34] = BitmapUtil.mirror(bitmaps[0][33]);
				}				
			break;
			case 2:
				// Each boss class gets two sets of equal length, one here (sets 2 to 7) and one in
				// cases 8 to 13, so the class reads either array with the same indices. The
				// lengths are 11, 6, 8, 14, 8 and 12 in class order.
				if(bitmaps[1] == null)
				{
					// StageOneBoss
					bitmaps[1] = new Bitmap[11];
					
					bitmaps[1][0] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.a_00));
					bitmaps[1][1] = BitmapFactory.decodeResource(res, R.drawable.a_02);	
					bitmaps[1][2] = BitmapFactory.decodeResource(res, R.drawable.os_x_01);	
					bitmaps[1][3] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.a_03));
					bitmaps[1][4] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.a_04));
					bitmaps[1][5] = BitmapFactory.decodeResource(res, R.drawable.a_05);
					bitmaps[1][6] = BitmapFactory.decodeResource(res, R.drawable.a_06);
					bitmaps[1][7] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.a_07));
					bitmaps[1][8] = BitmapFactory.decodeResource(res, R.drawable.a_08);
					bitmaps[1][9] = BitmapFactory.decodeResource(res, R.drawable.bullet);
					bitmaps[1][10] = BitmapFactory.decodeResource(res, R.drawable.os_x_01);
				}
			break;
			case 3:
				if(bitmaps[2] == null)
				{
					// StageTwoBoss
					bitmaps[2] = new Bitmap[6];
					
					bitmaps[2][0] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.b_00));
					bitmaps[2][1] = BitmapFactory.decodeResource(res, R.drawable.b_01);
					bitmaps[2][2] = BitmapFactory.decodeResource(res, R.drawable.hs_x_00);	
					bitmaps[2][3] = BitmapFactory.decodeResource(res, R.drawable.hs_a_01);	
					bitmaps[2][4] = BitmapFactory.decodeResource(res, R.drawable.hs_flame);	
					bitmaps[2][5] = BitmapFactory.decodeResource(res, R.drawable.os_x_01);
				}
			break;
			case 4:
				if(bitmaps[4] == null)
				{
					// StageThreeBoss
					bitmaps[4] = new Bitmap[8];
					bitmaps[4][0] = BitmapFactory.decodeResource(res, R.drawable.d_00);
					bitmaps[4][1] = BitmapFactory.decodeResource(res, R.drawable.d_01);
					bitmaps[4][2] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.d_03));
					bitmaps[4][3] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.d_02));
					bitmaps[4][4] = BitmapFactory.decodeResource(res, R.drawable.d_04);
					bitmaps[4][5] = BitmapFactory.decodeResource(res, R.drawable.d_05);
					bitmaps[4][6] = BitmapFactory.decodeResource(res, R.drawable.d_07);
					bitmaps[4][7] = BitmapFactory.decodeResource(res, R.drawable.os_x_01);
				}
			break;
			case 5:
				if(bitmaps[6] == null)
				{
					// StageFourBoss
					bitmaps[6] = new Bitmap[14];
					bitmaps[6][0] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.f_05));
					bitmaps[6][1] = BitmapFactory.decodeResource(res, R.drawable.f_10);
					// Built from entry 1 of this array, so it has to follow the decode on the line
					// above; case 11 repeats this at the same indices.
					bitmaps[6][2] = BitmapUtil.mirror(bitmaps[6][1]);
						
					bitmaps[6][3] = BitmapFactory.decodeResource(res, R.drawable.f_11);
					bitmaps[6][4] = BitmapFactory.decodeResource(res, R.drawable.f_08);
					bitmaps[6][5] = BitmapFactory.decodeResource(res, R.drawable.f_06);
					bitmaps[6][6] = BitmapFactory.decodeResource(res, R.drawable.f_04);
					bitmaps[6][7] = BitmapFactory.decodeResource(res, R.drawable.f_00);
					bitmaps[6][8] = BitmapFactory.decodeResource(res, R.drawable.f_01);
					bitmaps[6][9] = BitmapFactory.decodeResource(res, R.drawable.f_02);
					bitmaps[6][10] = BitmapFactory.decodeResource(res, R.drawable.os_x_01);
					bitmaps[6][11] = BitmapFactory.decodeResource(res, R.drawable.d_05);
					bitmaps[6][12] = BitmapFactory.decodeResource(res, R.drawable.d_07);
					bitmaps[6][13] = BitmapFactory.decodeResource(res, R.drawable.hs_flame);
				}
			break;
			case 6:
				if(bitmaps[5] == null)
				{
					// StageFiveBoss
					bitmaps[5] = new Bitmap[8];
					bitmaps[5][0] = BitmapFactory.decodeResource(res, R.drawable.os_x_01);
					bitmaps[5][1] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.e_small_00));
					bitmaps[5][2] = BitmapFactory.decodeResource(res, R.drawable.e_small_01);
					bitmaps[5][3] = BitmapUtil.mirror(BitmapFactory.decodeResource(res, R.drawable.e_small_01));
					bitmaps[5][4] = BitmapFactory.decodeResource(res, R.drawable.os_x_01);
					bitmaps[5][5] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.e_small_02));
					bitmaps[5][6] = BitmapFactory.decodeResource(res, R.drawable.d_05);
					bitmaps[5][7] = BitmapFactory.decodeResource(res, R.drawable.d_07);
				}
			break;
			case 7:
				if(bitmaps[3] == null)
				{
					// StageSixBoss
					bitmaps[3] = new Bitmap[12];
					bitmaps[3][0] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.c_00));
					bitmaps[3][1] = BitmapUtil.mirror(BitmapFactory.decodeResource(res, R.drawable.c_02));
					bitmaps[3][2] = BitmapFactory.decodeResource(res, R.drawable.c_02);
					bitmaps[3][3] = BitmapUtil.mirror(BitmapFactory.decodeResource(res, R.drawable.c_04));
					bitmaps[3][4] = BitmapFactory.decodeResource(res, R.drawable.c_04);
					bitmaps[3][5] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.c_05));
					bitmaps[3][6] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.c_06));
					bitmaps[3][7] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.c_07));
					bitmaps[3][8] = BitmapFactory.decodeResource(res, R.drawable.hs_a_01);	
					bitmaps[3][9] = BitmapFactory.decodeResource(res, R.drawable.hs_flame);	
					bitmaps[3][10] = BitmapFactory.decodeResource(res, R.drawable.d_07);
					bitmaps[3][11] = BitmapFactory.decodeResource(res, R.drawable.os_x_01);
				}
			break;
			case 8:
				// Matches case 2 index for index (11 entries) but draws from the a_parts
				// resources; spawn codes 107 and up pick these alternate sets.
				if(bitmaps[7] == null)
				{
					// StageOneBoss
					bitmaps[7] = new Bitmap[11];
					
					bitmaps[7][0] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.a_parts_00));
					bitmaps[7][1] = BitmapFactory.decodeResource(res, R.drawable.a_parts_02);	
					bitmaps[7][2] = BitmapFactory.decodeResource(res, R.drawable.a_parts_03);	
					bitmaps[7][3] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.a_parts_04));
					bitmaps[7][4] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.a_parts_05));
					bitmaps[7][5] = BitmapFactory.decodeResource(res, R.drawable.a_parts_06);
					bitmaps[7][6] = BitmapFactory.decodeResource(res, R.drawable.a_parts_07);
					bitmaps[7][7] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.a_parts_08));
					bitmaps[7][8] = BitmapFactory.decodeResource(res, R.drawable.a_parts_76);
					bitmaps[7][9] = BitmapFactory.decodeResource(res, R.drawable.a_parts_01);
					bitmaps[7][10] = BitmapFactory.decodeResource(res, R.drawable.os_x_01);
				}
			break;
			case 9:
				if(bitmaps[8] == null)
				{
					// StageTwoBoss
					bitmaps[8] = new Bitmap[6];
					
					bitmaps[8][0] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.b_parts_00));
					bitmaps[8][1] = BitmapFactory.decodeResource(res, R.drawable.b_parts_01);
					bitmaps[8][2] = BitmapFactory.decodeResource(res, R.drawable.b_parts_02);	
					bitmaps[8][3] = BitmapFactory.decodeResource(res, R.drawable.hs_a_01);	
					bitmaps[8][4] = BitmapFactory.decodeResource(res, R.drawable.hs_flame);	
					bitmaps[8][5] = BitmapFactory.decodeResource(res, R.drawable.os_x_01);
				}
			break;
			case 10:
				if(bitmaps[10] == null)
				{
					// StageThreeBoss
					bitmaps[10] = new Bitmap[8];
					bitmaps[10][0] = BitmapFactory.decodeResource(res, R.drawable.d_parts_00);
					bitmaps[10][1] = BitmapFactory.decodeResource(res, R.drawable.d_parts_01);
					bitmaps[10][2] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.d_parts_02));
					bitmaps[10][3] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.d_parts_03));
					bitmaps[10][4] = BitmapFactory.decodeResource(res, R.drawable.d_parts_04);
					bitmaps[10][5] = BitmapFactory.decodeResource(res, R.drawable.d_05);
					bitmaps[10][6] = BitmapFactory.decodeResource(res, R.drawable.d_07);
					bitmaps[10][7] = BitmapFactory.decodeResource(res, R.drawable.os_x_01);
				}
			break;
			case 11:
				if(bitmaps[12] == null)
				{
					// StageFourBoss
					bitmaps[12] = new Bitmap[14];
					bitmaps[12][0] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.f_parts_00));
					bitmaps[12][1] = BitmapFactory.decodeResource(res, R.drawable.f_parts_01);
					bitmaps[12][2] = BitmapUtil.mirror(bitmaps[12][1]);
						
					bitmaps[12][3] = BitmapFactory.decodeResource(res, R.drawable.f_11);
					bitmaps[12][4] = BitmapFactory.decodeResource(res, R.drawable.f_08);
					bitmaps[12][5] = BitmapFactory.decodeResource(res, R.drawable.f_06);
					bitmaps[12][6] = BitmapFactory.decodeResource(res, R.drawable.f_04);
					bitmaps[12][7] = BitmapFactory.decodeResource(res, R.drawable.f_00);
					bitmaps[12][8] = BitmapFactory.decodeResource(res, R.drawable.f_01);
					bitmaps[12][9] = BitmapFactory.decodeResource(res, R.drawable.f_02);
					bitmaps[12][10] = BitmapFactory.decodeResource(res, R.drawable.os_x_01);
					bitmaps[12][11] = BitmapFactory.decodeResource(res, R.drawable.d_05);
					bitmaps[12][12] = BitmapFactory.decodeResource(res, R.drawable.d_07);
					bitmaps[12][13] = BitmapFactory.decodeResource(res, R.drawable.hs_flame);
				}
			break;
			case 12:
				if(bitmaps[11] == null)
				{
					// StageFiveBoss
					bitmaps[11] = new Bitmap[8];
					bitmaps[11][0] = BitmapFactory.decodeResource(res, R.drawable.os_x_01);
					bitmaps[11][1] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.e_parts_00));
					bitmaps[11][2] = BitmapFactory.decodeResource(res, R.drawable.e_parts_01);
					bitmaps[11][3] = BitmapUtil.mirror(BitmapFactory.decodeResource(res, R.drawable.e_parts_01));
					bitmaps[11][4] = BitmapFactory.decodeResource(res, R.drawable.os_x_01);
					bitmaps[11][5] = BitmapFactory.decodeResource(res, R.drawable.e_parts_03);
					bitmaps[11][6] = BitmapFactory.decodeResource(res, R.drawable.d_05);
					bitmaps[11][7] = BitmapFactory.decodeResource(res, R.drawable.d_07);
				}
			break;
			case 13:
				if(bitmaps[9] == null)
				{
					// StageSixBoss
					bitmaps[9] = new Bitmap[12];
					bitmaps[9][0] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.c_parts_00));
					bitmaps[9][1] = BitmapUtil.mirror(BitmapFactory.decodeResource(res, R.drawable.c_parts_01));
					bitmaps[9][2] = BitmapFactory.decodeResource(res, R.drawable.c_parts_01);
					// Index 4 is filled before index 3 because entry 3 is derived from entry 4;
					// swapping these two lines would pass null to BitmapUtil.mirror.
					bitmaps[9][4] = BitmapFactory.decodeResource(res, R.drawable.c_parts_03);
					bitmaps[9][3] = BitmapUtil.mirror(bitmaps[9][4]);
					bitmaps[9][5] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.c_parts_04));
					bitmaps[9][6] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.c_parts_05));
					bitmaps[9][7] = BitmapUtil.prepare(BitmapFactory.decodeResource(res, R.drawable.c_parts_06));
					
					bitmaps[9][8] = BitmapFactory.decodeResource(res, R.drawable.hs_a_01);	
					bitmaps[9][9] = BitmapFactory.decodeResource(res, R.drawable.hs_flame);	
					bitmaps[9][10] = BitmapFactory.decodeResource(res, R.drawable.d_07);
					bitmaps[9][11] = BitmapFactory.decodeResource(res, R.drawable.os_x_01);
				}
			break;
		}
	}
	
	// Shared set 1 plus the set belonging to the current stage.
	public void loadBitmaps(Resources res)
	{
		loadBitmapSet(1, res);
		// Set k+1 matches boss code 100+k. When Stage.current is 3, this loads set 4 into
		// bitmaps[4], which spawn(103, ...) uses. When Stage.current is 0, this asks for set 1
		// again, and the null guard makes that a no-op.
		loadBitmapSet(Stage.current+1, res);
	}
	
	/**
	 * Draws enemies in pool order, which swap removal rearranges, so the drawing order between
	 * enemies is not stable from frame to frame.
	 */
	public void draw(Canvas c, Paint p)
	{
		for(int i=0; i<activeCount; i++)
		{
			if(items[i].hitFlash == 0)
			{
				items[i].draw(c,p);
			}
			else
			{
				// An enemy with hitFlash set is drawn with the shared hit paint, and the counter
				// drops once per draw call. For example, a hitFlash of 3 gives three frames with
				// hitPaint and then a return to p. The counter is changed here, not in update.
				items[i].draw(c, GameView.hitPaint);
				items[i].hitFlash--;
			}
		}
	}

	/**
	 * Advances all live enemies once and removes the ones whose alive flag is false after their
	 * update, keeping the live range packed at the front of items.
	 */
	public void update(ParticleEmitter emitter)
	{
		// Runs before the loop, so anything added to the pool during this call is inside
		// activeCount and gets its first update in the same frame.
		waveSpawner.update(this);
		// Reset before counting so the value reflects only this frame; dead enemies are never
		// counted.
		onScreenCount = 0;
	
		for(int i=0; i<activeCount; i++)
		{
			items[i].update(emitter);
			
			if(items[i].alive == false)
			{ 
				// swap the last active entry into this slot and recheck it
				items[i] = items[activeCount-1];
				// Clearing the vacated tail slot keeps every index at or past activeCount null, so
				// removed enemies are not kept alive by the pool.
				items[activeCount-1] = null;
				activeCount--;
				
				// Stepping back re-examines index i, which now holds the moved entry, and each
				// live enemy is still updated exactly once because the moved one had not yet been
				// reached. For example, with five live entries and index 1 dying, entry 4 moves to
				// 1, the count becomes 4, and the loop visits index 1 again. When the last entry
				// dies it is swapped with itself and then cleared.
				i--;
			}
			else
			{
				// All four bounds are strict, so an enemy exactly at x 20 or y 700 is not counted.
				if(items[i].x>20 && items[i].x <460 && items[i].y>100 && items[i].y<700)
				{
					onScreenCount++;
				}
			}
		}
		
	}
	
	/**
	 * Empties the whole array, not just the live range, and zeroes the counters before resetting
	 * the spawner. Because activeCount is static, this also resets the count seen by other
	 * instances.
	 */
	public void clear()
	{
		for(int i=0; i<items.length; i++)
		{
			items[i] = null;
		}
		activeCount = 0;
		frameCounter = 0;
		onScreenCount = 0;
		// waveSpawner is never assigned in this class. It must be set before clear or update is
		// called.
		waveSpawner.reset();
	}

	/**
	 * Returns a uniformly chosen live enemy, or null when the pool is empty, so callers must check
	 * for null.
	 */
	public Enemy pickRandom()
	{
		// nextInt may be negative, so the remainder lies between -(activeCount-1) and
		// activeCount-1, and abs maps it into a valid index. For example, -7 % 3 is -1, which
		// gives index 1.
		return activeCount>0 ? items[Math.abs(GameView.random.nextInt()%activeCount)] : null;				
	}

}
