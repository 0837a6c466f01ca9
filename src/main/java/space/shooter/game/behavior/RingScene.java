/*
 * Draws and animates the ring level as three layers. The first is a flat galaxy backdrop whose
 * texture slides with the player's sway. The second is two blended bands of ring-segment sprites
 * that scroll at two and four times the boss scroll speed. The third is a stack of rotating ring
 * meshes in perspective. Update advances the three scroll phases and the spin time, wrapping each
 * phase, and eases the two sway layers. Render reads these values in a fixed order: the backdrop
 * sets a 2D projection and turns depth testing off, the bands are drawn under that projection, and
 * then perspective and depth testing are switched on for the meshes. The segment group is built on
 * the first call to setup only.
 */
package space.shooter.game.behavior;

import space.shooter.game.audio.SoundPlayer.Track;
import space.shooter.game.title.BossControl;
import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.entity.Bullet;
import space.shooter.game.entity.GroupEntity;
import space.shooter.game.assets.Assets;
import space.shooter.game.sprite.Material;
import space.shooter.game.script.ScriptEvent;
import space.shooter.game.util.Clipper;
import space.shooter.game.util.Easing;
import space.shooter.game.util.Model;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Lighting;
import space.shooter.wrap.gfx.Time;

/**
 * Levels module -- ring level.
 */
public class RingScene extends Levels {

    /**
     * Set by the first setup so that the segment group is built once. Later setup calls skip the
     * build.
     */
    private static boolean initialized;

    private static final Model ringModel =
            new Model("mdl/ring.obj");

    private static final Material ringTexture =
            new Material("img/ring.png").withMipmaps(true);

    private static final Material galaxyTexture =
            new Material("img/galaxy.png");
    
    public static final RingScene INSTANCE = new RingScene();

    /**
     * Four corners given as x, y, z triples. drawGalaxy replaces the 0.5 entries at indexes 3 and
     * 9 (x) with the design width, and those at 7 and 10 (y) with the vertical scale, on every
     * draw.
     */
    private static float[] rectVertices = {0, 0, 0, 0.5f, 0, 0, 0, 0.5f, 0, 0.5f, 0.5f, 0};
    /**
     * One u, v pair per corner, in the same order as the vertices. drawGalaxy rewrites every pair
     * on each draw.
     */
    private static float[] rectUvs = {0, 1, 1, 1, 0, 0, 1, 0};

    GroupEntity segments;

    private float speed = 2.0f;
    private Easing nearScroll = new Easing();  // nearLayerDrift
    private Easing farScroll = new Easing();   // farLayerDrift
    private float phaseA = 0;
    private float spin = 0;
    private float phaseB = 0;
    private float phaseC = 0;
    /**
     * Used both as the vertical gap between the two copies of the segment group and as the wrap
     * limit for the two band phases.
     */
    private float period = 210;  // ringConveyorPeriod
    /**
     * Starting values only; drawGalaxy recomputes both before every use.
     */
    private float texOffsetU = 0.5f;
    private float texOffsetV = 0.1f;

    public RingScene() {
        models.add(ringModel);
        textures.add(ringTexture);
        textures.add(galaxyTexture);
    }

    @Override
    public void setup() {
        super.setup();
        nearScroll.reset(0);
        farScroll.reset(0);
        params.scale = 4.0f;
        params.scale = 4.0f;
        params.bias = 0.15f;
        params.range = 28;
        params.damping = 0.15f;
        params.limit = 21;
        BossControl.instance.scrollSpeed.setTarget(speed);
        BossControl.instance.scrollSpeed.setTarget(speed, 0);
        // Builds 21 segments, each with radius 3. The switch gives each index a fixed angle and
        // phase. Every index from 0 to 20 has a case, so the default values read from the new
        // segment are always replaced. All phases lie between 0 and 200, which is inside the
        // 210-unit period.
        if (!initialized) {
            initialized = true;
            segments = new GroupEntity();
            segments.count = 21;
            segments.build();
            for (int i = 0; i < segments.count; i++) {
                RingSegment segment = new RingSegment();
                segment.setRadius(3.0f);
                float angle = segment.angle;
                float phase = segment.phase;
                switch (i) {
                    case 2:  angle=40;  phase=30; break;
                    case 0:  angle=20;  phase=0; break;
                    case 1:  angle=60;  phase=10; break;
                    case 5:  angle=60;  phase=60; break;
                    case 6:  angle=10;  phase=65; break;
                    case 9:  angle=40;  phase=100; break;
                    case 10: angle=60;  phase=110; break;
                    case 18: angle=110; phase=65; break;
                    case 20: angle=40;  phase=200; break;
                    case 4:  angle=30;  phase=55; break;
                    case 7:  angle=80;  phase=75; break;
                    case 8:  angle=20;  phase=92; break;
                    case 11: angle=50;  phase=120; break;
                    case 12: angle=10;  phase=130; break;
                    case 13: angle=30;  phase=140; break;
                    case 14: angle=60;  phase=155; break;
                    case 15: angle=0;   phase=160; break;
                    case 17: angle=100; phase=185; break;
                    case 16: angle=70;  phase=170; break;
                    case 3:  angle=90;  phase=40; break;
                    case 19: angle=-10; phase=40; break;
                }
                segment.angle = angle;
                segment.phase = phase;
                segments.add(segment);
            }
        }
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
        // The bands after the backdrop are still drawn under the 2D projection and with depth
        // testing off, as left by drawGalaxy.
        drawGalaxy();
        Gl.blend.enable();
        Gl.setColor(1, 0.7f, 1.0f, 0.5f);
        Assets.glowMaterial.bind();
        Gl.pushMatrix();
        {
            // Horizontal shift is far sway × 0.008 × design width × 1.1. For example, a sway of 5
            // with width 640 gives 28.16. The vertical shift scrolls the band by phaseB.
            Gl.translate((farScroll.value() * 0.008f * ScreenLayout.designWidth) * 1.1f,
                    -phaseB, 0);
            drawRingSegmentPair();
        }
        Gl.popMatrix();
        Gl.pushMatrix();
        {
            // The second band is drawn 1.6 times larger, starts 10 units left, moves 1.3 times as
            // far with sway, and scrolls by phaseC, which advances twice as fast as phaseB.
            Gl.scale(1.6f, 1.6f, 1.6f);
            Gl.translate(-10 + (farScroll.value() * 0.008f * ScreenLayout.designWidth) * 1.3f,
                    -phaseC, 0);
            drawRingSegmentPair();
        }
        Gl.popMatrix();
        Gl.resetColor();
        Gl.blend.disable();

        // The 3D mesh pass starts here.
        Gl.setDefaultPerspective();
        Gl.depthTest.enable();
        // render ring
        Gl.blend.disable();
        params.begin();
        Gl.bindMaterial(ringTexture);
        Gl.setColor(0.7f, 0.8f, 1.2f, 1);
        {
            Gl.rotateAxis(18, 1, 0, 0);

            Gl.translate(0, 0, -6);

            // phaseA wraps at 20 and the second orb stack is drawn 20 units higher, so the wrap
            // leaves no visible jump.
            Gl.translate(0, -7 - phaseA, 0);

            Gl.translate(nearScroll.value() * 0.6f, 0, 0);

            drawOrbs();

            Gl.translate(0, 20, 0);
            drawOrbs();

        }
    }

    @Override
    public void update() {
        super.update();
        // Accumulates seconds without limit. drawOrbs multiplies it into rotation angles in
        // degrees.
        spin += Time.delta;
        phaseA += BossControl.instance.scrollSpeed.value() * Time.delta;
        if (phaseA > 20) {
            phaseA -= 20;
        }
        // The two bands advance at two and four times the scroll speed. Each subtracts the period
        // once per frame; for example, 211 becomes 1.
        phaseB += BossControl.instance.scrollSpeed.value() * Time.delta * 2;
        if (phaseB > period) {
            phaseB -= period;
        }
        phaseC += BossControl.instance.scrollSpeed.value() * Time.delta * 4;
        if (phaseC > period) {
            phaseC -= period;
        }
        if (!GameManager.player.isPaused()) {
            nearScroll.moveTo(getSway() * 0.2f, 5);
            farScroll.moveTo(getSway() * 0.6f, 5);
        }
        nearScroll.step();
        farScroll.step();
    }

    @Override
    public ScriptEvent.Listener getScript() {
        return StageScript2.instance;
    }

    @Override
    public Track getMusic() {
        return Track.BGM_P_P;
    }

    public void drawGalaxy() {
        Gl.setOrtho2D();
        Gl.depthTest.disable();
        // V starts at -0.04. U moves left as the far sway grows. Sway 5 gives U = -0.05 - 0.04 =
        // -0.09.
        texOffsetV = -0.04f;
        texOffsetU = -0.05f - farScroll.value() * 0.008f;
        rectVertices[3] = ScreenLayout.designWidth;
        rectVertices[7] = ScreenLayout.scaleY;
        rectVertices[9] = ScreenLayout.designWidth;
        rectVertices[10] = ScreenLayout.scaleY;
        // The quad spans 1 in U and this value in V: the height-to-width ratio divided by the
        // constant. For example, 480/640 gives 0.75/1.5941558 ≈ 0.470.
        float scale = ScreenLayout.scaleY/ScreenLayout.designWidth/1.5941558f;
        rectUvs[0] = texOffsetU;
        rectUvs[1] = texOffsetV + scale;
        rectUvs[2] = texOffsetU + 1;
        rectUvs[3] = scale + texOffsetV;
        rectUvs[4] = texOffsetU;
        rectUvs[5] = texOffsetV;
        rectUvs[6] = 1 + texOffsetU;
        rectUvs[7] = texOffsetV;
        galaxyTexture.bind();
        Gl.unbindBuffers();
        Gl.GlContext.begin();
        Clipper.drawPositionsAndTexCoords(rectVertices, rectUvs);
        Gl.GlContext.end();
    }

    /**
     * The translation by the period is not undone here; each caller's push/pop in render removes
     * it.
     */
    public void drawRingSegmentPair() {
        segments.draw();
        Gl.translate(0, period, 0);
        segments.draw();
    }

    /**
     * Draws four ring levels 5 units apart up Y. Each has its own colour and squash, and the first
     * three turn at their own rates: spin × 10, spin × -2, and 45 + spin × 8 degrees. The second
     * level is drawn twice, 1.1 units apart. The fourth keeps a fixed -90 degree turn. The outer
     * push/pop means that calling this leaves the caller's matrix unchanged.
     */
    public void drawOrbs() {
        Gl.pushMatrix();
        {
            Gl.pushMatrix();
            Gl.setColor(0.6f, 0.6f, 0.6f, 1);
            Gl.scale(1, 0.7f, 1.5f);
            Gl.rotateAxis(spin * 10, 0, 1, 0);
            ringModel.mesh.draw();
            Gl.popMatrix();

            Gl.translate(0, 5, 0);
            Gl.pushMatrix();
            {
                Gl.setColor(0.4f, 0.5f, 0.6f, 1);
                Gl.scale(1, 0.6f, 1.5f);
                Gl.rotateAxis(spin * -2, 0, 1, 0);
                ringModel.mesh.draw();
                Gl.translate(0, 1.1f, 0);
                ringModel.mesh.draw();
            }
            Gl.popMatrix();

            Gl.translate(0, 5, 0);
            Gl.pushMatrix();
            {
                Gl.setColor(0.5f, 0.5f, 0.45f, 1);
                Gl.scale(1, 0.7f, 1.5f);
                Gl.rotateAxis(45 + spin * 8, 0, 1, 0);
                ringModel.mesh.draw();
            }
            Gl.popMatrix();

            Gl.translate(0, 5, 0);
            Gl.pushMatrix();
            {
                Gl.setColor(0.6f, 0.7f, 0.8f, 1);
                Gl.scale(1, 1, 1.5f);
                Gl.rotateAxis(-90, 0, 1, 0);
                ringModel.mesh.draw();
            }
            Gl.popMatrix();
        }
        Gl.popMatrix();
    }

    /**
     * Bullet subtype used only for drawing: it is visible and has collisions turned off.
     */
    private static class RingSegment extends Bullet {

        public RingSegment() {
            reset();
            collisionsDisabled = true;
            visible = true;
        }

        /**
         * Updates radius, drawn size and collider together, so they stay the same.
         */
        public void setRadius(float radius) {
            this.radius = radius;
            setSize(radius, radius);
            updateCollider();
        }

        @Override
        public float[] getUvCoords() {
            return TEX_COORDS;
        }

        /**
         * Covers the whole texture in corner order. The same static array is returned to every
         * caller.
         */
        public static float[] TEX_COORDS = {
                0, 1,
                1, 1,
                0, 0,
                1, 0,
        };
    }

}
