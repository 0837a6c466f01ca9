/*
 * Background scene that draws a colony model scrolling past a tilted camera, with a sideways sway.
 * update() advances scrollOffset by the scroll speed held in BossControl.instance times the frame
 * delta, wraps it, and eases two wobble values toward getSway(). render() turns these values into
 * view transforms, and drawColony() draws the model twice, one scroll length apart. setup() seeds
 * that shared scroll speed from orbitSpeed, so it must run before update() reads it.
 */
package space.shooter.game.behavior;

import space.shooter.game.audio.SoundPlayer;
import space.shooter.game.title.BossControl;
import space.shooter.game.loop.GameFlags;
import space.shooter.game.loop.GameManager;
import space.shooter.game.script.ScriptEvent;
import space.shooter.game.sprite.Material;
import space.shooter.game.util.Easing;
import space.shooter.game.util.Model;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Lighting;
import space.shooter.wrap.gfx.Time;

public class ColonyScene extends Levels
{
    private static final Model colonyModel = new Model("mdl/colony.obj");
    private static final Material colonyTexture = new Material("img/colony.png").setFlag(true);

    private static final Model colonyLightmapModel = new Model("mdl/colony_lm.obj").setFlag(true);
    private static final Material colonyLightmapTexture = new Material("img/colony_lm.png").setFlag(true);

    /**
     * Declared after the four static assets because static fields initialize in textual order, so
     * the constructor below finds them non-null when it adds them to the lists.
     */
    public static final ColonyScene instance = new ColonyScene();

    /**
     * Distance at which scrollOffset wraps, and the gap between the two colony copies drawn in
     * drawColony().
     */
    static float ScrollLength = 106.27372f;
    static float WobbleDamp = 5.0f;
    static float WobbleLeft = 0.4f;
    static float WobbleRight = 0.5f;
    /**
     * Used in render() as a tilt angle in degrees about the X axis, not as a distance.
     */
    static float HeightOffset = -40.0f;

    private float orbitSpeed = 13.0f;

    // entity state
    private Easing leftWobble;
    private Easing rightWobble;
    private float scrollOffset;

    /// setup
    public ColonyScene() {
        this.leftWobble = new Easing();
        this.rightWobble = new Easing();
        this.scrollOffset = 0.0f;

        // Registered in the lists inherited from Levels; the lightmap model and texture are listed
        // even when lightmapping is off.
        this.models.add(colonyModel);
        this.models.add(colonyLightmapModel);
        this.textures.add(colonyTexture);
        this.textures.add(colonyLightmapTexture);
    }

    @Override
    public void setup()
    {
        super.setup();

        // Zeroed on every setup so a restarted scene does not begin with the previous run's sway.
        this.leftWobble.setValue(0.0f);
        this.rightWobble.setValue(0.0f);
        params.scale = 4.0f;
        params.scale = 4.0f; // duplicated
        params.bias = 0.4f;
        params.range = 40.0f;
        params.damping = 0.5f;
        params.limit = 30.0f;


        // seed orbit tween speed constants
        BossControl.instance.scrollSpeed.setValue(this.orbitSpeed);
        // update() multiplies this shared value by Time.delta, so scrolling starts at orbitSpeed
        // (13).
        BossControl.instance.scrollSpeed.easeTo(this.orbitSpeed, 0.0f);
    }

    /// drawing
    @Override
    public void setupLighting()
    {
        Lighting.setAmbient(1.0f, 1.0f, 1.0f, 1.0f);
        Lighting.setDiffuse(1.0f, 1.0f, 1.0f, 1.0f);
        Lighting.setSpecular(1.0f, 1.0f, 1.0f, 1.0f);
        Lighting.setPosition(-0.3f, -0.1f, -1.0f, 0.0f);
        Lighting.apply();
    }

    @Override
    public void render()
    {
        // Set up matrix.
        Gl.setDefaultPerspective();

        // Set up render state.
        Gl.depthTest.enable();
        Gl.blend.disable();
        this.params.begin();


        // Place the view over the colony, offset by scroll and wobble.
        Gl.translate(0.0f, 0.0f, -60.0f);
        Gl.rotateAxis(HeightOffset, 1.0f, 0.0f, 0.0f);
        // scrollOffset stays within [0, ScrollLength], so this shift never carries the view past
        // the second copy, which drawColony() places at ScrollLength.
        Gl.translate(0.0f, -scrollOffset, 0.0f);
        Gl.translate(leftWobble.getValue(), 0.0f, 0.0f);
        // The right wobble is doubled and used as a yaw angle in degrees, while the left wobble
        // above is a sideways shift.
        Gl.rotateAxis(rightWobble.getValue() * 2.0f, 0.0f, 1.0f, 0.0f);

        // Lightmapped when enabled, otherwise the plain texture only.
        if(GameFlags.lightmapEnabled) {
            // The lightmapped path binds both textured meshes together and unbinds them
            // afterwards; the plain path binds only the colony texture.
            Gl.bindDualTexture(
                    colonyModel.mesh,
                    colonyTexture,
                    colonyLightmapModel.mesh,
                    colonyLightmapTexture
            );
            this.drawColony();
            Gl.unbindTextures();
        }else {
            Gl.bindMaterial(colonyTexture);
            this.drawColony();
        }
    }
    /// update
    @Override
    public void update()
    {
        // Parent update.
        super.update();

        // Advance the scroll offset, wrapping at ScrollLength.
        this.scrollOffset = (this.scrollOffset + BossControl.instance.scrollSpeed.getValue() * Time.delta);
        // A single subtraction keeps the offset in range only while one frame adds less than
        // ScrollLength; e.g. 106.0 + 13 × 0.05 = 106.65 exceeds 106.27, which leaves about 0.38.
        if (ScrollLength < this.scrollOffset) {
            this.scrollOffset -= ScrollLength;
        }

        // Unless paused, ease both wobbles toward getSway() scaled by
        // WobbleLeft / WobbleRight (0.4 / 0.5).
        if (!GameManager.player.isPaused()) {
            // While the player is paused no new target is set, but the update calls below still
            // run, so both wobbles keep easing toward the last target.
            this.leftWobble.easeTo(getSway() * WobbleLeft, WobbleDamp);
            this.rightWobble.easeTo(getSway() * WobbleRight, WobbleDamp);
        }

        this.leftWobble.update();
        this.rightWobble.update();
    }

    @Override
    public ScriptEvent.Listener getScript()
    {
        return this.level.script;
    }

    @Override
    public SoundPlayer.Track getMusic()
    {
        return SoundPlayer.Track.BGM_F_T_B_R;
    }

    public void drawColony() {
        // Draw the model once, then a second copy one scroll length further on.
        Gl.pushMatrix();
        // The 90 degree turn about X sits inside push/pop, so it applies to this copy only.
        Gl.rotateAxis(90.0f, 1.0f, 0.0f, 0.0f);
        this.colonyModel.mesh.bindAndDraw();
        Gl.popMatrix();

        Gl.pushMatrix();
        // The translation comes before the rotation, so the second copy sits ScrollLength further
        // along the same Y axis that the scroll moves on.
        Gl.translate(0.0f, ScrollLength, 0.0f);
        Gl.rotateAxis(90.0f, 1.0f, 0.0f, 0.0f);
        // Draws without binding and relies on the buffers that bindAndDraw bound for the first
        // copy; unbindBuffers afterwards releases them for both copies.
        this.colonyModel.mesh.draw();
        Gl.popMatrix();

        Gl.unbindBuffers();
    }
}
