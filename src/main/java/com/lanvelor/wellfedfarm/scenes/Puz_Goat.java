/*
 * A drag-and-drop puzzle scene: the player moves 14 pieces from a tray column at x 700 and beyond
 * onto their spots in a farm picture with a goat. The constructor builds each piece with a slot
 * number and a matching target PictureElement. The libGDX input callbacks start drags and drops
 * and react to taps. update(), which present() calls each frame, runs whichever animation the
 * move, back, setTruePuzzle and puzzleNewPosition flags select. escape() records each placed piece
 * and switches on its scenery animation. After the last piece it lays the stars out in a ring,
 * shows presents and plays music, then closes the gate and returns to Menu.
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
 * The scene is its own InputProcessor and sits first in the multiplexer, ahead of the back button.
 * Every handler returns false, so the button still receives each event.
 */
public class Puz_Goat extends Scene implements InputProcessor {
    private GameManager gr;
    private Resources res;
    private SpriteBatch batch;
    private ButtonScale butBack;
    private ArrayList<Star> starList;
    private Gate gate;
    private ArrayList<Present> presentList;
    private Sun sun;
    private CloudSmall cloudSmall;
    private CloudBig cloudBig;
    private AnimatedFrame mAnimEyes, mAnimButterfly;
    private ArrayList<PictureElement> pictureList;
    private ArrayList<PuzzleElement> puzzleList;
    /**
     * xSun/ySun and the cloud coordinates serve both as where the live objects are placed and as
     * the drop targets of their pieces. y holds the tray height of the piece being dragged, and
     * timeToEnd counts down the finale once it is non-zero.
     */
    private float touchDownX, touchDownY, touchDraggedX, touchDraggedY, y, xSun = 450, ySun = 400, xCloudS = 280, yCloudS = 490, xCloudB = 10, yCloudB = 450, timeEyes, timeToEnd,
            xButterfly, yButterfly, angleScroll, startX, startY, goatTime;
    /**
     * countPuzzle is the piece count (14). The last countAllAnimalInt (5) pieces, id2 9 to 13, are
     * goat parts, and allAnimalInt counts how many of those are placed. countRealPuzzle counts all
     * placed pieces. elemMove and elemPict are indexes into puzzleList and pictureList.
     */
    private int random, countDown, elemPict, elemMove, countAllAnimalInt = 5, allAnimalInt, countRealPuzzle, countPuzzle = 14;
    private float deltaXScroll;
    /**
     * Butterfly speeds in units per second: horizontal drift and vertical bobbing. Their signs
     * flip at the range ends in present().
     */
    private int drXBut=100,drButterfly=30;
    /**
     * The scenery flags turn true when the matching piece lands, switching present() from the
     * static texture to the live object or hiding the outline. goat marks the one-second head
     * swap, and but marks a horizontal butterfly flight in progress.
     */
    private boolean back, move, sunBoolean, cloudSmallBoolean, cloudBigBoolean, treeBoolean1, treeBoolean2, houseBoolean, arborvitaeBoolean, cabbageBoolean, butterflyBoolean, animalBoolean, puzzleNewPosition,
            setTruePuzzle, goat, but;

    /**
     * Texture loading must come first, because every Star, Present, animation and piece built
     * below reads regions from res.
     */
    Puz_Goat(GameManager gr) {
        this.gr = gr;
        res = gr.getResources();
        res.loadTexturesBaseGoat();
        res.loadTexturesBasePuzzle();
        starList = new ArrayList<Star>();
        // Stars form two rows of 7. Example k = 9: 9 % 7 = 2, so x = 2*80 + 20 + 1*130 = 310, and
        // y = 1*510 + 10 = 520.
        for (int k = 0; k < countPuzzle; k++) {
            starList.add(new Star(this.gr, k % (int) (countPuzzle * 0.5f) * 80 + 20 + (k / (int) (countPuzzle * 0.5f) * 130), k / (int) (countPuzzle * 0.5f) * 510 + 10));
        }
        gate = new Gate(gr);
        presentList = new ArrayList<Present>();
        // Forty presents cycle through eight kinds (l % 8). They are drawn and tapped only after
        // the puzzle is complete.
        for (int l = 0; l < 40; l++) {
            presentList.add(new Present(this.gr, l % 8));
        }
        sun = new Sun(this.gr);
        cloudSmall = new CloudSmall(this.gr);
        cloudBig = new CloudBig(this.gr);
        mAnimEyes = new AnimatedFrame(res.texGoatEyes);
        sun.setPosition(xSun, ySun);
        cloudSmall.setPosition(xCloudS, yCloudS);
        cloudBig.setPosition(xCloudB, yCloudB);
        mAnimButterfly = new AnimatedFrame(res.texButterflyPuzzle);
        // The butterfly animation is set up once here, but it is drawn only after its piece is
        // placed.
        mAnimButterfly.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG2, -1, 1, null);
        pictureList = new ArrayList<PictureElement>();
        puzzleList = new ArrayList<PuzzleElement>();
        // random is the tray slot of the first piece, from 0 to 13. Each later piece takes the
        // value that randik() steps to next.
        random = (int) (Math.random() * countPuzzle);
        // Each piece gets its slot and an id2 from 0 to 13. id2 decides which flag escape() sets.
        // The piece starts in the tray column at y = slot*300, so only slots 0 and 1 begin inside
        // the 600-high view.
        PuzzleElement p = new PuzzleElement(res.texSunALLPuzzle, random, 0, 0);
        puzzleList.add(p);
        p.setPosition(700, random * 300);
        // The target is built with the same slot number. touchUp() pairs a piece with its target
        // by comparing their ids.
        pictureList.add(new PictureElement(xSun, ySun, random));
        // Example: from slot 5 the sequence runs 5, 7, 9, 11, 13, then 15 (odd) wraps to 0, then
        // 2, 4 and so on up to 12, then 14 (even) wraps to 1, then 3. That gives 14 different
        // slots.
        randik();
        p = new PuzzleElement(res.texCloudPuzzle, random, 1, 0);
        puzzleList.add(p);
        p.setPosition(700, random * 300);
        pictureList.add(new PictureElement(xCloudS, yCloudS, random));
        randik();
        p = new PuzzleElement(res.texCloudPuzzle, random, 2, 0);
        puzzleList.add(p);
        p.setPosition(700, random * 300);
        pictureList.add(new PictureElement(xCloudB, yCloudB, random));
        randik();
        p = new PuzzleElement(res.texGoatTree[1], random, 3, 0);
        puzzleList.add(p);
        p.setPosition(700, random * 300);
        pictureList.add(new PictureElement(20, 313, random));
        randik();
        p = new PuzzleElement(res.texGoatHouse[1], random, 4, 0);
        puzzleList.add(p);
        p.setPosition(700, random * 300);
        pictureList.add(new PictureElement(534, 232, random));
        randik();
        p = new PuzzleElement(res.texGoatArborvitae[1], random, 5, 0);
        puzzleList.add(p);
        p.setPosition(700, random * 300);
        pictureList.add(new PictureElement(577, 231, random));
        randik();
        p = new PuzzleElement(res.texGoatTree[3], random, 6, 0);
        puzzleList.add(p);
        p.setPosition(700, random * 300);
        pictureList.add(new PictureElement(131, 305, random));
        randik();
        p = new PuzzleElement(res.texGoatCabbage[1], random, 7, 0);
        puzzleList.add(p);
        p.setPosition(700, random * 300);
        pictureList.add(new PictureElement(384, 94, random));
        randik();
        p = new PuzzleElement(res.texButterflyPuzzle[1], random, 8, 0);
        puzzleList.add(p);
        p.setPosition(700, random * 300);
        pictureList.add(new PictureElement(380, 175, random));
        randik();
        p = new PuzzleElement(res.texGoatFoot, random, 9, 0);
        puzzleList.add(p);
        p.setPosition(700, random * 300);
        pictureList.add(new PictureElement(52,71, random));
        randik();
        p = new PuzzleElement(res.texGoatBody, random, 10, 0);
        puzzleList.add(p);
        p.setPosition(700, random * 300);
        pictureList.add(new PictureElement(48,121, random));
        randik();
        p = new PuzzleElement(res.texGoatHead[0], random, 11, 0);
        puzzleList.add(p);
        p.setPosition(700, random * 300);
        pictureList.add(new PictureElement(222,258, random));
        randik();
        p = new PuzzleElement(res.texGoatEyes[0], random, 12, 0);
        puzzleList.add(p);
        p.setPosition(700, random * 300);
        pictureList.add(new PictureElement(280,345, random));
        randik();
        p = new PuzzleElement(res.texGoatHorns, random, 13, 0);
        puzzleList.add(p);
        p.setPosition(700, random * 300);
        pictureList.add(new PictureElement(239,382, random));
        batch = new SpriteBatch();
        // Drawing uses the game camera's projection, so every coordinate here is in game units, as
        // are the values from GameManager.getScreenX/Y.
        batch.setProjectionMatrix(this.gr.getCamera().combined);
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this);
        // This replaces the global input processor. The multiplexer is kept as a local, and
        // butBack is added to it after the button is built below.
        Gdx.input.setInputProcessor(multiplexer);
        // Releasing the back button closes the gate. Only when the gate animation ends does the
        // scene switch to the menu.
        butBack = new ButtonScale(res.texBack, 23, -1, 0, 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchMoved() {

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
        });
        multiplexer.addProcessor(butBack);
    }

    /**
     * Per-frame state machine. The glide to the target runs on its own. The tray shift, the return
     * to the tray and the drag follow are mutually exclusive, with the shift taking priority. The
     * end timer runs last.
     */
    @Override
    public void update(float deltaTime) {
        if (animalBoolean) {
            timeEyes += deltaTime;
            // Once the goat is assembled, its eyes play a short ping-pong blink every 4 seconds.
            if (timeEyes > 4) {
                timeEyes = 0;
                mAnimEyes.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
            }
        }
        if (setTruePuzzle) {
            // Each axis moves 100 units per second toward the target and is clamped when it
            // overshoots. The clamp is what lets the exact equality test below succeed.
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
            // On arrival the glide stops and escape() counts the placement. escape() may remove
            // this piece from puzzleList, so elemMove no longer points at it afterwards.
            if (puzzleList.get(elemMove).getX() == pictureList.get(elemPict).getX() && puzzleList.get(elemMove).getY() == pictureList.get(elemPict).getY()) {
                setTruePuzzle = false;
                escape();
            }
        }
        if (puzzleNewPosition) {
            for (int i = 0; i < puzzleList.size(); i++) {
                // Only pieces resting in the tray column (deltaX exactly 700) and above y 0 move
                // down 10 per frame. Over the 30 frames counted below that is 300 units, exactly
                // one slot.
                if (puzzleList.get(i).getDeltaY() > 0 && puzzleList.get(i).getDeltaX() == 700) {
                    puzzleList.get(i).setPosition(700, puzzleList.get(i).getDeltaY() - 10);
                }
            }
            countDown++;
            // The scroll folding runs only when the last touch-down was in the tray and below y
            // 300. At 6 degrees a frame the angle reaches 90 at frame 15, after which the halves
            // slide 10.8 a frame. At frame 30 the angle hits 180 and everything resets.
            if (touchDownX > 700 && touchDownY<300) {
                angleScroll += 6;
                if(angleScroll>=90){
                    deltaXScroll+=10.8f;
                }
                if (angleScroll == 180) {
                    angleScroll = 0;
                    deltaXScroll = 0;
                }
            }
            // Thirty frames end the shift no matter where the scroll animation is, and reset it so
            // that a new drag (which needs angleScroll 0) can begin.
            if (countDown == 30) {
                puzzleNewPosition = false;
                countDown = 0;
                angleScroll = 0;
                deltaXScroll=0;
            }
        } else if (back) {
            if (puzzleList.get(elemMove).getDeltaY() > y) {
                // Both branches use the same step, because the sign of startY - y already points
                // toward the home slot. The factor 2 covers the whole distance in about half a
                // second.
                puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - y) * deltaTime * 2);
                // Snapping to y on overshoot ends the vertical return exactly, so the equality
                // check below can succeed.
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
            // X moves back toward the tray at a speed set by its distance when released. Once it
            // is 700 or more it snaps to exactly 700.
            if (puzzleList.get(elemMove).getDeltaX() < 700) {
                puzzleList.get(elemMove).setDeltaX(puzzleList.get(elemMove).getDeltaX() - (startX - 700) * deltaTime * 2);
            } else {
                puzzleList.get(elemMove).setDeltaX(700);
            }

            // The return ends only when both coordinates sit exactly on the home values, which the
            // snaps above guarantee.
            if (puzzleList.get(elemMove).getDeltaX() == 700 && puzzleList.get(elemMove).getDeltaY() == y) {
                back = false;
            }
        } else if (move) {
            // The piece follows the finger's offset from the touch-down point, anchored at its
            // tray position (700, y). Example: touch-down at (720, 40) and drag to (500, 200) puts
            // the piece at (480, 160 + y).
            puzzleList.get(elemMove).setPosition(touchDraggedX - touchDownX + 700, touchDraggedY - touchDownY + y);
        }
        // escape() sets 13 seconds after the last piece. The gate starts closing once the
        // remainder falls between 0 and 0.4, about 12.6 seconds later.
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

    /**
     * Runs update() and then draws back to front: sky, scenery, background, tray and scroll,
     * pieces, the dragged piece, button, stars, presents, gate.
     */
    @Override
    public void present(float deltaTime) {
        update(deltaTime);
        batch.begin();
        batch.draw(res.texBgSkyPuzzle, 0, 270, 700, 330);
        // Before its piece is placed, the sun and each cloud show as a static texture. After
        // placement the live object draws itself.
        if (sunBoolean) {
            sun.present(batch, deltaTime);
        } else {
            batch.draw(res.texGoatSun, xSun + res.texGoatSun.offsetX, ySun + res.texGoatSun.offsetY);
        }
        if (cloudSmallBoolean) {
            cloudSmall.present(batch, deltaTime);
        } else {
            batch.draw(res.texGoatCloud[0], xCloudS + res.texGoatCloud[0].offsetX, yCloudS + res.texGoatCloud[0].offsetY);
        }
        if (cloudBigBoolean) {
            cloudBig.present(batch, deltaTime);
        } else {
            batch.draw(res.texGoatCloud[1], xCloudB - 35 + res.texGoatCloud[1].offsetX, yCloudB - 30 + res.texGoatCloud[1].offsetY);
        }
        batch.draw(res.texBgGoat, 0, 0);
        // The tray background covers x 700 to 1024, the column where pieces wait.
        batch.draw(res.texScrollFonPuzzle, 700, 0, 324, 600);
        // The two scroll halves rotate in opposite directions about their inner edges, the left
        // one at 700 and the right one at 862. Past 90 degrees they also slide toward each other
        // by deltaXScroll.
        batch.draw(res.texScrollPuzzle, 700 + deltaXScroll, 294, 0, res.texScrollPuzzle.getRegionHeight() * 0.5f, res.texScrollPuzzle.getRegionWidth(),res.texScrollPuzzle.getRegionHeight(), 1, 1, -angleScroll);
        batch.draw(res.texScrollPuzzle, 862 - deltaXScroll, 294, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight() * 0.5f, res.texScrollPuzzle.getRegionWidth(),res.texScrollPuzzle.getRegionHeight(), 1, 1, angleScroll);
        // Each outline texture (index 0) is drawn only while its piece is unplaced. The piece
        // itself uses the texture at index 1.
        if (!treeBoolean1) {
            batch.draw(res.texGoatTree[0], 20 + res.texGoatTree[0].offsetX, 313 + res.texGoatTree[0].offsetY);
        }
        if (!treeBoolean2) {
            batch.draw(res.texGoatTree[2], 131 + res.texGoatTree[2].offsetX, 305 + res.texGoatTree[2].offsetY);
        }
        if (!houseBoolean) {
            batch.draw(res.texGoatHouse[0], 534 + res.texGoatHouse[0].offsetX, 232 + res.texGoatHouse[0].offsetY);
        }
        if (!arborvitaeBoolean) {
            batch.draw(res.texGoatArborvitae[0], 577 + res.texGoatArborvitae[0].offsetX, 231 + res.texGoatArborvitae[0].offsetY);
        }
        if (!cabbageBoolean) {
            batch.draw(res.texGoatCabbage[0], 387 + res.texGoatCabbage[0].offsetX, 92 + res.texGoatCabbage[0].offsetY);
        }
        if (!butterflyBoolean) {
            batch.draw(res.texButterflyPuzzle[0], 380 + res.texButterflyPuzzle[0].offsetX, 175 + res.texButterflyPuzzle[0].offsetY);
        }
        // Before all five goat parts are placed, the placeholder texGoatPuzzle is drawn. Once they
        // are, the goat is drawn from its parts with the blinking eyes.
        if (animalBoolean) {
            batch.draw(res.texGoatFoot, 52 + res.texGoatFoot.offsetX,71 + res.texGoatFoot.offsetY);
            batch.draw(res.texGoatBody, 48 + res.texGoatBody.offsetX,121 + res.texGoatBody.offsetY);
            // For one second after goat is set, the alternate head frame shows, then the normal
            // head returns.
            if (goat) {
                goatTime += deltaTime;
                if (goatTime > 1) {
                    goatTime = 0;
                    goat = false;
                }
                batch.draw(res.texGoatHead[1], 222 + res.texGoatHead[1].offsetX, 258 + res.texGoatHead[1].offsetY);
            } else {
                batch.draw(res.texGoatHead[0], 222 + res.texGoatHead[0].offsetX, 258 + res.texGoatHead[0].offsetY);
            }
            batch.draw(res.texGoatHorns, 239 + res.texGoatHorns.offsetX, 382 + res.texGoatHorns.offsetY);
            batch.draw(mAnimEyes.getKeyFrame(), 280 + mAnimEyes.getOffsetX(), 345 + mAnimEyes.getOffsetY());
        } else {
            batch.draw(res.texGoatPuzzle, 50, 70);
        }
        for (int j = 0; j < puzzleList.size(); j++) {
            // Goat parts stay in puzzleList after they land, so they stay visible. Once all five
            // are placed (allAnimalInt == 5), pieces with id2 9 or higher are skipped because the
            // assembled goat replaces them.
            if (allAnimalInt != countAllAnimalInt || puzzleList.get(j).getId2() < countPuzzle - countAllAnimalInt) {
                puzzleList.get(j).present(batch, deltaTime);
            }
        }
        // The butterfly bobs between -40 and 30 at 30 units per second. A tap starts a horizontal
        // flight that stops at 0 or 150 and reverses direction for the next tap.
        if (butterflyBoolean) {
            yButterfly += drButterfly * deltaTime;
            if (yButterfly > 30) {
                drButterfly=-30;
            } else if (yButterfly < -40) {
                drButterfly=30;
            }
            if (but) {
                xButterfly += drXBut * deltaTime;
                if (xButterfly < 0) {
                    xButterfly = 0;
                    but = false;
                    drXBut=(drXBut*-1);
                } else if (xButterfly > 150) {
                    xButterfly = 150;
                    but = false;
                    drXBut=(drXBut*-1);
                }
            }
            batch.draw(mAnimButterfly.getKeyFrame(), 380 + mAnimButterfly.getOffsetX() + xButterfly, 175 + mAnimButterfly.getOffsetY() + yButterfly);
        }
        // The dragged piece is drawn a second time after the scenery, so it shows above the
        // butterfly and everything before it.
        if (move) {
            puzzleList.get(elemMove).present(batch, deltaTime);
        }
        butBack.present(batch);
        for (Star s : starList) {
            s.present(batch, deltaTime);
        }
        // Presents appear once all pieces are placed and timeToEnd has dropped below 8, which is
        // about 5 seconds after the finale starts.
        if (timeToEnd < 8 && countRealPuzzle == countPuzzle) {
            for (int h = 0; h < presentList.size(); h++) {
                presentList.get(h).present(batch, deltaTime);
            }
        }
        // The gate is drawn last, over everything, so its closing animation hides the scene before
        // the switch.
        gate.present(batch, deltaTime);
        batch.end();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Releases the puzzle and goat textures loaded in the constructor, this batch, and the stars,
     * presents and sun.
     */
    @Override
    public void dispose() {
        res.unloadCompletedBasePuzzle();
        res.unloadCompletedGoat();
        batch.dispose();
        for (Star star : starList) star.dispose();
        for (Present present : presentList) present.dispose();
        sun.dispose();
    }

    /**
     * Only scene 0 (the menu) is known. Any other number leaves the current scene active and
     * returns null.
     */
    @Override
    public Scene setScene(int numberScene) {
        Scene ne = null;
        switch (numberScene) {
            case 0:
                ne = new Menu(gr);
                break;
        }
        if (ne != null) {
            gr.setScene(ne);
        }
        return ne;
    }

    /**
     * The device Back key and Q follow the same gate-close-then-menu path as the back button.
     */
    @Override
    public boolean keyDown(int keycode) {
        switch (keycode) {
            case Input.Keys.BACK:
            case Input.Keys.Q:
                gate.closeGate(new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        setScene(0);
                    }
                });
                break;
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
     * Stores the touch-down point that both dragging and the scroll animation read, then runs the
     * tap reactions.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);
        // Presents are tested in list order, and the loop stops at the first one whose ball()
        // reports a hit, so one touch affects at most one present.
        if (countRealPuzzle == countPuzzle) {
            for (int p = 0; p < presentList.size(); p++) {
                if (presentList.get(p).ball(touchDownX, touchDownY)) {
                    break;
                }
            }
        }
        // The goat area is x < 350 and y < 260, plus the strip 230 < x < 350 up to y 370. The
        // sound plays only when no head swap is already running, which keeps repeated touches from
        // stacking it.
        if ((touchDownX < 350 && touchDownY < 260) || (touchDownX < 350 && touchDownX > 230 && touchDownY < 370)) {
            if (animalBoolean && !goat) {
                SoundManager.SoundFile.play(16);
                goat = true;
            }
        }
        if (butterflyBoolean && (touchDownX > 350 && touchDownX < 700 && touchDownY < 370)) {
            but = true;
        }
        // The else-if lets only one cloud react per touch, with the small cloud checked first.
        if (cloudSmall.contains(touchDownX, touchDownY) && cloudSmallBoolean) {
            cloudSmall.cloud();
        } else if (cloudBig.contains(touchDownX, touchDownY) && cloudBigBoolean) {
            cloudBig.cloud();
        }
        if (sun.contains(touchDownX, touchDownY) && sunBoolean) {
            sun.sun();
        }
        return false;
    }

    /**
     * Repeats the tap reactions at the drag point, so sweeping a finger across scenery triggers
     * them. Then it starts a new drag when allowed.
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Each star's contains() is called until one reports a hit. The result is not used
        // otherwise.
        for (Star s : starList) {
            if (s.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) {
                break;
            }
        }
        if (countRealPuzzle == countPuzzle) {
            for (int p = 0; p < presentList.size(); p++) {
                if (presentList.get(p).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) {
                    break;
                }
            }
        }
        if ((GameManager.getScreenX(screenX) < 350 && GameManager.getScreenY(screenY) < 260) || (GameManager.getScreenX(screenX) < 350 && GameManager.getScreenX(screenX) > 230 && GameManager.getScreenY(screenY) < 370)) {
            if (animalBoolean && !goat) {
                SoundManager.SoundFile.play(16);
                goat = true;
            }
        }
        if (butterflyBoolean && (GameManager.getScreenX(screenX) > 350 && GameManager.getScreenX(screenX) < 700 && GameManager.getScreenY(screenY) < 370)) {
            but = true;
        }
        if (cloudSmall.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudSmallBoolean) {
            cloudSmall.cloud();
        } else if (cloudBig.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudBigBoolean) {
            cloudBig.cloud();
        }
        if (sun.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && sunBoolean) {
            sun.sun();
        }
        // A new drag may start only while no tray shift, return or glide is running and the scroll
        // is at rest. touchDragged coordinates are also recorded only in that state.
        if (!puzzleNewPosition && !back && !setTruePuzzle&&angleScroll==0) {
            touchDraggedX = GameManager.getScreenX(screenX);
            touchDraggedY = GameManager.getScreenY(screenY);
            // The pick happens only if the gesture began in the tray (touchDownX > 700). y records
            // the piece's tray height as its home for move and back.
            if (!move && touchDownX > 700) {
                for (int j = 0; j < puzzleList.size(); j++) {
                    // Only pieces whose isUnplaced() is true can be picked, and the first hit in list
                    // order wins.
                    if (puzzleList.get(j).contains(touchDraggedX, touchDraggedY) && puzzleList.get(j).isUnplaced()) {
                        elemMove = j;
                        y = puzzleList.get(j).getDeltaY();
                        move = true;
                        break;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Drops the dragged piece: it snaps to its target if close enough, otherwise it flies back to
     * the tray. Nothing happens while the scroll is animating.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (move&&angleScroll==0) {
            move = false;
            for (int i = 0; i < pictureList.size(); i++) {
                // The target is the picture whose id equals the piece's getid(). The first match
                // is kept.
                if (pictureList.get(i).getId() == puzzleList.get(elemMove).getid()) {
                    elemPict = i;
                    break;
                }
            }
            int glR = 100;
            // Both axes must be strictly within glR (100) of the target. Example: a piece at (430,
            // 150) against the target (384, 94) is 46 and 56 away, so it is accepted.
            if (puzzleList.get(elemMove).getX() + glR > pictureList.get(elemPict).getX() && puzzleList.get(elemMove).getX() - glR < pictureList.get(elemPict).getX() && puzzleList.get(elemMove).getY() + glR > pictureList.get(elemPict).getY() && puzzleList.get(elemMove).getY() - glR < pictureList.get(elemPict).getY()) {
                puzzleList.get(elemMove).setStay(true);
                // The tray shift runs for every placement except the last. The glide to the target
                // always runs.
                if (countRealPuzzle + 1 != countPuzzle) {
                    puzzleNewPosition = true;
                }
                setTruePuzzle = true;
            } else {
                // startX and startY set the return speed in update(), so the flight back takes
                // about half a second.
                back = true;
                startX = puzzleList.get(elemMove).getDeltaX();
                startY = puzzleList.get(elemMove).getDeltaY();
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
     * Advances the slot by 2. Past 13 it wraps to 1 from an even value or to 0 from an odd value,
     * so the evens and the odds are each visited once.
     */
    private void randik() {
        random += 2;
        if (random > countPuzzle - 1) {
            random = random % 2 == 0 ? 1 : 0;
        }
    }

    /**
     * Runs once per piece when its glide ends, and assumes elemMove still indexes that piece.
     */
    private void escape() {
        countRealPuzzle++;
        // On the 14th placement the game music stops, track 5 plays, the finale timer starts and
        // the stars are arranged in a ring.
        if (countRealPuzzle == countPuzzle) {
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.MusicFile.play(5);
            timeToEnd = 13;
            for (int u = 0; u < countPuzzle; u++) {
                // The stars form a ring of radius 250 centered on (350, 300). The angle uses
                // integer division first, so u = 1 gives 360/14 = 25 degrees, and the same value
                // is passed as the star's rotation.
                starList.get(u).setPosition((int) ((250 * Math.cos((float) (360 * u / countPuzzle) * Math.PI / 180)) + (350) - (res.texStar[0].getRegionWidth() * 0.5f)), (int) ((250 * Math.sin((float) (360 * u / countPuzzle) * Math.PI / 180)) + (300) - (res.texStar[0].getRegionHeight() * 0.5f)), 360 * u / countPuzzle);
            }
        }
        // Stars light up in placement order: the first placement lights star 0 and the 14th lights
        // star 13.
        starList.get(countRealPuzzle - 1).star();
        // Scenery pieces (id2 0 to 8) set their flag and leave puzzleList. Goat parts stay in the
        // list and only raise the counter.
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
                // The fifth goat part switches on the assembled goat and immediately starts a head
                // swap with its sound.
                if (allAnimalInt == countAllAnimalInt) {
                    animalBoolean=true;
                    goat = true;
                    SoundManager.SoundFile.play(16);
                }
                break;
        }
    }
}
