/*
 * Turns a list of exhibit entries into RecyclerView rows laid out as optional header cards, then
 * the exhibit items, then exactly one footer row. notifyExhibitListChanged rebuilds headerCards,
 * items and the per-item expansion flags together, and onBindViewHolder maps each adapter position
 * onto one of those three regions. Every row uses the same inflated layout, and binding shows or
 * hides its card, header, download, description and footer blocks to suit the region. Clicks open
 * a browser URL read from platform preferences, dismiss the intro card, toggle a description, or
 * start an exhibit activity through the controller.
 */
package com.google.android.apps.cultural.ui;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.activity.controller.ExhibitListController;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.DownloadedItem;
import com.google.android.apps.cultural.content.ExhibitListItemData;
import com.google.android.apps.cultural.util.CulturalBitmapFactory;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.apps.cultural.util.IntentHandler;
import com.google.android.apps.cultural.util.Views;
import com.google.common.base.Predicate;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter for the RecyclerView to show a list of exhibits.
 * Dependencies: context, controller
 */
public final class ExhibitListAdapter extends RecyclerView.Adapter {
    final Context context;
    final ExhibitListController controller;

    /**
     * Starts empty, so before the first notifyExhibitListChanged call getItemCount is 1 and only
     * the footer is shown.
     */
    private List<ExhibitListItemData> items = ImmutableList.of();
    /**
     * Parallel to items: index i holds whether item i's description is expanded. It is rebuilt to
     * the same size as items on every list change.
     */
    List<Boolean> itemsDescriptionExpanded = ImmutableList.of();

    /**
     * One of the Type constants; it decides how exhibits are filtered and which header card may be
     * added.
     */
    private final int type;

    // Kinds of exhibit list, passed to the constructor as ints.
    public static final class Type {
        public static final int NON_CARDBOARD = 1;
        public static final int CARDBOARD = 2;
        public static final int CURATOR = 3;
    }

    /**
     * Which intro card is shown above the exhibit items.
     */
    public enum HeaderCard {
        EXHIBIT_INTRO_CARD,
        CARDBOARD_INTRO_CARD
    }

    /**
     * Mutable because tapping the exhibit intro card's action removes its entry; it is replaced
     * with a fresh list on each list change.
     */
    ArrayList<HeaderCard> headerCards = new ArrayList<>();

    /**
     * When true, binding passes a null zip URL to the download view instead of the exhibit's URL.
     */
    private final boolean bypassDownload;

    public ExhibitListAdapter(Context context, ExhibitListController controller, int type) {
        this.context = context;
        this.controller = controller;
        this.bypassDownload = type == Type.CURATOR;
        this.type = type;
    }

    /**
     * Rebuilds headers, items and expansion flags from the given exhibits, then refreshes the
     * whole list. The CARDBOARD and NON_CARDBOARD branches drop null entries, while the default
     * branch copies the list as is, and Guava's ImmutableList.copyOf throws NullPointerException
     * on a null element.
     */
    public final void notifyExhibitListChanged(List<ExhibitListItemData> exhibits) {
        // A new list on each call keeps header cards from an earlier call from piling up.
        headerCards = new ArrayList<>();

        switch (type) {
            // Cardboard lists always get the cardboard intro card and keep only exhibits with
            // cardboardPlayback set.
            case Type.CARDBOARD:
                headerCards.add(HeaderCard.CARDBOARD_INTRO_CARD);
                items = ImmutableList.copyOf(
                        Iterables.filter(
                                exhibits,
                                new Predicate<ExhibitListItemData>() {
                                    @Override
                                    public boolean apply(ExhibitListItemData data) {
                                        return data != null && data.cardboardPlayback;
                                    }
                                }));
                break;
            case Type.NON_CARDBOARD:
                // The exhibit intro card is added only when it has not been dismissed and at least
                // one exhibit is in a museum. This check runs over the unfiltered list, so an
                // in-museum cardboard exhibit also counts. The break adds at most one card; for
                // example, exhibits [not in museum, in museum, in museum] give one card.
                if (!((CulturalApplication) context.getApplicationContext()).getAndroidPreferences()
                        .getBooleanFromPlatform("exhibit-intro-card-dismissed", false)) {
                    for (ExhibitListItemData exhibit : exhibits) {
                        if (exhibit != null && exhibit.isInMuseum) {
                            headerCards.add(HeaderCard.EXHIBIT_INTRO_CARD);
                            break;
                        }
                    }
                }
                // Non-cardboard lists keep only exhibits without cardboardPlayback.
                items = ImmutableList.copyOf(
                        Iterables.filter(
                                exhibits,
                                new Predicate<ExhibitListItemData>() {
                                    @Override
                                    public boolean apply(ExhibitListItemData data) {
                                        return data != null && !data.cardboardPlayback;
                                    }
                                }));
                break;
            // CURATOR and any other type value keep every exhibit and add no header card.
            default:
                items = ImmutableList.copyOf(exhibits);
                break;
        }

        // A mutable ArrayList so set() works in the description toggle. Every flag starts
        // collapsed.
        itemsDescriptionExpanded =
                new ArrayList<Boolean>(Collections.nCopies(items.size(), false));
        notifyDataSetChanged();

    }

    @Override
    public final int getItemCount() {
        // Headers, then items, then one footer. Example: 1 header and 3 items give 5 rows, where
        // position 0 is the header, 1 to 3 are items and 4 is the footer.
        return headerCards.size() + items.size() + 1;
    }

    public final int getExhibitItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row inflates the same layout and binding chooses which blocks
        // are visible.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.exhibit_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder holder1 = (ViewHolder) holder;

        boolean footerDone = false;
        // Only the last position is the footer; any other position shows the card.
        if (position < getItemCount() - 1) {
            holder1.cardView.setVisibility(View.VISIBLE);
            holder1.footerBlock.setVisibility(View.GONE);
        } else {
            footerDone = true;
            holder1.cardView.setVisibility(View.GONE);
            holder1.footerBlock.setVisibility(View.VISIBLE);
            holder1.footerBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    new IntentHandler(context)
                            .fireBrowser(Uri.parse(((CulturalApplication) context.getApplicationContext()).getAndroidPreferences().getStringFromPlatform("cultural-institute-about-url")));
                }
            });
        }

        if (!footerDone) {
            boolean cardHeaderDone = false;
            // Positions below headerCards.size() are header cards, which hide the download,
            // divider and description parts.
            if (position < headerCards.size()) {
                cardHeaderDone = true;
                holder1.headerBlock.setVisibility(View.VISIBLE);
                holder1.downloadView.setVisibility(View.GONE);
                holder1.dividerView.setVisibility(View.GONE);
                holder1.descriptionBlock.setVisibility(View.GONE);

                switch (headerCards.get(position)) {
                    case EXHIBIT_INTRO_CARD:
                        Views.setTextAndVisibility(holder1.headerTitleView,
                                context.getString(R.string.header_tour_title));
                        holder1.headerContentView.setText(
                                context.getString(R.string.header_tour_content));
                        holder1.headerActionView.setText(context.getString(R.string.header_tour_action));
                        // Stores the dismissal so later list changes skip this card, then removes
                        // the entry at the bound position and refreshes every row.
                        holder1.headerActionView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                ((CulturalApplication) context.getApplicationContext()).getAndroidPreferences().putBooleanToPlatform("exhibit-intro-card-dismissed", true);
                                headerCards.remove(position);
                                notifyDataSetChanged();
                            }
                        });
                        break;

                    case CARDBOARD_INTRO_CARD:
                        // The cardboard card passes empty title text and shows only content and an
                        // action.
                        Views.setTextAndVisibility(holder1.headerTitleView, "");
                        holder1.headerContentView.setText(
                                context.getString(R.string.header_cardboard_content));
                        holder1.headerActionView.setText(
                                context.getString(R.string.header_cardboard_action));
                        holder1.headerActionView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                new IntentHandler(context)
                                        .fireBrowser(Uri.parse(((CulturalApplication) context.getApplicationContext()).getAndroidPreferences().getStringFromPlatform("cardboard-info-url")));
                            }
                        });
                        break;
                }
            }

            if (!cardHeaderDone) {
                // Shifts past the header cards. Example: with 1 header card, position 2 binds
                // items[1].
                final int itemPosition = position - headerCards.size();

                holder1.headerBlock.setVisibility(View.GONE);
                holder1.downloadView.setVisibility(View.VISIBLE);
                holder1.dividerView.setVisibility(View.VISIBLE);
                holder1.descriptionBlock.setVisibility(View.VISIBLE);

                final ExhibitListItemData data = this.items.get(itemPosition);

                holder1.downloadView.exhibitListController = controller;
                DownloadableActivityView downloadView = holder1.downloadView;
                // The cover bitmap comes from the controller's background service proxy and is
                // applied by a task posted to the cover image, so it runs on the UI thread after
                // the current work.
                downloadView.coverImage.post(new DownloadableActivityView.ShowCoverBitmapTask(downloadView, controller.bgServiceProxy.getExhibitCoverBitmap(CulturalBitmapFactory.INSTANCE, data.exhibitId)));
                holder1.downloadView.setTitle(Html.fromHtml(data.exhibitTitleHtml).toString());

                // Identifies the exhibit's download by id and hash. The same key is used for both
                // setup and the progress lookup.
                BundleKey key = new BundleKey(data.exhibitId, data.exhibitHash);
                holder1.downloadView.setup(
                        new DownloadedItem(
                                key,
                                data.exhibitTitleHtml,
                                data.getExhibitZipSizeInMB(),
                                DownloadedItem.ContentType.TOUR),
                        bypassDownload ? null : data.exhibitZipUrl,
                        controller.getDownloadProgress(key, 50));

                // Strips the HTML to plain text. An empty result hides the divider and the
                // description block.
                String descriptionTextContent =
                        Html.fromHtml(data.exhibitDescriptionHtml).toString();
                boolean hasDescription = !TextUtils.isEmpty(descriptionTextContent);
                holder1.dividerView.setVisibility(Views.booleanToVisibility(hasDescription));
                holder1.descriptionBlock.setVisibility(Views.booleanToVisibility(hasDescription));
                Views.setTextAndVisibility(holder1.descriptionView, descriptionTextContent);
                // Reapplies this item's saved expansion state, because a recycled holder may still
                // carry another item's line limit and icon.
                updateTextView(holder1.descriptionView, holder1.descriptionExpandView, itemsDescriptionExpanded.get(itemPosition));
                // Clears any listener left from a previous binding. It is only set again once
                // layout shows the text can expand.
                holder1.descriptionBlock.setOnClickListener(null);
                // Truncation is only known after the TextView is laid out, so the check waits for
                // the next global layout. Removing the listener first makes it run once per
                // binding.
                holder1.descriptionView
                        .getViewTreeObserver()
                        .addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public final void onGlobalLayout() {
                                        holder1.descriptionView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        Layout layout = holder1.descriptionView.getLayout();
                                        if (layout != null) {
                                            // A collapsed description shows at most 2 lines, so
                                            // ellipsis on line index 1 means text was cut off. An
                                            // expanded item keeps its toggle so the user can
                                            // collapse it again. If neither holds and the text
                                            // fits in 2 lines, the arrow is hidden.
                                            int ellipsisCount = layout.getEllipsisCount(1);
                                            if (ellipsisCount > 0 || itemsDescriptionExpanded.get(itemPosition)) {
                                                holder1.descriptionExpandView.setVisibility(View.VISIBLE);
                                                holder1.descriptionBlock.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public final void onClick(View view) {
                                                        // Flips this item's flag, updates the view and
                                                        // stores the new state so rebinding after scrolling
                                                        // keeps it.
                                                        boolean expanded = !itemsDescriptionExpanded.get(itemPosition);
                                                        updateTextView(holder1.descriptionView, holder1.descriptionExpandView, expanded);
                                                        itemsDescriptionExpanded.set(itemPosition, expanded);
                                                    }
                                                });
                                            } else if (layout.getLineCount() <= 2) {
                                                holder1.descriptionExpandView.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                });
                // Chooses what the download view runs to open the exhibit. Both versions require
                // the main thread and a non-null controller ui, and reset account authentication
                // state before starting the cardboard or regular exhibit activity.
                holder1.downloadView.startActivityRunnable = data.cardboardPlayback
                        ? new Runnable() {
                    @Override
                    public final void run() {
                        ExtraPreconditions.checkMainThread();
                        Preconditions.checkNotNull(controller.ui);
                        controller.bgServiceProxy.resetAccountAuthenticationState();
                        controller.ui.startExhibitActivityCardboard(data.exhibitId, data.exhibitHash,
                                data.exhibitTitleHtml);
                    }
                }
                        : new Runnable() {
                    @Override
                    public final void run() {
                        ExtraPreconditions.checkMainThread();
                        Preconditions.checkNotNull(controller.ui);
                        controller.bgServiceProxy.resetAccountAuthenticationState();
                        controller.ui.startExhibitActivity(data.exhibitId, data.exhibitHash, data.exhibitTitleHtml);
                    }
                };
            }
        }
    }

    /**
     * Expanded removes the ellipsis and line limit and shows the "less" icon. Collapsed ellipsizes
     * at the end after 2 lines and shows the "more" icon. If either view is null, nothing changes.
     */
    static void updateTextView(TextView textView, ImageView imageView, boolean expanded) {
        if (textView != null && imageView != null) {
            if (expanded) {
                textView.setEllipsize(null);
                textView.setMaxLines(Integer.MAX_VALUE);
                imageView.setImageResource(R.drawable.quantum_ic_expand_less_grey600_24);
            } else {
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setMaxLines(2);
                imageView.setImageResource(R.drawable.quantum_ic_expand_more_grey600_24);
            }
        }
    }

    /**
     * Looks up every sub-view of exhibit_list_item once when a holder is created, so binding does
     * not search the view tree again.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        final CardView cardView;
        final DownloadableActivityView downloadView;
        final View dividerView;
        final View descriptionBlock;
        final TextView descriptionView;
        final ImageView descriptionExpandView;
        final View headerBlock; final TextView headerTitleView; final TextView headerContentView; final TextView headerActionView;
        final View footerBlock;

        public ViewHolder(View itemView) {
            super(itemView);
            this.cardView = (CardView) itemView.findViewById(R.id.card_view);
            this.downloadView = (DownloadableActivityView) itemView.findViewById(R.id.downloadable_item);
            this.dividerView = itemView.findViewById(R.id.divider);
            this.descriptionBlock = itemView.findViewById(R.id.description_block);
            this.descriptionView = (TextView) itemView.findViewById(R.id.description);
            this.descriptionExpandView = (ImageView) itemView.findViewById(R.id.description_expand);
            this.headerBlock = itemView.findViewById(R.id.header_block);
            this.headerTitleView = (TextView) itemView.findViewById(R.id.header_title);
            this.headerContentView = (TextView) itemView.findViewById(R.id.header_content);
            this.headerActionView = (TextView) itemView.findViewById(R.id.header_action);
            this.footerBlock = itemView.findViewById(R.id.footer_block);
        }
    }
}
