package com.lanvelor.wellfedfarm.desktop;

import com.lanvelor.wellfedfarm.GameManager;
import com.lanvelor.wellfedfarm.interfaces.IActionResolver;
import com.lanvelor.wellfedfarm.stubs.StubAdsResolver;
import com.lanvelor.wellfedfarm.stubs.StubAnalyticsResolver;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.Locale;

/**
 * Class: DesktopLauncher
 * Description: starts the game in a 1024x600 LWJGL3 window; ads and analytics go to the
 * stand-ins in stubs/.
 */
public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("wellfedfarm");
        config.setWindowedMode(GameManager.WIN_WIDTH_CONST, GameManager.WIN_HEIGHT_CONST);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new GameManager(new DesktopActionResolver(), new StubAdsResolver(), new StubAnalyticsResolver()), config);
    }

    static class DesktopActionResolver implements IActionResolver {
        @Override
        public void openUrl(String url) {
            Gdx.net.openURI(url);
        }

        /**
         * The JVM's default locale, so -Duser.language=ru starts the game in Russian.
         */
        @Override
        public String getLanguage() {
            return Locale.getDefault().toString();
        }
    }
}
