/*
 * Compares the microscope parameters held locally with the version named in a token response. On a
 * mismatch it overwrites the stored parameter entry, clears the parameter provider's cache and
 * requests the parameters again. A failure to obtain the parameters is only logged.
 */
package com.google.android.apps.cultural.content.provider;

import android.util.Log;

import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.resource.ResourceNameBuilder;
import com.google.common.util.concurrent.FutureCallback;
import com.google.protos.micro.cultural;

final class TokenParametersCallback implements FutureCallback<cultural.mobile.GetMicroscopeParametersResponse.MicroscopeParameters> {
  private cultural.mobile.MobileResponse.ResponseBody responseBody;
  private MicroscopeTokenProvider.TokenResponseFunction parent;

  TokenParametersCallback(MicroscopeTokenProvider.TokenResponseFunction tokenResponseFunction, cultural.mobile.MobileResponse.ResponseBody body) {
    parent = tokenResponseFunction;
    responseBody = body;
  }

  @Override public final void onSuccess(cultural.mobile.GetMicroscopeParametersResponse.MicroscopeParameters parameters) {
    // Only an exact version match leaves stored data alone; any difference, higher or lower,
    // starts the refresh.
    if (parameters.version_ != responseBody.getMicroscopeToken_.parametersVersion_) {
      // The stored parameters are outdated: clear them and fetch them again.
      MicroscopeParametersProvider parametersProvider = parent.tokenProvider.parametersProvider;
      SourceEntry entry = new SourceEntry("", "", "",
          ResourceNameBuilder.getMicroscopeParametersName(), SourceEntry.Type.DATA, null);
      // Writes the parameters entry, typed DATA, with a null payload under the parameters resource
      // name.
      parametersProvider.dbSourcer.put(entry);
      parametersProvider.cacheSourcer.clearAllCachedData();
      // The returned future is not used here; the call only starts the refetch.
      parametersProvider.getMicroscopeParameters();
    }
  }

  @Override public final void onFailure(Throwable throwable) {
    Log.e("ci.MicroscopeTokenProvider", "Unable to get microscope parameters", throwable);
  }
}
