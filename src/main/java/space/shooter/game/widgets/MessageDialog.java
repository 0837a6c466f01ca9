/*
 * Panel with a centered message above an Ok button. setMessage rewrites the text, and fitToMessage
 * sizes the panel around it, which re-lays out the children through setSize.
 */
package space.shooter.game.widgets;

import space.shooter.game.hud.TextRenderer;
import space.shooter.game.loop.ScreenLayout;

public class MessageDialog extends Panel
{
	public TextButton okButton;
	public TextRenderer messageLabel;
	
	public MessageDialog()
	{
		// Creating the basic components
		okButton = new TextButton(8);
		okButton.label.setAlignment(TextRenderer.Alignment.CENTER);
		okButton.label.reset().setText("Ok").flush();
		
		messageLabel = new TextRenderer(64);
		messageLabel.setAlignment(TextRenderer.Alignment.CENTER);
		messageLabel.setAlpha(0.8f);
		messageLabel.fontSize = 9.0f;
		
		addChild(messageLabel);
		addChild(okButton);
		
		setPosition(ScreenLayout.designWidth * 0.5f, ScreenLayout.scaleY * 0.5f);
	}
	
	@Override
	public void setSize(float width, float height)
	{
		super.setSize(width, height);
		
		layoutChildren(width, height);
	}
	
	public void setMessage(String string)
	{
		messageLabel.reset().setText(string).flush();
	}
	
	@Override
	public void layoutChildren(float width, float height)
	{
		super.layoutChildren(width, height);
		
		// Offsets are measured from the panel center: the message sits 18 below the top edge and
		// the button 12 above the bottom edge.
		messageLabel.setPosition(0.0f, height * 0.5f - 18.0f);
		
		okButton.setSize(38.0f, 15.0f);
		okButton.setPosition(0.0f, -height * 0.5f + 12.0f);
	}
	
	public MessageDialog fitToMessage()
	{
		// Adds padding of 14 to the width and 56 to the height. An 80 by 10 message gives 94 by
		// 66, which puts the message at y 15 and the Ok button at y -21.
		setSize(messageLabel.getWidth() + 14.0f, messageLabel.getHeight() + 56.0f);
		return this;
	}
}
