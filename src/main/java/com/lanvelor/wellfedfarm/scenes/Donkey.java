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

/**
 * Feeding scene: ten strip slots hold six feeding products (flag true) and four others (flag
 * false); dragging one left out of the strip grabs it.
 */
public class Donkey extends Scene implements InputProcessor {
	private SpriteBatch batch;
	private Resources res;
	private ArrayList<Product> prodList;
	private Gate gate;
	private BBB bbb;
	private Firework firework;
	private Sun sun;
	private ArrayList<Star> starList;

	private AnimatedFrame mAnimEyes;
	private AnimatedFrame mAnimSmile;
	private AnimatedFrame mAnimRainbow;
	
	private boolean voice;//озвучка ослика
	private float timeVoice;//таймер озвучки
	private float touchDownX, touchDownY;
	private boolean chose;//продукт схвачен и перетаскивается
	private boolean choseProdukt;//первое прикосновение пришлось на продукт
	private float startTouchDraggedX, startTouchDraggedY;//предыдущая точка перетаскивания
	/**
	 * Pointer and button that own the current gesture; -1 marks no owner, and touchUp frees them
	 * only for that pointer and button.
	 */
	private int idTouch = -1, idFinger = -1;
	private GameManager gr;

	private float eyesTime = 0;//время с последнего моргания
	private ButtonScale butBack;
	private float timeBeforeEndScene;//время перед окончанием сцены
	private boolean tail;//двигать хвостом
	private float angleTail;//угол хвоста
	private int drTail = 1;//направление хвоста

	private boolean rainbow;
	private float rainbowTime = 0;
	private int angleRainBow;
	private int lastFrame;
	
	
	private boolean prodScrollBack;//прокручивание строки назад
	private float yProd;//уровень предметов
	/**
	 * Lowest resting scroll offset; at rest yProd stays within [potolok, 0], and drags may
	 * overshoot either end by up to 40.
	 */
	private int potolok = -2400;//порог скролла
	
	private float impulseY;//сила импульса
	private boolean startImpulseY;//инерция скролла активна
	private float startImpulse;//используется при расчете импульса с замедлением данн значения
	private boolean starPlus;//добавить звезду
	private int starPlusInt;//кол добавленных звезд
	private int numChoseProdukt;//номер схваченного продукта
	
	private int randomEyesTime = 3;//рандомное время для моргания глаз в сек
	private float sadTime;//сколько грустит при стирании, в сек

	//анимация ушей
	private boolean earEat;//анимация ушей
	private float angleEar;//анимация ушей
	private int drEar = 1;//анимация ушей, направление
	private float timeEarEat;//анимация ушей. пауза между взмахами
	private float timeEarNo;//анимация ушей. пауза между взмахами
	private boolean earNo;//анимация отрицательное ухо

	//scale body
	private float scaleBody = 1;//растягивание тушки
	private int drBody = 1;
	
	/**
	 * Loads resources, takes over input with this scene ahead of the back button, and deals the
	 * products into random slots.
	 */
	Donkey(GameManager gr) {
		this.gr = gr;
		res = gr.getResources();
		res.loadDonkey();
		batch = new SpriteBatch();
		batch.setProjectionMatrix(gr.getCamera().combined);
		InputMultiplexer multiplexer = new InputMultiplexer();//мультиплексор для управления тачскрин и кнопками
		multiplexer.addProcessor(this);//сцена слушает ввод
		Gdx.input.setInputProcessor(multiplexer);


		bbb = new BBB(gr, true);
		gate = new Gate(gr);
		firework = new Firework();
		sun = new Sun(gr, 245, 400);

		mAnimEyes = new AnimatedFrame(res.texEyes);
		mAnimSmile = new AnimatedFrame(res.texHeadMouth);
		mAnimRainbow = new AnimatedFrame(res.texRainbow);
		mAnimRainbow.setAnimation(25, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
		// Back closes the gate first and switches to the menu only when the gate animation ends.
		butBack = new ButtonScale(res.texBack, 23, -1, 0, 600 - res.texBack.getRegionHeight(),
				0, 0, 0, 0, new IButton() {
			@Override
			public void onTouchUp() {
				gate.closeGate(new IAnimationEndListener() {//если анимация акончена - переключим интерфейс
					@Override
					public void OnEndAnimation() {
						setScene(0);//переключение интерфейса
					}
				});
			}

			@Override
			public void onTouchDown() {

			}

			@Override
			public void onTouchMoved() {

			}

			@Override
			public void offState() {

			}
		});
		multiplexer.addProcessor(butBack);

		int numWater = 14;
		// Ids are multiples of 3 to match the i * 3 comparison below; numWater must not exceed
		// this array's length.
		int []numDrink = {3, 6, 12, 15, 18, 24, 30, 33, 36, 45, 48, 54, 60, 69};//номера продуктов для кормления

		ArrayList<Integer> listForDrink = new ArrayList<Integer>();//кандидаты для выбора
		for (int numberOfBeverageProducts = 0; numberOfBeverageProducts < numWater; numberOfBeverageProducts++) {
			listForDrink.add(numDrink[numberOfBeverageProducts]);
		}

		int numOfFlout = 6;//сколько продуктов для кормления выбрать
		ArrayList<Integer> listDrink = new ArrayList<Integer>();//случайно выбранные номера без повторов
		for (int numberOfWaterProducts = 0; numberOfWaterProducts < numOfFlout; numberOfWaterProducts++) {
			// Removing the picked entry keeps the six choices distinct, so numOfFlout must not
			// exceed numWater.
			int i = (int) (Math.random() * listForDrink.size());
			listDrink.add(listForDrink.get(i));
			listForDrink.remove(i);
		}
		starList = new ArrayList<Star>();
		// One star per feeding product, lit in order by starPlusInt. Example: x is 95 and 175 for
		// i 0 and 1, then 450, 530, 610 and 690.
		for (int i = 0; i<6; i++) {
			if (i<2) {
				starList.add(new Star(gr, 80 * i+95, 520));
			} else {
				starList.add(new Star(gr, 80 * i+290, 520));
			}
		}

		prodList = new ArrayList<Product>();//продукты в ленте
		int numForSheets = 10;//свободные позиции в ленте
		ArrayList<Integer> listFood = new ArrayList<Integer>();//номера позиций 0 - 9

		// Slot k sits at 300 * k, so slot 7 starts at 2100; numForSheets always equals
		// listFood.size().
		for (int i = 0; i<numForSheets; i++) {
			listFood.add(i);
		}

		//каждому продукту случайная свободная позиция, шаг 300
		for (int i = 0; i<listDrink.size(); i++) {
			int slot = (int) (Math.random() * numForSheets);
			int listOfLines = listFood.get(slot);
			listFood.remove(slot);
			numForSheets--;
			prodList.add(new Product(gr, listDrink.get(i), 300 * listOfLines, true));
		}

		ArrayList<Integer> listDrinkWithMinus = new ArrayList<Integer>();//остальные продукты
		int numberOfNonWaterProducts = 4;
		// Candidates are texture groups of three whose id (i * 3) is not a feeding id; the index
		// is multiplied back by 3 when the product is created.
		for (int i = 0; i<res.texProduct.length/3; i++) {
			boolean needToShow = true;
			for (int j = 0; j<numWater; j++) {
				if (i * 3 == numDrink[j]) {
					needToShow = false;
				}
			}
			if (needToShow) {
				listDrinkWithMinus.add(i);
			}
		}
		// Four more products take the four remaining slots, so all ten are filled; the candidate
		// list must hold at least four entries.
		for (int i = 0; i<numberOfNonWaterProducts; i++) {
			int slot = (int) (Math.random() * numForSheets);
			int listOfLines = listFood.get(slot);
			listFood.remove(slot);
			numForSheets--;
			int productIndex = (int) (Math.random() * listDrinkWithMinus.size());
			prodList.add(new Product(gr, listDrinkWithMinus.get(productIndex) * 3, 300 * listOfLines, false));
			listDrinkWithMinus.remove(productIndex);
		}

	}

	@Override
	public void update(float deltaTime) {
		//обработка инерции скролла
		if (startImpulseY) {
			// Inertia decays linearly by startImpulse per second. Example: startImpulse 20 falls
			// to 0 in 1 s, moving impulseY * deltaTime * 13 each frame. It stops on a sign change
			// or at either end, including on its first frame when yProd is exactly 0.
			impulseY = impulseY - deltaTime * startImpulse;
			if (startImpulse > 0 && impulseY < 0 || startImpulse < 0 && impulseY > 0 || yProd >= 0 || yProd <= potolok) {
				//импульс погашен или скролл дошел до края
				impulseY = 0;
				startImpulseY = false;
				if (yProd > 0 || yProd < potolok) prodScrollBack = true;
			}
			setYProd(impulseY * deltaTime * 13);
		}
		if (prodScrollBack) {
			prodScrollBack(deltaTime);//если нужно откатить назад
		}

		//moving eyes
		if (!rainbow) {

			eyesTime = eyesTime + deltaTime;
			// Blink, then pick the next interval of 3 or 4 whole seconds and wag the tail.
			if (eyesTime > randomEyesTime) {
				eyesTime = 0;//в секундах
				mAnimEyes.setAnimation(13, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, new IAnimationEndListener() {//если анимация акончена
					@Override
					public void OnEndAnimation() {
						eyesTime = 0;
						randomEyesTime = (int) (Math.random() * 2) + 3;//3 - 4 сек
						tail = true;
					}
				});

			}

		} else {
			tail = true;
			//если rainbow, запустить анимацию конца игры, закрыть ворота и выйти в меню
			timeBeforeEndScene = timeBeforeEndScene + deltaTime;
			// After the ending starts, wait 8 s, play one last eye animation, then close the gate
			// and return to the menu.
			if (timeBeforeEndScene > 8) {
				timeBeforeEndScene = 0;
				mAnimEyes.resetAnimation();//сброс анимации "глаз"
				mAnimEyes.setAnimation(13, AnimatedFrame.AnimationMode.LOOP, 1, 0, new IAnimationEndListener() {//если анимация акончена
					@Override
					public void OnEndAnimation() {
						gate.closeGate(new IAnimationEndListener() {//если анимация акончена - переключим интерфейс
							@Override
							public void OnEndAnimation() {
								setScene(0);//переключение интерфейса
							}
						});
					}
				});

			}
		}

		//анимация радуги и смайла - использовать все колво продуктов
		if (Data.end) {
			// Consuming the flag makes the ending sequence start only once.
			Data.end = false;
			rainbow = true;
			voice = true;
			mAnimSmile.setAnimation(6, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
			SoundManager.SoundFile.play(20);
			sun.setSpeed();
			SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
			SoundManager.MusicFile.play(3);
			firework.start();
		}

		//анимация звезд при правильной кормежке
		if (starPlus && !Data.eat) {
			starPlus = false;
			starList.get(starPlusInt).star();//just make animation
			starPlusInt++;//indicator for list of stars
		}

		//смайл, озвучка, анимация ушей при поедании
		if (Data.eat && !starPlus) {
			earEat = true;//crazy animation for ears
			starPlus = true;
			Data.sad = false;
			sadTime = 0;
			mAnimSmile.resetAnimation();
			mAnimSmile.setAnimation(15, AnimatedFrame.AnimationMode.PINGPONG, 8, 0, null);
		}

		//анимация рта при озвучке
		if (voice) {
			Data.sad = false;
			sadTime = 0;
			timeVoice = timeVoice + deltaTime;
			// The mouth restarts every second while voice is set; the end listener clears voice.
			if (timeVoice > 1) {
				timeVoice = 0;
				mAnimSmile.setAnimation(9, AnimatedFrame.AnimationMode.PINGPONG, 2, 3, new IAnimationEndListener() {//если анимация акончена
					@Override
					public void OnEndAnimation() {
						voice = false;
					}
				});
			}
		}

		//если нужно повертеть хвостом
		if (tail) {
			// The tail swings out at 30 degrees per second to 10 degrees and back, about 0.67 s in
			// all, then stops at 0.
			angleTail = angleTail + drTail * deltaTime * 30 * 1;//угол вертящегося хвоста
			if (angleTail> 10) {//10градусов правее
				drTail	 = -1;
			} else if (angleTail < 0) {
				drTail = 1;
				tail = false;
				angleTail = 0;
				}
		}

		//if smile bad
		if (Data.sad) {
			// sadTime 0 marks the start of a sad spell, so the ear shake triggers once per spell.
			if (sadTime == 0) {
				earNo = true;
			}
			sadTime = sadTime + deltaTime;//грустим не дольше 1.7 сек
			if (sadTime > 1.7f) {
				sadTime = 0;
				Data.sad = false;
			}
		}

		//управление ушами
		if (earEat) {
			tail = true;//верти хвост
			// Swing to -50 degrees at 90 degrees per second, hold while timeEarEat runs from 1
			// past 2, then swing back. Reaching above 0 ends the motion. drEar is shared with the
			// "no" shake.
			if (timeEarEat<1) {//1 размах
				angleEar = angleEar - drEar * deltaTime * 90;
			} else {//пауза между взмахами
				timeEarEat = timeEarEat + deltaTime;
				if (timeEarEat>2) {
					timeEarEat = 0;
				}
			}
			if (angleEar<-50) {//предельный угол
				angleEar=-50;
				drEar = -1;
				timeEarEat=1;
			} else {//ухо вернулось в исходное положение
				if (angleEar>0) {
					angleEar = 0;
					earEat = false;
					drEar = 1;
				}
			}

		} else {
			// The eating flap takes precedence. This shake goes to 40 degrees at 80 degrees per
			// second and holds 0.5 s before returning.
			if (earNo) {//если хотим сказать нет
				if (timeEarNo < 1) {//1 размах
					angleEar = angleEar + drEar * deltaTime * 80;
				} else {
					timeEarNo = timeEarNo + deltaTime;
					if (timeEarNo>1.5f) {
						timeEarNo=0;//вновь начнем размах
					}
				}
				if (angleEar>40) {//40 - предельное угловое отклонение
					angleEar=40;
					drEar = -1;
					timeEarNo=1;
				} else {//если нет, вернее до нуля
					if (angleEar<0) {
						angleEar = 0;
						earNo = false;
						drEar = 1;
					}
				}
			}
		}

		// тушка растягивается
		scaleBody = scaleBody + deltaTime * drBody * 0.025f;
		// The body breathes between scale 1 and about 1.04 at 0.025 per second, about 1.6 s each
		// way.
		if (scaleBody<1) {
			drBody=1;//если направление в сторону исх положения, надуваем
		} else {
			if (scaleBody>1.04f) {//если завелось, возвращаем
				drBody=-1;
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		update(deltaTime);
		batch.begin();

		//sky
		batch.draw(res.texSky, 0, 300, 1024, 300);//прорисовка фона

		//Sun
		sun.present(batch, deltaTime);

		//background
		batch.draw(res.texBg, 0, 0, 1024, res.texBg.getRegionHeight());

		//появление радуги каждые 40 сек
		rainbowTime = rainbowTime + deltaTime;//время триггера появлением радуги в секундах
		// Outside the ending, the rainbow cycle restarts every 40 s. In the ending, jumping
		// rainbowTime to 120 makes this branch run only once.
		if (!rainbow && rainbowTime > 40) {//запуск радуги
			rainbowTime = 0;//сброс времени радуги при выходе - заново ждем время
			mAnimRainbow.resetAnimation();//сброс анимации радуги
			mAnimRainbow.setAnimation(25, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
			
		} else if (rainbow && rainbowTime < 100) {
			rainbowTime = 120;
			mAnimRainbow.setAnimation(40, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
		}
		
		//переворот радуги
		if (rainbow || rainbowTime>3 && rainbowTime<6.4f || rainbowTime>180/10 && rainbowTime<214/10f) {
			
			//на последнем кадре отражаем все кадры радуги
			if (mAnimRainbow.getIndexFrame() == res.texRainbow.length-1 && lastFrame == 0) {
				lastFrame=1;
				angleRainBow = -2;//переворот
				for (int i = 0; i<res.texRainbow.length; i++) {
					mAnimRainbow.getFrame(i).flip(true, false);//переворот всех rainbow текстур
				}
			} else {//вернулись к первому кадру
				if (mAnimRainbow.getIndexFrame() == 0 && lastFrame == 1) {
					lastFrame = 0;
				}
			}
			
			//поворот угла здесь, чтобы показалось сразу при перевороте, интересней
			if (mAnimRainbow.getIndexFrame() == res.texRainbow.length-1 && lastFrame == 1) {
				int flipped = 0;
				for (int i = 0; i<res.texRainbow.length; i++) {
					if (mAnimRainbow.getFrame(i).isFlipX()) {
						flipped = 1;
					}
				}
				if (flipped==0) {
					angleRainBow = 0;//сброс наклона
				}
			}

			batch.draw(mAnimRainbow.getKeyFrame(), mAnimRainbow.getOffsetX() + 30, mAnimRainbow.getOffsetY() + 250,
					mAnimRainbow.getFrameWidth()*0.5f, mAnimRainbow.getFrameHeight()*0.5f,
					mAnimRainbow.getFrameWidth(), mAnimRainbow.getFrameHeight(), 1, 1, angleRainBow);
		}

		//tail
		batch.draw(res.texTail[0], res.texTail[0].offsetX, res.texTail[0].offsetY,
				0, res.texTail[0].getRegionHeight() * 0.8f,
				res.texTail[0].getRegionWidth(), res.texTail[0].getRegionHeight(), 1, 1, angleTail);

		//foot 2
		batch.draw(res.texFoot[1], res.texFoot[1].offsetX, res.texFoot[1].offsetY);
		//Body, zoom
		batch.draw(res.texBody, res.texBody.offsetX, res.texBody.offsetY,
				res.texBody.getRegionWidth()*0.5f, res.texBody.getRegionHeight()*0.5f,
				res.texBody.getRegionWidth(), res.texBody.getRegionHeight(), scaleBody, scaleBody, 0);
		//foot1
		batch.draw(res.texFoot[0], res.texFoot[0].offsetX, res.texFoot[0].offsetY);
		//ear2
		batch.draw(res.texEar, res.texEar.offsetX, res.texEar.offsetY, res.texEar.getRegionWidth(),
				res.texEar.getRegionHeight()*0.2f, res.texEar.getRegionWidth(), res.texEar.getRegionHeight(),
				1, 1, angleEar  + 20);
		//head
		batch.draw(res.texHead, res.texHead.offsetX, res.texHead.offsetY);
		//ear1
		batch.draw(res.texEar, res.texEar.offsetX + 50, res.texEar.offsetY + 10, res.texEar.getRegionWidth(),
				res.texEar.getRegionHeight()*0.01f, res.texEar.getRegionWidth(), res.texEar.getRegionHeight(),
				-1, 1, -angleEar - 30);
		
		//mouth
		batch.draw(mAnimSmile.getKeyFrame(), mAnimSmile.getOffsetX(), mAnimSmile.getOffsetY());
		
		//smile
		if (Data.sad) {
			batch.draw(res.texSmile[1], res.texSmile[1].offsetX, res.texSmile[1].offsetY);
		} else {
			// The resting smile is hidden while eating or voicing, when the animated mouth shows
			// instead.
			if (!Data.eat && !voice) {//если не чавкает
				batch.draw(res.texSmile[0], res.texSmile[0].offsetX, res.texSmile[0].offsetY);
			}
		}

		//glaza
		batch.draw(mAnimEyes.getKeyFrame(), mAnimEyes.getOffsetX(), mAnimEyes.getOffsetY());

		bbb.present(batch, deltaTime);
		
		//products draged
		if (!rainbow) {

			for (int i = 0; i<prodList.size(); i++) {
				if (!prodList.get(i).getChose()) {
					prodList.get(i).present(batch, deltaTime);
				}
			}
			// The grabbed product is drawn last so it stays on top; at most one is grabbed.
			for (int i = 0; i<prodList.size(); i++) {
				if (prodList.get(i).getChose()) {
					prodList.get(i).present(batch, deltaTime);
					break;//схваченный продукт рисуется поверх остальных
				}
			}
		}

		//кнопка обратно
		butBack.present(batch);

		//звезды
		for (int i = 0; i<starList.size(); i++) {
			starList.get(i).present(batch, deltaTime);
		}
		
		//firework
		firework.present(batch, deltaTime);

		gate.present(batch, deltaTime);
		
		batch.end();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		touchDownX = gr.getScreenX(screenX);
		touchDownY = gr.getScreenY(screenY);
		sun.sun(touchDownX, touchDownY);

		// Only one pointer and button may own a gesture at a time.
		if (idTouch == -1 && idFinger == -1) {//если тачскрин и кнопка мыши не использовались - то используем
			idTouch = pointer;
			idFinger = button;

			// x above 724 is the product strip. Data.productsNotReady is set when a product is
			// dropped, and strip input is ignored while it holds.
			if (touchDownX > 724 && !Data.productsNotReady) {
				//если начали нажимать в ленте продуктов
				startImpulseY = false;//чтобы исключить перетягивания скролла сразу при нажатии
				impulseY = 0;//при нажатии инерция скролла гасится
				for (int i = 0; i<prodList.size(); i++) {
					if (prodList.get(i).contains(touchDownX, touchDownY) && !prodList.get(i).getEscape()) {
						choseProdukt = true;
						numChoseProdukt = i;
						break;
					}
				}
			} else {
				//нажатие вне ленты продуктов
				if (touchDownX > 200 && touchDownX < 600) {
					// The donkey's body area; a tap is ignored while it eats or is already
					// voicing.
					if (touchDownY<400 && touchDownY>80 && !Data.eat && !voice) {
						//нажатие на ослика - он снова подает голос
						voice = true;
						mAnimSmile.setAnimation(6, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
						SoundManager.SoundFile.play(20);
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		float touchX = gr.getScreenX(screenX);
		float touchY = gr.getScreenY(screenY);
		sun.sun(touchX, touchY);

		if (touchY>starList.get(0).getY()) {
			for (Star star : starList) {
				if (star.contains((int)touchX, (int)touchY)) {
					break;
				}
			}
		}

		if (idTouch == pointer) {//если тот самый тач
			
			// 0 means no previous drag point, so the first drag event only records the position.
			if (startTouchDraggedY != 0 && touchX > 724 && !Data.productsNotReady && !chose) {
				//если тянем сдвигать продуктный scroll
				prodScrollBack = false;//если потянули, перестали откатывать назад
				
				setYProd(touchY - startTouchDraggedY);
				// The last drag delta becomes the fling impulse on release.
				impulseY = touchY-startTouchDraggedY;
				
				if (choseProdukt) {//если палец ушел далеко, это скроллинг, а не захват продукта
					// Moving over 30 vertically, or over 30 to the right, means scrolling rather
					// than grabbing.
					if (Math.abs(touchY-touchDownY)>30||touchX-touchDownX>30) {
						choseProdukt = false;
					}
				}				
			}
			
			/**
			 * захват предмета: нажали на продукт (choseProdukt)
			 * и сдвинули влево от ленты больше чем на 30
			 */
			if (choseProdukt && touchDownX - touchX > 30 && !chose) {
				chose = true;
				prodList.get(numChoseProdukt).setChose();//отметь, что именно он
				startImpulseY = false;
				impulseY = 0;
			}
			
			/**
			 * Перемещение схваченного продукта по экрану
			 */
			if (chose && startTouchDraggedX!=0 && startTouchDraggedY!=0) {
				// The product moves by the delta since the previous drag event.
				prodList.get(numChoseProdukt).setPosition(touchX - startTouchDraggedX, touchY - startTouchDraggedY);//сдвиг перемещ объекта
			}

			startTouchDraggedX = touchX;//начальные точки, нажатий с указателем
			startTouchDraggedY = touchY;
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		
		/**
		 * отпускание первого указателя сбрасывает захват ввода
		 */
		if (idTouch == pointer && idFinger == button) {
			idTouch = -1;
			idFinger = -1;
			startTouchDraggedX = 0;
			startTouchDraggedY = 0;
			if (choseProdukt) {
				choseProdukt = false;
			}
			
			/**
			 * когда бросаем предмет, от chose
			 */
			if (chose) {
				chose = false;
				Data.productsNotReady = true;
				prodList.get(numChoseProdukt).setEatPositionOrBack();
			}

			//если scroll вышел за границы, откатываем его
			if (yProd>0 || yProd<potolok) {
				prodScrollBack = true;
			}

			//скролл
			if (Math.abs(impulseY) > 1) {
				startImpulseY = true;//touchUp запуск scroll
				startImpulse = impulseY;
			}
		}
		return false;
	}

	/**
	 * Clamps to 40 beyond either end, then gives every product the absolute offset.
	 */
	private void setYProd(float dy) {//обработка все возможные выходы за пределы
		//при достижении границ - обработать движение
		yProd = yProd + dy;
		if (yProd>40) {
			yProd = 40;
		} else if (yProd<potolok-40) {
			yProd = potolok-40;
		}

		//перемещение самих предметов
		for (int i = 0;i <prodList.size(); i++) {
			prodList.get(i).setPositionDeltaY(yProd);
		}
	}

	/**
	 * Example: a 40 overshoot returns in 1/3 s, stopping exactly on the bound.
	 */
	private void prodScrollBack(float deltaTime) {//обработка все возможные выходы за пределы
		//при достижении границ - обработать движение
		if (yProd>0) {
			yProd = yProd - deltaTime * 120;
			if (yProd<0) {//now reached the bound, stop motion
				prodScrollBack = false;
				yProd = 0;
			}
		} else {
			yProd = yProd + deltaTime * 120;
			if (yProd>potolok) {
				prodScrollBack = false;
				yProd = potolok;
			}
		}

		//перемещение самих предметов
		for (int i = 0; i<prodList.size(); i++) {
			prodList.get(i).setPositionDeltaY(yProd);
		}
	}

	@Override
	public Scene setScene(int idScene) {
		Scene newScene = null;
		if (idScene == 0) {//построим сцену
			newScene = new Menu(gr);
		}
		if (newScene != null) {
			gr.setScene(newScene);
		}
		return newScene;
	}

	
	@Override
	public boolean keyDown(int keycode) {
		// Back and Q behave like the on-screen back button.
		if (keycode == Keys.BACK || keycode == Keys.Q) {
			gate.closeGate(new IAnimationEndListener() {//если анимация акончена - переключим интерфейс
				@Override
				public void OnEndAnimation() {
					setScene(0);//переключение интерфейса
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
	
	@Override
	public void dispose() {
		batch.dispose();
		res.unloadDonkey();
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
}
