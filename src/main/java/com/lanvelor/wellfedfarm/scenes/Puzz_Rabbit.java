/*
 * Runs a drag-and-drop picture puzzle: the player drags 18 pieces from a scroll on the right (x
 * above 700) onto matching spots of a farm picture with a rabbit. The constructor gives each piece
 * a distinct scroll slot and a target PictureElement that shares that slot number. touchDragged
 * picks up a piece and update makes it follow the finger. touchUp then either starts
 * setTruePuzzle, which glides the piece onto its target and calls escape, or starts back, which
 * returns it to its slot. escape lights a star and switches the placed scenery item or rabbit part
 * to its live drawing in present; after the last piece a celebration plays and the gate closes
 * back to scene 0.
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
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

/**
 * Registers itself as the first processor of the multiplexer, ahead of the back button; every
 * handler returns false, so the button also receives each event.
 */
public class Puzz_Rabbit extends Scene implements InputProcessor {

    private final GameManager gr;
    private final Resources res;
    private final SpriteBatch batch;
    private final ButtonScale butBack;

    /**
     * Holds the pieces still on the scroll and the rabbit parts already placed. Scenery pieces
     * leave this list in escape; rabbit parts stay in it and are only skipped when drawing once
     * all ten are placed.
     */
    private final ArrayList<PuzzleElement> puzzleList;
    /**
     * Holds the drop targets, matched to pieces by the slot number both were built with, not by
     * list index.
     */
    private final ArrayList<PictureElement> pictureList;
    /**
     * Holds one star per piece, and the stars light in placement order.
     */
    private final ArrayList<Star> starList;
    /**
     * Holds forty items of eight kinds (i % 8), which are drawn and touchable only after every
     * piece is placed.
     */
    private final ArrayList<Present> presentList;

    /**
     * Seconds left of the end celebration; 0 means no celebration is running.
     */
    private float timeToEnd;

    private final Gate gate;
    private final Sun sun;
    private final CloudSmall cloudSmall;
    private final CloudBig cloudBig;

    /**
     * Counts pieces that have finished gliding onto their targets; it equals countPuzzle when the
     * picture is complete.
     */
    private int countRealPuzzle;
    /**
     * Counts placed rabbit parts, the pieces with id2 from 9 to 18.
     */
    private int allAnimalInt;
    private final int countAllAnimalInt = 10;
    private final int countPuzzle = 18;

    /**
     * Set by escape once the sun, small cloud or big cloud piece is placed. present then draws the
     * live object instead of the static texture, and touches start reaching it.
     */
    private boolean sunBoolean;
    private boolean cloudSmallBoolean;
    private boolean cloudBigBoolean;

    private float touchDraggedX, touchDraggedY;
    private float touchDownX, touchDownY;

    /**
     * Spots where the sun and the clouds are drawn. The same values are used for their
     * PictureElement targets, so a placed piece lands where the live object appears.
     */
    private final float xSun = 490;
    private final float ySun = 400;
    private final float xCloudS = 320;
    private final float yCloudS = 490;
    private final float xCloudB = 10;
    private final float yCloudB = 455;

    /**
     * move, back and puzzleNewPosition form one chain in update, which runs at most one of them
     * per frame in the order puzzleNewPosition, back, move. setTruePuzzle runs on its own beside
     * them.
     */
    private boolean move;
    private boolean back;
    private boolean puzzleNewPosition;
    /**
     * elemMove indexes puzzleList for the held piece; elemPict indexes pictureList for that
     * piece's target.
     */
    private int elemMove, elemPict;
    /**
     * startX and startY are where a missed piece was dropped. y is the scroll deltaY the piece had
     * when picked up, the slot it returns to.
     */
    private float startX, startY, y;

    /**
     * Vertical offsets of the two carrot rows. drCar1 and drCar2 are their speeds and flip sign at
     * each end, so alternate triggers move a row away and then back.
     */
    private float yCarrot1, yCarrot2;
    private int drCar1 = 80, drCar2 = 80;
    private boolean yCarrot1Bool;
    private boolean yCarrot2Bool;

    private AnimatedFrame mAnimEyes;
    /**
     * smeh and nuh are the two reactions of the finished rabbit: limbs swing, or the nose wiggles.
     * nose records that the nose piece has been placed.
     */
    private boolean smeh;
    private boolean nuh;
    private boolean nose;
    private float timeEyes;

    private boolean rabbitBoolean;

    /**
     * One direction (+1 out, -1 back) serves both reactions. The touch handlers start a reaction
     * only when neither is running, so they never use it at the same time.
     */
    private int drFootHandNose = 1;
    private float angleNose, angleFootHandNose;

    private boolean setTruePuzzle;

    /**
     * State of the scroll unroll shown during a slot shift. angleScroll must be 0 for a drop or a
     * pick-up to be handled.
     */
    private float angleScroll;
    private float deltaXScroll;
    /**
     * Frames elapsed in the current slot shift; the shift ends at 30.
     */
    private int countDown;

    /**
     * Slot counter used while building pieces, advanced by randik.
     */
    private int random;

    private boolean millBoolean;
    private boolean treeBigBoolean;
    private boolean grinderBoolean;
    /**
     * Grinder spin speed in degrees per second. It rests at 20, rises with taps and drags up to
     * 900, and is eased back to 20 in present.
     */
    private int drGrinder = 20;
    private float angleGrinder;

    private boolean bushBoolean;
    private boolean carrotBoolean;


    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/

    Puzz_Rabbit(GameManager gm) {
        super();

        gr = gm;
        res = gr.getResources();
        // Both texture sets must be loaded before any res.tex field below is read.
        res.loadTexturesBaseRabbit();
        res.loadTexturesBasePuzzle();

        /*Create Star*/
        starList = new ArrayList<>();
        // Lays the stars in two rows: indexes 0-9 along the bottom at y 10, and 10-17 along the
        // top at y 520, shifted right by 45. For example, i = 12 gives a = 1 and x = 80*2 + 20 +
        // 45 = 225.
        for (int i = 0; i < countPuzzle; i++) {
            int a = i / 10;
            starList.add(new Star(gr, 80 * (i % 10) + 20 + (45 * a), 510 * a + 10));
        }

        /*Create Gate*/
        gate = new Gate(gr);


        /*Create Sun*/
        sun = new Sun(gr);

        /*Create CloudSmall*/
        cloudSmall = new CloudSmall(gr);

        /*Create CloudBig*/
        cloudBig = new CloudBig(gr);

        /*Animation Eyes*/
        mAnimEyes = new AnimatedFrame(res.texRabEyes);

        sun.setPosition(xSun, ySun);
        cloudSmall.setPosition(xCloudS, yCloudS);
        cloudBig.setPosition(xCloudB, yCloudB);

        /*Creating balls*/
        presentList = new ArrayList<>();
        // The eight present kinds repeat, so each kind appears five times.
        for (int i = 0; i < 40; i++) {
            presentList.add(new Present(gr, i % 8));
        }

        /*Creating all Puzzles*/
        pictureList = new ArrayList<>();
        puzzleList = new ArrayList<>();

        /*Sun*/
        random = (int) (Math.random() * countPuzzle);
        // The second argument is the id2 that escape switches on: 0 to 7 are scenery, 9 to 18 are
        // rabbit parts, and 8 is not used.
        PuzzleElement puzzleSun = new PuzzleElement(res.texSunALLPuzzle, random, 0, 4);
        puzzleList.add(puzzleSun);
        puzzleSun.setPosition(700, random * 300);
        pictureList.add(new PictureElement(xSun, ySun, random));
        randik();

        /*CloudSmall*/
        PuzzleElement puzzleCloudS = new PuzzleElement(res.texCloudPuzzle, random, 1, 4);
        puzzleList.add(puzzleCloudS);
        puzzleCloudS.setPosition(700, random * 300);
        pictureList.add(new PictureElement(xCloudS, yCloudS, random));
        randik();

        /*CloudBig*/
        PuzzleElement puzzleCloudB = new PuzzleElement(res.texCloudPuzzle, random, 2, 4);
        puzzleList.add(puzzleCloudB);
        puzzleCloudB.setPosition(700, random * 300);
        pictureList.add(new PictureElement(xCloudB, yCloudB, random));
        randik();

        /*Grinder*/
        PuzzleElement puzzleGrinder = new PuzzleElement(res.texRabGrinder[1], random, 3, 4);
        puzzleList.add(puzzleGrinder);
        puzzleGrinder.setPosition(700, random * 300);
        pictureList.add(new PictureElement(492, 267, random));
        randik();

        /*Mill*/
        PuzzleElement puzzleMill = new PuzzleElement(res.texRabMill[0], random, 4, 4);
        puzzleList.add(puzzleMill);
        puzzleMill.setPosition(700, random * 300);
        pictureList.add(new PictureElement(551, 258, random));
        randik();

        /*Carrot*/
        PuzzleElement puzzleCarrot = new PuzzleElement(res.texRabCarrot[1], random, 5, 4);
        puzzleList.add(puzzleCarrot);
        puzzleCarrot.setPosition(700, random * 300);
        pictureList.add(new PictureElement(331.5f, 96.5f, random));
        randik();

        /*Bush*/
        PuzzleElement puzzleBush = new PuzzleElement(res.texRabBush[1], random, 6, 4);
        puzzleList.add(puzzleBush);
        puzzleBush.setPosition(700, random * 300);
        pictureList.add(new PictureElement(467, 260, random));
        randik();

        /*Tree*/
        PuzzleElement puzzleTree = new PuzzleElement(res.texRabTree[1], random, 7, 4);
        puzzleList.add(puzzleTree);
        puzzleTree.setPosition(700, random * 300);
        pictureList.add(new PictureElement(629, 255, random));
        randik();

        /*Ear1*/
        PuzzleElement puzzleEar1 = new PuzzleElement(res.texRabEar, random, 9, 4);
        puzzleList.add(puzzleEar1);
        puzzleEar1.setPosition(700, random * 300);
        pictureList.add(new PictureElement(333, 379, random));
        randik();

         /*Ear2*/
        PuzzleElement puzzleEar2 = new PuzzleElement(res.texRabEar, random, 10, 4);
        puzzleList.add(puzzleEar2);
        puzzleEar2.setPosition(700, random * 300);
        pictureList.add(new PictureElement(131, 388, random));
        randik();

         /*Hand1*/
        PuzzleElement puzzleHand1 = new PuzzleElement(res.texRabHand, random, 11, 4);
        puzzleList.add(puzzleHand1);
        puzzleHand1.setPosition(700, random * 300);
        pictureList.add(new PictureElement(343, 253, random));
        randik();

         /*Hand2*/
        PuzzleElement puzzleHand2 = new PuzzleElement(res.texRabHand, random, 12, 4);
        puzzleList.add(puzzleHand2);
        puzzleHand2.setPosition(700, random * 300);
        pictureList.add(new PictureElement(131, 258, random));
        randik();

        /*Body*/
        PuzzleElement puzzleBody = new PuzzleElement(res.texRabBody, random, 13, 4);
        puzzleList.add(puzzleBody);
        puzzleBody.setPosition(700, random * 300);
        pictureList.add(new PictureElement(236, 163, random));
        randik();

        /*Head*/
        PuzzleElement puzzleHead = new PuzzleElement(res.texRabHead, random, 14, 4);
        puzzleList.add(puzzleHead);
        puzzleHead.setPosition(700, random * 300);
        pictureList.add(new PictureElement(215, 285, random));
        randik();

        /*Foot1*/
        PuzzleElement puzzleFoot1 = new PuzzleElement(res.texRabFoot[0], random, 15, 4);
        puzzleList.add(puzzleFoot1);
        puzzleFoot1.setPosition(700, random * 300);
        pictureList.add(new PictureElement(336, 151, random));
        randik();

        /*Foot2*/
        PuzzleElement puzzleFoot2 = new PuzzleElement(res.texRabFoot[0], random, 16, 4);
        puzzleList.add(puzzleFoot2);
        puzzleFoot2.setPosition(700, random * 300);
        pictureList.add(new PictureElement(155, 141, random));
        randik();

        /*Nose*/
        PuzzleElement puzzleNose = new PuzzleElement(res.texRabNose[1], random, 17, 4);
        puzzleList.add(puzzleNose);
        puzzleNose.setPosition(700, random * 300);
        pictureList.add(new PictureElement(187, 329, random));
        randik();

         /*Eyes*/
        PuzzleElement puzzleEyes = new PuzzleElement(res.texRabEyes[0], random, 18, 4);
        puzzleList.add(puzzleEyes);
        puzzleEyes.setPosition(700, random * 300);
        // The eye target subtracts the animation offsets, whereas present adds them when it draws
        // the live eyes.
        pictureList.add(new PictureElement(241 - mAnimEyes.getOffsetX(), 363 - mAnimEyes.getOffsetY(), random));

        batch = new SpriteBatch();
        // Everything here is drawn in the shared camera's world units: the picture spans 0 to 700,
        // the scroll 700 to 1024, and the height is 600. The touch handlers convert screen input
        // into the same units.
        batch.setProjectionMatrix(gr.getCamera().combined);

        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);

        // The button closes the gate first and switches scenes only in the animation callback, so
        // the menu appears after the gate has shut.
        butBack = new ButtonScale(res.texBack, 23, -1, 0, 600 - res.texBack.getRegionHeight(), 0, 0, 0f, 0f, new IButton() {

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
        inputMultiplexer.addProcessor(butBack);

    }

    /*****************************************************************************/
    /*****************************************************************************/

    @Override
    public void update(float dt) {

        // At drCar1 = 80 the row rises 20 in 0.25 s, then stops at 20 with drCar1 flipped to -80.
        // The next trigger brings it back down to 0 and flips the speed again.
        if (yCarrot1Bool) {
            yCarrot1 += drCar1 * dt;
            if (yCarrot1 > 20 && drCar1 > 0) {
                drCar1 *= -1;
                yCarrot1 = 20;
                yCarrot1Bool = false;
            } else if (yCarrot1 < 0 && drCar1 < 0) {
                drCar1 *= -1;
                yCarrot1 = 0;
                yCarrot1Bool = false;
            }
        }

        // Row 2 mirrors row 1 but travels down to -20 and back to 0.
        if (yCarrot2Bool) {
            yCarrot2 -= drCar2 * dt;
            if (yCarrot2 < -20 && drCar2 > 0) {
                drCar2 *= -1;
                yCarrot2 = -20;
                yCarrot2Bool = false;
            } else if (yCarrot2 > 0 && drCar2 < 0) {
                drCar2 *= -1;
                yCarrot2 = 0;
                yCarrot2Bool = false;
            }
        }

        // The eyes blink after 4 s of idle time. Starting a reaction resets timeEyes, which pushes
        // the next blink back.
        if (rabbitBoolean) {
            timeEyes += dt;
            if (timeEyes > 4) {
                timeEyes = 0;
                mAnimEyes.setAnimation(9, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
            }
            // During the laugh, angleFootHandNose goes from 0 to 10 at 15 deg/s and back, about
            // 1.33 s in all. At the end it restores direction +1 and switches the eyes to
            // animation 8.
            if (smeh) {
                angleFootHandNose += 15 * dt * drFootHandNose;
                if (angleFootHandNose > 10) {
                    angleFootHandNose = 10;
                    drFootHandNose = -1;
                } else if (angleFootHandNose < 0) {
                    angleFootHandNose = 0;
                    drFootHandNose = 1;
                    smeh = false;
                    mAnimEyes.setAnimation(8, AnimatedFrame.AnimationMode.PINGPONG, 2, 3, null);
                }
            } else if (nuh) {
                angleNose += 40 * dt * drFootHandNose;
                if (angleNose > 10) {
                    angleNose = 10;
                    drFootHandNose = -1;
                } else if (angleNose < 0) {
                    angleNose = 0;
                    drFootHandNose = 1;
                    nuh = false;
                }
            }
        }

        // Glides the placed piece to its target at 100 units per second on each axis. Each step is
        // clamped so it never overshoots, which lets the exact equality test below become true.
        // For example, a gap of 30 at dt 0.016 closes in about 19 frames.
        if (setTruePuzzle) {
            if (puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX()) {
                puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX() - 100 * dt);
                if (puzzleList.get(elemMove).getX() < pictureList.get(elemPict).getX())
                    puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
            } else if (puzzleList.get(elemMove).getX() < pictureList.get(elemPict).getX()) {
                puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX() + 100 * dt);
                if (puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX())
                    puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());

            }
            if (puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY() - 100 * dt);
                if (puzzleList.get(elemMove).getY() < pictureList.get(elemPict).getY())
                    puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
            } else if (puzzleList.get(elemMove).getY() < pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY() + 100 * dt);
                if (puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY())
                    puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
            }

            // escape reads elemMove to identify this piece. touchDragged refuses new pick-ups
            // while setTruePuzzle is set, so elemMove cannot change during the glide.
            if ((puzzleList.get(elemMove).getX() == pictureList.get(elemPict).getX())
                    && (puzzleList.get(elemMove).getY() == pictureList.get(elemPict).getY())) {
                setTruePuzzle = false;
                escape();
            }
        }

        /*NewPosition*/
        if (puzzleNewPosition) {
            // Moves scroll pieces down 10 per frame. Over the 30 frames of countDown this totals
            // 300, one slot spacing, so the pieces above close up; pieces at deltaY 0 stay where
            // they are.
            for (int i = 0; i < puzzleList.size(); i++) {
                if (puzzleList.get(i).getDeltaY() > 0 && puzzleList.get(i).getDeltaX() == 700)
                    puzzleList.get(i).setPosition(700, puzzleList.get(i).getDeltaY() - 10);
            }
            countDown++;
            // The scroll unroll plays only if the last touch began in the lower half of the
            // scroll. angleScroll gains 6 per frame and reaches 180 on frame 30, the same frame
            // countDown ends. From 90 on, the halves also slide apart by 10.8 per frame.
            if (touchDownX > 700 && touchDownY < 300) {
                angleScroll += 6;
                if (angleScroll >= 90)
                    deltaXScroll += 10.8;
                if (angleScroll == 180) {
                    angleScroll = 0;
                    deltaXScroll = 0;
                }
            }
            // The shift is counted in frames, not seconds, so its duration depends on the frame
            // rate. It ends by resetting the scroll to closed, whatever state the unroll had
            // reached.
            if (countDown == 30) {
                puzzleNewPosition = false;
                countDown = 0;
                angleScroll = 0;
                deltaXScroll = 0;
            }
        } else if (back) {
            // The return speed is (startY - y) * 2 per second, so the piece covers the gap in
            // about 0.5 s. The same expression serves both branches because its sign already
            // points toward y. For example, a piece dropped 200 above its slot moves down at 400/s
            // and is clamped at y.
            if (puzzleList.get(elemMove).getDeltaY() > y) {
                puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - y) * dt * 2);
                if (puzzleList.get(elemMove).getDeltaY() <= y)
                    puzzleList.get(elemMove).setDeltaY(y);
            } else if (puzzleList.get(elemMove).getDeltaY() < y) {
                puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - y) * dt * 2);
                if (puzzleList.get(elemMove).getDeltaY() >= y)
                    puzzleList.get(elemMove).setDeltaY(y);
            } else puzzleList.get(elemMove).setDeltaY(y);

            // Horizontally the piece returns to 700. One dropped at x 500 moves right at (700 -
            // 500) * 2 = 400/s; one dropped at 700 or beyond snaps to 700 at once.
            if (puzzleList.get(elemMove).getDeltaX() < 700) {
                puzzleList.get(elemMove).setDeltaX(puzzleList.get(elemMove).getDeltaX() - (startX - 700) * dt * 2);
            } else puzzleList.get(elemMove).setDeltaX(700);

            // back ends only when both coordinates are exact, which the clamps above guarantee.
            if ((puzzleList.get(elemMove).getDeltaX() == 700) && (puzzleList.get(elemMove).getDeltaY() == y)) {
                back = false;
            }
        } else if (move) {
            // The piece keeps the offset between the finger and its slot origin (700, y) from the
            // moment it was picked up. For example, touching down at (750, 320), dragging to (400,
            // 220) with y = 300 puts it at (350, 200).
            puzzleList.get(elemMove).setPosition(touchDraggedX - touchDownX + 700, touchDraggedY - touchDownY + y);
        }

        // escape starts timeToEnd at 13. The gate closes on the first frame the remainder falls
        // between 0 and 0.4, roughly 12.6 s after completion. Zeroing it then stops any further
        // checks.
        if (timeToEnd != 0) {
            timeToEnd -= dt;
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
    public void present(float deltaTime) {
        // update runs first, so this frame draws the state it has just computed. The draws below
        // go from back to front.
        update(deltaTime);

        batch.begin();

        //Fon
        batch.draw(res.texBgSkyPuzzle, 0, 270, 700, 330);

        //Sun
        if (sunBoolean) {
            sun.present(batch, deltaTime);
        } else batch.draw(res.texRabSun, xSun + res.texRabSun.offsetX, ySun + res.texRabSun.offsetY);

        //CloudSmall
        if (cloudSmallBoolean) {
            cloudSmall.present(batch, deltaTime);
        } else batch.draw(res.texRabCloud[0], xCloudS + res.texRabCloud[0].offsetX, yCloudS + res.texRabCloud[0].offsetY);

        //CloudBig
        if (cloudBigBoolean) {
            cloudBig.present(batch, deltaTime);
        } else batch.draw(res.texRabCloud[1], xCloudB - 35 + res.texRabCloud[1].offsetX, yCloudB - 30 + res.texRabCloud[1].offsetY);

        //Floor
        batch.draw(res.texBgRabbit, 0, 0);

        /*Carrot1*/
        batch.draw(res.texRabCarrot[1], -20, yCarrot2 + 85, res.texRabCarrot[1].getRegionWidth() * 0.5f, res.texRabCarrot[1].getRegionHeight() * 0.5f, res.texRabCarrot[1].getRegionWidth(), res.texRabCarrot[1].getRegionHeight(), 1, 1, 60);
        batch.draw(res.texRabCarrot[1], 30, yCarrot2 + 80, res.texRabCarrot[1].getRegionWidth() * 0.5f, res.texRabCarrot[1].getRegionHeight() * 0.5f, res.texRabCarrot[1].getRegionWidth(), res.texRabCarrot[1].getRegionHeight(), 1, 1, 70);
        batch.draw(res.texRabCarrot[1], 80, yCarrot2 + 70, res.texRabCarrot[1].getRegionWidth() * 0.5f, res.texRabCarrot[1].getRegionHeight() * 0.5f, res.texRabCarrot[1].getRegionWidth(), res.texRabCarrot[1].getRegionHeight(), 1, 1, 67);
        batch.draw(res.texRabCarrot[1], 130, yCarrot2 + 60, res.texRabCarrot[1].getRegionWidth() * 0.5f, res.texRabCarrot[1].getRegionHeight() * 0.5f, res.texRabCarrot[1].getRegionWidth(), res.texRabCarrot[1].getRegionHeight(), 1, 1, 75);
        batch.draw(res.texRabCarrot[1], 180, yCarrot2 + 55, res.texRabCarrot[1].getRegionWidth() * 0.5f, res.texRabCarrot[1].getRegionHeight() * 0.5f, res.texRabCarrot[1].getRegionWidth(), res.texRabCarrot[1].getRegionHeight(), 1, 1, 65);

        batch.draw(res.texRabbitGrow[0], 0, 10);

        /*Carrot2*/
        batch.draw(res.texRabCarrot[1], -40, yCarrot1 + 25, res.texRabCarrot[1].getRegionWidth() * 0.5f, res.texRabCarrot[1].getRegionHeight() * 0.5f, res.texRabCarrot[1].getRegionWidth(), res.texRabCarrot[1].getRegionHeight(), 1, 1, 75);
        batch.draw(res.texRabCarrot[1], 10, yCarrot1 + 20, res.texRabCarrot[1].getRegionWidth() * 0.5f, res.texRabCarrot[1].getRegionHeight() * 0.5f, res.texRabCarrot[1].getRegionWidth(), res.texRabCarrot[1].getRegionHeight(), 1, 1, 70);
        batch.draw(res.texRabCarrot[1], 60, yCarrot1 + 10, res.texRabCarrot[1].getRegionWidth() * 0.5f, res.texRabCarrot[1].getRegionHeight() * 0.5f, res.texRabCarrot[1].getRegionWidth(), res.texRabCarrot[1].getRegionHeight(), 1, 1, 77);
        batch.draw(res.texRabCarrot[1], 110, yCarrot1, res.texRabCarrot[1].getRegionWidth() * 0.5f, res.texRabCarrot[1].getRegionHeight() * 0.5f, res.texRabCarrot[1].getRegionWidth(), res.texRabCarrot[1].getRegionHeight(), 1, 1, 75);
        batch.draw(res.texRabCarrot[1], 150, yCarrot1 + 5, res.texRabCarrot[1].getRegionWidth() * 0.5f, res.texRabCarrot[1].getRegionHeight() * 0.5f, res.texRabCarrot[1].getRegionWidth(), res.texRabCarrot[1].getRegionHeight(), 1, 1, 65);

        batch.draw(res.texRabbitGrow[1], -60, 0);

        /*Scroll*/
        batch.draw(res.texScrollFonPuzzle, 700, 0, 324, 600);
        // The scroll cover is two halves pivoting at mid height. The left half turns by
        // -angleScroll about its left edge, and the right half by +angleScroll about its right
        // edge. deltaXScroll moves the left half right and the right half left; at rest both
        // values are 0.
        batch.draw(res.texScrollPuzzle, deltaXScroll + 700, 294, 0, res.texScrollPuzzle.getRegionHeight() * 0.5f, res.texScrollPuzzle.getRegionWidth(),
                res.texScrollPuzzle.getRegionHeight(), 1, 1, -angleScroll);
        batch.draw(res.texScrollPuzzle, 862 - deltaXScroll, 294, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight() * 0.5f, res.texScrollPuzzle.getRegionWidth(),
                res.texScrollPuzzle.getRegionHeight(), 1, 1, angleScroll);

        /*Mill*/
        if (!millBoolean) {
            batch.draw(res.texRabMill[1], res.texRabMill[1].offsetX + 551, res.texRabMill[1].offsetY + 260);
        }

        /*Bush*/
        if (!bushBoolean) {
            batch.draw(res.texRabBush[0], res.texRabBush[0].offsetX + 467, res.texRabBush[0].offsetY + 260);
        }

        /*Grinder*/
        if (!grinderBoolean) {
            batch.draw(res.texRabGrinder[0], res.texRabGrinder[0].offsetX + 492, res.texRabGrinder[0].offsetY + 267);
        } else {
            // Once placed, the grinder turns only if the mill is placed too. drGrinder eases back
            // toward 20, and the compound assignment truncates to int: at dt 1/60, 170 - 1.33
            // becomes 168.
            if (millBoolean) {
                if (drGrinder > 20) {
                    drGrinder -= deltaTime * 80;
                    if (drGrinder < 20) {
                        drGrinder = 20;
                    }
                }
                angleGrinder += drGrinder * deltaTime;
                // Keeps the angle below 360 so the float does not grow without limit.
                angleGrinder %= 360;
            }
            batch.draw(res.texRabGrinder[1], res.texRabGrinder[1].offsetX + 492, res.texRabGrinder[1].offsetY + 270, res.texRabGrinder[1].getRegionWidth() * 0.5f, res.texRabGrinder[1].getRegionHeight() * 0.5f,
                    res.texRabGrinder[1].getRegionWidth(), res.texRabGrinder[1].getRegionHeight(), 1, 1, angleGrinder);
        }

        /*Carrot*/
        if (!carrotBoolean) {
            batch.draw(res.texRabCarrot[0], 331.5f, 96.5f);
        }

        /*Tree*/
        if (!treeBigBoolean) {
            batch.draw(res.texRabTree[0], res.texRabTree[0].offsetX + 629, res.texRabTree[0].offsetY + 255);
        }

        // This draws the finished rabbit. The mirrored ear, hand and foot use scale -1, and the
        // hand and foot also use a negated angle, so both sides swing symmetrically.
        if (rabbitBoolean) {
            /*Ears*/
            batch.draw(res.texRabEar, 333, 379, res.texRabEar.getRegionWidth() * 0.5f, res.texRabEar.getRegionHeight() * 0.5f, res.texRabEar.getRegionWidth(), res.texRabEar.getRegionHeight(), 1, 1, 0);
            batch.draw(res.texRabEar, 131, 388, res.texRabEar.getRegionWidth() * 0.5f, res.texRabEar.getRegionHeight() * 0.5f, res.texRabEar.getRegionWidth(), res.texRabEar.getRegionHeight(), -1, 1, 0);

            /*Hands*/
            batch.draw(res.texRabHand, 343 + res.texRabHand.offsetX, 253 + res.texRabHand.offsetY, 0, res.texRabHand.getRegionHeight() * 0.5f, res.texRabHand.getRegionWidth(), res.texRabHand.getRegionHeight(), 1, 1, angleFootHandNose);
            batch.draw(res.texRabHand, 131 + res.texRabHand.getRegionWidth(), 258, 0, res.texRabHand.getRegionHeight() * 0.5f, res.texRabHand.getRegionWidth(), res.texRabHand.getRegionHeight(), -1, 1, -angleFootHandNose);

            batch.draw(res.texRabBody, 236, 163);
            batch.draw(res.texRabHead, 215, 285);

            /*Foot*/
            batch.draw(res.texRabFoot[2], 336 + res.texRabFoot[2].offsetX, 151 + res.texRabFoot[2].offsetY, res.texRabFoot[2].getRegionWidth() * 0.5f, res.texRabFoot[2].getRegionHeight() * 0.5f, res.texRabFoot[2].getRegionWidth(), res.texRabFoot[2].getRegionHeight(), 1, 1, 0);
            batch.draw(res.texRabFoot[1], 336 + res.texRabFoot[1].offsetX, 151 + res.texRabFoot[1].offsetY, res.texRabFoot[1].getRegionWidth() * 0.5f, res.texRabFoot[1].getRegionHeight() * 0.5f, res.texRabFoot[1].getRegionWidth(), res.texRabFoot[1].getRegionHeight(), 1, 1, angleFootHandNose);
            batch.draw(res.texRabFoot[2], 170 + res.texRabFoot[2].offsetX, 141 + res.texRabFoot[2].offsetY, res.texRabFoot[2].getRegionWidth() * 0.5f, res.texRabFoot[2].getRegionHeight() * 0.5f, res.texRabFoot[2].getRegionWidth(), res.texRabFoot[2].getRegionHeight(), -1, 1, 0);
            batch.draw(res.texRabFoot[1], 155 + res.texRabFoot[1].offsetX, 141 + res.texRabFoot[1].offsetY, res.texRabFoot[1].getRegionWidth() * 0.5f, res.texRabFoot[1].getRegionHeight() * 0.5f, res.texRabFoot[1].getRegionWidth(), res.texRabFoot[1].getRegionHeight(), -1, 1, -angleFootHandNose);

            batch.draw(res.texRabNose[1], 187, 329, res.texRabNose[1].getRegionWidth() * 0.5f, res.texRabNose[1].getRegionHeight() * 0.5f, res.texRabNose[1].getRegionWidth(), res.texRabNose[1].getRegionHeight(), 1, 1, -angleNose);
            batch.draw(mAnimEyes.getKeyFrame(), 241 + mAnimEyes.getOffsetX(), 363 + mAnimEyes.getOffsetY(), mAnimEyes.getFrameWidth() * 0.5f, mAnimEyes.getFrameHeight() * 0.5f, mAnimEyes.getFrameWidth(), mAnimEyes.getFrameHeight(), 1, 1, 0);

            batch.draw(res.texRabSmile, 286, 309);

        } else  batch.draw(res.texRabPuzzle, 130, 140);

        // Placed scenery pieces are no longer in puzzleList, but placed rabbit parts are. They
        // draw as pieces until all ten are placed, after which the full rabbit above replaces
        // them.
        for (int i = 0; i < puzzleList.size(); i++) {
            if ((allAnimalInt == countAllAnimalInt) && (puzzleList.get(i).getId2() >= 8)) {
                continue;
            }
            puzzleList.get(i).present(batch, deltaTime);
        }

        // The static nose is drawn until the nose piece is placed, and not while the nose piece
        // reports isUnplaced() false.
        boolean disableNose = false;
        if (!nose) {
            for (int i = 0; i < puzzleList.size(); i++) {
                if (puzzleList.get(i).getId2() == 17 && !puzzleList.get(i).isUnplaced()) {
                    disableNose = true;
                    break;
                }
            }
            if (!disableNose) {
                batch.draw(res.texRabNose[0], 187, 329);
            }
        }
        // The held piece is drawn a second time, after the others, so it stays on top while
        // dragged.
        if (move) {
            puzzleList.get(elemMove).present(batch, deltaTime);
        }

        butBack.present(batch);

        for (Star aStarList : starList) {
            aStarList.present(batch, deltaTime);
        }

        // The presents appear about 5 s into the 13 s celebration, once timeToEnd drops below 8.
        if ((timeToEnd < 8) && (countRealPuzzle == countPuzzle)) {
            for (int i = 0; i < presentList.size(); i++) {
                presentList.get(i).present(batch, deltaTime);
            }
        }

        // The gate is drawn last so it covers everything when it closes.
        gate.present(batch, deltaTime);

        batch.end();
    }

    @Override
    public void dispose() {
        // Unloads the two texture sets the constructor loaded, then disposes the batch and the
        // star, present and sun objects.
        res.unloadCompletedBasePuzzle();
        res.unloadCompletedRabbit();
        batch.dispose();
        for (Star star : starList) star.dispose();
        for (Present present : presentList) present.dispose();
        sun.dispose();
    }

    @Override
    public Scene setScene(int id) {
        int sceneID;
        Scene scene = null;
        // The loop body runs once, for sceneID 0. Only id 0 builds a Menu; any other id returns
        // null and leaves the current scene unchanged.
        for (sceneID = 0; sceneID <= 0; sceneID++) {
            if (id == 0) {
                scene = new Menu(gr);
                break;
            }
        }
        if (scene != null) {
            gr.setScene(scene);
        }
        return scene;
    }

    /***View***/
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public boolean keyDown(int arg0) {
        // The Android back key or Q leaves the scene the same way the back button does.
        if ((arg0 == Keys.BACK) || (arg0 == Keys.Q)) {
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
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Converts the touch to world coordinates once; all regions below are in those units.
        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);

        // After completion, touches reach the presents, and the loop stops at the first ball()
        // call that returns true.
        if (countRealPuzzle == countPuzzle)
            for (int i = 0; i < presentList.size(); i++) {
                if (presentList.get(i).ball(touchDownX, touchDownY))
                    break;
            }

        // Carrot strips: x below 300 with y below 80 moves yCarrot1, and y from 80 to 150 moves
        // yCarrot2. Each tap starts the row's next half-swing.
        if (touchDownX < 300 && touchDownY < 80) {
            if (!yCarrot1Bool) {
                yCarrot1Bool = true;
            }
        }

        if (touchDownX < 300 && touchDownY < 150 && touchDownY > 80) {
            if (!yCarrot2Bool) {
                yCarrot2Bool = true;
            }
        }

        // Once both grinder and mill are placed, each tap on the grinder area adds 150 deg/s,
        // capped at 900.
        if (touchDownX > 510 && touchDownX < 680 && touchDownY < 460 && touchDownY > 270) {
            if (grinderBoolean && millBoolean) {
                drGrinder += 150;
                if (drGrinder > 900) {
                    drGrinder = 900;
                }
            }
        }

        // The lower rabbit area (y 150 to 330) starts a laugh, and the upper area (y 330 to 500)
        // starts a nose wiggle. Neither starts before the rabbit is complete or while the other
        // reaction is running.
        if (touchDownX > 140 && touchDownX < 460 && touchDownY < 330 && touchDownY > 150) {
            if (rabbitBoolean && !smeh && !nuh) {
                SoundManager.SoundFile.play(14);
                smeh = true;
                timeEyes = 0;
                mAnimEyes.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
            }
        } else if (touchDownX > 140 && touchDownX < 460 && touchDownY < 500 && touchDownY > 330) {
            if (rabbitBoolean && !smeh && !nuh) {
                SoundManager.SoundFile.play(13);
                nuh = true;
                timeEyes = 0;
                mAnimEyes.setAnimation(15, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
            }
        }

        // The clouds react only after their pieces are placed. Where both clouds overlap the
        // touch, only the small one reacts.
        if (cloudSmall.contains(touchDownX, touchDownY) && cloudSmallBoolean) {
            cloudSmall.cloud();
        } else if (cloudBig.contains(touchDownX, touchDownY) && cloudBigBoolean) {
            cloudBig.cloud();
        }

        if (sun.contains(touchDownX, touchDownY) && sunBoolean) {
            sun.sun();
        }
        // Returns false so butBack, the next processor, still receives the touch.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // A drop is handled only when no scroll unroll is in progress.
        if (move) {
            if (angleScroll == 0) {
                move = false;
                // Finds the target by matching slot ids; the constructor created one target for
                // every slot.
                for (int i = 0; i < pictureList.size(); i++) {
                    if (pictureList.get(i).getId() == puzzleList.get(elemMove).getid()) {
                        elemPict = i;
                        break;
                    }
                }
                // A drop within 100 units of the target on both axes counts as a hit. For example,
                // a piece at (300, 140) against the target (236, 163) differs by 64 and 23, so it
                // hits.
                if ((puzzleList.get(elemMove).getX() + 100 > pictureList.get(elemPict).getX())
                        && (puzzleList.get(elemMove).getX() - 100 < pictureList.get(elemPict).getX())
                        && (puzzleList.get(elemMove).getY() + 100 > pictureList.get(elemPict).getY())
                        && (puzzleList.get(elemMove).getY() - 100 < pictureList.get(elemPict).getY())) {
                    puzzleList.get(elemMove).setStay(true);
                    // On the last piece no slot shift is started, because no other piece is left
                    // on the scroll to move.
                    if (countRealPuzzle + 1 != countPuzzle)
                        puzzleNewPosition = true;

                    setTruePuzzle = true;
                } else {
                    // A miss records the drop point, so update returns the piece at a speed scaled
                    // by the distance.
                    back = true;
                    startX = puzzleList.get(elemMove).getDeltaX();
                    startY = puzzleList.get(elemMove).getDeltaY();
                }
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Repeats touchDown's handling of presents, carrots, grinder, clouds, sun and rabbit, so
        // sliding a finger across them also triggers them. Stars react only here.
        if (countRealPuzzle == countPuzzle)
            for (int i = 0; i < presentList.size(); i++) {
                if (presentList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)))
                    break;
            }

        for (Star aStarList : starList) {
            if (aStarList.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)))
                break;
        }

        if (GameManager.getScreenX(screenX) < 300 && GameManager.getScreenY(screenY) < 80) {
            if (!yCarrot1Bool) {
                yCarrot1Bool = true;
            }
        }

        if (GameManager.getScreenX(screenX) < 300 && GameManager.getScreenY(screenY) < 150 && GameManager.getScreenY(screenY) > 80) {
            if (!yCarrot2Bool) {
                yCarrot2Bool = true;
            }
        }

        // A drag adds only 15 per event because one drag delivers many events.
        if (GameManager.getScreenX(screenX) > 510 && GameManager.getScreenX(screenX) < 680 && GameManager.getScreenY(screenY) < 460 && GameManager.getScreenY(screenY) > 270) {
            if (grinderBoolean && millBoolean) {
                drGrinder += 15;
                if (drGrinder > 900) {
                    drGrinder = 900;
                }
            }
        }

        if (cloudSmall.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudSmallBoolean) {
            cloudSmall.cloud();
        } else if (cloudBig.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudBigBoolean) {
            cloudBig.cloud();
        }

        if (sun.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && sunBoolean) {
            sun.sun();
        }

        if (GameManager.getScreenX(screenX) > 140 && GameManager.getScreenX(screenX) < 460 && GameManager.getScreenY(screenY) < 330 && GameManager.getScreenY(screenY) > 150) {
            if (rabbitBoolean && !smeh && !nuh) {
                SoundManager.SoundFile.play(14);
                smeh = true;
                timeEyes = 0;
                mAnimEyes.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
            }
        } else if (GameManager.getScreenX(screenX) > 140 && GameManager.getScreenX(screenX) < 460 && GameManager.getScreenY(screenY) < 500 && GameManager.getScreenY(screenY) > 330) {
            if (rabbitBoolean && !smeh && !nuh) {
                SoundManager.SoundFile.play(13);
                nuh = true;
                timeEyes = 0;
                mAnimEyes.setAnimation(15, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
            }
        }

        // Pick-up is blocked while a shift, return or glide is running or the scroll is unrolling.
        // This keeps elemMove from changing under an animation that uses it.
        if (!puzzleNewPosition && !back && !setTruePuzzle && (angleScroll == 0)) {
            touchDraggedX = GameManager.getScreenX(screenX);
            touchDraggedY = GameManager.getScreenY(screenY);
            // A pick-up needs the touch to have started on the scroll (x above 700). The first
            // unplaced piece under the finger is taken, and its current deltaY is saved as the
            // slot to return to.
            if (!move && touchDownX > 700) {
                for (int i = 0; i < puzzleList.size(); i++) {
                    if (puzzleList.get(i).contains(touchDraggedX, touchDraggedY) && puzzleList.get(i).isUnplaced()) {
                        elemMove = i;
                        y = puzzleList.get(i).getDeltaY();
                        move = true;
                        break;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean keyTyped(char arg0) {
        return false;
    }

    @Override
    public boolean keyUp(int arg0) {
        return false;
    }

    @Override
    public boolean mouseMoved(int a, int b) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Advances the slot by 2 and wraps between evens and odds, so 18 values in a row cover every
     * slot 0..17 once. From 16, the next value 18 is over 17 and even, so it becomes 1; then 3..17
     * follow, then 19 is odd and becomes 0, then 2..14.
     */
    private void randik() {
        random += 2;
        if (random > countPuzzle - 1) {
            if (random % 2 == 0) {
                random = 1;
            } else random = 0;
        }
    }

    public void escape() {
        // Called when a piece's glide ends, while elemMove still points at the placed piece.
        countRealPuzzle++;

        // On the last piece this switches the music, starts the 13 s countdown and moves the stars
        // onto a circle of radius 250 around (350, 300). 360 / countPuzzle is integer division
        // giving 20, so star i sits at 20*i degrees; star 9, for example, is at 180 degrees with x
        // = 350 - 250 - half the star width.
        if (countRealPuzzle == countPuzzle) {
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(5);
            timeToEnd = 13.0f;
            float angle;
            for (int i = 0; i < countPuzzle; i++) {
                angle = i * (360 / countPuzzle);
                starList.get(i).setPosition(((int) (350 + 250 * Math.cos((angle * Math.PI) / 180) - (res.texStar[0].getRegionWidth() * 0.5f))),
                        ((int) (300 + 250 * Math.sin((angle * Math.PI) / 180) - (res.texStar[0].getRegionHeight() * 0.5f))), angle);
            }
        }

        // Stars light in placement order: the n-th placed piece lights star n-1, whichever piece
        // it is.
        starList.get(countRealPuzzle - 1).star();
        // Scenery pieces (0 to 7) set their live flag and leave puzzleList; rabbit parts (9 to 18)
        // stay in the list and are counted.
        switch (puzzleList.get(elemMove).getId2()) {
            case 0: { //Sun
                sunBoolean = true;
                puzzleList.remove(elemMove);
                break;
            }
            case 1: { //CloudSmall
                cloudSmallBoolean = true;
                puzzleList.remove(elemMove);
                break;
            }
            case 2: { //CloudBig
                cloudBigBoolean = true;
                puzzleList.remove(elemMove);
                break;
            }
            case 3: { //Grinder
                grinderBoolean = true;
                puzzleList.remove(elemMove);
                break;
            }
            case 4: { //Mill
                millBoolean = true;
                puzzleList.remove(elemMove);
                break;
            }
            case 5: { //Carrot
                carrotBoolean = true;
                puzzleList.remove(elemMove);
                break;
            }
            case 6: { //Bush
                bushBoolean = true;
                puzzleList.remove(elemMove);
                break;
            }
            case 7: { //Tree
                treeBigBoolean = true;
                puzzleList.remove(elemMove);
                break;
            }
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                allAnimalInt++;
                if (puzzleList.get(elemMove).getId2() == 17)
                    nose = true;
                // The tenth rabbit part brings the rabbit to life and starts a laugh at once.
                if (allAnimalInt == countAllAnimalInt) {
                    rabbitBoolean = true;
                    SoundManager.SoundFile.play(14);
                    smeh = true;
                    timeEyes = 0;
                    mAnimEyes.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
                }
                break;
        }

    }
}
