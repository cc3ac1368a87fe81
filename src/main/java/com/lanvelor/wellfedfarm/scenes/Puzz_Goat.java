/*
 * Runs a drag-and-drop picture puzzle: fourteen pieces wait on a scroll panel right of x 700, and
 * each must be dragged onto its spot in a farm scene with a goat. touchDragged picks up a piece
 * and update moves it with the finger. touchUp either snaps it toward its target or sends it back
 * to its slot. A snapped piece glides in during update, then escape counts it, lights a star and
 * makes the matching scene object appear or come alive. After the last piece, stars form a ring,
 * presents appear, and the gate closes back to the menu about 12.6 seconds later.
 */
package com.lanvelor.wellfedfarm.scenes;

import com.lanvelor.wellfedfarm.AnimatedFrame;
import com.lanvelor.wellfedfarm.GameManager;
import com.lanvelor.wellfedfarm.Resources;
import com.lanvelor.wellfedfarm.Scene;
import com.lanvelor.wellfedfarm.SoundManager;
import com.lanvelor.wellfedfarm.interfaces.IAnimationEndListener;
import com.lanvelor.wellfedfarm.interfaces.IButton;
import com.lanvelor.wellfedfarm.objects.ButtonScale;
import com.lanvelor.wellfedfarm.objects.Gate;
import com.lanvelor.wellfedfarm.objects.Star;
import com.lanvelor.wellfedfarm.objectspuzzle.CloudBig;
import com.lanvelor.wellfedfarm.objectspuzzle.CloudSmall;
import com.lanvelor.wellfedfarm.objectspuzzle.PictureElement;
import com.lanvelor.wellfedfarm.objectspuzzle.Present;
import com.lanvelor.wellfedfarm.objectspuzzle.PuzzleElement;
import com.lanvelor.wellfedfarm.objectspuzzle.Sun;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

/**
 * A scene and its own input processor; the constructor installs it as the first processor of a new
 * multiplexer, so it sees each event before the back button.
 */
public class Puzz_Goat extends Scene implements InputProcessor {
    private final SpriteBatch batch;

    /**
     * Set by a tap on the butterfly area; while true the butterfly glides sideways until it
     * reaches an end of its range.
     */
    private boolean but = false;
    private final ButtonScale butBack;
    private final Gate gate;

    private final Resources res;
    private final GameManager gr;
    /**
     * Counts placed goat pieces (kinds 9 to 13); at countAllAnimalInt the goat is drawn whole.
     */
    private int allAnimalInt;
    private final AnimatedFrame mAnimEyes;
    private final ArrayList<Star> starList;
    /**
     * Each flag turns true when its piece is placed, switching present from the static frame to
     * the live or hidden form.
     */
    private boolean treeBoolean1, treeBoolean2, houseBoolean, arborvitaeBoolean, cabbageBoolean, butterflyBoolean, sunBoolean, cloudSmallBoolean, cloudBigBoolean, animalBoolean;
    private final ArrayList<PuzzleElement> puzzleList;
    /**
     * True while the goat's head shows frame 1 after a bleat; present clears it after one second.
     */
    private boolean goat;
    private float timeEyes;
    private float goatTime;
    private final ArrayList<PictureElement> pictureList;
    private boolean move;
    /**
     * Index into puzzleList of the piece being dragged, returned or snapped; valid only until
     * escape removes that piece.
     */
    private int elemMove;
    /**
     * Home y of the dragged piece on the scroll, taken at pick-up; used as the drag origin and the
     * return target.
     */
    private float y;
    private final float xSun = 450, ySun = 400, xCloudS = 280, yCloudS = 490, xCloudB = 10, yCloudB = 450;
    private float xButterfly, yButterfly;
    private boolean puzzleNewPosition;
    private float angleScroll;
    private float deltaXScroll;
    private float startX, startY;
    private final Sun sun;
    private final CloudBig cloudBig;
    private final CloudSmall cloudSmall;
    private final AnimatedFrame mAnimButterfly;
    private final ArrayList<Present> presentList;
    /**
     * Current slot index, advanced by randik as each piece is built.
     */
    private int random;
    /**
     * Scene coordinates of the last touch-down; update's drag and scroll animation read them.
     */
    private float touchDownX, touchDownY;
    private float touchDraggedX, touchDraggedY;
    /**
     * True while a released piece glides onto its target; escape runs when it arrives.
     */
    private boolean setTruePuzzle;
    private final int countPuzzle = 14;
    private final int countAllAnimalInt = 5;
    /**
     * True while a missed piece slides back to its slot.
     */
    private boolean back;
    /**
     * Frames spent in the current scroll-down step; it ends at 30.
     */
    private int countDown;
    private int elemPict;
    private int countRealPuzzle;
    /**
     * Seconds left before the gate closes at the end; 0 means no countdown.
     */
    private float timeToEnd;
    /**
     * Butterfly horizontal speed and vertical bob speed, in units per second; the sign gives the
     * direction.
     */
    private int drXBut = 100, drButterfly = 30;

    Puzz_Goat(GameManager gr) {
        this.gr = gr;
        this.res = gr.getResources();
        // Textures must be loaded before anything below reads them from res.
        res.loadTexturesBaseGoat();
        res.loadTexturesBasePuzzle();

        starList = new ArrayList<>();
        // Two rows of seven: i 0 sits at (20, 10), i 7 at (150, 520), i 13 at (630, 520).
        for (int i = 0; i < countPuzzle; i++)
            starList.add(new Star(this.gr, (i % 7) * 80 + 20 + i / 7 * 130, 10 + i / 7 * 510));

        gate = new Gate(gr);

        presentList = new ArrayList<>();
        // Forty presents; the second argument cycles 0 to 7.
        for (int i = 0; i < 40; i++)
            presentList.add(new Present(this.gr, i % 8));

        sun = new Sun(this.gr);
        cloudSmall = new CloudSmall(this.gr);
        cloudBig = new CloudBig(this.gr);

        mAnimEyes = new AnimatedFrame(res.texGoatEyes);
        sun.setPosition(xSun, ySun);
        cloudSmall.setPosition(xCloudS, yCloudS);
        cloudBig.setPosition(xCloudB, yCloudB);
        mAnimButterfly = new AnimatedFrame(res.texButterflyPuzzle);
        mAnimButterfly.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG2, -1, 1, null);
        pictureList = new ArrayList<>();
        puzzleList = new ArrayList<>();

        // Starting slot in 0 to 13; randik then walks the rest so that all 14 pieces get distinct
        // slots.
        random = (int) (Math.random() * countPuzzle);
        // Arguments are texture, slot id, the kind read by escape's switch (0 to 13 here), and 0.
        PuzzleElement sunP = new PuzzleElement(res.texSunALLPuzzle, random, 0, 0);
        puzzleList.add(sunP);
        // Slots are 300 apart, so slot 0 is at y 0, slot 1 at y 300, and higher slots start above
        // y 600.
        sunP.setPosition(700, random * 300);
        // The target gets the same slot id; touchUp finds a piece's target by matching these ids.
        pictureList.add(new PictureElement(xSun, ySun, random));
        randik();
        PuzzleElement cloudSP = new PuzzleElement(res.texCloudPuzzle, random, 1, 0);
        puzzleList.add(cloudSP);
        cloudSP.setPosition(700, random * 300);
        pictureList.add(new PictureElement(xCloudS, yCloudS, random));

        randik();
        PuzzleElement cloudBP = new PuzzleElement(res.texCloudPuzzle, random, 2, 0);
        puzzleList.add(cloudBP);
        cloudBP.setPosition(700, random * 300);
        pictureList.add(new PictureElement(xCloudB, yCloudB, random));
        randik();
        PuzzleElement treeP1 = new PuzzleElement(res.texGoatTree[1], random, 3, 0);
        puzzleList.add(treeP1);
        treeP1.setPosition(700, random * 300);
        pictureList.add(new PictureElement(20, 313, random));
        randik();
        PuzzleElement houseP = new PuzzleElement(res.texGoatHouse[1], random, 4, 0);
        puzzleList.add(houseP);
        houseP.setPosition(700, random * 300);
        pictureList.add(new PictureElement(534, 232, random));
        randik();
        PuzzleElement arborvitaeP = new PuzzleElement(res.texGoatArborvitae[1], random, 5, 0);
        puzzleList.add(arborvitaeP);
        arborvitaeP.setPosition(700, random * 300);
        pictureList.add(new PictureElement(577, 231, random));
        randik();
        PuzzleElement treeP2 = new PuzzleElement(res.texGoatTree[3], random, 6, 0);
        puzzleList.add(treeP2);
        treeP2.setPosition(700, random * 300);
        pictureList.add(new PictureElement(131, 305, random));
        randik();
        PuzzleElement cabbageP = new PuzzleElement(res.texGoatCabbage[1], random, 7, 0);
        puzzleList.add(cabbageP);
        cabbageP.setPosition(700, random * 300);
        pictureList.add(new PictureElement(384, 94, random));
        randik();
        PuzzleElement butterflyP = new PuzzleElement(res.texButterflyPuzzle[1], random, 8, 0);
        puzzleList.add(butterflyP);
        butterflyP.setPosition(700, random * 300);
        pictureList.add(new PictureElement(380, 175, random));
        randik();
        // Kinds 9 to 13 are the goat's parts; escape counts them together, and none of them are
        // removed from puzzleList.
        PuzzleElement goatLegP = new PuzzleElement(res.texGoatFoot, random, 9, 0);
        puzzleList.add(goatLegP);
        goatLegP.setPosition(700, random * 300);
        pictureList.add(new PictureElement(52, 71, random));
        randik();
        PuzzleElement goatBodyP = new PuzzleElement(res.texGoatBody, random, 10, 0);
        puzzleList.add(goatBodyP);
        goatBodyP.setPosition(700, random * 300);
        pictureList.add(new PictureElement(48, 121, random));
        randik();
        PuzzleElement goatHeadP = new PuzzleElement(res.texGoatHead[0], random, 11, 0);
        puzzleList.add(goatHeadP);
        goatHeadP.setPosition(700, random * 300);
        pictureList.add(new PictureElement(222, 258, random));
        randik();
        PuzzleElement goatEyeP = new PuzzleElement(res.texGoatEyes[0], random, 12, 0);
        puzzleList.add(goatEyeP);
        goatEyeP.setPosition(700, random * 300);
        pictureList.add(new PictureElement(280, 345, random));
        randik();
        PuzzleElement goatHornP = new PuzzleElement(res.texGoatHorns, random, 13, 0);
        puzzleList.add(goatHornP);
        goatHornP.setPosition(700, random * 300);
        pictureList.add(new PictureElement(239, 382, random));


        batch = new SpriteBatch();
        // The batch draws in the camera's coordinate space, the same space GameManager.getScreenX
        // and getScreenY convert touches into.
        batch.setProjectionMatrix(this.gr.getCamera().combined);

        InputMultiplexer multiplexer = new InputMultiplexer();
        // Every handler here returns false, so butBack, added after, still receives each event.
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);

        // The y value puts the button's top edge at 600, the top left corner.
        butBack = new ButtonScale(res.texBack, 23, -1,
                0, 600 - res.texBack.getRegionHeight(),
                0, 0, 0, 0, new IButton() {

            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                // The scene switches only when the gate animation ends, so the gate covers the
                // change.
                gate.closeGate(new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        setScene(0);
                    }
                });
            }
        });
        multiplexer.addProcessor(butBack);

    }

    @Override
    public void update(float delta) {
        // Once the goat is whole, its eyes play a blink every 4 seconds.
        if (animalBoolean) {
            timeEyes += delta;
            if (timeEyes > 4) {
                timeEyes = 0;
                mAnimEyes.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
            }
        }

        // The snap moves each axis at 100 units per second toward the target, clamping on
        // overshoot, so the exact equality below is eventually met. Example: x 250 to target 280
        // at delta 0.016 is 1.6 per frame, about 19 frames.
        if (setTruePuzzle) {
            if (puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX()) {
                puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX() - 100 * delta);
                if (puzzleList.get(elemMove).getX() < pictureList.get(elemPict).getX())
                    puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
            } else if (puzzleList.get(elemMove).getX() < pictureList.get(elemPict).getX()) {
                puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX() + 100 * delta);
                if (puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX())
                    puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
            }

            if (puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY() - 100 * delta);
                if (puzzleList.get(elemMove).getY() < pictureList.get(elemPict).getY())
                    puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
            } else if (puzzleList.get(elemMove).getY() < pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY() + 100 * delta);
                if (puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY())
                    puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
            }

            if (puzzleList.get(elemMove).getX() == pictureList.get(elemPict).getX() && puzzleList.get(elemMove).getY() == pictureList.get(elemPict).getY()) {
                setTruePuzzle = false;
                escape();
            }
        }

        // A scroll step lowers every piece still on the scroll with y above 0 by 10 per frame; 30
        // frames make 300, one slot. It counts frames, not time.
        if (puzzleNewPosition) {
            for (int i = 0; i < puzzleList.size(); i++)
                if (puzzleList.get(i).getDeltaY() > 0 && puzzleList.get(i).getDeltaX() == 700)
                    puzzleList.get(i).setPosition(700, puzzleList.get(i).getDeltaY() - 10);
            countDown++;
            // The scroll halves turn only if the last touch-down was on the scroll below y 300.
            // The angle gains 6 per frame, reaching 90 at frame 15; from then deltaXScroll grows
            // 10.8 per frame, and at 180 (frame 30) both reset.
            if ((touchDownX > 700 && touchDownY < 300)) {
                angleScroll += 6;

                if (angleScroll >= 90)
                    deltaXScroll += 10.8f;

                if (angleScroll == 180) {
                    angleScroll = 0;
                    deltaXScroll = 0;
                }
            }

            if (countDown == 30) {
                puzzleNewPosition = false;
                countDown = 0;
                angleScroll = 0;
                deltaXScroll = 0;
            }
        } else if (back) {
            // The step (startY - y) * 2 per second covers the whole distance in about half a
            // second, and its sign already points toward y in both branches. Example: startY 500,
            // y 300 gives -400 per second.
            if (puzzleList.get(elemMove).getDeltaY() > y) {
                puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - y) * delta * 2);
                if (puzzleList.get(elemMove).getDeltaY() <= y)
                    puzzleList.get(elemMove).setDeltaY(y);
            } else if (puzzleList.get(elemMove).getDeltaY() < y) {
                puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - y) * delta * 2);
                if (puzzleList.get(elemMove).getDeltaY() >= y)
                    puzzleList.get(elemMove).setDeltaY(y);
            } else {
                puzzleList.get(elemMove).setDeltaY(y);
            }

            if (puzzleList.get(elemMove).getDeltaX() < 700) {
                // startX below 700 makes this step positive; a release at x 700 or beyond jumps
                // straight to 700.
                puzzleList.get(elemMove).setDeltaX(puzzleList.get(elemMove).getDeltaX() - (startX - 700) * delta * 2);
            } else puzzleList.get(elemMove).setDeltaX(700);

            // Return ends only when both axes sit exactly on the home slot.
            if (puzzleList.get(elemMove).getDeltaX() == 700 && puzzleList.get(elemMove).getDeltaY() == y)
                back = false;
        } else if (move) {
            // The piece keeps its offset from the finger: home (700, y) plus the drag vector.
            puzzleList.get(elemMove).setPosition(touchDraggedX - touchDownX + 700, touchDraggedY - touchDownY + y);
        }

        // escape sets 13; the gate closes once the value falls between 0 and 0.4, about 12.6
        // seconds later, and the reset to 0 makes it fire once.
        if (timeToEnd != 0) {
            timeToEnd -= delta;
            if (timeToEnd > 0 && timeToEnd < 0.4f) {
                timeToEnd = 0;
                gate.closeGate(new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        setScene(0);
                    }
                });
            }
        }
    }

    @Override
    public void present(float delta) {
        // State advances before drawing, so each frame shows this frame's positions.
        update(delta);
        batch.begin();

        batch.draw(res.texBgSkyPuzzle, 0, 270, 700, 330);

        // A placed sun is drawn as its live object; until then a static frame sits at the target.
        if (sunBoolean)
            sun.present(batch, delta);
        else
            batch.draw(res.texGoatSun, xSun + res.texGoatSun.offsetX, ySun + res.texGoatSun.offsetY);

        if (cloudSmallBoolean)
            cloudSmall.present(batch, delta);
        else
            batch.draw(res.texGoatCloud[0], xCloudS + res.texGoatCloud[0].offsetX, yCloudS + res.texGoatCloud[0].offsetY);

        if (cloudBigBoolean)
            cloudBig.present(batch, delta);
        else
            batch.draw(res.texGoatCloud[1], -25 + res.texGoatCloud[1].offsetX, 420 + res.texGoatCloud[1].offsetY);

        // The ground layer is drawn after the sky objects, so it lies over them.
        batch.draw(res.texBgGoat, 0, 0);

        batch.draw(res.texScrollFonPuzzle, 700, 0, 324, 600);
        // The two scroll halves rotate in opposite directions about their outer middle edges and
        // slide inward by deltaXScroll during a scroll step.
        batch.draw(res.texScrollPuzzle, 700 + deltaXScroll, 294, 0, res.texScrollPuzzle.getRegionHeight() * 0.5f, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight(), 1, 1, -angleScroll);
        batch.draw(res.texScrollPuzzle, 874 - 12 - deltaXScroll, 294, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight() * 0.5f, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight(), 1, 1, angleScroll);

        // Each of these frames is drawn only while its piece has not been placed.
        if (!treeBoolean1)
            batch.draw(res.texGoatTree[0], 20 + res.texGoatTree[0].offsetX, 313 + res.texGoatTree[0].offsetY);

        if (!treeBoolean2)
            batch.draw(res.texGoatTree[2], 131 + res.texGoatTree[2].offsetX, 305 + res.texGoatTree[2].offsetY);

        if (!houseBoolean)
            batch.draw(res.texGoatHouse[0], 534 + res.texGoatHouse[0].offsetX, 232 + res.texGoatHouse[0].offsetY);

        if (!arborvitaeBoolean)
            batch.draw(res.texGoatArborvitae[0], 577 + res.texGoatArborvitae[0].offsetX, 231 + res.texGoatArborvitae[0].offsetY);

        if (!cabbageBoolean)
            batch.draw(res.texGoatCabbage[0], 387 + res.texGoatCabbage[0].offsetX, 92 + res.texGoatCabbage[0].offsetY);

        if (!butterflyBoolean)
            batch.draw(res.texButterflyPuzzle[0], 380 + res.texButterflyPuzzle[0].offsetX, 175 + res.texButterflyPuzzle[0].offsetY);

        // The complete goat is drawn from its parts; until then a single goat texture is drawn at
        // (50, 70).
        if (animalBoolean) {
            batch.draw(res.texGoatFoot, 52 + res.texGoatFoot.offsetX, 71 + res.texGoatFoot.offsetY);
            batch.draw(res.texGoatBody, 48 + res.texGoatBody.offsetX, 121 + res.texGoatBody.offsetY);

            // After a bleat the head shows frame 1 for one second, then goes back to frame 0.
            if (goat) {
                goatTime += delta;
                if (goatTime > 1) {
                    goatTime = 0;
                    goat = false;
                }
                batch.draw(res.texGoatHead[1], 222 + res.texGoatHead[1].offsetX, 258 + res.texGoatHead[1].offsetY);
            } else
                batch.draw(res.texGoatHead[0], 222 + res.texGoatHead[0].offsetX, 258 + res.texGoatHead[0].offsetY);

            batch.draw(res.texGoatHorns, 239 + res.texGoatHorns.offsetX, 382 + res.texGoatHorns.offsetY);
            batch.draw(mAnimEyes.getKeyFrame(), 280 + mAnimEyes.getOffsetX(), 345 + mAnimEyes.getOffsetY());
        } else
            batch.draw(res.texGoatPuzzle, 50, 70);

        // Goat pieces stay in puzzleList after placement, so once the goat is whole, kinds 9 and
        // up are skipped here to avoid drawing them twice.
        for (int i = 0; i < puzzleList.size(); i++)
            if (allAnimalInt != countAllAnimalInt || puzzleList.get(i).getId2() < 9)
                puzzleList.get(i).present(batch, delta);

        if (butterflyBoolean) {
            // The butterfly bobs between y offsets -40 and 30 at 30 units per second.
            yButterfly += drButterfly * delta;
            if (yButterfly > 30)
                drButterfly = -30;
            else if (yButterfly < -40)
                drButterfly = 30;

            if (but) {
                // A tap starts a glide at 100 units per second; at 0 or 150 it stops and reverses,
                // so the next tap goes the other way.
                xButterfly += drXBut * delta;
                if (xButterfly < 0) {
                    xButterfly = 0;
                    but = false;
                    drXBut *= -1;
                } else if (xButterfly > 150) {
                    xButterfly = 150;
                    but = false;
                    drXBut *= -1;
                }
            }

            batch.draw(mAnimButterfly.getKeyFrame(), 380 + mAnimButterfly.getOffsetX() + xButterfly, 175 + mAnimButterfly.getOffsetY() + yButterfly);
        }

        // The dragged piece is drawn a second time here, so it appears above the scenery and the
        // other pieces.
        if (move)
            puzzleList.get(elemMove).present(batch, delta);

        butBack.present(batch);

        for (Star star : starList)
            star.present(batch, delta);

        // Presents appear once timeToEnd drops below 8, about 5 seconds after the last piece.
        if (timeToEnd < 8 && countRealPuzzle == countPuzzle)
            for (int j = 0; j < presentList.size(); j++)
                presentList.get(j).present(batch, delta);

        // The gate is drawn last, so its closing covers everything.
        gate.present(batch, delta);
        batch.end();
    }

    @Override
    public void dispose() {
        // Releases the puzzle and goat textures loaded in the constructor, along with the batch
        // and the objects that own resources.
        res.unloadCompletedBasePuzzle();
        res.unloadCompletedGoat();
        batch.dispose();
        for (Star star : starList) star.dispose();
        for (Present present : presentList) present.dispose();
        sun.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back on Android and Q both leave through the gate, just like the back button.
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

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Stored in scene coordinates; the drag offset and the scroll animation use these later.
        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);

        // Presents react only after completion, and a touch hits at most the first matching one.
        if (countRealPuzzle == countPuzzle) {
            for (int i = 0; i < presentList.size(); i++)
                if (presentList.get(i).ball(touchDownX, touchDownY))
                    break;
        }

        // The goat's area: x below 350, and either y below 260 or x above 230 with y below 370.
        if (touchDownX < 350 && touchDownY < 260 || touchDownX < 350 && (touchDownX > 230 && touchDownY < 370))
            if (animalBoolean)
                if (!goat) {
                    // The goat flag blocks another bleat until present clears it one second later.
                    SoundManager.SoundFile.play(16);
                    goat = true;
                }

        if (butterflyBoolean)
            if (touchDownX > 350 && touchDownX < 700 && touchDownY < 370)
                but = true;

        // Because of the else, one touch affects only one cloud, and the small cloud is checked
        // first.
        if (cloudSmall.contains(touchDownX, touchDownY) && cloudSmallBoolean)
            cloudSmall.cloud();
        else if (cloudBig.contains(touchDownX, touchDownY) && cloudBigBoolean)
            cloudBig.cloud();

        if (sun.contains(touchDownX, touchDownY) && sunBoolean) {
            sun.sun();
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // A release counts only while a piece is being dragged and the scroll is not turning.
        if (move && angleScroll == 0) {
            move = false;

            // The target is found by slot id; pictureList never shrinks, so the match always
            // exists.
            for (int j = 0; j < pictureList.size(); j++)
                if (pictureList.get(j).getId() == puzzleList.get(elemMove).getid()) {
                    elemPict = j;
                    break;
                }

            // Snap when the piece lies strictly within 100 units of its target on both axes.
            // Example: a piece at (250, 300) with target (222, 258) is off by 28 and 42, so it
            // snaps.
            if (puzzleList.get(elemMove).getX() + 100 > pictureList.get(elemPict).getX() && puzzleList.get(elemMove).getX() - 100 < pictureList.get(elemPict).getX() && puzzleList.get(elemMove).getY() + 100 > pictureList.get(elemPict).getY() && puzzleList.get(elemMove).getY() - 100 < pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setStay(true);
                // countRealPuzzle grows only in escape, so +1 counts this piece; the last piece
                // skips the scroll step.
                if (countRealPuzzle + 1 != countPuzzle)
                    puzzleNewPosition = true;
                setTruePuzzle = true;
            } else {
                back = true;
                // The release point sets the return speed in update.
                startX = puzzleList.get(elemMove).getDeltaX();
                startY = puzzleList.get(elemMove).getDeltaY();
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Each star is hit-tested at the drag point, stopping at the first hit.
        for (Star star : starList)
            if (star.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)))
                break;

        if (countRealPuzzle == countPuzzle) {
            for (int j = 0; j < presentList.size(); j++)
                if (presentList.get(j).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)))
                    break;
        }

        // A drag triggers the same reactions as a touch-down: presents, goat, butterfly, clouds
        // and sun.
        if (GameManager.getScreenX(screenX) < 350 && GameManager.getScreenY(screenY) < 260 || GameManager.getScreenX(screenX) < 350 && (GameManager.getScreenX(screenX) > 230 && GameManager.getScreenY(screenY) < 370)) {
            if (animalBoolean)
                if (!goat) {
                    SoundManager.SoundFile.play(16);
                    goat = true;
                }
        }

        if (butterflyBoolean)
            if (GameManager.getScreenX(screenX) > 350 && GameManager.getScreenX(screenX) < 700 && GameManager.getScreenY(screenY) < 370)
                but = true;

        if (cloudSmall.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudSmallBoolean)
            cloudSmall.cloud();
        else if (cloudBig.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudBigBoolean)
            cloudBig.cloud();

        if (sun.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && sunBoolean)
            sun.sun();

        // Pick-up is blocked while a scroll step, a return or a snap is running, so elemMove can't
        // switch mid-animation.
        if (!puzzleNewPosition && !back && !setTruePuzzle && angleScroll == 0) {
            touchDraggedX = GameManager.getScreenX(screenX);
            touchDraggedY = GameManager.getScreenY(screenY);
            if (!move) {
                // The drag must have started over the scroll. Only pieces whose isUnplaced() is true
                // can be taken.
                if (touchDownX > 700) {
                    for (int j = 0; j < puzzleList.size(); j++)
                        if (puzzleList.get(j).contains(touchDraggedX, touchDraggedY) && puzzleList.get(j).isUnplaced()) {
                            elemMove = j;
                            // Records the piece's home slot; update measures the drag from (700,
                            // y).
                            y = puzzleList.get(j).getDeltaY();
                            move = true;
                            break;
                        }
                }
            }
        }
        return false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    // Steps to the next slot index, wrapping back to 0 or 1 past the last one
    private void randik() {
        // Example starting at 9: 9, 11, 13, then 15 wraps to 0, then 2 to 12, then 14 wraps to 1,
        // then 3 to 7. Fourteen distinct slots, odds before evens.
        random = random + 2;
        if (random > countPuzzle - 1) {
            if (random % 2 == 0)
                random = 1;
            else
                random = 0;
        }
    }

    private void escape() {
        // Runs once per piece, when its snap animation arrives.
        countRealPuzzle++;

        if (countRealPuzzle == countPuzzle) {
            // The game track chosen in Menu stops before the finish music.
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(5);
            timeToEnd = 13f;

            for (int i = 0; i < countPuzzle; i++) {
                Star star = starList.get(i);
                // Integer division spaces the angles unevenly: i 1 gives 25 degrees, i 7 gives
                // 180, i 13 gives 334. Each star sits 250 units from (350, 300), centred on its
                // point.
                float angle = i * 360 / countPuzzle;
                star.setPosition((int) (350 + 250 * Math.cos(angle * Math.PI / 180) - res.texStar[0].getRegionWidth() * 0.5f), (int) (300 + 250 * Math.sin(angle * Math.PI / 180) - res.texStar[0].getRegionHeight() * 0.5f), angle);
            }
        }
        // Stars light in placement order; the last lights after the ring is laid out.
        starList.get(countRealPuzzle - 1).star();

        // Kinds 0 to 8 set their flag and are removed, which shifts later indices. Kinds 9 to 13
        // stay in the list and only advance the goat counter.
        switch (puzzleList.get(elemMove).getId2()) {
            case 0:
                sunBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 1:
                cloudSmallBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 2:
                cloudBigBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 3:
                treeBoolean1 = true;
                puzzleList.remove(elemMove);
                break;
            case 4:
                houseBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 5:
                arborvitaeBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 6:
                treeBoolean2 = true;
                puzzleList.remove(elemMove);
                break;
            case 7:
                cabbageBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 8:
                butterflyBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                allAnimalInt++;
                // When the fifth goat part arrives, the goat turns whole and bleats at once.
                if (allAnimalInt == countAllAnimalInt) {
                    animalBoolean = true;
                    goat = true;
                    SoundManager.SoundFile.play(16);
                }
        }
    }

    @Override
    public Scene setScene(int scene) {
        // Only 0 is handled and leads to the menu; any other value changes nothing and returns
        // null.
        Scene sc = null;
        if (scene == 0)
            sc = new Menu(gr);
        if (sc != null)
            gr.setScene(sc);
        return sc;
    }
}
