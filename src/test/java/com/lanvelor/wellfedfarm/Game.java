package com.lanvelor.wellfedfarm;

import com.lanvelor.wellfedfarm.desktop.DesktopLauncher;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helper: runs the game as DesktopLauncher starts it, one window per JVM (started again
 * after an exit), and hands input to the current InputProcessor on the render thread. With the
 * 1024x600 window, window x = world x and window y = 600 - world y. Gdx.audio is wrapped before
 * the sounds load, so tests see which sounds were played and which music is on; Gdx.net keeps the
 * URLs it is asked to open (and opens no browser); the game's own log lines (the stand-ins') are
 * kept in log.
 */
public final class Game {
    public static final List<String> log = new CopyOnWriteArrayList<>();
    public static final List<String> played = new CopyOnWriteArrayList<>();
    public static final Map<String, Boolean> musicOn = new ConcurrentHashMap<>();
    public static final List<String> openedUrls = new CopyOnWriteArrayList<>();
    private static Thread thread;

    static {
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            private final ByteArrayOutputStream line = new ByteArrayOutputStream();

            @Override
            public synchronized void write(int b) {
                out.write(b);
                if (b != '\n') line.write(b);
                else {
                    log.add(line.toString());
                    line.reset();
                }
            }
        }, true));
    }

    private Game() {
    }

    /**
     * Starts the game unless it runs, and waits for the Menu that follows the Preloader.
     */
    public static synchronized void start() {
        if (thread != null && thread.isAlive()) return;
        Gdx.app = null;
        thread = new Thread(() -> DesktopLauncher.main(new String[0]), "game");
        thread.setDaemon(true);
        thread.start();
        until(() -> Gdx.app != null, 30);
        // Runs after the first frame, before the Preloader queues the sounds on its tenth.
        run(() -> {
            Gdx.audio = recording(Gdx.audio);
            Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class[]{Net.class}, (p, m, a) -> {
                if (!m.getName().equals("openURI")) throw new UnsupportedOperationException(m.getName());
                openedUrls.add((String) a[0]);
                return true;
            });
        });
        until(() -> scene() instanceof com.lanvelor.wellfedfarm.scenes.Menu, 60);
    }

    public static boolean running() {
        return thread != null && thread.isAlive();
    }

    public static void awaitExit(int seconds) throws InterruptedException {
        thread.join(seconds * 1000L);
    }

    public static GameManager manager() {
        return (GameManager) Gdx.app.getApplicationListener();
    }

    /**
     * The current scene; call it on the render thread (inside call, run or until).
     */
    public static Scene scene() {
        return manager().getScene();
    }

    public static <T> T call(Callable<T> task) {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        try {
            return result.get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e.getCause() != null ? e.getCause() : e);
        }
    }

    public static void run(Runnable task) {
        call(() -> {
            task.run();
            return null;
        });
    }

    /**
     * Waits, frame by frame, until the condition holds on the render thread.
     */
    public static void until(BooleanSupplier condition, double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            if (Gdx.app != null && call(condition::getAsBoolean)) return;
            sleep(0.02);
        }
        throw new AssertionError("timed out after " + seconds + " s");
    }

    public static void sleep(double seconds) {
        try {
            Thread.sleep((long) (seconds * 1000));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void frames(int n) {
        for (int i = 0; i < n; i++) run(() -> { });
    }

    private static InputProcessor input() {
        return Gdx.input.getInputProcessor();
    }

    public static void down(float x, float y) {
        run(() -> input().touchDown((int) x, (int) (600 - y), 0, 0));
    }

    public static void drag(float x, float y) {
        run(() -> input().touchDragged((int) x, (int) (600 - y), 0));
    }

    public static void up(float x, float y) {
        run(() -> input().touchUp((int) x, (int) (600 - y), 0, 0));
    }

    public static void tap(float x, float y) {
        down(x, y);
        up(x, y);
    }

    /**
     * Drags from one point to another in steps of at most 20 units, one event a frame.
     */
    public static void move(float x0, float y0, float x1, float y1) {
        down(x0, y0);
        int steps = (int) Math.ceil(Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0)) / 20) + 1;
        for (int i = 1; i <= steps; i++)
            drag(x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
        up(x1, y1);
    }

    public static void key(int keycode) {
        run(() -> input().keyDown(keycode));
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static boolean logged(String line) {
        return log.stream().anyMatch(l -> l.contains(line));
    }

    /**
     * Sound files played since the mark, by name without ".ogg".
     */
    public static List<String> playedSince(int mark) {
        return played.subList(mark, played.size());
    }

    private static String name(FileHandle file) {
        return file.nameWithoutExtension();
    }

    private static Audio recording(Audio audio) {
        return (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class[]{Audio.class}, (p, m, a) -> {
            Object made = invoke(m, audio, a);
            if (made instanceof Sound) return recordingSound((Sound) made, name((FileHandle) a[0]));
            if (made instanceof Music) return recordingMusic((Music) made, name((FileHandle) a[0]));
            return made;
        });
    }

    private static Sound recordingSound(Sound sound, String name) {
        return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class[]{Sound.class}, (p, m, a) -> {
            if (m.getName().equals("play") || m.getName().equals("loop")) played.add(name);
            return invoke(m, sound, a);
        });
    }

    private static Music recordingMusic(Music music, String name) {
        return (Music) Proxy.newProxyInstance(Music.class.getClassLoader(), new Class[]{Music.class}, (p, m, a) -> {
            if (m.getName().equals("play")) musicOn.put(name, true);
            if (m.getName().equals("stop") || m.getName().equals("pause")) musicOn.put(name, false);
            return invoke(m, music, a);
        });
    }

    private static Object invoke(java.lang.reflect.Method m, Object target, Object[] a) throws Throwable {
        try {
            return m.invoke(target, a);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    public static boolean musicPlaying(String name) {
        return musicOn.getOrDefault(name, false);
    }
}
