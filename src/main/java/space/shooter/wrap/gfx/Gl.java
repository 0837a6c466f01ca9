/*
 * Wraps the fixed-function GLES1 API and the shader-based GLES2 API behind one static facade, and
 * picks the path on every call from RenderState.glVersion. Under GLES1, matrix, color and state
 * calls go straight to the driver. Under GLES2 the class keeps its own projection matrix, a
 * model-view MatrixStack and the current color in static fields, and none of these reach the
 * shader until uploadMatrices runs after a draw's transforms and color are set. Nested static
 * classes group the toggles for blending, depth, scissor, culling, stencil, dithering and
 * lighting. In the GLES1 path, unbindTextures returns the second texture unit that bindDualTexture
 * sets up to single-texture state.
 */
package space.shooter.wrap.gfx;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.sprite.Material;
import space.shooter.game.sprite.ShaderLibrary;
import space.shooter.game.util.Matrix4;
import space.shooter.game.util.MatrixStack;
import space.shooter.game.util.Mesh;
import space.shooter.wrap.Font;
import space.shooter.wrap.Gles1;
import space.shooter.wrap.Gles2;
import space.shooter.wrap.GluHelper;
import space.shooter.wrap.RenderState;

public class Gl {
    // OpenGL enum values shared by the GLES1 and GLES2 paths
    private static final int GL_ONE = 1;
    private static final int GL_ONE_MINUS_SRC_COLOR = 769;
    private static final int GL_ONE_MINUS_SRC_ALPHA = 771;
    private static final int GL_DEPTH_BUFFER_BIT = 256;
    private static final int GL_COLOR_BUFFER_BIT = 16384;
    private static final int GL_DEPTH_TEST = 2929;
    private static final int GL_LIGHTING = 2896;
    private static final int GL_DITHER = 3024;
    private static final int GL_BLEND = 3042;
    private static final int GL_CULL_FACE = 2884;
    private static final int GL_STENCIL_TEST = 2960;
    private static final int GL_SCISSOR_TEST = 3089;
    private static final int GL_TEXTURE_2D = 3553;
    private static final int GL_FLOAT = 5126;
    private static final int GL_MODELVIEW = 5888;
    private static final int GL_PROJECTION = 5889;
    private static final int GL_FLAT = 7424;
    private static final int GL_SMOOTH = 7425;
    private static final int GL_MODULATE = 8448;
    private static final int GL_TEXTURE_ENV_MODE = 8704;
    private static final int GL_TEXTURE_ENV = 8960;
    private static final int GL_LIGHT0 = 16384;
    private static final int GL_RESCALE_NORMAL = 32826;
    private static final int GL_VERTEX_ARRAY = 32884;
    private static final int GL_NORMAL_ARRAY = 32885;
    private static final int GL_TEXTURE_COORD_ARRAY = 32888;
    private static final int GL_TEXTURE0 = 33984;
    private static final int GL_COMBINE_ARB = 34160;
    private static final int GL_ARRAY_BUFFER = 34962;
    private static final int GL_ELEMENT_ARRAY_BUFFER = 34963;

    /**
     * Current draw color for GLES2, already premultiplied by alpha in setColor; it reaches the
     * shader only through the u_CustomColor upload in uploadMatrices.
     */
    public static float red = 1;
    public static float green = 1;
    public static float blue = 1;
    public static float alpha = 1;

    /**
     * Every method on these nested classes is static, so calls such as Gl.blend.enable() resolve
     * to the class and the instances hold no state.
     */
    public static final Blend blend = new Blend();
    public static final Depth depthTest = new Depth();
    public static final Lighting lighting = new Lighting();
    public static final Scissor scissor = new Scissor();
    public static final Culling culling = new Culling();
    public static final Stencil stencil = new Stencil();

    /**
     * Set by bindMaterial and cleared to null whenever a texture is bound or released without
     * going through bindMaterial.
     */
    private static Material currentMaterial;

    /**
     * Model-view stack used only under GLES2; its top is the matrix that translate, rotate, scale
     * and loadIdentity edit on that path.
     */
    private static MatrixStack matrixStack = new MatrixStack(32);

    /**
     * Projection set by setPerspective or setOrtho2D under GLES2; mvpMatrix is scratch space
     * rebuilt by every uploadMatrices.
     */
    public static Matrix4 projectionMatrix = new Matrix4();
    public static Matrix4 mvpMatrix = new Matrix4();

    /**
     * Sends the GLES2 transform state to ShaderProgram.current, so call it after the shader is
     * bound and after the draw's transforms, or the draw uses stale matrices; GLES1 keeps its
     * matrices in the driver, so nothing is needed there.
     */
    public static void uploadMatrices() {
        if (RenderState.glVersion == GlesVersion.GLES1) {
            return;
        }
        // Computes projection times model-view into mvpMatrix and leaves both sources unchanged.
        mvpMatrix.set(projectionMatrix);
        mvpMatrix.multiply(matrixStack.top());

        // Created once on first use: 64 bytes hold the 16 floats of a 4x4 matrix in native byte
        // order, which direct buffers passed to GL need.
        if ( matrixBuffer == null )
            matrixBuffer = ByteBuffer.allocateDirect( 64 ).order( ByteOrder.nativeOrder() ).asFloatBuffer();
        ((Buffer) matrixBuffer.put(mvpMatrix.values)).position(0);
        // u_MVPMatrix is looked up without a hasUniform check, so each shader drawn through this
        // path is expected to declare it; the other two uniforms are optional.
        Gles2.uniformMatrix4( ShaderProgram.current.uniforms.get("u_MVPMatrix"), 1, false, matrixBuffer );
        if (ShaderProgram.current.hasUniform("u_MVMatrix")) {
            ((Buffer) matrixBuffer.put(matrixStack.top().values)).position(0);
            Gles2.uniformMatrix4( ShaderProgram.current.uniforms.get("u_MVMatrix"), 1, false, matrixBuffer );
        }
        if (ShaderProgram.current.hasUniform("u_CustomColor")) {
            Gles2.uniform4f(ShaderProgram.current.uniforms.get("u_CustomColor"), red, green, blue, alpha );
        }
    }
    /**
     * Premultiplies by alpha to match the GL_ONE source factor of the blend modes below:
     * setColor(1, 0.5, 0, 0.5) stores (0.5, 0.25, 0, 0.5). GLES1 applies it at once, while GLES2
     * only stores it until the next uploadMatrices.
     */
    public static void setColor( float r, float g, float b, float a ) {
        r *= a;
        g *= a;
        b *= a;
        if (RenderState.glVersion == GlesVersion.GLES1) {
            Gles1.color4(r, g, b, a);
        } else {
            red = r;
            green = g;
            blue = b;
            alpha = a;
        }
    }
    /**
     * Opaque white needs no premultiplying, since an alpha of 1 leaves the channels unchanged.
     */
    public static void resetColor() {
        if (RenderState.glVersion == GlesVersion.GLES1) {
            Gles1.color4(1, 1, 1, 1);
        } else {
            red = green = blue = alpha = 1.0f;
        }
    }

    /**
     * Only GLES1 needs client-side arrays; rescale-normal keeps normals unit length under uniform
     * scaling so lighting stays correct.
     */
    public static void enableVertexArrays() {
        if (RenderState.glVersion == GlesVersion.GLES1) {
            enableClientArrays();
            Gles1.enable(GL_RESCALE_NORMAL);
        }
    }

    /**
     * Uses a 45-degree field of view and the draw area's aspect ratio, for example 1280 by 720
     * gives about 1.78; the float cast makes the division floating point. Both paths then reset
     * the model-view matrix to identity, so transforms made before this call are lost.
     */
    public static void setPerspective(float zNear, float zFar) {
        if (RenderState.glVersion == GlesVersion.GLES1) {
            Gles1.matrixMode(GL_PROJECTION);
            Gles1.loadIdentity();
            GluHelper.perspective(45.0f,
                    (float) ScreenLayout.drawWidth / ScreenLayout.drawHeight,
                    zNear,
                    zFar);
            // Leaves GLES1 in model-view mode, which later translate, rotate and scale calls rely
            // on to edit the model-view matrix rather than the projection.
            Gles1.matrixMode(GL_MODELVIEW);
            Gles1.loadIdentity();
            return;
        }
        projectionMatrix.perspective( zNear, zFar, 45.0f, (float)ScreenLayout.drawWidth / ScreenLayout.drawHeight );
        // Only the top of the stack is reset; entries pushed below it keep their values.
        matrixStack.top().loadIdentity();
    }

    private static FloatBuffer matrixBuffer;

    public static void loadIdentity() {
        if (RenderState.glVersion == GlesVersion.GLES1) {
            Gles1.loadIdentity();
            return;
        }
        matrixStack.top().loadIdentity();
    }
    /**
     * Under GLES2, push and pop act on matrixStack; each pushMatrix needs a matching popMatrix so
     * that the top returns to the caller's matrix.
     */
    public static void pushMatrix() {
        if (RenderState.glVersion == GlesVersion.GLES1) {
            Gles1.pushMatrix();
            return;
        }
        matrixStack.push();
    }
    public static void popMatrix() {
        if (RenderState.glVersion == GlesVersion.GLES1) {
            Gles1.popMatrix();
            return;
        }
        matrixStack.pop();
    }
    public static void translate(float x, float y, float z) {
        if (RenderState.glVersion == GlesVersion.GLES1) {
            Gles1.translate(x, y, z);
        } else {
            matrixStack.top().translate( x, y, z );
        }
    }
    public static void rotate(float angle, float x, float y, float z) {
        if (RenderState.glVersion == GlesVersion.GLES1) {
            Gles1.rotate(angle, x, y, z);
        } else {
            matrixStack.top().rotate( angle, x, y, z );
        }
    }
    public static void scale(float x, float y, float z) {
        if (RenderState.glVersion == GlesVersion.GLES1) {
            Gles1.scale(x, y, z);
        } else {
            matrixStack.top().scale( x, y, z );
        }
    }
    public static void rotateAxis(float radians, float x, float y, float z) {
        if (RenderState.glVersion == GlesVersion.GLES1) {
            Gles1.rotate(radians, x, y, z);
        } else {
            matrixStack.top().rotate( radians, x, y, z );
        }
    }

    public static void viewport(int x, int y, int w, int h) {
        if (RenderState.glVersion == GlesVersion.GLES1) {
            Gles1.viewport(x, y, w, h);
        } else {
            Gles2.viewport(x, y, w, h);
        }
    }

    /**
     * In GLES1, x runs from 0 to ScreenLayout.designWidth and y from 0 to ScreenLayout.scaleY,
     * with near 100 and far -100; GLES2 passes the same bounds to Matrix4.ortho in its own
     * argument order. Both paths reset the model-view as setPerspective does.
     */
    public static void setOrtho2D() {
        if (RenderState.glVersion == GlesVersion.GLES1) {
            Gles1.matrixMode(GL_PROJECTION);
            Gles1.loadIdentity();
            Gles1.orthof(0, ScreenLayout.designWidth, 0, ScreenLayout.scaleY, 100.0f, -100.0f);
            Gles1.matrixMode(GL_MODELVIEW);
            Gles1.loadIdentity();
            return;
        }
        projectionMatrix.ortho( 0, 0, ScreenLayout.designWidth, ScreenLayout.scaleY, 100, -100 );
        matrixStack.top().loadIdentity();
    }

    /**
     * Records mat as the current material before it binds itself; a null mat throws at mat.bind()
     * after the field has already been overwritten.
     */
    public static void bindMaterial(Material mat) {
        currentMaterial = mat;
        mat.bind();
    }

    /**
     * GLES1 puts the light map on unit 0 and the main texture on unit 1, then sets combine mode
     * while unit 1 is still active. GLES2 puts the main texture on unit 0 with a_TexCoordinate and
     * the light map on unit 1 with a_TexCoordinateLM. The attribute lookups go to whatever
     * ShaderProgram.current is after ShaderLibrary.textureShader.unbind().
     */
    public static void bindDualTexture( Mesh m, Material texture, Mesh lightMap, Material lightMapTexture ) {
        // Neither texture is recorded as a material, so the tracked material is cleared.
        currentMaterial = null;

        if (RenderState.glVersion == GlesVersion.GLES1) {
            Gles1.clientActiveTexture(GL_TEXTURE0);
            Gles1.enableClientState(GL_TEXTURE_COORD_ARRAY);
            Gles1.bindBuffer(GL_ARRAY_BUFFER, lightMap.buffer.handle);
            // Size 2 with stride 0 and offset 0 means tightly packed u,v float pairs from the
            // start of the bound buffer; each pointer call captures the buffer bound just before
            // it, which is why bindBuffer always comes first.
            Gles1.texCoordPointerOffset(2, GL_FLOAT, 0, 0);

            Gles1.clientActiveTexture(GL_TEXTURE0 + 1);
            Gles1.enableClientState(GL_TEXTURE_COORD_ARRAY);
            Gles1.bindBuffer(GL_ARRAY_BUFFER, m.buffer.handle);
            Gles1.texCoordPointerOffset(2, GL_FLOAT, 0, 0);

            Gles1.activeTexture(GL_TEXTURE0);
            Gles1.enable(GL_TEXTURE_2D);
            lightMapTexture.bind();

            Gles1.activeTexture(GL_TEXTURE0 + 1);
            Gles1.enable(GL_TEXTURE_2D);
            texture.bind();

            Gles1.texEnv(GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE, GL_COMBINE_ARB);
        } else {
            ShaderLibrary.textureShader.unbind();
            Gles2.activeTexture( GL_TEXTURE0 );
            texture.bind();

            Gles2.bindBuffer(GL_ARRAY_BUFFER, m.buffer.handle);
            Gles2.vertexAttribPointer( ShaderProgram.current.attributes.get("a_TexCoordinate"), 2, GL_FLOAT, false, 0, 0 );

            Gles2.activeTexture(GL_TEXTURE0 + 1);
            lightMapTexture.bind();

            Gles2.bindBuffer(GL_ARRAY_BUFFER, lightMap.buffer.handle);
            Gles2.vertexAttribPointer( ShaderProgram.current.attributes.get("a_TexCoordinateLM"), 2, GL_FLOAT, false, 0, 0 );
        }
    }

    /**
     * Binding 0 to both targets detaches the vertex and index buffers, so later client-side
     * pointers aren't read as offsets into a buffer left bound.
     */
    public static void unbindBuffers() {
        if (RenderState.glVersion == GlesVersion.GLES1) {
            Gles1.bindBuffer(GL_ARRAY_BUFFER, 0);
            Gles1.bindBuffer(GL_ELEMENT_ARRAY_BUFFER, 0);
        } else {
            Gles2.bindBuffer(GL_ARRAY_BUFFER, 0);
            Gles2.bindBuffer(GL_ELEMENT_ARRAY_BUFFER, 0);
        }
    }

    /**
     * The font texture bypasses bindMaterial, so currentMaterial is cleared rather than left
     * naming a material that is no longer bound.
     */
    public static void bindTexture(Font font) {
        currentMaterial = null;
        font.texture.bind();
    }

    /**
     * Issues GLES1 client-state calls whatever the current version is; enableVertexArrays calls it
     * only on the GLES1 path.
     */
    public static void enableClientArrays() {
        Gles1.enableClientState(GL_VERTEX_ARRAY);
        Gles1.enableClientState(GL_TEXTURE_COORD_ARRAY);
    }

    public static void enableTextures() {
        if (RenderState.glVersion == GlesVersion.GLES1) {
            Gles1.enable(GL_TEXTURE_2D);
        }
    }

    /**
     * GLES1 toggles fixed-function light 0 and the normal array, and lightingEnabled makes
     * repeated enable or disable calls issue no GL calls; the flag is only read and written under
     * GLES1. GLES2 instead changes shader through lightShader or colorShader.
     */
    public static class Lighting {
        private static boolean lightingEnabled;

        public static void enable() {
            if (RenderState.glVersion == GlesVersion.GLES1) {
                if (lightingEnabled) return;

                Gles1.enableClientState(GL_NORMAL_ARRAY);

                Gles1.enable(GL_LIGHTING);

                Gles1.enable(GL_LIGHT0);
                // Smooth shading interpolates lit vertex colors across each face; disable returns
                // to flat shading.
                Gles1.shadeModel(GL_SMOOTH);

                lightingEnabled = true;
            } else {
                ShaderLibrary.lightShader.unbind();
                // Names the separate top-level Lighting class in this package, not this nested
                // one, hence the qualified name; its first four values go to u_LightPosition only
                // if the current shader declares it.
                float[] positions = space.shooter.wrap.gfx.Lighting.positionValues;
                if ( ShaderProgram.current.hasUniform("u_LightPosition")) {
                    Gles2.uniform4f( ShaderProgram.current.uniforms.get("u_LightPosition"),
                            positions[0], positions[1], positions[2], positions[3]
                    );
                }
            }
        }

        public static void disable() {
            if (RenderState.glVersion == GlesVersion.GLES1) {
                if (!lightingEnabled) return;

                Gles1.disableClientState(GL_NORMAL_ARRAY);

                Gles1.disable(GL_LIGHTING);

                Gles1.disable(GL_LIGHT0);
                Gles1.shadeModel(GL_FLAT);
                lightingEnabled = false;
            } else {
                ShaderLibrary.colorShader.unbind();
            }
        }
    }

    public enum BlendMode {
        NORMAL,
        ADDITIVE,
        EXPLOSION,
    }

    public final static class Blend {
        public static void enable() {
            if (RenderState.glVersion == GlesVersion.GLES1) {
                Gles1.enable(GL_BLEND);
            } else {
                Gles2.enable( GL_BLEND );
            }
        }
        public static void disable() {
            if (RenderState.glVersion == GlesVersion.GLES1) {
                Gles1.disable(GL_BLEND);
            } else {
                Gles2.disable( GL_BLEND );
            }
        }
        /**
         * Blending is enabled before the function is set; the function stays in effect across
         * later enable and disable calls.
         */
        public static void enable(BlendMode mode) {
            enable();
            setBlendMode(mode);
        }
        public static void setNormalBlend() {
            setBlendMode( BlendMode.NORMAL );
        }
        /**
         * With premultiplied colors, NORMAL gives src + dst*(1-srcAlpha), ADDITIVE gives src +
         * dst, and EXPLOSION gives src + dst*(1-srcColor). For src 0.5 over dst 0.8, EXPLOSION
         * gives 0.5 + 0.8*0.5 = 0.9, while ADDITIVE gives 1.3, which is clamped to 1.
         */
        public static void setBlendMode(BlendMode mode) {
            if (RenderState.glVersion == GlesVersion.GLES1) {
                switch (mode) {
                    case NORMAL:
                        Gles1.blendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA);
                        break;
                    case ADDITIVE:
                        Gles1.blendFunc(GL_ONE, GL_ONE);
                        break;
                    case EXPLOSION:
                        Gles1.blendFunc(GL_ONE, GL_ONE_MINUS_SRC_COLOR);
                        break;
                }
            } else {
                switch (mode) {
                    case NORMAL:
                        Gles2.blendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA);
                        break;
                    case ADDITIVE:
                        Gles2.blendFunc(GL_ONE, GL_ONE);
                        break;
                    case EXPLOSION:
                        Gles2.blendFunc(GL_ONE, GL_ONE_MINUS_SRC_COLOR);
                        break;
                }
            }
        }
    }

    public enum GlesVersion {
        GLES1, GLES2,
    }

    public final static class Depth {
        public static void enable() {
            if (RenderState.glVersion == GlesVersion.GLES1) {
                Gles1.enable(GL_DEPTH_TEST);
            } else {
                Gles2.enable( GL_DEPTH_TEST );
            }
        }
        public static void disable() {
            if (RenderState.glVersion == GlesVersion.GLES1) {
                Gles1.disable(GL_DEPTH_TEST);
            } else {
                Gles2.disable( GL_DEPTH_TEST );
            }
        }
        /**
         * Controls depth writes separately from the depth test, so geometry can still be tested
         * against depth without hiding what is drawn after it.
         */
        public static void setWriteEnabled(boolean enabled) {
            if (RenderState.glVersion == GlesVersion.GLES1) {
                Gles1.depthMask(enabled);
            } else {
                Gles2.depthMask(enabled);
            }
        }
    }

    public final static class Scissor {
        /**
         * Only enables the scissor test; the rectangle, in window coordinates, comes from set.
         */
        public static void reset() {
            if (RenderState.glVersion == GlesVersion.GLES1) {
                Gles1.enable(GL_SCISSOR_TEST);
            } else {
                Gles2.enable( GL_SCISSOR_TEST );
            }
        }
        public static void set( int x, int y, int w, int h ) {
            if (RenderState.glVersion == GlesVersion.GLES1) {
                Gles1.scissor( x, y, w, h );
            } else {
                Gles2.scissor( x, y, w, h );
            }
        }
    }

    public final static class Culling {
        public static void enable() {
            if (RenderState.glVersion == GlesVersion.GLES1) {
                Gles1.enable(GL_CULL_FACE);
            } else {
                Gles2.enable( GL_CULL_FACE );
            }
        }
        public static void disable() {
            if (RenderState.glVersion == GlesVersion.GLES1) {
                Gles1.disable(GL_CULL_FACE);
            } else {
                Gles2.disable( GL_CULL_FACE );
            }
        }
    }

    public final static class Stencil {
        public static void enable() {
            if (RenderState.glVersion == GlesVersion.GLES1) {
                Gles1.enable(GL_STENCIL_TEST);
            } else {
                Gles2.enable( GL_STENCIL_TEST );
            }
        }
        public static void disable() {
            if (RenderState.glVersion == GlesVersion.GLES1) {
                Gles1.disable(GL_STENCIL_TEST);
            } else {
                Gles2.disable( GL_STENCIL_TEST );
            }
        }
    }

    /**
     * begin and end toggle dithering and nothing else.
     */
    public final static class GlContext {
        public static void begin() {
            if (RenderState.glVersion == GlesVersion.GLES1) {
                Gles1.enable(GL_DITHER);
            } else {
                Gles2.enable( GL_DITHER );
            }
        }
        public static void end() {
            if (RenderState.glVersion == GlesVersion.GLES1) {
                Gles1.disable(GL_DITHER);
            } else {
                Gles2.disable( GL_DITHER );
            }
        }
    }

    /**
     * Builds the mask bit by bit: both flags give 256 | 16384 = 16640, depth alone gives 256, and
     * neither gives 0, which clears nothing.
     */
    public static void clearBuffers(boolean clearDepth, boolean clearColor) {
        if (RenderState.glVersion == GlesVersion.GLES1) {
            int mask = 0;
            if (clearDepth) mask |= GL_DEPTH_BUFFER_BIT;
            if (clearColor) mask |= GL_COLOR_BUFFER_BIT;
            Gles1.clear(mask);
        } else {
            int mask = 0;
            if (clearDepth) mask |= GL_DEPTH_BUFFER_BIT;
            if (clearColor) mask |= GL_COLOR_BUFFER_BIT;
            Gles2.clear( mask );
        }
    }

    /**
     * In GLES1 this restores modulate mode, unbinds and disables unit 1 and its coordinate array,
     * then leaves unit 0 active for both server and client state with texturing on. texEnv applies
     * to whichever unit is active on entry, which is unit 1 right after bindDualTexture. GLES2
     * only reactivates unit 0 and switches through colorShader.unbind().
     */
    public static void unbindTextures() {
        currentMaterial = null;
        if (RenderState.glVersion == GlesVersion.GLES1) {
            Gles1.texEnv(GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE, GL_MODULATE);

            Gles1.activeTexture(GL_TEXTURE0 + 1);
            Gles1.bindTexture(GL_TEXTURE_2D, 0);
            Gles1.disable(GL_TEXTURE_2D);

            Gles1.clientActiveTexture(GL_TEXTURE0 + 1);
            Gles1.bindBuffer(GL_ARRAY_BUFFER, 0);
            Gles1.disableClientState(GL_TEXTURE_COORD_ARRAY);

            // The client unit has to return to 0 so that later texCoordPointer calls feed the
            // first unit.
            Gles1.clientActiveTexture(GL_TEXTURE0);

            Gles1.activeTexture(GL_TEXTURE0);
            Gles1.enable(GL_TEXTURE_2D);
        } else {
            currentMaterial = null;
            Gles2.activeTexture(GL_TEXTURE0);
            ShaderLibrary.colorShader.unbind();
        }
    }
    /**
     * Matches the GLES2 branch of unbindTextures; under GLES1 it only clears currentMaterial and
     * leaves GL state as it is.
     */
    public static void resetTextureUnit() {
        if (RenderState.glVersion == GlesVersion.GLES1) {
            currentMaterial = null;
        } else {
            currentMaterial = null;
            Gles2.activeTexture(GL_TEXTURE0);
            ShaderLibrary.colorShader.unbind();
        }
    }
    public static void clearColor(float r, float g, float b, float a) {
        if (RenderState.glVersion == GlesVersion.GLES1) {
            Gles1.clearColor(r, g, b, a);
        } else {
            Gles2.clearColor(r, g, b, a);
        }
    }
    public static void clearDepth() {
        clearBuffers(true, false);
    }
    public static void clearColor() {
        clearBuffers(false, true);
    }

    /**
     * Near plane 1 and far plane 1000, with setPerspective's 45-degree field of view.
     */
    public static void setDefaultPerspective() {
        setPerspective( 1, 1000.0f );
    }
}
