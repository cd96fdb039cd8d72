/*
 * Holds partner details such as address, opening hours, phone number, website and share URLs,
 * taken either from a dynamic partner data proto or field by field. Every string field is
 * normalised so that null becomes the empty string, which lets callers test for a missing value
 * with isEmpty. Only the proto constructor fills the data hash, the app store URL and the custom
 * link list; the field-by-field constructor sets them to empty.
 */
package com.google.android.apps.cultural.content;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.protos.micro.cultural;

/**
 * Encapsulates the dynamic partner information.
 */
public class PartnerOverviewData {

  public final String address;
  public final String openingHours;
  public final String phoneNumber;
  private final String mainWebsiteUrl;
  private final String shareBaseUrl;

  private final String partnerDataHash;
  private final String appleAppStoreAppUrl;
  public final ImmutableList<PartnerLinkData> customLinksList;

  public PartnerOverviewData(cultural.mobile.DynamicPartnerData protoData) {
    Preconditions.checkNotNull(protoData);
    address = Strings.nullToEmpty(protoData.address_);
    partnerDataHash = Strings.nullToEmpty(protoData.partnerDataHash_);
    openingHours = Strings.nullToEmpty(protoData.openingHours_);
    mainWebsiteUrl = Strings.nullToEmpty(protoData.mainWebsiteUrl_);
    phoneNumber = Strings.nullToEmpty(protoData.phoneNumber_);
    shareBaseUrl = Strings.nullToEmpty(protoData.shareBaseUrl_);
    appleAppStoreAppUrl = Strings.nullToEmpty(protoData.appleAppStoreAppUrl_);
    ImmutableList.Builder<PartnerLinkData> builderCustomLinksList = new ImmutableList.Builder<>();
    // Each custom link proto becomes a PartnerLinkData, kept in proto order in an immutable list.
    for (cultural.mobile.CustomLink link : protoData.customLinks_) {
      builderCustomLinksList.add(new PartnerLinkData(link));
    }
    customLinksList = builderCustomLinksList.build();
  }

  /** Constructor from individual fields. */
  public PartnerOverviewData(
      String address, String phoneNumber, String openingHours, String url, String shareBaseUrl) {
    this.address = Strings.nullToEmpty(address);
    this.phoneNumber = Strings.nullToEmpty(phoneNumber);
    this.openingHours = Strings.nullToEmpty(openingHours);
    this.mainWebsiteUrl = Strings.nullToEmpty(url);
    this.shareBaseUrl = Strings.nullToEmpty(shareBaseUrl);
    // Fields this constructor takes no argument for default to empty strings and an empty link
    // list.
    this.appleAppStoreAppUrl = "";
    this.partnerDataHash = "";
    this.customLinksList = ImmutableList.of();
  }

  @Override
  public String toString() {
    // customLinksList is not included in this output.
    return MoreObjects.toStringHelper(PartnerOverviewData.class)
        .add("address", address)
        .add("hash", partnerDataHash)
        .add("openingHours", openingHours)
        .add("url", mainWebsiteUrl)
        .add("phone", phoneNumber)
        .add("shareBaseUrl", shareBaseUrl)
        .add("appleAppStoreAppUrl", appleAppStoreAppUrl)
        .toString();
  }

}
