/*
 * Checks the title's first tap and its quit path. TitleScreen's private static started flag is
 * read by reflection: it must be set before the tap and cleared after it, and the menu bar must
 * then be showing. The back key must exit the process with status 0 after writing preferences.
 */
package space.shooter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import space.shooter.game.title.TitleScreen;
import space.shooter.stubs.Start;

// Job 2: the title
@RunWith(RobolectricTestRunner.class)
public class TitleTest {

	Start device = new Start();

	@Before
	public void start() throws Exception {
		device.launch();
		device.frames(1.5f);
	}

	@Test
	public void aTapOpensTheMenuAndBackQuitsAfterSaving() throws Exception {
		Field pressToPlay = TitleScreen.class.getDeclaredField("started");
		pressToPlay.setAccessible(true);
		assertTrue(pressToPlay.getBoolean(null));
		device.perform("tap 240 400");
		assertFalse(pressToPlay.getBoolean(null));
		assertFalse(TitleScreen.menuPanel.isHidden());

		SecurityManager system = System.getSecurityManager();
		int[] exitStatus = { -1 };
		// This manager allows everything but records the exit status and throws, so System.exit
		// does not end the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			device.perform("back");
		} catch (SecurityException e) {
			// the app quits here
		} finally {
			// The previous manager is put back even when the exception escapes.
			System.setSecurityManager(system);
		}
		assertEquals(0, exitStatus[0]);
		String saved = RuntimeEnvironment.getApplication().getSharedPreferences("PREF", 0).getString("PREF_STR", "");
		// The preferences string must already hold the saved settings when the exit is reached.
		assertTrue(saved, saved.startsWith("1|"));
	}

}
