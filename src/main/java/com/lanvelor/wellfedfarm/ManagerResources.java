/*
 * Holds the asset manager taken from Resources and a batch used while assets reload. While the
 * static resume flag is true, GameManager.render calls startRestoring each frame instead of
 * drawing the scene.
 */
package com.lanvelor.wellfedfarm;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Class: ManagerResources
 * Description: класс менеджера ресурсов
 */
class ManagerResources {
    private transient AssetManager manager;
    private final transient GameManager gr;

    private SpriteBatch batch;

    public static boolean resume = false;

    ManagerResources(GameManager gr) {
        this.gr = gr;
    }

    void creatManager(Resources res) {
        // Managed textures reload through this manager after the GL context is lost.
        Texture.setAssetManager(res.getManager());
        manager = res.getManager();
        batch = new SpriteBatch();
        batch.setProjectionMatrix(gr.getCamera().combined);
    }

    void startRestoring() {
        // update loads one step and returns true once the queue is finished.
        if (!manager.update()) {
            batch.begin();
            batch.end();
        }
    }

    void dispose() {
        batch.dispose();
    }
}
