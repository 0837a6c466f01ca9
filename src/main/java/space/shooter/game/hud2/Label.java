package space.shooter.game.hud2;

import space.shooter.game.loop.GameSetup.ResetCounters;
import space.shooter.game.loop.GameSetup.ResetValues;
import space.shooter.game.hud.TextRenderer;
import space.shooter.game.widgets.Callback;
import space.shooter.game.sprite.Material;

public abstract class Label {

	public int count = 0;

	public Callback listener;

	/**
	 * Fixed at 128 chars. appendChar has no bounds check, so a 129th char before clearBuffer
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public char[] chars = new char[128];

	public int length = 0;

	/** Overridable method that outputs a string to render onto screen.*/
	public abstract String getText();

	/** Instance of the Mesh like Mesh or Text to render.*/
	public abstract Material getRenderer();

	/** Styles the rendered textfield of the label.*/
	public abstract void setStyle(TextRenderer txt);

	/**Sets the type of alignment to display text.*/
	public abstract void setAlign(int mode);

	/**Sets the width of the textfield.*/
	public abstract void setWidth(int mode);

	/**Cost of the label to be able to increment.*/
	public abstract int getCost();

	/** Return the max value of the label.*/
	public abstract int getMax();

	/**A sub interface method override callback.*/
	public abstract void update();

	/**
	 * Scratch space for appendNumber, reused on every call. An int has at most 10 decimal digits,
	 * so 32 is enough.
	 */
	private char[] digits = new char[32];

	/** Appends each character of a string to the buffer.*/
	public Label append(String txt) {

		for (int a = 0; a < txt.length(); a++) {

			appendChar(txt.charAt(a));

		}

		return this;

	}

	/** Takes the cost from the coins (not below 0), adds it to the level and increments the count.*/
	public void consume() {

		// Level grows by the full cost even when coins were short and then get clamped to 0.
		ResetCounters.coins = ResetCounters.coins - getCost();

		ResetValues.level = ResetValues.level + getCost();

		if (ResetCounters.coins < 0) {

			ResetCounters.coins = 0;

		}

		// Runs last, so update() sees the new count.
		increment();

	}

	/** Appends a char value to integer char buffer.*/
	public void appendChar(char chr) {

		chars[length] = chr;

		length++;

	}

	/** Sets the count of the label.*/
	public void setCount(int l) {

		count = l;

	}

	/** Returns an adjusted count value. (Overridable)*/
	public int adjust(int a) {

		return a;

	}

	/** Increments the internal count by one.*/
	public void increment() {

		count++;

		update();

	}

	/** Returns the adjusted value.*/
	public int getValue() {

		return adjust(count);

	}

	/** Appends a number to the buffer.*/
	public Label appendNumber(int num) {

		char[] digit = digits;

		int i = 0;

		int j = 0;

		// Runs at least once, so 0 appends "0". Digits come out least significant first: 507 gives
		// 7, 0, 5.
		while ((num > 0) || (i < 1)) {

			int d = num % 10;

			digit[j] = (char) ('0' + d);

			i++;

			num /= 10;

			j++;

		}

		// Walks the digits backwards so the most significant one is appended first.
		for (--j; j >= 0; --j) {

			appendChar(digit[j]);

		}

		return this;

	}

	/** Clears the buffer, passes the count to setAlign and returns the buffer length.*/
	public int formatLeft() {

		// clearBuffer returns this. The length is read after setAlign, so it counts only what the
		// override appended.
		clearBuffer().setAlign(count);

		return length;

	}

	/**Clears the buffer, passes the count to setWidth and returns the buffer length.*/
	public int formatRight() {

		clearBuffer().setWidth(count);

		return length;

	}

	/**Clears the buffer, passes the next count to setAlign and returns the buffer length.*/
	public int formatNext() {

		// Passes count + 1 so the override can format the following level.
		clearBuffer().setAlign(count + 1);

		return length;

	}

	/**Returns true if the count has reached the returned max value.*/
	public boolean isMaxed() {

		// Uses >=, so a count pushed past the max still counts as maxed.
		if (count >= getMax()) {
			return true;
		}

		return false;

	}

	/**Returns true if the coins available is the same or
	 * greater than the cost to increase the label.*/
	public boolean canAfford() {

		// Coins exactly equal to the cost are enough.
		if (ResetCounters.coins >= getCost()) {
			return true;
		}

		return false;

	}

	/**Clears the character buffer.*/
	public Label clearBuffer() {

		// Only resets length. Old chars stay in the array but are overwritten by the next appends.
		length = 0;

		return this;

	}

	/**Notifies the listener, if one is set.*/
	public void refresh() {

		// With no listener set, refresh does nothing.
		if (listener == null) {return;}

		listener.invoke();

	}

}
