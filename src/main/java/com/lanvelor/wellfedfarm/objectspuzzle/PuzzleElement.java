/*
 * Draws one puzzle piece from an atlas region and keeps its position, a placed flag and a padded
 * touch test. present chooses a scale, and sometimes a horizontal mirror, from the scene number
 * and id2. In scenes 5, 7 and 9 some pieces grow toward 1.0 while left of x 600 and shrink toward
 * 0.6 while right of it, moving by dt each frame, so scale carries over between calls. setPosition
 * and the delta accessors convert between a cell origin and the drawn corner by centering the
 * texture in a 324 by 300 box.
 */
package com.lanvelor.wellfedfarm.objectspuzzle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class PuzzleElement {
    //texture representing element of puzzle
    private final TextureAtlas.AtlasRegion texElement;

    //coordinate
    private float x =700;
    private float y;

    /**
     * False by default; isUnplaced returns its negation.
     */
    private boolean stay;

    /**
     * Kept between frames because scenes 5, 7 and 9 step it by dt; 0.6 is also the lower clamp
     * there.
     */
    private float scale = 0.6f;

    //id for elements in the current scene that correspond to their specified textures
    private final int id;

    //id2 selects special scaling or flipping for some elements
    private final int id2;

    //element size based on the size of corresponding texture
    private final int width;
    private final int height;
    /**
     * Picks the branch in present; a scene number with no case draws nothing.
     */
    private final int numberPuzzleScene;

    public PuzzleElement(TextureAtlas.AtlasRegion texDeskElement, int id, int id2, int number_puzzle_scene) {
        this.texElement = texDeskElement;
        this.id = id;
        this.id2 = id2;
        this.numberPuzzleScene = number_puzzle_scene;

        // Unscaled region size, used for centering in setPosition and for the hit box in contains.
        width = texDeskElement.getRegionWidth();
        height = texDeskElement.getRegionHeight();
    }

    public void present(SpriteBatch batch, float dt){
        switch (numberPuzzleScene) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 8:
                // The origin is half the region size, so the 1.5 scale grows the piece evenly
                // around its middle.
                if (id2 == 2) {
                    scale = 1.5f;
                } else {
                    scale = 1.0f;
                }

                //draw puzzle element
                batch.draw(texElement, x + texElement.offsetX, y + texElement.offsetY,
                        texElement.getRegionWidth() * (0.5f),
                        texElement.getRegionHeight() * 0.5f,
                        texElement.getRegionWidth(), texElement.getRegionHeight(),
                        scale , scale , 0);

                break;
            case 4:
                //horizontal scale, negative values mirror the element
                float flipScale;
                // A negative horizontal scale mirrors the piece about its center origin while
                // keeping its size.
                if (id2 == 16 || id2 == 12 || id2 == 10){
                    scale = 1.0f;
                    flipScale = -1.0f;
                } else if (id2 == 2) {
                    scale = 1.5f;
                    flipScale = 1.5f;
                } else {
                    scale = 1.0f;
                    flipScale = 1.0f;
                }

                //draw puzzle element
                batch.draw(texElement, x + texElement.offsetX, y + texElement.offsetY,
                        texElement.getRegionWidth() * (0.5f),
                        texElement.getRegionHeight() * 0.5f,
                        texElement.getRegionWidth(), texElement.getRegionHeight(),
                        flipScale , scale , 0);
            break;
            case 5:
                if (id2 == 8) {
                    // Example: scale 0.6, dt 0.1, x 500 gives 0.7; once clamped to 1.0 the
                    // inequality check stops further steps. At exactly x 600 neither branch runs
                    // and the scale holds.
                    if (x < 600 && scale != 1.0f) {
                        scale += dt;
                        if (scale > 1.0f) scale = 1.0f;
                    } else if (x > 600 && scale != 0.6f) {
                        scale -= dt;
                        if (scale < 0.6f) scale = 0.6f;
                    }
                } else if (id2 == 2) {
                    scale = 1.5f;
                } else {
                    scale = 1.0f;
                }

                //draw puzzle element
                batch.draw(texElement, x + texElement.offsetX, y + texElement.offsetY,
                        texElement.getRegionWidth() * 0.5f, texElement.getRegionHeight() * (0.5f), texElement.getRegionWidth(), texElement.getRegionHeight(),
                        scale , scale , 0);
                break;
            case 7:
                // With speed 1.0 the grow and shrink rate matches scenes 5 and 9: 0.4 of scale per
                // second.
                float speed = 1.0f;
                if (id2 == 9 || id2 == 10 || id2 == 11) {
                    if (x < 600 && scale != 1.0f) {
                        scale += dt * speed;

                        if (scale > 1.0f) scale = 1.0f;
                    } else if (x > 600 && scale != 0.6f) {
                        scale -= dt * speed;
                        if (scale < 0.6f) scale = 0.6f;
                    }
                } else if (id2 == 2) {
                    scale = 1.5f;
                } else {
                    scale = 1.0f;
                }

                //draw puzzle element
                batch.draw(texElement, x + texElement.offsetX, y + texElement.offsetY,
                        texElement.getRegionWidth() * (0.5f),
                        texElement.getRegionHeight() * 0.5f,
                        texElement.getRegionWidth(), texElement.getRegionHeight(),
                        scale , scale , 0);
                break;

            case 9:
                if (id2 == 11){
                    // Mirrored at a fixed unit scale; the stored scale is left untouched for this
                    // piece.
                    batch.draw(texElement, x + texElement.offsetX, y + texElement.offsetY,
                            texElement.getRegionWidth() * (0.5f), texElement.getRegionHeight() * 0.5f,
                            texElement.getRegionWidth(), texElement.getRegionHeight(),
                            -1.0f , 1.0f , 0);
                } else if (id2 == 7) {
                    if (x < 600 && scale != 1.0f) {
                        scale += dt;
                        if (scale > 1.0f) scale = 1.0f;

                    } else if (x > 600 && scale != 0.6f) {
                        scale -= dt;
                        if (scale < 0.6f) scale = 0.6f;
                    }

                    //draw puzzle element
                    batch.draw(texElement, x + texElement.offsetX, y + texElement.offsetY,
                            texElement.getRegionWidth() * (0.5f), texElement.getRegionHeight() * (0.5f),
                            texElement.getRegionWidth(), texElement.getRegionHeight(),
                            scale, scale, 0);

                } else {
                    // This overload draws at natural size, ignoring the stored scale.
                    batch.draw(texElement, x + texElement.offsetX, y + texElement.offsetY);
                }

                break;
        }
    }

    public void setPosition(float x, float y){
        // Centers the texture in a 324 by 300 cell: a 224-wide region gets x + 50, a 400-wide one
        // x - 38.
        this.x = x + (324 - width) * 0.5f;
        this.y = y + (300 - height) * 0.5f;
    }

    public void setDeltaX(float x){
        // Same horizontal centering as setPosition, leaving y unchanged.
        this.x = x + (324 - width) * 0.5f;
    }

    public void setDeltaY(float y){
        // Same vertical centering as setPosition, leaving x unchanged.
        this.y = y + (300 - height) * 0.5f;
    }

    public void setX(float x){
        this.x = x;
    }

    public void setY(float y){
        this.y = y;
    }

    public float getX(){
        return x;
    }

    public float getY(){
        return y;
    }

    public float getDeltaY() {
        // Reverses the centering in setDeltaY, giving back the cell origin that was passed in.
        return y - (300 - height) * 0.5f;
    }

    public float getDeltaX() {
        // Reverses the centering in setDeltaX.
        return x - (324 - width) * 0.5f;
    }

    public int getid() {
        return id;
    }

    public int getId2() {
        return id2;
    }

    /**
     * True until setStay(true) fixes the piece in its place on the picture.
     */
    public boolean isUnplaced() {
        return !stay;
    }

    public void setStay(boolean stay){
        this.stay =  stay;
    }

    public boolean contains(float px, float py){
        // Uses unscaled width and height, padded by 50 on each side horizontally and 30
        // vertically, so a shrunk or mirrored piece still has its full-size box.
        return px >= x - 50 && px <= x + width + 50 && py >= y - 30 && py <= y + height + 30;
    }
}
