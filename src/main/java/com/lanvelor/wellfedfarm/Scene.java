/*
 * Contract for a game screen: GameManager calls present each frame, onPause and onResume on
 * lifecycle events, and dispose on replacement or exit.
 */
package com.lanvelor.wellfedfarm;

/**
 * Class: Scene
 * Description:	класс сцены
 */
public abstract class Scene {

    public abstract void onPause();

    public abstract void onResume();

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract Scene setScene(int numberScene);

    public abstract void dispose();

}
