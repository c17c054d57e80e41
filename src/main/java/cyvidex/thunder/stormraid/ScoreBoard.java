package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.game.enemy.model.WaveSpawner;

/**
 * The world of a stage: the player, the enemies and every shot, pickup and effect, with the score
 * statics. The field is wider than the screen; scrollOffset is the horizontal camera.
 */
public class ScoreBoard {
	public static ScoreBoard instance;

	public static float score;
	public static float killTotal;
	public static float scrollOffset;
	public static int bossHealth, bossMaxHealth, bossPhase;
	public static int coins, gems;
	public static boolean hasPremium;
	public static int lives = 3;
	public static int difficulty = 1;
	public static int energy;
	public static boolean invincible;
	public static int kills;
	public static int killsType2, killsType3, killsType4;
	/** How long the special holds, in ticks. */
	public static int maxTicks = 60;
	public static int pendingEvent;
	public static int powerLevel = 1;
	public static int scoreX, scoreY;
	public static int stageType;
	public static int state;
	public static boolean tutorialDone;
	public static float[] enemyValues = { 10, 20, 30, 40, 50, 60 };
	public static int[] rewards = { 100, 200, 300, 400, 500, 800, 1000 };
	/** The field is this much wider than the screen. */
	public static final float FIELD_EXTRA = 240;

	static Bitmap header, button, buttonPressed;

	public GameView game;
	public Player player;
	public BulletManager bullets;
	public ParticleEmitter particles;
	public SpriteManager sprites;
	public ExplosionPool items;
	public AnimationPool explosions;
	public EffectManager shieldEffects;
	public Hud2 hud;
	public ScrollLayer backdrop, clouds, midground;
	public Stage stage;

	public ScoreBoard(GameView game) {
		instance = this;
		this.game = game;
		player = new Player(game);
		bullets = new BulletManager(40);
		bullets.waveSpawner = new WaveSpawner();
		particles = new ParticleEmitter(300, this);
		sprites = new SpriteManager(60);
		items = new ExplosionPool(100);
		explosions = new AnimationPool(60);
		shieldEffects = new EffectManager(2);
		hud = new Hud2(game);
		backdrop = new ScrollLayer(2, 0, 255);
		clouds = new ScrollLayer(6, 0.3f, 70);
		midground = new ScrollLayer(10, 0.6f, 50);
	}

	/** The header and the bottom-right button that the menus share. */
	static void loadMenuBitmaps(Resources r) {
		header = BitmapFactory.decodeResource(r, R.drawable.header);
		button = BitmapFactory.decodeResource(r, R.drawable.homebutton);
		buttonPressed = BitmapFactory.decodeResource(r, R.drawable.retry);
	}

	/** The menus' header, sliding in as step goes 0..10. */
	public static void draw(Canvas c, Paint p, int step) {
		float y = -568 - (10 - step) * 15;
		c.drawBitmap(header, 0, y, p);
		BitmapUtil.drawMirrored(c, header, 240, y, p);
	}

	/** The bottom-right button, sliding in as step goes 0..10. */
	public static void draw(Canvas c, Paint p, int step, boolean pressed) {
		c.drawBitmap(pressed ? buttonPressed : button, 325, 728 + (10 - step) * 8, p);
	}

	public static void addBonus() {
		coins++;
	}

	public void loadBitmaps(Resources r) {
		player.loadBitmaps(r);
		bullets.loadBitmaps(r);
		particles.loadBitmaps(r);
		sprites.loadBitmaps(r);
		items.loadFrames(r);
		explosions.loadFrames(particles.bitmaps);
		shieldEffects.loadBitmaps(r);
		hud.loadBitmaps(r);
		backdrop.bitmap = BitmapFactory.decodeResource(r, R.drawable.stage_bg);
		clouds.bitmap = BitmapFactory.decodeResource(r, R.drawable.cloud_long);
		midground.bitmap = BitmapFactory.decodeResource(r, R.drawable.cloud_w);
	}

	/** Empties the field for a new stage. */
	public void reset() {
		unload();
		player.reset();
		follow();
		bossHealth = bossMaxHealth = bossPhase = 0;
		Hud2.phase = 0;
	}

	/** Removes everything on the field and restarts the stage script. */
	public void unload() {
		bullets.clear();
		particles.clear();
		sprites.clear();
		items.clear();
		explosions.clear();
		shieldEffects.clear();
	}

	/** The camera follows the player across the wider field. */
	static void follow() {
		scrollOffset = (Player.playerX - Player.MIN_X) * FIELD_EXTRA / (Player.MAX_X - Player.MIN_X);
	}

	public void addScore(int points) {
		score += points;
	}

	/** After a revive: the enemy shots are cleared away into pickups. */
	public void refresh() {
		particles.collectAll(items);
	}

	public void update() {
		player.move(game.controls);
		player.update(sprites);
		follow();
		bullets.update(particles);
		particles.update(this);
		sprites.update(this);
		items.update(this);
		explosions.update();
		shieldEffects.update(this);
		backdrop.update();
		clouds.update();
		midground.update();
		if (pendingEvent == 2) {
			energy += 10;
			pendingEvent = 0;
		}
	}

	public void draw(Canvas c, Paint p) {
		backdrop.draw(c, p);
		clouds.draw(c, p);
		midground.draw(c, p);
		items.draw(c, p);
		bullets.draw(c, p);
		sprites.draw(c, p);
		player.draw(c, p);
		shieldEffects.draw(c, p);
		particles.draw(c, p);
		explosions.draw(c, p);
		hud.draw(c, p);
	}

	/** A finger on the field: the pads and the two buttons. */
	public void onTouch(float x, float y) {
		if (stage.pauseState == 1) {
			stage.pauseState = 0;
			return;
		}
		if (game.actionButton.press(x, y) || game.menuButton.press(x, y)) {
			return;
		}
		game.controls.press(x, y);
	}

	public void onRelease(float x, float y) {
		game.actionButton.release(x, y);
		game.menuButton.release(x, y);
		game.controls.release();
	}
}
