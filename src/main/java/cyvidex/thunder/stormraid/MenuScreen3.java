/*
 * Runs the plane selection screen, a two-by-two grid of panels where the player picks one of four
 * planes. Three of them stay locked until onMessage reports a purchase, and the fourth also needs
 * at least three stars. enter or reset starts the screen, and update steps a small state machine:
 * 0 fades in over ten frames, 1 takes input, and 20 fades out over ten frames and then hands off
 * to the overlay. update also pulses the highlight alpha, and draw renders the current state.
 * Touch follows a press, drag, release pattern, and the pick is published through the static
 * Player.planeType.
 */
package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class MenuScreen3 {
    /**
     * Static, so the flags are shared across instances; entry i guards the plane on panel i+1, and
     * panel 0 is never locked.
     */
    public static boolean unlocked[] = new boolean[3];
    private boolean backPressed = false;
    private boolean playPressed = false;
    GameView game;

    Bitmap logo;
    Bitmap tile;
    Bitmap panel;
    Bitmap selectedPanel;
    Bitmap playButton;
    Bitmap playButtonPressed;
    Bitmap lockIcon;
    Bitmap[] flames = new Bitmap[2];
    Bitmap[] planeSprites = new Bitmap[4];
    Bitmap[] scaledPlanes = new Bitmap[4];
    /**
     * 0 is the fade-in, 1 is choosing, and 20 is the fade-out.
     */
    int state;
    int stateTimer;
    int selected;
    /**
     * Top-left corners of the four panels, each hit-tested as 208 by 163 pixels; index i selects
     * Player.planeType i+1.
     */
    int[] panelX = {32, 240, 32, 240};
    int[] panelY = {330, 330, 493, 493};
    /**
     * Lock icon positions, indexed like unlocked, so lock 0 at (255,360) sits on panel 1 at
     * (240,330).
     */
    int[] lockX = {255, 65, 255};
    int[] lockY = {360, 505, 505};
    /**
     * The panel whose purchase was last requested; onMessage unlocks entry chosenIndex-1 when the
     * result arrives.
     */
    int chosenIndex = 0;
    int fadeAlpha;
    int fadeStep;

    Player player;
    SpriteManager particles;

    private MyAPP    app     = null;
    private GameHandler      handler = null;

    MainActivity activity;

    public MenuScreen3(GameView aGame) {
        game = aGame;
        player = new Player(game);
        particles = new SpriteManager(100);
    }

    public void releaseBitmaps() {
        logo = null;
        lockIcon = null;
        panel = null;
        selectedPanel = null;
        playButton = null;
        for (int i = 0; i < planeSprites.length; i++) {
            planeSprites[i] = null;
            scaledPlanes[i] = null;
        }
        for (int i=0; i<flames.length; i++) {
            flames[i] = null;
        }
        particles.releaseBitmaps();
    }

    public void onPress(float x, float y) {
        int i;
        switch (state) {
            case 1:
                if (stateTimer == 0) {
                    for (i=0; i<panelX.length; i++) {
                        // Each panel is tested on its own, so a touch selects a plane even when it
                        // is locked; the play checks below decide whether it can start.
                        if (x>panelX[i] && x<panelX[i]+208 && y>panelY[i] && y<panelY[i]+163) {
                            if (i==1 || i==2) {
                                if (!unlocked[i-1]) {
                                    GameView.playSound(1);
                                    activity.buyItem(5, "ChooseAirplane");
                                    chosenIndex = i;
                                }
                            }
                            else if (i==3) {
                                // Panel 3 first needs three stars, and only then is a purchase
                                // offered.
                                if (Progress.starCount < 3) {
                                    game.tipLayer.show(3, panelX[i]+60, panelY[i], 15);
                                }
                                else if (!unlocked[2]) {
                                    GameView.playSound(1);
                                    activity.buyItem(11, "ChooseAirplane");
                                    game.pauseMenu.start(30, 15);
                                    chosenIndex = i;
                                }
                            }
                            selected = i;
                            Player.planeType = selected+1;
                            particles.clear();
                            if (selected==2) Player.playerY = 250;
                            else Player.playerY = 230;
                            GameView.playSound(1);
                        }
                    }
                    // The back and play areas only arm a flag here; onRelease acts on it.
                    if (y>730 && x>320) {
                        backPressed = true;
                        GameView.playSound(1);
                    }
                    else if (x>150 && y>640 && y<730 && x<330) {
                        // Mirrors the greyed-out test in draw. For example, with selected 2 the
                        // play button arms only if unlocked[1] is true.
                        if ((selected!=3 || Progress.starCount >= 3) && (selected!=1 || unlocked[0]) && (selected!=2 || unlocked[1]) && (selected!=3 || unlocked[2])) {
                            GameView.playSound(1);
                            playPressed = true;
                        }
                    }
                }
                break;
        }
    }

    public void onMessage(int what, String strtxt[]) {
        if ( 1 == what ) {
            // Only what == 1 with codes 5 or 11 unlocks a plane, and only the one remembered in
            // chosenIndex.
            if ( strtxt[0].equals("5") ) {
                // plane i is guarded by lock i-1
                if (chosenIndex > 0) unlocked[chosenIndex - 1] = true;
                Progress.save();
            }
            else if ( strtxt[0].equals("11") ) {
                if (chosenIndex > 0) unlocked[chosenIndex - 1] = true;
                Progress.save();
            }
            else if ( strtxt[0].equals("1") ) {
                Progress.bonusClaimed = true;
                ScoreBoard.score += 1000;
                ScoreBoard.kills++;
                Progress.playCount++;
                stateTimer = 0;
                state = 1;
                Progress.save();
            }
        }
        else {
            // Any other message kind with code 1 starts the ten-frame fade-out.
            if (strtxt[0].equals("1")) {
                state = 20;
                stateTimer = 10;
            }
        }
    }

    public void loadBitmaps(Resources r) {
        particles.loadBitmaps(game.resources);
        playButtonPressed = BitmapFactory.decodeResource(game.resources, R.drawable.selectplanebttonm);
        lockIcon = BitmapFactory.decodeResource(game.resources, R.drawable.lock);
        logo = BitmapFactory.decodeResource(game.resources, R.drawable.selectairplane);
        tile = BitmapFactory.decodeResource(game.resources, R.drawable.t2);
        panel = BitmapFactory.decodeResource(game.resources, R.drawable.airplane);
        selectedPanel = BitmapFactory.decodeResource(game.resources, R.drawable.othersplane17);
        playButton = BitmapFactory.decodeResource(game.resources, R.drawable.selectplanebttons);
        planeSprites[0] = BitmapFactory.decodeResource(game.resources, R.drawable.plane3);
        planeSprites[1] = BitmapFactory.decodeResource(game.resources, R.drawable.airplane2);
        planeSprites[2] = BitmapFactory.decodeResource(game.resources, R.drawable.airplane3);
        planeSprites[3] = BitmapFactory.decodeResource(game.resources, R.drawable.airplane4);
        scaledPlanes[0] = BitmapUtil.scale(BitmapFactory.decodeResource(game.resources, R.drawable.plane3small));
        scaledPlanes[1] = BitmapUtil.scale(BitmapFactory.decodeResource(r, R.drawable.airplane2small));
        scaledPlanes[2] = BitmapUtil.scale(BitmapFactory.decodeResource(r, R.drawable.airplane3small));
        scaledPlanes[3] = BitmapUtil.scale(BitmapFactory.decodeResource(r, R.drawable.airplane4small));
        flames[0] = BitmapFactory.decodeResource(game.resources, R.drawable.effects_01_02);
        flames[1] = BitmapFactory.decodeResource(game.resources, R.drawable.effects_01_03);
    }

    public void drawScene(Canvas canvas, int alpha, Paint paint) {
        paint.setAlpha(alpha);
        particles.draw(canvas, paint);
        // Math.abs folds a negative remainder of -1 to 1, so each frame picks flame 0 or 1 at
        // random and the exhaust flickers.
        if (selected==2) canvas.drawBitmap(flames[Math.abs(GameView.random.nextInt()%2)], 132, 125, paint);
        else if (selected==3) canvas.drawBitmap(flames[Math.abs(GameView.random.nextInt()%2)], 132, 77, paint);
        canvas.drawBitmap(scaledPlanes[selected], 240-scaledPlanes[selected].getWidth()/2, 230-scaledPlanes[selected].getHeight()/2, paint);
        // Tiles are 30 pixels on a 16 by 27 grid. Rows 0 and 1 are full with a 5 pixel offset,
        // rows 2 to 9 keep only columns 0 and 15 so the plane preview shows through, and rows 10
        // and up are full.
        for (int sx=0; sx<16; sx++) {
            for (int sy=0; sy<27; sy++) {
                if (sy < 2) canvas.drawBitmap(tile, sx*30, sy*30+5, paint);

                if ((sx == 0 || sx == 15) && (sy < 10 && sy >= 2)) {
                    canvas.drawBitmap(tile, sx*30, sy*30, paint);
                }
                if (sy >= 10) {
                    canvas.drawBitmap(tile, sx*30, sy*30, paint);
                }
            }
        }
        canvas.drawBitmap(logo, 19, 57, paint);
        BitmapUtil.drawMirrored(canvas, logo, 240, 57, paint);
        // One panel image is mirrored, flipped and rotated to fill the four slots listed in panelX
        // and panelY.
        canvas.drawBitmap(panel, 32, 330, paint);
        BitmapUtil.drawMirrored(canvas, panel, 240, 330, paint);
        BitmapUtil.drawFlipped(canvas, panel, 32, 493, paint);
        BitmapUtil.drawRotated(canvas, panel, 240, 494, 180, paint);
        if (playPressed) canvas.drawBitmap(playButtonPressed, 153, 650, paint);
        else canvas.drawBitmap(playButton, 153, 650, paint);
        // Only the highlight on the selected panel uses the pulsing alpha.
        paint.setAlpha(fadeAlpha);
        switch (selected) {
            case 0:
                canvas.drawBitmap(selectedPanel, 32, 330, paint);
                break;
            case 1:
                BitmapUtil.drawMirrored(canvas, selectedPanel, 240, 330, paint);
                break;
            case 2:
                BitmapUtil.drawFlipped(canvas, selectedPanel, 32, 493, paint);
                break;
            case 3:
                BitmapUtil.drawRotated(canvas, selectedPanel, 240, 494, 180, paint);
                break;
        }
        paint.setAlpha(alpha);
        canvas.drawBitmap(planeSprites[0], 75, 385, paint);
        canvas.drawBitmap(planeSprites[1], 250, 380, paint);
        canvas.drawBitmap(planeSprites[2], 75, 515, paint);
        canvas.drawBitmap(planeSprites[3], 300, 500, paint);
        for (int i=0; i<unlocked.length; i++) {
            if (!unlocked[i]) canvas.drawBitmap(lockIcon, lockX[i], lockY[i], paint);
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawBitmap(StageRenderer.background, 0, 0, paint);
        switch (state) {
            case 0:
            case 20:
                // The fade alpha is stateTimer times 25, so stateTimer 4 gives 100 and 10 gives
                // 250.
                drawScene(canvas, stateTimer*25, paint);
                paint.setAlpha(255);
                ScoreBoard.draw(canvas, paint, stateTimer);
                ScoreBoard.draw(canvas, paint, stateTimer, backPressed);
                break;
            case 1:
            case 2:
                drawScene(canvas, 255, paint);
                paint.setAlpha(255);
                ScoreBoard.draw(canvas, paint, 10);
                ScoreBoard.draw(canvas, paint, 10, backPressed);
                // Draws the pressed image over the play button whenever the selected plane may not
                // start, using the same rules as onPress.
                if ((selected==3 && Progress.starCount < 3) ||
                        (selected==1 && !unlocked[0]) || (selected==2 && !unlocked[1]) || (selected==3 && !unlocked[2]))
                    canvas.drawBitmap(playButtonPressed, 153, 650, paint);
                break;
        }
    }

    public void enter() {
        state = 0;
        stateTimer = 0;
        selected = 0;
        Player.planeType = 1;
        Player.ammo = 3;
        Player.playerX = 240;
        Player.playerY = 230;
        ScoreBoard.scoreX = 0;
        ScoreBoard.scoreY = 0;
        particles.clear();
        if (GameView.soundEnabled) {
            GameView.playSound(2);
        }

        fadeAlpha = 10;
        fadeStep = 15;

        // activity is set only here, so enter must run before any touch that reaches buyItem.
        activity = MainActivity.instance;
        app = (MyAPP) activity.getApplicationContext();
        handler = app.getGameListener();
        handler.sendEmptyMessage(GameHandler.PLANE_SELECT);
        // Handlers and timers start from fixed values so a second visit behaves like the first.
        game.gameState = 15;
    }

    public void onRelease(float x, float y) {
        switch (state) {
            case 1:
                if (stateTimer == 0) {
                    // Back acts only if the press began in the same area and no drag left it; it
                    // starts the fade-out.
                    if (y>730 && x>320 && backPressed) {
                        backPressed = false;
                        state = 20;
                        stateTimer = 10;
                    }
                    else if (x>150 && y>640 && y<730 && x<330 && playPressed) {
                        playPressed = false;
                        // short countdown before the chosen plane starts
                        stateTimer = 3;
                    }
                }
                break;
        }
    }

    /**
     * Same reset as enter, but it starts directly in the choosing state with no sound, no handler
     * message and no change to activity.
     */
    public void reset() {
        state = 1;
        stateTimer = 0;
        selected = 0;
        Player.planeType = 1;
        Player.ammo = 3;
        Player.playerX = 240;
        Player.playerY = 230;
        ScoreBoard.scoreX = 0;
        ScoreBoard.scoreY = 0;
        particles.clear();

        fadeAlpha = 10;
        fadeStep = 15;
    }

    public void onDrag(float x, float y) {
        switch (state) {
            case 1:
                if (stateTimer == 0) {
                    // Leaving an armed area cancels its press, so a later release there does
                    // nothing.
                    if (!(y>730 && x>320) && backPressed) {
                        backPressed = false;
                    }
                    else if (!(x>150 && y>640 && y<730 && x<330) && playPressed) {
                        playPressed = false;
                    }
                }
                break;
        }
    }

    public void update() {
        // The pulse moves by 15 between 100 and 255. Starting at 10, the first step gives 25,
        // which is clamped to 100. It then climbs 115, 130 and so on up to 250, clamps at 265 to
        // 255, and turns downward.
        fadeAlpha += fadeStep;
        if (fadeAlpha >=255) {
            fadeAlpha = 255;
            fadeStep = -Math.abs(fadeStep);
        }
        else if (fadeAlpha <= 100) {
            fadeAlpha = 100;
            fadeStep = Math.abs(fadeStep);
        }
        switch (state) {
            case 0:
                stateTimer++;
                // After ten frames of fade-in the screen accepts input, and bitmaps from the
                // previous screen are let go.
                if (stateTimer >= 10) {
                    stateTimer = 0;
                    state = 1;
                    game.overlay.recycleBitmaps();
                    game.stage.release();
                    game.overlay.recycleBitmaps();
                }
                break;
            case 1:
                player.update(particles);
                particles.removeDead();
                if (stateTimer > 0) {
                    stateTimer--;
                    if (stateTimer <= 0) {
                        // stateTimer is reset to 10 when the countdown ends.
                        // StageRenderer.lastChoice picks which screen is loaded and initialised
                        // next.
                        stateTimer = 10;
                        Player.planeType = selected+1;
                        if (StageRenderer.lastChoice == 1) {
                            game.cardSelect.loadBitmaps(game.resources);
                            game.cardSelect.init();
                        }
                        else {
                            game.menuScreen.loadBitmaps(game.resources);
                            game.menuScreen.reset();
                        }
                        game.world.explosions.clear();
                    }
                }
                // TileRenderer.slotTaken[8] marks that tip 18 was shown, so it appears only once
                // after the last plane unlocks.
                if (!TileRenderer.slotTaken[8] && unlocked[2]) {
                    TileRenderer.slotTaken[8] = true;
                    game.tipLayer.show(18, 240, 60, 15);
                }
                // bonusClaimed is set before the purchase result arrives, so the request is made
                // at most once even if no reply comes.
                if (!Progress.bonusClaimed) {
                    if (Progress.starCount > 1) {
                        activity.buyItem(1, "ChooseAirplane");
                        game.pauseMenu.start(40, 15);
                        Progress.bonusClaimed = true;
                        Progress.save();
                    }
                }
                break;
            case 20:
                stateTimer--;
                // Once the ten-frame fade-out reaches zero, the overlay bitmaps are reloaded and
                // control passes to its playing state.
                if (stateTimer <= 0) {
                    StageRenderer.pendingAction = 0;
                    game.overlay.reloadBitmaps(game.resources);
                    game.overlay.enterPlaying();
                }
                break;
        }
    }
}
