/*
 * Callback contract whose single method takes no arguments and returns nothing.
 */
package com.lanvelor.wellfedfarm.interfaces;

public interface IVideoEndListener {
	public void OnEndAnimation();
}
