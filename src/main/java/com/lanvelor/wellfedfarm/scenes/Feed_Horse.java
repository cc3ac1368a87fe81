/*
 * A horse-feeding scene. It fills a scrollable column on the right with ten products: six ids
 * drawn from a fixed list are built with true, and four other ids are built with false. The player
 * drags one product left toward the horse while the eyes, tail, mouth and rainbow animate. Each
 * frame, present() first calls update() and then draws everything in a fixed order. The touch
 * handlers drive the scroll state (yProd, impulseY, prodScrollBack) and the pick state
 * (choseProdukt, chose, numChoseProdukt). The static Data flags link this scene to the other
 * objects: eat runs the chewing mouth and the star award, sad shows the sad face, productsNotReady
 * blocks picking, and end starts the rainbow finale that returns to Menu.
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

public class Feed_Horse extends Scene implements InputProcessor {
    /**
     * Lowest resting scroll offset: setYProd lets yProd overshoot to 40 above zero or 40 below
     * this value, and prodScrollBack pulls it back into the range potolok to 0.
     */
    private final int potolok = -2400;
    /**
     * Sign and speed of the chewing mouth, applied as scaleMouth -= delta * drMouth, so a positive
     * value shrinks the mouth; it starts at 1 and then flips between -2 and 2.
     */
    private int drMouth = 1;
    /**
     * Seconds between blinks; each finished blink sets it to 3 or 4 again.
     */
    private int randomEyesTime = 3;
    private boolean tail;
    private boolean voice;
    private float timeVoice;
    private float eyesTime;
    private float timeBeforeEndScene;
    private float angleTail;
    private boolean rainbow;
    private float rainbowTime;
    /**
     * Set to 1 once the rainbow ping-pong reaches its last frame and back to 0 at frame 0, so the
     * frames are flipped only once per pass.
     */
    private int lastFrame;
    private int angleRainBow;
    private int drTail = 1;
    private float scaleMouth = 1f;
    private float sadTime;

    private final GameManager gr;
    private final Resources res;
    private final SpriteBatch batch;
    private final BBB bbb;
    private final Gate gate;
    private final Firework firework;
    private final Sun sun;
    private final ArrayList<Star> starList;
    private final AnimatedFrame mAnimEyes, mAnimRainbow;
    private final ButtonScale butBack;
    private final ArrayList<Product> prodList;

    /**
     * Accumulated vertical scroll offset, passed whole to every Product's setPositionDeltaY.
     */
    private float yProd;
    private boolean prodScrollBack;

    private boolean choseProdukt;
    private boolean chose;
    private int numChoseProdukt;

    /**
     * Pointer and button of the tracked press; -1 means no press is tracked, so a second finger is
     * ignored until touchUp frees them.
     */
    private int idTouch = -1, idFinger = -1;
    private float touchDownX, touchDownY;
    /**
     * Screen position of the previous drag event; 0 means no drag has happened since the press, so
     * the first drag only records a position.
     */
    private float startTouchDraggedX, startTouchDraggedY;
    private boolean startImpulseY;
    /**
     * impulseY holds the last drag step and, after release, decays as fling speed; startImpulse
     * keeps its starting value as the decay rate.
     */
    private float impulseY, startImpulse;

    /**
     * starPlus is set every frame while Data.eat holds, and update awards the star at index
     * starPlusInt once eating ends.
     */
    private boolean starPlus;
    private int starPlusInt;


    Feed_Horse(final GameManager gr) {
        this.gr = gr;
        res = gr.getResources();
        // Loaded here and released by unloadHorse in dispose.
        res.loadHorse();
        batch = new SpriteBatch();
        batch.setProjectionMatrix(gr.getCamera().combined);
        // The scene gets input first and butBack second, because butBack is added to the
        // multiplexer further down.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);

        bbb = new BBB(gr, true);
        gate = new Gate(gr);
        firework = new Firework();
        sun = new Sun(gr, 480, 410);

        // Ids are multiples of 3, matching the texture index j * 3 tested further down.
        int[] idProdukt = {3, 6, 12, 15, 18, 24, 30, 33, 36, 45, 48, 54, 60, 69};
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (int anAIdProduct : idProdukt) arrayList.add(anAIdProduct);
        ArrayList<Integer> choseProdukt = new ArrayList<>();

        // Picks 6 distinct ids by removing each chosen index; for example, with 14 left and
        // Math.random() at 0.5, r is 7, so id 33 is taken and removed.
        for (int i = 0; i < 6; i++) {
            int r = (int) (Math.random() * arrayList.size());
            choseProdukt.add(arrayList.get(r));
            arrayList.remove(r);
        }

        starList = new ArrayList<>();
        // Six stars sit 75 apart along y 520, from x 65 to x 440.
        for (int i = 0; i < 6; i++) starList.add(new Star(this.gr, 65 + i * 75, 520));

        mAnimEyes = new AnimatedFrame(res.texEyes);
        mAnimRainbow = new AnimatedFrame(res.texRainbow);
        mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

        // Releasing the back button closes the gate and switches to Menu only after the gate
        // animation ends.
        butBack = new ButtonScale(res.texBack, 23, -1, 0, 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() {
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

        prodList = new ArrayList<>();
        ArrayList<Integer> numberId = new ArrayList<>();
        // numberId holds ten slot numbers, and a slot i places its product at i * 300; k counts
        // the slots left, so all ten products get distinct slots.
        int k = 10;
        for (int j = 0; j < 10; j++) numberId.add(j);
        for (int j = 0; j < choseProdukt.size(); j++) {
            int r = (int) (Math.random() * k);
            int i = numberId.get(r);
            numberId.remove(r);
            k--;
            prodList.add(new Product(this.gr, choseProdukt.get(j), i * 300, true));
        }
        ArrayList<Integer> other = new ArrayList<>();
        // Collects each texture group j whose j * 3 is not a listed id; for example, j = 0 gives 0
        // and is kept, while j = 1 gives 3 and is skipped.
        for (int j = 0; j < res.texProduct.length / 3; j++) {
            boolean otherProdukt = false;
            for (int anIdProduct : idProdukt) if (j * 3 == anIdProduct) {
                otherProdukt = true;
                break;
            }
            if (!otherProdukt) other.add(j);
        }
        // Four products from the non-listed groups take the four remaining slots; removing each
        // pick from other prevents duplicates.
        for (int j = 0; j < 4; j++) {
            int r = (int) (Math.random() * k);
            int i = numberId.get(r);
            numberId.remove(r);
            k--;
            r = (int) (Math.random() * other.size());
            prodList.add(new Product(this.gr, other.get(r) * 3, i * 300, false));
            other.remove(r);
        }
    }

    @Override
    public void update(float delta) {
        // A fling ends after about one second, because impulseY = startImpulse * (1 - t). It stops
        // sooner on a sign change or at a bound. With startImpulse 20 and delta 0.016, the first
        // step moves about 20 × 0.016 × 13 ≈ 4.2.
        if (startImpulseY) {
            impulseY -= delta * startImpulse;
            if ((startImpulse > 0 && impulseY < 0) || (startImpulse < 0 && impulseY > 0) || (yProd >= 0) || (yProd <= potolok)) {
                impulseY = 0;
                startImpulseY = false;
                // Stopping exactly at 0 or at potolok needs no spring back.
                if (yProd > 0 || yProd < potolok) prodScrollBack = true;
            }
            setYProd(impulseY * delta * 13);
        }

        if (prodScrollBack) prodScrollBack(delta);

        // Blinks run only outside the finale; eyesTime is zeroed at once so that each blink starts
        // a single time, and its end listener starts a tail wag.
        if (!rainbow) {
            eyesTime += delta;
            if (eyesTime > randomEyesTime) {
                eyesTime = 0;
                mAnimEyes.setAnimation(13, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        eyesTime = 0;
                        randomEyesTime = (int) (Math.random() * 2) + 3;
                        tail = true;
                    }
                });
            }
        } else {
            // During the finale the tail wags without stopping; after 8 seconds one eye loop
            // plays, then the gate closes and the scene changes to Menu.
            tail = true;
            timeBeforeEndScene += delta;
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

        // The voice face lasts 1.2 seconds, and while it shows, touchDown will not start another.
        if (voice) {
            timeVoice += delta;
            if (timeVoice > 1.2f) {
                timeVoice = 0;
                voice = false;
            }
        }

        // One wag rises at 30 degrees per second past 10 and falls back below 0, about 0.67
        // seconds in all, then stops; it is drawn as angleTail - 10.
        if (tail) {
            angleTail += delta * drTail * 30;
            if (angleTail > 10) drTail = -1;
            else if (angleTail < 0) {
                drTail = 1;
                tail = false;
                angleTail = 0;
            }
        }

        // The flag is cleared first, so the finale, its sound and the music switch run once.
        if (Data.end) {
            Data.end = false;
            rainbow = true;
            voice = true;
            SoundManager.SoundFile.play(15);
            sun.setSpeed();
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(3);
            firework.start();
        }

        // A star is awarded only after eating has finished, one per meal, moving left to right.
        if (starPlus && !Data.eat) {
            starPlus = false;
            starList.get(starPlusInt).star();
            starPlusInt++;
        }
    }

    @Override
    public void present(float delta) {
        update(delta);

        batch.begin();
        batch.draw(res.texSky, 0, 215, 1024, 385);

        sun.present(batch, delta);
        batch.draw(res.texBg, 0, 0, 1024, res.texBg.getRegionHeight());

        // Outside the finale, rainbowTime restarts at 40, and the rainbow shows only from 3 to 6.4
        // and from 18 to 21.4 seconds. In the finale it jumps to 120, so the faster 40 setup runs
        // once.
        rainbowTime += delta;
        if (!rainbow && rainbowTime > 40) {
            rainbowTime = 0;
            mAnimRainbow.resetAnimation();
            mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        } else if (rainbow && rainbowTime < 100) {
            rainbowTime = 120;
            mAnimRainbow.setAnimation(40f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        }

        if (rainbow || (rainbowTime > 3 && rainbowTime < 6.4f) || (rainbowTime > 18 && rainbowTime < 21.4f)) {

            // flip(true, false) toggles the frames, so each pass mirrors the rainbow and tilts it
            // by -2; the next check restores angle 0 when a pass ends with the frames unflipped.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 0) {
                lastFrame = 1;
                angleRainBow = -2;
                for (int i = 0; i < res.texRainbow.length; i++) mAnimRainbow.getFrame(i).flip(true, false);
            } else if (mAnimRainbow.getIndexFrame() == 0 && lastFrame == 1) {
                lastFrame = 0;
            }

            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 1) {
                boolean isFlipX = false;
                for (int i = 0; i < res.texRainbow.length; i++) {
                    if (mAnimRainbow.getFrame(i).isFlipX()) isFlipX = true;
                }
                if (!isFlipX) angleRainBow = 0;
            }
            batch.draw(mAnimRainbow.getKeyFrame(),
                    mAnimRainbow.getOffsetX() + 175, mAnimRainbow.getOffsetY() + 130,
                    mAnimRainbow.getFrameWidth() * 0.5f, mAnimRainbow.getFrameHeight() * 0.5f,
                    mAnimRainbow.getFrameWidth(), mAnimRainbow.getFrameHeight(), 1, 1, angleRainBow);
        }

        // The tail rotates about its left edge at 80% of its height, between -10 and 0 degrees.
        batch.draw(res.texTail[0],
                res.texTail[0].offsetX + 50, res.texTail[0].offsetY,
                0, res.texTail[0].getRegionHeight() * 0.8f,
                res.texTail[0].getRegionWidth(), res.texTail[0].getRegionHeight(),
                1, 1, angleTail - 10);

        batch.draw(res.texBody, res.texBody.offsetX + 50, res.texBody.offsetY);

        // Face choice: a smile when idle, the sad face for 1.7 seconds, a scaled chewing mouth
        // while eating, and otherwise, during the voice, a fixed open mouth.
        if (!voice && !Data.sad && !Data.eat) {
            batch.draw(res.texSmile[0], res.texSmile[0].offsetX + 50, res.texSmile[0].offsetY);
        } else if (Data.sad) {
            sadTime += delta;
            if (sadTime > 1.7f) {
                sadTime = 0;
                Data.sad = false;
            }
            batch.draw(res.texSmile[1], res.texSmile[1].offsetX + 50, res.texSmile[1].offsetY);
        } else if (Data.eat) {
            // The drawn scale is scaleMouth - 0.5, so it moves roughly between 0.3 and 0.8.
            batch.draw(res.texSmile[2], res.texSmile[2].offsetX - 197 + 50, res.texSmile[2].offsetY + 45,
                    res.texSmile[2].getRegionWidth() * 0.5f, res.texSmile[2].getRegionHeight() * 0.5f,
                    res.texSmile[2].getRegionWidth(), res.texSmile[2].getRegionHeight(),
                    scaleMouth - 0.5f, scaleMouth - 0.5f, 0);
        } else {
            batch.draw(res.texSmile[2], res.texSmile[2].offsetX - 197 + 50, res.texSmile[2].offsetY + 45);
        }
        batch.draw(mAnimEyes.getKeyFrame(), mAnimEyes.getOffsetX() + 50, mAnimEyes.getOffsetY());

        // Chewing starts by shrinking the mouth at 1 per second. Below 0.8 it grows at 2 per
        // second, and above 1.3 it shrinks at 2 per second. Eating also clears the smile and sad
        // flags.
        if (Data.eat) {
            tail = true;
            starPlus = true;
            scaleMouth -= delta * drMouth;
            if (scaleMouth < 0.8f) drMouth = -2;
            else if (scaleMouth > 1.3f) drMouth = 2;
            Data.smile = false;
            Data.sad = false;
            sadTime = 0;
        }

        bbb.present(batch, delta);

        // Products are hidden during the finale.
        if (!rainbow) {
            // the chosen product is drawn last so it stays on top
            for (int i = 0; i < prodList.size(); i++) if (!prodList.get(i).getChose()) prodList.get(i).present(batch, delta);
            for (int i = 0; i < prodList.size(); i++) if (prodList.get(i).getChose()) {
                prodList.get(i).present(batch, delta);
                break;
            }
        }
        butBack.present(batch);

        // The gate is drawn last so it covers everything when it closes.
        for (int i = 0; i < starList.size(); i++) starList.get(i).present(batch, delta);
        firework.present(batch, delta);
        gate.present(batch, delta);
        batch.end();
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Converted to screen coordinates before any test.
        touchDownX = GameManager.getScreenX(x);
        touchDownY = GameManager.getScreenY(y);
        sun.sun(touchDownX, touchDownY);
        // Only the first press is tracked.
        if (idTouch == -1 && idFinger == -1) {
            idTouch = pointer;
            idFinger = button;

            // right side of the screen holds the scrollable product list
            if (touchDownX > 720 + 4) {
                // A tap stops any fling and marks the first product under the finger whose
                // getEscape() is false; picking waits until Data.productsNotReady is clear.
                if (!Data.productsNotReady) {
                    startImpulseY = false;
                    impulseY = 0;
                    for (int i = 0; i < prodList.size(); i++) {
                        if (prodList.get(i).contains(touchDownX, touchDownY) && !prodList.get(i).getEscape()) {
                            choseProdukt = true;
                            numChoseProdukt = i;
                            break;
                        }
                    }
                }
            } else if (touchDownX > 100 && touchDownX < 700 && touchDownY > 70 && touchDownY < 450 && !voice && !Data.eat) {
                voice = true;
                Data.sad = false;
                sadTime = 0;
                SoundManager.SoundFile.play(15);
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
            for (Star aStarList : starList) {
                if (aStarList.contains((int) screenX, (int) screenY)) {
                    break;
                }
            }
        }

        if (idTouch == pointer) {
            // Scrolls by the step since the last drag event, and the step is kept as the fling
            // impulse. Moving more than 30 vertically or 30 rightwards from the press cancels a
            // pending pick, so the drag stays a scroll.
            if (startTouchDraggedY != 0 && screenX > 720 + 4 && !Data.productsNotReady && !chose) {
                prodScrollBack = false;
                setYProd(screenY - startTouchDraggedY);
                impulseY = screenY - startTouchDraggedY;
                if (choseProdukt) {
                    if (Math.abs(screenY - touchDownY) > 30 || screenX - touchDownX > 30) {
                        choseProdukt = false;
                    }
                }
            }
            if (choseProdukt) {
                // Moving more than 30 left of the press commits the pick and stops the fling; once
                // chose is set, the scroll branch is skipped and the product follows the finger
                // step by step.
                if (touchDownX - screenX > 30 && !chose) {
                    chose = true;
                    prodList.get(numChoseProdukt).setChose();
                    startImpulseY = false;
                    impulseY = 0;
                }
            }
            if (chose) {
                if (startTouchDraggedX != 0 && startTouchDraggedY != 0) {
                    prodList.get(numChoseProdukt).setPosition(screenX - startTouchDraggedX, screenY - startTouchDraggedY);
                }
            }
            startTouchDraggedX = screenX;
            startTouchDraggedY = screenY;
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // Only the release of the pointer and button that made the press frees the touch ids.
        if (idTouch == pointer && idFinger == button) {
            // Frees the tracked press and clears the last drag position, so the next drag starts
            // fresh.
            idTouch = -1;
            idFinger = -1;
            startTouchDraggedX = 0;
            startTouchDraggedY = 0;
            if (choseProdukt) {
                choseProdukt = false;
            }
            if (chose) {
                // Dropping a product sets Data.productsNotReady, which blocks new picks and
                // scrolling until it is cleared again.
                chose = false;
                Data.productsNotReady = true;
                prodList.get(numChoseProdukt).setEatPositionOrBack();
            }
            if (yProd > 0 || yProd < potolok) {
                prodScrollBack = true;
            }
            // A fling starts only when the last drag step was larger than 1.
            if (Math.abs(impulseY) > 1) {
                startImpulseY = true;
                startImpulse = impulseY;
            }
        }
        return false;
    }

    /**
     * Accumulates the offset and clamps it to the range potolok - 40 to 40; for example, 30 plus
     * 25 gives 55, which becomes 40.
     */
    private void setYProd(float y) {
        yProd += y;
        if (yProd > 40) yProd = 40;
        else if (yProd < potolok - 40) yProd = potolok - 40;
        for (int i = 0; i < prodList.size(); i++) prodList.get(i).setPositionDeltaY(yProd);
    }

    /**
     * Springs back at 120 per second to the nearer bound; an overshoot of 40 takes about 0.33
     * seconds.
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
        for (int i = 0; i < prodList.size(); i++) prodList.get(i).setPositionDeltaY(yProd);
    }

    @Override
    public Scene setScene(int id) {
        Scene scene = null;
        switch (id) {
            case 0:
                scene = new Menu(gr);
                break;
        }
        if (scene != null) gr.setScene(scene);
        return scene;
    }

    @Override
    public boolean keyUp(int i) {
        return false;
    }

    @Override
    public boolean keyTyped(char c) {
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

    @Override
    public boolean keyDown(int i) {
        // Back and Q both close the gate before returning to Menu.
        if (i == Input.Keys.BACK || i == Input.Keys.Q) gate.closeGate(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                setScene(0);
            }
        });
        return false;
    }

    @Override
    public void dispose() {
        res.unloadHorse();
        batch.dispose();
        for (Star star : starList) star.dispose();
        sun.dispose();
        firework.dispose();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
