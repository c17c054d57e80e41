/*
 * A light enemy plane that enters along one of six scripted paths picked by pattern, may stop to
 * fire, and then leaves the field. Its shots come in pairs, 20 degrees to either side of the aim
 * line. update moves a per-pattern phase machine on each tick, with timer pacing the volleys and
 * flapFrame counting the wing fold that draw reads to place the wing pieces. hit tests shots
 * against a fixed box and calls onKilled once health runs out; onKilled spawns an explosion and
 * items and adds to the score. Every draw subtracts ScoreBoard.scrollOffset, so x is a world
 * position.
 */
package com.game.enemy.model;

import com.belnerel.sprites.Enemy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cyvidex.thunder.stormraid.GameView;
import cyvidex.thunder.stormraid.ParticleEmitter;
import cyvidex.thunder.stormraid.ScoreBoard;

public class InterceptorEnemy extends Enemy {
    Bitmap[] frames;
    int timer, pattern, phase, targetPos;
    /**
     * Wing-fold counter from 8 (folded) down to 0 (open); it is counted down after arrival and
     * back up before leaving.
     */
    int flapFrame;
    public InterceptorEnemy(Bitmap[] frames, float x, float y, int targetPos, int pattern, int power) {
        this.pattern = pattern;
        this.frames = frames;
        this.x = x; this.y = y; this.timer = 0; this.phase = 0; this.targetPos = targetPos;
        this.flapFrame = 8; this.power = power;
        // Health is twice the difficulty plus a random amount from 0 up to 5, so at difficulty 2
        // it lies between 4 and 9.
        this.health = ScoreBoard.difficulty * 2 + GameView.random.nextFloat()*5;
        alive = true;
    }
    @Override
    public void draw(Canvas canvas, Paint p) {
        // Frames 9 and 14 are the fixed left and right halves of the body, drawn at every fold
        // stage.
        canvas.drawBitmap(frames[9], x - 14 - ScoreBoard.scrollOffset, y-33, p);
        canvas.drawBitmap(frames[14], x - ScoreBoard.scrollOffset, y-33, p);
        // Fully open (below 3), pieces 13 and 18 sit at y, and frames 10 and 15 are added beside
        // them; at the folded stages the same pieces rise to y-17 and then y-34, so opening moves
        // them down in 17 px steps.
        if (flapFrame < 3) {
            canvas.drawBitmap(frames[13], x - 17 - 2-ScoreBoard.scrollOffset, y, p);
            canvas.drawBitmap(frames[18], x + 2 - ScoreBoard.scrollOffset, y, p);
            canvas.drawBitmap(frames[10], x -32 - 8 - ScoreBoard.scrollOffset, y - 16, p);
            canvas.drawBitmap(frames[15], x + 8 - ScoreBoard.scrollOffset, y - 16, p);
        } else if (flapFrame < 6) {
            canvas.drawBitmap(frames[13], x - 17 - 2-ScoreBoard.scrollOffset, y-17, p);
            canvas.drawBitmap(frames[18], x + 2-ScoreBoard.scrollOffset, y-17, p);
        } else {
            canvas.drawBitmap(frames[13], x - 17-2-ScoreBoard.scrollOffset, y-34, p);
            canvas.drawBitmap(frames[18], x + 2-ScoreBoard.scrollOffset, y-34, p);
        }
    }
    @Override
    public void update(ParticleEmitter pe) {
        // Patterns 1 to 3 enter, stop, fire and leave; 4 and 5 cross diagonally; 6 falls straight
        // through; any other pattern leaves the enemy where it is.
        switch (pattern) {
            case 1:
                switch (phase) {
                    // Drops at 20 per tick until it reaches targetPos, then removes the enemy if
                    // the snapped spot lies outside the field.
                    case 0: y += 20.0f; if (y >= targetPos) { y = targetPos; phase=1; if(x<-50||x>530||y<-50||y>850.0f) alive=false; } break;
                    // Opening takes 8 ticks because flapFrame starts at 8.
                    case 1: flapFrame--; if (flapFrame <= 0) {phase=2;timer=0;} break;
                    // Each volley is two aimed shots offset by +20 and -20 degrees, fired at timer
                    // 5, 55, ..., 255, six volleys before timer reaches 300; speed is power/2+10
                    // in integer math, so power 4 gives 12.
                    case 2: timer++; if (timer%50==5) { pe.emitTowardTarget(1, x, y, power/2 + 10, 20.0f, 1); pe.emitTowardTarget(1, x, y, power/2 + 10, -20.0f, 1); } if (timer >= 300) phase=3; break;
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
                    case 0: x += 10.0f; if (x > targetPos) { x = targetPos; phase=1; if(x<-50||x>530||y<-50||y>850.0f) alive=false; } break;
                    case 1: flapFrame--; if (flapFrame <= 0) {phase=2;timer=0;} break;
                    case 2: timer++; if (timer%50==5) { pe.emitTowardTarget(1, x, y, power/2 + 10, 20.0f, 1); pe.emitTowardTarget(1, x, y, power/2 + 10, -20.0f, 1); } if (timer>=300) phase=3; break;
                    case 3: flapFrame++; if (flapFrame>=8) {phase=4;timer=0;} break;
                    case 4: y += 20.0f; break;
                }
                if (y>850.0f||y<-50.0f) alive=false;
                break;
            case 3:
                switch (phase) {
                    // Mirrors pattern 2, entering from the right.
                    case 0: x -= 10.0f; if (x < targetPos) { x = targetPos; phase=1; if(x<-50||x>530||y<-50||y>850.0f) alive=false; } break;
                    case 1: flapFrame--; if (flapFrame <= 0) {phase=2;timer=0;} break;
                    case 2: timer++; if (timer%50==5) { pe.emitTowardTarget(1, x, y, power/2 + 10, 20.0f, 1); pe.emitTowardTarget(1, x, y, power/2 + 10, -20.0f, 1); } if (timer>=300) phase=3; break;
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
        // Items and score bonus scale with the absolute power: power 4 drops 16 items and adds 8
        // on top of enemyValues[1].
        for (int i=0;i<Math.abs(power)*4;i++) sb.items.spawn(1,x,y);
        alive=false;
        ScoreBoard.score += ScoreBoard.enemyValues[1] + (float)Math.abs(power)*2;
    }
    @Override
    public boolean hit(float x, float y, float dmg, ScoreBoard sb) {
        // A dead enemy no longer absorbs shots.
        if (!alive) return false;
        // The box is 60 wide and 80 high around the centre; the parameters shadow the fields, so
        // this.x and this.y are the enemy's own position.
        if (Math.abs(this.x - x) < 30 && Math.abs(this.y - y) < 40) {
            health -= dmg; hitFlash = 2;
            if (health <= 0) onKilled(sb);
            return true;
        }
        return false;
    }
}
