/*
 * Runs a horse feeding scene: the horse's face, eyes and tail react to the shared Data flags and
 * to touches, while ten products sit in a column along the right 300 pixels. The constructor picks
 * six products from the fixed id list and four from the other ids and gives each a distinct row
 * slot. The touch handlers follow one pointer at a time. They scroll the column with fling
 * momentum or drag one product leftward, and update applies that momentum and reacts to Data.end
 * by starting the rainbow and firework celebration. present calls update and then draws back to
 * front, and the back button, the BACK or Q key and the timer after the celebration all close the
 * gate before switching to Menu through setScene(0).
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
import java.util.Iterator;

public class Horse extends Scene implements InputProcessor {
    private static final int SMILE = 0;
    private static final int SAD = 1;
    private static final int END = 2;
    private Resources res;
    private GameManager gr;
    private SpriteBatch batch;
    private BBB bbb;
    private Gate gate;
    private Firework firework;
    private Sun sun;
    private ArrayList<Star> starList;
    private ButtonScale butBack;
    private AnimatedFrame mAnimEyes;
    private AnimatedFrame mAnimRainbow;
    private float timeVoice;
    private boolean voice;
    private boolean tail;
    private float angleTail;
    private int angleRainBow;
    private float sadTime;
    private float touchDownX;
    private float touchDownY;
    /**
     * A value of -1 in this field and the next means no pointer is being followed; the first
     * touchDown claims both and only the matching touchUp clears them.
     */
    private int idTouch = -1;
    private int idFinger = -1;
    private float startTouchDraggedX;
    private float startTouchDraggedY;
    private boolean choseProdukt;
    private boolean chose;
    private int numChoseProdukt;
    private float startImpulse;
    private float impulseY;
    private boolean startImpulseY;
    /**
     * Lowest resting scroll offset (-2400); at rest yProd stays between this and 0, and dragging
     * may overshoot either bound by 40.
     */
    private int potolok = -1200 * 2;
    private float yProd;
    private boolean prodScrollBack;
    private float rainbowTime;
    /**
     * Sign and speed of the mouth pulse in present: positive shrinks scaleMouth and negative grows
     * it.
     */
    private int drMouth = 1;
    private float scaleMouth = 1;
    private boolean rainbow;
    private int randomEyesTime = 3;
    private float eyesTime;
    private ArrayList<Product> prodList;

    private float timeBeforeEndScene;

    private int lastFrame;

    private int drTail = 1;

    private boolean starPlus;
    private int starPlusInt;

    Horse(GameManager gr) {

        this.gr = gr;
        res = gr.getResources();
        res.loadHorse();
        batch = new SpriteBatch();
        batch.setProjectionMatrix(this.gr.getCamera().combined);
        InputMultiplexer im = new InputMultiplexer();
        im.addProcessor(this);    Gdx.input.setInputProcessor(im);
        bbb = new BBB(this.gr, true);
        gate = new Gate(this.gr);
        firework = new Firework();
        sun = new Sun(this.gr, 480, 410);
        // products the horse likes; six of them are picked at random
        int[] productIds = {3, 6, 12, 15, 18, 24, 30, 33, 36, 45, 48, 54, 60, 69};
        ArrayList<Integer> productPool = new ArrayList<Integer>();
        // Copies all 14 ids into a pool so picks can be removed and never repeat.
        for (int k = 0; k < 14; k++) {
            productPool.add(productIds[k]);
        }
        ArrayList<Integer> startListIntProd = new ArrayList<Integer>();
        // Each pick removes its id from the pool, so the six chosen ids are distinct.
        for (int k = 0; k < 6; k++) {
            int r1 = (int) (Math.random() * productPool.size());
            startListIntProd.add(productPool.get(r1));
            productPool.remove(r1);
        }

        starList = new ArrayList<Star>();
        for (int k = 0; k < 6; k++) {
            starList.add(new Star(this.gr, k * 75 + 65, 520));
        }


        mAnimEyes = new AnimatedFrame(res.texEyes);
        mAnimRainbow = new AnimatedFrame(res.texRainbow);
        mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        // The back button is anchored to the top-left corner, its top edge at y = 600.
        butBack = new ButtonScale(res.texBack, 23, -1, 0, 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchMoved() {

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
            public void offState() {
            }
        });
        // Added after the scene itself; every scene handler returns false, so touches also reach
        // the button.
        im.addProcessor(butBack);


        prodList = new ArrayList<Product>();

        // Ten row slots, 0 to 9, are handed out without repeats; the six picked products and the
        // four others below use all ten. A slot becomes a position of slot * 300, so slot 2 gives
        // 600.
        int col = 10;
        ArrayList<Integer> listInt = new ArrayList<Integer>();
        for (int k = 0; k < 10; k++) {
            listInt.add(k);
        }

        for (int k = 0; k < startListIntProd.size(); k++) {

            int rInt = (int) (Math.random() * col);
            int numCol = listInt.get(rInt);
            listInt.remove(rInt);
            col--;
            prodList.add(new Product(this.gr, startListIntProd.get(k), numCol * 300, true));
        }

        ArrayList<Integer> list3 = new ArrayList<Integer>();

        // Collects every k whose id k * 3 is not in productIds, so the four extra products always
        // come from outside that list.
        for (int k = 0; k < res.texProduct.length / 3; k++) {
            boolean is = false;
            for (int j = 0; j < 14; j++) {
                if (k * 3 == productIds[j]) {
                    is = true;
                    break;
                }
            }
            if (!is) list3.add(k);
        }

        for (int k = 0; k < 4; k++) {
            int rInt = (int) (Math.random() * col);
            int numCol = listInt.get(rInt);
            listInt.remove(rInt);
            col--;
            int rInt2 = (int) (Math.random() * list3.size());
            // Ids are built as k * 3, in the same step-of-three form as productIds, and are passed
            // false instead of true.
            prodList.add(new Product(this.gr, list3.get(rInt2) * 3, numCol * 300, false));
            list3.remove(rInt2);
        }
    }


    @Override
    public void update(float deltaTime) {
        // Fling momentum: impulseY shrinks by startImpulse per second, so it reaches zero about
        // one second after release. It also stops early when its sign flips or the column reaches
        // an edge, and any overshoot then starts the scroll back.
        if (startImpulseY) {
            impulseY -= deltaTime * startImpulse;
            if ((startImpulse > 0 && impulseY < 0) || (startImpulse < 0 && impulseY > 0) || yProd >= 0 || yProd <= potolok) {
                impulseY = 0;
                startImpulseY = false;
                if (yProd > 0 || yProd < potolok) prodScrollBack = true;
            }
            // Each frame moves the column by impulseY * deltaTime * 13; an impulse of 20 at 60 fps
            // first moves it about 4.3 pixels.
            setYProd(impulseY * deltaTime * 13);
        }

        if (prodScrollBack) prodScrollBack(deltaTime);

        if (!rainbow) {
            eyesTime += deltaTime;
            // While idle the eyes blink twice, in ping-pong, every randomEyesTime seconds, and
            // each blink ends with one tail wag.
            if (eyesTime > randomEyesTime) {
                eyesTime = 0;
                mAnimEyes.setAnimation(13, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        eyesTime = 0;
                        // (int)(random * 2) + 3 gives a pause of 3 or 4 seconds before the next
                        // blink.
                        randomEyesTime = (int) (Math.random() * 2) + 3;
                        tail = true;
                    }
                });

            }
        } else {
            // In rainbow mode the tail wags without a pause. After 8 seconds the eyes play once
            // and the gate closes, returning to the menu.
            tail = true;
            timeBeforeEndScene += deltaTime;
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

        // The talking state lasts 1.2 seconds; while it is on, present shows the open mouth in
        // place of the smile.
        if (voice) {
            timeVoice += deltaTime;
            if (timeVoice > 1.2f) {
                timeVoice = 0;
                voice = false;
            }
        }
        // One wag swings angleTail from 0 past 10 at 30 degrees per second and back below 0, then
        // it stops; the tail is drawn at angleTail - 10.
        if (tail) {
            angleTail += deltaTime * drTail * 30;
            if (angleTail > 10) drTail = -1;
            else if (angleTail < 0) {
                drTail = 1;
                tail = false;
                angleTail = 0;
            }
        }

        // The flag is cleared first so the celebration sound, music switch and fireworks start
        // only once.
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




        // starPlus is set on every frame while Data.eat is on, so one star lights only after
        // eating ends, and starPlusInt then moves on to the next star.
        if(starPlus && !Data.eat) {
            starPlus = false;
            starList.get(starPlusInt).star();
            starPlusInt++;
        }
    }

    @Override
    public void present(float deltaTime) {

        update(deltaTime);
        batch.begin();
        batch.draw(res.texSky, 0, 215, 1024, 385);
        sun.present(batch, deltaTime);


        batch.draw(res.texBg, 0, 0, 1024, res.texBg.getRegionHeight());


        // When idle the rainbow restarts every 40 seconds and is drawn only between 3 and 6.4
        // seconds or 18 and 21.4 seconds. In rainbow mode rainbowTime jumps to 120, so the faster
        // 40 speed is set once and the rainbow stays visible.
        rainbowTime += deltaTime;
        if (!rainbow && rainbowTime > 40) {
            rainbowTime = 0;
            mAnimRainbow.resetAnimation();
            mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        } else if (rainbow && rainbowTime < 100) {
            rainbowTime = 120;
            mAnimRainbow.setAnimation(40f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        }


        if (rainbow || ((rainbowTime > 3f && rainbowTime < 6.4f) || (rainbowTime > 18 && rainbowTime < 21.4f))) {
            // The first time the animation reaches its last frame, every frame is flipped
            // horizontally and tilted -2 degrees; lastFrame is cleared again at frame 0.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 0) {
                lastFrame = 1;
                angleRainBow = -2;
                for (int k = 0; k < res.texRainbow.length; k++) {
                    mAnimRainbow.getFrame(k).flip(true, false);
                }
            } else if (mAnimRainbow.getIndexFrame() == 0 && lastFrame == 1) {
                lastFrame = 0;
            }

            // If the last frame comes back while lastFrame is 1 and no frame is flipped, the tilt
            // is reset to 0.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 1) {
                boolean r = false;
                for (int k = 0; k < res.texRainbow.length; k++) {
                    if (mAnimRainbow.getFrame(k).isFlipX()) r = true;
                }
                if (!r) angleRainBow = 0;
            }

            batch.draw(mAnimRainbow.getKeyFrame(), 175 + mAnimRainbow.getOffsetX(), 130 + mAnimRainbow.getOffsetY(), mAnimRainbow.getFrameWidth() * 0.5f, mAnimRainbow.getFrameHeight() * 0.5f, mAnimRainbow.getFrameWidth(), mAnimRainbow.getFrameHeight(), 1, 1, angleRainBow);
        }
        // The tail rotates around a point on its left edge at 80% of its height, so it swings from
        // the body.
        batch.draw(res.texTail[0], 50 + res.texTail[0].offsetX, res.texTail[0].offsetY, 0, res.texTail[0].getRegionHeight() * 0.8f, res.texTail[0].getRegionWidth(), res.texTail[0].getRegionHeight(), 1, 1, angleTail - 10);
        batch.draw(res.texBody, 50 + res.texBody.offsetX, res.texBody.offsetY);


        // Mouth priority: smile only when not talking, sad or eating. The sad face shows for 1.7
        // seconds and then clears Data.sad, eating shows a pulsing mouth, and the remaining case
        // (talking) shows the open mouth.
        if (!voice && !Data.sad && !Data.eat) {
            batch.draw(res.texSmile[SMILE], 50 + res.texSmile[SMILE].offsetX, res.texSmile[SMILE].offsetY);
        } else if (Data.sad) {
            sadTime += deltaTime;
            if (sadTime > 1.7f) {
                sadTime = 0;
                Data.sad = false;
            }
            batch.draw(res.texSmile[SAD], 50 + res.texSmile[SAD].offsetX, res.texSmile[SAD].offsetY);
        } else if (Data.eat) {
            // The drawn scale is scaleMouth - 0.5, so the 0.8 to 1.3 pulse range appears as 0.3 to
            // 0.8.
            batch.draw(res.texSmile[END], 50 + res.texSmile[END].offsetX - 240 + 43, res.texSmile[END].offsetY + 20 + 25, res.texSmile[END].getRegionWidth() * 0.5f, res.texSmile[END].getRegionHeight() * 0.5f, res.texSmile[END].getRegionWidth(), res.texSmile[END].getRegionHeight(), scaleMouth - 0.5f, scaleMouth - 0.5f, 0);
        } else {
            batch.draw(res.texSmile[END], 50 + res.texSmile[END].offsetX - 240 + 43, res.texSmile[END].offsetY + 20 + 25);
        }

        batch.draw(mAnimEyes.getKeyFrame(), 50 + mAnimEyes.getOffsetX(), mAnimEyes.getOffsetY());


        if (Data.eat) {
            tail = true;
            starPlus = true;
            scaleMouth -= drMouth * deltaTime;
            // drMouth starts at 1, so the mouth first shrinks at 1 per second. Below 0.8 it grows
            // at 2 per second, and above 1.3 it shrinks at 2 per second.
            if (scaleMouth < 0.8f) drMouth = -2;
            else if (scaleMouth > 1.3f) drMouth = 2;
            Data.smile = false;
            Data.sad = false;
            sadTime = 0;
        }

        bbb.present(batch, deltaTime);
        // Unselected products are drawn first and the selected one last, so a dragged product
        // draws over the others; the column is hidden during the rainbow.
        if (!rainbow) {
            for (int i = 0; i < prodList.size(); i++) {
                if (!prodList.get(i).getChose()) prodList.get(i).present(batch, deltaTime);
            }
            for (int i = 0; i < prodList.size(); i++) {
                if (prodList.get(i).getChose()) {
                    prodList.get(i).present(batch, deltaTime);
                    break;
                }
            }
        }
        butBack.present(batch);

        for (int i = 0; i < starList.size(); i++)
            starList.get(i).present(batch, deltaTime);

        firework.present(batch, deltaTime);


        // The gate is drawn last so its closing animation covers the whole scene.
        gate.present(batch, deltaTime);
        batch.end();

    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        touchDownX = GameManager.getScreenX(x);
        touchDownY = GameManager.getScreenY(y);
        sun.sun(touchDownX, touchDownY);
        if (idTouch == -1 && idFinger == -1) {
            idTouch = pointer;
            idFinger = button;

            // A touch in the right 300 pixels stops any fling and marks the first product under
            // the finger that is not escaping as a candidate; it is picked up only after a
            // leftward drag.
            if (touchDownX > 1024 - 300 && !Data.productsNotReady) {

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
            } else if (touchDownX > 100 && touchDownX < 700 && touchDownY > 70 && touchDownY < 450) {
                if (!voice && !Data.eat) {
                    voice = true;
                    Data.sad = false;
                    sadTime = 0;
                    SoundManager.SoundFile.play(15);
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
            for (Iterator<Star> it = starList.iterator(); it.hasNext(); ) {
                if (it.next().contains((int) screenX, (int) screenY)) {

                    break;
                }
            }
        }
        // Only the pointer claimed in touchDown drives scrolling and dragging.
        if (idTouch == pointer) {

            // startTouchDraggedY is 0 right after a touchUp, so the first drag event only records
            // a position. Later events scroll by the change since the last event, and that change
            // is kept in impulseY for the fling.
            if (startTouchDraggedY != 0 && !Data.productsNotReady && screenX > 1024 - 300 && !chose) {
                prodScrollBack = false;
                setYProd(screenY - startTouchDraggedY);
                impulseY = screenY - startTouchDraggedY;
                // The candidate is dropped once the finger moves more than 30 pixels vertically or
                // 30 pixels to the right of where it went down.
                if (choseProdukt && (Math.abs(screenY - touchDownY) > 30 || screenX - touchDownX > 30)) choseProdukt = false;
            }
            // Moving more than 30 pixels left of the touch point commits the pick and stops any
            // scroll momentum.
            if (choseProdukt && touchDownX - screenX > 30 && !chose) {
                chose = true;
                prodList.get(numChoseProdukt).setChose();
                startImpulseY = false;
                impulseY = 0;
            }
            // A committed product follows the finger by the change since the previous drag event.
            if (chose && startTouchDraggedX != 0 && startTouchDraggedY != 0) {
                prodList.get(numChoseProdukt).setPosition(screenX - startTouchDraggedX, screenY - startTouchDraggedY);
            }
            startTouchDraggedX = screenX;
            startTouchDraggedY = screenY;


        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        // Ignores releases from any pointer or button other than the one claimed.
        if (idTouch == pointer && idFinger == button) {
            idTouch = -1;
            idFinger = -1;
            startTouchDraggedX = 0;
            startTouchDraggedY = 0;
            if (choseProdukt) choseProdukt = false;
            if (chose) {
                chose = false;
                // Dropping a product sets Data.productsNotReady, which blocks column touches in
                // touchDown and touchDragged while it stays set.
                Data.productsNotReady = true;
                prodList.get(numChoseProdukt).setEatPositionOrBack();
            }
            if (yProd > 0 || yProd < potolok) {
                prodScrollBack = true;
            }
            // A fling starts only if the last drag step was more than 1 pixel.
            if (Math.abs(impulseY) > 1) {
                startImpulseY = true;
                startImpulse = impulseY;
            }
        }
        return false;
    }

    /**
     * The offset is cumulative and clamped to potolok - 40 through 40, and every product gets the
     * same offset.
     */
    private void setYProd(float dY) {

        yProd += dY;
        if (yProd > 40) yProd = 40;
        else if (yProd < potolok - 40) yProd = potolok - 40;

        for (int i = 0; i < prodList.size(); i++) {
            prodList.get(i).setPositionDeltaY(yProd);
        }
    }

    /**
     * Moves an overshooting column back at 120 pixels per second and snaps it to the bound. An
     * overshoot of 30 above 0 takes a quarter second; below potolok it climbs until it passes
     * potolok.
     */
    private void prodScrollBack(float deltaTime) {
        if (yProd > 0) {
            yProd -= deltaTime * 1200 * 0.1f;
            if (yProd < 0) {
                prodScrollBack = false;
                yProd = 0;
            }
        } else {
            yProd += deltaTime * 1200 * 0.1f;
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
        Scene scene = null;
        if (i == 0) {
            scene = new Menu(gr);
        }
        if (scene != null) gr.setScene(scene);
        return scene;
    }

    @Override
    public boolean keyDown(int keycode) {
        // BACK and Q leave the scene the same way as the back button, after the gate closes.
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
        // Frees the horse resources loaded in the constructor together with the objects this scene
        // created.
        res.unloadHorse();
        batch.dispose();
        for (Star star : starList) star.dispose();
        sun.dispose();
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

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

}
