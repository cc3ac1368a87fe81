/*
 * Draws an animated sun with a rotating body, nose, mirrored blinking eyes, a two-frame smile and
 * a particle effect. Each present call runs update first, which turns the body by coefSun degrees
 * per second, decays coefSun by 200 per second back to 10, flips the eyes every 6 seconds and
 * advances the smile. contains moves the effect to the touch point; sun restarts the effect and
 * multiplies the spin speed by 30, capped at 600 on the next update.
 */
package com.lanvelor.wellfedfarm.objectspuzzle;

import com.lanvelor.wellfedfarm.AnimatedFrame;
import com.lanvelor.wellfedfarm.GameManager;
import com.lanvelor.wellfedfarm.Resources;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Sun {
    private final Resources res;
    private final Rectangle rect;

    // particleCloud
    private final ParticleEffect pEffect;

    private float angle;
    /**
     * Spin speed in degrees per second; 10 is the resting value.
     */
    private float coefSun = 10;

    private final AnimatedFrame mAnimEyes;
    private int eyesFacing = 1;
    private float timeA;
    private float indexSunSmile;
    /**
     * Spin direction, 1 or -1, reversed after each boost dies down.
     */
    private int drSun = 1;

    private float x;
    private float y;


    public Sun(GameManager manager) {
        res = manager.getResources();
        // x and y are still 0 here, so the hit box only follows the sun once setPosition is
        // called.
        rect = new Rectangle(x, y, res.texSunPuzzle.getRegionWidth(), res.texSunPuzzle.getRegionHeight());

        mAnimEyes = new AnimatedFrame(res.texSunEyesPuzzle);

        pEffect = new ParticleEffect();
        pEffect.load(Gdx.files.internal("particle/salutSun.p"), Gdx.files.internal("particle"));
        pEffect.setPosition(x, y);
        pEffect.start();
    }

    private void update(float dt) {
        // Example: 10 * 30 gives 300, under the cap; two sun calls without decay give 9000, cut to
        // 600.
        if (coefSun > 600) coefSun = 600;

        //rotate sun
        angle = (angle + coefSun * dt * drSun) % 360;

        //slow down the rotation
        if (coefSun > 10) {
            // From 600 the decay reaches 10 after about 2.95 seconds.
            coefSun -= 200 * dt;

            if (coefSun < 10) {
                coefSun = 10;

                // The flip happens only when a boost lands on the floor, so the slow spin changes
                // direction after each boost.
                drSun *= -1;
            }
        }

        timeA += dt;

        // animate eyes
        if (timeA > 6f) {
            timeA = 0;

            eyesFacing *= -1;

            // Picks 1 or 2 at random.
            int randEyes = (int) (Math.random() * 2f) + 1;
            mAnimEyes.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, randEyes, 0, null);
        }

        //animate smile
        indexSunSmile += dt * 0.3f;
        // Index stays in 0 to under 2, so only smile frames 0 and 1 are used, each shown for about
        // 3.3 seconds.
        if (indexSunSmile >= 2) indexSunSmile = 0;
    }

    public void present(SpriteBatch batch, float dt) {
        update(dt);

        batch.draw(res.texSunPuzzle, x + res.texSunPuzzle.offsetX, y + res.texSunPuzzle.offsetY,
                res.texSunPuzzle.getRegionWidth() / 2, res.texSunPuzzle.getRegionHeight() / 2,
                res.texSunPuzzle.getRegionWidth(), res.texSunPuzzle.getRegionHeight(),
                1, 1, angle);

        batch.draw(res.texSunNosePuzzle,
                                   x + res.texSunNosePuzzle.offsetX, y + res.texSunNosePuzzle.offsetY);

        //draw eyes
        batch.draw(mAnimEyes.getKeyFrame(),
                   x + 72 + mAnimEyes.getOffsetX(), y + 100 + mAnimEyes.getOffsetY(),
                   mAnimEyes.getFrameWidth() / 2, mAnimEyes.getFrameHeight() / 2,
                   mAnimEyes.getFrameWidth(), mAnimEyes.getFrameHeight(),
                   eyesFacing, 1, 0);


         //draw smile
        batch.draw(res.texSunSmilePuzzle[(int) indexSunSmile], x + 70 + res.texSunSmilePuzzle[(int) indexSunSmile].offsetX, y + 53 + res.texSunSmilePuzzle[(int) indexSunSmile].offsetY,
                res.texSunSmilePuzzle[(int) indexSunSmile].getRegionWidth() / 2, res.texSunSmilePuzzle[(int) indexSunSmile].getRegionHeight() / 2,
                res.texSunSmilePuzzle[(int) indexSunSmile].getRegionWidth(), res.texSunSmilePuzzle[(int) indexSunSmile].getRegionHeight(),
                1, 1, 0);

        // Drawn last so the particles appear over the sun.
        pEffect.draw(batch, dt);
    }

    public void sun() {
        pEffect.reset();

        coefSun *= 30;
    }

    public boolean contains(float px, float py) {
        // The hit box is the unrotated texture size at x and y, without the region offsets.
        if (rect.contains(px, py)) {

            //place particleCloud effect at the touch point
            pEffect.setPosition(px, py);

            return true;
        } else return false;
    }

    public void setPosition(float newX, float newY) {
        x = newX;
        y = newY;

        rect.setPosition(newX, newY);
    }

    public void dispose() {
        pEffect.dispose();
    }
}
