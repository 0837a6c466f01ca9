/*
 * Shows blank frames while assets load: `draw` counts frames, and `tick` waits for at least five
 * frames and asset group 0 before initialising the title, credits, game and settings screens,
 * loading shaders, and transitioning to the title screen.
 */
package space.shooter.game.title;

import space.shooter.game.assets.Assets;
import space.shooter.game.sprite.ShaderLibrary;
import space.shooter.wrap.gfx.Gl;

public class SplashScene extends Screen {
	
	public static SplashScene instance = new SplashScene();
	public static int frameCount;
	public static boolean returning;

	public static void reset() {
		frameCount = 0;
	}

    @Override
    public Screen getInstance() {
        return instance;
    }

	@Override
	public void onEnter(boolean firstEntry) {
	}

	@Override
	public void draw() {
		// `tick` reads this count to hold off until five frames have been drawn.
		frameCount++;
		Gl.rotate(0, 0, 0, 1);
        Gl.clearBuffers(true, true);
	}

	@Override
	public void onPause() {
	}

	@Override
	public void render() {
		
	}

	@Override
	public void tick() {
		// Let a few frames be drawn before moving on
		if (frameCount < 5) return;
        if (Assets.isLoaded(0)) {
            // The guard keeps initialisation from running again on later ticks once the transition
            // has started.
            if (!transitioning) {
            	TitleScreen.reset();
            	CreditsScene.init();
            	BossControl.init();
            	SettingsScreen.init();
            	ShaderLibrary.load();
                startTransition(TitleScreen.instance, 0.0f, 0.0f, 0.0f, 0, 0, 0.3f);
            }

        }

	}
}
