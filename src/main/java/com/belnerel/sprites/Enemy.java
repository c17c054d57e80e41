/*
 * Base type for enemies: subclasses supply the per-frame update, drawing and hit handling, and
 * onKilled does the shared kill bookkeeping. A kill bumps static counters on Level and ScoreBoard,
 * shows a tip once as the kill total passes each threshold, and may spawn a pickup.
 */
package com.belnerel.sprites;

import android.graphics.Canvas;
import android.graphics.Paint;

import cyvidex.thunder.stormraid.ParticleEmitter;
import cyvidex.thunder.stormraid.ScoreBoard;
import cyvidex.thunder.stormraid.Level;
import cyvidex.thunder.stormraid.TileRenderer;
import cyvidex.thunder.stormraid.GameView;

public abstract class Enemy {
    public boolean alive;
    public float x, y;
    public float velocity;
    // The spawn x of the first two stage bosses.
    public float velocityX;
    public float health;
    public int power;
    public int hitFlash;
    public static int sessionCount = 0;
    public static int sessionTotal = 0;

    public abstract void update(ParticleEmitter pe);
    public abstract void draw(Canvas canvas, Paint p);
    public abstract boolean hit(float x, float y, float dmg, ScoreBoard sb);
    public void onKilled(ScoreBoard sb) {
        // This guard stops an enemy that is not alive from counting a kill; onKilled itself never
        // clears alive.
        if (!alive) return;
        Level.kills++;
        ScoreBoard.killTotal += 1.0f;
        // Kill-count milestones, each announced only once
        if (!TileRenderer.slotTaken[10] && ScoreBoard.killTotal >= 500) { TileRenderer.slotTaken[10] = true; GameView.instance.tipLayer.show(20, 240, 60, 20); }
        if (!TileRenderer.slotTaken[11] && ScoreBoard.killTotal >= 1000) { TileRenderer.slotTaken[11] = true; GameView.instance.tipLayer.show(21, 240, 60, 20); }
        if (!TileRenderer.slotTaken[12] && ScoreBoard.killTotal >= 2000) { TileRenderer.slotTaken[12] = true; GameView.instance.tipLayer.show(22, 240, 60, 20); }
        // Negative power values drop a pickup
        switch (power) {
            // For example, power -4 spawns item 2 and power -1 spawns item 5, while zero or
            // positive power drops nothing.
            case -4: case -3: case -2: case -1: sb.items.spawn(power + 6, x, y); break;
        }
    }
}
