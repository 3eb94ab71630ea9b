/*
 * Renders 4:2:0 YUV frames with OpenGL ES 2.0, so every method must run on a thread where the GL
 * context is current. buildProgram compiles and links the shaders once. buildTextures is called
 * per frame and uploads the three planes into textures this object owns. drawFrame then binds
 * those textures to three consecutive units chosen by the constructor and draws a strip quad from
 * the current vertex buffer, which setVertices can replace. drawFrame draws nothing until a
 * program has linked.
 */
package com.selvirio.igoshow.ui.callback;

import android.opengl.GLES20;

import com.selvirio.igoshow.util.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The GLES2 program of the GL render path: uploads the Y, U and V planes of a 4:2:0 frame as three
 * luminance textures and draws them on a quad, converting YUV to RGB in the fragment shader.
 */
public class GLProgram {
  private static final String TAG = "GLProgram";

  /** Two triangles as a strip covering the whole viewport. */
  public static final float[] FULL_QUAD_VERTICES = { -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f };

  /**
   * Texture t runs opposite to clip-space y: vertex (-1,-1) gets (0,1), so the first row of each
   * plane appears at the top of the viewport.
   */
  private static final float[] TEXTURE_COORDS = { 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f };

  private static final String VERTEX_SHADER =
      "attribute vec4 vPosition;\n"
      + "attribute vec2 a_texCoord;\n"
      + "varying vec2 tc;\n"
      + "void main() {\n"
      + "  gl_Position = vPosition;\n"
      + "  tc = a_texCoord;\n"
      + "}\n";

  private static final String FRAGMENT_SHADER =
      "precision mediump float;\n"
      + "uniform sampler2D tex_y;\n"
      + "uniform sampler2D tex_u;\n"
      + "uniform sampler2D tex_v;\n"
      + "varying vec2 tc;\n"
      + "void main() {\n"
      + "  float y = texture2D(tex_y, tc).r;\n"
      + "  float u = texture2D(tex_u, tc).r - 0.5;\n"
      + "  float v = texture2D(tex_v, tc).r - 0.5;\n"
      + "  gl_FragColor = vec4(y + 1.403 * v, y - 0.344 * u - 0.714 * v, y + 1.770 * u, 1.0);\n"
      + "}\n";

  /** Selects the texture units, so more than one program can share a context. */
  private final int textureUnitBase;
  /**
   * 0 means not built, either not yet or after a failed link; isProgramBuilt and drawFrame both
   * test this.
   */
  private int program = 0;
  private int positionHandle;
  private int coordHandle;
  private final int[] textures = new int[3];
  /**
   * -1 until the first upload, so the first buildTextures always counts as a resize and allocates
   * the textures.
   */
  private int videoWidth = -1;
  private int videoHeight = -1;
  /**
   * setVertices replaces this buffer; drawFrame reads whichever buffer is current.
   */
  private FloatBuffer vertexBuffer = toBuffer(FULL_QUAD_VERTICES);
  private final FloatBuffer coordBuffer = toBuffer(TEXTURE_COORDS);

  public GLProgram(int position) {
    // Each program takes three texture units: position 0 uses units 0 to 2, and position 1 uses
    // units 3 to 5.
    textureUnitBase = position * 3;
  }

  public boolean isProgramBuilt() {
    return program != 0;
  }

  public void buildProgram() {
    int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
    int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
    program = GLES20.glCreateProgram();
    GLES20.glAttachShader(program, vertexShader);
    GLES20.glAttachShader(program, fragmentShader);
    GLES20.glLinkProgram(program);
    int[] linked = new int[1];
    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
    // On a failed link the program is deleted and reset to 0, so drawFrame stays a no-op and
    // buildProgram can be called again.
    if (linked[0] != GLES20.GL_TRUE) {
      Logger.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
      GLES20.glDeleteProgram(program);
      program = 0;
      return;
    }
    // Attribute locations are looked up once after linking and reused on every drawFrame.
    positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
    coordHandle = GLES20.glGetAttribLocation(program, "a_texCoord");
  }

  public void setVertices(float[] vertices) {
    vertexBuffer = toBuffer(vertices);
  }

  /** Uploads the three planes; the textures are (re)allocated when the frame size changes. */
  public void buildTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
    // A new size needs new storage through glTexImage2D; at the same size the existing storage is
    // only overwritten with glTexSubImage2D.
    boolean resized = width != videoWidth || height != videoHeight;
    if (textures[0] == 0 || resized) {
      if (textures[0] != 0) {
        GLES20.glDeleteTextures(3, textures, 0);
      }
      GLES20.glGenTextures(3, textures, 0);
      videoWidth = width;
      videoHeight = height;
    }
    uploadPlane(textures[0], y, width, height, resized);
    // Chroma planes are half size each way: a 640x480 frame uploads 320x240 U and V planes.
    uploadPlane(textures[1], u, width / 2, height / 2, resized);
    uploadPlane(textures[2], v, width / 2, height / 2, resized);
  }

  public void drawFrame() {
    if (program == 0) {
      return;
    }
    GLES20.glUseProgram(program);
    // A stride of 8 bytes is two 4-byte floats per vertex, for both the position and the texture
    // coordinate.
    GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
    GLES20.glEnableVertexAttribArray(positionHandle);
    GLES20.glVertexAttribPointer(coordHandle, 2, GLES20.GL_FLOAT, false, 8, coordBuffer);
    GLES20.glEnableVertexAttribArray(coordHandle);
    String[] samplers = { "tex_y", "tex_u", "tex_v" };
    for (int i = 0; i < 3; i++) {
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnitBase + i);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
      // Sampler uniforms take the unit number, not the GL_TEXTURE0 enum, so unit 3 is set as the
      // value 3.
      GLES20.glUniform1i(GLES20.glGetUniformLocation(program, samplers[i]), textureUnitBase + i);
    }
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    GLES20.glFinish();
    GLES20.glDisableVertexAttribArray(positionHandle);
    GLES20.glDisableVertexAttribArray(coordHandle);
  }

  private static void uploadPlane(int texture, ByteBuffer plane, int width, int height, boolean allocate) {
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
    // Plane rows are tightly packed one-byte texels. With the default alignment of 4, a
    // 135-byte-wide chroma plane (from a 270-wide frame) would be read as if its rows were padded,
    // and the image would skew.
    GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
    if (allocate) {
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
          GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
    } else {
      GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height,
          GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
    }
  }

  private static int loadShader(int type, String source) {
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    int[] compiled = new int[1];
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
    if (compiled[0] == 0) {
      Logger.e(TAG, "shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
    }
    return shader;
  }

  private static FloatBuffer toBuffer(float[] values) {
    // GL reads this memory through a native pointer, hence a direct buffer in native byte order;
    // rewinding to 0 makes GL start at the first float.
    FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    buffer.put(values);
    buffer.position(0);
    return buffer;
  }
}
