package com.lanvelor.wellfedfarm;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Class: Data
 * Description: shared game state; the player's settings (volume, sound and music) are loaded from
 * and saved to the libGDX Preferences.
 */
public class Data {
    // State of the running game; Menu clears it.
    public static boolean eat, sad, smile, end, productsNotReady;
    public static int countEat;

    public static float volume = 1;
    public static boolean subscripted;
    public static int deltaYSubsriptedSettings;
    public static boolean ads = true;
    public static boolean horse, pig, ram;

    private final Preferences prefs;

    /**
     * Needs Gdx.app; the first run has sound and music on at volume 1.
     */
    public Data() {
        prefs = Gdx.app.getPreferences("wellfedfarm");
        volume = prefs.getFloat("volume", 1);
        SoundManager.isSoundOn = prefs.getBoolean("sound", true);
        SoundManager.isMusicOn = prefs.getBoolean("music", true);
    }

    public void saveData() {
        prefs.putFloat("volume", volume);
        prefs.putBoolean("sound", SoundManager.isSoundOn);
        prefs.putBoolean("music", SoundManager.isMusicOn);
        prefs.flush();
    }
}
