/*
 * Runs the dog-feeding scene: the dog idles and reacts to taps, and the player drags products from
 * a scrolling column on the right toward it. The constructor builds a column of ten products, six
 * drawn from a fixed set and four from the rest, and a row of six stars. Each frame, present calls
 * update first and then draws everything back to front. Touch callbacks only set flags and offsets
 * that update and present act on. The static Data flags (eat, sad, smile, end, productsNotReady)
 * are shared with the product objects, and Data.end starts the rainbow finale, after which the
 * scene closes itself.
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

public class Feed_Dog extends Scene implements InputProcessor {
    /**
     * Lowest resting scroll offset of the product column; together with 0 it bounds where
     * scrolling and the scroll-back settle.
     */
    private final int potolok = -2400;//потолок прокрутки продуктов
    //ресурсы
    private final GameManager gr;
    private final Resources res;
    private final SpriteBatch batch;
    //объекты
    private final BBB flyingCreatures;
    private final Firework firework;
    private final ButtonScale butBack;
    private final ArrayList<Product> prodList;
    private final AnimatedFrame mAnimEyes;
    private final AnimatedFrame mAnimSmile;
    private final Gate gate;
    private final AnimatedFrame mAnimRainbow;
    private final Sun sun;
    private final ArrayList<Star> starList;
    //таймеры, переменные
    private float sadTime, timeBeforeEndScene, eyesTime, rainbowTime, timeVoice;
    /**
     * Seconds between idle eye blinks, re-rolled to 3 or 4 after each blink.
     */
    private int randomEyesTime = 3;


    /**
     * Direction of mouth scaling, +1/-1 while barking and +2/-2 while eating.
     */
    private int drMouth = 1;
    private float scaleMouth = 1;
    private boolean voice, voice2;
    /**
     * Smile timer: 0 means idle; a tap sets it to 1 and update counts it up to 3.7, so the smile
     * shows for about 2.7 s.
     */
    private float voice1;
    private float touchDownX, touchDownY, startTouchDraggedX, startTouchDraggedY, startImpulse, impulseY;
    private boolean chose, startImpulseY, prodScrollBack, choseProdukt, rainbow, starPlus;
    private int numChoseProdukt, starPlusInt;
    /**
     * Pointer and button of the one touch being tracked; -1 means no touch, so other fingers are
     * ignored until touchUp.
     */
    private int idTouch = -1, idFinger = -1;
    /**
     * Current scroll offset passed to every product.
     */
    private float yProd, angleTail;
    private int angleRainBow;
    //хвостик
    private int drAngleTail = 20;
    private boolean tail;

    /**
     * 0 or 1, marks whether the rainbow's last frame was already handled in the current ping-pong
     * pass.
     */
    private int lastFrame;

    Feed_Dog(GameManager gr) {
        //загрузка
        this.gr = gr;
        res = gr.getResources();
        res.loadDog();
        batch = new SpriteBatch();
        batch.setProjectionMatrix(gr.getCamera().combined);
        //принимает касания
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        // The multiplexer passes events to this scene first and then to the back button; every
        // handler here returns false so the button still sees them.
        Gdx.input.setInputProcessor(inputMultiplexer);
        flyingCreatures = new BBB(gr, true);
        firework = new Firework();
        mAnimEyes = new AnimatedFrame(res.texEyes);
        mAnimSmile = new AnimatedFrame(res.texSmile);
        mAnimRainbow = new AnimatedFrame(res.texRainbow);
        // Idle rainbow animation: 25 fps, ping-pong, repeating without end.
        mAnimRainbow.setAnimation(25, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        gate = new Gate(gr);
        sun = new Sun(gr, 550, 410);
        butBack = new ButtonScale(res.texBack, 23, -1, 0, 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouchUp() {
                // The scene switches to the menu only after the gate has finished closing.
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
        inputMultiplexer.addProcessor(butBack);

        // номера продуктов, из которых выбираются нужные
        int[] Star = {9, 12, 42, 51, 63, 69, 75};
        ArrayList<Integer> starRandom = new ArrayList<>();
        // Six distinct picks from seven candidates: each pick removes the chosen id, so one
        // candidate is always left out.
        for (int i = 0; i < 7; i++) {
            starRandom.add(Star[i]);
        }
        //выбирает из них 6 случайных
        ArrayList<Integer> rand = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            int rand2 = (int) (Math.random() * starRandom.size());
            rand.add(starRandom.get(rand2));
            starRandom.remove(rand2);
        }

        starList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Stars sit at x = 65, 145, ... 465 along y = 520, and they light in this order.
            starList.add(new Star(gr, i * 80 + 65, 520));
        }

        prodList = new ArrayList<>();
        // Ten vertical slots spaced 300 apart, one per product; countProd tracks how many slots
        // are still free.
        int countProd = 10;
        ArrayList<Integer> desiredAmount = new ArrayList<>();
        for (int i = 0; i < countProd; i++) {
            desiredAmount.add(i);
        }
        for (int i = 0; i < rand.size(); i++) {
            int rand2 = (int) (Math.random() * countProd);
            int rr = desiredAmount.get(rand2);
            desiredAmount.remove(rand2);
            countProd--;
            // Each of the six picked ids takes a random free slot; slot 4, for example, puts the
            // product at offset 1200.
            prodList.add(new Product(gr, rand.get(i), rr * 300, true));
        }
        ArrayList<Integer> rand2 = new ArrayList<>();

        // Collects every third texture index whose product id (index * 3) is not among the seven
        // candidate ids.
        for (int i = 0; i < res.texProduct.length / 3; i++) {
            boolean v = false;
            for (int j = 0; j < 7; j++) {
                if (i * 3 == Star[j]) {
                    v = true;
                    break;
                }
            }
            if (!v) {
                rand2.add(i);
            }
        }

        // The last four products fill exactly the four slots still free, so all ten slots are used
        // once, and each takes a distinct non-candidate id.
        for (int i = 0; i < 4; i++) {
            int rand3 = (int) (Math.random() * countProd);
            int rr = desiredAmount.get(rand3);
            desiredAmount.remove(rand3);
            countProd--;
            int rand4 = (int) (Math.random() * rand2.size());
            prodList.add(new Product(gr, rand2.get(rand4) * 3, rr * 300, false));
            rand2.remove(rand4);
        }
    }

    @Override
    public void update(float delta) {
        if (startImpulseY) {
            // Inertia: impulseY shrinks linearly toward zero. A release impulse of 20 decays in
            // about one second.
            this.impulseY -= delta * startImpulse;
            // Inertia stops when the impulse changes sign or the column hits either bound; if it
            // overshot, scroll-back takes over.
            if (startImpulse > 0 && impulseY < 0 || startImpulse < 0 && impulseY > 0 || yProd >= 0 || yProd <= potolok) {
                startImpulseY = false;
                impulseY = 0;
                if (yProd > 0 || yProd < potolok) prodScrollBack = true;
            }

            // Each frame moves the column by impulseY * delta * 13. With an impulse of 20 at 60
            // fps, that is about 4.3 units on the first frame.
            setYProd(impulseY * delta * 13);
        }
        //скролинг продуктов
        if (prodScrollBack) {
            prodScrollBack(delta);
        }
        //анимация глаз только до радуги
        if (!rainbow) {
            eyesTime += delta;
            if (eyesTime > randomEyesTime) {
                eyesTime = 0;
                mAnimEyes.setAnimation(13, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, new IAnimationEndListener() {
                            @Override
                            public void OnEndAnimation() {
                                eyesTime = 0;
                                // When a blink ends, the next delay is re-rolled and a tail wag
                                // starts.
                                randomEyesTime = 3 + (int) (Math.random() * 2);
                                tail = true;
                            }
                        }
                );
            }
        } else {
            //время перед выходом
            timeBeforeEndScene += delta;
            // Eight seconds after the finale begins, the eyes play one final loop, and only then
            // does the gate close and the scene return to the menu.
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
        if (tail) {
            // One wag swings the tail up past 5 degrees at 20 deg/s, back below 0, and stops, so
            // it lasts about half a second.
            angleTail += drAngleTail * delta;
            if (angleTail > 5) {
                drAngleTail = -20;
            } else if (angleTail < 0) {
                drAngleTail = 20;
                tail = false;
                angleTail = 0;
            }
        }
        // анимация при голосе
        if (voice) {
            //длительность голоса
            timeVoice += delta;
            if (timeVoice > 0.55f) {
                timeVoice = 0;
                voice = false;
            }
            //анимация пасти при голосе
            scaleMouth += delta * drMouth * 5;
            // While barking, the mouth scale oscillates between about 0.6 and 1.3 at 5 units/s.
            if (scaleMouth > 1.3f) {
                drMouth = -1;
            } else if (scaleMouth < 0.6f) {
                drMouth = 1;
            }
            //длительность смайла
        } else if (voice1 >= 1) {
            voice1 += delta;
            // A smile timer above 3.7 goes back to 0, which lets taps on the dog work again.
            if (voice1 > 3.7f) {
                voice1 = 0;
            }
        }
        //по окончанию кормления запускает радугу, фейерверк и музыку
        if (Data.end) {
            // The flag is cleared right away so the finale starts only once.
            Data.end = false;
            rainbow = true;
            voice = true;
            SoundManager.SoundFile.play(6);
            sun.setSpeed();
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(3);
            firework.start();
        }
        //зажигает следующую звезду после еды
        if (starPlus) {
            // starPlus is set in present while the dog eats; when eating stops, the next star
            // lights, one per product eaten.
            if (!Data.eat) {
                starPlus = false;
                starList.get(starPlusInt).star();
                starPlusInt++;
            }
        }
    }

    @Override
    public void present(float delta) {
        // State is advanced before drawing so each frame shows the current values.
        update(delta);
        batch.begin();
        batch.draw(res.texSky, 0, 215, 1024, 385);
        sun.present(batch, delta);
        batch.draw(res.texBg, 0, 0, 1024, res.texBg.getRegionHeight());
        //радуга
        rainbowTime += delta;
        // Before the finale, the idle rainbow clock restarts every 40 seconds. The rainbow is
        // drawn only in the windows 3 to 6.4 s and 18 to 21.4 s.
        if (!rainbow && rainbowTime > 40) {
            rainbowTime = 0;
            mAnimRainbow.resetAnimation();
            mAnimRainbow.setAnimation(25, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        } else if (rainbow && rainbowTime < 100) {
            // Setting the clock to 120 keeps this branch from firing again, so the faster 40 fps
            // animation is set only once.
            rainbowTime = 120;
            mAnimRainbow.setAnimation(40, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

        }
        if (rainbow || rainbowTime > 3 && rainbowTime < 6.4f || rainbowTime > 18 && rainbowTime < 21.4f) {

            // On the first arrival at the last frame in a pass, every frame is mirrored
            // horizontally and tilted -2 degrees. Because flip toggles, the rainbow alternates
            // facing between passes.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 0) {
                lastFrame = 1;
                angleRainBow = -2;
                for (int i = 0; i < res.texRainbow.length; i++) {

                    mAnimRainbow.getFrame(i).flip(true, false);
                }
            } else if (mAnimRainbow.getIndexFrame() == 0 && lastFrame == 1) {
                lastFrame = 0;
            }
            // At the last frame, if no frame is mirrored anymore, the tilt goes back to 0.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 1) {
                boolean Zash = false;
                for (int i = 0; i < res.texRainbow.length; i++) {

                    if (mAnimRainbow.getFrame(i).isFlipX()) {
                        Zash = true;
                    }
                }
                if (!Zash) {
                    angleRainBow = 0;
                }
            }
            batch.draw(mAnimRainbow.getKeyFrame(),
                    310 + mAnimRainbow.getOffsetX(), 165 + mAnimRainbow.getOffsetY(),
                    mAnimRainbow.getFrameWidth() * 0.5f, mAnimRainbow.getFrameHeight() * 0.5f,
                    mAnimRainbow.getFrameWidth(), mAnimRainbow.getFrameHeight(),
                    1, 1, angleRainBow);
        }

        //хвостик и тушка
        batch.draw(res.texTail[0], res.texTail[0].offsetX - 50, res.texTail[0].offsetY + 80,
                0, 0, res.texTail[0].getRegionWidth(), res.texTail[0].getRegionHeight(), 1, 1, angleTail);
        batch.draw(res.texBody, res.texBody.offsetX - 50, res.texBody.offsetY + 80);
        //пасть
        if (Data.eat) {
            // Eating marks a star to be lit once it ends, and it clears any smile or sad state.
            starPlus = true;
            scaleMouth -= drMouth * delta;
            if (scaleMouth < 0.8f) {
                drMouth = -2;
            } else if (scaleMouth > 1.3f) {
                drMouth = 2;
            }
            // The drawn scale is offset by -0.55, so a scaleMouth of 1.3 draws at 0.75.
            batch.draw(res.texMouth, 204, 330, res.texMouth.getRegionWidth() * 0.5f, res.texMouth.getRegionHeight() * 0.5f,
                    res.texMouth.getRegionWidth(), res.texMouth.getRegionHeight(), scaleMouth - 0.55f, scaleMouth - 0.55f, 0);
            Data.smile = false;
            Data.sad = false;
            sadTime = 0;
        } else if (voice) {
            batch.draw(res.texMouth, 204, 330, res.texMouth.getRegionWidth() * 0.5f, res.texMouth.getRegionHeight() * 0.5f,
                    res.texMouth.getRegionWidth(), res.texMouth.getRegionHeight(), scaleMouth - 0.55f, scaleMouth - 0.55f, 0);
        } else {
            if (voice1 >= 1) {
                batch.draw(mAnimSmile.getKeyFrame(), mAnimSmile.getOffsetX() - 50, mAnimSmile.getOffsetY() + 80);
            } else {
                batch.draw(res.texSmile[0], res.texSmile[0].offsetX - 50, res.texSmile[0].offsetY + 80);
            }
        }

        //глаза, грустинка
        if (!Data.sad) {
            batch.draw(mAnimEyes.getKeyFrame(), mAnimEyes.getOffsetX() - 50, mAnimEyes.getOffsetY() + 80);
        } else {
            batch.draw(res.texEyesSad, res.texEyesSad.offsetX - 50, res.texEyesSad.offsetY + 80);
            // Sad eyes stay for 1.7 seconds, then the normal eye animation resumes.
            sadTime += delta;
            if (sadTime > 1.7f) {
                sadTime = 0;
                Data.sad = false;
            }
        }

        flyingCreatures.present(batch, delta);

        // Products are hidden once the finale starts.
        if (!rainbow) {
            //прображает продукты, которые прикоснулись последними будут всегда над всеми
            for (int i = 0; i < prodList.size(); i++) {
                if (!prodList.get(i).getChose()) prodList.get(i).present(batch, delta);
            }
            // Only the first product marked as chosen is drawn in this pass.
            for (int i = 0; i < prodList.size(); i++) {
                if (prodList.get(i).getChose()) {
                    prodList.get(i).present(batch, delta);
                    break;
                }
            }
        }
        //кнопка назад
        butBack.present(batch);
        //проображает звезды
        for (int i = 0; i < starList.size(); i++) {
            starList.get(i).present(batch, delta);
        }
        firework.present(batch, delta);
        gate.present(batch, delta);
        batch.end();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Screen pixels are converted to game coordinates, so all the hit areas below are in game
        // units.
        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);

        //анимация базиируемая на координатах
        sun.sun(touchDownX, touchDownY);

        //ревьзия точки нажатия
        if (idTouch == -1 && idFinger == -1) {
            idTouch = pointer;
            idFinger = button;
            //проверка точки нажатия
            if (touchDownX > 724 && !Data.productsNotReady) {
                startImpulseY = false;
                impulseY = 0;
                //проверяет пересеклись ли точка нажатия и хитбокс спрайта
                for (int i = 0; i < prodList.size(); i++) {
                    if (prodList.get(i).contains(touchDownX, touchDownY)) {
                        if (!prodList.get(i).getEscape()) {
                            choseProdukt = true;
                            numChoseProdukt = i;
                            break;
                        }
                    }
                }
            }
            else if (touchDownX > 50 && touchDownX < 400 && touchDownY > 70 && touchDownY < 510 && !voice && voice1 == 0 && !Data.eat) {
                if (!voice2) {
                    voice = true;
                    Data.sad = false;
                    sadTime = 0;
                    SoundManager.SoundFile.play(6);

                } else {
                    Data.sad = false;
                    sadTime = 0;
                    voice1 = 1;
                    mAnimSmile.setAnimation(12, AnimatedFrame.AnimationMode.PINGPONG, 14, 0, null);
                    SoundManager.SoundFile.play(7);

                }
                voice2 = !voice2;
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        float actionX = GameManager.getScreenX(screenX);
        float actionY = GameManager.getScreenY(screenY);
        sun.sun(actionX, actionY);

        if (actionY > starList.get(0).getY()) {
            for (int i = 0; i < starList.size(); i++) {
                if (starList.get(i).contains((int) actionX, (int) actionY)) {
                    break;
                }
            }
        }
        if (idTouch == pointer) {
            // startTouchDraggedY is 0 on the first drag event after a touch, so that event only
            // records the start point. Later events scroll the column by the change since the
            // previous event, which is also kept as the release impulse.
            if (startTouchDraggedY != 0 && actionX > 724 && !Data.productsNotReady && !chose) {

                prodScrollBack = false;
                setYProd(actionY - startTouchDraggedY);
                impulseY = actionY - startTouchDraggedY;
                // Moving more than 30 vertically or rightward turns a product touch into a scroll.
                if (choseProdukt && Math.abs(actionY - touchDownY) > 30 || choseProdukt && actionX - touchDownX > 30) {
                    choseProdukt = false;
                }
            }
            // Dragging more than 30 to the left of the touch-down point picks up the selected
            // product. From then on, the same gesture no longer scrolls the column.
            if (choseProdukt && touchDownX - actionX > 30 && !chose) {
                chose = true;
                prodList.get(numChoseProdukt).setChose();
                startImpulseY = false;
                impulseY = 0;
            }

            if (chose) {
                if (startTouchDraggedX != 0 && startTouchDraggedY != 0) {
                    // The held product moves by the change in the finger position since the
                    // previous event.
                    prodList.get(numChoseProdukt).setPosition(actionX - startTouchDraggedX, actionY - startTouchDraggedY);
                }
            }

            startTouchDraggedX = actionX;
            startTouchDraggedY = actionY;
        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Only the tracked touch ends the gesture; lifting any other finger changes nothing.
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
                // Product input is blocked after a drop; the flag is cleared outside this scene.
                Data.productsNotReady = true;
                prodList.get(numChoseProdukt).setEatPositionOrBack();
            }
            if (yProd > 0 || yProd < potolok) {
                prodScrollBack = true;
            }

            // A last drag step bigger than 1 unit launches inertia with that step as its starting
            // impulse.
            if (Math.abs(impulseY) > 1) {
                startImpulseY = true;
                startImpulse = impulseY;
            }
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
    public boolean keyDown(int keycode) {
        // The Back and Q keys leave the scene the same way as the back button.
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
    private void setYProd(float prod) {
        yProd += prod;
        // Dragging may overshoot the resting range [potolok, 0] by up to 40 in either direction.
        // The result is clamped to [-2440, 40].
        if (yProd > 40) {
            yProd = 40;
        } else if (yProd < potolok - 40) {
            yProd = potolok - 40;
        }
        for (int i = 0; i < prodList.size(); i++) {
            prodList.get(i).setPositionDeltaY(yProd);
        }
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Moves the column back into range at 120 units per second, so a 40-unit overshoot settles in
     * one third of a second. This is called only while yProd is out of range, so the else branch
     * handles yProd below potolok.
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
    public Scene setScene(int scene) {
        // Only index 0 (the menu) is handled; any other index leaves the current scene in place
        // and returns null.
        Scene ne = null;
        switch (scene) {
            case 0:
                ne = new Menu(gr);
                break;
        }
        if (ne != null)
            gr.setScene(ne);
        return ne;
    }

    @Override
    public void dispose() {
        // Releases the dog textures loaded in the constructor, together with the batch and the
        // disposable objects created here.
        res.unloadDog();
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
