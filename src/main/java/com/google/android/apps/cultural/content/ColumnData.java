package com.google.android.apps.cultural.content;

/**
 * {@link com.google.android.apps.cultural.content.AssetColumnData} and {@link
 * com.google.android.apps.cultural.content.CreditsColumnData} both contain metadata for a single
 * column.
 */
public interface ColumnData {

  /** The {@link ResourceKey} that this data is referencing. */
  ResourceKey getResourceKey();

  /** The data required for sharing this column. */
  ShareData getShareData();
}
