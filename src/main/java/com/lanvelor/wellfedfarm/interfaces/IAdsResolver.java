/*
 * Contract for showing interstitial ads, showing or hiding a banner, and subscribing.
 */
package com.lanvelor.wellfedfarm.interfaces;

public interface IAdsResolver {
	public void showInterstitialAd();
	public void bannerShow(boolean isBtn, boolean isMainActivity);
	public void bannerHide();
	public void subscribe();
}
