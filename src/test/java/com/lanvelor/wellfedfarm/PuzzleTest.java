package com.lanvelor.wellfedfarm;

import com.lanvelor.wellfedfarm.objectspuzzle.PictureElement;
import com.lanvelor.wellfedfarm.objectspuzzle.PuzzleElement;
import com.lanvelor.wellfedfarm.scenes.Menu;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.EnumSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The ten puzzles, each opened from the menu. A piece is taken by a drag that starts on it in the
 * right-hand column; its target, the PictureElement with the same id, and the pieces' positions
 * are read from the scene, since nothing visible gives them. A lit star plays "star".
 */
class PuzzleTest {
    private static Scene game;

    @ParameterizedTest
    @CsvSource({"CAT, myau", "COW, mu", "DOG, gav", "DUCK, duck", "GOAT, me", "CHICKEN, chiken0", "HORSE, igogo",
            "PIG, hru", "RABBIT, smeh", "SHEEP, be"})
    void everyPieceSnapsAndLightsAStarThenTheEndingPlaysAndANewMenuFollows(Farm.Animal animal, String animalSound) {
        // The recorder sees no track end by itself, so each play-through starts from a clean entry.
        Game.musicOn.remove("end_puzzle");
        game = Farm.open(animal, true);
        int pieces = Game.call(() -> column().size());
        int mark = Game.played.size();
        for (int placed = 1; placed <= pieces; placed++) {
            PuzzleElement piece = Game.call(() -> column().get(0));
            float[] to = Game.call(() -> new float[]{target(piece).getX(), target(piece).getY()});
            // The first lands 99 to the right, just inside the snap distance, and glides home.
            if (placed == 1) drop(piece, (float) Math.floor(to[0] + 99), Math.round(to[1]));
            else drop(piece, Math.round(to[0]), Math.round(to[1]));
            int lit = placed;
            Game.until(() -> stars(mark) == lit, 3);
            assertFalse(Game.call(piece::isUnplaced));
            assertEquals(placed < pieces, Game.call(() -> !Game.musicPlaying("end_puzzle")));
            // The column closes up, so the next piece sits in the lowest slot.
            Game.until(PuzzleTest::closedUp, 2);
        }
        assertTrue(Game.playedSince(mark).contains(animalSound), animalSound);
        // About 5 s later balloons fall; one pops on a tap.
        float[] balloon = new float[2];
        Game.until(() -> balloonInView(balloon), 8);
        Game.tap(balloon[0], balloon[1]);
        Game.until(() -> Game.playedSince(mark).contains("ballon"), 1);
        Game.until(() -> Game.scene() instanceof Menu, 12);
    }

    @ParameterizedTest
    @EnumSource(names = {"CAT", "COW", "DOG", "DUCK", "GOAT", "CHICKEN", "HORSE", "PIG", "RABBIT", "SHEEP"})
    void aDropJustOutsideTheSnapDistanceFliesBackAndLightsNoStar(Farm.Animal animal) {
        game = Farm.open(animal, true);
        int mark = Game.played.size();
        PuzzleElement piece = Game.call(() -> column().get(0));
        float[] to = Game.call(() -> new float[]{target(piece).getX(), target(piece).getY()});
        drop(piece, (float) Math.ceil(to[0] + 100), Math.round(to[1]));
        assertNotEquals(700f, Game.call(piece::getDeltaX));
        Game.until(() -> piece.getDeltaX() == 700 && piece.getDeltaY() == 0, 2);
        Game.frames(3);
        assertTrue(Game.call(piece::isUnplaced));
        assertFalse(Game.playedSince(mark).contains("star"));
    }

    /**
     * The new Menu has as many live textures as the old one: the puzzle's stars, balloons and sun
     * free their particles.
     */
    @ParameterizedTest
    @CsvSource({"CAT, button", "COW, BACK", "DOG, Q", "DUCK, button", "GOAT, BACK", "CHICKEN, Q", "HORSE, button",
            "PIG, BACK", "RABBIT, Q", "SHEEP, button"})
    void theBackButtonOrKeyClosesTheGateAndReturnsToTheMenuLeavingNoTextureBehind(Farm.Animal animal, String way) {
        Farm.readyMenu();
        int textures = Game.call(Texture::getNumManagedTextures);
        game = Farm.open(animal, true);
        if (way.equals("button")) Game.tap(50, 550);
        else Game.key(way.equals("BACK") ? Input.Keys.BACK : Input.Keys.Q);
        Game.until(() -> Game.scene() instanceof Menu, 3);
        Game.frames(2);
        assertEquals(textures, Game.call(Texture::getNumManagedTextures));
    }

    /**
     * The pieces still in the column, lowest first.
     */
    private static List<PuzzleElement> column() {
        List<PuzzleElement> column = new ArrayList<>();
        for (PuzzleElement piece : Game.<List<PuzzleElement>>field(game, "puzzleList"))
            if (piece.isUnplaced()) column.add(piece);
        column.sort((a, b) -> Float.compare(a.getDeltaY(), b.getDeltaY()));
        return column;
    }

    /**
     * Whether the pieces left in the column fill its slots from the lowest up.
     */
    private static boolean closedUp() {
        List<PuzzleElement> column = column();
        for (int i = 0; i < column.size(); i++)
            if (column.get(i).getDeltaX() != 700 || column.get(i).getDeltaY() != i * 300) return false;
        return true;
    }

    private static PictureElement target(PuzzleElement piece) {
        for (PictureElement picture : Game.<List<PictureElement>>field(game, "pictureList"))
            if (picture.getId() == piece.getid()) return picture;
        throw new AssertionError("no target for " + piece.getid());
    }

    /**
     * Takes the piece by its lower right corner and drops it with its lower left corner at (x, y).
     * The finger thus ends right of the piece, off the back button: a drag that ends on the
     * button presses it.
     */
    private static void drop(PuzzleElement piece, float x, float y) {
        float[] at = Game.call(() -> new float[]{2 * piece.getDeltaX() + 324 - piece.getX(), piece.getY(),
                x - piece.getX(), y - piece.getY()});
        Game.down(at[0], at[1]);
        Game.drag(at[0], at[1]);
        Game.drag(at[0] + at[2], at[1] + at[3]);
        Game.up(at[0] + at[2], at[1] + at[3]);
    }

    private static int stars(int mark) {
        return Collections.frequency(Game.playedSince(mark), "star");
    }

    /**
     * Puts the middle of a balloon that is wholly in the picture into at.
     */
    private static boolean balloonInView(float[] at) {
        for (Object present : Game.<List<?>>field(Game.scene(), "presentList")) {
            Rectangle r = Game.field(present, "rect");
            if (r.x >= 0 && r.x + r.width <= 700 && r.y >= 0 && r.y + r.height <= 500) {
                at[0] = r.x + r.width / 2;
                at[1] = r.y + r.height / 2;
                return true;
            }
        }
        return false;
    }
}
