package com.lanvelor.wellfedfarm;

import com.lanvelor.wellfedfarm.objects.Product;
import com.lanvelor.wellfedfarm.objects.Star;
import com.lanvelor.wellfedfarm.scenes.Menu;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.EnumSource;
import org.junit.jupiter.params.provider.ValueSource;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The feeding games, reached from the menu: products are scrolled into view on the shelf column
 * (x > 724), dragged left and released.
 */
class FeedTest {
    private static <T> T field(Object owner, String name) {
        return Game.call(() -> Game.field(owner, name));
    }

    private static List<Product> products(Scene game, boolean eatable) {
        List<Product> list = new ArrayList<>();
        for (Product p : Game.<List<Product>>call(() -> new ArrayList<>(Game.field(game, "prodList"))))
            if (FeedTest.<Boolean>field(p, "eatable") == eatable) list.add(p);
        list.sort(Comparator.comparingInt(p -> field(p, "startY")));
        return list;
    }

    private static Rectangle home(Product p) {
        return Game.call(() -> new Rectangle(Game.<Rectangle>field(p, "rect")));
    }

    /**
     * Scrolls the column until the product's shelf box sits near y 150 (or the list's end), in
     * strokes at x 950 that end with a still step, so no fling follows; each stroke moves the box
     * with the finger.
     */
    private static Rectangle show(Scene game, Product p) {
        float yProd = field(game, "yProd");
        float need = Math.max(-2400, Math.min(0, yProd + 150 - home(p).y)) - yProd;
        while (Math.abs(need) > 0.5f) {
            float dy = Math.max(-500, Math.min(500, need));
            float y0 = dy > 0 ? 50 : 550, before = home(p).y;
            Game.down(950, y0);
            for (int i = 0; i <= 5; i++) Game.drag(950, y0 + dy * i / 5);
            Game.drag(950, y0 + dy);
            Game.up(950, y0 + dy);
            assertEquals(before + dy, home(p).y, 0.5f);
            need -= dy;
        }
        return home(p);
    }

    /**
     * Takes the product off its shelf and releases it at x.
     */
    private static void drop(Scene game, Product p, float x) {
        Rectangle r = show(game, p);
        float cx = r.x + r.width / 2, cy = r.y + r.height / 2;
        Game.down(cx, cy);
        Game.drag(cx - 10, cy);
        Game.drag(cx - 40, cy);
        Game.drag(x, cy);
        Game.up(x, cy);
    }

    /**
     * On the render thread: the product is off its shelf, or on its way back.
     */
    private static boolean away(Product p) {
        return Game.<Float>field(p, "x") != 0 || Game.<Float>field(p, "y") != 0 || Data.productsNotReady;
    }

    /**
     * The first touch, on the animal at (350, 300), plays its voice; a right click there leaves the
     * game free for the next touch; six eatable products are fed in shelf order, each lighting the
     * next star; then the end music and fireworks, and a new Menu by itself.
     */
    @ParameterizedTest
    @CsvSource({"CAT, myau", "COW, mu", "DOG, gav", "DONKEY, donkey", "DUCK, duck", "GOAT, me", "CHICKEN, chiken0",
            "HORSE, igogo", "PIG, hru", "RABBIT, nuh", "RAM, ram", "SHEEP, be", "TURKEY, induk"})
    void eachGameIsFedSixTimesThenCelebratesAndReturnsToANewMenu(Farm.Animal animal, String voice) {
        Scene game = Farm.open(animal, false);
        int mark = Game.played.size();
        Game.tap(350, 300);
        assertEquals(List.of(voice), Game.playedSince(mark));
        Game.run(() -> {
            Gdx.input.getInputProcessor().touchDown(350, 300, 0, Input.Buttons.RIGHT);
            Gdx.input.getInputProcessor().touchUp(350, 300, 0, Input.Buttons.RIGHT);
        });
        List<Product> eatable = products(game, true);
        List<Star> stars = field(game, "starList");
        for (int n = 1; n <= 6; n++) {
            Product p = eatable.get(n - 1);
            mark = Game.played.size();
            drop(game, p, 300);
            final int eaten = n;
            Game.until(() -> Data.countEat == eaten, 3);
            assertTrue(Game.call(p::getEscape));
            Game.frames(2);
            assertTrue(FeedTest.<Boolean>field(stars.get(n - 1), "star"));
            assertTrue(Game.playedSince(mark).containsAll(List.of("chavkanie", "star")));
        }
        Game.until(() -> Game.musicPlaying("end") && Game.<Boolean>field(Game.field(game, "firework"), "start"), 1);
        Game.until(() -> Game.scene() instanceof Menu, 15);
    }

    /**
     * An uneatable product dropped at x 300 (Dog) makes the animal sad; an eatable one released
     * 50 left of its shelf, its centre still right of x 724 (Sheep), does not. Both fly back.
     */
    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void aProductThatIsUneatableOrReleasedRightOf724FliesBackUneaten(boolean eatable) {
        Scene game = Farm.open(eatable ? Farm.Animal.SHEEP : Farm.Animal.DOG, false);
        Product p = products(game, eatable).get(0);
        int mark = Game.played.size();
        drop(game, p, eatable ? home(p).x + 15 : 300);
        assertTrue(Game.call(() -> away(p)));
        assertEquals(!eatable, Game.call(() -> Data.sad));
        Game.until(() -> !away(p), 2);
        assertEquals(0, Game.call(() -> Data.countEat));
        assertFalse(Game.playedSince(mark).contains("chavkanie"));
    }

    /**
     * The button in one game, BACK while a product is chewed in another, Q in a third. The new Menu
     * has as many live textures as the old one: the game's and the old Menu's particles are freed.
     */
    @ParameterizedTest
    @EnumSource(value = Farm.Animal.class, names = {"CAT", "GOAT", "TURKEY"})
    void theBackButtonOrKeyClosesTheGateAndOpensTheMenuLeavingNoTextureBehind(Farm.Animal animal) {
        Farm.readyMenu();
        int textures = Game.call(Texture::getNumManagedTextures);
        Scene game = Farm.open(animal, false);
        if (animal == Farm.Animal.CAT) Game.tap(50, 550);
        else if (animal == Farm.Animal.GOAT) {
            drop(game, products(game, true).get(0), 300);
            Game.until(() -> Data.eat, 1);
            Game.key(Input.Keys.BACK);
        } else Game.key(Input.Keys.Q);
        Game.frames(5);
        assertSame(game, Game.call(Game::scene));
        Game.until(() -> Game.scene() instanceof Menu, 3);
        Game.frames(2);
        assertEquals(textures, Game.call(Texture::getNumManagedTextures));
    }
}
