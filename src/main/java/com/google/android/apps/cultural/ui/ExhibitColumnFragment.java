package com.google.android.apps.cultural.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.android.apps.cultural.activity.ExhibitActivity;
import com.google.android.apps.cultural.activity.controller.ExhibitController;
import com.google.android.apps.cultural.content.CellAudioData;
import com.google.android.apps.cultural.content.ColumnData;
import com.google.android.apps.cultural.content.ExhibitData;
import com.google.android.apps.cultural.util.ExtraPreconditions;

/**
 * A fragment associated with a column in an exhibit.
 * The column position passed in via arguments gets represented by the function getColumnPosition().
 */
public class ExhibitColumnFragment<T extends ColumnData> extends Fragment {
    public ExhibitController exhibitController;

    private int columnPosition;
    //  If true then we should update the visible UI. After updating set to false.
    private boolean visibleOnStart = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        columnPosition = getArguments().getInt("column-position");

        try {
            onExhibitControllerCreatedInternal(savedInstanceState);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (exhibitController == null) {
            onExhibitControllerCreatedInternal(savedInstanceState);
        }
    }

    private final void onExhibitControllerCreatedInternal(Bundle savedInstanceState)
            throws NullPointerException {
        exhibitController = ((ExhibitActivity) getActivity()).getExhibitController();
        onExhibitControllerCreated(savedInstanceState);
    }

    /**
     * Override to perform activities that need to be done in onCreate or onActivityCreated, but are
     * dependent on having an ExhibitController.
     */
    public void onExhibitControllerCreated(Bundle savedInstanceState) {
        ExtraPreconditions.checkMainThread();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (exhibitController != null) {
            exhibitController.bitmapFactories.factories.remove(this);
        }
    }

    /**
     * Accounts for immersive mode.
     */
    public final int getColumnPosition() {
        return columnPosition + getImmersiveOffset();
    }

    protected T getColumnData() {
        return exhibitController == null ? null : (T) exhibitController.getColumnData(columnPosition);
    }

    protected final String getExhibitTitleHtml() {
        ExhibitData exhibitData =
                exhibitController == null ? null : exhibitController.exhibitData;
        return exhibitData == null
                ? null
                : ExhibitData.getTitleHtml(exhibitData.exhibit);
    }

    protected final void maybeUpdateVisibleUI() {
        if (visibleOnStart) {
            updateVisibleUi();
            visibleOnStart = false;
        }
    }

    protected void updateVisibleUi() {
        updateActionbar();
        selectDefaultAudio();
    }

    public void updateActionbar() {
        // Once the exhibit controller and its data are available, sync the UI by showing the right action bar.
        if (exhibitController != null && exhibitController.exhibitData != null) {
            exhibitController.showExhibitPagerActionBar(columnPosition);
            exhibitController.updateProgress();
        }
    }

    /**
     * Selects this column's default audio, or clears the default audio if the column has none.
     */
    public final void selectDefaultAudio() {
        ExtraPreconditions.checkMainThread();
        if (exhibitController != null) {
            CellAudioData cellAudioData = getDefaultAudio();
            if (cellAudioData == null) {
                exhibitController.backgroundService.clearDefaultAudio();
            } else {
                exhibitController.backgroundService.selectDefaultAudio(cellAudioData);
            }
        }
    }


    /**
     * Override to get this column's default audio.
     */
    public CellAudioData getDefaultAudio() {
        return null;
    }

    /**
     * Override to intercept back button presses.
     */
    public boolean handleBackPressed() {
        return false;
    }

    public int getImmersiveOffset() {
        return 0;
    }

    public void setImmersiveOffsetWithAnimation(int offset) {
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (exhibitController != null) {
                updateVisibleUi();
            } else {
                visibleOnStart = true;
            }
        }
    }
}
