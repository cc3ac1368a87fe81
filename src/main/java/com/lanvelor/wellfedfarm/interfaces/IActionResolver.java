/*
 * Contract for opening a given URL and reporting a language string.
 */
package com.lanvelor.wellfedfarm.interfaces;

public interface IActionResolver {
	public void openUrl(String url);
	public String getLanguage();
}
