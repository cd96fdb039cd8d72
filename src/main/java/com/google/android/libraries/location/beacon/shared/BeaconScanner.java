/*
 * Declares the beacon formats a scanner can be asked to detect.
 */
package com.google.android.libraries.location.beacon.shared;

public interface BeaconScanner {

    public static enum BeaconType
    {
        ZIPBEACON,
            IBEACON,
            ALTBEACON;
    }
}
