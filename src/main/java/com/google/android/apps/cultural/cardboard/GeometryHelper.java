package com.google.android.apps.cultural.cardboard;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.google.android.apps.lightcycle.math.Vector3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * GeometryHelper contains logic for creating vertices, normals, texture coordinates and
 * colouring information for most primitives required for Cardboard VR scenes.
 */
public final class GeometryHelper {
  public static float[][] createRotatedThumbnailVertices(float rotation, float y,
      float width, float height, float z) {
    float[] rotationMatrix = new float[16];
    Matrix.setRotateM(rotationMatrix, 0, rotation, 0, 1, 0);
    return createRotatedThumbnailVertices(rotationMatrix, 0, y, width, height, z);
  }

  public static float[][] createRotatedThumbnailVertices(float[] rotationMatrix,
      float x, float y, float width, float height, float z) {
    float[][] vertices = new float[4][4];

    // 0 top left
    vertices[0][0] = (-width / 2) + x;
    vertices[0][1] = (height / 2) + y;
    vertices[0][2] = z;
    vertices[0][3] = 1.0f;
    // 1 bottom left
    vertices[1][0] = (-width / 2) + x;
    vertices[1][1] = (-height / 2) + y;
    vertices[1][2] = z;
    vertices[1][3] = 1.0f;
    // 2 bottom right
    vertices[2][0] = (width / 2) + x;
    vertices[2][1] = (-height / 2) + y;
    vertices[2][2] = z;
    vertices[2][3] = 1.0f;
    // 3 top right
    vertices[3][0] = (width / 2) + x;
    vertices[3][1] = (height / 2) + y;
    vertices[3][2] = z;
    vertices[3][3] = 1.0f;

    // Transform them with the rotation matrix
    float[] transformedVector = new float[4];
    for (int i = 0; i < 4; i++) {
      Matrix.multiplyMV(transformedVector, 0, rotationMatrix, 0, vertices[i], 0);
      vertices[i][0] = transformedVector[0];
      vertices[i][1] = transformedVector[1];
      vertices[i][2] = transformedVector[2];
      vertices[i][3] = transformedVector[3];
    }

    return vertices;
  }

  public static float[][] createBillboardVertices(float x, float y, float z,
      float width, float height) {
    float[][] vertices = new float[4][4];

    vertices[0][0] = x;
    vertices[0][1] = y;
    vertices[0][2] = z;
    vertices[1][0] = x;
    vertices[1][1] = y + height;
    vertices[1][2] = z;
    vertices[2][0] = x + width;
    vertices[2][1] = y + height;
    vertices[2][2] = z;
    vertices[3][0] = x + width;
    vertices[3][1] = y;
    vertices[3][2] = z;

    return vertices;
  }

  public static float[] convertVerticesToTriangles(float[][] v) {
    // Convert into triangles
    return new float[] { v[0][0], v[0][1], v[0][2],
        v[1][0], v[1][1], v[1][2],
        v[2][0], v[2][1], v[2][2],
        v[0][0], v[0][1], v[0][2],
        v[2][0], v[2][1], v[2][2],
        v[3][0], v[3][1], v[3][2] };
  }

  /**
   * Creates a FloatBuffer object from a float array.
   */
  public static FloatBuffer createVertexBuffer(float[] vertices) {
    ByteBuffer bbVertices = ByteBuffer.allocateDirect(vertices.length * 4);
    bbVertices.order(ByteOrder.nativeOrder());
    FloatBuffer vertexBuffer = bbVertices.asFloatBuffer();
    vertexBuffer.put(vertices);
    vertexBuffer.position(0);
    return vertexBuffer;
  }

  /**
   * Creates a FloatBuffer object from a list of float arrays.
   */
  public static FloatBuffer createVertexBuffer(List<float[]> vertices) {
    int flen = 0;
    for (float[] farr : vertices) {
      flen += farr.length;
    }
    ByteBuffer bbVertices = ByteBuffer.allocateDirect(flen * 4);
    bbVertices.order(ByteOrder.nativeOrder());
    FloatBuffer vertexBuffer = bbVertices.asFloatBuffer();
    for (float[] farr : vertices) {
      vertexBuffer.put(farr);
    }
    vertexBuffer.position(0);
    return vertexBuffer;
  }

  /**
   * Creates a FloatBuffer for a set of normals along the z-axis.
   */
  public static FloatBuffer createAxisNormals(int vertexCount) {
    ByteBuffer bbNormals = ByteBuffer.allocateDirect(vertexCount * 4 * 3);
    bbNormals.order(ByteOrder.nativeOrder());
    FloatBuffer normalBuffer = bbNormals.asFloatBuffer();
    normalBuffer.position(0);
    for(int i = 0; i < vertexCount; i++) {
      normalBuffer.put(0.0f);
      normalBuffer.put(0.0f);
      normalBuffer.put(1.0f);
    }
    normalBuffer.position(0);
    return normalBuffer;
  }

  public static FloatBuffer createTexCoordinates(float x, float y) {
    // Texture coordinates for the six vertices of the two triangles of a quad
    float[] texData = {  0.0f,  0.0f,  0.0f,     y,     x,     y,
          0.0f,  0.0f,     x,     y,     x,  0.0f};

    ByteBuffer bbTexels = ByteBuffer.allocateDirect(texData.length * 4);
    bbTexels.order(ByteOrder.nativeOrder());
    FloatBuffer texBuffer = bbTexels.asFloatBuffer();
    texBuffer.position(0);
    for (float uvCoord : texData) {
      texBuffer.put(uvCoord);
    }
    texBuffer.position(0);

    return texBuffer;
  }

  public static FloatBuffer createColourBuffer(int verts, float r, float g, float b, float a) {
    // Make a FloatBuffer holding the same RGBA colour for every vertex
    ByteBuffer cbuffer = ByteBuffer.allocateDirect(verts * 4 * 4);
    cbuffer.order(ByteOrder.nativeOrder());
    FloatBuffer colorBuffer = cbuffer.asFloatBuffer();
    for (int i = 0; i < verts; i++) {
      colorBuffer.put(r);
      colorBuffer.put(g);
      colorBuffer.put(b);
      colorBuffer.put(a);
    }
    colorBuffer.position(0);
    return colorBuffer;
  }

  public static List<FloatBuffer> createAlphaInterpolation(int verts, float start, float end,
      int steps) {
    float current = 0f;
    List<FloatBuffer> fbs = new ArrayList<FloatBuffer>(10);
    for (int i = 0; i < 10; i++) {
      fbs.add(createColourBuffer(6, current, current, current, current));
      current += 0.1f;
    }
    return fbs;
  }

  public static List<FloatBuffer> createQuadZInterpolation(float start, float end, int steps,
      float rotation, float width, float height, float y) {
    float currentPosition = -12.0f;
    List<FloatBuffer> fbs = new ArrayList<FloatBuffer>(10);
    for (int i = 0; i < 10; i++) {
      float[][] vertices = createRotatedThumbnailVertices(rotation, 0, 5.0f, 3.36f, currentPosition);
      float[] vertex = convertVerticesToTriangles(vertices);
      fbs.add(createVertexBuffer(vertex));
      currentPosition += 0.6f;
    }
    return fbs;
  }

  /**
   * Renders text into a Bitmap Canvas, for use in an OpenGL texture
   */
  public static Bitmap renderTextToBitmap(String text, int maxWidth, int lineHeightGapPixels,
      Paint paint, Rect bounds, int bgColor) {
    return renderTextToBitmap(text, maxWidth, lineHeightGapPixels, paint, bounds, bgColor, false);
  }

  public static Bitmap renderTextToBitmap(String text, int maxWidth, int lineHeightGapPixels,
      Paint paint, Rect bounds, int bgColor, boolean centreText) {
    // Process text string into things we can draw
    text = text.trim();
    String[] paragraphs = text.split("\n");
    List<String> lines = new ArrayList<String>();
    boolean firstParagraph = false;
    for (String p : paragraphs) {
      String[] words = p.split("[\\s\\u3001]+");// \u3001 ideographic comma
      if (firstParagraph) {
        lines.add(""); // inter-paragraph whitespace
      }
      firstParagraph = true;
      StringBuilder lineBuilder = new StringBuilder(words[0]).append(' ');
      Rect lineBounds = new Rect();
      for (int i = 1; i < words.length; i++) {
        int lineLength = lineBuilder.length();
        lineBuilder.append(words[i]).append(' ');
        paint.getTextBounds(lineBuilder.toString(), 0, lineBuilder.toString().length(), lineBounds);
        if (lineBounds.width() >= maxWidth) {
          lineBuilder.setLength(lineLength); // reset buffer
          lines.add(lineBuilder.toString());
          lineBuilder.setLength(0);
          lineBuilder.append(words[i]).append(' ');
        }
      }
      if (lineBuilder.length() > 0) {
        lines.add(lineBuilder.toString());
      }

    }
    // calculate required size
    Rect[] lineBounds = new Rect[lines.size()];
    int maxWidthNeeded = 0;
    for (int i = 0; i < lines.size(); i++) {
      lineBounds[i] = new Rect();
      paint.getTextBounds(lines.get(i), 0, lines.get(i).length(), lineBounds[i]);
      maxWidthNeeded = Math.max(maxWidthNeeded, lineBounds[i].width());
    }
    int lineHeight = (int) (-paint.ascent() + paint.descent() + lineHeightGapPixels);
    int charHeight = lineHeight * lines.size();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(maxWidthNeeded, 1), charHeight,
        Bitmap.Config.ARGB_4444);
    Canvas bmpCanvas = new Canvas(bitmap);
    // pre-fill with alpha or translucent
    bitmap.eraseColor(bgColor);

    for (int i = 0; i < lines.size(); i++) {
        // Shift each line so its text bounds start at the left and top of its row
        int x_offset = -lineBounds[i].left;
        int y_offset = -lineBounds[i].top + ((i + 0) * lineHeight);
        int centre = 0;
        if (centreText) {
          // Center this line, get the text bounds and centre based on that
          centre = lineBounds[i].width();
          centre = Math.max((maxWidthNeeded - centre) / 2, 0);
        }
        bmpCanvas.drawText(lines.get(i), x_offset + centre, y_offset, paint);
      }
    bounds.set(0, 0, maxWidthNeeded, charHeight);
    return bitmap;
  }

    /** Makes this texture bitmap a power-of-2 texture. The bitmap is internally expanded
     * if needed.
     *
     * @param texCoords Will be set to the maximum texture coordinates based on the dimensions
     *                  of the resulting bitmap. Otherwise, the texture coordinates will be (1, 1).
     */
    public static Bitmap makePowerOf2Bitmap(Bitmap bitmap, RectF texCoords)
    {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    if (((width - 1) & width) == 0 && ((height - 1) & height) == 0) {
      texCoords.set(0.0f, 0.0f, 1.0f, 1.0f);
      return bitmap; // no resizing needed
    }

    // calculate power-of-2 size required
    int newWidth = 32;
    while (newWidth < width) {
      newWidth <<= 1;
    }
    int newHeight = 32;
    while (newHeight < height) {
      newHeight <<= 1;
    }

    // Resize texture bitmap, keeping data in left-top quadrant of final bitmap
    bitmap = resizeBitmap(bitmap, newWidth, newHeight, Color.BLACK, 0, 0);

    float actualWidth = bitmap.getWidth();
    float actualHeight = bitmap.getHeight();
    float xMax = width / actualWidth;
    float yMax = height / actualHeight;
    // Set the texture-coordinates region where the image data is placed.
    texCoords.set(0.0f, 0.0f, xMax, yMax);
    return bitmap;
    }

    /**
     * Resize supplied bitmap, possibly expanding it to the supplied size, maintaining original
     * bitmap's content starting in left top position.
     */
    public static Bitmap resizeBitmap(Bitmap src, int toWidth, int toHeight, int backgroundColour,
        int leftPosition, int topPosition)
    {
    int width = src.getWidth();
    int height = src.getHeight();
    if (width != toWidth || height != toHeight) {
      Bitmap newBitmap = Bitmap.createBitmap(toWidth, toHeight, src.getConfig());
      if (backgroundColour != Color.BLACK) {
        newBitmap.eraseColor(backgroundColour); // erase background colour
      }
      Canvas scratchCanvas = new Canvas(newBitmap);
      Rect dest = new Rect(leftPosition, topPosition, width + leftPosition,
          height + topPosition);
      scratchCanvas.drawBitmap(src, null, dest, null);
      // Replace the original bitmap with the new one
      src = newBitmap;
    }
    return src;
  }

  /**
   * Reads a raw text resource into a string, ending each line with a newline.
   *
   * @return The file contents, or an empty string if reading fails.
   */
  private static String readRawTextFile(Resources resources, int resId) {
    InputStream inputStream = resources.openRawResource(resId);
    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
      StringBuilder sb = new StringBuilder();
      String line;
      while ((line = reader.readLine()) != null) {
        sb.append(line).append("\n");
      }
      reader.close();
      return sb.toString();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return "";
  }

  public static int loadGLShader(Resources resources, int type, int resId) {
    String code = readRawTextFile(resources, resId);
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, code);
    GLES20.glCompileShader(shader);

    // Get the compilation status.
    final int[] compileStatus = new int[1];
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

    // If the compilation failed, delete the shader.
    if (compileStatus[0] == 0) {
      final String message = GLES20.glGetShaderInfoLog(shader);
      Log.e("GeometryHelper", new StringBuilder(String.valueOf(message)).insert(0, "Error compiling shader: ").toString());
      GLES20.glDeleteShader(shader);
      shader = 0;
    }

    if (shader == 0) {
      throw new RuntimeException("Error creating shader.");
    }

    return shader;
  }

  public static Paint createPaint(int textSize) {
    Paint paint = new Paint();
    paint.setTextSize(textSize);
    paint.setDither(true);
    paint.setAntiAlias(true);
    paint.setARGB(0xff, 0xff, 0xff, 0xff);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    return paint;
  }

  public static Vector3 polarToCartesian(float r, float yaw, float pitch) {
    float x = (float) (-r * Math.sin(yaw) * Math.cos(pitch));
    float y = (float) (-r * Math.sin(pitch));
    float z = (float) (r * Math.cos(yaw) * Math.cos(pitch));
    return new Vector3(x, y, z);
  }
}
