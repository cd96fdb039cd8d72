/*
 * Holds the identity of a piece of sourced data (exhibit id, exhibit hash, locale and resource id)
 * together with an optional type, maximum age, priority and payload bytes. Equality and hashing
 * use only the four identifying strings, so entries that differ only in bytes, type, age or
 * priority are equal and share one slot as map keys. The predicates classify an entry by comparing
 * its ids with names from ResourceNameBuilder.
 */
package com.google.android.apps.cultural.content.sourcer;

import com.google.android.apps.cultural.content.sourcer.resource.ResourceNameBuilder;
import com.google.android.apps.cultural.util.execution.Prioritized;
import com.google.common.base.Objects;
import com.google.common.base.Strings;

import java.util.Arrays;

/**
 * Describes a piece of sourced data by exhibitId, exhibitHash, locale and
 * resource id, optionally carrying its bytes.
 *
 * Note that the exhibit list is special in that the exhibit id and resource id
 * are the same.
 */
public final class SourceEntry {
    public final String exhibitId;
    public final String exhibitHash;
    public final String locale;
    public final String id;
    public final Type type;
    /**
     * Set to -1 by every constructor that is not given a maximum age.
     */
    public final int maxAgeSeconds;
    public final byte[] bytes;
    /**
     * Only the first constructor sets this; every other constructor leaves it null.
     */
    public final Prioritized.Priority priority;

    public enum Type {
        DATA("d"),
        NETWORK_REQUEST("n"),
        PANO_RENDERER_REQUEST("p"),
        ;
        /**
         * Single-letter code for each type; equals and hashCode do not use it.
         */
        final String id;

        Type(String id) {
            this.id = id;
        }
    }

    public SourceEntry(String exhibitId, String exhibitHash, String locale, String id,
            Type type, byte[] bytes, Prioritized.Priority priority) {
        this.exhibitId = exhibitId;
        this.exhibitHash = exhibitHash;
        this.locale = locale;
        this.id = id;
        this.type = type;
        // No age is given here, so the -1 default applies; priority is the only extra field this
        // constructor sets.
        this.maxAgeSeconds = -1;
        this.bytes = bytes;
        this.priority = priority;
    }

    public SourceEntry(String exhibitId, String exhibitHash, String locale, String id,
            Type type, int maxAgeSeconds, byte[] bytes) {
        this.exhibitId = exhibitId;
        this.exhibitHash = exhibitHash;
        this.locale = locale;
        this.id = id;
        this.type = type;
        this.maxAgeSeconds = maxAgeSeconds;
        this.bytes = bytes;
        // This constructor and the next take no priority, so it stays null.
        this.priority = null;
    }

    public SourceEntry(String exhibitId, String exhibitHash, String locale, String id, Type type,
            byte[] bytes) {
        this.exhibitId = exhibitId;
        this.exhibitHash = exhibitHash;
        this.locale = locale;
        this.id = id;
        this.type = type;
        this.maxAgeSeconds = -1;
        this.bytes = bytes;
        this.priority = null;
    }

    /** Creates an entry that has only an id. */
    public SourceEntry(String id) {
        // Delegates with every other field null, so type and bytes are null, maxAgeSeconds is -1
        // and priority is null.
        this(null, null, null, id, null, null);
    }

    public final boolean isPartOfExhibit() {
        // A null or empty exhibitId means no exhibit; the exhibit list itself is excluded even
        // though its exhibitId is set.
        return !Strings.isNullOrEmpty(exhibitId) && !isExhibitList();
    }

    public final boolean isExhibitList() {
        // Both exhibitId and id must equal the exhibit list name; an entry where only one of them
        // matches is not the list.
        return ResourceNameBuilder.getExhibitListName().equals(exhibitId)
                && ResourceNameBuilder.getExhibitListName().equals(id);
    }

    public final boolean isMyExhibits() {
        return ResourceNameBuilder.getMyExhibitsName().equals(exhibitId)
                && ResourceNameBuilder.getMyExhibitsName().equals(id);
    }

    /** Hash only for the identifying parts (excluding bundle data). */
    @Override
    public final int hashCode() {
        // Must cover the same four fields as equals so that equal entries hash alike.
        return Arrays.hashCode(
                new Object[] { exhibitId, exhibitHash, locale, id });
    }

    /** Equality, only for the identifying parts (excluding bundle data). */
    @Override
    public final boolean equals(Object obj) {
        boolean result;
        if (this == obj) {
            result = true;
        } else if (obj == null) {
            result = false;
        } else if (getClass() != obj.getClass()) {
            result = false;
        } else {
            SourceEntry other = (SourceEntry) obj;
            // Objects.equal treats two nulls as equal, so entries built from an id alone compare
            // by id only.
            result = Objects.equal(exhibitId, other.exhibitId)
                    && Objects.equal(exhibitHash, other.exhibitHash)
                    && Objects.equal(locale, other.locale)
                    && Objects.equal(id, other.id);
        }
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("SourceEntry [");
        builder.append("exhibitId=").append(exhibitId);
        builder.append(",exhibitHash=").append(exhibitHash);
        builder.append(",locale=").append(locale);
        builder.append(",id=").append(id);
        builder.append(",type=");
        builder.append(type);
        builder.append(", maxAge=").append(maxAgeSeconds);
        // Only the byte count is printed, or "null" when no bytes are held.
        builder.append(", byteLength=").append(bytes == null
                ? "null" : bytes.length);
        return builder.toString();
    }

}
