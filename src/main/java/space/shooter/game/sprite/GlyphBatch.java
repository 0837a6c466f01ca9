/*
 * Batches textured quads on the CPU and hands them to a VertexBuffer as one mesh. A fixed pool of
 * capacity Sprite slots is filled by the add methods between begin() and end(). fillBuffers()
 * turns each used slot into 12 position floats, 8 UV floats and 6 short indices, either by copying
 * caller-supplied arrays or by building a rotated, scaled rectangle. upload() then passes the
 * three arrays to the buffer, and draw() draws up to capacity quads. Slots are reused and only
 * count is reset, so every add method must set the fields that fillBuffers() reads.
 */
package space.shooter.game.sprite;

import java.util.ArrayList;

import space.shooter.game.entity.Bullet;
import space.shooter.wrap.gfx.VertexBuffer;

public class GlyphBatch {

    static final float[] defaultUvs = { 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f };

    protected short[] indices;
    protected int indexStride;
    protected float[] positions;
    protected int positionStride;
    protected float[] uvs;
    protected int uvStride;

    /**
     * Number of quads that the pool, the arrays and the buffer are sized for.
     */
    public int capacity;
    VertexBuffer buffer;

    private ArrayList<Sprite> sprites;
    /**
     * Slots used since the last clear(); the list holds exactly capacity entries, so adding more
     * than that before clearing makes sprites.get throw IndexOutOfBoundsException.
     */
    private int count;


    public GlyphBatch(int capacity) {
        this.capacity = capacity;
        this.count = 0;

        // Every slot is allocated up front, so the add methods create no Sprite objects.
        this.sprites = new ArrayList<>(capacity);
        for (int i = 0; i < capacity; i++)
        {
            this.sprites.add(new Sprite());
        }

        this.buffer = new VertexBuffer(capacity);

        // per quad: 4 vertices of 3 floats, 4 uv pairs, 6 indices
        positionStride = 12;
        uvStride = 8;
        indexStride = 6;

        // Quad i owns positions[12i..12i+11], uvs[8i..8i+7] and indices[6i..6i+5].
        positions = new float[capacity * positionStride];
        uvs = new float[capacity * uvStride];
        indices = new short[capacity * indexStride];
    }

    public void clear() {
        // Only the counter is reset; old slot contents and array data stay until the next adds and
        // fillBuffers() overwrite them.
        this.count = 0;
    }

    public void addQuad(float x, float y, float scaleX, float scaleY, float alpha, float offsetX, float offsetY, float v0)
    {
        // Arguments land in slot fields by position, not by name: x and y become the X extents of
        // corners 0/2 and 1/3, the next two become the Y extents, and the last four become the
        // corner UVs. Position is zeroed, alpha set to 1 and rotation to 0, so the extents are
        // used unscaled and unrotated.
        Sprite s = sprites.get(count++);

        s.x = 0.0f;
        s.y = 0.0f;
        s.alpha = 1.0f;
        s.rotation = 0.0f;
        s.scaleX = x;
        s.scaleY = y;
        s.width = scaleX;
        s.height = scaleY;

        s.corners[0].u = alpha;
        s.corners[0].v = v0;

        s.corners[1].u = offsetX;
        s.corners[1].v = v0;

        s.corners[2].u = alpha;
        s.corners[2].v = offsetY;

        s.corners[3].u = offsetX;
        s.corners[3].v = offsetY;

        // Both overrides are cleared, so fillBuffers() builds the geometry and reads the UVs from
        // the corners set above.
        s.uvOverride = null;
        s.colorOverride = null;
    }

    /**
     * Here x, y is the quad's position and rotation its angle in degrees; alpha and offsetX become
     * the Y extents, offsetY becomes the factor that scales every extent, and colors supplies the
     * 8 UV floats, which are copied as they are.
     */
    public void addQuad(float x, float y, float scaleX, float scaleY, float alpha, float offsetX, float offsetY, float rotation, float[] colors)
    {
        Sprite s = sprites.get(count++);

        s.x = x;
        s.y = y;
        s.scaleX = scaleX;
        s.scaleY = scaleY;
        s.width = alpha;
        s.height = offsetX;
        s.alpha = offsetY;
        s.rotation = rotation;

        s.uvOverride = null;
        s.colorOverride = colors;
    }

    public void add(Bullet bullet){
        // Takes position, extents, size factor (bullet.scale) and angle from the bullet, and uses
        // its getUvCoords() array as the UVs.
        Sprite s = sprites.get(count++);

        s.x = bullet.posX;
        s.y = bullet.posY;
        s.scaleX = bullet.scaleX;
        s.scaleY = bullet.scaleY;
        s.width = bullet.width;
        s.height = bullet.height;
        s.alpha = bullet.scale;
        s.rotation = bullet.angle;

        s.uvOverride = null;
        s.colorOverride = bullet.getUvCoords();
    }

    public void add(float[] vertices, float[] colors)
    {
        // vertices must hold at least 12 floats (x, y, z for each of 4 corners), and colors, when
        // non-null, at least 8 UVs.
        Sprite s = sprites.get(count++);

        s.uvOverride = vertices;
        s.colorOverride = colors;
    }

    public void upload() {
        // The arrays are refilled before setMesh so that the buffer receives the quads added since
        // the last clear; end() reaches this path.
        this.fillBuffers();

        this.buffer.setMesh(
                this.positions,
                this.uvs,
                this.indices
        );
    }

    public void draw() {
        if(this.count == 0) {
            return;
        }

        // The count is clamped to capacity, the most quads the arrays hold; an empty batch returns
        // above without a draw call.
        int drawCount = (this.count >= this.capacity ? this.capacity : this.count);

        buffer.draw(drawCount);
    }

    public void addStrip(float x0, float x1, float y0, float y1, float u0, float u1, float v0, float v1) {
        // Passes its arguments straight through, giving corner 0 = (x0, y1) with UV (u0, v1),
        // corner 1 = (x1, y1) with (u1, v1), corner 2 = (x0, y0) with (u0, v0), and corner 3 =
        // (x1, y0) with (u1, v0).
        addQuad(x0, x1, y0, y1, u0, u1, v0, v1);
    }

    /**
     * Pairs with end(): begin() empties the batch, and end() uploads whatever was added since.
     */
    public void begin() {
        clear();
    }

    public void end() {
        upload();
    }

    public void fillBuffers() {

        // The loop stops at whichever of count and capacity is smaller, so slots beyond either are
        // neither read nor written.
        int localVertexCount = count;

        int i = 0;
        while (true)
        {
            if (i >= localVertexCount)
            {
                return;
            }

            if (i >= this.capacity)
            {
                return;
            }

            Sprite localVertices = sprites.get(i);

            int posBytes = positionStride * i;

            // uvOverride holds positions, not UVs: when it is set, its first 12 floats are the
            // four corners' x, y and z.
            if (localVertices.uvOverride != null) {

                // given positions are copied as they are
                // Vertex 0
                this.positions[0 + posBytes] = localVertices.uvOverride[0];
                this.positions[1 + posBytes] = localVertices.uvOverride[1];
                this.positions[2 + posBytes] = localVertices.uvOverride[2];

                // Vertex 1
                this.positions[3 + posBytes] = localVertices.uvOverride[3];
                this.positions[4 + posBytes] = localVertices.uvOverride[4];
                this.positions[5 + posBytes] = localVertices.uvOverride[5];

                // Vertex 2
                this.positions[6 + posBytes] = localVertices.uvOverride[6];
                this.positions[7 + posBytes] = localVertices.uvOverride[7];
                this.positions[8 + posBytes] = localVertices.uvOverride[8];

                // Vertex 3
                this.positions[9 + posBytes] = localVertices.uvOverride[9];
                this.positions[10 + posBytes] = localVertices.uvOverride[10];
                this.positions[11 + posBytes] = localVertices.uvOverride[11];

            } else {

                // otherwise build the quad from position, extents, scale and rotation

                float angleRad = 0.0f;
                float cosAngle = 1.0f;
                // With no rotation the trig calls are skipped, and cos 1 with sin 0 leaves the
                // rectangle axis-aligned.
                if (0.0f != localVertices.rotation)
                {
                    // Convert degrees to radians; angleRad then holds the sine.
                    angleRad = localVertices.rotation * 0.017453292f;
                    cosAngle = (float) Math.cos(angleRad);
                    angleRad = (float) Math.sin(angleRad);
                }

                // alpha acts as a uniform size factor: scaleX, scaleY, width and height are all
                // multiplied by it before rotation.
                float scaleX = localVertices.scaleX * localVertices.alpha;
                float scaleY = localVertices.scaleY * localVertices.alpha;

                float cosScaleX = scaleX * cosAngle;
                float sinScaleX = localVertices.height * localVertices.alpha * angleRad;
                float sinCosScaleX = scaleX * angleRad;
                float cosScaleY = localVertices.height * localVertices.alpha * cosAngle;
                float cosCosScaleY = scaleY * cosAngle;
                float sinCosScaleY = scaleY * angleRad;
                float sinCosWidth = localVertices.width * localVertices.alpha * angleRad;
                float cosWidth = localVertices.width * localVertices.alpha * cosAngle;

                // Vertex 0
                this.positions[0 + posBytes] = localVertices.x + (cosScaleX - sinScaleX);
                this.positions[1 + posBytes] = localVertices.y + (sinCosScaleX + cosScaleY);
                // z is set only in the Sprite constructor, so built quads always lie at z 0.
                this.positions[2 + posBytes] = localVertices.z;

                // Vertex 1
                this.positions[3 + posBytes] = localVertices.x + (cosCosScaleY - sinScaleX);
                this.positions[4 + posBytes] = localVertices.y + (cosScaleY + sinCosScaleY);
                this.positions[5 + posBytes] = localVertices.z;

                // Vertex 2
                this.positions[6 + posBytes] = localVertices.x + (cosScaleX - sinCosWidth);
                this.positions[7 + posBytes] = localVertices.y + (sinCosScaleX + cosWidth);
                this.positions[8 + posBytes] = localVertices.z;

                // Vertex 3
                this.positions[9 + posBytes] = localVertices.x + (cosCosScaleY - sinCosWidth);
                this.positions[10 + posBytes] = localVertices.y + (sinCosScaleY + cosWidth);
                this.positions[11 + posBytes] = localVertices.z;
            }

            int uvBytes = uvStride * i;

            // colorOverride holds UVs, not colours: when it is set, its first 8 floats are copied;
            // otherwise the four corners supply the UVs.
            if(localVertices.colorOverride != null) {

                // given uvs are copied as they are

                this.uvs[0 + uvBytes] = localVertices.colorOverride[0];
                this.uvs[1 + uvBytes] = localVertices.colorOverride[1];

                this.uvs[2 + uvBytes] = localVertices.colorOverride[2];
                this.uvs[3 + uvBytes] = localVertices.colorOverride[3];


                this.uvs[4 + uvBytes] = localVertices.colorOverride[4];
                this.uvs[5 + uvBytes] = localVertices.colorOverride[5];


                this.uvs[6 + uvBytes] = localVertices.colorOverride[6];
                this.uvs[7 + uvBytes] = localVertices.colorOverride[7];

            } else {

                this.uvs[0 + uvBytes] = localVertices.corners[0].u;
                this.uvs[1 + uvBytes] = localVertices.corners[0].v;

                this.uvs[2 + uvBytes] = localVertices.corners[1].u;
                this.uvs[3 + uvBytes] = localVertices.corners[1].v;


                this.uvs[4 + uvBytes] = localVertices.corners[2].u;
                this.uvs[5 + uvBytes] = localVertices.corners[2].v;


                this.uvs[6 + uvBytes] = localVertices.corners[3].u;
                this.uvs[7 + uvBytes] = localVertices.corners[3].v;

            }

            int indicesBytes = indexStride * i;

            // Quad i uses vertices 4i to 4i+3 in two triangles, (b, b+1, b+2) and (b+2, b+3, b+1);
            // for i = 2 that gives 8, 9, 10, 10, 11, 9. Index values fit a short only while 4i+3 ≤
            // 32767, which allows up to 8192 quads.
            this.indices[0 + indicesBytes] = (short)(i * 4);
            this.indices[1 + indicesBytes] = (short)(this.indices[0 + indicesBytes] + 1);
            this.indices[2 + indicesBytes] = (short)(this.indices[0 + indicesBytes] + 2);
            this.indices[3 + indicesBytes] = (short)(this.indices[0 + indicesBytes] + 2);
            this.indices[4 + indicesBytes] = (short)(this.indices[0 + indicesBytes] + 3);
            this.indices[5 + indicesBytes] = (short)(this.indices[0 + indicesBytes] + 1);

            i++;

        }
    }


    /**
     * Reusable slot for one quad; which fields matter depends on the two overrides, and corners
     * supply UVs only when colorOverride is null.
     */
    private class Sprite
    {
        // Position
        public float x;
        public float y;
        public float z;

        public float scaleX;
        public float scaleY;

        public float width;
        public float height;

        public float alpha;
        public float rotation;

        // If set it will be used directly as the positions
        public float[] uvOverride;

        // Texture coordinates mapping
        public Corner[] corners;

        // If set it will be used directly as the uvs for the final drawn sprite
        public float[] colorOverride;

        public Sprite() {
            corners = new Corner[4];

            x = 0.0f;
            y = 0.0f;
            z = 0.0f;

            scaleX = 1.0f;
            scaleY = 1.0f;

            width = 1.0f;
            height = 1.0f;

            alpha = 1.0f;
            rotation = 0.0f;

            uvOverride = null;

            for(int i = 0; i < 4; i++) {
                corners[i] = new Corner();
            }

            colorOverride = null;
        }
    }

    private class Corner {
        public float u;
        public float  v;

        public Corner() {
            u = 0.0f;
            v = 0.0f;
        }
    }
  
}
