package com.google.android.apps.cultural.content.sourcer;

public interface WritableSourcer extends Sourcer {

    /**
     * Puts the given data item into this sourcer.
     */
    public abstract void put(SourceEntry entry);

    /**
     * Clears all cached data.
     */
    public void clearAllCachedData();

}
