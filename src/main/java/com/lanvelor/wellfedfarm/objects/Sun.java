/*
 * Animates a rotating, pulsing sun with blinking eyes, two drifting clouds and a particle burst.
 * present draws it at its construction position and presentMenu at any position the caller passes.
 * Both draw methods advance the same state each frame (angle, spin speed, pulse scale, eye timer,
 * cloud positions), so calling both in one frame advances it twice. Taps go through sun(), which
 * speeds up a touched cloud and, on a hit of the sun's fixed rectangle, multiplies the spin, swaps
 * to the alternate face and restarts the particles at the tap. setSpeed puts present into a steady
 * fast-spin end state.
 */
package com.lanvelor.wellfedfarm.objects;

import com.lanvelor.wellfedfarm.AnimatedFrame;
import com.lanvelor.wellfedfarm.GameManager;
import com.lanvelor.wellfedfarm.Resources;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * Класс солнца
 */
public class Sun {
    //входные данные
    private final Resources res;
    private final int x;
    private final int y;
    /**
     * Construction position; presentMenu subtracts it so the clouds, stored in this frame, follow
     * the sun when it is drawn elsewhere.
     */
    private final int startX;
    private final int startY;
    /**
     * Tap area, fixed at the construction position with the unscaled size of the first sun region;
     * presentMenu does not move it.
     */
    private final Rectangle rect;
    private final AnimatedFrame mAnimSun;
    //Облака
    private final ParticleEffect pEffect;
    /**
     * Cloud rectangles and their speeds in pixels per second, paired by index.
     */
    private final ArrayList<Rectangle> rect2List;
    private final ArrayList<Integer> speedCloudList;
    //Солнце
    private float scaleSun = 1;
    private float drScaleSun = 0.2f;
    private float angleSun;
    /**
     * Spin speed in degrees per second; rests at 10, is multiplied by 8 on a tap, capped at 250
     * and decays in present.
     */
    private float coefSun = 10;
    private float timeSun;
    /**
     * Horizontal scale of the eye frame, 1 or -1, so a sign change mirrors the eyes.
     */
    private float drSunEyes = 1;
    private int randomEyes;
    /**
     * While true, present draws face regions 3 and 4 instead of the animated eyes; cleared when
     * the spin decays back to rest.
     */
    private boolean sun;
    private boolean end;
    private final int speedEyes = 11;

    public Sun(GameManager game, int x, int y) {
        res = game.getResources();
        this.x = x;
        this.y = y;
        startX = x;
        startY = y;

        rect = new Rectangle(x, y, res.texSun[0].getRegionWidth(), res.texSun[0].getRegionHeight());
        speedCloudList = new ArrayList<>();
        rect2List = new ArrayList<>();
        // Two clouds: speed 20 to 39 px/s, x in 0..499 for the first and 500..999 for the second,
        // y in 400..499.
        for (int i = 0; i < 2; i++) {
            int sp = (int) (Math.random()*20)+20;
            int x1 = (int) (Math.random()*500)+500*i;
            int y1 = (int) (Math.random()*100)+400;
            rect2List.add(new Rectangle(x1,y1, res.texCloud.getRegionWidth(), res.texCloud.getRegionHeight()));
            speedCloudList.add(sp);
        }

        mAnimSun = new AnimatedFrame(res.texSunEyes);
        pEffect = new ParticleEffect();
        pEffect.load(Gdx.files.internal("particle/salutSun.p"), Gdx.files.internal("particle"));
        // Starts the burst at the centre of the first sun region.
        pEffect.setPosition(x + res.texSun[0].getRegionWidth() * 0.5f, y + res.texSun[0].getRegionHeight() * 0.5f);
        pEffect.start();
    }

    public void present(SpriteBatch batch, float dt) {
        // In the end state the speed is forced to 100 every frame, so the decay below never
        // reaches rest and the face does not switch back.
        if (end) coefSun = 100;
        if (coefSun>250) coefSun = 250;
        angleSun = (angleSun + dt * coefSun) % 360;
        if (coefSun > 10) {
            // One tap lifts 10 to 80, which falls at 90 per second and rests after about 0.78 s; a
            // second tap meanwhile gives up to 640, capped to 250, taking about 2.7 s.
            coefSun -= (90 * dt);
            if (coefSun < 10) {
                coefSun = 10;
                sun = false;
                timeSun = 0;
                // Back at rest, the eye animation restarts alongside the zeroed eye timer.
                mAnimSun.setAnimation(speedEyes, AnimatedFrame.AnimationMode.PINGPONG, 0,0,null);
            }
        }
        // Scale sweeps between 0.9 and 1.2 at 0.2 per second, 1.5 s each way; hitting a bound
        // reverses the direction.
        scaleSun += dt * drScaleSun;
        if (scaleSun > 1.2f) {
            drScaleSun *= -1f;
            scaleSun = 1.2f;
        } else if (scaleSun < 0.9f) {
            drScaleSun *= -1f;
            scaleSun = 0.9f;
        }
        if (end) scaleSun = 1.2f;

        timeSun += dt;
        // Eye cycle: at about 2 s the eyes mirror, the timer keeps running since it is below 4,
        // and at about 5 s they unmirror and the timer resets, giving a 5 s cycle.
        if ((timeSun > 5 && drSunEyes == -1) || (timeSun > 2 && drSunEyes == 1)) {
            drSunEyes *= -1;
            // Yields 2 or 4, passed as the third animation argument.
            randomEyes = (int)(Math.random()*2)+1;
            randomEyes *= 2;
            mAnimSun.setAnimation(speedEyes, AnimatedFrame.AnimationMode.PINGPONG, randomEyes,0,null);
            if (timeSun > 4) timeSun = 0;
        }
        //солнце вращающееся
        batch.draw(res.texSun[0], x + res.texSun[0].offsetX, y + res.texSun[0].offsetY,
                res.texSun[0].getRegionWidth() * 0.5f, res.texSun[0].getRegionHeight() * 0.5f,
                res.texSun[0].getRegionWidth(), res.texSun[0].getRegionHeight(),
                scaleSun, scaleSun, angleSun);
        // A second copy at fixed scale 1 and the same angle is drawn over the pulsing one.
        batch.draw(res.texSun[0], x + res.texSun[0].offsetX, y + res.texSun[0].offsetY,
                res.texSun[0].getRegionWidth() * 0.5f, res.texSun[0].getRegionHeight() * 0.5f,
                res.texSun[0].getRegionWidth(), res.texSun[0].getRegionHeight(),
                1, 1, angleSun);
        //прикрепленные элементы
        batch.draw(res.texSun[1], x + res.texSun[1].offsetX, y + res.texSun[1].offsetY);
        //глаза
        if (!sun) {
            batch.draw(mAnimSun.getKeyFrame(), x + mAnimSun.getOffsetX(), y + mAnimSun.getOffsetY(),
                    mAnimSun.getFrameWidth() * 0.5f, mAnimSun.getFrameHeight() * 0.5f,
                    mAnimSun.getFrameWidth(), mAnimSun.getFrameHeight(), drSunEyes, 1, 0);
            batch.draw(res.texSun[2], x + res.texSun[2].offsetX, y + res.texSun[2].offsetY);
        } else {
            batch.draw(res.texSun[3], x + res.texSun[3].offsetX, y + res.texSun[3].offsetY);
            batch.draw(res.texSun[4], x + res.texSun[4].offsetX, y + res.texSun[4].offsetY);
        }
        //облака
        for (int i = 0; i < rect2List.size(); i++) {
            rect2List.get(i).setX(rect2List.get(i).getX() + speedCloudList.get(i) * dt);
            // A cloud past x 1024 wraps to just left of 0 with a new random height and speed,
            // which also ends any tap boost.
            if (rect2List.get(i).getX() > 1024) {
                rect2List.get(i).setX(-res.texCloud.getRegionWidth());
                int y1 = (int) (Math.random() * 100) + 400;
                int sp = (int) (Math.random() * 20) + 20;
                rect2List.get(i).setY(y1);
                speedCloudList.set(i, sp);
            }
        }
        for (int i = 0; i < rect2List.size(); i++) {
            batch.draw(res.texCloud, rect2List.get(i).getX(), rect2List.get(i).getY());
        }
        // Drawn last so the particles lie over everything, advancing by dt.
        pEffect.draw(batch, dt);
    }

    public void presentMenu(SpriteBatch batch, float dt, float xx, float yy) {
        // Unlike present, the spin speed is neither capped nor decayed here, and the face swap is
        // ignored.
        angleSun = (angleSun + coefSun * dt) % 360;
        scaleSun += dt * drScaleSun;
        if (scaleSun > 1.2f) {
            drScaleSun *= -1f;
            scaleSun = 1.2f;
        } else if (scaleSun < 0.9f) {
            drScaleSun *= -1f;
            scaleSun = 0.9f;
        }
        timeSun += dt;
        if ((timeSun > 5 && drSunEyes == -1) || (timeSun > 2 && drSunEyes == 1)) {
            drSunEyes *= -1;
            randomEyes = (int)(Math.random()*2)+1;
            randomEyes *= 2;
            mAnimSun.setAnimation(speedEyes, AnimatedFrame.AnimationMode.PINGPONG, randomEyes, 0, null);
            if (timeSun > 4) timeSun = 0;
        }
        //солнце вращающееся
        batch.draw(res.texSun[0], xx + res.texSun[0].offsetX, yy + res.texSun[0].offsetY,
                res.texSun[0].getRegionWidth() * 0.5f, res.texSun[0].getRegionHeight() * 0.5f,
                res.texSun[0].getRegionWidth(), res.texSun[0].getRegionHeight(),
                scaleSun, scaleSun, angleSun);
        batch.draw(res.texSun[0], xx + res.texSun[0].offsetX, yy + res.texSun[0].offsetY,
                res.texSun[0].getRegionWidth() * 0.5f, res.texSun[0].getRegionHeight() * 0.5f,
                res.texSun[0].getRegionWidth(), res.texSun[0].getRegionHeight(),
                1, 1, angleSun);
        //прикрепленные элементы
        batch.draw(res.texSun[1], xx + res.texSun[1].offsetX, yy + res.texSun[1].offsetY);
        //глаза
        batch.draw(mAnimSun.getKeyFrame(), xx + mAnimSun.getOffsetX(), yy + mAnimSun.getOffsetY(),
                mAnimSun.getFrameWidth() * 0.5f, mAnimSun.getFrameHeight() * 0.5f,
                mAnimSun.getFrameWidth(), mAnimSun.getFrameHeight(), drSunEyes, 1, 0);
        batch.draw(res.texSun[2], xx + res.texSun[2].offsetX, yy + res.texSun[2].offsetY);
        //облака
        for (int i = 0; i < rect2List.size(); i++) {
            rect2List.get(i).setX(rect2List.get(i).getX() + speedCloudList.get(i) * dt);

            // The menu wrap point is 1800 rather than 1024.
            if (rect2List.get(i).getX() > 1800) {
                rect2List.get(i).setX(-res.texCloud.getRegionWidth());
                int y = (int) (Math.random() * 100) + 400;
                int sp = (int) (Math.random() * 20) + 20;
                rect2List.get(i).setY(y);
                speedCloudList.set(i, sp);
            }
        }
        for (int i = 0; i < rect2List.size(); i++) {

            batch.draw(res.texCloud, rect2List.get(i).getX() + xx - startX, rect2List.get(i).getY() + yy - startY);
        }
        // The burst is moved to a fixed offset from the menu position every frame.
        pEffect.setPosition(xx + 100, yy + 100);
        pEffect.draw(batch, dt);
    }

    public void sun(float screenX, float screenY) {
        for (int i = 0; i < rect2List.size(); i++) {
            // Only the first cloud under the point is boosted, to 1000 px/s, until it wraps and
            // gets a new random speed.
            if (rect2List.get(i).contains(screenX, screenY)) {speedCloudList.set(i, 1000);
                break;
            }
        }
        // Checked independently of the cloud test, so one tap can affect both a cloud and the sun.
        if (rect.contains(screenX, screenY)) {
            coefSun = coefSun * 8;
            sun = true;
            pEffect.start();
            pEffect.setPosition(screenX, screenY);
        }
    }

    /**
     * Only sets the flag; present reads it each frame.
     */
    public void setSpeed() {
        end = true;
    }

    public void dispose() {
        pEffect.dispose();
    }
}
