/*
 * Draws the settings screen and handles its sound controls: a rotating music icon, a volume slider
 * and, for players who are not subscribed, a continue button with localized volume and subscribe
 * labels. The constructor loads three music-note particle effects. present redraws everything each
 * frame and moves two of those effects around the screen edge. checkSound and setVolume change the
 * shared SoundManager flags and Data.volume, then restart or rescale music track 4 to match.
 */
package com.lanvelor.wellfedfarm.objects;

import com.lanvelor.wellfedfarm.Data;
import com.lanvelor.wellfedfarm.GameManager;
import com.lanvelor.wellfedfarm.Language;
import com.lanvelor.wellfedfarm.Resources;
import com.lanvelor.wellfedfarm.SoundManager;
import com.lanvelor.wellfedfarm.scenes.Menu;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class SettingsPlate {
    private final Resources res;
    private final ArrayList<ParticleEffect> pEffectList;
    private float xEffect = 50;
    private float yEffect = 50;

    /**
     * Travel direction of the effect path on each axis, each -1, 0 or 1; the path starts heading
     * right from (50, 50).
     */
    private int drX = 1;
    private int drY = 0;
    private float angleMusic;
    /**
     * Index into res.texMusic for the rotating icon; it stays 0 until checkSound sets 1 for music
     * on or 2 for music off.
     */
    private int indexMusic;

    public SettingsPlate(GameManager gm) {
        res = gm.getResources();
        pEffectList = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            ParticleEffect p = new ParticleEffect();
            p.load(Gdx.files.internal("particle/music.p"), Gdx.files.internal("particle"));

            if (i == 0) {
                p.setPosition(287, 404);
            } else if (i == 1) {
                p.setPosition(100, 100);
            } else {
                p.setPosition(924, 500);
            }

            pEffectList.add(p);
            // Effect 0 is started here but present skips it when drawing; effects 1 and 2 are
            // repositioned every frame by setPositionEffects.
            pEffectList.get(i).start();
        }
    }

    public void present(SpriteBatch s, float dt) {
        s.draw(res.texWhiteBackground, 0, 0, GameManager.WIN_WIDTH_CONST, GameManager.WIN_HEIGHT_CONST);
        s.draw(res.texSettingsPlate, 512 - res.texSettingsPlate.getRegionWidth() * 0.5f, 300 - res.texSettingsPlate.getRegionHeight() * 0.5f);
        s.draw(res.texMusic[0], 283 - res.texMusic[0].getRegionWidth() * 0.5f, 400 - res.texMusic[0].getRegionHeight() * 0.5f - Data.deltaYSubsriptedSettings);

        // Spins the icon at 60 degrees per second, wrapped below 360; for example, dt = 0.5 adds
        // 30 degrees.
        angleMusic = (angleMusic + 60 * dt) % 360;
        s.draw(res.texMusic[indexMusic], 289 - res.texMusic[indexMusic].getRegionWidth() * 0.5f, 400 - res.texMusic[indexMusic].getRegionHeight() * 0.5f - Data.deltaYSubsriptedSettings,
                res.texMusic[indexMusic].getRegionWidth() * 0.5f, res.texMusic[indexMusic].getRegionHeight() * 0.5f, res.texMusic[indexMusic].getRegionWidth(), res.texMusic[indexMusic].getRegionHeight(),
                1, 1, angleMusic);

        s.draw(res.texVolumeSeek[0], res.texVolumeSeek[0].offsetX, res.texVolumeSeek[0].offsetY + 10 - Data.deltaYSubsriptedSettings);
        // The knob's x grows linearly with volume: 380 at volume 0 and 715 at volume 1.
        s.draw(res.texVolumeSeek[1], 335 + 45 + Data.volume * 335, 402 - res.texVolumeSeek[1].getRegionHeight() * 0.5f - Data.deltaYSubsriptedSettings);

        if (!Data.subscripted) {
            s.draw(res.texButtonContinue, res.texButtonContinue.offsetX + 3, res.texButtonContinue.offsetY + 10);
            if (Language.language == Language.Locale.RU) {
                s.draw(res.texTextVolume[0], res.texTextVolume[0].offsetX, res.texTextVolume[0].offsetY);
                s.draw(res.texSubcribe[0], res.texSubcribe[0].offsetX, res.texSubcribe[0].offsetY);
            } else {
                s.draw(res.texTextVolume[1], res.texTextVolume[1].offsetX, res.texTextVolume[1].offsetY);
                s.draw(res.texSubcribe[1], res.texSubcribe[1].offsetX, res.texSubcribe[1].offsetY);
            }
        }

        setPositionEffects(dt);
        for (int i = 0; i < pEffectList.size(); i++) {
            if (i != 0)
                pEffectList.get(i).draw(s, dt);
        }
    }

    // moves the two effects along the screen border, mirrored to each other
    private void setPositionEffects(float dt) {
        // At 400 px per second, a 0.016 s frame moves 6.4 px. Corners are rounded: within 100 px
        // of an edge the second axis starts moving. Reaching the edge (50 or 974 horizontally, 50
        // or 550 vertically) clamps and stops the first axis, so the point loops around the
        // rectangle.
        xEffect += 400 * dt * drX;
        yEffect += 400 * dt * drY;

        if ((xEffect > 874) && drX == 1) {
            drY = 1;
            if (xEffect > 974) {
                xEffect = 974;
                drX = 0;
            }
        } else if ((yEffect > 450) && drY == 1) {
            drX = -1;
            if (yEffect > 550) {
                yEffect = 550;
                drY = 0;
            }
        } else if ((xEffect < 150) && drX == -1) {
            drY = -1;
            if (xEffect < 50) {
                xEffect = 50;
                drX = 0;
            }
        } else if ((yEffect < 150) && drY == -1) {
            drX = 1;
            if (yEffect < 50) {
                yEffect = 50;
                drY = 0;
            }
        }

        pEffectList.get(1).setPosition(xEffect, yEffect);
        // The second effect mirrors the first through the screen centre, so the two circle on
        // opposite sides of the screen.
        pEffectList.get(2).setPosition(GameManager.WIN_WIDTH_CONST - xEffect, GameManager.WIN_HEIGHT_CONST - yEffect);
    }

    public void checkSound(boolean music) {
        // With music false, the current music is only restarted: the known tracks are stopped and
        // track 4 is played at the stored volume.
        if (!music) {
            stopMusic();
            playMusic();
        } else {
            // Otherwise this toggles. Turning music on also flips isSoundOn and starts track 4;
            // turning it off stops the tracks and flips both flags.
            if (!SoundManager.isMusicOn) {
                SoundManager.isSoundOn = !SoundManager.isSoundOn;
                SoundManager.isMusicOn = true;
                playMusic();
            } else {
                stopMusic();
                SoundManager.isSoundOn = !SoundManager.isSoundOn;
                SoundManager.isMusicOn = !SoundManager.isMusicOn;
            }
        }

        if (!SoundManager.isMusicOn) {
            indexMusic = 2;
        } else {
            indexMusic = 1;
        }
    }

    private void playMusic() {
        SoundManager.MusicFile.play(4);
        SoundManager.MusicFile.setLooping(4, true);
        SoundManager.MusicFile.setVolume(4, Data.volume);
    }

    private void stopMusic() {
        SoundManager.MusicFile.stop(4);
        // Also stops the game track picked by Menu.idMusic, so that index must be valid for
        // MUSIC_GAME when this runs.
        SoundManager.MusicFile.stop(SoundManager.MUSIC_GAME[Menu.idMusic]);
        SoundManager.MusicFile.stop(5);
        SoundManager.MusicFile.stop(3);
    }

    public void setVolume(int xSeek) {
        if (xSeek > 335 + 400) {
            xSeek = 335 + 400;
        }

        // After the cap at 735, the shift maps 400..735 to 0..335, giving volume 0..1. Positions
        // left of 400 go negative and are zeroed by the 0.01 cut below.
        xSeek -= 400;

        Data.volume = xSeek / 335f;
        if (Data.volume < 0.01F) {
            Data.volume = 0F;
        }
        // Rounds to two decimals; for example, xSeek 567 gives 167 / 335 = 0.4985, which becomes
        // 0.50.
        Data.volume = Math.round(Data.volume * 100) / 100f;

        // Only track 4's volume is updated immediately.
        SoundManager.MusicFile.setVolume(4, Data.volume);
    }

    public void dispose() {
        // Disposes all three effects, including the one present does not draw; the plate must not
        // be presented afterwards.
        for (int i = 0; i < pEffectList.size(); i++) {
            pEffectList.get(i).dispose();
        }
    }
}
