/*
 * Callback contract whose single method, OnEndWait, takes no arguments and returns nothing.
 */
package com.lanvelor.wellfedfarm.interfaces;

public interface IWaitForSeconds {
	public void OnEndWait();
}
