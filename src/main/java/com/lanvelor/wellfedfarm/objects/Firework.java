/*
 * Six copies of one particle effect laid out in a 3x2 grid that loop once started. present draws
 * nothing until start has been called, then restarts any finished effect before drawing it, so the
 * display repeats until dispose.
 */
package com.lanvelor.wellfedfarm.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Firework {

	private final ArrayList<ParticleEffect> pEffectList = new ArrayList<ParticleEffect>();
	private boolean start;
	
	public Firework(){		
		
		for(int i = 0; i < 6; i++){
			ParticleEffect p = new ParticleEffect();
			p.load(Gdx.files.internal("particle/salut.p"), Gdx.files.internal("particle"));
			// Columns sit at x 170, 510 and 850, rows at y 150 and 450.
			p.setPosition(i%3 * 340 + 170, i/3 * 300 + 150);
			pEffectList.add(p);
		}
	}
	
	public void present(SpriteBatch batch, float delta){
		if(!start)return; 
		
		for(int i = 0; i < pEffectList.size(); i++){
			// Restarting completed effects here is what keeps the display looping.
			if(pEffectList.get(i).isComplete())pEffectList.get(i).start();
			pEffectList.get(i).draw(batch, delta);
		}
	}
	
	public void start(){
		for(int i = 0; i < pEffectList.size(); i++){
			pEffectList.get(i).start();
		}
		
		start = true;
	}

	public void dispose(){
		for(int i = 0; i < pEffectList.size(); i++){
			pEffectList.get(i).dispose();
		}
	}
}
