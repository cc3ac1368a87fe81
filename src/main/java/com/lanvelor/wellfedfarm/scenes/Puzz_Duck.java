/*
 * Runs a drag-and-drop picture puzzle: thirteen pieces wait in slots on a scroll drawn right of x
 * 700, the player drags one onto the scene, and a drop within 100 units of its target makes it
 * glide into place. Input callbacks only set flags and coordinates (move, back, setTruePuzzle,
 * puzzleNewPosition), and update(), which present() calls each frame, advances those motions.
 * escape() then lights a star and switches the placed part from a static drawing to an animated,
 * tappable one. Placing all thirteen starts a 13-second finale of circled stars and presents,
 * after which the gate closes and the Menu scene is set.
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

public class Puzz_Duck extends Scene implements InputProcessor {

	private final GameManager gr;
	private final Resources res;
	private final Sun sun;
	private final CloudSmall cloudSmall;
	private final CloudBig cloudBig;
	private final AnimatedFrame mAnimEyes, mAnimButterfly;
	private final ArrayList<Present> presentList;
	private final ArrayList<Star> starList;
	private final Gate gate;
	private final ArrayList<PictureElement> pictureList;
	private final ArrayList<PuzzleElement> puzzleList;
	/**
	 * Slot index of the piece being created in the constructor; stays unused after setup.
	 */
	private int random;
	private float touchDownX, touchDownY, touchDraggedX, touchDraggedY;
	/**
	 * Each element flag turns true once its piece lands, switching that part from a static drawing
	 * to its animated form; duck marks a running quack and flap, but a running butterfly slide.
	 */
	private boolean move, back, puzzleNewPosition, setTruePuzzle, 
	sunBoolean, cloudSmallBoolean, cloudBigBoolean, reedsBoolean, stonesBoolean, boatBoolean, sailBoolean, butterflyBoolean, duckBoolean,
	but, duck;
	/**
	 * elemMove indexes puzzleList for the dragged or gliding piece, elemPict indexes pictureList
	 * for its target, and countRealPuzzle counts placed pieces up to countPuzzle.
	 */
	private int elemMove, elemPict, countRealPuzzle;
	/**
	 * startX/startY hold where a failed drop began its return, y the slot height of the picked
	 * piece, and timeToEnd the finale countdown in seconds (0 means not running).
	 */
	private float startX, startY, y, timeToEnd;
	private final SpriteBatch batch;
	private int countDown;
	private float deltaXScroll;
	private float angleScroll;
	private final ButtonScale  butBack;
	/**
	 * Shared by the drawn sun and clouds and by their PictureElement targets, so a placed piece
	 * stops where the drawing sits.
	 */
	private final float xSun = 220, ySun = 410, xCloudS = 480, yCloudS = 490, xCloudB = 0, yCloudB = 450;
	private float timeEyes;
	private float xBoat, yBoat, indexSail, deltaXBoat = 1;
	private float  xButterfly, yButterfly;
	private float duckTime, angleWing;
	private int allAnimalInt;
	/**
	 * Duck parts (id2 8 to 12) are counted in allAnimalInt; the full duck is drawn only when all
	 * five are placed.
	 */
	private final int countAllAnimalInt = 5;
	private final int countPuzzle = 13;
	/**
	 * Signed speeds whose sign flips at motion limits; drXBoat is also the boat's x-scale, so -1
	 * mirrors it.
	 */
	private int drXBoat=1, drYBoat=5, drWing=20, drXBut = 100, drButterfly = 30;
	
	/**
	 * Textures must be loaded before any object or AnimatedFrame below reads them from res.
	 */
	Puzz_Duck(GameManager gr) {  
		this.gr = gr;
		res = gr.getResources();
		res.loadTexturesBasePuzzle();
		res.loadTexturesBaseDuck();
		sun=new Sun(gr);
		cloudSmall=new CloudSmall(gr);
		cloudBig= new CloudBig(gr);
		
		mAnimEyes = new AnimatedFrame(res.texDuckEyes);
		sun.setPosition(xSun,ySun); 
		cloudSmall.setPosition(xCloudS,yCloudS); 
		cloudBig.setPosition(xCloudB,yCloudB); 
		
		mAnimButterfly = new AnimatedFrame(res.texButterflyPuzzle);
		mAnimButterfly.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG2, -1, 1, null);
		presentList = new ArrayList<>();
		starList = new ArrayList<>();
		// Two rows of stars: i 0 to 6 at y 10 and x 20 to 500 in steps of 80; i 7 to 12 at y 520
		// and x 220 to 620.
		for (int i=0; i<countPuzzle; i++)
			starList.add(new Star(this.gr, 0+20+i%7*80+i/7*200, 0+10+i/7*510));
		gate = new Gate(gr);
		
		// Forty presents cycling through eight kinds (i%8); they are only drawn and hit-tested in
		// the finale.
		for (int i=0; i<40; i++)
			presentList.add(new Present(this.gr,i%8));

		pictureList = new ArrayList<>();
		puzzleList = new ArrayList<>();
		// Starting slot 0 to 12; randik() steps by 2 and wraps, giving the thirteen pieces
		// distinct slots, e.g. start 5 yields 5,7,9,11,0,2,4,6,8,10,12,1,3. Each piece sits at y =
		// slot*300 in the x 700 column.
		random = ((int) (Math.random() * countPuzzle));
		// Arguments are the texture, the slot id that touchUp matches against its PictureElement's
		// id, and the kind id2 that escape() switches on.
		PuzzleElement puz= new PuzzleElement(res.texSunALLPuzzle, random, 0,5);
		puzzleList.add(puz);
		puz.setPosition(700, random*300);
		pictureList.add(new PictureElement(xSun, ySun, random));
		randik();

		puz= new PuzzleElement(res.texCloudPuzzle, random, 1,5);
		puzzleList.add(puz);
		puz.setPosition(700, random*300);
		pictureList.add(new PictureElement(xCloudS, yCloudS, random));
		randik();

		puz= new PuzzleElement(res.texCloudPuzzle, random, 2,5);
		puzzleList.add(puz);
		puz.setPosition(700, random*300);
		pictureList.add(new PictureElement(xCloudB, yCloudB, random));
		randik();

		puz= new PuzzleElement(res.texDuckStones[1], random, 3,5);
		puzzleList.add(puz);
		puz.setPosition(700, random*300);
		pictureList.add(new PictureElement(52, 94, random));
		randik();

		puz= new PuzzleElement(res.texDuckBoat[1], random, 4,5);
		puzzleList.add(puz);
		puz.setPosition(700, random*300);
		pictureList.add(new PictureElement(65, 275, random));
		randik();

		puz= new PuzzleElement(res.texDuckSail[1], random, 5,5);
		puzzleList.add(puz);
		puz.setPosition(700, random*300);
		pictureList.add(new PictureElement(40, 315, random));
		randik();

		puz= new PuzzleElement(res.texDuckReeds[1], random, 6,5);
		puzzleList.add(puz);
		puz.setPosition(700, random*300);
		pictureList.add(new PictureElement(0, 144, random));
		randik();

		puz= new PuzzleElement(res.texButterflyPuzzle[1], random, 7,5);
		puzzleList.add(puz);
		puz.setPosition(700, random*300);
		pictureList.add(new PictureElement(120, 175, random));
		randik();

		puz= new PuzzleElement(res.texDuckBody, random, 8,5);
		puzzleList.add(puz);
		puz.setPosition(700, random*300);
		pictureList.add(new PictureElement(387, 124, random));
		randik();

		puz= new PuzzleElement(res.texDuckWing, random, 9,5);
		puzzleList.add(puz);
		puz.setPosition(700, random*300);
		pictureList.add(new PictureElement(449, 175, random));
		randik();

		puz= new PuzzleElement(res.texDuckFoot, random, 10,5);
		puzzleList.add(puz);
		puz.setPosition(700, random*300);
		pictureList.add(new PictureElement(382, 68, random));
		randik();

		puz= new PuzzleElement(res.texDuckSmile[0], random, 11,5);
		puzzleList.add(puz);
		puz.setPosition(700, random*300);
		pictureList.add(new PictureElement(353, 314, random));
		randik();

		puz= new PuzzleElement(res.texDuckEyes[0], random, 12,5);
		puzzleList.add(puz);
		puz.setPosition(700, random*300);
		pictureList.add(new PictureElement(441-mAnimEyes.getOffsetX(), 401-mAnimEyes.getOffsetY(), random));

		batch= new SpriteBatch();
		// The projection is set once, so drawing uses the camera as it stands at construction.
		batch.setProjectionMatrix(this.gr.getCamera().combined); 
		// This scene is added first; its handlers return false, so every event also reaches the
		// back button added below.
		InputMultiplexer multiplexer = new InputMultiplexer();   
		multiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(multiplexer); 
		
		// Releasing the back button closes the gate, then switches to the menu once the gate
		// animation ends.
		butBack = new ButtonScale(res.texBack, 23, -1, 0,
				600-res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton(){

					@Override
					public void onTouchDown() {}
					@Override
					public void onTouchUp() {
						gate.closeGate(new IAnimationEndListener()
						{       
							@Override
							public void OnEndAnimation()
							{   
								setScene(0);
							}
						});
					}});
		multiplexer.addProcessor(butBack);
		
	}
	@Override
	public void update(float dt) {
		// Once the duck is shown, its eyes replay a blink every 4 seconds.
		if (duckBoolean){
			timeEyes+=dt;
			if (timeEyes>4){
				timeEyes=0;
				mAnimEyes.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
			}
		}
		// Glides the dropped piece toward its target at 100 units per second on each axis,
		// clamping so it never overshoots; the exact equality test below works only because the
		// clamps assign the target values.
		if (setTruePuzzle){
			if (puzzleList.get(elemMove).getX()>pictureList.get(elemPict).getX()){
				puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX()-100*dt);
				if (puzzleList.get(elemMove).getX()<pictureList.get(elemPict).getX())
					puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());}
			else if (puzzleList.get(elemMove).getX()<pictureList.get(elemPict).getX()){
				puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX()+100*dt);
				if (puzzleList.get(elemMove).getX()>pictureList.get(elemPict).getX())
					puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());}
			if (puzzleList.get(elemMove).getY()>pictureList.get(elemPict).getY()){
				puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY()-100*dt);
				if (puzzleList.get(elemMove).getY()<pictureList.get(elemPict).getY())
					puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());}
			else if (puzzleList.get(elemMove).getY()<pictureList.get(elemPict).getY()){
				puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY()+100*dt);
				if (puzzleList.get(elemMove).getY()>pictureList.get(elemPict).getY())
					puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());}
			// Arrival ends the glide and hands the piece to escape().
			if (puzzleList.get(elemMove).getX()==pictureList.get(elemPict).getX() && puzzleList.get(elemMove).getY()==pictureList.get(elemPict).getY()){
				setTruePuzzle=false;
				escape();
			}
		}
		// Shifts every piece still in the scroll column down 10 units per frame; after 30 frames
		// that is 300 units, exactly one slot. It counts frames, not time.
		if (puzzleNewPosition)
		{
			for (int i=0; i<puzzleList.size(); i++)
				if (puzzleList.get(i).getDeltaY()>0 && puzzleList.get(i).getDeltaX()==700)
					puzzleList.get(i).setPosition(700, puzzleList.get(i).getDeltaY()-10);
			countDown++;
			// Scroll roll: the angle rises 6 degrees a frame, reaching 180 at frame 30; from 90
			// on, each frame adds 10.8 to the slide, so 15 frames give 162, the gap between the
			// halves drawn at x 700 and 862.
			if (touchDownX>700 && touchDownY<300){
				angleScroll+=6;
				if (angleScroll>=90)
					deltaXScroll+=10.8f;
				if (angleScroll==180){
					angleScroll=0;
					deltaXScroll=0;
				}
			}
			if (countDown==30){
				puzzleNewPosition=false;
				countDown=0;
				angleScroll=0;
				deltaXScroll=0;
			}
		}
		else if (back) 	{
			// Returns a missed piece to its slot in half a second: each second it moves
			// (startY-y)*2, whose sign sends it either way; e.g. startY 100 and y 600 at dt 1/60
			// moves about 16.7 per frame for 30 frames.
			if (puzzleList.get(elemMove).getDeltaY()>y){
				puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY()-(startY-y)*dt*2);
				if (puzzleList.get(elemMove).getDeltaY()<=y)
					puzzleList.get(elemMove).setDeltaY(y);}
			else if (puzzleList.get(elemMove).getDeltaY()<y){
				puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY()-(startY-y)*dt*2);
				if (puzzleList.get(elemMove).getDeltaY()>=y)
					puzzleList.get(elemMove).setDeltaY(y);}
			else puzzleList.get(elemMove).setDeltaY(y);
			// Only a piece left of 700 animates back; one dropped right of it snaps to 700.
			if (puzzleList.get(elemMove).getDeltaX()<700)
				puzzleList.get(elemMove).setDeltaX(puzzleList.get(elemMove).getDeltaX()-(startX-700)*dt*2);
			else puzzleList.get(elemMove).setDeltaX(700);
			if (puzzleList.get(elemMove).getDeltaX()==700 && puzzleList.get(elemMove).getDeltaY()==y)
				back=false;		}
		else if (move)
			puzzleList.get(elemMove).setPosition(touchDraggedX-touchDownX+700, touchDraggedY-touchDownY+y);
		// Presents appear once timeToEnd falls below 8, 5 seconds into the finale; the gate closes
		// when it drops into (0, 0.4), about 12.6 seconds in, and zeroing it stops this from
		// repeating.
		if (timeToEnd!=0){
			timeToEnd-=dt;
			if (timeToEnd>0 && timeToEnd<0.4f){
				timeToEnd=0;
				gate.closeGate(new IAnimationEndListener()
                {
                    @Override
                    public void OnEndAnimation()
                    {
                        setScene(0);
                    }
                });
			}}
	}
	@Override
	public void present(float dt) {
		update(dt);
		batch.begin();

		batch.draw(res.texBgSkyPuzzle, 0, 270, 700, 330);

		// A placed sun or cloud is drawn as its animated object; otherwise a static texture shows
		// the spot.
		if (sunBoolean)
		{
			sun.present(batch, dt);
		}
		else batch.draw(res.texDuckSun, xSun+res.texDuckSun.offsetX, ySun+res.texDuckSun.offsetY);
		if (cloudSmallBoolean)
		{
			cloudSmall.present(batch, dt);
		}
		else batch.draw(res.texDuckCloud[0], xCloudS+res.texDuckCloud[0].offsetX, yCloudS+res.texDuckCloud[0].offsetY);
		if (cloudBigBoolean)
		{
			cloudBig.present(batch, dt);
		}
		else batch.draw(res.texDuckCloud[1], xCloudB-35+res.texDuckCloud[1].offsetX, yCloudB-30+res.texDuckCloud[1].offsetY);

		batch.draw(res.texBgDuck, 0, 0);

		// Unplaced, the boat shows frame 0; placed, frame 1 is drawn with x-scale drXBoat about
		// its centre, so reversing direction mirrors it.
		if (!boatBoolean)
			batch.draw(res.texDuckBoat[0], 65+res.texDuckBoat[0].offsetX, 275+res.texDuckBoat[0].offsetY);
		else 
			batch.draw(res.texDuckBoat[1], 65+xBoat+res.texDuckBoat[1].offsetX, 275+yBoat+res.texDuckBoat[1].offsetY, res.texDuckBoat[1].getRegionWidth()*0.5f, res.texDuckBoat[1].getRegionHeight()*0.5f, res.texDuckBoat[1].getRegionWidth(), res.texDuckBoat[1].getRegionHeight(), drXBoat, 1, 0);

		if (!sailBoolean)
			batch.draw(res.texDuckSail[0], 40+res.texDuckSail[0].offsetX, 315+res.texDuckSail[0].offsetY);
		else {
			// Boat motion only advances here, once the sail is also placed. Speed is 20*deltaXBoat
			// units per second, and a tap boost decays 9 per second back to 1; e.g. deltaXBoat 9
			// gives 180 units per second, easing to 20 in under a second.
			if (boatBoolean){
				xBoat+=drXBoat*dt*20*deltaXBoat;
				if (deltaXBoat>1){
					deltaXBoat-=dt*9;
					if (deltaXBoat<1)
						deltaXBoat=1;}
				if (xBoat>660 || xBoat<-270) drXBoat=-drXBoat;
				// Vertical bob between 0 and 10 at 5 units per second.
				yBoat+=drYBoat*dt;
				if (yBoat>10 || yBoat<0) drYBoat=-drYBoat;}
			if (boatBoolean){
				// The sail frame alternates between 1 and 2 every 0.2 s: indexSail runs in [0, 2) and
				// the frame is one above it, added after the cast, since a float just under 2 plus 1
				// rounds to 3.
				indexSail=(indexSail+dt*5)%2;}
			else indexSail=0;
			// The sail shares the boat's offset and mirroring and shifts 28 when mirrored so it
			// stays on the hull.
			batch.draw(res.texDuckSail[(int)indexSail+1], 40+res.texDuckSail[(int)indexSail+1].offsetX+xBoat+ (drXBoat<0? 28:0), 315+res.texDuckSail[(int)indexSail+1].offsetY+yBoat, res.texDuckSail[(int)indexSail+1].getRegionWidth()*0.5f, res.texDuckSail[(int)indexSail+1].getRegionHeight()*0.5f, res.texDuckSail[(int)indexSail+1].getRegionWidth(), res.texDuckSail[(int)indexSail+1].getRegionHeight(), drXBoat, 1, 0);
			}




		batch.draw(res.texScrollFonPuzzle, 700, 0,324, 600);
		// The two halves rotate opposite ways about their outer middle edges while sliding
		// together by deltaXScroll, animating the scroll rolling during a slot shift.
		batch.draw(res.texScrollPuzzle, 700+deltaXScroll, 294,0,res.texScrollPuzzle.getRegionHeight()*0.5f, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight(), 1, 1, -angleScroll);
		batch.draw(res.texScrollPuzzle, 862-deltaXScroll, 294, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight()*0.5f, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight(), 1, 1, angleScroll);

		if (!stonesBoolean)
			batch.draw(res.texDuckStones[0], 52+res.texDuckStones[0].offsetX, 94+res.texDuckStones[0].offsetY);
		batch.draw(res.texDuckWave, 0, res.texDuckWave.offsetY);
		// The reeds are always drawn; placing them only swaps the frame.
		if (!reedsBoolean)
			batch.draw(res.texDuckReeds[0], 0, 144);
		else batch.draw(res.texDuckReeds[1], 0, 144);
		if (!butterflyBoolean)
			batch.draw(res.texButterflyPuzzle[0], 120+res.texButterflyPuzzle[0].offsetX, 175+res.texButterflyPuzzle[0].offsetY);

		// With all five parts placed the assembled duck replaces its outline (texDuckPuzzle); the
		// wing rotates by angleWing about its left middle edge.
		if (duckBoolean){
			batch.draw(res.texDuckBody, 387+res.texDuckBody.offsetX, 124+res.texDuckBody.offsetY);
			batch.draw(res.texDuckFoot, 382+res.texDuckFoot.offsetX, 68+res.texDuckFoot.offsetY);
			batch.draw(mAnimEyes.getKeyFrame(), 441+mAnimEyes.getOffsetX(), 401+mAnimEyes.getOffsetY(), mAnimEyes.getFrameWidth(), mAnimEyes.getFrameHeight(), mAnimEyes.getFrameWidth(), mAnimEyes.getFrameHeight(), 1, 1, 0); 
			batch.draw(res.texDuckWing, 449+res.texDuckWing.offsetX, 175+res.texDuckWing.offsetY, 0, res.texDuckWing.getRegionHeight()*0.5f, res.texDuckWing.getRegionWidth(), res.texDuckWing.getRegionHeight(), 1, 1, angleWing);
			// A quack lasts 0.3 seconds: the wing turns +20 degrees per second for 0.15 s (about 3
			// degrees) then back, and the open-smile frame shows until the reset.
			if (!duck)
				batch.draw(res.texDuckSmile[0], 353+res.texDuckSmile[0].offsetX, 314+res.texDuckSmile[0].offsetY);
			else {
				angleWing+=drWing*dt;
				duckTime+=dt;
				if (duckTime>0.15f)
					drWing=-20;
				if (duckTime>0.30f){
					duckTime=0;
					duck=false;
					drWing=20;
					angleWing=0;}	
				batch.draw(res.texDuckSmile[1], 353+res.texDuckSmile[1].offsetX, 314+res.texDuckSmile[1].offsetY);}
		}
		else batch.draw(res.texDuckPuzzle, 350, 70);

		// Pieces of kinds 0 to 7 leave the list on placement, but duck parts stay and are drawn in
		// place until the full duck takes over.
		for (int i=0; i<puzzleList.size(); i++)
			if (!(allAnimalInt==countAllAnimalInt && puzzleList.get(i).getId2()>=8))
				puzzleList.get(i).present(batch, dt);

		// The butterfly bobs between y offsets -40 and 30; a tap sets but, sliding it at 100 units
		// per second until x reaches 0 or 150, where it stops and reverses for the next tap.
		if (butterflyBoolean){
			yButterfly+=drButterfly*dt;
			if (yButterfly>30)
				drButterfly=-30;
			if (yButterfly<-40)
				drButterfly=+30;
			if (but){
				xButterfly+=drXBut*dt;
				if (xButterfly<0){
					xButterfly=0;
					but=false;
					drXBut=-drXBut;	}
				else if (xButterfly>150){
					xButterfly=150;
					but=false;
					drXBut=-drXBut;	}}
			batch.draw(mAnimButterfly.getKeyFrame(), 120+mAnimButterfly.getOffsetX()+xButterfly, 175+mAnimButterfly.getOffsetY()+yButterfly);
		}

		// The dragged piece is drawn a second time so it appears above every other piece.
		if (move)
			puzzleList.get(elemMove).present(batch, dt);

		butBack.present(batch);
		for (Star st : starList)
			st.present(batch, dt);

		if (timeToEnd<8 && countRealPuzzle==countPuzzle)
			for (int i=0; i<presentList.size(); i++)
				presentList.get(i).present(batch, dt);
		gate.present(batch, dt);

		batch.end();
	}

	@Override
	public void dispose(){
		res.unloadCompletedBasePuzzle();
		res.unloadCompletedDuck();
		batch.dispose();
		for (Star star : starList) star.dispose();
		for (Present present : presentList) present.dispose();
		sun.dispose();
	}

	@Override
	public Scene setScene(int id)
	{

		Menu Mn = null;
		if (id==0)
			Mn= new Menu(gr);

		if (Mn!=null)
			gr.setScene(Mn);
		return Mn;
	}
	
	// Picks the start slot on the scroll for the next piece, wrapping back to 0 or 1.
	 private void randik(){
		// Wraps past 12 to the other parity: 11 becomes 13, odd, so 0; 12 becomes 14, even, so 1.
		random+=2;
		if (random>12)
			if (random%2==0)
				random=1;
			else random=0;}

	/**
	 * Records a landed piece: counts it, starts the finale on the last one, lights the next star
	 * and enables the part named by the piece's id2.
	 */
	private void escape(){
		countRealPuzzle++;
		if (countRealPuzzle==countPuzzle){
			SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
			SoundManager.MusicFile.play(5);
			timeToEnd=13;
			for (int i=0; i<countPuzzle; i++){
				// Final star ring of radius 250 around (350, 300); i*360/13 uses integer division,
				// so i = 1 gives 27 degrees, converted to radians for cos and sin and also passed
				// as the star's rotation. Half the star size is subtracted to centre it.
				starList.get(i).setPosition((int)(350+250*Math.cos(Math.PI*(i*360/countPuzzle)/180)-0.5f*res.texStar[0].getRegionWidth()), (int)(300+250*Math.sin(Math.PI*(i*360/countPuzzle)/180)-0.5f*res.texStar[0].getRegionHeight()), i*360/countPuzzle);
			}}
		// Stars light in placement order, so countRealPuzzle-1 selects the star for this piece.
		starList.get(countRealPuzzle-1).star();
		// Kinds 0 to 7 are removed from puzzleList here, making elemMove stale until the next
		// pickup sets it.
		switch (puzzleList.get(elemMove).getId2()){
		case 0: sunBoolean=true; puzzleList.remove(elemMove);break;	
		case 1: cloudSmallBoolean=true; puzzleList.remove(elemMove);break;	
		case 2: cloudBigBoolean=true; puzzleList.remove(elemMove);break;	
		case 3: stonesBoolean=true; puzzleList.remove(elemMove);break;	
		case 4: boatBoolean=true; puzzleList.remove(elemMove);break;	
		case 5: sailBoolean=true; puzzleList.remove(elemMove);break;	
		case 6: reedsBoolean=true; puzzleList.remove(elemMove);break;	
		case 7: butterflyBoolean=true; puzzleList.remove(elemMove); break;

		// Duck parts stay in the list; the fifth placed shows the duck and starts a quack.
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:allAnimalInt++;
		if (allAnimalInt==countAllAnimalInt){
			duckBoolean=true;
			SoundManager.SoundFile.play(9);
			duck=true;}break;
		default: break;
		}
	}
	@Override
	public boolean keyDown(int keycode) {
		if(keycode == 4 || keycode == 45) {
			gate.closeGate(new IAnimationEndListener()
            {
                @Override
                public void OnEndAnimation()
                {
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
	public boolean touchDown(int x, int y, int pointer, int button) {
		touchDownX=GameManager.getScreenX(x);
		touchDownY=GameManager.getScreenY(y);
		if (countRealPuzzle==countPuzzle)
			for (int i=0; i<presentList.size(); i++)
				if (presentList.get(i).ball(touchDownX, touchDownY))
					break;
		// Tapping the duck area starts a quack only when none is running.
		if (touchDownX>300 && touchDownX<700 && touchDownY<460){
			if (duckBoolean && !duck)
			{	
				SoundManager.SoundFile.play(9);
				duck=true;}}
		// A tap on the water adds 8 to the boat boost, capped at 24, i.e. at most 480 units per
		// second.
		if (touchDownX<700 && touchDownY>300 && touchDownY<450 && boatBoolean && sailBoolean){
			deltaXBoat+=8;
			if (deltaXBoat>24) deltaXBoat=24;}
		else if (butterflyBoolean && touchDownX<350 && touchDownY<370){
			if (!but) but=true;}
		// Only one cloud reacts per touch; the small cloud wins where they overlap.
		if (cloudSmall.contains(touchDownX, touchDownY) && cloudSmallBoolean)
		{
			cloudSmall.cloud(); 
		}
		else if (cloudBig.contains(touchDownX, touchDownY) && cloudBigBoolean) 
		{
			cloudBig.cloud();
		}
		if (sun.contains(touchDownX, touchDownY) && sunBoolean) 
		{
			sun.sun(); 
		}
		return false;
	}
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		for (Star st : starList)
			if (st.contains(GameManager.getScreenX(x), GameManager.getScreenY(y)))
				break;
		if (countRealPuzzle==countPuzzle)
			for (int i=0; i<presentList.size(); i++)
				if (presentList.get(i).ball(GameManager.getScreenX(x), GameManager.getScreenY(y)))
					break;
		if (GameManager.getScreenX(x)>300 && GameManager.getScreenX(x)<700 && GameManager.getScreenY(y)<460){
			if (duckBoolean && !duck)
			{	
				SoundManager.SoundFile.play(9);
				duck=true;}}
		if (GameManager.getScreenX(x)<700 && GameManager.getScreenY(y)>300 && GameManager.getScreenY(y)<450 && boatBoolean && sailBoolean){
			deltaXBoat+=8;
			if (deltaXBoat>24) deltaXBoat=24;}
		else if (butterflyBoolean && GameManager.getScreenX(x)<350 && GameManager.getScreenY(y)<370){
			but=true;}
		if (cloudSmall.contains(GameManager.getScreenX(x), GameManager.getScreenY(y)) && cloudSmallBoolean)
		{
			cloudSmall.cloud(); 
		}
		else if (cloudBig.contains(GameManager.getScreenX(x), GameManager.getScreenY(y)) && cloudBigBoolean) 
		{
			cloudBig.cloud();
		}
		if (sun.contains(GameManager.getScreenX(x), GameManager.getScreenY(y)) && sunBoolean) 
		{
			sun.sun(); 
		}
		// No piece can be picked while a glide, return, slot shift or scroll roll is running.
		if (puzzleNewPosition || back || setTruePuzzle || (angleScroll!=0))
			return false;
		touchDraggedX=GameManager.getScreenX(x);
		touchDraggedY=GameManager.getScreenY(y);
		// A drag picks a piece only if it started on the scroll (touchDownX > 700). Only pieces
		// whose isUnplaced() is true can be taken.
		if (move || touchDownX<=700) return false;
		for (int i=0; i<puzzleList.size(); i++)
			if (puzzleList.get(i).contains(touchDraggedX, touchDraggedY))
				if (puzzleList.get(i).isUnplaced()==true) 
				{
					elemMove=i;
					// Remembers the piece's slot height; the drag position and a failed drop's
					// return are both measured from it.
					this.y=puzzleList.get(i).getDeltaY();
					move=true;
					return false;
				}
		return false;
	}
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (move && (angleScroll==0)){
			move=false;
			for (int i=0; i<pictureList.size(); i++)
				if (pictureList.get(i).getId()==puzzleList.get(elemMove).getid())
				{
					elemPict=i;
					break;
				}
			if (puzzleList.get(elemMove).getX()+100>pictureList.get(elemPict).getX() && puzzleList.get(elemMove).getX()-100<pictureList.get(elemPict).getX() && 
					puzzleList.get(elemMove).getY()+100>pictureList.get(elemPict).getY() && puzzleList.get(elemMove).getY()-100<pictureList.get(elemPict).getY()) {
				puzzleList.get(elemMove).setStay(true);
				// The last piece skips the scroll shift since no pieces remain to move up.
				if (countRealPuzzle+1!=countPuzzle)
					puzzleNewPosition=true;
				setTruePuzzle=true;
				return false;}
			// A miss records the release point so update() can animate the piece back to its slot.
			back=true;
			startX=puzzleList.get(elemMove).getDeltaX();
			startY=puzzleList.get(elemMove).getDeltaY();
			return false;}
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
	public void onPause()
	{
	}

	@Override
	public void onResume()
	{
		
	}
	
}
