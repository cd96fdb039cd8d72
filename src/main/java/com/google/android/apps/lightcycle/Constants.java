/*
 * Shared RGBA colors, each component in the 0 to 1 range, all fully opaque.
 */
package com.google.android.apps.lightcycle;

public final class Constants {

    public static final float[] ORANGE = new float[] {0.9411f, 0.57647f, 0.0f, 1.0f};
    public static final float[] QUANTUM_RED = new float[] {0.8588f, 0.266f, 0.2156f, 1.0f};
    public static final float[] BACKGROUND_BLACK = new float[] {0f, 0f, 0f, 1.0f};
}
