package space.shooter.game.widgets;

import space.shooter.game.hud.WidgetContainer;

// A page of a Slider, with its buttons to the next and previous pages
public class CarouselItem extends WidgetContainer {

	public Button nextButton = new Button(), previousButton = new Button();

	public CarouselItem() {
		nextButton.setOpacity(0);
		previousButton.setOpacity(0);
		addChild(nextButton);
		addChild(previousButton);
	}

}
