/*
 * After 1.5 seconds from launch, the splash must have handed over to the title with every asset in
 * place. Each public Material field of Assets, found by reflection, must be loaded with a nonzero
 * texture id. The font texture and the ship, time-warp and ground meshes must exist, and the title
 * must have finished its fade.
 */
package space.shooter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import space.shooter.game.assets.Assets;
import space.shooter.game.engine.meshes.GroundMesh;
import space.shooter.game.engine.models.ShipModels;
import space.shooter.game.loop.GameManager;
import space.shooter.game.sprite.Material;
import space.shooter.game.title.TitleScreen;
import space.shooter.game.util.Models;
import space.shooter.stubs.Start;

// Job 1: the start
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	Start device = new Start();

	@Before
	public void start() throws Exception {
		device.launch();
		device.frames(1.5f);
	}

	@Test
	public void splashLoadsEveryAssetAndFadesToTheTitle() throws Exception {
		assertEquals(TitleScreen.instance, GameManager.currentScreen);
		for (Field field : Assets.class.getFields()) {
			// Only Material fields are checked; other Assets fields are skipped.
			if (field.getType() != Material.class) continue;
			Material material = (Material) field.get(null);
			// The field name is the failure message, so it names the asset that did not load; 0 is
			// the id TextureLoader gives when an image is missing.
			assertTrue(field.getName(), material.loaded && material.texture.id > 0);
		}
		assertNotNull(Assets.defaultFont.texture);
		assertNotNull(ShipModels.hull.mesh);
		assertNotNull(Models.timeWarp.model.mesh);
		assertNotNull(GroundMesh.mesh);
		assertFalse(TitleScreen.instance.transitioning);
	}

}
