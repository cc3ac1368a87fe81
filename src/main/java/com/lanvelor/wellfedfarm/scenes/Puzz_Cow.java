/*
 * A libGDX puzzle scene in which the player drags fifteen pieces from a tray on the right (x ≥
 * 700) onto a farm picture, bringing the sun, clouds, scenery and finally the cow to life. The
 * constructor pairs each PuzzleElement with a PictureElement target that shares the same random
 * slot id. The touch handlers only set flags (move, back, setTruePuzzle, puzzleNewPosition), and
 * update(), called from present() each frame, advances whichever is set. A piece goes from
 * touchDragged (pick) to touchUp (snap or return), then update() slides it onto its target, and
 * escape() records it, lights a star and switches on the matching scenery. After the last piece,
 * music changes, the stars form a ring, presents appear, and the gate closes back to the menu when
 * the countdown runs out.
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
 * Registered as the first processor of an InputMultiplexer ahead of the back button; every handler
 * returns false, so each event is also passed on to the button.
 */
public class Puzz_Cow extends Scene implements InputProcessor {

    private final GameManager gr;
    private final Resources res;
    private final SpriteBatch batch;
    private final ArrayList<Star> starList;
    private final Gate gate;
    private final Sun sun;
    private final CloudSmall cloudSmall;
    private final CloudBig cloudBig;
    /**
     * Each flag is set by escape() when the matching piece is placed; present() then draws the
     * animated Sun or Cloud object instead of its still texture.
     */
    private boolean sunBoolean, cloudSmallBoolean, cloudBigBoolean;
    /**
     * While a flag is false, present() draws the [0] texture of that object at its fixed spot;
     * once escape() sets it, that texture is no longer drawn.
     */
    private boolean houseBoolean, treeBoolean, pailBoolean,
            flowerBoolean, butterflyBoolean;
    /**
     * Becomes true only after all seven cow parts (piece ids 8 to 14) are placed; from then on the
     * cow is drawn from its separate part textures and animations instead of texCowPuzzle.
     */
    private boolean animalBoolean;
    /**
     * Zero means no countdown. escape() sets it to 13 after the last piece, and update() counts it
     * down to close the gate; presents are drawn once it drops below 8, which is 5 seconds after
     * completion.
     */
    private float timeToEnd;
    private boolean smile;

    /**
     * allAnimalInt counts placed cow parts. countRealPuzzle counts all placed pieces and also
     * picks the next star to light, at index countRealPuzzle - 1.
     */
    private int allAnimalInt, countRealPuzzle;
    /**
     * Anchor points used both for drawing the sky objects and as their target slots, so a placed
     * piece lands exactly where the object is drawn.
     */
    private final float xSun = 0, ySun = 410;
    private final float xCloudS = 305, yCloudS = 500;
    private final float xCloudB = 500, yCloudB = 490;

    /**
     * True while a moo is playing. update() waits 1.5 s and then starts the smile animation, and
     * the touch handlers refuse a new moo until it clears.
     */
    private boolean mu;
    private float muTime;
    /**
     * bellBoolean means the bell piece (id 14) is placed; bellBoolean2 means a swing is in
     * progress and blocks a new one.
     */
    private boolean bellBoolean, bellBoolean2;
    /**
     * True while the butterfly is flying sideways; present() clears it when the butterfly reaches
     * either end of its path.
     */
    private boolean but;

    private final ButtonScale butBack;
    private final AnimatedFrame mAnimEyes, mAnimTail, mAnimSmile, mAnimButterfly;

    private boolean puzzleNewPosition;
    private boolean setTruePuzzle;
    private boolean move, back;
    /**
     * y is the tray Y of the picked piece at pickup; it is the drag origin and also where a
     * rejected piece returns. startX and startY are where the piece was released, and they set the
     * return speed.
     */
    private float y, startX, startY;
    private float touchDownX, touchDownY, touchDraggedX, touchDraggedY;
    /**
     * elemMove indexes puzzleList, whose indexes shift when escape() removes pieces, so it is
     * re-chosen on each pickup. elemPict indexes pictureList.
     */
    private int elemMove, elemPict;
    /**
     * The tray scroll animation: the two scroll halves rotate by angleScroll and move apart by
     * deltaXScroll.
     */
    private float deltaXScroll;
    private int countDown;
    private float angleBell, angleScroll;
    /**
     * drBell is the swing direction (±1), drXBut the signed sideways speed of the butterfly, and
     * drButterfly its signed bobbing speed, all in units per second.
     */
    private int drBell = 1, drXBut = 100, drButterfly = 30;
    private float xButterfly, yButterfly;

    private final ArrayList<Present> presentList;
    private final ArrayList<PictureElement> pictureList;
    private final ArrayList<PuzzleElement> puzzleList;
    /**
     * countAllAnimalInt is the number of cow part ids (8 to 14); countPuzzle is the total number
     * of pieces, stars and target slots.
     */
    private final int countAllAnimalInt = 7, countPuzzle = 15;
    /**
     * The tray slot of the next piece created. Its Y is slot × 300, so only slots 0 and 1 fall
     * within y < 600, and the rest wait above them.
     */
    private int random;
    private float timeEyes;

    /**
     * Loads the cow and puzzle textures before any AnimatedFrame or piece reads them from res,
     * then builds the pieces, targets and input chain.
     */
    Puzz_Cow(final GameManager gr) {
        this.gr = gr;
        res = gr.getResources();
        res.loadTexturesBaseCow();
        res.loadTexturesBasePuzzle();
        starList = new ArrayList<>();
        for (int i = 0; i < countPuzzle; i++) {
            // Two rows of stars: i < 8 gives x = 20 + 80i at y = 10; i ≥ 8 is shifted 130 right at
            // y = 520, e.g. i = 8 → (150, 520).
            starList.add(new Star(gr, i % 8 * 80 + 20 + i / 8 * 130, i / 8 * 510 + 10));
        }
        gate = new Gate(gr);
        sun = new Sun(gr);
        cloudSmall = new CloudSmall(gr);
        cloudBig = new CloudBig(gr);
        mAnimEyes = new AnimatedFrame(res.texCowEyes);
        mAnimTail = new AnimatedFrame(res.texCowTail);
        mAnimSmile = new AnimatedFrame(res.texCowHead2);
        mAnimButterfly = new AnimatedFrame(res.texButterflyPuzzle);
        mAnimButterfly.setAnimation(10.f, AnimatedFrame.AnimationMode.PINGPONG2, -1, 1, null);

        sun.setPosition(xSun, ySun);
        cloudSmall.setPosition(xCloudS, yCloudS);
        cloudBig.setPosition(xCloudB, yCloudB);

        presentList = new ArrayList<>();
        // Forty presents (countPuzzle × 2 + 10), whose type argument cycles through 0 to 7.
        for (int i = 0; i < countPuzzle * 2 + 10; i++) {
            presentList.add(new Present(gr, i % 8));
        }

        pictureList = new ArrayList<>();
        puzzleList = new ArrayList<>();
        // Picks a random start slot from 0 to 14; each randik() call afterwards steps it, so every
        // piece below gets its own slot.
        random = (int) (Math.random() * countPuzzle);
        // The second argument is the slot id that touchUp matches against PictureElement.getId()
        // to find this piece's target; the third argument (0 to 14 below) is the id2 that escape()
        // switches on.
        PuzzleElement puzzleElementSun = new PuzzleElement(res.texSunALLPuzzle, random, 0, 6);
        puzzleList.add(puzzleElementSun);
        puzzleElementSun.setPosition(700, random * 300);
        pictureList.add(new PictureElement(xSun, ySun, random));
        randik();
        PuzzleElement puzzleElementCloudSmall = new PuzzleElement(res.texCloudPuzzle, random, 1, 6);
        puzzleList.add(puzzleElementCloudSmall);
        puzzleElementCloudSmall.setPosition(700, random * 300);
        pictureList.add(new PictureElement(xCloudS, yCloudS, random));
        randik();
        PuzzleElement puzzleElementCloudBig = new PuzzleElement(res.texCloudPuzzle, random, 2, 6);
        puzzleList.add(puzzleElementCloudBig);
        puzzleElementCloudBig.setPosition(700, random * 300);
        pictureList.add(new PictureElement(xCloudB, yCloudB, random));
        randik();
        PuzzleElement puzzleElementHouse = new PuzzleElement(res.texCowHouse[1], random, 3, 6);
        puzzleList.add(puzzleElementHouse);
        puzzleElementHouse.setPosition(700, random * 300);
        pictureList.add(new PictureElement(462, 272, random));
        randik();
        PuzzleElement puzzleElementFlower = new PuzzleElement(res.texCowFlower[1], random, 4, 6);
        puzzleList.add(puzzleElementFlower);
        puzzleElementFlower.setPosition(700, random * 300);
        pictureList.add(new PictureElement(5, 58, random));
        randik();
        PuzzleElement puzzleElementTree = new PuzzleElement(res.texCowTree[1], random, 5, 6);
        puzzleList.add(puzzleElementTree);
        puzzleElementTree.setPosition(700, random * 300);
        pictureList.add(new PictureElement(338, 320, random));
        randik();
        PuzzleElement puzzleElementPail = new PuzzleElement(res.texCowPail[1], random, 6, 6);
        puzzleList.add(puzzleElementPail);
        puzzleElementPail.setPosition(700, random * 300);
        pictureList.add(new PictureElement(65, 51, random));
        randik();
        PuzzleElement puzzleElementButter = new PuzzleElement(res.texButterflyPuzzle[1], random, 7, 6);
        puzzleList.add(puzzleElementButter);
        puzzleElementButter.setPosition(700, random * 300);
        pictureList.add(new PictureElement(560, 175, random));
        randik();

        // Pieces with id2 8 to 14 are the cow parts counted toward allAnimalInt.
        PuzzleElement puzzleElementFoot = new PuzzleElement(res.texCowFoot, random, 8, 6);
        puzzleList.add(puzzleElementFoot);
        puzzleElementFoot.setPosition(700, random * 300);
        pictureList.add(new PictureElement(215, 74, random));
        randik();
        PuzzleElement puzzleElementBody = new PuzzleElement(res.texCowBody, random, 9, 6);
        puzzleList.add(puzzleElementBody);
        puzzleElementBody.setPosition(700, random * 300);
        pictureList.add(new PictureElement(233, 80, random));
        randik();
        PuzzleElement puzzleElementHead = new PuzzleElement(res.texCowHeadAll, random, 10, 6);
        puzzleList.add(puzzleElementHead);
        puzzleElementHead.setPosition(700, random * 300);
        pictureList.add(new PictureElement(90, 225, random));
        randik();
        PuzzleElement puzzleElementHorns = new PuzzleElement(res.texCowHorns, random, 11, 6);
        puzzleList.add(puzzleElementHorns);
        puzzleElementHorns.setPosition(700, random * 300);
        pictureList.add(new PictureElement(203, 461, random));
        randik();
        PuzzleElement puzzleElementEyes = new PuzzleElement(res.texCowEyes[0], random, 12, 6);
        puzzleList.add(puzzleElementEyes);
        puzzleElementEyes.setPosition(700, random * 300);
        pictureList.add(new PictureElement(195, 394, random));
        randik();
        PuzzleElement puzzleElementTail = new PuzzleElement(res.texCowTail[0], random, 13, 6);
        puzzleList.add(puzzleElementTail);
        puzzleElementTail.setPosition(700, random * 300);
        pictureList.add(new PictureElement(377, 236, random));
        randik();
        PuzzleElement puzzleElementBell = new PuzzleElement(res.texCowBell[0], random, 14, 6);
        puzzleList.add(puzzleElementBell);
        puzzleElementBell.setPosition(700, random * 300);
        // No randik() follows the last piece, since no further slot is needed.
        pictureList.add(new PictureElement(194, 134, random));

        batch = new SpriteBatch();

        // The projection is copied from the camera once here, not on each frame.
        batch.setProjectionMatrix(this.gr.getCamera().combined);

        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);

        // On release, the back button plays the gate-closing animation and only switches to the
        // menu when it ends.
        butBack = new ButtonScale(res.texBack,23, -1, 0,
                600 - res.texBack.getRegionHeight(),
                0, 0, 0, 0, new IButton() {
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
    public void present(float delta) {
        // Game state is advanced before drawing, so each frame shows the state after this delta.
        update(delta);
        batch.begin();
        // Draw order sets the layering: the sky and the sun and clouds go first, so texBgCow drawn
        // after them covers whatever it overlaps.
        batch.draw(res.texBgSkyPuzzle, 0, 140, 700, 460);
        if (sunBoolean)
            sun.present(batch, delta);
        else
            batch.draw(res.texCowSun, xSun + res.texCowSun.offsetX, ySun + res.texCowSun.offsetY);
        if (cloudSmallBoolean)
            cloudSmall.present(batch, delta);
        else
            batch.draw(res.texCowCloud[0], xCloudS + res.texCowCloud[0].offsetX, yCloudS + res.texCowCloud[0].offsetY);
        if (cloudBigBoolean)
            cloudBig.present(batch, delta);
        else
            batch.draw(res.texCowCloud[1], (xCloudB - 35) + res.texCowCloud[1].offsetX, (yCloudB - 30) + res.texCowCloud[1].offsetY);
        batch.draw(res.texBgCow, 0, 0);
        // Tray background, then two scroll halves pivoting on their outer edges and turning in
        // opposite directions by angleScroll.
        batch.draw(res.texScrollFonPuzzle, 700, 0, 324, 600);
        batch.draw(res.texScrollPuzzle, 700 + deltaXScroll, 294, 0,
                res.texScrollPuzzle.getRegionHeight() * 0.5f,
                res.texScrollPuzzle.getRegionWidth(),
                res.texScrollPuzzle.getRegionHeight(),
                1, 1, -angleScroll);

        batch.draw(res.texScrollPuzzle, 862 - deltaXScroll, 294,
                res.texScrollPuzzle.getRegionWidth(),
                res.texScrollPuzzle.getRegionHeight() * .5f,
                res.texScrollPuzzle.getRegionWidth(),
                res.texScrollPuzzle.getRegionHeight(),
                1, 1, angleScroll);

        if (!houseBoolean)
            batch.draw(res.texCowHouse[0], 462 + res.texCowHouse[0].offsetX,
                    272 + res.texCowHouse[0].offsetY);
        if (!treeBoolean)
            batch.draw(res.texCowTree[0], 338 + res.texCowTree[0].offsetX,
                    320 + res.texCowTree[0].offsetY);
        if (!flowerBoolean)
            batch.draw(res.texCowFlower[0], 5 + res.texCowFlower[0].offsetX,
                    58 + res.texCowFlower[0].offsetY);
        if (!pailBoolean)
            batch.draw(res.texCowPail[0], 65 + res.texCowPail[0].offsetX,
                    51 + res.texCowPail[0].offsetY);
        if (!butterflyBoolean)
            batch.draw(res.texButterflyPuzzle[0], 560+res.texButterflyPuzzle[0].offsetX,
                    175+res.texButterflyPuzzle[0].offsetY);
        // Draw order builds the cow back to front: foot, tail, body, head, bell, mouth animation,
        // smile, eyes and horns on top.
        if (animalBoolean) {
            batch.draw(res.texCowFoot, 215 + res.texCowFoot.offsetX, 74 + res.texCowFoot.offsetY);
            batch.draw(mAnimTail.getKeyFrame(), 377 + mAnimTail.getOffsetX(), 236 + mAnimTail.getOffsetY());
            batch.draw(res.texCowBody, 233 + res.texCowBody.offsetX, 80 + res.texCowBody.offsetY);
            batch.draw(res.texCowHead1, 90 + res.texCowHead1.offsetX, 225 + res.texCowHead1.offsetY);
            batch.draw(res.texCowBell[0], 194 + res.texCowBell[0].offsetX, 134 + res.texCowBell[0].offsetY);
            batch.draw(mAnimSmile.getKeyFrame(), 90 + mAnimSmile.getOffsetX(), 225 + mAnimSmile.getOffsetY());
            if (smile) {
                batch.draw(res.texCowSmile, 175, 270);
            }
            batch.draw(mAnimEyes.getKeyFrame(), 195 + mAnimEyes.getOffsetX(), 394 + mAnimEyes.getOffsetY());
            batch.draw(res.texCowHorns, 203 + res.texCowHorns.offsetX, 461 + res.texCowHorns.offsetY);
        } else {
            batch.draw(res.texCowPuzzle, 100, 70);
        }

        // Placed cow parts stay in puzzleList and are drawn as pieces until the cow is complete;
        // after that, only ids below 8 are drawn, because the assembled cow replaces the parts.
        for (int i = 0; i < puzzleList.size(); i++) {
            if (allAnimalInt == countAllAnimalInt) {
                if (puzzleList.get(i).getId2() < 8)
                    puzzleList.get(i).present(batch, delta);
            } else puzzleList.get(i).present(batch, delta);
        }

        // The swinging bell pivots about a point 20 above its texture height, turned by angleBell
        // from update().
        if (bellBoolean)
            batch.draw(res.texCowBell[1], 222, 137, res.texCowBell[1].getRegionWidth() * .5f,
                res.texCowBell[1].getRegionHeight() + 20,
                res.texCowBell[1].getRegionWidth(),
                res.texCowBell[1].getRegionHeight(),
                1, 1, angleBell);

        if (butterflyBoolean){
            // Bobbing between about -40 and 30 at 30 units per second; the speed flips sign at
            // each limit.
            yButterfly+=drButterfly*delta;
            if(yButterfly>30)drButterfly=-30;
            else if(yButterfly<-40)drButterfly=30;


            // One tap flies the butterfly left at 100/s to -150, where it stops and reverses
            // drXBut; the next tap flies it right back to 0. For example, with drXBut = -100,
            // xButterfly -= -100·delta increases it.
            if(but){
                xButterfly -= drXBut * delta;
                if (xButterfly < -150) {
                    xButterfly = -150;
                    but = false;
                    drXBut *= -1;
                }else if (xButterfly > 0) {
                    xButterfly = 0;
                    but = false;
                    drXBut *= -1;
                }
            }

            batch.draw(mAnimButterfly.getKeyFrame(), mAnimButterfly.getOffsetX() + 560 + xButterfly,
                    mAnimButterfly.getOffsetY() + 175 + yButterfly);
        }

        // The dragged piece is drawn a second time, last among pieces, so it appears above all the
        // others.
        if (move)
            puzzleList.get(elemMove).present(batch, delta);

        butBack.present(batch);

        for (Star star : starList) {
            star.present(batch, delta);
        }

        // Presents appear only after every piece is placed and the countdown has passed 8.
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
        // Unloads the textures loaded in the constructor and frees the sprite batch.
        batch.dispose();
        res.unloadCompletedBasePuzzle();
        res.unloadCompletedCow();
        for (Star star : starList) star.dispose();
        for (Present present : presentList) present.dispose();
        sun.dispose();
    }

    /**
     * Only id 0 builds a scene (the menu); any other id returns null and leaves the current scene
     * in place.
     */
    @Override
    public Scene setScene(int idScene) {
        Scene scene = null;
        switch (idScene) {
            case 0:
                scene = new Menu(gr);
                break;
            case 1:
                break;
        }
        if (scene != null) {
            gr.setScene(scene);
        }
        return scene;
    }

    @Override
    public void update(float deltaTime) {
        if (animalBoolean) {

            // The moo lasts 1.5 s. The smile animation then plays, and its end listener sets smile
            // so present() draws the smile texture.
            if (mu) {
                muTime += deltaTime;
                if (muTime > 1.5f) {
                    muTime = 0;
                    mu = false;
                    mAnimSmile.setAnimation(5.f, AnimatedFrame.AnimationMode.PINGPONG, 2, 2, new IAnimationEndListener() {
                        @Override
                        public void OnEndAnimation() {
                            smile = true;
                        }
                    });
                }
            }

            // Every 4 seconds, the blink and the tail wag are restarted together.
            timeEyes += deltaTime;
            if (timeEyes > 4) {
                timeEyes = 0;
                mAnimEyes.setAnimation(10.f, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
                mAnimTail.setAnimation(12.f, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
            }
        }

        if (bellBoolean2) {
            // The bell swings at 100 degrees per second and turns back beyond ±15. It stops on
            // returning through (-2, 0) while moving positive: from 0 it goes to 15, down to -15,
            // then up into that window.
            angleBell += 100 * deltaTime * drBell;
            if (angleBell > 15) {
                drBell = -1;
            } else if (angleBell < -15) {
                drBell = 1;
            }

            if ((angleBell > -2) && (angleBell < 0) && drBell == 1) {
                bellBoolean2 = false;
            }
        }
        // The accepted piece slides toward its target at 100 units per second on each axis
        // independently, clamped so it never overshoots; a piece 30 right of its target takes 0.3
        // s. Exact equality then triggers escape() once.
        if (setTruePuzzle) {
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
            if (puzzleList.get(elemMove).getX() == pictureList.get(elemPict).getX() &&
                    puzzleList.get(elemMove).getY() == pictureList.get(elemPict).getY()) {
                setTruePuzzle = false;
                escape();
            }
        }
        if (puzzleNewPosition) {

            // This counts frames, not time: each frame, tray pieces with deltaY > 0 and deltaX
            // exactly 700 drop by 10, so 30 frames move them 300, one slot down. A piece already
            // at slot 0 (deltaY 0) stays.
            for (int i = 0; i < puzzleList.size(); i++) {
                if (puzzleList.get(i).getDeltaY() > 0) {
                    if (puzzleList.get(i).getDeltaX() == 700) {
                        puzzleList.get(i).setPosition(700, puzzleList.get(i).getDeltaY() - 10);
                    }
                }
            }
            countDown += 1;
            // The scroll rolls only if the touch began in the lower tray area: +6 degrees per
            // frame reaches 90 at frame 15, when the halves start parting, and 180 at frame 30,
            // matching countDown.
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
            if (countDown == 30) {
                puzzleNewPosition = false;
                countDown = 0;
                angleScroll = 0;
                deltaXScroll = 0;
            }
        } else if (back) {
            // Both branches apply the same step, and the sign of (startY - y) makes it move toward
            // y. The ×2 makes the return take about 0.5 s whatever the distance, and the value is
            // clamped at y.
            if (puzzleList.get(elemMove).getDeltaY() > y) {
                puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - y) * deltaTime * 2);
                if (puzzleList.get(elemMove).getDeltaY() <= y) {
                    puzzleList.get(elemMove).setDeltaY(y);
                }
            } else if (puzzleList.get(elemMove).getDeltaY() < y) {
                puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - y) * deltaTime * 2);
                if (puzzleList.get(elemMove).getDeltaY() >= y) {
                    puzzleList.get(elemMove).setDeltaY(y);
                }
            } else {
                puzzleList.get(elemMove).setDeltaY(y);
            }
            // X steps right at twice the release gap per second while below 700, then snaps to
            // 700. For example, a release at startX = 400 moves +600/s and arrives in 0.5 s; a
            // release right of 700 snaps at once.
            if (puzzleList.get(elemMove).getDeltaX() < 700) {
                puzzleList.get(elemMove).setDeltaX(puzzleList.get(elemMove).getDeltaX() - (startX - 700) * deltaTime * 2);
            } else puzzleList.get(elemMove).setDeltaX(700);
            if (puzzleList.get(elemMove).getDeltaX() == 700 &&
                    puzzleList.get(elemMove).getDeltaY() == y) {
                // The return ends only when both axes are exactly back at (700, y).
                back = false;
            }
        } else if (move) {
            // The piece follows the finger offset from its tray origin (700, y). For example, a
            // touch down at (760, 100) dragged to (500, 250) with y = 0 puts the piece at (440,
            // 150).
            puzzleList.get(elemMove).setPosition((touchDraggedX - touchDownX) +
                            700,
                    (touchDraggedY - touchDownY) + y);
        }
        // Zero means idle. Once set, the countdown closes the gate when it first lands in (0, 0.4)
        // and resets to 0 so the gate is closed only once.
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

    // Steps the start slot by two; past the last slot it wraps to 1 (even) or 0 (odd).
    private void randik() {
        // Starting from 13 gives 13, 0, 2, …, 14, 1, 3, …, 11: fifteen distinct slots, because
        // overflow alternates between the even and odd sequences.
        random += 2;
        if (random > (countPuzzle - 1)) {
            random = random % 2 == 0 ? 1 : 0;
        }
    }

    private void escape() {
        // Called once per accepted piece, while elemMove still points at that piece.
        countRealPuzzle += 1;
        if (countRealPuzzle == countPuzzle) {
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(5);
            // Fifteen stars are spread 24 degrees apart on a circle of radius 250 around (350,
            // 300), each centred on its point and rotated by its angle; i = 0 sits at (600 - w/2,
            // 300 - h/2).
            timeToEnd = 13;
            for (int i = 0; i < countPuzzle; i++) {
                starList.get(i).setPosition((int) (350 + 250 * Math.cos(Math.PI * i * 360 / countPuzzle / 180)
                                - res.texStar[0].getRegionWidth() * 0.5f),
                        (int) (300 + 250 * Math.sin(Math.PI * i * 360 / countPuzzle / 180) -
                                res.texStar[0].getRegionHeight() * 0.5f),
                        i * 360.0f / countPuzzle);
            }
        }
        // Runs after the ring layout, so the last star lights in its ring position.
        starList.get(countRealPuzzle - 1).star();
        // Scenery pieces (0 to 7) are removed from puzzleList once their flag takes over drawing.
        // Cow parts (8 to 14) stay in the list and are drawn as pieces until all seven are in.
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
                houseBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 4:
                flowerBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 5:
                treeBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 6:
                pailBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 7:
                butterflyBoolean = true;
                puzzleList.remove(elemMove);
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                allAnimalInt += 1;
                // The piece has not been removed in this branch, so elemMove still reads the
                // bell's id2.
                if (puzzleList.get(elemMove).getId2() == 14) {
                    bellBoolean = true;
                }
                // Completing the cow starts the blink, the tail, the moo sound and a looping
                // mouth; update() later swaps the loop for the smile.
                if (allAnimalInt == countAllAnimalInt) {
                    animalBoolean = true;
                    mAnimEyes.setAnimation(10.f, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
                    mAnimTail.setAnimation(12.f, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
                    SoundManager.SoundFile.play(4);
                    mu = true;
                    mAnimSmile.setAnimation(5.f, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
                }
                break;
        }
    }

    @Override
    public boolean keyDown(int i) {
        // Back or Q leaves through the gate animation. Returning false still lets the back button
        // see the key.
        if (i == Input.Keys.BACK || i == Input.Keys.Q) {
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
    public boolean keyUp(int i) {
        return false;
    }

    @Override
    public boolean keyTyped(char c) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Raw screen coordinates are converted to game units by GameManager before any hit test.
        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);
        // After completion, a touch is given to the presents in order, and the loop stops at the
        // first one whose ball() returns true.
        if (countRealPuzzle == countPuzzle) {
            for (int i = 0; i < presentList.size(); i++) {
                if (presentList.get(i).ball(touchDownX, touchDownY)) {
                    break;
                }
            }
        }

        // At most one of moo, bell, butterfly or cloud fires per touch, in that priority. Each is
        // enabled only after its piece is placed and blocked while its animation runs. The moo
        // uses two rectangles over the cow.
        if (!mu && ((touchDownX > 100 && touchDownX < 340 && touchDownY < 480 && touchDownY > 280) ||
                (touchDownX > 300 && touchDownX < 550 && touchDownY < 320)) && animalBoolean) {
            mu = true;
            smile = false;
            SoundManager.SoundFile.play(4);
            mAnimSmile.setAnimation(5.f, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
        } else if (bellBoolean && touchDownX > 160 && touchDownX < 300 && touchDownY < 280 && !bellBoolean2) {
            bellBoolean2 = true;
            drBell = 1;
            angleBell = 0;
            SoundManager.SoundFile.play(5);
        } else  if(butterflyBoolean && touchDownX > 350 && touchDownX < 700 && touchDownY < 370 && !but){
            but = true;
        } else if (cloudSmall.contains(touchDownX, touchDownY) && cloudSmallBoolean) {
            cloudSmall.cloud();
        } else if (cloudBig.contains(touchDownX, touchDownY) && cloudBigBoolean) {
            cloudBig.cloud();
        }
        // The sun is checked outside the chain, so it can react together with any of the above.
        if (sun.contains(touchDownX, touchDownY) && sunBoolean)
            sun.sun();
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // A release while the scroll is still rolling is ignored, so move stays true and the piece
        // keeps following the finger.
        if (move && angleScroll == 0) {
            move = false;
            for (int i = 0; i < pictureList.size(); i++) {
                if (pictureList.get(i).getId() == puzzleList.get(elemMove).getid()) {
                    elemPict = i;
                    break;
                }
            }
            // Accepted only if the piece is strictly within 100 of its target on both axes. For
            // example, (440, 150) against (462, 272) fails on Y (122) and returns to the tray.
            if (puzzleList.get(elemMove).getX() + 100 > pictureList.get(elemPict).getX() &&
                    puzzleList.get(elemMove).getX() - 100 < pictureList.get(elemPict).getX() &&
                    puzzleList.get(elemMove).getY() + 100 > pictureList.get(elemPict).getY() &&
                    puzzleList.get(elemMove).getY() - 100 < pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setStay(true);
                // The tray is not shifted after the last piece, since nothing is left in it.
                if (countRealPuzzle + 1 != countPuzzle) {
                    puzzleNewPosition = true;
                }
                setTruePuzzle = true;
            } else {
                back = true;
                // The release point is recorded so update() can scale the return speed to the
                // distance.
                startX = puzzleList.get(elemMove).getDeltaX();
                startY = puzzleList.get(elemMove).getDeltaY();
            }

        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {

        for (Star star : starList) {
            if (star.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)))
                break;
        }
        // Drag repeats the touchDown reactions, so sliding a finger across the cow, bell,
        // butterfly or clouds triggers them too; the same busy flags stop repeats.
        if (!mu && ((GameManager.getScreenX(screenX) > 100 && GameManager.getScreenX(screenX) < 340
                && GameManager.getScreenY(screenY) < 480 && GameManager.getScreenY(screenY) > 280) ||
                (GameManager.getScreenX(screenX) > 300 && GameManager.getScreenX(screenX) < 550
                        && GameManager.getScreenY(screenY) < 320)) && animalBoolean) {
            mu = true;
            smile = false;
            SoundManager.SoundFile.play(4);
            mAnimSmile.setAnimation(5.f, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
        } else if (bellBoolean && GameManager.getScreenX(screenX) > 160 && GameManager.getScreenX(screenX) < 300 &&
                GameManager.getScreenY(screenY) < 280 && !bellBoolean2) {
            bellBoolean2 = true;
            drBell = 1;
            angleBell = 0;
            SoundManager.SoundFile.play(5);
        } else if(butterflyBoolean && GameManager.getScreenX(screenX) > 350 && GameManager.getScreenX(screenX) < 700 &&
                GameManager.getScreenY(screenY) < 370 && !but){
            but = true;
        }else if (cloudSmall.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudSmallBoolean) {
            cloudSmall.cloud();
        } else if (cloudBig.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudBigBoolean) {
            cloudBig.cloud();
        }
        if (sun.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && sunBoolean)
            sun.sun();

        if (countRealPuzzle == countPuzzle) {
            for (int i = 0; i < presentList.size(); i++) {
                if (presentList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) {
                    break;
                }
            }
        }

        // No piece is picked or moved while a slide, return or tray animation is running.
        if (puzzleNewPosition || back || setTruePuzzle || angleScroll != 0) {
            return false;
        }
        touchDraggedX = GameManager.getScreenX(screenX);
        touchDraggedY = GameManager.getScreenY(screenY);
        if (!move) {
            // A piece is picked only if the touch began in the tray and the piece reports
            // isUnplaced().
            if (touchDownX > 700) {
                for (int i = 0; i < puzzleList.size(); i++) {
                    // The first matching piece in list order wins. Its tray Y is stored in y, so
                    // the drag offset and any return are measured from that slot.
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

    /**
     * Mouse movement and the scroll wheel are unused; returning false passes them on to the next
     * processor.
     */
    @Override
    public boolean mouseMoved(int i, int i1) {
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
