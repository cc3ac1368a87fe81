/*
 * Runs a feeding scene with a ram, drawn back to front each frame as sky, sun, background,
 * rainbow, ram parts, products, stars, fireworks and gate. Touch handlers track one pointer at a
 * time. A drag can scroll the product column on the right or carry a product off it leftwards, and
 * a tap on the ram makes it call out. present calls update first, and update moves the column's
 * inertia and snap-back, the ear, nose, mouth and breathing timers, and reads the shared Data
 * flags eat, sad and end. Once Data.end is set, the rainbow ending plays and the gate then closes
 * into Menu. The back button and the Back and Q keys close the gate into Menu at any time.
 */
package com.lanvelor.wellfedfarm.scenes;

import com.lanvelor.wellfedfarm.AnimatedFrame;
import com.lanvelor.wellfedfarm.Data;
import com.lanvelor.wellfedfarm.GameManager;
import com.lanvelor.wellfedfarm.Resources;
import com.lanvelor.wellfedfarm.Scene;
import com.lanvelor.wellfedfarm.SoundManager;
import com.lanvelor.wellfedfarm.interfaces.IAnimationEndListener;
import com.lanvelor.wellfedfarm.interfaces.IButton;
import com.lanvelor.wellfedfarm.objects.BBB;
import com.lanvelor.wellfedfarm.objects.ButtonScale;
import com.lanvelor.wellfedfarm.objects.Firework;
import com.lanvelor.wellfedfarm.objects.Gate;
import com.lanvelor.wellfedfarm.objects.Product;
import com.lanvelor.wellfedfarm.objects.Star;
import com.lanvelor.wellfedfarm.objects.Sun;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Feed_Ram extends Scene implements InputProcessor {

    private final GameManager gr;
    private final Resources res;
    private final SpriteBatch batch;

    /**
     * Pointer and button of the one touch being tracked. -1 in both means no touch is held.
     */
    private int idTouch = -1;
    private int idFinger = -1;

    /**
     * Touch-down position in game coordinates, the origin for the 30-unit pick-up and cancel
     * thresholds.
     */
    private float touchDownX, touchDownY;

    private final BBB bbb;
    private final Sun sun;
    private final Gate gate;
    private final Firework firework;
    private final AnimatedFrame mAnimEyes;
    private final AnimatedFrame mAnimRainbow;
    private final ButtonScale butBack;

    /**
     * Previous drag sample, reset to zero on release, so the first drag event after a touch only
     * records a position and moves nothing.
     */
    private float startTouchDraggedX, startTouchDraggedY;
    private final ArrayList<Star> starList;
    /**
     * Index of the next star to light. starPlus stays set while Data.eat is true and is used up
     * once eating ends.
     */
    private int starPlusInt;
    private boolean starPlus;

    /**
     * Scroll offset of the whole product column, pushed to every product through
     * setPositionDeltaY. At rest it lies between 0 and potolok.
     */
    private float yProd;
    private boolean prodScrollBack;
    private final ArrayList<Product> prodList;

    /**
     * chose is true while a product is carried. choseProdukt marks a touch that began on a product
     * but has not yet pulled it out. numChoseProdukt indexes prodList.
     */
    private boolean chose, choseProdukt;
    private int numChoseProdukt;

    /**
     * impulseY holds the last per-event drag delta. On release it is copied to startImpulse to
     * start inertial scrolling.
     */
    private float startImpulse, impulseY;
    private boolean startImpulseY;

    private float deltaYDown;
    /**
     * Breathing cycle timer and the body scale it drives.
     */
    private float timeB, upB = 1;

    @Override
    public boolean keyDown(int keycode) {
        // The handler returns false, so the key still reaches any later processor in the
        // multiplexer.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.Q)
            gate.closeGate(new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() {
                    setScene(0);
                }
            });
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);
        sun.sun(touchDownX, touchDownY);
        // A new touch is taken only when none is tracked, so a second finger moves just the sun.
        if (idTouch == -1 && idFinger == -1) {
            idTouch = pointer;
            idFinger = button;

            // right strip holds the scrollable product column
            if (touchDownX > 724 && !Data.productsNotReady) {
                startImpulseY = false;
                impulseY = 0;
                // Only products whose getEscape is false can be picked, and the first hit wins.
                // Returning inside the strip keeps column touches from also poking the ram.
                for (int i = 0; i < prodList.size(); i++) {
                    if (prodList.get(i).contains(touchDownX, touchDownY) && !prodList.get(i).getEscape()) {
                        choseProdukt = true;
                        numChoseProdukt = i;
                        return false;
                    }
                }
                return false;
            }

            // The ram's touch box is x 200–700, y 70–530. A poke is ignored while a call is
            // already playing or while eating, and otherwise it clears sadness and starts the nose
            // lift.
            if (touchDownX > 200 && touchDownX < 700 && touchDownY > 70 && touchDownY < 530 && !voice && !Data.eat) {
                voice = true;
                Data.sad = false;
                sadTime = 0;
                nose = true;
                yNose = 0;
                drNose = 1;
                SoundManager.SoundFile.play(19);
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Tracking resets only when the tracked pointer and button lift.
        if (idTouch == pointer && idFinger == button) {
            idTouch = -1;
            idFinger = -1;

            startTouchDraggedX = 0;
            startTouchDraggedY = 0;
            if (choseProdukt) choseProdukt = false;
            // Dropping a carried product sets productsNotReady, which blocks column touches until
            // it is cleared again, and the product is told to go to its eat position or back.
            if (chose) {
                chose = false;
                Data.productsNotReady = true;
                prodList.get(numChoseProdukt).setEatPositionOrBack();
            }
            // A release past either rest bound starts the snap-back. Only a last delta above 1 in
            // size starts inertia.
            if (yProd > 0 || yProd < potolok)
                prodScrollBack = true;
            if (Math.abs(impulseY) > 1) {
                startImpulseY = true;
                startImpulse = impulseY;
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        float tochDraggedX = GameManager.getScreenX(screenX);
        float tochDraggedY = GameManager.getScreenY(screenY);
        sun.sun(tochDraggedX, tochDraggedY);
        // When the drag lies above the first star's y, each star is asked contains in turn,
        // stopping at the first hit.
        if (tochDraggedY > starList.get(0).getY()) for (int i = 0; i < starList.size(); i++)
            if (starList.get(i).contains((int) tochDraggedX, (int) tochDraggedY)) break;
        if (idTouch == pointer) {
            // Scrolling needs a previous sample, x in the strip, a ready column and nothing
            // carried. Moving from y 300 to 310 adds 10 to yProd and stores 10 as the impulse.
            if (startTouchDraggedY != 0 && tochDraggedX > 724 && !Data.productsNotReady && !chose) {
                prodScrollBack = false;
                setYProd(tochDraggedY - startTouchDraggedY);
                impulseY = tochDraggedY - startTouchDraggedY;
                // A pending pick is dropped once the finger moves more than 30 vertically or more
                // than 30 to the right.
                if (choseProdukt && (Math.abs(tochDraggedY - touchDownY) > 30 || tochDraggedX - touchDownX > 30)) {
                    choseProdukt = false;
                }
            }

            // dragging a product to the left picks it up
            if (choseProdukt && touchDownX - tochDraggedX > 30 && !chose) {
                // Example: touch down at x 800 and drag to 765, a 35-unit pull left, which picks
                // the product up. Inertia is stopped so the column holds still under it.
                chose = true;
                prodList.get(numChoseProdukt).setChose();
                startImpulseY = false;
                impulseY = 0;
            }

            // The carried product moves by the per-event delta, so it needs a previous sample.
            if (chose && startTouchDraggedX != 0 && startTouchDraggedY != 0)
                prodList.get(numChoseProdukt).setPosition(tochDraggedX - startTouchDraggedX, tochDraggedY - startTouchDraggedY);

            // Stored after use so the next event can work out its own delta.
            startTouchDraggedX = tochDraggedX;
            startTouchDraggedY = tochDraggedY;
        }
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

    /**
     * Ear swing state: angles run from -7 to 15 degrees, and dr gives the direction of travel.
     */
    private boolean ear1, ear2;
    private float angleEar1, angleEar2;
    private int drEar1, drEar2;

    /**
     * True for 0.8 s after a call, which picks the wide open mouth when drawing.
     */
    private boolean voice;
    private int drMouth;
    private float scaleMouth;

    // lowest scroll position of the product column
    private final int potolok = -2400;

    /**
     * Seconds the current call has lasted.
     */
    private float timeVoice;

    /**
     * nose is set while the nose rises. yNose runs from 0 to 7 and drNose gives its direction.
     */
    private boolean nose;
    private float yNose;
    private int drNose;

    /**
     * ear alternates which ear twitches after each blink. randomEyesTime is the gap between
     * blinks, 3 or 4 seconds after the first.
     */
    private boolean ear;
    private float eyesTime;
    private int randomEyesTime = 3;

    /**
     * rainbow marks the ending. lastFrame remembers whether the ping-pong has already hit its last
     * frame, so the mirror flip happens once per pass.
     */
    private boolean rainbow;
    private float rainbowTime;
    private int angleRainBow;
    private int lastFrame;

    /**
     * timeBeforeEndScene counts the ending. sadTime limits how long the sad face lasts.
     */
    private float timeBeforeEndScene;
    private float sadTime;

    Feed_Ram(final GameManager gr) {
        this.gr = gr;

        drMouth = 1;
        scaleMouth = 1;
        yNose = 0;
        drNose = 1;
        drEar1 = 1;
        drEar2 = 1;

        // Ram textures are loaded here and released in dispose.
        res = gr.getResources();
        res.loadRam();

        batch = new SpriteBatch();
        batch.setProjectionMatrix(gr.getCamera().combined);

        // The scene is added before butBack. Its handlers all return false, so events carry on to
        // the button.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);

        bbb = new BBB(gr, true);
        sun = new Sun(gr, 100, 430);
        gate = new Gate(gr);
        firework = new Firework();
        mAnimEyes = new AnimatedFrame(res.texEyes);
        mAnimRainbow = new AnimatedFrame(res.texRainbow);
        // Placed in the top-left corner, with y set to 600 minus the texture height.
        butBack = new ButtonScale(res.texBack, 23, -1,
                0, 600 - res.texBack.getRegionHeight(), 0, 0,
                0, 0, new IButton() {

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
                gate.closeGate(new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        setScene(0);
                    }
                });
            }
        });
        multiplexer.addProcessor(butBack);

        // -1 repeats the idle rainbow animation with no end.
        mAnimRainbow.setAnimation(25, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

        // pick 6 random star products
        int[] ram_star = new int[]{3, 6, 12, 15, 18, 24, 30, 33, 36, 45, 48, 54, 57, 60, 69};
        ArrayList<Integer> ram_label = new ArrayList<>();
        for (int i = 0; i < ram_star.length; i++) ram_label.add(ram_star[i]);
        ArrayList<Integer> ram_c = new ArrayList<>();
        // Each pick removes its entry, so the six ids are distinct. This needs at least six
        // candidates, and there are fifteen.
        for (int i = 0; i < 6; i++) {
            int r = (int) (Math.random() * ram_label.size());
            ram_c.add(ram_label.get(r));
            ram_label.remove(r);
        }

        starList = new ArrayList<>();
        // Stars sit at y 520 and x 310, 385 and so on up to 685.
        for (int i = 0; i < 6; i++) starList.add(new Star(gr, 310 + 75 * i, 520));

        prodList = new ArrayList<>();
        // Ten lanes, each spaced 300 apart, so products start at 0 to 2700. Six star products plus
        // four others fill every lane exactly once.
        int lane = 10;
        ArrayList<Integer> laneList = new ArrayList<>();
        for (int i = 0; i < lane; i++) laneList.add(i);

        for (int i = 0; i < ram_c.size(); i++) {
            // The random index comes from the shrinking lane count, so it stays inside laneList.
            int laneR = (int) (Math.random() * lane);
            int l = laneList.get(laneR);
            laneList.remove(laneR);
            lane--;
            prodList.add(new Product(gr, ram_c.get(i), l * 300, true));
        }

        // products that are not star products fill the remaining lanes
        ArrayList<Integer> ram_free = new ArrayList<>();
        // Candidate i is kept unless i*3 is a star id. For example, 1 and 2 give 3 and 6, which
        // are reserved, while 3 gives 9, which is free. The chosen value is multiplied by 3 again
        // when the product is built.
        for (int i = 0; i < res.texProduct.length / 3; i++) {
            boolean reserv = false;
            for (int ramStar : ram_star) if (i * 3 == ramStar) {
                reserv = true;
                break;
            }
            if (!reserv) ram_free.add(i);
        }

        // Four more products take the remaining lanes, which needs at least four free ids.
        for (int i = 0; i < 4; i++) {
            int laneR = (int) (Math.random() * lane);
            int l = laneList.get(laneR);
            laneList.remove(laneR);
            lane--;

            int rF = (int) (Math.random() * ram_free.size());
            prodList.add(new Product(gr, ram_free.get(rF) * 3, l * 300, false));
            ram_free.remove(rF);
        }
    }

    @Override
    public void update(float delta) {
        // The impulse shrinks by startImpulse per second, so it fades out in about one second. It
        // stops early if its sign flips or the column reaches a bound. With a 20 impulse and 0.016
        // s frames, it drops 0.32 per frame and moves the column impulseY*delta*13.
        if (startImpulseY) {
            impulseY -= (delta * startImpulse);
            if ((startImpulse > 0 && impulseY < 0) || (startImpulse < 0 && impulseY > 0) || (yProd >= 0 || yProd <= potolok)) {
                impulseY = 0;
                startImpulseY = false;
            }
            setYProd(impulseY * delta * 13);
            if (!startImpulseY && (yProd > 0 || yProd < potolok)) prodScrollBack = true;
        }
        if (prodScrollBack) prodScrollBack(delta);

        // Outside the ending, the eyes blink on a timer, and after each blink one ear twitches,
        // alternating sides.
        if (!rainbow) {
            eyesTime += delta;
            if (eyesTime > randomEyesTime) {
                eyesTime = 0;
                mAnimEyes.setAnimation(13, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        eyesTime = 0;
                        randomEyesTime = (int) (Math.random() * 2) + 3;

                        if (!ear) ear1 = true;
                        else ear2 = true;
                        ear = !ear;
                    }
                });
            }
        } else {
            // In the ending, the head parts sink up to 65 units at 10 per second and both ears
            // keep swinging.
            if (deltaYDown < 65) deltaYDown += delta * 10;

            ear1 = true;
            ear2 = true;
            timeBeforeEndScene += delta;
            // After 8 seconds, one eye loop plays, then the gate closes and the scene returns to
            // Menu.
            if (timeBeforeEndScene > 8) {
                timeBeforeEndScene = 0;
                mAnimEyes.resetAnimation();
                mAnimEyes.setAnimation(13, AnimatedFrame.AnimationMode.LOOP, 1, 0, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        gate.closeGate(new IAnimationEndListener() {
                            @Override
                            public void OnEndAnimation() {
                                setScene(0);
                            }
                        });
                    }
                });
            }
        }

        // end is cleared on reading so the ending starts once. It lights the rainbow, plays the
        // call, speeds the sun, switches the music and launches the fireworks.
        if (Data.end) {
            Data.end = false;
            rainbow = true;
            voice = true;
            Data.sad = false;
            nose = true;
            yNose = 0;
            drNose = 1;
            SoundManager.SoundFile.play(19);
            sun.setSpeed();
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(3);
            firework.start();
        }

        // starPlus is set on every eating frame but used up once eating stops, so each eating
        // spell lights exactly one star.
        if (starPlus && !Data.eat) {
            starPlus = false;
            starList.get(starPlusInt).star();
            starPlusInt++;
        }
        if (Data.eat) {
            starPlus = true;
            // drMouth starts at 1, so the mouth shrinks at 1.3/s. Below 0.8 it grows at 2.6/s, and
            // above 1.3 it shrinks at 2.6/s, which gives a chew between about 0.8 and 1.3.
            scaleMouth -= drMouth * delta * 1.3f;
            if (scaleMouth < 0.8f) drMouth = -2;
            else if (scaleMouth > 1.3f) drMouth = 2;
            Data.smile = false;
            Data.sad = false;
            sadTime = 0;
        }

        // The sad face times out after 1.7 s.
        if (Data.sad) {
            sadTime += delta;
            if (sadTime > 1.7f) {
                sadTime = 0;
                Data.sad = false;
            }
        }

        if (voice) {
            timeVoice += delta;
            if (timeVoice > 0.8f) {
                timeVoice = 0;
                voice = false;
            }
        } else {
            // After a call ends, a raised nose sinks at 30 per second, since drNose is -1 by then,
            // and it stops at 0.
            if (yNose > 0) {
                yNose += drNose * delta * 30;
                if (yNose < 0) {
                    yNose = 0;
                    drNose = 1;
                }
            }
        }

        // The nose rises at 30 per second to 7, about 0.23 s, then turns round.
        if (nose) {
            yNose += drNose * delta * 30;
            if (yNose > 7) {
                yNose = 7;
                drNose = -1;
                nose = false;
            }
        }

        if (ear1) {
            // At 50 degrees per second, a twitch from -7 up to 15 and back takes about 0.88 s,
            // then the ear stops.
            angleEar1 += delta * 50 * drEar1;
            if (angleEar1 > 15) {
                drEar1 = -1;
                angleEar1 = 15;
            } else if (angleEar1 < -7) {
                ear1 = false;
                drEar1 = 1;
                angleEar1 = -7;
            }
        }

        if (ear2) {
            angleEar2 += delta * 50 * drEar2;
            if (angleEar2 > 15) {
                drEar2 = -1;
                angleEar2 = 15;
            } else if (angleEar2 < -7) {
                ear2 = false;
                drEar2 = 1;
                angleEar2 = -7;
            }
        }


        // body breathing
        timeB += delta;
        // The scale grows by 0.02 per second for 1.8 s to about 1.036, then shrinks for 1.8 s. It
        // is reset to exactly 1 so rounding cannot drift across cycles.
        if (timeB < 1.8f) upB += 0.02d * delta;
        else if (timeB < 3.6f) upB -= 0.02d * delta;
        else {
            timeB = 0;
            upB = 1;
        }
    }

    @Override
    public void present(float delta) {
        update(delta);

        batch.begin();

        batch.draw(res.texSky, 0, 215, 1024, 385);
        sun.present(batch, delta);
        batch.draw(res.texBg, 0, 0, 1024,  res.texBg.getRegionHeight());

        // When idle, rainbowTime restarts every 40 s and the rainbow shows during 3–6.4 s and
        // 18–21.4 s. In the ending, setting it to 120 lets the faster animation be set just once.
        rainbowTime += delta;
        if (!rainbow && rainbowTime > 40) {
            rainbowTime = 0;
            mAnimRainbow.resetAnimation();
            mAnimRainbow.setAnimation(25, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        } else if (rainbow && rainbowTime < 100) {
            rainbowTime = 120;
            mAnimRainbow.setAnimation(40, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        }

        if (rainbow || (rainbowTime > 3 && rainbowTime < 6.4f) || (rainbowTime > 18 && rainbowTime < 21.4f)) {
            // At the last ping-pong frame, every frame is mirrored and tilted -2 degrees.
            // lastFrame blocks a repeat until frame 0 comes back.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 0) {
                lastFrame = 1;
                angleRainBow = -2;
                for (int i = 0; i < res.texRainbow.length; i++) mAnimRainbow.getFrame(i).flip(true, false);
            } else if (mAnimRainbow.getIndexFrame() == 0 && lastFrame == 1) lastFrame = 0;
            // On reaching the end again with no frame flipped, the tilt returns to 0.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 1) {
                boolean flip = false;
                for (int i = 0; i < res.texRainbow.length; i++)
                    if (mAnimRainbow.getFrame(i).isFlipX()) flip = true;
                if (!flip) angleRainBow = 0;
            }
            batch.draw(mAnimRainbow.getKeyFrame(), mAnimRainbow.getOffsetX() + 240, mAnimRainbow.getOffsetY() + 250,
                    mAnimRainbow.getFrameWidth() * 0.5f, mAnimRainbow.getFrameHeight() * 0.5f,
                    mAnimRainbow.getFrameWidth(), mAnimRainbow.getFrameHeight(), 1, 1, angleRainBow);
        }

        batch.draw(res.texFoot[0], res.texFoot[0].offsetX, res.texFoot[0].offsetY);
        // Body halves scale by upB about their centres. Feet are drawn between them, and every
        // head part is shifted down by deltaYDown.
        batch.draw(res.texRamBody[0], res.texRamBody[0].offsetX, res.texRamBody[0].offsetY - deltaYDown,
        res.texRamBody[0].getRegionWidth() * 0.5f, res.texRamBody[0].getRegionHeight() * 0.5f,
        res.texRamBody[0].getRegionWidth(), res.texRamBody[0].getRegionHeight(), upB, upB, 0);
        batch.draw(res.texFoot[1], res.texFoot[1].offsetX, res.texFoot[1].offsetY);
        batch.draw(res.texRamBody[1], res.texRamBody[1].offsetX, res.texRamBody[1].offsetY - deltaYDown,
        res.texRamBody[1].getRegionWidth() * 0.5f, res.texRamBody[1].getRegionHeight() * 0.5f,
        res.texRamBody[1].getRegionWidth(), res.texRamBody[1].getRegionHeight(), upB, upB, 0);
        // The second ear is mirrored with x scale -1, placed 140 to the left and turned the other
        // way about its bottom centre.
        batch.draw(res.texEar, res.texEar.offsetX - 140, res.texEar.offsetY - deltaYDown, res.texEar.getRegionWidth() * 0.5f, res.texEar.getRegionHeight(),
                res.texEar.getRegionWidth(), res.texEar.getRegionHeight(), -1, 1, -angleEar2 - 10);
        batch.draw(res.texEar, res.texEar.offsetX, res.texEar.offsetY - deltaYDown, res.texEar.getRegionWidth() * 0.5f, res.texEar.getRegionHeight(),
                res.texEar.getRegionWidth(), res.texEar.getRegionHeight(), 1, 1, angleEar1);
        batch.draw(res.texHead, res.texHead.offsetX, res.texHead.offsetY - deltaYDown);
        batch.draw(res.texNose, res.texNose.offsetX, res.texNose.offsetY - deltaYDown + yNose);

        // Mouth choice: the plain smile when idle, the second smile when sad, a fixed wide mouth
        // while calling, and the chewing scale plus 0.5 while eating.
        if (!voice && !Data.sad && !Data.eat) batch.draw(res.texSmile[0], res.texSmile[0].offsetX, res.texSmile[0].offsetY - deltaYDown);
        else if (!voice && !Data.eat) batch.draw(res.texSmile[1], res.texSmile[1].offsetX, res.texSmile[1].offsetY - deltaYDown);
        else if (voice) batch.draw(res.texRamMouth, res.texRamMouth.offsetX, res.texRamMouth.offsetY - deltaYDown,
                res.texRamMouth.getRegionWidth() * 0.5f, res.texRamMouth.getRegionHeight() * 0.5f,
                res.texRamMouth.getRegionWidth(), res.texRamMouth.getRegionHeight(), 1.4f, 1.2f, 0);
        else batch.draw(res.texRamMouth, res.texRamMouth.offsetX, res.texRamMouth.offsetY - deltaYDown,
                res.texRamMouth.getRegionWidth() * 0.5f, res.texRamMouth.getRegionHeight() * 0.5f,
                res.texRamMouth.getRegionWidth(), res.texRamMouth.getRegionHeight(), scaleMouth + 0.5f, scaleMouth + 0.5f, 0);

        batch.draw(mAnimEyes.getKeyFrame(), mAnimEyes.getOffsetX(), mAnimEyes.getOffsetY() - deltaYDown);
        bbb.present(batch, delta);

        if (!rainbow) {
            // Products are hidden in the ending. Only the first carried product is drawn, and it
            // goes last so it sits above the column.
            for (int i = 0; i < prodList.size(); i++)
                if (!prodList.get(i).getChose()) prodList.get(i).present(batch, delta);
            for (int i = 0; i < prodList.size(); i++)
                if (prodList.get(i).getChose()) {
                    prodList.get(i).present(batch, delta);
                    break;
                }
        }
        butBack.present(batch);
        for (int i = 0; i < starList.size(); i++) starList.get(i).present(batch, delta);
        firework.present(batch, delta);

        gate.present(batch, delta);

        batch.end();
    }

    /**
     * Clamps to 40 above 0 and 40 below potolok, so overscroll shows before snap-back. Example:
     * -2430 plus -20 gives -2440.
     */
    private void setYProd(float dY) {
        yProd += dY;
        if (yProd > 40) yProd = 40;
        else if (yProd < -2440)
            yProd = -2440;
        for (int i = 0; i < prodList.size(); i++)
            prodList.get(i).setPositionDeltaY(yProd);
    }

    /**
     * Runs only while yProd is outside its rest range. It moves yProd toward the nearer bound at
     * 120 per second, so an overshoot of 40 settles in a third of a second.
     */
    private void prodScrollBack(float delta) {
        if (yProd > 0) {
            yProd -= delta * 120;
            if (yProd < 0) {
                prodScrollBack = false;
                yProd = 0;
            }
        } else {
            yProd += delta * 120;
            if (yProd > potolok) {
                prodScrollBack = false;
                yProd = potolok;
            }
        }
        for (int i = 0; i < prodList.size(); i++)
            prodList.get(i).setPositionDeltaY(yProd);
    }

    @Override
    public Scene setScene(int scene) {
        Scene newScene = null;
        if (scene == 0) newScene = new Menu(gr);
        if (newScene != null) gr.setScene(newScene);
        return newScene;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void dispose() {
        // Frees what the constructor made: the ram textures, the batch, the stars, the sun and the
        // fireworks.
        res.unloadRam();
        batch.dispose();
        for (Star star : starList) star.dispose();
        sun.dispose();
        firework.dispose();
    }
}
