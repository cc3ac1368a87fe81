/*
 * Runs the donkey-feeding scene: each frame `present` calls `update` to advance timers and
 * animations, then draws the donkey part by part with the product column, stars and overlays.
 * Touches on the right edge scroll a column of ten products (six real, four not), and a product
 * pulled left is handed to `Product.setEatPositionOrBack` on release. The scene reacts to static
 * `Data` flags: `eat` drives the ear, mouth and star awards, `sad` the drooping ear, and `end` the
 * rainbow finale that closes the gate and returns to `Menu`. The first touching pointer and button
 * hold a lock that other pointers cannot take until the same pair is released.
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
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Feed_Donkey extends Scene implements InputProcessor {

    private float eyesTime, sadTime, timeEarEat, rainbowTime, impulseY, timeEarNo, timeBeforeEndScene;
    private  float touchDownX, touchDownY, startTouchDraggedX, startTouchDraggedY;
    private float angleTail, angleEar, scaleBody = 1f, timeVoice, startImpulse;
    /**
     * The `dr*` fields are ±1 directions for the tail swing, body breathing and ear motion;
     * `idTouch` and `idFinger` are -1 while no pointer holds the lock; `starPlusInt` is the index
     * of the next star to light.
     */
    private int idTouch = -1, idFinger = -1, drTail = 1, drBody = 1, drEar = 1, lastFrame, angleRainBow, numChoseProdukt, starPlusInt, randomEyesTime = 3;
    /**
     * `chose` is true while a product is being dragged; `choseProdukt` marks a product under the
     * finger that has not yet been pulled far enough left.
     */
    private boolean tail, voice, earEat, earNo, rainbow, chose, choseProdukt, prodScrollBack, starPlus, startImpulseY;
    private final Resources res;
    private final SpriteBatch batch;
    private final GameManager gr;
    private final BBB bbb;
    private final Gate gate;
    private final Firework firework;
    private final Sun sun;
    private final AnimatedFrame mAnimEyes, mAnimSmile, mAnimRainbow;
    private final ButtonScale butBack;
    private final ArrayList<Star> starList;
    private final ArrayList<Product> prodList;
    /**
     * Lowest scroll offset of the product column; at rest `yProd` lies in [`potolok`, 0], and
     * while dragging it may overshoot either end by 40.
     */
    private final int potolok = -2400;
    /**
     * Vertical offset applied to every product through `setPositionDeltaY`.
     */
    private float yProd;

    Feed_Donkey(GameManager game) {
        gr = game;
        res = gr.getResources();
        // Paired with `unloadDonkey` in `dispose`.
        res.loadDonkey();
        batch = new SpriteBatch();
        batch.setProjectionMatrix(gr.getCamera().combined);

        InputMultiplexer im = new InputMultiplexer();
        im.addProcessor(this);
        // The scene gets events before the back button, which is added to the same multiplexer
        // below.
        Gdx.input.setInputProcessor(im);

        bbb = new BBB(gr, true);

        gate = new Gate(gr);
        firework = new Firework();
        sun = new Sun(gr, 245, 400);

        //анимации
        mAnimEyes = new AnimatedFrame(res.texEyes);
        mAnimSmile = new AnimatedFrame(res.texHeadMouth);
        mAnimRainbow = new AnimatedFrame(res.texRainbow);
        mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

        // Closing the gate comes first; the switch to `Menu` happens only when the gate animation
        // ends.
        butBack = new ButtonScale(res.texBack, 23, -1, 0 , 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() {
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
        im.addProcessor(butBack);

        //звезды на продукты
        int [] stars = new int [] {3, 6, 12, 15, 18, 24, 30, 33, 36, 45, 48, 54, 60, 69};
        // Six distinct values are drawn from the fourteen by removing each drawn index, so no real
        // product repeats.
        ArrayList<Integer> numberStars = new ArrayList<>();
        for (int i = 0; i < stars.length; i++) {
            numberStars.add(stars[i]);
        }
        ArrayList<Integer> starInt = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            int r = (int) (Math.random() * numberStars.size());
            starInt.add(numberStars.get(r));
            numberStars.remove(r);
        }

        //где будут звезды на экране
        starList = new ArrayList<>();
        // Stars sit at y 520, two at x 95 and 175 and four at x 450, 530, 610 and 690.
        for (int i = 0; i < 6; i++) {
            if (i < 2) {
                starList.add(new Star(gr, 95 + i * 80, 520));
            } else {
                starList.add(new Star(gr, 290 + i * 80, 520));
            }
        }

        prodList = new ArrayList<>();
        int a = 10;
        int lap;
        //разложить продукты
        //10 позиций для продуктов на 10 продуктов
        ArrayList<Integer> prodPosition = new ArrayList<>();
        // Ten slots 300 units apart; `a` counts the slots left, so `Math.random() * a` always
        // indexes a remaining one, and six real plus four fake products use all ten.
        for (int i = 0; i < 10; i++) {
            prodPosition.add(i);
        }
        for (int i = 0; i < starInt.size(); i++) {
            int rand = (int) (Math.random() * a);
            lap = prodPosition.get(rand);
            prodPosition.remove(rand);
            a --;
            // Real products take a texture index from the drawn star values and are flagged true.
            prodList.add(new Product(gr, starInt.get(i), lap * 300, true));
        }
        //список неотобранных продуктов
        ArrayList<Integer> prodResidue = new ArrayList<>();
        // Product textures come in groups of three, group i starting at index i*3; groups whose
        // start is a star value are excluded, e.g. group 0 (start 0) is eligible but group 1
        // (start 3) is not.
        for (int i = 0; i < res.texProduct.length / 3; i++) {
            boolean star = false;
            for (int j = 0; j < stars.length; j++) {
                if ((i * 3) == stars[j]) {
                    star = true;
                    break;
                }
            }
            if (!star) {
                prodResidue.add(i);
            }
        }

        //часть продуктов будет ненастоящими
        for (int i = 0; i < 4; i++) {
            int rand = (int) (Math.random() * a);
            lap = prodPosition.get(rand);
            prodPosition.remove(rand);
            a --;
            int rand2 = (int) (Math.random() * prodResidue.size());
            // Fake products use an eligible group's start index and are flagged false; each group
            // is removed so the four fakes differ.
            prodList.add(new Product(gr, prodResidue.get(rand2) * 3, lap * 300, false));
            prodResidue.remove(rand2);
        }
    }

    @Override
    public void update(float delta) {
        if (startImpulseY) {
            // The flick speed falls linearly by `startImpulse` per second, so it stops about one
            // second after release; e.g. a release at 10 gives 9.84 after a 0.016 s frame and
            // moves 9.84 × 0.016 × 13 ≈ 2.05 units.
            impulseY -= startImpulse * delta;
            // The flick also ends when the speed changes sign or the column reaches either end;
            // past an end the scroll-back takes over.
            if (startImpulse > 0 && impulseY < 0 || startImpulse < 0 && impulseY > 0 || yProd >= 0 || yProd <= potolok) {
                impulseY = 0;
                startImpulseY = false;
                if (yProd > 0 || yProd < potolok) {
                    prodScrollBack = true;
                }
            }
            setYProd(impulseY * delta * 13);
        }
        if (prodScrollBack) {
            prodScrollBack(delta);
        }
        if (!rainbow) {
            eyesTime += delta;
            if (eyesTime > randomEyesTime) {
                eyesTime = 0;
                // Blinks only outside the finale; each finished blink also wags the tail.
                mAnimEyes.setAnimation(13, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        eyesTime = 0;
                        //случайное число здесь
                        randomEyesTime = (int) (Math.random() * 2) + 3;
                        tail = true;
                    }
                });
            }
        } else {
            // During the finale the tail wags without pause.
            tail = true;
            timeBeforeEndScene += delta;
            // Eight seconds into the finale the eyes play once and then the gate closes; the timer
            // resets, so this can fire again every eight seconds until the scene changes.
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

        if (Data.end) {
            // Consumed once, so the finale setup runs on a single frame.
            Data.end = false;
            rainbow = true;
            voice = true;
            mAnimSmile.setAnimation(6f, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
            SoundManager.SoundFile.play(20);
            sun.setSpeed();
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(3);
            firework.start();
        }

        if (starPlus) {
            // The star is awarded on the first frame `Data.eat` is false after eating began; this
            // check comes before the eating check, so one eating episode lights one star.
            if (!Data.eat) {
                starPlus = false;
                starList.get(starPlusInt).star();
                starPlusInt ++;
            }
        }

        //ест!
        if (Data.eat && !starPlus) {
            // `starPlus` also keeps this block from restarting while the same eating continues.
            earEat = true;
            starPlus = true;
            Data.sad = false;
            sadTime = 0;
            mAnimSmile.resetAnimation();
            mAnimSmile.setAnimation(15f, AnimatedFrame.AnimationMode.PINGPONG, 8, 0, null);
        }

        if (voice) {
            Data.sad = false;
            sadTime = 0;
            timeVoice += delta;
            // Braying lasts just over a second, then a short mouth animation whose end clears
            // `voice`.
            if (timeVoice > 1) {
                timeVoice = 0;
                mAnimSmile.setAnimation(9f, AnimatedFrame.AnimationMode.PINGPONG, 2, 3, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        voice = false;
                    }
                });
            }
        }

        if (tail) {
            // At 30 degrees per second the tail rises to just over 10 and back below 0, about 0.7
            // s, then stops at 0.
            angleTail += delta * 30 * drTail;
            if (angleTail > 10f) {
                drTail = -1;
            } else if (angleTail < 0) {
                drTail = 1;
                tail = false;
                angleTail = 0;
            }
        }

        if (Data.sad) {
            // `earNo` starts only on the first sad frame; eating and braying zero `sadTime`, so a
            // later sad state can start it again.
            if (sadTime == 0) {
                earNo = true;
            }
            sadTime += delta;
            if (sadTime > 1.7f) {
                sadTime = 0;
                Data.sad = false;
            }
        }

        // Eating ear: with `drEar` 1 the angle falls at 90 per second to -50 (about 0.56 s), is
        // clamped, waits while `timeEarEat` goes from 1 past 2 (one second), then rises back past
        // 0 and stops.
        if (earEat) {
            tail = true;
            if (timeEarEat < 1) {
                angleEar -= delta * drEar * 90;
            } else  {
                timeEarEat += delta;
                if (timeEarEat > 2) {
                    timeEarEat = 0;
                }
            }

            if (angleEar < -50) {
                angleEar = -50;
                drEar = -1;
                timeEarEat = 1;
            } else if (angleEar > 0) {
                angleEar = 0;
                earEat = false;
                drEar = 1;
            }
        } else if (earNo) {
            if (timeEarNo < 1) {
                angleEar += delta * drEar * 80;
            } else {
                timeEarNo += delta;
                if (timeEarNo > 1.5f) {
                    timeEarNo = 0;
                }
            }
            if (angleEar > 40) {
                angleEar = 40;
                drEar = -1;
                timeEarNo = 1;
            } else if (angleEar < 0) {
                angleEar = 0;
                earNo = false;
                drEar = 1;
            }
        }

        // Breathing: scale moves between 1 and 1.04 at 0.025 per second, about 1.6 s each way.
        scaleBody += drBody * delta * 0.025f;
        if (scaleBody < 1) {
            drBody = 1;
        } else if (scaleBody > 1.04f) {
            drBody = -1;
        }
    }

    @Override
    public void present(float delta) {
        // State is advanced before drawing so this frame shows it.
        update(delta);

        batch.begin();

        batch.draw(res.texSky, 0, 300, 1024, 300);
        sun.present(batch, delta);
        batch.draw(res.texBg, 0, 0, 1024, res.texBg.getRegionHeight()); //трава

        // Outside the finale the rainbow animation restarts every 40 seconds.
        rainbowTime += delta;
        if (!rainbow && rainbowTime > 40) {
            rainbowTime = 0;
            mAnimRainbow.resetAnimation();
            mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        } else if (rainbow && rainbowTime < 100) {
            rainbowTime = 120;
            mAnimRainbow.setAnimation(40f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        }
        //разворачиваем радугу
        if (rainbow || (rainbowTime > 3 && rainbowTime < 6.4f) || (rainbowTime > 18 && rainbowTime < 21.4f)) {
            // On reaching the last frame all frames are flipped horizontally and tilted -2;
            // returning to frame 0 re-arms this for the next pass.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 0) {
                lastFrame = 1;
                angleRainBow = -2;
                for (int i = 0; i < res.texRainbow.length; i++) {
                    mAnimRainbow.getFrame(i).flip(true, false);
                }
            } else if (mAnimRainbow.getIndexFrame() == 0 && lastFrame == 1) {
                lastFrame = 0;
            }
            // Once no frame reports a horizontal flip, the tilt is reset to 0.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 1) {
                boolean boo = false;
                for (int i = 0; i < res.texRainbow.length; i++) {
                    if (mAnimRainbow.getFrame(i).isFlipX()) {
                        boo = true;
                    }
                }
                if (!boo) {
                    angleRainBow = 0;
                }
            }

            //рисуем радугу
            batch.draw(mAnimRainbow.getKeyFrame(), mAnimRainbow.getOffsetX() + 30, mAnimRainbow.getOffsetY() + 250f, mAnimRainbow.getFrameWidth() * 0.5f, mAnimRainbow.getFrameHeight() * 0.5f, mAnimRainbow.getFrameWidth(), mAnimRainbow.getFrameHeight(), 1f, 1f, angleRainBow);
        }

        // Drawn back to front; the tail rotates about its left edge at 80% of its height.
        batch.draw(res.texTail[0], res.texTail[0].offsetX, res.texTail[0].offsetY, 0f, res.texTail[0].getRegionHeight() * 0.8f, res.texTail[0].getRegionWidth(), res.texTail[0].getRegionHeight(), 1, 1, angleTail); //хвост

        batch.draw(res.texFoot[1], res.texFoot[1].offsetX, res.texFoot[1].offsetY); //ножка задняя

        batch.draw(res.texBody, res.texBody.offsetX, res.texBody.offsetY, res.texBody.getRegionWidth() * 0.5f, res.texBody.getRegionHeight() * 0.5f, res.texBody.getRegionWidth(), res.texBody.getRegionHeight(), scaleBody, scaleBody, 0f); //корпус

        batch.draw(res.texFoot[0], res.texFoot[0].offsetX, res.texFoot[0].offsetY); //ножка


        batch.draw(res.texEar, res.texEar.offsetX, res.texEar.offsetY, res.texEar.getRegionWidth(), res.texEar.getRegionHeight() * 0.2f, res.texEar.getRegionWidth(), res.texEar.getRegionHeight(), 1, 1, 20 + angleEar); //ухо задн

        batch.draw(res.texHead, res.texHead.offsetX, res.texHead.offsetY); //голова
        // The front ear is mirrored by x scale -1 and turned by `-angleEar`, so both ears tilt
        // together.
        batch.draw(res.texEar, res.texEar.offsetX + 50, res.texEar.offsetY + 10f, res.texEar.getRegionWidth(), res.texEar.getRegionHeight() * 0.01f, res.texEar.getRegionWidth(), res.texEar.getRegionHeight(), -1f, 1f, -30 - angleEar); //ухо переднее

        batch.draw(mAnimSmile.getKeyFrame(), mAnimSmile.getOffsetX(), mAnimSmile.getOffsetY()); //рот открывающийся

        // The sad mouth overrides the neutral one, which is hidden while eating or braying so the
        // animated mouth shows alone.
        if (Data.sad) {
            batch.draw(res.texSmile[1], res.texSmile[1].offsetX, res.texSmile[1].offsetY);
        } else if (!Data.eat && !voice)batch.draw(res.texSmile[0], res.texSmile[0].offsetX, res.texSmile[0].offsetY);
        batch.draw(mAnimEyes.getKeyFrame(), mAnimEyes.getOffsetX(), mAnimEyes.getOffsetY()); //глаза моргание


        bbb.present(batch, delta);

        // Products are hidden in the finale; the chosen one is drawn after the others so it stays
        // on top while dragged.
        if (!rainbow) {
            for (int i = 0; i < prodList.size(); i++) {
                if (!prodList.get(i).getChose()) {
                    prodList.get(i).present(batch, delta);
                }
            }
            for (int i = 0; i < prodList.size(); i++) {
                if (prodList.get(i).getChose()) {
                    prodList.get(i).present(batch, delta);
                    break;
                }
            }
        }
        butBack.present(batch);
        
        for (int i = 0; i < starList.size(); i++) {
            starList.get(i).present(batch, delta);
        }

        firework.present(batch, delta);
        // The gate is drawn last so it covers everything while closing.
        gate.present(batch, delta);

        batch.end();
    }

    @Override
    public Scene setScene(int id) {
        // Only id 0 switches scene; any other id returns null and leaves the current scene in
        // place.
        Scene scane = null;
        switch (id) {
            case 0:
                scane = new Menu(gr);
                break;
        }
        if (scane != null) {
            gr.setScene(scane);
        }
        return scane;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void dispose() {
        // Releases the resources loaded in the constructor along with the objects this scene
        // created for drawing.
        res.unloadDonkey();
        batch.dispose();
        for (Star star : starList) star.dispose();
        sun.dispose();
        firework.dispose();
    }


    @Override
    public boolean keyDown(int keycode) {
        // Either key code closes the gate and returns to the menu; returning false leaves the
        // event unconsumed.
        if (keycode == 4 || keycode == 45) {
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

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Converts from screen pixels to the scene's coordinate space.
        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);
        // The sun reacts to every touch, even when another pointer holds the lock.
        sun.sun(touchDownX, touchDownY);
        // The first touch sets idTouch and idFinger; the pair then locks out other pointers until
        // a touchUp with the same pointer and button sets both back to -1.
        if (idTouch == -1 && idFinger == -1) {
            idTouch = pointer;
            idFinger = button;
            // Touching the product column stops any flick; the first product under the finger that
            // is not escaping becomes the pick candidate.
            if (touchDownX > 724 && !Data.productsNotReady) {
                startImpulseY = false;
                impulseY = 0;
                for (int i = 0; i < prodList.size(); i++) {
                    if (prodList.get(i).contains(touchDownX, touchDownY) && !prodList.get(i).getEscape()) {
                        choseProdukt = true;
                        //снимаем продукт
                        numChoseProdukt = i;
                        break;
                    }
                }
            } else if (touchDownX > 200 && touchDownX < 600 && touchDownY < 400 && touchDownY > 80) {
                if (!Data.eat && !voice) {
                    voice = true;
                    mAnimSmile.setAnimation(6f, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
                    SoundManager.SoundFile.play(20);
                }
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Only the pointer and button that took the lock clear it.
        if (idTouch == pointer && idFinger == button) {
            idTouch = -1;
            idFinger = -1;
            // Zero means "no previous drag position" to `touchDragged`.
            startTouchDraggedX = 0;
            startTouchDraggedY = 0;

            if (choseProdukt) {
                choseProdukt = false;
            }
            if (chose) {
                chose = false;

                // Blocks picking and scrolling in this class until the flag is cleared elsewhere.
                Data.productsNotReady = true;
                //настоящий или нет продукт - реакция
                prodList.get(numChoseProdukt).setEatPositionOrBack();
            }
            if (yProd > 0 || yProd < potolok) {
                prodScrollBack = true;
            }
            // `impulseY` holds the last drag step, so a flick starts only if the final move
            // exceeded one unit.
            if (Math.abs(impulseY) > 1) {
                startImpulseY = true;
                startImpulse = impulseY;
            }
        }
        return false;
    }

    //перемещение по-вертикали
    private void setYProd(float yProdDelta) {
        // The result is clamped to [`potolok` - 40, 40]; e.g. 30 plus a step of 25 gives 40.
        yProd += yProdDelta;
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
     * Slides the column back at 120 units per second to the nearest end; an overshoot of 40 takes
     * a third of a second.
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
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        float curX = GameManager.getScreenX(screenX);
        float curY = GameManager.getScreenY(screenY);
        sun.sun(curX, curY);
        if (curY > starList.get(0).getY()) {
            for (Star star : starList) {
                if (star.contains((int) curX, (int) curY)) {
                    break;
                }
            }
        }
        // Only the pointer holding the lock scrolls or drags.
        if (idTouch == pointer) {
            // The first drag event only records its position, because the stored start is still 0.
            if (startTouchDraggedY != 0 && curX > 724 && !Data.productsNotReady && !chose) {
                prodScrollBack = false;
                setYProd(curY - startTouchDraggedY);

                // This step becomes the flick speed if the finger lifts now.
                impulseY = curY - startTouchDraggedY;

                if (choseProdukt) {
                    // Moving more than 30 units vertically or to the right cancels the pick, so a
                    // scroll doesn't grab a product.
                    if (Math.abs(curY - touchDownY) > 30 || curX - touchDownX > 30) {
                        choseProdukt = false;
                    }
                }

            }
            // Pulling the candidate more than 30 units left selects it and stops any flick.
            if (choseProdukt && touchDownX - curX > 30 && !chose) {
                chose = true;
                prodList.get(numChoseProdukt).setChose();

                startImpulseY = false;
                impulseY = 0;
            }

            if (chose && startTouchDraggedX != 0 && startTouchDraggedY != 0) {
                // The dragged product moves by this event's step from the last position.
                prodList.get(numChoseProdukt).setPosition(curX - startTouchDraggedX, curY - startTouchDraggedY);
            }

            // Kept as the reference for the next drag event's step.
            startTouchDraggedX = curX;
            startTouchDraggedY = curY;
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
}
