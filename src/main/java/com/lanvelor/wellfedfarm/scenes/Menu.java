/*
 * Runs the farm menu as a scrollable map of four 1024×600 background tiles, so the map spans
 * 2048×1200 and scrolls through x in [-1024, 0] and y in [0, 600]. The constructor loads
 * resources, resets shared Data flags and makes this object the only input processor. Each present
 * call first runs update, which scripts an intro pan or applies drag inertia, and then draws every
 * layer shifted by x and y. Once the intro ends, touches drag or fling the map, and tapping an
 * animal opens a pair of choice clouds (preGame). Tapping a cloud closes the gate, after which
 * setScene builds the feeding or puzzle scene; while settings is true the map freezes and touches
 * go to the settings plate.
 */
package com.lanvelor.wellfedfarm.scenes;

import com.lanvelor.wellfedfarm.AnimatedFrame;
import com.lanvelor.wellfedfarm.Data;
import com.lanvelor.wellfedfarm.GameManager;
import com.lanvelor.wellfedfarm.Resources;
import com.lanvelor.wellfedfarm.Scene;
import com.lanvelor.wellfedfarm.SoundManager;
import com.lanvelor.wellfedfarm.interfaces.IAnimationEndListener;
import com.lanvelor.wellfedfarm.objects.BBB;
import com.lanvelor.wellfedfarm.objects.Gate;
import com.lanvelor.wellfedfarm.objects.SettingsPlate;
import com.lanvelor.wellfedfarm.objects.Sun;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Menu extends Scene implements InputProcessor {
    private final SpriteBatch batch;
    private final Sun sun;
    private final Gate gate;
    /**
     * While true, update skips scrolling, touches go to the settings plate, and the first key
     * press only clears this flag.
     */
    private boolean settings;
    /**
     * Set by startScene; once true, touchDown, touchUp, touchDragged and the Back key stop acting
     * on the map, so a second scene cannot be started while the gate closes.
     */
    private boolean startNewScene;
    /**
     * Offset of the map's top-left tile on screen; a screen point minus (x, y) gives map
     * coordinates, which every hit test in chosenNewScene uses.
     */
    private float x, y;
    private float startX, startY;
    /**
     * Runs from 1 to 2 and then wraps, giving the wave both its scale and its alpha (2 -
     * scaleWave).
     */
    private float scaleWave = 1;
    /**
     * False while the scripted intro pan runs; update sets it when the pan ends, and touchUp sets
     * it on any release to skip the rest of the pan.
     */
    private boolean endStart;

    /**
     * Static, so the index into MUSIC_GAME keeps advancing across Menu instances each time
     * setScene runs.
     */
    public static int idMusic;
    /**
     * xG is an extra x offset for the swimming duck's eye animation (-52 or 0, switched with its
     * direction); yG is the sign of YG's vertical drift.
     */
    private int xG = -52, yG = 1;
    /**
     * Offsets of the swimming ducks, kept by update between about -250 and 100 horizontally and 30
     * and 160 vertically.
     */
    private float XG, YG;
    /**
     * Horizontal swim direction, also passed as the duck sprites' x scale so they mirror when it
     * flips to -1.
     */
    private int gRotate = 1;
    private int drGames = 1;
    /**
     * Swings between about -0.1 and 0.1 at 0.16 per second, reversing direction through drGames,
     * to pulse the two cloud icons in opposite phase.
     */
    private float scaleGames = 0.1f;
    private int xCloud, yCloud;
    /**
     * True while the two choice clouds for the animal in numScene are on screen.
     */
    private boolean preGame;
    /**
     * Tap areas for the puzzle and the feeding cloud in map coordinates; rectGames1 is parked at
     * (-1000, -1000) when the animal has no puzzle.
     */
    private final Rectangle rectGames1, rectGames2;
    /**
     * Intro pan speeds in units per second; the pan negates each one to mark its leg as done and
     * to reverse it for the return legs.
     */
    private int speedStartX = 250, speedStartY = 250;
    private float touchDownX, touchDownY;
    /**
     * Fling speed, taken from the horizontal swipe length and applied per frame while it fades out
     * over one second.
     */
    private float speedX;
    /**
     * Feed_ scene id of the last tapped animal (1 to 13); numScene + 13 gives its puzzle id.
     */
    private int numScene;
    private boolean scroll;
    /**
     * timeDragged measures how long the finger moved before release, and only flings faster than
     * 0.3 s coast; timeDragged2 runs from 0 to 1 to fade the coast.
     */
    private float timeDragged, timeDragged2;
    private boolean startTimeDragged;
    private final BBB bbb;
    private final GameManager gr;
    private final Resources res;
    private float rainbowTime;
    /**
     * Static count of menu constructions for players without a subscription; it decides when the
     * menu opens with settings shown.
     */
    private static int countStartMenu;
    private final AnimatedFrame mAnimCat;
    private final AnimatedFrame mAnimRabbit;
    private final AnimatedFrame mAnimDonkey;
    private final AnimatedFrame mAnimHorse;
    private final AnimatedFrame mAnimRam;
    private final AnimatedFrame mAnimHen;
    private final AnimatedFrame mAnimCow;
    private final AnimatedFrame mAnimDog;
    private final AnimatedFrame mAnimGoat;
    private final AnimatedFrame mAnimTurkey;
    private final AnimatedFrame mAnimDuck;
    private final AnimatedFrame mAnimSheep;
    private final AnimatedFrame mAnimPig;
    private float timeEyes, timeEyesFrog;
    private final AnimatedFrame mAnimRainbow;
    /**
     * Set to 1 after the rainbow frames are mirrored at the last frame, and back to 0 when the
     * animation returns to frame 0, so each pass mirrors only once.
     */
    private int lastFrame;
    private int angleRainBow;
    private final SettingsPlate settingsPlate;
    /**
     * Keeps the volume drag following the finger after it leaves the slider area, until the next
     * touchUp.
     */
    private boolean startSetVolume;

    /**
     * Prepares menu assets and shared state, and routes all input to this menu through a
     * multiplexer that holds only this processor.
     */
    public Menu(GameManager gr) {
        this.gr = gr;
        res = gr.getResources();
        res.loadMenu();
        res.loadTexturesBasePuzzle();
        sun = new Sun(gr, 930, 380);
        bbb = new BBB(gr, true);
        // Clears the shared game-state flags in Data so each menu visit starts from cleared
        // values.
        Data.eat = false;
        Data.sad = false;
        Data.smile = false;
        Data.countEat = 0;
        Data.end = false;
        Data.productsNotReady = false;
        batch = new SpriteBatch();
        // The projection is copied from the camera once, here, and all drawing in present uses it.
        batch.setProjectionMatrix(gr.getCamera().combined);
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);
        gate = new Gate(gr);

        mAnimCat = new AnimatedFrame(res.texEyesCat);
        mAnimCow = new AnimatedFrame(res.texEyesCow);
        mAnimDog = new AnimatedFrame(res.texEyesDog);
        mAnimDonkey = new AnimatedFrame(res.texEyesDonkey);
        mAnimDuck = new AnimatedFrame(res.texEyesDuck);
        mAnimGoat = new AnimatedFrame(res.texEyesGoat);
        mAnimHen = new AnimatedFrame(res.texEyesHen);
        mAnimHorse = new AnimatedFrame(res.texEyesHorse);
        mAnimPig = new AnimatedFrame(res.texEyesPig);
        mAnimRabbit = new AnimatedFrame(res.texEyesRabbit);
        mAnimRam = new AnimatedFrame(res.texEyesRam);
        mAnimSheep = new AnimatedFrame(res.texEyesSheep);
        mAnimTurkey = new AnimatedFrame(res.texEyesTurkey);
        settingsPlate = new SettingsPlate(gr);
        mAnimRainbow = new AnimatedFrame(res.texRainbow);
        // The rainbow animation is started here and restarted every 24 seconds in present; it is
        // only drawn during two windows of each cycle.
        mAnimRainbow.setAnimation(25, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

        // Both rectangles are 200×160; chosenNewScene moves them next to each other when a cloud
        // opens.
        rectGames1 = new Rectangle(0, 0, 200, 160);
        rectGames2 = new Rectangle(0, 0, 200, 160);
        settingsPlate.checkSound(false);
        if (!Data.subscripted) {
            // every fifth menu start opens the settings plate
            if (countStartMenu % 5 == 2) settings = true;
            // The test runs before the increment, so counter values 2, 7, 12 and so on, that is
            // the third, eighth and thirteenth construction in a process, open settings.
            countStartMenu++;
            // The interstitial is requested only when Data.ads is set and none of Data.horse,
            // Data.pig or Data.ram is set.
            if (Data.ads && !Data.horse && !Data.pig && !Data.ram) gr.adsResolver.showInterstitialAd();
            gr.adsResolver.bannerHide();
        }
    }

    @Override
    public void update(float deltaTime) {
        timeEyes += deltaTime;
        // Every 0.8 seconds one of three groups of animals, chosen at random, restarts its eye
        // animation.
        if (timeEyes >= 0.8f) {
            timeEyes = 0;
            // Math.random() * 3 lies in [0, 3), so the cast gives 0, 1 or 2 and one case always
            // matches.
            switch ((int) (Math.random() * 3)) {
                case 0:
                    mAnimDog.setAnimation(3, AnimatedFrame.AnimationMode.PINGPONG, 1, 0, null);
                    mAnimCow.setAnimation(3, AnimatedFrame.AnimationMode.PINGPONG, 1, 0, null);
                    mAnimGoat.setAnimation(3, AnimatedFrame.AnimationMode.PINGPONG, 1, 0, null);
                    mAnimHen.setAnimation(3, AnimatedFrame.AnimationMode.PINGPONG, 1, 0, null);
                    break;
                case 1:
                    mAnimRabbit.setAnimation(3, AnimatedFrame.AnimationMode.PINGPONG, 1, 0, null);
                    mAnimCat.setAnimation(3, AnimatedFrame.AnimationMode.PINGPONG, 1, 0, null);
                    mAnimRam.setAnimation(3, AnimatedFrame.AnimationMode.PINGPONG, 1, 0, null);
                    mAnimHorse.setAnimation(3, AnimatedFrame.AnimationMode.PINGPONG, 1, 0, null);
                    mAnimDonkey.setAnimation(3, AnimatedFrame.AnimationMode.PINGPONG, 1, 0, null);
                    break;
                case 2:
                    mAnimDuck.setAnimation(3, AnimatedFrame.AnimationMode.PINGPONG, 1, 0, null);
                    mAnimPig.setAnimation(3, AnimatedFrame.AnimationMode.PINGPONG, 1, 0, null);
                    mAnimSheep.setAnimation(3, AnimatedFrame.AnimationMode.PINGPONG, 1, 0, null);
                    mAnimTurkey.setAnimation(3, AnimatedFrame.AnimationMode.PINGPONG, 1, 0, null);
                    break;
            }
        }

        // XG moves left at 30 units per second while gRotate is 1 and right while it is -1;
        // crossing -250 or 100 flips the direction and the eye offset xG.
        XG -= 30 * deltaTime * gRotate;
        YG -= 10 * deltaTime * yG;
        if (XG > 100) {
            gRotate = 1;
            xG = -52;
        } else if (XG < -250) {
            gRotate = -1;
            xG = 0;
        }
        // YG starts at 0, below 30, so the first frame sets yG to -1 and YG rises to 160, then
        // falls to 30, and repeats.
        if (YG > 160) yG = 1;
        else if (YG < 30) yG = -1;

        // Returning here freezes the map, but the eyes and ducks above keep moving behind the
        // settings plate.
        if (settings) return;
        if (endStart) {
            // startTimeDragged is set by touchDragged and cleared by a fling in touchUp, so
            // timeDragged ends up holding the drag's duration.
            if (startTimeDragged) timeDragged += deltaTime;
            // inertial scrolling after a quick swipe
            if (scroll) if (timeDragged < 0.3f) if (timeDragged2 < 1) {
                timeDragged2 += deltaTime;
                // The step is applied per frame and shrinks linearly: a 200-unit swipe gives
                // speedX 8, so the map first moves 8 units and then fades to 0 as timeDragged2
                // reaches 1.
                x -= speedX * (1 - timeDragged2);
                if (x > 0) {
                    x = 0;
                    scroll = false;
                } else if (x < -1024) {
                    x = -1024;
                    scroll = false;
                }
            }
        } else {
            // intro pan across the farm map
            if (x > -1024 && speedStartX > 0) {
                // Leg 1 pans the map left from 0 to -1024 at 250 units per second, then negates
                // speedStartX to close this leg.
                x -= speedStartX * deltaTime;
                if (x < -1024) {
                    x = -1024;
                    speedStartX *= -1;
                }
            } else if (y < 600 && speedStartY > 0) {
                // Leg 2 raises y to 600 to show the lower tiles, then negates speedStartY.
                y += speedStartY * deltaTime;
                if (y > 600) {
                    y = 600;
                    speedStartY *= -1;
                }
            } else if (x != 0 && y == 600) {
                // Leg 3 uses the now negative speedStartX to bring x back to 0; its test needs y
                // to be exactly 600, which the clamp above guarantees.
                x -= speedStartX * deltaTime;
                if (x > 0) x = 0;
            } else if (y != 270) {
                // Leg 4 lowers y to 270 with the negative speed; the clamp makes y exactly 270 so
                // the final leg's test can match.
                y += speedStartY * deltaTime;
                if (y < 270) y = 270;
            } else if (x != -440) {
                // Leg 5 moves x back to -440, where the intro ends and touch scrolling begins.
                x += speedStartX * deltaTime;
                if (x < -440) {
                    x = -440;
                    endStart = true;
                }
            }
        }
    }

    @Override
    public void present(float deltaTime) {
        update(deltaTime);
        batch.begin();
        batch.draw(res.texSky, 0, 230, 1024, 370);
        sun.presentMenu(batch, deltaTime, 930 + x, 380 + y);

        // The four tiles form a 2×2 grid: the top row at y and the bottom row at y - 600, with the
        // right column 1024 units to the right.
        batch.draw(res.texBgMenu[0], x, y, 1024, res.texBgMenu[0].getRegionHeight());
        batch.draw(res.texBgMenu[1], x + 1024, y, 1024, 600);
        batch.draw(res.texBgMenu[2], x, y - 600, 1024, 600);
        batch.draw(res.texBgMenu[3], x + 1024, y - 600, 1024, 600);

        // The rainbow runs on a 24-second cycle and is visible from 3 to 6.4 s and from 15 to 18.4
        // s of each cycle.
        rainbowTime += deltaTime;
        if (rainbowTime > 24) {
            rainbowTime = 0;
            mAnimRainbow.resetAnimation();
            mAnimRainbow.setAnimation(25, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        }
        if ((rainbowTime > 3f && rainbowTime < 3f + 3.4f) || (rainbowTime > 15f && rainbowTime < 15f + 3.4f)) {
            // At the last frame, all frames are mirrored and tilted by -2 degrees; if that flip
            // leaves no frame mirrored, the check just below sets the tilt back to 0, so the tilt
            // matches the mirrored state.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 0) {
                lastFrame = 1;
                angleRainBow = -2;
                for (int i = 0; i < res.texRainbow.length; i++)
                    mAnimRainbow.getFrame(i).flip(true, false);
            } else if (mAnimRainbow.getIndexFrame() == 0 && lastFrame == 1) lastFrame = 0;
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 1) {
                boolean flipped = false;
                for (int i = 0; i < res.texRainbow.length; i++)
                    if (mAnimRainbow.getFrame(i).isFlipX()) flipped = true;
                if (!flipped) angleRainBow = 0;
            }
            batch.draw(mAnimRainbow.getKeyFrame(), mAnimRainbow.getOffsetX() + 825 + x, mAnimRainbow.getOffsetY() + 200 + y, mAnimRainbow.getFrameWidth() * 0.5f, mAnimRainbow.getFrameHeight() * 0.5f, mAnimRainbow.getFrameWidth(), mAnimRainbow.getFrameHeight(), 1, 1, angleRainBow);
        }
        batch.draw(mAnimCat.getKeyFrame(), x + mAnimCat.getOffsetX() + 1024, mAnimCat.getOffsetY() + y - 600);
        batch.draw(mAnimCow.getKeyFrame(), x + mAnimCow.getOffsetX() + 1024, mAnimCow.getOffsetY() + y - 600);
        batch.draw(mAnimDog.getKeyFrame(), x + mAnimDog.getOffsetX(), mAnimDog.getOffsetY() + y);
        batch.draw(mAnimDonkey.getKeyFrame(), x + mAnimDonkey.getOffsetX(), mAnimDonkey.getOffsetY() + y - 10);
        batch.draw(mAnimGoat.getKeyFrame(), x + mAnimGoat.getOffsetX(), mAnimGoat.getOffsetY() + y - 600);

        // The upper duck is drawn with gRotate as its x scale, about its centre, so it faces the
        // way XG is moving.
        batch.draw(res.texDuckMenu, -370 + x + XG, -220 + y + YG, res.texDuckMenu.getRegionWidth() * 0.5f, res.texDuckMenu.getRegionHeight() * 0.5f, res.texDuckMenu.getRegionWidth(), res.texDuckMenu.getRegionHeight(), gRotate, 1, 0);
        batch.draw(mAnimHen.getKeyFrame(), x + mAnimHen.getOffsetX(), mAnimHen.getOffsetY() + y);
        batch.draw(mAnimHorse.getKeyFrame(), x + mAnimHorse.getOffsetX() + 1024, mAnimHorse.getOffsetY() + y);
        batch.draw(mAnimPig.getKeyFrame(), x + mAnimPig.getOffsetX(), mAnimPig.getOffsetY() + y - 600);
        batch.draw(mAnimRabbit.getKeyFrame(), x + mAnimRabbit.getOffsetX() + 1024, mAnimRabbit.getOffsetY() + y);
        batch.draw(mAnimRam.getKeyFrame(), x + mAnimRam.getOffsetX() + 1024, mAnimRam.getOffsetY() + y);
        batch.draw(mAnimSheep.getKeyFrame(), x + mAnimSheep.getOffsetX(), mAnimSheep.getOffsetY() + y);
        batch.draw(mAnimTurkey.getKeyFrame(), x + mAnimTurkey.getOffsetX(), mAnimTurkey.getOffsetY() + y - 614);
        // The second duck and its eye animation sit 512 units right and 300 units lower, and share
        // XG, YG and gRotate so they swim in step.
        batch.draw(res.texDuckMenu, -370 + x + XG + 512, -520 + y + YG, res.texDuckMenu.getRegionWidth() * 0.5f, res.texDuckMenu.getRegionHeight() * 0.5f, res.texDuckMenu.getRegionWidth(), res.texDuckMenu.getRegionHeight(), gRotate, 1, 0);
        batch.draw(mAnimDuck.getKeyFrame(), -264 + xG + x + XG + 512, YG + y - 371, mAnimDuck.getFrameWidth() * 0.5f, mAnimDuck.getFrameHeight() * 0.5f, mAnimDuck.getFrameWidth(), mAnimDuck.getFrameHeight(), gRotate, 1, 0);

        // The wave grows from scale 1 to 2 over two seconds while its alpha falls from 1 to 0,
        // then restarts.
        scaleWave += deltaTime * 0.5f;
        if (scaleWave > 2) scaleWave = 1;
        batch.setColor(1, 1, 1, 2 - scaleWave);
        batch.draw(res.texWave, 125 + x, -600 + y, res.texWave.getRegionWidth() * 0.5f, res.texWave.getRegionHeight() * 0.5f, res.texWave.getRegionWidth(), res.texWave.getRegionHeight(), scaleWave, scaleWave, 0);
        // The batch colour is reset so the alpha used for the wave does not carry over to later
        // draws.
        batch.setColor(1, 1, 1, 1);

        batch.draw(res.texFrog, x + res.texFrog.offsetX, -600 + y + res.texFrog.offsetY);
        // The frog's eye overlay is drawn only during the first 0.4 s of each roughly 2-second
        // cycle.
        timeEyesFrog += deltaTime;
        if (timeEyesFrog < 0.4f) batch.draw(res.texEyesFrog[0], x + res.texEyesFrog[0].offsetX, -600 + y + res.texEyesFrog[0].offsetY);
        else if (timeEyesFrog > 2) timeEyesFrog = 0;
        if (preGame) presentCloud(deltaTime);
        bbb.presentMenu(batch, deltaTime, 512 + x, -300 + y);

        // The settings icon is fixed to the screen's top-left corner, matching the x < 90, y > 510
        // test in touchUp.
        batch.draw(res.texSettings, 0, 600 - res.texSettings.getRegionHeight());

        if (settings) settingsPlate.present(batch, deltaTime);

        gate.present(batch, deltaTime);
        batch.end();
    }

    /**
     * Draws the two tilted clouds with their puzzle and product icons, pulsing in opposite phase;
     * the puzzle cloud is skipped when rectGames1 is parked at -1000.
     */
    private void presentCloud(float deltaTime) {
        scaleGames += deltaTime * 0.16f * drGames;
        // An overshoot past ±0.1 reverses drGames and steps back by the same amount, keeping
        // scaleGames near that range.
        if (scaleGames > 0.1f || scaleGames < -0.1f) {
            scaleGames += deltaTime * 0.16f * (drGames *= -1);
        }
        if (rectGames1.x != -1000)
            batch.draw(res.texCloudPuzzle, x + xCloud, y + yCloud, res.texCloudPuzzle.getRegionWidth() * 0.5f, res.texCloudPuzzle.getRegionHeight() * 0.5f, res.texCloudPuzzle.getRegionWidth(), res.texCloudPuzzle.getRegionHeight(), 2, 2, 30);

        // Alpha runs from about 0.4 to 1.0 as scaleGames runs from -0.1 to 0.1, and the products
        // icon uses the mirrored value.
        batch.setColor(1, 1, 1, 0.7f + scaleGames * 3);
        if (rectGames1.x != -1000)
            batch.draw(res.texPuzzle, x + 5 + xCloud, y - 30 + yCloud, res.texPuzzle.getRegionWidth() * 0.5f, res.texPuzzle.getRegionHeight() * 0.5f, res.texPuzzle.getRegionWidth(), res.texPuzzle.getRegionHeight(), 1 + scaleGames, 1 + scaleGames, 0);
        batch.setColor(1, 1, 1, 1);

        batch.draw(res.texCloudPuzzle, x + 240 + xCloud, y + yCloud, res.texCloudPuzzle.getRegionWidth() * 0.5f, res.texCloudPuzzle.getRegionHeight() * 0.5f, res.texCloudPuzzle.getRegionWidth(), res.texCloudPuzzle.getRegionHeight(), 2, 2, -30);

        batch.setColor(1, 1, 1, 0.7f - scaleGames * 3);
        batch.draw(res.texProducts, x + 165 + xCloud, y - 47 + yCloud, res.texProducts.getRegionWidth() * 0.5f, res.texProducts.getRegionHeight() * 0.5f, res.texProducts.getRegionWidth(), res.texProducts.getRegionHeight(), 1 - scaleGames, 1 - scaleGames, 0);
        batch.setColor(1, 1, 1, 1);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // Screen coordinates are converted to the 1024×600 world with y pointing up, the space in
        // which all the hit areas are given.
        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);
        SoundManager.SoundFile.play(23);
        if (!startNewScene && endStart && !settings) {
            // A new press stops any fling still coasting and resets both drag timers.
            scroll = false;
            timeDragged = 0;
            timeDragged2 = 0;
            startX = touchDownX;
            startY = touchDownY;
            // The sun receives the press in map coordinates.
            sun.sun(startX - x, startY - y);
        } else if (settings) {
            // The volume slider area moves with Data.deltaYSubsriptedSettings, and so does the
            // sound toggle area in touchUp.
            if (touchDownX > 399 && touchDownX < 770 && touchDownY > 360 - Data.deltaYSubsriptedSettings && touchDownY < 450 - Data.deltaYSubsriptedSettings) {
                settingsPlate.setVolume(GameManager.getScreenX(screenX));
            } else if (!Data.subscripted) {
                // Without a subscription the plate also shows two more press areas: one asks the
                // ad resolver to subscribe, and one opens a web page.
                if (touchDownX > 530 && touchDownX < 780 && touchDownY > 150 && touchDownY < 240) {
                    gr.adsResolver.subscribe();
                    return false;
                }
                if (touchDownX > 230 && touchDownX < 520 && touchDownY > 100 && touchDownY < 180) {
                    gr.actionResolver.openUrl("https://studio.example/games");
                }
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        float stopX = GameManager.getScreenX(screenX);
        float stopY = GameManager.getScreenY(screenY);
        // Clearing this on every release ends any volume drag.
        startSetVolume = false;
        if (!startNewScene) {
            // The settings icon works at any time before a scene starts, even during the intro.
            if (stopX < 90 && stopY > 600 - 90) settings = true;
            else {
                if (!settings)
                    if (!endStart) endStart = true;
                    else if (Math.abs(startX - stopX) > 30) {
                        // A finger moved left gives positive speedX, and update subtracts it from
                        // x, so the map keeps moving the same way as the finger.
                        speedX = (startX - stopX) * 0.04f;
                        scroll = true;
                        startTimeDragged = false;
                    } else if (Math.abs(startX - stopX) < 30 && Math.abs(startY - stopY) < 30)
                        chosenNewScene(stopX, stopY);
                // This block is only reached when settings was already open before this release,
                // so the release that opens the plate does not also press a button on it.
                if (settings) {
                    if (stopX > 780 && stopX < 860 && stopY > 440 && stopY < 530) settings = false;
                    // The sound toggle needs both the press and the release inside its area, so a
                    // press that slides off it does nothing.
                    if (stopX > 230 && stopX < 340 && stopY > 340 - Data.deltaYSubsriptedSettings && stopY < 460 - Data.deltaYSubsriptedSettings && touchDownX > 230 && touchDownX < 340 && touchDownY > 340 - Data.deltaYSubsriptedSettings && touchDownY < 460 - Data.deltaYSubsriptedSettings)
                        settingsPlate.checkSound(true);
                }
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (!startNewScene && endStart && !settings) {
            float xx = GameManager.getScreenX(screenX);
            float yy = GameManager.getScreenY(screenY);
            // The delta is taken from the previous drag point, which is then stored, so each event
            // adds only the new movement.
            x += xx - touchDownX;
            y += yy - touchDownY;
            touchDownX = xx;
            touchDownY = yy;
            startTimeDragged = true;
            // x stays within [-1024, 0] and y within [0, 600], keeping the 2048×1200 map covering
            // the 1024×600 screen.
            if (x > 0) x = 0;
            else if (x < -1024) x = -1024;
            if (y > 600) y = 600;
            else if (y < 0) y = 0;
        } else if (settings && ((GameManager.getScreenX(screenX) > 399 && GameManager.getScreenX(screenX) < 736 && GameManager.getScreenY(screenY) > 360 - Data.deltaYSubsriptedSettings && GameManager.getScreenY(screenY) < 450 - Data.deltaYSubsriptedSettings) || startSetVolume)) {
            settingsPlate.setVolume(GameManager.getScreenX(screenX));
            startSetVolume = true;
        }
        return false;
    }

    @Override
    public void dispose() {
        res.unloadMenu();
        batch.dispose();
        sun.dispose();
        settingsPlate.dispose();
    }

    /**
     * Locks input, closes the gate, and passes a listener whose callback calls setScene with the
     * chosen id.
     */
    private void startScene(final int isScene) {
        startNewScene = true;
        gate.closeGate(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                setScene(isScene);
            }
        });
    }

    @Override
    public boolean keyDown(int keycode) {
        if (settings) settings = false;
        else if (preGame) preGame = false;
        else if ((keycode == Input.Keys.BACK || keycode == Input.Keys.Q) && !startNewScene) startScene(0);
        return false;
    }

    @Override
    public Scene setScene(int isScene) {
        // Music rotates cyclically: with three tracks, idMusic goes 0, 1, 2, 0 and so on, and this
        // also happens when id 0 leads to exit.
        SoundManager.MusicFile.stop(4);
        ++idMusic;
        idMusic %= SoundManager.MUSIC_GAME.length;
        SoundManager.MusicFile.play(SoundManager.MUSIC_GAME[idMusic]);
        SoundManager.MusicFile.setLooping(SoundManager.MUSIC_GAME[idMusic], true);
        Scene toScene = null;
        switch (isScene) {
            case 0:
                // Id 0 exits the app and leaves toScene null, so nothing else happens below.
                Gdx.app.exit();
                break;
            case 1:
                toScene = new Feed_Cat(gr);
                break;
            case 2:
                toScene = new Feed_Cow(gr);
                break;
            case 3:
                toScene = new Feed_Dog(gr);
                break;
            case 4:
                toScene = new Feed_Donkey(gr);
                break;
            case 5:
                toScene = new Feed_Duck(gr);
                break;
            case 6:
                toScene = new Feed_Goat(gr);
                break;
            case 7:
                toScene = new Feed_Chicken(gr);
                break;
            case 8:
                toScene = new Feed_Horse(gr);
                break;
            case 9:
                toScene = new Feed_Pig(gr);
                break;
            case 10:
                toScene = new Feed_Rabbit(gr);
                break;
            case 11:
                toScene = new Feed_Ram(gr);
                break;
            case 12:
                toScene = new Feed_Sheep(gr);
                break;
            case 13:
                toScene = new Feed_Turkey(gr);
                break;
            // Puzzle ids are the feeding id plus 13; 17, 24 and 26 have no case and give null,
            // matching the animals whose puzzle cloud is parked off the map.
            case 14:
                toScene = new Puzz_Cat(gr);
                break;
            case 15:
                toScene = new Puzz_Cow(gr);
                break;
            case 16:
                toScene = new Puzz_Dog(gr);
                break;
            case 18:
                toScene = new Puzz_Duck(gr);
                break;
            case 19:
                toScene = new Puzz_Goat(gr);
                break;
            case 20:
                toScene = new Puzz_Chicken(gr);
                break;
            case 21:
                toScene = new Puzz_Horse(gr);
                break;
            case 22:
                toScene = new Puzz_Pig(gr);
                break;
            case 23:
                toScene = new Puzz_Rabbit(gr);
                break;
            case 25:
                toScene = new Puzz_Sheep(gr);
                break;
        }
        if (toScene != null) {
            // The banner is shown only for feeding scenes.
            if (isScene < 14) gr.adsResolver.bannerShow(false, true);
            // Class names have a four-letter prefix, so a Feed_Cat scene logs the event category
            // "Feed" with the name "Feed_Cat".
            gr.iAnalyticsResolver.event(toScene.getClass().getSimpleName().substring(0, 4), toScene.getClass().getSimpleName());
            gr.setScene(toScene);
        }
        return toScene;
    }

    /**
     * Resolves a tap: first on an open cloud, then against the animal hit boxes in map
     * coordinates; the first box that matches wins, and a tap on empty ground closes the clouds.
     */
    private void chosenNewScene(float stopX, float stopY) {
        if (preGame) {
            // Map coordinates are never negative while x ≤ 0, so a rectGames1 parked at (-1000,
            // -1000) can never contain a tap.
            if (rectGames1.contains(stopX - x, stopY - y)) {
                startScene(numScene + 13);
                return;
            } else if (rectGames2.contains(stopX - x, stopY - y)) {
                // The end music is unloaded and loaded again before every feeding scene starts.
                res.unloadEndMusic();
                res.loadEndMusic();
                startScene(numScene);
                return;
            }
        }
        // Example: at the end of the intro (x = -440, y = 270), a tap at screen (600, 400) is map
        // (1040, 130); every earlier box fails (the one at 670–1040 is exclusive), and the box at
        // 880–1080 selects numScene 12.
        if (stopX - x < 1870 && stopX - x > 1710 && stopY - y > -120 && stopY - y < 40) {
            SoundManager.SoundFile.play(2);
            preGame = true;
            xCloud = 1590;
            yCloud = 0;
            rectGames1.setPosition(1590, 0);
            // rectGames2 always sits 200 units right of xCloud, even when rectGames1 is parked, so
            // the feeding cloud keeps its place.
            rectGames2.setPosition(xCloud + rectGames1.width, yCloud);
            numScene = 1;
            return;
        }
        if (stopX - x < 1530 && stopX - x > 1130 && stopY - y < -170) {
            SoundManager.SoundFile.play(4);
            preGame = true;
            xCloud = 1090;
            yCloud = -235;
            rectGames1.setPosition(1090, -235);
            rectGames2.setPosition(xCloud + rectGames1.width, yCloud);
            numScene = 2;
            return;
        }
        if (stopX - x < 700 && stopX - x > 560 && stopY - y > 15 && stopY - y < 230) {
            SoundManager.SoundFile.play(6);
            preGame = true;
            xCloud = 448;
            yCloud = 200;
            rectGames1.setPosition(448, 200);
            rectGames2.setPosition(xCloud + rectGames1.width, yCloud);
            numScene = 3;
            return;
        }
        if (stopX - x < 1000 && stopX - x > 750 && stopY - y > -180 && stopY - y < 70) {
            SoundManager.SoundFile.play(20);
            preGame = true;
            xCloud = 630;
            yCloud = 25;
            // no puzzle for this animal: move the puzzle button off-screen
            rectGames1.setPosition(-1000, -1000);
            rectGames2.setPosition(xCloud + rectGames1.width, yCloud);
            numScene = 4;
            return;
        }
        if (stopX - x < 370 && stopY - y < -300) {
            SoundManager.SoundFile.play(9);
            preGame = true;
            xCloud = 50;
            yCloud = -380;
            rectGames1.setPosition(50, -380);
            rectGames2.setPosition(xCloud + rectGames1.width, yCloud);
            numScene = 5;
            return;
        }
        if (stopX - x < 620 && stopX - x > 370 && stopY - y > -300 && stopY - y < -20) {
            SoundManager.SoundFile.play(16);
            preGame = true;
            xCloud = 370;
            yCloud = -70;
            rectGames1.setPosition(370, -70);
            rectGames2.setPosition(xCloud + rectGames1.width, yCloud);
            numScene = 6;
            return;
        }
        if (stopX - x < 350 && stopX - x > 140 && stopY - y > 50 && stopY - y < 250) {
            SoundManager.SoundFile.play(11);
            preGame = true;
            xCloud = 70;
            yCloud = 210;
            rectGames1.setPosition(70, 210);
            rectGames2.setPosition(xCloud + rectGames1.width, yCloud);
            numScene = 7;
            return;
        }
        if (stopX - x < 1830 && stopX - x > 1520 && stopY - y > 90 && stopY - y < 420) {
            SoundManager.SoundFile.play(15);
            preGame = true;
            xCloud = 1390;
            yCloud = 380;
            rectGames1.setPosition(1390, 380);
            rectGames2.setPosition(xCloud + rectGames1.width, yCloud);
            numScene = 8;
            return;
        }
        if (stopX - x < 1040 && stopX - x > 670 && stopY - y > -500 && stopY - y < 40) {
            SoundManager.SoundFile.play(8);
            preGame = true;
            xCloud = 730;
            yCloud = -305;
            rectGames1.setPosition(730, -305);
            rectGames2.setPosition(xCloud + rectGames1.width, yCloud);
            numScene = 9;
            return;
        }
        if (stopX - x < 1280 && stopX - x > 1140 && stopY - y > -70 && stopY - y < 80) {
            SoundManager.SoundFile.play(14);
            preGame = true;
            xCloud = 1015;
            yCloud = 40;
            rectGames1.setPosition(1015, 40);
            rectGames2.setPosition(xCloud + rectGames1.width, yCloud);
            numScene = 10;
            return;
        }
        if (stopX - x < 1500 && stopX - x > 1280 && stopY - y > 35 && stopY - y < 270) {
            SoundManager.SoundFile.play(19);
            preGame = true;
            xCloud = 1160;
            yCloud = 235;
            rectGames1.setPosition(-1000, -1000);
            rectGames2.setPosition(xCloud + rectGames1.width, yCloud);
            numScene = 11;
            return;
        }
        if (stopX - x < 1080 && stopX - x > 880 && stopY - y > 100 && stopY - y < 300) {
            SoundManager.SoundFile.play(10);
            preGame = true;
            xCloud = 762;
            yCloud = 250;
            rectGames1.setPosition(762, 250);
            rectGames2.setPosition(xCloud + rectGames1.width, yCloud);
            numScene = 12;
            return;
        }
        if (stopX - x < 230 && stopY - y > -200 && stopY - y < 20) {
            SoundManager.SoundFile.play(18);
            preGame = true;
            xCloud = -20;
            yCloud = -50;
            rectGames1.setPosition(-1000, -1000);
            rectGames2.setPosition(xCloud + rectGames1.width, yCloud);
            numScene = 13;
            return;
        }
        // A tap on no animal, or beside an open cloud, hides the clouds.
        preGame = false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {

    }
}
