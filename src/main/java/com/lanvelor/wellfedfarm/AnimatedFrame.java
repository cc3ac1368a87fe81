package com.lanvelor.wellfedfarm;

import com.lanvelor.wellfedfarm.interfaces.IAnimationEndListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Class: AnimatedFrame
 * Description: frame animation over the atlas regions it is given. Time advances only in
 * getKeyFrame(), by the frame's delta and at most one frame per call, so an animation that is not
 * drawn stands still.
 */
public class AnimatedFrame {
    /**
     * LOOP runs startFrame to the last frame and ends holding the last one. PINGPONG bounces
     * between the last frame and frame 0 and ends on 0; PINGPONG2 bounces between the last frame
     * and startFrame. A pingpong cycle is there and back.
     */
    public enum AnimationMode {LOOP, PINGPONG, PINGPONG2}

    private final TextureAtlas.AtlasRegion[] frames;
    private AnimationMode mode = AnimationMode.LOOP;
    private float frameTime;
    private float time;
    private int loops;
    private int startFrame;
    private int index;
    private int direction = 1;
    private boolean running;
    private IAnimationEndListener listener;

    public AnimatedFrame(TextureAtlas.AtlasRegion[] frames) {
        this.frames = frames;
    }

    /**
     * Restarts at startFrame. loops -1 plays endlessly, n plays n cycles; the listener (may be
     * null) fires once when a finite animation ends and is dropped if replaced before that.
     */
    public void setAnimation(float fps, AnimationMode mode, int loops, int startFrame, IAnimationEndListener listener) {
        this.mode = mode;
        this.frameTime = 1 / fps;
        this.loops = loops;
        this.startFrame = Math.max(0, Math.min(startFrame, frames.length - 1));
        this.listener = listener;
        index = this.startFrame;
        direction = index == frames.length - 1 ? -1 : 1;
        time = 0;
        running = true;
    }

    /**
     * Stops on frame 0 and drops the listener without calling it.
     */
    public void resetAnimation() {
        running = false;
        listener = null;
        index = 0;
        direction = 1;
        time = 0;
    }

    public TextureAtlas.AtlasRegion getKeyFrame() {
        if (running) {
            time += Gdx.graphics.getDeltaTime();
            // Zero cycles: the start frame shows and the animation is over.
            if (loops == 0) finish();
            else if (time >= frameTime) {
                time %= frameTime;
                step();
            }
        }
        return frames[index];
    }

    private void step() {
        int last = frames.length - 1;
        if (mode == AnimationMode.LOOP) {
            if (index < last) index++;
            else if (endCycle()) index = startFrame;
            return;
        }
        int low = mode == AnimationMode.PINGPONG ? 0 : startFrame;
        index += direction;
        if (index >= last) {
            index = last;
            direction = -1;
        }
        if (index <= low) {
            index = low;
            direction = 1;
            endCycle();
        }
    }

    /**
     * Counts one finished cycle; returns true while the animation goes on.
     */
    private boolean endCycle() {
        if (loops > 0 && --loops == 0) {
            finish();
            return false;
        }
        return true;
    }

    private void finish() {
        running = false;
        IAnimationEndListener l = listener;
        listener = null;
        if (l != null) l.OnEndAnimation();
    }

    public TextureAtlas.AtlasRegion getFrame(int i) {
        return frames[i];
    }

    public int getIndexFrame() {
        return index;
    }

    public float getOffsetX() {
        return frames[index].offsetX;
    }

    public float getOffsetY() {
        return frames[index].offsetY;
    }

    public float getFrameWidth() {
        return frames[index].getRegionWidth();
    }

    public float getFrameHeight() {
        return frames[index].getRegionHeight();
    }
}
