package com.google.android.apps.cultural.content.sourcer;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A source of resource data.
 */
public interface Sourcer {

    /**
     * @param request The entry which describes the data needed -
     *        resource key, exhibit hash (and possibly other data) of the bundle
     *        it's part of.
     * @return A future of the data for the entry.
     */
    public abstract ListenableFuture<byte[]> get(SourceEntry request);

}
