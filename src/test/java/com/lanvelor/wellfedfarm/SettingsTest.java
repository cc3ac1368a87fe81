/*
 * Drives the menu's settings plate with taps, drags, key presses and restarts, then checks the
 * statics the game keeps (Data.volume, the SoundManager switches, Data.subscripted) and what it
 * logged, opened or drew. plate() readies a menu and opens the plate; restart() quits through BACK
 * and starts again, so values saved at exit are the only way a setting can reach the new run. The
 * @AfterEach step saves full volume with sound on, so no test inherits another's settings.
 */
package com.lanvelor.wellfedfarm;

import com.lanvelor.wellfedfarm.scenes.Menu;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The settings plate of the menu and the settings that outlast a run.
 */
class SettingsTest {
    /**
     * A release alone at (40, 560) opens the plate; the assertion stops a test here rather than
     * letting its later taps fall on the bare menu.
     */
    private static Menu plate() {
        Menu menu = Farm.readyMenu();
        Game.up(40, 560);
        assertTrue(Farm.flag("settings"));
        return menu;
    }

    private static float menuMusicVolume() {
        // Reads the volume from the loaded menu music itself, so the check sees what the slider
        // passed on to the player and not only Data.volume.
        return Game.call(() -> Game.manager().getResources().getManager().get("sounds/music_menu.ogg", Music.class).getVolume());
    }

    private static void restart() throws InterruptedException {
        Farm.readyMenu();
        // BACK on the menu ends the run; the assertion makes sure the following start is a new run
        // and not the old one still going.
        Game.key(Input.Keys.BACK);
        Game.awaitExit(10);
        assertFalse(Game.running());
        // What a new process would hold before it loads the settings.
        Data.volume = 1;
        SoundManager.isSoundOn = true;
        SoundManager.isMusicOn = true;
        Game.start();
    }

    /**
     * Starts the game first, since a test may leave it stopped, then saves the defaults so the
     * next test's start loads them.
     */
    @AfterEach
    void soundOnAtFullVolume() {
        Game.start();
        Game.run(() -> {
            Data.volume = 1;
            SoundManager.isSoundOn = true;
            SoundManager.isMusicOn = true;
            Game.manager().getData().saveData();
        });
    }

    @Test
    void aReleaseInTheTopLeftCornerOpensThePlateAndItsCloseBoxClosesIt() {
        plate();
        Game.tap(820, 480);
        assertFalse(Farm.flag("settings"));
    }

    @Test
    void thePlateOpensByItselfOnTheThirdMenuOfARunAndThenEveryFifth() {
        Farm.readyMenu();
        // The count is read before each new menu and the plate must be open exactly when it was 2
        // modulo 5: from a count of 2 the new menu opens it, from 3, 4, 5 and 6 it does not, and
        // from 7 it does again.
        for (int i = 0; i < 5; i++) {
            int count = Game.call(() -> Game.<Integer>field(Game.scene(), "countStartMenu"));
            MenuTest.newMenu();
            assertEquals(count % 5 == 2, Farm.flag("settings"), "menu start " + count);
        }
    }

    @Test
    void theSliderSetsTheVolumeInHundredthsAndTheMenuMusicFollows() {
        plate();
        // A press at x 567 gives 0.5 and a drag to 500 gives 0.3, so 67 pixels stand for 0.2 of
        // volume.
        Game.down(567, 405);
        assertEquals(0.5f, Data.volume);
        assertEquals(0.5f, menuMusicVolume());
        Game.drag(500, 405);
        Game.up(500, 405);
        assertEquals(0.3f, Data.volume);
    }

    @Test
    void aDragPastEitherEndOfTheSliderGivesExactlyZeroAndOne() {
        plate();
        Game.down(567, 405);
        // Once the knob is dragged on the slider, the drag may leave it.
        Game.drag(560, 405);
        // Both ends are compared exactly, so a result of 0.01 or 0.99 from rounding would fail.
        Game.drag(300, 300);
        assertEquals(0f, Data.volume);
        Game.drag(1000, 300);
        assertEquals(1f, Data.volume);
        Game.up(1000, 300);
    }

    @Test
    void theSoundButtonTurnsSoundAndMusicOffAndOnTogether() {
        plate();
        Game.tap(285, 400);
        assertFalse(SoundManager.isSoundOn);
        assertFalse(SoundManager.isMusicOn);
        assertFalse(Game.musicPlaying("music_menu"));
        Game.tap(285, 400);
        assertTrue(SoundManager.isSoundOn);
        assertTrue(SoundManager.isMusicOn);
        assertTrue(Game.musicPlaying("music_menu"));
    }

    @Test
    void subscribingIsAnsweredUnpaidSoThePlateStillOffersIt() {
        plate();
        int log = Game.log.size();
        // The tap must add this one log line and nothing else.
        Game.tap(650, 200);
        assertEquals(List.of("[Ads] subscribe(): unpaid, no purchase was made"), Game.log.subList(log, Game.log.size()));
        assertFalse(Data.subscripted);
        assertTrue(Farm.flag("settings"));
    }

    @Test
    void theLinkButtonHandsItsUrlToTheBrowser() {
        plate();
        int opened = Game.openedUrls.size();
        Game.tap(400, 140);
        assertEquals(List.of("https://studio.example/games"), Game.openedUrls.subList(opened, Game.openedUrls.size()));
    }

    @Test
    void volumeAndTheSoundSwitchSavedAtExitAreWhatTheNextStartLoads() throws InterruptedException {
        plate();
        // The volume is read after the tap rather than assumed, so only saving and loading are
        // tested, not the slider's scale.
        Game.tap(700, 405);
        Game.tap(285, 400);
        float saved = Data.volume;
        restart();
        assertEquals(saved, Data.volume);
        assertFalse(SoundManager.isSoundOn);
        assertFalse(SoundManager.isMusicOn);
    }

    /**
     * Which volume and subscribe text frames the plate draws, seen through the regions it is given.
     */
    private static Set<String> drawnTextFrames() {
        // A concurrent set, since it is filled while the plate draws and read here by the test.
        Set<String> drawn = ConcurrentHashMap.newKeySet();
        Game.run(() -> {
            Resources res = Game.manager().getResources();
            for (AtlasRegion[] frames : new AtlasRegion[][]{res.texTextVolume, res.texSubcribe})
                for (int i = 0; i < frames.length; i++) {
                    String label = frames[i].name + i;
                    // Each frame is replaced in place by a copy that records its name and index
                    // when its width is asked for, which happens when it is drawn; frame 0 is the
                    // Russian text and frame 1 the other.
                    frames[i] = new AtlasRegion(frames[i]) {
                        @Override
                        public int getRegionWidth() {
                            drawn.add(label);
                            return super.getRegionWidth();
                        }
                    };
                }
        });
        // Lets the plate draw before the set is read.
        Game.frames(3);
        return drawn;
    }

    @Test
    void aRussianLocaleShowsTheRussianTextsAndAnyOtherTheEnglishOnes() throws InterruptedException {
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("ru", "RU"));
            restart();
            plate();
            assertEquals(Set.of("text_volume0", "subcribe0"), drawnTextFrames());
        } finally {
            // English is set and loaded before the old default is restored, so the next run starts
            // with the English texts.
            Locale.setDefault(Locale.ENGLISH);
            restart();
            Locale.setDefault(before);
        }
        plate();
        assertEquals(Set.of("text_volume1", "subcribe1"), drawnTextFrames());
    }
}
