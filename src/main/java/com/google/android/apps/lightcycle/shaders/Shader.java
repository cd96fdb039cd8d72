/*
 * Compiles a GLSL vertex and fragment pair, links them into one program and caches the locations
 * of the attributes and uniforms that every subclass shares. The setters then feed vertex buffers,
 * the transform and the texture unit to those cached locations. A subclass calls createProgram
 * from its constructor before looking up its own uniforms against mProgram, and the setters work
 * only while that program is in use on the GL thread.
 */
package com.google.android.apps.lightcycle.shaders;

import android.opengl.GLES20;

import com.google.android.apps.lightcycle.opengl.OpenGLException;

import java.nio.FloatBuffer;

/**
 * A shader program drawing textured geometry. Its vertex shader takes the attributes
 * {@code aPosition} (3 floats) and {@code aTextureCoord} (2 floats) and the uniform
 * {@code uMvpMatrix}; its fragment shader samples {@code sTexture}.
 */
public abstract class Shader {
  public int mProgram;
  protected int mVertexIndex;
  protected int mTexCoordIndex;
  protected int mTransformIndex;
  protected int mTextureIndex;

  /** Compiles and links the program and looks up the shared attributes and uniforms. */
  protected final void createProgram(String vertexSource, String fragmentSource)
      throws OpenGLException {
    // Both shaders are compiled before the program exists, so a compile error throws before
    // glCreateProgram is reached.
    int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
    int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
    mProgram = GLES20.glCreateProgram();
    if (mProgram == 0) {
      throw new OpenGLException("Could not create the shader program");
    }
    GLES20.glAttachShader(mProgram, vertexShader);
    GLES20.glAttachShader(mProgram, fragmentShader);
    GLES20.glLinkProgram(mProgram);
    int[] linkStatus = new int[1];
    GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
    if (linkStatus[0] != GLES20.GL_TRUE) {
      // The info log is read before glDeleteProgram because it is lost with the program; mProgram
      // goes back to 0 so no later lookup uses a deleted handle.
      String log = GLES20.glGetProgramInfoLog(mProgram);
      GLES20.glDeleteProgram(mProgram);
      mProgram = 0;
      throw new OpenGLException("Could not link the shader program", log);
    }
    // A name that the linked program lacks, or that the driver dropped as unused, gives -1 here,
    // and the setters then pass -1 to GL.
    mVertexIndex = GLES20.glGetAttribLocation(mProgram, "aPosition");
    mTexCoordIndex = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
    mTransformIndex = GLES20.glGetUniformLocation(mProgram, "uMvpMatrix");
    mTextureIndex = GLES20.glGetUniformLocation(mProgram, "sTexture");
    OpenGLException.logError("Shader.createProgram");
  }

  private static int loadShader(int type, String source) throws OpenGLException {
    int shader = GLES20.glCreateShader(type);
    if (shader == 0) {
      throw new OpenGLException("Could not create shader " + type);
    }
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    int[] compiled = new int[1];
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
    // GL reports a failed compile as GL_FALSE, which is 0.
    if (compiled[0] == 0) {
      String log = GLES20.glGetShaderInfoLog(shader);
      GLES20.glDeleteShader(shader);
      throw new OpenGLException("Could not compile shader " + type, log);
    }
    return shader;
  }

  public void setVertices(FloatBuffer vertices) {
    // Three floats per vertex, tightly packed (stride 0) and not normalized; GL reads from the
    // buffer's current position.
    GLES20.glVertexAttribPointer(mVertexIndex, 3, GLES20.GL_FLOAT, false, 0, vertices);
    GLES20.glEnableVertexAttribArray(mVertexIndex);
  }

  public void setTexCoords(FloatBuffer texCoords) {
    GLES20.glVertexAttribPointer(mTexCoordIndex, 2, GLES20.GL_FLOAT, false, 0, texCoords);
    GLES20.glEnableVertexAttribArray(mTexCoordIndex);
  }

  public void setTransform(float[] transform) {
    // One 4x4 matrix in column-major order; OpenGL ES 2.0 requires transpose to be false.
    GLES20.glUniformMatrix4fv(mTransformIndex, 1, false, transform, 0);
  }

  /** Makes the sampler read the given texture unit. */
  public void setTextureUnit(int unit) {
    // Takes the unit's index, such as 0 for GL_TEXTURE0, not the GL_TEXTURE0 constant itself.
    GLES20.glUniform1i(mTextureIndex, unit);
  }
}
