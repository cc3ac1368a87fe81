/*
 * A libGDX scene in which the player feeds a rabbit by dragging products from a scrolling strip on
 * the right side of the screen. The constructor places ten products in ten random slots 300 units
 * apart, six drawn from a fixed id list (flagged true) and four from the other ids (flagged
 * false). Touch callbacks either scroll the strip, with a decaying fling, or pick up one product
 * and move it. update reads and clears shared flags in Data (eat, sad, end) to drive stars, ear
 * and paw swings and the final rainbow, and present calls update before drawing every layer.
 * Leaving always closes the gate first and then switches to Menu through setScene(0).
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

/**
 * Registered as the first processor of the multiplexer; every callback returns false, so each
 * event also reaches butBack.
 */
public class Feed_Rabbit extends Scene implements InputProcessor {

    private final GameManager gr;
    private final Resources res;
    private final SpriteBatch batch;

    //фоновая анимация
    private final BBB bbb;
    private final Gate gate;
    private final Firework firework;
    private final Sun sun;

    //Анимация зайца
    private final AnimatedFrame mAnimEyes, mAnimSmile, mAnimRainbow;
    /**
     * Either 0 or 1: set to 1 once the rainbow reaches its last frame and its frames are mirrored,
     * and back to 0 when the animation returns to frame 0.
     */
    private int lastFrame;

    //Время анимаций зайца
    private float eyesTime;
    /**
     * Seconds between blinks; after each blink it becomes 3 or 4.
     */
    private int randomEyesTime = 3;

    //Время анимации радуги
    private float rainbowTime;
    /**
     * Rainbow rotation in degrees: -2 while the frames are mirrored, 0 otherwise.
     */
    private int angleRainBow;

    //Продукты
    private float yProd;
    /**
     * Resting scroll limit at the bottom; at rest yProd stays between potolok and 0, and a drag
     * may overshoot by 40 either way.
     */
    private final int potolok = -2400;
    /**
     * Pointer and button of the gesture being tracked; -1 in both means none, so a second finger
     * is ignored until touchUp clears them.
     */
    private int idTouch = -1, idFinger = -1;
    private float touchDownX, touchDownY;
    /**
     * Position of the previous drag sample; 0 means no sample yet, so the first drag event only
     * records a position and moves nothing.
     */
    private float startTouchDraggedX, startTouchDraggedY;
    /**
     * choseProdukt marks a touch-down on a product that has not escaped; chose marks that the drag
     * has turned into carrying that product.
     */
    private boolean choseProdukt, chose;
    private int numChoseProdukt;
    /**
     * When true, update slides the strip back inside 0..potolok at a fixed speed.
     */
    private boolean prodScrollBack;

    //Импульс
    private boolean startImpulseY;
    /**
     * impulseY holds the last drag step; after release startImpulse keeps its starting value and
     * impulseY decays toward zero.
     */
    private float impulseY;
    private float startImpulse;

    //Кнопка
    private final ButtonScale butBack;

    //Звезды
    private final ArrayList<Star> starList;
    private boolean starPlus;
    /**
     * Index of the next star to light; it advances by one for each eaten product.
     */
    private int starPlusInt;

    //Конец игры
    private float timeBeforeEndScene;
    /**
     * Set once the game ends; it stops blinking, hides the products and starts the 8-second
     * countdown to leaving.
     */
    private boolean rainbow;

    //Качание ушей, головы и лапок
    private boolean earEat, earNo, voiceSmeh, voiceNuh, voice1or2;
    /**
     * Both timers start below 1 while the ear bends, are set to 1 at the extreme angle and then
     * count the hold time.
     */
    private float timeEarEat, timeEarNo;
    private float angleNose, angleFootHandNose, angleEar;
    /**
     * Shared by two animations each: drFootHandNose by the laugh and the nose twitch, which are
     * exclusive through else-if, and drEar by the two ear moves, which are exclusive the same way.
     */
    private int drEar = 1, drFootHandNose = 1; //направление движения


    //время грустной реакции
    private float sadTime;

    //массив с продуктами
    private final ArrayList<Product> prodList;

    /**
     * Loads the rabbit textures here; dispose releases them through unloadRabbit.
     */
    public Feed_Rabbit(GameManager gr) {
        this.gr = gr;
        res = gr.getResources();
        res.loadRabbit();

        batch = new SpriteBatch();
        // The batch uses the game camera, so all coordinates below are in that camera's units, not
        // in raw screen pixels.
        batch.setProjectionMatrix(gr.getCamera().combined);

        InputMultiplexer im = new InputMultiplexer();
        im.addProcessor(this);
        // The scene is added before butBack, so it sees every touch first; because it returns
        // false, the button still gets the event.
        Gdx.input.setInputProcessor(im);

        //фоновая анимация
        bbb = new BBB(gr, true);
        gate = new Gate(gr);
        firework = new Firework();
        sun = new Sun(gr, 30, 350);

        //Анимация зайца
        mAnimEyes = new AnimatedFrame(res.texEyes);
        mAnimSmile = new AnimatedFrame(res.texSmile);
        mAnimSmile.setAnimation(15f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        mAnimRainbow = new AnimatedFrame(res.texRainbow);
        mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

        //Кнопка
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

        // Ids 3 to 69 here are product texture indices; the same list also keeps these ids out of
        // the other pool below.
        int[] produkts = {3, 6, 15, 18, 33, 36, 69}; //заранее выбранные полезные продукты
        ArrayList<Integer> productsList = new ArrayList<>(); //рабочий массив
        ArrayList<Integer> chooseProductsList = new ArrayList<>(); //массив с продуктами
        for (int i = 0; i < produkts.length; i++) {
            productsList.add(produkts[i]);
        }
        int random;

        //выбираем 6 случайных полезных продуктов
        for (int i = 0; i < 6; i++) {
            // Picks without repetition: each chosen id is removed, so six of the seven ids are
            // used and one is left out, for example picking index 2 from a list of 7 uses id 15.
            random = (int) (Math.random() * productsList.size());
            chooseProductsList.add(productsList.get(random));
            productsList.remove(random);
        }

        //создаем звезды для наполнения
        starList = new ArrayList<>();
        // Six stars at x = 200, 280, ..., 600, all on y = 520; touchDragged uses star 0's y as the
        // top band.
        int yStar = 520;
        for (int i = 0; i < 6; i++) {
            starList.add(new Star(gr, 200 + i * 80, yStar));
        }

        //позиции продуктов на ленте
        prodList = new ArrayList<>();
        // Slot numbers 0 to 9; each slot is taken once, and its y offset is 300 times the slot.
        ArrayList<Integer> prodInt = new ArrayList<>();
        int startPoint = 0;
        int yPoint = 0;
        for (int i = startPoint; i < 10; i++) { //10 - количество продуктов
            prodInt.add(yPoint);
            yPoint++;
        }

        //создаем столько полезных продуктов, сколько в нашем списке
        for (int i = 0; i < chooseProductsList.size(); i++) {
            // A random free slot, removed so no two products share a position; for example slot 4
            // gives a start offset of 1200.
            int random1 = (int) (Math.random() * prodInt.size());
            int p = prodInt.get(random1);
            prodInt.remove(random1);
            prodList.add(new Product(gr, chooseProductsList.get(i), 300 * p, true));
        }

        //массив где все продукты *0, 3, 6, 9, ...
        ArrayList<Integer> prodErroneous = new ArrayList<>();
        // Walks texture ids in steps of three (i * 3) and keeps i only when i * 3 is not in
        // produkts; for example i = 1 (id 3) is skipped and i = 4 (id 12) is kept.
        for (int i = 0; i < res.texProduct.length / 3; i++) { //*0, 3, 6, 9
            boolean noAdd = false;
            for (int j = 0; j < produkts.length; j++) {
                //полезные продукты сюда не вносятся
                if ((i * 3) == produkts[j]) {
                    noAdd = true;
                }
            }
            if (!noAdd) {
                prodErroneous.add(i);
            }
        }

        //создаем 4 ошибочных продукта
        for (int i = 0; i < 4; i++) {
            int random1 = (int) (Math.random() * prodInt.size());
            int p = prodInt.get(random1);
            prodInt.remove(random1);
            int random2 = (int) (Math.random() * prodErroneous.size());
            // The stored value is i, so it is multiplied by 3 again to get the texture id.
            prodList.add(new Product(gr, prodErroneous.get(random2) * 3, 300 * p, false));
            prodErroneous.remove(random2);
        }
    }

    /**
     * Called at the start of each present, so all state changes here happen before the frame is
     * drawn.
     */
    @Override
    public void update(float delta) {
        //Импульс скрола продуктов
        if (startImpulseY) {
            // The fling slows linearly by startImpulse per second; it stops when impulseY changes
            // sign or the strip is at or past either end.
            impulseY = impulseY - delta * startImpulse;
            if (startImpulse > 0 && impulseY < 0 || startImpulse < 0 && impulseY > 0 || yProd >= 0 || yProd <= potolok) {
                startImpulseY = false;
                impulseY = 0;
                // Only a strip that is strictly past an end needs to slide back; stopping exactly
                // at 0 or potolok leaves it in place.
                if (yProd > 0 || yProd < potolok) prodScrollBack = true;
            }
            // The step scales with the frame time, for example impulseY 20 and delta 0.016 move
            // the strip about 4.2 units.
            setYProd(impulseY * delta * 13);
        }

        //Скрол продуктов
        if (prodScrollBack) {
            prodScrollBack(delta);
        }

        //Глазки
        if (!rainbow) {
            // The laugh holds the blink timer still, so no blink starts during it.
            if (!voiceSmeh)
                eyesTime += delta;
            if (eyesTime > randomEyesTime) {
                eyesTime = 0;
                mAnimEyes.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        eyesTime = 0;
                        // The next pause is 3 or 4 seconds, since the random part is 0 or 1.
                        randomEyesTime = (int) (Math.random() * 2) + 3;
                    }
                });
            }
        } else {
            // In the end state, after 8 seconds, one last eye animation plays, then the gate
            // closes and the menu opens.
            timeBeforeEndScene += delta;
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

        //Конец игры
        if (Data.end) {
            // Data.end is cleared at once so this block runs only once per end of game.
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
            // The game track chosen in Menu is stopped before the end music starts.
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(3);
            firework.start();
        }

        //Звезды
        if (starPlus) {
            // A star lights when the eat flag drops back to false, not when it is raised, so each
            // eaten product lights exactly one star.
            if (!Data.eat) {
                starPlus = false;
                starList.get(starPlusInt).star();
                starPlusInt++;
            }
        }
        if (Data.eat) { //если продукт полезный
            // starPlus prevents the ear move and the reset of sad from repeating on every frame
            // while Data.eat stays true.
            if (!starPlus) {
                earEat = true;
                starPlus = true;
                Data.sad = false;
                sadTime = 0;
            }
        }

        if (Data.sad) { //если продукт неполезный
            //уши - нет!
            if (sadTime == 0)
                earNo = true;

            sadTime += delta;
            if (sadTime > 1.7f) {
                sadTime = 0;
                Data.sad = false;
            }
        }

        //голова, нос, лапки
        if (voiceSmeh) {
            // Paws swing at 15 degrees per second up to 13 and back, roughly 1.7 seconds in all,
            // then the eyes get a new animation.
            angleFootHandNose = angleFootHandNose + 15 * delta * drFootHandNose;
            if (angleFootHandNose > 13) { //крайнее положение, меняем направление
                drFootHandNose = -1;
                angleFootHandNose = 13;
            } else if (angleFootHandNose < 0) {//вернулись в исходное положение
                angleFootHandNose = 0;
                drFootHandNose = 1; //направление по умолчанию
                voiceSmeh = false;
                mAnimEyes.setAnimation(9f, AnimatedFrame.AnimationMode.PINGPONG, 2, 3, null);
            }
        } else if (voiceNuh) {
            // The nose turns faster, 40 degrees per second up to 10 and back, about half a second
            // in all.
            angleNose = angleNose + 40 * delta * drFootHandNose;
            if (angleNose > 10) { //крайнее положение, меняем направление
                angleNose = 10;
                drFootHandNose = -1;
            } else if (angleNose < 0) {//вернулись в исходное положение
                angleNose = 0;
                drFootHandNose = 1; //направление по умолчанию
                voiceNuh = false;
            }
        }

        //уши
        if (earEat) {
            // The ear bends at 90 degrees per second until -50 (about 0.56 s), then holds while
            // timeEarEat counts from 1 to 2, then returns.
            if (timeEarEat < 1) {
                angleEar = angleEar - drEar * delta * 90;
            } else {
                timeEarEat += delta;
                if (timeEarEat > 2)
                    timeEarEat = 0;
            }
            if (angleEar < -50) { //крайнее положение, меняем направление
                angleEar = -50;
                drEar = -1;
                timeEarEat = 1;
            } else if (angleEar > 0) {//вернулись в исходное положение
                angleEar = 0;
                earEat = false;
                drEar = 1; //направление по умолчанию
            }
        } else if (earNo) {
            // For a wrong product the ear turns the other way at 80 degrees per second up to 40,
            // holds for about half a second, then returns.
            if (timeEarNo < 1) {
                angleEar = angleEar + drEar * delta * 80;
            } else {
                timeEarNo += delta;
                if (timeEarNo > 1.5)
                    timeEarNo = 0;
            }
            if (angleEar > 40) { //крайнее положение, меняем направление
                angleEar = 40;
                drEar = -1;
                timeEarNo = 1;
            } else if (angleEar < 0) {//вернулись в исходное положение
                angleEar = 0;
                earNo = false;
                drEar = 1; //направление по умолчанию
            }
        }
    }

    /**
     * Draw order is back to front: sky, sun, background, rainbow, rabbit parts, products, button,
     * stars, fireworks and the gate last on top.
     */
    @Override
    public void present(float delta) {
        update(delta);

        batch.begin();
        batch.draw(res.texSky, 0, 230, 1024, 370);
        sun.present(batch, delta);
        batch.draw(res.texBg, 0, 0, 1024, res.texBg.getRegionHeight()); //фон

        //Анимация радуги
        rainbowTime += delta;
        boolean noRainbow = false;
        if (!rainbow) {
            if (rainbowTime > 40) {
                rainbowTime = 0;
                mAnimRainbow.resetAnimation();
                mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
            } else if (rainbowTime > 3 && rainbowTime < 6.4f || rainbowTime > 18 && rainbowTime < 21.4f) {
                noRainbow = true;
            }
        } else {
            // On the first frame of the end state the timer jumps to 120, so this switch to a 40
            // fps animation happens once, and from then on the rainbow is always shown.
            if (rainbowTime < 100) {
                rainbowTime = 120;
                mAnimRainbow.setAnimation(40f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
            }
            noRainbow = true;
        }
        if (noRainbow) {
            // On first reaching the last frame all frames are mirrored and the tilt set to -2;
            // lastFrame keeps this from repeating until frame 0 comes again.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 0) {
                lastFrame = 1;
                angleRainBow = -2;
                for (int i = 0; i < res.texRainbow.length; i++) {
                    mAnimRainbow.getFrame(i).flip(true, false);
                }
            } else if (mAnimRainbow.getIndexFrame() == 0 && lastFrame == 1) {
                lastFrame = 0;
            }
            // If the last frame is reached with lastFrame set but no frame mirrored, the tilt goes
            // back to 0.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 1) {
                boolean flip = false;
                for (int i = 0; i < res.texRainbow.length; i++) {
                    if (mAnimRainbow.getFrame(i).isFlipX())
                        flip = true;
                }
                if (!flip) {
                    angleRainBow = 0;
                }
            }

            // Rotates about the frame centre by angleRainBow.
            batch.draw(mAnimRainbow.getKeyFrame(), mAnimRainbow.getOffsetX() + 340, mAnimRainbow.getOffsetY() + 220,
                    mAnimRainbow.getFrameWidth() * 0.5f, mAnimRainbow.getFrameHeight() * 0.5f, mAnimRainbow.getFrameWidth(),
                    mAnimRainbow.getFrameHeight(), 1, 1, angleRainBow);
        }
        //лапка
        batch.draw(res.texFoot[1], res.texFoot[1].offsetX + 20, res.texFoot[1].offsetY + 20, 0, res.texFoot[1].getRegionHeight() * 0.5f, res.texFoot[1].getRegionWidth(),
                res.texFoot[1].getRegionHeight(), 1, 1, angleFootHandNose);
        //лапка
        batch.draw(res.texFoot[1], res.texFoot[1].offsetX - 65, res.texFoot[1].offsetY + 20, 0, res.texFoot[1].getRegionHeight() * 0.5f, res.texFoot[1].getRegionWidth(),
                res.texFoot[1].getRegionHeight(), -1, 1, -angleFootHandNose);
        //ухо
        batch.draw(res.texFoot[0], res.texFoot[0].offsetX, res.texFoot[0].offsetY + 20, res.texFoot[0].getRegionWidth(), res.texFoot[0].getRegionHeight() * 0.2f,
                res.texFoot[0].getRegionWidth(), res.texFoot[0].getRegionHeight(), 1, 1, angleEar);
        //ухо
        batch.draw(res.texFoot[0], res.texFoot[0].offsetX + 40, res.texFoot[0].offsetY + 20, res.texFoot[0].getRegionWidth(), res.texFoot[0].getRegionHeight() * 0.2f,
                res.texFoot[0].getRegionWidth(), res.texFoot[0].getRegionHeight(), -1, 1, -angleEar + 10);
        batch.draw(res.texBody, res.texBody.offsetX, res.texBody.offsetY + 20); //тело
        batch.draw(res.texFoot[2], res.texFoot[2].offsetX, res.texFoot[2].offsetY + 20, res.texFoot[2].getRegionWidth() * 0.5f, res.texFoot[2].getRegionHeight() * 0.5f,
                res.texFoot[2].getRegionWidth(), res.texFoot[2].getRegionHeight(), 1, 1, -angleFootHandNose);//ручка
        batch.draw(res.texFoot[2], res.texFoot[2].offsetX + 180, res.texFoot[2].offsetY + 20, res.texFoot[2].getRegionWidth() * 0.5f, res.texFoot[2].getRegionHeight() * 0.5f,
                res.texFoot[2].getRegionWidth(), res.texFoot[2].getRegionHeight(), -1, 1, angleFootHandNose);//ручка
        batch.draw(mAnimEyes.getKeyFrame(), mAnimEyes.getOffsetX(), mAnimEyes.getOffsetY() + 20);//глаза
        batch.draw(res.texNose, res.texNose.offsetX, res.texNose.offsetY + 20, res.texNose.getRegionWidth() * 0.5f, res.texNose.getRegionHeight() * 0.5f,
                res.texNose.getRegionWidth(), res.texNose.getRegionHeight(), 1, 1, -angleNose);
        // Mouth: neutral when neither flag is set; sad has priority over eat; otherwise the smile
        // animation.
        if (!Data.eat && !Data.sad)
            batch.draw(res.texSmileSad[0], res.texSmileSad[0].offsetX, res.texSmileSad[0].offsetY + 20);//обычный рот
        else if (Data.sad)
            batch.draw(res.texSmileSad[1], res.texSmileSad[1].offsetX, res.texSmileSad[1].offsetY + 20);//рот нет
        else
            batch.draw(mAnimSmile.getKeyFrame(), mAnimSmile.getOffsetX(), mAnimSmile.getOffsetY() + 20);//рот да

        bbb.present(batch, delta);

        //Текущие продукты
        if (!rainbow) {
            // Two passes so the carried product is drawn last and appears above the others; only
            // the first chosen product is drawn in the second pass.
            for (int i = 0; i < prodList.size(); i++) {
                if (!prodList.get(i).getChose()) //не нарисовываем его во время нажатия
                    prodList.get(i).present(batch, delta);
            }
            for (int i = 0; i < prodList.size(); i++) {
                if (prodList.get(i).getChose()) { //нарисовываем только то, что нажали
                    prodList.get(i).present(batch, delta);
                    break;
                }
            }
        }

        butBack.present(batch);

        //Звезды
        for (int i = 0; i < starList.size(); i++) { //рисуем звезды
            starList.get(i).present(batch, delta);
        }

        firework.present(batch, delta);
        gate.present(batch, delta);
        batch.end();
    }


    //Обнаружение касания
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Screen coordinates are converted to camera units before any hit test.
        touchDownX = GameManager.getScreenX(x);
        touchDownY = GameManager.getScreenY(y);
        sun.sun(touchDownX, touchDownY);

        if (idTouch == -1 && idFinger == -1) {
            idTouch = pointer;
            idFinger = button;
            // x > 724 is the product strip; a touch there stops any fling and, if it hits a
            // product that has not escaped, marks it as a candidate.
            if (touchDownX > 724 && !Data.productsNotReady) { //начали трогать правую часть экрана и скрол не завис
                startImpulseY = false;
                impulseY = 0;
                for (int i = 0; i < prodList.size(); i++) { //обнаруживаем нажатие только на одном продукте
                    if (prodList.get(i).contains(touchDownX, touchDownY)) { //если попали на продукт
                        if (!prodList.get(i).getEscape()) { //если продукт уже не улетел
                            choseProdukt = true;
                            numChoseProdukt = i;
                            break;
                        }
                    }
                }
            } else if (touchDownX < 490 && touchDownY < 490 && touchDownY > 70 && !Data.eat) { //если попали на зайца
                if (!voiceSmeh && !voiceNuh) {
                    //Смешная реакция
                    if (!voice1or2) {
                        voiceNuh = true;
                        SoundManager.SoundFile.play(13);
                    } else {
                        voiceSmeh = true; //качнется ручка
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
                    sadTime = 0;
                    voice1or2 = !voice1or2;
                }
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        float drX = GameManager.getScreenX(x);
        float drY = GameManager.getScreenY(y);
        sun.sun(drX, drY);

        if (drY > starList.get(0).getY()) {
            for (int i = 0; i < starList.size(); i++) {
                if (starList.get(i).contains((int) drX, (int) drY)) {
                    //touch star
                    break;
                }
            }
        }

        if (idTouch == pointer) {
            // Scrolling moves the strip by the step since the last sample, and that step is kept
            // as the impulse for a fling after release.
            if (startTouchDraggedY != 0) {
                if (drX > 724 && !Data.productsNotReady && !chose) { //скрол правая часть экрана
                    prodScrollBack = false;
                    setYProd(drY - startTouchDraggedY);
                    impulseY = drY - startTouchDraggedY;
                    if (choseProdukt) {
                        // Moving more than 30 units vertically or to the right turns the touch
                        // into a scroll and drops the candidate product.
                        if (Math.abs(drY - touchDownY) > 30 || drX - touchDownX > 30) {
                            choseProdukt = false;
                        }
                    }
                }
            }
            if (choseProdukt) {
                // Moving more than 30 units left of the touch-down point picks the product up and
                // stops the fling; after this, scrolling is off.
                if (touchDownX - drX > 30 && !chose) {
                    chose = true;
                    prodList.get(numChoseProdukt).setChose();
                    startImpulseY = false;
                    impulseY = 0;
                }
            }
            if (chose) {
                if (startTouchDraggedX != 0 && startTouchDraggedY != 0) {
                    // The carried product moves by the step since the last sample, not to the
                    // absolute finger position.
                    prodList.get(numChoseProdukt).setPosition(drX - startTouchDraggedX, drY - startTouchDraggedY);
                }
            }

            startTouchDraggedX = drX;
            startTouchDraggedY = drY;
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // Only the pointer and button that started the tracked gesture end it.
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
                // After a drop, touchDown and touchDragged ignore the strip while productsNotReady
                // stays true.
                Data.productsNotReady = true;
                prodList.get(numChoseProdukt).setEatPositionOrBack();
            }
            if (yProd > 0 || yProd < potolok) { //если скрол вверх или вниз, то скрол возвращается
                prodScrollBack = true;
            }
            // A final drag step above 1 unit in size starts the fling with that step as its
            // starting speed.
            if (Math.abs(impulseY) > 1) {//если был импульс скрола
                startImpulseY = true;
                startImpulse = impulseY;
            }
        }
        return false;
    }

    /**
     * Clamps the offset to the range potolok - 40 to 40, that is -2440 to 40, so a drag can
     * overshoot each end by 40 units.
     */
    private void setYProd(float dy) {
        //двигаем набор продуктов
        yProd += dy;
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
     * Slides back at 120 units per second; for example an overshoot of 40 returns in a third of a
     * second and then snaps to the exact end value.
     */
    private void prodScrollBack(float delta) {
        if (yProd > 0) {
            /*скрол вверх*/
            this.yProd = yProd - delta * 120;
            if (this.yProd < 0) {
                prodScrollBack = false;
                this.yProd = 0;
            }
        } else {
            /*скрол вниз*/
            this.yProd = yProd + delta * 120;
            if (this.yProd > potolok) {
                prodScrollBack = false;
                this.yProd = potolok;
            }
        }
        for (int i = 0; i < prodList.size(); i++) {//двигаем продукты
            prodList.get(i).setPositionDeltaY(this.yProd);
        }
    }

    //переход на следующую сцену
    @Override
    public Scene setScene(int id) {
        Scene scene = null;
        if (id == 0) {
            scene = new Menu(gr);
        }
        if (scene != null) {
            gr.setScene(scene);
        }
        return scene;
    }

    @Override
    public boolean keyDown(int keycode) {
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
        res.unloadRabbit();
        batch.dispose();
        for (Star star : starList) star.dispose();
        sun.dispose();
        firework.dispose();
    }

    /**
     * The other input callbacks do nothing and return false.
     */
    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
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
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
