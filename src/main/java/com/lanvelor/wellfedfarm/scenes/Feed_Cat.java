/*
 * Runs the cat-feeding scene. The constructor picks six random target products and fills ten shelf
 * slots with those six plus four others. Each frame, present() calls update() and then draws the
 * sky, the rainbow, the animated cat, the scrolling product column, stars, fireworks and the gate.
 * Touch input follows a single tracked pointer: dragging in the right strip scrolls the products
 * with inertia, a leftward pull picks one up, and releasing hands it over to be eaten or returned.
 * The cat's mood comes from static flags in Data (eat, sad, smile, end, productsNotReady), which
 * this scene reads and clears; end starts the rainbow finale, which returns to the menu through
 * the gate.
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
 * Acts as its own input processor; touchDown, touchUp and touchDragged share the tracked pointer
 * and the drag anchors below.
 */
public class Feed_Cat extends Scene implements InputProcessor {

	private final Resources res;
	private final GameManager gr;
	private final SpriteBatch batch;

	private final BBB bbb;
	private final Gate gate;
	private final Firework firework;
	private final Sun sun;
	private final AnimatedFrame mAnimEyes;
	private final AnimatedFrame mAnimSmile;
	private final AnimatedFrame mAnimTail;
	private final AnimatedFrame mAnimRainbow;
	private final ButtonScale butBack;
	private final ArrayList<Star> starList;
	private final ArrayList<Product> prodList;

	//локальные
	private int idTouch = -1;
	/**
	 * Pointer and button of the one touch being tracked, or -1 for none; a second finger is
	 * ignored until the first lifts.
	 */
	private int idFinger = -1; //id пальцев

	private float touchDownX;
	private float touchDownY;
	/**
	 * Last drag position; 0 means no drag point yet, so the first drag after a release only
	 * records it and moves nothing.
	 */
	private float startTouchDraggedX;
	private float startTouchDraggedY;
	/**
	 * Vertical scroll offset applied to every product; at rest it lies in [potolok, 0], with up to
	 * 40 of overshoot while dragging.
	 */
	private float yProd;
	/**
	 * After release, impulseY starts at the last drag step and drops by startImpulse per second,
	 * so inertia lasts about one second whatever the speed.
	 */
	private float impulseY;
	private float startImpulse;
	private float scaleMouth;
	private float scaleBody;
	private float eyesTime;
	private float smileTime;
	private float rainbowTime;
	private float timeBeforeEndScene;
	private float sadTime;
	private float timeVoice;
	private float timeVoice2;

	private boolean startImpulseY;
	/**
	 * choseProdukt marks a touched product as a candidate; chose is set once it has been pulled
	 * left and is being dragged.
	 */
	private boolean choseProdukt;
	private boolean chose;
	private boolean voice;
	private boolean voice2;
	private boolean rainbow;
	/**
	 * Set each frame while eating; when eating ends it lights the star at starPlusInt and advances
	 * that index.
	 */
	private boolean starPlus;
	private boolean prodScrollBack; //скрол продуктов возврат обратно

	private int drHead;
	private int drFoot;
	private int numChoseProdukt;

	private float deltaYHeadFoot; //смещение головы-ноги

	private float angleHead; //угол поворота головы

	private float deltaYFoot; //смещение ног

	private int starPlusInt; //звезда плюс-какая

	private int drMouth; //смещение рта
	private int randomEyesTime; //время для глаз
	private final int speedEyes; //скорость анимации глаз

	private int drBody; //смещение тела
	private float angleRainBow; //угол радуги
	/**
	 * 0 or 1: becomes 1 when the rainbow reaches its last frame and returns to 0 at frame 0, so
	 * the frames are flipped once per pass.
	 */
	private int lastFrame; //последние фреймы радуги

	/**
	 * Lowest resting scroll offset; setYProd allows 40 beyond it, and prodScrollBack pulls back to
	 * it.
	 */
	private final int potolok;


	/**
	 * loadCat runs before any of the res textures below are read to build the animations.
	 */
	Feed_Cat(GameManager gr) {
		this.potolok = -2400;

		this.speedEyes = 25; //скорость анимации глаз

		drMouth = 3;
		randomEyesTime = 3;

		drBody = 1;

		drHead = 10;
		drFoot = 30;
		scaleBody = 1;

		idFinger = -1;
		idTouch = -1;


		this.gr = gr;
		this.res = gr.getResources();
		res.loadCat();
		this.batch = new SpriteBatch();
		batch.setProjectionMatrix(gr.getCamera().combined);

		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		// This scene is added first, and every input method here returns false, so each event also
		// reaches butBack, which is added later.
		Gdx.input.setInputProcessor(inputMultiplexer);

		bbb = new BBB(gr, true);
		this.gate = new Gate(gr);
		this.firework = new Firework();
		this.sun = new Sun(gr, 500, 410);

		int i; //счетчик

		mAnimEyes = new AnimatedFrame(res.texEyes);

		mAnimSmile = new AnimatedFrame(res.texSmile);
		mAnimTail = new AnimatedFrame(res.texTail);
		mAnimRainbow = new AnimatedFrame(res.texRainbow);
		mAnimRainbow.setAnimation(25, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

		butBack = new ButtonScale(res.texBack, 23, -1, 0, 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() {
			@Override
			public void onTouchUp() {
				gate.closeGate(new IAnimationEndListener() {
					@Override
					public void OnEndAnimation() {
						// Scene 0 is the menu; the switch happens only after the gate has closed.
						setScene(0);
					}
				});
			}

			@Override
			public void onTouchDown() {

			}
		});
		inputMultiplexer.addProcessor(butBack);

		//звезды

		//массив 7 брендов
		int[] sizeList = {12, 27, 42, 51, 63, 69, 75};

		Integer sizeListInt; //рандом 7 брендов

		//массив рандом 6 брендов
		ArrayList<Integer> sizeBrand = new ArrayList<>();
		for (i = 0; i < 7; i++) {
			sizeBrand.add(sizeList[i]);
		}
		ArrayList<Integer> sizeArrayInt = new ArrayList<>();
		// Draws six of the seven values without repeats: each pick removes its entry, so the index
		// range shrinks 7, 6, … 2 and one value is left out.
		for (i = 0; i < 6; i++) {
			sizeListInt = (int) (Math.random() * (sizeBrand.size()));
			sizeArrayInt.add(sizeBrand.get(sizeListInt));
			sizeBrand.remove((int) (sizeListInt));
		}

		//массив звезд
		starList = new ArrayList<>();
		for (i = 0; i < 6; i++) {
			// Stars sit in a row at y 520, 80 apart: x = 65, 145, … 465.
			starList.add(new Star(this.gr, i * (65 + 15) + 65, 520));
		}

		prodList = new ArrayList<>();
		//массив продуктов
		int sizeSKUY = 10; //все стелажи

		//массив продуктов циклы
		Integer sizeSkuYint; //случайный индекс стеллажа
		ArrayList<Integer> sizeSku = new ArrayList<>();

		for (i = 0; i < sizeSKUY; i++) {
			sizeSku.add(i);
		}

		for (i = 0; i < sizeArrayInt.size(); i++) {
			// Each chosen product takes a distinct random shelf slot from 0..9, placed at
			// slot*300; sizeSKUY tracks the remaining slots and ends at 4 after this loop.
			sizeSkuYint = (int) (Math.random() * sizeSKUY);

			prodList.add(new Product(this.gr, sizeArrayInt.get(i), sizeSku.get(sizeSkuYint) * 300, true));

			sizeSku.remove((int) (sizeSkuYint));
			sizeSKUY--;
		}

		//остальные разбавить
		ArrayList<Integer> sizeOstalnie = new ArrayList<>(); //остальные
		// Collects the indices i whose i*3 is not in sizeList; every sizeList value is a multiple
		// of 3, so 4, 9, 14, 17, 21, 23 and 25 are excluded. At least four indices must remain for
		// the loop below.
		for (i = 0; i < res.texProduct.length / 3; i++) {
			boolean otsel = false;
			for (int z = 0; z < sizeList.length; z++) {
				if ((i * 3) == sizeList[z]) {
					otsel = true;
					break;
				}
			}

			if (!otsel) {
				sizeOstalnie.add(i);
			}

		}

		// The other four products fill the four free slots, so all ten slots are used; they pass
		// false where the six targets passed true.
		for (i = 0; i < 4; i++) { //из 4 стеллажей брать остальные
			sizeSkuYint = (int) (Math.random() * sizeSKUY);
			Integer o = (int) (Math.random() * (sizeOstalnie.size()));

			prodList.add(new Product(this.gr, (sizeOstalnie.get(o) * 3), sizeSku.get(sizeSkuYint) * 300, false));

			sizeOstalnie.remove((int) (o));
			sizeSku.remove((int) (sizeSkuYint));
			sizeSKUY--;
		}

	}

	@Override
	public void update(float dt) {

		//смещение продуктов
		if (startImpulseY) {
			// Example: a release with impulseY 20 sets startImpulse to 20; after 0.5 s impulseY is
			// 10 and moves the list 10*dt*13 per frame. It stops when the sign flips or the list
			// reaches either end.
			impulseY -= dt * startImpulse;
			if (startImpulse > 0 && impulseY < 0 ||
					startImpulse < 0 && impulseY > 0 ||
					yProd >= 0 ||
					yProd <= potolok) {
				impulseY = 0;
				startImpulseY = false;
				// Outside [potolok, 0], the spring-back in prodScrollBack takes over.
				if (yProd > 0 || yProd < potolok) prodScrollBack = true;
			}
			setYProd(impulseY * dt * 13);
		}

		if (prodScrollBack) {
			prodScrollBack(dt);
		}


		if (!rainbow) { //если не радуга

			if (Data.sad || Data.eat || Data.smile) { //если грусть, еда или улыбка
				// The idle smile timer counts only while the cat is neither sad, eating nor
				// smiling, so any of those restarts the 4-second wait.
				if (smileTime != 0) {
					smileTime = 0;
				}
			} else {

				smileTime += dt;
				if (smileTime > 4) {
					Data.smile = true;
					//улыбка анимация
					mAnimSmile.setAnimation(9, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, new IAnimationEndListener() {
						@Override
						public void OnEndAnimation() {
							Data.smile = false;
						}
					});

				}
			}

			//глаза
			eyesTime += dt;

			// Blinks every 3 or 4 seconds; the end listener picks the next wait and wags the tail
			// at speed 22 (25 - 25/8 in integer division).
			if (eyesTime > randomEyesTime) {
				eyesTime = 0;

				//анимация
				mAnimEyes.setAnimation(speedEyes, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, new IAnimationEndListener() {
					@Override
					public void OnEndAnimation() {
						eyesTime = 0;
						randomEyesTime = (int) (Math.random() * 2) + 3;
						//анимация хвоста

						mAnimTail.setAnimation(speedEyes - speedEyes / 8, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
					}
				});

			}

		}

		//голова ноги
		if (voice2) {

			// While voice2 runs, the idle timers are held at zero, so no blink or smile starts
			// during the reaction.
			eyesTime = 0;
			smileTime = 0;

			// The head and hands sink by up to 7 at 10 per second, then rise back at 30 per second
			// in the else branch.
			if (deltaYHeadFoot < 7) {
				deltaYHeadFoot += dt * 10;
				if (deltaYHeadFoot > 7) {
					deltaYHeadFoot = 7;
				}
			}

			angleHead += dt * drHead; //поворот головы

			// The head swings between about -3 and 3 degrees at 10 per second; the hands bounce
			// between about -5 and 5 at 30 per second in the same way.
			if (angleHead > 3) {
				drHead = -10;
			} else if (angleHead < -3) {
				drHead = 10;
			}

			timeVoice2 += dt;

			deltaYFoot += dt * drFoot; //ноги

			if (deltaYFoot > 5) {
				drFoot = -30;
			} else if (deltaYFoot < -5) {
				drFoot = 30;
			}

			// Ends after 1.8 s, or at once when Data.eat is set; the eyes then play a closing
			// animation from their last frame, or are reset during the finale.
			if (timeVoice2 > 1.8f || Data.eat) {
				angleHead = 0; //поворот головы
				timeVoice2 = 0;
				voice2 = false;

				deltaYFoot = 0;
				if (!rainbow) {
					mAnimEyes.setAnimation(speedEyes, AnimatedFrame.AnimationMode.PINGPONG, 2, res.texEyes.length - 1, null);
				} else {
					mAnimEyes.resetAnimation();
				}
			}
		} else {
			if (deltaYHeadFoot != 0) {
				deltaYHeadFoot -= dt * 30;
				if (deltaYHeadFoot < 0) {
					deltaYHeadFoot = 0;
				}
			}
		}


		// Data.end is cleared at once, so the finale starts only once: rainbow mode, the
		// open-mouth voice, the music change, a faster sun and fireworks.
		if (Data.end) { //конец игры
			Data.end = false;
			rainbow = true;
			voice = true;

			SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);

			SoundManager.SoundFile.play(2);

			sun.setSpeed();

			SoundManager.MusicFile.play(3);

			firework.start();

		}

		if (rainbow) {
			timeBeforeEndScene += dt;
			// Eight seconds into the finale, the eyes play one loop, then the gate closes and the
			// menu opens.
			if (timeBeforeEndScene > 8) {
				timeBeforeEndScene = 0;

				mAnimEyes.resetAnimation();
				mAnimEyes.setAnimation(speedEyes, AnimatedFrame.AnimationMode.LOOP, 1, 0, new IAnimationEndListener() {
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

		//+звезда
		if (starPlus) {
			// The star is awarded only when eating finishes, so one meal lights one star.
			if (!Data.eat) {
				starPlus = false;

				starList.get(starPlusInt).star();

				++starPlusInt;
			}
		}

	}

	@Override
	public void present(float deltaTime) {

		// State advances before drawing, so flags changed in update show in the same frame.
		update(deltaTime);

		batch.begin();
		//fon
		batch.draw(res.texSky, 0, 300, 1024, 300);
		sun.present(batch, deltaTime);

		batch.draw(res.texBg, 0, 0, 1024, res.texBg.getRegionHeight());

		//радуга
		int i;

		rainbowTime += deltaTime;
		// Outside the finale, the rainbow cycles every 40 s and is drawn only during 3–6.4 s and
		// 18–21.4 s of the cycle; in the finale the timer jumps to 120, so this setup at speed 40
		// runs only once.
		if (!rainbow) {
			if (rainbowTime > 40) {
				rainbowTime = 0;
				mAnimRainbow.resetAnimation();
				mAnimRainbow.setAnimation(speedEyes, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
			}
		} else {
			if (rainbowTime < 100) {
				rainbowTime = 120;
				mAnimRainbow.setAnimation(speedEyes + speedEyes * 0.6f, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
			}
		}

		if (rainbow || (rainbowTime > 3 && rainbowTime < 3 + 3.4f) || (rainbowTime > 18 && rainbowTime < 21.4f)) {
			// Each time the ping-pong reaches its last frame, all frames are mirrored (toggling
			// their direction) with a -2 degree tilt; the check below sets the tilt back to 0 when
			// that toggle left the frames unmirrored.
			if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 0) {

				lastFrame = 1;
				angleRainBow = -2;
				for (i = 0; i < res.texRainbow.length; i++) {

					mAnimRainbow.getFrame(i).flip(true, false);
				}


			} else if (mAnimRainbow.getIndexFrame() == 0 && lastFrame == 1) {

				lastFrame = 0;
			}

			if (mAnimRainbow.getIndexFrame() == res.texRainbow.length - 1 && lastFrame == 1) {

				//проверка, отражен ли какой-либо фрейм
				boolean verka = false;
				for (i = 0; i < res.texRainbow.length; i++) {
					if (mAnimRainbow.getFrame(i).isFlipX()) {
						verka = true;
					}
				}
				if (!verka) {
					angleRainBow = 0;
				}
			}

			batch.draw(mAnimRainbow.getKeyFrame(), mAnimRainbow.getOffsetX() + 340, mAnimRainbow.getOffsetY() + 165,
					mAnimRainbow.getFrameWidth() / 2f, mAnimRainbow.getFrameHeight() / 2f,
					mAnimRainbow.getFrameWidth(), mAnimRainbow.getFrameHeight(), 1, 1, angleRainBow);
		}

		//хвост
		batch.draw(mAnimTail.getKeyFrame(), mAnimTail.getOffsetX() - 30, mAnimTail.getOffsetY());


		//кошка

		//тельце
		scaleBody += deltaTime * drBody * 0.02f;
		// Breathing: the scale runs from 1 to 1.04 at 0.02 per second, so each half takes 2
		// seconds.
		if (scaleBody > 1.04f && drBody == 1) {
			scaleBody = 1.04f;
			drBody = -1;
		} else if (scaleBody < 1 && drBody == -1) {
			scaleBody = 1;
			drBody = 1;
		}

		batch.draw(res.texBody, res.texBody.offsetX - 190, res.texBody.offsetY + 50,
				res.texBody.getRegionWidth() * 0.5f,
				res.texBody.getRegionHeight() * 0.5f,
				res.texBody.getRegionWidth(),
				res.texBody.getRegionHeight(), scaleBody, scaleBody, 0);


		//лапки

		batch.draw(res.texHand, res.texHand.offsetX - 190, res.texHand.offsetY + 50 + deltaYFoot,
				res.texHand.getRegionWidth() * 0.5f,
				res.texHand.getRegionHeight() * 0.5f,
				res.texHand.getRegionWidth(),
				res.texHand.getRegionHeight(), 1, 1, 0);

		// The second hand sits 110 further right, is mirrored by scaleX -1, and moves opposite to
		// the first.
		batch.draw(res.texHand, res.texHand.offsetX + 110 - 190, res.texHand.offsetY + 50 - deltaYFoot,
				res.texHand.getRegionWidth() * 0.5f,
				res.texHand.getRegionHeight() * 0.5f,
				res.texHand.getRegionWidth(),
				res.texHand.getRegionHeight(), -1, 1, 0);

		//голова
		batch.draw(res.texHead, res.texHead.offsetX - 190, res.texHead.offsetY + 50 - deltaYHeadFoot,
				res.texHead.getRegionWidth() * 0.5f,
				res.texHead.getRegionHeight() * 0.5f,
				res.texHead.getRegionWidth(),
				res.texHead.getRegionHeight(), 1, 1, angleHead);

		// Eating: the mouth scale bounces between 0.6 and 1.4 at 3 per second, and smile and sad
		// are cleared.
		if (Data.eat) {//если  Data.eat стоит
			starPlus = true;

			scaleMouth += drMouth * deltaTime;
			if (scaleMouth > 1.4f) {
				scaleMouth = 1.4f;
				drMouth *= -1;
			} else if (scaleMouth < 0.6f) {
				scaleMouth = 0.6f;
				drMouth *= -1;
			}

			batch.draw(res.texMouth, 31+190, 252 - deltaYHeadFoot,
					res.texMouth.getRegionWidth() * 0.5f,
					res.texMouth.getRegionHeight() * 0.5f,
					res.texMouth.getRegionWidth(),
					res.texMouth.getRegionHeight(), scaleMouth, scaleMouth, 0);

			Data.smile = false;
			Data.sad = false;
			sadTime = 0;

		} else if (voice) {
			// The open mouth from a tap or the finale shows for 0.5 s, then the smile animation is
			// reset.
			timeVoice += deltaTime;
			if (timeVoice > 0.5f) {
				timeVoice = 0;
				voice = false;
				mAnimSmile.resetAnimation();
			}
			//рот
			batch.draw(res.texMouth, 31+190, 252 - deltaYHeadFoot);
		} else {
			//рот
			if (Data.smile) { //улыбка
				batch.draw(mAnimSmile.getKeyFrame(), mAnimSmile.getOffsetX() - 190 + angleHead * 2, mAnimSmile.getOffsetY() + 50 - deltaYHeadFoot,
						mAnimSmile.getFrameWidth() * 0.5f,
						mAnimSmile.getFrameHeight() * 0.5f,
						mAnimSmile.getFrameWidth(),
						mAnimSmile.getFrameHeight(), 1, 1, angleHead);
			}else{//закрытый рот
				// When sad, no mouth is drawn.
				if(!Data.sad) {
					batch.draw(res.texSmile[0], res.texSmile[0].offsetX - 190 + angleHead * 2, res.texSmile[0].offsetY + 50 - deltaYHeadFoot,
							res.texSmile[0].getRegionWidth() * 0.5f,
							res.texSmile[0].getRegionHeight() * 0.5f,
							res.texSmile[0].getRegionWidth(),
							res.texSmile[0].getRegionHeight(), 1, 1, angleHead);
				}
			}
		}
		if (!Data.sad) {
			//глаза
			batch.draw(mAnimEyes.getKeyFrame(), mAnimEyes.getOffsetX() - 190 + 180, mAnimEyes.getOffsetY() + 50 - deltaYHeadFoot - 64,
					mAnimEyes.getFrameWidth() * 0.5f,
					mAnimEyes.getFrameHeight() * 0.5f,
					mAnimEyes.getFrameWidth(),
					mAnimEyes.getFrameHeight(), 1, 1, angleHead);
		}else{ //грустно
			batch.draw(res.texEyesSad, res.texEyesSad.offsetX - 190, res.texEyesSad.offsetY  - deltaYHeadFoot  + 50);
			sadTime += deltaTime;
			// The sad eyes last 1.7 s, then Data.sad is cleared.
			if(sadTime>1.7f) {
				sadTime =0;
				Data.sad = false;
			}
		}

		bbb.present(batch, deltaTime);

		if (!rainbow) {
			//продукты
			for (i = 0; i < prodList.size(); i++) {
				// Unchosen products are drawn first, then the first chosen one, so the dragged
				// product appears on top.
				if (!prodList.get(i).getChose()) {
					prodList.get(i).present(batch, deltaTime);
				}
			}
			//продукты если взят-последний
			for (i = 0; i < prodList.size(); i++) {
				if (prodList.get(i).getChose()) {
					prodList.get(i).present(batch, deltaTime);
					break;
				}
			}
		}


		butBack.present(batch);

		//звезды
		for (i = 0; i < starList.size(); i++) {
			starList.get(i).present(batch, deltaTime);
		}

		firework.present(batch, deltaTime);

		// The gate is drawn last, so it covers the whole scene while closing.
		gate.present(batch, deltaTime);

		batch.end();
	}


	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {

		touchDownX = GameManager.getScreenX(x);
		touchDownY = GameManager.getScreenY(y);

		//солнце
		sun.sun(touchDownX, touchDownY);

		// The sun gets every touch, but only one pointer is tracked at a time.
		if (idTouch != -1 || idFinger != -1) return false; //если палец нажат

		idTouch = pointer;
		idFinger = button;

		//продукт
		if (touchDownX > 724) {
			// In the product strip (x > 724), a touch stops the inertia and marks the touched,
			// non-escaping product as a candidate; touchDragged picks it up later.
			if (!Data.productsNotReady) {
				startImpulseY = false;
				impulseY = 0;
				for (int i = 0; i < prodList.size(); i++) {
					if (prodList.get(i).contains(touchDownX, touchDownY)) {
						if (!prodList.get(i).getEscape()) {
							choseProdukt = true;
							numChoseProdukt = i;
							break;
						}
					}
				}

			}
			return false;
		}

		//кошка
		if (touchDownX < 440) {

			// Cat taps react only when the cat is idle: below y 380 the mouth opens briefly with
			// sound 2; otherwise voice2 plays sound 3 with the head and hand motion.
			if (!voice && !voice2 && !Data.eat && !Data.sad) {
				if (touchDownY < 380) {
					voice = true;
					SoundManager.SoundFile.play(2);
				} else {
					if (!rainbow) {

						mAnimEyes.resetAnimation();
						mAnimEyes.setAnimation(speedEyes, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
					}
					voice2 = true;
					SoundManager.SoundFile.play(3);
				}

				Data.smile = false;

			}

		}

		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Release is honored only for the tracked pointer and button.
		if (idTouch != pointer || idFinger != button)
			return false; //если палец не нажмат
		idTouch = -1;
		idFinger = -1;

		startTouchDraggedX = 0;
		startTouchDraggedY = 0;

		if (choseProdukt) {
			choseProdukt = false;
		}

		if (chose) {
			chose = false;

			// Blocks further product touches until productsNotReady is cleared, while the released
			// product goes to the cat or back to its shelf.
			Data.productsNotReady = true;
			prodList.get(numChoseProdukt).setEatPositionOrBack();
		}

		//List
		if (yProd > 0 || yProd < potolok) {
			// Released beyond an end, the list springs back; a release step above 1 starts
			// inertia, with that step as its start speed.
			prodScrollBack = true;
		}

		if (Math.abs(impulseY) > 1) {
			startImpulseY = true;
			startImpulse = impulseY;
		}

		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {

		int sortX = GameManager.getScreenX(x); //координаты мыши
		float sortY = GameManager.getScreenY(y); //координаты мыши

		//солнце
		sun.sun(sortX, sortY);

		//звезда -выбор
		if (sortY > starList.get(0).getY()) {
			for (Star i : starList) {
				// The loop only calls contains on each star until one hits.
				if (i.contains(sortX, (int) sortY)) break;
			}
		}

		if (idTouch != pointer) return false;

		//ход
		if (startTouchDraggedY != 0) {
			// Scrolls by the drag step only in the strip, when products are ready and none is
			// held; moving more than 30 up, down or right from the press drops the candidate.
			if (sortX > 724) {
				if (!Data.productsNotReady) {
					if (!chose) {
						prodScrollBack = false;
						setYProd(sortY - startTouchDraggedY);
						impulseY = sortY - startTouchDraggedY;

						if (choseProdukt) {
							if (Math.abs(sortY - touchDownY) > 30 || sortX - touchDownX > 30) {
								choseProdukt = false;
							}
						}
					}

				}
			}
		}

		//выбор товара
		if (choseProdukt) {
			// Pulling the candidate more than 30 to the left picks it up and stops the scroll
			// inertia.
			if (touchDownX - sortX > 30) {
				if (!chose) {
					chose = true;
					prodList.get(numChoseProdukt).setChose();
					startImpulseY = false;
					impulseY = 0;
				}
			}
		}

		if (chose) { //товар выброан -двитать
			if (startTouchDraggedX != 0 && startTouchDraggedY != 0) {
				// The held product moves by the drag step, not to the finger position.
				prodList.get(numChoseProdukt).setPosition(sortX - startTouchDraggedX, sortY - startTouchDraggedY);
			}

		}

		startTouchDraggedX = sortX; //записать координаты
		startTouchDraggedY = sortY; //записать координаты

		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}


	private void setYProd(float v) {
		// Clamps to [potolok - 40, 40], i.e. [-2440, 40], leaving up to 40 of overshoot for
		// prodScrollBack to undo.
		yProd += v;

		if (yProd > 40) { //верх
			yProd = 40;
		} else if (yProd < potolok - 40) {
			yProd = potolok - 40;
		}

		for (int i = 0; i < prodList.size(); i++) {
			prodList.get(i).setPositionDeltaY(yProd);
		}
	}


	private void prodScrollBack(float dt) {
		// Moves 120 per second toward the nearer end. Example: at -2430 with dt 0.1 the offset
		// becomes -2418, which is above potolok, so it snaps to -2400 and stops.
		if (yProd > 0) {
			yProd -= dt * 120;
			if (yProd < 0) {
				prodScrollBack = false;
				yProd = 0;
			}
		} else {
			yProd += dt * 120;
			if (yProd > potolok) {
				prodScrollBack = false;
				yProd = potolok;
			}
		}

		for (int i = 0; i < prodList.size(); i++) {
			prodList.get(i).setPositionDeltaY(yProd);
		}
	}


	@Override
	public void onPause() {
	}


	@Override
	public void onResume() {
	}


	@Override
	public Scene setScene(int s) {
		Scene scene = null;
		// Only 0 (the menu) is handled; any other value changes nothing and returns null.
		switch (s) {
			case 0:
				scene = new Menu(gr);
				break;
		}
		if (scene != null) gr.setScene(scene);
		return scene;
	}

	@Override
	public void dispose() {
		// Releases what this scene loaded or created: the cat textures, the batch, the stars, the
		// sun and the fireworks.
		res.unloadCat();
		batch.dispose();
		for (Star star : starList) star.dispose();
		sun.dispose();
		firework.dispose();

	}

	@Override
	public boolean keyDown(int keycode) {
		// Back or Q closes the gate and returns to the menu, as the back button does.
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
	public boolean mouseMoved(int x, int y) {
		return false;
	}

}
