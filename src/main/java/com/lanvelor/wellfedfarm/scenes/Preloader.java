/*
 * Shows a full-screen logo while the game's assets load, then switches to the menu scene. The
 * constructor loads only the logo, blocking, so it can be drawn from the first frame. Each present
 * call draws the logo and then runs update. On the tenth update the full asset load starts, and
 * later calls poll the asset manager until the load finishes.
 */
package com.lanvelor.wellfedfarm.scenes;

import com.lanvelor.wellfedfarm.GameManager;
import com.lanvelor.wellfedfarm.Resources;
import com.lanvelor.wellfedfarm.Scene;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Preloader extends Scene{

    private final GameManager gameManager;
    private final Resources resources;
    private final SpriteBatch batch;
    private final Texture logo;

    private float updateCount;
    private boolean startLoad, isLoaded;

    public Preloader(GameManager manager) {
        this.gameManager = manager;
        this.resources = gameManager.getResources();

        batch = new SpriteBatch();

        batch.setProjectionMatrix(manager.getCamera().combined);

        resources.getManager().load("gfx/logo.png", Texture.class, resources.getTextureParameter());

        // finishLoading blocks until the queued logo is ready, so the get call below succeeds.
        resources.getManager().finishLoading();

        logo = resources.getManager().get("gfx/logo.png", Texture.class);

        updateCount = 0;
        startLoad = false;
        isLoaded = false;
    }

    @Override
    public void update(float delta) {
       // let the logo show for a few frames before the asset load starts
       if (updateCount < 10){
           updateCount++;
       }
       if (!startLoad && updateCount == 10){
           startLoad = true;
           resources.load();
       }
       // Polling continues on every later frame, so isLoaded keeps loadCompleted and the scene
       // switch to a single run.
       if (startLoad && resources.getManager().update() && !isLoaded){
           resources.loadCompleted();
           isLoaded = true;
           setScene(0);
       }
    }

    @Override
    public void present(float delta) {
        batch.begin();

        batch.draw(logo, 0, 0, GameManager.WIN_WIDTH_CONST, GameManager.WIN_HEIGHT_CONST);

        batch.end();

        // Update runs from present, once per drawn frame, after the logo is drawn.
        update(delta);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void dispose() {
        resources.getManager().unload("gfx/logo.png");
        batch.dispose();
    }

    @Override
    public Scene setScene(int index) {
        Scene scene = null;

        // Only index 0 maps to a scene; any other index returns null and leaves the current scene
        // in place.
        switch (index){
            case 0:
                scene = new Menu(gameManager);
                break;
        }

        if (scene != null){
            gameManager.setScene(scene);
        }


        return scene;
    }
}
