/*
 * Unchecked exception carrying the non-null server response header;
 * NetworkResponse.isAppVersionObsolete looks for it together with ERROR and 505.
 */
package com.google.android.apps.cultural.network;

import com.google.common.base.Preconditions;
import com.google.protos.micro.cultural;

public final class ObsoleteAppVersionException extends RuntimeException {
  public final cultural.mobile.ResponseHeader responseHeader;

  public ObsoleteAppVersionException(cultural.mobile.ResponseHeader responseHeader) {
    this.responseHeader = Preconditions.checkNotNull(responseHeader);
  }
}
