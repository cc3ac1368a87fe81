/*
 * Runs a picture puzzle: nine pieces wait in a scroll panel on the right (x from 700), and the
 * player drags each onto its matching spot in a pond-and-cat picture. When a piece lands, its part
 * of the picture switches to a live version; the cat switches only once all four of its parts are
 * in. The touch callbacks only record coordinates and set flags. present calls update each frame,
 * which runs the motion those flags select (glide to the target, return to the panel, panel shift
 * or drag) and then draws. The motion flags share elemMove and block new picks while set. Placing
 * all nine rings the stars, shows presents and returns to the menu after a countdown.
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
 * Acts as the scene and as an input processor; the constructor registers it with Gdx.input ahead
 * of the back button.
 */
public class Puzz_Cat extends Scene implements InputProcessor {
    private final GameManager gr;
    private final Resources res;
    private final SpriteBatch batch;
    private final Gate gate;

    /**
     * catBoolean, fishBoolean, reedBoolean, lilyBoolean, sunBoolean and cloudSmallBoolean are set
     * only in escape and never cleared; move, back, setTruePuzzle and puzzleNewPosition are the
     * piece-motion states, and myau and footTouch are the short cat reactions.
     */
    private boolean catBoolean, fishBoolean, reedBoolean, lilyBoolean, bubble,
            sunBoolean, cloudSmallBoolean, move, setTruePuzzle, back, puzzleNewPosition, myau,
            footTouch;

    private CloudSmall cloudSmall;
    private Sun sun;

    private ButtonScale butBack;

    /**
     * Shared by the static textures, the animated objects and the target spots, so a placed sun or
     * cloud lands exactly where its live version is drawn.
     */
    private static final float xSun = 20f, ySun = 450f;
    private static final float xCloudS = 10f, yCloudS = 385f;

    private AnimatedFrame mAnimEyes, mAnimTail, mAnimTongue;

    private ArrayList<PuzzleElement> puzzleList;
    private ArrayList<PictureElement> pictureList;
    private ArrayList<Present> presentList;
    private ArrayList<Star> starList;
    /**
     * startX/startY keep where a missed drop began so the return can scale its speed; touchDown*
     * is the start of the current gesture and touchDragged* the latest drag point.
     */
    private float startX, startY, touchDraggedX, touchDraggedY, touchDownX, touchDownY;
    /**
     * Slot of the piece being built in the constructor; the same value is the id that ties each
     * piece to its picture spot.
     */
    private int random;
    /**
     * catInt counts placed cat parts up to countCatInt; elemMove indexes puzzleList for the piece
     * in motion and elemPict indexes pictureList for its target.
     */
    private int catInt, elemMove, elemPict;

    private float xFish, yFish;
    private float angleFish;
    private float xBubble, yBubble;
    private float timeToEnd;
    /**
     * The eye and tail timers start at 4, so both pass their thresholds on the first update after
     * the cat is completed; randomTongue starts at 0, so the tongue fires then too.
     */
    private float timeTongue, timeEyes = 4, timeTail = 4;
    private float footY, timeFoot;
    private float myauTime;
    private int randomTongue;

    /**
     * angleScroll and deltaXScroll fold and part the scroll halves; countDown counts frames, not
     * seconds, of a panel shift.
     */
    private float angleScroll;
    private int countDown;
    private float deltaXScroll;
    /**
     * Panel y the dragged piece started from; the drag offset and the return both measure from it,
     * with the home x fixed at 700.
     */
    private float homeY;
    private final int countPuzzle = 9;
    private int countRealPuzzle;

    private final int countCatInt = 4;

    /**
     * Signs give direction and magnitudes give speed in units per second; drXFish also sets the
     * fish's horizontal scale in present (50 * 0.02 = 1, -50 * 0.02 = -1, a mirror image).
     */
    private int drXFish = 50, drYFish = -15, drFoot = 30;

    /**
     * Loads textures, builds the scene objects and the nine pieces, and installs input; update and
     * present index the lists filled here.
     */
    Puzz_Cat(GameManager gr) {
        this.gr = gr;
        res = gr.getResources();
        res.loadTexturesBaseCat();

        sun = new Sun(gr);
        cloudSmall = new CloudSmall(gr);

        mAnimEyes = new AnimatedFrame(res.texCatEyes);
        mAnimTail = new AnimatedFrame(res.texCatTail);
        mAnimTongue = new AnimatedFrame(res.texCatTongue);

        sun.setPosition(xSun, ySun);
        cloudSmall.setPosition(xCloudS, yCloudS);

        res.loadTexturesBasePuzzle();

        starList = new ArrayList<>();
        // Two rows: i = 0..4 sit at x 10, 90, 170, 250, 330 and y 10; i = 5..8 are shifted right
        // by 270 to x 280..520 and sit at y 520.
        for (int i = 0; i < countPuzzle; i++) {
            int col = i % 5 * 80 + 10;
            int row = i / 5;
            starList.add(new Star(this.gr, col + row * 270, row * 510 + 10));
        }
        gate = new Gate(gr);
        presentList = new ArrayList<>();
        // Forty presents cycle through eight kinds (i % 8); they are drawn and touchable only
        // after every piece is placed.
        for (int i = 0; i < 40; i++) presentList.add(new Present(this.gr, i % 8));
        pictureList = new ArrayList<>();
        puzzleList = new ArrayList<>();
        // The start slot 0..8 is stepped by randik after each piece, so the nine pieces take nine
        // different slots in a shuffled order.
        random = (int) (Math.random() * countPuzzle);

        PuzzleElement gelem;
        // Each piece gets its slot, a kind id (read back as getId2 and switched on in escape) and
        // the slot count; its PictureElement carries the same slot id and the spot where it must
        // land.
        gelem = new PuzzleElement(res.texSunALLPuzzle, random, 0, countPuzzle);
        puzzleList.add(gelem);
        gelem.setPosition(700, random * 300);
        pictureList.add(new PictureElement(xSun, ySun, random));
        randik();
        gelem = new PuzzleElement(res.texCloudPuzzle, random, 1, countPuzzle);
        puzzleList.add(gelem);
        gelem.setPosition(700, random * 300);
        pictureList.add(new PictureElement(xCloudS, yCloudS, random));
        randik();
        gelem = new PuzzleElement(res.texCatFish[1], random, 2, countPuzzle);
        puzzleList.add(gelem);
        gelem.setPosition(700, random * 300);
        pictureList.add(new PictureElement(80, 300, random));
        randik();
        gelem = new PuzzleElement(res.texCatReed[1], random, 3, countPuzzle);
        puzzleList.add(gelem);
        gelem.setPosition(700, random * 300);
        pictureList.add(new PictureElement(580, 150, random));
        randik();
        gelem = new PuzzleElement(res.texCatLily[1], random, 4, countPuzzle);
        puzzleList.add(gelem);
        gelem.setPosition(700, random * 300);
        pictureList.add(new PictureElement(17, 145, random));
        randik();
        // Tail, body, eyes and foot (kinds 6, 7, 10, 5) are the four cat parts counted by catInt.
        gelem = new PuzzleElement(res.texCatTail[0], random, 6, countPuzzle);
        puzzleList.add(gelem);
        gelem.setPosition(700, random * 300);
        pictureList.add(new PictureElement(500, 40, random));
        randik();
        gelem = new PuzzleElement(res.texCatBody, random, 7, countPuzzle);
        puzzleList.add(gelem);
        gelem.setPosition(700, random * 300);
        pictureList.add(new PictureElement(200, 120, random));
        randik();
        gelem = new PuzzleElement(res.texCatEyes[0], random, 10, countPuzzle);
        puzzleList.add(gelem);
        gelem.setPosition(700, random * 300);
        pictureList.add(new PictureElement(290, 328, random));
        randik();
        gelem = new PuzzleElement(res.texCatFoot, random, 5, countPuzzle);
        puzzleList.add(gelem);
        gelem.setPosition(700, random * 300);
        pictureList.add(new PictureElement(336, 85, random));
        batch = new SpriteBatch();
        batch.setProjectionMatrix(gr.getCamera().combined);

        // This scene is added before the back button, and each handler in this class returns
        // false, so every event still reaches the button.
        InputMultiplexer im = new InputMultiplexer();
        im.addProcessor(this);
        Gdx.input.setInputProcessor(im);
        // Releasing the back button closes the gate and switches to the menu when the gate
        // animation ends.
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
    }

    @Override
    public void update(float dt) {
        if (catBoolean) {
            timeTongue += dt;
            // The tongue flicks at a random interval of 3 to 5 seconds ((int)(random * 3) + 3),
            // rerolled on each flick.
            if (timeTongue > randomTongue) {
                randomTongue = (int) (Math.random() * 3) + 3;
                timeTongue = 0;
                mAnimTongue.setAnimation(10f, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
            }
            timeEyes += dt;
            if (timeEyes > 4) {
                timeEyes = 0;
                mAnimEyes.setAnimation(10f, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
            }
            timeTail += dt;
            if (timeTail > 3.5f) {
                timeTail = 0;
                mAnimTail.setAnimation(8f, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
            }
            // Keeps the open mouth shown for 0.4 s after a meow.
            if (myau) {
                myauTime += dt;
                if (myauTime >= 0.4f) {
                    myauTime = 0;
                    myau = false;
                }
            }
            // While the feet bob, the eye and tongue timers are held at 0 so their idle animations
            // don't restart mid-reaction.
            if (footTouch) {
                timeEyes = 0;
                timeTongue = 0;
                // The feet bounce between -5 and 5 at 30 units per second, one up-and-down cycle
                // in 20 / 30 ≈ 0.67 s, for 1.8 s in total.
                footY += (drFoot * dt);
                timeFoot += dt;

                if (footY >= 5) {
                    drFoot = -30;
                    footY = 5;
                } else if (footY <= -5) {
                    drFoot = 30;
                    footY = -5;
                }
                if (timeFoot > 1.8f) {
                    timeFoot = 0;
                    footTouch = false;
                    mAnimEyes.setAnimation(10f, AnimatedFrame.AnimationMode.PINGPONG, 2, 3, null);
                }
            }
        }
        // The fish swims between x -220 and 200 at 50 units per second and between y -60 and 0 at
        // 15; a tap sets drYFish to -300, a fast dive until y reaches -60, where it turns upward
        // at 15.
        if (fishBoolean) {
            xFish += (drXFish * dt);
            if (xFish > 200) {
                xFish = 200;
                drXFish = -50;
                angleFish = 0;
            } else if (xFish < -220) {
                drXFish = 50;
                angleFish = 0;
                xFish = -220;
            }
            yFish += (drYFish * dt);
            if (yFish > 0) {
                drYFish = -15;
                yFish = 0;
            } else if (yFish < -60) {
                drYFish = 15;
                yFish = -60;
            }

            // The tilt follows the swim direction at 20 degrees per second. Swimming left, it
            // rises toward 40 while sinking and toward 10 while rising. Swimming right, it falls
            // toward -60 while sinking; while rising it climbs to -10 and then snaps to 0.
            if (drXFish < 0) {
                if (drYFish < 0) {
                    if (angleFish < 40)
                        angleFish += (20f * dt);
                    else angleFish = 40;
                } else {
                    if (angleFish < 10)
                        angleFish += (20f * dt);
                    else angleFish = 10;
                }
            } else {
                if (drYFish < 0) {
                    if (angleFish > -60)
                        angleFish -= (20f * dt);
                    else angleFish = -60;
                } else {
                    if (angleFish < -10)
                        angleFish += (20f * dt);
                    else angleFish = 0;
                }
            }
        }
        // Glides the dropped piece to its spot at 100 units per second on each axis; each step is
        // clamped to the target so the exact equality test can become true and hand the piece to
        // escape.
        if (setTruePuzzle) {
            int now = 100;
            if (puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX()) {
                puzzleList.get(elemMove).setX((puzzleList.get(elemMove).getX() - now * dt));
                if (puzzleList.get(elemMove).getX() < pictureList.get(elemPict).getX())
                    puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
            } else if (puzzleList.get(elemMove).getX() < pictureList.get(elemPict).getX()) {
                puzzleList.get(elemMove).setX((puzzleList.get(elemMove).getX() + now * dt));
                if (puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX())
                    puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
            }
            if (puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setY((puzzleList.get(elemMove).getY() - now * dt));
                if (puzzleList.get(elemMove).getY() < pictureList.get(elemPict).getY())
                    puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
            } else if (puzzleList.get(elemMove).getY() < pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setY((puzzleList.get(elemMove).getY() + now * dt));
                if (puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY())
                    puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
            }
            if ((puzzleList.get(elemMove).getX() == pictureList.get(elemPict).getX())
                    && (puzzleList.get(elemMove).getY() == pictureList.get(elemPict).getY())) {
                setTruePuzzle = false;
                escape();
            }
        }
        // Each of 30 frames, every piece still in the panel (deltaX exactly 700) with y above 0
        // moves 10 lower: 300 in total, the spacing used for slots in the constructor.
        if (puzzleNewPosition) {
            for (int i = 0; i < puzzleList.size(); i++) {
                if (puzzleList.get(i).getDeltaY() > 0 && puzzleList.get(i).getDeltaX() == 700)
                    puzzleList.get(i).setPosition(700f, puzzleList.get(i).getDeltaY() - 10);
            }
            countDown++;
            // The halves fold only when the gesture began in the lower part of the panel (y below
            // 300); 6 per frame reaches 180 exactly at frame 30.
            if (touchDownX > 700 && touchDownY < 300) {
                angleScroll += 6;
                if (angleScroll >= 90) {
                    // From the 90-degree point (frame 15) on, the halves slide apart by 10.8 per
                    // frame.
                    deltaXScroll += 10.8f;
                }
                if (angleScroll == 180) {
                    angleScroll = 0;
                    deltaXScroll = 0;
                }
            }
            // The shift ends on a frame count, so its length depends on the frame rate rather than
            // elapsed time.
            if (countDown == 30) {
                puzzleNewPosition = false;
                countDown = 0;
                angleScroll = 0;
                deltaXScroll = 0;
            }
        } else if (back) {
            // A missed drop returns home; each step is the start offset times dt times 2, so the
            // trip takes about half a second at any distance. Example: startY - homeY = 200 moves
            // 400 units per second.
            int acc = 2;
            if (puzzleList.get(elemMove).getDeltaY() > homeY) {
                puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - homeY) * dt * acc);
                if (puzzleList.get(elemMove).getDeltaY() <= homeY)
                    puzzleList.get(elemMove).setDeltaY(homeY);
            } else if (puzzleList.get(elemMove).getDeltaY() < homeY) {
                puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - homeY) * dt * acc);
                if (puzzleList.get(elemMove).getDeltaY() >= homeY)
                    puzzleList.get(elemMove).setDeltaY(homeY);
            } else puzzleList.get(elemMove).setDeltaY(homeY);
            // x follows the same scheme; a piece at or right of 700 is set to 700.
            if (puzzleList.get(elemMove).getDeltaX() < 700)
                puzzleList.get(elemMove).setDeltaX(puzzleList.get(elemMove).getDeltaX() - (startX - 700) * dt * acc);
            else puzzleList.get(elemMove).setDeltaX(700);
            // back clears only when both axes sit exactly at home, which the clamps make
            // reachable.
            if ((puzzleList.get(elemMove).getDeltaX() == 700)
                    && (puzzleList.get(elemMove).getDeltaY() == homeY)) back = false;
        } else if (move)
            puzzleList.get(elemMove).setPosition(
                    touchDraggedX - touchDownX + 700, touchDraggedY - touchDownY + homeY);
        // timeToEnd is 13 after the last piece; once it falls into (0, 0.4) the gate closes, and
        // setting it to 0 stops further requests.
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
    public void present(float dt) {
        update(dt);
        batch.begin();
        batch.draw(res.texBgSkyPuzzle, 0, 300, 700, 300);
        batch.draw(res.texBgCat, 0, 0);
        // Until placed, the sun and cloud are static textures at the coordinates their pieces snap
        // to.
        if (sunBoolean) sun.present(batch, dt);
        else
            batch.draw(res.texCatSun, res.texCatSun.offsetX + xSun, res.texCatSun.offsetY + ySun);
        if (cloudSmallBoolean) cloudSmall.present(batch, dt);
        else
            batch.draw(res.texCatCloud[0], res.texCatCloud[0].offsetX + xCloudS, res.texCatCloud[0].offsetY + yCloudS);
        batch.draw(res.texScrollFonPuzzle, 700, 0, 324, 600);
        // The left half of the scroll pivots on its left edge and the right half (from 862) on its
        // right edge; angleScroll turns them in opposite directions while deltaXScroll pulls them
        // apart.
        batch.draw(res.texScrollPuzzle, deltaXScroll + 700, 294, 0,
                res.texScrollPuzzle.getRegionHeight() * 0.5f,
                res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight(), 1, 1, -angleScroll);
        batch.draw(res.texScrollPuzzle, 862 - deltaXScroll, 294,
                res.texScrollPuzzle.getRegionWidth(),
                res.texScrollPuzzle.getRegionHeight() * 0.5f,
                res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight(), 1, 1, angleScroll);
        // The live fish is rotated about its centre, with scaleX taken from drXFish so it faces
        // its swim direction.
        if (!fishBoolean)
            batch.draw(res.texCatFish[0], res.texCatFish[0].offsetX + 80, res.texCatFish[0].offsetY + 300);
        else
            batch.draw(res.texCatFish[1], 80 + res.texCatFish[1].offsetX + xFish,
                    res.texCatFish[1].offsetY + 300 + yFish, res.texCatFish[1].getRegionWidth() * 0.5f,
                    res.texCatFish[1].getRegionHeight() * 0.5f, res.texCatFish[1].getRegionWidth(),
                    res.texCatFish[1].getRegionHeight(), drXFish * 0.02f, 1, angleFish);

        batch.draw(res.texCatWaveBig, res.texCatWaveBig.offsetX, res.texCatWaveBig.offsetY);
        // The bubbles rise at 100 units per second from where the fish was tapped; the four appear
        // as yBubble passes 0, 10, 20 and 30, and all vanish after 40, that is 0.4 s.
        if (bubble) {
            yBubble += dt * 100;
            if (yBubble > 40) bubble = false;

            batch.draw(res.texCatBubble, xBubble + 130, yBubble + 280, res.texCatBubble.getRegionWidth() * 0.5f,
                    res.texCatBubble.getRegionHeight() * 0.5f, res.texCatBubble.getRegionWidth(),
                    res.texCatBubble.getRegionHeight(), 1, 1, 0);
            if (yBubble > 10) batch.draw(res.texCatBubble, xBubble + 90, yBubble + 250,
                    res.texCatBubble.getRegionWidth() * 0.5f, res.texCatBubble.getRegionHeight() * 0.5f,
                    res.texCatBubble.getRegionWidth(), res.texCatBubble.getRegionHeight(), 1, 1, 0);
            if (yBubble > 20) batch.draw(res.texCatBubble, xBubble + 160, yBubble + 240,
                    res.texCatBubble.getRegionWidth() * 0.5f, res.texCatBubble.getRegionHeight() * 0.5f,
                    res.texCatBubble.getRegionWidth(), res.texCatBubble.getRegionHeight(), 1, 1, 0);
            if (yBubble > 30) batch.draw(res.texCatBubble, xBubble + 140, yBubble + 220,
                    res.texCatBubble.getRegionWidth() * 0.5f, res.texCatBubble.getRegionHeight() * 0.5f,
                    res.texCatBubble.getRegionWidth(), res.texCatBubble.getRegionHeight(), 1, 1, 0);
        }
        // The static reed and lily are drawn only until their pieces are placed.
        if (!reedBoolean)
            batch.draw(res.texCatReed[0], res.texCatReed[0].offsetX + 580, res.texCatReed[0].offsetY + 150);

        if (!lilyBoolean) batch.draw(res.texCatLily[0], res.texCatLily[0].offsetX + 17, res.texCatLily[0].offsetY + 142);

        // The finished cat is built from the animated tail, the body, two feet, the eyes, and the
        // tongue or, during a meow, the stretched mouth; until then texCatPuzzle is drawn in its
        // place.
        if (catBoolean) {
            batch.draw(mAnimTail.getKeyFrame(), 500 + mAnimTail.getOffsetX(), 40 + mAnimTail.getOffsetY());
            batch.draw(res.texCatBody, res.texCatBody.offsetX + 200, res.texCatBody.offsetY + 120);
            // Each foot draws half the foot texture's width; the second is that half mirrored
            // (flipX true) and bobs the opposite way, with footY added to one and subtracted from
            // the other.
            batch.draw(res.texCatFoot.getTexture(), 336 + res.texCatFoot.offsetX, res.texCatFoot.offsetY + 87 + footY,
                    res.texCatFoot.getRegionWidth() * 0.5f, res.texCatFoot.getRegionHeight(), res.texCatFoot.getRegionX(),
                    res.texCatFoot.getRegionY(), (int) (res.texCatFoot.getRegionWidth() * 0.5f), res.texCatFoot.getRegionHeight(),
                    false, false);
            batch.draw(res.texCatFoot.getTexture(), 426 + res.texCatFoot.offsetX, res.texCatFoot.offsetY + 92 - footY,
                    res.texCatFoot.getRegionWidth() * 0.5f, res.texCatFoot.getRegionHeight(), res.texCatFoot.getRegionX(),
                    res.texCatFoot.getRegionY(), (int) (res.texCatFoot.getRegionWidth() * 0.5f), res.texCatFoot.getRegionHeight(),
                    true, false);
            batch.draw(mAnimEyes.getKeyFrame(), mAnimEyes.getOffsetX() + 290, mAnimEyes.getOffsetY() + 328,
                    mAnimEyes.getFrameWidth() * 0.5f, mAnimEyes.getFrameHeight(), mAnimEyes.getFrameWidth(),
                    mAnimEyes.getFrameHeight(), 1, 1, 0);
            if (!myau)
                batch.draw(mAnimTongue.getKeyFrame(), mAnimTongue.getOffsetX() + 408, mAnimTongue.getOffsetY() + 245);
            else
                batch.draw(res.texCatMouth, 418, 282, res.texCatMouth.getRegionWidth() * 0.5f,
                        res.texCatMouth.getRegionHeight() * 0.5f,
                        res.texCatMouth.getRegionWidth(), res.texCatMouth.getRegionHeight(),
                        0.9f, 1.4f, 0);
        } else
            batch.draw(res.texCatPuzzle, 200, 70);

        for (int i = 0; i < puzzleList.size(); i++) {
            // After the cat is complete, its placed parts would otherwise draw over the animation.
            if (catInt != countCatInt || puzzleList.get(i).getId2() < 5)
                puzzleList.get(i).present(batch, dt);
        }
        // The dragged piece is drawn a second time so it appears above every other piece.
        if (move) puzzleList.get(elemMove).present(batch, dt);

        butBack.present(batch);
        for (Star star : starList) star.present(batch, dt);

        // Presents appear 5 seconds after completion, when timeToEnd drops below 8 from 13.
        if (timeToEnd < 8 && countRealPuzzle == countPuzzle)
            for (int i = 0; i < presentList.size(); i++) presentList.get(i).present(batch, dt);

        gate.present(batch, dt);

        batch.end();
    }

    @Override
    public void dispose() {
        res.unloadCompletedBasePuzzle();
        res.unloadCompletedCat();
        batch.dispose();
        for (Star star : starList) star.dispose();
        for (Present present : presentList) present.dispose();
        sun.dispose();
    }

    @Override
    public Scene setScene(final int _scene) {
        Scene newScene = null;
        if (_scene == 0) newScene = new Menu(gr);

        if (newScene != null) gr.setScene(newScene);
        return newScene;
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == 4 || keycode == 45) {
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
    public boolean touchDown(int x, int y, int drag, int button) {
        touchDownX = GameManager.getScreenX(x);
        touchDownY = GameManager.getScreenY(y);
        if (countRealPuzzle == countPuzzle) {
            // The first present that accepts the touch ends the loop, so one tap hits at most one
            // present.
            for (int i = 0; i < presentList.size(); i++) if (presentList.get(i).ball(touchDownX, touchDownY)) break;
        }
        if (catBoolean) {
            // The head area (x 280..600, y 300..490) meows for 0.4 s and the area below y 300
            // starts the foot bob; neither starts while either reaction is running.
            if (touchDownX > 280 && touchDownX < 600 && touchDownY > 300 && touchDownY < 490 && !footTouch && !myau) {
                SoundManager.SoundFile.play(2);
                myau = true;
                myauTime = 0;
            } else if (touchDownX > 280 && touchDownX < 600 && touchDownY < 300 && touchDownY != 0 && !myau && !footTouch) {
                SoundManager.SoundFile.play(3);
                mAnimEyes.setAnimation(10f, AnimatedFrame.AnimationMode.LOOP,
                        1, 0, null);
                footTouch = true;
            }
        }
        // Tapping the fish strip sends it diving and starts bubbles at its x, shifted 30 left when
        // it swims left; the cloud reacts only when the fish did not.
        if (fishBoolean && touchDownX < 280 && touchDownY < 380 && touchDownY > 270) {
            SoundManager.SoundFile.play(22);
            drYFish = -300;
            bubble = true;
            yBubble = 0;
            if (drXFish > 0) xBubble = xFish;
            else xBubble = xFish - 30;
        } else if (cloudSmall.contains(touchDownX, touchDownY) && cloudSmallBoolean)
            cloudSmall.cloud();
        if (sun.contains(touchDownX, touchDownY) && sunBoolean) sun.sun();
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int drag, int button) {
        if (move && angleScroll == 0) {
            move = false;
            for (int i = 0; i < pictureList.size(); i++)
                if (pictureList.get(i).getId() == puzzleList.get(elemMove).getid()) {
                    elemPict = i;
                    break;
                }
            int dist = 100;
            if (puzzleList.get(elemMove).getX() + dist > pictureList.get(elemPict).getX()
                    && puzzleList.get(elemMove).getX() - dist < pictureList.get(elemPict).getX()
                    && puzzleList.get(elemMove).getY() + dist > pictureList.get(elemPict).getY()
                    && puzzleList.get(elemMove).getY() - dist < pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setStay(true);
                // The count rises only in escape after the glide, so the +1 here detects the last
                // piece, which needs no panel shift.
                if ((countRealPuzzle + 1) != countPuzzle) puzzleNewPosition = true;
                setTruePuzzle = true;
            } else {
                back = true;
                // Start point from which update scales the return speed.
                startX = puzzleList.get(elemMove).getDeltaX();
                startY = puzzleList.get(elemMove).getDeltaY();
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int drag) {
        for (Star star : starList) {
            if (star.contains(GameManager.getScreenX(x), GameManager.getScreenY(y))) break;
        }
        if (catBoolean)
            if (GameManager.getScreenX(x) > 280 && GameManager.getScreenX(x) < 600 && GameManager.getScreenY(y) > 300 &&
                    GameManager.getScreenY(y) < 490 && !footTouch && !myau) {
                SoundManager.SoundFile.play(2);
                myau = true;
                myauTime = 0;
            } else if (GameManager.getScreenX(x) > 280 && GameManager.getScreenX(x) < 600 && GameManager.getScreenY(y) < 300 &&
                    GameManager.getScreenY(y) != 0 && !myau && !footTouch) {
                SoundManager.SoundFile.play(3);
                mAnimEyes.setAnimation(10f, AnimatedFrame.AnimationMode.LOOP,
                        1, 0, null);
                footTouch = true;
            }
        if (fishBoolean && GameManager.getScreenX(x) < 280 && GameManager.getScreenY(y) < 380
                && GameManager.getScreenY(y) > 270) {
            SoundManager.SoundFile.play(22);
            drYFish = -300;
            bubble = true;
            yBubble = 0;
            if (drXFish > 0) xBubble = xFish;
            else xBubble = xFish - 30;
        } else if (cloudSmall.contains(GameManager.getScreenX(x), GameManager.getScreenY(y)) && cloudSmallBoolean)
            cloudSmall.cloud();
        if (sun.contains(GameManager.getScreenX(x), GameManager.getScreenY(y)) && sunBoolean) sun.sun();
        if (countRealPuzzle == countPuzzle) {
            for (int i = 0; i < presentList.size(); i++)
                if (presentList.get(i).ball(GameManager.getScreenX(x), GameManager.getScreenY(y)))
                    break;
        }
        // No pick while a piece animation runs or the scroll turns, so elemMove is never
        // reassigned mid-motion.
        if (!puzzleNewPosition && !back && !setTruePuzzle && angleScroll == 0) {
            touchDraggedX = GameManager.getScreenX(x);
            touchDraggedY = GameManager.getScreenY(y);
            // A piece is picked only when the touch began inside the scroll panel (x > 700), and
            // only if its isUnplaced() is true.
            if (!move && touchDownX > 700)
                for (int i = 0; i < puzzleList.size(); i++)
                    if (puzzleList.get(i).contains(touchDraggedX, touchDraggedY) && puzzleList.get(i).isUnplaced()) {
                        elemMove = i;
                        // homeY is where the piece returns on a miss and the base of the drag
                        // offset.
                        homeY = puzzleList.get(elemMove).getDeltaY();
                        move = true;
                        break;
                    }
        }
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

    // Picks the scroll slot for the next puzzle piece, wrapping back to the top rows.
    private void randik() {
        // An odd overflow (9) wraps to 0 and an even one (10) to 1, so the values run in a cycle
        // of nine, 0, 2, 4, 6, 8, 1, 3, 5, 7; starting at 4 gives 4, 6, 8, 1, 3, 5, 7, 0, 2.
        random = random + 2;
        if (random > 8) {
            if (random % 2 == 0) random = 1;
            else random = 0;
        }
    }

    /**
     * Runs when a glide finishes: counts the piece, lights its star and switches on its part of
     * the picture by the piece's kind id.
     */
    private void escape() {
        countRealPuzzle++;
        // On the last piece, the game music is replaced by track 5 and the 13 s end countdown
        // starts.
        if (countRealPuzzle == countPuzzle) {
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(5);
            timeToEnd = 13;
            // Arrange the stars in a circle around the centre of the scene
            for (int i = 0; i < countPuzzle; i++) {
                Star star = starList.get(i);
                // Integer steps of 360 / 9 = 40 degrees on a radius of 250 around (350, 300), each
                // star offset by half its size; i = 0 lands at (600 - w/2, 300 - h/2).
                int a = ((i * 360) / countPuzzle);
                star.setPosition((int) ((350 + 250 * Math.cos(Math.PI * a / 180)) - (res.texStar[0].getRegionWidth() * 0.5f)),
                        (int) ((250 * Math.sin(Math.PI * a / 180) + 300) - (res.texStar[0].getRegionHeight() * 0.5f)), a);
            }
        }
        // Stars light in order of placement, so the first placed piece lights star 0.
        starList.get(countRealPuzzle - 1).star();
        int idCat;
        // elemMove still indexes the piece that just landed, because picks are blocked until the
        // glide ends. Sun, cloud, fish, reed and lily pieces are removed from the list. The four
        // cat parts stay and are hidden in present once catInt reaches 4.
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
                fishBoolean = true;
                // The fish comes alive with a bubble burst and its sound.
                bubble = true;
                SoundManager.SoundFile.play(22);
                puzzleList.remove(elemMove);
                break;
            case 3:
                reedBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 5:
            case 6:
            case 7:
            case 10:
                idCat = 1;
                catInt += idCat;
                // The fourth cat part starts all three idle animations and a meow at once.
                if (catInt == countCatInt) {
                    catBoolean = true;
                    mAnimEyes.setAnimation(10f, AnimatedFrame.AnimationMode.PINGPONG,
                            2, 0, null);
                    mAnimTongue.setAnimation(10f, AnimatedFrame.AnimationMode.PINGPONG,
                            2, 0, null);
                    mAnimTail.setAnimation(8f, AnimatedFrame.AnimationMode.PINGPONG,
                            2, 0, null);
                    SoundManager.SoundFile.play(2);
                    myau = true;
                    myauTime = 0;
                }
                break;
            case 4:
                lilyBoolean = true;
                puzzleList.remove(elemMove);
                break;
        }
    }
}
