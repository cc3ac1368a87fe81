/*
 * Stand-in for the analytics server: each event is only logged.
 */
package com.lanvelor.wellfedfarm.stubs;

import com.lanvelor.wellfedfarm.interfaces.IAnalyticsResolver;
import com.badlogic.gdx.Gdx;

public class StubAnalyticsResolver implements IAnalyticsResolver {
    @Override
    public void event(String category, String label) {
        Gdx.app.log("Analytics", "event(" + category + ", " + label + ")");
    }
}
