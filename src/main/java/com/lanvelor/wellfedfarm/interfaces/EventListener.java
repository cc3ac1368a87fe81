/*
 * Callback contract whose single method accepts any number of untyped arguments, including none.
 */
package com.lanvelor.wellfedfarm.interfaces;

public interface EventListener {
	public void onEvent(Object... parameters);
}
