/*
 * Opens a named asset through the running activity's asset manager, returning null after logging
 * any failure.
 */
package space.shooter.wrap;

import java.io.InputStream;

public class Assets {
	
	public static InputStream openAsset(String path) {
		try {
			return MainActivity.instance.getAssets().open(path);					
		} catch (Exception e) {
			Log.verbose("FileSystem", "Could not open: "+path);
		}
		return null;
	}
	
}
