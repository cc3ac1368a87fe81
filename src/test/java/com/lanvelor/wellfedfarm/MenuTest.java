/*
 * Drives the farm map Menu through the Farm and Game helpers. Each test gets a Menu from
 * readyMenu, openCloud or newMenu, then acts with taps, drags and keys. It checks Menu fields read
 * by reflection, the sounds played, the music state and the log lines that the ads and analytics
 * resolvers print. All tests share one game window. The back-key test closes the application and
 * starts it again at its end, so later tests find the game running.
 */
package com.lanvelor.wellfedfarm;

import com.lanvelor.wellfedfarm.Farm.Animal;
import com.lanvelor.wellfedfarm.scenes.Menu;
import com.badlogic.gdx.Input;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The farm map: its intro pan, panning, the animals' clouds and their buttons, the back key and
 * the ads asked for at each menu start.
 */
class MenuTest {
    /**
     * Indexed by an animal's feedScene; scenes number from 1, so slot 0 is never read.
     */
    private static final String[] SOUNDS = {"", "myau", "mu", "gav", "donkey", "duck", "me", "chiken0", "igogo",
            "hru", "smeh", "ram", "be", "induk"};
    /**
     * Indexed by Menu.idMusic; the cloud-button test expects the entry at that index to be playing
     * once a game starts.
     */
    private static final String[] GAME_MUSIC = {"music_game_puzzle", "music_game", "music_farm"};

    /**
     * A new Menu, reached the way a player gets one: back from a feeding game.
     */
    static Menu newMenu() {
        Farm.open(Animal.DOG, false);
        Game.key(Input.Keys.BACK);
        // BACK goes through the gate before the scene changes, so the test waits up to 20 s for
        // the new Menu.
        Game.until(() -> Game.scene() instanceof Menu, 20);
        return Farm.menu();
    }

    @Test
    void theIntroPansOnItsOwnToItsEndAndAReleaseEndsItEarly() {
        newMenu();
        // A new Menu may show the settings plate, which Q closes; otherwise the plate could block
        // the intro checks below.
        if (Farm.flag("settings")) Game.key(Input.Keys.Q);
        Game.until(() -> Game.<Boolean>field(Game.scene(), "endStart"), 20);
        float[] pan = Farm.pan();
        // Left alone, the intro pan stops at (-440, 270).
        assertEquals(-440, pan[0], 0.01);
        assertEquals(270, pan[1], 0.01);

        newMenu();
        if (Farm.flag("settings")) Game.key(Input.Keys.Q);
        Game.sleep(1);
        // One second into the intro, a release sets endStart, and the pan then stays where the
        // release left it.
        Game.tap(512, 300);
        float[] stopped = Farm.pan();
        assertTrue(Farm.flag("endStart"));
        Game.sleep(0.5);
        assertEquals(stopped[0], Farm.pan()[0]);
        assertEquals(stopped[1], Farm.pan()[1]);
    }

    @Test
    void aDragMovesTheMapOnBothAxesInsideTheMap() {
        Farm.readyMenu();
        Farm.panTo(-500, 300);
        Game.down(500, 300);
        // The pan follows the finger: from (-500, 300), a drag of +100 in x and -50 in y moves it
        // to (-400, 250).
        Game.drag(600, 250);
        assertEquals(-400, Farm.pan()[0], 1);
        assertEquals(250, Farm.pan()[1], 1);
        // Unclamped, this drag would take the pan to (500, -500); it is held at (0, 0), the lower
        // bound on both axes.
        Game.drag(1500, -500);
        assertEquals(0, Farm.pan()[0]);
        assertEquals(0, Farm.pan()[1]);
        // Unclamped, the pan would be (-1800, 1000); it is held at (-1024, 600), the upper bounds
        // of the map.
        Game.drag(-800, 1000);
        assertEquals(-1024, Farm.pan()[0]);
        assertEquals(600, Farm.pan()[1]);
        // Pausing 0.4 s before the release keeps it from counting as a swipe, so the map stops at
        // once.
        Game.sleep(0.4);
        Game.up(-800, 1000);
    }

    @Test
    void aQuickSwipeKeepsTheMapSlidingForUpToASecond() {
        Farm.readyMenu();
        Farm.panTo(-300, 300);
        Game.down(600, 300);
        // A 200-unit drag in one event, released at once, is fast enough to start a slide.
        Game.drag(400, 300);
        Game.up(400, 300);
        float released = Farm.pan()[0];
        Game.sleep(0.5);
        float sliding = Farm.pan()[0];
        assertTrue(sliding < released - 50, sliding + " after " + released);
        // Sliding lasts up to a second, so 1.2 s after the release the pan no longer moves.
        Game.sleep(0.7);
        float stopped = Farm.pan()[0];
        Game.sleep(0.3);
        assertEquals(stopped, Farm.pan()[0]);
    }

    @ParameterizedTest
    @EnumSource(Animal.class)
    void tappingAnAnimalOpensItsCloudWithItsSoundAndATapOnEmptyMapClosesIt(Animal animal) {
        Farm.readyMenu();
        Farm.panTo(animal.panX, animal.panY);
        int mark = Game.played.size();
        float[] at = animal.animal();
        Game.tap(at[0], at[1]);
        assertTrue(Farm.flag("preGame"));
        assertEquals(animal.feedScene, (int) Game.call(() -> Game.<Integer>field(Game.scene(), "numScene")));
        // The animal's sound is found by its feedScene in SOUNDS; the failure message lists the
        // sounds that did play.
        assertTrue(Game.playedSince(mark).contains(SOUNDS[animal.feedScene]), Game.playedSince(mark).toString());

        // The top of the view, on the side away from the cloud: no animal stands there.
        Game.tap(animal.cloudX + animal.panX > 400 ? 200 : 800, 590);
        assertFalse(Farm.flag("preGame"));
    }

    @Test
    void aTapBetweenTheHenAndTheDogOpensNoCloud() {
        Farm.readyMenu();
        Farm.panTo(-440, 270);
        int mark = Game.played.size();
        // Map (450, 150): right of the hen, left of the dog.
        Game.tap(10, 420);
        assertFalse(Farm.flag("preGame"));
        // An empty spot plays only the "ballon" sound.
        assertEquals(List.of("ballon"), Game.playedSince(mark));
    }

    @Test
    void theCloudButtonsCloseTheGateThenStartTheGameWithItsMusicAndItsEvents() {
        Farm.openCloud(Animal.SHEEP);
        int log = Game.log.size();
        float[] feed = Animal.SHEEP.feedButton();
        Game.tap(feed[0], feed[1]);
        // The feed button sets startNewScene while the Menu stays current until the gate has
        // closed.
        assertTrue(Farm.flag("startNewScene"));
        assertTrue(Game.call(() -> Game.scene() instanceof Menu));
        Game.until(() -> !(Game.scene() instanceof Menu), 5);
        assertEquals("Feed_Sheep", Game.call(() -> Game.scene().getClass().getSimpleName()));
        assertTrue(Game.musicPlaying(GAME_MUSIC[Menu.idMusic]));
        assertFalse(Game.musicPlaying("music_menu"));
        List<String> lines = Game.log.subList(log, Game.log.size());
        assertTrue(lines.contains("[Analytics] event(Feed, Feed_Sheep)"), lines.toString());
        // The banner is shown when a feeding game starts; the puzzle start below must not log it.
        assertTrue(lines.contains("[Ads] bannerShow(false, true)"), lines.toString());

        Farm.openCloud(Animal.SHEEP);
        log = Game.log.size();
        float[] puzzle = Animal.SHEEP.puzzleButton();
        Game.tap(puzzle[0], puzzle[1]);
        Game.until(() -> !(Game.scene() instanceof Menu), 5);
        assertEquals("Puzz_Sheep", Game.call(() -> Game.scene().getClass().getSimpleName()));
        assertTrue(Game.musicPlaying(GAME_MUSIC[Menu.idMusic]));
        lines = Game.log.subList(log, Game.log.size());
        assertTrue(lines.contains("[Analytics] event(Puzz, Puzz_Sheep)"), lines.toString());
        assertFalse(lines.contains("[Ads] bannerShow(false, true)"), lines.toString());
    }

    @Test
    void theDonkeyRamAndTurkeyCloudsHaveNoPuzzleButton() {
        for (Animal animal : new Animal[]{Animal.DONKEY, Animal.RAM, Animal.TURKEY}) {
            Farm.openCloud(animal);
            float[] puzzle = animal.puzzleButton();
            Game.tap(puzzle[0], puzzle[1]);
            // These animals have puzzleScene 0, so a tap where the puzzle button would sit starts
            // nothing.
            assertFalse(Farm.flag("startNewScene"), animal.name());
        }
    }

    @Test
    void theBackKeyClosesThePlateThenTheCloudThenTheApplication() throws InterruptedException {
        Farm.openCloud(Animal.DOG);
        // A release at (40, 560), in the settings corner, opens the plate while the cloud stays
        // open.
        Game.up(40, 560);
        assertTrue(Farm.flag("settings"));
        Game.key(Input.Keys.BACK);
        assertFalse(Farm.flag("settings"));
        assertTrue(Farm.flag("preGame"));
        Game.key(Input.Keys.Q);
        assertFalse(Farm.flag("preGame"));
        // With neither the plate nor the cloud open, BACK sets startNewScene and the application
        // exits.
        Game.key(Input.Keys.BACK);
        assertTrue(Farm.flag("startNewScene"));
        Game.awaitExit(10);
        assertFalse(Game.running());
        // The game window is started again so the tests after this one find the game running.
        Game.start();
    }

    @Test
    void eachMenuStartAsksForAnInterstitialAndHidesTheBanner() {
        Farm.open(Animal.DOG, false);
        int log = Game.log.size();
        Game.key(Input.Keys.BACK);
        Game.until(() -> Game.scene() instanceof Menu, 20);
        List<String> lines = Game.log.subList(log, Game.log.size());
        // Exactly these two ad lines are logged, in this order, as the new Menu starts.
        assertEquals(List.of("[Ads] showInterstitialAd()", "[Ads] bannerHide()"),
                lines.stream().filter(l -> l.startsWith("[Ads]")).toList());
    }
}
