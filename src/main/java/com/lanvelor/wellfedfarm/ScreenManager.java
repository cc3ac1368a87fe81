/*
 * Computes two centered viewport rectangles from the window size and applies them with glViewport.
 * The sv fields fit the 1024x600 game area and the cm fields fit the 1024x768 background area.
 * resize recomputes both, setViewport reapplies the game rectangle each frame, and beginMaxBg and
 * endMaxBg switch camera and viewport to the background area and back. The getScreen and
 * getMaxScreen methods invert these rectangles to turn window positions into world coordinates.
 */
package com.lanvelor.wellfedfarm;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Class: ScreenManager
 * Description: класс менеджера экранов
 */
public class ScreenManager {
    /**
     * Game viewport in pixels, with offsets from the bottom-left corner; these stay 0 until resize
     * runs, and the touch helpers divide by svW and svH.
     */
    static int svX, svY, svW, svH;
    private static int cmX, cmY, cmW, cmH;
    private static float maxScale;
    private static final float SCREEN_SCALE = 0f;
    private static final int WIN_WIDTH_MAX = 1024;
    private static final int WIN_HEIGHT_MAX = 768;

    static void resize(int width, int height) {
        // The arguments are replaced by the current graphics size.
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        float aspectRatio = (float) width / height;
        float screenScale, aspectRatioMax, aspectRatioBase;
        aspectRatioBase = (float) GameManager.WIN_WIDTH_CONST / GameManager.WIN_HEIGHT_CONST;
        aspectRatioMax = (float) WIN_WIDTH_MAX / WIN_HEIGHT_MAX;

        // Exact float match, as with a 1024x600 window: the game viewport fills it, and the 4:3
        // background is 768 tall with cmY -84.
        if (aspectRatioBase == aspectRatio) {
            svW = width;
            svH = height;
            svX = 0;
            svY = 0;
            cmW = width;
            cmH = (int) (width / aspectRatioMax);
            cmX = 0;
            cmY = (height - cmH) / 2;
        } else if (width > (height * aspectRatioBase)) {
            // SCREEN_SCALE is 0 and abs is never negative, so maxScale is 0 and svW is
            // height*1024/600; for example, 1280x600 gives svW 1024 and svX 128, with cmH 768 and
            // cmY -84.
            maxScale = Math.min(Math.abs(aspectRatioBase - aspectRatio), SCREEN_SCALE);
            svW = (int) (height * (aspectRatioBase + maxScale));
            svH = height;
            svX = (width - svW) / 2;
            svY = 0;
            cmW = svW;
            // 768 / 600
            cmH = (int) (height * 1.28f);
            cmX = (width - cmW) / 2;
            cmY = (height - cmH) / 2;
        } else if (width < (height * aspectRatioBase)) {
            if (height > (width / aspectRatioMax)) {
                maxScale = Math.min(Math.abs(aspectRatioMax - aspectRatio), SCREEN_SCALE);
            }

            svW = width;
            svH = (int) (width / (aspectRatioBase - maxScale));
            svX = 0;
            svY = (height - svH) / 2;

            cmW = width;
            cmH = (int) (width / (aspectRatioMax - maxScale));
            cmX = 0;
            cmY = (height - cmH) / 2;
        }

        if (cmH > height) screenScale = ((cmH - height) / 2 * WIN_HEIGHT_MAX) / cmH;
        if (width > cmW) screenScale = (width - cmW) / 2;

        Gdx.gl.glViewport(svX, svY, svW, svH);
    }

    static void setViewport() {
        // Reapplied each frame in render, because beginMaxBg and other glViewport calls change GL
        // state.
        Gdx.gl.glViewport(svX, svY, svW, svH);
    }

    public static int getScreenX(int screenX) {
        return (screenX - svX) * GameManager.WIN_WIDTH_CONST / svW;
    }

    public static int getScreenY(int screenY) {
        return GameManager.WIN_HEIGHT_CONST - (screenY - svY) * GameManager.WIN_HEIGHT_CONST / svH;
    }

    public static int getMaxScreenX(int screenX) {
        // Same mapping as getScreenX, but against the background rectangle and its 1024-wide
        // space.
        return (screenX - cmX) * WIN_WIDTH_MAX / cmW;
    }

    public static int getMaxScreenY(int screenY) {
        // Example: with cmY -84 and cmH 768, screenY 0 maps to 768 - 84 = 684.
        return WIN_HEIGHT_MAX - (screenY - cmY) * WIN_HEIGHT_MAX / cmH;
    }

    static void beginMaxBg(OrthographicCamera camera, SpriteBatch batch) {
        // The 1024x768 projection is pushed into the batch together with the viewport change, so
        // drawing in between uses both.
        camera.setToOrtho(false, WIN_WIDTH_MAX, WIN_HEIGHT_MAX);
        batch.setProjectionMatrix(camera.combined);
        Gdx.gl.glViewport(cmX, cmY, cmW, cmH);
    }

    static void endMaxBg(OrthographicCamera camera, SpriteBatch batch) {
        // Must follow beginMaxBg, so later drawing goes back to the 1024x600 projection and game
        // viewport.
        camera.setToOrtho(false, GameManager.WIN_WIDTH_CONST, GameManager.WIN_HEIGHT_CONST);
        batch.setProjectionMatrix(camera.combined);
        Gdx.gl.glViewport(svX, svY, svW, svH);
    }
}
