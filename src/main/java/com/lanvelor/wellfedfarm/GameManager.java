/*
 * Runs the libGDX lifecycle. create builds Resources, Data, the language strings, a 1024x600
 * camera and a batch, then starts a Preloader. Each frame, render clears the screen, restores the
 * game viewport and clamps the frame time, then either pumps asset restoring or draws the current
 * scene. Pause, resume and dispose pass to the scene and save Data.
 */
package com.lanvelor.wellfedfarm;

import com.lanvelor.wellfedfarm.interfaces.IActionResolver;
import com.lanvelor.wellfedfarm.interfaces.IAdsResolver;
import com.lanvelor.wellfedfarm.interfaces.IAnalyticsResolver;
import com.lanvelor.wellfedfarm.scenes.Preloader;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Class: GameManager
 * Description:	главный класс-менеджер приложения
 */
public class GameManager extends ApplicationAdapter {
    /**
     * Size of the virtual game area in world units, which the camera and ScreenManager's viewport
     * and touch math scale to.
     */
    public static final int WIN_WIDTH_CONST = 1024;
    public static final int WIN_HEIGHT_CONST = 600;

    public IActionResolver actionResolver;
    public IAdsResolver adsResolver;
    public IAnalyticsResolver iAnalyticsResolver;

    protected Language mLanguage;
    protected OrthographicCamera mCamera;
    private SpriteBatch batch;
    protected Resources mResources;
    protected Data mData;

    private final transient ManagerResources mManagerResources;
    private Scene scene;

    public GameManager(IActionResolver actionResolver, IAdsResolver adsResolver, IAnalyticsResolver iAnalyticsResolver) {
        this.actionResolver = actionResolver;
        this.adsResolver = adsResolver;
        this.iAnalyticsResolver = iAnalyticsResolver;

        mManagerResources = new ManagerResources(this);
    }

    @Override
    public void create() {
        mResources = new Resources();
        mData = new Data();

        // actionResolver is used here without a null check, so the constructor must be given a
        // non-null one.
        mLanguage = new Language(actionResolver.getLanguage());
        mCamera = new OrthographicCamera(WIN_WIDTH_CONST, WIN_HEIGHT_CONST);
        // Centering at (512, 300) puts world (0,0) at the bottom-left corner of the view.
        mCamera.position.set(WIN_WIDTH_CONST / 2, WIN_HEIGHT_CONST / 2, 0);
        mCamera.update();
        // Runs after camera.update, since creatManager copies the camera's combined matrix into
        // its own batch.
        mManagerResources.creatManager(mResources);

        batch = new SpriteBatch();
        batch.setProjectionMatrix(mCamera.combined);

        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        // Created last, so the preloader can reach the resources, data and camera through the
        // getters.
        scene = new Preloader(this);
    }

    @Override
    public void pause() {
        super.pause();
        scene.onPause();
        // Data is saved on every pause as well as on resume and dispose.
        mData.saveData();
    }

    @Override
    public void resume() {
        super.resume();
        scene.onResume();
        mData.saveData();
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        ScreenManager.setViewport();

        float DTime = Gdx.graphics.getDeltaTime();
        // A frame gap over 0.1 s is replaced by 0.017 s, so a 0.5 s stall advances the scene by
        // only 0.017 s.
        if (DTime > 0.1f) DTime = 0.017f;

        // While the flag is set, the frame only advances asset loading and draws no scene.
        if (ManagerResources.resume)
            mManagerResources.startRestoring();
        else {
            // drawMaxBg ends with the 1024x600 projection and viewport restored, so present draws
            // in game space.
            drawMaxBg();
            scene.present(DTime);
        }
    }

    private void drawMaxBg() {
        batch.begin();
        ScreenManager.beginMaxBg(mCamera, batch);
        ScreenManager.endMaxBg(mCamera, batch);
        batch.end();
    }

    @Override
    public void resize(int width, int height) {
        ScreenManager.resize(width, height);
    }

    public static int getScreenX(int screenX) {
        // Example: on a 1280-wide window with svX 128 and svW 1024, screenX 640 maps to
        // (640-128)*1024/1024 = 512; this must not run before resize sets svW, or it divides by
        // zero.
        return (screenX - ScreenManager.svX) * WIN_WIDTH_CONST / ScreenManager.svW;
    }

    public static int getScreenY(int screenY) {
        // Flips y, because touch y grows downward while world y grows upward; screenY equal to svY
        // maps to 600.
        return WIN_HEIGHT_CONST - (screenY - ScreenManager.svY) * WIN_HEIGHT_CONST / ScreenManager.svH;
    }

	@Override
	public void dispose() {
        // The scene is disposed before Data is saved and before the shared batch and the restoring
        // batch are released.
        super.dispose();
        scene.dispose();
        mData.saveData();
        batch.dispose();
        mManagerResources.dispose();
	}

    /**
     * The old scene is disposed after this frame, as the swap may come while it still draws with
     * its batch; passing the current scene leaves it disposed yet still active.
     */
    public void setScene(Scene scene) {
        // Captured in a final local because the Runnable runs later, after this.scene already
        // points to the new scene.
        final Scene old = this.scene;
        this.scene = scene;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                old.dispose();
            }
        });
    }

    public Scene getScene() {
        return scene;
    }

    public OrthographicCamera getCamera() {
        return mCamera;
    }

    public Resources getResources() {
        return mResources;
    }

    public Data getData() {
        return mData;
    }

}
