/*
 * Runs a libGDX feeding scene where the player drags food from a scrolling side panel toward a pig
 * that breathes, blinks, speaks when tapped and falls asleep at the end. The constructor loads the
 * pig resources, picks six matching and four non-matching products and gives each a distinct panel
 * slot. Each frame, present calls update first, which advances the timers and reads the shared
 * Data flags end, eat and sad, then draws the scene from back to front. The touch handlers follow
 * a single pointer to scroll the panel with inertia, pick up and drag a product, or make the pig
 * speak. Leaving always waits for the gate's closing animation before switching to the Menu scene.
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

public class Feed_Pig extends Scene implements InputProcessor {
    //переменные для Objects
    private final GameManager gr;
    private final Resources res;
    private final SpriteBatch batch;
    private final BBB bbb;
    private final Gate gate;
    private final Firework firework;
    private final Sun sun;
    private final AnimatedFrame mAnimEyes;
    private final AnimatedFrame mAnimRainbow;
    private final AnimatedFrame mAnimTail;
    private final ButtonScale butBack;
    //Массивы
    private final ArrayList<Star> starList;//массив звезд
    private final ArrayList<Product> prodList;//массив продуктов
    //переменные для продуктов
    private float touchDownX, touchDownY, startTouchDraggedX, startTouchDraggedY;
    /**
     * idTouch and idFinger hold the pointer and button of the one touch being followed; -1 in both
     * means no touch is followed, and only then can touchDown start a new gesture. numChoseProdukt
     * is an index into prodList.
     */
    private int numChoseProdukt, idTouch = -1, idFinger = -1;
    /**
     * Vertical scroll offset applied to every product. It rests between 0 and potolok, can
     * overshoot by up to 40 while dragging, and is pulled back after release.
     */
    private float yProd;
    /**
     * prodScrollBack is set while yProd lies outside [potolok, 0]. choseProdukt marks a product
     * that was touched but not yet picked up; chose marks one that was picked up and is being
     * dragged.
     */
    private boolean prodScrollBack, chose, choseProdukt;
    //переменные для импульса продуктов по У
    private float startImpulse, impulseY;//импульс по У
    private boolean startImpulseY;
    private final int potolok = -2400;//потолок прокрутки продуктов
    //----------------
    private boolean voice, voice1, starPlus, rainbow;
    private int starPlusInt, angleRainBow;
    private int lastFrame;//для радуги для правильного выставления угла для flip
    private float rainbowTime;//таймер между появлением радуги
    //----------------
    private int drMouth = 1, randomEyesTime = 3;
    /**
     * deltaYNose lifts the nose while the pig speaks, and timevoice is the timer for that
     * movement.
     */
    private float scaleMouth = 1, deltaYNose, timevoice;
    private int drBody = 1;
    /**
     * sadTime counts how long Data.sad has been set so the sad face can clear itself.
     */
    private float scaleBody = 1, sadTime;
    //-------сон свиньи------
    private final int deltaX = -50;//смещение свиньи по X
    private float deltaXSleep, deltaYSleep0, drdeltaYSleep0 = 1, deltaYSleep1, drdeltaYSleep1 = 1;//отступ по Х и У, drdeltaYSleep0 и drdeltaYSleep1 для перемены знака у deltaYSleep0 и deltaYSleep1
    /**
     * yDown lowers the whole pig by up to 20 once it has finished sliding. timeBeforeEndScene
     * counts the time since the ending began.
     */
    private float yDown;
    private float timeBeforeEndScene;
    //----------------
    private float eyesTime;//таймер моргания

    Feed_Pig(GameManager gr) {
        this.gr = gr;
        //добавляем ресурсы
        res = gr.getResources();
        //загрузка ресурсов
        res.loadPig();
        //подключение шаблона
        batch = new SpriteBatch();
        // The camera's combined matrix lets all drawing use the scene's virtual coordinates, which
        // are the same ones GameManager.getScreenX and getScreenY convert touches into.
        batch.setProjectionMatrix(gr.getCamera().combined);
        //InputMultiplexer
        InputMultiplexer multiplexer = new InputMultiplexer();
        // The scene is added before the back button. Every handler here returns false, so the
        // multiplexer also passes each event on to the button.
        multiplexer.addProcessor(this);//добавление this - сцены
        //Установка процессора ввода
        Gdx.input.setInputProcessor(multiplexer);
        //создаем Objects
        bbb = new BBB(gr, true);
        //ворота
        gate = new Gate(gr);
        firework = new Firework();
        //создаем солнышко
        sun = new Sun(gr, 550, 410);
        //-------------------------------------------
        //задаем анимацию глазам
        mAnimEyes = new AnimatedFrame(res.texEyes);
        //анимация радуги
        mAnimRainbow = new AnimatedFrame(res.texRainbow);
        // The rainbow starts its ping-pong animation at once; present decides when it is actually
        // drawn.
        mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        //анимация хвоста
        mAnimTail = new AnimatedFrame(res.texTail);
        //кнопка назад
        butBack = new ButtonScale(res.texBack, 23, -1, 0, 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                // The scene change waits for the gate to finish closing, so the gate covers the
                // switch.
                gate.closeGate(new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        setScene(0);
                    }
                });
            }
        });
        multiplexer.addProcessor(butBack);
        //-------------------------------------
        //создаем продукты
        int[] numProd = {3, 6, 12, 15, 18, 24, 30, 33, 45, 48, 54, 57, 60, 69, 78};//подходящие продукты
        ArrayList<Integer> randomIndex = new ArrayList<>();
        for (int i = 0; i < numProd.length; i++) {
            randomIndex.add(numProd[i]);
        }
        int randomInt;
        ArrayList<Integer> randomProd = new ArrayList<>();
        // Draws six distinct matching indices. Each pick is removed from randomIndex, so the pool
        // shrinks from 15 to 10 and no index repeats. For example, a random value of 0.5 on the
        // first pick gives position 7, which is 30.
        for (int i = 0; i < 6; i++) {
            randomInt = (int) (Math.random() * randomIndex.size());
            randomProd.add(randomIndex.get(randomInt));
            randomIndex.remove(randomInt);
        }
        //создаем массив звезд
        starList = new ArrayList<>();
        // Six stars 80 apart, starting at x=65 on y=520, lit one by one through starPlusInt.
        for (int i = 0; i < 6; i++) {
            starList.add(new Star(gr, 65 + i * 80, 520));
        }
        //создаем продукты
        prodList = new ArrayList<>();
        // Ten panel slots serve six good and four bad products, so each slot is used exactly once.
        int range1 = 10; //количество позиций для которых нам нужны случайные числа с того ограничения и ниже
        randomIndex = new ArrayList<>();//случайные числа
        for (int i = 0; i < range1; i++) {
            randomIndex.add(i);
        }
        //создаем хорошие продукты
        for (int i = 0; i < randomProd.size(); i++) {
            randomInt = (int) (Math.random() * range1);
            int ind = randomIndex.get(randomInt);//копируем случайное значение в переменную ind
            randomIndex.remove(randomInt);//удаляем
            --range1;//уменьшаем
            prodList.add(new Product(gr, randomProd.get(i), ind * 300, true));
        }
        //создаем плохие продукты
        ArrayList<Integer> badProd = new ArrayList<>();//массив с плохими продуктами
        // Non-matching products are indices stepping by three that are not in numProd. badProd
        // stores i and the Product later gets i*3. For example, i=0 gives 0, which is not in
        // numProd and is kept, while i=1 gives 3, which is a matching index and is skipped.
        for (int i = 0; i < res.texProduct.length / 3; i++) {
            boolean contain = false;//true, если продукт входит в numProd
            //проходимся по массиву numProd
            for (int j = 0; j < numProd.length; j++) {
                if (i * 3 == numProd[j]) {//если i * 3 равно подходящему значению
                    contain = true;//делаем contain true
                    break;
                }
            }
            //если в массиве еще нет такого значения просто вставляем этот индекс
            if (!contain) {
                badProd.add(i);//если contain false, просто вставляем этот индекс
            }
        }
        //добавляем в prodList
        for (int i = 0; i < 4; i++) {
            randomInt = (int) (Math.random() * range1);
            int ind = randomIndex.get(randomInt);//копируем случайное значение в переменную ind
            randomIndex.remove(randomInt);//удаляем
            --range1;//уменьшаем
            int indexInBadProd = (int) (Math.random() * badProd.size());//случайный индекс в массиве с плохими продуктами
            prodList.add(new Product(gr, badProd.get(indexInBadProd) * 3, ind * 300, false));
            badProd.remove(indexInBadProd);//удаляем
        }
    }//конец конструктора

    @Override
    public void update(float delta) {
        //POOL
        if (startImpulseY) {
            // Inertia: impulseY moves toward zero by startImpulse per second, which is a linear
            // slowdown. For example, with startImpulse 20 and delta 0.016 it loses 0.32 per frame
            // and stops after about 63 frames; the first frame scrolls 19.68*0.016*13 ≈ 4.09.
            impulseY -= delta * startImpulse;
            //замедление до нужного значения или выход за границы прокрутки
            if ((startImpulse > 0 && impulseY < 0) || (startImpulse < 0 && impulseY > 0) || yProd >= 0 || yProd <= potolok) {
                impulseY = 0;
                startImpulseY = false;
                if (yProd > 0 || yProd < potolok) {
                    prodScrollBack = true;
                }
            }
            // This also runs on the stopping frame, where impulseY is 0 and nothing moves.
            setYProd(impulseY * delta * 13);
        }
        //скроллинг обратно
        if (prodScrollBack) {
            prodScrollBack(delta);
        }
        //----------------
        //моргание и анимация хвоста
        if (!rainbow) {
            eyesTime += delta;
            if (eyesTime > randomEyesTime) {
                eyesTime = 0;
                // When a blink ends, a new interval of 3 or 4 seconds is rolled and the tail
                // animation starts, so the tail moves only after blinks.
                mAnimEyes.setAnimation(11, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        eyesTime = 0;
                        randomEyesTime = (int) (Math.random() * 2) + 3;
                        mAnimTail.setAnimation(9f, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
                    }
                });
            }
        } else {
            //анимация сна
            if (deltaXSleep != 170) {
                if (deltaXSleep < 170) {
                    deltaXSleep += 50 * delta;
                    deltaYSleep0 -= drdeltaYSleep0 * delta * 40;
                    deltaYSleep1 += drdeltaYSleep1 * delta * 40;
                    if (deltaYSleep0 > 5) {
                        deltaYSleep0 = 5;
                        drdeltaYSleep0 = 1;
                    }  else if (deltaYSleep0 < -5) {
                        deltaYSleep0 = -5;
                        drdeltaYSleep0 = -1;
                    }
                    if (deltaYSleep1 > 5) {
                        deltaYSleep1 = 5;
                        drdeltaYSleep1 = -1;
                    } else if (deltaYSleep1 < -5) {
                        deltaYSleep1 = -5;
                        drdeltaYSleep1 = 1;
                    }
                } else {
                    // The != 170 tests rely on this exact snap to 170 to stop the slide.
                    deltaXSleep = 170;
                }
            }
            // After the slide, the pig sinks 20 units at 20 per second, about one second, and then
            // stays down.
            if (deltaXSleep == 170 && yDown != 20) {
                yDown += delta * 20;
                if (yDown > 20) {
                    yDown = 20;
                }
            }
            // Eight seconds after the ending starts, the eye animation is reset and played once.
            // Only when it ends does the gate close and Menu load.
            timeBeforeEndScene += delta;
            if (timeBeforeEndScene > 8) {
                timeBeforeEndScene = 0;
                mAnimEyes.resetAnimation();
                mAnimEyes.setAnimation(8, AnimatedFrame.AnimationMode.LOOP, 1, 0, new IAnimationEndListener() {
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
        //----------------
        //если игра закончена
        if (Data.end) {
            // Data.end is cleared here so the ending setup runs once. rainbow then switches
            // blinking, drawing and input into the ending mode.
            Data.end = false;//обратно false
            rainbow = true;//поднимаем bool для радуги
            voice = true;//поднимаем bool voice
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);//выключаем музыку игры
            SoundManager.MusicFile.play(3);//включаем musicEnd
            SoundManager.SoundFile.play(8);
            sun.setSpeed();//запускаем солнышко
            firework.start();
        }
        //если покормили без ошибок
        if (starPlus && !Data.eat) {
            starPlus = false;//опускаем xод
            starList.get(starPlusInt).star();//поднимаем звезду
            ++starPlusInt;//переходим к другой звезде
        }
        //----------------
        //если используем голос
        if (voice) {
            timevoice += delta;

            // The nose rises and falls over 0.4 s, peaking at 6 units at 0.2 s. At 0.1 s it is 3,
            // and at 0.3 s it is (0.4-0.3)*30 = 3.
            if (timevoice > 0.2f) {
                deltaYNose = (0.4f - timevoice) * 30;
            } else {
                deltaYNose = timevoice * 30;
            }
            if (timevoice > 0.4f) {
                timevoice = 0;
                voice = false;
                deltaYNose = 0;
            }
        }
        //----------------
        //анимация тела
        scaleBody += drBody * delta * 0.025f;
        if (scaleBody < 1) {
            drBody = 1;
        } else if (scaleBody > 1.04f) {
            drBody = -1;
        }
        //-----------------
        if (Data.sad) {
            float timeSad = 1.7f;
            sadTime += delta;
            if (sadTime > timeSad) {
            sadTime = 0;
            Data.sad = false;
            }
        }
        // Eating cancels sadness and animates chewing: scaleMouth first shrinks at 1 per second,
        // then swings between 0.8 and 1.3 at 2 per second.
        if (Data.eat) {
            Data.sad = false;
            sadTime = 0;
            starPlus = true;
            float limit_МаленькийРот = 0.8f;
            float limit_БольшойРот = 1.3f;
            scaleMouth -= delta * drMouth;
            if (scaleMouth < limit_МаленькийРот) {
                drMouth = -2;
            } else if (scaleMouth > limit_БольшойРот) {
                drMouth = 2;
            }
        }
        //---------------
    }


    @Override
    public void present(float delta) {
        // Update runs before drawing so each frame shows the state already advanced by this delta.
        update(delta);//update всегда наверху
        batch.begin();
        //заставка
        batch.draw(res.texSky, 0, 215, 1024, 385);
        sun.present(batch, delta);
        batch.draw(res.texBg, 0, 0, 1024, res.texBg.getRegionHeight());
        //анимация радуги
        rainbowTime += delta;
        if (!rainbow && rainbowTime > 40) {//меняем промежуток рисования радуги в игровом процессе (до концовки)
            rainbowTime = 0;
            mAnimRainbow.resetAnimation();
            mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        } else if (rainbow && rainbowTime < 100) {
            rainbowTime = 120;//меняем промежуток рисования радуги в заключительном процессе (концовке)
            mAnimRainbow.setAnimation(40f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        }
        //делаем flip для радуги когда она воспроизводится назад
        if (rainbow || (rainbowTime > 3 && rainbowTime < 6.4f) ||
                (rainbowTime > 18 && rainbowTime < 21.4f)) {
            // Each time the animation reaches its last frame coming from frame 0, every frame is
            // flipped horizontally. flip toggles the frames, so the image changes direction on
            // each pass, and lastFrame stops the flip from repeating while the last frame stays on
            // screen.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 0) {//во время этой итерации
                lastFrame = 1;
                angleRainBow = -2;//меняем угол для flip
                for (int i = 0; i < res.texRainbow.length; i++) {
                    mAnimRainbow.getFrame(i).flip(true, false);//переворачиваем коорды по Х
                }
            } else if (mAnimRainbow.getIndexFrame() == 0 && lastFrame == 1) {
                lastFrame = 0;
            }
            //устанавливаем угол для flip обратно
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 1) {
                boolean checkFlip = false;
                for (int i = 0; i < res.texRainbow.length; i++) {
                    if (mAnimRainbow.getFrame(i).isFlipX()) {
                        checkFlip = true;
                    }
                }
                if (!checkFlip) {
                    angleRainBow = 0;
                }
            }
            batch.draw(mAnimRainbow.getKeyFrame(), 70 + mAnimRainbow.getOffsetX(), 230 + mAnimRainbow.getOffsetY(),
                    mAnimRainbow.getFrameWidth() * 0.5f, mAnimRainbow.getFrameHeight() * 0.5f, mAnimRainbow.getFrameWidth(), mAnimRainbow.getFrameHeight(),
                    1, 1, angleRainBow);
        }
        //картинка хвоста
        batch.draw(mAnimTail.getKeyFrame(), mAnimTail.getOffsetX() - 80 - deltaXSleep + deltaX, mAnimTail.getOffsetY() - yDown);
        //ноги
        batch.draw(res.texFoot[0], 0 + res.texFoot[0].offsetX + deltaX - 60 - deltaXSleep, 30 +res.texFoot[0].offsetY + deltaYSleep0- yDown);
        batch.draw(res.texFoot[0], 0 + res.texFoot[0].offsetX + deltaX - 110 - deltaXSleep, 45 + res.texFoot[0].offsetY + deltaYSleep1- yDown);
        batch.draw(res.texFoot[0], 0  +res.texFoot[0].offsetX + deltaX - 180 - deltaXSleep, 30 +res.texFoot[0].offsetY + deltaYSleep0- yDown);
        batch.draw(res.texFoot[0], 0 +  res.texFoot[0].offsetX + deltaX - 220 - deltaXSleep, 50 + res.texFoot[0].offsetY + deltaYSleep1- yDown);
        //тело
        batch.draw(res.texBody,0 + res.texBody.offsetX + deltaX - 80 - deltaXSleep, 30 + res.texBody.offsetY- yDown,
                res.texBody.getRegionWidth() * 0.5f, res.texBody.getRegionHeight() * 0.5f,
                res.texBody.getRegionWidth(), res.texBody.getRegionHeight(), scaleBody, scaleBody, 0);
        //картинка лужи с радугой
        if (rainbow) {
            // The pool is drawn over the body but under the head.
            batch.draw(res.texPool, 0, 0);
        }
        //картинка головы
        batch.draw(res.texHead, 0 + res.texHead.offsetX + deltaX - 80 - deltaXSleep, 30 + res.texHead.offsetY - yDown);
        //картинка глаз
        if (!Data.sad) {
            batch.draw(mAnimEyes.getKeyFrame(), mAnimEyes.getOffsetX() + deltaX - 80 - deltaXSleep, 30 + mAnimEyes.getOffsetY() - yDown);
        } else {
            batch.draw(res.texEyesSad, 0 + res.texEyesSad.offsetX + deltaX - 80 - deltaXSleep, 30 + res.texEyesSad.offsetY);
        }
        //картинка носа
        batch.draw(res.texNose, 0 + res.texNose.offsetX + deltaX - 80 - deltaXSleep, 30 + res.texNose.offsetY + deltaYNose - yDown);
        //картинка различных рожиц на морде
        if (!voice && !Data.sad && !Data.eat) {
            batch.draw(res.texSmile[0], 0 + res.texSmile[0].offsetX + deltaX - 80 - deltaXSleep, 30 +res.texSmile[0].offsetY - yDown);
        } else if (Data.sad) {
            batch.draw(res.texSmile[0], 0 + res.texSmile[0].offsetX + deltaX - 80 - deltaXSleep, 30 +res.texSmile[0].offsetY - yDown,
                    res.texSmile[0].getRegionWidth() * 0.5f, res.texSmile[0].getRegionHeight() * 0.5f, res.texSmile[0].getRegionWidth(), res.texSmile[0].getRegionHeight(),
                    1, -1, 0);
        } else if (voice) {
            batch.draw(res.texMouth, 360 - deltaXSleep + deltaX, 180- yDown,
                    res.texMouth.getRegionWidth() * 0.5f, res.texMouth.getRegionHeight() * 0.5f,
                    res.texMouth.getRegionWidth(), res.texMouth.getRegionHeight(),
                    scaleMouth + 0.2f, scaleMouth - 0.2f, 0);
        } else {
            batch.draw(res.texMouth, 360 - deltaXSleep + deltaX, 183- yDown,
                    res.texMouth.getRegionWidth() * 0.5f, res.texMouth.getRegionHeight() * 0.5f,
                    res.texMouth.getRegionWidth(), res.texMouth.getRegionHeight(),
                    scaleMouth + 0.2f, scaleMouth + 0.2f, 0);
        }

        // The fireworks are drawn after the pig but before the products and the gate.
        butBack.present(batch);
        //рисуем фейерверк перед воротами
        firework.present(batch, delta);
        presentGateStarProduct(delta);
        batch.end();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        //координаты нажатия
        touchDownX = GameManager.getScreenX(screenX);
        // Touches are converted to scene coordinates, and the sun receives every touch.
        touchDownY = GameManager.getScreenY(screenY);
        sun.sun(touchDownX, touchDownY);
        //-----------------
        //мы нажимаем на свободный экран
        if (idTouch == -1 && idFinger == -1) {
            idTouch = pointer;
            idFinger = button;
            //мы нажимаем по прокрутке(по панели) и на продукты и стоп импульс и проверяем коснулись мы продуктов или нет
            if (touchDownX > 724 && !Data.productsNotReady && !rainbow) {
                startImpulseY = false;
                impulseY = 0;
                for (int i = 0; i < prodList.size(); i++) {
                    //ищем,какой продукт взят для еды
                    if (prodList.get(i).contains(touchDownX, touchDownY) && !prodList.get(i).getEscape()) {
                        choseProdukt = true;
                        numChoseProdukt = i;
                        return false;
                    }
                }
                return false;
            }
            // Tapping the pig area makes it speak, unless it is already speaking or eating. It
            // alternates between two sounds and clears sadness.
            if (touchDownX > 100 && touchDownX < 700 && touchDownY > 70 && touchDownY < 410 && !voice && !Data.eat) {
                if (!voice1) {
                    SoundManager.SoundFile.play(8);
                } else {
                    SoundManager.SoundFile.play(21);
                }
                voice = true;
                Data.sad = false;
                sadTime = 0;
                voice1 = !voice1;//чередуем звуки голоса
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        //отпускание первого касания
        if (idTouch == pointer && idFinger == button) {
            idTouch = -1;
            idFinger = -1;
            // A zeroed drag origin tells touchDragged that the next move is the first of a new
            // gesture.
            startTouchDraggedX = 0;
            startTouchDraggedY = 0;
            if (choseProdukt) {
                choseProdukt = false;
            }
            // A dragged product is handed to Product to move to the eating position or back, and
            // the panel is locked through Data.productsNotReady.
            if (chose) {
                chose = false;
                Data.productsNotReady = true;
                prodList.get(numChoseProdukt).setEatPositionOrBack();
            }
            if (yProd > 0 || (yProd < potolok)) {
                prodScrollBack = true;
            }
            // impulseY holds the last drag step, so a flick of more than 1 unit per event carries
            // on as inertia in update.
            if (Math.abs(impulseY) > 1) {
                startImpulseY = true;
                startImpulse = impulseY;
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        final float x = GameManager.getScreenX(screenX);
        final float y = GameManager.getScreenY(screenY);
        sun.sun(x, y);
        if (y > starList.get(0).getY()) {
            for (Star star : starList) {
                if (star.contains((int) x, (int) y)) {
                    break;
                }
            }
        }
        //если это то же касание, что и в touchDown
        if (idTouch == pointer) {
            //движение по продуктам
            if (startTouchDraggedY != 0 && x > 724 && !Data.productsNotReady && !chose) {
                prodScrollBack = false;
                setYProd(y - startTouchDraggedY);
                impulseY = y - startTouchDraggedY;
                // Moving more than 30 vertically or more than 30 to the right turns the tap into a
                // scroll and drops the candidate.
                if (choseProdukt && (Math.abs(y - touchDownY) > 30 || x - touchDownX > 30)) {//если двигаем палцем по продуктам, то продукт не выделен(в touchDown)
                    choseProdukt = false;
                }
            }
            //если мы выделили продукт
            if (choseProdukt && touchDownX - x > 30 && !chose) {
                chose = true;
                //выделенный продукт
                prodList.get(numChoseProdukt).setChose();
                startImpulseY = false;
                impulseY = 0;
            }
            //смещение выделенного продукта
            if (chose && startTouchDraggedX != 0 && startTouchDraggedY != 0) {
                //смещение выделенного продукта во время нажатия
                prodList.get(numChoseProdukt).setPosition(x - startTouchDraggedX, y - startTouchDraggedY);
            }
            // These are stored on every move as the previous position for the next step.
            startTouchDraggedX = x;
            startTouchDraggedY = y;
        }
        return false;
    }

    /**
     * Adds deltaY to the scroll offset and clamps it to [potolok-40, 40], that is [-2440, 40],
     * which limits overshoot to 40. Then it moves every product to the new offset.
     */
    private void setYProd(float deltaY) {
        yProd += deltaY;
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
     * Moves at 120 per second toward the nearest edge, so an overshoot of 40 takes about a third
     * of a second. It is called only while yProd is outside [potolok, 0], and it snaps exactly to
     * the edge and clears the flag.
     */
    private void prodScrollBack(float delta) {
        if (yProd > 0) {//если в самом вверху
            yProd -= delta * 120;
            if (yProd < 0) {
                prodScrollBack = false;
                yProd = 0;
            }
        } else {//если в самом низу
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

    /**
     * Only id 0 is handled and leads to Menu; any other id returns null and leaves the current
     * scene in place.
     */
    @Override
    public Scene setScene(int idScene) {
        Scene scene = null;
        if (idScene == 0) {
            scene = new Menu(gr);
        }
        if (scene != null) {
            gr.setScene(scene);
        }
        return scene;
    }

    @Override
    public boolean keyDown(int keycode) {
        // BACK and Q leave the scene the same way as the back button.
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

    /**
     * Products are hidden once the ending starts. The gate is drawn last so its closing animation
     * covers everything.
     */
    private void presentGateStarProduct(float delta) {
        bbb.present(batch, delta);
        if (!rainbow) {
            //рисуем продукты
            for (int i = 0; i < prodList.size(); i++) {
                if (!prodList.get(i).getChose()) {
                    prodList.get(i).present(batch, delta);
                }
            }
            // The picked product is drawn after the others so it stays above them; only the first
            // picked one is drawn in this pass.
            for (int i = 0; i < prodList.size(); i++) {
                if (prodList.get(i).getChose()) {
                    prodList.get(i).present(batch, delta);
                    break;
                }
            }
        }
        for (int i = 0; i < starList.size(); i++) {
            starList.get(i).present(batch, delta);
        }
        gate.present(batch, delta);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void dispose() {
        // Releases what loadPig loaded in the constructor, together with the batch and the objects
        // that hold disposable resources.
        res.unloadPig();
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
    public boolean keyUp(int keyCode) {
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
}//конец Feed_Pig
