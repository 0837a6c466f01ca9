/*
 * Pop-up container that grows and fades in around the screen center. show, showInstant, hide and
 * reset set the open flag and retarget scaleTimer and fadeTimer. update advances both timers,
 * applies the fade as opacity and decides visibility, and render scales all children by scaleTimer
 * inside a pushed matrix.
 */
package space.shooter.game.widgets;

import space.shooter.game.assets.Assets;
import space.shooter.game.hud.Image;
import space.shooter.game.hud.TextRenderer;
import space.shooter.game.hud.WidgetContainer;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.util.Easing;
import space.shooter.wrap.gfx.Gl;

public class Panel extends WidgetContainer
{

	public Image background;
	
	public TextRenderer titleLabel;

	private boolean open;

	private Easing scaleTimer;
	public Easing fadeTimer;

	/**
	 * Second animateTo argument used by show; hide uses 1.8 times it, so 4 becomes 7.2.
	 */
	protected float duration;

	public Panel()
	{
		posX = ScreenLayout.designWidth * 0.5f;
		posY = ScreenLayout.scaleY * 0.5f;
		
		open = false;
		
		setColorFloat(0.3f, 0.4f, 1.0f);

		scaleTimer = new Easing();
		fadeTimer = new Easing();

		duration = 4.0f;

		background = new Image(0.5f, 0.5f, 0.5f, 0.5f);
		background.setTexture(Assets.panelTexture);
		background.setColorFloat(0.3f, 0.4f, 1.0f);
		
		titleLabel = new TextRenderer(20);
		titleLabel.fontSize = 9.0f;
		titleLabel.setAlpha(0.8f);
		
		addChild(background);
		addChild(titleLabel);

		visible = false;
	}

	@Override public void update()
	{
		scaleTimer.update();
		fadeTimer.update();

		setOpacity(fadeTimer.getValue());

		// The panel turns visible only once the fade passes 0.9, and a closed panel is forced back
		// to invisible.
		if (fadeTimer.getValue() > 0.9f) visible = true;
		
		if (!open) visible = false;

		// Children skip their updates while the fade is at or below 0.01.
		if (fadeTimer.getValue() > 0.01f)
		{
			super.update();
		}
	}

	@Override
	public void setSize(float width, float height)
	{
		super.setSize(width, height);

		layoutChildren(width, height);
	}

	public void layoutChildren(float width, float height)
	{
		background.setFrame(width, height, 20, 20, 20, 20);
		// The title sits 5 in from the left edge and 2.5 below the top: for a 100 by 60 panel it
		// lands at (-45, 27.5).
		titleLabel.setPosition(-width * 0.5f + 5.0f, height * 0.5f - 2.5f);
	}

	public void reset()
	{
		open = false;
		visible = false;
		
		scaleTimer.setValue(0.001f);
		scaleTimer.animateTo(0.001f, 0.0f);
		fadeTimer.setValue(0.0f);
		fadeTimer.animateTo(0.0f, 0.0f);
	}

	public boolean isOpen()
	{
		return open;
	}

	@Override
	public void render()
	{
		if (!isVisible()) return;

		Gl.GlContext.begin();

		{
			Gl.pushMatrix();

			Gl.translate(posX, posY, 0.0f);
			Gl.scale(scale * scaleTimer.getValue(), scale * scaleTimer.getValue(), 1.0f);

			renderChildren();
			
			Gl.popMatrix();
		}

		Gl.GlContext.end();
	}

	public void show()
	{
		open = true;
		visible = false;
		
		scaleTimer.setValue(0.001f);
		scaleTimer.animateTo(1.0f, duration);
		fadeTimer.setValue(0.0f);
		fadeTimer.animateTo(1.0f, duration);
	}
	
	public void showInstant()
	{
		open = true;
		visible = true;
		
		scaleTimer.setValue(1.0f);
		scaleTimer.animateTo(1.0f, 0.0f);
		fadeTimer.setValue(1.0f);
		fadeTimer.animateTo(1.0f, 0.0f);
	}

	public void hide()
	{
		open = false;
		visible = false;
		
		// Both timers start from their current values, so the panel grows slightly to 1.1 as it
		// fades out.
		scaleTimer.setValue(scaleTimer.getValue());
		scaleTimer.animateTo(1.1f, duration * 1.8f);
		fadeTimer.setValue(fadeTimer.getValue());
		fadeTimer.animateTo(0.0f, duration * 1.8f);
	}

}
