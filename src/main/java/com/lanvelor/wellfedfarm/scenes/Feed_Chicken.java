/*
 * Runs a libGDX scene where the player drags products from a scrollable column on the right onto
 * an animated hen. The constructor creates ten products in shuffled slots 300 units apart: six
 * from a fixed list of region indexes, built with flag true, and four from the other indexes,
 * built with flag false. Each frame, present calls update and then draws everything in one
 * SpriteBatch pass. The touch callbacks only set flags and offsets that update and present read
 * later. Static flags in Data (eat, sad, end, productsNotReady) carry feeding results between the
 * products and this scene, and each exit closes the gate before setScene(0).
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

/**
 * Сцена кормления курицы
 */
public class Feed_Chicken extends Scene implements InputProcessor {
    private final GameManager gr;
    private final Resources res;
    private final SpriteBatch batch;

    private float
            touchDownX, touchDownY, // координаты первого касания экрана
            startTouchDraggedX, startTouchDraggedY, // координаты предыдущего касания для touchDragged
            yProd, // ордината списка продуктов
            angleWing, // угол поворота крыла
            angleFootL, // угол повторота левой лапы
            angleFootR, // угол повторота правой
            rainbowTime, // время для радуги, когда она не видна и видна
            yChick; // ордината курицы

    /**
     * impulseY holds the last drag step and is reused as the fling speed after release;
     * startImpulse keeps its starting value so the fling slows at a fixed rate.
     */
    private float
            eyesTime, // время для моргания глаз
            impulseY, // текущий импульс по Y
            startImpulse, // начальное значение импульса
            sadTime, // время для грустной курицы
            timevoice, // время для голоса
            timeBeforeEndScene; // время до конца сцены после того, как продукция закончилась

    /**
     * randomEyesTime starts at 3 seconds, and each blink resets it to 3 or 4 seconds.
     */
    private int
            randomEyesTime = 3, // промежуток времени до моргания глаз
            angleRainBow,  // угол поворота радуги
            numChoseProdukt; // значения выбранного значения по списку
    /**
     * idTouch and idFinger equal -1 when no touch is tracked, and only one pointer/button pair is
     * tracked at a time. lastFrame is 0 or 1 and records whether the rainbow frames were flipped
     * on the current pass.
     */
    private int lastFrame, // переменная для того чтобы узнать последний ли кадр анимации был во флипе
            idTouch = -1, // идентификатор по которуму принимаются данные от мультитача
            idFinger = -1, // кнопка обрабатываемого нажатия
            starPlusInt, // индекс следующей звезды
            foot; // фаза анимации лап

    // направления анимации курицы, крыла и лап
    private int
            drChick = 65,
            drWing = 1,
            drFoot = -250;

    private boolean
            startImpulseY, // нужна ли анимация импульса
            prodScrollBack, // нужна ли анимация возврата проукции на исходную позицию
            chick, // нажата ли курица
            wing, // нажато ли крыло
            wingSad, // нужна ли анимация грустного крыла
            starPlus, // увеличение числа звезд
            rainbow, // продукция закончилась, показывается радуга
            voice, // включка голоса курочки
            chose, //        используется в touch для определения того нужно ли перемистить продукт
            choseProdukt; // используется в touchUp а также для того чтобы опеределить касается ли пользователь услдиной

    /**
     * yProd normally stays between 0 and potolok; setYProd allows 40 units of overscroll past
     * either end, and prodScrollBack then eases it back.
     */
    private final int potolok = -2400; // нижняя граница прокрутки списка продуктов

    private final BBB bbb;
    private final Firework firework;
    private final Gate gate;
    private final AnimatedFrame
            mAnimEyes, // анимация глаз курочки
            mAnimSmile, // анимация рта когда есть все
            mAnimRainbow; // анимация радуги
    private final ButtonScale butBack; // кнопка возвращения в меню
    private final ArrayList<Star> starList; // список звезд для достижений
    private final ArrayList<Product> prodList; // список продуктов

    Feed_Chicken(GameManager gr) {
        this.gr = gr;

        res = gr.getResources();
        // The hen textures loaded here are released by unloadHen in dispose.
        res.loadHen();

        batch = new SpriteBatch();
        batch.setProjectionMatrix(gr.getCamera().combined);

        // The scene is added before butBack, so it sees each event first. Every handler here
        // returns false, so InputMultiplexer still passes each event on to the button.
        InputMultiplexer im = new InputMultiplexer();
        im.addProcessor(this);
        Gdx.input.setInputProcessor(im);

        bbb = new BBB(gr, true);
        gate = new Gate(gr);
        firework = new Firework();
        mAnimEyes = new AnimatedFrame(res.texEyes);

        mAnimSmile = new AnimatedFrame(res.texSmile);
        mAnimSmile.setAnimation(9f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

        mAnimRainbow = new AnimatedFrame(res.texRainbow);
        mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

        butBack = new ButtonScale(res.texBack, 23, -1, 0, 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
                // Releasing the back button first plays the gate closing, and only when that
                // animation ends does the scene switch to the menu.
                gate.closeGate(new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        setScene(0);
                    }
                });
            }
        });
        im.addProcessor(butBack);

        // All 18 entries are multiples of three; the last loop of the constructor uses them to
        // tell the two groups of products apart.
        int[] arrRegions = {3, 6, 12, 15, 18, 21, 24, 30, 33, 39, 45, 48, 54, 57, 60, 66, 69, 72};

        ArrayList<Integer> listReg = new ArrayList<Integer>();
        for (int i = 0; i < arrRegions.length; i++)
            listReg.add(arrRegions[i]);

        ArrayList<Integer> listRand = new ArrayList<Integer>();
        // Draws six distinct entries without replacement. Each chosen index is removed from
        // listReg, so it cannot be picked twice.
        for (int i = 0; i < 6; i++) {
            int j = (int) (Math.random() * listReg.size());

            listRand.add(listReg.get(j));
            listReg.remove(j);
        }

        starList = new ArrayList<Star>();
        // Six stars sit in a row at y 520, at x = 65, 145, 225, 305, 385 and 465.
        for (int i = 0; i < 6; i++)
            starList.add(new Star(this.gr, i * 80 + 65, 520));

        prodList = new ArrayList<Product>();

        int numPrice = 10;

        // listRand2 holds ten slot numbers, 0 to 9. Each product takes one distinct slot, and its
        // starting offset is slot times 300; slot 7, for example, gives 2100.
        ArrayList<Integer> listRand2 = new ArrayList<Integer>();
        for (int i = 0; i < numPrice; i++)
            listRand2.add(i);

        for (int i = 0; i < listRand.size(); i++) {
            int j = (int) (Math.random() * numPrice);

            int result = listRand2.get(j);

            listRand2.remove(j);

            // numPrice shrinks together with listRand2, so the random index j always stays within
            // the remaining list. After these six products, four slots are left.
            numPrice--;

            prodList.add(new Product(this.gr, listRand.get(i), result * 300, true));
        }

        ArrayList<Integer> listNum = new ArrayList<Integer>();
        // Keeps each i whose i*3 is not in arrRegions. For example, i = 0 is kept (0 is absent),
        // and i = 1 is skipped (3 is present). The inner bound 18 equals arrRegions.length.
        for (int i = 0; i < res.texProduct.length / 3; i++) {
            boolean bffff = false;
            for (int j = 0; j < 18; j++) {

                if (i * 3 == arrRegions[j]) {
                    bffff = true;
                    break;
                }
            }

            if (!bffff)
                listNum.add(i);

        }

        // Uses the four remaining slots; numPrice runs 4, 3, 2, 1, so j is always valid. Each
        // product gets a random unused index from listNum, times three.
        for (int i = 0; i < 4; i++) {

            int j = (int) (Math.random() * numPrice);

            int result = listRand2.get(j);

            listRand2.remove(j);

            numPrice--;

            int j0 = (int) (Math.random() * listNum.size());

            prodList.add(new Product(this.gr, listNum.get(j0) * 3, result * 300, false));

            listNum.remove(j0);
        }
    }

    @Override
    public void update(float dt) {

        // The fling slows in a straight line: impulseY loses startImpulse each second, so it
        // reaches zero after about one second whatever its start. For example, a start of 20 drops
        // to 10 after half a second.
        if (startImpulseY) {

            impulseY -= dt * startImpulse;

            // The fling also stops as soon as the list touches or passes either scroll limit, and
            // the list then returns from overscroll.
            if ((startImpulse > 0 && impulseY < 0) || (startImpulse < 0 && impulseY > 0) || yProd >= 0
                    || yProd <= potolok) {
                startImpulseY = false;
                impulseY = 0;
                if (yProd > 0 || yProd < potolok) prodScrollBack = true;
            }

            // This still runs on the frame the fling stops, but impulseY is already 0 then, so it
            // only re-sends the current yProd to the products.
            setYProd(impulseY * dt * 13f);
        }
        if (prodScrollBack)
            prodScrollBack(dt);
        if (!rainbow) {
            // Blinking only happens before the rainbow; once the rainbow is shown, the eyes are
            // reused to time the exit.
            eyesTime += dt;
            if (eyesTime > randomEyesTime) {
                eyesTime = 0;

                mAnimEyes.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        eyesTime = 0;

                        // (int)(Math.random() * 2) is 0 or 1, so the next blink comes after 3 or 4
                        // seconds.
                        randomEyesTime = (int) (Math.random() * 2) + 3;
                    }
                });
            }
        } else {
            timeBeforeEndScene += dt;
            // Between 2 and 5 seconds after the end, chick is set again on every frame, so the hen
            // keeps jumping. After 8 seconds the eye animation runs once, and its end closes the
            // gate and returns to the menu.
            if (timeBeforeEndScene < 5 && timeBeforeEndScene > 2) {
                chick = true;
            }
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

        if (Data.end) {
            // Data.end is cleared right away, so the music change, sound and firework start only
            // once for each time it is set.
            Data.end = false;
            rainbow = true;
            voice = true;

            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(3);
            SoundManager.SoundFile.play(11);

            firework.start();

        }

        // starPlus is set while Data.eat is true, and the star lights only after Data.eat turns
        // false again. The result is one star per feeding, lit in order through the six stars,
        // index 0 to 5.
        if (starPlus && !Data.eat) {
            starPlus = false;

            starList.get(starPlusInt).star();
            starPlusInt++;
        }

        if (voice) {
            timevoice += dt;
            // The voice lasts half a second; during it, present draws the open-mouth region.
            if (timevoice > 0.5f) {
                voice = false;
                timevoice = 0;
            }
        }

        if (chick) {
            // The jump rises at 65 units per second to 35 (about 0.54 s), plays sound 12 at the
            // top, then falls back. It snaps to 0 and ends the jump once it drops below 0.
            yChick += drChick * dt;
            if (yChick >= 35) {
                drChick = -65;
                SoundManager.SoundFile.play(12);
            } else if (yChick < 0) {
                drChick = 65;
                yChick = 0;
                chick = false;
            }
        }

        if (wing) {
            // A wing flap rises at 30 degrees per second past 13, then returns to 0 and resets its
            // direction for the next flap.
            angleWing += 30f * dt * drWing;
            if (angleWing > 13) {
                drWing = -1;

            } else if (angleWing < 0) {
                angleWing = 0;
                drWing = 1;
                wing = false;
            }
        }

        if (wingSad) {
            // The sad droop shares angleWing and drWing with the flap. With drWing at 1 the angle
            // falls below -8, then reverses back up to 0. touchDown clears wingSad when it starts
            // a flap, so the two do not run together.
            angleWing -= 30f * dt * drWing;
            if (angleWing < -8) {
                drWing = -1;
            } else if (angleWing > 0) {
                angleWing = 0;
                drWing = 1;
                wingSad = false;
            }
        }

        // foot cycles through 0 (idle), 1 (right foot swinging), 2 (waiting) and 3 (left foot
        // swinging), then back to 0. Each hen tap in touchDown advances from 0 to 1 or from 2 to
        // 3, so the feet alternate tap by tap. With drFoot at -250, angleFootR grows to 90 and
        // then returns at 250 degrees per second.
        if (foot == 1) {
            angleFootR -= dt * drFoot;
            if (angleFootR > 90) {
                angleFootR = 90;
                drFoot = 250;
            } else if (angleFootR < 0) {
                angleFootR = 0;
                foot = 2;
                drFoot = -250;
            }
        } else if (foot == 3) {
            angleFootL += dt * drFoot;
            if (angleFootL < -90) {
                angleFootL = -90;
                drFoot = 250;
            } else if (angleFootL > 0) {
                angleFootL = 0;
                foot = 0;
                drFoot = -250;
            }

        }

        if (Data.sad) {
            // A sadTime of 0 marks the first frame of a sad spell, so the droop starts only once.
            // The spell clears itself after 1.7 seconds.
            if (sadTime == 0) {
                wingSad = true;
                angleWing = 0;
                drWing = 1;

            }

            sadTime += dt;
            if (sadTime > 1.7f) {
                sadTime = 0;
                Data.sad = false;
            }
        }

        // Feeding cancels any sad spell and arms the star award above.
        if (Data.eat && !starPlus) {
            starPlus = true;
            Data.sad = false;
            sadTime = 0;
        }
    }

    @Override
    public void present(float dt) {
        // Running update first means this frame already shows the state changes from the last
        // input events.
        update(dt);

        batch.begin();

        batch.draw(res.texBg, 0, 0, 1024, res.texBg.getRegionHeight());

        // Before the end, rainbowTime restarts every 40 seconds, and the rainbow shows from 3 to
        // 6.4 s and from 18 to 21.4 s of each cycle. At the end, rainbowTime jumps once to 120,
        // which is above 100, so the faster animation is set only once.
        rainbowTime += dt;

        if (!rainbow && rainbowTime > 40) {
            rainbowTime = 0;

            mAnimRainbow.resetAnimation();

            mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        } else if (rainbow && rainbowTime < 100) {
            rainbowTime = 120;

            mAnimRainbow.setAnimation(40f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        }

        if (rainbow || (rainbowTime > 3 && rainbowTime < 3 + 3.4f) || (rainbowTime > 18 && rainbowTime < 21.4f)) {

            // Reaching the last frame for the first time on a pass flips every frame on X and
            // tilts the rainbow by -2 degrees. Getting back to frame 0 lets the next pass flip
            // again.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 0) {
                lastFrame = 1;

                angleRainBow = -2;

                for (int i = 0; i < res.texRainbow.length; i++)
                    mAnimRainbow.getFrame(i).flip(true, false);
            } else if (mAnimRainbow.getIndexFrame() == 0 && lastFrame == 1)
                lastFrame = 0;

            // On a later last frame where no frame reports isFlipX, the tilt goes back to 0.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 1) {
                boolean bbbb = false;

                for (int i = 0; i < res.texRainbow.length; i++)
                    if (mAnimRainbow.getFrame(i).isFlipX())
                        bbbb = true;

                if (!bbbb)
                    angleRainBow = 0;
            }

            // The rainbow is rotated by angleRainBow around its center, half its width and half
            // its height.
            batch.draw(mAnimRainbow.getKeyFrame(), 50 + mAnimRainbow.getOffsetX(), 165 + mAnimRainbow.getOffsetY(),
                    mAnimRainbow.getFrameWidth() * 0.5f, mAnimRainbow.getFrameHeight() * 0.5f,
                    mAnimRainbow.getFrameWidth(), mAnimRainbow.getFrameHeight(),
                    1, 1, angleRainBow);
        }

        // Only this first chicken region is moved by yChick, so it alone follows the jump.
        batch.draw(res.texChicken[0], res.texChicken[0].offsetX, res.texChicken[0].offsetY + yChick + 60);

        batch.draw(res.texChicken[1], res.texChicken[1].offsetX, res.texChicken[1].offsetY + 60);

        // Both copies of texFoot[1] turn with angleWing around their left middle point. The second
        // copy is mirrored with scale -1 and rotated by -angleWing + 5, so the pair swings in
        // opposite directions.
        batch.draw(res.texFoot[1], res.texFoot[1].offsetX, res.texFoot[1].offsetY + 50,
                0, res.texFoot[1].getRegionHeight() * 0.5f,
                res.texFoot[1].getRegionWidth(), res.texFoot[1].getRegionHeight(),
                1, 1, angleWing);
        batch.draw(res.texFoot[1], res.texFoot[1].offsetX - 80, res.texFoot[1].offsetY + 40,
                0, res.texFoot[1].getRegionHeight() * 0.5f,
                res.texFoot[1].getRegionWidth(), res.texFoot[1].getRegionHeight(),
                -1, 1, -angleWing + 5);


        // The two texFoot[0] copies turn around the point (width, height) of the region, one by
        // angleFootL and one, mirrored, by angleFootR.
        batch.draw(res.texFoot[0], res.texFoot[0].offsetX, res.texFoot[0].offsetY + 50,
                res.texFoot[0].getRegionWidth(), res.texFoot[0].getRegionHeight(),
                res.texFoot[0].getRegionWidth(), res.texFoot[0].getRegionHeight(),
                1, 1, angleFootL);
        batch.draw(res.texFoot[0], res.texFoot[0].offsetX, res.texFoot[0].offsetY + 50,
                res.texFoot[0].getRegionWidth(), res.texFoot[0].getRegionHeight(),
                res.texFoot[0].getRegionWidth(), res.texFoot[0].getRegionHeight(),
                -1, 1, angleFootR);

        batch.draw(res.texBody, res.texBody.offsetX, res.texBody.offsetY + 50);

        // The mouth is picked in priority order: eating shows the animated smile, then sad shows
        // region 2, then voice shows region 0, and otherwise region 1 is shown.
        if (Data.eat || Data.sad || voice) {
            if (Data.eat) {
                batch.draw(mAnimSmile.getKeyFrame(), mAnimSmile.getOffsetX(), mAnimSmile.getOffsetY() + 50);
            } else if (Data.sad) {
                batch.draw(res.texSmile[2], res.texSmile[2].offsetX, res.texSmile[2].offsetY + 50);
            } else {
                batch.draw(res.texSmile[0], res.texSmile[0].offsetX, res.texSmile[0].offsetY + 50);
            }
        } else {
            batch.draw(res.texSmile[1], res.texSmile[1].offsetX, res.texSmile[1].offsetY + 50);
        }


        batch.draw(mAnimEyes.getKeyFrame(), mAnimEyes.getOffsetX(), mAnimEyes.getOffsetY() + 50);

        bbb.present(batch, dt);

        // Products are hidden once the rainbow starts. Unpicked ones are drawn first and the
        // picked one last, so the dragged product appears on top.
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

        // The gate is drawn last so that, while closing, it covers the whole scene.
        butBack.present(batch);

        for (int i = 0; i < starList.size(); i++)
            starList.get(i).present(batch, dt);

        firework.present(batch, dt);

        gate.present(batch, dt);

        batch.end();
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) { // pointer - ID,
        // на который происходит нажатие

        touchDownX = GameManager.getScreenX(x);
        // Touch coordinates are converted by GameManager before any of the hit tests below.
        touchDownY = GameManager.getScreenY(y);
        // если до этого на ID не было нажатий допускаем нажатие(касание экрана)
        if (idTouch == -1 && idFinger == -1) {
            idTouch = pointer;
            idFinger = button;

            // In the right column, a touch stops any fling and remembers the first product under
            // the finger whose getEscape is false, then returns early. While Data.productsNotReady
            // is true, this column ignores touches.
            if (touchDownX > 724 && !Data.productsNotReady) {
                startImpulseY = false;
                impulseY = 0;

                for (int i = 0; i < prodList.size(); i++) {
                    if (prodList.get(i).contains(touchDownX, touchDownY) && !prodList.get(i).getEscape()) {
                        choseProdukt = true;
                        numChoseProdukt = i;
                        return false;
                    }
                }
            } else if (touchDownX < 250 && touchDownY < 250) {
                // A touch in the region x < 250, y < 250 starts a jump.
                chick = true;
            } else if (touchDownX < 530 && touchDownX > 250 && touchDownY < 400 && touchDownY > 140) {
                // A tap on the hen speaks only when the hen is not eating and not already
                // speaking, so repeated taps within 0.5 s are ignored.
                if (!Data.eat && !voice) {
                    voice = true;
                    Data.sad = false;
                    sadTime = 0;

                    if (!wing) {
                        wing = true;
                    }

                    if (foot == 0)
                        foot = 1;
                    else if (foot == 2)
                        foot = 3;

                    wingSad = false;
                    angleWing = 0;
                    drWing = 1;

                    SoundManager.SoundFile.play(11);
                }
            }
        }
        return false;

    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        float x = GameManager.getScreenX(screenX);
        float y = GameManager.getScreenY(screenY);

        // проверяем звезды, пока одна из них не сработает
        if (y > starList.get(0).getY())
            for (Star star : starList) {
                if (star.contains((int) x, (int) y))
                    break;
            }

        if (x < 250 && y < 250) {
            // Unlike the code below, this check runs for any pointer, so dragging into this region
            // also makes the hen jump.
            chick = true;
        }

        // если это касание из списка идентификаторов, то срабатывает условие нажатия на кнопку
        // либо перемещение списка
        if (idTouch == pointer) {
            // A zero startTouchDraggedY stands for "no previous point", which touchUp sets. The
            // first drag after a touch therefore only records the position.
            if (startTouchDraggedY != 0) {
                if (x > 724 && !Data.productsNotReady && !chose) {
                    prodScrollBack = false;

                    // While scrolling, each drag step moves the list and is also kept as the fling
                    // speed for touchUp.
                    setYProd(y - startTouchDraggedY);

                    impulseY = y - startTouchDraggedY;

                    // Moving more than 30 units vertically or 30 units right of the touch point
                    // turns a product pick into a plain scroll.
                    if (choseProdukt && (Math.abs(y - touchDownY) > 30 || x - touchDownX > 30))
                        choseProdukt = false;
                }
            }

            // Moving more than 30 units left of the touch point picks the product. From then on,
            // chose blocks scrolling and the product follows each drag step.
            if (choseProdukt && touchDownX - x > 30 && !chose) {
                chose = true;
                prodList.get(numChoseProdukt).setChose();

                startImpulseY = false;
                impulseY = 0;
            }

            if (chose && startTouchDraggedX != 0 && startTouchDraggedY != 0)
                prodList.get(numChoseProdukt).setPosition(x - startTouchDraggedX, y - startTouchDraggedY);

            startTouchDraggedX = x;
            startTouchDraggedY = y;
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) { // сброс значений
        // touchDragged
        if (idTouch == pointer && idFinger == button) {
            idTouch = -1;
            idFinger = -1;
            startTouchDraggedX = 0;
            startTouchDraggedY = 0;

            if (choseProdukt)
                choseProdukt = false;
            if (chose) {
                chose = false;
                // After a drop, productsNotReady blocks picking and scrolling in the right column
                // until it is cleared.
                Data.productsNotReady = true;

                prodList.get(numChoseProdukt).setEatPositionOrBack();
            }

            if (yProd > 0 || yProd < potolok)
                prodScrollBack = true;

            // A release with a last step above 1 unit starts a fling from that speed; smaller
            // steps just stop the list.
            if (Math.abs(impulseY) > 1) {
                startImpulseY = true;
                startImpulse = impulseY;
            }
        }

        return false;
    }

    private void setYProd(float yt) {

        // yProd is kept within [potolok - 40, 40], that is [-2440, 40]. For example, 30 plus 25
        // gives 55, which is clamped to 40. Each product receives the absolute offset, not the
        // step.
        yProd += yt;

        if (yProd > 40)
            yProd = 40;
        else if (yProd < potolok - 40)
            yProd = potolok - 40;

        for (int i = 0; i < prodList.size(); i++)
            prodList.get(i).setPositionDeltaY(yProd);
    }

    private void prodScrollBack(float dt) {
        // Above 0, the list moves back at 120 units per second, so the full 40 overscroll takes a
        // third of a second. Otherwise it moves up and stops at potolok.
        if (yProd > 0) {
            yProd -= dt * 120f;
            if (yProd < 0) {
                prodScrollBack = false;
                yProd = 0;
            }
        } else {
            yProd += dt * 120f;
            if (yProd > potolok) {
                prodScrollBack = false;
                yProd = potolok;
            }
        }

        for (int i = 0; i < prodList.size(); i++)
            prodList.get(i).setPositionDeltaY(yProd);
    }

    @Override
    public Scene setScene(int numberScene) {
        Scene scene = null;

        // Only case 0, the menu, is handled; any other number returns null and leaves the scene as
        // it is.
        switch (numberScene) {
            case 0:
                scene = new Menu(gr);
                break;
        }

        if (scene != null)
            gr.setScene(scene);

        return scene;
    }

    @Override
    public boolean keyDown(int keycode) {
        // The Android back key and Q both close the gate and go to the menu, just like the back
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
        // Unloading the hen textures matches loadHen in the constructor.
        res.unloadHen();
        batch.dispose();
        for (Star star : starList) star.dispose();
        firework.dispose();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override // не использовать
    public boolean keyTyped(char character) {
        // These handlers return false so that the InputMultiplexer still passes the events on to
        // butBack.
        return false;
    }

    @Override // не использовать
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override // не использовать
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override // не использовать
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
