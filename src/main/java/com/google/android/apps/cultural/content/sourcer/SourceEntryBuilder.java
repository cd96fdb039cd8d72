/*
 * Copies an entry's fields except priority, so that exhibitHash or bytes, the only public fields,
 * can be changed before rebuilding.
 */
package com.google.android.apps.cultural.content.sourcer;

public final class SourceEntryBuilder {

    private String exhibitId;
    public String exhibitHash;
    private String locale;
    private String id;
    private SourceEntry.Type type;
    public byte[] bytes;
    private int maxAgeSeconds;

    public SourceEntryBuilder(SourceEntry entry) {
        exhibitId = entry.exhibitId;
        exhibitHash = entry.exhibitHash;
        locale = entry.locale;
        id = entry.id;
        type = entry.type;
        bytes = entry.bytes;
        maxAgeSeconds = entry.maxAgeSeconds;
    }

    public final SourceEntry build() {
        // Uses the constructor without priority, so every built entry has a null priority.
        return new SourceEntry(exhibitId, exhibitHash, locale, id, type, maxAgeSeconds, bytes);
    }

}
