/*
 * Single-method callback that Gate invokes once its closing sweep finishes.
 */
package com.lanvelor.wellfedfarm.interfaces;

public interface IAnimationEndListener {
	public void OnEndAnimation();
}
