/*
 * Runs one interactive farm scene in libGDX: a large turkey in the middle, five small turkeys that
 * sway and hop, a sun, a rainbow, six stars, fireworks and a column of ten products on the right
 * that the player scrolls and drags. The constructor loads the scene's textures, builds the
 * objects and deals the products into random slots. Each frame `present` first calls `update`,
 * which advances every timer and flag, and then draws all layers back to front. The touch and key
 * handlers only change fields such as the scroll offset, the picked product and the hop triggers,
 * and `update` animates them later. Mood and progress arrive through the static `Data` flags
 * `eat`, `sad`, `end` and `productsNotReady`, which this scene reads and clears. The back button,
 * the Back or Q key and an 8.5 s timer after the end all close the gate first and only switch to
 * `Menu` when its animation ends.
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
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

/**
 * Every input handler here returns false, so each event also reaches the back button, which sits
 * after this scene in the multiplexer.
 */
public class Turkey extends Scene implements InputProcessor {

    private GameManager gr;
    private Resources res;
    private SpriteBatch batch;

    private BBB bbb;
    private Gate gate;
    private Sun sun;
    private Firework firework;

    private ButtonScale butBack;

    private AnimatedFrame mAnimSmile, mAnimRainbow;

    private ArrayList<Star> starList;
    private ArrayList<Product> prodList;

    /**
     * `eyes` shows the blink overlay, `wing` runs one wing flap, and `rainbow` is the end state,
     * which hides the products and starts the countdown back to the menu.
     */
    private boolean eyes;
    private boolean wing;
    private boolean rainbow;

    /**
     * `deltaTurkey` sweeps between 0 and 10 at 3.2 units/s, and `delta2` sweeps between 0 and 15
     * at 3.75 units/s. The sign of `drdelta`/`drdelta2` sets the direction. `drTurkey`/`drTurkey2`
     * are ±1 and tilt the small turkeys by ±3 degrees.
     */
    private float deltaTurkey;
    private int drdelta, drdelta2;
    private int drTurkey = 1, drTurkey2 = 1, drWing = 1;

    private float timedrTurkey, timedrTurkey2;
    private float delta2;
    /**
     * Time that `Data.sad` has been true. At 1.7 s the flag is cleared.
     */
    private float sadTime;

    /**
     * Hop height of each small turkey. 0 means idle, and setting it to 1 starts a hop. It rises at
     * 100/s to 15 and then falls back to 0, and the matching boolean marks the falling half.
     */
    private float deltaYTurkey1,deltaYTurkey2,deltaYTurkey3,deltaYTurkey4,deltaYTurkey5;
    private boolean booldeltaYTurkey1,booldeltaYTurkey2,booldeltaYTurkey3,booldeltaYTurkey4,booldeltaYTurkey5;

    /**
     * `voice` holds the open-mouth face for 0.8 s. `starPlus` is a star waiting to be lit, and
     * `starPlusInt` is the index of the next star in `starList`.
     */
    private boolean voice;
    private float timeVoice;
    private boolean starPlus;
    private int starPlusInt;

    private int randomEyesTime = 3;
    /**
     * `lastFrame` is a 0/1 latch, so the rainbow frames are mirrored only once each time the
     * animation reaches its last frame. `angleRainBow` is the rainbow's tilt in degrees.
     */
    private int lastFrame, angleRainBow;
    private float angleWing;
    private float eyesTime, rainbowTime, timeBeforeEndScene;

    /**
     * `idTouch`/`idFinger` hold the pointer and button of the single tracked touch, and -1 means
     * none. A value of 0 in `startTouchDraggedX`/`Y` means no earlier drag point has been seen
     * yet.
     */
    private float touchDownX, touchDownY;
    private float startTouchDraggedX, startTouchDraggedY;
    private int idTouch = -1, idFinger = -1;

    /**
     * `choseProdukt` marks a touch that began on a product but has not yet become a drag. `chose`
     * means the product at `numChoseProdukt` is being dragged. `yProd` is the column's scroll
     * offset. At rest it lies between `potolok` (-2400) and 0, and while dragging it may go 40
     * past either end.
     */
    private boolean chose, choseProdukt, prodScrollBack;
    private float yProd;
    private int numChoseProdukt;
    private int potolok = -2400;

    /**
     * Fling state: `impulseY` is the last drag step, `startImpulse` is its value at release, and
     * `startImpulseY` marks a fling in progress.
     */
    private float startImpulse, impulseY;
    private boolean startImpulseY;


    /**
     * Replaces whatever input processor was set before with this scene's multiplexer, and loads
     * the turkey textures that `dispose` unloads.
     */
    Turkey(GameManager gr) {
        drdelta = 10;
        drdelta2 = 15;
        this.gr = gr;
        res = gr.getResources();
        res.loadTurkey();

        batch = new SpriteBatch();
        // Draws in the game camera's world coordinates. Every position below, and every touch
        // after `GameManager.getScreenX/Y`, uses that space.
        batch.setProjectionMatrix(this.gr.getCamera().combined);

        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this);

        Gdx.input.setInputProcessor(multiplexer);

        bbb = new BBB(this.gr, true);
        gate = new Gate(this.gr);
        sun = new Sun(this.gr, 560, 420);
        firework = new Firework();

        // Placed at y = 600 minus the texture height, so the button's top edge lies at 600.
        // Releasing it closes the gate and switches to the menu once the gate animation ends.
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

        multiplexer.addProcessor(butBack);

        // The smile and the rainbow both play ping-pong. The rainbow's rate of 25 is raised to 40
        // in the end state.
        mAnimSmile = new AnimatedFrame(res.texSmile);
        mAnimSmile.setAnimation(10f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        mAnimRainbow = new AnimatedFrame(res.texRainbow);
        mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

        // Product texture indices, all multiples of 3, matching the groups of three that the loop
        // below uses. Six of them are drawn without repeats, because each pick is removed from
        // `numberOfProduct`.
        int[] number = {3, 6, 12, 15, 18, 21, 24, 30, 33, 39, 45, 48, 54, 57, 60, 66, 69, 72};
        ArrayList<Integer> numberOfProduct = new ArrayList<>();
        int id;

        for (int i = 0; i < number.length; i++) {
            numberOfProduct.add(number[i]);
        }

        ArrayList<Integer> randomProduct = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            id = (int) (Math.random() * (numberOfProduct.size()));
            randomProduct.add(numberOfProduct.get(id));
            numberOfProduct.remove(id);
        }

        starList = new ArrayList<>();

        // Six stars in a row at y 520, at x = 65, 145, …, 465.
        for (int i = 0; i < 6; i++) {
            starList.add(new Star(this.gr, 65 + 80 * i, 520));
        }

        prodList = new ArrayList<>();
        // Ten vertical slots 300 apart, so offsets run from 0 to 2700. Each product takes a
        // distinct slot because the chosen slot is removed from `vprodmanId`.
        int vprodman = 10;

        int id2;
        ArrayList<Integer> vprodmanId = new ArrayList<>();

        for (int i = 0; i < vprodman; i++) {
            vprodmanId.add(i);
        }
        for (int i = 0; i < randomProduct.size(); i++) {
            id2 = (int) (Math.random() * (vprodmanId.size()));
            int vid = vprodmanId.get(id2);
            vprodmanId.remove(id2);
            // Keeps `vprodman` equal to `vprodmanId.size()`. After this loop it is 4, and the
            // second loop uses it as the random range.
            vprodman--;
            prodList.add(new Product(this.gr, randomProduct.get(i), vid * 300, true));
        }

        // Product groups whose first index is not in the list above
        ArrayList<Integer> numberOfProductND = new ArrayList<>();

        for (int i = 0; i < res.texProduct.length / 3; i++) {
            boolean vnumber = false;

            // Compares the group's first index, `i * 3`, with all 18 listed values. For example,
            // group 3 starts at 9, which is not listed, so 3 is kept and later becomes product
            // index 9. Group 2 starts at 6, which is listed, so it is skipped.
            for (int j = 0; j < 18; j++) {
                if (i * 3 == number[j]) {
                    vnumber = true;
                    break;
                } else vnumber = false;
            }

            if (!vnumber) numberOfProductND.add(i);
        }

        // Adds four products from the unlisted groups, marked false rather than true, into the
        // four remaining slots. This needs at least four unlisted groups in `res.texProduct`.
        for (int i = 0; i < 4; i++) {
            id = (int) (Math.random() * (vprodman));
            int vid = vprodmanId.get(id);
            vprodmanId.remove(id);
            vprodman--;
            id = (int) (Math.random() * (numberOfProductND.size()));
            prodList.add(new Product(this.gr, numberOfProductND.get(id) * 3, vid * 300, false));
            numberOfProductND.remove(id);
        }


    }

    /**
     * Advances all state by `dlt` seconds. `present` calls it once per drawn frame.
     */
    @Override
    public void update(float dlt) {

        // A fling decays linearly: `impulseY` falls by `startImpulse` per second and so reaches
        // zero after about 1 s. It ends as soon as the sign flips or the column is at or beyond
        // either end, and this includes `yProd` being exactly 0.
        if (startImpulseY) {
            impulseY += -dlt * startImpulse;
            if (startImpulse > 0 && impulseY < 0 || (startImpulse < 0 && impulseY > 0) || yProd >= 0 || yProd <= potolok) {
                impulseY = 0;
                startImpulseY = false;
                if (yProd > 0 || yProd < potolok) prodScrollBack = true;
            }
            // Moves the column by `impulseY * dlt * 13`. For example, a release step of 10 at 60
            // fps moves it about 2.2 units in the first frame.
            setYProd(impulseY * dlt * 13f);
        }

        if (prodScrollBack) {
            prodScrollBack(dlt);
        }

        // Blink cycle: the eyes close after 3 or 4 s, because `(int)(Math.random()*2)+3` gives
        // only those two values. 0.4 s later they open and a new wait is drawn.
        if (!rainbow) {
            eyesTime += dlt;
            if (eyesTime > randomEyesTime) {
                eyes = true;
            }

            if (eyesTime > randomEyesTime + 0.4f) {
                eyesTime = 0;
                randomEyesTime = (int) (Math.random() * 2) + 3;
                eyes = false;
            }

        } else {

            // In the end state, each frame starts a hop for the first idle small turkey in order 1
            // to 5, so all five keep hopping.
            if (deltaYTurkey1 == 0) deltaYTurkey1 = 1;
            else if (deltaYTurkey2 == 0) deltaYTurkey2 = 1;
            else if (deltaYTurkey3 == 0) deltaYTurkey3 = 1;
            else if (deltaYTurkey4 == 0) deltaYTurkey4 = 1;
            else if (deltaYTurkey5 == 0) deltaYTurkey5 = 1;

            // 8.5 s after the end starts, the gate closes and the menu follows. Resetting the
            // timer means a new close is requested only after another 8.5 s.
            timeBeforeEndScene += dlt;
            if (timeBeforeEndScene > 8.5f){
                timeBeforeEndScene = 0;
                gate.closeGate(new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        setScene(0);
                    }
                });
                eyes = true;
            }
        }

        // `Data.end` is cleared as soon as it is read, so the end sequence of rainbow, faster sun,
        // music change, sound and fireworks starts only once.
        if (Data.end) {
            Data.end = false;
            rainbow = true;
            voice = true;
            sun.setSpeed();

            SoundManager.MusicFile.play(3);
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.SoundFile.play(18);

            firework.start();
        }

        // Lights the next star only after `Data.eat` turns false again, so each eating episode,
        // flagged at the bottom of this method, lights at most one star.
        if (starPlus && !Data.eat) {
            starPlus = false;
            starList.get(starPlusInt).star();
            starPlusInt++;
        }

        if (voice) {
            timeVoice += dlt;
            if (timeVoice > 0.8f) {
                timeVoice = 0;
                voice = false;
            }
        }

        // One flap: the angle rises at 30°/s to 13°, takes about 0.43 s, then falls at the same
        // rate. Below 0 it snaps back to 0 and the flap ends.
        if (wing) {
            angleWing += 30 * dlt * drWing;
            if (angleWing >= 13) {
                drWing = -1;
            } else if (angleWing < 0) {
                angleWing = 0;
                drWing = 1;
                wing = false;
            }
        }

        // Square wave: `drTurkey` is +1 for 0.3 s, then -1 for 0.3 s. It keeps -1 during the reset
        // frame. `drTurkey2` does the same with a 0.45/0.3 s split.
        timedrTurkey += dlt;
        if (timedrTurkey < 0.3f) {
            drTurkey = 1;
        } else if (timedrTurkey < 0.6f) {
            drTurkey = -1;
        } else timedrTurkey = 0;

        timedrTurkey2 += dlt;
        if (timedrTurkey2 < 0.45f) {
            drTurkey2 = 1;
        } else if (timedrTurkey2 < 0.75f) {
            drTurkey2 = -1;
        } else timedrTurkey2 = 0;


        // Triangle wave: the value moves by `drdelta*0.32` per second. Past either end it is
        // clamped to that end and the direction flips.
        deltaTurkey += drdelta * dlt * 0.32f;

        if (deltaTurkey > Math.abs(drdelta)) {
            drdelta *= -1;
            deltaTurkey = Math.abs(drdelta);

        } else if (deltaTurkey < 0) {
            drdelta *= -1;
            deltaTurkey = 0;
        }

        delta2 += drdelta2 * dlt * 0.25f;

        if (delta2 > Math.abs(drdelta2)) {
            drdelta2 *= -1;
            delta2 = Math.abs(drdelta2);
        } else if (delta2 < 0) {
            drdelta2 *= -1;
            delta2 = 0;
        }

        // Hop for turkey 1, identical for 2 to 5. For example, at 60 fps a hop rises by about 1.67
        // per frame and reaches the cap of 15 in about 0.14 s.
        if (deltaYTurkey1 > 0 && !booldeltaYTurkey1) {
            deltaYTurkey1 += 100 * dlt;
            if (deltaYTurkey1 > 15) {
                deltaYTurkey1 = 15;
                booldeltaYTurkey1 = true;
            }
        } else if (deltaYTurkey1 > 0 && booldeltaYTurkey1) {
            deltaYTurkey1 -= 100 * dlt;
            if (deltaYTurkey1 < 0) {
                deltaYTurkey1 = 0;
                booldeltaYTurkey1 = false;
            }
        }

        if (deltaYTurkey2 > 0 && !booldeltaYTurkey2) {
            deltaYTurkey2 += 100 * dlt;
            if (deltaYTurkey2 > 15) {
                deltaYTurkey2 = 15;
                booldeltaYTurkey2 = true;
            }
        } else if (deltaYTurkey2 > 0 && booldeltaYTurkey2) {
            deltaYTurkey2 -= 100 * dlt;
            if (deltaYTurkey2 < 0) {
                deltaYTurkey2 = 0;
                booldeltaYTurkey2 = false;
            }
        }

        if (deltaYTurkey3 > 0 && !booldeltaYTurkey3) {
            deltaYTurkey3 += 100 * dlt;
            if (deltaYTurkey3 > 15) {
                deltaYTurkey3 = 15;
                booldeltaYTurkey3 = true;
            }
        } else if (deltaYTurkey3 > 0 && booldeltaYTurkey3) {
            deltaYTurkey3 -= 100 * dlt;
            if (deltaYTurkey3 < 0) {
                deltaYTurkey3 = 0;
                booldeltaYTurkey3 = false;
            }
        }

        if (deltaYTurkey4 > 0 && !booldeltaYTurkey4) {
            deltaYTurkey4 += 100 * dlt;
            if (deltaYTurkey4 > 15) {
                deltaYTurkey4 = 15;
                booldeltaYTurkey4 = true;
            }
        } else if (deltaYTurkey4 > 0 && booldeltaYTurkey4) {
            deltaYTurkey4 -= 100 * dlt;
            if (deltaYTurkey4 < 0) {
                deltaYTurkey4 = 0;
                booldeltaYTurkey4 = false;
            }
        }

        if (deltaYTurkey5 > 0 && !booldeltaYTurkey5) {
            deltaYTurkey5 += 100 * dlt;
            if (deltaYTurkey5 > 15) {
                deltaYTurkey5 = 15;
                booldeltaYTurkey5 = true;
            }
        } else if (deltaYTurkey5 > 0 && booldeltaYTurkey5) {
            deltaYTurkey5 -= 100 * dlt;
            if (deltaYTurkey5 < 0) {
                deltaYTurkey5 = 0;
                booldeltaYTurkey5 = false;
            }
        }

        // Detects the start of eating, because `starPlus` is still false then. It queues a star
        // and cancels any sad state.
        if (Data.eat && !starPlus) {
            starPlus = true;
            Data.sad = false;
            sadTime = 0;
        }

        // While sad, `wing` is set again each frame, so the wing keeps flapping until sadness
        // clears itself after 1.7 s.
        if (Data.sad) {
            wing = true;
            sadTime += dlt;
            if (sadTime > 1.7f) {
                sadTime = 0;
                Data.sad = false;
            }
        }

    }

    /**
     * Updates first so the drawing shows this frame's state, then draws in a fixed order where
     * each later draw covers the earlier ones.
     */
    @Override
    public void present(float delta) {

        update(delta);

        batch.begin();

        // The sky fills the band from y 280 to 600 behind the sun.
        batch.draw(res.texSky, 0, 280, 1024, 320);

        sun.present(batch, delta);

        batch.draw(res.texBg, 0, 0, 1024, res.texBg.getRegionHeight());

        // Five background turkeys: texTurkey[1] first, then the rotated texTurkey[0] over it
        batch.draw(res.texTurkey[1], res.texTurkey[0].offsetX - deltaTurkey + 14, res.texTurkey[0].offsetY + 36);
        // Each small turkey is positioned from `texTurkey[0]`'s offset plus its own fixed shift
        // and sway terms, and is rotated ±3° about its centre by the square waves.
        batch.draw(res.texTurkey[0], res.texTurkey[0].offsetX - deltaTurkey, res.texTurkey[0].offsetY + 40 + deltaYTurkey1,
                res.texTurkey[0].getRegionWidth() * 0.5f, res.texTurkey[0].getRegionHeight() * 0.5f,
                res.texTurkey[0].getRegionWidth(), res.texTurkey[0].getRegionHeight(), 1, 1, -drTurkey * 3);
        batch.draw(res.texTurkey[1], res.texTurkey[0].offsetX + 114, res.texTurkey[0].offsetY - 14 + delta2);
        batch.draw(res.texTurkey[0], res.texTurkey[0].offsetX + 100, res.texTurkey[0].offsetY - 10 + delta2 + deltaYTurkey3,
                res.texTurkey[0].getRegionWidth() * 0.5f, res.texTurkey[0].getRegionHeight() * 0.5f,
                res.texTurkey[0].getRegionWidth(), res.texTurkey[0].getRegionHeight(), 1, 1, drTurkey * 3);
        batch.draw(res.texTurkey[1], res.texTurkey[0].offsetX - 66 + deltaTurkey, res.texTurkey[0].offsetY - delta2 - 4);
        batch.draw(res.texTurkey[0], res.texTurkey[0].offsetX - 80 + deltaTurkey, res.texTurkey[0].offsetY - delta2 + deltaYTurkey2,
                res.texTurkey[0].getRegionWidth() * 0.5f, res.texTurkey[0].getRegionHeight() * 0.5f,
                res.texTurkey[0].getRegionWidth(), res.texTurkey[0].getRegionHeight(), 1, 1, -drTurkey2 * 3);
        batch.draw(res.texTurkey[1], res.texTurkey[0].offsetX + 74 + delta2, res.texTurkey[0].offsetY - 104 + deltaTurkey);
        batch.draw(res.texTurkey[0], res.texTurkey[0].offsetX + 60 + delta2, res.texTurkey[0].offsetY - 100 + deltaTurkey + deltaYTurkey4,
                res.texTurkey[0].getRegionWidth() * 0.5f, res.texTurkey[0].getRegionHeight() * 0.5f,
                res.texTurkey[0].getRegionWidth(), res.texTurkey[0].getRegionHeight(), 1, 1, drTurkey * 3);
        batch.draw(res.texTurkey[1], res.texTurkey[0].offsetX - 46 - delta2, res.texTurkey[0].offsetY - 74 - deltaTurkey * 1.2f);
        batch.draw(res.texTurkey[0], res.texTurkey[0].offsetX - 60 - delta2, res.texTurkey[0].offsetY - 70 - deltaTurkey * 1.2f + deltaYTurkey5,
                res.texTurkey[0].getRegionWidth() * 0.5f, res.texTurkey[0].getRegionHeight() * 0.5f,
                res.texTurkey[0].getRegionWidth(), res.texTurkey[0].getRegionHeight(), 1, 1, -drTurkey2 * 3);

        // Normal mode runs a 40 s cycle. At 40 s the animation restarts, and the rainbow is drawn
        // only from 3 to 6.4 s and from 18 to 21.4 s. In the end state `rainbowTime` jumps to 120,
        // so the rate change below runs once and the rainbow is drawn on every frame after.
        rainbowTime += delta;
        if (!rainbow && rainbowTime > 40) {
            rainbowTime = 0;
            mAnimRainbow.resetAnimation();
            mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

        } else if (rainbow && rainbowTime < 100) {
            rainbowTime = 120;
            mAnimRainbow.setAnimation(40f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        }


        if (rainbow || rainbowTime > 3 && rainbowTime < 6.4f || rainbowTime > 18 && rainbowTime < 21.4f) {

            // Mirror the rainbow frames each time the animation reaches its last frame
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 0) {
                lastFrame = 1;
                angleRainBow = -2;
                for (int i = 0; i < res.texRainbow.length; i++) {
                    mAnimRainbow.getFrame(i).flip(true, false);
                }
            } else if (mAnimRainbow.getIndexFrame() == 0 && lastFrame == 1) {
                lastFrame = 0;
            }

            // Runs in the same frame as the mirror above. After the first mirror the frames are
            // flipped, so the tilt stays at -2. After the next mirror they are back to unflipped,
            // so the tilt returns to 0. Mirrored and tilted passes therefore alternate.
            if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 1) {

                boolean vcon = false;

                for (int i = 0; i < res.texRainbow.length; i++) {
                    if (mAnimRainbow.getFrame(i).isFlipX()) {
                        vcon = true;
                    }
                }
                if (!vcon) {
                    angleRainBow = 0;
                }
            }


            // Drawn 30 left of and 170 above the animation's offsets, rotated about its centre.
            batch.draw(mAnimRainbow.getKeyFrame(),
                    mAnimRainbow.getOffsetX() - 30, mAnimRainbow.getOffsetY() + 170, mAnimRainbow.getFrameWidth() * 0.5f, mAnimRainbow.getFrameHeight() * 0.5f, mAnimRainbow.getFrameWidth(), mAnimRainbow.getFrameHeight(), 1, 1, angleRainBow);
        }


        // Tail by mood: [0] neutral, [2] sad, [1] eating. Sad wins when both flags are set.
        if (!Data.sad && !Data.eat) {
            batch.draw(res.texTail[0], res.texTail[0].offsetX, res.texTail[0].offsetY + 40);
        } else if (Data.sad) {
            batch.draw(res.texTail[2], res.texTail[2].offsetX, res.texTail[2].offsetY + 40);

        } else {
            batch.draw(res.texTail[1], res.texTail[1].offsetX, res.texTail[1].offsetY + 40);
        }

        // The far wing is drawn mirrored (scaleX -1) with the opposite angle, pivoting at its
        // right edge, and 15 units above the near wing. It is drawn before the body so the body
        // covers it.
        batch.draw(res.texWing, res.texWing.offsetX, res.texWing.offsetY + 55,
                res.texWing.getRegionWidth(), res.texWing.getRegionHeight() * 0.5f,
                res.texWing.getRegionWidth(), res.texWing.getRegionHeight(),
                -1, 1, -angleWing);

        batch.draw(res.texBody, res.texBody.offsetX, res.texBody.offsetY + 40);

        batch.draw(res.texHead, res.texHead.offsetX, res.texHead.offsetY + 40);

        batch.draw(res.texWing, res.texWing.offsetX, res.texWing.offsetY + 40,
                res.texWing.getRegionWidth(), res.texWing.getRegionHeight() * 0.5f,
                res.texWing.getRegionWidth(), res.texWing.getRegionHeight(),
                1, 1, angleWing);

        // Mouth: a closed smile when idle, the animated smile while eating, sad eyes when sad,
        // otherwise the open mouth during `voice`.
        if (!Data.eat && !Data.sad && !voice) {
            batch.draw(res.texSmile[1], res.texSmile[1].offsetX, res.texSmile[1].offsetY + 40);
        } else if (Data.eat) {
            batch.draw(mAnimSmile.getKeyFrame(), mAnimSmile.getOffsetX(), mAnimSmile.getOffsetY() + 40);
        } else if (Data.sad) {
            batch.draw(res.texEyesSad, res.texEyesSad.offsetX, res.texEyesSad.offsetY + 40);
        } else {
            batch.draw(res.texSmile[2], res.texSmile[2].offsetX, res.texSmile[2].offsetY + 40);
        }

        // The blink overlay is skipped while sad because the sad texture already draws the eyes.
        if (eyes && !Data.sad) {
            batch.draw(res.texEyes[0], res.texEyes[0].offsetX, res.texEyes[0].offsetY + 40);
        }


        batch.draw(res.texNose, res.texNose.offsetX, res.texNose.offsetY + 40);

        bbb.present(batch, delta);

        // Products are not drawn in the end state.
        if (!rainbow) {
            for (int i = 0; i < prodList.size(); i++) {
                if (!prodList.get(i).getChose()) prodList.get(i).present(batch, delta);
            }

            // The dragged product is drawn last so it stays on top
            for (int i = 0; i < prodList.size(); i++) {
                if (prodList.get(i).getChose()) {
                    prodList.get(i).present(batch, delta);
                    break;
                }
            }
        }

        // Overlays come last, and the gate is drawn after everything so it covers the whole scene
        // while it closes.
        butBack.present(batch);

        for (int i = 0; i < starList.size(); i++) {
            starList.get(i).present(batch, delta);
        }

        firework.present(batch, delta);

        gate.present(batch, delta);

        batch.end();

    }

    /**
     * Only id 0 is handled, and it builds a new `Menu`. Any other id returns null and leaves the
     * current scene in place.
     */
    @Override
    public Scene setScene(int id) {
        Scene scene = null;

        switch (id) {
            case 0:
                scene = new Menu(gr);
        }

        if (scene != null) {
            gr.setScene(scene);
        }

        return scene;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;

    }

    /**
     * Every touch moves the sun, but only the first pointer and button to go down is tracked until
     * it is released.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);
        sun.sun(touchDownX, touchDownY);

        if (idTouch == -1 && idFinger == -1) {
            idTouch = pointer;
            idFinger = button;

            // The strip right of x 724 is the product column, and it is active only while
            // `Data.productsNotReady` is false. A touch there stops any fling and marks the first
            // product under the finger whose `getEscape` is false as a candidate.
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
            } else if (!booldeltaYTurkey1 && deltaYTurkey1 == 0 && touchDownX > 480 && touchDownX < 560 && touchDownY > 260 && touchDownY < 320) {
                deltaYTurkey1 = 1;

            } else if (!booldeltaYTurkey2 && deltaYTurkey2 == 0 && touchDownX > 400 && touchDownX < 480 && touchDownY > 205 && touchDownY < 270) {
                deltaYTurkey2 = 1;

            } else if (!booldeltaYTurkey3 && deltaYTurkey3 == 0 && touchDownX > 560 && touchDownX < 650 && touchDownY > 200 && touchDownY < 280) {
                deltaYTurkey3 = 1;

            } else if (!booldeltaYTurkey4 && deltaYTurkey4 == 0 && touchDownX > 540 && touchDownX < 640 && touchDownY > 110 && touchDownY < 200) {
                deltaYTurkey4 = 1;

            } else if (!booldeltaYTurkey5 && deltaYTurkey5 == 0 && touchDownX > 400 && touchDownX < 500 && touchDownY > 110 && touchDownY < 200) {
                deltaYTurkey5 = 1;

            } else if (touchDownX < 400 && touchDownX > 0 && touchDownY < 500) {
                if (!voice && !rainbow && !Data.eat) {
                    voice = true;
                    Data.sad = false;
                    sadTime = 0;

                    if (!wing) {
                        wing = true;
                    }
                    SoundManager.SoundFile.play(18);
                }
            }
        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Only the release of the tracked pointer and button ends tracking. Other releases change nothing.
        if (idTouch == pointer && idFinger == button) {
            idTouch = -1;
            idFinger = -1;
            startTouchDraggedX = 0;
            startTouchDraggedY = 0;

            if (choseProdukt) {
                choseProdukt = false;
            }

            // Releasing a dragged product sets `Data.productsNotReady` and hands the product to
            // `setEatPositionOrBack`, which blocks the column until the flag is cleared again.
            if (chose) {
                chose = false;
                Data.productsNotReady = true;
                prodList.get(numChoseProdukt).setEatPositionOrBack();
            }

            // If the column was left beyond either end, it eases back in `update`.
            if (yProd > 0 || yProd < potolok) {
                prodScrollBack = true;
            }

            // A last drag step larger than 1 unit starts a fling with that step as its speed.
            if (Math.abs(impulseY) > 1) {
                startImpulseY = true;
                startImpulse = impulseY;
            }
        }

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        float x = GameManager.getScreenX(screenX);
        float y = GameManager.getScreenY(screenY);
        sun.sun(x, y);

        if (y > starList.get(0).getY()) {
            for (Star star : starList) {
                if (star.contains((int) x, (int) y)) break;
            }
        }

        // Hops here react to any pointer, not only the tracked one.
        if (!booldeltaYTurkey1 && deltaYTurkey1 == 0 && x > 480 && x < 560 && y > 260 && y < 320) {
            deltaYTurkey1 = 1;

        } else if (!booldeltaYTurkey2 && deltaYTurkey2 == 0 && x > 400 && x < 480 && y > 205 && y < 270) {
            deltaYTurkey2 = 1;

        } else if (!booldeltaYTurkey3 && deltaYTurkey3 == 0 && x > 560 && x < 650 && y > 200 && y < 280) {
            deltaYTurkey3 = 1;

        } else if (!booldeltaYTurkey4 && deltaYTurkey4 == 0 && x > 540 && x < 640 && y > 110 && y < 200) {
            deltaYTurkey4 = 1;

        } else if (!booldeltaYTurkey5 && deltaYTurkey5 == 0 && x > 400 && x < 500 && y > 110 && y < 200) {
            deltaYTurkey5 = 1;

        }

        // The steps below apply only to the tracked pointer.
        if (idTouch == pointer) {

            // Scrolling needs an earlier drag point, so the first drag event only records the
            // position. `impulseY` keeps the step for a possible fling. This branch stops once a
            // product is being dragged.
            if (startTouchDraggedY != 0 && x > 724 && !Data.productsNotReady && !chose) {
                prodScrollBack = false;
                setYProd(y - startTouchDraggedY);
                impulseY = y - startTouchDraggedY;

                // A move of more than 30 vertically or more than 30 to the right counts as a
                // scroll, so the pending pick is dropped.
                if (choseProdukt) {
                    if (Math.abs(y - touchDownY) > 30 || x - touchDownX > 30) {
                        choseProdukt = false;
                    }
                }
            }

            // A leftward move of more than 30 from the touch-down commits the pick. For example, a
            // touch at x 800 dragged to 765 (35 left) starts dragging that product and stops any
            // fling.
            if (choseProdukt && touchDownX - x > 30) {
                if (!chose) {
                    chose = true;
                    prodList.get(numChoseProdukt).setChose();
                    startImpulseY = false;
                    impulseY = 0;
                }
            }

            if (chose) {
                if (startTouchDraggedX != 0 && startTouchDraggedY != 0) {
                    // Passes the movement since the previous drag event, not an absolute position.
                    prodList.get(numChoseProdukt).setPosition(x - startTouchDraggedX, y - startTouchDraggedY);
                }
            }

            startTouchDraggedX = x;
            startTouchDraggedY = y;
        }

        return false;
    }

    /**
     * Adds `delta` and clamps the offset to between `potolok - 40` and 40, that is -2440 to 40.
     * For example, 30 + 25 gives 40. Then pushes the offset to every product.
     */
    private void setYProd(float delta) {
        yProd += delta;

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
     * Eases the offset back at 120 units/s. Above 0 it moves down to 0, otherwise it moves up to
     * `potolok`, and it snaps to the bound when it overshoots. For example, 40 returns to 0 in
     * about 0.33 s.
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
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Android's Back key or Q leaves to the menu through the gate animation, like the back button.
     */
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Keys.BACK || keycode == Keys.Q) {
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
     * Releases the textures loaded by the constructor, the batch, the stars, the sun and the
     * firework.
     */
    @Override
    public void dispose() {
        res.unloadTurkey();
        batch.dispose();
        for (Star star : starList) star.dispose();
        sun.dispose();
        firework.dispose();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

}
