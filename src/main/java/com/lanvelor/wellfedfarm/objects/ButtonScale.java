/*
 * Input processor that draws an atlas region as a button and shrinks it to 93% while one pointer
 * holds it. touchDown claims the button for a pointer landing inside the padded hit box, plays the
 * first sound and calls the listener's onTouchDown. touchDragged releases the button when the
 * holding pointer drags out and lets a pointer dragging in claim it, without notifying the
 * listener. touchUp by the holding pointer inside the box plays the second sound and calls
 * onTouchUp. Raw touch coordinates pass through GameManager before hit testing, and present draws
 * from the shared pressed and offset state.
 */
package com.lanvelor.wellfedfarm.objects;

import com.lanvelor.wellfedfarm.GameManager;
import com.lanvelor.wellfedfarm.SoundManager;
import com.lanvelor.wellfedfarm.interfaces.IButton;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class ButtonScale extends InputAdapter{
	private boolean pressed = false;
	/**
	 * -1 means no pointer holds the button; otherwise it is the pointer that pressed it, so a
	 * second finger cannot take over.
	 */
	private int lastFingerId = -1;
	private final TextureAtlas.AtlasRegion button;
	private float posX;
	private float posY;
	private final float width;
	private final float height;
	/**
	 * Padding that widens the hit box beyond the region on the left, right, top and bottom; only
	 * contains uses it.
	 */
	private final float deltaX_L;
	private final float deltaX_R;
	private final float deltaY_T;
	private final float deltaY_B;
	/**
	 * Pressed draw scale; the lost 7% is split across both sides so the shrunk image stays
	 * centred.
	 */
	private final float coefScale = 0.93f;
	/**
	 * A value of -1 disables the matching sound.
	 */
	private final int sound_1;
	private final int sound_2;
	private float deltaXScale;
	private float deltaYScale;
	private final IButton listener;
	
	public ButtonScale(TextureAtlas.AtlasRegion button, int sound_1, int sound_2, float posX, float posY, float deltaX_L, float deltaX_R, float deltaY_T, float deltaY_B, IButton listener){
		this.listener = listener;
		this.button = button;
		this.sound_1 = sound_1;
		this.sound_2 = sound_2;
		this.posX = posX;
		this.posY = posY;
		this.deltaX_L = deltaX_L;
		this.deltaX_R = deltaX_R;
		this.deltaY_T = deltaY_T;
		this.deltaY_B = deltaY_B;
		
		// A null region gives a zero-size button: present draws nothing, but contains still
		// accepts the padding area.
		if(button != null){
			width = button.getRegionWidth();
			height = button.getRegionHeight();
		}else{
			width = 0;
			height = 0;
		}
	}
	
	public void present(SpriteBatch batch){
		if(!pressed){
			if(button != null)batch.draw(button, posX, posY);
		}else
			if(button !=null)batch.draw(button, posX + deltaXScale, posY + deltaYScale, button.getRegionWidth() * coefScale, button.getRegionHeight() * coefScale);
	}
	
	@Override
	public boolean touchDown(int intX, int intY, int pointer, int mouseButton) {
		int screenX = GameManager.getScreenX(intX);
		int screenY = GameManager.getScreenY(intY);
		
		if(contains(screenX, screenY) && lastFingerId == -1){
			pressed = true;
			lastFingerId = pointer;
			
			// For a 200x100 region the offsets are 200*0.07*0.5 = 7 and 3.5, so the 186x93 image
			// stays centred on the original.
			deltaXScale = width * (1 - coefScale) * 0.5f;
			deltaYScale = height * (1 - coefScale) * 0.5f;
			
			if(sound_1 != -1)SoundManager.SoundFile.play(sound_1);			
			listener.onTouchDown();
			return true;
		}
		return false;
	}
	
	@Override
	public boolean touchDragged(int intX, int intY, int pointer) {
		int screenX = GameManager.getScreenX(intX);
		int screenY = GameManager.getScreenY(intY);
		
		if(contains(screenX, screenY) && lastFingerId == pointer){
			deltaXScale = width * (1 - coefScale) * 0.5f;
			deltaYScale = height * (1 - coefScale) * 0.5f;
		}else if(contains(screenX, screenY) && lastFingerId == -1 && pointer != -1){		
			pressed = true;
			lastFingerId = pointer;
			if(sound_1 != -1)SoundManager.SoundFile.play(sound_1);	
			deltaXScale = width * (1 - coefScale) * 0.5f;
			deltaYScale = height * (1 - coefScale) * 0.5f;
		}else if(!contains(screenX, screenY) && lastFingerId == pointer){
			pressed = false;
			lastFingerId = -1;
			if(sound_1 != -1)SoundManager.SoundFile.play(sound_1);	

			deltaXScale = 0;
			deltaYScale = 0;
		}
		// Drag events are never reported as handled.
		return false;
	}
	
	@Override
	public boolean touchUp(int intX, int intY, int pointer, int button) {
		int screenX = GameManager.getScreenX(intX);
		int screenY = GameManager.getScreenY(intY);
		
		// Only the holding pointer releasing inside the box completes a press and reaches the
		// listener.
		if(contains(screenX, screenY) && lastFingerId == pointer){	
			pressed = false;
			lastFingerId = -1;
			if(sound_2 != -1)SoundManager.SoundFile.play(sound_2);			
			listener.onTouchUp();
			deltaXScale = 0;
			deltaYScale = 0;
			return true;
		}
		return false;
	}
		
	/**
	 * Inclusive test in converted screen units; with posX 100, width 50 and side paddings of 10, x
	 * from 90 to 160 is accepted.
	 */
	public boolean contains(int screenX, int screenY){
		if(screenX >= posX - deltaX_L && screenX <= posX + deltaX_R + width &&
		   screenY >= posY - deltaY_B && screenY <= posY + deltaY_T + height)return true;
		return false;
	}
	
	/**
	 * Moves drawing and hit box together; size and paddings stay fixed.
	 */
	public void setPosition(float x, float y){
		posX = x;
		posY = y;
	}
	
	public float getX(){
		return posX;
	}
	
	public float getY(){
		return posY;
	}
}
