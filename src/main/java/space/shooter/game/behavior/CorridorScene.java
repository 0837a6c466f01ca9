/*
 * Draws and animates the corridor level: a corridor mesh that scrolls toward the camera and sways
 * sideways with the player. The constructor registers the shared corridor meshes and textures in
 * the lists it inherits, and setup resets the sway easings, sets the render parameters and sets
 * the boss scroll speed. Each update moves the scroll offset forward by the current scroll speed
 * and wraps it, and eases the two sway layers toward the player's sway. Render builds the camera
 * transform from those values and draws two copies of the corridor, using the lightmap as a second
 * texture only when the lightmap flag is set.
 */
package space.shooter.game.behavior;

import space.shooter.game.audio.SoundPlayer.Track;
import space.shooter.game.title.BossControl;
import space.shooter.game.loop.GameFlags;
import space.shooter.game.loop.GameManager;
import space.shooter.game.sprite.Material;
import space.shooter.game.script.ScriptEvent;
import space.shooter.game.util.Easing;
import space.shooter.game.util.Model;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Lighting;
import space.shooter.wrap.gfx.Time;

/**
 * Levels module -- corridor level.
 */
public class CorridorScene extends Levels {

    /**
     * Static, so every instance uses the same mesh and texture objects; the constructor adds them
     * to the inherited model and texture lists.
     */
    private static final Model corridorModel =
            new Model("mdl/corridor.obj");

    private static final Material corridorTexture =
            new Material("img/corridor.png").withMipmaps(true);

    private static final Model corridorLightmapModel =
            new Model("mdl/corridor_lm.obj").withSmoothing(true);

    private static final Material corridorLightmapTexture =
            new Material("img/corridor_lm.png").withMipmaps(true);

    public static final CorridorScene INSTANCE = new CorridorScene();

    /**
     * Scroll speed that setup sets as the boss scroll-speed target.
     */
    private float speed = 6.0f;
    private Easing nearScroll = new Easing();  // nearLayerDrift
    private Easing farScroll = new Easing();   // farLayerDrift
    /**
     * Distance scrolled along Y; update keeps it at or below 40.482, the same distance at which
     * the second corridor copy is drawn.
     */
    private float offset = 0;

    public CorridorScene() {
        models.add(corridorModel);
        models.add(corridorLightmapModel);
        textures.add(corridorTexture);
        textures.add(corridorLightmapTexture);
    }

    @Override
    public void setup() {
        super.setup();
        // Starts both sway easings at zero, so a new run does not begin from the previous run's
        // sway.
        nearScroll.reset(0);
        farScroll.reset(0);
        params.scale = 4.0f;
        params.scale = 4.0f;
        params.bias = 0.4f;
        params.range = 40;
        params.damping = 0.5f;
        params.limit = 30;
        BossControl.instance.scrollSpeed.setTarget(speed);
        BossControl.instance.scrollSpeed.setTarget(speed, 0);
    }

    @Override
    public void setupLighting() {
        Lighting.setAmbient(1, 1, 1, 1);
        Lighting.setDiffuse(1, 1, 1, 1);
        Lighting.setSpecular(1, 1, 1, 1);
        Lighting.setPosition(0.3f, -0.1f, -1, 0);
        Lighting.apply();
    }

    @Override
    public void render() {
        Gl.setDefaultPerspective();
        Gl.depthTest.enable();
        // render corridor
        Gl.blend.disable();
        params.begin();

        // Steps apply in order: move the scene 20 units back, tilt it 10 degrees about X, slide it
        // down by the scroll offset, shift it sideways by the near sway, then turn it about Y by
        // twice the far sway.
        Gl.translate(0, 0, -20);
        Gl.rotateAxis(-10, 1, 0, 0);
        Gl.translate(0, -offset, 0);
        Gl.translate(nearScroll.value(), 0, 0);
        Gl.rotateAxis(farScroll.value() * 2, 0, 1, 0);

        if (GameFlags.lightmapEnabled) {
            Gl.bindDualTexture(corridorModel.mesh, corridorTexture,
                    corridorLightmapModel.mesh, corridorLightmapTexture);
            drawCorridorSegments();
            Gl.unbindTextures();
        } else {
            Gl.bindMaterial(corridorTexture);
            drawCorridorSegments();
        }

    }

    @Override
    public void update() {
        super.update();
        offset += BossControl.instance.scrollSpeed.value() * Time.delta;
        // Wrapping by exactly the gap between the two copies makes the jump invisible. For
        // example, 40.5 becomes 0.018. Only one subtraction happens per frame, so a single step
        // longer than 40.482 leaves the offset above the limit until later frames.
        if (offset > 40.482f) {
            offset -= 40.482f;
        }
        // While paused, no new sway target is set, but step still runs, so each layer keeps easing
        // toward its last target.
        if (!GameManager.player.isPaused()) {
            nearScroll.moveTo(getSway() * 0.2f, 5);
            farScroll.moveTo(getSway() * 0.6f, 5);
        }
        nearScroll.step();
        farScroll.step();
    }

    @Override
    public ScriptEvent.Listener getScript() {
        return BossPhaseScript.INSTANCE;
    }

    @Override
    public Track getMusic() {
        return Track.BGM_I_F;
    }

    /**
     * Draws the mesh once at the origin and again 40.482 units up Y. Each copy is turned 90
     * degrees about X inside its own push/pop, so the two rotations do not stack.
     */
    public void drawCorridorSegments() {
        Gl.pushMatrix();
        Gl.rotateAxis(90, 1, 0, 0);
        corridorModel.mesh.draw();
        Gl.popMatrix();
        Gl.pushMatrix();
        Gl.translate(0, 40.482f, 0);
        Gl.rotateAxis(90, 1, 0, 0);
        corridorModel.mesh.drawOffset();
        Gl.popMatrix();

        Gl.unbindBuffers();
    }
}
