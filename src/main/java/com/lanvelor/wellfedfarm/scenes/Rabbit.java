/*
 * Runs a scene in which an animated rabbit is fed by dragging products out of a vertically
 * scrolling strip on the right side of the screen. The constructor loads the rabbit resources,
 * registers input handlers and fills ten strip slots with six "true" products and four others,
 * chosen at random. present() calls update() and then draws sky, rabbit parts, products, stars,
 * fireworks and gate, back to front. update() runs the scroll inertia and the eye, ear, paw and
 * nose motions, driven by the shared Data flags (eat, sad, end) and by flags this scene sets. The
 * touch handlers follow one pointer and button pair at a time; every way out of the scene closes
 * the gate first and switches to the menu in the gate's end callback.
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

public class Rabbit extends Scene implements InputProcessor {
    private GameManager gr;
    private Resources res;
    private SpriteBatch batch;
    private BBB bbb;
    private Gate gate;
    /**
     * randomEyesTime is the number of whole seconds between idle blinks, re-picked as 3 or 4 after
     * each blink; lastFrame is 1 while the rainbow sits on its mirrored pass, and angleRainBow is
     * its tilt in degrees.
     */
    private int randomEyesTime = 3, lastFrame, angleRainBow;
    /**
     * Timers in seconds, built up from deltaTime; yProd is the current vertical offset of the
     * product strip, with a rest range from potolok up to 0.
     */
    private float eyesTime, rainbowTime, sadTime, timeBeforeEndScene, yProd;
    private AnimatedFrame mAnimEyes, mAnimSmile, mAnimRainbow;
    private Firework firework;
    private Sun sun;
    /**
     * Angles in degrees that update() moves and present() uses as draw rotations; timeEarNo and
     * timeEarEat hold each motion at its peak.
     */
    private float timeEarNo, timeEarEat, angleEar, angleFootHandNose, angleNose;
    /**
     * Direction multipliers, +1 or -1, for the ear motion and for the shared paw and nose motion;
     * each motion leaves its multiplier at 1 when it finishes.
     */
    private int drEar = 1, drFootHandNose = 1;
    private boolean earNo, earEat, voiceSmeh, voiceNuh, voice1or2, starPlus, rainbow;
    private boolean startImpulseY;
    /**
     * startImpulse keeps the release velocity, sign included, as the decay rate of impulseY while
     * inertia runs.
     */
    private float startImpulse, impulseY;
    private float startTouchDraggedY, startTouchDraggedX;
    /**
     * -1 in idTouch and idFinger means no touch is tracked; potolok is the lowest rest offset of
     * the strip.
     */
    private int potolok = -2400, idTouch = -1, idFinger = -1;
    private ArrayList<Star> starList;
    /**
     * Index of the next star to light, raised by one after each feeding.
     */
    private int starPlusInt;
    private float touchDownX, touchDownY;
    private ArrayList<Product> prodList;
    private ButtonScale butBack;
    /**
     * choseProdukt marks a product under the finger as a candidate; chose means that product has
     * really been grabbed and follows the finger.
     */
    private boolean prodScrollBack, choseProdukt, chose;
    private int numChoseProdukt;

    public Rabbit(GameManager gr) {
        this.gr = gr;
        res = gr.getResources();
        // Loads this scene's textures; dispose() releases them again with unloadRabbit().
        res.loadRabbit();
        batch = new SpriteBatch();
        batch.setProjectionMatrix(this.gr.getCamera().combined);
        // This scene is added before the back button, so its handlers see each event first; they
        // all return false, so the event still reaches butBack.
        InputMultiplexer im = new InputMultiplexer();
        im.addProcessor(this);
        Gdx.input.setInputProcessor(im);
        bbb = new BBB(this.gr, true);
        gate = new Gate(this.gr);
        firework = new Firework();
        sun = new Sun(this.gr, 30, 350);
        mAnimEyes = new AnimatedFrame(res.texEyes);
        mAnimSmile = new AnimatedFrame(res.texSmile);
        mAnimSmile.setAnimation(15f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        mAnimRainbow = new AnimatedFrame(res.texRainbow);
        mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

        // The y argument puts the button's top edge at 600, in the top-left corner.
        butBack = new ButtonScale(res.texBack, 23, -1, 0, 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchMoved() {

            }

            @Override
            public void onTouchUp() {
                // The scene switch waits until the gate has closed over the screen.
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
        im.addProcessor(butBack);


        // список порядковых номеров настоящих продуктов
        int[] boolNumProductOff = {3, 6, 15, 18, 33, 36, 69};
        // создадим список с порядковыми номерами настоящих продуктов
        ArrayList<Integer> prodList3D = new ArrayList<Integer>();
        // загоним все порядковые номера настоящих продуктов в список
        for (int i = 0; i < boolNumProductOff.length; i++) {
            prodList3D.add(boolNumProductOff[i]);
        }
        // создадим список с доступными не настоящими продуктами
        ArrayList<Integer> prodListButne3D = new ArrayList<Integer>();
        // выкинем из массива продуктов настоящие продукты и загоним остальные продукты в список - их надо будет рандомно выкидывать из массива
        for (int i = 0; i < res.texProduct.length / 3; i++) {
            // бежим по массиву настоящих продуктов
            boolean boolProd3d = false;
            for (int j = 0; j < boolNumProductOff.length; j++) {
                if (i * 3 == boolNumProductOff[j]) {
                    boolProd3d = true;
                }
            }
            if (!boolProd3d) {
                prodListButne3D.add(i);
            }
        }
        // добавим в список продуктов настоящие продукты, которые видны
        ArrayList<Integer> prodListNumTrue = new ArrayList<Integer>();
        // Draws six of the seven true ids without repeats, since each pick is removed; one true id
        // is always left out.
        for (int i = 0; i < 6; i++) {
            // загоним рандомный настоящий продукт
            int rnd = (int) (Math.random() * prodList3D.size());
            prodListNumTrue.add(prodList3D.get(rnd));
            prodList3D.remove(rnd);
        }
        // создаём список звезд
        starList = new ArrayList<Star>();
        // Six stars in a row at y 520, x from 200 to 600 in steps of 80.
        for (int i = 0; i < 6; i++) {
            starList.add(new Star(this.gr, 200 + i * 80, 520));
        }

        prodList = new ArrayList<Product>();
        // Ten slots 300 units apart; posSult holds the slots not yet used, and numPos is kept
        // equal to its size.
        int numPos = 10;
        // заполняем массив возможных мест для расположения продуктов
        ArrayList<Integer> posSult = new ArrayList<Integer>();
        for (int i = 0; i < numPos; i++) {
            posSult.add(i);
        }
        // счетчик продуктов
        int countProd;

        for (int i = 0; i < prodListNumTrue.size(); i++) {
            // A random index below numPos, so each product takes a distinct slot; for example, rnd
            // 3 on a fresh list takes slot 3 and passes 900 as its position.
            int rnd = (int) (Math.random() * numPos);
            int posIndex = posSult.get(rnd);
            // убираем из массива занятое место
            posSult.remove(rnd);
            numPos--;
            // создаем настоящий продукт в нужном месте
            prodList.add(new Product(this.gr, prodListNumTrue.get(i), posIndex * 300, true));

        }

        // Six true plus four other products fill all ten slots, so posSult is never read while
        // empty.
        countProd = 4;
        for (int i = 0; i < countProd; i++) {
            int rnd = (int) (Math.random() * numPos);
            int posIndex = posSult.get(rnd);
            // убираем из массива занятое место
            posSult.remove(rnd);
            numPos--;
            // создаем не настоящий продукт в нужном месте
            rnd = (int) (Math.random() * prodListButne3D.size());

            // The group index is turned back into a product id by multiplying by 3 and then
            // removed, so no other product repeats.
            prodList.add(new Product(this.gr, prodListButne3D.get(rnd) * 3, posIndex * 300, false));
            prodListButne3D.remove(rnd);
        }

    }


    /**
     * Only id 0 leads somewhere, to the menu; any other id returns null and leaves the scene in
     * place.
     */
    @Override
    public Scene setScene(int idScene) {
        Scene scene = null;
        switch (idScene) {
            case 0:
                scene = new Menu(gr);
                break;
        }
        if (scene != null) gr.setScene(scene);
        return scene;
    }

    @Override
    public void present(float deltaTime) {

        // State is advanced before drawing, so each frame shows this frame's motions.
        update(deltaTime);

        batch.begin();

        // The sun is drawn between sky and background, so the foreground covers its lower part.
        batch.draw(res.texSky, 0, 230, 1024, 370);
        sun.present(batch, deltaTime);
        batch.draw(res.texBg, 0, 0, 1024, res.texBg.getRegionHeight());

        // Outside the ending, rainbowTime runs in 40-second cycles and restarts the animation at
        // each wrap. At the ending it jumps once to 120; the check against 100 stops this branch
        // from running again on later frames.
        if ((rainbowTime += deltaTime) > 40 && !rainbow) {
            rainbowTime = 0;
            mAnimRainbow.resetAnimation();
            mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        } else if (rainbow && rainbowTime < 100) {
            rainbowTime = 120;
            mAnimRainbow.setAnimation(40f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        }

        // Outside the ending the rainbow shows only in two windows of each cycle, from 3 to 6.4 s
        // and from 18 to 21.4 s; during the ending it always shows.
        if (rainbow || rainbowTime > 3 && rainbowTime < 6.4f || rainbowTime > 18 && rainbowTime < 21.4f) {
            // на последнем кадре отражаем радугу по горизонтали и наклоняем её
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 0) {
                lastFrame = 1;
                angleRainBow = -2;
                for (int i = 0; i < res.texRainbow.length; i++) {
                    mAnimRainbow.getFrame(i).flip(true, false);
                }
            } else if (mAnimRainbow.getIndexFrame() == 0 && lastFrame == 1) {
                lastFrame = 0;
            }
            // если кадры снова не отражены, убираем наклон
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 1) {
                boolean flipX = false;
                for (int i = 0; i < res.texRainbow.length; i++) {
                    if (mAnimRainbow.getFrame(i).isFlipX()) flipX = true;
                }
                if (!flipX) angleRainBow = 0;
            }


            // The origin is set at the frame's centre, so the tilt turns the rainbow about its
            // middle.
            batch.draw(mAnimRainbow.getKeyFrame(),
                    340 + mAnimRainbow.getOffsetX(),
                    220 + mAnimRainbow.getOffsetY(),
                    mAnimRainbow.getFrameWidth() * 0.5f,
                    mAnimRainbow.getFrameHeight() * 0.5f,
                    mAnimRainbow.getFrameWidth(),
                    mAnimRainbow.getFrameHeight(),
                    1, 1, angleRainBow);
        }

        // The second copy has x scale -1 and the opposite angle, so the pair swings as mirror
        // images.
        batch.draw(res.texFoot[1], 20 + res.texFoot[1].offsetX, 20 + res.texFoot[1].offsetY,
                0, res.texFoot[1].getRegionHeight() * 0.5f,
                res.texFoot[1].getRegionWidth(), res.texFoot[1].getRegionHeight(),
                1, 1, angleFootHandNose);
        batch.draw(res.texFoot[1], -65 + res.texFoot[1].offsetX, 20 + res.texFoot[1].offsetY,
                0, res.texFoot[1].getRegionHeight() * 0.5f,
                res.texFoot[1].getRegionWidth(), res.texFoot[1].getRegionHeight(),
                -1, 1, -angleFootHandNose);
        // This pair turns with angleEar around a point at its right edge, 20% up; the mirrored
        // copy adds a fixed 10 degrees.
        batch.draw(res.texFoot[0], res.texFoot[0].offsetX, 20 + res.texFoot[0].offsetY,
                res.texFoot[0].getRegionWidth(), res.texFoot[0].getRegionHeight() * 0.2f,
                res.texFoot[0].getRegionWidth(), res.texFoot[0].getRegionHeight(),
                1, 1, angleEar);
        batch.draw(res.texFoot[0], 40 + res.texFoot[0].offsetX, 20 + res.texFoot[0].offsetY,
                res.texFoot[0].getRegionWidth(), res.texFoot[0].getRegionHeight() * 0.2f,
                res.texFoot[0].getRegionWidth(), res.texFoot[0].getRegionHeight(),
                -1, 1, -angleEar + 10);

        // The body covers the parts drawn before it, and the parts drawn after it lie on top.
        batch.draw(res.texBody, res.texBody.offsetX, 20 + res.texBody.offsetY);
        batch.draw(res.texFoot[2], res.texFoot[2].offsetX, 20 + res.texFoot[2].offsetY,
                res.texFoot[2].getRegionWidth() * 0.5f, res.texFoot[2].getRegionHeight() * 0.5f,
                res.texFoot[2].getRegionWidth(), res.texFoot[2].getRegionHeight(),
                1, 1, -angleFootHandNose);
        batch.draw(res.texFoot[2], 180 + res.texFoot[2].offsetX, 20 + res.texFoot[2].offsetY,
                res.texFoot[2].getRegionWidth() * 0.5f, res.texFoot[2].getRegionHeight() * 0.5f,
                res.texFoot[2].getRegionWidth(), res.texFoot[2].getRegionHeight(),
                -1, 1, angleFootHandNose);
        batch.draw(mAnimEyes.getKeyFrame(), mAnimEyes.getOffsetX(), 20 + mAnimEyes.getOffsetY());

        batch.draw(res.texNose, res.texNose.offsetX, 20 + res.texNose.offsetY,
                res.texNose.getRegionWidth() * 0.5f, res.texNose.getRegionHeight() * 0.5f,
                res.texNose.getRegionWidth(), res.texNose.getRegionHeight(),
                1, 1, -angleNose);
        // sad wins over eat: the sad face shows while sad is set, the animated smile shows while
        // eat is set without sad, and the plain face shows otherwise.
        if (!Data.eat && !Data.sad) {
            batch.draw(res.texSmileSad[0], res.texSmileSad[0].offsetX, 20 + res.texSmileSad[0].offsetY);
        } else if (Data.sad) {
            batch.draw(res.texSmileSad[1], res.texSmileSad[1].offsetX, 20 + res.texSmileSad[1].offsetY);
        } else {
            batch.draw(mAnimSmile.getKeyFrame(), mAnimSmile.getOffsetX(), 20 + mAnimSmile.getOffsetY());
        }

        bbb.present(batch, deltaTime);

        // Products are hidden for the whole ending; the second pass draws the grabbed product
        // last, so it sits above the others.
        if (!rainbow) {
            // нарисуем все продукты
            for (int i = 0; i < prodList.size(); i++) {
                // если продукт не схвачен, нарисуем
                if (!prodList.get(i).getChose()) prodList.get(i).present(batch, deltaTime);
            }
            // в последнюю очередь нарисем продукт, который схватили
            for (int i = 0; i < prodList.size(); i++) {
                if (prodList.get(i).getChose()) {
                    prodList.get(i).present(batch, deltaTime);
                    break;
                }
            }
        }
        // нарисуем кнопку назад
        butBack.present(batch);

        // Stars and fireworks go over the scene, and the gate is drawn last so it covers
        // everything while it closes.
        for (int i = 0; i < starList.size(); i++) {
            starList.get(i).present(batch, deltaTime);
        }
        firework.present(batch, deltaTime);


        gate.present(batch, deltaTime);
        batch.end();


    }

    @Override
    public void update(float deltaTime) {

        // impulseY falls by startImpulse per second, so inertia dies out linearly in about one
        // second whatever its size. For example, startImpulse 20 gives impulseY 10 at 0.5 s.
        if (startImpulseY) {
            impulseY -= deltaTime * startImpulse;
            // если ускорение поменяет знак (перейдет через 0) или доскролились до края сцены, инерция останавливается
            if (startImpulse > 0 && impulseY < 0 || startImpulse < 0 && impulseY > 0
                    || yProd >= 0 || yProd <= potolok) {
                impulseY = 0;
                startImpulseY = false;
                // Stopping past either end of the rest range starts the slow return to that end.
                if (yProd > 0 || yProd < potolok) prodScrollBack = true;
            }
            // setYProd is still called after the stop, with dy 0, so products get the current
            // offset again.
            float dy = 13 * deltaTime * impulseY;
            setYProd(dy);
        }
        // если отроллило продукты
        if (prodScrollBack)
            prodScrollBack(deltaTime);


        // The idle blink timer pauses during the laugh; the listener picks the next wait as 3 or 4
        // seconds.
        if (!rainbow) {
            if (!voiceSmeh) eyesTime += deltaTime;
            if (eyesTime > randomEyesTime) {
                eyesTime = 0;
                mAnimEyes.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        eyesTime = 0;
                        randomEyesTime = 3 + (int) (Math.random() * 2);
                    }
                });
            }
        } else {
            // In the ending, every 8 seconds the eyes play one loop, and when it finishes the gate
            // closes and the scene goes to the menu.
            if ((timeBeforeEndScene += deltaTime) > 8) {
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


        // The flag is cleared at once, so the ending starts only one time each time end is set.
        if (Data.end) { // End of game animation
            Data.end = false;
            rainbow = true;
            voiceSmeh = true;
            eyesTime = 0;
            mAnimEyes.resetAnimation();
            mAnimEyes.setAnimation(6f, AnimatedFrame.AnimationMode.LOOP, 1, 0, new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() {
                    eyesTime = 0;
                }
            });
            SoundManager.SoundFile.play(14);
            sun.setSpeed();
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(3);
            firework.start();

        }

        // проверки для СТАРС
        if (starPlus && !Data.eat) {
            starPlus = false;
            starList.get(starPlusInt).star();
            starPlusInt++;
        }


        // starPlus doubles as the mark that the current feeding has already started the ear
        // motion.
        if (Data.eat && !starPlus) {
            earEat = true;
            starPlus = true;
            Data.sad = false;
        }

        // A sad state lasts 1.7 s: its first frame starts the ear motion, and then the flag is
        // cleared here.
        if (Data.sad) {
            if (sadTime == 0) earNo = true;
            if ((sadTime += deltaTime) > 1.7f) {
                sadTime = 0;
                Data.sad = false;
            }
        } else {
            sadTime = 0;
        }

        // Paws rise at 15 degrees per second to 13 and fall back, about 1.7 s in all, and then the
        // eyes get a short animation. The nose runs only when the laugh is not running, because
        // both share drFootHandNose.
        if (voiceSmeh) {
            angleFootHandNose += 15 * deltaTime * drFootHandNose;
            if (angleFootHandNose > 13) {
                drFootHandNose = -1;
                angleFootHandNose = 13;
            } else if (angleFootHandNose < 0) {
                angleFootHandNose = 0;
                drFootHandNose = 1;
                voiceSmeh = false;
                mAnimEyes.setAnimation(9f, AnimatedFrame.AnimationMode.PINGPONG, 2, 3, null);
            }
        } else if (voiceNuh) {
            // The nose swings at 40 degrees per second up to 10 and back, 0.25 s each way.
            angleNose += 40 * deltaTime * drFootHandNose;
            if (angleNose > 10) {
                angleNose = 10;
                drFootHandNose = -1;
            } else if (angleNose < 0) {
                angleNose = 0;
                drFootHandNose = 1;
                voiceNuh = false;
            }
        }

        // The ear moves only while timeEarEat is below 1, and the counter stays at 0 during that
        // time. Reaching -50 sets it to 1, so it counts up to 2 for a one-second hold and then
        // resets to 0. The ear then comes back to 0 at 90 degrees per second, since drEar is now
        // -1.
        if (earEat) {
            if (timeEarEat < 1) {
                angleEar -= deltaTime * 90 * drEar;
            } else if ((timeEarEat += deltaTime) > 2) {
                timeEarEat = 0;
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
                angleEar += deltaTime * 80 * drEar;
            } else if ((timeEarNo += deltaTime) > 1.5f) {
                timeEarNo = 0;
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

    }


    @Override
    public void dispose() {
        // Releases the batch, the rabbit textures, each star, the sun and the fireworks.
        batch.dispose();
        res.unloadRabbit();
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

    @Override
    public boolean keyDown(int keycode) {
        // Returning false lets the key event go on to the back button too.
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
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int scrY, int pointer, int button) {
        // Touch coordinates go through GameManager into scene units before any hit test; the sun
        // reacts to every touch.
        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(scrY);
        sun.sun(touchDownX, touchDownY);

        // Only a touch that starts while none is tracked is followed; later fingers only move the
        // sun.
        if (idTouch == -1 && idFinger == -1) {
            idTouch = pointer;
            idFinger = button;

            // если тапнули на продукты
            if (GameManager.getScreenX(screenX) > 724 && !Data.productsNotReady) {
                // останавливаем инерцию скрола
                startImpulseY = false;
                impulseY = 0;
                // отыскиваем продукт попадание на который показал тач
                for (int iProd = 0; iProd < prodList.size(); iProd++) {
                    if (prodList.get(iProd).contains(GameManager.getScreenX(screenX), GameManager.getScreenY(scrY))) {
                        // проверка на то, что продукт не пытается убежать
                        if (!prodList.get(iProd).getEscape()) {
                            choseProdukt = true;
                            numChoseProdukt = iProd;
                            break;
                        }
                    }
                }
            }
            // если тапнули на зайца
            else if (GameManager.getScreenX(screenX) < 490 && GameManager.getScreenY(scrY) < 490 && GameManager.getScreenY(scrY) > 70) {
                // если заяц не занят, нажмем на него
                if (!Data.eat && !voiceNuh && !voiceSmeh) {
                    // смена голоса, по очереди один, другой, один, другой....
                    if (!voice1or2) {
                        voiceNuh = true;
                        SoundManager.SoundFile.play(13);
                    } else {
                        voiceSmeh = true;
                        eyesTime = 0;
                        mAnimEyes.resetAnimation();
                        mAnimEyes.setAnimation(8f, AnimatedFrame.AnimationMode.LOOP, 1, 0, new IAnimationEndListener() {
                            @Override
                            public void OnEndAnimation() {
                                eyesTime = 0;
                            }
                        });
                        SoundManager.SoundFile.play(14);
                    }
                    Data.sad = false;
                    voice1or2 = !voice1or2;
                }
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int scrY, int pointer) {
        // The sun follows every drag, tracked finger or not.
        sun.sun(GameManager.getScreenX(screenX), GameManager.getScreenY(scrY));

        // проверяем касание звёзд
        if (GameManager.getScreenY(scrY) > starList.get(0).getY()) {

            for (int i = 0; i < starList.size(); i++) {
                if (starList.get(i).contains(GameManager.getScreenX(screenX), GameManager.getScreenY(scrY))) {

                    break;
                }
            }
        }

        // реагируем только на палец, который начал касание
        if (idTouch == pointer) {
            // если тач.у на продуктах - прокручиваем ленту
            if (startTouchDraggedY != 0 && GameManager.getScreenX(screenX) > 724 && !Data.productsNotReady) {
                // The strip scrolls by the movement since the last event. That same delta is kept
                // as the release velocity for inertia, so only the last movement counts.
                if (!chose) {
                    prodScrollBack = false;
                    setYProd(GameManager.getScreenY(scrY) - startTouchDraggedY);
                    impulseY = GameManager.getScreenY(scrY) - startTouchDraggedY;
                    // если палец ушёл далеко от места касания, продукт не выбираем
                    if (choseProdukt && (Math.abs(GameManager.getScreenY(scrY) - touchDownY) > 30 || GameManager.getScreenX(screenX) - touchDownX > 30))
                        choseProdukt = false;
                }
            }

            // если продукт потащили влево - хватаем его
            if (choseProdukt) {
                // A grab needs a pull of more than 30 units to the left of the touch-down point;
                // it stops inertia, and while chose is set the strip no longer scrolls.
                if (!chose && (touchDownX - GameManager.getScreenX(screenX) > 30)) {
                    prodList.get(numChoseProdukt).setChose();
                    chose = true;
                    startImpulseY = false;
                    impulseY = 0;
                }
            }
            // если тач.у после выбора продукта
            if (chose && startTouchDraggedX != 0 && startTouchDraggedY != 0)
                prodList.get(numChoseProdukt).setPosition(GameManager.getScreenX(screenX) - startTouchDraggedX, GameManager.getScreenY(scrY) - startTouchDraggedY);


            // запоминаем где был тач.у, для дельт
            startTouchDraggedX = GameManager.getScreenX(screenX);
            startTouchDraggedY = GameManager.getScreenY(scrY);
        }


        return false;
    }


    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        // Only a release of the tracked pointer and button frees the tracked touch.
        if (idTouch == pointer && idFinger == button) {

            // Frees tracking, so the next touchDown can start a new gesture.
            idFinger = idTouch = -1;

            // сбрасываем тапчик
            startTouchDraggedX = startTouchDraggedY = 0;
            // сброс выбора продукта
            if (choseProdukt) choseProdukt = false;
            // если успели схватить продукт, которым будем кормить заяца
            if (chose) {
                chose = false;
                // на время ход при не готовых продуктах
                Data.productsNotReady = true;
                prodList.get(numChoseProdukt).setEatPositionOrBack();
            }

            // если скролл продуктов сильно за вышел, заставляем его вернутся
            if (yProd > 0 || yProd < potolok) {
                prodScrollBack = true;
            }
            // если у движения продуктов есть инерция, запускаем её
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


    /**
     * yProd is clamped to between potolok - 40 and 40, so a drag can go 40 units past the rest
     * range before prodScrollBack pulls it back. Each product receives the absolute offset, not
     * the delta.
     */
    private void setYProd(float yProdDelta) {
        yProd += yProdDelta;
        // ограничиваем прокрутку ленты продуктов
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
     * The strip moves back at 120 units per second and snaps to the bound it crosses. For example,
     * from 40 it reaches 0 in one third of a second. The else branch handles an offset below
     * potolok.
     */
    private void prodScrollBack(float deltaTime) {
        // возвращаем ленту продуктов в допустимые границы
        if (yProd > 0) {
            yProd -= deltaTime * 120;
            if (yProd < 0) {
                prodScrollBack = false;
                yProd = 0;
            }
        } else {
            yProd += deltaTime * 120;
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
