/*
 * Runs a drag-and-drop picture puzzle: sixteen pieces wait in a strip right of x 700, the player
 * drags each onto its spot in the farm picture, and a correct drop glides the piece home, lights a
 * star and either switches on a scenery element or counts toward revealing the whole animated
 * horse. The constructor pairs every piece with a target spot through a shared slot id.
 * touchDragged picks a piece and touchUp judges the drop. update, called from present each frame,
 * runs whichever motion flag is set. escape counts each placed piece, and after the last one the
 * stars form a ring, presents become tappable and a timer returns to the menu.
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

public class Puz_Horse extends Scene implements InputProcessor {


    /**
     * One star per piece; the n-th placed piece lights the n-th star, and after completion all of
     * them are moved into a ring.
     */
    private ArrayList<Star> starList;
    /**
     * Forty presents cycling through eight kinds; they are drawn and hit-tested only once every
     * piece is placed.
     */
    private ArrayList<Present> presentList;
    private GameManager gr;
    private SpriteBatch batch;
    private Resources res;
    private ButtonScale butBack;
    private Gate gate;

    /**
     * Where the sun is drawn; the sun piece's target spot uses the same point.
     */
    private float xSun = 0;
    private float ySun = 400;
    private Sun sun;
    /**
     * Set when the sun piece is placed; from then on the tappable Sun object replaces the static
     * sun texture.
     */
    private boolean sunBoolean;

    private float xCloudS = 260;
    private float yCloudS = 510;
    private CloudSmall cloudSmall;
    private boolean cloudSmallBoolean;

    private float xCloudB = 450;
    private float yCloudB = 460;
    private CloudBig cloudBig;
    private boolean cloudBigBoolean;

    private AnimatedFrame mAnimEyes;
    /**
     * Seconds since the last blink; it only advances once the horse is revealed.
     */
    private float timeEyes;
    private AnimatedFrame mAnimLady;

    /**
     * Touch points in game coordinates, converted through GameManager; the drag offset is measured
     * from touchDownX/Y.
     */
    private float touchDownX;
    private float touchDownY;
    private float touchDraggedX;
    private float touchDraggedY;

    /**
     * Number of horse pieces (ids 8, 9, 10 and 12 to 16); present also uses countPuzzle minus
     * this, 8, as the lowest horse id.
     */
    private int countAllAnimalInt = 8;
    private int allAnimalInt;
    private boolean animalBoolean;
    /**
     * True while the neighing mouth is shown; present clears it after 1.3 seconds, and taps are
     * ignored until then.
     */
    private boolean igogo;
    private float igogoTime;

    private ArrayList<PuzzleElement> puzzleList;
    private ArrayList<PictureElement> pictureList;

    /**
     * Slot id shared by a piece and its target spot; the piece's starting y in the strip is this
     * value times 300.
     */
    private int random;
    private int countPuzzle = 16;
    /**
     * Pieces placed so far; reaching countPuzzle starts the ending.
     */
    private int countRealPuzzle;
    /**
     * True while a correctly dropped piece glides to its exact target; escape runs when it
     * arrives.
     */
    private boolean setTruePuzzle;

    private boolean move;
    private int elemMove;
    /**
     * Index in pictureList of the target that matches the piece at elemMove, found in touchUp.
     */
    private int elemPict;
    /**
     * True while a wrongly dropped piece returns to its strip spot; startX/startY hold where it
     * was released and y its home row.
     */
    private boolean back;
    private float startX;
    private float startY;
    private float y;

    /**
     * Countdown in seconds to leaving the scene; zero means no countdown is running.
     */
    private float timeToEnd;

    /**
     * True for 30 frames after a correct drop while the strip pieces shift down by one slot and
     * the rollers spin.
     */
    private boolean puzzleNewPosition;

    /**
     * Roller rotation in degrees and their horizontal travel during the strip shift; touchUp and
     * picking wait until angleScroll is back to 0.
     */
    private float angleScroll;
    private float deltaXScroll;
    private int countDown;

    /**
     * Scenery flags set by escape; while a flag is false, present draws the unfinished version of
     * that element.
     */
    private boolean flowersBoolean;
    private boolean ladyBoolean;
    private boolean treeBoolean;
    private boolean houseBoolean;
    private boolean hayBoolean;

    /**
     * Set when the head-flower piece is placed; it stops the unfinished head flower from being
     * drawn over the pieces.
     */
    private boolean flHBoolean;

    /**
     * True while the ladybug flies; xLady/yLady are its offset from its rest point and
     * drXLady/drYLady its speed per second.
     */
    private boolean ladyBoolean2;
    private float xLady;
    private float yLady;
    private float drXLady = 20;
    private float drYLady = 25;





    /**
     * Loads the horse and puzzle textures and creates every piece with its target spot; the scene
     * draws and takes input as soon as this returns.
     */
    Puz_Horse(GameManager gr) {
        this.gr = gr;
        res = gr.getResources();
        res.loadTexturesBaseHorse();
        res.loadTexturesBasePuzzle();

        starList = new ArrayList<Star>();
        for (int i = 0; i < countPuzzle; i++) {
            // Two rows of eight: with half = 8, i = 9 gives x = 20 + 1*80 + 1*50 = 150 and y = 10
            // + 510 = 520.
            starList.add(new Star(this.gr, 20 + i % (int) (countPuzzle * 0.5f) * 80 + i / (int) (countPuzzle * 0.5f) * 50, 10 + i / (int) (countPuzzle * 0.5f) * 510));
        }
        gate = new Gate(gr);


        sun = new Sun(this.gr);
        cloudSmall = new CloudSmall(this.gr);
        cloudBig = new CloudBig(this.gr);

        mAnimEyes = new AnimatedFrame(res.texHorseEyes);
        mAnimLady = new AnimatedFrame(res.texHorseLadybug);
        mAnimLady.setAnimation(30, AnimatedFrame.AnimationMode.PINGPONG2, -1, 2, null);

        sun.setPosition(xSun, ySun);
        cloudSmall.setPosition(xCloudS, yCloudS);
        cloudBig.setPosition(xCloudB, yCloudB);

        presentList = new ArrayList<Present>();
        for (int i = 0; i < 40; i++) {
            presentList.add(new Present(this.gr, i % 8));
        }

        pictureList = new ArrayList<PictureElement>();
        puzzleList = new ArrayList<PuzzleElement>();

        // The first slot is random; randik derives the other fifteen from it.
        random = (int) (Math.random() * countPuzzle);

        // Each PuzzleElement gets the slot id and an id2 that escape switches on; the
        // PictureElement built next holds the target point under the same slot id.
        puzzleList.add(new PuzzleElement(res.texSunALLPuzzle, random, 0, 2));
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);
        pictureList.add(new PictureElement(xSun, ySun, random));

        // randik steps through evens then odds, or odds then evens, so the sixteen pieces get
        // sixteen different slots.
        randik();
        puzzleList.add(new PuzzleElement(res.texCloudPuzzle, random, 1, 2));
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);
        pictureList.add(new PictureElement(xCloudS, yCloudS, random));

        randik();
        puzzleList.add(new PuzzleElement(res.texCloudPuzzle, random, 2, 2));
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);
        pictureList.add(new PictureElement(xCloudB, yCloudB, random));

        randik();
        puzzleList.add(new PuzzleElement(res.texHorseFlowers[1], random, 3, 2));
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);
        pictureList.add(new PictureElement(0, 70, random));

        randik();
        puzzleList.add(new PuzzleElement(res.texHorseHay[1], random, 4, 2));
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);
        pictureList.add(new PictureElement(-2, 213, random));

        randik();
        puzzleList.add(new PuzzleElement(res.texHorseTree[1], random, 5, 2));
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);
        pictureList.add(new PictureElement(385, 315, random));

        randik();
        puzzleList.add(new PuzzleElement(res.texHorseHouse[1], random, 6, 2));
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);
        pictureList.add(new PictureElement(461, 288, random));

        randik();
        puzzleList.add(new PuzzleElement(res.texHorseLadybug[1], random, 7, 2));
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);
        pictureList.add(new PictureElement(52, 165, random));

        randik();
        puzzleList.add(new PuzzleElement(res.texHorseTail, random, 8, 2));
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);
        pictureList.add(new PictureElement(490, 165, random));

        randik();
        puzzleList.add(new PuzzleElement(res.texHorseHooves, random, 9, 2));
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);
        pictureList.add(new PictureElement(318, 71, random));

        randik();
        puzzleList.add(new PuzzleElement(res.texHorseBody, random, 10, 2));
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);
        pictureList.add(new PictureElement(282, 117, random));

        randik();
        // The id2 values jump from 10 to 12, so the horse ids are 8, 9, 10 and 12 to 16, all at
        // least 8.
        puzzleList.add(new PuzzleElement(res.texHorseSaddle, random, 12, 2));
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);
        pictureList.add(new PictureElement(401, 155, random));

        randik();
        puzzleList.add(new PuzzleElement(res.texHorseHead, random, 13, 2));
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);
        pictureList.add(new PictureElement(204, 286, random));

        randik();
        puzzleList.add(new PuzzleElement(res.texHorseHair, random, 14, 2));
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);
        pictureList.add(new PictureElement(193, 286, random));

        randik();
        puzzleList.add(new PuzzleElement(res.texHorseFlowerForHead[1], random, 15, 2));
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);
        pictureList.add(new PictureElement(257, 443, random));

        randik();
        puzzleList.add(new PuzzleElement(res.texHorseEyes[0], random, 16, 2));
        puzzleList.get(puzzleList.size() - 1).setPosition(700, random * 300);
        pictureList.add(new PictureElement(244 - mAnimEyes.getOffsetX(), 398 - mAnimEyes.getOffsetY(), random));

        batch = new SpriteBatch();
        // The batch draws in the GameManager camera's game coordinates, the same space the
        // GameManager.getScreenX/Y conversions produce for touches.
        batch.setProjectionMatrix(this.gr.getCamera().combined);

        // This scene is added first so it sees every event first; since its handlers all return
        // false, the back button added later gets them as well.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);

        // On release the back button closes the gate and switches to the menu once that animation
        // ends.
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

            @Override
            public void offState() {

            }

            @Override
            public void onTouchMoved() {

            }
        });

        inputMultiplexer.addProcessor(butBack);

    }

    /**
     * Advances the scene's running animation. At most one of the strip shift, return and
     * finger-follow branches runs per frame, in that order of priority; the glide, the blinking
     * and the end timer run beside them.
     */
    @Override
    public void update(float deltaTime) {
        if (animalBoolean) {
            // Once the horse is revealed, a blink plays every 4 seconds.
            timeEyes += deltaTime;
            if (timeEyes > 4) {
                timeEyes = 0;
                mAnimEyes.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
            }
        }
        if (setTruePuzzle) {
            // Moves at 100 units per second on each axis and clamps on overshoot; from x 400
            // toward 300 it takes one second, and the clamp lands it exactly on 300.
            if (puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX()) {
                puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX() - 100 * deltaTime);
                if (puzzleList.get(elemMove).getX() < pictureList.get(elemPict).getX()) {
                    puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
                }
            } else if (puzzleList.get(elemMove).getX() < pictureList.get(elemPict).getX()) {
                puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX() + 100 * deltaTime);
                if (puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX()) {
                    puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
                }
            }
            if (puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY() - 100 * deltaTime);
                if (puzzleList.get(elemMove).getY() < pictureList.get(elemPict).getY()) {
                    puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
                }
            } else if (puzzleList.get(elemMove).getY() < pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY() + 100 * deltaTime);
                if (puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY()) {
                    puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
                }
            }
            // Exact equality can be reached only because of the clamps above; escape then runs
            // once per placed piece.
            if (puzzleList.get(elemMove).getX() == pictureList.get(elemPict).getX() && puzzleList.get(elemMove).getY() == pictureList.get(elemPict).getY()) {
                setTruePuzzle = false;
                escape();
            }
        }
        if (puzzleNewPosition) {
            // Only pieces still in the strip column (deltaX exactly 700) and above 0 move down, 10
            // units per frame; over 30 frames that is 300, one slot.
            for (int i = 0; i < puzzleList.size(); i++) {
                if (puzzleList.get(i).getDeltaY() > 0) {
                    if (puzzleList.get(i).getDeltaX() == 700) {
                        puzzleList.get(i).setPosition(700, puzzleList.get(i).getDeltaY() - 10);
                    }
                }
            }

            countDown++;
            // The rollers spin only when the drag that placed the piece began in the lower part of
            // the strip (y below 300). They reach 90 degrees after 15 frames and then slide 10.8
            // per frame toward each other's place, which is 162 apart.
            if (touchDownX > 700 && touchDownY <300) {
                angleScroll += 6;
                if (angleScroll >= 90) {
                    deltaXScroll += 10.8f;
                }
                if (angleScroll == 180) {
                    angleScroll = 0;
                    deltaXScroll = 0;
                }
            }
            // The shift is counted in frames, not seconds, so its length follows the frame rate.
            if (countDown == 30) {
                puzzleNewPosition = false;
                countDown = 0;
                angleScroll = 0;
                deltaXScroll = 0;
            }
        } else if (back) {
            if (puzzleList.get(elemMove).getDeltaY() > y) {
                // The step is (startY - y) * 2 per second, so the trip takes about half a second;
                // the sign of startY - y points it toward y in both branches.
                puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - ((startY - y) * deltaTime) * 2);
                if (puzzleList.get(elemMove).getDeltaY() <= y) {
                    puzzleList.get(elemMove).setDeltaY(y);
                }
            } else if (puzzleList.get(elemMove).getDeltaY() < y) {
                puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - ((startY - y) * deltaTime) * 2);
                if (puzzleList.get(elemMove).getDeltaY() >= y) {
                    puzzleList.get(elemMove).setDeltaY(y);
                }
            } else {
                puzzleList.get(elemMove).setDeltaY(y);
            }
            // A piece released right of x 700 snaps straight to 700; one released left of it
            // slides back over about half a second.
            if (puzzleList.get(elemMove).getDeltaX() < 700) {
                puzzleList.get(elemMove).setDeltaX(puzzleList.get(elemMove).getDeltaX() - ((startX - 700) * deltaTime) * 2);
            } else {
                puzzleList.get(elemMove).setDeltaX(700);
            }
            if (puzzleList.get(elemMove).getDeltaX() == 700 && puzzleList.get(elemMove).getDeltaY() == y) {
                back = false;
            }
        } else if (move) {
            // The piece keeps its offset from the touch-down point, relative to its strip spot at
            // x 700 and row y.
            puzzleList.get(elemMove).setPosition(touchDraggedX - touchDownX + 700, touchDraggedY - touchDownY + y);
        }
        // The transition fires on the first frame the timer lands between 0 and 0.4; clearing it
        // to 0 keeps that from happening again.
        if (timeToEnd != 0) {
            timeToEnd -= deltaTime;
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

        // update runs first so every position drawn below is current for this frame.
        update(deltaTime);
        batch.begin();
        // The sky layer goes first and the farm background over it, so the sun and clouds appear
        // only where the background leaves room.
        batch.draw(res.texBgSkyPuzzle, 0, 270, 700, 330);
        if (sunBoolean) {
            sun.present(batch, deltaTime);
        } else {
            batch.draw(res.texHorseSun, xSun + res.texHorseSun.offsetX, ySun + res.texHorseSun.offsetY);
        }
        if (cloudSmallBoolean) {
            cloudSmall.present(batch, deltaTime);
        } else {
            batch.draw(res.texHorseCloud[0], xCloudS + res.texHorseCloud[0].offsetX, yCloudS + res.texHorseCloud[0].offsetY);
        }
        if (cloudBigBoolean) {
            cloudBig.present(batch, deltaTime);
        } else {
            batch.draw(res.texHorseCloud[1], xCloudB + res.texHorseCloud[1].offsetX-35, yCloudB + res.texHorseCloud[1].offsetY-30);
        }

        batch.draw(res.texBgHorse, 0, 0);
        // Strip panel from x 700 to the right edge, with two rollers that spin in opposite
        // directions during a strip shift.
        batch.draw(res.texScrollFonPuzzle, 700, 0, 324, 600);
        batch.draw(res.texScrollPuzzle,700 + deltaXScroll, 294, 0, res.texScrollPuzzle.getRegionHeight() * 0.5f, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight(), 1, 1, -angleScroll);
        batch.draw(res.texScrollPuzzle, 862 - deltaXScroll, 294, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight() * 0.5f, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight(), 1, 1, +angleScroll);


        // Each scenery element shows its unfinished texture until its piece is placed; placed
        // flowers, hay and house are then drawn only through their pieces.
        if (!flowersBoolean) {
            batch.draw(res.texHorseFlowers[0], res.texHorseFlowers[0].offsetX, res.texHorseFlowers[0].offsetY+70);
        }
        if (!ladyBoolean) {
            batch.draw(res.texHorseLadybug[0], res.texHorseLadybug[0].offsetX + 52, res.texHorseLadybug[0].offsetY + 165);
        }
        // The tree is drawn in both states, switching to the finished texture when its piece is
        // placed.
        if (!treeBoolean) {
            batch.draw(res.texHorseTree[0], res.texHorseTree[0].offsetX + 385, res.texHorseTree[0].offsetY + 315);
        } else {
            batch.draw(res.texHorseTree[1], res.texHorseTree[1].offsetX + 385, res.texHorseTree[1].offsetY + 315);
        }
        if (!houseBoolean) {
            batch.draw(res.texHorseHouse[0], res.texHorseHouse[0].offsetX + 461, res.texHorseHouse[0].offsetY + 288);
        }
        if (!hayBoolean) {
            batch.draw(res.texHorseHay[0], res.texHorseHay[0].offsetX -4, res.texHorseHay[0].offsetY + 213);
        }

        // All eight horse pieces placed: the whole horse is drawn here, and until then a
        // silhouette takes its place.
        if (animalBoolean) {
            batch.draw(res.texHorseTail, res.texHorseTail.offsetX + 490, res.texHorseTail.offsetY + 165);
            batch.draw(res.texHorseHooves, res.texHorseHooves.offsetX + 318, res.texHorseHooves.offsetY + 71);
            batch.draw(res.texHorseBody, res.texHorseBody.offsetX + 282, res.texHorseBody.offsetY + 117);
            batch.draw(res.texHorseSaddle, res.texHorseSaddle.offsetX + 401, res.texHorseSaddle.offsetY + 155);
            batch.draw(res.texHorseHead, res.texHorseHead.offsetX + 204, res.texHorseHead.offsetY + 286);
            batch.draw(res.texHorseHair, res.texHorseHair.offsetX + 193, res.texHorseHair.offsetY + 286);
            batch.draw(mAnimEyes.getKeyFrame(), 244 + mAnimEyes.getOffsetX(), 398 + mAnimEyes.getOffsetY());
                if (!igogo) {
                    batch.draw(res.texHorseSmile[0], res.texHorseSmile[0].offsetX + 233, res.texHorseSmile[0].offsetY + 310);
                } else {
                    igogoTime += deltaTime;
                    if (igogoTime > 1.3f) {
                        igogoTime = 0;
                        igogo = false;
                    }
                    batch.draw(res.texHorseSmile[1], res.texHorseSmile[1].offsetX + 233, res.texHorseSmile[1].offsetY + 310);
                }
            batch.draw(res.texHorseFlowerForHead[1], res.texHorseFlowerForHead[1].offsetX + 257, res.texHorseFlowerForHead[1].offsetY + 443);
        } else {
            batch.draw(res.texHorsePuzzle, 190, 70);
        }

        for (int i = 0; i < puzzleList.size(); i++) {

            // Horse pieces stay in puzzleList after placement, so once the full horse is drawn
            // above they are skipped here to avoid drawing them twice.
            if (allAnimalInt == countAllAnimalInt && puzzleList.get(i).getId2() >= countPuzzle - countAllAnimalInt) {
            } else {
                puzzleList.get(i).present(batch, deltaTime);
            }
        }
        if (!flHBoolean) {
            // Drawn after the pieces so the unfinished head flower covers the pieces until its own
            // piece is placed.
            batch.draw(res.texHorseFlowerForHead[0], res.texHorseFlowerForHead[0].offsetX + 257, res.texHorseFlowerForHead[0].offsetY + 443);
        }

        if (move) {
            // The dragged piece is drawn a second time so it shows above every other piece.
            puzzleList.get(elemMove).present(batch, deltaTime);
        }


        if (ladyBoolean) {
            if (ladyBoolean2) {
                // Worked path: from (0,0) at 20 and 25 units per second it turns back once x
                // passes 50 and again once y passes 130; on the way back each axis is pinned at 0,
                // and when both are 0 the speeds are flipped positive for next time and the flight
                // stops.
                xLady += drXLady * deltaTime;
                yLady += drYLady * deltaTime;
                if (xLady > 50) {
                    drXLady *= -1;
                } else if (xLady < 0) {
                    xLady = 0;
                }
                if (yLady > 130) {
                    drYLady *= -1;
                } else if (yLady < 0) {
                    yLady = 0;
                }
                if (xLady == 0 && yLady == 0) {
                    drXLady *= -1;
                    drYLady *= -1;
                    ladyBoolean2 = false;
                }

                batch.draw(mAnimLady.getKeyFrame(), 52 + mAnimLady.getOffsetX() + xLady, 165 + mAnimLady.getOffsetY() + yLady);

            } else {
                batch.draw(res.texHorseLadybug[1], res.texHorseLadybug[1].offsetX + 52, res.texHorseLadybug[1].offsetY + 165);
            }
        }

        butBack.present(batch);

        for (Star star : starList) {
            star.present(batch, deltaTime);
        }
        // timeToEnd starts at 13 when the puzzle is finished, so the presents show from 5 seconds
        // after that onward.
        if (timeToEnd < 8 && countRealPuzzle == countPuzzle) {
            for (int i = 0; i < presentList.size(); i++) {
                presentList.get(i).present(batch, deltaTime);
            }
        }

        // The gate is drawn last so its closing covers the whole scene.
        gate.present(batch, deltaTime);
        batch.end();
    }

    @Override
    public void dispose() {
        // Releases the textures loaded in the constructor together with the batch, stars, presents
        // and sun.
        res.unloadCompletedBasePuzzle();
        res.unloadCompletedHorse();
        batch.dispose();
        for (Star star : starList) star.dispose();
        for (Present present : presentList) present.dispose();
        sun.dispose();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Only index 0 is handled, and it opens the menu; any other index returns null and the scene
     * stays.
     */
    @Override
    public Scene setScene(int index) {
        Scene scene = null;
        if (index == 0) {
            scene = new Menu(gr);
        }
        if (scene != null) {
            gr.setScene(scene);
        }
        return scene;
    }

    @Override
    public boolean keyDown(int keycode) {
        // The back key, or keycode 45, leaves the same way the back button does: close the gate,
        // then open the menu.
        if (keycode == Input.Keys.BACK || keycode == 45) {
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
     * Records where the touch began in game coordinates. The drag offset and the strip checks in
     * touchDragged and update use this point.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);
        // Once the puzzle is finished, a tap is passed to each present in turn until one reports a
        // hit.
        if (countRealPuzzle == countPuzzle) {
            for (int i = 0; i < presentList.size(); i++) {
                if (presentList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) {
                    break;
                }
            }
        }
        // Only one of the horse, ladybug and cloud reactions runs per touch; the sun is checked
        // separately and can react on the same touch.
        if (touchDownX > 240 && touchDownX < 700 && touchDownY < 440 && animalBoolean && !igogo) {
            SoundManager.SoundFile.play(15);
            igogo = true;
        } else if (touchDownX < 200 && touchDownY < 200 && ladyBoolean && !ladyBoolean2) {
            ladyBoolean2 = true;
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
        // A release while the rollers are spinning is ignored, so the drag stays live until a
        // later release.
        if (move && angleScroll == 0) {
            move = false;
            // Finds the target spot that shares the dragged piece's slot id.
            for (int i = 0; i < pictureList.size(); i++) {
                if (pictureList.get(i).getId() == puzzleList.get(elemMove).getid()) {
                    elemPict = i;
                    break;
                }
            }
            // Drop tolerance is under 100 units on each axis: a piece at (350, 200) for a target
            // at (300, 150) is off by 50 and 50, so it is accepted.
            if (puzzleList.get(elemMove).getX() + 100 > pictureList.get(elemPict).getX() && puzzleList.get(elemMove).getX() - 100 < pictureList.get(elemPict).getX() && puzzleList.get(elemMove).getY() + 100 > pictureList.get(elemPict).getY() && puzzleList.get(elemMove).getY() - 100 < pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setStay(true);
                // The last piece triggers no strip shift, since no pieces are left in the strip.
                if (countRealPuzzle + 1 != countPuzzle) {
                    puzzleNewPosition = true;
                }
                setTruePuzzle = true;
            } else {
                back = true;
                // Release point stored so update can scale the return speed to the distance.
                startX = puzzleList.get(elemMove).getDeltaX();
                startY = puzzleList.get(elemMove).getDeltaY();
            }
        }
        return false;
    }

    /**
     * Drag input also feeds the presents, stars and tap reactions. A drag can pick up a strip
     * piece only while no glide, return, shift or roller spin is running.
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (countRealPuzzle == countPuzzle) {
            for (int i = 0; i < presentList.size(); i++) {
                if (presentList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) {
                    break;
                }
            }
        }
        for (int i = 0; i < starList.size(); i++) {
            if (starList.get(i).contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) {
                break;
            }
        }
        // The same tap reactions as touchDown, so sliding a finger over the horse, ladybug, clouds
        // or sun also triggers them.
        if (GameManager.getScreenX(screenX) > 240 && GameManager.getScreenX(screenX) < 700 && GameManager.getScreenY(screenY) < 440 && animalBoolean && !igogo) {
            SoundManager.SoundFile.play(15);
            igogo = true;
        } else if (GameManager.getScreenX(screenX) < 200 && GameManager.getScreenY(screenY) < 200 && ladyBoolean && !ladyBoolean2) {
            ladyBoolean2 = true;
        } else if (cloudSmall.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudSmallBoolean) {
            cloudSmall.cloud();
        } else if (cloudBig.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudBigBoolean) {
            cloudBig.cloud();
        }
        if (sun.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && sunBoolean) {
            sun.sun();
        }

        if (!puzzleNewPosition && !back && !setTruePuzzle && angleScroll == 0) {
            touchDraggedX = GameManager.getScreenX(screenX);
            touchDraggedY = GameManager.getScreenY(screenY);
            // Only a drag that began inside the strip can pick a piece; the first unplaced piece
            // under the finger is taken.
            if (!move && touchDownX > 700) {
                for (int i = 0; i < puzzleList.size(); i++) {
                    if (puzzleList.get(i).contains(touchDraggedX, touchDraggedY) && puzzleList.get(i).isUnplaced()) {
                        elemMove = i;
                        // Its current strip row is kept so the follow and return motions know
                        // where it belongs.
                        y = puzzleList.get(elemMove).getDeltaY();
                        move = true;
                        break;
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
     * Next slot id: from 14 it goes to 16, which is even, so it wraps to 1; from 15 it goes to 17,
     * which is odd, so it wraps to 0.
     */
    private void randik() {
        random += 2;
        if (random > countPuzzle - 1) {
            if (random % 2 == 0) {
                random = 1;
            } else {
                random = 0;
            }
        }
    }

    /**
     * Called once per piece when its glide ends: counts it, lights its star and shows what it
     * completes. elemMove still points at that piece here.
     */
    private void escape() {
        countRealPuzzle++;
        if (countRealPuzzle == countPuzzle) {
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(5);
            // Switches to the ending music and starts the 13-second exit timer, which also delays
            // the presents.
            timeToEnd = 13;

            // arrange the stars in a circle around the picture
            for (int i = 0; i < starList.size(); i++) {
                // Ring of radius 250 around (350, 300); the angle uses integer division, so i = 1
                // gives 360/16 truncated to 22 degrees, and i = 4 gives 90, putting that star
                // straight above the centre.
                starList.get(i).setPosition((int) (350 + Math.cos((float) (i * 360 / countPuzzle) * Math.PI / 180) * 250 - res.texStar[0].getRegionWidth() * 0.5f), (int) (300 + Math.sin((float) (i * 360 / countPuzzle) * Math.PI / 180) * 250 - res.texStar[0].getRegionHeight() * 0.5f), i * 360 / countPuzzle);
            }
        }
        // countRealPuzzle is at least 1 here, so the index stays within the sixteen stars.
        starList.get(countRealPuzzle - 1).star();

        // Scenery pieces (ids 0 to 7) are removed from puzzleList once shown; horse pieces stay
        // and are only counted.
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
                flowersBoolean = true;
                // Whichever of the flowers and the ladybug is placed second starts the ladybug's
                // flight.
                if (ladyBoolean) {
                    ladyBoolean2 = true;
                }
                puzzleList.remove(elemMove);
                break;
            case 4:
                hayBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 5:
                treeBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 6:
                houseBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 7:
                ladyBoolean = true;
                if (flowersBoolean) {
                    ladyBoolean2 = true;
                }
                puzzleList.remove(elemMove);
                break;
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                // The head-flower piece also clears the unfinished head-flower overlay.
                if (puzzleList.get(elemMove).getId2() == 15) {
                    flHBoolean = true;
                }
                allAnimalInt++;
                // The eighth horse piece reveals the full horse, plays the neigh and shows the
                // neighing mouth straight away.
                if (allAnimalInt == countAllAnimalInt) {
                    animalBoolean = true;
                    igogo = true;
                    SoundManager.SoundFile.play(15);
                }
                break;
        }


    }

}
