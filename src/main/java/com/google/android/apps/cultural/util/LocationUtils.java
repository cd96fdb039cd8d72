/*
 * Converts a proto LocationValue into an Android Location, mapping null to null.
 */
package com.google.android.apps.cultural.util;

import android.location.Location;

import com.google.common.base.Function;
import com.google.protos.micro.cultural;

public final class LocationUtils {
    static {
        new Function<cultural.LocationValue, Location>() {
            @Override
            public final Location apply(cultural.LocationValue locationValue) {
                return LocationUtils.toLocation(locationValue);
            }
        };
    }

    public static Location toLocation(cultural.LocationValue in) {
        Location location;
        if (in == null) {
            location = null;
        } else {
            // Only latitude and longitude are set: the provider string is the fixed label proto,
            // and time, accuracy and altitude stay at their defaults.
            Location loc = new Location("proto");
            loc.setLatitude(in.lat_);
            loc.setLongitude(in.lng_);
            location = loc;
        }
        return location;
    }
}
