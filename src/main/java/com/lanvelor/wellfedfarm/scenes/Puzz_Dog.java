/*
 * Runs a drag-and-drop jigsaw scene of a farm picture with a dog. Fifteen pieces wait in a
 * scrolling panel right of x = 700, and dropping one within 100 units of its matching target
 * slides it into place and reveals the object it stands for. The constructor loads textures, pairs
 * each piece with a PictureElement target and registers this class and the back button on an
 * InputMultiplexer. touchDragged picks up a piece, touchUp chooses snap or return, update animates
 * that outcome, and escape() records the placement. Boolean flags shared by update, present and
 * the touch handlers make the sun, clouds, plane and, once all six dog parts are in, the dog
 * interactive. After the fifteenth piece, stars form a circle, presents appear and a countdown
 * closes the gate back to the menu.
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
 * Acts as the first processor on the multiplexer; every handler here returns false, so each event
 * also reaches the back button.
 */
public class Puzz_Dog extends Scene implements InputProcessor {
    private final GameManager gr;
    private final Resources res;
    private final Sun sun;
    private final CloudSmall cloudSmall;
    private final CloudBig cloudBig;
    private final AnimatedFrame mAnimEyes;
    private final AnimatedFrame mAnimTongue;
    /**
     * Celebration presents, drawn and touchable only after every piece is placed.
     */
    private final ArrayList<Present> presentList;
    /**
     * One star per piece; escape() lights the star whose index is the placed count minus one.
     */
    private final ArrayList<Star> starList;
    private final Gate gate;
    /**
     * Target positions; after pieces are removed, indices no longer line up with puzzleList, so
     * touchUp matches a target by id.
     */
    private final ArrayList<PictureElement> pictureList;
    /**
     * Sun, cloud and scenery pieces are removed when placed, while dog parts stay in the list
     * until the whole dog is assembled.
     */
    private final ArrayList<PuzzleElement> puzzleList;
    private final SpriteBatch batch;
    private final ButtonScale butBack;

    /**
     * Index into puzzleList of the piece being dragged, returned or slid; read only while move,
     * back or setTruePuzzle is set.
     */
    private int elemMove;
    /**
     * Index into pictureList of the target that touchUp found for the current piece.
     */
    private int elemPict;
    /**
     * Panel Y of the dragged piece at pick-up; both the drag position and the return animation are
     * anchored to it.
     */
    private float y;
    private float touchDownX;
    private float touchDownY;
    private float touchDraggedX;
    private float touchDraggedY;
    /**
     * Seconds left before the gate closes after the last piece; zero means no countdown is
     * running.
     */
    private float timeToEnd;

    /**
     * Release position; the return speed is proportional to the distance from the slot, so every
     * return lasts about half a second.
     */
    private float startX;
    private float startY;

    /**
     * Rotation in degrees of the scroll ends during a panel shift; while non-zero, touchUp and new
     * drags are refused.
     */
    private float angleScroll;

    /**
     * Sideways shift of the scroll ends, grown only during the second half of the rotation.
     */
    private float deltaXScroll;
    /**
     * Set when a piece snaps and others remain; update then moves the panel pieces down for 30
     * frames.
     */
    private boolean puzzleNewPosition;


    /**
     * Each of these sky flags becomes true when its piece is placed, switching present() from a
     * static texture to the animated object.
     */
    private boolean sunBoolean;
    private final float xSun = 35f;
    private final float ySun = 406f;
    private boolean cloudSmallBoolean;
    private final float xCloudS = 530f;
    private final float yCloudS = 500f;
    private boolean cloudBigBoolean;
    private final float xCloudB = 300f;
    private final float yCloudB = 460f;
    /**
     * Set in escape() by the matching id2; present() uses them to stop drawing the index-0
     * textures or to draw the placed item.
     */
    private boolean boneBoolean, boothBoolean, strawberryBoolean, planeBoolean, fenceBoolean, treeBoolean, dogBoolean, medallionBoolean;
    /**
     * State of the current piece: move while it follows the finger, setTruePuzzle while it slides
     * to its target, back while it returns to the panel.
     */
    private boolean move;
    private boolean setTruePuzzle;
    private boolean back;
    /**
     * Slot cursor used while building pieces; randik() advances it.
     */
    private int random;
    /**
     * Pieces placed so far; reaching countPuzzle triggers the ending in escape().
     */
    private int countRealPuzzle;
    private final int countAllAnimalInt = 6;
    /**
     * Dog parts placed; the animated dog starts when this reaches countAllAnimalInt.
     */
    private int allAnimalInt;
    /**
     * Matches the fifteen pieces built in the constructor, the fifteen stars and the fifteen slots
     * randik() yields.
     */
    private final int countPuzzle = 15;
    /**
     * Frames elapsed in the current panel shift.
     */
    private int countDown;


    // Игрушки собаки------------------------------------------------------------------------------
    private float xPlane;
    /**
     * Speed multiplier for the plane, raised by touches and reset to 1 at each turn.
     */
    private int accelPlane = 1;

    /**
     * Tail speed in degrees per second; the sign gives the direction.
     */
    private int drAngleTail = 20;
    private float angleTail;
    /**
     * Mouth scale, swinging between 0.6 and 1.3 while barking.
     */
    private float scaleMouth = 1f;
    private boolean gav;
    private float timeGav;
    private int drMouth = 1;
    private boolean breath;
    private float timeBreath;
    /**
     * Starts at 4 so the eye animation fires on the dog's first frame.
     */
    private float timeEyes = 4;

    /**
     * Also reset to 4 in escape(), so the first wag begins as soon as the dog appears.
     */
    private float timeTail = 4;
    /**
     * Plane speed of ±100 units per second; times 0.01 it also gives the horizontal scale, ±1,
     * that mirrors the sprite.
     */
    private int drXPlane = 100;
    //----------------------------------------------------------------------------------------------
    Puzz_Dog(final GameManager _gr) {
        this.gr = _gr;
        res = _gr.getResources();

        // Textures must be loaded first, since the sun, clouds, AnimatedFrames and pieces all read
        // them.
        res.loadTexturesBasePuzzle();
        res.loadTexturesBaseDog();

        sun = new Sun(gr);
        cloudSmall = new CloudSmall(gr);
        cloudBig = new CloudBig(gr);
        mAnimEyes = new AnimatedFrame(res.texDogEyes);
        mAnimTongue = new AnimatedFrame(res.texDogLanguage);

        sun.setPosition(xSun, ySun);
        cloudSmall.setPosition(xCloudS, yCloudS);
        cloudBig.setPosition(xCloudB, yCloudB);

        presentList = new ArrayList<>();
        // Kind i % 8 gives five presents of each of eight kinds.
        for (int i = 0; i < 40; i++) {
            presentList.add(new Present(gr, i % 8));
        }
        starList = new ArrayList<>();
        for (int i = 0; i < countPuzzle; i++) {
            // Stars start along two edges: i 0–7 at x = 10, 90, …, 570 with y = 10, and i 8–14 at
            // x = 150, 230, …, 630 with y = 520.
            starList.add(new Star(gr, 10 + i % 8 * 80 + i / 8 * 140, 10 + i / 8 * 510));
        }

        gate = new Gate(gr);

        pictureList = new ArrayList<>();
        puzzleList = new ArrayList<>();

        // Each piece sits at panel slot y = random × 300; the panel background spans y 0–600, so
        // only slots 0 and 1 start inside it.
        random = (int) (Math.random() * countPuzzle);
        // The third argument is the id2 that escape() switches on; the shared random value ties
        // each piece to the PictureElement added right after it.
        puzzleList.add(new PuzzleElement(res.texSunALLPuzzle, random, 0, 3));
        puzzleList.get(0).setPosition(700, random * 300);
        pictureList.add(new PictureElement(xSun - res.texSunALLPuzzle.offsetX, ySun - res.texSunALLPuzzle.offsetY, random));
        randik();
        puzzleList.add(new PuzzleElement(res.texCloudPuzzle, random, 1, 3));
        puzzleList.get(1).setPosition(700, random * 300);
        pictureList.add(new PictureElement(xCloudS - res.texCloudPuzzle.offsetX, yCloudS - res.texCloudPuzzle.offsetY, random));
        randik();
        puzzleList.add(new PuzzleElement(res.texCloudPuzzle, random, 2, 3));
        puzzleList.get(2).setPosition(700, random * 300);
        pictureList.add(new PictureElement(xCloudB - res.texCloudPuzzle.offsetX, yCloudB - res.texCloudPuzzle.offsetY, random));
        randik();
        puzzleList.add(new PuzzleElement(res.texDogBone[1], random, 3, 3));
        puzzleList.get(3).setPosition(700, random * 300);
        pictureList.add(new PictureElement(486, 65, random));
        randik();
        puzzleList.add(new PuzzleElement(res.texDogBooth[1], random, 4, 3));
        puzzleList.get(4).setPosition(700, random * 300);
        pictureList.add(new PictureElement(510, 286, random));
        randik();

        // From here, list index and id2 differ: index 5 is the plane (id2 6) and index 6 the
        // strawberry (id2 5), and escape() goes by id2.
        puzzleList.add(new PuzzleElement(res.texDogPlane[1], random, 6, 3));
        puzzleList.get(5).setPosition(700, random * 300);
        pictureList.add(new PictureElement(483, 443, random));
        randik();
        puzzleList.add(new PuzzleElement(res.texDogStrawberry[1], random, 5, 3));
        puzzleList.get(6).setPosition(700, random * 300);
        pictureList.add(new PictureElement(10, 64, random));
        randik();
        puzzleList.add(new PuzzleElement(res.texDogFence[1], random, 7, 3));
        puzzleList.get(7).setPosition(700, random * 300);
        pictureList.add(new PictureElement(0, 157, random));
        randik();
        puzzleList.add(new PuzzleElement(res.texDogTree[1], random, 8, 3));
        puzzleList.get(8).setPosition(700, random * 300);
        pictureList.add(new PictureElement(10, 297, random));
        randik();
        puzzleList.add(new PuzzleElement(res.texDogTail, random, 9, 3));
        puzzleList.get(9).setPosition(700, random * 300);
        pictureList.add(new PictureElement(396, 115, random));
        randik();
        puzzleList.add(new PuzzleElement(res.texDogBody, random, 10, 3));
        puzzleList.get(10).setPosition(700, random * 300);
        pictureList.add(new PictureElement(253, 65, random));
        randik();
        // Dog parts use id2 9–12, 14 and 15, six values matching countAllAnimalInt; 15 also turns
        // on the medallion drawing.
        puzzleList.add(new PuzzleElement(res.texDogMedallion, random, 15, 3));
        puzzleList.get(11).setPosition(700, random * 300);
        pictureList.add(new PictureElement(330, 210, random));
        randik();
        puzzleList.add(new PuzzleElement(res.texDogHead, random, 11, 3));
        puzzleList.get(12).setPosition(700, random * 300);
        pictureList.add(new PictureElement(232, 290, random));
        randik();
        puzzleList.add(new PuzzleElement(res.texDogNose, random, 12, 3));
        puzzleList.get(13).setPosition(700, random * 300);
        pictureList.add(new PictureElement(269 - res.texDogNose.offsetX, 300 - res.texDogNose.offsetY, random));
        randik();
        puzzleList.add(new PuzzleElement(res.texDogEyes[0], random, 14, 3));
        puzzleList.get(14).setPosition(700, random * 300);
        pictureList.add(new PictureElement(302, 390, random));

        batch = new SpriteBatch();
        // Set once from the GameManager camera, so all drawing uses the same virtual units as
        // GameManager.getScreenX/Y.
        batch.setProjectionMatrix(gr.getCamera().combined);
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        // Added before butBack, so the scene's handlers see each event first.
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);

        // Closes the gate on release and switches to the menu when the closing animation ends.
        butBack = new ButtonScale(res.texBack, 23, -1, 0, 600 - res.texBack.getRegionHeight(),
                0, 0, 0, 0, new IButton() {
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
        inputMultiplexer.addProcessor(butBack);
    }

    /**
     * Steps the cursor by 2 and wraps to the other parity after 14, giving each of 0–14 exactly
     * once; from 4 it yields 4, 6, …, 14, then 16 → 1, 3, …, 13, then 15 → 0, 2.
     */
    private void randik() {
        random += 2;
        if (random > 14) {
            // An even overflow (16) means the evens are used up, so the odds begin at 1; an odd
            // overflow (15) restarts at 0.
            if (random % 2 == 0) random = 1;
            else random = 0;
        }
    }

    /**
     * Called by present() every frame. It runs the dog's idle animations, the snap slide, then at
     * most one of panel shift, return or drag in that priority, and finally the end countdown.
     */
    @Override
    public void update(float delta) {
        if(dogBoolean) {
            timeEyes += delta;
            // Restarts the eye animation every 4 seconds.
            if (timeEyes > 4) {
                timeEyes = 0;
                mAnimEyes.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
            }

            timeTail += delta;
            // After 3.5 s, the tail rises at 20°/s past 5° and falls back; dropping below 0 resets
            // the angle and timer, so each wag lasts about 0.5 s.
            if (timeTail > 3.5f) {
                angleTail += drAngleTail * delta;
                if (angleTail > 5) {
                    drAngleTail = -20;
                } else if (angleTail < 0) {
                    drAngleTail = 20;
                    timeTail = 0;
                    angleTail = 0;
                }
            }
            if (gav) {
                timeGav += delta;
                // A bark lasts 0.55 s, after which the mouth drawing stops.
                if (timeGav > 0.55f) {
                    timeGav = 0;
                    gav = false;
                }

                // At 5 units per second, one swing from 0.6 to 1.3 takes about 0.14 s.
                scaleMouth += drMouth * delta * 5;
                if (scaleMouth > 1.3f) drMouth = -1;
                if (scaleMouth < 0.6f) drMouth = 1;
            }
            if (breath) {
                timeBreath += delta;
                // The tongue animation shows for 2.5 s per touch.
                if (timeBreath > 2.5f) {
                    timeBreath = 0;
                    breath = false;
                }
            }
        }
        //------------------------------------------------
        if(setTruePuzzle){
            // Moves at 100 units/s on each axis separately and clamps on overshoot, so the exact
            // equality test below can succeed; a piece 30 units off on x arrives in 0.3 s.
            if (puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX()) {
                puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX() - 100 * delta);
                if (puzzleList.get(elemMove).getX() < pictureList.get(elemPict).getX()) {
                    puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
                }
            } else if (puzzleList.get(elemMove).getX() < pictureList.get(elemPict).getX()) {
                puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX() + 100 * delta);
                if (puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX()) {
                    puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
                }
            }
            if (puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY() - 100 * delta);
                if (puzzleList.get(elemMove).getY() < pictureList.get(elemPict).getY()) {
                    puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
                }
            } else if (puzzleList.get(elemMove).getY() < pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY() + 100 * delta);
                if (puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY()) {
                    puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
                }
            }
            // The piece is exactly on its target, so the placement is recorded.
            if(puzzleList.get(elemMove).getX() == pictureList.get(elemPict).getX() && puzzleList.get(elemMove).getY() == pictureList.get(elemPict).getY()){
                setTruePuzzle = false;
                escape();
            }
        }
        if(puzzleNewPosition){
            for (int i = 0; i < puzzleList.size(); i++) {
                // Pieces still in the panel (x 700) above y 0 drop 10 units per frame, 300 over
                // the 30 frames: one slot. The piece at slot 0 stays.
                if(puzzleList.get(i).getDeltaY() > 0 && puzzleList.get(i).getDeltaX() == 700) puzzleList.get(i).setPosition(700, puzzleList.get(i).getDeltaY() - 10);
            }
            // Only when the shift was started by a touch in the panel below y 300: 6° per frame
            // reaches 180° on frame 30, and from 90° on, deltaXScroll grows by 10.8 per frame.
            if(touchDownX > 700 && touchDownY < 300) {
                angleScroll += 6;
                if (angleScroll >= 90) deltaXScroll += 10.8f;
                if (angleScroll == 180) angleScroll = deltaXScroll = 0;
            }
            // Counts update calls rather than seconds, then clears the shift and the scroll
            // animation together.
            if(++countDown == 30){
                puzzleNewPosition = false;
                countDown = 0;
                angleScroll = deltaXScroll = 0;
            }
        }
        else if(back) {
           // Steps by twice the release distance per second, so the piece arrives in about 0.5 s;
           // e.g. released 200 above its slot, it moves 400 units/s down and is clamped to y.
           if(puzzleList.get(elemMove).getDeltaY() > y){
               puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - y) * delta * 2);
               if(puzzleList.get(elemMove).getDeltaY() <= y) puzzleList.get(elemMove).setDeltaY(y);
           }
           else if(puzzleList.get(elemMove).getDeltaY() < y){
               puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - y) * delta * 2);
               if(puzzleList.get(elemMove).getDeltaY() >= y) puzzleList.get(elemMove).setDeltaY(y);
           }
           else{
               puzzleList.get(elemMove).setDeltaY(y);
           }
           // X returns the same way; a piece released right of 700 is set straight to 700.
           if(puzzleList.get(elemMove).getDeltaX() < 700 ) puzzleList.get(elemMove).setDeltaX(puzzleList.get(elemMove).getDeltaX() - (startX - 700) * delta * 2);
           else puzzleList.get(elemMove).setDeltaX(700);
           // Only when both coordinates are back on the slot does the return end.
           if(puzzleList.get(elemMove).getDeltaX() == 700 && puzzleList.get(elemMove).getDeltaY() == y) back = false;
        }
        else if(move){
            // The slot origin (700, y) plus the finger's offset since touchDown, so the piece
            // moves by the finger's displacement.
            puzzleList.get(elemMove).setPosition(touchDraggedX - touchDownX + 700, touchDraggedY - touchDownY + y);
        }
        //------------------------------------------------
        if (timeToEnd != 0) {
            // escape() sets 13, and the gate closes once the remainder falls between 0 and 0.4 s,
            // about 12.6 s later.
            timeToEnd -= delta;
            if (timeToEnd > 0 && timeToEnd < 0.4f) {
                timeToEnd =0;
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
     * Updates state, then draws back to front: sky layer, background, panel, scene items, dog,
     * pieces, button, stars, presents and, last of all, the gate.
     */
    @Override
    public void present(float delta) {
        update(delta);
        batch.begin();

        // Sky strip across the top part of the play area.
        batch.draw(res.texBgSkyPuzzle, 0, 270, 700, 330);
        // Placed sky objects animate; otherwise a static texture is drawn at the same anchor.
        if(sunBoolean)sun.present(batch, delta);
        else batch.draw(res.texDogSun, xSun + res.texDogSun.offsetX, ySun + res.texDogSun.offsetY);
        if(cloudSmallBoolean)cloudSmall.present(batch, delta);
        else batch.draw(res.texDogCloud[0], xCloudS + res.texDogCloud[0].offsetX, yCloudS + res.texDogCloud[0].offsetY);
        if(cloudBigBoolean)cloudBig.present(batch, delta);
        else batch.draw(res.texDogCloud[1], xCloudB + res.texDogCloud[1].offsetX - 35, yCloudB + res.texDogCloud[1].offsetY - 30);
        if(planeBoolean) {
            // Scaled by drXPlane × 0.01 about its centre: scale 1 while flying left and −1,
            // mirrored, while flying right.
            batch.draw(res.texDogPlane[1], xPlane + 473 + res.texDogPlane[1].offsetX, 440 + res.texDogPlane[1].offsetY,
                    res.texDogPlane[1].getRegionWidth() * 0.5f,
                    res.texDogPlane[1].getRegionHeight() * 0.5f,
                    res.texDogPlane[1].getRegionWidth(),
                    res.texDogPlane[1].getRegionHeight(),
                    drXPlane * 0.01f, 1, 0);
            // At accel 1 the plane covers 100 units/s, so going from 300 to −800 takes 11 s; a tap
            // multiplies that speed.
            xPlane -= drXPlane * delta * accelPlane;
            // Turns at −800 and 300, reversing direction and dropping any boost.
            if(xPlane < -800){
                xPlane = -800;
                drXPlane = -100;
                accelPlane = 1;
            }
            if(xPlane > 300){
                xPlane = 300;
                drXPlane = 100;
                accelPlane = 1;
            }
        }
        // Drawn over the sky, sun, clouds and flying plane.
        batch.draw(res.texBgDog, 0, 0);
        batch.draw(res.texScrollFonPuzzle, 700, 0, 324, 600);
        // The two scroll ends rotate in opposite directions about their outer edges and slide
        // apart by deltaXScroll.
        batch.draw(res.texScrollPuzzle, 700 + deltaXScroll, 294,
                0,
                res.texScrollPuzzle.getRegionHeight() * 0.5f,
                res.texScrollPuzzle.getRegionWidth(),
                res.texScrollPuzzle.getRegionHeight(),
                1, 1, -angleScroll);
        batch.draw(res.texScrollPuzzle, 862 - deltaXScroll, 294,
                res.texScrollPuzzle.getRegionWidth(),
                res.texScrollPuzzle.getRegionHeight() * 0.5f,
                res.texScrollPuzzle.getRegionWidth(),
                res.texScrollPuzzle.getRegionHeight(),
                1, 1, angleScroll);
        //------------------------------------------------------------------------------------------
        if(!planeBoolean) batch.draw(res.texDogPlane[0], 473 + res.texDogPlane[0].offsetX, 440 + res.texDogPlane[0].offsetY);
        // The index-0 textures show until each item's piece is placed.
        if(!strawberryBoolean) batch.draw(res.texDogStrawberry[0], 10 + res.texDogStrawberry[0].offsetX, 64 + res.texDogStrawberry[0].offsetY);
        if(!treeBoolean) batch.draw(res.texDogTree[0], 10 + res.texDogTree[0].offsetX, 297 + res.texDogTree[0].offsetY);
        if(!boothBoolean) batch.draw(res.texDogBooth[0], 510 + res.texDogBooth[0].offsetX, 286 + res.texDogBooth[0].offsetY);
        if(!boneBoolean ) batch.draw(res.texDogBone[0], 486 + res.texDogBone[0].offsetX, 65 + res.texDogBone[0].offsetY);
        if(!fenceBoolean) batch.draw(res.texDogFence[0], 0 + res.texDogFence[0].offsetX, 157 + res.texDogFence[0].offsetY);

        // The assembled dog is drawn from its part textures at the same anchors as the part
        // targets.
        if(dogBoolean) {
            batch.draw(res.texDogTail, 396 + res.texDogTail.offsetX, 115 + res.texDogTail.offsetY,
                    0,
                    0,
                    res.texDogTail.getRegionWidth(),
                    res.texDogTail.getRegionHeight(),
                    1, 1, angleTail);
            batch.draw(res.texDogBody, 253 + res.texDogBody.offsetX, 65 + res.texDogBody.offsetY);
            batch.draw(res.texDogHead, 232 + res.texDogHead.offsetX, 290 + res.texDogHead.offsetY);
            batch.draw(mAnimEyes.getKeyFrame(), 302 + mAnimEyes.getOffsetX(), 390 + mAnimEyes.getOffsetY());
            // Mouth priority: a bark scales the mouth, breathing plays the tongue, otherwise the
            // resting tongue frame is drawn.
            if(gav) batch.draw(res.texDogMouth, 345 + res.texDogMouth.offsetX, 310 + res.texDogMouth.offsetY,
                    res.texDogMouth.getRegionWidth() * 0.5f,
                    res.texDogMouth.getRegionHeight() * 0.5f,
                    res.texDogMouth.getRegionWidth(),
                    res.texDogMouth.getRegionHeight(),
                    scaleMouth, scaleMouth, 0);
            else if(breath){
                batch.draw(mAnimTongue.getKeyFrame(), 349 + mAnimTongue.getOffsetX(), 310 + mAnimTongue.getOffsetY());
            } else  batch.draw(res.texDogLanguage[0], 348 + res.texDogLanguage[0].offsetX, 310 + res.texDogLanguage[0].offsetY);
            batch.draw(res.texDogNose, 269 + res.texDogNose.offsetX, 300 + res.texDogNose.offsetY);

        }else batch.draw (res.texDogPuzzle, 230, 65);
        // Shown once the medallion piece is placed, whether or not the dog is complete.
        if(medallionBoolean) batch.draw(res.texDogMedallion, 330, 210);

        for (int i = 0; i < puzzleList.size(); i++) {
            // Placed dog parts stay in the list and are drawn as pieces until the sixth part is
            // in; after that only id2 below 9 is drawn, since the animated dog replaces them.
            if(allAnimalInt != countAllAnimalInt || puzzleList.get(i).getId2() < 9) puzzleList.get(i).present(batch, delta);
        }
        // Drawn a second time so the dragged piece appears above all others.
        if(move) puzzleList.get(elemMove).present(batch, delta);


        butBack.present(batch);

        for (Star star : starList) {
            star.present(batch, delta);
        }

        // Presents appear once less than 8 s remain, about 5 s after the last piece.
        if(timeToEnd < 8 && countRealPuzzle == countPuzzle){
            for (int i = 0; i < presentList.size(); i++) {
                presentList.get(i).present(batch, delta);
            }
        }

        // Drawn last so the closing gate covers the whole scene.
        gate.present(batch, delta);

        batch.end();
    }

    @Override
    public void dispose() {
        // Releases the two texture groups loaded in the constructor, together with the batch and
        // the objects this scene created.
        res.unloadCompletedBasePuzzle();
        res.unloadCompletedDog();
        batch.dispose();
        for (Star star : starList) star.dispose();
        for (Present present : presentList) present.dispose();
        sun.dispose();
    }

    @Override
    public Scene setScene(int countScene) {
        Scene scene = null;
        switch (countScene) {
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
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean keyDown(int keycode) {
        // Back or Q closes the gate first and changes scene only when its animation ends.
        if(keycode == Input.Keys.BACK || keycode == Input.Keys.Q){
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
        // Stored in virtual units; touchDragged uses them to decide whether a drag started in the
        // panel and to offset the dragged piece.
        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);

        // Presents react to taps only after every piece is placed, even before present() starts
        // drawing them.
        if (countRealPuzzle == countPuzzle) {
            for (int i = 0; i < presentList.size(); i++) {
                if (presentList.get(i).ball(touchDownX, touchDownY)) break;
            }
        }
        if(dogBoolean){
            // The head zone (x 230–470, y 300–415) barks and the band below y 300 breathes; a new
            // tap is ignored while either is running.
            if(touchDownX > 230 && touchDownX < 470 && touchDownY < 415 && touchDownY > 300 && !gav && !breath) {
                SoundManager.SoundFile.play(6);
                gav = true;
                drMouth = 1;
                scaleMouth = 1;
            }
            else if(touchDownX > 230 && touchDownX < 470 && touchDownY < 300 && !gav && !breath){
                breath = true;
                SoundManager.SoundFile.play(7);
            }
        }
        if(planeBoolean){
            // A tap in the upper strip left of the panel multiplies the plane's speed by 5, but
            // only while it is between −700 and 250.
            if(touchDownY > 415 && touchDownX < 700){
                if(xPlane < 250 && xPlane > -700) {
                    accelPlane *=5;
                }
            }
        }
        // Where the clouds overlap, the small cloud takes the tap.
        if (cloudSmall.contains(touchDownX, touchDownY) && cloudSmallBoolean)
            cloudSmall.cloud();
        else if (cloudBig.contains(touchDownX, touchDownY) && cloudBigBoolean)
            cloudBig.cloud();
        if (sun.contains(touchDownX, touchDownY) && sunBoolean){
            sun.sun();
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Ignored while the scroll ends rotate; move then stays true, and the piece keeps
        // following the last drag point.
        if(move && angleScroll == 0) {
            move = false;
            // Finds the target whose id matches the piece; both came from the same random value in
            // the constructor.
            for (int i = 0; i < pictureList.size(); i++) {
                if (pictureList.get(i).getId() == puzzleList.get(elemMove).getid()) {
                    elemPict = i;
                    break;
                }
            }
            // Snaps when the piece is strictly within 100 units of the target on both axes;
            // otherwise it returns to its slot.
            if (puzzleList.get(elemMove).getX() + 100 > pictureList.get(elemPict).getX() &&
                    puzzleList.get(elemMove).getX() - 100 < pictureList.get(elemPict).getX() &&
                    puzzleList.get(elemMove).getY() + 100 > pictureList.get(elemPict).getY() &&
                    puzzleList.get(elemMove).getY() - 100 < pictureList.get(elemPict).getY()) {

                puzzleList.get(elemMove).setStay(true);
                // The count after this piece; for the last one there is nothing left to shift, so
                // the panel stays still.
                if (countRealPuzzle + 1 != countPuzzle) puzzleNewPosition = true;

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
        // Swipes also reach stars, presents, dog, plane and sky objects; the star loop stops at
        // the first star whose contains() returns true.
        for (Star star: starList) {
            if(star.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) break;
        }
        if (countRealPuzzle == countPuzzle) {
            for (int i = 0; i < presentList.size(); i++) {
                if (presentList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) break;
            }
        }
        if(dogBoolean) {
            if (GameManager.getScreenX(screenX) > 230 && GameManager.getScreenX(screenX) < 470 &&
                    GameManager.getScreenY(screenY) < 415 && GameManager.getScreenY(screenY) > 300 && !gav && !breath) {
                SoundManager.SoundFile.play(6);
                gav = true;
                drMouth = 1;
                scaleMouth = 1;
            }
            else if(GameManager.getScreenX(screenX) > 230 && GameManager.getScreenX(screenX) < 470 &&
                    GameManager.getScreenY(screenY) < 300 && !gav  && !breath){
                breath = true;
                SoundManager.SoundFile.play(7);
            }
        }
        if(planeBoolean){
            if(GameManager.getScreenY(screenY) > 415 && GameManager.getScreenX(screenX) < 700){
                if(xPlane < 250 && xPlane > -700){
                    accelPlane *= 1.1f;
                }
            }
        }
        if (cloudSmall.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudSmallBoolean){
            cloudSmall.cloud();
        }
        else if (cloudBig.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudBigBoolean){
            cloudBig.cloud();
        }
        if (sun.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && sunBoolean){
            sun.sun();
        }

        // A new drag can begin only when no piece or panel animation is running.
        if(!puzzleNewPosition && !back && !setTruePuzzle && angleScroll == 0) {

            touchDraggedX = GameManager.getScreenX(screenX);
            touchDraggedY = GameManager.getScreenY(screenY);

            // Only a touch that began inside the panel picks up a piece: the first unplaced one
            // under the finger.
            if (!move && touchDownX > 700) {
                for (int i = 0; i < puzzleList.size(); i++) {
                    if (puzzleList.get(i).contains(touchDraggedX, touchDraggedY)) {
                        if (puzzleList.get(i).isUnplaced()) {
                            elemMove = i;
                            // Remembers the slot so the drag and any return are anchored to it.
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

    /**
     * Called once per piece from update when the snap slide ends, while elemMove still indexes
     * that piece.
     */
    private void escape(){
        // On the last piece: switch music, start the 13 s countdown and gather the stars into a
        // circle.
        if(++countRealPuzzle == countPuzzle){
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(5);
            timeToEnd = 13;
            for (int i = 0; i < countPuzzle; i++) {
                // i * 360 / countPuzzle is integer degrees: steps of 24° on a radius-250 circle
                // centred at (350, 300), offset by half a star.
                starList.get(i).setPosition((int)(350 + Math.cos(((i * 360 / countPuzzle) * Math.PI) / 180) * 250 - res.texStar[0].getRegionWidth() * 0.5f),
                        (int)(300 + Math.sin(((i * 360 / countPuzzle) * Math.PI) / 180) * 250 - res.texStar[0].getRegionHeight() * 0.5f), i * 360 / countPuzzle);
            }
        }
        // The first placement lights star 0, the fifteenth star 14.
        starList.get(countRealPuzzle - 1).star();

        // The removals below come after this read, so elemMove still points at the snapped piece.
        switch (puzzleList.get(elemMove).getId2()){
            case 0:
                sunBoolean = true;
                // The revealed scene object now draws this item, so the piece leaves the list.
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
                boneBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 4:
                boothBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 5:
                strawberryBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 6:
                planeBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 7:
                fenceBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 8:
                treeBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                // Dog parts are counted but stay in puzzleList; present() hides them once all six
                // are in.
                allAnimalInt++;
                if(puzzleList.get(elemMove).getId2() == 15) medallionBoolean = true;
                // The sixth part starts the live dog: an immediate wag, the eye animation, a
                // looping tongue animation and a bark with its sound.
                if(allAnimalInt == countAllAnimalInt) {
                    dogBoolean = true;
                    timeTail = 4;
                    mAnimEyes.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
                    mAnimTongue.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
                    SoundManager.SoundFile.play(6);
                    gav = true;
                    drMouth = 1;
                    scaleMouth = 1;
                }
                break;
        }
    }
}
