/*
 * Named group of labels that passes refresh and update calls to every label, in the order they
 * were added.
 */
package space.shooter.game.hud2;

import java.util.ArrayList;

public class Screen {

	public ArrayList<Label> labels = new ArrayList<Label>();

	public String name;

	/**
	 * A label without a listener is skipped silently.
	 */
	public void refreshAll() {

		for (int a = 0; a < labels.size(); a++) {

			labels.get(a).refresh();

		}

	}

	public void add(Label l) {

		labels.add(l);

	}

	public void updateAll() {

		for (int a = 0; a < labels.size(); a++) {

			labels.get(a).update();

		}

	}


}
