/*
 * Fits the play area into the window, letterboxing to keep width:height between 1:1.4545 and
 * 1:1.875, and exposes the sizes, offsets and design-unit scales used for drawing and touch
 * mapping.
 */
package space.shooter.game.loop;

import space.shooter.wrap.Log;
import space.shooter.wrap.gfx.Gl;

public class ScreenLayout {
    public static int viewHeight;
    public static int viewWidth;
    public static int offsetX;
    public static int offsetY;
    public static int drawHeight;
    public static int drawWidth;
    public static float scaleY;
    public static float designWidth = 100.0F;
    public static float scaleX;
    public static int topInset;
    public static boolean fullscreen = true;

    public static void applyViewport() {
        Gl.scissor.reset();
        Gl.viewport(offsetX, offsetY, drawWidth, drawHeight);
        Gl.scissor.set(offsetX, offsetY, drawWidth, drawHeight);
    }

    public static void resize(int width, int height) {
        Log.info("Screen", "New resolution: " + width + "x" + height);
        // Clamps guard against zero or negative sizes reported by the platform.
        if (width < 1) width = 1;
        if (height < 2) height = 2;

        viewWidth = width;
        viewHeight = height;

        Gl.viewport(0, 0, viewWidth, viewHeight);
        Gl.clearColor(0.0F, 0.0F, 0.0F, 1.0F);
        Gl.clearBuffers(true, true);

        // `topInset` pixels at the top are excluded from the play area.
        viewHeight -= topInset;
        int availableHeight = height - topInset;
        // Letterbox outside the aspect range width:height 1:1.4545 to 1:1.875
        float maxWidth = availableHeight / 1.4545455F;
        float maxHeight;
        // Example: 1000x1000 with no inset gives maxWidth 687.5, so drawWidth 687, drawHeight 1000
        // and offsetX (1000-687)/2 = 156.
        if (width > maxWidth) {
            drawHeight = availableHeight;
            drawWidth = (int)maxWidth;
            offsetY = 0;
            offsetX = (viewWidth - drawWidth) / 2;
            fullscreen = false;
        } else {
            maxHeight = width * 1.875F;
            if (availableHeight > maxHeight) {
                drawWidth = width;
                drawHeight = (int)maxHeight;
                offsetX = 0;
                offsetY = (viewHeight - drawHeight) / 2;
                fullscreen = false;
            } else {
                offsetY = 0;
                offsetX = 0;
                drawWidth = viewWidth;
                drawHeight = viewHeight;
                fullscreen = true;
            }
        }

        // Design space is 100 units wide; scaleY is its height, about 145.6 for 687x1000, and
        // scaleX converts pixels to units, 100/687.
        scaleY = (float) drawHeight / drawWidth * designWidth;
        scaleX = designWidth / drawWidth;
        // The play area's vertical offset is shifted by `topInset` after centering.
        offsetY += topInset;
        if (topInset > 0) {
            fullscreen = false;
        }

        Gl.viewport(offsetX, offsetY, drawWidth, drawHeight);
    }

    public static void applyFullViewport() {
        // Adds `topInset` back so the whole surface, bars and inset included, is covered.
        Gl.viewport(0, 0, viewWidth, viewHeight + topInset);
        Gl.scissor.set(0, 0, viewWidth, viewHeight + topInset);
    }
}
