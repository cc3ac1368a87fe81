package com.lanvelor.wellfedfarm;

import com.lanvelor.wellfedfarm.scenes.Menu;
import com.badlogic.gdx.Input;

/**
 * Test helper for the farm map: the 13 animals as Menu.chosenNewScene places them (map
 * coordinates; world = map + pan), and the way from the running game to a ready Menu, an open
 * cloud or a game.
 */
public final class Farm {
    public enum Animal {
        CAT(1, "Cat", 14, -1024, 270, 1790, -40, 1590, 0),
        COW(2, "Cow", 15, -440, 270, 1298, -220, 1090, -235),
        DOG(3, "Dog", 16, -440, 270, 630, 124, 448, 200),
        DONKEY(4, "Donkey", 0, -440, 270, 878, -52, 630, 25),
        DUCK(5, "Duck", 18, 0, 500, 186, -450, 50, -380),
        GOAT(6, "Goat", 19, -440, 270, 530, -144, 370, -70),
        CHICKEN(7, "Chicken", 20, 0, 270, 246, 152, 70, 210),
        HORSE(8, "Horse", 21, -1024, 0, 1674, 250, 1390, 380),
        PIG(9, "Pig", 22, -440, 270, 814, -188, 730, -305),
        RABBIT(10, "Rabbit", 23, -440, 270, 1210, 4, 1015, 40),
        RAM(11, "Ram", 0, -440, 270, 1374, 152, 1160, 235),
        SHEEP(12, "Sheep", 25, -440, 270, 982, 200, 762, 250),
        TURKEY(13, "Turkey", 0, 0, 270, 114, -88, -20, -50);

        public final int feedScene, puzzleScene;
        public final String name;
        public final float panX, panY, mapX, mapY, cloudX, cloudY;

        Animal(int feedScene, String name, int puzzleScene, float panX, float panY, float mapX, float mapY, float cloudX, float cloudY) {
            this.feedScene = feedScene;
            this.name = name;
            this.puzzleScene = puzzleScene;
            this.panX = panX;
            this.panY = panY;
            this.mapX = mapX;
            this.mapY = mapY;
            this.cloudX = cloudX;
            this.cloudY = cloudY;
        }

        public boolean hasPuzzle() {
            return puzzleScene != 0;
        }

        /**
         * Window point of the animal, of the cloud's puzzle button and of its feed button.
         */
        public float[] animal() {
            return new float[]{mapX + panX, mapY + panY};
        }

        public float[] puzzleButton() {
            return new float[]{cloudX + 100 + panX, cloudY + 80 + panY};
        }

        public float[] feedButton() {
            return new float[]{cloudX + 300 + panX, cloudY + 80 + panY};
        }
    }

    private Farm() {
    }

    public static Menu menu() {
        return Game.call(() -> (Menu) Game.scene());
    }

    /**
     * A boolean field of the current scene, for Menu state that nothing visible shows.
     */
    public static boolean flag(String name) {
        return Game.call(() -> Game.<Boolean>field(Game.scene(), name));
    }

    /**
     * A Menu after its intro, with no plate and no cloud open; from a game it goes back first.
     */
    public static Menu readyMenu() {
        Game.start();
        Game.until(() -> !(Game.scene() instanceof Menu) || !Game.<Boolean>field(Game.scene(), "startNewScene"), 20);
        if (!Game.call(() -> Game.scene() instanceof Menu)) {
            Game.key(Input.Keys.BACK);
            Game.until(() -> Game.scene() instanceof Menu, 20);
        }
        if (flag("settings")) Game.key(Input.Keys.Q);
        if (flag("preGame")) Game.key(Input.Keys.Q);
        if (!flag("endStart")) Game.up(512, 300);
        return menu();
    }

    public static float[] pan() {
        return Game.call(() -> new float[]{Game.<Float>field(Game.scene(), "x"), Game.<Float>field(Game.scene(), "y")});
    }

    /**
     * Drags the map to the pan, in moves that stay in the window and away from the settings
     * corner, each slow enough that no swipe follows.
     */
    public static void panTo(float x, float y) {
        for (int i = 0; i < 8; i++) {
            float[] now = pan();
            float dx = Math.max(-400, Math.min(400, x - now[0]));
            float dy = Math.max(-250, Math.min(250, y - now[1]));
            if (Math.abs(dx) < 1 && Math.abs(dy) < 1) return;
            // A shorter move would be a tap; it goes out and comes back instead.
            if (Math.abs(dx) < 30 && Math.abs(dy) < 30) dx += x > -512 ? -200 : 200;
            Game.down(512, 300);
            Game.drag(512 + dx, 300 + dy);
            Game.sleep(0.4);
            Game.up(512 + dx, 300 + dy);
        }
    }

    public static void openCloud(Animal animal) {
        readyMenu();
        panTo(animal.panX, animal.panY);
        float[] at = animal.animal();
        Game.tap(at[0], at[1]);
    }

    /**
     * Opens the animal's feeding game or puzzle from the menu and waits for it.
     */
    public static Scene open(Animal animal, boolean puzzle) {
        openCloud(animal);
        float[] button = puzzle ? animal.puzzleButton() : animal.feedButton();
        Game.tap(button[0], button[1]);
        String name = (puzzle ? "Puzz_" : "Feed_") + animal.name;
        Game.until(() -> Game.scene().getClass().getSimpleName().equals(name), 20);
        return Game.call(Game::scene);
    }
}
