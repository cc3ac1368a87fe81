/*
 * Runs a drag-and-drop puzzle scene. Eighteen pieces wait on a strip at x 700, and the player
 * drags each one onto its spot in a picture of scenery and a rabbit. present() calls update()
 * every frame and then draws. The touch handlers only set flags (move, back, puzzleNewPosition,
 * setTruePuzzle) and coordinates, which update() turns into motion: a drag starts in touchDragged,
 * ends in touchUp, and is finished when update() glides the piece home and calls escape().
 * escape() counts placements and switches scenery and rabbit parts from outline to live drawing.
 * After the last piece it starts a 13-second bonus with stars and presents, and then the gate
 * closes and the menu scene is set.
 */
package com.lanvelor.wellfedfarm.scenes;

import com.lanvelor.wellfedfarm.AnimatedFrame;
import com.lanvelor.wellfedfarm.AnimatedFrame.AnimationMode;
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
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Puz_Rabbit extends Scene implements InputProcessor {
	private GameManager gr;
	private Resources res;
	/**
	 * Eighteen stars, one per piece. The n-th placed piece lights the star at index n-1, and all
	 * stars move onto a circle when the puzzle is finished.
	 */
	private ArrayList<Star> starList;
	private Gate gate;
	private Sun sun;
	private CloudSmall cloudSmall;
	private CloudBig cloudBig;
	private AnimatedFrame mAnimEyes;
	/**
	 * Forty bonus presents, drawn and poked only once every piece is placed.
	 */
	private ArrayList<Present> presentList;
	/**
	 * Pieces still in play. A scenery piece (id2 0 to 7) is removed when placed, but rabbit parts
	 * (id2 9 to 18) stay in the list with their stay flag set, so indexes shift only on scenery
	 * placements.
	 */
	private ArrayList<PuzzleElement> puzzleList;
	/**
	 * Target spots, one per piece. They are never removed, so an index found in touchUp stays
	 * valid.
	 */
	private ArrayList<PictureElement> pictureList;
	private SpriteBatch batch;
	private ButtonScale butBack;
	/**
	 * Each xxxBoolean turns true when that piece is placed and switches its drawing from outline
	 * to live object. smeh and nuh mark the laugh and nose-twitch animations, which never run at
	 * the same time.
	 */
	private boolean nose, cloudSmallBoolean, cloudBigBoolean, sunBoolean, grinderBoolean, treeBigBoolean, 
	bushBoolean, carrotBoolean, millBoolean, rabbitBoolean, smeh, nuh;	
	/**
	 * Fixed positions of the sun and clouds, shared by their objects and their targets. timeEyes
	 * counts seconds to the next blink, timeToEnd counts down the bonus, and yCarrot1/yCarrot2
	 * offset the two carrot rows.
	 */
	private float xSun=490, ySun=400, xCloudS=320, yCloudS=490, xCloudB=10, yCloudB=455, timeEyes, timeToEnd, yCarrot1, yCarrot2;
	/**
	 * elemPict indexes pictureList for the piece being glided home. random is the strip slot
	 * cursor advanced by randik().
	 */
	private int elemPict, random;
	/**
	 * Horizontal shift of the two strip rollers during a slide; 0 at rest.
	 */
	private float deltaXScroll;
	/**
	 * Rabbit parts placed so far; the whole rabbit appears when this reaches countAllAnimalInt.
	 */
	private int allAnimalInt;
	private boolean yCarrot1Bool, yCarrot2Bool;
	private float angleFootHandNose, angleGrinder, angleScroll, angleNose;
	/**
	 * drFootHandNose is a +1/-1 direction shared by the laugh and nose animations. drGrinder is
	 * the grinder spin in degrees per second, kept between 20 and 900. drCar1 and drCar2 are
	 * carrot speeds whose sign flips at each end stop.
	 */
	private int drFootHandNose=1, drGrinder=20, drCar1=80, drCar2=80;
	/**
	 * move is true while a piece follows the finger; setTruePuzzle is true while a dropped piece
	 * glides onto its target.
	 */
	private boolean puzzleNewPosition // перемещаем все пазлы по списку
			, back // возвращаем один на места
			, move, setTruePuzzle; 
	/**
	 * elemMove indexes puzzleList for the piece being dragged, returned or glided. countRealPuzzle
	 * counts finished placements, from 0 to countPuzzle.
	 */
	private int elemMove, countRealPuzzle;
	/**
	 * Frames elapsed in the current strip slide; the slide ends at 30.
	 */
	private int countDown;
	/**
	 * startX/startY are where a dropped piece was released, y is its strip height at pickup, and
	 * touchDownX/touchDownY hold the last touch-down in scene units.
	 */
	private float startX, startY, y, touchDownX, touchDownY; 
	private float touchDraggedX, touchDraggedY;
	private int countAllAnimalInt=10; // кол-во частей зайца		
	private int countPuzzle=18;//количество пазлов
	
	// следующая позиция пазла на шторке: шаг 2, затем переход на другую чётность
	private void randik(){
		random=random+2;
		// Example: from 16 the step gives 18, which is past 17 and even, so it wraps to 1; from 17
		// it gives 19, odd, so 0. The start value plus seventeen calls visit each of 0 to 17 once;
		// from 4 the order is 4, 6 … 16, then 1, 3 … 17, then 0, 2.
		if(random>countPuzzle-1){
			if(random%2==0) random=1;
			else random=0;
		}
	}
	
	/**
	 * Loads the rabbit and puzzle textures, builds the stars, scenery objects and presents, deals
	 * the eighteen pieces onto random strip slots, and installs the input processors, all before
	 * the first present().
	 */
	Puz_Rabbit(GameManager gr){
		this.gr=gr;
		res=gr.getResources();
		res.loadTexturesBaseRabbit();
		res.loadTexturesBasePuzzle();
		starList=new ArrayList<>();
		int x, y;
		for(int i=0; i<countPuzzle; i++){
			// The divisor is 10. Stars 0–9 form a row at y 10 with x from 20 to 740, and stars
			// 10–17 a row at y 520 shifted 45 right, x from 65 to 625.
			x=i%(int)(countPuzzle*0.5f+1)*80+20+i/(int)(countPuzzle*0.5f+1)*45;
			y=i/(int)(countPuzzle*0.5f+1)*510+10;
			starList.add(new Star(gr, x, y ));
		}
		gate=new Gate(gr);
		sun=new Sun(gr);
		cloudSmall=new CloudSmall(gr);
		cloudBig=new CloudBig(gr);
		mAnimEyes=new AnimatedFrame(res.texRabEyes);
		sun.setPosition(xSun, ySun);
		cloudSmall.setPosition(xCloudS, yCloudS);
		cloudBig.setPosition(xCloudB, yCloudB);
		presentList=new ArrayList<>();
		for(int i=0; i<40; i++){
			// The second argument cycles 0 to 7 across the forty presents.
			presentList.add(new Present(gr, i%8));
		}
		pictureList=new ArrayList<>();
		puzzleList=new ArrayList<>();
		// Slot of the first piece, 0 to 17. Each piece's strip y is its slot times 300, and
		// randik() then gives every later piece a distinct slot.
		random=(int)(Math.random()*countPuzzle);
		PuzzleElement puzzleElement=new PuzzleElement(res.texSunALLPuzzle, 
		random, 0, 4);
		// Each piece is paired with a PictureElement built with the same slot number, and touchUp
		// matches the two by comparing their ids.
		puzzleList.add(puzzleElement);
		puzzleElement.setPosition(700, random*300);
		pictureList.add(new PictureElement(xSun, ySun, random));
		randik();
		puzzleElement=new PuzzleElement(res.texCloudPuzzle, random, 1, 4);
		puzzleList.add(puzzleElement);
		puzzleElement.setPosition(700, random*300);
		pictureList.add(new PictureElement(xCloudS, yCloudS, random));
		randik();
		puzzleElement=new PuzzleElement(res.texCloudPuzzle, random, 2, 4);
		puzzleList.add(puzzleElement);
		puzzleElement.setPosition(700, random*300);
		pictureList.add(new PictureElement(xCloudB, yCloudB, random));
		randik();
		puzzleElement=new PuzzleElement(res.texRabGrinder[1], random, 3, 4);
		puzzleList.add(puzzleElement);
		puzzleElement.setPosition(700, random*300);
		pictureList.add(new PictureElement(492, 267, random));
		randik();
		puzzleElement=new PuzzleElement(res.texRabMill[0], random, 4, 4);
		puzzleList.add(puzzleElement);
		puzzleElement.setPosition(700, random*300);
		pictureList.add(new PictureElement(551, 258, random));
		randik();
		puzzleElement=new PuzzleElement(res.texRabCarrot[1], random, 5, 4);
		puzzleList.add(puzzleElement);
		puzzleElement.setPosition(700, random*300);
		pictureList.add(new PictureElement(331.5f, 96.5f, random));
		randik();
		puzzleElement=new PuzzleElement(res.texRabBush[1], random, 6, 4);
		puzzleList.add(puzzleElement);
		puzzleElement.setPosition(700, random*300);
		pictureList.add(new PictureElement(467, 260, random));
		randik();
		puzzleElement=new PuzzleElement(res.texRabTree[1], random, 7, 4);
		puzzleList.add(puzzleElement);
		puzzleElement.setPosition(700, random*300);
		pictureList.add(new PictureElement(629, 255, random));
		randik();
		// id2 jumps from 7 to 9: ids 9 to 18 are the ten rabbit parts that escape() counts, and 8
		// is never used.
		puzzleElement=new PuzzleElement(res.texRabEar, random, 9, 4);
		puzzleList.add(puzzleElement);
		puzzleElement.setPosition(700, random*300);
		pictureList.add(new PictureElement(333, 379, random));
		randik();
		puzzleElement=new PuzzleElement(res.texRabEar, random, 10, 4);
		puzzleList.add(puzzleElement);
		puzzleElement.setPosition(700, random*300);
		pictureList.add(new PictureElement(131, 388, random));
		randik();
		puzzleElement=new PuzzleElement(res.texRabHand, random, 11, 4);
		puzzleList.add(puzzleElement);
		puzzleElement.setPosition(700, random*300);
		pictureList.add(new PictureElement(343, 253, random));
		randik();
		puzzleElement=new PuzzleElement(res.texRabHand, random, 12, 4);
		puzzleList.add(puzzleElement);
		puzzleElement.setPosition(700, random*300);
		pictureList.add(new PictureElement(131, 258, random));
		randik();
		puzzleElement=new PuzzleElement(res.texRabBody, random, 13, 4);
		puzzleList.add(puzzleElement);
		puzzleElement.setPosition(700, random*300);
		pictureList.add(new PictureElement(236, 163, random));
		randik();
		puzzleElement=new PuzzleElement(res.texRabHead, random, 14, 4);
		puzzleList.add(puzzleElement);
		puzzleElement.setPosition(700, random*300);
		pictureList.add(new PictureElement(215, 285, random));
		randik();
		puzzleElement=new PuzzleElement(res.texRabFoot[0], random, 15, 4);
		puzzleList.add(puzzleElement);
		puzzleElement.setPosition(700, random*300);
		pictureList.add(new PictureElement(336, 151, random));
		randik();
		puzzleElement=new PuzzleElement(res.texRabFoot[0], random, 16, 4);
		puzzleList.add(puzzleElement);
		puzzleElement.setPosition(700, random*300);
		pictureList.add(new PictureElement(155, 141, random));
		randik();
		puzzleElement=new PuzzleElement(res.texRabNose[1], random, 17, 4);
		puzzleList.add(puzzleElement);
		puzzleElement.setPosition(700, random*300);
		pictureList.add(new PictureElement(187, 329, random));
		randik();
		puzzleElement=new PuzzleElement(res.texRabEyes[0], random, 18, 4);
		puzzleList.add(puzzleElement);
		puzzleElement.setPosition(700, random*300);
		pictureList.add(new PictureElement(241-mAnimEyes.getOffsetX(), 
				363-mAnimEyes.getOffsetY(), random));
		// Drawing uses the game camera's combined matrix, so every coordinate here is in scene
		// units rather than raw pixels.
		batch=new SpriteBatch();
		batch.setProjectionMatrix(gr.getCamera().combined);
		// This scene is added first and every handler here returns false, so the multiplexer
		// passes each event on to the back button as well.
		InputMultiplexer multi=new InputMultiplexer();
		multi.addProcessor(this);
		Gdx.input.setInputProcessor(multi);
		butBack=new ButtonScale(res.texBack, 23, -1, 
				0, 600-res.texBack.getRegionHeight() , 0, 0, 0, 0, new IButton() {
			
			@Override
			public void onTouchUp() {
				// The menu is set only when the gate-closing animation ends, not at the tap
				// itself.
				gate.closeGate(new IAnimationEndListener() {
					
					@Override
					public void OnEndAnimation() {
						setScene(0);
						
					}
				});
				
			}
			
			@Override
			public void onTouchMoved() {
			}
			
			@Override
			public void onTouchDown() {
			}
			
			@Override
			public void offState() {
			}
		});
		multi.addProcessor(butBack);		
	}
	/**
	 * обновление кадров 
	 */
	@Override
	public void update(float deltaTime){
		//морковка 1
		if(yCarrot1Bool){
			// Each carrot tap raises row 1 by 20 at 80 units per second (0.25 s), then stops and
			// reverses drCar1, so the next tap lowers the row back to 0. Row 2 works the same way
			// between 0 and -20.
			yCarrot1+=drCar1*deltaTime;
			if(yCarrot1>20 && drCar1>0){
				drCar1*=-1;
				yCarrot1=20;
				yCarrot1Bool=false;
			}
			else if(yCarrot1<0 && drCar1<0){
				drCar1*=-1;
				yCarrot1=0;
				yCarrot1Bool=false;
			}
		}
		//морковка 2
		if(yCarrot2Bool){
			yCarrot2-=drCar2*deltaTime;
			if(yCarrot2<-20 && drCar2>0){
				drCar2*=-1;
				yCarrot2=-20;
				yCarrot2Bool=false;
			}
			else if(yCarrot2>0 && drCar2<0){
				drCar2*=-1;
				yCarrot2=0;
				yCarrot2Bool=false;
			}	
		}
		//глазки
		if(rabbitBoolean){
			// Once the rabbit is whole, the eye animation restarts every four seconds.
			timeEyes+=deltaTime;
			if(timeEyes>4){
				timeEyes=0;
				mAnimEyes.setAnimation(9, AnimationMode.PINGPONG, 2, 0, null);
			}
			//ножки и ручки и нос 1
			if(smeh){
				// Laugh: the angle rises at 15 degrees per second to 10 and falls back to 0, about
				// 1.3 s in all. Then the eyes switch animation and smeh clears.
				angleFootHandNose+=15*deltaTime*drFootHandNose;		
						if(angleFootHandNose>10){
							drFootHandNose=-1;
							angleFootHandNose=10;
						}
						else if(angleFootHandNose<0){
							angleFootHandNose=0;
							drFootHandNose=1;
							smeh=false;
							mAnimEyes.setAnimation(8, AnimationMode.PINGPONG, 2, 3, null);//чередование
						}
					}
			//ножки и ручки и нос 2
			else if(nuh){
				// The nose twitch is faster, 40 degrees per second, so 0.25 s each way. It shares
				// drFootHandNose with the laugh, since the touch handlers start neither while the
				// other runs.
				angleNose+=40*deltaTime*drFootHandNose;		
				if(angleNose>10){
					drFootHandNose=-1;
					angleNose=10;
				}
				else if(angleNose<0){
					angleNose=0;
					drFootHandNose=1;
					nuh=false;
				}
			}	
		}
		//двигаем пазл если поставили, чтобы не висел
		if(setTruePuzzle){
			// Glides the placed piece toward its target at 100 units per second on each axis,
			// clamping so it never overshoots. The clamp makes the coordinates exactly equal,
			// which the completion test below depends on.
			if(puzzleList.get(elemMove).getX()>pictureList.get(elemPict).getX()){
				puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX()-100*deltaTime);
						if(puzzleList.get(elemMove).getX()<pictureList.get(elemPict).getX()){
							puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
						}
					}
					else if(puzzleList.get(elemMove).getX()<pictureList.get(elemPict).getX()){
						puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX()+100*deltaTime);
						if(puzzleList.get(elemMove).getX()>pictureList.get(elemPict).getX()){
							puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
						}
					}
					if(puzzleList.get(elemMove).getY()>pictureList.get(elemPict).getY()){
						puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY()-100*deltaTime);
						if(puzzleList.get(elemMove).getY()<pictureList.get(elemPict).getY()){
							puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
						}
					}
					else if(puzzleList.get(elemMove).getY()<pictureList.get(elemPict).getY()){
						puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY()+100*deltaTime);
						if(puzzleList.get(elemMove).getY()>pictureList.get(elemPict).getY()){
							puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
						}
					}
				if(puzzleList.get(elemMove).getX()==pictureList.get(elemPict).getX() 
						&& puzzleList.get(elemMove).getY()==pictureList.get(elemPict).getY()){
					setTruePuzzle=false;
					// escape() runs once per piece, on the frame the glide lands.
					escape();
				}
			}
		//перемещаем спускающиеся пазлы
		if(puzzleNewPosition){
			// Only pieces still in the strip column (x 700) with y above 0 move. At 10 units a
			// frame for 30 frames, each drops one slot of 300.
			for(int i=0; i<puzzleList.size(); i++){
				if(puzzleList.get(i).getDeltaY()>0 && puzzleList.get(i).getDeltaX()==700)
					puzzleList.get(i).setPosition(700, puzzleList.get(i).getDeltaY()-10);
			}
			countDown+=1;
			// The roller animation plays only if the last touch-down was on the strip with y below
			// 300.
			if(touchDownX>700 && touchDownY<300){
				// 30 frames of 6 degrees make 180, matching countDown.
				angleScroll+=6;
				// From 90 degrees on, the rollers also slide 10.8 units a frame; at 180 both the
				// angle and the slide reset.
				if(angleScroll>=90) deltaXScroll+=10.8f;
				if(angleScroll==180) {
					angleScroll=0;
					deltaXScroll=0;
					}
					
			}
			// The slide is counted in frames, not seconds, so it lasts 30 rendered frames whatever
			// the frame rate.
			if(countDown==30){
				puzzleNewPosition=false;
				countDown=0;
				angleScroll=0;
				deltaXScroll=0;
			}
		}
		//возвращаем перемещенный пазл
		else if(back){
			// Returns the dropped piece to its strip slot. Each frame moves it by (startY -
			// y)*2*delta, so the trip takes half a second from any distance. Example: released at
			// 100 from slot height 300, it climbs 400 units per second. The sign of startY - y
			// gives the direction in both branches.
			if(puzzleList.get(elemMove).getDeltaY()>y){
					puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY()
							-(startY-y)*deltaTime*2);
					if(puzzleList.get(elemMove).getDeltaY()<=y){
						puzzleList.get(elemMove).setDeltaY(y);
					}
				}
			else if(puzzleList.get(elemMove).getDeltaY()<y){
					puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY()
							-(startY-y)*deltaTime*2);
					if(puzzleList.get(elemMove).getDeltaY()>=y){
						puzzleList.get(elemMove).setDeltaY(y);
					}
				}
				else puzzleList.get(elemMove).setDeltaY(y);
				
				// Left of the column, x returns the same way; at or past 700 it snaps straight to
				// 700.
				if(puzzleList.get(elemMove).getDeltaX()<700){
					puzzleList.get(elemMove).setDeltaX(puzzleList.get(elemMove).getDeltaX()
							-(startX-700)*deltaTime*2);
				}
				else puzzleList.get(elemMove).setDeltaX(700);

			// The return ends only on exact equality, which the clamps above guarantee.
			if(puzzleList.get(elemMove).getDeltaX()==700 && puzzleList.get(elemMove).getDeltaY()==y){
				back=false;
			}
		}
		//двигаем перемещаемый пазл
		else if(move){
			// The piece follows the finger by the drag offset from its pickup point, which is
			// taken as column x 700 and slot height y.
			puzzleList.get(elemMove).setPosition(touchDraggedX-touchDownX+700, touchDraggedY-touchDownY+y);			
		}
		//закрываем все по истечению времен бонуса
		if(timeToEnd!=0){
			// The bonus starts at 13. The gate starts closing once fewer than 0.4 s remain, about
			// 12.6 s after the last piece.
			timeToEnd-=deltaTime;
			if(timeToEnd>0 && timeToEnd<0.4f){
				timeToEnd=0;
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
	 * Advances state through update() and then draws back to front: sky and sun/clouds, background
	 * and carrot rows, the strip, scenery outlines, the rabbit, pieces, the dragged piece, the
	 * button, stars, bonus presents, and last the gate, so the gate covers everything.
	 */
	@Override
	public void present(float deltaTime) {
		update(deltaTime);
		batch.begin();
		batch.draw(res.texBgSkyPuzzle, 0, 270, 700, 330);
		// The sun and clouds are drawn as static textures until placed, then as their animated
		// objects.
		if(sunBoolean) sun.present(batch, deltaTime);
		else batch.draw(res.texRabSun, xSun+res.texRabSun.offsetX, ySun+res.texRabSun.offsetY);
		if(cloudSmallBoolean) cloudSmall.present(batch, deltaTime);
		else batch.draw(res.texRabCloud[0], xCloudS+res.texRabCloud[0].offsetX, 
				yCloudS+res.texRabCloud[0].offsetY);
		if(cloudBigBoolean) cloudBig.present(batch, deltaTime);
		else batch.draw(res.texRabCloud[1], xCloudB+res.texRabCloud[1].offsetX-35, 
				yCloudB+res.texRabCloud[1].offsetY-30);
		// Row 2 of carrots goes before grass layer 0, and row 1 between layers 0 and 1, so each
		// grass layer covers the carrots drawn before it. Each carrot rotates about its centre,
		// and the yCarrot offsets shift a whole row.
		batch.draw(res.texBgRabbit, 0, 0);
		//морковки
		batch.draw(res.texRabCarrot[1], -20, yCarrot2+85,  res.texRabCarrot[1].getRegionWidth()*0.5f, 
				res.texRabCarrot[1].getRegionHeight()*0.5f, res.texRabCarrot[1].getRegionWidth(), 
				res.texRabCarrot[1].getRegionHeight(), 1, 1, 60 );
		batch.draw(res.texRabCarrot[1], 30, yCarrot2+80,  res.texRabCarrot[1].getRegionWidth()*0.5f, 
				res.texRabCarrot[1].getRegionHeight()*0.5f, res.texRabCarrot[1].getRegionWidth(), 
				res.texRabCarrot[1].getRegionHeight(), 1, 1, 70 );
		batch.draw(res.texRabCarrot[1], 80, yCarrot2+70,  res.texRabCarrot[1].getRegionWidth()*0.5f, 
				res.texRabCarrot[1].getRegionHeight()*0.5f, res.texRabCarrot[1].getRegionWidth(), 
				res.texRabCarrot[1].getRegionHeight(), 1, 1, 67 );
		batch.draw(res.texRabCarrot[1], 130, yCarrot2+60,  res.texRabCarrot[1].getRegionWidth()*0.5f, 
				res.texRabCarrot[1].getRegionHeight()*0.5f, res.texRabCarrot[1].getRegionWidth(), 
				res.texRabCarrot[1].getRegionHeight(), 1, 1, 75 );
		batch.draw(res.texRabCarrot[1], 180, yCarrot2+55,  res.texRabCarrot[1].getRegionWidth()*0.5f, 
				res.texRabCarrot[1].getRegionHeight()*0.5f, res.texRabCarrot[1].getRegionWidth(), 
				res.texRabCarrot[1].getRegionHeight(), 1, 1, 65 );
		batch.draw(res.texRabbitGrow[0], 0, 10);	
		batch.draw(res.texRabCarrot[1], -40, yCarrot1+25,  res.texRabCarrot[1].getRegionWidth()*0.5f, 
				res.texRabCarrot[1].getRegionHeight()*0.5f, res.texRabCarrot[1].getRegionWidth(), 
				res.texRabCarrot[1].getRegionHeight(), 1, 1, 75 );
		batch.draw(res.texRabCarrot[1], 10, yCarrot1+20,  res.texRabCarrot[1].getRegionWidth()*0.5f, 
				res.texRabCarrot[1].getRegionHeight()*0.5f, res.texRabCarrot[1].getRegionWidth(), 
				res.texRabCarrot[1].getRegionHeight(), 1, 1, 70 );
		batch.draw(res.texRabCarrot[1], 60, yCarrot1+10,  res.texRabCarrot[1].getRegionWidth()*0.5f, 
				res.texRabCarrot[1].getRegionHeight()*0.5f, res.texRabCarrot[1].getRegionWidth(), 
				res.texRabCarrot[1].getRegionHeight(), 1, 1, 77 );
		batch.draw(res.texRabCarrot[1], 110, yCarrot1,  res.texRabCarrot[1].getRegionWidth()*0.5f, 
				res.texRabCarrot[1].getRegionHeight()*0.5f, res.texRabCarrot[1].getRegionWidth(), 
				res.texRabCarrot[1].getRegionHeight(), 1, 1, 75 );
		batch.draw(res.texRabCarrot[1], 150, yCarrot1+5,  res.texRabCarrot[1].getRegionWidth()*0.5f, 
				res.texRabCarrot[1].getRegionHeight()*0.5f, res.texRabCarrot[1].getRegionWidth(), 
				res.texRabCarrot[1].getRegionHeight(), 1, 1, 65 );
		batch.draw(res.texRabbitGrow[1], -60, 0);	
		//шторка
		batch.draw(res.texScrollFonPuzzle, 700, 0, 324, 600);
		// The left roller pivots on its left edge and shifts right by deltaXScroll. The right
		// roller pivots on its right edge and shifts left. Both turn by angleScroll, in opposite
		// directions.
		batch.draw(res.texScrollPuzzle, 700+deltaXScroll, 294, 0, res.texScrollPuzzle.getRegionHeight()*0.5f, 
				res.texScrollPuzzle.getRegionWidth(), 
		res.texScrollPuzzle.getRegionHeight(), 1, 1, -angleScroll);
		batch.draw(res.texScrollPuzzle, 862-deltaXScroll, 294, res.texScrollPuzzle.getRegionWidth(), 
				res.texScrollPuzzle.getRegionHeight()*0.5f, 
				res.texScrollPuzzle.getRegionWidth(), 
				res.texScrollPuzzle.getRegionHeight(), 1, 1,angleScroll);
		
		// Each of these scenery textures is drawn only while its piece is unplaced.
		if(!millBoolean) batch.draw(res.texRabMill[1], 551+res.texRabMill[1].offsetX, 
				260+res.texRabMill[1].offsetY);
		
		if(!bushBoolean) batch.draw(res.texRabBush[0], 467+res.texRabBush[0].offsetX,
				260+res.texRabBush[0].offsetY );
		
		
		if(!grinderBoolean) batch.draw(res.texRabGrinder[0], 492+res.texRabGrinder[0].offsetX,
				267+res.texRabGrinder[0].offsetY);
		else{
			if(millBoolean){
				// With grinder and mill both placed, the spin decays at 80 per second toward 20.
				// drGrinder is an int, so the compound subtraction truncates: at 60 fps, 170 -
				// 1.33 becomes 168.
				if(drGrinder>20){
					drGrinder-=80*deltaTime;
					if(drGrinder<20) drGrinder=20;
				}
				// Keeping the angle modulo 360 stops it from growing without bound.
				angleGrinder=(angleGrinder+drGrinder*deltaTime)%360;
			}
			batch.draw(res.texRabGrinder[1], 492+res.texRabGrinder[1].offsetX, 
					270+res.texRabGrinder[1].offsetY, res.texRabGrinder[1].getRegionWidth()*0.5f, 
					res.texRabGrinder[1].getRegionHeight()*0.5f, res.texRabGrinder[1].getRegionWidth(), 
					res.texRabGrinder[1].getRegionHeight(), 1, 1, angleGrinder);
		}
		if(!carrotBoolean) batch.draw(res.texRabCarrot[0], 331.5f,  96.5f);
		if(!treeBigBoolean) batch.draw(res.texRabTree[0], 629+res.texRabTree[0].offsetX,255+res.texRabTree[0].offsetY);
	
		
		// Whole rabbit: the left-side parts are mirrored with scaleX -1. The limbs swing by
		// angleFootHandNose, the left ones with the opposite sign, so each pair moves
		// symmetrically.
		if(rabbitBoolean){
			//представляем уже целого зайца
			//уши
			batch.draw(res.texRabEar, 333, 379, res.texRabEar.getRegionWidth()*0.5f, 
					res.texRabEar.getRegionHeight()*0.5f, res.texRabEar.getRegionWidth(), 
					res.texRabEar.getRegionHeight(), 1, 1, 0);
			batch.draw(res.texRabEar, 131, 388, res.texRabEar.getRegionWidth()*0.5f, 
					res.texRabEar.getRegionHeight()*0.5f, res.texRabEar.getRegionWidth(), 
					res.texRabEar.getRegionHeight(), -1, 1, 0);
			//ручки
			batch.draw(res.texRabHand, 343+res.texRabHand.offsetX, 253+res.texRabHand.offsetY, 0, 
					res.texRabHand.getRegionHeight()*0.5f, res.texRabHand.getRegionWidth(), 
				res.texRabHand.getRegionHeight(), 1, 1, angleFootHandNose);
		// With origin x 0 and scaleX -1 the hand extends to the left of its x, so x is moved right
		// by the hand's width.
		batch.draw(res.texRabHand, 131+res.texRabHand.getRegionWidth(), 
				258, 0, res.texRabHand.getRegionHeight()*0.5f, res.texRabHand.getRegionWidth(),  
				res.texRabHand.getRegionHeight(), -1, 1, -angleFootHandNose);
		//тело 
			batch.draw(res.texRabBody, 236, 163);
		//голова
			batch.draw(res.texRabHead, 215, 285);		
		//ножка		
			batch.draw(res.texRabFoot[2], 336+res.texRabFoot[2].offsetX, 
					151+res.texRabFoot[2].offsetY, res.texRabFoot[2].getRegionWidth()*0.5f, 
					res.texRabFoot[2].getRegionHeight()*0.5f, res.texRabFoot[2].getRegionWidth(), 
					res.texRabFoot[2].getRegionHeight(), 1, 1, 0);
			batch.draw(res.texRabFoot[1], 336+res.texRabFoot[1].offsetX, 
					151+res.texRabFoot[1].offsetY, res.texRabFoot[1].getRegionWidth()*0.5f, 
					res.texRabFoot[1].getRegionHeight()*0.5f, res.texRabFoot[1].getRegionWidth(), 
					res.texRabFoot[1].getRegionHeight(), 1, 1, angleFootHandNose);
			batch.draw(res.texRabFoot[2], 170+res.texRabFoot[2].offsetX, 
					141+res.texRabFoot[2].offsetY, res.texRabFoot[2].getRegionWidth()*0.5f, 
					res.texRabFoot[2].getRegionHeight()*0.5f, res.texRabFoot[2].getRegionWidth(), 
					res.texRabFoot[2].getRegionHeight(), -1, 1, 0);
			batch.draw(res.texRabFoot[1], 155+res.texRabFoot[1].offsetX, 
					141+res.texRabFoot[1].offsetY, res.texRabFoot[1].getRegionWidth()*0.5f, 
					res.texRabFoot[1].getRegionHeight()*0.5f, res.texRabFoot[1].getRegionWidth(), 
					res.texRabFoot[1].getRegionHeight(), -1, 1, -angleFootHandNose);
			//нос
			batch.draw(res.texRabNose[1], 187, 329, 
					res.texRabNose[1].getRegionWidth()*0.5f, res.texRabNose[1].getRegionHeight()*0.5f,
						res.texRabNose[1].getRegionWidth(), res.texRabNose[1].getRegionHeight(), 1, 1, -angleNose);
			//глаза
			batch.draw(mAnimEyes.getKeyFrame(), mAnimEyes.getOffsetX()+241, 
					mAnimEyes.getOffsetY()+363, mAnimEyes.getFrameWidth()*0.5f, 
						mAnimEyes.getFrameHeight()*0.5f, mAnimEyes.getFrameWidth(), 
							mAnimEyes.getFrameHeight(), 1, 1, 0);
			//улыбка
			batch.draw(res.texRabSmile, 286, 309);
		}
		else batch.draw(res.texRabPuzzle, 130, 140);
	
		// countPuzzle - countAllAnimalInt is 8, so once all ten rabbit parts are placed the test
		// catches exactly ids 9 to 18. Those parts stay in puzzleList but are not drawn a second
		// time.
		for(int i=0; i<puzzleList.size(); i++){
			//части собранного зайца уже нарисованы целиком
			if((allAnimalInt==countAllAnimalInt && puzzleList.get(i).getId2()>=countPuzzle-countAllAnimalInt)){
			}
			else puzzleList.get(i).present(batch, deltaTime);
		}
			
			// The plain nose is drawn until the nose is placed, unless piece 17 is still in the
			// list with isUnplaced() false.
			if(!nose){
				boolean stay=false;
				for(int i=0; i<puzzleList.size(); i++){
					if(puzzleList.get(i).getId2()==17 && !puzzleList.get(i).isUnplaced()){
						stay=true;
						break;
					}
				}
				if(!stay) batch.draw(res.texRabNose[0], 187, 329);
			}
		
		// The dragged piece is drawn again here so it appears above the other pieces and the
		// rabbit.
		if(move){
			puzzleList.get(elemMove).present(batch, deltaTime);
		}
		butBack.present(batch);
		for(Star star:starList){star.present(batch, deltaTime);}
		// Presents appear once every piece is placed and timeToEnd is below 8, about 5 s into the
		// bonus.
		if(timeToEnd<8 && countRealPuzzle==countPuzzle){
			for(int i=0; i<presentList.size(); i++){
				presentList.get(i).present(batch, deltaTime);
			}
		}
		gate.present(batch, deltaTime);
		batch.end();	
	}
	
	/**
	 * Records one placed piece: lights the next star, marks scenery as live or counts a rabbit
	 * part, and on the last piece starts the bonus. It reads elemMove, so it must run while that
	 * index still names the placed piece.
	 */
	public void escape(){
		countRealPuzzle+=1;
		// On the 18th placement, the game music is swapped for track 5 and the 13-second timer
		// starts.
		if(countRealPuzzle==countPuzzle){
			//время бонуса
			SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
			SoundManager.MusicFile.play(5);
			timeToEnd=13;
			for(int i=0; i<countPuzzle; i++){
				// Star i goes on a circle of radius 250 around (350, 300) at i*20 degrees, centred
				// by half its texture size and turned by the same angle. The integer division
				// i*360/18 is exact here. Star 0 lands at x 600 minus half its width.
				Star star=starList.get(i);
				//звёзды по кругу вокруг центра сцены
				star.setPosition((int)(350+250*Math.cos((float)(i*360/countPuzzle)
						*Math.PI/180)-res.texStar[0].getRegionWidth()*0.5f),
						(int)(300+250*Math.sin((float)(i*360/countPuzzle)*Math.PI
								/180)-res.texStar[0].getRegionHeight()*0.5f),i*360/countPuzzle);
			}
		}
		// This runs after the repositioning, so on the last piece star 17 lights in its circle
		// position.
		starList.get(countRealPuzzle-1).star();
		// Scenery ids 0 to 7 set their flag and leave puzzleList; rabbit ids stay in the list.
		switch(puzzleList.get(elemMove).getId2()){
		case 0:
			sunBoolean=true;
			puzzleList.remove(elemMove);
			break;
		case 1:
			cloudSmallBoolean=true;
			puzzleList.remove(elemMove);
			break;
		case 2:
			cloudBigBoolean=true;
			puzzleList.remove(elemMove);
			break;
		case 3:
			grinderBoolean=true;
			puzzleList.remove(elemMove);
			break;
		case 4:
			millBoolean=true;
			puzzleList.remove(elemMove);
			break;
		case 5:
			carrotBoolean=true;
			puzzleList.remove(elemMove);
			break;
		case 6:
			bushBoolean=true;
			puzzleList.remove(elemMove);
			break;
		case 7:
			treeBigBoolean=true;
			puzzleList.remove(elemMove);
			break;
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
			allAnimalInt+=1;
			// Reading id2 again here is valid because rabbit parts are not removed.
			if(puzzleList.get(elemMove).getId2()==17) nose=true;
			// On the tenth rabbit part, the whole rabbit is shown and the laugh starts with its
			// sound.
			if(allAnimalInt==countAllAnimalInt){
				rabbitBoolean=true;
				SoundManager.SoundFile.play(14);//смех
				smeh=true;
				timeEyes=0;
				mAnimEyes.setAnimation(9, AnimationMode.LOOP, 1, 0, null);
			}
			break;
		default:
		}
	}
	@Override
	public Scene setScene(int sceneID) {
		// Only id 0 is mapped, to the menu; any other id leaves the current scene unchanged and
		// returns null.
		Scene scene=null;
		if(sceneID==0){
			scene=new Menu(gr);
		}
		if(scene!=null) gr.setScene(scene);
		return scene;
	}
	@Override
	public void dispose() {
		// Releases the puzzle and rabbit textures, the batch, and the stars, presents and sun, so
		// nothing here may be drawn after dispose().
		res.unloadCompletedBasePuzzle();
		res.unloadCompletedRabbit();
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
	//\\\\\\\\\\\\\//// INPUT EVENTS //\\\\\\\\\\\\\///////
	@Override
	public boolean keyDown(int keycode) {
		// Back or Q closes the gate and then opens the menu, the same as the back button.
		if(keycode==Keys.BACK || keycode==Keys.Q ){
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
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	//\\\\\\\\\\\\\//// TOUCH EVENTS //\\\\\\\\\\\\\///////
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Touch coordinates are converted to scene units first, and every hit test below uses
		// them.
		touchDownX=GameManager.getScreenX(screenX);
		touchDownY=GameManager.getScreenY(screenY);
		
		// Presents can be poked only after completion; the loop stops at the first present whose
		// ball() returns true.
		if(countRealPuzzle==countPuzzle){
			for(int i=0; i<presentList.size(); i++){
				if(presentList.get(i).ball(touchDownX, touchDownY))	break;
					}
		}
		// Carrot bands: x below 300 with y below 80 moves row 1, and y from 80 to 150 moves row 2.
		// A row ignores taps while it is already moving.
		if(touchDownX<300 && touchDownY<80 && !yCarrot1Bool) yCarrot1Bool=true;
		if(touchDownX<300 && touchDownY<150 && touchDownY>80 && !yCarrot2Bool) yCarrot2Bool=true;
		if(touchDownX>510 && touchDownX<680 && touchDownY<460 && touchDownY>270){
			// Each tap on the grinder area adds 150 to its spin, capped at 900, once grinder and
			// mill are both placed.
			if(grinderBoolean && millBoolean){	drGrinder+=150;
			if(drGrinder>900) drGrinder=900;}
		}
		// Taps on the rabbit's lower band (y 150 to 330) start the laugh, and taps on the upper
		// band (330 to 500) start the nose twitch; neither starts while one is running.
		if(touchDownX>140 && touchDownX<460 && touchDownY<330 && touchDownY>150
				&& rabbitBoolean && !smeh && !nuh){
			SoundManager.SoundFile.play(14);
			smeh=true;
			timeEyes=0;
			mAnimEyes.setAnimation(9, AnimationMode.LOOP, 1, 0, null);
		}
		else if(touchDownX>140 && touchDownX<460 && touchDownY<500 && touchDownY>330
				&& rabbitBoolean && !smeh && !nuh){
			SoundManager.SoundFile.play(13);
			nuh=true;
			timeEyes=0;
			mAnimEyes.setAnimation(15, AnimationMode.PINGPONG, 2, 0, null);//чередование
		}
		// Because of the else-if, only the small cloud reacts where the two clouds overlap.
		if(cloudSmall.contains(touchDownX, touchDownY) && cloudSmallBoolean){
			cloudSmall.cloud();
		}
		else if(cloudBig.contains(touchDownX, touchDownY) && cloudBigBoolean){
			cloudBig.cloud();
		}
		if(sun.contains(touchDownX, touchDownY) && sunBoolean){
			sun.sun();
		}
		// Returning false lets the back button see the same touch.
		return false;
	}
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Drags repeat the tap reactions of touchDown, with a smaller grinder step of 15 per
		// event, and also pick up pieces.
		if(countRealPuzzle==countPuzzle){
			for(int i=0; i<presentList.size(); i++){
				if(presentList.get(i).ball(GameManager.getScreenX(screenX), 
						GameManager.getScreenY(screenY)))	break;
					}
		}
		for(Star star:starList){
			if(star.contains(GameManager.getScreenX(screenX), 
					GameManager.getScreenY(screenY))) break;
		}
		if(GameManager.getScreenX(screenX)<300 && GameManager.getScreenY(screenY)<80 && !yCarrot1Bool) yCarrot1Bool=true;
		if(GameManager.getScreenX(screenX)<300 && GameManager.getScreenY(screenY)<150 && GameManager.getScreenY(screenY)>80&& !yCarrot2Bool) yCarrot2Bool=true;
		if(GameManager.getScreenX(screenX)>510 && GameManager.getScreenX(screenX)<680 
				&& GameManager.getScreenY(screenY)<460 && GameManager.getScreenY(screenY)>270){
			if(grinderBoolean && millBoolean){
				drGrinder+=15;
			if(drGrinder>900) drGrinder=900;}
		}
		if(cloudSmall.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudSmallBoolean){
			cloudSmall.cloud();
		}
		else if(cloudBig.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && cloudBigBoolean){
			cloudBig.cloud();
		}
		if(sun.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && sunBoolean){
			sun.sun();
		}
		
		
		if(GameManager.getScreenX(screenX)>140 && GameManager.getScreenX(screenX)<460 
				&& GameManager.getScreenY(screenY)<330 && GameManager.getScreenY(screenY)>150 && rabbitBoolean && !smeh &&
				!nuh){
			SoundManager.SoundFile.play(14);
			smeh=true;
			timeEyes=0;
			mAnimEyes.setAnimation(9, AnimationMode.LOOP, 1, 0, null);
		}
		else if(GameManager.getScreenX(screenX)>140 && GameManager.getScreenX(screenX)<460 
				&& GameManager.getScreenY(screenY)<500 && GameManager.getScreenY(screenY)>330 && rabbitBoolean && !smeh &&
				!nuh){
			SoundManager.SoundFile.play(13);
			nuh=true;
			timeEyes=0;
			mAnimEyes.setAnimation(15, AnimationMode.PINGPONG, 2, 0, null);//чередование
		}
		// A piece can be picked only while no slide, return or glide is running and the rollers
		// are at rest.
		if(!puzzleNewPosition &&!back && !setTruePuzzle && angleScroll==0){
			touchDraggedX=GameManager.getScreenX(screenX);
			touchDraggedY=GameManager.getScreenY(screenY);
		
				// Pickup needs the touch to have started on the strip (x over 700). The first
				// unplaced piece in list order under the finger is taken, and its strip height is
				// saved in y for a possible return.
				if(!move && touchDownX>700 ){
			for(int i=0; i<puzzleList.size(); i++){
				if(puzzleList.get(i).contains(touchDraggedX, touchDraggedY) 
						&& puzzleList.get(i).isUnplaced()){
					elemMove=i;
					y=puzzleList.get(i).getDeltaY();
					move=true;
					break;
				}
			}		
				}
			}
		return false;
	}
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// A drop counts only while the rollers are still; otherwise move stays set and the piece
		// keeps following the finger.
		if(move && angleScroll==0){
		move=false;		
		for (int j = 0; j < pictureList.size(); j++) {
								if(pictureList.get(j).getId()==puzzleList.get(elemMove).getid() ){
									elemPict=j;
									break;
								}
							}
		// The piece is accepted if it lies within 100 units of the target on both axes, with
		// strict bounds. Example: piece at x 400, target at 331.5: 500 > 331.5 and 300 < 331.5, so
		// it passes.
		if((puzzleList.get(elemMove).getX()+100)>pictureList.get(elemPict).getX() 
				&& (puzzleList.get(elemMove).getX()-100)<pictureList.get(elemPict).getX() 
				&& 	(puzzleList.get(elemMove).getY()+100)>pictureList.get(elemPict).getY() 
								&& 	(puzzleList.get(elemMove).getY()-100)<pictureList.get(elemPict).getY()
								){
			//перемещение всех пазлов
						puzzleList.get(elemMove).setStay(true);
						// The strip slides down only if pieces remain after this one; the last
						// placement skips the slide.
						if(countRealPuzzle+1!=countPuzzle)puzzleNewPosition=true;
						setTruePuzzle=true;
			   }
		else{
			//возвращаем пазл на место
			back=true;
			// The release point sets the return speed in update(), so the piece gets home in half
			// a second from any distance.
			startX=puzzleList.get(elemMove).getDeltaX();
			startY=puzzleList.get(elemMove).getDeltaY();
		}		
		}
		return false;
	}
}
