/*
 * Copies the title and URL of a custom partner link proto into mutable fields.
 */
package com.google.android.apps.cultural.content;

import com.google.protos.micro.cultural;

public final class PartnerLinkData {

  public String title;
  public String url;

  public PartnerLinkData(cultural.mobile.CustomLink linkProto) {
    title = linkProto.title_;
    url = linkProto.url_;
  }
}
