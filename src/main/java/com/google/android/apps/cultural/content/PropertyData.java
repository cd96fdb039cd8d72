/*
 * Describes one displayable property from a schema spec by its key hash, label, display score and
 * the targets it applies to, and also holds shared exclusion sets and an ordering.
 * MetadataPropertyData.createExtraMetadata reads the package-private fields to choose and label
 * property groups.
 */
package com.google.android.apps.cultural.content;

import com.google.android.apps.cultural.imported.GoogleSchema;
import com.google.protos.micro.cultural;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class PropertyData {
  public static final Set<Long> EXCLUDED_PROPERTIES_FOR_ASSET;
  public static final Set<Long> EXCLUDED_PROPERTIES_FOR_ENTITY;
  public static final Comparator<? super PropertyData> DISPLAY_SCORE_COMPARATOR;
  static {
    // Schema key hashes of properties excluded from the extra metadata.
    EXCLUDED_PROPERTIES_FOR_ASSET = new HashSet<>();
    // The asset set holds six hashes and the entity set two, and both contain 3274819640417427471L
    // and 926347890406108465L; this first hash is also the one MetadataData.getCreatorHtml reads.
    EXCLUDED_PROPERTIES_FOR_ASSET.add(4900234587668871006L);
    EXCLUDED_PROPERTIES_FOR_ASSET.add(926347890406108465L);
    EXCLUDED_PROPERTIES_FOR_ASSET.add(-8821813686241052451L);
    EXCLUDED_PROPERTIES_FOR_ASSET.add(3274819640417427471L);
    EXCLUDED_PROPERTIES_FOR_ASSET.add(GoogleSchema.PARTNER_ID_HASH);
    EXCLUDED_PROPERTIES_FOR_ASSET.add(GoogleSchema.DISPLAY_DATE_HASH);
    EXCLUDED_PROPERTIES_FOR_ENTITY = new HashSet<>();
    EXCLUDED_PROPERTIES_FOR_ENTITY.add(3274819640417427471L);
    EXCLUDED_PROPERTIES_FOR_ENTITY.add(926347890406108465L);
    // Sorts by display score, highest first, then by lower-cased label; e.g. with lhs score 5 and
    // rhs score 3, scoreDiff is 3 - 5 = -2, so the score-5 entry sorts first.
    DISPLAY_SCORE_COMPARATOR = new Comparator<PropertyData>() {
      @Override
      public int compare(PropertyData lhs, PropertyData rhs) {
        // Properties with higher score come first.
        int scoreDiff = rhs.displayScore - lhs.displayScore;
        return (scoreDiff == 0) ? lhs.label.toLowerCase(Locale.getDefault()).compareTo(
            rhs.label.toLowerCase()) : scoreDiff;
      }
    };
  }

  final String label;
  final long key;
  final EnumSet<Target> targets;
  final int displayScore;

  public PropertyData(cultural.Schema.PropertySpec spec,
      EnumSet<Target> targets) {
    this.key = spec.schemaKeyHash_;
    // The label and score come only from the first display name entry; without one the label is
    // empty and the score is 0, and createExtraMetadata later skips definitions with an empty
    // label.
    if (spec.displayName_.entry_.size() > 0) {
      this.label = spec.displayName_.getEntry(0).str_;
      this.displayScore = spec.displayScore_;
    } else {
      this.label = "";
      this.displayScore = 0;
    }
    // The EnumSet is stored as passed, not copied.
    this.targets = targets;
  }

  public enum Target {
    ASSET,
    ENTITY
  }
}
