/*
 * Runs one farm scene: a character built from body, tail, foot, smile and eye sprites stands on a
 * landscape, and the player drags products from a scrolling column on the right onto it to fill
 * six stars. The constructor loads textures, registers input, and places ten products (six star
 * products, four others) in random 300-pixel slots. Each frame, present calls update and then
 * draws back to front; update advances timers and reacts to the shared Data flags eat, sad, end
 * and productsNotReady. The touch handlers follow a single pointer and feed scrolling, inertia and
 * product dragging. Once Data.end is seen, a rainbow finale plays and, after 8 seconds, the gate
 * closes and setScene(0) opens Menu.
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
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Goat extends Scene implements InputProcessor {

	/**
	 * impulseY holds the last drag step and then decays as scroll inertia; yProd is the shared
	 * vertical offset of the product column, normally between potolok and 0, with up to 40 pixels
	 * of overshoot allowed past either end.
	 */
	private float			timeBeforeEndScene, speedAngleProp, angleProp, touchDownX, touchDownY,
					deltaXGo, eyesTime, timeVoice, rainbowTime, sadTime, angleTail,
					impulseY, startImpulse, yProd;
	/**
	 * drGo is the walking direction, +1 or -1, and is also passed as the x scale so the sprites
	 * mirror; idTouch and idFinger are -1 while no pointer is tracked.
	 */
	private int				deltaSmile, deltaEyes, deltaFoot, deltaTail, drTail, deltaBody,
					drGo, deltaShadow, numChoseProdukt, starPlusInt, potolok = -2400,
					idTouch, idFinger, angleRainBow, randomEyesTime = 3, lastFrame;
	private boolean		starPlus, chose, choseProdukt, voice, tail, go, goGoat, rainbow,
					startImpulseY, prodScrollBack;

	private Resources		res;
	private GameManager		gr;
	private SpriteBatch		batch;
	private BBB				bbb;
	private Gate			gate;
	private Firework		firework;
	private Sun				sun;
	private AnimatedFrame	mAnimEyes, mAnimSmile, mAnimRainbow, mAnimFoot;
	private ButtonScale		butBack;
	private ArrayList<Star>		starList;
	private ArrayList<Product>	prodList;
	
	/**
	 * Resources must load the goat textures before the AnimatedFrame instances below read them.
	 */
	Goat(GameManager gr) {
		
		drTail				= 1;
		drGo				= 1;
		idTouch				= -1;
		idFinger			= -1;
		speedAngleProp		= 35f;
		
		this.gr = gr;
		res = this.gr.getResources();
		res.loadGoat();
		batch = new SpriteBatch();
		batch.setProjectionMatrix(this.gr.getCamera().combined);
		InputMultiplexer multi = new InputMultiplexer();
		multi.addProcessor(this);
		// The scene is added to the multiplexer before the back button, so it sees each event
		// first; its handlers return false, so the button still gets the event.
		Gdx.input.setInputProcessor(multi);

		bbb			= new BBB(this.gr, true);
		gate		= new Gate(this.gr);
		firework	= new Firework();
		sun			= new Sun(this.gr, 540, 410);
		
		mAnimEyes	= new AnimatedFrame(res.texEyes);
		mAnimSmile	= new AnimatedFrame(res.texSmile);
		mAnimSmile.setAnimation(9f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
		mAnimRainbow= new AnimatedFrame(res.texRainbow);
		mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
		mAnimFoot	= new AnimatedFrame(res.texFoot);

		// Releasing the back button first plays the gate closing and only switches to the menu
		// when that animation ends.
		butBack = new ButtonScale(res.texBack, 23, -1, 0f, 600 - res.texBack.getRegionHeight(), 0f, 0f, 0f, 0f, new IButton() {
			@Override
			public void onTouchMoved() {}
			@Override
			public void onTouchUp() {
				gate.closeGate(new IAnimationEndListener() {
					@Override
					public void OnEndAnimation() {
						setScene(0);
					}});
			}
			@Override
			public void onTouchDown() {}
			@Override
			public void offState() {}
		});
		
		multi.addProcessor(butBack);
		
		// Star product ids are multiples of 3, matching how products index texProduct in groups of
		// three.
		int[] arrId = { 3, 6, 12, 15, 18, 24, 30, 33, 36, 45, 48, 54, 60, 66, 69 };
		ArrayList<Integer> listId = new ArrayList<>();
		for(int i = 0; i < arrId.length; i++) {
			listId.add(arrId[i]);
		}

		ArrayList<Integer> listStarId = new ArrayList<>();
		int k;
		// Drawing without replacement: each pick is removed, so the six ids are distinct (15, then
		// 14, 13 … candidates remain).
		for(int i = 0; i < 6; i++) {
			k = (int)(Math.random() * listId.size());
			listStarId.add(listId.get(k));
			listId.remove(k);
		}
		
		starList = new ArrayList<>();
		// Six stars in a row at y 520, x = 65, 145, … 465.
		for(int i = 0; i < 6; i++) {
			starList.add(new Star(this.gr, 65 + i * 80, 520));
		}

		//Set y positions for products
		prodList = new ArrayList<>();
		
		// Ten vertical slots; multiplied by 300 they give y offsets 0 to 2700, and each slot is
		// used once.
		ArrayList<Integer> posYId = new ArrayList<>();
		for(int i = 0; i < 10; i++) {
			posYId.add(i);
		}
		for(int i = 0; i < listStarId.size(); i++) {
			k = (int)(Math.random() * posYId.size());
			int y = posYId.get(k);
			posYId.remove(k);

			prodList.add(new Product(this.gr, listStarId.get(i), y * 300, true));
		}

		// Collects group indices i whose id i*3 is not a star id, for example 0 (id 0) or 1 (id 3
		// is a star, so it is skipped).
		ArrayList<Integer> putleProdukt = new ArrayList<>();
		for(int i = 0; i < res.texProduct.length / 3; i++) {
			boolean con = false;
			for(int j = 0; j < arrId.length; j++) {
				if(i * 3 == arrId[j]) {
					con = true;
					break;
				}
			}
			if(con) continue;
			putleProdukt.add(i);
		}
		
		// The four slots left after the six star products go to random non-star products, so all
		// ten slots end up filled.
		for(int i = 0; i < 4; i++) {
			k = (int)(Math.random() * posYId.size());
			int y = posYId.get(k);
			posYId.remove(k);

			k = (int)(Math.random() * putleProdukt.size());
			prodList.add(new Product(this.gr, putleProdukt.get(k) * 3, y * 300, false));
			
			putleProdukt.remove(k);
		}
	}

	@Override
	public void present(float deltaTime) {
		// update runs before drawing so this frame shows the new state.
		update(deltaTime);
		batch.begin();
		
		batch.draw(res.texSky, 0, 210f, 1024f, 390f);
		sun.present(batch, deltaTime);
		batch.draw(res.texBg, 0, 0, 1024f, res.texBg.getRegionHeight());
		// A tap on the left boosts the texProp spin; here it decays at 90 degrees per second back
		// to the base 35, for example from 185 to 35 in about 1.7 s.
		if(speedAngleProp > 35f) {
			speedAngleProp -= 90f * deltaTime;
			if(speedAngleProp < 35f) speedAngleProp = 35f;
		}
		
		// The modulo keeps the angle inside 0..360 so the float does not grow without bound.
		angleProp = (angleProp + speedAngleProp * deltaTime) % 360f;
		batch.draw(res.texProp, 0, 288f, res.texProp.getRegionWidth() / 2f, res.texProp.getRegionHeight() / 2f, res.texProp.getRegionWidth(), res.texProp.getRegionHeight(), 1f, 1f, angleProp);
		
		// Outside the finale the rainbow timer wraps every 40 s, and the rainbow shows for 3–6.4 s
		// and 18–21.4 s of each cycle. In the finale the timer jumps to 120 once, which stops the
		// 100 check from firing again and keeps the faster animation.
		rainbowTime += deltaTime;
		if(!rainbow && rainbowTime > 40f) {
			rainbowTime = 0f;
			mAnimRainbow.resetAnimation();
			mAnimRainbow.setAnimation(25f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
		}
		else if(rainbow && rainbowTime < 100f) {
			rainbowTime = 120f;
			mAnimRainbow.setAnimation(40f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
		}
		
		if(rainbow || rainbowTime > 3f && rainbowTime < 6.4f || rainbowTime > 18f && rainbowTime < 21.4f) {
			// lastFrame records that the ping-pong has reached its last frame, so the frames are
			// flipped once per pass until index 0 resets it; the tilt becomes -2 at that moment.
			if(mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 0) {
				lastFrame = 1;
				angleRainBow = -2;
				for(int i = 0; i < res.texRainbow.length; i++) {
					(mAnimRainbow.getFrame(i)).flip(true, false);						
				}
			}
			else
			if(mAnimRainbow.getIndexFrame() == 0 && lastFrame == 1) {
				lastFrame = 0;
			}

			// The tilt returns to 0 only when the last frame is reached and no frame is mirrored.
			if(mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 1) {
				boolean t = false;
				for(int i = 0; i < res.texRainbow.length; i++) {
					if((mAnimRainbow.getFrame(i)).isFlipX()) t = true;						
				}
				if(!t) {
					angleRainBow = 0;
				}
			}
			batch.draw(mAnimRainbow.getKeyFrame(), mAnimRainbow.getOffsetX() + 50, mAnimRainbow.getOffsetY() + 150, mAnimRainbow.getFrameWidth() * 0.5f, mAnimRainbow.getFrameHeight() * 0.5f, mAnimRainbow.getFrameWidth(), mAnimRainbow.getFrameHeight(), 1f, 1f, angleRainBow);
		}
		
		// drGo as scale mirrors each sprite around its centre when walking left; the delta offsets
		// set in update line the mirrored parts up again.
		batch.draw(res.texShadow, res.texShadow.offsetX + deltaXGo + deltaShadow, res.texShadow.offsetY + 400 - 360, res.texShadow.getRegionWidth() * 0.5f, res.texShadow.getRegionHeight() * 0.5f, res.texShadow.getRegionWidth(), res.texShadow.getRegionHeight(), drGo, 1f, 0f);
		
		// The origin is the tail's right-bottom corner, so angleTail swings it around that point.
		batch.draw(res.texTail[0], res.texTail[0].offsetX + deltaXGo - deltaTail, res.texTail[0].offsetY + 405 - 400 + 40, res.texTail[0].getRegionWidth(), 0, res.texTail[0].getRegionWidth(), res.texTail[0].getRegionHeight(), drGo, 1f, angleTail);
		
		if(!goGoat) {
			batch.draw(res.texFoot[1], res.texFoot[1].offsetX + deltaXGo - deltaFoot, res.texFoot[1].offsetY + 45, res.texFoot[1].getRegionWidth() * 0.5f, res.texFoot[1].getRegionHeight() * 0.5f, res.texFoot[1].getRegionWidth(), res.texFoot[1].getRegionHeight(), drGo, 1f, 0f);
		}
		else {
			batch.draw(mAnimFoot.getKeyFrame(), mAnimFoot.getOffsetX() - deltaFoot + deltaXGo, mAnimFoot.getOffsetY() + 45, mAnimFoot.getFrameWidth() * 0.5f, mAnimFoot.getFrameHeight() * 0.5f, mAnimFoot.getFrameWidth(), mAnimFoot.getFrameHeight(), drGo, 1f, 0f);
		}
		
		batch.draw(res.texBody, res.texBody.offsetX + deltaXGo + deltaBody, res.texBody.offsetY + 45, res.texBody.getRegionWidth() * 0.5f, res.texBody.getRegionHeight() * 0.5f, res.texBody.getRegionWidth(), res.texBody.getRegionHeight(), drGo, 1f, 0f);
		
		// Smile choice: frame 1 when idle, the animation while eating, frame 0 while sad (cleared
		// after 1.7 s), and otherwise frame 2, which is the case while voice is on.
		if(!Data.eat && !Data.sad && !voice) {
			batch.draw(res.texSmile[1], res.texSmile[1].offsetX + deltaXGo - deltaSmile, res.texSmile[1].offsetY + 45, res.texSmile[1].getRegionWidth() * 0.5f, res.texSmile[1].getRegionHeight() * 0.5f, res.texSmile[1].getRegionWidth(), res.texSmile[1].getRegionHeight(), drGo, 1f, 0f);
		}
		else
		if(Data.eat) {
			batch.draw(mAnimSmile.getKeyFrame(), mAnimSmile.getOffsetX() - deltaSmile + deltaXGo, mAnimSmile.getOffsetY() + 45, mAnimSmile.getFrameWidth() * 0.5f, mAnimSmile.getFrameHeight() * 0.5f, mAnimSmile.getFrameWidth(), mAnimSmile.getFrameHeight(), drGo, 1f, 0f);
		}
		else
		if(Data.sad) {
			sadTime += deltaTime;
			if(sadTime > 1.7f) {
				sadTime = 0;
				Data.sad = false;
			}
			batch.draw(res.texSmile[0], res.texSmile[0].offsetX + deltaXGo - deltaSmile, res.texSmile[0].offsetY + 45, res.texSmile[0].getRegionWidth() * 0.5f, res.texSmile[0].getRegionHeight() * 0.5f, res.texSmile[0].getRegionWidth(), res.texSmile[0].getRegionHeight(), drGo, 1f, 0f);
		}
		else {
			batch.draw(res.texSmile[2], res.texSmile[2].offsetX + deltaXGo - deltaSmile, res.texSmile[2].offsetY + 45, res.texSmile[2].getRegionWidth() * 0.5f, res.texSmile[2].getRegionHeight() * 0.5f, res.texSmile[2].getRegionWidth(), res.texSmile[2].getRegionHeight(), drGo, 1f, 0f);
		}
				
		batch.draw(mAnimEyes.getKeyFrame(), mAnimEyes.getOffsetX() + deltaXGo - deltaEyes, mAnimEyes.getOffsetY() + 45, mAnimEyes.getFrameWidth() * 0.5f, mAnimEyes.getFrameHeight() * 0.5f, mAnimEyes.getFrameWidth(), mAnimEyes.getFrameHeight(), drGo, 1f, 0f);

		bbb.present(batch, deltaTime);
		
		// Products are hidden during the finale. The chosen product is drawn after the rest so it
		// is on top, and the loop stops after one because only one can be chosen.
		if(!rainbow) {
			for(int i = 0; i < prodList.size(); i++) {
				if(!prodList.get(i).getChose()) {
					prodList.get(i).present(batch, deltaTime);
				}
			}
			for(int i = 0; i < prodList.size(); i++) {
				if(prodList.get(i).getChose()) {
					prodList.get(i).present(batch, deltaTime);
					break;
				}
			}
		}
		
		butBack.present(batch);

		for(int i = 0; i < starList.size(); i++) {
			starList.get(i).present(batch, deltaTime);
		}
		
		// The gate is drawn last so it covers the whole scene while it closes.
		firework.present(batch, deltaTime);
		gate.present(batch, deltaTime);

		batch.end();
	}

	@Override
	public void update(float deltaTime) {
		// Inertia: impulseY moves toward 0 by startImpulse per second, so a release with impulse
		// 20 coasts for 1 s. It stops early when the column passes an end, and then springs back.
		if(startImpulseY) {
			impulseY -= startImpulse * deltaTime;
			if(startImpulse > 0 && impulseY < 0 ||
			  (startImpulse < 0 && impulseY > 0) ||
			   yProd >= 0 ||
			   yProd <= potolok) {
				   impulseY = 0;
				   startImpulseY = false;
				   if(yProd > 0 || yProd < potolok) prodScrollBack = true;
			}
			setYProd(impulseY * deltaTime * 13);
		}
		
		if(prodScrollBack) prodScrollBack(deltaTime);

		if(!rainbow) {
			// A blink starts every randomEyesTime seconds; its end triggers a tail wag and picks
			// the next interval, 3 or 4 seconds.
			eyesTime += deltaTime;
			if(eyesTime > randomEyesTime) {
				eyesTime = 0;
				mAnimEyes.setAnimation(9, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, new IAnimationEndListener() {
					@Override
					public void OnEndAnimation() {
						tail		= true;
						eyesTime	= 0;
						randomEyesTime = 3 + (int)(Math.random() * 2);
					}
				});
			}
		}
		else {
			// In the finale, after 8 s one last eye cycle plays, then the gate closes and the menu
			// opens.
			timeBeforeEndScene += deltaTime;
			if(timeBeforeEndScene > 8f) {
				timeBeforeEndScene = 0f;
				mAnimEyes.resetAnimation();
				mAnimEyes.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, 0, new IAnimationEndListener() {
					@Override
					public void OnEndAnimation() {
						gate.closeGate(new IAnimationEndListener() {
							@Override
							public void OnEndAnimation() {
								setScene(0);
							}});
					}
				});
			}
		}
		
		// Data.end is cleared here, so the finale setup (sound, sun speed, music swap, fireworks)
		// runs once.
		if(Data.end) {
			Data.end 	= false;
			rainbow		= true;
			voice 		= true;
			SoundManager.SoundFile.play(16);
			sun.setSpeed();
			SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
			SoundManager.MusicFile.play(3);
			firework.start();
		}
		
		// starPlus is set when eating begins, and the next star lights only once eating has
		// finished, one star per product eaten.
		if(starPlus && !Data.eat) {
			starPlus = false;
			starList.get(starPlusInt).star();
			starPlusInt++;
		}

		// The voice state lasts 1.1 s; during it new taps on the character are ignored and the
		// fallback smile frame is drawn.
		if(voice) {
			timeVoice += deltaTime;
			if(timeVoice > 1.1f) {
				timeVoice	= 0;
				voice 		= false;
			}
		}
		
		if(tail) {
			// The tail turns at 40 degrees per second up to 15 and back below 0, a wag of about
			// 0.75 s.
			angleTail += 40f * deltaTime * drTail;
			if(angleTail >= 15f) {
				drTail = -1;
			}
			else
			if(angleTail < 0f) {
				angleTail = 0f;
				drTail = 1;
				tail = false;
			}
		}
		
		// go is a one-shot request; walking (goGoat) ends when the foot animation's end listener
		// fires.
		if(go) {
			go = false;
			mAnimFoot.setAnimation(7f, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, new IAnimationEndListener() {
				@Override
				public void OnEndAnimation() {
					goGoat = false;
				}
			});
		}
		
		if(goGoat) {
			// Walking moves 50 pixels per second. Past ±160 the direction reverses, and the part
			// offsets switch between mirrored and normal values.
			deltaXGo += 50f * deltaTime * drGo;
			if(deltaXGo > 160f) {
				drGo = -1;
				deltaSmile	= 156;
				deltaEyes	= 194;
				deltaFoot	= -77;
				deltaTail	= -235;
				deltaShadow = 65;
				deltaBody	= 60;
			}
			else
			if(deltaXGo < -160f) {
				drGo = 1;
				deltaSmile	= 0;
				deltaEyes	= 0;
				deltaFoot	= 0;
				deltaTail	= 0;
				deltaBody	= 0;
				deltaShadow = 0;
			}
		}
		
		if(Data.eat && !starPlus) {
			starPlus = true;
			Data.sad = false;
			sadTime = 0;
		}
	}

	//Actions with products
	private void setYProd(float delta) {
		// Adds the step and clamps to [potolok - 40, 40], then applies the same offset to every
		// product.
		yProd += delta;
		if(yProd > 40) yProd = 40;
		else
		if(yProd < potolok - 40) yProd = potolok - 40;
		for(int i = 0; i < prodList.size(); i++) {
			prodList.get(i).setPositionDeltaY(yProd);
		}
	}
	
	/**
	 * Returns the column to the nearest end at 120 pixels per second, for example from 40 to 0 in
	 * a third of a second.
	 */
	private void prodScrollBack(float delta) {
		if(yProd > 0) {
			yProd -= 120f * delta;
			if(yProd < 0f) {
				prodScrollBack = false;
				yProd = 0;
			}
		}
		else {
			yProd += 120f * delta;
			if(yProd > potolok) {
				prodScrollBack = false;
				yProd = potolok;
			}
		}
		
		for(int i = 0; i < prodList.size(); i++) {
			prodList.get(i).setPositionDeltaY(yProd);
		}
	}
	
	@Override
	public boolean touchDown(int x, int y, int id, int button) {
		// Every touch moves the sun, but only the first pointer is tracked until it is released.
		touchDownX = GameManager.getScreenX(x);
		touchDownY = GameManager.getScreenY(y);
		sun.sun(touchDownX, touchDownY);
		if(idTouch != -1 || idFinger != -1) return false;
		idTouch		= id;
		idFinger	= button;
		// In the right strip, a touch stops inertia and picks the first product under the finger
		// that is not escaping; productsNotReady blocks picking while a released product is still
		// moving.
		if(touchDownX > 724 && !Data.productsNotReady) {
			startImpulseY = false;
			impulseY = 0;
			for(int i = 0; i < prodList.size(); i++) {
				if(prodList.get(i).contains(touchDownX, touchDownY) && !prodList.get(i).getEscape()) {
					choseProdukt	= true;
					numChoseProdukt	= i;
					break;
				}
			}
		}
		else
		if(touchDownX < 700 && touchDownY < 490 && touchDownY > 70 && !Data.eat && !voice) {
			voice		= true;
			Data.sad	= false;
			sadTime		= 0;
			go			= true;
			goGoat		= true;
			SoundManager.SoundFile.play(16);
		}
		
		// Taps on the left region add 150 to the texProp spin speed, capped at 900.
		if(touchDownX < 200 && touchDownY < 450 && touchDownY > 200) {
			speedAngleProp += 150f;
			if(speedAngleProp > 900f) speedAngleProp = 900f;
		}
		return false;
	}
	
	/**
	 * Previous drag sample; 0 means no sample yet, since touchUp resets both values.
	 */
	private float startTouchDraggedX, startTouchDraggedY;

	@Override
	public boolean touchDragged(int x, int y, int id) {
		float touchX = GameManager.getScreenX(x);
		float touchY = GameManager.getScreenY(y);
		sun.sun(touchX, touchY);
		
		if(touchY > starList.get(0).getY()) {
			for(int i = 0; i < starList.size(); i++) {
				if(starList.get(i).contains((int)touchX, (int)touchY)) break;
			}
		}
		
		if(idTouch != id) return false;

		// Dragging in the strip scrolls the column by the step since the last sample. A pending
		// pick is dropped once the finger moves more than 30 vertically or 30 to the right.
		if(startTouchDraggedY != 0f && 
		   touchX > 724 && 
		   !Data.productsNotReady && !chose) {
			prodScrollBack = false;
			setYProd(touchY - startTouchDraggedY);
			impulseY = touchY - startTouchDraggedY;
			if(choseProdukt) 
			if(Math.abs(touchY - touchDownY) > 30 || touchX - touchDownX > 30) {
				choseProdukt = false;
			}
		}
		// A move of more than 30 to the left turns the pending pick into a drag, and inertia is
		// cancelled.
		if(choseProdukt && touchDownX - touchX > 30 && !chose) {
			chose = true;
			prodList.get(numChoseProdukt).setChose();
			startImpulseY = false;
			impulseY = 0;
		}
		// The chosen product follows the finger by the step between drag events.
		if(chose &&
		   startTouchDraggedX != 0 && startTouchDraggedY != 0)
		prodList.get(numChoseProdukt).setPosition(touchX - startTouchDraggedX, touchY - startTouchDraggedY);
		startTouchDraggedX = touchX;
		startTouchDraggedY = touchY;
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int id, int button) {
		// A touch is released only for the tracked pointer and button.
		if(idTouch != id || idFinger != button) return false;
		idTouch				= -1;
		idFinger			= -1;
		startTouchDraggedX	= 0;
		startTouchDraggedY	= 0;
		if(choseProdukt) {
			choseProdukt = false;
		}
		
		// A dragged product is handed back to Product to go to the eating spot or return, and
		// productsNotReady blocks new picks meanwhile.
		if(chose) {
			chose = false;
			Data.productsNotReady = true;
			prodList.get(numChoseProdukt).setEatPositionOrBack();
		}
		
		// A release past either end starts the spring-back, and a last drag step larger than 1
		// starts inertia.
		if(yProd > 0 ||
		   yProd < potolok) {
			prodScrollBack = true;
		}
		
		if(Math.abs(impulseY) > 1f) {
			startImpulseY = true;
			startImpulse = impulseY;
		}
		return false;
	}

	@Override
	public boolean keyDown(int i) {
		// The Android back key or Q leaves the scene through the same gate animation as the back
		// button.
		if(i == Keys.BACK || i == Keys.Q) {
			gate.closeGate(new IAnimationEndListener() {
				@Override
				public void OnEndAnimation() {
					setScene(0);
				}});
		}
		return false;
	}
	
	@Override
	public void dispose() {
		// Frees the goat textures and the objects this scene created; bbb and gate are not
		// disposed here.
		res.unloadGoat();
		batch.dispose();
		for (Star star : starList) star.dispose();
		sun.dispose();
		firework.dispose();
	}
	
	@Override
	public Scene setScene(int whichScene) {
		Scene sc = null;
		if(whichScene == 0) {
			sc = new Menu(gr);
		}
		if(sc != null) 
			gr.setScene(sc);
		return sc;
	}

	@Override
	public boolean keyTyped(char c) {
		return false;
	}

	@Override
	public boolean keyUp(int i) {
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
	
	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}
}
