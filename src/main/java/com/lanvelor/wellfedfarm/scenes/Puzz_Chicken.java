/*
 * Runs a drag-and-drop picture puzzle. Sixteen pieces wait in a scroll strip right of x 700, and
 * each must be dropped within 100 units of its target on the farm picture to the left. Touch
 * handlers pick up a piece, make it follow the drag and, on release, start either a glide to the
 * target or a glide back to its slot. update() advances these glides frame by frame, then escape()
 * lights a star and switches on the finished element that present() draws. Six hen pieces are
 * counted together, and the whole hen appears once all six are in; after the last piece, stars
 * form a circle, presents appear and the gate closes to the menu.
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
 * This scene is the first input processor, ahead of the back button; every handler here returns
 * false, so the button also receives each event.
 */
public class Puzz_Chicken extends Scene implements InputProcessor {
    /**
     * One star per piece; escape() lights them in placement order, so index countRealPuzzle - 1 is
     * the star just earned.
     */
    private final ArrayList<Star> starList;
    private final GameManager gr;
    private final ButtonScale butBack;
    private final SpriteBatch batch;
    /**
     * Last touch-down point in game coordinates; a drag can grab a piece only when this x is past
     * 700, and the dragged piece is offset from this point.
     */
    private float touchDownX;
    private float touchDownY;
    private final AnimatedFrame mAnimButterfly;
    private final AnimatedFrame mAnimEyes;
    private final AnimatedFrame mAnimEyesChicken;
    /**
     * Seconds since the hen's blink last restarted; update() restarts it after 4 seconds once the
     * hen is complete.
     */
    private float timeEyes;
    private float timeEyesChicken;
    /**
     * Holds the pieces still on the scroll plus placed hen parts. Hen parts stay here after
     * placing while other elements are removed in escape(), so indices shift after each removal.
     */
    private final ArrayList<PuzzleElement> puzzleList;
    /**
     * Targets in creation order; each shares its slot number with one piece, which is how
     * touchUp() finds where a piece belongs.
     */
    private final ArrayList<PictureElement> pictureList;
    private final Resources res;
    private final Sun sun;
    private final CloudSmall cloudSmall;
    private final CloudBig cloudBig;
    /**
     * Slot number handed out during construction; a piece with slot n starts at y = 300 * n on the
     * scroll, and its target gets the same n.
     */
    private int random;
    /**
     * True while a wrongly dropped piece glides back to its scroll slot.
     */
    private boolean back;
    private final Gate gate;
    /**
     * Counts frames spent shifting the scroll; the shift stops at 30.
     */
    private int countDown;
    /**
     * These flags switch an element from its unplaced look to its placed look in present() and
     * gate the tap reactions; only escape() sets them.
     */
    private boolean sunBoolean;
    private boolean cloudSmallBoolean;
    private boolean cloudBigBoolean;
    private boolean flowerBoolean;
    private boolean scarecrowBoolean;
    private boolean treeBoolean;
    private boolean houseBoolean1;
    private boolean houseBoolean2;
    private boolean chickenBoolean;
    private boolean butterflyBoolean;
    private boolean animalBoolean;
    /**
     * True while a piece follows the finger.
     */
    private boolean move;
    /**
     * Index into puzzleList of the piece being dragged, gliding back or gliding to its target.
     */
    private int elemMove;
    /**
     * Index into pictureList of that piece's target, found in touchUp().
     */
    private int elemPict;
    /**
     * True while the remaining scroll pieces step down one slot after a placement.
     */
    private boolean puzzleNewPosition;
    /**
     * Pieces placed so far; it equals countPuzzle when the puzzle is done.
     */
    private int countRealPuzzle;
    /**
     * Rotation of the two scroll halves in degrees. It is nonzero only during a shift, and both
     * touchUp() and touchDragged() wait for it to be 0.
     */
    private float angleScroll;
    private float deltaXScroll;
    /**
     * Slot y of the picked piece, the home used both for the drag offset and for the glide back.
     */
    private float y;
    /**
     * Piece position at the moment of a bad drop; it fixes the glide-back speed so the return
     * takes about half a second.
     */
    private float startX;
    private float startY;
    /**
     * True while a correctly dropped piece glides onto its target.
     */
    private boolean setTruePuzzle;
    /**
     * Hen parts placed; the hen is drawn whole once this reaches countAllAnimalInt.
     */
    private int allAnimalInt;
    /**
     * Seconds left before the gate closes after the last piece; 0 means no countdown is running.
     */
    private float timeToEnd;
    private float touchDraggedX;
    private float touchDraggedY;
    /**
     * Forty presents built with j % 8, so the values 0 to 7 each repeat five times; they are shown
     * only near the end.
     */
    private final ArrayList<Present> presentList;
    /**
     * Timers that keep the tapped chick beak and hen smile visible for a short while.
     */
    private float timeChick;
    private float henTime;
    private boolean hen;
    private boolean chick;
    /**
     * Set by a tap on the placed butterfly; it then flies sideways until it reaches x 0 or 150.
     */
    private boolean but;
    private float xButterfly;
    private float yButterfly;
    private final float xSun = 270;
    private final float ySun = 400;

    private final float xCloudS = 520;
    private final float yCloudS = 480;

    private final float xCloudB = 0;
    private final float yCloudB = 440;
    private final int countAllAnimalInt = 6;
    private final int countPuzzle = 16;
    /**
     * Sideways butterfly speed; its sign flips at each end, so the next tap sends the butterfly
     * back.
     */
    private int drXBut = 100;
    /**
     * Vertical bob speed; it reverses when the bob leaves the range -40 to 30.
     */
    private int drButterfly = 30;

    /**
     * Loads textures and builds the stars, animated scenery and sixteen piece/target pairs, then
     * installs input. The creation order fixes each piece's id2, which escape() switches on.
     */
    Puzz_Chicken(GameManager gr) {
        this.gr = gr;
        res = gr.getResources();
        res.loadTexturesBaseChicken();
        res.loadTexturesBasePuzzle();
        starList = new ArrayList<Star>();
        int i = 0;
        while (i < countPuzzle) {
            // Two rows of eight: i = 0..7 give x 20, 100, ..., 580 at y 10, and i = 8..15 give x
            // 70, 150, ..., 630 at y 520.
            starList.add(new Star(this.gr, 20 + 80 * (i % 8) + (50) * (i / 8), 10 + i / 8 * 510));
            i++;
        }

        gate = new Gate(gr);
        sun = new Sun(this.gr);
        cloudSmall = new CloudSmall(this.gr);
        cloudBig = new CloudBig(this.gr);

        mAnimEyes = new AnimatedFrame(res.texHenEyes);
        mAnimEyesChicken = new AnimatedFrame(res.texHenChickenEyes);

        sun.setPosition(xSun, ySun);
        cloudSmall.setPosition(xCloudS, yCloudS);
        cloudBig.setPosition(xCloudB, yCloudB);


        mAnimButterfly = new AnimatedFrame(res.texButterflyPuzzle);
        mAnimButterfly.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG2, -1, 1, null);

        presentList = new ArrayList<Present>();
        for (int j = 0; j < 40; j++) {
            presentList.add(new Present(this.gr, (j % 8)));
        }

        pictureList = new ArrayList<PictureElement>();
        puzzleList = new ArrayList<PuzzleElement>();

        // The first slot is random in 0..15, and randik() then yields the other fifteen without
        // repeats; for example, a start of 5 gives 5, 7, ..., 15, 0, 2, ..., 14, 1, 3.
        random = (int) (Math.random() * countPuzzle);
        // The third argument is the id2 that escape() switches on; 0 marks the sun.
        PuzzleElement pe1 = new PuzzleElement(res.texSunALLPuzzle, random, 0, 8);
        puzzleList.add(pe1);
        // Slots are 300 apart, so at first only slots 0 and 1 lie within the y range 0..600 where
        // the scroll is drawn.
        pe1.setPosition(700, 300 * random);

        // The target sits where the sun is drawn and shares this slot number with its piece.
        pictureList.add(new PictureElement(xSun, ySun, random));

        randik();
        PuzzleElement pe2 = new PuzzleElement(res.texCloudPuzzle, random, 1, 8);
        puzzleList.add(pe2);
        pe2.setPosition(700, 300 * random);

        pictureList.add(new PictureElement(xCloudS, yCloudS, random));

        randik();
        PuzzleElement pe3 = new PuzzleElement(res.texCloudPuzzle, random, 2, 8);
        puzzleList.add(pe3);
        pe3.setPosition(700, 300 * random);

        pictureList.add(new PictureElement(xCloudB, yCloudB, random));

        randik();
        PuzzleElement pe4 = new PuzzleElement(res.texHenFlower[1], random, 3, 8);
        puzzleList.add(pe4);
        pe4.setPosition(700, 300 * random);

        // Target coordinates match where present() draws the element, here the flower at (204,
        // 56).
        pictureList.add(new PictureElement(204, 56, random));

        randik();
        PuzzleElement pe5 = new PuzzleElement(res.texHenTree[1], random, 4, 8);
        puzzleList.add(pe5);
        pe5.setPosition(700, 300 * random);

        pictureList.add(new PictureElement(194, 279, random));

        randik();
        PuzzleElement pe6 = new PuzzleElement(res.texHenHouse[1], random, 5, 8);
        puzzleList.add(pe6);
        pe6.setPosition(700, 300 * random);

        pictureList.add(new PictureElement(255, 266, random));

        randik();
        PuzzleElement pe7 = new PuzzleElement(res.texHenChicken[1], random, 6, 8);
        puzzleList.add(pe7);
        pe7.setPosition(700, 300 * random);

        pictureList.add(new PictureElement(524, 70, random));

        randik();
        PuzzleElement pe8 = new PuzzleElement(res.texHenScarecrow[1], random, 7, 8);
        puzzleList.add(pe8);
        pe8.setPosition(700, 300 * random);

        pictureList.add(new PictureElement(57, 116, random));

        randik();
        PuzzleElement pe9 = new PuzzleElement(res.texHenHouse[3], random, 8, 8);
        puzzleList.add(pe9);
        pe9.setPosition(700, 300 * random);

        pictureList.add(new PictureElement(449, 325, random));

        randik();
        PuzzleElement pe10 = new PuzzleElement(res.texButterflyPuzzle[1], random, 9, 8);
        puzzleList.add(pe10);
        pe10.setPosition(700, 300 * random);

        // The butterfly target (0, 300) is the same point where present() draws the butterfly.
        pictureList.add(new PictureElement(0, 300, random));

        randik();
        // Pieces with id2 10 to 15 are hen parts; escape() counts them instead of removing them.
        PuzzleElement pe11 = new PuzzleElement(res.texHenWing[0], random, 10, 8);
        puzzleList.add(pe11);
        pe11.setPosition(700, 300 * random);

        pictureList.add(new PictureElement(255, 203, random));

        randik();
        PuzzleElement pe12 = new PuzzleElement(res.texHenWing[1], random, 11, 8);
        puzzleList.add(pe12);
        pe12.setPosition(700, 300 * random);

        pictureList.add(new PictureElement(460, 204, random));

        randik();
        PuzzleElement pe13 = new PuzzleElement(res.texHenFoot[1], random, 12, 8);
        puzzleList.add(pe13);
        pe13.setPosition(700, 300 * random);

        pictureList.add(new PictureElement(421, 75, random));

        randik();
        PuzzleElement pe14 = new PuzzleElement(res.texHenFoot[0], random, 13, 8);
        puzzleList.add(pe14);
        pe14.setPosition(700, 300 * random);

        pictureList.add(new PictureElement(374, 72, random));

        randik();
        PuzzleElement pe15 = new PuzzleElement(res.texHenBody, random, 14, 8);
        puzzleList.add(pe15);
        pe15.setPosition(700, 300 * random);

        pictureList.add(new PictureElement(351, 132, random));

        randik();
        PuzzleElement pe16 = new PuzzleElement(res.texHenCrest[0], random, 15, 8);
        puzzleList.add(pe16);
        pe16.setPosition(700, 300 * random);

        pictureList.add(new PictureElement(411, 255, random));

        batch = new SpriteBatch();
        batch.setProjectionMatrix(this.gr.getCamera().combined);

        // The scene is added before the back button; both see each event because the handlers
        // return false.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);

        // The back button sits at the top-left corner, at y = 600 minus its height. Releasing it
        // closes the gate, and only when that animation ends does the scene switch to the menu.
        butBack = new ButtonScale(res.texBack, 23, -1, 0, 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() {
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
        multiplexer.addProcessor(butBack);
    }

    @Override
    public void update(float delta) {

        if (animalBoolean) {
            timeEyes += delta;
            if (timeEyes > 4) {
                timeEyes = 0;
                mAnimEyes.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
            }
        }

        // Each axis moves 100 units per second toward the target and is clamped so it lands
        // exactly on it; at 60 fps, a piece 50 to the right needs 30 frames. Only exact equality
        // on both axes ends the glide and calls escape().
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

        // Pieces still parked at x 700 and above y 0 step down 10 per frame, so 30 frames move
        // them 300, one slot, closing the gap. The count is in frames, not seconds.
        if (puzzleNewPosition) {

            for (int i = 0; i < puzzleList.size(); i++) {
                if (puzzleList.get(i).getDeltaY() > 0 && puzzleList.get(i).getDeltaX() == 700) {
                    puzzleList.get(i).setPosition(700, puzzleList.get(i).getDeltaY() - 10);
                }
            }
            countDown += 1;

            // The halves turn only when the last touch-down was on the lower half of the scroll.
            // The angle grows 6 per frame, reaching 90 after 15 frames, when the halves start
            // sliding 10.8 per frame, and 180 after 30, where both reset.
            if (touchDownX > 700 && touchDownY < 300) {

                angleScroll += 6;
                if (angleScroll >= 90) {
                    deltaXScroll += 10.8f;
                }
                if (angleScroll == 180) {
                    angleScroll = 0;
                    deltaXScroll = 0;
                }
            }

            // Ends the shift; angleScroll is forced to 0 here too, so drags are allowed again even
            // if the halves never turned.
            if (countDown == 30) {

                puzzleNewPosition = false;
                countDown = 0;
                angleScroll = 0;
                deltaXScroll = 0;
            }
        } else if (back) {

            // Speed is (startY - y) * 2 per second, so the trip takes about half a second whatever
            // the distance. The same subtraction moves up or down because the sign of startY - y
            // matches the direction; for example, startY 400 and y 300 give 200 per second
            // downward.
            if (puzzleList.get(elemMove).getDeltaY() > y) {
                puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - y) * 2 * delta);
                if (puzzleList.get(elemMove).getDeltaY() <= y) {
                    puzzleList.get(elemMove).setDeltaY(y);
                }
            } else if (puzzleList.get(elemMove).getDeltaY() < y) {
                puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - y) * 2 * delta);
                if (puzzleList.get(elemMove).getDeltaY() >= y) {
                    puzzleList.get(elemMove).setDeltaY(y);
                }
            } else puzzleList.get(elemMove).setDeltaY(y);

            // x returns to 700 the same way, while a drop at x 700 or more snaps straight back.
            if (puzzleList.get(elemMove).getDeltaX() < 700) {
                puzzleList.get(elemMove).setDeltaX(puzzleList.get(elemMove).getDeltaX() - (startX - 700) * 2 * delta);
            } else puzzleList.get(elemMove).setDeltaX(700);

            // The glide back ends only when both axes sit exactly on the slot.
            if (puzzleList.get(elemMove).getDeltaX() == 700 && puzzleList.get(elemMove).getDeltaY() == y) back = false;
        } else if (move) {
            // The piece follows the finger, offset from its slot (700, y) by the distance dragged
            // since touch-down.
            puzzleList.get(elemMove).setPosition(touchDraggedX - touchDownX + 700, touchDraggedY - touchDownY + y);
        }

        // Counts down from 13, and the gate closes once the value falls within (0, 0.4); resetting
        // it to 0 stops the countdown.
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
        update(delta);

        batch.begin();

        batch.draw(res.texBgSkyPuzzle, 0, 270, 700, 330);

        // A placed sun or cloud is drawn by its animated object; before that, a static sprite
        // stands at the same spot.
        if (sunBoolean)
            sun.present(batch, delta);
        else
            batch.draw(res.texHenSun, xSun + res.texHenSun.offsetX, ySun + res.texHenSun.offsetY);
        if (cloudSmallBoolean)
            cloudSmall.present(batch, delta);
        else
            batch.draw(res.texHenCloud[0], xCloudS + res.texHenCloud[0].offsetX, yCloudS + res.texHenCloud[0].offsetY);
        if (cloudBigBoolean)
            cloudBig.present(batch, delta);
        else
            batch.draw(res.texHenCloud[1], xCloudB + res.texHenCloud[1].offsetX - 35, yCloudB + res.texHenCloud[1].offsetY - 30);

        batch.draw(res.texBgHen, 0, 0);


        batch.draw(res.texScrollFonPuzzle, 700, 0, 324, 600);

        // The scroll is drawn as two halves 162 apart, turned by angleScroll in opposite
        // directions. The left half turns about its left-middle point and the right half about its
        // right-middle point, and each slides toward the other by deltaXScroll.
        batch.draw(res.texScrollPuzzle, 700 + deltaXScroll, 294, 0, res.texScrollPuzzle.getRegionHeight() * 0.5f, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight(), 1, 1, -angleScroll);
        batch.draw(res.texScrollPuzzle, 862 - deltaXScroll, 294, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight() * 0.5f, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight(), 1, 1, angleScroll);

        // Each of these sprites is drawn only until its piece has been placed.
        if (!flowerBoolean)
            batch.draw(res.texHenFlower[0], 204 + res.texHenFlower[0].offsetX, 56 + res.texHenFlower[0].offsetY);
        if (!scarecrowBoolean)
            batch.draw(res.texHenScarecrow[0], 57 + res.texHenScarecrow[0].offsetX, 116 + res.texHenScarecrow[0].offsetY);
        if (!treeBoolean)
            batch.draw(res.texHenTree[0], 194 + res.texHenTree[0].offsetX, 279 + res.texHenTree[0].offsetY);
        if (!houseBoolean1)
            batch.draw(res.texHenHouse[0], 255 + res.texHenHouse[0].offsetX, 266 + res.texHenHouse[0].offsetY);
        if (!houseBoolean2)
            batch.draw(res.texHenHouse[2], 449 + res.texHenHouse[2].offsetX, 325 + res.texHenHouse[2].offsetY);
        if (!chickenBoolean)
            batch.draw(res.texHenChicken[0], 524 + res.texHenChicken[0].offsetX, 70 + res.texHenChicken[0].offsetY);
        else {
            // The chicken's blink timer runs here in present(), restarting the blink every 3
            // seconds once the chicken is placed.
            timeEyesChicken += delta;
            if (timeEyesChicken > 3) {
                timeEyesChicken = 0;
                mAnimEyesChicken.setAnimation(4, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
            }
            batch.draw(res.texHenChicken[1], 524 + res.texHenChicken[1].offsetX, 70 + res.texHenChicken[1].offsetY);
            batch.draw(mAnimEyesChicken.getKeyFrame(), 564 + mAnimEyesChicken.getOffsetX(), 170 + mAnimEyesChicken.getOffsetY());
            // A tap shows the other beak sprite for 0.3 seconds.
            if (chick) {
                timeChick += delta;
                if (timeChick > 0.3f) {
                    timeChick = 0;
                    chick = false;
                }
                batch.draw(res.texHenChickenBeak[0], 572 + res.texHenChickenBeak[0].offsetX, 156 + res.texHenChickenBeak[0].offsetY);
            } else
                batch.draw(res.texHenChickenBeak[1], 572 + res.texHenChickenBeak[1].offsetX, 156 + res.texHenChickenBeak[1].offsetY);
        }

        if (!butterflyBoolean)
            batch.draw(res.texButterflyPuzzle[0], res.texButterflyPuzzle[0].offsetX, 300 + res.texButterflyPuzzle[0].offsetY);

        // Until all six hen parts are in, one texHenPuzzle sprite stands for the hen; afterwards
        // the parts are drawn individually with smile, eyes and crest.
        if (animalBoolean) {
            batch.draw(res.texHenFoot[1], 421 + res.texHenFoot[1].offsetX, 75 + res.texHenFoot[1].offsetY);
            batch.draw(res.texHenFoot[0], 374 + res.texHenFoot[0].offsetX, 72 + res.texHenFoot[0].offsetY);
            batch.draw(res.texHenWing[0], 255 + res.texHenWing[0].offsetX, 203 + res.texHenWing[0].offsetY);
            batch.draw(res.texHenWing[1], 460 + res.texHenWing[1].offsetX, 204 + res.texHenWing[1].offsetY);
            batch.draw(res.texHenBody, 351 + res.texHenBody.offsetX, 132 + res.texHenBody.offsetY);
            // A tap shows the other smile sprite for 0.4 seconds.
            if (hen) {
                henTime += delta;
                if (henTime > 0.4f) {
                    henTime = 0;
                    hen = false;
                }
                batch.draw(res.texHenSmile[1], 414 + res.texHenSmile[1].offsetX, 257 + res.texHenSmile[1].offsetY);
            } else
                batch.draw(res.texHenSmile[0], 414 + res.texHenSmile[0].offsetX, 257 + res.texHenSmile[0].offsetY);

            batch.draw(mAnimEyes.getKeyFrame(), 409 + mAnimEyes.getOffsetX(), 289 + mAnimEyes.getOffsetY());
            batch.draw(res.texHenCrest[1], 424 + res.texHenCrest[1].offsetX, 305 + res.texHenCrest[1].offsetY);
        } else {
            batch.draw(res.texHenPuzzle, 250, 70);
        }

        for (int i = 0; i < puzzleList.size(); i++) {
            // Once the hen is whole, its six parts, still in puzzleList, are skipped because the
            // hen is drawn directly; pieces with id2 below 10 still show.
            if (allAnimalInt != countAllAnimalInt || puzzleList.get(i).getId2() < 10)
                puzzleList.get(i).present(batch, delta);
        }

        if (butterflyBoolean) {
            // Bobs at 30 units per second, turning at 30 and -40.
            yButterfly += drButterfly * delta;
            if (yButterfly > 30) drButterfly = -30;
            else if (yButterfly < -40) drButterfly = 30;

            // Example: from x 0, a tap moves the butterfly at 100 per second to 150 in 1.5
            // seconds, where it stops and the speed flips to -100 for the next tap.
            if (but) {
                xButterfly += drXBut * delta;
                if (xButterfly < 0) {
                    xButterfly = 0;
                    but = false;
                    drXBut = drXBut * -1;
                } else if (xButterfly > 150) {
                    xButterfly = 150;
                    but = false;
                    drXBut = drXBut * -1;
                }
            }
            batch.draw(mAnimButterfly.getKeyFrame(), 0 + mAnimButterfly.getOffsetX() + xButterfly, 300 + mAnimButterfly.getOffsetY() + yButterfly);
        }

        // The dragged piece is drawn a second time so it lies above the rest.
        if (move) {
            puzzleList.get(elemMove).present(batch, delta);
        }

        butBack.present(batch);

        for (Star star : starList) {
            star.present(batch, delta);
        }

        // Presents show during the last 8 seconds of the countdown and stay while the gate closes,
        // since timeToEnd is then 0.
        if (timeToEnd < 8 && countRealPuzzle == countPuzzle) {
            for (int i = 0; i < presentList.size(); i++) {
                presentList.get(i).present(batch, delta);
            }
        }

        // The gate is drawn last so its closing covers the whole scene.
        gate.present(batch, delta);
        batch.end();
    }

    @Override
    public void dispose() {
        res.unloadCompletedBasePuzzle();
        res.unloadCompletedHen();
        batch.dispose();
        for (Star star : starList) star.dispose();
        for (Present present : presentList) present.dispose();
        sun.dispose();
    }

    @Override
    public Scene setScene(int sceneType) {
        Scene newScene = null;
        switch (sceneType) {
            case 0: {
                newScene = new Menu(gr);
                break;
            }
        }

        if (newScene != null) {
            gr.setScene(newScene);
        }
        return newScene;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }


    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);
        // Only one present reacts per touch, because the loop stops at the first hit.
        if (countRealPuzzle == countPuzzle)
            for (int i = 0; i < presentList.size(); i++) {
                if (presentList.get(i).ball(touchDownX, touchDownY)) break;
            }

        // The hen area is x 240..500 with y below 440. It overlaps the butterfly area (x below
        // 300), and the hen wins by being tested first.
        if (touchDownX > 240 && touchDownX < 500 && touchDownY < 440 && animalBoolean) {
            SoundManager.SoundFile.play(11);
            hen = true;
        } else if (touchDownX > 500 && touchDownX < 700 && touchDownY < 250 && chickenBoolean) {
            SoundManager.SoundFile.play(12);
            chick = true;
        } else if (butterflyBoolean && touchDownX < 300 && touchDownY < 410)
            but = true;
        else if (cloudSmall.contains(touchDownX, touchDownY) && cloudSmallBoolean)
            cloudSmall.cloud();
        else if (cloudBig.contains(touchDownX, touchDownY) && cloudBigBoolean)
            cloudBig.cloud();

        if (sun.contains(touchDownX, touchDownY) && sunBoolean)
            sun.sun();

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (move && angleScroll == 0) {
            move = false;
            for (int i = 0; i < pictureList.size(); i++) {
                if (pictureList.get(i).getId() == puzzleList.get(elemMove).getid()) {
                    elemPict = i;
                    break;
                }
            }
            if (puzzleList.get(elemMove).getX() + 100 > pictureList.get(elemPict).getX() && puzzleList.get(elemMove).getX() - 100 < pictureList.get(elemPict).getX() &&
                    puzzleList.get(elemMove).getY() + 100 > pictureList.get(elemPict).getY() && puzzleList.get(elemMove).getY() - 100 < pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setStay(true);
                // The last piece skips the scroll shift, since no pieces remain to move.
                if (countRealPuzzle + 1 != countPuzzle) puzzleNewPosition = true;
                setTruePuzzle = true;
            } else {
                back = true;
                // The drop point fixes the glide-back speed in update().
                startX = puzzleList.get(elemMove).getDeltaX();
                startY = puzzleList.get(elemMove).getDeltaY();
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {

        // The star check stops at the first star that reports a hit.
        for (Star star : starList) {
            if (star.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)))
                break;
        }

        if (countRealPuzzle == countPuzzle)
            for (int i = 0; i < presentList.size(); i++) {
                if (presentList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)))
                    break;
            }

        if (GameManager.getScreenX(screenX) > 240 && GameManager.getScreenX(screenX) < 500 && GameManager.getScreenY(screenY) < 440 && animalBoolean && !hen) {
            SoundManager.SoundFile.play(11);
            hen = true;
        } else if (GameManager.getScreenX(screenX) > 500 && GameManager.getScreenX(screenX) < 700 && GameManager.getScreenY(screenY) < 250 && chickenBoolean && !chick) {
            SoundManager.SoundFile.play(12);
            chick = true;
        } else if (butterflyBoolean && GameManager.getScreenX(screenX) < 300 && GameManager.getScreenY(screenY) < 410)
            but = true;
        else if (cloudSmall.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudSmallBoolean)
            cloudSmall.cloud();
        else if (cloudBig.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudBigBoolean)
            cloudBig.cloud();

        if (sun.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && sunBoolean)
            sun.sun();

        if (!puzzleNewPosition && !back && !setTruePuzzle && angleScroll == 0) {
            touchDraggedX = GameManager.getScreenX(screenX);
            touchDraggedY = GameManager.getScreenY(screenY);
            if (!move) {
                if (touchDownX > 700) {
                    for (int i = 0; i < puzzleList.size(); i++) {
                        if (puzzleList.get(i).contains(touchDraggedX, touchDraggedY) && puzzleList.get(i).isUnplaced()) {
                            elemMove = i;
                            // The slot y is kept so the drag offset and the glide back both refer
                            // to it.
                            y = puzzleList.get(i).getDeltaY();
                            move = true;
                            break;
                        }
                    }
                }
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

    // Steps the start slot by two, wrapping to the other parity once past the last slot
    private void randik() {
        // Example: 14 becomes 16, which is even, so the slot wraps to 1; 15 becomes 17, odd, so it
        // wraps to 0.
        random += 2;
        if (random > 15) {
            if (random % 2 == 0) random = 1;
            else random = 0;
        }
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
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Called once for each correct placement, when its glide ends; counts it, lights the matching
     * star and turns on the element named by the piece's id2.
     */
    private void escape() {
        countRealPuzzle += 1;
        if (countRealPuzzle == countPuzzle) {
            // On the last piece, the current game track stops, another starts and the 13-second
            // countdown begins.
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(5);
            timeToEnd = 13;

            // Stars go on a circle of radius 250 around (350, 300), centred by half the star size.
            // 360 * j / countPuzzle is integer math, so odd j lose half a degree: j = 1 gives 22,
            // and j = 4 gives 90, which puts that star at (350, 550) less half its size.
            for (int j = 0; j < countPuzzle; j++) {

                starList.get(j).setPosition((int) (350 + 250 * Math.cos(360 * j / countPuzzle * Math.PI / 180) - res.texStar[0].getRegionWidth() * 0.5f), (int) (300 + 250 * Math.sin(360 * j / countPuzzle * Math.PI / 180) - res.texStar[0].getRegionHeight() * 0.5f), 360 * j / countPuzzle);
            }
        }
        // Runs after the circle layout, so on the last piece the final star is lit in its new
        // place.
        starList.get(countRealPuzzle - 1).star();

        // Cases 0 to 9 remove the piece so it can no longer be drawn or picked, and the scene then
        // draws the element itself from its flag.
        switch (puzzleList.get(elemMove).getId2()) {
            case 0: {
                sunBoolean = true;
                puzzleList.remove(elemMove);
                break;
            }
            case 1: {
                cloudSmallBoolean = true;
                puzzleList.remove(elemMove);
                break;
            }
            case 2: {
                cloudBigBoolean = true;
                puzzleList.remove(elemMove);
                break;
            }
            case 3: {
                flowerBoolean = true;
                puzzleList.remove(elemMove);
                break;
            }
            case 4: {
                treeBoolean = true;
                puzzleList.remove(elemMove);
                break;
            }
            case 5: {
                houseBoolean1 = true;
                puzzleList.remove(elemMove);
                break;
            }
            case 6: {
                chickenBoolean = true;
                puzzleList.remove(elemMove);
                break;
            }
            case 7: {
                scarecrowBoolean = true;
                puzzleList.remove(elemMove);
                break;
            }
            case 8: {
                houseBoolean2 = true;
                puzzleList.remove(elemMove);
                break;
            }
            case 9: {
                butterflyBoolean = true;
                puzzleList.remove(elemMove);
                break;
            }

            // Cases 10 to 15 keep the piece in the list and count it; the sixth completes the hen,
            // shows its smile and plays its sound.
            case 10: {
                allAnimalInt += 1;
                if (allAnimalInt == countAllAnimalInt) {
                    animalBoolean = true;
                    hen = true;
                    SoundManager.SoundFile.play(11);
                }
                break;
            }

            case 11: {
                allAnimalInt += 1;
                if (allAnimalInt == countAllAnimalInt) {
                    animalBoolean = true;
                    hen = true;
                    SoundManager.SoundFile.play(11);
                }
                break;
            }
            case 12: {
                allAnimalInt += 1;
                if (allAnimalInt == countAllAnimalInt) {
                    animalBoolean = true;
                    hen = true;
                    SoundManager.SoundFile.play(11);
                }
                break;
            }
            case 13: {
                allAnimalInt += 1;
                if (allAnimalInt == countAllAnimalInt) {
                    animalBoolean = true;
                    hen = true;
                    SoundManager.SoundFile.play(11);
                }
                break;
            }
            case 14: {
                allAnimalInt += 1;
                if (allAnimalInt == countAllAnimalInt) {
                    animalBoolean = true;
                    hen = true;
                    SoundManager.SoundFile.play(11);
                }
                break;
            }
            case 15: {
                allAnimalInt += 1;
                if (allAnimalInt == countAllAnimalInt) {
                    animalBoolean = true;
                    hen = true;
                    SoundManager.SoundFile.play(11);
                }
                break;
            }
        }
    }
}
