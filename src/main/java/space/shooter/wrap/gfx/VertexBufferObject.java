/*
 * Wraps one OpenGL ES buffer object that holds either a single vertex attribute stream or an index
 * list, and sends every GL call to the Gles1 or Gles2 wrapper according to RenderState.glVersion.
 * A buffer is used in this order: construct it with its attribute, call generate() to get a
 * handle, fill it with setFloatData or setShortData, upload() it, then call setAttributePointer
 * before the static drawElements. The static nameArray and nameBuffer are scratch storage shared
 * by all instances when names are generated or deleted.
 */
package space.shooter.wrap.gfx;

import static android.opengl.GLES20.GL_ARRAY_BUFFER;
import static android.opengl.GLES20.GL_ELEMENT_ARRAY_BUFFER;
import static android.opengl.GLES20.GL_FLOAT;
import static android.opengl.GLES20.GL_STATIC_DRAW;
import static android.opengl.GLES20.GL_TRIANGLES;
import static android.opengl.GLES20.GL_UNSIGNED_BYTE;
import static android.opengl.GLES20.GL_UNSIGNED_SHORT;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import space.shooter.game.sprite.GlEnums.DataType;
import space.shooter.game.sprite.GlEnums.VertexAttribute;
import space.shooter.wrap.Gles1;
import space.shooter.wrap.Gles2;
import space.shooter.wrap.Log;
import space.shooter.wrap.RenderState;

public class VertexBufferObject {
    
    /**
     * Scratch slot for the GLES1 genBuffers and deleteBuffers calls, which take an int array and
     * an offset.
     */
    public static int[] nameArray = new int[1];
    
    public VertexAttribute attribute;
    
    /**
     * Stays -1 until generate() stores the GL buffer name.
     */
    public int handle = -1;
    
    /**
     * Client-side copy of the contents; upload() reads it from position 0.
     */
    public Buffer data;
    
    /**
     * Size of data in bytes, as bufferData expects, not the element count.
     */
    public int dataSize;
    
    public VertexBufferObject(VertexAttribute attribute) {
        super();
        this.attribute = attribute;
    }
    
    /**
     * Binds this buffer and describes its layout to GL; numberPos is the number of components per
     * vertex, and stride and offset are in bytes. Only FLOAT and UNSIGNED_SHORT map to a GL type;
     * any other type is logged and leaves dataType at 0. An INDEX buffer is only bound as the
     * element array, and no pointer is set for it.
     */
    public void setAttributePointer(int numberPos, DataType type, int stride, int offset) {
        
        if (RenderState.glVersion == Gl.GlesVersion.GLES1) {
            int dataType = 0;
            switch (type) {
                case FLOAT:
                    dataType = GL_FLOAT;
                    break;
                case UNSIGNED_SHORT:
                    dataType = GL_UNSIGNED_SHORT;
                    break;
                default:
                    Log.error("VBO", "Format not supported");
                    break;
            }
            
            if (attribute == VertexAttribute.POSITION) {
                
                Gles1.bindBuffer(GL_ARRAY_BUFFER, handle);
                Gles1.vertexPointer(numberPos, dataType, stride, offset);
                
            } else if (attribute == VertexAttribute.TEXTURE) {
                
                Gles1.bindBuffer(GL_ARRAY_BUFFER, handle);
                Gles1.texCoordPointerOffset(numberPos, dataType, stride, offset);
                
            } else if (attribute == VertexAttribute.NORMAL) {
                
                Gles1.bindBuffer(GL_ARRAY_BUFFER, handle);
                Gles1.normalPointer(dataType, stride, offset);
                
            } else if (attribute == VertexAttribute.INDEX) {
                
                Gles1.bindBuffer(GL_ELEMENT_ARRAY_BUFFER, handle);
            }
        } else {
            int dataType = 0;
            switch (type) {
                case FLOAT:
                    dataType = GL_FLOAT;
                    break;
                case UNSIGNED_SHORT:
                    dataType = GL_UNSIGNED_SHORT;
                    break;
                default:
                    Log.error("VBO", "Format not supported");
                    break;
            }
            
            if (attribute == VertexAttribute.POSITION) {
                
                Gles2.bindBuffer(GL_ARRAY_BUFFER, handle);
                // Under GLES2 the attribute location is looked up by name in
                // ShaderProgram.current, so a shader must be current and must expose a_Position.
                Gles2.vertexAttribPointer(ShaderProgram.current.attributes.get("a_Position").intValue(), numberPos, dataType, false, stride, offset);
                
            } else if (attribute == VertexAttribute.TEXTURE) {
                
                Gles2.bindBuffer(GL_ARRAY_BUFFER, handle);
                Gles2.vertexAttribPointer(ShaderProgram.current.attributes.get("a_TexCoordinate").intValue(), numberPos, dataType, false, stride, offset);
                
            } else if (attribute == VertexAttribute.NORMAL) {
                
                // normals are only bound when the current shader declares them
                if (ShaderProgram.current.hasAttribute("a_Normal")) {
                    
                    Gles2.bindBuffer(GL_ARRAY_BUFFER, handle);
                    Gles2.vertexAttribPointer(ShaderProgram.current.attributes.get("a_Normal").intValue(), numberPos, dataType, false, stride, offset);
                }
            } else if (attribute == VertexAttribute.INDEX) {
                
                Gles2.bindBuffer(GL_ELEMENT_ARRAY_BUFFER, handle);
            }
        }
    }
    
    /**
     * Direct native-order int buffer, created on the first GLES2 generate() and reused after that.
     */
    public static IntBuffer nameBuffer;
    
    /**
     * Asks GL for one new buffer name and keeps it in handle; no data is allocated on the GPU
     * until upload().
     */
    public void generate() {
        
        if (RenderState.glVersion == Gl.GlesVersion.GLES1) {
            Gles1.genBuffers(1, nameArray, 0);
            handle = nameArray[0];
        } else {
            if (nameBuffer == null) {
                nameBuffer = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asIntBuffer();
            }
            Gles2.genBuffers(1, nameBuffer);
            handle = nameBuffer.get(0);
        }
    }
    
    public void delete() {
        if (RenderState.glVersion == Gl.GlesVersion.GLES1) {
            nameArray[0] = handle;
            Gles1.deleteBuffers(1, nameArray, 0);
        } else {
            // The position is reset before the put so the handle lands at index 0, and reset again
            // afterward so deleteBuffers reads it from the start. This branch depends on
            // nameBuffer having been created by an earlier GLES2 generate().
            nameBuffer.position(0);
            nameBuffer.put(handle).position(0);
            Gles2.deleteBuffers(1, nameBuffer);
        }
    }
    
    public void setFloatData(float[] d) {
        // Four bytes per float, so 6 floats give a dataSize of 24.
        dataSize = d.length * 4;
        ByteBuffer bb = ByteBuffer.allocateDirect(dataSize);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(d);
        // Rewinds the buffer after the put so that bufferData reads from the first float.
        fb.position(0);
        data = fb;
    }
    
    public void setShortData(short[] s) {
        // Two bytes per short, so 3 indices give a dataSize of 6.
        dataSize = s.length * 2;
        ByteBuffer bb = ByteBuffer.allocateDirect(dataSize);
        bb.order(ByteOrder.nativeOrder());
        ShortBuffer sb = bb.asShortBuffer();
        sb.put(s);
        sb.position(0);
        data = sb;
    }
    
    public void upload() {
        if (RenderState.glVersion == Gl.GlesVersion.GLES1) {
            
            // Index data goes to the element array target and all other attributes go to the array
            // target. The buffer is left bound after the upload.
            int target = attribute == VertexAttribute.INDEX ? GL_ELEMENT_ARRAY_BUFFER : GL_ARRAY_BUFFER;
            
            Gles1.bindBuffer(target, handle);
            Gles1.bufferData(target, dataSize, data, GL_STATIC_DRAW);
            
        } else {
            int target = attribute == VertexAttribute.INDEX ? GL_ELEMENT_ARRAY_BUFFER : GL_ARRAY_BUFFER;
            
            Gles2.bindBuffer(target, handle);
            Gles2.bufferData(target, dataSize, data, GL_STATIC_DRAW);
        }
    }
    
    public void setDefaultPointer() {
        // For an INDEX buffer this only binds it as the element array. For other attributes it
        // passes FLOAT, stride 0, offset 0 and a component count of 0.
        setAttributePointer(0, DataType.FLOAT, 0, 0);
    }
    
    /**
     * Draws triangles from the element array buffer that is currently bound, starting at byte
     * offset 0, so an INDEX buffer must already be bound through setAttributePointer. numberVert
     * is the index count, for example 6 for two triangles.
     */
    public static void drawElements(int numberVert, DataType type) {
        if (RenderState.glVersion == Gl.GlesVersion.GLES1) {
            int t = 0;
            // Only UNSIGNED_SHORT and UNSIGNED_BYTE indices are accepted here; any other type is
            // logged and passed to GL as 0.
            switch (type) {
                case UNSIGNED_SHORT:
                    t = GL_UNSIGNED_SHORT;
                    break;
                case UNSIGNED_BYTE:
                    t = GL_UNSIGNED_BYTE;
                    break;
                default:
                    Log.error("VBO", "Format not supported");
                    break;
            }
            Gles1.drawElements(GL_TRIANGLES, numberVert, t, 0);
        } else {
            int t = 0;
            switch (type) {
                case UNSIGNED_SHORT:
                    t = GL_UNSIGNED_SHORT;
                    break;
                case UNSIGNED_BYTE:
                    t = GL_UNSIGNED_BYTE;
                    break;
                default:
                    Log.error("VBO", "Format not supported");
                    break;
            }
            Gles2.drawElements(GL_TRIANGLES, numberVert, t, 0);
        }
    }
}
