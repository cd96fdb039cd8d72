package com.google.android.apps.cultural.content.sourcer;

/** A sourcer that clients can query whether it has data for a particular {@link SourceEntry} */
public interface QueryableSourcer extends Sourcer {
    /** Check whether this sourcer has data for a particular {@link SourceEntry} */
    boolean has(SourceEntry sourceEntry);
}
