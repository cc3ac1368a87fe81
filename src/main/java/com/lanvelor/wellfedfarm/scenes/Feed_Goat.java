/*
 * Runs the goat-feeding scene: the constructor loads the goat textures, registers input and picks
 * ten products for a scrolling column, and each frame present() calls update() and then draws
 * everything. update() advances timers and one-shot flags (blinking, tail wag, walking, star
 * lighting, the ending). The touch handlers feed it by scrolling the column, dragging a product to
 * the goat and poking the goat or propeller. Shared Data flags (eat, sad, end, productsNotReady)
 * link the scene with its products. Once Data.end is seen, a rainbow and fireworks play, and eight
 * seconds later the gate closes and the menu is shown.
 */
package com.lanvelor.wellfedfarm.scenes;

import static com.lanvelor.wellfedfarm.AnimatedFrame.AnimationMode.LOOP;
import static com.lanvelor.wellfedfarm.AnimatedFrame.AnimationMode.PINGPONG;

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
 * The scene is its own InputProcessor and is added to the multiplexer before the back button, so
 * touches reach it first.
 */
public class Feed_Goat extends Scene implements InputProcessor
{
	private final GameManager gr;
	private final Resources res;
	private final SpriteBatch batch;
	private final BBB flyingCreatures;
	private final Gate gate;
	private final Firework firework;
	private final Sun sun;
	
	private final AnimatedFrame mAnimEyes;
	private final AnimatedFrame mAnimSmile;
	private final AnimatedFrame mAnimRainbow;
	private final AnimatedFrame mAnimFoot;
	/**
	 * angleTail swings between 0 and about 15 degrees while tail is true.
	 */
	private float angleTail;
	private boolean tail;
	/**
	 * go is a one-shot request that update consumes to start the foot animation; goGoat keeps the
	 * goat walking until that animation's end listener clears it.
	 */
	private boolean go;
	private boolean goGoat;
	/**
	 * rainbow marks the ending phase: it hides products, stops blinking and starts the countdown
	 * to leaving the scene.
	 */
	private boolean rainbow;
	private boolean voice;
	
	/**
	 * Per-part x offsets that keep the goat's parts lined up when drGo mirrors it: zero facing one
	 * way, fixed values when turned.
	 */
	private int deltaSmile;
	private int deltaEyes;
	private int deltaFoot;
	private int deltaTail;
	private int deltaBody;
	private int deltaShadow;
	
	/**
	 * Walk offset shared by every goat part; update reverses drGo once it passes 160 or -160.
	 */
	private float deltaXGo;
	
	private final ButtonScale butBack;
	private float rainbowTime;
	private final ArrayList<Star> starList;
	private final ArrayList<Product> prodList;
	
	private float eyesTime;
	private float sadTime;
	private float timeVoice;
	
	/**
	 * starPlus means a meal was registered and a star is waiting to light; starPlusInt is the
	 * index of the next star.
	 */
	private boolean starPlus;
	private int starPlusInt;
	
	/**
	 * Seconds spent in the ending phase; after 8 the exit sequence begins.
	 */
	private float timeBeforeEndScene;
	/**
	 * Propeller angle in degrees kept in 0..360; speedAngleProp is degrees per second, resting at
	 * 35 and raised by taps up to 900.
	 */
	private float angleProp;
	private float speedAngleProp=35;
	
	/**
	 * Scroll range of the product column: yProd rests between potolok and 0, can overshoot by up
	 * to 40 while dragging, and is eased back afterwards.
	 */
	private final int potolok=-2400;
	
	/**
	 * impulseY holds the last drag step and, after release, decays as a fling while startImpulseY
	 * is set; startImpulse is its starting value and sets the decay rate.
	 */
	private float yProd;
    private float impulseY;
    private boolean startImpulseY;
    private float startImpulse;
    
    /**
     * Pointer and button of the touch that owns the gestures, -1 when none.
     */
    private int idTouch = -1, idFinger = -1;
    private float touchDownX, touchDownY;
    /**
     * Previous drag sample used for per-event deltas; zero means no sample yet, so the first drag
     * event only records the position.
     */
    private float startTouchDraggedX, startTouchDraggedY;
    
    /**
     * choseProdukt: touchDown landed on a product that may still be picked up; chose: it is being
     * dragged; numChoseProdukt: its index in prodList.
     */
    private boolean choseProdukt,chose;
    private int numChoseProdukt;
    private boolean prodScrollBack;
    
    /**
     * Seconds between blinks, set to 3 or 4 after each blink.
     */
    private int randomEyesTime=3;
    /**
     * Direction signs: drTail for the tail swing; drGo for walking and as the x scale, so -1
     * mirrors every goat part.
     */
    private int drTail=1;
    private int drGo=1;
    
	Feed_Goat(GameManager gr)
	{
		this.gr = gr;
		res = gr.getResources();
		// Goat textures must be loaded before the animations and button below read them; dispose
		// unloads them.
		res.loadGoat();
		
		batch = new SpriteBatch();
		// The shared camera's projection makes all drawing use game coordinates rather than
		// pixels.
		batch.setProjectionMatrix(gr.getCamera().combined);
	InputMultiplexer im = new InputMultiplexer();
        
        im.addProcessor(this);
        // Setting the multiplexer replaces the processor installed by the previous scene.
        Gdx.input.setInputProcessor(im);
        
        flyingCreatures = new BBB(gr, true);
        gate = new Gate(gr);
        firework = new Firework();
        sun = new Sun(gr, 540, 410);

        mAnimEyes = new AnimatedFrame(res.texEyes);

        mAnimSmile = new AnimatedFrame(res.texSmile);
        // The chewing mouth loops continuously but is drawn only while Data.eat is true.
        mAnimSmile.setAnimation(9.f, PINGPONG, -1, 0, null);
        
        mAnimRainbow = new AnimatedFrame(res.texRainbow);
        mAnimRainbow.setAnimation(25.f, PINGPONG, -1, 0, null);
        
        mAnimFoot = new AnimatedFrame(res.texFoot);
        
        // The back button sits at the top-left; releasing it closes the gate, and the menu appears
        // only when that animation ends.
        butBack = new ButtonScale(res.texBack, 23, -1, 0, 600-res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() 
        {
			@Override
			public void onTouchUp() 
			{
				gate.closeGate(new IAnimationEndListener() 
				{
					@Override
					public void OnEndAnimation() 
					{
						setScene(0);
					}
				});
			}
			@Override
			public void onTouchDown() {}
        });
        im.addProcessor(butBack);
        
        int[] ses = {3,6,12,15,18,24,30,33,36,45,48,54,60,66,69}; //массив занятых слотов
        ArrayList<Integer> s = new ArrayList<Integer>();
        for (int i=0;i<15;i++)     s.add(ses[i]);
        ArrayList<Integer> s1 = new ArrayList<Integer>();
        // Each pass removes its pick from s, so s shrinks from 15 to 9 and s1 ends with six
        // distinct slot numbers.
        for (int i=0;i<6;i++)
        {
        	int a = (int)(Math.random()*s.size());
        	s1.add(s.get(a));   s.remove(a);      
        }
        
      starList = new ArrayList<Star>();
        // Six stars in a row at x = 65, 145 … 465, y = 520; one lights per meal.
        for (int i=0; i<6; i++)
        {
        	starList.add(new Star(this.gr, 65+i*80, 520));
        }
        
		prodList = new ArrayList<Product>();
		
		// xs tracks the size of xIts as indices are removed, keeping Math.random()*xs a valid
		// index; ten indices cover these six products and the four added below.
		int xs=10; //количество возможных x позиций для продуктов
		ArrayList<Integer> xIts = new ArrayList<Integer>(); //массив возможных x выборка
        for (int i=0;i<xs;i++)    xIts.add(i);
        for (int i=0; i<s1.size(); i++)
        {
        	int i1 = (int)(Math.random()*xs);
        	int i2 = xIts.get(i1);
        	xIts.remove(i1);
        	xs--;
        	
        	// Each product gets one picked slot, the flag true, and a position value of 300 times
        	// a distinct index, e.g. index 4 gives 1200.
        	prodList.add(new Product(this.gr, s1.get(i), 300*i2, true));
        }
        
        ArrayList<Integer> ses1 = new ArrayList<Integer>(); //номера свободных слотов
        // Walks texture groups of three; slot i*3 counts as free if it is not in ses, e.g. i=2
        // gives 6, listed, skipped; i=3 gives 9, added.
        for (int i=0; i<res.texProduct.length/3; i++)
        {
        	boolean b=false;             //отходим от занятых номеров
        	
        	for(int j=0; j<15; j++)
        	{
        		if (i*3 == ses[j]) b=true;
        	}
        	
        	if (!b) ses1.add(i); 
        }
        
        // Four more products come from random free slots with the flag false, using the four
        // remaining position indices; this needs at least four free groups.
        for (int i=0; i<4; i++)
        {
        	int i3 = (int)(Math.random()*xs);
        	int i4 = xIts.get(i3);
        	xIts.remove(i3);
        	xs--;
        	
        	int i1 = (int)(Math.random()*ses1.size());  //рандомно выбираем свободный слот
    		// Group number back to its slot number, e.g. group 3 becomes 9.
    		int i2 = ses1.get(i1)*3;       
    		
    		prodList.add(new Product(this.gr, i2, 300*i4, false));
    		
    		ses1.remove(i1);   //удаляем из массива свободных слотов
        }
	}
	
	@Override
	public Scene setScene (int id)
	{	
		Scene sc=null;	
		switch (id)
		{
			case 0:sc = new Menu(gr);break;
		}	
		if (sc != null)  gr.setScene(sc);
		return sc;
	}
	
	@Override
	public void present(float deltaTime)
	{
		// State advances before drawing, so the frame shows this frame's update.
		update(deltaTime);
		
		// Draw order sets the layering: sky, sun, background, propeller, rainbow, goat parts back
		// to front, creatures, products, button, stars, fireworks, and the gate above all.
		batch.begin();
		
			batch.draw(res.texSky, 0, 210, 1024, 390);
			sun.present(batch, deltaTime);
			batch.draw(res.texBg, 0,0,1024,res.texBg.getRegionHeight());
			
			// After taps, the propeller slows by 90 per second back to 35; from 185 this takes
			// about 1.7 seconds.
			if (speedAngleProp>35)
			{
				speedAngleProp -=deltaTime*90;
				if (speedAngleProp<35)  speedAngleProp=35;
			}
			angleProp += speedAngleProp*deltaTime;
			angleProp%=360;
			batch.draw(res.texProp, 0, 288, res.texProp.getRegionWidth()*0.5f, res.texProp.getRegionHeight()*0.5f, res.texProp.getRegionWidth(), res.texProp.getRegionHeight(), 1, 1, angleProp);
			
			// In normal play the rainbow cycle restarts every 40 seconds and is drawn only during
			// 3–6.4 s and 18–21.4 s of it.
			rainbowTime +=deltaTime;
			if (!rainbow)//обычная анимация радуги
			{
				if (rainbowTime>40)                
				{
					rainbowTime=0;
					
					mAnimRainbow.resetAnimation();
					mAnimRainbow.setAnimation(25.f, PINGPONG, -1, 0, null);
				}
			}
			else //анимация радуги в конце сцены
			{
				// On entering the ending, rainbowTime jumps to 120 so this switch to the faster
				// setting happens only once.
				if (rainbowTime<100) //меняет анимацию на быструю
				{
					rainbowTime = 120;
					
					mAnimRainbow.setAnimation(40.f, PINGPONG, -1, 0, null);
				}
			}
			
			if (rainbow || (rainbowTime>3 && rainbowTime<6.4f) || (rainbowTime>18 && rainbowTime<21.4f)) //радуга над козой
			{	
				// When the ping-pong reaches its last frame, all frames are mirrored and the arc
				// tilts by -2 degrees; lastFrame limits this to once per pass and resets at frame
				// 0.
				if (mAnimRainbow.getIndexFrame()==res.texRainbow.length-1 && lastFrame==0) 
				{
					lastFrame=1;
					angleRainBow=-2;     //наклоняем радугу
					
					for (int k=0; k<res.texRainbow.length; k++)
						mAnimRainbow.getFrame(k).flip(true, false);     //переворачиваем фреймы
				}
				
				else if (mAnimRainbow.getIndexFrame()==0 && lastFrame==1) 
					lastFrame=0;
				
				// Right after a flip, the tilt is cleared when no frame is left mirrored, so
				// successive passes alternate tilted and level.
				if (mAnimRainbow.getIndexFrame()==res.texRainbow.length-1 && lastFrame==1) 
				{
					boolean isF=false;
					for (int k=0; k<res.texRainbow.length; k++)
					{
						if (mAnimRainbow.getFrame(k).isFlipX()) 
							isF = true;
					}
					if (!isF) angleRainBow=0;     //ровняем радугу
				}
					
					batch.draw(mAnimRainbow.getKeyFrame(), mAnimRainbow.getOffsetX()+50, mAnimRainbow.getOffsetY()+150, mAnimRainbow.getFrameWidth()*0.5f, mAnimRainbow.getFrameHeight()*0.5f, mAnimRainbow.getFrameWidth(), mAnimRainbow.getFrameHeight(), 1, 1, angleRainBow);
				
			}
			
			
			// Every goat part uses drGo as x scale about its own centre; the delta offsets put the
			// mirrored parts back in place.
			batch.draw(res.texShadow, res.texShadow.offsetX+deltaXGo+deltaShadow, res.texShadow.offsetY+40, res.texShadow.getRegionWidth()*0.5f, res.texShadow.getRegionHeight()*0.5f, res.texShadow.getRegionWidth(), res.texShadow.getRegionHeight(), drGo, 1, 0);
			
			// The tail turns about its bottom-right corner by angleTail.
			batch.draw(res.texTail[0], res.texTail[0].offsetX+deltaXGo-deltaTail, res.texTail[0].offsetY+45, res.texTail[0].getRegionWidth(), 0, res.texTail[0].getRegionWidth(), res.texTail[0].getRegionHeight(), drGo, 1, angleTail);
			
			if(!goGoat)
				batch.draw(res.texFoot[1], res.texFoot[1].offsetX+deltaXGo-deltaFoot, res.texFoot[1].offsetY+45, res.texFoot[1].getRegionWidth()*0.5f, res.texFoot[1].getRegionHeight()*0.5f, res.texFoot[1].getRegionWidth(), res.texFoot[1].getRegionHeight(), drGo, 1, 0);
			else
			{
				batch.draw(mAnimFoot.getKeyFrame(), mAnimFoot.getOffsetX()-deltaFoot+deltaXGo, mAnimFoot.getOffsetY()+45, mAnimFoot.getFrameWidth()*0.5f, mAnimFoot.getFrameHeight()*0.5f, mAnimFoot.getFrameWidth(), mAnimFoot.getFrameHeight(), drGo, 1, 0);
			}
			batch.draw(res.texBody, res.texBody.offsetX+deltaXGo+deltaBody, res.texBody.offsetY+45, res.texBody.getRegionWidth()*0.5f, res.texBody.getRegionHeight()*0.5f, res.texBody.getRegionWidth(), res.texBody.getRegionHeight(), drGo, 1, 0);
			
			// Mouth: neutral when idle, chewing while eating, the sad face while Data.sad holds,
			// otherwise the calling face while voice lasts.
			if(!Data.eat && !Data.sad && !voice)
			{
				batch.draw(res.texSmile[1], res.texSmile[1].offsetX+deltaXGo-deltaSmile, res.texSmile[1].offsetY+45, res.texSmile[1].getRegionWidth()*0.5f, res.texSmile[1].getRegionHeight()*0.5f, res.texSmile[1].getRegionWidth(), res.texSmile[1].getRegionHeight(), drGo, 1, 0);
			}
			else if(Data.eat)
			{
				batch.draw(mAnimSmile.getKeyFrame(), mAnimSmile.getOffsetX()-deltaSmile+deltaXGo, mAnimSmile.getOffsetY()+45, mAnimSmile.getFrameWidth()*0.5f, mAnimSmile.getFrameHeight()*0.5f, mAnimSmile.getFrameWidth(), mAnimSmile.getFrameHeight(), drGo, 1, 0);
			}
			else if(Data.sad)
			{
				sadTime +=deltaTime;
				// The sad face times out after 1.7 seconds by clearing the shared flag.
				if (sadTime>1.7f) {sadTime=0; Data.sad=false;}
				batch.draw(res.texSmile[0], res.texSmile[0].offsetX+deltaXGo-deltaSmile, res.texSmile[0].offsetY+45, res.texSmile[0].getRegionWidth()*0.5f, res.texSmile[0].getRegionHeight()*0.5f, res.texSmile[0].getRegionWidth(), res.texSmile[0].getRegionHeight(), drGo, 1, 0);
			}
			else
			{
				batch.draw(res.texSmile[2], res.texSmile[2].offsetX+deltaXGo-deltaSmile, res.texSmile[2].offsetY+45, res.texSmile[2].getRegionWidth()*0.5f, res.texSmile[2].getRegionHeight()*0.5f, res.texSmile[2].getRegionWidth(), res.texSmile[2].getRegionHeight(), drGo, 1, 0);
			}
			
			batch.draw(mAnimEyes.getKeyFrame(), mAnimEyes.getOffsetX()+deltaXGo-deltaEyes, mAnimEyes.getOffsetY()+45, mAnimEyes.getFrameWidth()*0.5f, mAnimEyes.getFrameHeight()*0.5f, mAnimEyes.getFrameWidth(), mAnimEyes.getFrameHeight(), drGo, 1, 0);
			
			
			
			flyingCreatures.present(batch, deltaTime);
			
			// Products are hidden during the ending; unselected ones are drawn first, then the
			// dragged one so it stays on top.
			if (!rainbow)
			{
				for (int i=0;i<prodList.size();i++)
				{
					if (!prodList.get(i).getChose()) prodList.get(i).present(batch, deltaTime);
				}
				
				for (int i=0;i<prodList.size();i++)
				{
					if (prodList.get(i).getChose())
					{
						prodList.get(i).present(batch, deltaTime);   //выбранный продукт рисуется последним - поверх остальных
						break;
					}
				}
			}
			
            //кнопка навигации
            //----------------------
			butBack.present(batch);
            //----------------------
			
			for (int i=0; i<starList.size(); i++)
				starList.get(i).present(batch, deltaTime);
			
			firework.present(batch, deltaTime);
			
			gate.present(batch, deltaTime);
			
		batch.end();
	}
	
	@Override
	public void update (float deltaTime)
	{
		// Fling: impulseY falls by startImpulse per second, so it reaches zero after one second
		// whatever its size, stopping early once the column passes 0 or potolok.
		if (startImpulseY)       //продолжение импульса по y
        {
	        impulseY = impulseY-deltaTime*startImpulse;
	        
	        if ((startImpulse>0 && impulseY<0) || (startImpulse<0 && impulseY>0) || yProd>=0 || yProd<= potolok)
	        {
	            impulseY = 0;
	            startImpulseY = false;
	            if (yProd > 0 || yProd < potolok) prodScrollBack = true;
	        }
	        
	        // Each step is 13 × impulse × deltaTime, so a release impulse of 20 travels about
	        // 13·20/2 = 130 units in total.
	        setYProd(impulseY*deltaTime*13);
        }        
         if (prodScrollBack) prodScrollBack(deltaTime);
        
		if (!rainbow)
		{
			eyesTime +=deltaTime;
			// A blink plays the eye animation; its end starts the tail wag and picks the next
			// interval of 3 or 4 seconds.
			if (eyesTime>randomEyesTime) //моргание
			{
				eyesTime =0;
				mAnimEyes.setAnimation(9, PINGPONG, 2, 0, new IAnimationEndListener() 
				{
					@Override
					public void OnEndAnimation() 
					{
						tail=true;
						eyesTime =0;
						randomEyesTime = (int)(Math.random()*2)+3;
					}
				});
			}
		}
		else
		{
			timeBeforeEndScene += deltaTime;
			// Eight seconds into the ending one more eye animation plays; its end closes the gate,
			// whose end returns to the menu.
			if (timeBeforeEndScene > 8) //закрываем гейт и выходим в меню
			{
				timeBeforeEndScene = 0;
				
				mAnimEyes.resetAnimation();
				
				mAnimEyes.setAnimation(9, LOOP, 1, 0, new IAnimationEndListener() 
				{
					@Override
					public void OnEndAnimation() 
					{
						gate.closeGate(new IAnimationEndListener() 
						{
							@Override
							public void OnEndAnimation() 
							{
								setScene(0);
							}
						});
					}
				});
			}
		}
		
		// Data.end is consumed once: it starts the ending, plays sound 16, speeds the sun, swaps
		// the menu-chosen music for track 3 and launches fireworks.
		if (Data.end)
		{
			Data.end=false;
			rainbow=true;
			voice = true;
			SoundManager.SoundFile.play(16);
			sun.setSpeed();
			SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
			SoundManager.MusicFile.play(3); 
			firework.start();
		}
		
		// The queued star lights only after eating finishes, then the index moves to the next
		// star.
		if (starPlus)
		{
			if (!Data.eat)
			{
				starPlus=false;
				starList.get(starPlusInt).star();
				++starPlusInt;
			}
		}
		
		// The calling face lasts 1.1 seconds, during which goat taps are ignored.
		if (voice)
		{
			timeVoice +=deltaTime;
			if (timeVoice>1.1f)
			{
				timeVoice=0;
				voice=false;
			}
		}
			
		// Wag: up to 15 degrees at 40 per second and back; below 0 it snaps to 0 and stops, about
		// 0.75 seconds in all.
		if (tail)   //виляние хвостом
		{
			angleTail +=drTail*40*deltaTime;
			if(angleTail>=15)				drTail=-1;
			else if(angleTail<0){angleTail=0; drTail=1; tail=false;}
		}			
		
		// go is cleared at once so each tap starts the foot animation only once.
		if (go)  //запуск анимации ногой
		{	
			go=false;
			mAnimFoot.setAnimation(7, PINGPONG, 2, 0, new IAnimationEndListener() 
			{
				@Override
				public void OnEndAnimation() 
				{
					goGoat=false;
				}
			});
		}
		
		// Walks at 50 units per second; from 0 it reaches 160 in 3.2 s, mirrors and takes the
		// turned offsets, and past -160 mirrors back with zero offsets.
		if (goGoat)   //оживление
		{
			deltaXGo +=50*deltaTime*drGo;
			if(deltaXGo>160)
			{
				drGo=-1; 
				deltaSmile=156;   //коза повернута, все дэльты меняем
				deltaEyes=194;
				deltaFoot=-77;
				deltaTail=-235;
				deltaShadow=65;   
				deltaBody=60;
			}
			else if(deltaXGo<-160)
			{
				drGo=1;
				deltaSmile=0;   //коза обратно, дэльты=0
				deltaEyes=0;
				deltaFoot=0;
				deltaTail=0;
				deltaBody=0;
				deltaShadow=0;
			}
		}
		
		// A new meal queues one star and cancels any sad face.
		if (Data.eat && !starPlus)
		{
			starPlus=true;			
			Data.sad=false;
			sadTime=0;
		}
		
	}

	/**
	 * lastFrame is 1 from the rainbow's flip at its last frame until frame 0; angleRainBow is its
	 * tilt in degrees.
	 */
	private int lastFrame;
	private int angleRainBow;

	@Override
	public boolean touchDown(int screenX, int screenY, int idTouch, int idFinger) 
	{
		// Touches are converted to game coordinates before hit tests, and every touch also goes to
		// the sun.
		touchDownX = GameManager.getScreenX(screenX);
		touchDownY = GameManager.getScreenY(screenY);
		sun.sun(touchDownX, touchDownY);
		
		// Only a touch arriving when no pointer is tracked starts a gesture; others reach just the
		// sun.
		if (this.idTouch == -1 && this.idFinger == -1) 
		{
			this.idTouch=idTouch;
			this.idFinger=idFinger;
			
			// The strip right of 724 is the product column: touching it stops any fling and marks
			// the first product under the finger whose getEscape() is false.
			if (touchDownX>724 && !Data.productsNotReady)
			{
				startImpulseY=false;
			    impulseY = 0;
			    for (int i=0; i<prodList.size(); i++)
				{
					if(prodList.get(i).contains(touchDownX,touchDownY) && !prodList.get(i).getEscape())
					{
						choseProdukt = true;
						numChoseProdukt = i; 
						break;
					}
				}
			}
			else if(touchDownX<700 && touchDownY<490 && touchDownY>70)
			{
				// Tapping the goat makes it call, walk and play sound 16, unless it is eating or
				// already calling.
				if (!Data.eat && !voice)  
				{
					voice=true;
					Data.sad=false;
					sadTime=0;
					go=true;
					goGoat=true;
					
					SoundManager.SoundFile.play(16);
				}
			}
			
			// Taps on the left area add 150 to the propeller speed, capped at 900.
			if (touchDownX<200 && touchDownY<450 && touchDownY>200)   //винт
		    {
		    	speedAngleProp+=150;
		    	if (speedAngleProp>900) speedAngleProp=900;
		    }
		}
		
		// Returning false lets the multiplexer pass the event to the back button.
		return false;
	}
	
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) 
	{
		float x = GameManager.getScreenX(screenX), y = GameManager.getScreenY(screenY);
		sun.sun(x,y);
		
		if (y>starList.get(0).getY())
		{
			for (int i=0; i<starList.size(); i++)
			{
				if (starList.get(i).contains((int)x,(int)y)) break;
			}
		}
        
        // Only the owning pointer scrolls or drags.
        if (idTouch == pointer)
        {
        	if (startTouchDraggedY!=0)
        	{
        		if (x>724 && !Data.productsNotReady && !chose)       //прокрутка списка продуктов
    			{
    				prodScrollBack=false;
    				setYProd(y-startTouchDraggedY);
    				impulseY = y-startTouchDraggedY;
    			
    				// Moving more than 30 units vertically or to the right drops the pending pick,
    				// so the gesture stays a scroll.
    				if (choseProdukt && ((Math.abs(y-touchDownY)>30) || (x-touchDownX)>30) ) choseProdukt = false;
    			}
        	}
			
        	// Pulling left more than 30 units from the touch point picks the product up and halts
        	// the fling.
        	if (choseProdukt && (touchDownX-x)>30 && !chose)
        	{
        		chose=true;
    			prodList.get(numChoseProdukt).setChose();
    			
    			startImpulseY=false;
    		    impulseY = 0;
        	}
        	
			if (chose)
			{
				// The product moves by the delta since the previous drag event.
				if (startTouchDraggedX != 0 && startTouchDraggedY != 0)
				{	
					float xOfset=x-startTouchDraggedX;
					float yOfset=y-startTouchDraggedY;
					prodList.get(numChoseProdukt).setPosition(xOfset, yOfset);
				}
			}
			startTouchDraggedX=x;
			startTouchDraggedY=y;
        }        
		
		return false;
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) 
	{
		// Only the release matching the owning pointer and button ends the gesture.
		if (this.idTouch == pointer && idFinger == button) 
		{
			this.idTouch=-1;
			this.idFinger=-1;
			
			startTouchDraggedX=startTouchDraggedY=0;
			
			if (choseProdukt) choseProdukt = false;
			
			if (chose)
			{
				chose=false;
				
				// Dropping sets productsNotReady, which blocks picking and scrolling while it
				// holds; the product then goes to the goat or back.
				Data.productsNotReady = true;
				prodList.get(numChoseProdukt).setEatPositionOrBack();
			}
			
			// Out-of-range offsets ease back; a last step above 1 unit starts a fling.
			if (yProd>0 || yProd<potolok)  prodScrollBack = true;
	        
	        if (Math.abs(impulseY)>1)
	        {
	            startImpulseY = true;
	            startImpulse = impulseY;
	        }
		}
		
        return false;
	}
	
	/**
	 * Adds the delta, clamps to 40 past either end of the range, and hands the new offset to every
	 * product.
	 */
	private void setYProd(float y)
	{
		yProd +=y;
		if (yProd>40) yProd = 40;
		else if (yProd<potolok-40) yProd = potolok-40;
		
		for (int i=0; i<prodList.size(); i++)
		{
			prodList.get(i).setPositionDeltaY(yProd);
		}
	}
	
	/**
	 * Moves yProd toward the nearer bound at 120 units per second and stops there; an overshoot of
	 * 40 takes a third of a second.
	 */
	private void prodScrollBack(float deltaTime) 
	{
		if (yProd>0)
		{
			yProd -= deltaTime*120;
			if (yProd<0) {prodScrollBack=false; yProd=0;}
		}
		else
		{
			yProd += deltaTime*120;
			if (yProd>potolok) {prodScrollBack=false; yProd=potolok;}
		}
		for (int i=0; i<prodList.size(); i++)
		{
			prodList.get(i).setPositionDeltaY(yProd);
		}
	}
	
	
	@Override
	public boolean keyDown(int keycode)
	{
		
		// Android back or Q closes the gate and then shows the menu.
		if(keycode == Input.Keys.BACK || keycode == Input.Keys.Q)
			gate.closeGate(new IAnimationEndListener() 
			{
				@Override
				public void OnEndAnimation() 
				{
					setScene(0);
				}
			});
		return false;
	}
	
	@Override public boolean scrolled(float amountX, float amountY) 			{return false;}	
	
	@Override public boolean keyTyped(char character) 		{return false;}
	@Override public boolean keyUp(int keycode) 			{return false;}
	
	@Override public boolean mouseMoved(int screenX, int screenY) 	{return false;}	
	@Override public void onPause() {}
	@Override public void onResume()	{}
	
	/**
	 * Releases the goat textures, the batch, the stars, the sun and the fireworks.
	 */
	@Override
	public void dispose() 
	{		
		res.unloadGoat();
		batch.dispose();
		for (Star star : starList) star.dispose();
		sun.dispose();
		firework.dispose();
	}
	
}
