/*
 * Moves a small puzzle cloud, drawn at its natural size, right at 70 px/s and wraps it to x -190
 * once it leaves the band from -200 to 710. On a tap, cloud() sends it off at 700 px/s, right if
 * it is past x 300 and left otherwise. After the wrap the normal speed returns.
 */
package com.lanvelor.wellfedfarm.objectspuzzle;

import com.lanvelor.wellfedfarm.GameManager;
import com.lanvelor.wellfedfarm.Resources;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * Класс, описывающий облака на экране головоломки
 */

public class CloudSmall {
    private final Resources res;
    private final Rectangle rect;
    private float x, y;
    private int coef = 1;

    public CloudSmall(GameManager game) {
        res = game.getResources();
        // The rectangle starts at (0,0) and only follows setPosition after the next update.
        rect = new Rectangle(x, y, res.texCloudPuzzle.getRegionWidth(), res.texCloudPuzzle.getRegionHeight());
    }

    private void update(float dt) {
        // Wrapping resets coef to 1; e.g. tapped at x 100 it moves left at 700 px/s and wraps
        // after about 0.43 s.
        if (x > 710 || x < -200) {
            x = -190;
            coef = 1;
        }
        x += dt * 70 * coef;
        rect.setPosition(x,y);
    }

    public void present(SpriteBatch batch, float dt) {
        update(dt);
        batch.draw(res.texCloudPuzzle, x + res.texCloudPuzzle.offsetX, y + res.texCloudPuzzle.offsetY,
                res.texCloudPuzzle.getRegionWidth() * 0.5f, res.texCloudPuzzle.getRegionHeight() * 0.5f,
                res.texCloudPuzzle.getRegionWidth(), res.texCloudPuzzle.getRegionHeight(),
                1.0f, 1.0f, 0);
    }

    public void cloud() {
        if (x > 300) {
            coef = 10;
        } else {
            coef = -10;
        }
    }

    public boolean contains(float screenX, float screenY) {
        return rect.contains(screenX, screenY);
    }
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
