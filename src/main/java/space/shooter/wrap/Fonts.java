package space.shooter.wrap;

import android.graphics.Typeface;

import java.util.HashMap;

// Typefaces from the assets, by file name; the system default where the file is absent
public class Fonts {

	private static HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

	public static Typeface get(String name) {
		Typeface typeface = typefaces.get(name);
		if (typeface == null) {
			try {
				typeface = Typeface.createFromAsset(MainActivity.instance.getAssets(), name);
			} catch (RuntimeException e) {
				typeface = Typeface.DEFAULT;
			}
			typefaces.put(name, typeface);
		}
		return typeface;
	}

}
