/*
 * Holds all game audio in static arrays indexed by the SOUND_ and MUSIC_ constants. initSound and
 * initMusic allocate the arrays, addSound and addMusic fill slots, and the nested SoundFile and
 * MusicFile classes play, stop and dispose them. The isSoundOn and isMusicOn flags make most calls
 * do nothing while that audio is off, and playback volume comes from Data.volume. Sound play and
 * loop return the instance id that setPitch and stop(index, id) take. Because the state is static,
 * init must run before any add, and methods without their own null check expect their slot to be
 * filled.
 */
package com.lanvelor.wellfedfarm;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Class: SoundManager
 * Description: класс айдио-менеджера
 */
public class SoundManager {
    private static boolean isVibroOn;
    public static boolean isSoundOn;
    public static boolean isMusicOn;

    /**
     * 24 and 6 match the SOUND_ indexes 0 to 23 and the music indexes 0 to 5 below, so they give
     * one slot per constant when used as array lengths.
     */
    static final byte NUMBER_SOUND_FILE = 24;
    static final byte NUMBER_MUSIC_FILE = 6;

    private static Sound[] sound;
    /**
     * Per-slot flags, set when a sound is played or looped and cleared by either stop.
     */
    private static boolean[] isPlaySound;
    private static boolean[] isPlayLoopingSound;

    private static Music[] music;


    static void initSound(int arrayLenght) {
        // Replaces any earlier arrays, and the Sounds they held are not disposed.
        sound = new Sound[arrayLenght];
        isPlaySound = new boolean[arrayLenght];

        for (int i = 0; i < arrayLenght; i++) {
            isPlaySound[i] = false;
        }

        isPlayLoopingSound = new boolean[arrayLenght];
        for (int i = 0; i < arrayLenght; i++) {
            isPlayLoopingSound[i] = false;
        }
    }

    public static void initMusic(int lenght) {
        music = new Music[lenght];
    }

    static void addSound(Sound sound, int index) {
        // index must be below the length given to initSound; before initSound runs the array is
        // null and this throws.
        SoundManager.sound[index] = sound;
    }

    public static void addMusic(Music music, int index) {
        SoundManager.music[index] = music;
    }

    public static class SoundFile {
        public static long play(int index) {
            long id = 0;

            // Besides dispose, only play checks for a missing array or slot; it returns id 0 when
            // sound is off or the slot is empty.
            if (isSoundOn && sound != null && sound[index] != null) {
                id = sound[index].play(Data.volume);
                isPlaySound[index] = true;
            }

            return id;
        }

        public static void setPitch(int index, long id, float pitch) {
            // Skipped when sound is off; otherwise the slot must hold a Sound.
            if (isSoundOn)
                sound[index].setPitch(id, pitch);
        }

        public static void stop(int index, long id) {
            if (isSoundOn) {
                // Stops one instance by id, but clears both flags for the whole slot.
                sound[index].stop(id);
                if (isPlaySound[index])
                    isPlaySound[index] = false;

                if (isPlayLoopingSound[index])
                    isPlayLoopingSound[index] = false;
            }
        }

        public static void stop(int index) {
            if (isSoundOn) {
                // Stops every instance of this sound and clears the slot's flags.
                sound[index].stop();
                if (isPlaySound[index])
                    isPlaySound[index] = false;

                if (isPlayLoopingSound[index])
                    isPlayLoopingSound[index] = false;
            }
        }

        public static long loop(int index, boolean play) {
            long id = 0;

            if (isSoundOn) {
                id = sound[index].loop(Data.volume);
                isPlayLoopingSound[index] = true;
            }

            return id;
        }

        public static void dispose(int index) {
            // Not gated by isSoundOn, so the sound is released even with sound off; the null slot
            // makes later play calls skip it.
            if (sound != null && sound[index] != null) {
                sound[index].dispose();
                sound[index] = null;
            }
        }
    }

    public static class MusicFile {

        public static void play(int index) {
            if (isMusicOn && music[index] != null) {
                music[index].play();
                // The volume is set right after play starts.
                music[index].setVolume(Data.volume);
            }
        }

        public static void play(int index, final int index2) {
            if (isMusicOn && music[index] != null) {
                music[index].play();
                music[index].setVolume(Data.volume);
                // Chains tracks: when index finishes, index2 starts through play(int), which
                // checks isMusicOn again at that moment; index2 gets no listener, so the chain
                // ends after it.
                music[index].setOnCompletionListener(new Music.OnCompletionListener() {
                    @Override
                    public void onCompletion(Music music) {
                        MusicFile.play(index2);
                    }
                });
            }
        }

        public static void stop(int index) {
            // Returns quietly if initMusic has not run.
            if (music == null) return;

            if (isMusicOn && music[index] != null)
                music[index].stop();
        }

        public static void stop(int index, boolean all) {
            // Passing all as true stops the track even while music is off.
            if (isMusicOn || all) {
                if (music == null)
                    return;

                if (music[index] != null)
                    music[index].stop();
            }
        }

        public static boolean isLooping(int index) {
            // Reports false whenever music is off or the slot is empty, even if the track is set
            // to loop.
            if (isMusicOn && music[index] != null) {
                if (music[index].isLooping())
                    return true;
                else
                    return false;
            } else
                return false;
        }

        public static boolean isPlaying(int index) {
            if (isMusicOn && music[index] != null) {
                if (music[index].isPlaying())
                    return true;
            }

            return false;
        }

        public static void pause(int index) {
            // Unlike play, there is no null check, so the slot must be filled whenever music is
            // on.
            if (isMusicOn)
                music[index].pause();
        }

        public static void setLooping(int index, boolean loop) {
            if (isMusicOn && music[index] != null) {
                music[index].setLooping(loop);
                music[index].setLooping(loop);
            }
        }

        public static void setVolume(int index, float volume) {
            if (isMusicOn)
                music[index].setVolume(volume);
        }

        public static void dispose(int index) {
            // Not gated by isMusicOn; nulling the slot makes later calls skip it.
            if (music == null) return;

            if (music[index] != null) {
                music[index].dispose();
                music[index] = null;
            }
        }

    }

    /**
     * Sound indexes 0 to 23, one for each slot of an array built with
     * initSound(NUMBER_SOUND_FILE).
     */
    public static final int SOUND_STAR = 0,
            SOUND_EATING = 1,
            SOUND_CAT0 = 2,
            SOUND_CAT1 = 3,
            SOUND_COW = 4,
            SOUND_BELL = 5,
            SOUND_DOG0 = 6,
            SOUND_DOG1 = 7,
            SOUND_PIG0 = 8,
            SOUND_DUCK = 9,
            SOUND_SHEEP = 10,
            SOUND_HEN = 11,
            SOUND_CHICKEN = 12,
            SOUND_RABBIT0 = 13,
            SOUND_RABBIT1 = 14,
            SOUND_HORSE = 15,
            SOUND_GOAT = 16,
            SOUND_BIRD = 17,
            SOUND_TURKEY = 18,
            SOUND_RAM = 19,
            SOUND_DONKEY = 20,
            SOUND_PIG1 = 21,
            SOUND_BUL = 22,
            SOUND_BALLON = 23;

    /**
     * Music indexes 3 to 5; together with MUSIC_GAME's 0 to 2 they cover the six slots of
     * NUMBER_MUSIC_FILE.
     */
    public static final int MUSIC_END = 3,
            MUSIC_END_PUZZLE = 5,
            MUSIC_MENU = 4;


    public static final int[] MUSIC_GAME = {0, 1, 2};
}
