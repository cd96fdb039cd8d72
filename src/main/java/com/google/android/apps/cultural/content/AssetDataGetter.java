/*
 * Clears value, dispatches the asset to this handler, and returns whatever a subclass callback
 * stored, otherwise null.
 */
package com.google.android.apps.cultural.content;

public class AssetDataGetter<T> extends SimpleAssetDataHandler {
  public T value;

  public final T get(AssetData assetData) {
    value = null;
    assetData.handle(this);
    return value;
  }
}
