/*
 * Stand-in for the ad network and the billing service: no ad is shown and nothing can be bought.
 * Each call is only logged; subscribe() answers unpaid and changes nothing.
 */
package com.lanvelor.wellfedfarm.stubs;

import com.lanvelor.wellfedfarm.interfaces.IAdsResolver;
import com.badlogic.gdx.Gdx;

public class StubAdsResolver implements IAdsResolver {
    private static final String TAG = "Ads";

    @Override
    public void showInterstitialAd() {
        Gdx.app.log(TAG, "showInterstitialAd()");
    }

    @Override
    public void bannerShow(boolean isBtn, boolean isMainActivity) {
        Gdx.app.log(TAG, "bannerShow(" + isBtn + ", " + isMainActivity + ")");
    }

    @Override
    public void bannerHide() {
        Gdx.app.log(TAG, "bannerHide()");
    }

    @Override
    public void subscribe() {
        Gdx.app.log(TAG, "subscribe(): unpaid, no purchase was made");
    }
}
