/*
 * Runs a drag-and-drop picture puzzle on a farm scene. Fourteen pieces wait in a scrolling column
 * at x ≥ 700, and each one belongs to a spot on the picture on the left. A press starts a gesture
 * in touchDown, touchDragged grabs a piece, and touchUp either snaps it or sends it back. Each
 * frame, present() first calls update(), which moves the piece along (glide to its spot, return to
 * the column, or follow the finger). When a piece lands, escape() counts it, lights a star and
 * sets the flag that makes present() draw the animated object in place of its placeholder. After
 * all fourteen, the stars form a ring, presents appear, and a timer closes the gate back to the
 * menu.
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
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Puzz_Sheep extends Scene implements InputProcessor {

	/**
	 * Positions in game coordinates, converted by GameManager. touchDown marks where the gesture
	 * started and touchDragged the latest drag point, and their difference is how far the grabbed
	 * piece is moved from its column slot.
	 */
	private float touchDownX;
	private float touchDownY;
	private float touchDraggedX;
	private float touchDraggedY;
	/**
	 * Anchor points for the sun and the two clouds. They are used both to draw the still pictures
	 * and as the snap targets of the matching PictureElements, so changing one moves both.
	 */
	private final float xSun = 490;
	private final float ySun = 400;
	private final float xCloudS = 390;
	private final float yCloudS = 490;
	private final float xCloudB = 0;
	private final float yCloudB = 450;

	/**
	 * True while a piece follows the finger. It is set in touchDragged and cleared in touchUp, and
	 * elemMove indexes that piece.
	 */
	private boolean move;
	private int elemMove; // Номер перетаскиваемого элемента
	private int elemPict; // Номер элемента картинки
	// с  тем же id что и у перетаскиваемого элемента
	// для проверки правильный ли паззл
	private float y; // Высота паззла на шкале в момент захвата
	/**
	 * The piece's deltaX/deltaY at release. update() uses them to size each return step so that
	 * the way back takes about half a second.
	 */
	private float startY; // Точка, с которой паззл возвращается на шкалу
	private float startX;
	/**
	 * True while a badly dropped piece is animating back to its slot in the column.
	 */
	private boolean back;

	private float angleScroll;// Угол поворота планки
	private boolean puzzleNewPosition;// Сдвигаются ли паззлы на шкале
	private int countDown;// Счётчик кадров сдвига паззлов
	/**
	 * Sideways slide of the two column bars, driven together with angleScroll while the column
	 * shifts.
	 */
	private float deltaXScroll;// Необходимо для умного перемещения планки
	// При пробрасывании паззла по шкале

	// Все что связанно с овечкой

	private final int countAllAnimalInt = 5;
	private int allAnimalInt; // Считает количество собранных частей овечки
	private boolean sheepBoolean;

	/**
	 * True while the sheep's open-mouth smile shows. It also blocks a new sheep tap until update()
	 * clears it after 0.55 s.
	 */
	private boolean be;
	/**
	 * Direction of the ear swing: +1 swings towards 15 degrees and -1 towards -7 degrees.
	 */
	private int drEar = 1;// Куда движется ухо
	private float angleEar;
	private AnimatedFrame mAnimEyes;
	private float timeEyes;
	private float timeBe;
	private float upB = 1; // Масштаб тела
	private float drBody = 0.03f; // Куда движется тело
	private boolean stopBe;// Чтобы ухо закрывалось до конца

	// Все характеристики пчёлки

	private boolean beeBoolean;
	private boolean deltaBee;// Можно начинать сдвигать пчёлу или нет
	/**
	 * Bee bobbing speed in px/s. Its sign flips at the 0 and 50 px limits in present().
	 */
	private int drBee = 100; // Куда движется пчёла вверх вниз
	private float yBee; // Y пчёлы
	private AnimatedFrame mAnimBee;
	private float deltaYBee; // Смещение пчёлки после нажатия
	/**
	 * Speed and direction of the bee's 100 px jump. The sign flips each time a jump finishes, so
	 * taps alternate between going up and going down.
	 */
	private int drDeltaBee = 300; // Куда движется пчёлка по оси Y

	// Все характеристики облаков

	private CloudSmall cloudSmall;
	private boolean cloudSmallBoolean;
	private CloudBig cloudBig;
	private boolean cloudBigBoolean;

	// Все характеристики разлетающихся элементов

	private float timeToEnd;
	private boolean setTruePuzzle; // Если паззл правильный
	// запускается процесс объединения в одну картинку

	// Все характеристики всех видов растений

	private boolean bushBoolean;
	private boolean flowerBoolean;
	private boolean houseBoolean;
	private boolean treeBigBoolean;
	private boolean treeSmallBoolean;

	// Все характеристики солнца

	private Sun sun;
	private boolean sunBoolean;

	private SpriteBatch batch;
	private GameManager gr;
	private Resources res;
	private ArrayList<PuzzleElement> puzzleList; // БОЛЬШОЙ ЛИСТ ЭЛЕМЕНТОВ
	private ArrayList<PictureElement> pictureList; // ЛИСТ ЭЛЕМЕНТОВ КАРТИНКИ
	private ArrayList<Present> presentList; // Лист подарков
	private final int countPuzzle = 14; // Количество паззлов
	private ArrayList<Star> starList; // Лист звёзд
	/**
	 * Column slot of the piece being built. The same value goes to the PuzzleElement and to its
	 * PictureElement, and touchUp pairs them through their ids.
	 */
	private int random;
	private int countRealPuzzle; // Количество решённых паззлов

	// Кнопки

	private ButtonScale butBack; // Кнопка назад
	private Gate gate;

	/**
	 * Loads textures and builds the stars, presents and animated objects. Then it creates one
	 * PuzzleElement and one target PictureElement per object and wires input. The button is added
	 * to the multiplexer after this scene, so it sees touches only when the scene's handlers
	 * return false, which they all do.
	 */
	Puzz_Sheep(GameManager gr) {

		this.gr = gr;
		res = gr.getResources();

		res.loadTexturesBaseSheep();
		res.loadTexturesBasePuzzle();

		starList = new ArrayList<Star>();

		// Two rows of seven stars: x = 65 + (i % 7) * 80, and y is 10 for i < 7 or 520 for i ≥ 7.
		// For example, i = 8 gives (145, 520).
		for (int i = 0; i < countPuzzle; i++)
			starList.add(new Star(this.gr, 65 + i % 7 * 80, 10 + i / (countPuzzle / 2) * 510));

		gate = new Gate(gr);

		sun = new Sun(this.gr);
		cloudSmall = new CloudSmall(this.gr);
		cloudBig = new CloudBig(this.gr);

		mAnimEyes = new AnimatedFrame(res.texSheepEyes);
		mAnimBee = new AnimatedFrame(res.texSheepBee);
		mAnimBee.setAnimation(40, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

		sun.setPosition(xSun, ySun);
		cloudSmall.setPosition(xCloudS, yCloudS);
		cloudBig.setPosition(xCloudB, yCloudB);
		presentList = new ArrayList<Present>();

		// Forty presents cycling through eight kinds (i % 8).
		for (int i = 0; i < 40; i++)
			presentList.add(new Present(this.gr, i % 8));

		pictureList = new ArrayList<PictureElement>();
		puzzleList = new ArrayList<PuzzleElement>();

		// Собираем паззл в кучу

		// СОЛНЦЕ

		random = (int) (Math.random() * countPuzzle);// Для позиционирования

		// The first slot is random in 0..13. randik() then steps through the remaining thirteen
		// values, so every piece gets a different slot.
		PuzzleElement puz = new PuzzleElement(res.texSunALLPuzzle, random, 0, countPuzzle / 2);

		puzzleList.add(puz);
		// Slots are 300 px apart vertically, so only the lowest slots are on screen. Each column
		// shift in update() lowers every piece by one slot.
		puz.setPosition(700, random * 300);
		pictureList.add(new PictureElement(xSun, ySun, random));

		// Called between pieces to advance random to the next unused slot.
		randik();

		// Первая тучка

		puz = new PuzzleElement(res.texCloudPuzzle, random, 1, countPuzzle / 2);
		puzzleList.add(puz);
		puz.setPosition(700, random * 300);
		pictureList.add(new PictureElement(xCloudS, yCloudS, random));

		randik();

		// Вторая тучка

		puz = new PuzzleElement(res.texCloudPuzzle, random, 2, countPuzzle / 2);
		puzzleList.add(puz);
		puz.setPosition(700, random * 300);
		pictureList.add(new PictureElement(xCloudB, yCloudB, random));

		randik();

		// Куст

		puz = new PuzzleElement(res.texSheepBush[1], random, 3, countPuzzle / 2);
		puzzleList.add(puz);
		puz.setPosition(700, random * 300);
		pictureList.add(new PictureElement(-3 - res.texSheepBush[0].offsetX, 313 - res.texSheepBush[0].offsetY, random));

		randik();

		// Цветок

		puz = new PuzzleElement(res.texSheepFlower[1], random, 4, countPuzzle / 2);
		puzzleList.add(puz);
		puz.setPosition(700, random * 300);
		pictureList.add(new PictureElement(-4 - res.texSheepFlower[0].offsetX, -res.texSheepFlower[0].offsetY + 71,
				random));

		randik();

		// Домик

		puz = new PuzzleElement(res.texSheepHouse[1], random, 5, countPuzzle / 2);
		puzzleList.add(puz);
		puz.setPosition(700, random * 300);
		pictureList.add(
				new PictureElement(58 + 2 - res.texSheepHouse[1].offsetX, 349 + 2 - res.texSheepHouse[1].offsetY,
						random));

		randik();

		// Правое дерево

		puz = new PuzzleElement(res.texSheepTree[3], random, 6, countPuzzle / 2);
		puzzleList.add(puz);
		puz.setPosition(700, random * 300);
		pictureList.add(new PictureElement(632, 259, random));

		randik();

		// Левое дерево

		puz = new PuzzleElement(res.texSheepTree[1], random, 7, countPuzzle / 2);
		puzzleList.add(puz);
		puz.setPosition(700, random * 300);
		pictureList.add(new PictureElement(604, 267, random));

		randik();

		// Пчёлка

		puz = new PuzzleElement(res.texSheepBee[0], random, 8, countPuzzle / 2);
		puzzleList.add(puz);
		puz.setPosition(700, random * 300);
		pictureList.add(new PictureElement(0, 75 + 130, random));

		randik();

		// НОГА

		puz = new PuzzleElement(res.texSheepFoot, random, 9, countPuzzle / 2);
		puzzleList.add(puz);
		puz.setPosition(700, random * 300);
		pictureList.add(
				new PictureElement(265 - res.texSheepFoot.offsetX, -res.texSheepFoot.offsetY + 70, random));

		randik();

		// ТЕЛО

		puz = new PuzzleElement(res.texSheepBody, random, 10, countPuzzle / 2);
		puzzleList.add(puz);
		puz.setPosition(700, random * 300);
		pictureList.add(
				new PictureElement(197 + 4 - res.texSheepBody.offsetX, 148 + 3 - res.texSheepBody.offsetY,
						random));

		randik();

		// ГОЛОВА

		puz = new PuzzleElement(res.texSheepHead, random, 11, countPuzzle / 2);
		puzzleList.add(puz);
		puz.setPosition(700, random * 300);
		pictureList.add(
				new PictureElement(158 + 4 - res.texSheepHead.offsetX, 254 + 2 - res.texSheepHead.offsetY,
						random));

		randik();

		// УХО

		puz = new PuzzleElement(res.texSheepEar, random, 12, countPuzzle / 2);
		puzzleList.add(puz);
		puz.setPosition(700, random * 300);
		pictureList.add(
				new PictureElement(362 - res.texSheepEar.offsetX, 302 - res.texSheepEar.offsetY, random));

		randik();

		// ГЛАЗА

		// ЭТОТ ЭЛЕМЕНТ - В ПОСЛЕДНЮЮ ОЧЕРЕДЬ

		puz = new PuzzleElement(res.texSheepEyes[0], random, 13, countPuzzle / 2);
		puzzleList.add(puz);
		puz.setPosition(700, random * 300);
		pictureList.add(
				new PictureElement(255 + 3 - mAnimEyes.getOffsetX(), 445 + 3 - mAnimEyes.getOffsetY(),
						random));

		// Draws in the GameManager camera's coordinates, the same space the touch conversions
		// produce.
		batch = new SpriteBatch();
		batch.setProjectionMatrix(gr.getCamera().combined);

		InputMultiplexer inMulti = new InputMultiplexer();
		inMulti.addProcessor(this);

		Gdx.input.setInputProcessor(inMulti);

		// Кнопка назад

		butBack = new ButtonScale(res.texBack, 23, -1, 0, 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0,
				new IButton() {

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
					public void onTouchDown() {

					}
				});

		inMulti.addProcessor(butBack);
	}

	/**
	 * Advances the sheep animations, the snapping glide, the column shift, the return-to-column
	 * move or the finger-follow (these last three are exclusive, in that priority), and the end
	 * timer.
	 */
	@Override
	public void update(float dt) {

		if (sheepBoolean) {

			// The ear moves only once a tap has set it to a nonzero angle. One wag runs 1 → 15 →
			// -7 and back up past 0, where it snaps to 0 and stops.
			if (angleEar != 0)
				angleEar += 50 * dt * drEar;

			if (angleEar > 15) {
				angleEar = 15;
				drEar = -1;
			}

			if (angleEar < -7) {
				angleEar = -7;
				stopBe = true;
				drEar = 1;
			}

			// stopBe marks that the -7 limit was reached, so the first crossing back above 0 ends
			// the wag instead of starting another swing.
			if (angleEar > 0 && stopBe == true) {
				angleEar = 0;
				drEar = 1;
				stopBe = false;
			}

			// Моргание глаз овечки

			timeEyes += dt;

			// Blinks every 4 seconds by replaying the eye animation.
			if (timeEyes > 4f) {
				timeEyes = 0;
				mAnimEyes.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
			}

			// Short-circuit: timeBe accumulates only while the smile is showing, and it resets
			// when the smile ends.
			if (be && (timeBe += dt) > 0.55f) {
				timeBe = 0;
				be = false;
			}

			// Покачивание тела овечки

			upB += dt * drBody;

			// Body scale swings at 0.03 per second between about 1.00 and 1.04, roughly 1.3 s each
			// way. The direction flips as soon as the scale leaves that range.
			if (upB > 1.04f || upB < 1f) {
				drBody *= -1;
			}
		}

		// Glides the placed piece to its target at 100 px/s on each axis. Any overshoot is clamped
		// to the exact target, which is what lets the equality test below succeed.
		if (setTruePuzzle) {

			if (puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX()) {

				puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX() - 100 * dt);

				if (puzzleList.get(elemMove).getX() < pictureList.get(elemPict).getX()) {
					puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
				}
			} else if (puzzleList.get(elemMove).getX() < pictureList.get(elemPict).getX()) {

				puzzleList.get(elemMove).setX(puzzleList.get(elemMove).getX() + 100 * dt);

				if (puzzleList.get(elemMove).getX() > pictureList.get(elemPict).getX()) {
					puzzleList.get(elemMove).setX(pictureList.get(elemPict).getX());
				}
			}

			if (puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY()) {

				puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY() - 100 * dt);

				if (puzzleList.get(elemMove).getY() < pictureList.get(elemPict).getY()) {
					puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
				}
			} else if (puzzleList.get(elemMove).getY() < pictureList.get(elemPict).getY()) {

				puzzleList.get(elemMove).setY(puzzleList.get(elemMove).getY() + 100 * dt);

				if (puzzleList.get(elemMove).getY() > pictureList.get(elemPict).getY()) {
					puzzleList.get(elemMove).setY(pictureList.get(elemPict).getY());
				}
			}

			// Reached only once both axes are clamped exactly. escape() then records the piece,
			// and it may remove the piece from puzzleList.
			if (puzzleList.get(elemMove).getX() == pictureList.get(elemPict).getX()
					&& puzzleList.get(elemMove).getY() == pictureList.get(elemPict).getY()) {
				setTruePuzzle = false;

				escape();
			}

		}

		// Column shift: each frame lowers every unplaced piece still in the column and above slot
		// 0 by 10 px. Thirty frames give 300 px, exactly one slot.
		if (puzzleNewPosition) {

			for (int i = 0; i < puzzleList.size(); i++)
				if (puzzleList.get(i).getDeltaY() > 0 && puzzleList.get(i).getDeltaX() == 700) {
					puzzleList.get(i).setPosition(700, puzzleList.get(i).getDeltaY() - 10);
				}

			countDown++;

			// The bars rotate only if the grab began in the lower half of the column. Rotation is
			// 6° per frame, so 30 frames reach 180°. From 90° on, the bars also slide 10.8 px per
			// frame.
			if (touchDownX > 700 && touchDownY < 300) {

				if ((angleScroll += 6) >= 90) {
					deltaXScroll += 10.8f;
				}

				if (angleScroll == 180) {
					angleScroll = 0;
					deltaXScroll = 0;
				}
			}

			// After 30 frames everything resets. touchDragged and touchUp stay blocked until
			// angleScroll is back to 0.
			if (countDown == 30) {
				puzzleNewPosition = false;
				countDown = 0;
				angleScroll = 0;
				deltaXScroll = 0;
			}

		} else if (back) {

			// Steps the piece's Y back to its slot height y. The step is (startY - y) * dt * 2, so
			// the sign of startY - y sets the direction and the trip lasts about 0.5 s, clamped at
			// y.
			if (puzzleList.get(elemMove).getDeltaY() > y) {

				puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - y) * dt * 2);

				if (puzzleList.get(elemMove).getDeltaY() <= y) {

					puzzleList.get(elemMove).setDeltaY(y);
				}

			} else if (puzzleList.get(elemMove).getDeltaY() < y) {

				puzzleList.get(elemMove).setDeltaY(puzzleList.get(elemMove).getDeltaY() - (startY - y) * dt * 2);

				if (puzzleList.get(elemMove).getDeltaY() >= y) {

					puzzleList.get(elemMove).setDeltaY(y);
				}

			} else
				puzzleList.get(elemMove).setDeltaY(y);

			// X moves back to 700 at the same half-second rate. Any value at or past 700 is set
			// straight to 700.
			if (puzzleList.get(elemMove).getDeltaX() < 700) {
				puzzleList.get(elemMove).setDeltaX(puzzleList.get(elemMove).getDeltaX() - (startX - 700) * dt * 2);
			} else
				puzzleList.get(elemMove).setDeltaX(700);

			// Otherwise, while a piece is held, it follows the finger: slot position (700, y) plus
			// the drag offset.
			if (puzzleList.get(elemMove).getDeltaX() == 700 && puzzleList.get(elemMove).getDeltaY() == y)
				back = false;

		} else if (move)
			puzzleList.get(elemMove).setPosition(touchDraggedX - touchDownX + 700, touchDraggedY - touchDownY + y);

		// Окончание игры

		if (timeToEnd != 0) {
			// timeToEnd starts at 13 when the last piece lands. The gate closes on the first frame
			// where the remaining time falls between 0 and 0.4, about 12.6 s after completion.
			if ((timeToEnd -= dt) > 0 && timeToEnd < 0.4f) {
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
	 * Updates first and then draws back to front: sky objects, background, column and bars,
	 * placeholders or solved objects, loose pieces, the held piece, the button, stars, presents
	 * and the gate last.
	 */
	@Override
	public void present(float dt) {

		update(dt);

		int i = 0;

		batch.begin();

		// Небо

		batch.draw(res.texBgSkyPuzzle, 0, 270, 700, 330);

		// Solved sky objects become interactive animations. Unsolved ones are drawn as still
		// pictures at their anchors.
		if (sunBoolean)
			sun.present(batch, dt);
		else
			batch.draw(res.texSheepSun, res.texSheepSun.offsetX + xSun, res.texSheepSun.offsetY + ySun);

		if (cloudSmallBoolean)
			cloudSmall.present(batch, dt);
		else
			batch.draw(res.texSheepCloud[0], res.texSheepCloud[0].offsetX + xCloudS,
					res.texSheepCloud[0].offsetY + yCloudS);

		if (cloudBigBoolean)
			cloudBig.present(batch, dt);
		else
			batch.draw(res.texSheepCloud[1], res.texSheepCloud[1].offsetX + -35,
					res.texSheepCloud[1].offsetY + yCloudB - 30);

		// Бэкграунд

		batch.draw(res.texBgSheep, 0, 0);

		// Шкала для переключения паззлов

		batch.draw(res.texScrollFonPuzzle, 700, 0, 324, 600);

		// The left bar pivots on its left edge at mid-height and turns by -angleScroll. The right
		// bar, starting 162 px further right, mirrors it around its right edge, and the two slide
		// towards each other by deltaXScroll.
		batch.draw(res.texScrollPuzzle, 700 + deltaXScroll, 294, 0, res.texScrollPuzzle.getRegionHeight() * 0.5f,
				res.texScrollPuzzle.getRegionWidth(), res.texScrollPuzzle.getRegionHeight(), 1, 1, -angleScroll);

		batch.draw(res.texScrollPuzzle, 862 - deltaXScroll, 294, res.texScrollPuzzle.getRegionWidth(),
				res.texScrollPuzzle.getRegionHeight() * 0.5f, res.texScrollPuzzle.getRegionWidth(),
				res.texScrollPuzzle.getRegionHeight(), 1, 1, angleScroll);

		// Рисуем все активные фигуры

		// Если паззл не собран, то рисуем эти заготовки на заднем фоне

		if (!houseBoolean)
			batch.draw(res.texSheepHouse[0], 58 + res.texSheepHouse[0].offsetX,
					349 + res.texSheepHouse[0].offsetY);

		if (!bushBoolean)
			batch.draw(res.texSheepBush[0], -3 + res.texSheepBush[0].offsetX,
					313 + res.texSheepBush[0].offsetY);

		if (!flowerBoolean)
			batch.draw(res.texSheepFlower[0], -4 + res.texSheepFlower[0].offsetX,
					71 + res.texSheepFlower[0].offsetY);

		if (!treeBigBoolean)
			batch.draw(res.texSheepTree[2], 632 + res.texSheepTree[2].offsetX,
					259 + res.texSheepTree[2].offsetY);

		if (!treeSmallBoolean)
			batch.draw(res.texSheepTree[0], 604 + res.texSheepTree[0].offsetX,
					267 + res.texSheepTree[0].offsetY);

		if (!beeBoolean)
			batch.draw(res.texSheepBee0, 0, 205);
		else {

			// A tap starts a jump. The bee rises at 300 px/s to 100 px and stops, and the next tap
			// brings it down to 0, because the direction flips at each end. This animation is
			// advanced here in present(), not in update().
			if (deltaBee) {

				if ((deltaYBee += drDeltaBee * dt) > 100 && drDeltaBee > 0) {
					deltaYBee = 100;
					drDeltaBee *= -1;
					deltaBee = false;
				} else if (deltaYBee < 0 && drDeltaBee < 0) {
					deltaYBee = 0;
					drDeltaBee *= -1;
					deltaBee = false;
				}

			}

			// Continuous bob between 0 and 50 px at 100 px/s, added on top of the jump offset.
			if ((yBee += drBee * dt) > 50) {
				drBee *= -1;
				yBee = 50;

			} else if (yBee < 0) {
				drBee *= -1;
				yBee = 0;
			}

			batch.draw(mAnimBee.getKeyFrame(), mAnimBee.getOffsetX(),
					yBee + deltaYBee + 205 + mAnimBee.getOffsetY());
		}

		// Once all five sheep parts are placed, the assembled sheep replaces its silhouette. The
		// body scales around its centre by upB, and the ear rotates around its bottom centre by
		// angleEar.
		if (sheepBoolean) {

			batch.draw(res.texSheepFoot, 265, 70);

			batch.draw(res.texSheepBody, 201 + res.texSheepBody.offsetX, 151 + res.texSheepBody.offsetY,
					res.texSheepBody.getRegionWidth() / 2f, res.texSheepBody.getRegionHeight() / 2f,
					res.texSheepBody.getRegionWidth(), res.texSheepBody.getRegionHeight(), upB, upB, 0);

			batch.draw(res.texSheepHead, 160 + res.texSheepHead.offsetX, 256 + res.texSheepHead.offsetY);

			batch.draw(res.texSheepEar, 362 + res.texSheepEar.offsetX, 302 + res.texSheepEar.offsetY,
					res.texSheepEar.getRegionWidth() / 2f, res.texSheepEar.getRegionHeight(),
					res.texSheepEar.getRegionWidth(), res.texSheepEar.getRegionHeight(), 1, 1, angleEar);

			batch.draw(mAnimEyes.getKeyFrame(), 258 + mAnimEyes.getOffsetX(),
					448 + mAnimEyes.getOffsetY());

			if (be)
				batch.draw(res.texSheepSmile[1], 180 + res.texSheepSmile[1].offsetX,
						285 + res.texSheepSmile[1].offsetY);
			else
				batch.draw(res.texSheepSmile[0], 180 + 20 + res.texSheepSmile[0].offsetX,
						285 + 25 + res.texSheepSmile[0].offsetY);

		} else
			batch.draw(res.texSheepPuzzle, 160, 70);

		// Sheep parts stay in puzzleList after placement and are drawn as pieces until the sheep
		// is complete. From then on, ids from 9 (countPuzzle / 2 + 2) are skipped so the parts are
		// not drawn twice.
		for (i = 0; i < puzzleList.size(); i++) {

			// Части собранной овечки больше не рисуются отдельно
			if (!(allAnimalInt == countAllAnimalInt && puzzleList.get(i).getId2() >= countPuzzle / 2 + 2))
				puzzleList.get(i).present(batch, dt);
		}

		// The held piece was already drawn in the loop. Drawing it again here puts it above every
		// other piece.
		if (move)
			puzzleList.get(elemMove).present(batch, dt); // Рисуем главную паззл фигуру

		butBack.present(batch); // Рисуем кнопку назад

		for (Star s : starList) {
			s.present(batch, dt);
		}

		// Presents appear once all fourteen pieces are solved and at least 5 s of the 13 s timer
		// has passed.
		if (timeToEnd < 8 && countRealPuzzle == countPuzzle) {

			// Рисуем "сферу" подарков

			for (i = 0; i < presentList.size(); i++)
				presentList.get(i).present(batch, dt);
		}

		gate.present(batch, dt);

		batch.end();
	}

	/**
	 * Frees the batch, the puzzle and sheep textures, and the stars, presents and sun.
	 */
	@Override
	public void dispose() {
		batch.dispose();
		res.unloadCompletedBasePuzzle();
		res.unloadCompletedSheep();
		for (Star star : starList) star.dispose();
		for (Present present : presentList) present.dispose();
		sun.dispose();
	}

	/**
	 * Only scene 0 (the menu) is handled. Any other value returns null and leaves the current
	 * scene in place.
	 */
	@Override
	public Scene setScene(int nameScene) {

		Scene scene = null;

		if (nameScene == 0) {
			scene = new Menu(gr);
		}

		if (scene != null) {
			gr.setScene(scene);
		}

		return scene;

	}

	/**
	 * Q or the Android back key closes the gate and then opens the menu. The event still returns
	 * false.
	 */
	@Override
	public boolean keyDown(int keycode) {

		if (keycode == Keys.Q || keycode == Keys.BACK)

			gate.closeGate(new IAnimationEndListener() {

				@Override
				public void OnEndAnimation() {
					setScene(0);
				}
			});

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

	/**
	 * Records where the gesture starts and handles taps on the solved objects. Grabbing a piece
	 * happens later, in touchDragged.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		touchDownX = GameManager.getScreenX(screenX);
		touchDownY = GameManager.getScreenY(screenY);

		// After completion, only the first present that reacts to the touch handles it.
		if (countRealPuzzle == countPuzzle)
			for (int i = 0; i < presentList.size(); i++) {

				if (presentList.get(i).ball(touchDownX, touchDownY)) {

					break;
				}
			}

		// Если элемент соответствует овечке
		if (touchDownX > 170 && touchDownX < 600 && touchDownY < 440 && !be && sheepBoolean) {
			// The sheep tap area is x 170–600 and y below 440. It plays a sound, opens the smile
			// and starts one ear wag by making angleEar nonzero.
			SoundManager.SoundFile.play(10);
			be = true;
			angleEar = 1;
		} else

		// Если элемент соответствует пчёлке

		if (beeBoolean && touchDownX < 160 && touchDownY < 470 && !deltaBee) {
			// The bee area is x below 160 and y below 470. It is ignored while a jump is already
			// running.
			deltaBee = true;

		} else

		// Если нажали на облако

		if (cloudSmall.contains(touchDownX, touchDownY) && cloudSmallBoolean) {
			cloudSmall.cloud();

		} else

		if (cloudBig.contains(touchDownX, touchDownY) && cloudBigBoolean) {
			cloudBig.cloud();
		}

		// Если нажали на солнце

		if (sun.contains(touchDownX, touchDownY) && sunBoolean)
			sun.sun();

		// Returns false so the back button in the multiplexer also receives the touch.
		return false;
	}

	/**
	 * Repeats the tap reactions at each drag point, so sweeping a finger over objects triggers
	 * them too. Then it grabs a piece if the gesture allows it.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {

		if (countRealPuzzle == countPuzzle)
			for (int i = 0; i < presentList.size(); i++) {

				if (presentList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) {

					break;
				}
			}

		for (Star s : starList) {
			if (s.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) {
				break;
			}
		}

		// Если элемент соответствует овечке
		if (GameManager.getScreenX(screenX) > 170 && GameManager.getScreenX(screenX) < 600
				&& GameManager.getScreenY(screenY) < 440 && !be && sheepBoolean) {
			SoundManager.SoundFile.play(10);
			be = true;
			angleEar = 1;
		} else

		// Если элемент соответствует пчёлке

		if (beeBoolean && GameManager.getScreenX(screenX) < 160 && GameManager.getScreenY(screenY) < 470
				&& !deltaBee) {
			deltaBee = true;
		}

		// Если нажали на облако

		if (cloudSmall.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))
				&& cloudSmallBoolean) {
			cloudSmall.cloud();

		} else

		if (cloudBig.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))
				&& cloudBigBoolean) {
			cloudBig.cloud();
		}

		// Если нажали на солнце

		if (sun.contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)) && sunBoolean)
			sun.sun();

		// No grabbing while the column shifts, a piece returns or snaps, or the bars still turn.
		if (puzzleNewPosition || back || setTruePuzzle || angleScroll != 0)
			return false;

		// Определяем точки в которых были когда нажали и когда пошли
		// перетаскивать

		touchDraggedX = GameManager.getScreenX(screenX);
		touchDraggedY = GameManager.getScreenY(screenY);

		// A piece is already held, so only the drag point needed updating.
		if (move)
			return false;

		// Only a gesture that began in the column may grab. The hit test uses the current drag
		// point, and the first matching unplaced piece in list order wins.
		if (touchDownX > 700) {

			// Находим тот паззл который мы захотели перемещать

			for (int i = 0; i < puzzleList.size(); i++) {

				// Only a touch that began in the scroll column can grab, and only a piece whose
				// isUnplaced() is true.
				if (puzzleList.get(i).contains(touchDraggedX, touchDraggedY)
						&& puzzleList.get(i).isUnplaced() == true) {

					// y keeps the piece's slot height. Both the finger-follow and the
					// return-to-column logic measure from it.
					elemMove = i;// Номер паззла который мы захотели перемещать
					y = puzzleList.get(i).getDeltaY(); // Запоминаем высоту

					move = true;
					break;
				}
			}
		}

		return false;
	}

	/**
	 * Ends a drag: it either snaps the piece towards its target or sends it back to the column.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		if (move == true && angleScroll == 0) {

			move = false;

			// Finds the target whose id matches the held piece, i.e. the spot built with the same
			// random slot value.
			for (int i = 0; i < pictureList.size(); i++) {

				if (pictureList.get(i).getId() == puzzleList.get(elemMove).getid()) {
					elemPict = i; // Номер фигуры на экране цель
					break;
				}
			}

			// Если в радиусе её правильного местоположения, то паззл встаёт на место

			int r = 100;

			// The drop counts when both axes are strictly within 100 px of the target. For
			// example, a piece at (250, 300) against a target at (330, 390) differs by 80 and 90,
			// so it snaps.
			if (puzzleList.get(elemMove).getX() + r > pictureList.get(elemPict).getX()
					&& puzzleList.get(elemMove).getX() - r < pictureList.get(elemPict).getX()
					&& puzzleList.get(elemMove).getY() + r > pictureList.get(elemPict).getY()
					&& puzzleList.get(elemMove).getY() - r < pictureList.get(elemPict).getY()) {

				// Marks the piece as placed, which makes it ungrabbable. The glide itself runs in
				// update() under setTruePuzzle.
				puzzleList.get(elemMove).setStay(true);// Привязываем фигуру

				// After the last piece there is no scroll shift.
				if (countRealPuzzle + 1 != countPuzzle)
					puzzleNewPosition = true;

				setTruePuzzle = true;

			} else {

				// Keeps the release point so update() can scale the half-second return.
				back = true;
				startX = puzzleList.get(elemMove).getDeltaX();
				startY = puzzleList.get(elemMove).getDeltaY();
			}
		}
		return false;
	}

	/**
	 * Steps random by 2 through 0..13. Past 13, an even result restarts at 1 and an odd one at 0.
	 * For example, 12 → 14 → 1 and 13 → 15 → 0, so fourteen calls visit all fourteen values.
	 */
	private void randik() {
		if ((random += 2) > 13) {
			if (random % 2 == 0)
				random = 1;
			else
				random = 0;
		}
	}

	/**
	 * Called by update() when a snapped piece reaches its target. It counts the piece, lights its
	 * star and switches on the matching scene object.
	 */
	public void escape() {

		// On the last piece: swaps the game music for the finale, starts the 13 s end timer and
		// moves every star onto a ring.
		if ((++countRealPuzzle == countPuzzle)) {
			SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
			SoundManager.MusicFile.play(5);
			timeToEnd = 13f;

			Star st;

			// Расставляем звёзды по кругу

			for (int i = 0; i < countPuzzle; i++) {

				st = starList.get(i);
				// Integer division, so angles are whole degrees. For example, i = 1 gives 360 / 14
				// = 25, not 25.7. The ring has radius 250 around (350, 300), offset by half a star
				// to centre each one.
				float angle = i * 360 / countPuzzle;
				double radians = angle * Math.PI / 180;

				st.setPosition(
						(int) (350 + Math.cos(radians) * 250 - res.texStar[0].getRegionWidth() * 0.5f),
						(int) (300 + Math.sin(radians) * 250 - res.texStar[0].getRegionHeight() * 0.5f),
						angle);
			}
		}

		// Lights the star for this piece: after the first piece, countRealPuzzle is 1, so index 0.
		starList.get(countRealPuzzle - 1).star();

		// Убираем фигуру с паззла

		switch (puzzleList.get(elemMove).getId2()) {
			// Pieces 0–8 are removed from puzzleList once placed, and their flag makes present()
			// draw the live object instead. After a removal, elemMove no longer names that piece,
			// but touchDragged sets it again before the next use.
			case 0: // Солнце
				sunBoolean = true;
				puzzleList.remove(elemMove);
				break;

			case 1: // Первая тучка
				cloudSmallBoolean = true;
				puzzleList.remove(elemMove);
				break;

			case 2: // Вторая тучка
				cloudBigBoolean = true;
				puzzleList.remove(elemMove);
				break;

			case 3: // Куст
				bushBoolean = true;
				puzzleList.remove(elemMove);
				break;

			case 4: // Цветок
				flowerBoolean = true;
				puzzleList.remove(elemMove);
				break;

			case 5: // Домик
				houseBoolean = true;
				puzzleList.remove(elemMove);
				break;

			case 6: // Правое дерево
				treeBigBoolean = true;
				puzzleList.remove(elemMove);
				break;

			case 7: // Левое дерево
				treeSmallBoolean = true;
				puzzleList.remove(elemMove);
				break;

			case 8: // Пчёлка
				beeBoolean = true;
				puzzleList.remove(elemMove);
				break;

			case 9: // Нога

				// Sheep parts 9–13 stay in the list and only count up. The fifth part reveals the
				// whole sheep with the same sound, smile and ear wag that a tap gives.
				if ((++allAnimalInt) == countAllAnimalInt) {
					sheepBoolean = true;
					SoundManager.SoundFile.play(10);
					be = true;
					angleEar = 1;
				}

				break;

			case 10: // Тело

				if ((++allAnimalInt) == countAllAnimalInt) {
					sheepBoolean = true;
					SoundManager.SoundFile.play(10);
					be = true;
					angleEar = 1;
				}
				break;

			case 11: // Голова

				if ((++allAnimalInt) == countAllAnimalInt) {
					sheepBoolean = true;
					SoundManager.SoundFile.play(10);
					be = true;
					angleEar = 1;
				}
				break;

			case 12: // Ухо

				if ((++allAnimalInt) == countAllAnimalInt) {
					sheepBoolean = true;
					SoundManager.SoundFile.play(10);
					be = true;
					angleEar = 1;
				}
				break;

			case 13: // Глаза

				if ((++allAnimalInt) == countAllAnimalInt) {
					sheepBoolean = true;
					SoundManager.SoundFile.play(10);
					be = true;
					angleEar = 1;
				}
				break;
		}
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}
}
