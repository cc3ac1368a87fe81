/*
 * An item resting on a shelf sprite at x 726 that can be moved off it and then either consumed or
 * flown back. setChose starts a squash-and-stretch wobble, setPosition accumulates offsets, and
 * setEatPositionOrBack either starts the return flight or sets the shared Data.eat flag. While
 * that flag is set, update steps through three frame images and finally marks the item eaten.
 * present advances this state every frame and draws only while the shelf is on screen;
 * setPositionDeltaY scrolls the shelf and keeps the hit rectangle in step. Eating changes the
 * global Data counters and flags, setting Data.end after the sixth.
 */
package com.lanvelor.wellfedfarm.objects;

import com.lanvelor.wellfedfarm.Data;
import com.lanvelor.wellfedfarm.GameManager;
import com.lanvelor.wellfedfarm.Resources;
import com.lanvelor.wellfedfarm.SoundManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Product {

	private final Resources res;
	private final int id;
	/**
	 * Base height of the shelf, taken from the constructor argument; 2700 marks the shelf that
	 * also draws the texScroll[1] piece.
	 */
	private int startY;
	private final int startX = 726;
	/**
	 * Scroll offset set by setPositionDeltaY and added to startY for the on-screen height.
	 */
	private float deltaY;
	/**
	 * Frame offset into texProduct from id: 0 at rest, rising to 2 while eating, and it stays at 2
	 * afterwards.
	 */
	private int deltaId;
	/**
	 * The 20 px lift of the product above its shelf, in the hit box and when drawn.
	 */
	private final int deltaYprod = 20;	
	private boolean chose;
	/**
	 * Offsets from the resting spot, accumulated by setPosition and animated back to 0 by update.
	 */
	private float x;
	private float y;
	private float speedEatX;
	private float speedEatY;
	private final boolean eatable;
	private boolean setEatBack;
	/**
	 * Absolute target of the return flight; setEatPositionOrBack always aims it at the resting
	 * spot.
	 */
	private int needPosX;
	private int needPosY;
	/**
	 * Set when the wobble ends so it plays only once per selection.
	 */
	private boolean fix;
	private float timeEat;
	/**
	 * Once true, present draws only the empty shelf and update no longer runs.
	 */
	private boolean escape;	
	/**
	 * Wobble phases: neither flag set stretches to 1.3 wide and 0.8 tall, the first flag squashes
	 * to 0.8 wide and 1.3 tall, and both settle back to 1.
	 */
	private boolean scaleProdukt1;
	private boolean scaleProdukt2;
	private float scaleProduktWidth = 1;
	private float scaleProduktHeight = 1;	
	private final Rectangle rect;
	
	public Product(GameManager manager, int id, int deltaY, boolean eatable) {
		res = manager.getResources();
		this.id = id;
		this.eatable = eatable;
		// The argument shadows the field deltaY, so only startY receives it.
		startY += deltaY;
		// The hit box ignores the offsets x and y, so contains always tests the resting spot.
		rect = new Rectangle(startX + res.texProduct[id].offsetX, startY + deltaYprod, res.texProduct[id].getRegionWidth(), res.texProduct[id].getRegionHeight());
	}
	
	private void update(float dTime){		
		if(chose){			
			
			if(!fix){				
				if(!scaleProdukt1){
					if(scaleProduktWidth < 1.3f){
						scaleProduktWidth += dTime * 3;
						if(scaleProduktWidth > 1.3f)scaleProduktWidth = 1.3f; 
					}
					
					if(scaleProduktHeight > 0.8f){
						scaleProduktHeight -= dTime * 2;
						if(scaleProduktHeight < 0.8f)scaleProduktHeight = 0.8f; 
					}
					
					// Exact float equality holds because each axis is clamped to its target value.
					if(scaleProduktWidth == 1.3f && scaleProduktHeight == 0.8f)scaleProdukt1 = true;
				}else if(!scaleProdukt2){
					if(scaleProduktWidth > 0.8f){
						scaleProduktWidth -= dTime * 5;
						if(scaleProduktWidth < 0.8f)scaleProduktWidth = 0.8f; 
					}
					
					if(scaleProduktHeight < 1.3f){
						scaleProduktHeight += dTime * 5;
						if(scaleProduktHeight > 1.3f)scaleProduktHeight = 1.3f; 
					}
					
					if(scaleProduktHeight == 1.3f && scaleProduktWidth == 0.8f)scaleProdukt2 = true;
				}else{
					if(scaleProduktWidth < 1f){
						scaleProduktWidth += dTime * 2;
						if(scaleProduktWidth > 1f)scaleProduktWidth = 1f; 
					}
					
					if(scaleProduktHeight > 1f){
						scaleProduktHeight -= dTime * 3;
						if(scaleProduktHeight < 1f)scaleProduktHeight = 1f; 
					}
					
					if(scaleProduktWidth == 1f && scaleProduktHeight == 1f){
						scaleProdukt1 = false;
						scaleProdukt2 = false;
						fix = true;	
					}
				}
			}
			
			// Data.eat is global, so the chosen item moves to frame 1 after 0.6 s and frame 2
			// after 1.2 s; at 1.8 s deltaId reaches 3, which instead counts the meal, keeps frame
			// 2 and clears the shared flags.
			if(Data.eat){				
				timeEat += dTime;
				
				if(timeEat > 0.6f){
					deltaId++;
					timeEat = 0;
					
					if(deltaId == 3){
						Data.countEat++;						
						deltaId = 2;
						escape = true;
						chose = false;
						Data.eat = false;
						Data.smile = false;
						Data.sad = false;
						Data.productsNotReady = false;
						// The sixth eaten item sets Data.end.
						if(Data.countEat == 6)Data.end = true;					
					}
				}
			}
		}
		
		// Moves at the speed fixed when the flight started; overshoot is clamped per axis so the
		// equality check below ends the flight exactly.
		if(setEatBack){			
			x += dTime * speedEatX;
			y += dTime * speedEatY;
						
			if((speedEatX > 0 && x > needPosX - startX) || (speedEatX < 0 && x < needPosX - startX))x = needPosX - startX;			
			if((speedEatY > 0 && y > needPosY - (startY + deltaY)) || (speedEatY < 0 && y < needPosY - (startY + deltaY)))y = needPosY - startY - deltaY;									
			if(x == needPosX - startX && y == needPosY - startY - deltaY){				
				setEatBack = false;
				Data.productsNotReady = false;
				fix = false;
				chose = false;
				
				scaleProduktWidth = 1;
				scaleProduktHeight = 1;
				scaleProdukt1 = false;
				scaleProdukt2 = false;
			}
		}
	}
			
	public void present(SpriteBatch batch, float dTime){
		// An eaten item leaves only its shelf, drawn even when off screen.
		if(escape){
			if(startY == 2700)batch.draw(res.texScroll[1], startX + res.texScroll[1].offsetX, startY + deltaY + 300);
			batch.draw(res.texScroll[0], startX, startY + deltaY);
			return;
		}
		
		// update runs before the visibility check, so off-screen state still advances.
		update(dTime);
		
		// Only heights strictly between -290 and 600 are drawn.
		if(startY + deltaY > -290 && startY + deltaY < 600){
			if(startY == 2700)batch.draw(res.texScroll[1], startX + res.texScroll[1].offsetX, startY + deltaY + 300);
			batch.draw(res.texScroll[0], startX, startY + deltaY);
			// The origin sits at the region's centre so the wobble scales around the middle.
			batch.draw(res.texProduct[id + deltaId], x + startX + res.texProduct[id + deltaId].offsetX, startY + deltaY + y + deltaYprod, res.texProduct[id + deltaId].getRegionWidth() * 0.5f, res.texProduct[id + deltaId].getRegionHeight() * 0.5f, res.texProduct[id + deltaId].getRegionWidth(), res.texProduct[id + deltaId].getRegionHeight(), scaleProduktWidth, scaleProduktHeight, 0);
		}
	}
	
	/**
	 * Restarts the wobble from its first phase; fix is not cleared here, so the wobble replays
	 * only after a completed return flight has cleared it.
	 */
	public void setChose(){		
		chose = true;		
		scaleProdukt1 = false;
		scaleProdukt2 = false;
		scaleProduktWidth = 1;
		scaleProduktHeight = 1;
	}
		
	public void setEatPositionOrBack(){
		// The item is consumed only if it is eatable and its centre, computed with the base frame,
		// lies at x 724 or less; a 100-wide item with offsetX 0 moved to x = -60 has centre 716
		// and is consumed.
		if(!eatable || x + startX + res.texProduct[id].offsetX + res.texProduct[id].getRegionWidth() * 0.5f > 724){
			needPosX = startX;
			needPosY = (int) (startY + deltaY);
			// Speed is twice the remaining offset, so the flight takes 0.5 s at constant velocity;
			// an item 100 px away moves at 200 px/s.
			speedEatX = (needPosX - startX - x) * 2;
			speedEatY = (needPosY - startY - deltaY - y) * 2;			
			
			// Short returns of non-eatable items run 10 times faster, taking 0.05 s.
			if(Math.abs(speedEatX) < 200 && Math.abs(speedEatY) < 200 && !eatable){
				speedEatX *= 10;
				speedEatY *= 10;
			}
			
			setEatBack = true;
		}else{
			Data.eat = true;	
			SoundManager.SoundFile.play(1); 	
		}
		
		// A non-eatable item always takes the return branch and also sets Data.sad.
		if(!eatable){
			Data.sad = true;
		}
	}	
	
	public boolean contains(float x, float y){		
		if(rect.contains(x, y))return true;
		return false;
	}
	
	public boolean getEscape(){
		return escape;
	}
	
	public boolean getChose(){
		return chose;
	}
	
	/**
	 * Replaces the scroll offset rather than adding to it; only the hit box's y moves.
	 */
	public void setPositionDeltaY(float y){
		deltaY = y;
		rect.setY(startY + deltaY + deltaYprod);
	}
	
	/**
	 * The arguments are added to the current offsets; they are not a position.
	 */
	public void setPosition(float x, float y){
		this.x += x;
		this.y += y;
	}
}
