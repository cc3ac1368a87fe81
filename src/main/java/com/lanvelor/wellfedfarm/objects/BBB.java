/*
 * Moves and draws background creatures built from the bird, bee and two butterfly textures in a
 * SpriteBatch. The constructor decides which second instances exist, picks random start positions
 * and animation settings, and plays sound 17. Each frame, present or presentMenu steps every
 * creature by speed times deltaTime times a direction of +1 or -1, reverses that direction when a
 * coordinate crosses a bound, and then draws it. presentMenu uses wider bounds and adds a menu
 * offset. It also moves and draws every second instance with no check, so it relies on the
 * constructor having been called with isMenu true.
 */
package com.lanvelor.wellfedfarm.objects;

import com.lanvelor.wellfedfarm.AnimatedFrame;
import com.lanvelor.wellfedfarm.GameManager;
import com.lanvelor.wellfedfarm.Resources;
import com.lanvelor.wellfedfarm.SoundManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BBB {
    /**
     * Horizontal direction for each creature, +1 or -1. It multiplies the speed in the position
     * update and is also passed as the horizontal draw scale, so the sprite mirrors whenever the
     * direction changes. Second instances (suffix 2) start at -1, moving opposite to the first
     * ones.
     */
    private int drXBird1 = 1;
    private int drXBee1 = 1;
    private int drXBut1 = 1;
    private int drXBut11 = 1;
    private int drXBird2 = -1;
    private int drXBee2 = -1;
    private int drXBut2 = -1;
    private int drXBut12 = -1;
    /**
     * Vertical direction for each creature, +1 or -1. It is reversed when y leaves the creature's
     * band, giving a slow up-and-down drift.
     */
    private int drYyBird1 = 1;
    private int drYyBird2 = 1;
    private int drYyBee1 = 1;
    private int drYyBee2 = 1;
    private int drYyBut1 = 1;
    private int drYyBut2 = 1;
    private int drYyBut11 = 1;
    private int drYyBut12 = 1;
    /**
     * Fixed speeds in units per second. Birds move 200 horizontally against 20 vertically, so they
     * cross quickly while bobbing gently.
     */
    private final int speedYBird = 20;
    private final int speedXBird = 200;
    /**
     * Sign of the change applied to each mutable horizontal speed. It reverses when the speed
     * leaves its range, so the speed oscillates instead of growing without limit.
     */
    private int drspeedXBut1 = 1;
    private int drspeedXBut11 = 1;
    private final int speedYBee = 30;
    private int drspeedXBee1 = 1;
    private int drspeedXBut12 = 1;
    private int drspeedXBut2 = 1;
    private int drspeedXBee2 = 1;
    private final int speedYBut = 20;
    /**
     * Horizontal speeds that drift by 10 per second within a range: 20 to 40 for every butterfly,
     * 35 to 60 for the first bee and 30 to 70 for the second. The 15 starting values lie below 20,
     * so those two butterflies speed up first.
     */
    private float speedXBut11 = 15;
    private float speedXBut12 = 15;
    private float speedXBut1 = 20;
    private float speedXBut2 = 20;
    private float speedXBee1 = 35;
    private float speedXBee2 = 30;
    /**
     * Each of the first three is 1 or 2, and a value of 1 means present moves and draws that
     * kind's second instance. randBut1 is only ever 0 or 1.
     */
    private final int randBird;
    private final int randBee;
    private final int randBut;
    private final int randBut1;
    /**
     * One animation per kind, shared by its first and second instance, so both draw the same key
     * frame.
     */
    private final AnimatedFrame mAnimBird;
    private final AnimatedFrame mAnimBee;
    private final AnimatedFrame mAnimBut;
    private final AnimatedFrame mAnimBut1;
    /**
     * Positions in the batch's coordinate space. Second-instance fields keep their default 0
     * unless the matching rand value was 1 at construction.
     */
    private float yBird1;
    private float yBee1;
    private float yBut1;
    private float yBut11;
    private float xBird1;
    private float xBee1;
    private float xBut1;
    private float xBut11;
    private float yBird2;
    private float xBird2;
    private float yBee2;
    private float xBee2;
    private float yBut2;
    private float xBut2;
    private float yBut12;
    private float xBut12;

    /**
     * With isMenu true, every rand value is fixed at 1 so all eight creatures get positions.
     * Otherwise each second instance is included at random.
     */
    public BBB(GameManager gameManager, boolean isMenu) {
        Resources res = gameManager.getResources();
        if (isMenu) {
            randBird = 1;
            randBee = 1;
            randBut = 1;
            randBut1 = 1;
        } else {
            // Math.random() returns a value in [0,1). Times 2 and cast to int this gives 0 or 1,
            // so adding 1 yields 1 or 2 with equal chance.
            randBird = (int) (Math.random() * 2) + 1;
            randBee = (int) (Math.random() * 2) + 1;
            randBut = (int) (Math.random() * 2) + 1;
            // Outside the menu, exactly one of the two second butterflies is enabled. randBut 1
            // gives randBut1 0, and randBut 2 gives randBut1 1.
            if (randBut == 1) {
                randBut1 = 0;
            } else {
                randBut1 = 1;
            }
        }
        mAnimBird = new AnimatedFrame(res.texBird);
        mAnimBee = new AnimatedFrame(res.texBee);
        mAnimBut = new AnimatedFrame(res.texButterfly);
        mAnimBut1 = new AnimatedFrame(res.texButterfly1);
        // Bird y starts in 450 to 569, inside the 450 to 570 band it bounces in. Butterflies can
        // start as high as 499, above their 400 limit, so such a butterfly turns downward on its
        // first present call.
        yBird1 = (int) (Math.random() * 120) + 450;
        yBee1 = (int) (Math.random() * 400);
        yBut1 = (int) (Math.random() * 500);
        yBut11 = (int) (Math.random() * 500);
        xBird1 = (int) (Math.random() * 1000);
        xBee1 = (int) (Math.random() * 1000);
        xBut1 = (int) (Math.random() * 1000);
        xBut11 = (int) (Math.random() * 1000);
        // When a second instance exists, the kind's first setAnimation argument is half the value
        // used otherwise: 4 against 8 for birds, 40 against 80 for bees and 8 against 16 for
        // butterflies.
        if (randBird == 1) {
            mAnimBird.setAnimation(4, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
            yBird2 = (int) (Math.random() * 120) + 450;
            xBird2 = (int) (Math.random() * 1000);
        } else {
            mAnimBird.setAnimation(8, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        }
        if (randBee == 1) {
            mAnimBee.setAnimation(40, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
            yBee2 = (int) (Math.random() * 400);
            xBee2 = (int) (Math.random() * 1000);
        } else {
            mAnimBee.setAnimation(80, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        }
        if (randBut == 1) {
            mAnimBut.setAnimation(8, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
            yBut2 = (int) (Math.random() * 500);
            xBut2 = (int) (Math.random() * 1000);
        } else {
            mAnimBut.setAnimation(16, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        }
        if (randBut1 == 1) {
            mAnimBut1.setAnimation(8, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
            yBut12 = (int) (Math.random() * 500);
            xBut12 = (int) (Math.random() * 1000);
        } else {
            mAnimBut1.setAnimation(16, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        }
        // Sound 17 also plays whenever the first bird turns at a horizontal bound, in either
        // present method.
        SoundManager.SoundFile.play(17);
    }

    /**
     * Call once per frame with the frame time in seconds while the batch is drawing. Scaling each
     * step by deltaTime keeps motion independent of frame rate. For example, a bird at x 1090
     * moving right with deltaTime 0.1 reaches 1110, passes 1100, and heads left from the next
     * frame.
     */
    public void present(SpriteBatch batch, float deltaTime) {
        xBird1 += speedXBird * deltaTime * drXBird1;
        yBird1 += speedYBird * deltaTime * drYyBird1;
        // The direction is set, not toggled, after the bound is passed, so a coordinate can
        // overshoot by one step. While it stays past the bound the direction remains pointed back
        // toward the band.
        if (yBird1 > 570) {
            drYyBird1 = -1;
        } else if (yBird1 < 450) {
            drYyBird1 = 1;
        }
        // The bird turns at -100 and 1100, further out than the -50 lower bound used for bees and
        // butterflies.
        if (xBird1 > 1100) {
            drXBird1 = -1;
            SoundManager.SoundFile.play(17);
        } else if (xBird1 < -100) {
            drXBird1 = 1;
            SoundManager.SoundFile.play(17);
        }
        xBee1 += speedXBee1 * deltaTime * drXBee1;
        yBee1 += speedYBee * deltaTime * drYyBee1;
        if (yBee1 > 400) {
            drYyBee1 = -1;
        } else if (yBee1 < -50) {
            drYyBee1 = 1;
        }
        if (xBee1 > 1100) {
            drXBee1 = -1;
        } else if (xBee1 < -50) {
            drXBee1 = 1;
        }
        // Starting at 35, the bee's speed takes about 2.5 seconds at 10 per second to pass 60 and
        // begin falling again.
        speedXBee1 += 10 * deltaTime * drspeedXBee1;
        if (speedXBee1 > 60) {
            drspeedXBee1 = -1;
        } else if (speedXBee1 < 35) {
            drspeedXBee1 = 1;
        }
        xBut1 += speedXBut1 * deltaTime * drXBut1;
        yBut1 += speedYBut * deltaTime * drYyBut1;
        if (yBut1 > 400) {
            drYyBut1 = -1;
        } else if (yBut1 < -50) {
            drYyBut1 = 1;
        }
        if (xBut1 > 1100) {
            drXBut1 = -1;
        } else if (xBut1 < -50) {
            drXBut1 = 1;
        }
        speedXBut1 += 10 * deltaTime * drspeedXBut1;
        if (speedXBut1 > 40) {
            drspeedXBut1 = -1;
        } else if (speedXBut1 < 20) {
            drspeedXBut1 = 1;
        }
        xBut11 += speedXBut11 * deltaTime * drXBut11;
        yBut11 += speedYBut * deltaTime * drYyBut11;
        if (yBut11 > 400) {
            drYyBut11 = -1;
        } else if (yBut11 < -50) {
            drYyBut11 = 1;
        }
        if (xBut11 > 1100) {
            drXBut11 = -1;
        } else if (xBut11 < -50) {
            drXBut11 = 1;
        }
        speedXBut11 += 10 * deltaTime * drspeedXBut11;
        if (speedXBut11 > 40) {
            drspeedXBut11 = -1;
        } else if (speedXBut11 < 20) {
            drspeedXBut11 = 1;
        }
        // libGDX draw with the origin at the frame centre and scaleX equal to the direction, so -1
        // mirrors the sprite in place around its centre. The animation's offsets are added to the
        // stored position.
        batch.draw(mAnimBird.getKeyFrame(), xBird1 + mAnimBird.getOffsetX(), yBird1 + mAnimBird.getOffsetY(), mAnimBird.getFrameWidth() * 0.5f, mAnimBird.getFrameHeight() * 0.5f, mAnimBird.getFrameWidth(), mAnimBird.getFrameHeight(), drXBird1, 1, 0);
        // Bees are scaled by the negated direction, so they mirror the other way from birds and
        // butterflies.
        batch.draw(mAnimBee.getKeyFrame(), xBee1 + mAnimBee.getOffsetX(), yBee1 + mAnimBee.getOffsetY(), mAnimBee.getFrameWidth() * 0.5f, mAnimBee.getFrameHeight() * 0.5f, mAnimBee.getFrameWidth(), mAnimBee.getFrameHeight(), -drXBee1, 1, 0);
        batch.draw(mAnimBut.getKeyFrame(), xBut1 + mAnimBut.getOffsetX(), yBut1 + mAnimBut.getOffsetY(), mAnimBut.getFrameWidth() * 0.5f, mAnimBut.getFrameHeight() * 0.5f, mAnimBut.getFrameWidth(), mAnimBut.getFrameHeight(), drXBut1, 1, 0);
        batch.draw(mAnimBut1.getKeyFrame(), xBut11 + mAnimBut1.getOffsetX(), yBut11 + mAnimBut1.getOffsetY(), mAnimBut1.getFrameWidth() * 0.5f, mAnimBut1.getFrameHeight() * 0.5f, mAnimBut1.getFrameWidth(), mAnimBut1.getFrameHeight(), drXBut11, 1, 0);
        // Second instances are drawn after all first ones, so they appear on top. Each has its own
        // position, direction and, for bees and butterflies, its own speed. The second bird's
        // turns play no sound in this method.
        if (randBird == 1) {
            xBird2 += speedXBird * deltaTime * drXBird2;
            yBird2 += speedYBird * deltaTime * drYyBird2;
            if (yBird2 > 570) {
                drYyBird2 = -1;
            } else if (yBird2 < 450) {
                drYyBird2 = 1;
            }
            if (xBird2 > 1100) {
                drXBird2 = -1;
            } else if (xBird2 < -100) {
                drXBird2 = 1;
            }
            batch.draw(mAnimBird.getKeyFrame(), xBird2 + mAnimBird.getOffsetX(), yBird2 + mAnimBird.getOffsetY(), mAnimBird.getFrameWidth() * 0.5f, mAnimBird.getFrameHeight() * 0.5f, mAnimBird.getFrameWidth(), mAnimBird.getFrameHeight(), drXBird2, 1, 0);
        }
        // The second bee's speed ranges from 30 to 70, wider than the first bee's 35 to 60.
        if (randBee == 1) {
            xBee2 += speedXBee2 * deltaTime * drXBee2;
            yBee2 += speedYBee * deltaTime * drYyBee2;
            if (yBee2 > 400) {
                drYyBee2 = -1;
            } else if (yBee2 < -50) {
                drYyBee2 = 1;
            }
            if (xBee2 > 1100) {
                drXBee2 = -1;
            } else if (xBee2 < -50) {
                drXBee2 = 1;
            }
            speedXBee2 += 10 * deltaTime * drspeedXBee2;
            if (speedXBee2 > 70) {
                drspeedXBee2 = -1;
            } else if (speedXBee2 < 30) {
                drspeedXBee2 = 1;
            }
            batch.draw(mAnimBee.getKeyFrame(), xBee2 + mAnimBee.getOffsetX(), yBee2 + mAnimBee.getOffsetY(), mAnimBee.getFrameWidth() * 0.5f, mAnimBee.getFrameHeight() * 0.5f, mAnimBee.getFrameWidth(), mAnimBee.getFrameHeight(), -drXBee2, 1, 0);
        }
        if (randBut == 1) {
            xBut2 += speedXBut2 * deltaTime * drXBut2;
            yBut2 += speedYBut * deltaTime * drYyBut2;
            if (yBut2 > 400) {
                drYyBut2 = -1;
            } else if (yBut2 < -50) {
                drYyBut2 = 1;
            }
            if (xBut2 > 1100) {
                drXBut2 = -1;
            } else if (xBut2 < -50) {
                drXBut2 = 1;
            }
            speedXBut2 += 10 * deltaTime * drspeedXBut2;
            if (speedXBut2 > 40) {
                drspeedXBut2 = -1;
            } else if (speedXBut2 < 20) {
                drspeedXBut2 = 1;
            }
            batch.draw(mAnimBut.getKeyFrame(), xBut2 + mAnimBut.getOffsetX(), yBut2 + mAnimBut.getOffsetY(), mAnimBut.getFrameWidth() * 0.5f, mAnimBut.getFrameHeight() * 0.5f, mAnimBut.getFrameWidth(), mAnimBut.getFrameHeight(), drXBut2, 1, 0);
        }
        if (randBut1 == 1) {
            xBut12 += speedXBut12 * deltaTime * drXBut12;
            yBut12 += speedYBut * deltaTime * drYyBut12;
            if (yBut12 > 400) {
                drYyBut12 = -1;
            } else if (yBut12 < -50) {
                drYyBut12 = 1;
            }
            if (xBut12 > 1100) {
                drXBut12 = -1;
            } else if (xBut12 < -50) {
                drXBut12 = 1;
            }
            speedXBut12 += 10 * deltaTime * drspeedXBut12;
            if (speedXBut12 > 40) {
                drspeedXBut12 = -1;
            } else if (speedXBut12 < 20) {
                drspeedXBut12 = 1;
            }
            batch.draw(mAnimBut1.getKeyFrame(), xBut12 + mAnimBut1.getOffsetX(), yBut12 + mAnimBut1.getOffsetY(), mAnimBut1.getFrameWidth() * 0.5f, mAnimBut1.getFrameHeight() * 0.5f, mAnimBut1.getFrameWidth(), mAnimBut1.getFrameHeight(), drXBut12, 1, 0);
        }
    }

    /**
     * Uses the same stepping as present but with wider bands, such as bird y 400 to 600 and x -600
     * to 1600. xMenu and yMenu are added only when drawing, so they shift the picture without
     * changing stored positions or turn points. Every second instance is updated here, and the
     * second bird's turns also play sound 17.
     */
    public void presentMenu(SpriteBatch batch, float deltaTime, float xMenu, float yMenu) {
        xBird1 += speedXBird * deltaTime * drXBird1;
        yBird1 += speedYBird * deltaTime * drYyBird1;
        if (yBird1 > 600) {
            drYyBird1 = -1;
        } else if (yBird1 < 400) {
            drYyBird1 = 1;
        }
        // The bird's horizontal span here is 2200 units, so at 200 per second a full pass takes
        // about 11 seconds between sounds.
        if (xBird1 > 1600) {
            drXBird1 = -1;
            SoundManager.SoundFile.play(17);
        } else if (xBird1 < -600) {
            drXBird1 = 1;
            SoundManager.SoundFile.play(17);
        }
        xBee1 += speedXBee1 * deltaTime * drXBee1;
        yBee1 += speedYBee * deltaTime * drYyBee1;
        if (yBee1 > 500) {
            drYyBee1 = -1;
        } else if (yBee1 < -250) {
            drYyBee1 = 1;
        }
        if (xBee1 > 1400) {
            drXBee1 = -1;
        } else if (xBee1 < -600) {
            drXBee1 = 1;
        }
        speedXBee1 += 10 * deltaTime * drspeedXBee1;
        if (speedXBee1 > 60) {
            drspeedXBee1 = -1;
        } else if (speedXBee1 < 35) {
            drspeedXBee1 = 1;
        }
        xBut1 += speedXBut1 * deltaTime * drXBut1;
        yBut1 += speedYBut * deltaTime * drYyBut1;
        if (yBut1 > 600) {
            drYyBut1 = -1;
        } else if (yBut1 < -250) {
            drYyBut1 = 1;
        }
        if (xBut1 > 1400) {
            drXBut1 = -1;
        } else if (xBut1 < -600) {
            drXBut1 = 1;
        }
        speedXBut1 += 10 * deltaTime * drspeedXBut1;
        if (speedXBut1 > 40) {
            drspeedXBut1 = -1;
        } else if (speedXBut1 < 20) {
            drspeedXBut1 = 1;
        }
        xBut11 += speedXBut11 * deltaTime * drXBut11;
        yBut11 += speedYBut * deltaTime * drYyBut11;
        if (yBut11 > 600) {
            drYyBut11 = -1;
        } else if (yBut11 < -250) {
            drYyBut11 = 1;
        }
        if (xBut11 > 1400) {
            drXBut11 = -1;
        } else if (xBut11 < -60) {
            drXBut11 = 1;
        }
        speedXBut11 += 10 * deltaTime * drspeedXBut11;
        if (speedXBut11 > 40) {
            drspeedXBut11 = -1;
        } else if (speedXBut11 < 20) {
            drspeedXBut11 = 1;
        }
        // The menu offset is added after the animation offset. For example, a bird at x 1500 with
        // xMenu -200 draws at 1300 plus the frame offset.
        batch.draw(mAnimBird.getKeyFrame(), xBird1 + mAnimBird.getOffsetX() + xMenu, yBird1 + mAnimBird.getOffsetY() + yMenu, mAnimBird.getFrameWidth() * 0.5f, mAnimBird.getFrameHeight() * 0.5f, mAnimBird.getFrameWidth(), mAnimBird.getFrameHeight(), drXBird1, 1, 0);
        batch.draw(mAnimBee.getKeyFrame(), xBee1 + mAnimBee.getOffsetX() + xMenu, yBee1 + mAnimBee.getOffsetY() + yMenu, mAnimBee.getFrameWidth() * 0.5f, mAnimBee.getFrameHeight() * 0.5f, mAnimBee.getFrameWidth(), mAnimBee.getFrameHeight(), -drXBee1, 1, 0);
        batch.draw(mAnimBut.getKeyFrame(), xBut1 + mAnimBut.getOffsetX() + xMenu, yBut1 + mAnimBut.getOffsetY() + yMenu, mAnimBut.getFrameWidth() * 0.5f, mAnimBut.getFrameHeight() * 0.5f, mAnimBut.getFrameWidth(), mAnimBut.getFrameHeight(), drXBut1, 1, 0);
        batch.draw(mAnimBut1.getKeyFrame(), xBut11 + mAnimBut1.getOffsetX() + xMenu, yBut11 + mAnimBut1.getOffsetY() + yMenu, mAnimBut1.getFrameWidth() * 0.5f, mAnimBut1.getFrameHeight() * 0.5f, mAnimBut1.getFrameWidth(), mAnimBut1.getFrameHeight(), drXBut11, 1, 0);
        xBird2 += speedXBird * deltaTime * drXBird2;
        yBird2 += speedYBird * deltaTime * drYyBird2;
        if (yBird2 > 600) {
            drYyBird2 = -1;
        } else if (yBird2 < 400) {
            drYyBird2 = 1;
        }
        if (xBird2 > 1600) {
            drXBird2 = -1;
            SoundManager.SoundFile.play(17);
        } else if (xBird2 < -600) {
            drXBird2 = 1;
            SoundManager.SoundFile.play(17);
        }
        batch.draw(mAnimBird.getKeyFrame(), xBird2 + mAnimBird.getOffsetX() + xMenu, mAnimBird.getOffsetY() + yMenu + yBird2, mAnimBird.getFrameWidth() * 0.5f, mAnimBird.getFrameHeight() * 0.5f, mAnimBird.getFrameWidth(), mAnimBird.getFrameHeight(), drXBird2, 1, 0);
        // The second bee keeps its 30 to 70 speed range in the menu too; only the position bands
        // differ between the two methods.
        xBee2 += speedXBee2 * deltaTime * drXBee2;
        yBee2 += speedYBee * deltaTime * drYyBee2;
        if (yBee2 > 600) {
            drYyBee2 = -1;
        } else if (yBee2 < -250) {
            drYyBee2 = 1;
        }
        if (xBee2 > 1400) {
            drXBee2 = -1;
        } else if (xBee2 < -600) {
            drXBee2 = 1;
        }
        speedXBee2 += 10 * deltaTime * drspeedXBee2;
        if (speedXBee2 > 70) {
            drspeedXBee2 = -1;
        } else if (speedXBee2 < 30) {
            drspeedXBee2 = 1;
        }
        batch.draw(mAnimBee.getKeyFrame(), xBee2 + mAnimBee.getOffsetX() + xMenu, yBee2 + mAnimBee.getOffsetY() + yMenu, mAnimBee.getFrameWidth() * 0.5f, mAnimBee.getFrameHeight() * 0.5f, mAnimBee.getFrameWidth(), mAnimBee.getFrameHeight(), -drXBee2, 1, 0);
        xBut2 += speedXBut2 * deltaTime * drXBut2;
        yBut2 += speedYBut * deltaTime * drYyBut2;
        if (yBut2 > 600) {
            drYyBut2 = -1;
        } else if (yBut2 < -250) {
            drYyBut2 = 1;
        }
        if (xBut2 > 1400) {
            drXBut2 = -1;
        } else if (xBut2 < -600) {
            drXBut2 = 1;
        }
        speedXBut2 += 10 * deltaTime * drspeedXBut2;
        if (speedXBut2 > 40) {
            drspeedXBut2 = -1;
        } else if (speedXBut2 < 20) {
            drspeedXBut2 = 1;
        }
        batch.draw(mAnimBut.getKeyFrame(), xBut2 + mAnimBut.getOffsetX() + xMenu, yBut2 + mAnimBut.getOffsetY() + yMenu, mAnimBut.getFrameWidth() * 0.5f, mAnimBut.getFrameHeight() * 0.5f, mAnimBut.getFrameWidth(), mAnimBut.getFrameHeight(), drXBut2, 1, 0);
        xBut12 += speedXBut12 * deltaTime * drXBut12;
        yBut12 += speedYBut * deltaTime * drYyBut12;
        if (yBut12 > 600) {
            drYyBut12 = -1;
        } else if (yBut12 < -250) {
            drYyBut12 = 1;
        }
        if (xBut12 > 1400) {
            drXBut12 = -1;
        } else if (xBut12 < -600) {
            drXBut12 = 1;
        }
        speedXBut12 += 10 * deltaTime * drspeedXBut12;
        if (speedXBut12 > 40) {
            drspeedXBut12 = -1;
        } else if (speedXBut12 < 20) {
            drspeedXBut12 = 1;
        }
        batch.draw(mAnimBut1.getKeyFrame(), xBut12 + mAnimBut1.getOffsetX() + xMenu, mAnimBut1.getOffsetY() + yMenu + yBut12, mAnimBut1.getFrameWidth() * 0.5f, mAnimBut1.getFrameHeight() * 0.5f, mAnimBut1.getFrameWidth(), mAnimBut1.getFrameHeight(), drXBut12, 1, 0);
    }
}
