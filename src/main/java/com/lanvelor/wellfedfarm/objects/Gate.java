/*
 * Draws a two-leaf gate where a scale of 1 covers the 1024-wide view and 0 leaves it open. It
 * starts shut and opens when first drawn, taking 1.25 s at 0.8 per second. closeGate then sweeps
 * it shut and calls the supplied listener once the leaves meet. present both advances and draws
 * the animation, and draws nothing once neither opening nor closing is active.
 */
package com.lanvelor.wellfedfarm.objects;

import com.lanvelor.wellfedfarm.GameManager;
import com.lanvelor.wellfedfarm.Resources;
import com.lanvelor.wellfedfarm.interfaces.IAnimationEndListener;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Gate {
	
	private float scaleGate = 1;
	private final Resources res;
	/**
	 * Pause after a sweep reaches its end before it is marked done; it is zeroed when a sweep
	 * completes and never reset, so later sweeps finish on the next frame.
	 */
	private float timeAfterCloseGate = 0.3f;
	private boolean openGate = true;
	private boolean closeGate;
	private IAnimationEndListener obj;
	
	public Gate(GameManager manager){
		res = manager.getResources();
	}
		
	public void present(SpriteBatch batch, float delta){
		
		if(!closeGate && ! openGate)return;
		
		if(closeGate){
			// Exact comparison works because the clamp below pins the scale to 1.
			if(scaleGate != 1)scaleGate += delta * 0.8f;	
			else if((timeAfterCloseGate -= delta) < 0){
				timeAfterCloseGate = 0;
				closeGate = false;
				if(obj != null)obj.OnEndAnimation();
			}
			if(scaleGate > 1)scaleGate = 1;
		}else{
			if(scaleGate != 0)scaleGate -= delta * 0.8f;	
			else if((timeAfterCloseGate -= delta) < 0){
				timeAfterCloseGate = 0;
				openGate = false;
			}
			if(scaleGate < 0)scaleGate = 0;
		}
		
		batch.draw(res.texGate,   0, 0, 512 * scaleGate, 600);
		// A negative x scale mirrors the region about x 1024, so the right leaf grows leftward as
		// the left leaf grows rightward.
		batch.draw(res.texGate, 1024, 0, 0, res.texGate.getRegionHeight() * 0.5f, res.texGate.getRegionWidth(), res.texGate.getRegionHeight(), -1*scaleGate, 1, 0);
	}
	
	public void closeGate(IAnimationEndListener obj){
		if(!closeGate){
			closeGate = true;
			this.obj = obj;
			// A fully shut gate snaps open first so the closing sweep plays; a partly open gate
			// closes from where it is.
			if(scaleGate > 0.99f)scaleGate = 0;
		}
	}
}
