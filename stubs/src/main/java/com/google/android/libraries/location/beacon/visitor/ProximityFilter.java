// Stand-in for the proximity beacon library's filter, which this machine lacks: its builder
// collects the attachment types a client is interested in; no client scans with it here.
package com.google.android.libraries.location.beacon.visitor;

import com.google.android.libraries.location.beacon.shared.BeaconAttachment;

import java.util.HashSet;
import java.util.Set;

public final class ProximityFilter {

  public ProximityFilter(Builder builder) {}

  /** Collects the attachment types of a filter. */
  public static final class Builder {
    public final Set<BeaconAttachment.NamespacedType> namespacedTypes = new HashSet<>();
  }
}
