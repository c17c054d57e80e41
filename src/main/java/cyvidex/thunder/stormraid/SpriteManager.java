/*
 * Keeps a fixed pool of engine sprites plus a table of animation frames indexed by row.
 * loadBitmaps must run before spawn, because spawn hands a row of frames to each new sprite. spawn
 * places one sprite in the first free slot, and the owner's per-tick update advances every sprite,
 * tests it against the scoreboard's active bullets, and frees its slot once it is dead. removeDead
 * advances the sprites without any bullet testing, and clear empties every slot at once.
 */
package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.game.engine.sprite.BasicSprite;
import com.game.engine.sprite.ModalSprite;
import com.game.engine.sprite.PoweredSprite;
import com.game.engine.sprite.SimpleSprite;

public class SpriteManager {
	// 同序号的精灵动画集
	Bitmap[][] frames = new Bitmap[13][];
	/**
	 * A null entry marks a free slot. The pool size is fixed by the constructor, so when every
	 * slot is occupied spawn adds nothing.
	 */
	com.game.engine.sprite.Sprite[] entities;

	public SpriteManager(int entityCount) {
		entities = new com.game.engine.sprite.Sprite[entityCount];
	}

	/**
	 * Only the references inside each row are cleared. The row arrays keep their lengths, and
	 * nothing else is done to the bitmaps.
	 */
	public void releaseBitmaps() {
		for (int i = 0; i < frames.length; i++) {
			if (frames[i] != null)
				for (int j = 0; j < frames[i].length; j++) {
					frames[i][j] = null;
				}
		}
	}

	/**
	 * objectType chooses both the sprite class and the frame row, for example 8 → PoweredSprite
	 * with frames[8] and 11 → BasicSprite with frames[10]. An objectType with no case still takes
	 * the first free slot's loop exit, so nothing is spawned.
	 */
	public void spawn(int objectType, float x, float y, int animated,
			float maxVelocity) {
		for (int i = 0; i < entities.length; i++) {
			if (entities[i] == null) {
				// x is shifted from screen to world coordinates inside the free-slot branch, so
				// the offset is added exactly once.
				x += ScoreBoard.scrollOffset;
				switch (objectType) {
				case 1:
					entities[i] = new ModalSprite(frames[0], x, y, animated,
							maxVelocity, 0);
					break;
				case 2:
					entities[i] = new SimpleSprite(frames[1], x, y, animated, maxVelocity,
							0);
					break;

				case 3:
					entities[i] = new ModalSprite(frames[2], x, y, animated,
							maxVelocity, 1);
					break;
				case 7:
					entities[i] = new ModalSprite(frames[7], x, y, animated,
							maxVelocity, 1);
					break;
				case 8:
					entities[i] = new PoweredSprite(frames[8], x, y, animated, maxVelocity,
							Player.power);
					break;
				case 9:
					entities[i] = new PoweredSprite(frames[11], x, y, animated, maxVelocity,
							Player.power);
					break;
				case 10:
					entities[i] = new PoweredSprite(frames[12], x, y, animated, maxVelocity,
							Player.power);
					break;
				case 11:
					entities[i] = new BasicSprite(frames[10], x, y, animated, maxVelocity);
					break;
				}

				// Leaving after the first free slot means each call spawns at most one sprite.
				break;
			}
		}
	}

	public void loadBitmaps(Resources resources) {
		// 敌机0
		frames[0] = new Bitmap[2];
		frames[0][0] = BitmapFactory.decodeResource(resources,
				R.drawable.enemy_type11);
		frames[0][1] = BitmapFactory.decodeResource(resources,
				R.drawable.enemy_type12);
		// 敌机1
		frames[1] = new Bitmap[2];
		frames[1][0] = BitmapFactory.decodeResource(resources,
				R.drawable.enemy_type21);
		frames[1][1] = BitmapFactory.decodeResource(resources,
				R.drawable.enemy_type22);
		// 敌机2
		frames[2] = new Bitmap[1];
		frames[2][0] = BitmapFactory.decodeResource(resources,
				R.drawable.enemy_type31);
		frames[7] = new Bitmap[1];
		frames[7][0] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_lazer1);
		frames[8] = new Bitmap[10];
		frames[8][0] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_thunder1);
		frames[8][1] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_thunder2);
		frames[8][2] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_thunder3);
		frames[8][3] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_thunder4);
		frames[8][4] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_thunder5);
		frames[8][5] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_thunder6);
		frames[8][6] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_thunder7);
		frames[8][7] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_thunder8);
		frames[8][8] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_thunder9);
		frames[8][9] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_thunder10);

		frames[11] = new Bitmap[10];
		frames[11][0] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_genki1);
		frames[11][1] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_genki2);
		frames[11][2] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_genki3);
		frames[11][3] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_genki4);
		frames[11][4] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_genki5);
		frames[11][5] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_genki6);
		frames[11][6] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_genki7);
		frames[11][7] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_genki8);
		frames[11][8] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_genki9);
		frames[11][9] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_genki10);

		frames[12] = new Bitmap[10];
		frames[12][0] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_gg1);
		frames[12][1] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_gg2);
		frames[12][2] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_gg3);
		frames[12][3] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_gg4);
		frames[12][4] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_gg5);
		frames[12][5] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_gg6);
		frames[12][6] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_gg7);
		frames[12][7] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_gg8);
		frames[12][8] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_gg9);
		frames[12][9] = BitmapFactory.decodeResource(resources,
				R.drawable.player_bullet_gg10);

		frames[9] = new Bitmap[4];
		frames[9][0] = BitmapFactory.decodeResource(resources,
				R.drawable.example_exclamation1);
		frames[9][1] = BitmapFactory.decodeResource(resources,
				R.drawable.example_exclamation2);
		frames[9][2] = BitmapFactory.decodeResource(resources,
				R.drawable.example_exclamation3);
		frames[9][3] = BitmapFactory.decodeResource(resources,
				R.drawable.example_exclamation4);

		// 元气弹
		frames[10] = new Bitmap[6];
		// Six frames. The last one is loaded by a numeric resource id instead of an R.drawable
		// name.
		frames[10][0] = BitmapFactory.decodeResource(resources,
				R.drawable.enemy_genki1);
		frames[10][1] = BitmapFactory.decodeResource(resources,
				R.drawable.enemy_genki2);
		frames[10][2] = BitmapFactory.decodeResource(resources,
				R.drawable.enemy_genki3);
		frames[10][3] = BitmapFactory.decodeResource(resources,
				R.drawable.enemy_genki4);
		frames[10][4] = BitmapFactory.decodeResource(resources,
				R.drawable.enemy_genki5);
		frames[10][5] = BitmapFactory.decodeResource(resources,
				2130837947);

	}

	public void draw(Canvas canvas, Paint paint) {
		for (int i = 0; i < entities.length; i++) {
			if (entities[i] != null)
				entities[i].draw(canvas, paint);
		}
	}

	/**
	 * Each live sprite is updated first and then tested against bullets 0 to activeCount-1. The
	 * first bullet that hits triggers onHit and ends the scan, so a sprite takes at most one hit
	 * per tick.
	 */
	public void update(ScoreBoard scoreboard) {
		for (int i = 0; i < entities.length; i++) {
			if (entities[i] != null) {
				entities[i].update(scoreboard);
				for (int j = 0; j < scoreboard.bullets.activeCount; j++) {
					// The entity's hitRadius is the radius handed to hit.
					float extraMaxVelocity = entities[i].hitRadius;
					// 在这两段时间内不做碰撞
					if (Level.inTransition
							&& ScoreBoard.stageType == 1) {
						int time = scoreboard.bullets.waveSpawner.time;
						// The bounds are strict, so the windows are time 501..549 and 1251..1289.
						// They apply only during a level transition on stage type 1.
						if ((time > 500 && time < 550)
								|| (time > 1250 && time < 1290)) {
							extraMaxVelocity = 0;
						}
					}
					if (scoreboard.bullets.items[j].hit(entities[i].x,
							entities[i].y, extraMaxVelocity, scoreboard)) {
						entities[i].onHit(scoreboard);
						break;
					}
				}
				// The alive check comes after both update and onHit, so a sprite that dies from
				// either one frees its slot in the same tick.
				if (!entities[i].alive) {
					entities[i] = null;
				}
			}
		}
	}

	public void clear() {
		for (int i = 0; i < entities.length; i++) {
			entities[i] = null;
		}
	}

	/**
	 * Each sprite's update is called with a null scoreboard, so the sprite classes must accept
	 * null here. No bullet tests run.
	 */
	public void removeDead() {
		for (int i = 0; i < entities.length; i++) {
			if (entities[i] != null) {
				entities[i].update(null);
				if (!entities[i].alive) {
					entities[i] = null;
				}
			}
		}
	}
}
