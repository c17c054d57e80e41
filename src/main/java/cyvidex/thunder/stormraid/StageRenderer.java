/*
 * Runs the stage-select menu as a numbered state machine. update() advances state together with
 * the shared counter and countdown, draw() renders the frame for the current state from those same
 * values, and onPress, onRelease and onTouchUp turn touches into button flags and a pending
 * action. start() must run first, because it sets state 0 and fetches the handler that later
 * messages go through. States 0 to 4 play an intro in which the buttons slide out and back, one
 * cloud leaves and the level buttons fade in. State 5 takes input, and state 6 animates out toward
 * the chosen action or back into state 4.
 */
package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class StageRenderer {
	int state; //当前状态
	int counter; //各种动画的计数器
	int countdown; //各种动画的计时器
	Bitmap startIcon, optionIcon;
	Bitmap settingsIcon, retryIcon;
	Bitmap rightIconPressed;
	Bitmap leftIcon, leftIconPressed;
	Bitmap middleIcon, middleIconPressed;
	Bitmap header;
	Bitmap cloudA;
	Bitmap cloudB;
	Bitmap lockIcon;
	Bitmap cloudC;
	/**
	 * Static, so every instance shares one bitmap; each constructor decodes it again and replaces
	 * it, and recycleBitmaps leaves it in place.
	 */
	public static Bitmap background;
	GameView game;
	MainActivity activity;
	int alpha; //透明度
	int fadeSpeed;
	private boolean middlePressed = false;
	private boolean leftPressed = false;
	private boolean rightPressed = false;
	private boolean swipeFlag = false;
	private boolean level1Selected = false;
	private boolean level2Selected = false;
	private boolean level3Selected = false;
	private boolean resetPressed = false;
	Bitmap[] levelIcons = new Bitmap[3]; // 关卡按钮
	Bitmap[] levelIconsSelected = new Bitmap[3]; // 关卡按钮按下
	private MyAPP app = null;
	private GameHandler handler = null;

	/**
	 * Index 0 gates level 1 and index 1 gates level 2; level 3 has no entry and is never shown
	 * locked or refused.
	 */
	public static boolean[] levelUnlocked = new boolean[2]; // 关卡是否解锁
	/**
	 * Set to 1 by the middle button and to 2 by level 1 in onRelease.
	 */
	public static byte lastChoice = (byte) 0; // 记录上次选择
	/**
	 * Static hand-off from touch handling to update(): 1 comes from the reset sentinel, 2 from the
	 * right button, 3, 5 and 6 from levels 3, 2 and 1, 4 from the middle button, and 0 means
	 * nothing is pending.
	 */
	public static int pendingAction;
	
	public StageRenderer(GameView v){
		this.game=v;
		background = BitmapFactory.decodeResource(game.resources, R.drawable.stage_bg);
		activity = MainActivity.instance;
	}
		
	/**
	 * Only drops references, so the bitmaps can be collected once nothing else holds them.
	 * loadBitmaps or reloadBitmaps must run again before draw uses them.
	 */
	public void recycleBitmaps(){
		startIcon=null;
		optionIcon=null;
		rightIconPressed=null;
		retryIcon=null;
		settingsIcon=null;
		leftIcon=null;
		leftIconPressed=null;
		middleIcon=null;
		middleIconPressed=null;
		header=null;
		cloudA=null;
		cloudB=null;
		cloudC=null;
		lockIcon = null;
		for (int i = 0; i < levelIcons.length; i++) {
			levelIcons[i] = null;
			levelIconsSelected[i] = null;
		}
	}

	/**
	 * Only state 5 reacts. The regions are tested in order and the first match wins, so a point
	 * inside two regions goes to the earlier test.
	 */
	public void onPress(float x, float y) {
		switch (state) {
		case 5:
			// 左
			if (x < 103 && y > 696) {
				leftPressed = true;
				GameView.playSound(1);
			} else { // 右
				if (x > 378 && y > 696) {
					rightPressed = true;
					GameView.playSound(1);
				} else {
					if (x > 378 && y > 588 && y < 696) {
						// The strip above the right button only records swipeFlag, with no sound,
						// and onRelease takes no action for it.
						swipeFlag = true;
					} else {
						// Sentinel for a synthetic press. For (-100, -100), every earlier test
						// fails because y is not above 588, so this branch sets resetPressed and
						// immediately releases at the same point, which turns it into
						// pendingAction 1.
						if (x == -100.0F && y == -100.0F) {
							resetPressed = true;
							GameView.playSound(1);
							onRelease(-100.0F, -100.0F);
						} else {
							// 中
							if (x > 170 && x < 310 && y > 635 && y < 780) {
								middlePressed = true;
								GameView.playSound(1);
							} else {
								// The three level rows are 77 px tall and start 100 px apart from
								// y 300, matching where draw places levelIcons.
								if (y > 300 && y < 377 && x > 45 && x < 435) {
									level1Selected = true;
									GameView.playSound(1);
								} else {
									if (y > 400 && y < 477 && x > 45 && x < 435) {
										level2Selected = true;
										GameView.playSound(1);
									} else {
										if (y > 500 && y < 577 && x > 45
												&& x < 435) {
											level3Selected = true;
											GameView.playSound(1);
										}
									}
								}
							}
						}
					}
				}
			}
			break;
		}
	}

	public void loadBitmaps(Resources res){
		startIcon = BitmapFactory.decodeResource(res, R.drawable.enter_stage);
		optionIcon = BitmapFactory.decodeResource(res, R.drawable.options_stage);
		rightIconPressed = BitmapFactory.decodeResource(res, R.drawable.options_stage_pressed);
		settingsIcon = BitmapFactory.decodeResource(res, R.drawable.homebutton);
		retryIcon=BitmapFactory.decodeResource(res, R.drawable.retry);
		leftIcon = BitmapFactory.decodeResource(res, R.drawable.shop_stage);
		leftIconPressed = BitmapFactory.decodeResource(res, R.drawable.shop_stage_pressed);
		middleIcon = BitmapFactory.decodeResource(res, R.drawable.custom_stage);
		middleIconPressed = BitmapFactory.decodeResource(res, R.drawable.custom_stage_pressed);
		header=BitmapFactory.decodeResource(res, R.drawable.header);
		cloudA = BitmapFactory.decodeResource(res, R.drawable.cloud2);
		cloudB = BitmapFactory.decodeResource(res, R.drawable.cloud_long);
		cloudC=BitmapFactory.decodeResource(res, R.drawable.cloud_w);
		lockIcon = BitmapFactory.decodeResource(res, R.drawable.lock);
		levelIcons[0] = BitmapFactory.decodeResource(res, R.drawable.level_button);
		levelIcons[1] = BitmapFactory.decodeResource(res, R.drawable.level_button_02);
		levelIcons[2] = BitmapFactory.decodeResource(res, R.drawable.level_button_03);
		levelIconsSelected[0] = BitmapFactory.decodeResource(res, R.drawable.level_button_selected);
		levelIconsSelected[1] = BitmapFactory.decodeResource(res, R.drawable.level_button_02_selected);
		levelIconsSelected[2] = BitmapFactory.decodeResource(res, R.drawable.level_button_03_selected);

	}
	
	/**
	 * Uses the same per-step offsets as state 6 for the clouds and header. For example, i = 4 puts
	 * cloudA at y -139 and the header at y -628.
	 */
	public void drawScrolling(Canvas c,int i,Paint paint){
		c.drawBitmap(cloudA, 40, -19-i*30, paint);
		BitmapUtil.drawMirrored(c, cloudA, 240, -19-i*30, paint);
		c.drawBitmap(cloudC, 60, 165-i*25, paint);
		c.drawBitmap(header, 0, -568-i*15, paint);
		BitmapUtil.drawMirrored(c, header, 240, -568-i*15, paint);
	}
	
	public void draw(Canvas c,Paint paint){
		switch(state){
			case 0:
				c.drawBitmap(background, 0, 0, paint);
				c.drawBitmap(startIcon, 0, 611, paint);
				BitmapUtil.drawMirrored(c, startIcon, 240, 611, paint);
				c.drawBitmap(cloudA, 40, -119, paint);
				BitmapUtil.drawMirrored(c, cloudA, 240, -119, paint);
				c.drawBitmap(header, 0, -68, paint);
				BitmapUtil.drawMirrored(c, header, 240, -68, paint);
				c.drawBitmap(cloudB, 80, 183, paint);
				c.drawBitmap(cloudC, 60, 50, paint);
				c.drawBitmap(middleIcon, 169, 635, paint);
				c.drawBitmap(leftIcon, 2, 696, paint);
				c.drawBitmap(optionIcon, 378, 696, paint);
				break;
			case 1:
				c.drawBitmap(background, 0, 0, paint);
				c.drawBitmap(cloudA, 40, -119, paint);
				BitmapUtil.drawMirrored(c, cloudA, 240, -119, paint);
				// counter runs from 0 to 9 here, so the header rises 50 px per tick while the
				// button row drops 19 px; at counter 9 the buttons sit 171 px low.
				c.drawBitmap(header, 0, -68-counter*50, paint);
				BitmapUtil.drawMirrored(c, header, 240, -68-counter*50, paint);
				c.drawBitmap(cloudB, 80, 183, paint);
				c.drawBitmap(cloudC, 60, 50, paint);
				c.drawBitmap(startIcon, 0, 611+counter*19, paint);
				BitmapUtil.drawMirrored(c, startIcon, 240, 611+counter*19, paint);
				c.drawBitmap(middleIcon, 169, 635+counter*19, paint);
				c.drawBitmap(leftIcon, 2, 696+counter*19, paint);
				c.drawBitmap(optionIcon, 378, 696+counter*19, paint);
				break;
			case 2:
				c.drawBitmap(background, 0, 0, paint);
				c.drawBitmap(cloudB, 80, 183, paint);
				c.drawBitmap(cloudA, 40, -119+counter*10, paint);
				BitmapUtil.drawMirrored(c, cloudA, 240, -119+counter*10, paint);
				c.drawBitmap(cloudC, 60, 65+counter*10, paint);
				c.drawBitmap(header, 0, -568, paint);
				BitmapUtil.drawMirrored(c, header, 240, -568, paint);
				// countdown falls from 10 while counter rises, so the buttons climb back: they are
				// 190 px low at countdown 10 and in place at 0.
				c.drawBitmap(startIcon, 0, 611+countdown*19, paint);
				BitmapUtil.drawMirrored(c, startIcon, 240, 611+countdown*19, paint);
				c.drawBitmap(middleIcon, 169, 635+countdown*19, paint);
				c.drawBitmap(leftIcon, 2, 696+countdown*19, paint);
				c.drawBitmap(optionIcon, 378, 696+countdown*19, paint);
				break;
			case 3:
				c.drawBitmap(background, 0, 0, paint);
				// cloudB moves 42 px left and 49 px up per tick, reaching (-298, -258) at counter
				// 9.
				c.drawBitmap(cloudB, 80-counter*42, 183-counter*49, paint);
				c.drawBitmap(cloudA, 40, -19, paint);
				BitmapUtil.drawMirrored(c, cloudA, 240, -19, paint);
				c.drawBitmap(cloudC, 60, 165, paint);
				c.drawBitmap(header, 0, -568, paint);
				BitmapUtil.drawMirrored(c, header, 240, -568, paint);
				c.drawBitmap(startIcon, 0, 611, paint);
				BitmapUtil.drawMirrored(c, startIcon, 240, 611, paint);
				c.drawBitmap(middleIcon, 169, 635, paint);
				c.drawBitmap(leftIcon, 2, 696, paint);
				c.drawBitmap(optionIcon, 378, 696, paint);
				break;
			case 4:
				// States 4 to 6 never draw cloudB, so its reference is dropped on every state-4
				// frame.
				recycleStageBackground();
				c.drawBitmap(background, 0, 0, paint);
				c.drawBitmap(cloudA, 40, -19, paint);
				BitmapUtil.drawMirrored(c, cloudA, 240, -19, paint);
				c.drawBitmap(cloudC, 60, 165, paint);
				c.drawBitmap(header, 0, -568, paint);
				BitmapUtil.drawMirrored(c, header, 240, -568, paint);
				c.drawBitmap(startIcon, 0, 611, paint);
				BitmapUtil.drawMirrored(c, startIcon, 240, 611, paint);
				c.drawBitmap(middleIcon, 169, 635, paint);
				c.drawBitmap(leftIcon, 2, 696, paint);
				c.drawBitmap(optionIcon, 378, 696, paint);
				
				// The level buttons fade in with counter; counter 4 gives alpha 100. The alpha is
				// reset to 0xFF afterward so that later drawing with this paint is opaque.
				paint.setAlpha(counter * 25);
				for (int i = 0; i < 3; i++) {
					c.drawBitmap(levelIcons[i], 45, 300 + i * 100, paint);
					if (i < 2 && !levelUnlocked[i])
						c.drawBitmap(lockIcon, 100, 319 + 100 * i, paint);
				}
				paint.setAlpha(0xFF);
				break;
			case 5:
				c.drawBitmap(background, 0, 0, paint);
				c.drawBitmap(cloudA, 40, -19, paint);
				BitmapUtil.drawMirrored(c, cloudA, 240, -19, paint);
				c.drawBitmap(cloudC, 60, 165, paint);
				c.drawBitmap(header, 0, -568, paint);
				BitmapUtil.drawMirrored(c, header, 240, -568, paint);
				c.drawBitmap(startIcon, 0, 611, paint);
				BitmapUtil.drawMirrored(c, startIcon, 240, 611, paint);
				
				if (middlePressed) {
					c.drawBitmap(middleIconPressed, 169, 635, paint);
				} else {
					c.drawBitmap(middleIcon, 169, 635, paint);
				}
				if (leftPressed) {
					c.drawBitmap(leftIconPressed, 2, 696, paint);
				} else {
					c.drawBitmap(leftIcon, 2, 696, paint);
				}
				if (rightPressed) {
					c.drawBitmap(rightIconPressed, 378, 696, paint);
				} else {
					c.drawBitmap(optionIcon, 378, 696, paint);
				}

				// The selected image appears only while the level is unlocked, so a locked row
				// does not light up when pressed. Level 3 has no such check.
				if (level1Selected && levelUnlocked[0]) {
					c.drawBitmap(levelIconsSelected[0], 45, 300, paint);
				} else {
					c.drawBitmap(levelIcons[0], 45, 300, paint);
				}
				if (level2Selected && levelUnlocked[1]) {
					c.drawBitmap(levelIconsSelected[1], 45, 400, paint);
				} else {
					c.drawBitmap(levelIcons[1], 45, 400, paint);
				}
				if (level3Selected) {
					c.drawBitmap(levelIconsSelected[2], 45, 500, paint);
				} else {
					c.drawBitmap(levelIcons[2], 45, 500, paint);
				}

				for (int i = 0; i < 2; i++) {
					if (!levelUnlocked[i]) {
						c.drawBitmap(lockIcon, 100, 319 + 100 * i, paint);
					}
				}
				break;
			case 6:
				// onRelease sets counter to -1 when it enters this state, so that first frame
				// draws nothing until update() raises counter to 0.
				if (counter >= 0) {
					c.drawBitmap(background, 0, 0, paint);
					c.drawBitmap(cloudA, 40, -19 - counter * 30, paint);
					BitmapUtil.drawMirrored(c, cloudA, 240, -19 - counter * 30, paint);
					c.drawBitmap(cloudC, 60, 165 - counter * 25, paint);
					c.drawBitmap(header, 0, -568 - counter * 15, paint);
					BitmapUtil.drawMirrored(c, header, 240, -568 - counter * 15, paint);
					// The buttons drop 32 px per step while the clouds and header rise, the
					// reverse of the intro.
					c.drawBitmap(startIcon, 0, 611 + counter * 32, paint);
					BitmapUtil.drawMirrored(c, startIcon, 240, 611 + counter * 32, paint);
					c.drawBitmap(middleIcon, 169, 635 + counter * 32, paint);
					c.drawBitmap(leftIcon, 2,  696 + counter * 32, paint);
					c.drawBitmap(optionIcon, 378, 696 + counter * 32, paint);
				}
				return;
			default:
				return;
		}
	}
	
	public void recycleStageBackground(){
		cloudB=null;
	}
	
	/**
	 * Acts only when the release lands in the region whose press flag is set, so a press that
	 * slides into another region triggers nothing. Choices that leave the menu set pendingAction,
	 * switch to state 6 and set counter to -1, so that update() loads menu3 on the next tick.
	 */
	public void onRelease(float x, float y) {
		switch (state) {
		case 5:
			// 左
			if (x < 103 && y > 696) {
				if (leftPressed) {
					leftPressed = false;
					// handler is assigned only in start(), which must have run before this point.
					handler.sendEmptyMessage(GameHandler.SHOP);
				}
			} else { // 右
				if (x > 378 && y > 696) {
					if (rightPressed) {
						rightPressed = false;
						pendingAction = 2;
					}
				} else {
					if (x > 378 && y > 588 && y < 696) {
						
					} else {
						if (x == -100.0F && y == -100.0F) {
							// Reached only through the sentinel call in onPress. pendingAction 1
							// makes update() reset and reload menuScreen.
							if (resetPressed) {
								pendingAction = 1;
								resetPressed = false;
							}
						} else {
							// 中
							if (x > 170 && x < 310 && y > 635 && y < 780) {
								if (middlePressed) {
									middlePressed = false;
									lastChoice = 1;
									pendingAction = 4;
									state = 6;
									counter = -1;
									
								}
							} else {
								if (y > 300 && y < 377 && x > 45 && x < 435) {
									if (levelUnlocked[0] && level1Selected) {
										level1Selected = false;
										lastChoice = 2; // 关卡1
										pendingAction = 6;
										state = 6;
										counter = -1;
									} else if (!levelUnlocked[0]
											&& level1Selected) {
										game.tipLayer.show(1, 240, 380, 10);
									}
									level1Selected = false;
								} else {
									if (y > 400 && y < 477 && x > 45 && x < 435) {
										if (levelUnlocked[1] && level2Selected) {
											level2Selected = false;
											pendingAction = 5;
											state = 6;
											counter = -1;
										} else if (!levelUnlocked[1]&& level2Selected) {
											game.tipLayer.show(1, 240, 380, 10);
										}
										level2Selected = false;
									} else {
										if (y > 500 && y < 577 && x > 45 && x < 435) {
											// Level 3 has no unlock check and always starts the
											// exit animation.
											if (level3Selected) {
												level3Selected = false;
												pendingAction = 3;
												state = 6;
												counter = -1;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			break;
		}
	}
	
	/**
	 * Loads the same set as loadBitmaps except cloudB, which stays null after
	 * recycleStageBackground.
	 */
	public void reloadBitmaps(Resources res) {
		startIcon = BitmapFactory.decodeResource(res, R.drawable.enter_stage);
		optionIcon = BitmapFactory.decodeResource(res,R.drawable.options_stage);
		rightIconPressed = BitmapFactory.decodeResource(res,R.drawable.options_stage_pressed);
		retryIcon = BitmapFactory.decodeResource(res, R.drawable.retry);
		settingsIcon = BitmapFactory.decodeResource(res, R.drawable.homebutton);
		leftIcon = BitmapFactory.decodeResource(res, R.drawable.shop_stage);
		leftIconPressed = BitmapFactory.decodeResource(res,R.drawable.shop_stage_pressed);
		middleIcon = BitmapFactory.decodeResource(res, R.drawable.custom_stage);
		middleIconPressed = BitmapFactory.decodeResource(res,R.drawable.custom_stage_pressed);
		header = BitmapFactory.decodeResource(res, R.drawable.header);
		cloudA = BitmapFactory.decodeResource(res, R.drawable.cloud2);
		cloudC = BitmapFactory.decodeResource(res, R.drawable.cloud_w);
		lockIcon = BitmapFactory.decodeResource(res, R.drawable.lock);
		levelIcons[0] = BitmapFactory.decodeResource(res,R.drawable.level_button);
		levelIcons[1] = BitmapFactory.decodeResource(res,R.drawable.level_button_02);
		levelIcons[2] = BitmapFactory.decodeResource(res,R.drawable.level_button_03);
		levelIconsSelected[0] = BitmapFactory.decodeResource(res,R.drawable.level_button_selected);
		levelIconsSelected[1] = BitmapFactory.decodeResource(res,R.drawable.level_button_02_selected);
		levelIconsSelected[2] = BitmapFactory.decodeResource(res,R.drawable.level_button_03_selected);
	}
	
	/**
	 * counter 8 makes state 0 last 8 updates before state 1. This method also fetches the handler
	 * that onRelease and enterPlaying need.
	 */
	public void start() {
		state=0;
		counter=8;
		countdown=10;
		game.menu3.reset();
		alpha = 255;
		fadeSpeed = 15;
		activity = MainActivity.instance;
		app = (MyAPP) activity.getApplicationContext();
		handler = app.getGameListener();
		handler.sendEmptyMessage(GameHandler.MAIN_MENU);
		game.gameState=10;
	}
	
	// 手指移出按钮区域时取消按下状态
	public void onTouchUp(float x, float y){
		// The else-if chain clears at most one flag per call: the first set flag whose region the
		// point has left. For example, with left pressed and the point at (200, 700), leftPressed
		// goes false.
		switch(state){
		case 5:
			//左
			if(!(x<103&&y>696)&&leftPressed){
				leftPressed=false;
			}else if(!(x>378&&y>696)&&rightPressed){//右
				rightPressed=false;
			}else if(!(x>170&&x<310&&y>635&&y<780)&&middlePressed){//中
				middlePressed=false;
			}else if(!(y>300&&y<377&&x>45&&x<435)&&level1Selected){
				level1Selected=false;
			}else if(!(y>400&&y<477&&x>45&&x<435)&&level2Selected){
				level2Selected=false;
			}else if(!(y>500&&y<577&&x>45&&x<435)&&level3Selected){
				//Level 3
				level3Selected=false;
			}
			break;
		}
	}
	
	/**
	 * While pendingAction is 0, update() in state 6 copies countdown into counter from 10 down to
	 * 1. The buttons slide back up from 320 px below, and then the menu returns to state 4 to fade
	 * in the levels again.
	 */
	public void enterPlaying(){
		state=6;
		counter=10;
		countdown=10;
		GameView.playSound(2);
		alpha = 255;
		fadeSpeed = 15;
		game.gameState=10;
		handler.sendEmptyMessage(GameHandler.MAIN_MENU);
	}
	
	public void update(){
		switch (state) {
		case 0:
			if (counter > 0) {
				counter--;
				if(counter<=0){
					counter=0;
					state=1;
				}
			}
			
			// Runs on every state-0 tick until state 1, unless GameStatus.introKept is set.
			if(!GameStatus.introKept){
				game.introScreen.recycle();
			}
			
			// Actions 1 and 2 prepare menuScreen during the intro and do so again on every state-5
			// tick.
			if(pendingAction==1) {
				game.menuScreen.reset(); 
				game.menuScreen.loadBitmaps(game.resources);
			}
			if(pendingAction == 2) {
				game.menuScreen.reset(); 
				game.menuScreen.loadBitmaps(game.resources);
			}
			return;
		case 1:
			counter++;
			// 10 ticks take counter from 0 to 10, and then counter restarts at 0 for state 2.
			if (counter >= 10) {
				counter = 0;
				state=2;
			}
			return;
		case 2:
			counter++;
			// countdown must start this state at 10, as start() sets it, for the buttons to land
			// exactly in place.
			countdown--;
			if (counter >= 10) {
				counter = 0;
				countdown = 10;
				state=3;
			}
			return;
		case 3:
			counter++;
			if (counter >= 10) {
				counter = 0;
				state=4;
			}
			return;
		case 4:
			counter++;
			if (counter >= 10) {
				// The listener is told once, at the moment input becomes active in state 5.
				game.menuListener.onMenuShown();
				counter=0;
				state=5;
			}
			return;
			
		case 5: 
			// This runs on every tick of state 5, not once; any value other than 0, 1 or 2 does
			// nothing here.
			switch(pendingAction){
			case 0:
				game.menuScreen.recycleBitmaps();
				game.menuScreen.recycleBitmaps();
				return;
			case 1:
				game.menuScreen.reset();
				game.menuScreen.loadBitmaps(game.resources);
				return;
			case 2:
				game.menuScreen.reset();
				game.menuScreen.loadBitmaps(game.resources);
				return;
			}
			
			return;
			
		case 6:
			if(pendingAction==0){
				// Post-decrement copies countdown before lowering it, so the drawn counter goes
				// 10, 9, ... 1, and the state changes when countdown reaches 0.
				counter=countdown--;
				if(countdown<=0){
					countdown = 10;
					state=4;
					game.menu3.releaseBitmaps();
					game.menu3.releaseBitmaps();
					game.menu3.releaseBitmaps();
					game.menu3.releaseBitmaps();
					game.menu3.releaseBitmaps();
					game.introScreen.recycle();
				}

				return;
			}
			
			// Starting from -1, the first tick gives 0 and loads menu3 bitmaps once for actions 3
			// to 7. The eleventh tick reaches 10 and enters menu3.
			counter++;
			
			if(counter==0)
				switch(pendingAction){
				case 3:
					game.menu3.loadBitmaps(game.resources);
					break;
				case 4:
					game.menu3.loadBitmaps(game.resources);
					break;
				case 5:
					game.menu3.loadBitmaps(game.resources);
					break;
				case 6:
					game.menu3.loadBitmaps(game.resources);
					break;
				case 7:
					game.menu3.loadBitmaps(game.resources);
					break;
				}
			
			if (counter >= 10) {
				switch (pendingAction) {
				case 3:
					game.menu3.enter();
					break;
				case 4:
					game.menu3.enter();
					// Actions 4 and 6 save the current mode and switch to mode 3; action 4 also
					// sets Stage.current to StageData.defaultStage.
					GameStatus.previousMode=GameStatus.mode;
					GameStatus.mode=3;
					Stage.current=StageData.defaultStage;	
					break;
				case 5:
					game.menu3.enter();
					break;
				case 6:
					game.menu3.enter();
					GameStatus.previousMode=GameStatus.mode;
					GameStatus.mode=3;
					break;
				case 7:
					game.menu3.enter();
					break;
				}
			}
			return;
		}
	}
}
