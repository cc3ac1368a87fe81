/*
 * Touch callbacks ButtonScale calls on press and release; offState and onTouchMoved default to
 * doing nothing.
 */
package com.lanvelor.wellfedfarm.interfaces;

public interface IButton {
	public void onTouchDown();
	public void onTouchUp();
	public default void offState() {}
	public default void onTouchMoved() {}
}
