/*
 * Runs a sheep-feeding scene. A sheep is drawn from layered textures over sky, sun and background,
 * with eye blinks, ear flicks, nose bounces, mouth pulses and a breathing scale on the body, and
 * the player scrolls a right-hand column of ten products and drags one leftwards. The constructor
 * loads textures, routes input through a multiplexer (this scene first, then the back button) and
 * places six products from a fixed list plus four others into shuffled slots. Each frame, present
 * calls update and then draws everything in one batch; update reacts to the shared Data flags eat,
 * sad and end, lights a star after each finished eating and switches to a rainbow ending once end
 * is set. The back button, the back key and the timed ending all leave through gate.closeGate,
 * whose callback calls setScene(0).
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
import java.util.Iterator;

/**
 * Every input handler returns false, so the back button added after this scene in the multiplexer
 * still receives each event.
 */
public class Sheep extends Scene implements InputProcessor {

	private GameManager gr;
	private Resources res;

	private SpriteBatch batch;

	private BBB bbb;
	private Sun sun;

	/**
	 * Set only when Data.end fires and never cleared; it hides the products, stops the idle
	 * blinks, sinks the sheep and starts the eight-second end timer.
	 */
	private boolean rainbow;
	private float rainbowTime;

	private Gate gate;
	private Firework firework;
	private ArrayList<Star> starList;

	/**
	 * starPlus is raised while Data.eat is true; once eating stops, the star at starPlusInt is lit
	 * and the index moves to the next star.
	 */
	private boolean starPlus;
	private int starPlusInt;


	private AnimatedFrame mAnimEyes;
	private boolean voice;
	private float timeVoice, timeB,timeBeforeEndScene;
	private boolean nose;
	private float yNose;
	private int drNose = 1;
	private boolean ear;
	private float angleEar;
	private int drEar = 1;
	private float eyesTime = 0f;
	private int randomEyesTime = 3;
	private int drMouth = 1;
	private float scaleMouth=1, upB=1;
	private float sadTime;

	private float touchDownX, touchDownY;
	private ButtonScale butBack;

	/**
	 * -1 in both means no gesture is tracked; touchDown fills them and touchUp clears them for the
	 * same pointer and button.
	 */
	private int idTouch = -1, idFinger = -1;
	/**
	 * Zero means there is no previous drag point yet, so the first drag event after a touch only
	 * records its position.
	 */
	private float startTouchDraggedX, startTouchDraggedY;

	private AnimatedFrame mAnimRainbow;

	private ArrayList<Product> prodList;

	private int numChoseProdukt;
	private boolean choseProdukt;
	private boolean chose;
	/**
	 * How far the sheep sinks during the ending, growing toward 40.
	 */
	private float deltaYDown;
	/**
	 * Lowest resting scroll offset of the product column; at rest yProd lies between potolok and
	 * 0, and dragging may overshoot either bound by 40.
	 */
	private int potolok = -2400;
	private float yProd;
	private float startImpulse;
	private float impulseY;
	private boolean startImpulseY;
	private boolean prodScrollBack;
	private int angleRainBow;
	/**
	 * 1 once the rainbow frames have been flipped in the current pass, so the flip happens only
	 * once per visit to the last frame.
	 */
	private int lastFrame;

	Sheep(GameManager gameManager) {
		gr = gameManager;
		res = gr.getResources();
		res.loadSheep();

		batch = new SpriteBatch();
		batch.setProjectionMatrix(gr.getCamera().combined);

		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);

		bbb = new BBB(gr, true);
		sun = new Sun(gr, 480, 430);

		gate = new Gate(gr);
		firework = new Firework();

		mAnimEyes = new AnimatedFrame(res.texEyes);

		butBack = new ButtonScale(res.texBack, 23, -1, 0, 600 - res.texBack.getRegionHeight(),
				0.f, 0f, 0f, 0f, new IButton() {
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

			@Override
			public void onTouchMoved() {

			}

			@Override
			public void offState() {

			}

		});
		inputMultiplexer.addProcessor(butBack);

		mAnimRainbow = new AnimatedFrame(res.texRainbow);
		mAnimRainbow.setAnimation(25, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);


		// Product ids step by three through res.texProduct, as the later loop compares i * 3
		// against them.
		int[] productsIsThere = {3, 6, 12, 15, 18, 24, 30, 33, 36, 45, 48, 54, 57, 60, 69};
		ArrayList<Integer> productLing = new ArrayList<>();
		for (int i = 0; i < productsIsThere.length; i++)
			productLing.add(productsIsThere[i]);

		ArrayList<Integer> productRandom = new ArrayList<>();

		// Removing each pick from productLing makes the six chosen ids distinct.
		for (int i = 0; i < 6; i++) {
			int randomIndex = (int) (Math.random() * productLing.size());
			productRandom.add(productLing.get(randomIndex));
			productLing.remove(randomIndex);
		}

		starList = new ArrayList<>();
		for (int i = 0; i < 6; i++) {
			// Six stars in a row at y 520, with x at 65, 140, 215, 290, 365 and 440.
			starList.add(new Star(gr, i * 75 + 65, 520));
		}

		//NumbersOfProdukts
		prodList = new ArrayList<>();
		// Ten slots 300 units apart; the six wanted and four other products together fill all ten.
		int numberOfProdukt = 10;
		ArrayList<Integer> num_position = new ArrayList<>();
		for (int i = 0; i < numberOfProdukt; i++)
			num_position.add(i);

		for (int i = 0; i < productRandom.size(); i++) {
			// numberOfProdukt is decremented after each removal so it stays equal to
			// num_position.size(); after the first loop four slots remain for the second.
			int randomIndex = (int) (Math.random() * numberOfProdukt);
			int position = num_position.get(randomIndex);
			num_position.remove(randomIndex);
			numberOfProdukt--;
			prodList.add(new Product(gr, productRandom.get(i), position * 300, true));
		}

		//other products
		ArrayList<Integer> productTrue = new ArrayList<>();
		// Collects the group indices whose id (index times three) is not in productsIsThere,
		// giving the pool for the four extra products.
		for (int i = 0; i < res.texProduct.length / 3; i++) {
			boolean trueProduct = false;
			for (int g = 0; g < productsIsThere.length; g++) {
				if (i * 3 == productsIsThere[g]) {
					trueProduct = true;
					break;
				}
			}

			if (!trueProduct)
				productTrue.add(i);
		}

		for (int i = 0; i < 4; i++) {
			int randomIndex = (int) (Math.random() * numberOfProdukt);
			int position = num_position.get(randomIndex);
			num_position.remove(randomIndex);
			numberOfProdukt--;

			int randomProduct = (int) (Math.random() * productTrue.size());
			// The group index is multiplied back by three to get the id; false marks the product
			// as one outside productsIsThere.
			prodList.add(new Product(gr, productTrue.get(randomProduct) * 3, position * 300, false));
			productTrue.remove(randomProduct);

		}
	}

	@Override
	public void update(float deltaTime) {

		// Fling after release: impulseY loses startImpulse per second, so an impulse of 20 reaches
		// zero after one second; it also stops at either scroll bound, and an overshoot starts the
		// spring-back.
		if (startImpulseY) {
			impulseY = impulseY - deltaTime * startImpulse;
			if ((startImpulse > 0 && impulseY < 0) ||
					(startImpulse < 0 && impulseY > 0) || yProd >= 0 || yProd <= potolok) {
				impulseY = 0;
				startImpulseY = false;
				if (yProd > 0 || yProd < potolok)
					prodScrollBack = true;
			}
			setYProd(impulseY * deltaTime * 13);
		}

		if (prodScrollBack)
			prodScrollBack(deltaTime);

		if (!rainbow) {
			eyesTime += deltaTime;
			if (eyesTime > randomEyesTime) {
				eyesTime = 0;
				mAnimEyes.setAnimation(13, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, new IAnimationEndListener() {
					@Override
					public void OnEndAnimation() {
						eyesTime = 0;
						// Gives the next blink delay of 3 or 4 seconds, and each blink is followed
						// by an ear flick.
						randomEyesTime = (int) (Math.random() * 2) + 3;
						ear = true;

					}
				});
			}
		} else {
			// At 10 units per second the sheep sinks about 40 units in four seconds.
			if (deltaYDown < 40) {
				deltaYDown += deltaTime * 10;
			}
			ear = true;

			timeBeforeEndScene += deltaTime;
			// Eight seconds into the ending, one last eye animation plays, after which the gate
			// closes and the menu is opened.
			if (timeBeforeEndScene > 8) {
				timeBeforeEndScene = 0;
				mAnimEyes.resetAnimation();
				mAnimEyes.setAnimation(13, AnimatedFrame.AnimationMode.LOOP, 1, 0, new IAnimationEndListener() {
					@Override
					public void OnEndAnimation() {
						gate.closeGate(new IAnimationEndListener() {
							@Override
							public void OnEndAnimation() {
								setScene(0);
							}
						});
					}
				});
			}
		}

		if (Data.end) {
			// Clearing the flag makes this block run once per end signal.
			Data.end = false;
			rainbow = true;
			voice = true;
			SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
			SoundManager.MusicFile.play(3);
			SoundManager.SoundFile.play(10);
			sun.setSpeed();
			firework.start();
		}

		// The star waits for eating to finish, so one star is lit per eating episode rather than
		// per frame.
		if (starPlus) {
			if (!Data.eat) {
				starPlus = false;
				starList.get(starPlusInt).star();
				starPlusInt++;
			}
		}

		if (Data.eat) {
			starPlus = true;
			// While eating, the mouth scale swings: a positive drMouth shrinks it, below 0.8 it
			// grows at 2 per second, and above 1.3 it shrinks at 2 per second.
			scaleMouth = scaleMouth - deltaTime * drMouth;
			if (scaleMouth < 0.8f) {
				drMouth = -2;
			} else if (scaleMouth > 1.3f) drMouth = 2;

			Data.smile = false;
			Data.sad = false;
			sadTime = 0;
		}

		// A sad face lasts 1.7 seconds unless a tap or eating clears it earlier.
		if (Data.sad) {
			sadTime += deltaTime;
			if (sadTime > 1.7f) {
				sadTime = 0;
				Data.sad = false;
			}
		}

		// A voice reaction keeps the mouth open for 0.6 seconds.
		if (voice) {
			timeVoice += deltaTime;
			if (timeVoice > 0.6f) {
				timeVoice = 0;
				voice = false;
			}
		}

		// The ear rises at 50 degrees per second to 15, falls back to -7 and then stops, giving
		// one flick per trigger.
		if (ear) {
			angleEar += 50 * deltaTime * drEar;
			if (angleEar > 15) {
				drEar = -1;
				angleEar = 15;
			} else if (angleEar < -7) {
				ear = false;
				drEar = 1;
				angleEar = -7;
			}
		}

		// Breathing cycle of 3.6 seconds: the scale grows by 0.02 per second for 1.8 seconds (to
		// about 1.036), shrinks back, then resets to exactly 1 to cancel drift.
		timeB = timeB + deltaTime;
		if (timeB < 1.8f) upB = (float) (upB + deltaTime * 0.02);
		else if (timeB < 3.6f) upB = (float) (upB - deltaTime * 0.02);
		else {
			timeB = 0;
			upB = 1f;
		}

		// The nose rises at 30 units per second to 10, returns to 0 and then stops.
		if (nose) {
			yNose = yNose + deltaTime * drNose * 30;
			if (yNose > 10) {
				drNose = -1;
				yNose = 10;
			} else if (yNose < 0) {
				yNose = 0;
				drNose = 1;
				nose = false;
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		update(deltaTime);

		batch.begin();

		//Background:
		batch.draw(res.texSky, 0, 215, 1024, 385);
		sun.present(batch, deltaTime);
		batch.draw(res.texBg, 0, 0, 1024, res.texBg.getRegionHeight());

		//Rainbow
		rainbowTime += deltaTime;

		// Idle rainbow: rainbowTime restarts every 40 seconds, and the rainbow is visible only
		// from 3 to 6.4 and from 18 to 21.4 seconds. In the ending, rainbowTime jumps to 120 once,
		// so this branch is not taken again and the animation runs faster.
		if (!rainbow && rainbowTime > 40) {
			rainbowTime = 0;
			mAnimRainbow.resetAnimation();
			mAnimRainbow.setAnimation(25, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

		} else if (rainbow && rainbowTime < 100) {
			rainbowTime = 120;
			mAnimRainbow.setAnimation(40, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

		}

		if (rainbow || rainbowTime > 3 && rainbowTime < 6.4f ||
				rainbowTime > 18 && rainbowTime < 21.4f) {

			// On reaching the last frame, all frames are flipped horizontally and tilted by -2;
			// lastFrame blocks a second flip until frame 0 comes back.
			if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 0) {
				lastFrame = 1;
				angleRainBow = -2;
				for (int i = 0; i < res.texRainbow.length; i++) {
					mAnimRainbow.getFrame(i).flip(true, false);
				}
			} else if (mAnimRainbow.getIndexFrame() == 0 && lastFrame == 1) {
				lastFrame = 0;
			}

			// At the last frame, if no frame is flipped any more, the tilt goes back to 0.
			if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 1) {
				boolean end = false;
				for (int i = 0; i < res.texRainbow.length; i++) {
					if (mAnimRainbow.getFrame(i).isFlipX()) {
						end = true;
					}
				}
				if (!end) {
					angleRainBow = 0;
				}
			}

			batch.draw(mAnimRainbow.getKeyFrame(), mAnimRainbow.getOffsetX() + 70, mAnimRainbow.getOffsetY() + 200,
					mAnimRainbow.getFrameWidth() * 0.5f, mAnimRainbow.getFrameHeight() * 0.5f,
					mAnimRainbow.getFrameWidth(), mAnimRainbow.getFrameHeight(), 1, 1, angleRainBow);
		}

		//Sheep
		batch.draw(res.texFoot[0], res.texFoot[0].offsetX + 60, res.texFoot[0].offsetY + 50);

		batch.draw(res.texBody, res.texBody.offsetX + 60, res.texBody.offsetY - deltaYDown + 50,
				res.texBody.getRegionWidth() * 0.5f, res.texBody.getRegionHeight() * 0.5f,
				res.texBody.getRegionWidth(), res.texBody.getRegionHeight(), upB, upB, 0);

		batch.draw(res.texHead, res.texHead.offsetX + 60, res.texHead.offsetY - deltaYDown + 50);

		batch.draw(res.texNose, res.texNose.offsetX + 60, res.texNose.offsetY - deltaYDown + 50 + yNose);

		// The ear rotates about its bottom centre, so angleEar swings it from the base.
		batch.draw(res.texEar, res.texEar.offsetX + 60, res.texEar.offsetY - deltaYDown + 50,
				res.texEar.getRegionWidth() * 0.5f, res.texEar.getRegionHeight(),
				res.texEar.getRegionWidth(), res.texEar.getRegionHeight(), 1, 1, angleEar);


		// A plain smile is drawn when quiet, a scaled mouth while eating or voicing, and in the
		// sad state the smile is drawn below with a y scale of -1, turned upside down.
		if (!voice && !Data.sad && !Data.eat)
			batch.draw(res.texSmile[0], res.texSmile[0].offsetX + 60, res.texSmile[0].offsetY + 50 - deltaYDown);
		else if (Data.eat || voice) {
			batch.draw(res.texMouth, 271, 208 - deltaYDown + 50, res.texMouth.getRegionWidth() * 0.5f,
					res.texMouth.getRegionHeight() * 0.5f, res.texMouth.getRegionWidth(),
					res.texMouth.getRegionHeight(), scaleMouth, scaleMouth, 0);
		}

		if (!Data.sad) {
			batch.draw(mAnimEyes.getKeyFrame(), mAnimEyes.getOffsetX() + 60, mAnimEyes.getOffsetY() - deltaYDown + 50);
		} else {
			batch.draw(res.texEyesSad, res.texEyesSad.offsetX + 60, res.texEyesSad.offsetY - deltaYDown + 50);

			batch.draw(res.texSmile[0], res.texSmile[0].offsetX + 60, res.texSmile[0].offsetY - deltaYDown + 50,
					res.texSmile[0].getRegionWidth() * 0.5f, res.texSmile[0].getRegionHeight() * 0.5f,
					res.texSmile[0].getRegionWidth(), res.texSmile[0].getRegionHeight(), 1, -1, 0);
		}

		bbb.present(batch, deltaTime);

		// Products not being dragged are drawn first, then the first dragged one, so it is drawn
		// on top.
		if (!rainbow) {
			for (int i = 0; i < prodList.size(); i++)
				if (!prodList.get(i).getChose())
					prodList.get(i).present(batch, deltaTime);
			for (int i = 0; i < prodList.size(); i++)
				if (prodList.get(i).getChose()) {
					prodList.get(i).present(batch, deltaTime);
					break;
				}
		}
		// The gate is drawn last so that, while closing, it covers the whole scene.
		butBack.present(batch);

		for (int i = 0; i < starList.size(); i++)
			starList.get(i).present(batch, deltaTime);

		firework.present(batch, deltaTime);
		gate.present(batch, deltaTime);

		batch.end();

	}

	@Override
	public Scene setScene(int number) {
		Scene scene = null;
		if (number == 0)
			scene = new Menu(gr);
		if (scene != null)
			gr.setScene(scene);
		return scene;
	}

	@Override
	public void dispose() {
		res.unloadSheep();
		batch.dispose();
		for (Star star : starList) star.dispose();
		sun.dispose();
		firework.dispose();

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public boolean keyDown(int keycode) {
		// The back key and Q close the gate before returning to the menu, like the back button.
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.Q) {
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
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Touches are converted to game coordinates, and the sun receives every touch.
		touchDownX = GameManager.getScreenX(screenX);
		touchDownY = GameManager.getScreenY(screenY);
		sun.sun(touchDownX,touchDownY);

		// Only one gesture is tracked at a time. A new touch is taken only while both ids are -1,
		// and touchUp resets them when the same pointer and button are released.
		if (idTouch == -1 && idFinger == -1) {
			idTouch = pointer;
			idFinger = button;
			// The product column starts at x 724; a touch there stops any fling and selects the
			// first product under the finger whose getEscape is false.
			if (touchDownX > 724f && !Data.productsNotReady) {
				startImpulseY = false;
				impulseY = 0;
				for (int i = 0; i < prodList.size(); i++) {
					if (prodList.get(i).contains(touchDownX, touchDownY) && !prodList.get(i).getEscape()) {
						choseProdukt = true;
						numChoseProdukt = i;
						break;
					}
				}
			}
			// A tap on the sheep starts a voice reaction with a nose bounce and an open mouth,
			// unless a reaction or eating is already under way.
			if (touchDownX > 200 && touchDownX < 700 && touchDownY > 70 && touchDownY < 530) {
				if (!voice && !Data.eat) {
					voice = true;
					Data.sad = false;
					sadTime = 0;
					nose = true;
					scaleMouth = 1.2f;
					SoundManager.SoundFile.play(10);
				}
			}
		}

		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (idTouch == pointer && idFinger == button) {
			idTouch = -1;
			idFinger = -1;

			startTouchDraggedX = 0;
			startTouchDraggedY = 0;

			if (choseProdukt) {
				choseProdukt = false;
			}
			// Releasing a dragged product sets productsNotReady, which blocks scrolling and new
			// selections, and hands the product to setEatPositionOrBack.
			if (chose) {
				chose = false;
				Data.productsNotReady = true;
				prodList.get(numChoseProdukt).setEatPositionOrBack();
			}

			if (yProd > 0 || yProd < potolok) {
				prodScrollBack = true;
			}

			// The last drag delta becomes the fling speed when it exceeds 1.
			if (Math.abs(impulseY) > 1) {
				startImpulseY = true;
				startImpulse = impulseY;
			}
		}

		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		float x = GameManager.getScreenX(screenX);
		float y = GameManager.getScreenY(screenY);
		sun.sun(x,y);

		if (y > starList.get(0).getY()) {
			// stops at the first star containing the touch point
			Iterator<Star> iterator = starList.iterator();
			while (iterator.hasNext() && !iterator.next().contains((int) x, (int) y)) {
			}

		}
		if (idTouch == pointer) {
			// The column scrolls by the delta since the previous drag event; moving 30 units
			// vertically or rightwards from the touch-down point cancels a pending selection.
			if (startTouchDraggedY != 0 && x > 724 && !Data.productsNotReady && !chose) {
				prodScrollBack = false;
				setYProd(y - startTouchDraggedY);
				impulseY = y - startTouchDraggedY;
				if (choseProdukt && (Math.abs(y - touchDownY) > 30 || x - touchDownX > 30)) {
					choseProdukt = false;
				}
			}

			// Dragging left more than 30 units picks the product up; for example, a touch at x 800
			// dragged to 765 selects it.
			if (choseProdukt && touchDownX - x > 30 && !chose) {
				chose = true;
				prodList.get(numChoseProdukt).setChose();
				startImpulseY = false;
				impulseY = 0;
			}

			// The dragged product moves by the per-event delta and needs a previous point
			// recorded.
			if (chose && startTouchDraggedX != 0 && startTouchDraggedY != 0) {
				prodList.get(numChoseProdukt).setPosition(x - startTouchDraggedX, y - startTouchDraggedY);
			}

			startTouchDraggedX = x;
			startTouchDraggedY = y;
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
	 * The offset is clamped to the range from potolok - 40 (-2440) up to 40, and every product is
	 * moved to the new offset.
	 */
	private void setYProd(float deltaYProd) {
		yProd = yProd + deltaYProd;
		if (yProd > 40) yProd = 40;
		else if (yProd < potolok - 40) yProd = potolok - 40;

		for (int g = 0; g < prodList.size(); g++)
			prodList.get(g).setPositionDeltaY(yProd);
	}

	/**
	 * Springs back at 120 units per second; an overshoot of 40 above the top settles at 0 in a
	 * third of a second. The else branch assumes the offset is below potolok.
	 */
	private void prodScrollBack(float deltaTime) {
		if (yProd > 0) {
			yProd = yProd - deltaTime * 120;
			if (yProd < 0) {
				prodScrollBack = false;
				yProd = 0;
			}
		} else {
			yProd = yProd + deltaTime * 120;
			if (yProd > potolok) {
				prodScrollBack = false;
				yProd = potolok;
			}
		}

		for (int g = 0; g < prodList.size(); g++)
			prodList.get(g).setPositionDeltaY(yProd);
	}
}
