/*
 * A drag-and-drop puzzle scene. Thirteen pieces wait in a column of slots on the right at x 700,
 * and the player drags them onto matching spots of a pond picture with a sun, clouds, boat, sail,
 * stones, reeds, butterfly and a five-part duck. The constructor pairs each PuzzleElement with a
 * PictureElement through a shared slot id; touchDragged picks a piece up, update moves it, and
 * touchUp either glides it to its spot or sends it back. When a piece lands, escape sets the flags
 * that present uses to choose static or animated scenery and that touchDown and touchDragged check
 * before reacting to taps. Once every piece is placed, the stars form a ring, presents appear and
 * a timer closes the gate and returns to the menu.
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

public class Puz_Duck extends Scene implements InputProcessor {

	private Sun sun; 
	private CloudSmall cloudSmall;
	private CloudBig cloudBig;
	/**
	 * Each flag is set by escape once its piece lands; from then on present draws the animated
	 * object instead of the static picture, and taps on it start reacting.
	 */
	private boolean sunBoolean;
	private boolean sailBoolean;
	private boolean stonesBoolean;
	private boolean reedsBoolean;
	private boolean butterflyBoolean;
	private boolean cloudBigBoolean;
	private boolean cloudSmallBoolean;
	
	private int random;
	/**
	 * Number of duck parts (kinds 8 to 12); allAnimalInt counts how many of them have landed.
	 */
	private int countAllAnimalInt = 5;
	private int allAnimalInt;
	/**
	 * Seconds left until the gate closes after the last piece lands; it stays zero while the
	 * puzzle is unfinished.
	 */
	private float timeToEnd;
	private GameManager gr;
	private Resources res;
	/**
	 * Set by a butterfly tap; present slides the butterfly until it reaches x 0 or 150, then
	 * clears it.
	 */
	private boolean but;
	private SpriteBatch batch;
	/**
	 * Sail frame phase, kept in [0,2) between frames.
	 */
	private float indexSail;
	private float xBoat;
	private float yBoat;
	private boolean boatBoolean;
	private float xSun = 220;
	private float ySun = 410;
	private float xCloudS = 480;
	private float yCloudS = 490;
	private float xCloudB = 0;
	private float yCloudB = 450;
	private float xButterfly;
	private float yButterfly;
	private float timeEyes;
	private	ButtonScale butBack;
	/**
	 * duck is true during one wing flap; duckBoolean becomes true once all duck parts are placed.
	 */
	private boolean duck;
	private boolean duckBoolean;
	/**
	 * Pieces and their target spots are paired by the shared slot id, not by list index, because
	 * placed scenery pieces are removed from puzzleList.
	 */
	private ArrayList <PuzzleElement> puzzleList; 
	private ArrayList <PictureElement> pictureList;
	private AnimatedFrame mAnimEyes;
	private AnimatedFrame mAnimButterfly;
	private float duckTime;
	private float angleWing;
	private Gate gate;
	private ArrayList <Present> presentList;
	private ArrayList <Star> starList;
	/**
	 * Boat speed factor: 1 at rest, raised by taps up to 24.
	 */
	private float deltaXBoat = 1;
	
	/**
	 * Total pieces; also the number of stars.
	 */
	private int countPuzzle = 13;
	private int elemPict;
	/**
	 * Slot height of the piece being dragged, used as its home position by move and back.
	 */
	private float y;
	private float startX;
	private float startY;
	private float touchDownX;
	private float touchDownY;
	private float touchDraggedX;
	private float touchDraggedY;
	/**
	 * Boat direction, +1 or -1; also used as the horizontal scale of the boat and sail.
	 */
	private int drXBoat = 1;
	private int drYBoat = 5;
	private int drWing = 20;
	private int drXBut = 100;
	private int drButterfly = 30;
	/**
	 * States of the picked piece that gate each other: move while dragging, setTruePuzzle while
	 * gliding to its spot, back while returning to the column.
	 */
	private boolean move;
	private boolean setTruePuzzle;
	private boolean back;
	/**
	 * Frames elapsed in the 30-frame column shift.
	 */
	private int countDown;
	/**
	 * Index in puzzleList of the piece being dragged or placed.
	 */
	private int elemMove;
	private float angleScroll;
	private float deltaXScroll;
	/**
	 * Pieces landed so far; it equals countPuzzle when the puzzle is done.
	 */
	private int countRealPuzzle;
	private boolean puzzleNewPosition;

	Puz_Duck(GameManager gr){
		this.gr = gr;
		res = gr.getResources();
		res.loadTexturesBasePuzzle();
		res.loadTexturesBaseDuck();

		sun = new Sun(gr);
		cloudSmall = new CloudSmall(gr);
		cloudBig = new CloudBig(gr);;
		
		mAnimEyes = new AnimatedFrame(res.texDuckEyes); 	
		
		sun.setPosition(xSun, ySun);
		cloudSmall.setPosition(xCloudS, yCloudS);
		cloudBig.setPosition(xCloudB, yCloudB);

		mAnimButterfly = new AnimatedFrame(res.texButterflyPuzzle); 
		mAnimButterfly.setAnimation(10.0f, AnimatedFrame.AnimationMode.PINGPONG2, -1, 1, null);
		
		presentList = new ArrayList <Present>();
		starList = new ArrayList <Star>();
		for(int i = 0; i < countPuzzle; i ++){
			// Lays the stars out in rows of seven, since (int)(13*0.5f+1) is 7. Stars 0 to 6 sit
			// at x 20, 100 … 500 and y 10; stars 7 to 12 shift 200 to the right and sit at y 520,
			// so star 7 is at (220, 520).
			starList.add(new Star(gr, i%(int)(countPuzzle*(0.5f) + 1) * 80 + 20 + i/(int)(countPuzzle*(0.5f) + 1)*200, i/(int)(countPuzzle*(0.5f) + 1)*510 + 10 ));
		}
		gate = new Gate(gr);
		for(int i = 0; i < 5*8; i ++){
			// Passes i%8, so the values 0 to 7 repeat five times across the forty presents.
			presentList.add(new Present(gr, i%8));
		}

		pictureList = new ArrayList <PictureElement>();
		puzzleList = new ArrayList <PuzzleElement>();
		
		// The first slot is random. randik then walks the rest so that every piece gets a
		// different slot, and that slot is both the id linking it to its PictureElement and its
		// starting height random*300.
		random = (int) (Math.random()*countPuzzle);
		// The third argument is the kind number that escape switches on: 0 to 7 are scenery, 8 to
		// 12 are duck parts.
		puzzleList.add(new PuzzleElement(res.texSunALLPuzzle, random, 0, 5));
		puzzleList.get(puzzleList.size()-1).setPosition(700, random*300);
		pictureList.add(new PictureElement(xSun, ySun, random));
		randik();
		puzzleList.add(new PuzzleElement(res.texCloudPuzzle, random, 1, 5));
		puzzleList.get(puzzleList.size()-1).setPosition(700, random*300);
		pictureList.add(new PictureElement(xCloudS, yCloudS, random));
		randik();
		puzzleList.add(new PuzzleElement(res.texCloudPuzzle, random, 2, 5));
		puzzleList.get(puzzleList.size()-1).setPosition(700, random*300);
		pictureList.add(new PictureElement(xCloudB, yCloudB, random));
		
		
		randik();
		puzzleList.add(new PuzzleElement(res.texDuckStones[1], random, 3, 5));
		puzzleList.get(puzzleList.size()-1).setPosition(700, random*300);
		pictureList.add(new PictureElement(52, 94, random));
		randik();
		puzzleList.add(new PuzzleElement(res.texDuckBoat[1], random, 4, 5));
		puzzleList.get(puzzleList.size()-1).setPosition(700, random*300);
		pictureList.add(new PictureElement(65, 275, random));
		randik();
		puzzleList.add(new PuzzleElement(res.texDuckSail[1], random, 5, 5));
		puzzleList.get(puzzleList.size()-1).setPosition(700, random*300);
		pictureList.add(new PictureElement(40, 315, random));
		randik();
		puzzleList.add(new PuzzleElement(res.texDuckReeds[1], random, 6, 5));
		puzzleList.get(puzzleList.size()-1).setPosition(700, random*300);
		pictureList.add(new PictureElement(0, 144, random));
		
		randik();
		puzzleList.add(new PuzzleElement(res.texButterflyPuzzle[1], random, 7, 5));
		puzzleList.get(puzzleList.size()-1).setPosition(700, random*300);
		pictureList.add(new PictureElement(120, 175, random));
		
		randik();
		puzzleList.add(new PuzzleElement(res.texDuckBody, random, 8, 5));
		puzzleList.get(puzzleList.size()-1).setPosition(700, random*300);
		pictureList.add(new PictureElement(387, 124, random));
		randik();
		puzzleList.add(new PuzzleElement(res.texDuckWing, random, 9, 5));
		puzzleList.get(puzzleList.size()-1).setPosition(700, random*300);
		pictureList.add(new PictureElement(449, 175, random));
		randik();
		puzzleList.add(new PuzzleElement(res.texDuckFoot, random, 10, 5));
		puzzleList.get(puzzleList.size()-1).setPosition(700, random*300);
		pictureList.add(new PictureElement(382, 68, random));
		randik();
		puzzleList.add(new PuzzleElement(res.texDuckSmile[0], random, 11, 5));
		puzzleList.get(puzzleList.size()-1).setPosition(700, random*300);
		pictureList.add(new PictureElement(353, 314, random));
		randik();
		puzzleList.add(new PuzzleElement(res.texDuckEyes[0], random, 12, 5));
		puzzleList.get(puzzleList.size()-1).setPosition(700, random*300);
		pictureList.add(new PictureElement(441 - mAnimEyes.getOffsetX(), 401 - mAnimEyes.getOffsetY(), random));
	
		batch = new SpriteBatch(); 
		batch.setProjectionMatrix(gr.getCamera().combined);

		// This scene is added before the back button, so it sees each event first; its handlers
		// return false, so the button still receives them.
		InputMultiplexer input = new InputMultiplexer();
		input.addProcessor(this); 
		Gdx.input.setInputProcessor(input);
		butBack = new ButtonScale(res.texBack, 23, -1, 0, 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0, 
				new IButton() {
				
				@Override
				public void onTouchUp() {
					// The menu is set only after the gate-closing animation ends.
					gate.closeGate(new IAnimationEndListener() {
						@Override
						public void OnEndAnimation() {
							setScene(0);
						}
					});
				}
				@Override
				public void onTouchDown() {}
				@Override
				public void offState() {}
				@Override
				public void onTouchMoved() {}
			});
		input.addProcessor(butBack); 		
	}

	@Override
	public void present(float delta) {
		// update runs before drawing, so positions changed this frame are drawn at once.
		update(delta);

		batch.begin();
		batch.draw(res.texBgSkyPuzzle, 0, 270, 700, 330);
		if (sunBoolean)sun.present(batch, delta);
		else batch.draw(res.texDuckSun, xSun+res.texDuckSun.offsetX, ySun+res.texDuckSun.offsetY);
		if (cloudSmallBoolean)cloudSmall.present(batch, delta);
		else batch.draw(res.texDuckCloud[0], xCloudS+res.texDuckCloud[0].offsetX, yCloudS+res.texDuckCloud[0].offsetY);
		if (cloudBigBoolean)cloudBig.present(batch, delta);
		else batch.draw(res.texDuckCloud[1], xCloudB-35+res.texDuckCloud[1].offsetX, yCloudB-30+res.texDuckCloud[1].offsetY);
			
		batch.draw(res.texBgDuck, 0, 0);
	
		// drXBoat doubles as the x scale, so a boat moving left is mirrored around its centre.
		if(!boatBoolean)batch.draw(res.texDuckBoat[0], 65+res.texDuckBoat[0].offsetX, 275+res.texDuckBoat[0].offsetY);
		else batch.draw(res.texDuckBoat[1], 65+res.texDuckBoat[1].offsetX+xBoat, 275+res.texDuckBoat[1].offsetY+yBoat, res.texDuckBoat[1].getRegionWidth()*0.5f, res.texDuckBoat[1].getRegionHeight()*0.5f,
				res.texDuckBoat[1].getRegionWidth(), res.texDuckBoat[1].getRegionHeight(),drXBoat,1,0);
		if(!sailBoolean)batch.draw(res.texDuckSail[0], 40+res.texDuckSail[0].offsetX, 315+res.texDuckSail[0].offsetY);
		else {
			if(boatBoolean) {
				// The boat moves at 20 units per second times deltaXBoat. Taps raise the factor,
				// and it decays at 9 per second back to 1; from 17 that takes about 1.8 s.
				xBoat += drXBoat*delta*20*deltaXBoat;
				if(deltaXBoat > 1) {
					deltaXBoat -= 9*delta;
					if(deltaXBoat < 1)deltaXBoat = 1;
				}
			
				// The direction flips once the boat passes x offset 660 or -270, and the mirrored
				// drawing follows from drXBoat.
				if(xBoat > 660 || xBoat < -270)drXBoat *= -1;
				yBoat += drYBoat*delta;
				// The boat bobs between y offset 0 and 10 at 5 units per second.
				if(yBoat > 10 || yBoat < 0)drYBoat *= -1;
			}
			// The frame stays in [1,3), so the cast picks frame 1 or 2. From a stored 0.0, with
			// delta 0.1 it becomes 1.5 (frame 1), and after two such frames it passes 2 (frame 2);
			// each frame therefore shows for 0.2 s.
			if(boatBoolean)indexSail = ((indexSail + 5*delta))%2+1;
			else indexSail = 1;
			float dX = 0;
			// When the boat faces left, the mirrored sail is shifted 28 to the right.
			if(drXBoat < 0)dX = 28;
				
			batch.draw(res.texDuckSail[(int)indexSail], 40+res.texDuckSail[(int)indexSail].offsetX+xBoat+dX, 315+res.texDuckSail[(int)indexSail].offsetY+yBoat, res.texDuckSail[(int)indexSail].getRegionWidth()*0.5f, res.texDuckSail[(int)indexSail].getRegionHeight()*0.5f,
				res.texDuckSail[(int)indexSail].getRegionWidth(), res.texDuckSail[(int)indexSail].getRegionHeight(),drXBoat,1,0);
			// Store the phase back in [0,2), ready for the next frame's +1.
			indexSail -=1; 
		} 

		batch.draw(res.texScrollFonPuzzle,700,0, 324, 600);
		// The two scroll halves pivot on opposite edges and rotate in opposite directions by
		// angleScroll, while deltaXScroll slides them apart.
		batch.draw(res.texScrollPuzzle,700+deltaXScroll,294, 0, res.texScrollPuzzle.getRegionHeight()*0.5f, 
				res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight(),1,1, -angleScroll);
		batch.draw(res.texScrollPuzzle,700+162-deltaXScroll,294, res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight()*0.5f, 
				res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight(),1,1, angleScroll);

		// The static stones are drawn only until the stones piece is placed.
		if(!stonesBoolean)batch.draw(res.texDuckStones[0], 52+res.texDuckStones[0].offsetX, 94+res.texDuckStones[0].offsetY);
		batch.draw(res.texDuckWave, 0, res.texDuckWave.offsetY);
		if(!reedsBoolean)batch.draw(res.texDuckReeds[0],  0 , 144 );
		else batch.draw(res.texDuckReeds[1],  0 , 144 );	
		
		if(!butterflyBoolean)batch.draw(res.texButterflyPuzzle[0], 120 + res.texButterflyPuzzle[0].offsetX, 175 + res.texButterflyPuzzle[0].offsetY);
		// The assembled duck replaces the texDuckPuzzle silhouette only after all five parts are
		// placed.
		if(duckBoolean) {
			batch.draw(res.texDuckBody, 387 + res.texDuckBody.offsetX, 124 + res.texDuckBody.offsetY);
		batch.draw(res.texDuckFoot, 382 + res.texDuckFoot.offsetX, 68 + res.texDuckFoot.offsetY);
		batch.draw(mAnimEyes.getKeyFrame(), 441+mAnimEyes.getOffsetX(), 401+mAnimEyes.getOffsetY(), mAnimEyes.getFrameWidth(), mAnimEyes.getFrameHeight(), mAnimEyes.getFrameWidth(), mAnimEyes.getFrameHeight(), 1, 1, 0);
		batch.draw(res.texDuckWing, 449+ res.texDuckWing.offsetX, 175 + res.texDuckWing.offsetY, 
				0, res.texDuckWing.getRegionHeight()*0.5f, res.texDuckWing.getRegionWidth(), res.texDuckWing.getRegionHeight(), 1, 1, angleWing);
		if(!duck)batch.draw(res.texDuckSmile[0], 353 + res.texDuckSmile[0].offsetX, 314 + res.texDuckSmile[0].offsetY);
		else {
			// A flap raises the wing at 20 degrees per second for 0.15 s (about 3 degrees), lowers
			// it until 0.3 s, then resets it and ends the flap.
			angleWing += drWing*delta;
			duckTime += delta;
			if(duckTime > 0.15f) {
				drWing = -20;
			}
			if(duckTime > 0.3f) {
				duckTime = 0;
				duck = false;
				drWing = 20;
				angleWing = 0;
			}
		batch.draw(res.texDuckSmile[1], 353 + res.texDuckSmile[1].offsetX, 314 + res.texDuckSmile[1].offsetY);
		}
		} else batch.draw(res.texDuckPuzzle, 350, 70);
		
		for(int i = 0; i < puzzleList.size(); i++){
			// Duck pieces stay in puzzleList and keep drawing where they landed. Once all five are
			// placed, kinds 8 and up are skipped because the assembled duck is drawn instead.
			if(allAnimalInt != countAllAnimalInt || puzzleList.get(i).getId2() < (countPuzzle - countAllAnimalInt) ) puzzleList.get(i).present(batch, delta);
		}
		if(butterflyBoolean) {
			yButterfly += drButterfly*delta;
			// Bobs between -40 and 30 at 30 units per second.
			if(yButterfly > 30)drButterfly = -30;
			else if(yButterfly < -40)drButterfly = 30;
			// Slides at 100 units per second to the far edge, stops, and reverses drXBut for the
			// next tap.
			if(but) {
				xButterfly += drXBut*delta;
				if(xButterfly < 0) {
					xButterfly = 0;
					but = false;
					drXBut *= -1;
				}
				else if(xButterfly > 150) {
					xButterfly = 150;
					but = false;
					drXBut *= -1;
				}
			}
			batch.draw(mAnimButterfly.getKeyFrame(), 120 + mAnimButterfly.getOffsetX() + xButterfly, 175 + mAnimButterfly.getOffsetY() + yButterfly);
		}
		if(move){
			// Drawn a second time so the dragged piece appears above every other piece.
			puzzleList.get(elemMove).present(batch, delta);
		}
		butBack.present(batch);
		for(Star star: starList)star.present(batch, delta);
		// timeToEnd starts at 13 on completion, so the presents appear 5 s later, when it drops
		// below 8.
		if(timeToEnd < 8 && countRealPuzzle == countPuzzle) 
			for(int i = 0; i < presentList.size(); i++)presentList.get(i).present(batch, delta);
		gate.present(batch, delta);	


		batch.end();
	}
	@Override
	public void update(float delta){
		if(duckBoolean) {
			timeEyes += delta;
			// The eyes blink every 4 seconds.
			if(timeEyes > 4) {
				timeEyes = 0;
				mAnimEyes.setAnimation(10.0f, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
			}
		}
		if(setTruePuzzle){
				// Each axis moves at 100 units per second and is clamped to the target, so the
				// exact equality check below can succeed.
				if(puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX()){
				puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX() - 100*delta);
				if(puzzleList.get(elemMove).getX() < pictureList.get(elemPict).getX())puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
			}
				else if(puzzleList.get(elemMove).getX() < pictureList.get(elemPict).getX()){
				puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX() + 100*delta);
				if(puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX())puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
			}
		
				if(puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY()){
				puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY() - 100*delta);
				if(puzzleList.get(elemMove).getY() < pictureList.get(elemPict).getY())puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
			}
				else if(puzzleList.get(elemMove).getY() < pictureList.get(elemPict).getY()){
				puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY() + 100*delta);
				if(puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY())puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
			}
			if(puzzleList.get(elemMove).getX() == pictureList.get(elemPict).getX() && puzzleList.get(elemMove).getY() == pictureList.get(elemPict).getY()){
				setTruePuzzle = false;
				// escape runs once, on the frame the piece reaches its spot.
				escape();
			}
		}
		if(puzzleNewPosition){
			for(int i = 0; i < puzzleList.size(); i++){
				// Each frame shifts every piece still in the column (deltaX 700, deltaY above 0)
				// down by 10. Over 30 frames that is 300, one slot, which closes the gap left by
				// the placed piece; the timing is counted in frames, not seconds.
				if(puzzleList.get(i).getDeltaY() > 0 && puzzleList.get(i).getDeltaX() == 700)puzzleList.get(i).setPosition(700, puzzleList.get(i).getDeltaY() - 10);
			}
			countDown ++;
			if(touchDownX > 700 && touchDownY < 300){				
				// 360/60 is integer 6, so the scroll takes 30 frames to reach 180.
				angleScroll+=360/60;
				// From 90 degrees on, the halves slide 10.8 per frame. Angles 90 to 180 cover 16
				// frames, 172.8 units in all, before both values reset at 180.
				if(angleScroll>=90){
					deltaXScroll += 10.8f;
				}
				if(angleScroll == 180) {
					angleScroll = 0;
					deltaXScroll = 0;
				}
			} 

			// Stops after 30 frames, matching the 300-unit slot shift.
			if(countDown == 5 * 6){
				puzzleNewPosition = false;
				countDown = 0;
				angleScroll = 0;
				deltaXScroll = 0;
			}
		}
		else if(back){
			if(puzzleList.get(elemMove).getDeltaY() > y){
				// The rate is (startY - y)*2 per second, so the return takes about half a second
				// whatever the distance. Both branches use the same expression because the sign of
				// startY - y sets the direction; for example, startY 500 and y 300 give 400 units
				// per second downward.
				puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - y)*delta*2);
				if(puzzleList.get(elemMove).getDeltaY() <= y)puzzleList.get(elemMove).setDeltaY(y);
			}
			else if(puzzleList.get(elemMove).getDeltaY() < y){
				puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - y)*delta*2);
				if(puzzleList.get(elemMove).getDeltaY() >= y)puzzleList.get(elemMove).setDeltaY(y);
			}
			else puzzleList.get(elemMove).setDeltaY(y);

			// Below 700, startX - 700 is negative, so deltaX climbs. Any overshoot is snapped to
			// 700 on the next frame, and a piece dropped at or right of 700 snaps there at once.
			if(puzzleList.get(elemMove).getDeltaX() < 700)puzzleList.get(elemMove).setDeltaX(puzzleList.get(elemMove).getDeltaX() - (startX - 700)*delta*2);
			else puzzleList.get(elemMove).setDeltaX(700);

			// The return ends only when both axes are at rest.
			if(puzzleList.get(elemMove).getDeltaX() == 700 && puzzleList.get(elemMove).getDeltaY() == y)back = false;
		} else if(move){
			// The piece follows the finger's offset from the touch-down point, anchored at column
			// x 700 and its slot height y.
			puzzleList.get(elemMove).setPosition(touchDraggedX - touchDownX + 700, touchDraggedY - touchDownY + y);
		}
		// A zero timeToEnd means the timer is inactive.
		if(timeToEnd != 0)timeToEnd -= delta;
		// Inside the 0.4 s window the gate closes once and the timer is zeroed so it stops
		// counting; from 13 this happens about 12.6 s after completion.
		if(timeToEnd > 0 && timeToEnd < 0.4f) {
			timeToEnd = 0;
			gate.closeGate(new IAnimationEndListener() {  
			@Override
			public void OnEndAnimation() {
				setScene(0);
			}   
			});
		}
	}

	@Override
	public void dispose() {
		res.unloadCompletedBasePuzzle();
		res.unloadCompletedDuck();
		batch.dispose();
		for (Star star : starList) star.dispose();
		for (Present present : presentList) present.dispose();
		sun.dispose();
	}

	@Override
	public Scene setScene(int id) {
		Scene scene = null;
		// Only id 0 maps to a scene (Menu); any other id returns null and leaves the current scene
		// in place.
		switch(id){
		case 0:
			scene = new Menu(gr);
			break;
		}
		if(scene != null) gr.setScene(scene);
		return scene;
	}

	@Override
	public boolean keyDown(int keycode) {
		// Returning false lets the multiplexer pass the key on to the back button.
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
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	// Steps to the next scroll slot for a puzzle piece, wrapping to the first even or odd slot
	private void randik(){
		random += 2;
		// Wraps to slot 1 after an even overflow and to slot 0 after an odd one. Because 13 is
		// odd, the walk covers all 13 slots; starting at 11 it gives 11, 0, 2, … 12, 1, 3, … 9.
		if(random > countPuzzle-1){
			if(random%2 == 0) random = 1;
			else random = 0;
		}
		
	}
	
	/**
	 * Called once for each landed piece: it counts the piece, lights the next star and applies the
	 * piece's effect by kind.
	 */
	private void escape(){
		countRealPuzzle ++;
		// On the last piece, the music switches to track 5, the 13 s timer starts, and the stars
		// move to a circle of radius 250 around (350, 300). The angle i*360/13 uses integer math,
		// so star 1 sits at 27 degrees and star 12 at 332; the same angle is passed as the star's
		// rotation.
		if(countRealPuzzle == countPuzzle){
			SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
			SoundManager.MusicFile.play(5);
			timeToEnd = 13;
			for(int i = 0; i < countPuzzle; i ++){
				starList.get(i).setPosition(
						(int)(350+250*Math.cos((float)(i*360/countPuzzle)*Math.PI/180) - res.texStar[0].getRegionWidth()*0.5f),
						(int)(300+250*Math.sin((float)(i*360/countPuzzle)*Math.PI/180) - res.texStar[0].getRegionHeight()*0.5f), 
						i*360/countPuzzle);
			}
		}
		
		// Using countRealPuzzle-1 means the nth landed piece lights the nth star.
		starList.get(countRealPuzzle-1).star();
		// Scenery kinds 0 to 7 are removed because the live object replaces them; duck parts stay
		// in the list and are only counted.
		switch(puzzleList.get(elemMove).getId2()){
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
			stonesBoolean = true;
			puzzleList.remove(elemMove);
			break;
		case 4:
			boatBoolean = true;
			puzzleList.remove(elemMove);
			break;
		case 5:
			sailBoolean = true;
			puzzleList.remove(elemMove);
			break;
		case 6:
			reedsBoolean = true;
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
				allAnimalInt ++;
				// The fifth part completes the duck, plays sound 9 and starts a flap.
				if(allAnimalInt == countAllAnimalInt) {
					duckBoolean = true;
					SoundManager.SoundFile.play(9);
					duck = true;
				}
				break;
			}
	 }

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			// The converted coordinates are stored because touchDragged and update use them later.
			touchDownX = GameManager.getScreenX(screenX);
			touchDownY = GameManager.getScreenY(screenY);
			
			// Only the first present hit handles the tap.
			if(countRealPuzzle == countPuzzle){
				for(int i = 0; i < presentList.size(); i++)
					if(presentList.get(i).ball(touchDownX, touchDownY))break;
			}
			
			// A duck tap is ignored while a flap is already running.
			if(touchDownX > 300 && touchDownX < 700 && touchDownY < 460 && duckBoolean && !duck){
				SoundManager.SoundFile.play(9);
				duck = true;
			}
			// Each tap adds 8 to the speed factor, capped at 24: 1, then 9, 17 and 24.
			if(touchDownX < 700 && touchDownY > 300 && touchDownY < 450 && boatBoolean && sailBoolean){
				deltaXBoat += 8;
				if(deltaXBoat > 24)deltaXBoat = 24;
			}
			else if(butterflyBoolean && touchDownX < 350 && touchDownY < 370){
				if(!but)but = true;
			}
			// Where the clouds overlap, the small cloud takes the tap.
			if(cloudSmall.contains(touchDownX, touchDownY) && cloudSmallBoolean){
				cloudSmall.cloud();
			}
			else if(cloudBig.contains(touchDownX, touchDownY) && cloudBigBoolean){
				cloudBig.cloud();
			}
			if(sun.contains(touchDownX, touchDownY)&& sunBoolean){
				sun.sun();
			}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Handles only the release of a dragged piece while the scroll is at rest; the matching
		// spot is found by the shared id.
		if(move && angleScroll == 0){

			move = false;
			for(int i = 0; i < pictureList.size(); i ++){
				if(pictureList.get(i).getId() == puzzleList.get(elemMove).getid()) {
					elemPict = i;				
					break;
				}
			}
			
			// The piece lands if it is strictly within 100 of its spot on both axes. For example,
			// a piece at (150, 260) lands on the spot at (65, 275), because 85 and 15 are both
			// under 100.
			if((puzzleList.get(elemMove).getX()+100 > pictureList.get(elemPict).getX()) && (puzzleList.get(elemMove).getX()-100 < pictureList.get(elemPict).getX()) && (puzzleList.get(elemMove).getY()+100 > pictureList.get(elemPict).getY()) &&
					(puzzleList.get(elemMove).getY()-100 < pictureList.get(elemPict).getY())){
				puzzleList.get(elemMove).setStay(true);
				// The last piece needs no column shift, since no pieces remain below it.
				if(countRealPuzzle+1 != countPuzzle)puzzleNewPosition = true;
				setTruePuzzle = true;
			} else {
				back = true;
				// The drop point is recorded so that back can scale its return speed.
				startX = puzzleList.get(elemMove).getDeltaX();
				startY = puzzleList.get(elemMove).getDeltaY();
			}
		}
		return false;
	}
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Only the first star containing the point is checked.
		for(int i = 0; i < starList.size(); i ++)
			if(starList.get(i).contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)))break;

		if(countRealPuzzle == countPuzzle){
			for(int i = 0; i < presentList.size(); i++)
				if(presentList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)))break;
		}
		
		// The same reactions as touchDown are repeated here, so sliding a finger over the scene
		// also triggers them.
		if(GameManager.getScreenX(screenX) > 300 && GameManager.getScreenX(screenX) < 700 && GameManager.getScreenY(screenY) < 460 && duckBoolean && !duck){
			SoundManager.SoundFile.play(9);
			duck = true;
		}
		if(GameManager.getScreenX(screenX) < 700 && GameManager.getScreenY(screenY) > 300 && GameManager.getScreenY(screenY) < 450 && boatBoolean && sailBoolean){
			deltaXBoat += 8;
			if(deltaXBoat > 24)deltaXBoat = 24;
		}
		else if(butterflyBoolean && GameManager.getScreenX(screenX) < 350 && GameManager.getScreenY(screenY) < 370)but = true;


		if(cloudSmall.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudSmallBoolean)cloudSmall.cloud(); 
		else if(cloudBig.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudBigBoolean)cloudBig.cloud(); 

		if(sun.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && sunBoolean)sun.sun();

		// A piece can be picked up only while no glide, return, column shift or scroll animation
		// is running.
		if(!puzzleNewPosition && !back && !setTruePuzzle && angleScroll == 0){
			touchDraggedX = GameManager.getScreenX(screenX);
			touchDraggedY = GameManager.getScreenY(screenY);
			// The touch must have started in the column; the first unplaced piece under the finger
			// is taken, and y records its slot height.
			if(!move && touchDownX > 700){
				for(int i = 0; i < puzzleList.size(); i++)
					if(puzzleList.get(i).contains(touchDraggedX, touchDraggedY) && puzzleList.get(i).isUnplaced()) {
						elemMove = i;
						y = puzzleList.get(elemMove).getDeltaY();
						move = true;
						break;
					}
			}
		}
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
