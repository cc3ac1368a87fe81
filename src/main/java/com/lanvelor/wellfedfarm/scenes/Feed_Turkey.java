/*
 * Runs the turkey-feeding screen. The constructor fills a ten-slot vertical product strip at
 * random. Each frame, update advances timers, the fling, wing, blink and hop animations, and
 * present calls update and then draws the farm, five background turkeys, the main turkey, the
 * strip, stars, firework and gate. Touch callbacks share state with update through fields such as
 * yProd, impulseY, the hop offsets and the chose flags, and through the static Data flags eat,
 * sad, end and productsNotReady. One pointer is tracked from touchDown to touchUp, either to
 * scroll the strip or to drag one product left toward the turkey.
 */
package com.lanvelor.wellfedfarm.scenes;

import com.lanvelor.wellfedfarm.AnimatedFrame;
import com.lanvelor.wellfedfarm.Data;
import com.lanvelor.wellfedfarm.GameManager;
import com.lanvelor.wellfedfarm.Resources;
import com.lanvelor.wellfedfarm.Scene;
import com.lanvelor.wellfedfarm.SoundManager;
import com.lanvelor.wellfedfarm.interfaces.IAnimationEndListener;
import com.lanvelor.wellfedfarm.interfaces.IButton;
import com.lanvelor.wellfedfarm.objects.BBB;
import com.lanvelor.wellfedfarm.objects.ButtonScale;
import com.lanvelor.wellfedfarm.objects.Firework;
import com.lanvelor.wellfedfarm.objects.Gate;
import com.lanvelor.wellfedfarm.objects.Product;
import com.lanvelor.wellfedfarm.objects.Star;
import com.lanvelor.wellfedfarm.objects.Sun;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

/**
 * Acts as both the Scene and its own libGDX InputProcessor; the constructor puts it first in a new
 * multiplexer.
 */
public class Feed_Turkey extends Scene implements InputProcessor {

    /**
     * Own SpriteBatch, set once to the game camera's combined matrix and released in dispose.
     */
    private final SpriteBatch batch;
    private final Resources res;
    private final ArrayList<Star> starList;
    private final ArrayList<Product> prodList;
    private final GameManager gr;
    private final Sun sun;
    private final BBB bbb;
    private final Gate gate;

    private final Firework firework;
    /**
     * Vertical scroll offset shared by all products, kept within potolok-40..40 by setYProd and
     * eased back into 0..potolok by prodScrollBack.
     */
    private float yProd;
    private float touchDownX;
    private float touchDownY;
    /**
     * choseProdukt marks a product under the finger as a candidate, while chose is set only once
     * the finger has moved more than 30 units left; numChoseProdukt indexes prodList for both.
     */
    private boolean choseProdukt;
    private int numChoseProdukt;
    private final ButtonScale butBack;
    /**
     * -1 in both ids means no pointer is tracked; touchDown fills them and touchUp clears them.
     */
    private int idTouch = -1;
    private int idFinger = -1;
    /**
     * Last drag position of the tracked pointer; 0 doubles as "no sample yet", so the first drag
     * event after a touch only records the position.
     */
    private float startTouchDraggedX;

    private float startTouchDraggedY;
    /**
     * startImpulse holds the release speed from touchUp, and impulseY counts down from it each
     * frame while startImpulseY is set.
     */
    private float startImpulse;
    private boolean startImpulseY;
    private float impulseY;
    private boolean chose;
    /**
     * Lower bound of yProd; the upper bound is 0.
     */
    private final int potolok=-2400;

    /**
     * Wing rotation in degrees, swept 0 to 13 and back by update while wing is set.
     */
    private float angleWing;
    private float sadTime;

    /**
     * Index into starList of the next star to light, advanced once per finished eating.
     */
    private int starPlusInt;
    private boolean starPlus;

    /**
     * deltaTurkey sweeps 0..|drdelta| and delta2 sweeps 0..|drdelta2|; the signs of drdelta and
     * drdelta2 give the sweep direction, and both offsets shift the background turkeys in present.
     */
    private float deltaTurkey;
    private float delta2;
    /**
     * drTurkey and drTurkey2 stay at +1 or -1 and become tilts of plus or minus 3 degrees in
     * present.
     */
    private int drTurkey=1;
    private int drTurkey2=1;
    private int drWing=1;
    private int drdelta=10;
    private int drdelta2=15;

    private final AnimatedFrame mAnimSmile;
    private float timedrTurkey;
    private float timedrTurkey2;

    /**
     * Hop height of each background turkey: 0 means resting, any positive value starts a hop, and
     * the matching bool is true while it falls.
     */
    private float deltaYTurkey1;
    private float deltaYTurkey2;
    private float deltaYTurkey3;
    private float deltaYTurkey4;
    private float deltaYTurkey5;
    private boolean booldeltaYTurkey1;
    private boolean booldeltaYTurkey2;
    private boolean booldeltaYTurkey3;
    private boolean booldeltaYTurkey4;
    private boolean booldeltaYTurkey5;

    /**
     * Seconds since the ending began; after 8.5 the gate closes.
     */
    private float timeBeforeEndScene;
    private final AnimatedFrame mAnimRainbow;
    private float rainbowTime;
    private float timeVoice;
    /**
     * Set to 1 when the rainbow reaches its last frame and back to 0 at frame 0, so the frame flip
     * is toggled once per ping-pong cycle.
     */
    private int lastFrame;

    private int angleRainBow;

    private boolean wing;
    private boolean eyes;
    private float eyesTime;
    /**
     * Seconds before the next blink, redrawn as 3 or 4 after each blink.
     */
    private int randomEyesTime=3;
    private boolean voice;
    /**
     * rainbow marks the ending phase started by Data.end; it hides the products and makes the
     * turkeys hop non-stop.
     */
    private boolean rainbow;
    private boolean prodScrollBack;

    /**
     * res.loadTurkey runs before anything reads textures from res. Since every touch method here
     * returns false, each touch also reaches the back button added second to the multiplexer.
     */
    Feed_Turkey(final GameManager gr) {

        this.gr = gr;

        res = gr.getResources();
        res.loadTurkey();

        batch = new SpriteBatch();
        batch.setProjectionMatrix(gr.getCamera().combined);

        final InputMultiplexer input = new InputMultiplexer();
        input.addProcessor(this);
        Gdx.input.setInputProcessor(input);

        bbb = new BBB(gr, true);

        gate = new Gate(gr);

        sun = new Sun(gr,560,420);

        firework = new Firework();

        // Back button at the top-left (y is 600 minus its height); releasing it closes the gate,
        // and the menu is set only from the gate's end callback.
        butBack = new ButtonScale(res.texBack, 23,
                -1,
                0, 600 - res.texBack.getRegionHeight(),
                0, 0, 0, 0,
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
        input.addProcessor(butBack);

        // Both animations loop ping-pong; the rainbow's speed goes from 25 to 40 when the ending
        // starts.
        mAnimSmile = new AnimatedFrame(res.texSmile);
        mAnimSmile.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

        mAnimRainbow = new AnimatedFrame(res.texRainbow);
        mAnimRainbow.setAnimation(25, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

        // позиции продуктов, из которых случайно выбираются шесть
        int[] smeschenie = {3, 6, 12, 15, 18, 21, 24, 30, 33, 39, 45, 48, 54, 57, 60, 66, 69, 72};

        // Copied to a list so picked entries can be removed, which keeps the six choices distinct.
        ArrayList<Integer> smeschenie2 = new ArrayList<>();

        int x;
        int rand;

        for (int i=0; i<smeschenie.length; i++){
            smeschenie2.add(smeschenie[i]);
        }

        ArrayList<Integer> randSmeschenie = new ArrayList<>();

        // Draws 6 of the 18 offsets without repeats: each pass picks a random index into the
        // shrinking list and removes it, so the list size goes 18, 17 and so on down to 13.
        for (int i=0; i<6; i++){
            x = smeschenie2.size();
            rand = (int) (Math.random()*x);
            randSmeschenie.add(smeschenie2.get(rand));

            smeschenie2.remove(rand);
        }

        starList = new ArrayList<>();

        for (int i = 0; i < 6; i++) {

            starList.add(new Star(this.gr, i * 80 + 65, 520));
        }

        prodList = new ArrayList<>();

        // номера мест в ленте продуктов, каждое место занимается один раз
        ArrayList<Integer> numberTips = new ArrayList<>();
        // Ten slot numbers; the six picked products plus four more below use all ten exactly once,
        // each placed at slot*300.
        int a = 10;

        for(int i=0;i<a;i++){
            numberTips.add(i);
        }
        int b = a;

        for(int i=0;i<randSmeschenie.size();i++){

            // b always equals numberTips.size(), so rand is a valid index.
            rand = (int) (Math.random()*b);

            int rand2 = numberTips.get(rand);

            numberTips.remove(rand);

            b--;

            // Products from randSmeschenie get true as their last argument; the four added below
            // get false.
            prodList.add(new Product(this.gr, randSmeschenie.get(i), rand2*300, true));
        }

        // продукты, которых нет среди позиций выше
        ArrayList<Integer> search = new ArrayList<>();

        // Collects product groups i whose offset i*3 is not in smeschenie; j runs to 18, the
        // length of smeschenie.
        for (int i = 0; i < res.texProduct.length/3; i++) {

            boolean on = false;

            for(int j=0;j<18;j++) {

                if(i*3 == smeschenie[j]){

                    on = true;
                    break;
                }
            }
            if(!on) {

                search.add(i);
            }
        }

        // Needs at least four entries in search; each pass removes one slot and one product, so
        // neither repeats.
        for(int j=0;j<4;j++) {

            rand = (int) (Math.random()*b);
            int rand2 = numberTips.get(rand);

            numberTips.remove(rand);

            b--;

            rand = (int) (Math.random()*search.size());

            prodList.add(new Product(this.gr, search.get(rand)*3, rand2*300, false));

            search.remove(rand);
        }
    }

    @Override
    public void update(float dt) {

        // Fling: impulseY shrinks toward zero by startImpulse per second, so a release speed of 20
        // lasts about one second. The strip moves impulseY*dt*13 per frame, e.g. 20*0.016*13 is
        // about 4.2 units at the start.
        if(startImpulseY){

            impulseY -= (dt * startImpulse);

            // Stops on a sign change or at either bound; only a strip strictly past a bound is
            // handed to prodScrollBack.
            if( (startImpulse > 0 && impulseY < 0) || (startImpulse < 0 && impulseY > 0) || yProd >= 0 ||  yProd <= potolok){

                impulseY = 0;
                startImpulseY = false;

                if((yProd >0) || (yProd < potolok)){

                    prodScrollBack = true;
                }
            }

            // Also runs on the stopping frame, where impulseY is already 0 and the strip does not
            // move.
            setYProd(impulseY*dt*13);

        }

        if(prodScrollBack){

            prodScrollBack(dt);

        }

        // Blink: eyes turns on after randomEyesTime seconds and off 0.4 s later, when a new wait
        // of 3 or 4 seconds is drawn.
        if(!rainbow) {

            eyesTime += dt;

            if (eyesTime > randomEyesTime) {

                eyes = true;
            }

            if (eyesTime > randomEyesTime + 0.4f) {

                eyesTime = 0;

                randomEyesTime = ((int) (Math.random() * 2) + 3);

                eyes = false;
            }
        }else {

            // During the ending, each frame starts the hop of the first resting turkey in order,
            // and a landed turkey is back at 0, so all five keep hopping.
            if (deltaYTurkey1 == 0) {
                deltaYTurkey1 = 1;
            } else if (deltaYTurkey2 == 0) {
                deltaYTurkey2 = 1;
            } else if (deltaYTurkey3 == 0) {
                deltaYTurkey3 = 1;
            } else if (deltaYTurkey4 == 0) {
                deltaYTurkey4 = 1;
            } else if (deltaYTurkey5 == 0) {
                deltaYTurkey5 = 1;
            }


            timeBeforeEndScene+=dt;

            // The timer restarts at 0 after each closeGate call.
            if(timeBeforeEndScene>8.5f){

                timeBeforeEndScene = 0;

                gate.closeGate(new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        setScene(0);
                    }
                });

                eyes = true;
            }
        }

        // Data.end is cleared at once, so the ending starts only once per signal; it switches the
        // music, plays sound 18, speeds up the sun and starts the firework.
        if(Data.end){
            Data.end = false;

            rainbow = true;
            voice = true;

            sun.setSpeed();

            SoundManager.MusicFile.play(3);
            SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
            SoundManager.SoundFile.play(18);

            firework.start();
        }

        // A star is lit only after eating ends: Data.eat sets starPlus below, and the star is lit
        // on the first frame where Data.eat is false.
        if(starPlus&&!Data.eat){

            starPlus = false;

            starList.get(starPlusInt).star();

            starPlusInt++;
        }
        // voice keeps the speaking face for 0.8 s after the sound starts.
        if(voice){

            timeVoice+=dt;

            if(timeVoice>0.8f){

                timeVoice = 0;

                voice = false;
            }
        }

        // The wing rises at 30 degrees per second to 13 and then falls, about 0.43 s each way;
        // dropping below 0 clears wing.
        if(wing) {

            angleWing+=30*dt*drWing;

            if(angleWing>=13){

                drWing=-1;
            }else if(angleWing<0){

                angleWing = 0;
                drWing = 1;
                wing = false;
            }
        }

        // drTurkey is +1 for 0.3 s, then -1 for 0.3 s; on the reset frame it keeps its last value.
        timedrTurkey+=dt;

        if(timedrTurkey<0.3f){

            drTurkey=1;
        }else if(timedrTurkey<0.6f){

            drTurkey=-1;
        }else {
            timedrTurkey=0;
        }

        // drTurkey2 uses 0.45 s and 0.3 s, so the two groups of turkeys tilt out of step.
        timedrTurkey2+=dt;

        if(timedrTurkey2<0.45f){

            drTurkey2=1;
        }else if(timedrTurkey2<0.75f){

            drTurkey2=-1;
        }else {
            timedrTurkey2=0;
        }

        // deltaTurkey moves 10*0.32 = 3.2 units per second between 0 and 10. At the top, the
        // assignment flips drdelta's sign and clamps to 10; at the bottom, it clamps to 0 and
        // flips back.
        deltaTurkey += drdelta * dt * 0.32f;

        if(deltaTurkey > Math.abs(drdelta)){

            deltaTurkey = Math.abs(drdelta*=-1);

        }else if(deltaTurkey < 0){

            deltaTurkey = 0;

            drdelta*=-1;

        }

        // The same sweep for delta2: 15*0.25 = 3.75 units per second between 0 and 15, about 4 s
        // each way.
        delta2 += drdelta2 * dt * 0.25f;

        if(delta2 > Math.abs(drdelta2)){

            delta2 = Math.abs(drdelta2*=-1);

        }else if(delta2 < 0){

            delta2 = 0;

            drdelta2*=-1;

        }

        // Each hop rises at 100 units per second to 15 (0.15 s) and sets its bool, then falls back
        // to 0 and clears it; the five blocks differ only in the turkey they drive.
        if (deltaYTurkey1 > 0 && !booldeltaYTurkey1) {

            deltaYTurkey1 += 100 * dt;

            if (deltaYTurkey1 > 15) {
                deltaYTurkey1 = 15;
                booldeltaYTurkey1 = true;
            }

        }else if (deltaYTurkey1 > 0 && booldeltaYTurkey1) {

            deltaYTurkey1 -= 100 * dt;

            if (deltaYTurkey1 < 0) {
                deltaYTurkey1 = 0;
                booldeltaYTurkey1 = false;
            }
        }

        if (deltaYTurkey2 > 0 && !booldeltaYTurkey2) {

            deltaYTurkey2 += 100 * dt;

            if (deltaYTurkey2 > 15) {

                deltaYTurkey2 = 15;

                booldeltaYTurkey2 = true;
            }
        }else if (deltaYTurkey2 > 0 && booldeltaYTurkey2) {

            deltaYTurkey2 -= 100 * dt;

            if (deltaYTurkey2 < 0) {
                deltaYTurkey2 = 0;
                booldeltaYTurkey2 = false;
            }
        }

        if (deltaYTurkey3 > 0 && !booldeltaYTurkey3) {

            deltaYTurkey3 += 100 * dt;

            if (deltaYTurkey3 > 15) {
                deltaYTurkey3 = 15;
                booldeltaYTurkey3 = true;
            }

        }else if (deltaYTurkey3 > 0 && booldeltaYTurkey3) {

            deltaYTurkey3 -= 100 * dt;

            if (deltaYTurkey3 < 0) {
                deltaYTurkey3 = 0;
                booldeltaYTurkey3 = false;
            }
        }
        if (deltaYTurkey4 > 0 && !booldeltaYTurkey4) {

            deltaYTurkey4 += 100 * dt;

            if (deltaYTurkey4 > 15) {
                deltaYTurkey4 = 15;
                booldeltaYTurkey4 = true;
            }

        }else if (deltaYTurkey4 > 0 && booldeltaYTurkey4) {

            deltaYTurkey4 -= 100 * dt;

            if (deltaYTurkey4 < 0) {
                deltaYTurkey4 = 0;
                booldeltaYTurkey4 = false;
            }
        }
        if (deltaYTurkey5 > 0 && !booldeltaYTurkey5) {

            deltaYTurkey5 += 100 * dt;

            if (deltaYTurkey5 > 15) {
                deltaYTurkey5 = 15;
                booldeltaYTurkey5 = true;
            }

        }else if (deltaYTurkey5 > 0 && booldeltaYTurkey5) {

            deltaYTurkey5 -= 100 * dt;

            if (deltaYTurkey5 < 0) {
                deltaYTurkey5 = 0;
                booldeltaYTurkey5 = false;
            }
        }

        // Eating clears the sad state and its timer.
        if(Data.eat && !starPlus){

            starPlus = true;

            Data.sad = false;
            sadTime = 0;
        }

        // Sadness flaps the wing and ends after 1.7 s.
        if(Data.sad){

            wing=true;

            sadTime+=dt;

            if(sadTime>1.7f){

                sadTime = 0;

                Data.sad = false;
            }
        }
    }

    @Override
    public void present(float dt) {

        // update runs first, so drawing uses this frame's values.
        update(dt);

        batch.begin();

        // Drawn back to front: sky, sun, ground, background turkeys, rainbow, main turkey, strip,
        // back button and stars, firework, and the gate on top.
        batch.draw(res.texSky,0,280,1024,320);

        sun.present(batch,dt);

        batch.draw(res.texBg, 0, 0, 1024, res.texBg.getRegionHeight());

        // пять индюков, каждый подпрыгивает на своё deltaYTurkey
        batch.draw(res.texTurkey[1],res.texTurkey[0].offsetX -deltaTurkey+14, res.texTurkey[0].offsetY +36);

        // Each background turkey pairs texTurkey[1], which ignores the hop offset, with
        // texTurkey[0] rotated about its centre by 3 degrees times drTurkey or drTurkey2 and
        // raised by its deltaYTurkey.
        batch.draw(res.texTurkey[0],res.texTurkey[0].offsetX -deltaTurkey, res.texTurkey[0].offsetY +40+deltaYTurkey1,
                res.texTurkey[0].getRegionWidth()*0.5f,res.texTurkey[0].getRegionHeight()*0.5f,
                res.texTurkey[0].getRegionWidth(),res.texTurkey[0].getRegionHeight(),1,1,drTurkey*(-3));

        batch.draw(res.texTurkey[1],res.texTurkey[0].offsetX +114, res.texTurkey[0].offsetY -14+delta2);
        batch.draw(res.texTurkey[0],res.texTurkey[0].offsetX +100, res.texTurkey[0].offsetY -10+delta2+deltaYTurkey3,
                res.texTurkey[0].getRegionWidth()*0.5f,res.texTurkey[0].getRegionHeight()*0.5f,
                res.texTurkey[0].getRegionWidth(),res.texTurkey[0].getRegionHeight(),1,1,drTurkey*3);

        batch.draw(res.texTurkey[1],res.texTurkey[0].offsetX -66+deltaTurkey, res.texTurkey[0].offsetY -delta2-4);
        batch.draw(res.texTurkey[0],res.texTurkey[0].offsetX -80+deltaTurkey, res.texTurkey[0].offsetY -delta2+deltaYTurkey2,
                res.texTurkey[0].getRegionWidth()*0.5f,res.texTurkey[0].getRegionHeight()*0.5f,
                res.texTurkey[0].getRegionWidth(),res.texTurkey[0].getRegionHeight(),1,1,drTurkey2*(-3));

        batch.draw(res.texTurkey[1],res.texTurkey[0].offsetX +74+delta2, res.texTurkey[0].offsetY -104+deltaTurkey);
        batch.draw(res.texTurkey[0],res.texTurkey[0].offsetX +60+delta2, res.texTurkey[0].offsetY -100+deltaTurkey+deltaYTurkey4,
                res.texTurkey[0].getRegionWidth()*0.5f,res.texTurkey[0].getRegionHeight()*0.5f,
                res.texTurkey[0].getRegionWidth(),res.texTurkey[0].getRegionHeight(),1,1,drTurkey*3);

        batch.draw(res.texTurkey[1],res.texTurkey[0].offsetX -46-delta2, res.texTurkey[0].offsetY -74-deltaTurkey*1.2f);
        batch.draw(res.texTurkey[0],res.texTurkey[0].offsetX -60-delta2, res.texTurkey[0].offsetY -70-deltaTurkey*1.2f+deltaYTurkey5,
                res.texTurkey[0].getRegionWidth()*0.5f,res.texTurkey[0].getRegionHeight()*0.5f,
                res.texTurkey[0].getRegionWidth(),res.texTurkey[0].getRegionHeight(),1,1,drTurkey2*3);

        // радуга

        rainbowTime += dt;

        // Idle cycle: every 40 s the rainbow animation restarts, and it is drawn only while
        // rainbowTime is between 3 and 6.4 or between 18 and 21.4.
        if (!rainbow && rainbowTime > 40) {

            rainbowTime = 0;

            mAnimRainbow.resetAnimation();
            mAnimRainbow.setAnimation(25, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

        }else if (rainbow && rainbowTime < 100) {

            // The jump to 120 makes this branch run once when the ending starts, raising the speed
            // to 40; from then on the rainbow is always drawn.
            rainbowTime = 120;

            mAnimRainbow.setAnimation(40, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

        }

        if (rainbow || (rainbowTime > 3 && rainbowTime < 6.4f) || (rainbowTime > 18 && rainbowTime < 21.4f)) {

            // On reaching the last frame with lastFrame at 0, every frame's horizontal flip is
            // toggled and the tilt is set to -2 degrees.
            if(mAnimRainbow.getIndexFrame()==res.texRainbow.length-1&&lastFrame==0){

                lastFrame=1;

                angleRainBow = -2;

                for(int i=0;i<res.texRainbow.length;i++){

                    mAnimRainbow.getFrame(i).flip(true,false);

                }

            }else if(mAnimRainbow.getIndexFrame()==0&&lastFrame==1){

                lastFrame=0;

            }

            // Runs in the same frame after the toggle: if the toggle has just un-mirrored the
            // frames, no frame reports isFlipX and the tilt returns to 0, so only mirrored passes
            // are tilted.
            if(mAnimRainbow.getIndexFrame()==res.texRainbow.length-1&&lastFrame==1){

                boolean fl = false;

                for(int j=0;j<res.texRainbow.length;j++){

                    if(mAnimRainbow.getFrame(j).isFlipX()){

                        fl = true;
                    }
                }

                if(!fl) {

                    angleRainBow = 0;
                }
            }

            batch.draw(mAnimRainbow.getKeyFrame(), mAnimRainbow.getOffsetX() - 30, mAnimRainbow.getOffsetY() + 170,
                    mAnimRainbow.getFrameWidth() * 0.5f, mAnimRainbow.getFrameHeight() * 0.5f,
                    mAnimRainbow.getFrameWidth(), mAnimRainbow.getFrameHeight(), 1, 1, angleRainBow);
        }


        // Tail region 0 when calm, 2 while sad, 1 while eating.
        if(!Data.sad&&!Data.eat){
            batch.draw(res.texTail[0], res.texTail[0].offsetX,res.texTail[0].offsetY+40);
        }else {

            if(Data.sad){

                batch.draw(res.texTail[2], res.texTail[2].offsetX,res.texTail[2].offsetY+40);

            }else {

                batch.draw(res.texTail[1], res.texTail[1].offsetX,res.texTail[1].offsetY+40);
            }
        }


        // Back wing: mirrored with scaleX -1 and rotated by -angleWing about its right edge at
        // half height, 15 units higher than the front wing, which is drawn after the body and
        // head.
        batch.draw(res.texWing,res.texWing.offsetX,res.texWing.offsetY+55,
                res.texWing.getRegionWidth(),res.texWing.getRegionHeight()*0.5f,
                res.texWing.getRegionWidth(),res.texWing.getRegionHeight(),-1,1,-angleWing);

        batch.draw(res.texBody,res.texBody.offsetX,res.texBody.offsetY+40);
        batch.draw(res.texHead,res.texHead.offsetX,res.texHead.offsetY+40);

        batch.draw(res.texWing,res.texWing.offsetX,res.texWing.offsetY+40,
                res.texWing.getRegionWidth(),res.texWing.getRegionHeight()*0.5f,
                res.texWing.getRegionWidth(),res.texWing.getRegionHeight(),1,1,angleWing);

        // Face: texSmile[1] when calm, the animated smile while eating, sad eyes while sad,
        // otherwise texSmile[2] during voice.
        if(!Data.eat&&!Data.sad&&!voice) {

            batch.draw(res.texSmile[1],res.texSmile[1].offsetX, res.texSmile[1].offsetY+40);
        }else {

            if(Data.eat){

                batch.draw(mAnimSmile.getKeyFrame(), mAnimSmile.getOffsetX(),mAnimSmile.getOffsetY()+40);

            }else if(Data.sad){

                batch.draw(res.texEyesSad, res.texEyesSad.offsetX,res.texEyesSad.offsetY+40);

            }else {

                batch.draw(res.texSmile[2], res.texSmile[2].offsetX,res.texSmile[2].offsetY+40);
            }
        }

        // The blink overlay is skipped while sad, where the sad eyes are drawn instead.
        if(eyes&&!Data.sad) {

            batch.draw(res.texEyes[0],res.texEyes[0].offsetX,res.texEyes[0].offsetY+40);
        }

        batch.draw(res.texNose, res.texNose.offsetX, res.texNose.offsetY+40);


        bbb.present(batch,dt);

        // Unchosen products are drawn first and only the first chosen one afterwards, so a dragged
        // product is on top.
        if(!this.rainbow) {

            for (int i = 0; i < prodList.size(); i++) {

                if (!prodList.get(i).getChose()) {

                    prodList.get(i).present(batch, dt);
                }
            }
            for (int i = 0; i < prodList.size(); i++) {

                if (prodList.get(i).getChose()) {

                    prodList.get(i).present(batch, dt);

                    break;
                }
            }
        }
            butBack.present(batch);

            for (int i = 0; i < starList.size(); i++) {

                starList.get(i).present(batch, dt);
            }

        // The gate is drawn last, so it covers the whole scene while closing.
        firework.present(batch,dt);

        gate.present(batch,dt);

        batch.end();
    }

    @Override
    public boolean touchDown(int x1, int y1, int idTouch, int idFinger) {

        // Touches are converted to game units before any hit test; sun.sun gets every touch,
        // tracked or not.
        touchDownX = GameManager.getScreenX(x1);
        touchDownY = GameManager.getScreenY(y1);

        sun.sun(touchDownX,touchDownY);

        // установим индентификаторы пальцов
        if (this.idTouch == -1 && this.idFinger == -1) {

            // This touch becomes the tracked one. Any touch that arrives while the ids are not
            // both -1 returns above. The ids go back to -1 only in touchUp, and only for the same
            // pointer and button.
            this.idTouch = idTouch;
            this.idFinger = idFinger;

        }else {

            return false;
        }

        // x above 724 is the product strip. Touching it stops any fling and marks the first
        // product under the finger that is not escaping, without picking it yet.
        if(touchDownX>724&&!Data.productsNotReady) {

            startImpulseY = false;
            impulseY = 0;

            for(int i=0;i<prodList.size();i++){

                if (prodList.get(i).contains(touchDownX,touchDownY)){

                    if(!prodList.get(i).getEscape()) {

                        choseProdukt = true;
                        numChoseProdukt = i;
                        break;
                    }
                }
            }
        }else {

            // Hit boxes of the five background turkeys; a turkey starts a hop only while resting,
            // and only the first matching box counts.
            if (!booldeltaYTurkey1&&deltaYTurkey1==0&&touchDownX>480&&touchDownX<560&&touchDownY>260&&touchDownY<320) {

               deltaYTurkey1 = 1;


            } else if (!booldeltaYTurkey2&&deltaYTurkey2==0 &&touchDownX>400&&touchDownX<480&&touchDownY>205&&touchDownY<270) {

                deltaYTurkey2 = 1;


            } else if (!booldeltaYTurkey3&&deltaYTurkey3==0 && touchDownX>560&&touchDownX<650&&touchDownY>200&&touchDownY<280) {

                deltaYTurkey3 = 1;


            } else if (!booldeltaYTurkey4&&deltaYTurkey4==0 && touchDownX>540&&touchDownX<640&&touchDownY>110&&touchDownY<200) {

                deltaYTurkey4 = 1;


            } else if (!booldeltaYTurkey5&&deltaYTurkey5==0 && touchDownX>400&&touchDownX<500&&touchDownY>110&&touchDownY<200) {

                deltaYTurkey5 = 1;

            }else if(touchDownX<400&&touchDownX>0&&touchDownY<500&&!voice&&!rainbow&&!Data.eat){

                // Touching the left area plays sound 18, shows the speaking face for 0.8 s, flaps
                // the wing and clears sadness, but not while already speaking, during the ending
                // or while eating.
                voice = true;

                Data.sad = false;
                sadTime = 0;

                if(!wing) {

                    wing = true;
                }

                SoundManager.SoundFile.play(18);
            }

        }

        // Returning false lets the multiplexer hand the touch on to the back button.
        return false;
    }

    @Override
    public boolean touchDragged(int x1, int y1, int idTouch) {

        float x = GameManager.getScreenX(x1);
        float y = GameManager.getScreenY(y1);

        sun.sun(x,y);

        if (y>starList.get(0).getY()) {

            for (int i = 0; i < starList.size(); i++) {

                if (starList.get(i).contains((int) x,(int) y)) {

                    break;
                }
            }
        }

        // Dragging over a background turkey also starts its hop, for any pointer.
        if(!booldeltaYTurkey1&&deltaYTurkey1==0 && x>480&&x<560&&y>260&&y<320){

            deltaYTurkey1 =1;

        }else if(!booldeltaYTurkey2&&deltaYTurkey2==0 && x>400&&x<480&&y>205&&y<270){

            deltaYTurkey2 =1;

        }else if(!booldeltaYTurkey3&&deltaYTurkey3==0 && x>560&&x<650&&y>200&&y<280){

            deltaYTurkey3 =1;

        }else if(!booldeltaYTurkey4&&deltaYTurkey4==0 && x>540&&x<640&&y>110&&y<200){

            deltaYTurkey4 =1;

        }else if(!booldeltaYTurkey5&&deltaYTurkey5==0 && x>400&&x<500&&y>110&&y<200){

            deltaYTurkey5 =1;
        }

        // Only the tracked pointer scrolls or drags products.
        if (this.idTouch == idTouch) {

            // Scrolling moves the strip by the change since the last sample and keeps that change
            // in impulseY, so the final step becomes the fling speed; moving more than 30 units
            // vertically or to the right drops the candidate.
            if(startTouchDraggedY!=0&&x>724&&!Data.productsNotReady&&!chose) {

                prodScrollBack = false;

                setYProd((y - startTouchDraggedY));

                impulseY = (y - startTouchDraggedY);

                if(choseProdukt){

                    if((Math.abs(y-touchDownY)>30)||(x-touchDownX>30)) {

                        choseProdukt = false;
                    }
                }
            }

            // Moving more than 30 units left of the touch point picks the candidate and stops the
            // fling; after that the strip stops scrolling, because chose is set.
            if(choseProdukt&&(touchDownX-x>30)&&!chose){

                chose =true;

                prodList.get(numChoseProdukt).setChose();

                startImpulseY = false;
                impulseY = 0;
            }

            // The chosen product follows the finger by the change since the last sample.
            if(chose&&startTouchDraggedX!=0&&startTouchDraggedY!=0) {

                prodList.get(numChoseProdukt).setPosition(x-startTouchDraggedX,y-startTouchDraggedY);
            }

            startTouchDraggedX=x;
            startTouchDraggedY=y;
        }

        return false;
    }

    @Override
    public boolean touchUp(int x1, int y1, int idTouch, int idFinger) {

        // Only the tracked pointer and button end the tracked touch.
        if (this.idTouch == idTouch && this.idFinger == idFinger) {

            this.idTouch = -1;
            this.idFinger = -1;

            // Clearing the last sample makes the next touch start without a jump.
            startTouchDraggedX=0;startTouchDraggedY=0;

            if(choseProdukt){

                choseProdukt = false;
            }

            // A dropped product sets Data.productsNotReady, which blocks strip touches, and
            // setEatPositionOrBack moves it on.
            if(chose){

                chose = false;

                Data.productsNotReady= true;

                prodList.get(numChoseProdukt).setEatPositionOrBack();

            }

            // A strip past a bound eases back, and a final step larger than 1 unit starts a fling,
            // e.g. a final step of 12 gives startImpulse 12.
            if((yProd >0) || (yProd < potolok)){

                prodScrollBack = true;
            }

            if(Math.abs(impulseY) > 1){

                startImpulseY = true;

                startImpulse = impulseY;
            }

        }return false;
    }

    /**
     * yProd is an absolute offset, so every product gets the new total rather than the step.
     */
    private void setYProd(float y){

        // Drags may overshoot 0 and potolok by 40, and touchUp then eases the strip back.
        yProd += y;

        if(yProd>40){

            yProd = 40;
        }else if(yProd < potolok-40){

            yProd = potolok-40;
        }

        for(int i=0;i<prodList.size();i++){

            prodList.get(i).setPositionDeltaY(yProd);
        }
    }

    /**
     * Eases the strip toward the nearer bound at 120 units per second, e.g. from 40 to 0 in about
     * a third of a second; any yProd not above 0 is moved up toward potolok.
     */
    private void prodScrollBack(float dt){

        if(yProd >0){

            yProd -= dt*120;

            if(yProd<0){

                prodScrollBack = false;

                yProd=0;

            }

        }else {
            yProd += dt*120;

            if(yProd>potolok){

                prodScrollBack = false;

                yProd=potolok;
            }
        }

        // Pushes the offset to every product, as setYProd does.
        for(int i=0;i<prodList.size();i++){

            prodList.get(i).setPositionDeltaY(yProd);
        }
    }

    /**
     * Only 0 is handled, opening Menu; other values return null and leave the current scene in
     * place.
     */
    @Override
    public Scene setScene(int s) {
        Scene scene = null;

        if(s == 0){
            scene = new Menu(gr);

        }if (scene != null){
            gr.setScene(scene);
        }
        return scene;
    }

    @Override
    public void dispose() {
        // Releases what this scene loaded or created: the turkey textures, the batch, the stars,
        // the sun and the firework.
        res.unloadTurkey();
        batch.dispose();
        for (Star star : starList) star.dispose();
        sun.dispose();
        firework.dispose();

    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyDown(int keyCode) {

        // The Android back key or Q leaves the same way as the back button, through the gate.
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.Q){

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
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean keyUp(int keyCode) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

}
