/*
 * Lets gesture handlers turn a component's manipulation mode on or off.
 */
package com.google.android.apps.cultural.ui;

public interface Manipulable {
    boolean setManipulationMode(boolean state, int initialProgenitor);
}
