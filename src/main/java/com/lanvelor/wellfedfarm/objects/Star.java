/*
 * A star sprite that idles with random wobble effects, reacts to taps and can be sent along a
 * scripted path. Between effects, present counts down timers, and a tap through contains starts a
 * new effect and a fresh six-second active window. setPosition sends the star in a straight line
 * to a target; it then orbits the point (350, 300) with a pulsing radius and finally just spins.
 * star() switches drawing to a squash-and-stretch sprite with a fading halo and a burst particle
 * effect, and plays sound 0.
 */
package com.lanvelor.wellfedfarm.objects;

import com.lanvelor.wellfedfarm.GameManager;
import com.lanvelor.wellfedfarm.Resources;
import com.lanvelor.wellfedfarm.SoundManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Star {
    private final Resources res;
    private final Rectangle rect;

    private float angleCircle;
    private float radiusCircle;
    private float startAngle;
    private int countDrCircle;
    private int drCircle = 1;
    private int drCircle2 = 1;
    private float alpha = 1;

    private boolean move;
    private boolean circle;
    private boolean circle2;
    private boolean star;

    private float speedX, speedY;

    private float needDeltaX, needDeltaY;

    private float deltaEndX, deltaEndY;

    private int randomEndSpeedX, randomEndSpeedY;
    private int randomSpeedLetter;
    private int dr = 1, drAngle = 1, drX = 1, drY = 1;

    private float timeBeforeEffect, timeStartStopActive;
    private int timerBeforeEffect;
    /**
     * Length in seconds of an active window, during which new effects keep starting.
     */
    private final int timerStartStopActive = 6;
    private float scaleProduktWidth = 1, scaleProduktHeight = 1, scaleAlpha = 1.0f, angle;
    private float scale = 1;

    private boolean simpleScaleEffect, angleEffect;
    private float startX, startY;

    private boolean active;
    private boolean scaleProdukt1, scaleProdukt2, scaleProdukt3;

    /**
     * Tap cooldown in seconds; contains ignores touches until it is back at exactly 0.
     */
    private float containsTime;

    private final ParticleEffect pEffect;

    public Star(GameManager gm, int startX, int startY) {
        res = gm.getResources();
        this.startX = startX;
        this.startY = startY;

        // Initial 2–5 s delay; randomEffect overwrites it before the active branch first reads it.
        timerBeforeEffect = (int) (Math.random() * 4) + 2;
        timeStartStopActive = timerStartStopActive;

        // The hit area is fixed at the spawn point and does not follow later movement.
        rect = new Rectangle(startX, startY, 75, 70);

        randomEndSpeedX = (int) (Math.random() * 20) + 10;
        randomEndSpeedY = (int) (Math.random() * 20) + 10;


        pEffect = new ParticleEffect();
        pEffect.load(Gdx.files.internal("particle/salut.p"), Gdx.files.internal("particle"));
        // Centres the burst 35 px into the 75x70 area; the effect only starts in star().
        pEffect.setPosition(startX + 35, startY + 35);
    }

    public void present(SpriteBatch s, float dt) {
        // Idle timers and effects freeze once the star reaches its final spinning stage.
        if (!circle2) {
            if (containsTime > 0) {
                containsTime -= dt;
                if (containsTime < 0) {
                    containsTime = 0;
                }
            }

            if (active) {
                timeBeforeEffect += dt;
                timeStartStopActive -= dt;
                // Each time the delay elapses, either a new effect starts or, once the active
                // window has run out, the star goes inactive. The inactive branch keeps counting
                // the same timer down and reactivates as soon as it is negative.
                if (timeBeforeEffect > timerBeforeEffect) {
                    if (timeStartStopActive < 0) {
                        active = false;
                    } else {
                        randomEffect();
                    }
                }
                updateEffects(dt);
            } else {
                timeStartStopActive -= dt;
                if (timeStartStopActive < 0) {
                    active = true;
                    randomEffect();
                }
            }
        }

        if (!star) {
            // The idle scale is applied only horizontally, so the shrink effect squeezes the star
            // to a vertical line and back.
            s.draw(res.texStar[0], startX, startY, res.texStar[0].getRegionWidth() * 0.5f, res.texStar[0].getRegionHeight() * 0.5f, res.texStar[0].getRegionWidth(),
                    res.texStar[0].getRegionHeight(), scale, 1, angle * drAngle);
        } else {
            // Three squash phases run in order, each ending when both axes reach their targets:
            // widen to 1.3 x 0.8, stretch to 0.8 x 1.3, then settle to 1 x 1. The exact float
            // comparisons work because every overshoot is clamped to the literal value.
            if (!scaleProdukt1 || !scaleProdukt2 || !scaleProdukt3) {
                if (!scaleProdukt1) {
                    if (scaleProduktWidth < 1.3F) {
                        scaleProduktWidth += dt * 3.0f;
                        if (scaleProduktWidth > 1.3f) {
                            scaleProduktWidth = 1.3f;
                        }
                    }
                    if (scaleProduktHeight > 0.8f) {
                        scaleProduktHeight -= dt * 2.0f;
                        if (scaleProduktHeight < 0.8f) {
                            scaleProduktHeight = 0.8f;
                        }
                    }
                    if (scaleProduktWidth == 1.3F && scaleProduktHeight == 0.8f) {
                        scaleProdukt1 = true;
                    }
                } else if (!scaleProdukt2) {
                    if (scaleProduktWidth > 0.8f) {
                        scaleProduktWidth -= dt * 5.0f;
                        if (scaleProduktWidth < 0.8f)
                            scaleProduktWidth = 0.8f;
                    }
                    if (scaleProduktHeight < 1.3f) {
                        scaleProduktHeight += dt * 5.0f;
                        if (scaleProduktHeight > 1.3f) {
                            scaleProduktHeight = 1.3f;
                        }
                    }
                    if (scaleProduktHeight == 1.3f && scaleProduktWidth == 0.8f) {
                        scaleProdukt2 = true;
                    }
                } else {
                    if (scaleProduktWidth < 1) {
                        scaleProduktWidth += dt * 2.0f;
                        if (scaleProduktWidth > 1)
                            scaleProduktWidth = 1;
                    }

                    if (scaleProduktHeight > 1) {
                        scaleProduktHeight -= dt * 3.0f;
                        if (scaleProduktHeight < 1)
                            scaleProduktHeight = 1;
                    }

                    if (scaleProduktWidth == 1 && scaleProduktHeight == 1) {
                        scaleProdukt3 = true;
                    }
                }
            }

            // The halo grows from scale 1 to 3 at one unit per second while alpha falls as 1 -
            // (scale - 1) / 2: scale 2 gives 0.5 and scale 3 gives 0. After that the halo is no
            // longer drawn.
            if (scaleAlpha != 3) {
                if (scaleAlpha < 3) {
                    scaleAlpha += dt;
                    if (scaleAlpha > 3)
                        scaleAlpha = 3;

                    alpha = 1.0f - (scaleAlpha - 1.0f) * 0.5f;
                    if (alpha < 0.01f)
                        alpha = 0.0f;
                }

                // Batch alpha is changed only for the halo and set back to 1, so later draws are
                // not faded.
                Color c = s.getColor();
                c.a = alpha;
                s.setColor(c);
                s.draw(res.texStar[2], startX, startY, res.texStar[2].getRegionWidth() * 0.5f, res.texStar[2].getRegionHeight() * 0.5f, res.texStar[2].getRegionWidth(),
                        res.texStar[2].getRegionHeight(), scaleAlpha, scaleAlpha, angle);
                c.a = 1f;
                s.setColor(c);
            }

            // The bob runs only while radiusCircle is 0, which holds until setPosition gives the
            // star a radius.
            if (radiusCircle != 0) {
                deltaEndX = 0;
                deltaEndY = 0;
            } else {
                deltaEndX += drX * dt * randomEndSpeedX * 2.0f;
                deltaEndY += drY * dt * randomEndSpeedY * 2.0f;

                // Past the limit (±20 px horizontally, ±10 px vertically), the direction flips and
                // one step is taken back toward the range.
                if (deltaEndX > 20 || deltaEndX < -20) {
                    drX *= -1;
                    deltaEndX += drX * dt * randomEndSpeedX * 2.0f;
                }
                if (deltaEndY > 10 || deltaEndY < -10) {
                    drY *= -1;
                    deltaEndY += drY * dt * randomEndSpeedY * 2.0f;
                }
            }

            // Once the halo has fully faded, the width follows the idle scale, so the shrink
            // effect also shows on the finished star.
            if (alpha == 0)
                scaleProduktWidth = scale;

            s.draw(res.texStar[1], startX + deltaEndX, startY + deltaEndY, res.texStar[1].getRegionWidth() * 0.5f, res.texStar[1].getRegionHeight() * 0.5f, res.texStar[1].getRegionWidth(),
                    res.texStar[1].getRegionHeight(), scaleProduktWidth, scaleProduktHeight, drAngle * angle);
        }
        pEffect.draw(s, dt);

        if (move) {
            // speedX and speedY equal the whole-pixel distance set by setPosition, so the trip
            // lasts about one second whatever its length. Passing the target on either axis snaps
            // the star onto it and starts the orbit.
            startX += speedX * dt;
            startY += speedY * dt;
            if ((startX > needDeltaX && speedX > 0) || (startX < needDeltaX && speedX < 0)
                    || (startY > needDeltaY && speedY > 0) || (startY < needDeltaY && speedY < 0)) {
                startX = needDeltaX;
                startY = needDeltaY;
                circle = true;
                move = false;
            }
        }

        if (circle) {
            // The orbit angle turns at 60 degrees per second in the current direction, while the
            // radius moves at 87.5 px per second between 130 and 250.
            angleCircle = (angleCircle + 60 * dt * drCircle2) % 360;
            radiusCircle = radiusCircle + drCircle * dt * 0.35f * 250;
            // Leaving that band reverses the radius and takes a smaller 62.5 px-per-second step
            // back. Each exit past 250 also reverses the orbit direction and is counted. Because
            // the radius starts at 250, the first frame already counts, and the third exit ends
            // the orbit, resets the scales and enters the spinning stage.
            if (radiusCircle > 250 || radiusCircle < 130) {
                drCircle *= -1;
                if (radiusCircle > 250) {
                    countDrCircle++;
                    if (countDrCircle == 3) {
                        circle = false;
                        circle2 = true;
                        scaleProduktWidth = 1;
                        scaleProduktHeight = 1;
                        scale = 1;
                    }
                    drCircle2 *= -1;
                }
                radiusCircle = radiusCircle + drCircle * dt * 0.25f * 250;
            }
            // Subtracting half the sprite size puts the sprite's centre on the circle, truncated
            // to whole pixels; for example, radius 250 at angle 0 centres it at (600, 300).
            startX = (int) ((int) (radiusCircle * Math.cos((angleCircle + startAngle) * Math.PI / 180.0)) + 350 - res.texStar[0].getRegionWidth() * 0.5f);
            startY = (int) ((int) (radiusCircle * Math.sin((angleCircle + startAngle) * Math.PI / 180.0)) + 300 - res.texStar[0].getRegionHeight() * 0.5f);
        } else if (circle2) {
            // Final stage: spins at 800 degrees per second with no end condition.
            angle += 800 * dt;
        }
    }

    private void updateEffects(float dt) {
        if (angleEffect) {
            {
                // Spin effect: one full turn at 200–499 degrees per second, after which it stops
                // at angle 0.
                angle += dt * randomSpeedLetter;
                if (angle > 360) {
                    angle = 0;
                    angleEffect = false;
                }
            }
        } else if (simpleScaleEffect) {
            // Shrink effect: scale falls to 0 at 4 per second (0.25 s), grows back to 1 in the
            // same time, then stops.
            scale = scale - dt * 4f * dr;

            if (scale < 0 && dr == 1) {
                scale = 0;
                dr = -1;
            } else if (scale > 1 && dr == -1) {
                scale = 1;
                dr = 1;
                simpleScaleEffect = false;
            }
        }
    }

    public void star() {
        star = true;
        SoundManager.SoundFile.play(0);
        pEffect.start();
    }

    private void randomEffect() {
        if (!active) {
            timeStartStopActive = timerStartStopActive;
        }

        int random = (int) (Math.random() * 2);//0-1
        // The next effect is due 3–12 whole seconds later.
        timerBeforeEffect = (int) (Math.random() * 10) + 3;
        timeBeforeEffect = 0;
        // Resetting angle and scale here cancels any effect still running.
        angle = 0;

        simpleScaleEffect = false;
        angleEffect = false;

        dr = 1;
        scale = 1;

        switch (random) {
            case 0:
                simpleScaleEffect = true;
                break;
            case 1:
                angleEffect = true;
                randomSpeedLetter = (int) (Math.random() * 300) + 200;
                // Gives -1 or 1, picking the spin direction.
                drAngle = (int) (Math.random() * 2) * 2 - 1;
                break;
        }
    }

    public boolean contains(int x, int y) {
        // A hit restarts the active window and an effect at once, then blocks further hits for
        // half a second.
        if (containsTime == 0) {
            if (rect.contains(x, y)) {
                timeStartStopActive = timerStartStopActive;
                active = true;
                containsTime = 0.5F;
                randomEffect();
                return true;
            }
        }
        return false;
    }

    public int getY() {
        return (int) startY;
    }

    public void end() {
        // Rerolls the bob speeds to 10–29; the bob moves at twice that many pixels per second.
        randomEndSpeedX = (int) (Math.random() * 20) + 10;
        randomEndSpeedY = (int) (Math.random() * 20) + 10;
    }

    public void setPosition(float deltaX, float deltaY, float startAngle) {
        // startAngle is in degrees and sets this star's place on the shared orbit; the radius
        // starts at the outer limit of 250.
        needDeltaX = deltaX;
        needDeltaY = deltaY;

        // Speed is the truncated distance per second, so the move takes about one second.
        speedX = (int) (deltaX - startX);
        speedY = (int) (deltaY - startY);

        move = true;
        this.startAngle = startAngle;
        radiusCircle = 250;
    }

    public void dispose() {
        // Frees the burst effect; present must not run afterwards.
        pEffect.dispose();
    }
}
