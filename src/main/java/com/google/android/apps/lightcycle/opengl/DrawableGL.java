package com.google.android.apps.lightcycle.opengl;

import com.google.android.apps.lightcycle.shaders.Shader;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

/** Something drawn with OpenGL: its geometry, its textures and the shader it is drawn with. */
public abstract class DrawableGL {
  public FloatBuffer mVertices;
  public FloatBuffer mTexCoords;
  public ShortBuffer mIndices;
  public final List<TextureProvider> mTextures = new ArrayList<TextureProvider>();
  public Shader mShader;

  /** Draws this object with the given transform. */
  public abstract void drawObject(float[] transform) throws OpenGLException;
}
