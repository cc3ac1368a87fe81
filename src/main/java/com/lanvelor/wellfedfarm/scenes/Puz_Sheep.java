/*
 * Runs a drag-and-drop picture puzzle. Fourteen pieces wait in a scroll column at x 700, and the
 * player drags each one onto its spot in a farm picture with a sheep. The constructor builds each
 * piece and its target PictureElement, pairing them by a shared slot number that randik steps
 * through. Touch handlers only set flags (move, back, setTruePuzzle, puzzleNewPosition), and
 * update turns these into motion frame by frame; present calls update before drawing. When a glide
 * ends, escape counts the piece, lights a star and switches the matching scenery or sheep part to
 * its finished form. After the last piece a celebration runs and the gate closes back to the menu.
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
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.Iterator;

public class Puz_Sheep extends Scene implements InputProcessor {
    private GameManager gr;
    private Resources res;
    private ButtonScale butBack;
    private Sun sun;
    private CloudSmall cloudSmall;
    private CloudBig cloudBig;
    private Gate gate;
    private AnimatedFrame mAnimEyes;
    private AnimatedFrame mAnimBee;
    private ArrayList<PictureElement> pictureList;
    private ArrayList<PuzzleElement> puzzleList;
    private ArrayList<Present> presentList;
    private ArrayList<Star> starList;
    /**
     * True while an accepted piece glides toward its target; update clears it and calls escape
     * once both coordinates match exactly.
     */
    private boolean setTruePuzzle;
    /**
     * True while a rejected piece slides back to its column slot; cleared once deltaX is 700 and
     * deltaY equals y.
     */
    private boolean back;
    /**
     * True from pickup in touchDragged until release in touchUp; while set, update makes piece
     * elemMove follow the finger.
     */
    private boolean move;
    /**
     * True for the 30 frames in which column pieces shift down one slot after an accepted drop; it
     * blocks new pickups meanwhile.
     */
    private boolean puzzleNewPosition;
    /**
     * These nine flags are set by escape when the piece of that kind is placed; present then draws
     * the animated object or stops drawing its placeholder art.
     */
    private boolean sunBoolean;
    private boolean cloudSmallBoolean;
    private boolean cloudBigBoolean;
    private boolean bushBoolean;
    private boolean flowerBoolean;
    private boolean houseBoolean;
    private boolean treeBigBoolean;
    private boolean treeSmallBoolean;
    private boolean beeBoolean;
    /**
     * Set only once all five sheep parts are in; enables the sheep idle animations in update and
     * taps on the sheep.
     */
    private boolean sheepBoolean;
    /**
     * True while the bee makes its tap-triggered jump; present clears it at either end of the 0 to
     * 100 range.
     */
    private boolean deltaBee;
    /**
     * Seconds left of the end celebration, 0 meaning no countdown; escape sets 13, presents appear
     * below 8 and the gate closes in the last 0.4.
     */
    private float timeToEnd;
    private float xSun = 490, ySun = 400;
    private float xCloudS = 390, yCloudS = 490, xCloudB = 0, yCloudB = 450;
    /**
     * The deltaY of the picked piece's slot, saved at pickup; dragging and the slide back both use
     * it as the column origin.
     */
    private float y;
    /**
     * Piece position when a drop is rejected; its distance from the slot sets the slide-back speed
     * so the slide takes about half a second.
     */
    private float startX;
    private float startY;
    private float touchDownX;
    private float touchDownY;
    private float touchDraggedX;
    private float touchDraggedY;
    /**
     * Index into puzzleList of the piece being dragged, gliding or sliding back; escape can remove
     * that entry, and the next pickup sets a fresh index.
     */
    private int elemMove;
    /**
     * Index into pictureList of the target whose id matches the dropped piece.
     */
    private int elemPict;
    /**
     * How far the two scroll halves have slid toward each other during a column shift.
     */
    private float deltaXScroll;
    /**
     * Pieces placed so far; equal to countPuzzle means the puzzle is complete, which enables the
     * presents and the star circle.
     */
    private int countRealPuzzle;
    /**
     * Current slot number, shared by a piece and its PictureElement during construction; a piece
     * starts at deltaY random*300.
     */
    private int random;
    /**
     * Rotation of the scroll halves in degrees, grown by 6 per frame during a shift; any non-zero
     * value blocks drops and pickups.
     */
    private float angleScroll;
    /**
     * True while the open smile is drawn; update clears it after 0.55 seconds and sheep taps are
     * ignored until then.
     */
    private boolean be;
    /**
     * Set when the ear reaches its lowest angle, so the next crossing of zero ends the swing.
     */
    private boolean stopBe;
    private float timeBe;
    private float timeEyes;
    private float angleEar;
    private float yBee;
    /**
     * Ear swing direction, +1 or -1.
     */
    private int drEar = 1;
    /**
     * Body scale, kept between about 1 and 1.04 through drBody.
     */
    private float upB = 1;
    /**
     * Sheep parts placed, out of countAllAnimalInt; those pieces stay in puzzleList until all five
     * are in.
     */
    private int allAnimalInt;
    private float deltaYBee;
    private int countAllAnimalInt = 5;
    /**
     * Number of pieces, stars and targets; the constructor builds exactly fourteen pairs by hand
     * and the stars use half of it per row.
     */
    private int countPuzzle = 14;
    /**
     * Bee bobbing speed in units per second; its sign flips at 0 and 50.
     */
    private int drBee = 100;
    /**
     * Bee jump speed; its sign flips at each end of a jump, so successive taps alternate the bee
     * up and down.
     */
    private int drDeltaBee = 300;
    private SpriteBatch batch;
    private float drBody = 0.03f;
    private int countDown;

    /**
     * Loads textures before building any object that reads them, then creates stars, scenery,
     * presents and the fourteen piece and target pairs, and finally the batch and input.
     */
    Puz_Sheep(GameManager game) {
        gr = game;
        res = game.getResources();
        res.loadTexturesBaseSheep();
        res.loadTexturesBasePuzzle();

        starList = new ArrayList<>();
        for (int i = 0; i < countPuzzle; i++) {
            // Two rows of seven stars (countPuzzle*0.5 = 7): x = (i%7)*80+65, y = (i/7)*510+10, so
            // i=8 lands at (145, 520); escape later moves them into a circle.
            starList.add(new Star(gr, ((i % ((int) (countPuzzle * 0.5f))) * 80) + 65, (i / ((int) (countPuzzle * 0.5f)) * 510) + 10));
        }

        gate = new Gate(gr);

        sun = new Sun(gr);
        cloudSmall = new CloudSmall(gr);
        cloudBig = new CloudBig(gr);

        mAnimEyes = new AnimatedFrame(res.texSheepEyes);
        mAnimBee = new AnimatedFrame(res.texSheepBee);
        mAnimBee.setAnimation(40, AnimatedFrame.AnimationMode.PINGPONG, -1, 0,null);

        sun.setPosition(xSun, ySun);
        cloudSmall.setPosition(xCloudS, yCloudS);
        cloudBig.setPosition(xCloudB, yCloudB);

        presentList = new ArrayList<>();
        // Forty presents cycling through eight kinds (i%8); drawn and tappable only after the
        // puzzle is complete.
        for (int i = 0; i < 40; i++) {
            presentList.add(new Present(gr, i % 8));
        }

        pictureList = new ArrayList<>();
        puzzleList = new ArrayList<>();

        // Starting slot 0..13; each later randik call steps it, so the fourteen pieces get
        // fourteen different slots.
        random = (int) (Math.random() * countPuzzle);

        //Sun
        PuzzleElement sunPuzzle = new PuzzleElement(res.texSunALLPuzzle, random, 0, 7);
        puzzleList.add(sunPuzzle);
        // Each piece starts in the column at x 700, one slot every 300 units, so slot 0 is at 0
        // and slot 13 at 3900.
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);

        // The target carries the same slot number; touchUp finds it by matching ids.
        pictureList.add(new PictureElement(xSun, ySun, random));

        randik();

        //CloudSmall
        PuzzleElement cloudSmallPuzzle = new PuzzleElement(res.texCloudPuzzle, random, 1, 7);
        puzzleList.add(cloudSmallPuzzle);
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);

        pictureList.add(new PictureElement(xCloudS, yCloudS, random));

        randik();

        //CloudBig
        PuzzleElement cloudBigPuzzle = new PuzzleElement(res.texCloudPuzzle, random, 2, 7);
        puzzleList.add(cloudBigPuzzle);
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);

        pictureList.add(new PictureElement(xCloudB, yCloudB, random));

        randik();

        //Bush
        PuzzleElement bushlPuzzle = new PuzzleElement(res.texSheepBush[1], random, 3, 7);
        puzzleList.add(bushlPuzzle);
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);

        // Targets for art with offsets subtract the region offset from the base position.
        float x = -3 - res.texSheepBush[0].offsetX, y = 313 - res.texSheepBush[0].offsetY;
        pictureList.add(new PictureElement(x, y, random));

        randik();

        //Flower
        PuzzleElement flowerPuzzle = new PuzzleElement(res.texSheepFlower[1], random, 4, 7);
        puzzleList.add(flowerPuzzle);
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);

        x = -4 - res.texSheepFlower[0].offsetX;
        y = -res.texSheepFlower[0].offsetY + 71;
        pictureList.add(new PictureElement(x, y, random));

        randik();

        //House
        PuzzleElement housePuzzle = new PuzzleElement(res.texSheepHouse[1], random, 5, 7);
        puzzleList.add(housePuzzle);
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);

        x = 60 - res.texSheepHouse[1].offsetX;
        y = 351 - res.texSheepHouse[1].offsetY;
        pictureList.add(new PictureElement(x, y, random));

        randik();

        //TreeBig
        PuzzleElement treeBigPuzzle = new PuzzleElement(res.texSheepTree[3], random, 6, 7);
        puzzleList.add(treeBigPuzzle);
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);

        // The trees and the bee use fixed target positions with no offset.
        pictureList.add(new PictureElement(632, 259, random));

        randik();

        //TreeSmall
        PuzzleElement treeSmallPuzzle = new PuzzleElement(res.texSheepTree[1], random, 7, 7);
        puzzleList.add(treeSmallPuzzle);
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);

        pictureList.add(new PictureElement(604, 267, random));

        randik();

        //Bee
        PuzzleElement bee0Puzzle = new PuzzleElement(res.texSheepBee[0], random, 8, 7);
        puzzleList.add(bee0Puzzle);
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);

        pictureList.add(new PictureElement(0, 205, random));

        randik();

        //Foot
        PuzzleElement footPuzzle = new PuzzleElement(res.texSheepFoot, random, 9, 7);
        puzzleList.add(footPuzzle);
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);

        x = 265 - res.texSheepFoot.offsetX;
        y = -res.texSheepFoot.offsetY + 70;
        pictureList.add(new PictureElement(x, y, random));

        randik();

        //Body
        PuzzleElement bodyPuzzle = new PuzzleElement(res.texSheepBody, random, 10, 7);
        puzzleList.add(bodyPuzzle);
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);

        x = 201 - res.texSheepBody.offsetX;
        y = 151 - res.texSheepBody.offsetY;
        pictureList.add(new PictureElement(x, y, random));

        randik();

        //Head
        PuzzleElement headPuzzle = new PuzzleElement(res.texSheepHead, random, 11, 7);
        puzzleList.add(headPuzzle);
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);

        x = 162 - res.texSheepHead.offsetX;
        y = 256 - res.texSheepHead.offsetY;
        pictureList.add(new PictureElement(x, y, random));

        randik();

        //Ear
        PuzzleElement earPuzzle = new PuzzleElement(res.texSheepEar, random, 12, 7);
        puzzleList.add(earPuzzle);
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);

        x = 362 - res.texSheepEar.offsetX;
        y = 302 - res.texSheepEar.offsetY;
        pictureList.add(new PictureElement(x, y, random));

        randik();

        //Eyes
        PuzzleElement eyes0Puzzle = new PuzzleElement(res.texSheepEyes[0], random, 13, 7);
        puzzleList.add(eyes0Puzzle);
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);

        // The eyes target uses the animation's offset rather than a region offset.
        x = 258 - mAnimEyes.getOffsetX();
        y = 448 - mAnimEyes.getOffsetY();
        pictureList.add(new PictureElement(x, y, random));


        // One batch for the whole scene, projected once through the game camera.
        batch = new SpriteBatch();
        batch.setProjectionMatrix(gr.getCamera().combined);

        // The scene is tried first and the back button second; every scene handler returns false,
        // so the button still gets each event.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);

        // Back button at the top-left corner (y = 600 minus its height); releasing it closes the
        // gate and switches to the menu when the gate animation ends.
        butBack = new ButtonScale(res.texBack, 23, -1,
                0, (600 - res.texBack.getRegionHeight()), 0, 0, 0, 0,
                new IButton() {
                    @Override
                    public void offState() {
                    }

                    @Override
                    public void onTouchMoved() {
                    }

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

        multiplexer.addProcessor(butBack);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Advances, in order, the sheep idle animations, the piece glide, then either the column shift
     * or the slide back and drag, and the end countdown.
     */
    @Override
    public void update(float delta) {
        if (sheepBoolean) {
            // A tap sets angleEar to 1, which starts the swing: it climbs at 50 degrees per second
            // to 15, falls to -7, then rises until it passes 0 and stops there. At exactly 0
            // nothing moves.
            if (angleEar != 0) {
                angleEar += 50 * delta * drEar;
            }
            if (angleEar > 15) {
                angleEar = 15;
                drEar = -1;
            }
            if (angleEar < -7) {
                angleEar = -7;
                stopBe = true;
                drEar = 1;
            }
            if (angleEar > 0 && stopBe) {
                angleEar = 0;
                drEar = 1;
                stopBe = false;
            }

            // The eyes animation restarts every 4 seconds.
            timeEyes += delta;
            if (timeEyes > 4) {
                timeEyes = 0;
                mAnimEyes.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
            }
            if (be) {
                timeBe += delta;
                if (timeBe > 0.55f) {
                    timeBe = 0;
                    be = false;
                }
            }
            // Body scale moves 0.03 per second; the sign flips on the frame it leaves 1..1.04, so
            // it can overshoot by one step.
            upB += drBody * delta;
            if ((upB > 1.04f) || (upB < 1)) {
                drBody *= -1;
            }
        }

        if (setTruePuzzle) {
            // Moves the piece 100 units per second on each axis separately, clamping at the target
            // so it never passes it; 250 units of x distance takes 2.5 seconds.
            if (puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX()) {
                puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX() - 100 * delta);
                if (puzzleList.get(elemMove).getX() < pictureList.get(elemPict).getX()) {
                    puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
                }
            } else {
                if (puzzleList.get(elemMove).getX() < pictureList.get(elemPict).getX()) {
                    puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX() + 100 * delta);
                    if (puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX()) {
                        puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
                    }
                }
            }

            if (puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY() - 100 * delta);
                if (puzzleList.get(elemMove).getY() < pictureList.get(elemPict).getY()) {
                    puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
                }
            } else {
                if (puzzleList.get(elemMove).getY() < pictureList.get(elemPict).getY()) {
                    puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY() + 100 * delta);
                    if (puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY()) {
                        puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
                    }
                }
            }

            // The clamps make exact equality reachable; the flag is cleared before escape so
            // escape runs once per piece.
            if ((puzzleList.get(elemMove).getX() == pictureList.get(elemPict).getX()) && (puzzleList.get(elemMove).getY() == pictureList.get(elemPict).getY())) {
                setTruePuzzle = false;
                escape();
            }
        }

        if (puzzleNewPosition) {
            // Frame-counted, not time-based: each of 30 frames lowers every column piece above 0
            // by 10, 300 in all, one slot. Pieces at slot 0 or moved off x 700 stay put.
            for (int i = 0; i < puzzleList.size(); i++) {
                if ((puzzleList.get(i).getDeltaY() > 0) && (puzzleList.get(i).getDeltaX() == 700)) {
                    puzzleList.get(i).setPosition(700, puzzleList.get(i).getDeltaY() - 10);
                }
            }

            countDown++;
            // The scroll turns only if the tap was in the upper column (x>700, y<300). The angle
            // grows 6 per frame, and from 90 the halves slide 10.8 per frame: 15 frames × 10.8 =
            // 162, the gap between x 700 and 862. At 180 both reset.
            if ((touchDownX > 700) && (touchDownY < 300)) {
                angleScroll += 6;
                if (angleScroll >= 90) {
                    deltaXScroll += 10.8f;
                }
                if (angleScroll == 180) {
                    angleScroll = 0;
                    deltaXScroll = 0;
                }
            }
            // After 30 frames the shift ends, and the scroll is reset whether or not its turn
            // reached 180.
            if (countDown == 30) {
                puzzleNewPosition = false;
                countDown = 0;
                angleScroll = 0;
                deltaXScroll = 0;
            }
        } else {
            if (back) {
                // deltaY approaches y at (startY - y)*2 per second and is clamped at y; startY 500
                // and y 200 give 600 units per second for half a second. The step's sign comes
                // from startY - y.
                if (puzzleList.get(elemMove).getDeltaY() > y) {
                    puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - y) * delta * 2);
                    if (puzzleList.get(elemMove).getDeltaY() <= y) {
                        puzzleList.get(elemMove).setDeltaY(y);
                    }
                } else {
                    if (puzzleList.get(elemMove).getDeltaY() < y) {
                        puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - y) * delta * 2);
                        if (puzzleList.get(elemMove).getDeltaY() >= y) {
                            puzzleList.get(elemMove).setDeltaY(y);
                        }
                    } else {
                        puzzleList.get(elemMove).setDeltaY(y);
                    }
                }

                // deltaX grows at (700 - startX)*2 per second and snaps to 700 once it reaches or
                // passes it.
                if (puzzleList.get(elemMove).getDeltaX() < 700) {
                    puzzleList.get(elemMove).setDeltaX(puzzleList.get(elemMove).getDeltaX() - (startX - 700) * delta * 2);
                } else {
                    puzzleList.get(elemMove).setDeltaX(700);
                }
                if ((puzzleList.get(elemMove).getDeltaX() == 700) && (puzzleList.get(elemMove).getDeltaY() == y)) {
                    back = false;
                }
            } else {
                // The dragged piece is offset from its slot origin (700, y) by the finger's travel
                // since touchDown.
                if (move) {
                    puzzleList.get(elemMove).setPosition(touchDraggedX - touchDownX + 700, touchDraggedY - touchDownY + y);
                }

            }
        }

        // Counts down from 13; once it drops below 0.4 the gate closes, and resetting to 0 stops
        // the countdown so the close is requested once.
        if (timeToEnd != 0) {
            timeToEnd -= delta;
            if ((timeToEnd > 0) && (timeToEnd < (0.4f))) {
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

    /**
     * Runs update, then draws back to front: sky, sun and clouds, background, scroll, scenery
     * placeholders, bee, sheep, pieces, back button, stars, presents and gate.
     */
    @Override
    public void present(float delta) {
        update(delta);

        batch.begin();

        batch.draw(res.texBgSkyPuzzle, 0, 270, 700, 330);
        // Once placed, the animated Sun is drawn; before that, the static sun texture at its spot.
        if (sunBoolean) {
            sun.present(batch, delta);
        } else {
            batch.draw(res.texSheepSun, xSun + res.texSheepSun.offsetX, ySun + res.texSheepSun.offsetY);
        }
        if (cloudSmallBoolean) {
            cloudSmall.present(batch, delta);
        } else {
            batch.draw(res.texSheepCloud[0], xCloudS + res.texSheepCloud[0].offsetX, yCloudS + res.texSheepCloud[0].offsetY);
        }
        if (cloudBigBoolean) {
            cloudBig.present(batch, delta);
        } else {
            batch.draw(res.texSheepCloud[1], xCloudB - 35 + res.texSheepCloud[1].offsetX, yCloudB + res.texSheepCloud[1].offsetY - 30);
        }

        // The background is drawn after the sky objects, so it lies over them.
        batch.draw(res.texBgSheep, 0, 0);
        batch.draw(res.texScrollFonPuzzle, 700, 0, 324, 600);

        // The left half turns by -angleScroll about its left-middle point and the right half by
        // +angleScroll about its right-middle point, while both slide toward each other by
        // deltaXScroll.
        batch.draw(res.texScrollPuzzle, 700 + deltaXScroll, 600 - 306, 0, res.texScrollPuzzle.getRegionHeight() * 0.5f,
                res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight(), 1, 1, -angleScroll);
        batch.draw(res.texScrollPuzzle, 862 - deltaXScroll, 600 - 306, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight() * 0.5f,
                res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight(), 1, 1, angleScroll);

        // Each scenery placeholder is drawn only until its piece is placed.
        if (!houseBoolean) {
            batch.draw(res.texSheepHouse[0], 58 + res.texSheepHouse[0].offsetX, 349 + res.texSheepHouse[0].offsetY);
        }
        if (!bushBoolean) {
            batch.draw(res.texSheepBush[0], -3 + res.texSheepBush[0].offsetX, 313 + res.texSheepBush[0].offsetY);
        }
        if (!flowerBoolean) {
            batch.draw(res.texSheepFlower[0], -4 + res.texSheepFlower[0].offsetX, 71 + res.texSheepFlower[0].offsetY);
        }
        if (!treeBigBoolean) {
            batch.draw(res.texSheepTree[2], 632 + res.texSheepTree[2].offsetX, 259 + res.texSheepTree[2].offsetY);
        }
        if (!treeSmallBoolean) {
            batch.draw(res.texSheepTree[0], 604 + res.texSheepTree[0].offsetX, 267 + res.texSheepTree[0].offsetY);
        }
        if (!beeBoolean) {
            batch.draw(res.texSheepBee0, 0, 600 - (140 + 255));
        } else {
            // A jump moves deltaYBee at 300 units per second up to 100 (a third of a second) or
            // back down to 0, then reverses drDeltaBee and stops.
            if (deltaBee) {
                deltaYBee += drDeltaBee * delta;
                if ((deltaYBee > 100) && (drDeltaBee > 0)) {
                    deltaYBee = 100;
                    drDeltaBee *= -1;
                    deltaBee = false;
                } else {
                    if ((deltaYBee < 0) && (drDeltaBee < 0)) {
                        deltaYBee = 0;
                        drDeltaBee *= -1;
                        deltaBee = false;
                    }
                }
            }
            // Bee bobbing is advanced here in present, not in update, between 0 and 50 at 100
            // units per second.
            yBee += drBee * delta;
            if (yBee > 50) {
                drBee *= -1;
                yBee = 50;
            } else {
                if (yBee < 0) {
                    drBee *= -1;
                    yBee = 0;
                }
            }
            batch.draw(mAnimBee.getKeyFrame(), mAnimBee.getOffsetX(), yBee + deltaYBee + 205 + mAnimBee.getOffsetY());
        }
        // The complete sheep: body scaled by upB about its center, ear rotated by angleEar about
        // its bottom middle, and the open smile while be is set.
        if (sheepBoolean) {
            batch.draw(res.texSheepFoot, 265, 70);
            batch.draw(res.texSheepBody, 201 + res.texSheepBody.offsetX, 151 + res.texSheepBody.offsetY,
                    res.texSheepBody.getRegionWidth() / 2f,
                    res.texSheepBody.getRegionHeight() / 2f,
                    res.texSheepBody.getRegionWidth(),
                    res.texSheepBody.getRegionHeight(),
                    upB,
                    upB,
                    0);
            batch.draw(res.texSheepHead, 160 + res.texSheepHead.offsetX, 256 + res.texSheepHead.offsetY);
            batch.draw(res.texSheepEar, 362 + res.texSheepEar.offsetX, 302 + res.texSheepEar.offsetY,
                    res.texSheepEar.getRegionWidth() / 2f,
                    res.texSheepEar.getRegionHeight(),
                    res.texSheepEar.getRegionWidth(),
                    res.texSheepEar.getRegionHeight(),
                    1,
                    1,
                    angleEar);
            batch.draw(mAnimEyes.getKeyFrame(), 258 + mAnimEyes.getOffsetX(), 448 + mAnimEyes.getOffsetY());
            if (be) {
                batch.draw(res.texSheepSmile[1], 180 + res.texSheepSmile[1].offsetX, 285 + res.texSheepSmile[1].offsetY);
            } else {
                batch.draw(res.texSheepSmile[0], 200 + res.texSheepSmile[0].offsetX, 310 + res.texSheepSmile[0].offsetY);
            }
        } else {
            // Before completion, one sheep puzzle texture stands in for the whole animal.
            batch.draw(res.texSheepPuzzle, 160, 70);
        }
        for (int i = 0; i < puzzleList.size(); i++) {
            // Sheep part pieces (kind 9..13, that is kind >= countPuzzle - countAllAnimalInt) are
            // never removed, so once all five are in they are hidden here and the full sheep is
            // drawn instead.
            if ((allAnimalInt != countAllAnimalInt) || (puzzleList.get(i).getId2() < (countPuzzle - countAllAnimalInt))) {
                puzzleList.get(i).present(batch, delta);
            }
        }

        // The dragged piece is drawn a second time so it appears above the other pieces.
        if (move) {
            puzzleList.get(elemMove).present(batch, delta);
        }

        butBack.present(batch);

        for (Star star : starList) {
            star.present(batch, delta);
        }

        // Presents appear 5 seconds after completion, when timeToEnd falls from 13 below 8; the
        // countRealPuzzle check keeps them hidden while timeToEnd is still 0.
        if (timeToEnd < 8) {
            if (countRealPuzzle == countPuzzle) {
                for (int i = 0; i < presentList.size(); i++) {
                    presentList.get(i).present(batch, delta);
                }
            }
        }

        // The gate is drawn last so it covers the whole scene while closing.
        gate.present(batch, delta);

        batch.end();
    }

    /**
     * Unloads the puzzle and sheep textures and frees the batch, stars, presents and sun.
     */
    @Override
    public void dispose() {
        res.unloadCompletedBasePuzzle();
        res.unloadCompletedSheep();
        batch.dispose();
        for (Star star : starList) star.dispose();
        for (Present present : presentList) present.dispose();
        sun.dispose();
    }

    /**
     * Only id 0 is mapped, to Menu; other ids return null and leave the current scene in place.
     */
    @Override
    public Scene setScene(int sceneId) {
        Scene scene = null;
        switch (sceneId) {
            case 0:
                scene = new Menu(gr);
                break;
        }
        if (scene != null) {
            gr.setScene(scene);
        }
        return scene;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Android back key (4) or key code 45
        if ((keycode == 4) || (keycode == 45)) {
            // Same exit path as the back button: close the gate, then switch to the menu when its
            // animation ends. Returning false lets later processors see the key too.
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
     * Stores the touch in game coordinates for touchDragged and update. After completion each
     * touch pops at most the first present whose ball returns true.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);

        if (countRealPuzzle == countPuzzle) {
            int i = 0;
            while (i < presentList.size()) {
                if (presentList.get(i).ball(touchDownX, touchDownY)) {
                    break;
                }
                i++;
            }
        }

        // The sheep is tested first; the bee and the clouds only when that branch fails, while the
        // sun is tested separately.
        if (touchDownX > 170 && touchDownX < 600 && touchDownY < 440 && !be && sheepBoolean) {
            SoundManager.SoundFile.play(10);
            be = true;
            // A non-zero angleEar starts the ear swing in update.
            angleEar = 1;
        } else if (beeBoolean && (touchDownX < 160) && touchDownY < 470 && !deltaBee) {
            deltaBee = true;
        } else if (cloudSmall.contains(touchDownX, touchDownY) && cloudSmallBoolean) {
            cloudSmall.cloud();
        } else if (cloudBig.contains(touchDownX, touchDownY) && cloudBigBoolean) {
            cloudBig.cloud();
        }
        if (sun.contains(touchDownX, touchDownY) && sunBoolean) {
            sun.sun();
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Ignored while the scroll is turning, so a release during a shift leaves move set.
        if (move && angleScroll == 0) {
            move = false;
            // Finds the target with the piece's slot number.
            for (int i = 0; i < pictureList.size(); i++) {
                if (pictureList.get(i).getId() == puzzleList.get(elemMove).getid()) {
                    elemPict = i;
                    break;
                }
            }
            // Accepted if within 100 units of the target on both axes, strictly; a piece at
            // (250,180) and target (201,151) differ by 49 and 29, so it is accepted.
            if (
                    (((puzzleList.get(elemMove).getX() + 100) > (pictureList.get(elemPict).getX())) &&
                            ((puzzleList.get(elemMove).getX() - 100) < pictureList.get(elemPict).getX()) &&
                            ((puzzleList.get(elemMove).getY() + 100) > (pictureList.get(elemPict).getY())) &&
                            ((puzzleList.get(elemMove).getY() - 100) < pictureList.get(elemPict).getY()))
            ) {
                puzzleList.get(elemMove).setStay(true);
                // No column shift after the last piece.
                if (countRealPuzzle + 1 != countPuzzle) {
                    puzzleNewPosition = true;
                }
                setTruePuzzle = true;
            } else {
                // Rejected: the release point becomes the start of the slide back.
                back = true;
                startX = puzzleList.get(elemMove).getDeltaX();
                startY = puzzleList.get(elemMove).getDeltaY();
            }
        }
        return false;
    }

    /**
     * The presents, sheep, bee, clouds and sun react here at every drag point as in touchDown, but
     * the clouds are tested apart from the sheep branch.
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (countRealPuzzle == countPuzzle) {
            int i = 0;
            while (i < presentList.size()) {
                if (presentList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) {
                    break;
                }
                i++;
            }
        }
        // Stops at the first star whose contains returns true.
        Iterator<Star> it = starList.iterator();
        while (it.hasNext()) {
            if (it.next().contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) {
                break;
            }
        }

        if ((GameManager.getScreenX(screenX) > 170 && GameManager.getScreenX(screenX) < 600 && GameManager.getScreenY(screenY) < 440) && !be && sheepBoolean) {
            SoundManager.SoundFile.play(10);
            be = true;
            angleEar = 1;
        } else if (beeBoolean && (GameManager.getScreenX(screenX) < 160) && GameManager.getScreenY(screenY) < 470 && !deltaBee) {
            deltaBee = true;
        }
        if (cloudSmall.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudSmallBoolean) {
            cloudSmall.cloud();
        } else if (cloudBig.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudBigBoolean) {
            cloudBig.cloud();
        }
        if (sun.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && sunBoolean) {
            sun.sun();
        }

        // Drag tracking and pickup run only when no glide, slide back or shift is in progress.
        if (!puzzleNewPosition && !back && !setTruePuzzle && angleScroll == 0) {
            touchDraggedX = GameManager.getScreenX(screenX);
            touchDraggedY = GameManager.getScreenY(screenY);

            if (!move) {
                // Only a drag that began inside the scroll column picks a piece; the first piece
                // under the finger with isUnplaced() true wins.
                if (touchDownX > 700) {
                    for (int i = 0; i < puzzleList.size(); i++) {
                        if (puzzleList.get(i).contains(touchDraggedX, touchDraggedY) && puzzleList.get(i).isUnplaced()) {
                            elemMove = i;
                            // The piece's slot deltaY becomes the origin for dragging and for a
                            // later slide back.
                            y = puzzleList.get(elemMove).getDeltaY();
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

    /**
     * Steps by 2 and wraps past 13 to 1 when the sum is even, to 0 when odd. From 12 it gives 14,
     * so 1, then 3..13, then 15, so 0. Thirteen calls from any start yield fourteen different
     * slots.
     */
    private void randik() {
        random = random + 2;
        if (random > (countPuzzle - 1)) {
            if ((random % 2) == 0) {
                random = 1;
            } else {
                random = 0;
            }
        }
    }

    /**
     * Called by update when a glide ends; counts the piece, lights the next star and unlocks what
     * the piece stands for.
     */
    public void escape() {
        countRealPuzzle++;
        // On the last piece: swap the music, start the 13-second end countdown and move the stars
        // into a circle.
        if (countRealPuzzle == countPuzzle) {
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(5);
            timeToEnd = 13;

            for (int i = 0; i < countPuzzle; i++) {
                // A circle of radius 250 around (350,300) with each star centered on its point.
                // The angle uses integer division: i=1 gives 360/14 = 25 degrees, and i=7 gives
                // 180, so that star sits at (100,300) less half its size.
                starList.get(i).setPosition((int) ((350 + (250 * Math.cos(((float) ((i * 360) / countPuzzle)) * Math.PI / 180))) - (res.texStar[0].getRegionWidth() * 0.5f)),
                        (int) ((300 + (250 * Math.sin(((float) ((i * 360) / countPuzzle)) * Math.PI / 180))) - (res.texStar[0].getRegionHeight() * 0.5f)), (i * 360) / countPuzzle);
            }
        }
        // Runs after the increment, so the first placed piece lights star 0.
        starList.get(countRealPuzzle - 1).star();
        // Scenery kinds 0..8 set their flag and drop their piece from the list; sheep parts 9..13
        // stay in the list and only count toward allAnimalInt.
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
                bushBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 4:
                flowerBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 5:
                houseBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 6:
                treeBigBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 7:
                treeSmallBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 8:
                beeBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                allAnimalInt++;
                // The fifth sheep part reveals the sheep and starts the same sound, smile and ear
                // swing as a tap on it.
                if (allAnimalInt == countAllAnimalInt) {
                    sheepBoolean = true;
                    SoundManager.SoundFile.play(10);
                    be = true;
                    angleEar = 1;
                }
                break;
        }
    }

}
