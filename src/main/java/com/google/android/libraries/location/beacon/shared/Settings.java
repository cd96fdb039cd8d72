/*
 * Holds the configuration a beacon client passes between components: its package, certificate
 * fingerprint, API key and server environment, plus scanning and attachment-cache options that
 * start at fixed defaults. The Context constructor fills the identity fields through ConfigUtil,
 * and code in the same package can then change the package-private option fields. The instance is
 * parcelled field by field, with createFromParcel reading in exactly the order writeToParcel
 * writes. Beacon types and the environment travel by enum name, so renaming a constant stops older
 * parcels from being read.
 */
package com.google.android.libraries.location.beacon.shared;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class Settings implements Parcelable {
    public static final Parcelable.Creator<Settings> CREATOR =
            new Parcelable.Creator<Settings>() {
                @Override
                public Settings createFromParcel(Parcel in) {
                    // Read fields in the order writeToParcel writes them.
                    String packageName = in.readString();
                    String certFingerprint = in.readString();
                    String apiKey = in.readString();
                    // valueOf throws IllegalArgumentException if the parcelled name is not
                    // PRODUCTION or SANDBOX.
                    BeaconServerClient.Environment env = BeaconServerClient.Environment.valueOf(in.readString());
                    long attachmentCacheDefaultTtlMillis = in.readLong();
                    int attachmentCacheMaxCapacity = in.readInt();
                    long onLostSmoothingDelayMillis = in.readLong();
                    // Booleans travel as ints, 1 for true and 0 for false; any nonzero value reads
                    // as true.
                    boolean hasLocationPermission = in.readInt() != 0;
                    // The count written ahead of the array sizes the buffer, which readStringArray
                    // needs to match the array length it reads back.
                    final int beaconTypesCount = in.readInt();
                    final String beaconTypeNames[] = new String[beaconTypesCount];
                    in.readStringArray(beaconTypeNames);
                    Set<BeaconScanner.BeaconType> beaconTypes = new HashSet<>();
                    for (String name : beaconTypeNames) {
                        beaconTypes.add(BeaconScanner.BeaconType.valueOf(name));
                    }
                    boolean canUseNativeApi = in.readInt() != 0;
                    int callbackType = in.readInt();
                    boolean bleAlwaysAvailable = in.readInt() != 0;
                    boolean opportunisticScan = in.readInt() != 0;
                    int numberOfMatches = in.readInt();
                    int matchMode = in.readInt();
                    // Create settings object and set fields that aren't read via the constructor.
                    Settings settings =
                            new Settings(packageName, certFingerprint, apiKey, env, hasLocationPermission);
                    // The constructor seeds the set with ZIPBEACON, so it is cleared first; the
                    // parcelled set then replaces it exactly, and an empty parcelled set stays
                    // empty.
                    settings.beaconTypes.clear();
                    settings.beaconTypes.addAll(beaconTypes);
                    // The constructor's default options are overwritten here with the parcelled
                    // values, since that constructor takes only the identity fields.
                    settings.attachmentCacheDefaultTtlMillis = attachmentCacheDefaultTtlMillis;
                    settings.attachmentCacheCapacity = attachmentCacheMaxCapacity;
                    settings.onLostSmoothingDelayMillis = onLostSmoothingDelayMillis;
                    settings.canUseNativeApi = canUseNativeApi;
                    settings.callbackType = callbackType;
                    settings.bleAlwaysAvailable = bleAlwaysAvailable;
                    settings.opportunisticScan = opportunisticScan;
                    settings.numberOfMatches = numberOfMatches;
                    settings.matchMode = matchMode;

                    return settings;
                }

                @Override
                public Settings[] newArray(int size) {
                    return new Settings[size];
                }
            };
    
    private final String certFingerprint;
    private final String packageName;

    // Immutable
    private final boolean hasLocationPermission;

    /**
     * These fields are package-private and mutable, unlike the identity fields, so other classes
     * in this package can adjust scanning options after construction.
     */
    Set<BeaconScanner.BeaconType> beaconTypes;
    long attachmentCacheDefaultTtlMillis;
    int attachmentCacheCapacity;
    long onLostSmoothingDelayMillis;
    int callbackType;
    boolean bleAlwaysAvailable;
    boolean opportunisticScan;
    int numberOfMatches;
    int matchMode;

    private String apiKey;

    private BeaconServerClient.Environment env;

    boolean canUseNativeApi;


    /**
     * Defaults: only ZIPBEACON, an attachment TTL of one hour (3,600,000 ms), cache capacity 2000,
     * an on-lost smoothing delay of 15 s (15,000 ms), native API off, callback type 1, three
     * matches and match mode 1.
     */
    public Settings(String packageName, String certFingerprint, String apiKey, BeaconServerClient.Environment env, boolean hasLocationPermission) {
        BeaconScanner.BeaconType beaconTypes[] = new BeaconScanner.BeaconType[]{BeaconScanner.BeaconType.ZIPBEACON};
        HashSet set = Sets.newHashSetWithExpectedSize(1);
        Collections.addAll(set, beaconTypes);
        this.beaconTypes = set;
        this.attachmentCacheDefaultTtlMillis = TimeUnit.HOURS.toMillis(1L);
        this.attachmentCacheCapacity = 2000;
        this.onLostSmoothingDelayMillis = TimeUnit.SECONDS.toMillis(15L);
        this.canUseNativeApi = false;
        this.callbackType = 1;
        this.bleAlwaysAvailable = false;
        this.opportunisticScan = false;
        this.numberOfMatches = 3;
        this.matchMode = 1;


        this.packageName = packageName;
        this.hasLocationPermission = hasLocationPermission;
        this.certFingerprint = certFingerprint;
        this.apiKey = apiKey;
        this.env = env;
    }

    /**
     * Can throw during construction if the manifest lacks the API key, the signature cannot be
     * read, or the environment name is unsupported.
     */
    public Settings(Context context) {
        this(context.getPackageName(), ConfigUtil.getCertFingerprint(context),
                ConfigUtil.getApiKey(context),
                ConfigUtil.getEnvironment(context),
                ConfigUtil.hasLocationPermission(context));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(packageName);
        out.writeString(certFingerprint);
        out.writeString(apiKey);
        out.writeString(env.name());
        out.writeLong(attachmentCacheDefaultTtlMillis);
        out.writeInt(attachmentCacheCapacity);
        out.writeLong(onLostSmoothingDelayMillis);
        out.writeInt(hasLocationPermission ? 1 : 0);
        // Names are collected in the set's iteration order, so order is not part of the format;
        // the reader rebuilds an unordered set.
        final String beaconTypeNames[] = new String[beaconTypes.size()];
        out.writeInt(beaconTypes.size());
        int i = 0;
        for (BeaconScanner.BeaconType type : beaconTypes) {
            beaconTypeNames[i++] = type.name();
        }
        out.writeStringArray(beaconTypeNames);
        out.writeInt(canUseNativeApi ? 1 : 0);
        out.writeInt(callbackType);
        out.writeInt(bleAlwaysAvailable ? 1 : 0);
        out.writeInt(opportunisticScan ? 1 : 0);
        out.writeInt(numberOfMatches);
        out.writeInt(matchMode);
    }

    /**
     * Compares every field, mutable options included, and hashCode hashes the same fields, so an
     * instance must not be changed while it is a key in a hash-based collection.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        Settings that = (Settings) other;
        return Objects.equal(this.packageName, that.packageName)
                && Objects.equal(this.certFingerprint, that.certFingerprint)
                && Objects.equal(this.apiKey, that.apiKey)
                && Objects.equal(this.env, that.env)
                && Objects.equal(this.beaconTypes, that.beaconTypes)
                && Objects.equal(this.attachmentCacheDefaultTtlMillis, that.attachmentCacheDefaultTtlMillis)
                && Objects.equal(this.attachmentCacheCapacity, that.attachmentCacheCapacity)
                && Objects.equal(this.onLostSmoothingDelayMillis, that.onLostSmoothingDelayMillis)
                && Objects.equal(this.hasLocationPermission, that.hasLocationPermission)
                && Objects.equal(this.canUseNativeApi, that.canUseNativeApi)
                && Objects.equal(this.callbackType, that.callbackType)
                && Objects.equal(this.bleAlwaysAvailable, that.bleAlwaysAvailable)
                && Objects.equal(this.opportunisticScan, that.opportunisticScan)
                && Objects.equal(this.numberOfMatches, that.numberOfMatches)
                && Objects.equal(this.matchMode, that.matchMode);
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{packageName, certFingerprint, apiKey, env, beaconTypes,
                attachmentCacheDefaultTtlMillis, attachmentCacheCapacity, onLostSmoothingDelayMillis,
                hasLocationPermission, canUseNativeApi, callbackType, bleAlwaysAvailable,
                opportunisticScan, numberOfMatches, matchMode});
    }

}
