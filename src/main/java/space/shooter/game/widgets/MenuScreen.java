/*
 * Full-screen overlay menu, built as a pause or a game-over variant by the two factories, whose
 * buttons call BossControl and Transitions. Three Easing timers drive it: fadeTimer sets the
 * container's opacity, and slideTimer moves the buttons in from opposite sides toward x = 0.
 * scaleTimer's value is the alpha of a colored backdrop drawn in render. show and hide retarget
 * the timers, and update must run every frame to advance them.
 */
package space.shooter.game.widgets;

import space.shooter.game.assets.Assets;
import space.shooter.game.audio.SoundPlayer;
import space.shooter.game.hud.TextRenderer;
import space.shooter.game.hud.Widget;
import space.shooter.game.hud.WidgetContainer;
import space.shooter.game.actions.TextAction;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.title.BossControl;
import space.shooter.game.title.Transitions;
import space.shooter.game.util.Clipper;
import space.shooter.game.util.Easing;
import space.shooter.wrap.gfx.Gl;

public class MenuScreen extends WidgetContainer
{
	public TextButton resumeButton, quitButton, retryButton;
	
	/**
	 * Set by show and cleared by hide.
	 */
	public boolean active = false;
	
	/**
	 * Picks the button layout in update: paused menus place three buttons, others two.
	 */
	private boolean paused = false;

	/**
	 * Passed as the second animateTo argument for slideTimer in show; fadeSpeed fills the same
	 * slot for fadeTimer.
	 */
	public float slideSpeed = 0.7f;
	public float fadeSpeed = 4.0f;

	public Easing slideTimer, fadeTimer, scaleTimer;

	/**
	 * Backdrop color. scaleFrom is the backdrop alpha that show animates toward, and scaleTo is
	 * the second animateTo argument for scaleTimer in both show and hide.
	 */
	public float red, green, blue, scaleFrom, scaleTo;

	public MenuScreen()
	{
		this(false);
	}

	/**
	 * Sizes the container to the design area and centers it there. reset then parks the timers,
	 * with the slide at designWidth so the buttons start well outside the visible area.
	 */
	public MenuScreen(boolean paused)
	{
		this.paused = paused;

		setSize(ScreenLayout.designWidth, ScreenLayout.scaleY);
		setPosition(ScreenLayout.designWidth * 0.5f, ScreenLayout.scaleY * 0.5f);

		slideTimer = new Easing();
		slideTimer.setAnchor(Easing.Anchor.BACK_END);
		slideTimer.setOvershoot(1.4f);
		fadeTimer = new Easing();
		
		scaleTimer = new Easing();

		red = 0.0f;
		green = 0.0f;
		blue = 0.0f;
		scaleFrom = 0.8f;
		scaleTo = 3.0f;

		reset();
	}

	/**
	 * Passes the label's length to TextButton, which uses it to build its TextRenderer; every menu
	 * button is 48 by 14 with centered text.
	 */
	public static TextButton createButton(final String label)
	{
		TextButton button;

		button = new TextButton(label.length());

		button.setBaseColor(0.5f, 0.6f, 0.9f);
		button.setHighlightColor(0.5f, 0.8f, 1.0f);

		button.setSize(48.0f, 14.0f);

		button.label.setAlignment(TextRenderer.Alignment.CENTER);
		button.label.setText(label);
		button.label.flush();

		return button;
	}

	/**
	 * Pause variant: black backdrop, a PAUSE title 40 units above center, and Resume, Retry and
	 * Quit buttons that update stacks at y 17, 0 and -17.
	 */
	public static MenuScreen createPauseMenu()
	{
		MenuScreen menu = new MenuScreen(true);

		menu.red = 0;
		menu.green = 0;
		menu.blue = 0;
		menu.scaleTo = 3;
		
		TextRenderer pauseLabel = TextRenderer.createCentered("PAUSE");
		TextAction pauseAction = new TextAction(pauseLabel, "PAUSE");
		pauseAction.setValues(1.0f, -0.0f, 3.5f, 0.0f);
		pauseLabel.addAnimation(pauseAction);

		// Create the label and append an action
		menu.addChild(pauseLabel);
		pauseLabel.setY(40.0f);
		pauseLabel.fontSize = 13.0f;
		pauseLabel.setAlpha(0.8f);

		// Create the resume button
		menu.resumeButton = createButton("Resume");
		menu.resumeButton.setReleaseListener(new Widget.PositionListener() {
			@Override
			public void onEvent(float x, float y)
			{
				SoundPlayer.playClick();
				BossControl.instance.resumeGame();
			}
		});
		menu.addChild(menu.resumeButton);

		// Create the retry button
		menu.retryButton = createButton("Retry");
		menu.retryButton.setReleaseListener(new Widget.PositionListener() {
			@Override
			public void onEvent(float x, float y)
			{
				SoundPlayer.playClick();
				// Retry prepares the shared Transitions instance on BossControl, then hands that
				// same instance to startTransition.
				Transitions.instance.prepare(BossControl.instance, 0, 0, 0, 0.3f, Transitions.TransitionType.NONE);
				BossControl.instance.startTransition(Transitions.instance, 0, 0, 0, 0.3f, 0.0f, 0.3f);
			}
		});
		menu.addChild(menu.retryButton);

		// Create the quit button
		menu.quitButton = createButton("Quit");
		menu.quitButton.setReleaseListener(new Widget.PositionListener() {
			@Override
			public void onEvent(float x, float y)
			{
				SoundPlayer.playClick();
				BossControl.instance.quit();
			}
		});
		menu.addChild(menu.quitButton);

		return menu;
	}

	/**
	 * Game-over variant: paused stays false, so update moves only resumeButton (at y 10) and
	 * quitButton (at y -10), and retryButton is left null. The backdrop is dark blue, heading for
	 * alpha 0.6.
	 */
	public static MenuScreen createGameOverMenu()
	{
		MenuScreen menu = new MenuScreen();

		menu.blue = 0.2f;
		menu.red = 0;
		menu.green = 0;
		menu.scaleFrom = 0.6f;
		menu.slideSpeed = 2;
		menu.fadeSpeed = 1.0f;
		menu.scaleTo = 1.0f;

		// Creating the GameOver label
		TextRenderer gameoverLabel = TextRenderer.createCentered("GAME");
		TextAction gameAction = new TextAction(gameoverLabel, "GAME");
		gameAction.setValues(1.4f, -0.0f, 1.5f, 0.0f);
		gameoverLabel.addAnimation(gameAction);

		// Add the label and append an action
		menu.addChild(gameoverLabel);
		gameoverLabel.setY(50.0f);
		gameoverLabel.fontSize = 13.0f;
		gameoverLabel.setAlpha(0.8f);

		TextRenderer overLabel = TextRenderer.createCentered("OVER");
		TextAction overAction = new TextAction(overLabel, "OVER");
		overAction.setValues(1.4f, -0.0f, 1.5f, 0.0f);

		overLabel.addAnimation(overAction);

		// Add the label and append an action
		menu.addChild(overLabel);
		overLabel.setY(40.0f);
		overLabel.fontSize = 13.0f;
		overLabel.setAlpha(0.8f);

		// Create the retry button
		menu.resumeButton = createButton("Retry");
		menu.resumeButton.setBaseColor(1, 0.1f, 0.1f);
		menu.resumeButton.setHighlightColor(1, 0.5f, 0.5f);
		// Applies the red base and highlight colors just set.
		menu.resumeButton.updateColors();
		menu.resumeButton.setReleaseListener(new Widget.PositionListener() {
			@Override
			public void onEvent(float x, float y)
			{
				SoundPlayer.playClick();
				Transitions.instance.prepare(BossControl.instance, 0, 0, 0, 0.3f, Transitions.TransitionType.NONE);
				BossControl.instance.startTransition(Transitions.instance, 0, 0, 0, 0.3f, 0.0f, 0.3f);
			}
		});
		menu.addChild(menu.resumeButton);

		// Create the quit button
		menu.quitButton = createButton("Quit");
		menu.quitButton.setBaseColor(1, 0, 0);
		menu.quitButton.setHighlightColor(1, 0.5f, 0.5f);
		menu.quitButton.updateColors();
		menu.quitButton.setReleaseListener(new Widget.PositionListener() {
			@Override
			public void onEvent(float x, float y)
			{
				SoundPlayer.playClick();
				BossControl.instance.quit();
			}
		});
		menu.addChild(menu.quitButton);

		return menu;
	}

	@Override
	public void update()
	{
		// Children update first, then the three timers advance and their values are applied. Each
		// branch touches only the buttons its factory assigns.
		super.update();

		scaleTimer.update();
		slideTimer.update();
		fadeTimer.update();

		setOpacity(fadeTimer.getValue());

		if (!paused)
		{
			// Buttons slide in mirror image: with the slide at 30, resume sits at x 30 and quit at
			// -30, and they meet at center when the timer reaches 0.
			resumeButton.setPosition(slideTimer.getValue(), 10.0f);
			quitButton.setPosition(-slideTimer.getValue(), -10.0f);
		}
		else
		{
			resumeButton.setPosition(-slideTimer.getValue(), 17.0f);
			retryButton.setPosition(slideTimer.getValue(), 0.0f);
			quitButton.setPosition(-slideTimer.getValue(), -17.0f);
		}
	}

	public void reset()
	{
		// Each timer is set to its rest value and animated to that same value, so nothing moves
		// until show is called.
		scaleTimer.setValue(0.0f);
		scaleTimer.animateTo(0.0f, 0.0f);
		fadeTimer.setValue(0.0f);
		fadeTimer.animateTo(0.0f, 0.0f);
		slideTimer.setValue(ScreenLayout.designWidth);
		slideTimer.animateTo(ScreenLayout.designWidth, 0.0f);
	}

	public void show()
	{
		active = true;

		// The backdrop alpha rises toward scaleFrom: 0.8 for pause, 0.6 for game over.
		scaleTimer.animateTo(scaleFrom, scaleTo);
		updateAnimations();
		
		// Setting the slide to its current value starts the new animation from where the buttons
		// are, so a show during an unfinished hide does not jump.
		slideTimer.setValue(slideTimer.getValue());
		slideTimer.animateTo(0.0f, slideSpeed);
		fadeTimer.animateTo(1.0f, fadeSpeed);
	}

	@Override
	public void render()
	{
		// Below 0.05 alpha the whole render is skipped, children included.
		if (scaleTimer.getValue() < 0.05f) return;
		
		Gl.setColor(red, green, blue, scaleTimer.getValue());

		Assets.blankTexture.bind();
		{
			Gl.pushMatrix();

			// Moves to the screen center and scales by 1.1 times the design width and height for
			// the backdrop draw.
			Gl.translate(ScreenLayout.designWidth * 0.5f, ScreenLayout.scaleY * 0.5f, 0.0f);
			Gl.scale(ScreenLayout.designWidth * 1.1f, ScreenLayout.scaleY * 1.1f, 1.0f);

			Clipper.draw();
			
			Gl.popMatrix();
		}
		// The color is reset before the children render, so the backdrop tint does not carry over
		// to them.
		Gl.resetColor();

		super.render();
	}

	public void hide()
	{
		active = false;

		// Reverses show: backdrop alpha goes toward 0, buttons go back out to designWidth and
		// opacity goes toward 0. active clears at once, while the animations keep playing as long
		// as update runs.
		scaleTimer.animateTo(0.0f, scaleTo);
		slideTimer.setValue(slideTimer.getValue());
		slideTimer.animateTo(ScreenLayout.designWidth, 1.0f);
		fadeTimer.animateTo(0.0f, 10.0f);
	}
}
