/*
 * Moves and draws one enemy per game tick and decides when it reaches the player. Enemy x is in
 * scrolled world coordinates, so every player comparison adds ScoreBoard.scrollOffset to
 * Player.playerX, and draw subtracts it again. Type 1 walks straight for 20 ticks and then homes
 * in at speed 50. Types 2 to 5 spin, bounce inside a 480 by 800 area, and home in at speed 30 once
 * the player is near. When contact is made, update sets alive to false and returns at once.
 */
package cyvidex.thunder.stormraid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/*
 * 敌人类
 * 类型1先随机直走一段，然后追向玩家。
 * 类型2-5在场内反弹移动，玩家靠近后追向玩家。
 */
public class Enemy {
    // 类型1碰到玩家时加到 ScoreBoard.score 上的值
    public static float damage = 1.0f;
	// 敌人位置
	float x, y;
	// 敌人类型
	int type;
	// 用来描述敌人的各种状态
	int state;
	// 敌人动画用图
	Bitmap[] frames;
	// 计时器
	int timer;
	// 动画帧计数
	int frameIndex;
	// 速度(x)
	float velocityX;
	// 速度(y)
	float velocityY;
	// 朝向角度
	float angle;
	// 是否存活
	boolean alive;
	// 透明度
	int alpha;
	// 透明度每帧的变化量
	int alphaStep;
	final int initialHits = 10;

	// 构造函数
	public Enemy(Bitmap[] frames, int type, float x, float y) {
		// 敌人帧图
		this.frames = frames;
		// 敌人类型
		this.type = type;
		// 敌人x位置
		this.x = x;
		// 敌人y位置
		this.y = y;
		// 按类型初始化
		switch (type) {
		case 1:
			state = 0;
			timer = 0;
			// nextInt can be negative, so % 12 gives -11..11. abs folds this into 0..11, the same
			// range update cycles through, which keeps frames[frameIndex / 4] at indices 0..2.
			frameIndex = Math.abs(GameView.random.nextInt() % 12);
			// 随机初速度
			velocityX = GameView.random.nextFloat() * 4 - 2;
			velocityY = GameView.random.nextFloat() * 4 - 2;
			break;
		case 2:
		case 3:
		case 4:
			state = 0;
			timer = 0;
			angle = GameView.random.nextFloat() * 3.1415f;
			velocityX = (float) (10 * Math.sin(angle));
			velocityY = (float) (10 * Math.cos(angle));
			angle = angle * 180 / 3.1415f;
			break;
		case 5:
			state = 0;
			timer = 0;
			angle = GameView.random.nextFloat() * 3.1415f;
			velocityX = (float) (10 * Math.sin(angle));
			velocityY = (float) (10 * Math.cos(angle));
			// 生成0-254的数
			alpha = Math.abs(GameView.random.nextInt() % 255);
			// 先生成150以下的数，然后加105
			alphaStep = Math.abs(GameView.random.nextInt() % 150) + 105;
			break;
		}

		alive = true;
	}

	/*
	 * 绘制敌人
	 */
	void draw(Canvas canvas, Paint paint) {
		switch (type) {
		case 1:
			// 每4帧换一张图
			canvas.drawBitmap(frames[frameIndex / 4], x
					- ScoreBoard.scrollOffset - 32, y - 32, paint);
			break;
		case 2:
		case 3:
		case 4:
			// Each of types 2 to 4 uses a still body at frames[type*2-1] and a rotating layer at
			// frames[type*2], so type 2 reads frames[3] and frames[4]. Subtracting 55.5 and 39
			// centres both layers on (x, y).
			canvas.drawBitmap(frames[(type) * 2 - 1], x
					- ScoreBoard.scrollOffset - 55.5f, y - 39, paint);
			BitmapUtil.drawRotated(canvas, frames[(type) * 2], x
					- ScoreBoard.scrollOffset, y, angle, 55.5f, 39, paint);
			break;
		case 5:
			canvas.drawBitmap(frames[9], x - ScoreBoard.scrollOffset - 55.5f, y - 39,
					paint);
			paint.setAlpha(alpha);
			// 第二层按当前透明度叠加
			canvas.drawBitmap(frames[10], x - ScoreBoard.scrollOffset - 55.5f, y - 39,
					paint);
			// The paint is shared with other draws, so alpha must return to 255 or later bitmaps
			// would be faded.
			paint.setAlpha(255);
			break;
		}
	}

	/*
	 * 更新敌人
	 */
	void update(ScoreBoard scoreboard) {
		float dx, dy;
		float dist;

		switch (type) {
		case 1:
			// 推进动画帧
			frameIndex++;
			if (frameIndex >= 12) {
				frameIndex = 0;
			}

			// 先随机直走，然后朝向玩家
			switch (state) {
			case 0:
				// 随机直走20帧
				timer++;
				x += velocityX;
				y += velocityY;
				if (timer >= 20) {
					timer = 0;
					state = 1;
				}
				break;
			case 1:
				// case 1 的时候奔着玩家跑过来
				float dx2 = Player.playerX + ScoreBoard.scrollOffset - x;
				float dy2 = Player.playerY - y;
				// 简单的勾股定理
				float dist2 = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2);
				if (dist2 < 50) {
					System.out.println(damage);
					
					ScoreBoard.score += damage;
					// Event 2 is set only if no other event is pending, so it never overwrites
					// one.
					if (ScoreBoard.pendingEvent == 0)
						ScoreBoard.pendingEvent = 2;
					alive = false;
					return;
				}
				// dx2 / dist2 is a unit direction, and scaling it gives a fixed speed of 50. For
				// example, dx2 = 300 and dy2 = 400 give dist2 = 500 and a velocity of (30, 40).
				velocityX = 50 * dx2 / dist2;
				velocityY = 50 * dy2 / dist2;
				x += velocityX;
				y += velocityY;
				break;
			}

			break;
		case 2:
		case 3:
		case 4:
			break;
		case 5:
			// 透明度在0和255之间来回变化
			alpha += alphaStep;
			// For example, alpha 200 with step 105 reaches 305, is clamped to 255, and the step
			// becomes -105. This keeps the value inside setAlpha's 0..255 range.
			if (alpha > 255) {
				alpha = 255;
				alphaStep = -Math.abs(alphaStep);
			} else if (alpha < 0) {
				alpha = 0;
				alphaStep = Math.abs(alphaStep);
			}

		}

		switch (type) {
		case 2:
		case 3:
		case 4:
		case 5:
			// 每帧旋转20度
			angle += 20;
		}

		switch (type) {
		case 2:
		case 3:
		case 4:
		case 5:

			// 进行敌人移动
			switch (state) {
			case 0:
				// 沿随机方向直走
				x += velocityX;
				y += velocityY;

				// 碰到边界反弹
				if (x < 0) {
					// abs is used instead of negation, so an enemy still outside the edge next
					// tick keeps heading inward instead of flipping back and forth.
					velocityX = Math.abs(velocityX);
				} else if (x > 480) {
					velocityX = -Math.abs(velocityX);
				}
				if (y < 0) {
					velocityY = Math.abs(velocityY);
				} else if (y > 800) {
					velocityY = -Math.abs(velocityY);
				}

				// 范围内遇见玩家
				if (Math.abs(Player.playerX + ScoreBoard.scrollOffset - x) < 150
						&& Math.abs(Player.playerY - y) < 150) {
					state = 1;
				}
				break;
			case 1:
				// case 1 的时候奔着玩家跑过来
				dx = Player.playerX + ScoreBoard.scrollOffset - x;
				dy = Player.playerY - y;
				dist = (float) Math.sqrt(dx * dx + dy * dy);
				if (dist < 30) {
					switch (type) {
					case 2:
						ScoreBoard.killsType2++;
						break;
					case 3:
						ScoreBoard.killsType3++;
						break;
					case 4:
						ScoreBoard.killsType4++;
						break;
					case 5:
						ScoreBoard.addBonus();
						break;
					}
					GameView.playSound(6);
					alive = false;
					// Level is notified of the kill before it is told to advance.
					Level.onEnemyKilled();
					Level.advance();
					return;
				}

				velocityX = 30 * dx / dist;
				velocityY = 30 * dy / dist;
				x += velocityX;
				y += velocityY;
				break;
			}
		}

	}
}
