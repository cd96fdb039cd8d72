/*
 * Lists completed downloads grouped into titled sections by content type, and lets the user delete
 * each one. onCreate binds a BackgroundServiceProxy and reads the download list from the intent.
 * It keeps only items at progress 100, sorts them by content type ordinal and hands them to the
 * adapter, whose updateSections marks the first row of each type before notifyRecycler refreshes
 * the list. A row's delete button asks for confirmation and runs the removal through the proxy. A
 * true result drops the matching rows on the main executor.
 */
package com.google.android.apps.cultural.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.DownloadedItem;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.service.DeleteBundleDownloadCall;
import com.google.android.apps.cultural.util.DisplayUtil;
import com.google.android.apps.cultural.util.Views;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.ArrayList;
import java.util.Comparator;

/** Activity which shows a list of downloaded content, and offers an option to delete items. */
public class DownloadedContentActivity extends AppCompatActivity {

  private static final String TAG = "ci.DLContentActivity";

  private static final String DOWNLOADED_ITEM_LIST_EXTRA = "downloaded_item_list";

  /**
   * Bound in onCreate and unbound in onDestroy; delete confirmations send their removal calls
   * through it.
   */
  BackgroundServiceProxy backgroundServiceProxy;

  /**
   * Holds the shown list, which is replaced rather than mutated; the delete callbacks reach it to
   * drop rows.
   */
  DownloadedItemAdapter adapter;

  RecyclerView recycler;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.downloaded_content_title);
    setContentView(R.layout.downloaded_content);
    DisplayUtil.setOrientationFromResources(this);
    CulturalApplication app = (CulturalApplication) getApplicationContext();
    backgroundServiceProxy = new BackgroundServiceProxy(app);
    backgroundServiceProxy.bind(this);
    this.adapter = new DownloadedItemAdapter();
    this.recycler = (RecyclerView) findViewById(R.id.downloaded_content_recyclerview);
    recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    recycler.setAdapter(adapter);

    // A launch with no extras, or without the list extra, leaves the adapter's empty list, so no
    // rows appear.
    if (getIntent() != null && getIntent().getExtras() != null) {
      ArrayList<DownloadedItem> downloadedItems =
          getIntent().getExtras().getParcelableArrayList(DOWNLOADED_ITEM_LIST_EXTRA);
      if (downloadedItems != null) {
        // Keep only completed downloads, grouped by content type.
        adapter.downloadedItems =
            FluentIterable.from(ImmutableList.copyOf(downloadedItems))
                .filter(
                    new Predicate<DownloadedItem>() {
                      @Override
                      public boolean apply(DownloadedItem item) {
                        // Only items at 100 count as downloaded; partial downloads are dropped
                        // here and never shown.
                        return item.progress == 100;
                      }
                    })
                .toSortedList(
                    Ordering.from(
                        new Comparator<DownloadedItem>() {
                          @Override
                          public int compare(DownloadedItem lhs, DownloadedItem rhs) {
                            // Sorting by enum ordinal puts all items of one type next to each
                            // other, which updateSections needs in order to start exactly one
                            // section per type; e.g. ordinals 2, 0, 2 sort to 0, 2, 2 and give two
                            // sections.
                            return lhs.type.ordinal() - rhs.type.ordinal();
                          }
                        }));
        // Sections are computed before the refresh so the first bind already sees titles and
        // dividers.
        adapter.updateSections();
        adapter.notifyRecycler();
      }
    }
  }

  @Override
  protected void onDestroy() {
    if (backgroundServiceProxy != null) {
      backgroundServiceProxy.unbind(this);
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The action bar home button simply closes this screen.
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Shows one row per completed download; section titles and divider flags are stored on the items
   * themselves by updateSections.
   */
  final class DownloadedItemAdapter extends RecyclerView.Adapter {

    ImmutableList<DownloadedItem> downloadedItems = ImmutableList.of();

    @Override
    public int getItemCount() {
      return downloadedItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.downloaded_content_item, parent, false);
      return new ItemViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ItemViewHolder viewHolder = (ItemViewHolder) holder;
      // The item is captured at bind time, so the delete listener acts on this row's key even if
      // the list is replaced before the click.
      final DownloadedItem item = downloadedItems.get(position);
      // Header text comes from the item's sectionTitle, which updateSections writes only on the
      // first item of each type.
      Views.setTextAndVisibility(viewHolder.sectionTitleTextView, item.sectionTitle);
      viewHolder.sectionDividerView.setVisibility(item.sectionDivider ? View.VISIBLE : View.GONE);
      viewHolder.nameTextView.setText(item.title);
      viewHolder.sizeTextView.setText(
          String.format(getResources().getString(R.string.downloaded_content_size_mb), item.sizeInMB));
      viewHolder.deleteButtonView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              final DownloadedContentActivity activity = DownloadedContentActivity.this;
              final String title = item.title;
              final BundleKey bundleKey = item.bundleKey;
              AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
              alertDialogBuilder.setTitle(R.string.downloaded_content_remove_dialog_title);
              alertDialogBuilder.setMessage(
                  String.format(
                      activity.getString(R.string.downloaded_content_remove_dialog_message), title));
              alertDialogBuilder.setPositiveButton(
                  R.string.downloaded_content_remove_button,
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                      // The removal runs asynchronously on the proxy's provider executor, while
                      // the callback is delivered on the application's main executor, where the
                      // adapter list is changed.
                      Futures.addCallback(
                          backgroundServiceProxy.makeCall(
                              backgroundServiceProxy.providerExecutor,
                              new DeleteBundleDownloadCall(backgroundServiceProxy, bundleKey)),
                          new FutureCallback<Boolean>() {

                            @Override
                            public void onFailure(Throwable thrown) {
                              // A failed deletion is only logged; the row stays in the list.
                              Log.e(
                                  TAG,
                                  "Failed to delete download of item " + bundleKey,
                                  thrown);
                            }

                            @Override
                            public void onSuccess(Boolean result) {
                              // A null or false result leaves the list as is; only an explicit
                              // true removes the row.
                              if (result != null && result) {
                                adapter.removeItem(bundleKey);
                              }
                            }
                          },
                          ((CulturalApplication) activity.getApplicationContext()).mainExecutor);
                    }
                  });
              alertDialogBuilder.setNegativeButton(
                  R.string.downloaded_content_cancel_button,
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                      dialog.cancel();
                    }
                  });
              AlertDialog alertDialog = alertDialogBuilder.create();
              alertDialog.show();
            }
          });
      // Formatting title and size into the description makes each row's delete button distinct to
      // accessibility services.
      viewHolder.deleteButtonView.setContentDescription(
          String.format(
              getString(R.string.accessibility_remove_content_button), item.title, item.sizeInMB));
    }

    /**
     * Drops every item whose exhibitHash equals the key's, so rows sharing one hash vanish
     * together, then recomputes sections and refreshes; equals is called on each item's hash, so
     * those must be non-null.
     */
    private void removeItem(final BundleKey bundleKey) {
      downloadedItems =
          ImmutableList.copyOf(
              FluentIterable.from(downloadedItems)
                  .filter(
                      new Predicate<DownloadedItem>() {
                        @Override
                        public boolean apply(DownloadedItem item) {
                          return !item.bundleKey.exhibitHash.equals(bundleKey.exhibitHash);
                        }
                      }));
      updateSections();
      notifyRecycler();
    }

    /**
     * Marks each row that starts a new type with that type's title string, and with a divider
     * unless it is row 0. For types A, A, B: row 0 gets A's title and no divider, row 2 gets B's
     * title and a divider, and row 1 is untouched. The starting EXPLORE value never decides
     * anything, because index 0 always counts as a section start.
     */
    void updateSections() {
      DownloadedItem.ContentType sectionType = DownloadedItem.ContentType.EXPLORE;
      for (int i = 0; i < this.downloadedItems.size(); ++i) {
        DownloadedItem item = downloadedItems.get(i);
        if (i == 0 || item.type != sectionType) {
          sectionType = item.type;
          item.sectionDivider = i > 0;
          item.sectionTitle = getString(sectionType.stringId);
        }
      }
    }

    /**
     * Posts notifyDataSetChanged to the RecyclerView's message queue, so the refresh runs on the
     * UI thread after the current work instead of inside the caller.
     */
    void notifyRecycler() {
      final DownloadedItemAdapter adapter = this;
      recycler.post(
          new Runnable() {
            @Override
            public void run() {
              adapter.notifyDataSetChanged();
            }
          });
    }
  }

  /**
   * Caches a row's child views, looked up once per inflated row and reused on every bind.
   */
  private final class ItemViewHolder extends RecyclerView.ViewHolder {

    final View sectionDividerView;

    final TextView sectionTitleTextView;

    final TextView nameTextView;

    final TextView sizeTextView;

    final View deleteButtonView;

    public ItemViewHolder(View itemView) {
      super(itemView);
      this.sectionDividerView = itemView.findViewById(R.id.downloaded_content_section_divider);
      this.sectionTitleTextView =
          (TextView) itemView.findViewById(R.id.downloaded_content_section_title);
      this.nameTextView = (TextView) itemView.findViewById(R.id.downloaded_content_item_name);
      this.sizeTextView = (TextView) itemView.findViewById(R.id.downloaded_content_item_size);
      this.deleteButtonView = itemView.findViewById(R.id.downloaded_content_delete_button);
    }
  }

}
