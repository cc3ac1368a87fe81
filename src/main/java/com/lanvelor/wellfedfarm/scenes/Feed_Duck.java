/*
 * Runs the duck-feeding scene: the constructor loads the duck art, builds six stars and a
 * scrollable column of ten products in shuffled slots, six drawn from the arData list and four
 * from product groups outside it. Each frame, present calls update, which advances the scroll
 * fling, the idle animations and the reactions to the shared Data flags eat, sad and end, then
 * draws the background, duck, products, stars, fireworks and gate. The touch handlers follow one
 * pointer at a time, either scrolling the column or dragging a product to the left, and on release
 * hand the product to setEatPositionOrBack with Data.productsNotReady set. The Back button, the
 * BACK or Q key and the end of the win sequence all close the gate first and then switch to the
 * menu.
 */
package com.lanvelor.wellfedfarm.scenes;

import com.lanvelor.wellfedfarm.AnimatedFrame;
import com.lanvelor.wellfedfarm.AnimatedFrame.AnimationMode;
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
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Feed_Duck extends Scene implements InputProcessor {
    private final GameManager gr;
    private final Resources res;
    private final SpriteBatch batch;
    private final BBB bbb;
    private final Gate gate;
    private final Firework firework;
    private final AnimatedFrame mAnimEyes, mAnimSmile, mAnimRainbow, mAnimFoot;
    private final ButtonScale butBack;

    private final ArrayList<Star> starList;
    private final ArrayList<Product> prodList;

    /**
     * rainbow marks the win state, set once Data.end is seen; go and duckDown drive the duck
     * walking off, with duckDown sinking the body before the walk resumes; voice shows the third
     * face frame briefly; wing runs one flap; chose means a product is being dragged, and
     * choseProdukt means a touch landed on a product that may still become a drag.
     */
    private boolean go, duckDown, duckGirl, rainbow, voice, wing, chose, choseProdukt;
    /**
     * duckGirlX/Y offset the texDuckGirl sprite; xGo and yGo shift the duck left and down during
     * the win walk; rainbowTime clocks the 40-second rainbow cycle; eyesTime, sadTime and
     * timeVoice time the blink, the sad face and the voice face; timeBeforeEndScene counts the 8
     * seconds after a win.
     */
    private float duckGirlX, duckGirlY, ywing, yGo, xGo, rainbowTime, eyesTime, sadTime, timeVoice, timeBeforeEndScene;

    /**
     * touchDownX/Y is where the tracked touch started, startTouchDraggedX/Y is the previous drag
     * point (0 meaning none yet), and impulseY is the last vertical drag step, reused as the
     * decaying fling speed with startImpulse as its starting value.
     */
    private float touchDownX, touchDownY, startTouchDraggedX, startTouchDraggedY, startImpulse, impulseY;
    private boolean startImpulseY;

    /**
     * starPlusInt is the index of the next star to light; lastFrame is 1 after the rainbow reached
     * its last frame, so the mirror toggle fires once per pass; angleRainBow is the rainbow
     * rotation in degrees.
     */
    private int numChoseProdukt, starPlusInt, lastFrame, angleRainBow;
    /**
     * Lowest resting scroll offset of the product column: at rest yProd stays within potolok..0,
     * and drags may overshoot either end by 40.
     */
    private final int potolok = -2400;
    /**
     * starPlus is set while the duck eats and lights a star once Data.eat clears; prodScrollBack
     * eases an overscrolled column back into range.
     */
    private boolean starPlus, prodScrollBack;
    /**
     * A touch is tracked only while idTouch and idFinger are both -1; touchUp sets them back to -1
     * only for the tracked pointer and button.
     */
    private int idTouch = -1, idFinger = -1, randomEyesTime = 3, gRotate = -1, duckGirlYDir = -1, drWing = 1;
    /**
     * Scroll offset of the whole product column, passed to every product through
     * setPositionDeltaY.
     */
    private float yProd;

    /**
     * Duck resources are loaded first because the animations and the button below read their
     * textures from res.
     */
    Feed_Duck(GameManager gr) {
        this.gr = gr;
        res = gr.getResources();
        res.loadDuck();

        batch = new SpriteBatch();
        batch.setProjectionMatrix(gr.getCamera().combined);

        // The scene is added before butBack, and all of its input methods return false, so every
        // event also reaches the button.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);

        bbb = new BBB(gr, true);
        gate = new Gate(gr);
        firework = new Firework();

        mAnimEyes = new AnimatedFrame(res.texEyes);
        mAnimSmile = new AnimatedFrame(res.texSmile);

        mAnimRainbow = new AnimatedFrame(res.texRainbow);
        mAnimRainbow.setAnimation(25, AnimationMode.PINGPONG, -1, 0, null);

        mAnimFoot = new AnimatedFrame(res.texFoot);

        // The Back button sits with its top edge at y 600; releasing it closes the gate and only
        // then switches to the menu.
        butBack = new ButtonScale(res.texBack, 23, -1, 0f, 600 - res.texBack.getRegionHeight(), 0f, 0f, 0f, 0f, new IButton() {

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

        // product indices the duck likes to eat
        int[] arData = new int[]{0, 3, 6, 12, 15, 18, 24, 30, 33, 39, 45, 48, 54, 57, 60, 69, 72};

        ArrayList<Integer> arInt = new ArrayList<>();
        for (int i = 0; i < arData.length; i++) {
            arInt.add(arData[i]);
        }

        // Draws 6 distinct entries without replacement by removing each pick; for example, a first
        // pick at index 2 takes 6 and leaves 16 entries for the next draw.
        int dLength = 6;
        ArrayList<Integer> arInt2 = new ArrayList<>();
        for (int i = 0; i < dLength; i++) {
            int chInd = (int) (Math.random() * arInt.size());
            arInt2.add(arInt.get(chInd));
            arInt.remove(chInd);
        }

        starList = new ArrayList<>();
        // One star per chosen product, 80 apart from x 120, so the sixth sits at x 520.
        for (int i = 0; i < dLength; i++) {
            starList.add(new Star(this.gr, 120 + i * 80, 520));
        }

        prodList = new ArrayList<>();
        // fr counts the slots left unused in arInt3; each placement below draws one slot and
        // decrements fr, so the 6 + 4 products fill all ten slots exactly once, at offsets sus *
        // 300 from 0 to 2700.
        int fr = 10;
        // free slots in the product column, shuffled below
        ArrayList<Integer> arInt3 = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            arInt3.add(i);
        }

        for (int i = 0; i < arInt2.size(); i++) {
            int st = (int) (Math.random() * fr);
            int sus = arInt3.get(st);
            arInt3.remove(st);
            fr--;
            prodList.add(new Product(this.gr, arInt2.get(i), sus * 300, true));
        }

        // products the duck does not eat
        ArrayList<Integer> arInt4 = new ArrayList<>();
        // Keeps each group index i whose first texture index i * 3 is missing from arData; for
        // example, i = 1 gives 3, which is listed, so it is skipped, while i = 3 gives 9 and is
        // kept.
        for (int i = 0; i < res.texProduct.length / 3; i++) {
            boolean dox = false;
            for (int anArData : arData) {
                if (i * 3 == anArData) {
                    dox = true;
                    break;
                }
            }
            if (!dox) {
                arInt4.add(i);
            }
        }
        // Adds four of those groups, removing each pick so none repeats, and multiplies it back by
        // 3 to get a texture index.
        for (int i = 0; i < 4; i++) {
            int st = (int) (Math.random() * fr);
            int sus = arInt3.get(st);
            arInt3.remove(st);
            fr--;

            int st2 = (int) (Math.random() * arInt4.size());
            prodList.add(new Product(this.gr, arInt4.get(st2) * 3, sus * 300, false));
            arInt4.remove(st2);
        }
    }

    /**
     * present calls this before drawing, so flags changed here take effect in the same frame.
     */
    @Override
    public void update(float deltaTime) {
        // impulseY shrinks by startImpulse per second, so a release with impulseY 20 reaches 0
        // after about one second, each frame moving the column by impulseY * deltaTime * 13. The
        // fling also stops once the column reaches either end, and an overshoot hands over to
        // prodScrollBack.
        if (startImpulseY) {
            impulseY -= startImpulse * deltaTime;
            if (startImpulse > 0 && impulseY < 0 || startImpulse < 0 && impulseY > 0 || yProd >= 0 || yProd <= potolok) {
                impulseY = 0;
                startImpulseY = false;
                if (yProd > 0 || yProd < potolok) prodScrollBack = true;
            }
            setYProd(impulseY * deltaTime * 13);
        }

        if (prodScrollBack) {
            prodScrollBack(deltaTime);
        }

        // Idle behaviour runs only until the win; after that, the else branch moves the duck off.
        if (!rainbow) {
            eyesTime += deltaTime;
            // The blink starts after randomEyesTime idle seconds; its end listener flaps the wing
            // and picks the next wait, where (int)(random * 2 + 3) is 3 or 4.
            if (eyesTime > randomEyesTime) {
                eyesTime = 0;
                mAnimEyes.setAnimation(10, AnimationMode.PINGPONG, 2, 0, new IAnimationEndListener() {

                    @Override
                    public void OnEndAnimation() {
                        eyesTime = 0;
                        wing = true;
                        randomEyesTime = (int) ((Math.random() * 2) + 3);
                    }
                });
            }
            // gRotate also mirrors the sprite in present: -1 moves it right and 1 moves it left at
            // 30 units per second, while duckGirlYDir bobs it at 10 per second.
            duckGirlX -= 30 * deltaTime * gRotate;
            duckGirlY -= 10 * deltaTime * duckGirlYDir;
            // After a tap the sprite runs left 200 units per second faster until it passes x -300,
            // then turns back.
            if (duckGirl) {
                duckGirlX -= 200 * deltaTime * gRotate;
                if (duckGirlX < -300) {
                    gRotate = -1;
                    duckGirl = false;
                }
            }

            // These turning points keep the wander between about x -300 and 100 and y -150 and
            // 150.
            if (duckGirlX > 100) {
                gRotate = 1;
            } else if (duckGirlX < -300) {
                gRotate = -1;
            }

            if (duckGirlY > 150) {
                duckGirlYDir = 1;
            } else if (duckGirlY < -150) {
                duckGirlYDir = -1;
            }

        } else {
            // The duck walks left at 75 per second while go is set; when the foot animation ends
            // it stops and sinks by yGo up to 60 at 35 per second, about 1.7 seconds, then walks
            // on.
            if (go) {
                xGo += 75 * deltaTime;
            } else if (duckDown) {
                yGo += 35 * deltaTime;
                if (yGo > 60) {
                    duckDown = false;
                    yGo = 60;
                    go = true;
                }
            }
        }

        // Data.end is cleared here, so the win sequence starts once: win state, voice face, foot
        // animation, walk, sound 9, the game track picked by Menu.idMusic swapped for music 3, and
        // the fireworks.
        if (Data.end) {
            Data.end = false;
            rainbow = true;
            voice = true;
            mAnimFoot.setAnimation(10, AnimationMode.PINGPONG, 9, 0, new IAnimationEndListener() {

                @Override
                public void OnEndAnimation() {
                    wing = true;
                    go = false;
                    duckDown = true;
                }
            });
            go = true;
            SoundManager.SoundFile.play(9);
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(3);
            firework.start();
        }

        // In the win state the side sprite faces left and drifts slowly; after 8 seconds the eyes
        // play one loop, then the gate closes and the menu opens.
        if (rainbow) {
            gRotate = 1;
            duckGirlX -= 10 * deltaTime;
            timeBeforeEndScene += deltaTime;
            if (timeBeforeEndScene > 8) {
                timeBeforeEndScene = 0;
                mAnimEyes.resetAnimation();
                mAnimEyes.setAnimation(10, AnimationMode.LOOP, 1, 0, new IAnimationEndListener() {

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

        // This is checked before the Data.eat test below, so a star lights on the first frame
        // after eating ends, and starPlusInt moves on to the next star.
        if (starPlus && !Data.eat) {
            starPlus = false;
            wing = true;
            starList.get(starPlusInt).star();
            starPlusInt++;
        }

        // One flap rises to 10 degrees at 40 per second and falls back, about half a second in
        // all, then wing clears.
        if (wing) {
            ywing += 40 * deltaTime * drWing;
            if (ywing > 10) {
                drWing = -1;
            } else if (ywing < 0) {
                ywing = 0;
                drWing = 1;
                wing = false;
            }
        }

        // Starting to eat cancels any sad face and plays the smile animation; starPlus keeps this
        // from rerunning on every frame of the meal.
        if (Data.eat && !starPlus) {
            starPlus = true;
            Data.sad = false;
            sadTime = 0;
            mAnimSmile.setAnimation(10, AnimationMode.PINGPONG, 8, 0, null);
        }
    }

    /**
     * Drawing goes back to front, so the gate, drawn last, covers everything else.
     */
    @Override
    public void present(float deltaTime) {
        update(deltaTime);
        batch.begin();

        batch.draw(res.texBg, 0, 0, 1024, res.texBg.getRegionHeight());

        // An x scale of gRotate mirrors the sprite around its centre, so it faces the way it
        // walks.
        batch.draw(res.texDuckGirl, res.texDuckGirl.offsetX + duckGirlX, res.texDuckGirl.offsetY + duckGirlY, .5f * res.texDuckGirl.getRegionWidth(), .5f * res.texDuckGirl.getRegionHeight(), res.texDuckGirl.getRegionWidth(), res.texDuckGirl.getRegionHeight(), gRotate, 1, 0);

        // Before the win, rainbowTime wraps every 40 seconds and restarts the animation. On the
        // win it jumps to 120 once, so the faster rate of 40 is set a single time and the reset
        // branch stays off from then on.
        rainbowTime += deltaTime;
        if (!rainbow && rainbowTime > 40) {
            rainbowTime = 0;
            mAnimRainbow.resetAnimation();
            mAnimRainbow.setAnimation(25, AnimationMode.PINGPONG, -1, 0, null);
        } else if (rainbow && rainbowTime < 100) {
            rainbowTime = 120;
            mAnimRainbow.setAnimation(40, AnimationMode.PINGPONG, -1, 0, null);
        }

        // The rainbow shows during 3-6.4 s and 18-21.4 s of each cycle, and all the time after the
        // win.
        if (rainbow || rainbowTime > 3 && rainbowTime < 6.4f || rainbowTime > 18 && rainbowTime < 21.4f) {
            // Each time the last frame is reached after frame 0, every frame is mirrored, flipping
            // the rainbow's side; lastFrame stops this toggle from firing more than once per pass.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 0) {
                lastFrame = 1;
                angleRainBow = -2;
                for (int i = 0; i < res.texRainbow.length; i++) {
                    mAnimRainbow.getFrame(i).flip(true, false);
                }
            } else if (mAnimRainbow.getIndexFrame() == 0 && lastFrame == 1) {
                lastFrame = 0;
            }
            // On the same frame, if the toggle left no frame mirrored, the tilt returns to 0, so
            // the -2 degree tilt applies only while the rainbow is mirrored.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 1) {
                boolean dox = false;
                for (int i = 0; i < res.texRainbow.length; i++) {
                    if (mAnimRainbow.getFrame(i).isFlipX()) {
                        dox = true;
                    }
                }
                if (!dox) {
                    angleRainBow = 0;
                }
            }

            batch.draw(mAnimRainbow.getKeyFrame(), mAnimRainbow.getOffsetX() + 365, mAnimRainbow.getOffsetY() + 100, .5f * mAnimRainbow.getFrameWidth(), .5f * mAnimRainbow.getFrameHeight(), mAnimRainbow.getFrameWidth(), mAnimRainbow.getFrameHeight(), 1, 1, angleRainBow);
        }

        // position of the duck on screen
        float duckX = -100;
        float duckY = 40;

        // Every duck part is shifted left by xGo; all parts except the feet also sink by yGo, so
        // the body lowers over its feet.
        batch.draw(mAnimFoot.getKeyFrame(), mAnimFoot.getOffsetX() + duckX + 17 - xGo, mAnimFoot.getOffsetY() + duckY);

        batch.draw(res.texBody, res.texBody.offsetX + duckX - xGo, res.texBody.offsetY - yGo + duckY);

        batch.draw(res.texWing, res.texWing.offsetX - xGo + duckX, res.texWing.offsetY - yGo + duckY, 0, .5f * res.texWing.getRegionHeight(), res.texWing.getRegionWidth(), res.texWing.getRegionHeight(), 1, 1, ywing);

        // The face is chosen by priority: eating animation, then the sad face for 1.7 s, then the
        // voice face for 0.2 s, otherwise the neutral frame. The sad and voice timers clear their
        // own flags here in present.
        if (!Data.eat && !Data.sad && !voice) {
            batch.draw(res.texSmile[1], res.texSmile[1].offsetX + duckX - xGo, res.texSmile[1].offsetY - yGo + duckY);
        } else if (Data.eat) {
            batch.draw(mAnimSmile.getKeyFrame(), mAnimSmile.getOffsetX() - xGo + duckX, mAnimSmile.getOffsetY() - yGo + duckY);
        } else if (Data.sad) {
            batch.draw(res.texSmile[0], res.texSmile[0].offsetX + duckX - xGo, res.texSmile[0].offsetY - yGo + duckY);
            sadTime += deltaTime;
            if (sadTime > 1.7f) {
                sadTime = 0;
                Data.sad = false;
            }
        } else {
            timeVoice += deltaTime;
            if (timeVoice > .2f) {
                timeVoice = 0;
                voice = false;
            }
            batch.draw(res.texSmile[2], res.texSmile[2].offsetX + duckX - xGo, res.texSmile[2].offsetY - yGo + duckY);
        }
        batch.draw(mAnimEyes.getKeyFrame(), mAnimEyes.getOffsetX() + duckX - xGo, mAnimEyes.getOffsetY() - yGo + duckY);

        bbb.present(batch, deltaTime);

        // Products are hidden once the win starts.
        if (!rainbow) {
            for (int i = 0; i < prodList.size(); i++) {
                if (!prodList.get(i).getChose()) {
                    prodList.get(i).present(batch, deltaTime);
                }
            }
            // the dragged product is drawn on top
            for (int i = 0; i < prodList.size(); i++) {
                if (prodList.get(i).getChose()) {
                    prodList.get(i).present(batch, deltaTime);
                    break;
                }
            }
        }

        butBack.present(batch);

        for (int i = 0; i < starList.size(); i++) {
            starList.get(i).present(batch, deltaTime);
        }

        firework.present(batch, deltaTime);

        gate.present(batch, deltaTime);

        batch.end();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);
        // Only a touch arriving while none is tracked is acted on. Past x 724 is the product
        // column: the touch halts any fling and marks the first non-escaping product under the
        // finger as a candidate, without dragging it yet.
        if (idTouch == -1 && idFinger == -1) {
            idTouch = pointer;
            idFinger = button;
            if (touchDownX > 724 && !Data.productsNotReady) {
                startImpulseY = false;
                impulseY = 0;
                for (int i = 0; i < prodList.size(); i++) {
                    if (prodList.get(i).contains(touchDownX, touchDownY) && !prodList.get(i).getEscape()) {
                        choseProdukt = true;
                        numChoseProdukt = i;
                        break;
                    }
                }
            } else if (touchDownX < 600 && touchDownX > 300 && touchDownY < 500 && touchDownY > 100 && !Data.eat) {
                voice = true;
                timeVoice = 0;
                Data.sad = false;
                sadTime = 0;
                SoundManager.SoundFile.play(9);
            }
            // A touch left of x 300 sends the side sprite running left.
            if (touchDownX < 300) {
                duckGirl = true;
                gRotate = 1;
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        float x = GameManager.getScreenX(screenX);
        float y = GameManager.getScreenY(screenY);

        if (y > starList.get(0).getY()) {
            for (Star aStarList : starList) {
                if (aStarList.contains((int) x, (int) y)) {
                    break;
                }
            }
        }

        // Only the tracked pointer scrolls or drags; startTouchDraggedX/Y are reset to 0 by
        // touchUp, so the first drag event only records a position.
        if (idTouch == pointer) {

            // Vertical moves in the column scroll it by the step since the last event, which is
            // kept as impulseY for the fling; moving more than 30 vertically, or more than 30 to
            // the right, from the touch-down drops the product candidate.
            if (startTouchDraggedY != 0 && x > 724 && !Data.productsNotReady && !chose) {
                prodScrollBack = false;
                setYProd(y - startTouchDraggedY);
                impulseY = y - startTouchDraggedY;
                if (choseProdukt && (Math.abs(y - touchDownY) > 30 || x - touchDownX > 30)) {
                    choseProdukt = false;
                }
            }

            // Pulling the candidate more than 30 to the left picks it up and stops the fling; for
            // example, a touch-down at x 800 followed by a drag to x 765.
            if (choseProdukt && touchDownX - x > 30 && !chose) {
                chose = true;
                prodList.get(numChoseProdukt).setChose();
                startImpulseY = false;
                impulseY = 0;
            }

            // The picked product moves by each drag step.
            if (chose) {
                if (startTouchDraggedX != 0 && startTouchDraggedY != 0) {
                    prodList.get(numChoseProdukt).setPosition(x - startTouchDraggedX, y - startTouchDraggedY);
                }
            }
            startTouchDraggedX = x;
            startTouchDraggedY = y;

        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Releasing the tracked touch frees tracking. A dropped product is handed to
        // setEatPositionOrBack with Data.productsNotReady set, which blocks column touches and
        // scrolling while that flag stays true.
        if (idTouch == pointer && idFinger == button) {
            idTouch = -1;
            idFinger = -1;
            startTouchDraggedX = 0;
            startTouchDraggedY = 0;
            if (choseProdukt) {
                choseProdukt = false;
            }
            if (chose) {
                chose = false;
                Data.productsNotReady = true;
                prodList.get(numChoseProdukt).setEatPositionOrBack();
            }

            // An overscrolled column eases back, and a last drag step larger than 1 in size starts
            // a fling with that step as its initial speed.
            if (yProd > 0 || yProd < potolok) {
                prodScrollBack = true;
            }

            if (Math.abs(impulseY) > 1) {
                startImpulseY = true;
                startImpulse = impulseY;
            }
        }
        return false;
    }

    /**
     * Adds the step to the offset, clamps it to potolok - 40 .. 40, that is -2440 .. 40, and
     * pushes it to every product; for example, an offset of 30 plus a step of 25 ends at 40.
     */
    private void setYProd(float y) {
        yProd += y;
        if (yProd > 40) {
            yProd = 40;
        } else if (yProd < potolok - 40) {
            yProd = potolok - 40;
        }
        for (int i = 0; i < prodList.size(); i++) {
            prodList.get(i).setPositionDeltaY(yProd);
        }
    }

    /**
     * Moves the offset at 120 per second down towards 0 when above it, otherwise up towards
     * potolok, snapping to the bound and clearing prodScrollBack once it crosses; from -2430 this
     * takes 0.25 s.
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
        for (int i = 0; i < prodList.size(); i++) {
            prodList.get(i).setPositionDeltaY(yProd);
        }
    }

    @Override
    public Scene setScene(int i) {
        // Only 0 is handled, switching to a new Menu; any other value returns null and changes
        // nothing.
        Scene scene = null;
        switch (i) {
            case 0:
                scene = new Menu(gr);
                break;
        }
        if (scene != null) {
            gr.setScene(scene);
        }
        return scene;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // BACK and Q leave through the gate, just like the Back button.
        switch (keycode) {
            case Keys.BACK:
            case Keys.Q:
                gate.closeGate(new IAnimationEndListener() {

                    @Override
                    public void OnEndAnimation() {
                        setScene(0);
                    }
                });
                break;


        }
        return false;
    }

    @Override
    public void dispose() {
        // Unloads the duck resources loaded by the constructor, then disposes the batch, stars and
        // fireworks created there.
        res.unloadDuck();
        batch.dispose();
        for (Star star : starList) star.dispose();
        firework.dispose();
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
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
