/*
 * Starts the game and lets five frames pass, then checks that a Menu is the scene and frames are
 * still advancing. Every listed sound and the four base atlases must be loaded. The Preloader's
 * logo must no longer be held.
 */
package com.lanvelor.wellfedfarm;

import com.lanvelor.wellfedfarm.scenes.Menu;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest {
    private static final String[] SOUNDS = {"music_game", "music_menu", "music_game_puzzle", "end_puzzle",
            "music_farm", "end", "ballon", "hru", "ui", "chavkanie", "duck", "be", "myau", "mrr", "chiken0",
            "chiken1", "bell", "mu", "smeh", "igogo", "gav", "nuh", "dogBreath", "star", "me", "bird", "induk",
            "ram", "donkey", "bul"};

    @Test
    void afterThePreloaderTheMenuRunsWithEverySoundAndTheBaseAtlasesLoaded() {
        Game.start();
        long frame = Game.call(() -> Gdx.graphics.getFrameId());
        Game.frames(5);
        // The frame id must have moved on, so a Menu left stuck after the preloader fails.
        assertTrue(Game.call(() -> Game.scene() instanceof Menu && Gdx.graphics.getFrameId() > frame));
        AssetManager assets = Game.call(() -> Game.manager().getResources().getManager());
        for (String sound : SOUNDS) assertTrue(assets.isLoaded("sounds/" + sound + ".ogg"), sound);
        for (String atlas : new String[]{"base", "rainbow", "menu", "basePuzzle"})
            assertTrue(assets.isLoaded("gfx/" + atlas + ".atlas"), atlas);
        // The Preloader has let go of its logo.
        assertFalse(assets.isLoaded("gfx/logo.png"));
    }
}
