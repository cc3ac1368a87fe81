package com.lanvelor.wellfedfarm.objectspuzzle;

/**
 * Class: PictureElement
 * Description: the place in the picture where the PuzzleElement with the same id snaps.
 */
public class PictureElement {
    private final float x, y;
    private final int id;

    public PictureElement(float x, float y, int id) {
        this.x = x;
        this.y = y;
        this.id = id;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getId() {
        return id;
    }
}
