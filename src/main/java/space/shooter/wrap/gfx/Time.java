/*
 * Measures seconds between frames for game updates and, when the build enables it, writes a frame
 * rate averaged over 30 frames to GameManager.fps; update must run once per frame.
 */
package space.shooter.wrap.gfx;

import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.GameSetup;
import space.shooter.wrap.RenderState;

public class Time {
    public static float delta;
    private static long lastNanos;
    private static boolean paused;

    public static void update() {
        long now = RenderState.getNanoTime();
        delta = (now - lastNanos) / 1000000000.0f;
        lastNanos = now;
        // Caps any long gap at one second, including the first call while lastNanos is still 0.
        if (Time.delta > 1.0f) Time.delta = 1.0f;
        if (paused) Time.delta = 0.0f;
        
        if (GameSetup.BuildInfo.fpsDisplay) {
            updateFps();
        }
    }

    private static int fpsCounter;
    private static long fpsStartNanos;
    private static StringBuilder fpsBuilder = new StringBuilder();
    private static void updateFps() {
        if (fpsCounter == 0) {
            fpsStartNanos = RenderState.getNanoTime();
        }
        ++fpsCounter;
        
        // For example, 30 frames in 500 ms gives 16.67 ms per frame and 60 fps; the milliseconds
        // are truncated to whole numbers first.
        if (fpsCounter >= 30) {
            long nowNanos = RenderState.getNanoTime();
            long t = nowNanos - fpsStartNanos;
            long t2 = t / 1000000L;
            float f = (float) t2 / fpsCounter;
            f = 1000.0f / f;
            GameManager.fps = (int) f;
            fpsCounter = 0;
        }
    }
}
