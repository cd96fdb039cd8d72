/*
 * Checks an exhibit bundle (the exhibit with its assets and resources), repairs it in place where
 * it can, and records a message for each problem found. internalValidate runs its steps in order.
 * It drops caption entries whose asset is missing or lacks an audio length, checks the panel,
 * cover and per-cell captions, and requires every referenced asset to be in the bundle. Then it
 * fills in missing audio titles, removes cells and stop covers with unsupported asset types,
 * requires a property spec, and requires audio resources to have data. A fatal problem throws, and
 * the catch turns it into a failed result with the stack trace appended.
 */
package com.google.android.apps.cultural.content.sourcer;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.apps.cultural.util.PropertyUtil;
import com.google.common.base.Joiner;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.protos.micro.cultural.Asset;
import com.google.protos.micro.cultural.AssetInfo;
import com.google.protos.micro.cultural.AudioCaption;
import com.google.protos.micro.cultural.AudioCaptionEntry;
import com.google.protos.micro.cultural.Exhibit;
import com.google.protos.micro.cultural.ExhibitPanel;
import com.google.protos.micro.cultural.ExhibitPanel.Cell;
import com.google.protos.micro.cultural.ExhibitPanel.Column;
import com.google.protos.micro.cultural.Metadata;
import com.google.protos.micro.cultural.mobile.ExhibitWithResource;
import com.google.protos.micro.cultural.mobile.Resource;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Validates the compiled exhibit-with-resource. The exhibit is valid if there is no fatal errors.
 */
public final class ExhibitValidator {
  /**
   * Joins the parts of one message with '|', e.g. addError("asset", "audio",
   * "asset.hasAudioLength()", "a1") records "asset|audio|asset.hasAudioLength()|a1".
   */
  private static final Joiner JOINER = Joiner.on('|');
  public static final Joiner DEBUG_JOINER = Joiner.on('\n');
  /**
   * Property id of the text metadata that every exhibit should carry, which can also supply an
   * audio entry's title when the entry has none.
   */
  private static final long ID_EXPERIENCE_PROPERTY_METADATA = 3274819640417427471L;

  /**
   * After step 5, only assets whose type is one of these codes remain in the panel.
   */
  private static final ImmutableSet<Integer> SUPPORTED_ASSET_TYPES = ImmutableSet.of(1, 7, 2);

  /**
   * Collects messages across all steps of one validation; both the success and the failure result
   * return them.
   */
  private final ImmutableList.Builder<String> errorMessages = new ImmutableList.Builder<>();

  public final class ExhibitValidatorResult {
    public final ImmutableList<String> validationErrorMessages;

    ExhibitValidatorResult(boolean isValid, final ImmutableList<String> validationErrorMessages) {
      this.validationErrorMessages = validationErrorMessages;
    }
  }

  /**
   * A fresh validator per call keeps messages from earlier bundles out of this result.
   */
  public static ExhibitValidatorResult validate(ExhibitWithResource exhibitWithResource) {
    ExhibitValidator exhibitValidator = new ExhibitValidator();
    return exhibitValidator.internalValidate(exhibitWithResource);
  }

  private ExhibitValidatorResult internalValidate(ExhibitWithResource exhibitWithResource) {
    try {
      Exhibit exhibit = exhibitWithResource.exhibit_;
      // Keyed by asset id; when ids repeat, the later asset wins.
      final Map<String, Asset> assetMap = Maps.newHashMap();
      for (Asset asset : exhibitWithResource.asset_) {
        assetMap.put(asset.id_, asset);
      }

      if (exhibit.panel_ != null) {
        for (ExhibitPanel.Column col : exhibit.panel_.column_) {
          for (ExhibitPanel.Cell cell : col.cell_) {
            // step 1: validate caption
            for (int j = cell.getAudioCaptionCount() - 1; j >= 0; --j) {
              AudioCaption audioCaption = cell.getAudioCaption(j);
              for (AudioCaptionEntry entry : audioCaption.entry_) {
                Asset asset = assetMap.get(entry.id_);
                // An entry is dropped when its asset is absent from the bundle or has no audio
                // length; the message says which case applied.
                if (asset == null || !asset.hasAudioLength) {
                  if (asset == null) {
                    addError("asset", "audio", "assetMap.get(audioCaption.getEntry()"
                        + ".getAssetId())", MoreObjects.firstNonNull(entry.id_, "NULL"),
                        "MISSING");
                  } else {
                    addError("asset", "audio",  "asset.hasAudioLength()",
                        entry.id_);
                  }

                  // Remove the entry from cell
                  List<AudioCaptionEntry> entries = audioCaption.entry_;
                  audioCaption.clearEntry();
                  for (AudioCaptionEntry entry2 : entries) {
                    if (entry != entry2) {
                      audioCaption.addEntry(entry2);
                    }
                  }
                }
              }
              if (audioCaption.getEntryCount() == 0) {
                // A caption left with no entries is removed. Because captions are walked
                // backwards, the indexes still to visit, j−1 down to 0, stay valid after the
                // removal.
                cell.audioCaption_.remove(j);
                addError("asset", "audio", "audioCaption.getEntryCount() == 0");
              }
            } // for AudioCaption j
          } // for Cell cell
        } // for Column col
      }

      // step 2: validate exhibit.
      exhibit = validate(exhibit);
      // validate returns the same exhibit object, changed in place, and it is stored back into the
      // bundle.
      exhibitWithResource.setExhibit(exhibit);

      // step 3: validate asset usage
      final Map<String, Asset> assetMap2 = Maps.newHashMap();
      // Id-to-asset map shared by steps 3 to 5.
      for (Asset asset : exhibitWithResource.asset_) {
        assetMap2.put(asset.id_, asset);
      }

      // extract all assets from the exhibit.
      Set<String> assetIdSet = new HashSet<>();
      // Step 2 throws unless the exhibit has a panel and a cover asset, so panel_ and coverAsset_
      // can be read here.
      if (exhibit.coverAsset_.hasAssetId) {
        assetIdSet.add(exhibit.coverAsset_.assetId_);
      }

      for (Column c : exhibit.panel_.column_) {
        if (c.hasStopInfo) {
          AssetInfo cover = c.stopInfo_.cover_;
          if (cover != null && cover.hasAssetId) {
            assetIdSet.add(cover.assetId_);
          }
        }

        for (ExhibitPanel.Cell cell : c.cell_) {
          if (cell.hasAsset) {
            if (cell.asset_.hasAssetId) {
              assetIdSet.add(cell.asset_.assetId_);
            }
          }

          for (AudioCaption ac : cell.audioCaption_) {
            for (AudioCaptionEntry entry : ac.entry_) {
              assetIdSet.add(entry.id_);
            }
          }
        }
      }
      // Entries without an id can add null to the set; removing it keeps them from being reported
      // as missing assets.
      assetIdSet.remove(null);

      Iterator<String> it = assetIdSet.iterator();
      while (it.hasNext()) {
        String id = it.next();
        // Ids present in the bundle are removed, so the ones left are missing; e.g. references {a,
        // b, c} against bundle {a, c} leave b, record "asset|b|MISSING|fatal", and then throw.
        if (assetMap2.containsKey(id)) {
          it.remove();
        } else {
          addError("asset", id, "MISSING", "fatal");
        }
      }

      if (!assetIdSet.isEmpty()) {
        throw new IllegalArgumentException();
      }

      // step 4: Check every audioCaptionEntry has audioCaptionEntryTitle in the given exhibit.
      checkAudioAsset(exhibit, assetMap2);

      // step 5: Check assets with an unsupported type are not included at all.
      checkSupportedAssets(exhibit, assetMap2);

      // step 6: check that required metadata (property-spec) is present.
      if (!check(exhibitWithResource.propertySpec_.size() > 0,
          "property-spec", "exhibitWithResource.getPropertySpecCount() > 0")) {
        throw new IllegalArgumentException();
      }

      // step 7: validate resources
      validateResources(exhibitWithResource);


      // Reached only when no step threw; the messages can still list problems that were repaired.
      return new ExhibitValidatorResult(true, errorMessages.build());
    } catch (Throwable t) {
      Log.e("ExhibitValidator", "Error in validating the resource", t);
      Writer trace = new StringWriter();
      PrintWriter trace_writer = new PrintWriter(trace);
      t.printStackTrace(trace_writer);
      // The stack trace becomes the last message, so the failed result shows which check threw.
      addError(trace.toString());
      return new ExhibitValidatorResult(false, errorMessages.build());
    }
  }

  private void validateResources(ExhibitWithResource exhibitWithResource) {
    List<Resource> resourceList = exhibitWithResource.resource_;
    if (resourceList.size() > 0) {
      for (Resource resource : resourceList) {
        if (resource.hasAudio) {
          // Only audio resources are checked; one without data stops validation with a fatal
          // message naming its id.
          if (!resource.audio_.hasData) {
            addError("resource", "audio", "AudioResource.getData() == null",
                resource.audio_.id_, "fatal");
            throw new IllegalArgumentException();
          }
        }
      }
    }
  }

  private void checkSupportedAssets(Exhibit exhibit, Map<String, Asset> assetMap) {
    for (Column c : exhibit.panel_.column_) {
      if (c.hasStopInfo && c.stopInfo_.hasCover && !isSupported(
          c.stopInfo_.cover_, assetMap)) {
        // Only the stop's cover is cleared; the column itself stays.
        c.stopInfo_.hasCover = false;
        c.stopInfo_.cover_ = null;
        addError("asset", "Unsupported asset type");
      }

      List<Cell> oldCells = c.cell_;
      // The cell list is replaced and refilled through addCell, keeping cells with no asset or a
      // supported one.
      c.cell_ = Collections.<Cell>emptyList();
      for (Cell cell : oldCells) {
        if (cell.asset_ == null || isSupported(cell.asset_, assetMap)) {
          c.addCell(cell);
        } else {
          addError("asset", "Unsupported asset type");
        }
      }
    }
  }

  private static boolean isSupported(AssetInfo assetInfo, Map<String, Asset> assetMap) {
    // AssetInfo without an asset id, such as a street view, passes without a type check.
    if (!assetInfo.hasAssetId) {
      // streetview is a supported case.
      return true;
    }
    Asset asset = assetMap.get(assetInfo.assetId_);
    return SUPPORTED_ASSET_TYPES.contains(asset.type_);
  }

  private void checkAudioAsset(Exhibit exhibit, Map<String, Asset> assetMap) {
    for (Column column : exhibit.panel_.column_) {
      for (ExhibitPanel.Cell cell : column.cell_) {
        for (AudioCaption audioCaption : cell.audioCaption_) {
          for (AudioCaptionEntry entry : audioCaption.entry_) {
            Asset asset = assetMap.get(entry.id_);
            // The title can come from the entry or from the asset's text metadata under
            // ID_EXPERIENCE_PROPERTY_METADATA; if neither is non-empty, the title is set to "" and
            // a message is recorded.
            if ((entry.hasTitle && !TextUtils.isEmpty(entry.title_))
                || (asset.metadata_ != null
                  && !TextUtils.isEmpty(
                      PropertyUtil.getTextHtml(asset.metadata_,
                          ID_EXPERIENCE_PROPERTY_METADATA)))) {
              // pass/exists
            } else {
              entry.setTitle("");
              addError("asset", "audio", "entry.getTitle()==null", entry.id_);
            }
          }
        }
      }
    }
  }

  private Exhibit validate(Exhibit exhibit) {
    Metadata metadata = exhibit.metadata_;
    // Missing text metadata is reported but not fatal, unlike the panel and cover checks below.
    for (long propId : new long[] { ID_EXPERIENCE_PROPERTY_METADATA }) {
      if (!PropertyUtil.hasHtmlText(metadata, propId)) {
        addError("exhibit", "text_metadata_missing", Long.toString(propId));
      }
    }

    String objectName = "exhibit";
    if (!check(exhibit.hasPanel, objectName, "exhibit.hasPanel()")) {
      throw new IllegalArgumentException();
    }
    if (!check(exhibit.panel_.column_.size() != 0,
        objectName, "exhibit.getPanel().getColumnCount() == 0", "fatal")) {
      throw new IllegalArgumentException();
    }
    // The cover must exist and point at an asset or a street view; because || short-circuits, only
    // the first failing check is recorded.
    if (!check(exhibit.hasCoverAsset, objectName, "exhibit.hasCoverAsset()", "fatal")
        || !check(exhibit.coverAsset_.hasAssetId
                || exhibit.coverAsset_.hasStreetView,
            objectName, "exhibit.getCoverAsset().hasAssetId() || "
                    + "exhibit.getCoverAsset().hasStreetView()", "fatal")) {
      throw new IllegalArgumentException();
    }

    try {
      for (int i = 0; i < exhibit.panel_.column_.size(); i++) {
        checkAudio("Col#" + i, exhibit.panel_.column_.get(i));
      }

    } catch (Throwable t) {
      // Wraps any failure from checkAudio so that it reaches internalValidate's catch as an
      // IllegalArgumentException.
      throw new IllegalArgumentException(t);
    }
    return exhibit;
  }

  private void checkAudio(String scope, Column col) {
    // Prefix such as "Col#2|audio" that starts each message for this column.
    String posString = JOINER.join(new Object[] { scope, "audio" });

    // Cells, captions and entries are walked from last to first, so removals do not shift the
    // items still to visit.
    for (int i = col.cell_.size() - 1; i >= 0; --i) {
      ExhibitPanel.Cell cell = col.cell_.get(i);
      for (int j = cell.getAudioCaptionCount() - 1; j >= 0; --j) {
        AudioCaption audioCaption = cell.getAudioCaption(j);
        for (int k = audioCaption.getEntryCount() - 1; k >= 0; --k) {
          AudioCaptionEntry audioCaptionEntry = audioCaption.getEntry(k);
          // An entry without a non-empty id is removed, found by equals among the caption's
          // entries.
          if (!check(audioCaptionEntry.hasId
              && !TextUtils.isEmpty(audioCaptionEntry.id_),
              posString, "audioCaption.getEntry().getAssetId()", "MISSING")) {
            List<AudioCaptionEntry> entrys = audioCaption.entry_;

            audioCaption.clearEntry();
            for (AudioCaptionEntry otherEntry : entrys) {
              if (!audioCaptionEntry.equals(otherEntry)) {
                audioCaption.addEntry(otherEntry);
              }
            }
          }
        }

        int entryCount = audioCaption.getEntryCount();

        // Each caption should hold exactly one entry. With zero, the caption is removed from the
        // cell; with more, only the first is kept, e.g. [x, y, z] becomes [x] and the message ends
        // in "3".
        if (!check(entryCount == 1, posString, "audioCaption.getEntryCount()",
            Integer.toString(entryCount))) {
          if (entryCount == 0) {
            List<AudioCaption> audioCaptions = cell.audioCaption_;

            cell.audioCaption_ = Collections.<AudioCaption>emptyList();

            for (AudioCaption otherCaption : audioCaptions) {
              if (!audioCaption.equals(otherCaption)) {
                cell.addAudioCaption(otherCaption);
              }
            }
          } else {
            Preconditions.checkArgument(entryCount > 1);

            AudioCaptionEntry firstEntry = audioCaption.getEntry(0);

            audioCaption.clearEntry();
            audioCaption.addEntry(firstEntry);
          }
        }
      }
    }
  }

  /**
   * Returns valid unchanged, and when it is false records the joined location parts as a message.
   */
  private boolean check(boolean valid, String... locationInfos) {
    if (!valid) {
      addError(JOINER.join(locationInfos));
      return false;
    } else {
      return true;
    }
  }

  private void addError(String... locationInfos) {
    errorMessages.add(JOINER.join(locationInfos));
  }

  private ExhibitValidator() {
  }
}
