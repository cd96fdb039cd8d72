/*
 * Column data for the credits column: a required resource key, credits HTML and share data, all
 * returned unchanged. Equality and hashing use only the HTML and the share data.
 */
package com.google.android.apps.cultural.content;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Objects;

import java.util.Arrays;

/** A {@link ColumnData} for the credit column. */
public final class CreditsColumnData implements ColumnData {

  public final ResourceKey resourceKey;
  public final String creditsHtml;
  public final ShareData shareData;

  public CreditsColumnData(ResourceKey resourceKey, String creditsHtml, ShareData shareData) {
    // checkNotNull throws NullPointerException, so getResourceKey never returns null.
    this.resourceKey = checkNotNull(resourceKey);
    this.creditsHtml = creditsHtml;
    this.shareData = shareData;
  }

  @Override
  public final ResourceKey getResourceKey() {
    return resourceKey;
  }

  @Override
  public final ShareData getShareData() {
    return shareData;
  }

  @Override
  public final boolean equals(Object obj) {
    // The resource key is ignored, so identical credits for different resources compare equal.
    return this == obj
        || obj instanceof CreditsColumnData
            && Objects.equal(creditsHtml, ((CreditsColumnData) obj).creditsHtml)
            && Objects.equal(shareData, ((CreditsColumnData) obj).shareData);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[] {creditsHtml, shareData});
  }
}
