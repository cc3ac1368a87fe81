/*
 * Runs the cow feeding scene. Each frame, present calls update and then draws the sky, sun,
 * animated cow, a scrolling column of products on the right and a row of stars. A touch on the
 * right strip can scroll that column with a fling, or drag a product leftward and drop it on
 * release. The scene shares the static Data flags (eat, sad, end, productsNotReady) with the
 * product objects: a rise of Data.eat plays the chewing animation and its fall lights the next
 * star. Data.end starts the rainbow and firework ending, which closes the gate and returns to the
 * menu.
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

public class Feed_Cow extends Scene implements InputProcessor {

    private final GameManager gr;
    private final Resources res;
    private final SpriteBatch batch;
    private final BBB bbb;
    private final Gate gate;
    private final Firework firework;
    private final Sun sun;
    private boolean voice;
    private final AnimatedFrame mAnimEyes;
    private final AnimatedFrame mAnimSmile;
    private final AnimatedFrame mAnimTail;
    private final AnimatedFrame mAnimRainbow;

    private boolean bell;
    private boolean bell2;
    private final ButtonScale butBack;
    private final ArrayList<Star> starList;

    /**
     * idTouch and idFinger hold the pointer and button that own the current gesture; -1 in both
     * means no gesture is held.
     */
    private int idTouch = -1;
    private int idFinger = -1;
    private float touchDownX;
    private float touchDownY;
    /**
     * The previous drag position, used to turn each drag event into a delta. A value of 0 means no
     * sample yet, because touchUp resets these to 0.
     */
    private float startTouchDraggedX;
    private float startTouchDraggedY;
    /**
     * The last vertical drag delta; touchUp reuses it as the starting fling speed.
     */
    private float impulseY;
    /**
     * The scroll offset of the product column. Its resting range is potolok to 0, and setYProd
     * lets it overshoot by 40 at either end.
     */
    private float yProd;
    private final int potolok = -2400;
    private int randomEyesTime = 3;
    /**
     * choseProdukt means a press landed on a product. chose means the drag has turned into
     * carrying that product, whose index is numChoseProdukt.
     */
    private boolean choseProdukt;
    private boolean chose;
    private int numChoseProdukt;
    private boolean startImpulseY;
    private float startImpulse;
    private final ArrayList<Product> prodList;
    private float angleBell;
    private boolean prodScrollBack;
    private boolean rainbow;
    private boolean starPlus;
    private int starPlusInt;

    /**
     * The bell's swing direction, +1 or -1.
     */
    private int drBell = 1;
    private int angleRainBow;
    private float rainbowTime;
    private float sadTime;
    private float timeVoice;
    private float timeBeforeEndScene;
    private float eyesTime;
    /**
     * Set to 1 once the rainbow reaches its last frame, and back to 0 at frame 0, so the flip step
     * runs once per pass.
     */
    private int lastFrame;

    Feed_Cow(GameManager gr){
        this.gr = gr;
        res = gr.getResources();

        // The cow textures must be loaded before the AnimatedFrame objects below read res.texEyes
        // and the other textures.
        res.loadCow();

        batch = new SpriteBatch();
        batch.setProjectionMatrix(gr.getCamera().combined);

        // The scene is added before the back button, so it sees each event first. Every handler
        // here returns false, so butBack still gets the event.
        InputMultiplexer im = new InputMultiplexer();
        im.addProcessor(this);
        Gdx.input.setInputProcessor(im);

        bbb = new BBB(gr, true);
        gate = new Gate(gr);
        firework = new Firework();
        sun = new Sun(gr, 520, 410);

        mAnimEyes = new AnimatedFrame(res.texEyes);
        mAnimSmile = new AnimatedFrame(res.texHeadMouth);
        mAnimTail = new AnimatedFrame(res.texTail);
        mAnimRainbow = new AnimatedFrame(res.texRainbow);
        mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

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

        im.addProcessor(butBack);

        // Six distinct stok values are drawn at random. remove gets an Integer, so the
        // remove(Object) overload deletes that value rather than an index, and no value can be
        // drawn twice.
        int[] stok = new int[]{3, 6, 15, 18, 24, 30, 33, 36, 45, 48, 54, 60, 69};
        ArrayList<Integer> arrStok = new ArrayList<>();
        for (int i = 0; i < stok.length; i++) {
            arrStok.add(stok[i]);
        }

        ArrayList<Integer> arrStar = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            arrStar.add(arrStok.get((int)(Math.random() * arrStok.size())));
            arrStok.remove(arrStar.get(i));
        }

        starList = new ArrayList<>();

        for (int i = 0; i < arrStar.size(); i++) {
            // There is one star per chosen value, spaced 80 apart on y 520: i = 0..5 gives x 65,
            // 145, ..., 465.
            starList.add(new Star(this.gr, i * 80 + 65, 520));
        }

        prodList = new ArrayList<>();

        int[] fruits = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        ArrayList<Integer> fruitList = new ArrayList<>();
        for (int i = 0; i < fruits.length; i++) {
            fruitList.add(fruits[i]);
        }

        // Each of the six products gets a distinct fruit id, passed on as id * 300. Together with
        // the four extras below this takes all ten ids, so drawing more would call get(0) on an
        // empty list and throw.
        for (int i = 0; i < arrStar.size(); i++) {
            int r = (int) (Math.random() * fruitList.size());
            int id = fruitList.get(r);
            fruitList.remove(r);
            prodList.add(new Product(this.gr, arrStar.get(i), id * 300, true));
        }
        // noStok collects each i whose i * 3 is not a stok value; for example, i = 1 is skipped
        // because 3 is in stok. The four extras below use id2 * 3, removing each pick, so at least
        // four such indexes must exist.
        ArrayList<Integer> noStok = new ArrayList<>();
        for (int i = 0; i < res.texProduct.length / 3; i++) {
            boolean cont = false;
            for (int k = 0; k < stok.length; k++) {
                if (i * 3 == stok[k]) {
                    cont = true;
                    break;
                }
            }
            if (!cont) {
                noStok.add(i);
            }
        }
        for (int i = 0; i < 4; i++) {
            int r = (int) (Math.random() * fruitList.size());
            int id = fruitList.get(r);
            fruitList.remove(r);
            int r2 = (int) (Math.random() * noStok.size());
            int id2 = noStok.get(r2);
            prodList.add(new Product(this.gr, id2 * 3, id * 300, false));
            noStok.remove(r2);
        }
    }

    @Override
    public void update(float dt) {

        if (startImpulseY) {
            impulseY -= dt * startImpulse;
            // impulseY starts equal to startImpulse and drops by startImpulse per second, so a
            // fling always dies out after about one second. A release at 20 is 10 after 0.5 s and
            // stops when the sign flips. It also stops at either end of the 0 to potolok range.
            if (startImpulse > 0 && impulseY < 0 || startImpulse < 0 && impulseY > 0 || yProd >= 0 || yProd <= potolok) {
                impulseY = 0;
                startImpulseY = false;
                if (yProd > 0 || yProd < potolok) prodScrollBack = true;
            }
            setYProd(impulseY * dt * 13);
        }

        // prodScrollBack is set when a touch or fling ends outside the resting range, and eases
        // yProd back to it.
        if (prodScrollBack) {
            prodScrollBack(dt);
        }

        // Blinking is paused during the ending. After randomEyesTime seconds the eye animation
        // starts; its end listener resets the timer, picks a new delay of 3 or 4 seconds from
        // (int)(random * 2) + 3, and wags the tail.
        if (!rainbow) {
            if ((eyesTime += dt) > randomEyesTime) {
                eyesTime = 0;
                mAnimEyes.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        eyesTime = 0;
                        randomEyesTime = (int) (Math.random() * 2) + 3;
                        mAnimTail.setAnimation(9f, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
                    }
                });
            }
        }

        // Data.end is cleared at once, so the ending setup runs a single time: it sets the
        // rainbow, the smile animation, the music and sound changes, the faster sun and the
        // firework.
        if (Data.end) {
            Data.end = false;
            rainbow = true;
            bell2 = true;
            voice = true;
            mAnimSmile.setAnimation(6f, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(3);
            SoundManager.SoundFile.play(4);
            sun.setSpeed();
            firework.start();
        }

        // Eight seconds into the ending, one more eye animation plays, then the gate closes and
        // the menu is loaded.
        if (rainbow) {
            timeBeforeEndScene = timeBeforeEndScene + dt;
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

        // present sets starPlus when Data.eat rises. Once Data.eat falls, the next star is lit and
        // starPlusInt moves on, so each meal lights exactly one star.
        if (starPlus) {
            if (!Data.eat) {
                starPlus = false;
                starList.get(starPlusInt).star();
                starPlusInt++;
            }
        }
        // The bell swings at 100 degrees per second and reverses past ±15. It stops when it moves
        // upward through the window between -2 and 0, near rest. Starting at 0 with drBell = 1, it
        // goes past 15, falls past -15, then rises and stops.
        if (bell){
            angleBell += 100 * dt * drBell;
            if (angleBell > 15){
                drBell = -1;
            } else if (angleBell < -15){
                drBell = 1;
            }
            if (angleBell > -2 && angleBell < 0 && drBell == 1){
                bell = false;
            }
        }
    }

    @Override
    public boolean keyDown(int keycode) {

        // Either the Android back key or Q leaves through the gate animation, the same way the
        // back button does.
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
    public boolean keyUp(int keycode) {
        return false;
    }

    /**
     * Only id 0 creates a scene, the Menu. Any other id returns null and leaves the current scene
     * in place.
     */
    @Override
    public Scene setScene(int id) {
        Scene sc = null;
        switch (id) {
            case 0:
                sc = new Menu(gr);
                break;
        }
        if (sc != null) {
            gr.setScene(sc);
        }
        return sc;
    }

    @Override
    public void present(float dt) {
        // update runs first so this frame draws the state it produced. The draw calls below go
        // back to front, ending with the gate on top.
        update(dt);

        batch.begin();

        batch.draw(res.texSky, 0, 300, 1024, 300);
        sun.present(batch, dt);
        batch.draw(res.texBg, 0, 0, 1024, res.texBg.getRegionHeight());


        // Before the ending, the rainbow clock restarts every 40 seconds and the rainbow shows
        // only between 3 and 6.4 seconds and between 18 and 21.4 seconds. In the ending the clock
        // jumps to 120, so this faster restart happens once and the rainbow stays visible.
        rainbowTime += dt;
        if (!rainbow && rainbowTime > 40) {
            rainbowTime = 0;
            mAnimRainbow.resetAnimation();
            mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        } else if (rainbow && rainbowTime < 100) {
            rainbowTime = 120;
            mAnimRainbow.setAnimation(40f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        }
        if (rainbow || (rainbowTime > 3 && rainbowTime < 6.4f) || (rainbowTime > 18 && rainbowTime < 21.4f)) {
            // On reaching the last frame, every frame is flipped horizontally and the rainbow is
            // tilted by -2 degrees. lastFrame blocks a repeat until frame 0 is seen again.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 0) {
                lastFrame = 1;
                angleRainBow = -2;
                for (int i = 0; i < res.texRainbow.length; i++) {
                    mAnimRainbow.getFrame(i).flip(true, false);
                }
            } else if (mAnimRainbow.getIndexFrame() == 0 && lastFrame == 1) {
                lastFrame = 0;
            }
            // The tilt goes back to 0 only when no frame is left flipped.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 1) {
                boolean stop = false;
                for (int i = 0; i < res.texRainbow.length; i++) {
                    if (mAnimRainbow.getFrame(i).isFlipX()) stop = true;
                }
                if (!stop) angleRainBow = 0;
            }
            batch.draw(mAnimRainbow.getKeyFrame(), mAnimRainbow.getOffsetX() + 240, mAnimRainbow.getOffsetY() + 290,
                    mAnimRainbow.getFrameWidth() * 0.5f, mAnimRainbow.getFrameHeight() * 0.5f,
                    mAnimRainbow.getFrameWidth(), mAnimRainbow.getFrameHeight(), 1, 1, angleRainBow);
        }

        batch.draw(mAnimTail.getKeyFrame(), mAnimTail.getOffsetX() - 150, mAnimTail.getOffsetY());//рисуем хвост
        batch.draw(res.texBody, res.texBody.offsetX - 150, res.texBody.offsetY);

        // The bell rotates by -angleBell about a point half its width across and 20 above its top
        // edge, so it swings from above.
        batch.draw(res.texBell, res.texBell.offsetX - 140, res.texBell.offsetY, res.texBell.getRegionWidth() * 0.5f, res.texBell.getRegionHeight() + 20,
                res.texBell.getRegionWidth(), res.texBell.getRegionHeight(), 1, 1, -angleBell);

        // The !starPlus check catches each rise of Data.eat once. It clears the sad face and
        // starts the chewing animation.
        if (Data.eat && !starPlus){
            starPlus = true;
            Data.sad = false;
            sadTime = 0;
            mAnimSmile.resetAnimation();
            mAnimSmile.setAnimation(15f, AnimatedFrame.AnimationMode.PINGPONG, 8, 0, null);
        } else if (voice){
            timeVoice += dt;
            if (timeVoice > 1.5f){
                timeVoice = 0;
                mAnimSmile.setAnimation(9f, AnimatedFrame.AnimationMode.PINGPONG, 2, 3, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        voice = false;
                    }
                });

            }

        }

        // The still mouth frame is drawn unless the cow is eating or voicing.
        if (!Data.eat && !voice) {
            batch.draw(res.texHeadMouth[0], res.texHeadMouth[0].offsetX - 150, res.texHeadMouth[0].offsetY);
        } else {
            batch.draw(mAnimSmile.getKeyFrame(), mAnimSmile.getOffsetX() - 150, mAnimSmile.getOffsetY());
        }

        // Smile frame 0 is drawn when the cow is idle. Frame 1 is drawn while Data.sad is set, and
        // the flag clears itself after 1.7 seconds.
        if (!Data.sad && !Data.eat && !voice) {
            batch.draw(res.texSmile[0], res.texSmile[0].offsetX - 150, res.texSmile[0].offsetY);
        }
        else if (Data.sad){
            sadTime += dt;
            if (sadTime > 1.7f){
                sadTime = 0;
                Data.sad = false;
            }
            batch.draw(res.texSmile[1], res.texSmile[1].offsetX - 150, res.texSmile[1].offsetY);
        }

        batch.draw(mAnimEyes.getKeyFrame(), mAnimEyes.getOffsetX() - 150, mAnimEyes.getOffsetY());

        bbb.present(batch, dt);

        // Products are hidden in the ending. Unchosen ones are drawn first, then the first chosen
        // one, so a carried product is drawn above the rest.
        if (!rainbow) {
            for (int i = 0; i < prodList.size(); i++) {
                if (!prodList.get(i).getChose()) {
                    prodList.get(i).present(batch, dt);
                }
            }
            for (int i = 0; i < prodList.size(); i++) {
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
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void dispose() {
        res.unloadCow();
        batch.dispose();
        for (Star star : starList) star.dispose();
        sun.dispose();
        firework.dispose();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);

        // The sun is given every touch position, whatever the touch does.
        sun.sun(touchDownX, touchDownY);

        // A new gesture is taken only while both ids are -1. touchUp sets them back to -1 on
        // release of the same pointer and button.
        if (idTouch == -1 && idFinger == -1) {
            idTouch = pointer;
            idFinger = button;
            // In the right strip, a press stops any fling and records the first product under the
            // finger whose getEscape is false. The strip is ignored while Data.productsNotReady is
            // set.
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
            } else if (touchDownX < 490 && touchDownY < 490 && touchDownY > 70) {
                if (!Data.eat) {
                    if (!bell2 && !voice) {
                        bell2 = true;
                        voice = true;
                        Data.sad = false;
                        sadTime = 0;
                        mAnimSmile.setAnimation(6f, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
                        SoundManager.SoundFile.play(4);
                    } else {
                        bell2 = false;
                        bell = true;
                        drBell = 1;
                        angleBell = 0;
                        SoundManager.SoundFile.play(5);
                    }
                }
            }
        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        // Only the release of the pointer and button that started the gesture ends it.
        if (idTouch == pointer && idFinger == button) {
            idTouch = -1;
            idFinger = -1;
            startTouchDraggedX = 0;
            startTouchDraggedY = 0;
            if (choseProdukt) {
                choseProdukt = false;
            }
            // A carried product is dropped. productsNotReady then blocks the right strip until it
            // is cleared elsewhere, and the product goes to its eating position or back.
            if (chose) {
                chose = false;
                Data.productsNotReady = true;
                prodList.get(numChoseProdukt).setEatPositionOrBack();
            }
            if (yProd > 0 || yProd < potolok) {
                prodScrollBack = true;
            }

            // A release whose last drag delta exceeds 1 in magnitude starts a fling at that speed,
            // which update runs down.
            if (Math.abs(impulseY) > 1) {
                startImpulseY = true;
                startImpulse = impulseY;

            }
        }

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {

        float newScreenX = GameManager.getScreenX(screenX);
        float newScreenY = GameManager.getScreenY(screenY);

        sun.sun(newScreenX, newScreenY);

        if (newScreenY > starList.get(0).getY()) {
            for (int i = 0; i < starList.size(); i++) {
                if (starList.get(i).contains((int)newScreenX, (int)newScreenY)) {
                    break;
                }
            }
        }

        // Only the pointer that owns the gesture moves the list or a product.
        if (idTouch == pointer) {
            // The list follows the finger by its delta from the last sample. The first sample
            // after a press is skipped because startTouchDraggedY is still 0.
            if (startTouchDraggedY != 0 && newScreenX > 724 && !Data.productsNotReady && !chose) {
                prodScrollBack = false;
                setYProd(newScreenY - startTouchDraggedY);
                impulseY = newScreenY - startTouchDraggedY;
                // Moving more than 30 vertically, or more than 30 to the right, means the touch is
                // a scroll, so the pending product is released.
                if (choseProdukt && (Math.abs(newScreenY - touchDownY) > 30 ||
                        newScreenX - touchDownX > 30)) {
                    choseProdukt = false; //тащит дрогую сторону
                }
            }
            // Moving more than 30 to the left picks the product up: a press at x 800 dragged to
            // 765 gives 35. The list's fling is stopped so it stays still while the product is
            // carried.
            if (choseProdukt && touchDownX - newScreenX > 30 && !chose) {
                chose = true;
                prodList.get(numChoseProdukt).setChose();
                startImpulseY = false;
                impulseY = 0;
            }
            if (chose) {
                // The carried product moves by the same delta from the previous sample.
                if (startTouchDraggedX != 0 && startTouchDraggedY != 0){
                    prodList.get(numChoseProdukt).setPosition(newScreenX - startTouchDraggedX, newScreenY - startTouchDraggedY);
                }
            }
            startTouchDraggedX = newScreenX;
            startTouchDraggedY = newScreenY;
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

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    private void setYProd(float dy) {
        yProd += dy;
        // The list may overshoot each end by 40, giving a range of -2440 to 40.
        if (yProd > 40) {
            yProd = 40;
        } else if (yProd < potolok - 40) {
            yProd = potolok - 40;
        }
        // Each product is given the absolute offset yProd, not the step dy.
        for (int i = 0; i < prodList.size(); i++) {
            prodList.get(i).setPositionDeltaY(yProd);
        }
    }

    /**
     * Moves yProd toward the nearest bound at 120 per second and snaps to it on crossing. From 40
     * it reaches 0 in one third of a second; from below potolok it climbs up to potolok.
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
        for (int i = 0; i < prodList.size(); i++) {
            prodList.get(i).setPositionDeltaY(yProd);
        }
    }
}
