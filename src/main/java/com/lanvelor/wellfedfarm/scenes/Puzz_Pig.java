/*
 * Runs a farm picture puzzle as a libGDX scene. Thirteen pieces wait in a scrolling column right
 * of x 700, and each has a target spot in the picture. The player drags a piece out and releases
 * it; touchUp then either snaps it toward its spot or sends it back. Four flags, move, back,
 * setTruePuzzle and puzzleNewPosition, tell update which of these per-frame animations to run.
 * When a piece lands, escape counts it, lights a star and switches that scenery or pig part to its
 * live form. After all thirteen, the stars form a ring, presents appear and the gate closes back
 * to the menu.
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

/**
 * Acts as its own input processor. It sits first in the multiplexer, and every handler returns
 * false, so the back button also receives each event.
 */
public class Puzz_Pig extends Scene implements InputProcessor {

    /**
     * Forty presents. They are drawn and tappable only after every piece is placed.
     */
    private final ArrayList<Present> presentList;
    /**
     * Pieces still on screen. Scenery pieces (id2 0 to 6) are removed once placed, which shifts
     * later indices. Pig pieces (id2 7 to 12) stay in the list.
     */
    private final ArrayList<PuzzleElement> puzzleList;
    /**
     * One target spot per piece, paired with its piece by the shared slot id. Never removed, so
     * these indices stay fixed.
     */
    private final ArrayList<PictureElement> pictureList;
    /**
     * One star per piece. The n-th placement lights star n-1.
     */
    private final ArrayList<Star> starList;
    private final AnimatedFrame mAnimEyes, mAnimTail;

    /**
     * Shared by the static drawing, the live sun and cloud objects and their target spots, so all
     * three line up.
     */
    private final float xSun = 210, ySun = 410;
    private final float xCloudS = 530, yCloudS = 510;
    /**
     * Horizontal stretch of the two smoke puffs. Each grows from 1 as its puff rises.
     */
    private float scaleSmoke2 = 1, scaleSmoke = 1;
    private final float xCloudB = 0, yCloudB = 460;
    private float  ySmoke, ySmoke2;

    /**
     * upB is the pig body scale for the breathing effect. The timers start at their limits, so the
     * first cycle begins at once.
     */
    private float timeEyes = 4, timeTail = 4, upB = 1;
    private float timeBody, timeNose = 3;
    /**
     * timeNUp times the nose bounce and yNl is the nose's current lift above its resting y.
     */
    private float timeNUp, yNl;
    private float timeUi;
    private float deltaXNose;
    private int drNose = 1;

    /**
     * All kept in game units via GameManager.getScreenX/getScreenY, not raw screen pixels.
     */
    private float touchDownX, touchDownY, touchDraggedX, touchDraggedY;

    /**
     * startX/startY hold where a rejected piece began its return. y is the slot height of the
     * dragged piece. angleScroll is the scroll halves' rotation.
     */
    private float startX, startY, y, angleScroll;
    private float deltaXScroll;
    /**
     * countDown counts the frames of the 30-frame column slide.
     */
    private int random, countDown;
    // id -  случайный Pict и Puzzle

    private boolean sunBoolean, cloudSmallBoolean, cloudBigBoolean, smoke, pumpkinBoolean, houseBoolean, treeBoolean,
            sunflowerBoolean, pigBoolean;
    /**
     * hru and ui are the two short mouth reactions. nose becomes true once the nose piece has been
     * placed.
     */
    private boolean hru, nose, ui;
    /**
     * These flags drive update. puzzleNewPosition and back share an if/else-if there, so a return
     * never runs during a slide. setTruePuzzle runs alongside either.
     */
    private boolean puzzleNewPosition, back, move, setTruePuzzle;

    /**
     * elemMove indexes puzzleList and elemPict indexes pictureList. pigInt counts placed pig
     * parts.
     */
    private int elemMove, elemPict, pigInt;

    private final Sun sun;
    private final CloudSmall cloudSmall;
    private final CloudBig cloudBig;

    private final GameManager gr;
    private final Resources res;
    private final ButtonScale butBack;
    private final SpriteBatch batch;
    private final Gate gate;
    private float timeToEnd;
    /**
     * Placed pieces so far. Reaching countPuzzle ends the puzzle.
     */
    private int countRealPuzzle;
    private final int countPuzzle = 13;
    private final int countPigInt = 6;

    /**
     * Loads the pig and base puzzle textures before any texture field of res is read below.
     */
    Puzz_Pig(GameManager gr) {

        this.gr = gr;
        res = gr.getResources();
        res.loadTexturesBasePig();
        res.loadTexturesBasePuzzle();

        starList = new ArrayList<>();
        // Two rows of stars. Indices 0 to 6 go at y 10 and 7 to 12 at y 520, shifted 60 right. For
        // example, i = 8 gives x = 20 + 80 + 60 = 160 and y = 520.
        for (int i = 0; i < countPuzzle; i++) {
            int x = 20 + (i % 7) * 80 + (i / 7) * 60;
            int y = 10 + (i / 7) * 510;
            starList.add(new Star(this.gr, x, y));
        }

        gate = new Gate(gr);

        sun = new Sun(this.gr);
        cloudSmall = new CloudSmall(this.gr);
        cloudBig = new CloudBig(this.gr);

        mAnimEyes = new AnimatedFrame(res.texPigEyes);
        mAnimTail = new AnimatedFrame(res.texPigTail);

        sun.setPosition(xSun, ySun);
        cloudSmall.setPosition(xCloudS, yCloudS);
        cloudBig.setPosition(xCloudB, yCloudB);

        pictureList = new ArrayList<>();
        puzzleList = new ArrayList<>();
        presentList = new ArrayList<>();
        for (int i = 0; i < 40; i++)
            presentList.add(new Present(this.gr, i % 8));
        // A random start slot from 0 to 12. Each PuzzleElement gets slot random and kind id2 (0 to
        // 12), and starts at (700, random*300). Its PictureElement gets the same slot number,
        // which touchUp uses to pair them.
        random = (int) (Math.random() * countPuzzle);

        PuzzleElement element = new PuzzleElement(res.texSunALLPuzzle, random, 0, 1);
        puzzleList.add(element);
        element.setPosition(700, random * 300);
        pictureList.add(new PictureElement(xSun, ySun, random));

        // randik steps to the next slot, so the thirteen pieces take thirteen distinct slots. For
        // example, start 10 gives 10, 12, 1, 3, 5, 7, 9, 11, 0, 2, 4, 6, 8.
        randik();
        element = new PuzzleElement(res.texCloudPuzzle, random, 1, 1);
        puzzleList.add(element);
        element.setPosition(700, random * 300);
        pictureList.add(new PictureElement(xCloudS, yCloudS, random));
        // ---------------------------------------------
        randik();
        element = new PuzzleElement(res.texCloudPuzzle, random, 2, 1);
        puzzleList.add(element);
        element.setPosition(700, random * 300);
        pictureList.add(new PictureElement(xCloudB, yCloudB, random));
        // ---------------------------------------------
        randik();
        element = new PuzzleElement(res.texPigPumpkin[1], random, 3, 1);
        puzzleList.add(element);
        element.setPosition(700, random * 300);
        // Subtracting the region offsets places the target where the offset-adjusted texture is
        // drawn.
        pictureList.add(new PictureElement(32 - res.texPigPumpkin[1].offsetX, 137 - res.texPigPumpkin[1].offsetY, random));
        // ---------------------------------------------
        randik();
        element = new PuzzleElement(res.texPigHouse[1], random, 4, 1);
        puzzleList.add(element);
        element.setPosition(700, random * 300);
        pictureList.add(new PictureElement(458, 370, random));
        // ---------------------------------------------
        randik();
        element = new PuzzleElement(res.texPigTree[1], random, 5, 1);
        puzzleList.add(element);
        element.setPosition(700, random * 300);
        pictureList.add(new PictureElement(400 - res.texPigTree[1].offsetX, 390 - res.texPigTree[1].offsetY, random));
        // ---------------------------------------------
        randik();
        element = new PuzzleElement(res.texPigSunflower[1], random, 6, 1);
        puzzleList.add(element);
        element.setPosition(700, random * 300);
        pictureList.add(new PictureElement(0 - res.texPigSunflower[1].offsetX, 240 - res.texPigSunflower[1].offsetY, random));
        // ---------------------------------------------
        randik();
        element = new PuzzleElement(res.texPigFoot, random, 7, 1);
        puzzleList.add(element);
        element.setPosition(700, random * 300);
        pictureList.add(new PictureElement(340, 73, random));
        // ---------------------------------------------
        randik();
        element = new PuzzleElement(res.texPigTail[0], random, 8, 1);
        puzzleList.add(element);
        element.setPosition(700, random * 300);
        pictureList.add(new PictureElement(554, 322, random));
        // ---------------------------------------------
        randik();
        element = new PuzzleElement(res.texPigBody, random, 9, 1);
        puzzleList.add(element);
        element.setPosition(700, random * 300);
        pictureList.add(new PictureElement(280, 133, random));
        // ---------------------------------------------
        randik();
        element = new PuzzleElement(res.texPigHead, random, 10, 1);
        puzzleList.add(element);
        element.setPosition(700, random * 300);
        pictureList.add(new PictureElement(140, 143, random));
        // ---------------------------------------------
        randik();
        element = new PuzzleElement(res.texPigNose[1], random, 11, 1);
        puzzleList.add(element);
        element.setPosition(700, random * 300);
        pictureList.add(new PictureElement(195, 196, random));
        // ---------------------------------------------
        randik();
        element = new PuzzleElement(res.texPigEyes[0], random, 12, 1);
        puzzleList.add(element);
        element.setPosition(700, random * 300);
        pictureList.add(new PictureElement(215, 288, random));
        // ---------------------------------------------
        batch = new SpriteBatch();
        // Draws in camera units, the same units the touch handlers convert to.
        batch.setProjectionMatrix(this.gr.getCamera().combined);
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);

        // On release, closes the gate and switches to the menu only when the closing animation
        // ends.
        butBack = new ButtonScale(res.texBack, 23, -1, 0,
                600 - res.texBack.getRegionHeight(), 0,0,0,0,
                new IButton() {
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

    @Override
    public void update(float dt) {

        // Idle pig animation, active only once all six pig parts are placed. Eyes replay every 4 s
        // and the tail every 3.5 s.
        if (pigBoolean) {
            timeEyes+=dt;
            if (timeEyes > 4) {
                timeEyes = 0;
                mAnimEyes.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
            }
            //-------------------------
            timeTail+=dt;
            if (timeTail > 3.5f) {
                timeTail = 0;
                mAnimTail.setAnimation(7.0f, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
            }
            //-------------------------
            timeBody+=dt;
            // The body scale rises 0.05 per second for one second, then falls for one, so it
            // swings between 1 and about 1.05. It is reset to 1 every 2 s so drift can't build up.
            if (timeBody < 1) upB+=0.05f*dt;
            else if (timeBody < 2) upB-=0.05f*dt;
            else {
                timeBody = 0;
                upB = 1;
            }
            //-------------------------
            timeNose+=dt;
            // For 0.2 s after each 3 s wait, the nose slides 30 units per second, about 6 units.
            // The direction then flips, so it moves back and forth.
            if (timeNose > 3) deltaXNose+=drNose*dt*30;
            if (timeNose > 3.2f) {
                timeNose = 0;
                drNose*=(-1);
            }
            //-------------------------
            if (hru ||timeNUp > 0.3f) {
                timeNUp+=dt;
                if (timeNUp < 0.15f) yNl+=60 * dt;
                else if (timeNUp > 0.3f) {
                    yNl-=60 * dt;
                    hru = false;
                }
                if (timeNUp > 0.45f) {
                    timeNUp = 0;
                    yNl = 0;
                    hru = false;
                }
            }
            // ui is a 0.3 s mouth pose. While it or hru is set, touches can't start another
            // reaction.
            if (ui) {
                timeUi+=dt;
                if (timeUi >= 0.3f) {
                    timeUi = 0;
                    ui = false;
                }
            }
            //-------------------------
        }
        //-------------------------
        if (setTruePuzzle) {
            // Snap: each axis moves 100 units per second toward the target and is clamped when it
            // passes. For example, a piece 60 left and 30 below its spot arrives in 0.6 s on x and
            // 0.3 s on y.
            if (puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX()) {
                puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX()-100*dt);
                if (puzzleList.get(elemMove).getX()<pictureList.get(elemPict).getX())
                    puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
            }
            else if (puzzleList.get(elemMove).getX() < pictureList.get(elemPict).getX()){
                puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX()+100*dt);
                if (puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX())
                    puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
            }

            if (puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY()-100*dt);
                if (puzzleList.get(elemMove).getY()<pictureList.get(elemPict).getY())
                    puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
            }
            else if (puzzleList.get(elemMove).getY() < pictureList.get(elemPict).getY()){
                puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY()+100*dt);
                if (puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY())
                    puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
            }

            // Exact float equality works here because the clamps above set each coordinate to the
            // target value.
            if (puzzleList.get(elemMove).getX() == pictureList.get(elemPict).getX()
                    && puzzleList.get(elemMove).getY() == pictureList.get(elemPict).getY()) {
                setTruePuzzle = false;
                escape();
            }
        }
        //-------------------------
        if (puzzleNewPosition) {
            // Lowers each piece still in the column with deltaY above 0 by 10 per frame. Over the
            // 30 frames that is 300, one slot.
            for (int i = 0; i < puzzleList.size(); i++)
                if (puzzleList.get(i).getDeltaY() > 0 && puzzleList.get(i).getDeltaX() == 700)
                    puzzleList.get(i).setPosition(700, puzzleList.get(i).getDeltaY() - 10);
            // Counts frames, not time, so the slide length depends on frame rate.
            countDown++;
            if (touchDownX > 700 && touchDownY < 300) {
                // angleScroll reaches 90 after 15 frames and exactly 180 after 30. Both are whole
                // multiples of 6, so the float comparisons hold.
                angleScroll+=6;
                if (angleScroll >= 90)
                    deltaXScroll += 108 * 0.1;
                if (angleScroll == 180) {
                    angleScroll = 0;
                    deltaXScroll = 0;
                }
            }
            if (countDown == 30) {
                puzzleNewPosition = false;
                countDown = 0;
                deltaXScroll = 0;
                angleScroll = 0;
            }
        }
        //-------------------------
        else if (back) {
            if (puzzleList.get(elemMove).getDeltaY() > y){
                // Both branches subtract (startY - y)*dt*2, so the return covers its full distance
                // in about half a second whichever side of y the piece ended on.
                puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() -(startY - y) * dt * 2);
                if (puzzleList.get(elemMove).getDeltaY() <= y)
                    puzzleList.get(elemMove).setDeltaY(y);
            }
            else if (puzzleList.get(elemMove).getDeltaY() < y) {
                puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - y) * dt * 2);
                if (puzzleList.get(elemMove).getDeltaY() >= y)
                    puzzleList.get(elemMove).setDeltaY(y);
            }
            else puzzleList.get(elemMove).setDeltaY(y);

            // x climbs back toward 700 at twice the start distance per second. Once it reaches or
            // passes 700 it is set to exactly 700, which lets the test below succeed. When no
            // animation flag is set, a drag places the piece at its slot (700, y) plus the
            // finger's offset from the touch-down point.
            if (puzzleList.get(elemMove).getDeltaX() < 700) {
                puzzleList.get(elemMove).setDeltaX(puzzleList.get(elemMove).getDeltaX() - (startX - 700) * dt * 2);
            }
            else puzzleList.get(elemMove).setDeltaX(700);

            // The return ends only when both coordinates sit exactly on the slot.
            if (puzzleList.get(elemMove).getDeltaX() == 700 && puzzleList.get(elemMove).getDeltaY() == y) {
                back = false;
            }
        }
        else if (move) puzzleList.get(elemMove).setPosition(touchDraggedX - touchDownX + 700, touchDraggedY - touchDownY + y);
        //-------------------------
        if (timeToEnd!=0) {
            // Counts down from the 13 set in escape. Once it falls below 0.4 it is zeroed, which
            // stops this block, and the gate closes to the menu about 12.6 s after the last piece.
            timeToEnd-=dt;
            if (timeToEnd > 0 && timeToEnd < 0.4f) {
                timeToEnd = 0;
                gate.closeGate(new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        setScene(0);
                    }
                });
            }}
    }

    @Override
    public void present(float dt) {
        // Updates before drawing, so each frame shows the state just computed.
        update(dt);
        batch.begin();

        batch.draw(res.texBgSkyPuzzle, 0, 300, 700, 300);
        batch.draw(res.texBgPig, 0, 0);

        // Placed sun and cloud pieces switch from a fixed texture to their live objects, which
        // also respond to taps.
        if (sunBoolean) sun.present(batch, dt);
        else batch.draw(res.texPigSun, xSun, ySun);

        if (cloudSmallBoolean) cloudSmall.present(batch, dt);
        else batch.draw(res.texPigCloud[0], res.texPigCloud[0].offsetX + xCloudS, res.texPigCloud[0].offsetY + yCloudS);

        if (cloudBigBoolean) cloudBig.present(batch, dt);
        else batch.draw(res.texPigCloud[1], res.texPigCloud[1].offsetX + xCloudB - 35, res.texPigCloud[1].offsetY + yCloudB - 30);

        // Two scroll halves rotate in opposite directions about their outer vertical centres. Once
        // past 90 degrees they slide toward each other.
        batch.draw(res.texScrollFonPuzzle, 700,0, 324, 600);
        batch.draw(res.texScrollPuzzle, 700 + deltaXScroll, 294f, 0, res.texScrollPuzzle.getRegionHeight() * 0.5f, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight(), 1, 1, -angleScroll);
        batch.draw(res.texScrollPuzzle, 862 - deltaXScroll, 294f, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight() * 0.5f, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight(), 1, 1, angleScroll);

        // The index-0 scenery textures are drawn only until their piece is placed.
        if (!pumpkinBoolean) batch.draw(res.texPigPumpkin[0], 32, 137);

        if (!houseBoolean) batch.draw(res.texPigHouse[0], 458, 370);
        else {
            // The smoke rises 100 units per second and widens by 2 per second. At 150 it drops
            // back by 150 and resets its width, so a puff lasts 1.5 s and loops.
            if (ySmoke < 150) {
                ySmoke+=dt * 100;
                scaleSmoke +=dt * 2;
            }else {
                ySmoke-=150;
                scaleSmoke = 1;
            }
            batch.draw(res.texSmokePuzzle, 574, 523 + ySmoke, res.texSmokePuzzle.getRegionWidth()/2.0f, res.texSmokePuzzle.getRegionHeight()/2.0f, res.texSmokePuzzle.getRegionWidth(), res.texSmokePuzzle.getRegionHeight(), scaleSmoke,1, 0);
            // The second puff, started by a tap on the house, plays one cycle and then turns
            // itself off.
            if (smoke) {
                if (ySmoke2 < 150) {
                    ySmoke2+=dt * 100;
                   scaleSmoke2+=dt*2;
                }else {
                    ySmoke2-=150;
                    scaleSmoke2 = 1;
                    smoke = false;
                }
                batch.draw(res.texSmokePuzzle, 574, 523 + ySmoke2, res.texSmokePuzzle.getRegionWidth()/2.0f, res.texSmokePuzzle.getRegionHeight()/2.0f, res.texSmokePuzzle.getRegionWidth(), res.texSmokePuzzle.getRegionHeight(), scaleSmoke2,1, 0);
            }
        }
        if (!sunflowerBoolean) batch.draw(res.texPigSunflower[0], 0, 240);

        if (!treeBoolean) batch.draw(res.texPigTree[0], 400, 390);

        // Once pigBoolean is set the live pig is drawn from its parts with the animated tail and
        // eyes, breathing body and moving nose. Before that, the still pig texture is drawn.
        if (pigBoolean) {
            batch.draw(res.texPigFoot, 340, 73);
            batch.draw(mAnimTail.getKeyFrame(), 550, 322, mAnimTail.getFrameWidth()/2.0f, mAnimTail.getFrameHeight()/2.0f, mAnimTail.getFrameWidth(), mAnimTail.getFrameHeight(), 1, 1, 0);
            batch.draw(res.texPigBody, 280, 133, res.texPigBody.getRegionWidth()/2.0f, res.texPigBody.getRegionHeight()/2.0f, res.texPigBody.getRegionWidth(), res.texPigBody.getRegionHeight(), upB, upB, 0);
            batch.draw(res.texPigHead, 140, 143);
            batch.draw(mAnimEyes.getKeyFrame(), mAnimEyes.getOffsetX() + 215, mAnimEyes.getOffsetY() + 288, mAnimEyes.getFrameWidth()/2.0f, mAnimEyes.getFrameHeight()/2.0f, mAnimEyes.getFrameWidth(), mAnimEyes.getFrameHeight(), 1, 1, 0);
            batch.draw(res.texPigNose[1], deltaXNose + 195, yNl + 196);
           // Mouth pose: squeezed for hru, wide and flat for ui, otherwise the smile tilted by -5
           // degrees.
           if (hru) {
                batch.draw(res.texPigMouth, 230, 151, res.texPigMouth.getRegionWidth()/2.0f, res.texPigMouth.getRegionHeight()/2.0f, res.texPigMouth.getRegionWidth(), res.texPigMouth.getRegionHeight(), 0.5f, 0.8f, 0);
            } else if (ui) {
                batch.draw(res.texPigMouth, 230, 151, res.texPigMouth.getRegionWidth()/2.0f, res.texPigMouth.getRegionHeight()/2.0f, res.texPigMouth.getRegionWidth(), res.texPigMouth.getRegionHeight(), 0.7f, 0.4f, 0);
            } else {
                batch.draw(res.texPigMouthSmile, 230, 151, res.texPigMouthSmile.getRegionWidth()/2.0f, res.texPigMouthSmile.getRegionHeight()/2.0f, res.texPigMouthSmile.getRegionWidth(), res.texPigMouthSmile.getRegionHeight(), 1, 1, -5);
            }
        }
        else batch.draw(res.texPigPuzzle, 140, 70);

        // Placed pig pieces stay in puzzleList. Once all six are placed, they are skipped so they
        // don't cover the live pig.
        for (int i =0; i < puzzleList.size(); i++) {
            if (pigInt == countPigInt)
                if (puzzleList.get(i).getId2() >= 7)
                    continue;
            puzzleList.get(i).present(batch, dt);
        }
        // Drawn after the pieces so it lies over them. It is shown only until the nose piece is
        // placed, and only while no nose piece has isUnplaced() false.
        if (!nose) {
            boolean ok = false;
            for (int i = 0; i < puzzleList.size(); i++) {
                if (puzzleList.get(i).getId2() == 11 && !puzzleList.get(i).isUnplaced()) {
                    ok = true;
                    break;
                }
            }
            if (!ok) batch.draw(res.texPigNose[0], 140 + res.texPigNose[0].offsetX, 70 + res.texPigNose[0].offsetY);
        }
        // Drawn a second time so the dragged piece lies above everything else.
        if (move) puzzleList.get(elemMove).present(batch, dt);

        butBack.present(batch);
        for (Star s : starList) s.present(batch, dt);
        // Presents appear once all pieces are placed and the countdown has fallen below 8, about 5
        // s after the finish.
        if (timeToEnd < 8 && countRealPuzzle == countPuzzle)
            for (int i = 0; i < presentList.size(); i++)
                presentList.get(i).present(batch, dt);
        // The gate is drawn last, so its closing covers the whole scene.
        gate.present(batch, dt);
        batch.end();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void dispose() {
        // Unloads the puzzle and pig textures that the constructor loaded.
        res.unloadCompletedBasePuzzle();
        res.unloadCompletedPig();
        batch.dispose();
        for (Star star : starList) star.dispose();
        for (Present present : presentList) present.dispose();
        sun.dispose();
    }

    /**
     * Only id 0 is handled and it builds the menu. Any other id returns null and leaves the scene
     * as it is.
     */
    @Override
    public Scene setScene(int id) {
        Scene sc = null;
        switch (id) {
            case 0:
                sc = new Menu(gr);
        }
        if (sc != null) gr.setScene(sc);
        return sc;
    }

    // <-------------------- Input processors ------------------>

    @Override
    public boolean keyDown(int keycode) {
        // back key codes
        if (keycode == 4 || keycode == 45)
            gate.closeGate(new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() {
                    setScene(0);
                }
            });
        // In libGDX, Input.Keys.BACK is 4 and Q is 45. Returning false lets the key pass on to the
        // next processor.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char ch) {
        return false;
    }

    /**
     * Converts the touch to game units once. The checks below use these stored values, and
     * touchDragged later measures drag offsets from them.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);
        // The loop stops at the first present whose ball() returns true, so a touch reaches at
        // most one present.
        if( countRealPuzzle == countPuzzle)
            for (int i = 0; i < presentList.size(); i++)
                if (presentList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) break;

        // Taps on the pig: the right part (x 380 to 630) plays sound 21 with the ui pose, and the
        // left part (140 to 380) plays sound 8 with the hru bounce. Both need y between 0 and 300
        // and no reaction already running.
        if (pigBoolean && touchDownX > 380 && touchDownX < 630 && touchDownY < 300 && touchDownY > 0 && !hru && !ui) {
            SoundManager.SoundFile.play(21);
            ui = true;
        }
        else
        if (pigBoolean && touchDownX > 140 && touchDownX < 380 && touchDownY < 300 && touchDownY > 0 && !hru && !ui) {
            SoundManager.SoundFile.play(8);
            hru = true;
        }
        // A tap on the placed house restarts the second smoke puff from its base.
        if (houseBoolean && touchDownX < 700 && touchDownX > 500 && touchDownY > 300) {
            smoke = true;
            scaleSmoke2 = 1;
            ySmoke2 = 0;
        }
        // Sun and cloud taps act only after their pieces are placed.
        if (cloudSmall.contains(touchDownX, touchDownY) && cloudSmallBoolean) cloudSmall.cloud();
        else if (cloudBig.contains(touchDownX, touchDownY) && cloudBigBoolean) cloudBig.cloud();
        if (sun.contains(touchDownX, touchDownY) && sunBoolean) sun.sun();

        return false;

    }

    /**
     * Releasing a dragged piece decides between snapping and returning. Releases with no drag in
     * progress are ignored.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (!move) return false;
        move = false;
        // Finds the target whose slot id matches the piece's.
        for (int j = 0; j < pictureList.size(); j++)
            if (pictureList.get(j).getId() == puzzleList.get(elemMove).getid()) {
                elemPict = j;
                break;
            }
        // Snaps when both axes lie strictly within 100 of the target. For example, a piece at
        // (250, 180) with target (200, 143) is off by 50 and 37, so it snaps.
        float tol = 100;
        if (puzzleList.get(elemMove).getX() + tol > pictureList.get(elemPict).getX()
                && puzzleList.get(elemMove).getX() - tol < pictureList.get(elemPict).getX()
                && puzzleList.get(elemMove).getY() + tol > pictureList.get(elemPict).getY()
                && puzzleList.get(elemMove).getY() - tol < pictureList.get(elemPict).getY()) {
            puzzleList.get(elemMove).setStay(true);
            // The last piece doesn't trigger the column slide.
            if (countRealPuzzle + 1 != countPuzzle) puzzleNewPosition = true;
            setTruePuzzle = true;
        } else {
            // Records where the piece was released, so update's return speed scales with the
            // distance.
            back = true;
            startX = puzzleList.get(elemMove).getDeltaX();
            startY = puzzleList.get(elemMove).getDeltaY();
        }
        return false;

    }

    /**
     * Drags repeat the tap reactions, then may pick up or move a piece.
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if( countRealPuzzle == countPuzzle)
            for (int i = 0; i < presentList.size(); i++)
                if (presentList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)))
                    break;

        for (int i = 0; i < starList.size(); i++)
            if (starList.get(i).contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) break;
        if (pigBoolean && GameManager.getScreenX(screenX) > 380 && GameManager.getScreenX(screenX) < 630 && GameManager.getScreenY(screenY) < 300 && GameManager.getScreenY(screenY) > 0 && !hru && !ui) {
            SoundManager.SoundFile.play(21);
            ui = true;
        }
        else
        if (pigBoolean && GameManager.getScreenX(screenX) > 140 && GameManager.getScreenX(screenX) < 380 && GameManager.getScreenY(screenY) < 300 && GameManager.getScreenY(screenY) > 0 && !hru && !ui) {
            SoundManager.SoundFile.play(8);
            hru = true;
        }
        if (cloudSmall.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudSmallBoolean) cloudSmall.cloud();
        else if (cloudBig.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudBigBoolean) cloudBig.cloud();
        if (sun.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && sunBoolean) sun.sun();


        // No piece can be picked or moved while a slide, return or snap is running. The tap
        // reactions above still work.
        if (puzzleNewPosition || back || setTruePuzzle) return false;
        touchDraggedX = GameManager.getScreenX(screenX);
        touchDraggedY = GameManager.getScreenY(screenY);
        // A drag picks a piece only if the touch began in the scroll column (x > 700) and the
        // piece under the finger has isUnplaced() true. y keeps its slot height, which is both the
        // base of the drag position in update and the point the piece returns to.
        if (!move && touchDownX > 700) {
            for (int i = 0; i < puzzleList.size(); i++)
                if (puzzleList.get(i).contains(touchDraggedX, touchDraggedY)) {
                    if (puzzleList.get(i).isUnplaced()) {
                        elemMove = i;
                        y = puzzleList.get(i).getDeltaY();
                        move = true;
                        break;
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
     * Adds 2 and, past 12, wraps to the other parity. An even value wraps to 1 and an odd one to
     * 0. For example, 12 gives 14, which wraps to 1, and 11 gives 13, which wraps to 0.
     */
    private void randik() {

        random+=2;
        if (random > 12) {
            if (random % 2 == 0) random = 1;
            else random = 0;
        }
    }

    /**
     * Called by update when a snapped piece reaches its target. It counts the piece and lights the
     * star for that count. When all are placed it also reshapes the stars, before that star is
     * lit.
     */
    private void escape() {
        countRealPuzzle++;
        //----------------------
        if (countRealPuzzle == countPuzzle) {
            // Swaps the current game music for track 5 as the finish music.
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(5);

            timeToEnd = 13;
            // Places the stars evenly on a circle of radius 250 centred at (350, 300), each
            // centred on its point and rotated by its angle. Integer division rounds the angles: j
            // = 1 gives 360/13 = 27 degrees.
            for (int j =0; j < countPuzzle; j++) {
                Star st = starList.get(j);
                int a = 360 * j/countPuzzle;
                int x = (int) (350 + 250 * Math.cos(a * Math.PI/180.0f) - 0.5f * res.texStar[0].getRegionWidth());
                int y = (int) (300 + 250 * Math.sin(a * Math.PI/180.0f) - 0.5f * res.texStar[0].getRegionHeight());
                st.setPosition(x, y, j * 360/countPuzzle);
            }
        }
        //----------------------
        starList.get(countRealPuzzle-1).star();
        //----------------------
        switch (puzzleList.get(elemMove).getId2()) {
            // Scenery pieces switch their flag on and are removed from puzzleList. The snap has
            // already finished, so removing elemMove here affects no running animation.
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
                pumpkinBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 4:
                houseBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 5:
                treeBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 6:
                sunflowerBoolean = true;
                puzzleList.remove(elemMove);
                break;
            // Pig parts stay in puzzleList and only raise pigInt.
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                pigInt++;
                // Marks the nose piece as placed, which stops present from drawing the loose nose
                // texture.
                if (puzzleList.get(elemMove).getId2() == 11)
                    nose = true;
                // countPigInt is 6, the number of pig ids 7..12. Reaching it starts the eye and
                // tail animations and plays sound 8 with the hru bounce straight away.
                if (pigInt == countPigInt)
                {
                    pigBoolean = true;
                    mAnimTail.setAnimation(7.0f, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
                    mAnimEyes.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
                    SoundManager.SoundFile.play(8);
                    hru = true;
                }
                break;
            default:
                break;

        }

    }
}
