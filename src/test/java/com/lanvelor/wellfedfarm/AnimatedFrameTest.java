/*
 * Checks AnimatedFrame's stepping rules on four one-pixel regions cut from one 4x4 texture, which
 * are made once on the render thread. Each test plays an animation through play, which sets it and
 * records the region index that each getKeyFrame call returns. The end listener counts its calls
 * in ended, so a test can check that a finite run fires it once and that a reset or restart drops
 * it uncalled.
 */
package com.lanvelor.wellfedfarm;

import com.lanvelor.wellfedfarm.AnimatedFrame.AnimationMode;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

/**
 * Runs on the render thread, where getKeyFrame() takes the frame's delta. At this fps every call
 * is one step, so the rules are seen step by step.
 */
class AnimatedFrameTest {
    /**
     * Used as fps, this gives frameTime near 1e-9 s, so any nonzero frame delta passes it, and
     * time %= frameTime keeps each call to one step.
     */
    private static final float STEP = 1e9f;
    private static AtlasRegion[] frames;
    /**
     * JUnit makes a new instance for each test method by default, so this count starts at 0 in
     * every test.
     */
    private int ended;

    @BeforeAll
    static void regions() {
        Game.start();
        // The Texture needs the GL context, so it is built inside Game.call on the render thread.
        frames = Game.call(() -> {
            Texture texture = new Texture(new Pixmap(4, 4, Pixmap.Format.RGBA8888));
            AtlasRegion[] regions = new AtlasRegion[4];
            // Region i is column i of the texture; indexOf finds it by identity.
            for (int i = 0; i < regions.length; i++) regions[i] = new AtlasRegion(texture, i, 0, 1, 1);
            return regions;
        });
    }

    /**
     * Starts the animation and returns the indices of the next calls' frames.
     */
    private List<Integer> play(AnimatedFrame anim, AnimationMode mode, int loops, int start, int calls) {
        return Game.call(() -> {
            // The listener runs inside this call on the render thread, and ended is read only
            // after the call returns.
            anim.setAnimation(STEP, mode, loops, start, () -> ended++);
            List<Integer> seen = new ArrayList<>();
            for (int i = 0; i < calls; i++) seen.add(indexOf(anim.getKeyFrame()));
            return seen;
        });
    }

    private static int indexOf(AtlasRegion region) {
        for (int i = 0; i < frames.length; i++) if (frames[i] == region) return i;
        return -1;
    }

    @Test
    void loopRunsOnceAndEndsHoldingTheLastFrame() {
        AnimatedFrame anim = new AnimatedFrame(frames);
        // Trace: steps 0→1→2→3; on the last frame endCycle drops loops from 1 to 0, which calls
        // finish, and index stays 3.
        assertEquals(List.of(1, 2, 3, 3, 3), play(anim, AnimationMode.LOOP, 1, 0, 5));
        assertEquals(1, ended);
        assertSame(frames[3], anim.getFrame(3));
    }

    @Test
    void pingpongBouncesToFrameZeroAndCountsThereAndBackAsOneCycle() {
        AnimatedFrame anim = new AnimatedFrame(frames);
        // The first descent to 0 drops loops from 2 to 1 and play goes on; the second descent ends
        // it, and the thirteenth call holds frame 0.
        assertEquals(List.of(1, 2, 3, 2, 1, 0, 1, 2, 3, 2, 1, 0, 0), play(anim, AnimationMode.PINGPONG, 2, 0, 13));
        assertEquals(1, ended);
        // From the last frame the first cycle is the way down alone.
        assertEquals(List.of(2, 1, 0, 0), play(anim, AnimationMode.PINGPONG, 1, 3, 4));
        assertEquals(2, ended);
    }

    @Test
    void pingpong2BouncesBetweenTheLastFrameAndTheStartFrame() {
        AnimatedFrame anim = new AnimatedFrame(frames);
        // With loops -1, endCycle never finishes, and low is startFrame 1, so the bounce never
        // reaches frame 0.
        assertEquals(List.of(2, 3, 2, 1, 2, 3, 2, 1), play(anim, AnimationMode.PINGPONG2, -1, 1, 8));
        assertEquals(0, ended);
    }

    @Test
    void zeroLoopsHoldTheStartFrameAndEndAtOnce() {
        AnimatedFrame anim = new AnimatedFrame(frames);
        // loops 0 ends on the first call, before any step, so index stays at the clamped start
        // frame 2.
        assertEquals(List.of(2, 2), play(anim, AnimationMode.PINGPONG, 0, 2, 2));
        assertEquals(1, ended);
    }

    @Test
    void resetAndRestartDropTheListenerUncalled() {
        AnimatedFrame anim = new AnimatedFrame(frames);
        play(anim, AnimationMode.PINGPONG, 1, 0, 2);
        assertEquals(List.of(0, 0), Game.call(() -> {
            anim.resetAnimation();
            return List.of(indexOf(anim.getKeyFrame()), indexOf(anim.getKeyFrame()));
        }));
        // This run stops on frame 1 with its listener pending; the endless setAnimation below
        // replaces the listener before it can fire.
        play(anim, AnimationMode.LOOP, 1, 0, 1);
        play(anim, AnimationMode.LOOP, -1, 0, 10);
        assertEquals(0, ended);
    }
}
