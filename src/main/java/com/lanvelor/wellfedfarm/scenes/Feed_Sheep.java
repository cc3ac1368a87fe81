/*
 * Runs the sheep-feeding scene: a vertical strip of ten products on the right edge, six edible and
 * four not, which the player scrolls by dragging and feeds to the sheep by dragging a product
 * leftwards. Each frame, present calls update, which advances scrolling inertia, face and ear
 * animations and timers, and then draws everything back to front. The touch handlers only set
 * fields such as the scroll offset, the selected product and the sound flags, which update and
 * present then act on. Flags in Data are shared with other objects: this scene clears Data.end
 * when it reads it and sets productsNotReady when a product is released.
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

/**
 * The scene registers itself as an input processor, so its touch handlers and keyDown receive the
 * same events that drive update and present.
 */
public class Feed_Sheep extends Scene implements InputProcessor {

    private final GameManager gr;
    private final Resources res;
    private final SpriteBatch batch;
    private final BBB bbb;
    private final Sun sun;
    private final Gate gate;
    private final Firework firework;
    private final AnimatedFrame mAnimEyes;
    private final ButtonScale butBack;
    private final AnimatedFrame mAnimRainbow;
    private final ArrayList<Star> starList;
    private final ArrayList<Product> prodList;
    /**
     * The flags that update reads each frame: startImpulseY means fling inertia is active,
     * prodScrollBack means the strip is springing back, choseProdukt means a product is touched
     * but not yet lifted, chose means it is being dragged, voice means a bleat is playing, and
     * nose and ear mean those animations are running.
     */
    private boolean startImpulseY, prodScrollBack, choseProdukt, chose, starPlus, voice, nose, ear;
    private boolean rainbow;
    private int numChoseProdukt, starPlusInt, drMouth = 1, lastFrame, randomEyesTime = 3, drNose = 1,
            drEar = 1, angleRainBow;
    private float touchDownX, touchDownY, startTouchDraggedX, startTouchDraggedY, yProd, impulseY;
    private float startImpulse, timeB, upB = 1.0f, angleEar, eyesTime, timeVoice, timeBeforeEndScene;
    private float rainbowTime, scaleMouth = 1, sadTime, yNose, deltaYDown;
    /**
     * A value of -1 means no touch is being tracked. idTouch holds the libGDX pointer and idFinger
     * holds the button of the single touch that scrolls or drags.
     */
    private int idTouch = -1, idFinger = -1;
    /**
     * The lowest resting scroll offset. yProd rests between potolok and 0, and dragging may
     * overshoot either bound by 40.
     */
    private final int potolok = -2400;

    /**
     * Loads the sheep resources, which dispose unloads again. The constructor then builds the
     * scene objects and picks the products at random.
     */
    Feed_Sheep(GameManager gr) {
        this.gr = gr;
        res = gr.getResources();
        res.loadSheep();

        batch = new SpriteBatch();
        batch.setProjectionMatrix(gr.getCamera().combined);

        // The scene is added before butBack. Every handler here returns false, so each event also
        // reaches the back button.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);

        bbb = new BBB(gr, true);
        sun = new Sun(gr, 480, 430);
        gate = new Gate(gr);
        firework = new Firework();

        mAnimEyes = new AnimatedFrame(res.texEyes);

        // Tapping back closes the gate first and switches to the menu only when the gate animation
        // ends.
        butBack = new ButtonScale(res.texBack, 23, -1, 0, 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouchUp() {
                gate.closeGate(new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        setScene(0);
                    }
                });
            }

            @Override
            public void onTouchDown() {
            }
        });

        multiplexer.addProcessor(butBack);

        mAnimRainbow = new AnimatedFrame(res.texRainbow);
        mAnimRainbow.setAnimation(25, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

        int rand = 0;
        // The edible product indices are all multiples of 3, because each product takes three
        // consecutive entries in texProduct. The non-edible scan below compares group number times
        // 3 against this table.
        int indexProd[] = new int[]{3, 6, 12, 15, 18, 24, 30, 33, 36, 45, 48, 54, 57, 60, 69};
        ArrayList<Integer> allProdIndex = new ArrayList<Integer>();
        for (int i = 0; i < indexProd.length; i++) allProdIndex.add(indexProd[i]);
        ArrayList<Integer> randomProdIndex = new ArrayList<Integer>();
        ArrayList<Integer> randomProdIndex1 = new ArrayList<Integer>();
        // pick 6 distinct edible products
        while (randomProdIndex.size() < 6) {
            rand = (int) (Math.random() * allProdIndex.size());
            randomProdIndex.add(allProdIndex.get(rand));
            allProdIndex.remove(rand);
        }
        starList = new ArrayList<Star>();
        // There is one star per edible product, spaced 75 apart: x = 65, 140, …, 440 at y 520.
        for (int i = 0; i < 6; i++)
            starList.add(new Star(this.gr, i * 75 + 65, 520));

        prodList = new ArrayList<Product>();
        // numProduct holds the slots 0 to 9, and count tracks its size. Each product removes one
        // random slot and is placed at slot × 300, so slot 4 gives 1200. All ten products
        // therefore get distinct positions.
        int count = 10;
        ArrayList<Integer> numProduct = new ArrayList<Integer>();
        for (int i = 0; i < 10; i++) numProduct.add(i);
        for (int i = 0; i < randomProdIndex.size(); i++) {
            rand = (int) (Math.random() * count);
            int ran = numProduct.get(rand);
            numProduct.remove(rand);
            count--;
            prodList.add(new Product(this.gr, randomProdIndex.get(i), ran * 300, true));
        }
        // collect products that are not edible
        int edible = 0;
        // Collects every product group i whose first index i*3 is not in indexProd. edible works
        // as a per-group found flag and is reset after each match. At least four such groups must
        // exist, or the loop below would pick from an empty list.
        for (int i = 0; i < res.texProduct.length / 3; i++) {
            for (int j = 0; j < indexProd.length; j++) {
                if (i * 3 == indexProd[j])
                    edible = 1;
            }
            if (edible == 0) {
                randomProdIndex1.add(i);
            } else {
                edible = 0;
            }
        }
        // Fills the four remaining slots with distinct non-edible products, converting each group
        // number back to its texture index with * 3.
        for (int i = 0; i < 4; i++) {
            rand = (int) (Math.random() * count);
            int ran = numProduct.get(rand);
            numProduct.remove(rand);
            count--;
            rand = (int) (Math.random() * randomProdIndex1.size());
            prodList.add(new Product(this.gr, randomProdIndex1.get(rand) * 3, ran * 300, false));
            randomProdIndex1.remove(rand);
        }
    }

    @Override
    public void update(float dt) {
        // Fling inertia: impulseY shrinks by startImpulse per second until its sign flips or the
        // strip reaches a bound. For example, an impulse of 20 at dt 0.016 falls by 0.32 and moves
        // the strip by 20 × 0.016 × 13 ≈ 4.2.
        if (startImpulseY) {
            impulseY -= startImpulse * dt;
            if ((startImpulse > 0 && impulseY < 0) || (startImpulse < 0 && impulseY > 0)
                    || (yProd >= 0) || (yProd <= potolok)) {
                startImpulseY = false;
                impulseY = 0;
                // If inertia stopped past a bound, the spring-back takes over.
                if (yProd > 0 || yProd < potolok) prodScrollBack = true;
            }
            setYProd(impulseY * dt * 13);
        }
        if (prodScrollBack) prodScrollBack(dt);

        if (!rainbow) {

            eyesTime += dt;
            // The eyes blink every 3 or 4 seconds, because (int)(random*2) is 0 or 1. Each
            // finished blink also starts one ear flick.
            if (eyesTime > randomEyesTime) {
                eyesTime = 0;
                mAnimEyes.setAnimation(13, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        eyesTime = 0;
                        randomEyesTime = (int) (Math.random() * 2) + 3;
                        ear = true;
                    }
                });
            }
        } else {

                // Finale: the head parts sink at 10 per second until they are 40 lower, the ear
                // keeps flicking, and once 8 seconds have passed one last eye animation plays
                // before the gate closes and the menu opens.
                if (deltaYDown < 40) deltaYDown+=10*dt;
                ear=true;
                timeBeforeEndScene += dt;
                if (timeBeforeEndScene > 8) {
                    timeBeforeEndScene =0;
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

        // Data.end is consumed here, so the finale music, sound, faster sun and fireworks start
        // only once.
        if (Data.end) {
            Data.end = false;
            rainbow = true;
            voice = true;
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(3);
            SoundManager.SoundFile.play(10);
            sun.setSpeed();
            firework.start();
        }
        // starPlus stays set for as long as Data.eat is true. When eating finishes, the next star
        // lights up, so each meal awards one star, in order from index 0.
        if (starPlus) {
            if (!Data.eat) {
                starPlus = false;
                starList.get(starPlusInt).star();
                starPlusInt++;
            }
        }
        if (Data.eat) {
            starPlus = true;
            // Chewing makes scaleMouth swing between about 0.8 and 1.3. A positive drMouth shrinks
            // the mouth and -2 grows it.
            scaleMouth -= drMouth * dt;
            if (scaleMouth < 0.8f) drMouth = -2;
            else if (scaleMouth > 1.3f) drMouth = 2;
            Data.smile = false;
            Data.sad = false;
            sadTime = 0;
        }
        // The sad face lasts 1.7 seconds unless eating or a bleat clears it first.
        if (Data.sad) {
            sadTime += dt;
            if (sadTime > 1.7f) {
                sadTime = 0;
                Data.sad = false;
            }
        }
        // The open mouth of a bleat shows for 0.6 seconds.
        if (voice) {
            timeVoice += dt;
            if (timeVoice > 0.6f) {
                timeVoice = 0;
                voice = false;
            }
        }
        // One ear flick rotates up at 50 degrees per second to 15, back down to -7, and then stops
        // with the direction reset for the next flick.
        if (ear) {
            angleEar += 50 * dt * drEar;
            if (angleEar > 15) {
                drEar = -1;
                angleEar = 15;
            } else if (angleEar < -7) {
                ear = false;
                drEar = 1;
                angleEar = -7;
            }
        }
        // Breathing: the body scale grows by 0.02 per second for 1.8 seconds, to about 1.036, then
        // shrinks for 1.8 seconds. It resets to exactly 1 every 3.6 seconds so rounding cannot
        // drift.
        timeB += dt;
        if (timeB < 1.8f) upB += 0.02 * dt;
        else if (timeB < 3.6f) upB -= 0.02 * dt;
        else {
            timeB = 0;
            upB = 1;
        }
        // The nose bump rises 10 at 30 per second, falls back to 0, and then stops.
        if (nose) {
            yNose += drNose * dt * 30;
            if (yNose > 10f) {
                yNose = 10f;
                drNose = -1;
            } else if (yNose < 0) {
                yNose = 0;
                drNose = 1;
                nose = false;
            }
        }
    }

    @Override
    public void present(float dt) {
        update(dt);

        batch.begin();

        batch.draw(res.texSky, 0, 215, 1024, 385);

        sun.present(batch, dt);

        batch.draw(res.texBg, 0, 0, 1024, res.texBg.getRegionHeight());

        // Outside the finale, the rainbow shows only while rainbowTime is between 3 and 6.4 or
        // between 18 and 21.4 in a 40-second cycle, and its animation restarts each cycle.
        float min = 3;
        float max = 6.4f;
        rainbowTime += dt;
        if (!rainbow && rainbowTime > 40) {
            rainbowTime = 0;
            mAnimRainbow.resetAnimation();
            mAnimRainbow.setAnimation(25, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        } else if (rainbow && rainbowTime < 100) {
            rainbowTime = 120;
            mAnimRainbow.setAnimation(40, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        }
        if (rainbow || (rainbowTime > min && rainbowTime < max) || (rainbowTime > min + 15 && rainbowTime < max + 15)) {
            // lastFrame stops the flip from repeating while the last frame is held. Each time the
            // last frame is reached, all frames are flipped horizontally, so the arc alternates
            // direction and tilts by -2.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 0) {
                lastFrame = 1;
                angleRainBow = -2;
                for (int i = 0; i < res.texRainbow.length; i++) {
                    mAnimRainbow.getFrame(i).flip(true, false);
                }
            } else if (mAnimRainbow.getIndexFrame() == 0 && lastFrame == 1) lastFrame = 0;
            // Once the frames are back to unflipped at the last frame, the tilt returns to 0.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 1) {
                int flipped = 0;
                for (int i = 0; i < res.texRainbow.length; i++) {
                    if (mAnimRainbow.getFrame(i).isFlipX()) flipped = 1;
                }
                if (flipped == 0) angleRainBow = 0;
            }
            batch.draw(mAnimRainbow.getKeyFrame(), mAnimRainbow.getOffsetX() + 70, mAnimRainbow.getOffsetY() + 200,
                    mAnimRainbow.getFrameWidth() * .5f, mAnimRainbow.getFrameHeight() * .5f,
                    mAnimRainbow.getFrameWidth(), mAnimRainbow.getFrameHeight(), 1, 1, angleRainBow);
        }

        // Every sheep part is offset by 60 and 50. The foot does not subtract deltaYDown, so only
        // the body and head sink in the finale.
        batch.draw(res.texFoot[0], res.texFoot[0].offsetX + 60, res.texFoot[0].offsetY + 50);
        batch.draw(res.texBody, res.texBody.offsetX + 60, res.texBody.offsetY - deltaYDown + 50,
                res.texBody.getRegionWidth() * .5f, res.texBody.getRegionHeight() * .5f,
                res.texBody.getRegionWidth(), res.texBody.getRegionHeight(), upB, upB, 0);

        batch.draw(res.texHead, res.texHead.offsetX + 60, res.texHead.offsetY - deltaYDown + 50);
        batch.draw(res.texNose, res.texNose.offsetX + 60, res.texNose.offsetY - deltaYDown + 50 + yNose);
        // The ear pivots around its bottom centre, so angleEar swings it from the base.
        batch.draw(res.texEar, res.texEar.offsetX + 60, res.texEar.offsetY - deltaYDown + 50,
                res.texEar.getRegionWidth() * .5f, res.texEar.getRegionHeight(),
                res.texEar.getRegionWidth(), res.texEar.getRegionHeight(), 1, 1, angleEar);

        // The face is chosen here: an idle smile, a scaled open mouth while eating or bleating, or
        // nothing when only sad. The sad case draws its frown below as the smile mirrored
        // vertically.
        if (!voice && !Data.sad && !Data.eat) {
            batch.draw(res.texSmile[0], res.texSmile[0].offsetX + 60, res.texSmile[0].offsetY + 50 - deltaYDown);
        } else if (Data.eat || voice) {

            batch.draw(res.texMouth, 271, 208 - deltaYDown + 50, res.texMouth.getRegionWidth() * .5f,
                    res.texMouth.getRegionHeight() * .5f, res.texMouth.getRegionWidth(), res.texMouth.getRegionHeight(),
                    scaleMouth, scaleMouth, 0);
        }
        if (!Data.sad) batch.draw(mAnimEyes.getKeyFrame(), mAnimEyes.getOffsetX() + 60, mAnimEyes.getOffsetY() - deltaYDown + 50);
        else {
            batch.draw(res.texEyesSad, res.texEyesSad.offsetX + 60, res.texEyesSad.offsetY - deltaYDown + 50);
            batch.draw(res.texSmile[0], res.texSmile[0].offsetX + 60, res.texSmile[0].offsetY - deltaYDown + 50,
                    res.texSmile[0].getRegionWidth() * .5f, res.texSmile[0].getRegionHeight() * .5f,
                    res.texSmile[0].getRegionWidth(), res.texSmile[0].getRegionHeight(), 1, -1, 0);
        }
        bbb.present(batch, dt);

        // Products are hidden in the finale. Unselected products draw first and the dragged one
        // last, so it stays on top, and the break stops after the first selected product.
        if (!rainbow) {
            for (int i = 0; i < prodList.size(); i++) {
                if (!prodList.get(i).getChose())
                    prodList.get(i).present(batch, dt);
            }
            for (int i = 0; i < prodList.size(); i++) {
                if (prodList.get(i).getChose()) {
                    prodList.get(i).present(batch, dt);
                    break;
                }
            }
        }
        butBack.present(batch);

        for (int i = 0; i < starList.size(); i++)
            starList.get(i).present(batch, dt);

        firework.present(batch, dt);
        gate.present(batch, dt);
        batch.end();
    }

    @Override
    public boolean touchDown(int x, int y, int idTouch, int pointer) {
        touchDownX = GameManager.getScreenX(x);
        touchDownY = GameManager.getScreenY(y);

        sun.sun(touchDownX, touchDownY);
        if (this.idTouch == -1 && idFinger == -1) {
            this.idTouch = idTouch;
            idFinger = pointer;

            // A touch on the product strip stops any fling and marks the first non-escaping
            // product under the finger. Right-side touches are ignored while Data.productsNotReady
            // is set.
            if (touchDownX > 724 && !Data.productsNotReady) {
                startImpulseY = false;
                impulseY = 0;
                for (int i = 0; i < prodList.size(); i++) {
                    if (prodList.get(i).contains(touchDownX, touchDownY)) {
                        if (!prodList.get(i).getEscape()) {
                            choseProdukt = true;
                            numChoseProdukt = i;
                            break;
                        }
                    }
                }
            } else if (touchDownX > 200 && touchDownX < 700) {
                if (touchDownY > 70 && touchDownY < 530) {
                    if (voice || Data.eat) return false;
                    voice = true;
                    Data.sad = false;
                    sadTime = 0;
                    nose = true;
                    scaleMouth = 1.2f;
                    SoundManager.SoundFile.play(10);
                }
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        float screenX = GameManager.getScreenX(x);
        float screenY = GameManager.getScreenY(y);

        sun.sun(screenX, screenY);

        if (screenY > starList.get(0).getY()) {
            for (Star star : starList) {
                if (star.contains((int) screenX, (int) screenY)) {
                    break;
                }
            }
        }

        // Only the tracked pointer scrolls or drags. startTouchDraggedX and Y are 0 on the first
        // drag event, which only records the starting point.
        if (idTouch == pointer) {

            // Vertical drags on the strip scroll it by the delta since the last event. That delta
            // is kept in impulseY as the fling speed for touchUp. Moving more than 30 vertically
            // or rightwards cancels the pending selection.
            if (startTouchDraggedY != 0 && screenX > 724 && !Data.productsNotReady && !chose) {
                prodScrollBack = false;
                setYProd(screenY - startTouchDraggedY);
                impulseY = screenY - startTouchDraggedY;
                if (choseProdukt) {
                    if (Math.abs(screenY - touchDownY) > 30 || screenX - touchDownX > 30)
                        choseProdukt = false;
                }
            }
            // Moving more than 30 leftwards from the touch point lifts the selected product out of
            // the strip and stops any fling.
            if (choseProdukt && touchDownX - screenX > 30) {
                if (!chose) {
                    chose = true;
                    prodList.get(numChoseProdukt).setChose();
                    startImpulseY = false;
                    impulseY = 0;
                }
            }
            // The lifted product follows the finger by the same per-event delta.
            if (chose && startTouchDraggedX != 0 && startTouchDraggedY != 0)
                prodList.get(numChoseProdukt).setPosition(screenX - startTouchDraggedX, screenY - startTouchDraggedY);

            startTouchDraggedX = screenX;
            startTouchDraggedY = screenY;
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // Tracking is released only for the pointer and button stored at touchDown; any other
        // release is ignored here.
        if (this.idTouch == pointer && idFinger == button) {
            // Clearing the last drag point makes the next drag start fresh.
            this.idTouch = -1;
            idFinger = -1;
            startTouchDraggedX = 0;
            startTouchDraggedY = 0;
            if (choseProdukt) {
                choseProdukt = false;
            }
            // Releasing a lifted product sets Data.productsNotReady, which blocks further strip
            // touches and scrolling until it is cleared. setEatPositionOrBack decides what the
            // product does next.
            if (chose) {
                chose = false;
                Data.productsNotReady = true;
                prodList.get(numChoseProdukt).setEatPositionOrBack();
            }
            if (yProd > 0 || yProd < potolok) {
                prodScrollBack = true;
            }
            // A last drag delta above 1 in either direction becomes a fling that update decays.
            if (Math.abs(impulseY) > 1) {
                startImpulseY = true;
                startImpulse = impulseY;
            }
        }
        return false;
    }

    /**
     * Adds the delta to the offset and clamps it to between potolok - 40 and 40, that is -2440 to
     * 40. Every product then receives the new offset.
     */
    private void setYProd(float y) {
        yProd += y;
        if (yProd > 40) yProd = 40;
        else if (yProd < potolok - 40) yProd = potolok - 40;

        for (int i = 0; i < prodList.size(); i++)
            prodList.get(i).setPositionDeltaY(yProd);
    }

    /**
     * Moves the strip back at 120 per second towards the bound it overshot, so an overshoot of 40
     * settles in a third of a second. It snaps exactly to the bound on arrival.
     */
    private void prodScrollBack(float dt) {
        if (yProd > 0) {
            yProd -= 120 * dt;
            if (yProd < 0) {
                prodScrollBack = false;
                yProd = 0;
            }
        } else {
            yProd += 120 * dt;
            if (yProd > potolok) {
                prodScrollBack = false;
                yProd = potolok;
            }
        }
        for (int i = 0; i < prodList.size(); i++)
            prodList.get(i).setPositionDeltaY(yProd);
    }

    @Override
    public Scene setScene(int numScene) {
        Scene scene = null;
        switch (numScene) {
            case 0:
                scene = new Menu(gr);
                break;
        }
        if (scene != null) gr.setScene(scene);

        return scene;
    }

    @Override
    public boolean keyDown(int keycode) {
        // The Back key or Q leaves the same way as the back button, closing the gate before
        // switching to the menu.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.Q) {
            gate.closeGate(new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() {
                    setScene(0);
                }
            });
        }
        return false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void dispose() {
        // Releases the batch and what the constructor loaded with loadSheep.
        batch.dispose();
        res.unloadSheep();
        for (Star star : starList) star.dispose();
        sun.dispose();
        firework.dispose();
    }

    @Override
    public void onResume() {
    }

    /**
     * The unused input events return false, so the multiplexer passes them on to butBack.
     */
    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

}
