/*
 * Runs the duck-feeding scene. The constructor lays out ten products in a shuffled, scrollable
 * column on the right: six are drawn from a fixed id set and flagged true, and four come from the
 * remaining ids and are flagged false. It also places six stars along the top and registers the
 * scene and a back button for input. Each frame, present calls update and then draws everything
 * from back to front. update advances scroll inertia, the idle animations, star awards and the
 * ending. Touch handlers track one pointer at a time: vertical drags on the right scroll the
 * column, a leftward drag picks up a product and moves it, and release hands it over to be eaten
 * or returned. The static flags in Data (eat, sad, end, productsNotReady) connect this scene to
 * product logic that runs elsewhere.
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
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Duck extends Scene implements InputProcessor {

    /**
     * rainbow marks the ending phase and stays set once entered. starPlus is raised while a
     * feeding is in progress so that exactly one star is awarded when Data.eat clears. chose means
     * a product is being carried, while choseProdukt means a product was touched but not yet
     * lifted.
     */
    private boolean rainbow, duckGirl, go, voice, chose, choseProdukt, wing, prodScrollBack, duckDown, startImpulseY, starPlus;

    /**
     * potolok is the lowest normal column offset (-2400); setYProd allows 40 px beyond either end.
     * gRotate, yG and drWing are ±1 direction signs, and gRotate also serves as the girl sprite's
     * horizontal scale. starPlusInt is the index of the next star to light.
     */
    private int angleRainBow, potolok = -2400, numChoseProdukt, starPlusInt, lastFrame, randomEyesTime = 3, gRotate = -1, yG = -1, drWing = 1;

    /**
     * XG/YG offset the girl sprite, and xGo/yGo shift the whole duck left and down during the
     * ending. impulseY holds the last vertical drag delta, which becomes the starting speed of the
     * inertia scroll.
     */
    private float eyesTime, rainbowTime, angleWing, yGo, xGo, touchDownX, touchDownY, sadTime, timeBeforeEndScene, XG, YG, timeVoice,
    startTouchDraggedX, startTouchDraggedY, yProd, impulseY, startImpulse;

    // -1 means no touch is being tracked
    private int idTouch = -1, idFinger = -1;

    private SpriteBatch batch;

    private Resources res;
    private GameManager gr;
    private BBB bbb;
    private Firework firework;
    private ArrayList<Star> starList;
    private ArrayList<Product> prodList;
    private Gate gate;
    private AnimatedFrame mAnimEyes, mAnimSmile, mAnimRainbow, mAnimFoot;
    private ButtonScale butBack;

    Duck(GameManager gr) {
        this.gr = gr;
        res = gr.getResources();
        res.loadDuck();

        batch = new SpriteBatch();
        batch.setProjectionMatrix(this.gr.getCamera().combined);

        // The scene is added first, so it sees events before the back button; every handler here
        // returns false, so the button still receives them.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);

        bbb = new BBB(this.gr, true);

        gate = new Gate(this.gr);
        firework = new Firework();

        mAnimEyes = new AnimatedFrame(res.texEyes);

        mAnimSmile = new AnimatedFrame(res.texSmile);

        mAnimRainbow = new AnimatedFrame(res.texRainbow);
        mAnimRainbow.setAnimation(25, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

        mAnimFoot = new AnimatedFrame(res.texFoot);

        // Pressing back closes the gate first and switches to the menu only once that animation
        // ends, the same path keyDown uses.
        butBack = new ButtonScale(res.texBack, 23, -1,
                0, 600-res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() {
            @Override
            public void offState() {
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

            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchMoved() {

            }

        });
        multiplexer.addProcessor(butBack);

        /*----------------STAR---------------*/

        int[] randomStar = new int[]{0, 3, 6, 12, 15, 18, 24, 30, 33, 39, 45, 48, 54, 57, 60, 69, 72};

        // id holds the candidates still available; each pick removes one, so the six star products
        // are all distinct.
        ArrayList<Integer> id = new ArrayList<>();
        for (int i = 0; i < randomStar.length; i++) {
            //We add all elements to this list.
            id.add(randomStar[i]);
        }
        //It is a temporary list in which we fall randomly selected elements.
        ArrayList<Integer> num = new ArrayList<Integer>();
        int a;
        //We choose random elements of the list.
        for (int i = 0; i < 6; i++) {
            // Math.random() is below 1, so a is always a valid index into the shrinking list.
            a = (int) (Math.random() * id.size());
            num.add(id.get(a));
            id.remove(a);
        }

        starList = new ArrayList<Star>();
        for (int i = 0; i < 6; i++) {
            // Stars sit 80 px apart at y 520: x = 120, 200, ... 520.
            starList.add(new Star(this.gr, 120 + (i * 80), 520));
        }

        /* We fill the list of available position slots.*/
        prodList = new ArrayList<Product>();
        ArrayList<Integer> remaining = new ArrayList<>();
        // k mirrors remaining.size(), giving ten slots 300 px apart (offsets 0 to 2700); each pick
        // takes one slot, so no two products share a position.
        int k = 10;
        for (int i = 0; i < k; i++) {
            remaining.add(i);
        }

        for (int i = 0; i < num.size(); i++) {
            int index = (int) (Math.random() * k);
            int elv = remaining.get(index);
            remaining.remove(index); //delete this index and its value
            k--;
            prodList.add(new Product(this.gr, num.get(i), elv * 300, true));
        }

        ArrayList<Integer> num_2 = new ArrayList<>();
        boolean okk;
        // Product groups are numbered by i and start at texture index i*3. A group is excluded
        // when its start index is one of the star ids. For example, i = 4 gives 12, which is in
        // randomStar, so it is skipped.
        for (int i = 0; i < res.texProduct.length/3; i++) {
            okk = false;
            for (int j=0; j<randomStar.length; j++) {
                if (i*3==randomStar[j]) {
                    okk = true;
                    break;
                }
            }
            if (!okk) {
                num_2.add(i); //product that is not one of the star products
            }
        }

        // Fills the four slots left after the six star products. num_2 must hold at least four
        // groups, because each pick removes its group so the four are distinct.
        for (int i = 0; i < 4; i++) {
            int index = (int) (Math.random() * k);
            int elv = remaining.get(index);
            remaining.remove(index); //delete this index and its value
            k--;

            int indexNum2 = (int) (Math.random() * num_2.size());
            // The group index is converted back to a texture index by multiplying by 3, and these
            // products get the false flag.
            prodList.add(new Product(this.gr, num_2.get(indexNum2)*3, elv * 300, false));
            num_2.remove(indexNum2);
        }
    }

    @Override
    public void update(float dt) {

        // Inertia falls linearly at a rate equal to its starting value, so it always stops after
        // about one second. For example, a start of 20 loses 20 per second. It also stops as soon
        // as the column reaches or passes either end, and a bounce-back is started if the column
        // is past an end.
        if (startImpulseY) {
            impulseY -= dt * startImpulse;
            if (startImpulse > 0 && impulseY < 0 || startImpulse < 0 && impulseY > 0 || yProd >= 0 || yProd <= potolok) {
                impulseY = 0;
                startImpulseY = false;
                if (yProd > 0 || yProd < potolok) {
                    prodScrollBack = true;
                }
            }
            // Frame distance is impulseY * dt * 13. With impulseY 20 at 60 fps, that is about 4.3
            // px.
            setYProd(impulseY * dt * 13);
        }

        if (prodScrollBack) {
            prodScrollBack(dt);
        }

        if (!rainbow) {
            eyesTime += dt;
            // When the timer runs out, the eyes blink. When the blink ends, the timer restarts,
            // the wing flaps once, and the next delay is picked as 3 or 4 seconds.
            if (eyesTime > randomEyesTime) {
                eyesTime = 0;
                mAnimEyes.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        eyesTime = 0;
                        wing = true;
                        randomEyesTime = (int) (Math.random() * 2) + 3;
                    }
                });
            }

            // The girl drifts 30 px/s horizontally between -300 and 100 and 10 px/s vertically
            // between -150 and 150. With gRotate -1, XG grows; above 100 the sign flips and XG
            // shrinks.
            XG -= dt * 30 * gRotate;
            YG -= dt * 10 * yG;

            // After a tap on the left, 200 px/s is added on top of the drift (230 px/s in total)
            // until XG drops below -300, where she turns back.
            if (duckGirl) {
                XG -= dt * 200 * gRotate;
                if (XG < -300) {
                    gRotate = -1;
                    duckGirl = false;
                }
            }

            if (XG > 100) {
                gRotate = 1;
            } else if (XG < -300) {
                gRotate = -1;
            }

            if (YG > 150) {
                yG = 1;
            } else if (YG < -150) {
                yG = -1;
            }
        } else {
            // The ending walk works in two stages. The duck first moves left at 75 px/s. When the
            // foot animation ends, it sinks at 35 px/s to yGo 60, then walks on.
            if (go) {
                xGo += 75 * dt;
            } else if (duckDown) {
                yGo += 35 * dt;
                if (yGo > 60) {
                    duckDown = false;
                    yGo = 60;
                    go = true;
                }
            }
        }

        // Data.end is cleared right away so this setup runs only once. It starts the foot
        // animation, plays sound 9, switches the game track for music 3, and launches the
        // firework.
        if (Data.end) {
            Data.end = false;
            rainbow = true;
            voice = true;

            mAnimFoot.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 9, 0, new IAnimationEndListener() {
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

        // During the ending the girl faces one way and drifts left at 10 px/s. After 8 seconds the
        // eyes play once, then the gate closes and the menu opens.
        if (rainbow) {
            gRotate = 1;
            XG -= dt * 10;
            timeBeforeEndScene += dt;
            if (timeBeforeEndScene > 8) {
                timeBeforeEndScene = 0;
                mAnimEyes.resetAnimation();
                mAnimEyes.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, 1, 0, new IAnimationEndListener() {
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

        // The star is awarded only after Data.eat goes false again, so each feeding lights exactly
        // one star, in order from index 0.
        if (starPlus) {
            if (!Data.eat) {
                starPlus = false;
                wing = true;
                starList.get(starPlusInt).star();
                starPlusInt++;
            }
        }

        // One flap raises the wing from 0 to about 10 degrees at 40 deg/s and brings it back,
        // about half a second in all. It then stops until wing is set again.
        if (wing) {
            angleWing += dt * 40 * drWing;

            if (angleWing > 10) {
                drWing = -1;
            } else if (angleWing < 0) {
                angleWing = 0;
                drWing = 1;
                wing = false;
            }
        }

        // On the first frame of eating, any sad face is cancelled and the chewing mouth animation
        // starts. starPlus keeps this from restarting while eating lasts.
        if (Data.eat) {
            if (!starPlus) {
                starPlus = true;
                Data.sad = false;
                sadTime = 0;
                mAnimSmile.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 8, 0, null);
            }
        }
    }

    @Override
    public void present(float dt) {

        update(dt);
        batch.begin();

        batch.draw(res.texBg, 0, 0, 1024, res.texBg.getRegionHeight());

        // Scale x is gRotate, which mirrors the girl around her centre so she faces the way she is
        // moving.
        batch.draw(res.texDuckGirl, res.texDuckGirl.offsetX + XG, res.texDuckGirl.offsetY + YG,
                res.texDuckGirl.getRegionWidth() * 0.5f, res.texDuckGirl.getRegionHeight() * 0.5f,
                res.texDuckGirl.getRegionWidth(), res.texDuckGirl.getRegionHeight(), gRotate, 1, 0);

        // Outside the ending, the rainbow cycle restarts every 40 s and is shown only between 3
        // and 6.4 s and between 18 and 21.4 s. In the ending, rainbowTime is pushed to 120 so the
        // faster restart below runs once and the rainbow stays visible.
        rainbowTime += dt;
        if (!rainbow) {
            if (rainbowTime > 40) {
                rainbowTime = 0;

                mAnimRainbow.resetAnimation();
                mAnimRainbow.setAnimation(25, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
            }
        } else {
            if (rainbowTime < 100) {
                rainbowTime = 120;
                mAnimRainbow.setAnimation(40, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
            }
        }

        if (rainbow || rainbowTime > 3 && rainbowTime < 6.4f || rainbowTime > 18 && rainbowTime < 21.4f) {

            // Each time the animation reaches its last frame, all frames are mirrored. Reaching
            // frame 0 re-arms this. When mirrored, the rainbow is tilted -2 degrees; once mirrored
            // back, the check below resets the tilt to 0. The result is alternating sweeps.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 0) {
                lastFrame = 1;
                angleRainBow = -2;
                for (int i = 0; i < res.texRainbow.length; i++) {
                    mAnimRainbow.getFrame(i).flip(true, false);
                }
            } else if (mAnimRainbow.getIndexFrame() == 0 && lastFrame == 1) {
                lastFrame = 0;
            }
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 1) {
                boolean okk = false;

                for (int i = 0; i < res.texRainbow.length; i++) {
                    if (mAnimRainbow.getFrame(i).isFlipX()) {
                        okk = true;
                    }
                }
                if (!okk) {
                    angleRainBow = 0;
                }
            }

            batch.draw(mAnimRainbow.getKeyFrame(), 365 + mAnimRainbow.getOffsetX(), 100 + mAnimRainbow.getOffsetY(),
                    mAnimRainbow.getFrameWidth() * 0.5f, mAnimRainbow.getFrameHeight() * 0.5f, mAnimRainbow.getFrameWidth(),
                    mAnimRainbow.getFrameHeight(), 1, 1, angleRainBow);
        }

        // All duck parts share the base (-100, 40) and move with xGo. Only the foot ignores yGo,
        // so the body sinks while the feet stay put.
        batch.draw(mAnimFoot.getKeyFrame(), -100 + mAnimFoot.getOffsetX() + 17 - xGo, 40 + mAnimFoot.getOffsetY());

        batch.draw(res.texBody, -100 + res.texBody.offsetX - xGo, 40 + res.texBody.offsetY - yGo);

        // The wing rotates about its left middle edge by angleWing.
        batch.draw(res.texWing, -100 + res.texWing.offsetX - xGo, 40 + res.texWing.offsetY - yGo,
                0, res.texWing.getRegionHeight() * .5f, res.texWing.getRegionWidth(), res.texWing.getRegionHeight(), 1, 1, angleWing);

        // Mouth priority: neutral when idle, then eating, then sad (shown for 1.7 s before
        // Data.sad is cleared), and otherwise open while quacking (for 0.2 s).
        if (!Data.eat && !Data.sad && !voice) {
            batch.draw(res.texSmile[1], -100 + res.texSmile[1].offsetX - xGo, 40 + res.texSmile[1].offsetY - yGo);
        } else if (Data.eat) {
            batch.draw(mAnimSmile.getKeyFrame(), -100 + mAnimSmile.getOffsetX() - xGo, 40 + mAnimSmile.getOffsetY() - yGo);
        } else if (Data.sad) {
            batch.draw(res.texSmile[0], -100 + res.texSmile[0].offsetX - xGo, 40 + res.texSmile[0].offsetY - yGo);
            sadTime += dt;
            if (sadTime > 1.7f) {
                sadTime = 0;
                Data.sad = false;
            }
        } else {
            timeVoice += dt;
            if (timeVoice > 0.2f) {
                timeVoice = 0;
                voice = false;
            }
            batch.draw(res.texSmile[2], -100 + res.texSmile[2].offsetX - xGo, 40 + res.texSmile[2].offsetY - yGo);
        }
        batch.draw(mAnimEyes.getKeyFrame(), -100 + mAnimEyes.getOffsetX() - xGo, 40 + mAnimEyes.getOffsetY() - yGo);

        bbb.present(batch, dt);

        // Products not being carried are drawn first, then the first carried one, so the lifted
        // product appears above the column. All products are hidden during the ending.
        if (!rainbow) {
            for(int i = 0; i < prodList.size(); i++){
                if (!prodList.get(i).getChose()) {
                    prodList.get(i).present(batch, dt);
                }
            }

            for(int i = 0; i < prodList.size(); i++){
                if (prodList.get(i).getChose()) {
                    prodList.get(i).present(batch, dt);
                    break;
                }
            }
        }

        butBack.present(batch);

        for (int i = 0; i < starList.size(); i++) {
            starList.get(i).present(batch, dt);
        }

        firework.present(batch, dt);
        gate.present(batch, dt);

        batch.end();
    }

    @Override
    public boolean touchDown(int x, int y, int p, int b) {
        touchDownX = GameManager.getScreenX(x);
        touchDownY = GameManager.getScreenY(y);

        // Only the first pointer and button pair is tracked; other touches are ignored until it is
        // released.
        if (idTouch == -1 && idFinger == -1) {
            idTouch = p;
            idFinger = b;

            // In the column area, a touch halts inertia and remembers the first product under the
            // finger that is not escaping.
            if (touchDownX > 724 && !Data.productsNotReady) {
                startImpulseY = false;
                impulseY = 0;

                for(int i = 0; i < prodList.size(); i++){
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
            } else if (touchDownX < 300) {
                duckGirl = true;
                gRotate = 1;
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int p, int b) {
        // The tracked touch is released only for the pointer and button that started it.
        if (idTouch == p && idFinger == b) {
            // Reset drag samples to 0, because the drag handlers treat 0 as "no previous sample".
            idTouch = -1;
            idFinger = -1;

            startTouchDraggedX = 0;
            startTouchDraggedY = 0;

            if (choseProdukt) {
                choseProdukt = false;
            }
            // Releasing a carried product blocks further product touches until product code clears
            // Data.productsNotReady.
            if (chose) {
                chose = false;
                Data.productsNotReady = true;
                prodList.get(numChoseProdukt).setEatPositionOrBack();
            }

            if (yProd > 0 || yProd < potolok) {
                prodScrollBack = true;
            }

            // A last drag delta larger than 1 px per event becomes the inertia start value.
            if (Math.abs(impulseY) > 1) {
                startImpulseY = true;
                startImpulse = impulseY;
            }

        }
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int p) {

        float dragX = GameManager.getScreenX(x);
        float dragY = GameManager.getScreenY(y);

        // This star hit test ends the loop on a hit and has no other effect.
        if (dragY > starList.get(0).getY()) {
            for (Star star : starList) {
                if (star.contains((int) dragX, (int) dragY)) {
                    break;
                }
            }
        }

        // Drags are matched by pointer only. Each branch moves things by the delta from the
        // previous drag event, so the first event after touchDown only records a sample.
        if (idTouch == p) {
            if (startTouchDraggedY != 0 && dragX > 724 && !Data.productsNotReady && !chose) {
                prodScrollBack = false;
                setYProd(dragY - startTouchDraggedY);
                impulseY = dragY - startTouchDraggedY;

                // A vertical move of more than 30 px, or a rightward move of more than 30 px, from
                // the touch-down point turns the touch into a scroll and drops the pending
                // selection.
                if (choseProdukt && (Math.abs(dragY - touchDownY) > 30 || dragX - touchDownX > 30)) {
                    choseProdukt = false;
                }
            }

            // A leftward move of more than 30 px lifts the touched product and stops the scroll.
            // From then on, the column no longer scrolls because chose is set.
            if (choseProdukt && touchDownX - dragX > 30) {
                if (!chose) {
                    chose = true;
                    prodList.get(numChoseProdukt).setChose();
                    startImpulseY = false;
                    impulseY = 0;
                }
            }

            if (chose && startTouchDraggedX != 0 && startTouchDraggedY != 0) {
                prodList.get(numChoseProdukt).setPosition(dragX - startTouchDraggedX, dragY - startTouchDraggedY);
            }

            startTouchDraggedX = dragX;
            startTouchDraggedY = dragY;
        }

        return false;
    }

    /**
     * The offset is clamped to [-2440, 40], giving 40 px of overscroll at each end. The absolute
     * offset is then pushed to every product.
     */
    private void setYProd(float dy) {
        yProd += dy;
        if (yProd > 40) {
            yProd = 40;
        } else if (yProd < potolok - 40) {
            yProd = potolok - 40;
        }

        for(int i = 0; i < prodList.size(); i++){
            prodList.get(i).setPositionDeltaY(yProd);
        }
    }

    /**
     * Eases an overscrolled column back at 120 px/s, for example from 30 to 0 in 0.25 s. It should
     * only run while the offset is beyond an end, because the else branch always heads toward
     * potolok.
     */
    private void prodScrollBack(float dt) {

        if (yProd > 0) {
            yProd -= dt * 120;
            if (yProd < 0) {
                prodScrollBack = false;
                yProd = 0;
            }
        } else {
            yProd += dt * 120;
            if (yProd > potolok) {
                prodScrollBack = false;
                yProd = potolok;
            }
        }
        for(int i = 0; i < prodList.size(); i++){
            prodList.get(i).setPositionDeltaY(yProd);
        }
    }

    @Override
    public Scene setScene(int scene) {

        Scene nextScene = null;

        // Only 0 (the menu) is handled; any other value returns null and leaves the current scene
        // in place.
        if (scene == 0) {
            nextScene = new Menu(gr);
        }

        if (nextScene != null) {
            gr.setScene(nextScene);
        }
        return nextScene;
    }

    @Override
    public boolean keyDown(int keycode) {
          // Back on Android and Q on the keyboard both leave through the gate, like the back
          // button.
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
    public void dispose() {
        // Releases the duck textures, the batch, the stars and the firework that this scene
        // created.
        res.unloadDuck();
        batch.dispose();
        for (Star star : starList) star.dispose();
        firework.dispose();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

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
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

}
