/*
 * Keeps the AssetColumnData for one column and pushes it to a bound UI. The constructor reads the
 * initial data from the column provider once. bindUI shows that data immediately, and
 * updateCellData replaces it and shows the new data. A PER_COLUMN listener is created whose
 * receiveState ignores every state; the manipulable is stored but not used in this class. All
 * entry points require the main thread.
 */
package com.google.android.apps.cultural.ui.controller;

import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.ui.ImmersiveColumnCaptionManager;
import com.google.android.apps.cultural.ui.Manipulable;
import com.google.android.apps.cultural.ui.audio.MediaPlayerState;
import com.google.android.apps.cultural.ui.audio.MediaPlayerStateSender;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.common.base.Preconditions;

public final class MetadataManager {
   public UI ui;
   public final BackgroundServiceProxy backgroundService;
   public final Manipulable manipulable;
   public final MediaPlayerStateListener listener;
   public AssetColumnData cellData;
   public final ImmersiveColumnCaptionManager.AssetColumnDataProvider columnProvider;
   
   public interface UI {
      public void clearManager();
      
      public void setManager(MetadataManager metadataManager);
      
      public void showFullScreenAssetInfo(final AssetColumnData cellData, final int n);
      
      public void updateCellMetadata(final AssetColumnData cellData);
   }
   
   public MetadataManager(final ImmersiveColumnCaptionManager.AssetColumnDataProvider columnProvider, final BackgroundServiceProxy backgroundService, final Manipulable manipulable) {
      this.listener = new MediaPlayerStateListener();
      this.columnProvider = columnProvider;
      // Read only once here; later changes arrive through updateCellData.
      this.cellData = this.columnProvider.getColumnData();
      this.backgroundService = backgroundService;
      this.manipulable = manipulable;
   }
   
   public void bindUI(final UI ui) {
      ExtraPreconditions.checkMainThread();
      Preconditions.checkNotNull(this.backgroundService);
      this.ui = ui;
      // A null ui throws a NullPointerException here, after the field has already been set to
      // null.
      ui.updateCellMetadata(this.cellData);
   }
   
   public void updateCellData(final AssetColumnData cellData) {
      ExtraPreconditions.checkMainThread();
      Preconditions.checkNotNull(this.backgroundService);
      // bindUI must run first; otherwise this throws a NullPointerException before the data is
      // replaced.
      Preconditions.checkNotNull(this.ui);
      this.cellData = cellData;
      this.ui.updateCellMetadata(cellData);
   }
   
   /**
    * Reports the PER_COLUMN type, but receiveState has an empty body, so delivered states have no
    * effect.
    */
   public final class MediaPlayerStateListener implements MediaPlayerStateSender.MediaPlayerStateListener {
      MediaPlayerStateListener() {
      }
      
      @Override
      public final void receiveState(final MediaPlayerState mediaPlayerState, final Integer n) {
      }
      
      @Override
      public final Type getType() {
         return Type.PER_COLUMN;
      }
   }
}
