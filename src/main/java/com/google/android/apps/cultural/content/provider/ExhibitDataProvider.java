/*
 * Groups the database sourcer, resource provider and executor used for exhibit data, and supplies
 * static functions that move ExhibitWithResource protos between bytes and stored entries. Two
 * extract functions pull the exhibit out of a mobile response body, one from the getExhibit branch
 * and one from getMyExhibit. The store function parses and validates stored bytes and rebuilds
 * entries with a hash recomputed from the exhibit. storeTrimmedExhibit writes an exhibit-only copy
 * into the given provider's dbSourcer. The parsing functions start with
 * SharedExtraPreconditions.checkProviderThread, so they are meant to run where that check passes.
 */
package com.google.android.apps.cultural.content.provider;

import android.util.Log;

import com.google.android.apps.cultural.content.sourcer.DBSourcer;
import com.google.android.apps.cultural.content.sourcer.ExhibitValidator;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.SourceEntryBuilder;
import com.google.android.apps.cultural.content.sourcer.resource.ResourceNameBuilder;
import com.google.android.apps.cultural.util.PropertyUtil;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protos.micro.cultural;

public final class ExhibitDataProvider {
  private static final String TAG = "ci.ExhibitDataProvider";

  public static final ResourceProvider.StoreFunction<cultural.mobile.ExhibitWithResource> STORE_FUNCTION =
      new ResourceProvider.StoreFunction<cultural.mobile.ExhibitWithResource>() {

    @Override
    public cultural.mobile.ExhibitWithResource fromBytes(byte[] data) throws Exception {
      SharedExtraPreconditions.checkProviderThread();
      Preconditions.checkNotNull(data);

      cultural.mobile.ExhibitWithResource proto = new cultural.mobile.ExhibitWithResource();
      proto.mergeFrom(data);

      // Validation errors are only logged as a warning; the proto is returned anyway, so an
      // exhibit that fails validation still loads.
      ExhibitValidator.ExhibitValidatorResult result = ExhibitValidator.validate(proto);
      if (result.validationErrorMessages.size() > 0) {
        Log.w(TAG, "Error: " + ExhibitValidator.DEBUG_JOINER.join(result.validationErrorMessages));
      }
      return proto;
    }

    @Override
    public SourceEntry toSourceEntry(
        SourceEntry baseSourceEntry, cultural.mobile.ExhibitWithResource extracted) {
      // Copies the base entry, then overrides the bytes and the hash, taking the hash from the
      // exhibit itself rather than from baseSourceEntry.
      SourceEntryBuilder builder = new SourceEntryBuilder(baseSourceEntry);
      builder.bytes = extracted.toByteArray();
      builder.exhibitHash = PropertyUtil.getExhibitHash(extracted.exhibit_);
      return builder.build();
    }

  };

  /** Stores a copy of the exhibit without its resources. */
  static void storeTrimmedExhibit(
      ExhibitDataProvider exhibitDataProvider,
      cultural.mobile.ExhibitWithResource exhibitWithResource) {
    // Only the wrapper is null-checked; exhibit_ is read directly below.
    Preconditions.checkNotNull(exhibitWithResource);
    cultural.mobile.ExhibitWithResource trimmed = new cultural.mobile.ExhibitWithResource();
    // Only the exhibit is copied, so assets, property specs and entities stay at their defaults in
    // the trimmed proto.
    trimmed.setExhibit(exhibitWithResource.exhibit_);

    String exhibitId = exhibitWithResource.exhibit_.id_;
    String exhibitHash = PropertyUtil.getExhibitHash(exhibitWithResource.exhibit_);
    // Written with an empty locale and type DATA under the trimmed name, separate from the full
    // NETWORK_REQUEST entry that the downloader writes under the exhibit-with-resources name.
    SourceEntry trimmedSourceEntry =
        new SourceEntry(
            exhibitId,
            exhibitHash,
            "",
            ResourceNameBuilder.getTrimmedExhibitWithResources(),
            SourceEntry.Type.DATA,
            trimmed.toByteArray());

    // The method is static, so the target store comes from the provider passed in rather than from
    // an instance.
    exhibitDataProvider.dbSourcer.put(trimmedSourceEntry);
  }

  public static final ResourceProvider.ProtoFunction<cultural.mobile.ExhibitWithResource> EXHIBIT_DATA_FUNCTION =
      new ResourceProvider.ProtoFunction<cultural.mobile.ExhibitWithResource>() {
        @Override
        public cultural.mobile.ExhibitWithResource extract(byte[] data)
            throws InvalidProtocolBufferMicroException {
          SharedExtraPreconditions.checkProviderThread();
          Preconditions.checkNotNull(data);
          cultural.mobile.MobileResponse.ResponseBody proto =
              new cultural.mobile.MobileResponse.ResponseBody();
          proto.mergeFrom(data);

          // Returns null when the response lacks a getExhibit part or that part lacks
          // exhibitWithResources, so callers must handle null.
          if (proto.hasGetExhibit && proto.getExhibit_.hasExhibitWithResources) {
            return proto.getExhibit_.exhibitWithResources_;
          }

          return null;
        }
      };

  public static final ResourceProvider.ProtoFunction<cultural.mobile.ExhibitWithResource> MY_EXHIBIT_DATA_FUNCTION =
      new ResourceProvider.ProtoFunction<cultural.mobile.ExhibitWithResource>() {
        @Override
        public cultural.mobile.ExhibitWithResource extract(byte[] data)
            throws InvalidProtocolBufferMicroException {
          SharedExtraPreconditions.checkProviderThread();
          Preconditions.checkNotNull(data);
          cultural.mobile.MobileResponse.ResponseBody proto =
              new cultural.mobile.MobileResponse.ResponseBody();
          proto.mergeFrom(data);

          // Same logic as EXHIBIT_DATA_FUNCTION, but reads the getMyExhibit branch of the
          // response.
          if (proto.hasGetMyExhibit && proto.getMyExhibit_.hasExhibitWithResources) {
            return proto.getMyExhibit_.exhibitWithResources_;
          }

          return null;
        }
      };

  public final DBSourcer dbSourcer;
  public final ResourceProvider resourceProvider;
  public final ListeningExecutorService providerExecutor;

  public ExhibitDataProvider(DBSourcer dbSourcer, ResourceProvider resourceProvider,
      ListeningExecutorService providerExecutor) {
    // All three dependencies are required, so a null argument fails at construction instead of at
    // first use.
    this.resourceProvider = Preconditions.checkNotNull(resourceProvider);
    this.dbSourcer = Preconditions.checkNotNull(dbSourcer);
    this.providerExecutor = Preconditions.checkNotNull(providerExecutor);
  }
}
