/*
 * Runs a drag-and-drop picture puzzle. Sixteen pieces wait in a column at the right (x ≥ 700), and
 * the player drags each one onto its matching spot in a farm scene with a horse. touchDragged
 * picks up a piece, touchUp decides whether it landed near its target, and update then glides it
 * home or slides it back. escape sets flags that switch scenery items, and finally the whole
 * horse, from outline to finished drawing. present calls update every frame before drawing, so all
 * timing runs through it; after the last piece, stars form a ring, presents appear and the gate
 * closes back to the menu.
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

public class Puzz_Horse extends Scene implements InputProcessor {

    private final GameManager gr;
    private final Resources res;
    private final SpriteBatch batch;
    private final ArrayList<Star> starList;
    private final Gate gate;
    private final Sun sun;
    private final CloudSmall cloudSmall;
    private final CloudBig cloudBig;
    private final AnimatedFrame mAnimEyes;
    private final AnimatedFrame mAnimLady;

    private final float xSun = 0;
    private final float ySun = 400;
    private final float xCloudS = 260;
    private final float yCloudS = 510;
    private final float xCloudB = 450;
    private final float yCloudB = 460;

    private final ArrayList<Present> presentList;
    private final ArrayList<PictureElement> pictureList;
    private final ArrayList<PuzzleElement> puzzleList;
    private final ButtonScale butBack;

    /**
     * Running piece id used only during construction; randik advances it after each piece.
     */
    private int random;
    /**
     * Index into puzzleList of the piece being dragged, gliding home or sliding back. escape may
     * remove that piece, so it is read only while move, back or setTruePuzzle is set.
     */
    private int elemMove;
    /**
     * Index into pictureList of the dragged piece's target, found in touchUp by matching ids.
     */
    private int elemPict;
    /**
     * Frames elapsed in the column shift: 30 frames × 10 units gives 300, exactly one slot.
     */
    private int countDown;

    private float touchDownX;
    private float touchDownY;
    private float touchDraggedX;
    private float touchDraggedY;
    private float startX;
    private float startY;
    /**
     * Column y the dragged piece was taken from; both the drag offset and the return slide are
     * measured from it.
     */
    private float restY;
    /**
     * Seconds left in the finale countdown; 0 means no countdown is running.
     */
    private float timeToEnd;
    private float timeEyes;
    /**
     * Rotation of the scroll-roll animation in degrees; while it is nonzero, drags and drops are
     * ignored.
     */
    private float angleScroll;

    private boolean move;
    private boolean back;
    private boolean puzzleNewPosition;

    private float deltaXScroll;

    /**
     * Number of horse pieces (kinds 8, 9, 10 and 12–16); when that many are placed, they are
     * replaced by the full horse drawing.
     */
    private final int countAllAnimalInt = 8;
    private int allAnimalInt;
    private final int countPuzzle = 16;
    /**
     * Pieces placed so far; after each placement it is also the 1-based index of the star just
     * lit.
     */
    private int countRealPuzzle;
    private boolean setTruePuzzle;
    private boolean sunBoolean;
    private boolean cloudSmallBoolean;
    private boolean cloudBigBoolean;
    private boolean flowersBoolean;
    private boolean ladyBoolean;
    private boolean treeBoolean;
    private boolean houseBoolean;
    private boolean hayBoolean;

    private boolean animalBoolean;
    private boolean flHBoolean;
    /**
     * True while the ladybug walks its loop in present.
     */
    private boolean ladyBoolean2;
    private float xLady, yLady;
    private float drXLady = 20, drYLady = 25;
    /**
     * True while the horse shows its second smile frame; present clears it after 1.3 s.
     */
    private boolean igogo;
    private float igogoTime;

    Puzz_Horse(final GameManager game) {

        gr = game;
        res = game.getResources();
        // Textures must be loaded here, before any object or texture lookup below uses them.
        res.loadTexturesBaseHorse();
        res.loadTexturesBasePuzzle();

        starList = new ArrayList<>();
        for(int i = 0; i < countPuzzle; i++){
            // Two rows of eight stars: the first row at y 10 from x 20, the second at y 520
            // shifted 50 right. For example, i = 9 gives x = 20 + 80 + 50 = 150 and y = 520.
            starList.add(new Star(gr, 20 + (i % (countPuzzle/2)) * 80 + 50 * (i/(countPuzzle/2)), 510 * (i/(countPuzzle/2)) + 10));
        }

        gate = new Gate(game);

        sun = new Sun(gr);
        cloudSmall = new CloudSmall(gr);
        cloudBig = new CloudBig(gr);
        mAnimEyes = new AnimatedFrame(res.texHorseEyes);
        mAnimLady = new AnimatedFrame(res.texHorseLadybug);

        mAnimLady.setAnimation(30, AnimatedFrame.AnimationMode.PINGPONG2, -1, 2, null);

        sun.setPosition(xSun, ySun);
        cloudSmall.setPosition(xCloudS, yCloudS);
        cloudBig.setPosition(xCloudB, yCloudB);

        presentList = new ArrayList<>();

        // 40 presents that cycle through eight kinds via i % 8.
        for(int i = 0; i < 5 * (countPuzzle/2); i++){
            presentList.add(new Present(gr, i % (countPuzzle/2)));
        }

        pictureList = new ArrayList<>();
        puzzleList = new ArrayList<>();

        // Each piece takes an id in 0–15 from random. The id sets its column slot (y = id × 300,
        // so only ids 0 and 1 start on screen, at 0 and 300) and is also the key shared with the
        // PictureElement added beside it. The third argument runs through kinds 0–16 without 11,
        // the same values escape switches on.
        random = (int) (Math.random() * countPuzzle);
        PuzzleElement pe = new PuzzleElement(res.texSunALLPuzzle, random, 0, 2);
        puzzleList.add(pe);
        pe.setPosition(700,(random) * 300);
        pictureList.add(new PictureElement(xSun, ySun, random));randik();
        pe = new PuzzleElement(res.texCloudPuzzle, random, 1, 2);
        puzzleList.add(pe);
        pe.setPosition(700,(random) * 300);
        pictureList.add(new PictureElement(xCloudS, yCloudS, random));randik();
        pe = new PuzzleElement(res.texCloudPuzzle, random, 2, 2);
        puzzleList.add(pe);
        pe.setPosition(700,(random) * 300);
        pictureList.add(new PictureElement(xCloudB, yCloudB, random));randik();
        pe = new PuzzleElement(res.texHorseFlowers[1], random, 3, 2);
        puzzleList.add(pe);
        pe.setPosition(700,(random) * 300);
        pictureList.add(new PictureElement(0, 70, random));randik();
        pe = new PuzzleElement(res.texHorseHay[1], random, 4, 2);
        puzzleList.add(pe);
        pe.setPosition(700,(random) * 300);
        pictureList.add(new PictureElement(-2, 213, random));randik();
        pe = new PuzzleElement(res.texHorseTree[1], random, 5, 2);
        puzzleList.add(pe);
        pe.setPosition(700,(random) * 300);
        pictureList.add(new PictureElement(385, 315, random));randik();
        pe = new PuzzleElement(res.texHorseHouse[1], random, 6, 2);
        puzzleList.add(pe);
        pe.setPosition(700,(random) * 300);
        pictureList.add(new PictureElement(461, 288, random));randik();
        pe = new PuzzleElement(res.texHorseLadybug[1], random, 7, 2);
        puzzleList.add(pe);
        pe.setPosition(700,(random) * 300);
        pictureList.add(new PictureElement(52, 165, random));randik();
        pe = new PuzzleElement(res.texHorseTail, random, 8, 2);
        puzzleList.add(pe);
        pe.setPosition(700,(random) * 300);
        pictureList.add(new PictureElement(490, 165, random));randik();
        pe = new PuzzleElement(res.texHorseHooves, random, 9, 2);
        puzzleList.add(pe);
        pe.setPosition(700,(random) * 300);
        pictureList.add(new PictureElement(318, 71, random));randik();
        pe = new PuzzleElement(res.texHorseBody, random, 10, 2);
        puzzleList.add(pe);
        pe.setPosition(700,(random) * 300);
        pictureList.add(new PictureElement(282, 117, random));randik();
        pe = new PuzzleElement(res.texHorseSaddle, random, 12, 2);
        puzzleList.add(pe);
        pe.setPosition(700,(random) * 300);
        pictureList.add(new PictureElement(401, 155, random));randik();
        pe = new PuzzleElement(res.texHorseHead, random, 13, 2);
        puzzleList.add(pe);
        pe.setPosition(700,(random) * 300);
        pictureList.add(new PictureElement(204, 286, random));randik();
        pe = new PuzzleElement(res.texHorseHair, random, 14, 2);
        puzzleList.add(pe);
        pe.setPosition(700,(random) * 300);
        pictureList.add(new PictureElement(193, 286, random));randik();
        pe = new PuzzleElement(res.texHorseFlowerForHead[1], random, 15, 2);
        puzzleList.add(pe);
        pe.setPosition(700,(random) * 300);
        pictureList.add(new PictureElement(257, 443, random));randik();
        pe = new PuzzleElement(res.texHorseEyes[0], random, 16, 2);
        puzzleList.add(pe);
        pe.setPosition(700,(random) * 300);
        pictureList.add(new PictureElement(244 - mAnimEyes.getOffsetX(), 398 - mAnimEyes.getOffsetY(), random));

        batch = new SpriteBatch();
        batch.setProjectionMatrix(gr.getCamera().combined);


        // The scene is added first, then the back button; every handler here returns false, so the
        // button still receives each event.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);

        // y = 600 minus the texture height puts the button against the top of the 600-high layout.
        // On release it closes the gate and switches to the menu from the gate's end callback.
        butBack = new ButtonScale(res.texBack, 23, -1, 0, 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouchDown() { }

            @Override
            public void onTouchUp() { gate.closeGate(new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() { setScene(0);
            } });
            }
        });

        multiplexer.addProcessor(butBack);
    }


    @Override public void update(float dt){

        if(animalBoolean){
            // Once the horse is complete, the eyes animation restarts every 4 s.
            if((timeEyes += dt) > 4){
                timeEyes = 0;
                mAnimEyes.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
            }
        }

        // Glides the dropped piece toward its picture spot at 100 units/s on each axis, clamping
        // so it stops exactly on the target. The exact equality test below depends on that clamp;
        // escape then counts the piece.
        if(setTruePuzzle){
            if(puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX()) {
                puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX() - 100 * dt);
                if(puzzleList.get(elemMove).getX() < pictureList.get(elemPict).getX())
                    puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
            }
            else if(puzzleList.get(elemMove).getX() < pictureList.get(elemPict).getX()) {
                puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX() + 100 * dt);
                if(puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX())
                    puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
            }
            if(puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY() - 100 * dt);
                if(puzzleList.get(elemMove).getY() < pictureList.get(elemPict).getY())
                    puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
            }
            else if(puzzleList.get(elemMove).getY() < pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY() + 100 * dt);
                if(puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY()) {
                    puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
                }
            }
            if(puzzleList.get(elemMove).getX() == pictureList.get(elemPict).getX() && puzzleList.get(elemMove).getY() == pictureList.get(elemPict).getY()){
                setTruePuzzle = false;
                escape();
            }
        }

        // Moves the column down 10 units per frame for 30 frames to close the gap. Only pieces
        // above y 0 and still at x 700 move, so the bottom slot and a piece dragged off the column
        // stay put.
        if(puzzleNewPosition){
            for(int i = 0; i < puzzleList.size(); i++){
                if(puzzleList.get(i).getDeltaY() > 0){
                    if(puzzleList.get(i).getDeltaX() == 700)
                        puzzleList.get(i).setPosition(700, (puzzleList.get(i).getDeltaY() - 10));
                }
            }

            countDown++;
            // The scroll art rolls only if the last touch-down was in the column's lower half. At
            // 6° per frame it reaches 90 after 15 frames, then deltaXScroll grows by 10.8 each
            // frame until the angle hits 180 at frame 30, when both reset.
            if(touchDownX > 700 && touchDownY < 300) {
                angleScroll += 6;
                if (angleScroll >= 90) {
                    deltaXScroll += 10.8f;
                }
                if (angleScroll == 180) {
                    angleScroll = 0;
                    deltaXScroll = 0;
                }
            }

            // The shift always ends after 30 frames, resetting the scroll even if it never rolled.
            if(countDown == 30){
                puzzleNewPosition = false;
                countDown = 0;
                angleScroll = 0;
                deltaXScroll = 0;
            }
        }
        else if(back){
            // Slides a missed piece back to its slot in half a second. Each frame subtracts
            // (startY − restY)·dt·2, which is negative when the drop was below restY, so one
            // expression covers both directions. For example, a drop 200 above the slot moves down
            // at 400 units/s.
            if(puzzleList.get(elemMove).getDeltaY() > restY){
                puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - restY) * dt * 2);
                if(puzzleList.get(elemMove).getDeltaY() <= restY){
                    puzzleList.get(elemMove).setDeltaY(restY);
                }
            }else if(puzzleList.get(elemMove).getDeltaY() < restY){
                puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - restY) * dt * 2);
                if(puzzleList.get(elemMove).getDeltaY() >= restY){
                    puzzleList.get(elemMove).setDeltaY(restY);
                }
            }else puzzleList.get(elemMove).setDeltaY(restY);

            // X returns the same way when the drop was left of 700; a piece at or right of 700
            // snaps straight to 700.
            if(puzzleList.get(elemMove).getDeltaX() < 700){
                puzzleList.get(elemMove).setDeltaX(puzzleList.get(elemMove).getDeltaX() - (startX - 700) * dt * 2);
            }else puzzleList.get(elemMove).setDeltaX(700);

            // The slide ends only on exact equality, which the clamps above guarantee.
            if(puzzleList.get(elemMove).getDeltaX() == 700 && puzzleList.get(elemMove).getDeltaY() == restY){
                back = false;
            }
        }
        else if(move){
            // The piece follows the finger by its offset from the touch-down point, anchored to
            // column x 700 and its slot y.
            puzzleList.get(elemMove).setPosition(touchDraggedX - touchDownX + 700, touchDraggedY - touchDownY + restY);
        }

        // Finale countdown from 13 s. The gate close fires once inside the (0, 0.4) window;
        // resetting timeToEnd to 0 then stops the countdown.
        if(timeToEnd != 0) {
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

    @Override public void present(float dt) {

        // update runs first, so the drawing shows this frame's state.
        update(dt);

        batch.begin();

        batch.draw(res.texBgSkyPuzzle, 0, 270, 700, 330);


        // Placed sky items are drawn by their animated objects; unplaced ones show a static
        // texture at the same spot.
        if(sunBoolean) sun.present(batch, dt);
        else batch.draw(res.texHorseSun, xSun + res.texHorseSun.offsetX,  ySun + res.texHorseSun.offsetY);
        if(cloudSmallBoolean) cloudSmall.present(batch, dt);
        else batch.draw(res.texHorseCloud[0], xCloudS + res.texHorseCloud[0].offsetX,  yCloudS + res.texHorseCloud[0].offsetY);
        if(cloudBigBoolean) cloudBig.present(batch, dt);
        else batch.draw(res.texHorseCloud[1], xCloudB - 35 + res.texHorseCloud[1].offsetX,  yCloudB - 30 + res.texHorseCloud[1].offsetY);


        batch.draw(res.texBgHorse, 0, 0);

        batch.draw(res.texScrollFonPuzzle, 700, 0, 324, 600);

        // The two scroll halves rotate in opposite directions, pivoting on the mid-height of their
        // left and right edges, while deltaXScroll slides them toward each other.
        batch.draw(res.texScrollPuzzle, deltaXScroll + 700, 294,
                0, res.texScrollPuzzle.getRegionHeight() * 0.5f, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight(),
                1, 1, -angleScroll);
        batch.draw(res.texScrollPuzzle, 862 - deltaXScroll, 294,
                res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight() * 0.5f, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight(),
                1, 1, angleScroll);

        // Each scenery outline ([0] texture) is drawn until its flag is set; the tree switches to
        // its [1] texture instead.
        if(!flowersBoolean) batch.draw(res.texHorseFlowers[0], res.texHorseFlowers[0].offsetX, res.texHorseFlowers[0].offsetY + 70);
        if(!ladyBoolean) batch.draw(res.texHorseLadybug[0], res.texHorseLadybug[0].offsetX + 52, res.texHorseLadybug[0].offsetY + 165);
        if(!treeBoolean) batch.draw(res.texHorseTree[0], res.texHorseTree[0].offsetX + 385, res.texHorseTree[0].offsetY + 315);
        else batch.draw(res.texHorseTree[1], res.texHorseTree[1].offsetX + 385, res.texHorseTree[1].offsetY + 315);
        if(!houseBoolean) batch.draw(res.texHorseHouse[0], res.texHorseHouse[0].offsetX + 461, res.texHorseHouse[0].offsetY + 288);
        if(!hayBoolean) batch.draw(res.texHorseHay[0], res.texHorseHay[0].offsetX - 4, res.texHorseHay[0].offsetY + 213);


        // Once all eight horse pieces are placed, the horse is drawn from its parts; until then
        // only texHorsePuzzle is drawn.
        if(animalBoolean) {
            batch.draw(res.texHorseTail, res.texHorseTail.offsetX + 490, res.texHorseTail.offsetY + 165);
            batch.draw(res.texHorseHooves, res.texHorseHooves.offsetX + 318, res.texHorseHooves.offsetY + 71);
            batch.draw(res.texHorseBody, res.texHorseBody.offsetX + 282, res.texHorseBody.offsetY + 117);
            batch.draw(res.texHorseSaddle, res.texHorseSaddle.offsetX + 401, res.texHorseSaddle.offsetY + 155);
            batch.draw(res.texHorseHead, res.texHorseHead.offsetX + 204, res.texHorseHead.offsetY + 286);
            batch.draw(res.texHorseHair, res.texHorseHair.offsetX + 193, res.texHorseHair.offsetY + 286);
            batch.draw(mAnimEyes.getKeyFrame(), 244 + mAnimEyes.getOffsetX(), 398 + mAnimEyes.getOffsetY());
            if (!igogo)
                batch.draw(res.texHorseSmile[0], res.texHorseSmile[0].offsetX + 233, res.texHorseSmile[0].offsetY + 310);
            else {
                // The second smile frame lasts 1.3 s after igogo is set.
                if ((igogoTime += dt) > 1.3f) {
                    igogoTime = 0;
                    igogo = false;
                }
                batch.draw(res.texHorseSmile[1], res.texHorseSmile[1].offsetX + 233, res.texHorseSmile[1].offsetY + 310);
            }
            batch.draw(res.texHorseFlowerForHead[1], res.texHorseFlowerForHead[1].offsetX + 257, res.texHorseFlowerForHead[1].offsetY + 443);
        }
        else batch.draw(res.texHorsePuzzle, 190, 70);



        for(int i = 0; i < puzzleList.size(); i++) {
            // Horse pieces (kind ≥ 8) are skipped once the full horse is drawn above.
            if(allAnimalInt == countAllAnimalInt && puzzleList.get(i).getId2() >= countAllAnimalInt){}
            else puzzleList.get(i).present(batch, dt);
        }

        // The head-flower outline is drawn over the pieces until kind 15 is placed.
        if(!flHBoolean) batch.draw(res.texHorseFlowerForHead[0], res.texHorseFlowerForHead[0].offsetX + 257, res.texHorseFlowerForHead[0].offsetY + 443);

        // The dragged piece is drawn a second time, last, so it appears on top of everything else.
        if(move){
            puzzleList.get(elemMove).present(batch, dt);
        }

        if(ladyBoolean){
            // Walk loop: x climbs at 20/s and y at 25/s; x turns back past 50 and y past 130, and
            // each is clamped at 0 on the way down. When both are 0, the directions flip back to
            // positive and the walk stops until it is triggered again.
            if(ladyBoolean2) {
                xLady += drXLady * dt;
                yLady += drYLady * dt;
                if(xLady > 50) drXLady *= -1;
                else if(xLady < 0) xLady = 0;
                if(yLady > 130) drYLady *= -1;
                else if(yLady < 0) yLady = 0;
                if(xLady == 0 && yLady == 0){drXLady *= -1; drYLady *= -1; ladyBoolean2 = false;}
                batch.draw(mAnimLady.getKeyFrame(), (52 + xLady) + mAnimLady.getOffsetX(), 165 + yLady + mAnimLady.getOffsetY());
            }
            else batch.draw(res.texHorseLadybug[1], res.texHorseLadybug[1].offsetX + 52, res.texHorseLadybug[1].offsetY + 165);
        }


        butBack.present(batch);
        for(Star s : starList) s.present(batch, dt);
        // Presents appear 5 s into the 13 s finale, and only after every piece is placed.
        if(timeToEnd < 8 && countRealPuzzle == countPuzzle){
            for(int i = 0; i < presentList.size(); i++) presentList.get(i).present(batch, dt);
        }
        gate.present(batch, dt);

        batch.end();
    }

    /**
     * Steps by 2 and wraps to the other parity. From 14, the next value 16 is even, so it becomes
     * 1; the odd values then run to 15, and 17 wraps to 0. Any start in 0–15 yields sixteen
     * distinct ids, for example 13, 15, 0, 2, …, 14, 1, …, 11.
     */
    private void randik(){
        random += 2;
        if(random > countPuzzle -1){
            if(random % 2 == 0) random = 1;
            else random = 0;
        }
    }

    private void escape(){
        // Called once each time a placed piece finishes its glide.
        countRealPuzzle++;
        if(countRealPuzzle == countPuzzle){
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(5);
            timeToEnd = 13;
            // On the final piece, stars move onto a circle of radius 250 centred at (350, 300).
            // i*360/16 uses integer division, so i = 1 gives 22°, not 22.5.
            for(int i = 0; i < countPuzzle; i++) {
                Star s = starList.get(i);
                int angle = i * 360/countPuzzle;
                s.setPosition((int)(350 + 250 * Math.cos(angle * Math.PI / 180) - res.texStar[0].getRegionWidth() * 0.5f),
                        (int)(300 + 250 * Math.sin(angle  * Math.PI / 180) - res.texStar[0].getRegionHeight() * 0.5f), angle);
            }
        }
        starList.get(countRealPuzzle-1).star();

        // Scenery kinds 0–7 set their flag and leave puzzleList. Horse kinds stay in the list,
        // marked placed, and count toward the eight that complete the horse. The ladybug starts
        // walking once both flowers and ladybug are placed, whichever comes second.
        switch (puzzleList.get(elemMove).getId2()){
            case 0:sunBoolean = true; puzzleList.remove(elemMove);break;
            case 1:cloudSmallBoolean = true; puzzleList.remove(elemMove);break;
            case 2:cloudBigBoolean = true; puzzleList.remove(elemMove);break;
            case 3:flowersBoolean = true; if(ladyBoolean) ladyBoolean2 = true; puzzleList.remove(elemMove);break;
            case 4:hayBoolean = true; puzzleList.remove(elemMove);break;
            case 5:treeBoolean = true; puzzleList.remove(elemMove);break;
            case 6:houseBoolean = true; puzzleList.remove(elemMove);break;
            case 7:ladyBoolean = true; if(flowersBoolean) ladyBoolean2 = true; puzzleList.remove(elemMove);break;
            case 8: case 9: case 10: case 12: case 13: case 14: case 15: case 16:
                    if(puzzleList.get(elemMove).getId2() == 15) flHBoolean = true;
                    allAnimalInt++;
                    if(allAnimalInt == countAllAnimalInt){
                        animalBoolean = true;
                        igogo = true;
                        SoundManager.SoundFile.play(15);
                    }
                    break;
            default:break;
        }
    }

    @Override public void dispose() {
        res.unloadCompletedBasePuzzle();
        res.unloadCompletedHorse();
        batch.dispose();
        for (Star star : starList) star.dispose();
        for (Present present : presentList) present.dispose();
        sun.dispose();
    }

    @Override public void onResume() { }

    @Override public void onPause() { }

    /**
     * Only 0 maps to a scene (the menu); any other number returns null and leaves the current
     * scene in place.
     */
    @Override public Scene setScene(int number) {
        Scene scene = null;
        if(number == 0) scene = new Menu(gr);
        if(scene != null) gr.setScene(scene);
        return scene;
    }

    //---------------------------------   Input   ------------------------------------------------
    @Override public boolean touchUp (int x, int y, int pointer, int button) {

        // A drop counts only while the scroll is at rest. It hits when both axes are within 100
        // units (strict): a piece at x 350 with its target at 420 passes, since 450 > 420 and 250
        // < 420. The last piece skips the column shift.
        if(move && angleScroll == 0){
            move = false;
            for(int i = 0; i < pictureList.size(); i++) {
                if (pictureList.get(i).getId() == puzzleList.get(elemMove).getid()) {
                    elemPict = i; break;
                }
            }
            if((puzzleList.get(elemMove).getX() + 100 > pictureList.get(elemPict).getX() && puzzleList.get(elemMove).getX() - 100 < pictureList.get(elemPict).getX()) &&
               (puzzleList.get(elemMove).getY() + 100 > pictureList.get(elemPict).getY() && puzzleList.get(elemMove).getY() - 100 < pictureList.get(elemPict).getY())){
                puzzleList.get(elemMove).setStay(true);
                if(countRealPuzzle + 1 != countPuzzle) puzzleNewPosition = true;
                setTruePuzzle = true;
            }
            else {
                // Records the drop point so the back slide can scale its speed from it.
                startX = puzzleList.get(elemMove).getDeltaX();
                startY = puzzleList.get(elemMove).getDeltaY();
                back = true;
            }
        }
        return false;
    }


    @Override public boolean touchDown (int x, int y, int pointer, int button) {

        // The touch-down point is stored because pick-up requires it to lie in the column and the
        // drag offset is measured from it.
        touchDownX = GameManager.getScreenX(x);
        touchDownY = GameManager.getScreenY(y);
        if(countRealPuzzle == countPuzzle) {
            for (int i = 0; i < presentList.size(); i++) {
                if (presentList.get(i).ball(GameManager.getScreenX(x), GameManager.getScreenY(y))) {
                    break;
                }
            }
        }

        // Tap reactions are checked in priority order: horse, ladybug, small cloud, big cloud. The
        // sun is checked independently; the horse neighs only if it is not already doing so.
        if(touchDownX > 240 && touchDownX < 700 && touchDownY < 440 && animalBoolean && !igogo){
            SoundManager.SoundFile.play(15);
            igogo = true;
        }
        else if(touchDownX < 200 && touchDownY < 200 && ladyBoolean && !ladyBoolean2){
            ladyBoolean2 = true;
        }
        else if(cloudSmall.contains(touchDownX, touchDownY) && cloudSmallBoolean){
            cloudSmall.cloud();
        }
        else if(cloudBig.contains(touchDownX, touchDownY) && cloudBigBoolean){
            cloudBig.cloud();
        }

        if(sun.contains(touchDownX, touchDownY) && sunBoolean){
            sun.sun();
        }

        return false;
    }

    @Override public boolean touchDragged (int x, int y, int pointer) {

        // Repeats the tap reactions so a sliding finger triggers them too, and probes the stars
        // under the finger.
        if(countRealPuzzle == countPuzzle) {
            for (int i = 0; i < presentList.size(); i++) {
                if (presentList.get(i).ball(GameManager.getScreenX(x), GameManager.getScreenY(y))) {
                    break;
                }
            }
        }


        for(Star s : starList){
            if(s.contains(GameManager.getScreenX(x), GameManager.getScreenY(y))) break;
        }

        if(GameManager.getScreenX(x) > 240 && GameManager.getScreenX(x) < 700 && GameManager.getScreenY(y) < 440 && animalBoolean && !igogo){
            SoundManager.SoundFile.play(15);
            igogo = true;
        }
        else if(GameManager.getScreenX(x) < 200 && GameManager.getScreenY(y) < 200 && ladyBoolean && !ladyBoolean2){
            ladyBoolean2 = true;
        }
        else if(cloudSmall.contains(GameManager.getScreenX(x), GameManager.getScreenY(y)) && cloudSmallBoolean){
            cloudSmall.cloud();
        }
        else if(cloudBig.contains(GameManager.getScreenX(x), GameManager.getScreenY(y)) && cloudBigBoolean){
            cloudBig.cloud();
        }

        if(sun.contains(GameManager.getScreenX(x), GameManager.getScreenY(y)) && sunBoolean){
            sun.sun();
        }

        // Pick-up happens only when no animation is running. It starts on the first drag event
        // rather than on touch-down, and only if the touch began in the column; the first unplaced
        // piece under the finger is taken, and its slot y is recorded.
        if(!puzzleNewPosition && !back && !setTruePuzzle && angleScroll == 0) {
            touchDraggedX = GameManager.getScreenX(x);
            touchDraggedY = GameManager.getScreenY(y);
            if(!move && touchDownX > 700) {
                for (int i = 0; i < puzzleList.size(); i++) {
                    if (puzzleList.get(i).contains(touchDraggedX, touchDraggedY) && puzzleList.get(i).isUnplaced()) {
                        elemMove = i;
                        restY = puzzleList.get(i).getDeltaY();
                        move = true;
                        break;
                    }
                }
            }
        }
        return false;
    }

    @Override public boolean keyDown (int keycode) {
        // BACK or Q closes the gate, then returns to the menu.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.Q) {
            gate.closeGate(new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() { setScene(0);
                }
            });
        }
        return false;
    }

    @Override public boolean keyUp (int keycode) { return false; }
    @Override public boolean keyTyped (char c) { return false; }
    @Override public boolean mouseMoved (int x, int y) { return false; }
    @Override public boolean scrolled (float amountX, float amountY) { return false; }
}
