/*
 * A small enemy plane that enters along one of six scripted paths picked by pattern, may stop to
 * fire aimed shots, and then leaves the field. update moves a per-pattern phase machine on each
 * tick. It uses timer to pace firing and flapFrame as a wing-fold counter, which draw reads to
 * pick wing bitmaps and to space the body pieces. hit tests shots against a fixed box and calls
 * onKilled once health runs out; onKilled spawns an explosion and items and adds to the score.
 * Every draw subtracts ScoreBoard.scrollOffset, so x is a world position.
 */
package com.game.enemy.model;

import com.belnerel.sprites.Enemy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cyvidex.thunder.stormraid.GameView;
import cyvidex.thunder.stormraid.ParticleEmitter;
import cyvidex.thunder.stormraid.ScoreBoard;

public class FighterEnemy extends Enemy {
    Bitmap[] frames;
    int timer, pattern, phase, targetPos;
    /**
     * Wing-fold counter from 8 (folded) down to 0 (open); update counts it down after arrival and
     * back up before leaving.
     */
    int flapFrame;
    public FighterEnemy(Bitmap[] frames, float x, float y, int targetPos, int pattern, int power) {
        this.pattern = pattern;
        this.frames = frames;
        this.x = x; this.y = y; this.timer = 0; this.phase = 0; this.targetPos = targetPos;
        this.flapFrame = 8; this.power = power;
        // Health grows with difficulty plus a random amount from 0 up to 5, so at difficulty 2 it
        // lies between 6 and 11.
        this.health = ScoreBoard.difficulty * 3 + GameView.random.nextFloat()*5;
        alive = true;
    }
    @Override
    public void draw(Canvas canvas, Paint p) {
        // The two body pieces spread apart by flapFrame*2: folded at 8, the lower piece sits 16 px
        // lower and the upper 16 px higher than when fully open.
        canvas.drawBitmap(frames[1], x - 13 - ScoreBoard.scrollOffset, y+flapFrame*2 - 6, p);
        canvas.drawBitmap(frames[2], x - 16 - ScoreBoard.scrollOffset, y-42 - flapFrame*2, p);
        // Wing frames by fold stage: below 3 it uses frames 5 and 8, from 3 to 5 frames 4 and 7,
        // and from 6 up frames 3 and 6.
        if (flapFrame < 3) {
            canvas.drawBitmap(frames[5], x - 52 - ScoreBoard.scrollOffset, y-41, p);
            canvas.drawBitmap(frames[8], x + 11 - ScoreBoard.scrollOffset, y-41, p);
        } else if (flapFrame < 6) {
            canvas.drawBitmap(frames[4], x - 35 - ScoreBoard.scrollOffset, y-37, p);
            canvas.drawBitmap(frames[7], x + 11 - ScoreBoard.scrollOffset, y-37, p);
        } else {
            canvas.drawBitmap(frames[3], x - 32 - ScoreBoard.scrollOffset, y-36, p);
            canvas.drawBitmap(frames[6], x + 11 - ScoreBoard.scrollOffset, y-36, p);
        }
        // Frame 0 is drawn last, so it lies over the wings and body pieces.
        canvas.drawBitmap(frames[0], x - 31 - ScoreBoard.scrollOffset, y-33, p);
    }
    @Override
    public void update(ParticleEmitter pe) {
        // Patterns 1 to 3 enter, stop, fire and leave; 4 and 5 cross diagonally; 6 falls straight
        // through; any other pattern leaves the enemy where it is.
        switch (pattern) {
            case 1:
                switch (phase) {
                    // Drops at 20 per tick until it reaches targetPos, then checks the snapped
                    // spot against the field and removes the enemy if it lies outside.
                    case 0: y += 20.0f; if (y >= targetPos) { y = targetPos; if(x<-50||x>530||y<-50||y>850.0f) alive=false; phase=1; } break;
                    // Opening takes 8 ticks because flapFrame starts at 8.
                    case 1: flapFrame--; if (flapFrame <= 0) {phase=2;timer=0;} break;
                    // One aimed shot at timer 5, 55, ..., 255, six in all before timer reaches
                    // 300; speed is power/2+10 in integer math, so power 7 gives 13.
                    case 2: timer++; if (timer%50==5) pe.emitTowardTarget(0, x, y, power/2 + 10, 0.0f, 1); if (timer>=300) phase=3; break;
                    case 3: flapFrame++; if (flapFrame>=8) {phase=4;timer=0;} break;
                    // Leaves downward; the check after the switch removes it past y 850.
                    case 4: y += 20.0f; break;
                }
                if (y>850.0f) alive=false;
                break;
            case 2:
                switch (phase) {
                    // Slides in from the left at 10 per tick until it passes targetPos; the later
                    // phases match pattern 1.
                    case 0: x += 10.0f; if (x > targetPos) { x = targetPos; if(x<-50||x>530||y<-50||y>850.0f) alive=false; phase=1; } break;
                    case 1: flapFrame--; if (flapFrame <= 0) {phase=2;timer=0;} break;
                    case 2: timer++; if (timer%50==5) pe.emitTowardTarget(0, x, y, power/2 + 10, 0.0f, 1); if (timer>=300) phase=3; break;
                    case 3: flapFrame++; if (flapFrame>=8) {phase=4;timer=0;} break;
                    case 4: y += 20.0f; break;
                }
                if (y>850.0f||y<-50.0f) alive=false;
                break;
            case 3:
                switch (phase) {
                    // Mirrors pattern 2, entering from the right.
                    case 0: x -= 10.0f; if (x < targetPos) { x = targetPos; if(x<-50||x>530||y<-50||y>850.0f) alive=false; phase=1; } break;
                    case 1: flapFrame--; if (flapFrame <= 0) {phase=2;timer=0;} break;
                    case 2: timer++; if (timer%50==5) pe.emitTowardTarget(0, x, y, power/2 + 10, 0.0f, 1); if (timer>=300) phase=3; break;
                    case 3: flapFrame++; if (flapFrame>=8) {phase=4;timer=0;} break;
                    case 4: y += 20.0f; break;
                }
                if (y>850.0f||y<-50.0f) alive=false;
                break;
            case 4:
                switch (phase) {
                    // Comes in from the left at 20 per tick, is pinned at x 0 with wings opened at
                    // once, then dives down and right without firing until past x 750 or y 800.
                    case 0: x += 20.0f; if (x >= 0) { x=0; flapFrame=0; phase=1; if(x<-50||x>530||y<-50||y>850.0f) alive=false; } break;
                    case 1: x += 15.0f; y += 8.0f; timer++; if(x>750||y>800) alive=false; break;
                }
                break;
            case 5:
                switch (phase) {
                    // Mirrors pattern 4 from the right, pinned at x 720, so its arrival check
                    // allows x up to 770.
                    case 0: x -= 20.0f; if (x <= 720) { x=720; flapFrame=0; phase=1; if(x<-50||x>770||y<-50||y>850.0f) alive=false; } break;
                    case 1: x -= 15.0f; y += 8.0f; timer++; if(x<0||y>800) alive=false; break;
                }
                break;
            case 6:
                switch (phase) {
                    // Falls at 20 per tick the whole time; crossing y 0 only moves it to phase 1,
                    // which removes it past y 800.
                    case 0: y += 20.0f; if (y > 0) { phase=1; if(x<-50||x>530||y<-50||y>850.0f) alive=false; } break;
                    case 1: y += 20.0f; timer++; if(y>800) alive=false; break;
                }
                break;
        }
    }
    @Override
    public void onKilled(ScoreBoard sb) {
        super.onKilled(sb);
        sb.explosions.spawn(3, x, y, 0, 10);
        // Item count and score bonus both scale with the absolute power: power 3 drops 12 items
        // and adds 6 on top of enemyValues[0].
        for (int i=0;i<Math.abs(power)*4;i++) sb.items.spawn(1,x,y);
        alive=false;
        ScoreBoard.score += ScoreBoard.enemyValues[0] + (float)Math.abs(power)*2;
    }
    @Override
    public boolean hit(float x, float y, float dmg, ScoreBoard sb) {
        // A dead enemy no longer absorbs shots.
        if (!alive) return false;
        // The box is 60 wide and 80 high around the centre; the parameters shadow the fields, so
        // this.x and this.y are the enemy's own position.
        if (Math.abs(this.x - x) < 30 && Math.abs(this.y - y) < 40) {
            // Damage is taken before the kill check, so one shot can both hit and kill.
            health -= dmg; hitFlash = 2;
            if (health <= 0) onKilled(sb);
            return true;
        }
        return false;
    }
}
