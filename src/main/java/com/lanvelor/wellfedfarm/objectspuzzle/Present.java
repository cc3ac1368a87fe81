/*
 * Drops a rotating present sprite from above the screen at a random column, fall speed and spin,
 * and recycles it upward once it passes y -70. A tap inside its rectangle, checked by ball(),
 * starts a particle burst at the tap. It also sets a flag under which present() grows the sprite
 * for about 0.1 s, then sends it back up with new random values and plays a sound. The id picks
 * the texture and makes even ids spin the other way.
 */
package com.lanvelor.wellfedfarm.objectspuzzle;

import com.lanvelor.wellfedfarm.GameManager;
import com.lanvelor.wellfedfarm.Resources;
import com.lanvelor.wellfedfarm.SoundManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Present {
    //входные данные
    private final Resources res;
    private final ParticleEffect pEffect;
    private final Rectangle rect;
    private final int id;
    private final float yStart;
    //Шарик
    private boolean boom;
    /**
     * Offset added to yStart; starts at 600, so the sprite begins 600 to 1199 px up.
     */
    private float yBall = 600;
    private float angleBall;
    private int drBall, speedY;
    private float scale = 1;
    private int xStart;
    public Present(GameManager game, int id) {
        res = game.getResources();
        this.id = id;
        // Spin is 20, 30 or 40 degrees per second, fall speed 100 to 140 px/s in steps of 10,
        // column 0 to 999, base height 0 to 599.
        drBall = (int)(Math.random()*3);
        drBall *= 10;
        drBall += 20;
        speedY = (int)(Math.random()*5);
        speedY *= 10;
        speedY += 100;
        xStart = (int)(Math.random()*1000);
        yStart = (int)(Math.random()*600);
        if (id % 2 == 0) drBall *= -1;
        rect = new Rectangle(xStart, yStart + yBall, res.texPresentPuzzle[id].getRegionWidth(), res.texPresentPuzzle[id].getRegionHeight());
        pEffect = new ParticleEffect();
        // Loaded but not started; ball() starts it, and it is drawn only while the sprite is on
        // screen.
        pEffect.load(Gdx.files.internal("particle/salut.p"), Gdx.files.internal("particle"));

    }
    public void present(SpriteBatch batch, float dt) {
        //вращающийся шар
        if (yStart + yBall > -70) {
            angleBall += drBall * dt;
            yBall -= speedY * dt;
            batch.draw(res.texPresentPuzzle[id], xStart, yStart + yBall,
                    res.texPresentPuzzle[id].getRegionWidth() * 0.5f, res.texPresentPuzzle[id].getRegionHeight() * 0.5f,
                    res.texPresentPuzzle[id].getRegionWidth(), res.texPresentPuzzle[id].getRegionHeight(),
                    scale, scale, angleBall);
            pEffect.draw(batch, dt);
        } else {
            // yStart stays fixed, so adding 670 just past -70 puts the sprite back near y 600;
            // e.g. yStart 300, yBall -371 becomes 299.
            yBall += 670;
            drBall = (int)(Math.random()*3);
            drBall *= 10;
            drBall += 20;
            speedY = (int)(Math.random()*5);
            speedY *= 10;
            speedY += 100;
            xStart = (int)(Math.random()*1000);
            if (id % 2 == 0) drBall *= -1;
        }
        if (boom) {
            // Scale grows 2 per second, so it passes 1.2 after about 0.1 s.
            scale += dt * 2;
            if (scale > 1.2f) {
                // Jumps the sprite 600 px up with fresh random motion instead of waiting for it to
                // fall off screen.
                yBall += 600;
                drBall = (int)(Math.random()*3);
                drBall *= 10;
                drBall += 20;
                speedY = (int)(Math.random()*5);
                speedY *= 10;
                speedY += 100;
                xStart = (int)(Math.random()*1000);
                if (id % 2 == 0) drBall *= -1;
                scale = 1;
                boom = false;
                SoundManager.SoundFile.play(23);
            }
        }
        // Hit area follows the sprite but keeps the unscaled, unrotated region size.
        rect.setPosition(xStart, yStart + yBall);
    }
    /**
     * Returns true on a hit so the caller can tell whether this present took the tap.
     */
    public boolean ball(float screenX, float screenY) {
        if (rect.contains(screenX, screenY)) {
            boom = true;
            pEffect.start();
            pEffect.setPosition(screenX, screenY);
            return true;
        }
        return false;
    }
    public void dispose() {
        pEffect.dispose();
    }
}
