/*
 * Renders an asset's metadata as stacked sections: a title with a combined date and author line, a
 * description, a separator, and a list of extra property rows. updateCellMetadata is the entry
 * point. Each section method fills its views, hides the section when it has no content, and
 * returns whether it is visible; those results decide whether the separator shows. The layout
 * comes from getLayoutId, so an override must supply a layout that still contains every id looked
 * up here.
 */
package com.google.android.apps.cultural.ui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.MetadataData;
import com.google.android.apps.cultural.content.MetadataPropertyData;
import com.google.android.apps.cultural.imported.GoogleSchema;
import com.google.android.apps.cultural.util.PropertyUtil;
import com.google.android.apps.cultural.util.Views;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

/**
 * This view encapsulates all that needs to be rendered in metadata mode (the title, the
 * description, the more details section, etc).
 */
public class MetadataWidget extends FrameLayout {
  private final LayoutInflater inflater;

  public MetadataWidget(Context context) {
    this(context, null);
  }

  public MetadataWidget(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MetadataWidget(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    inflater = LayoutInflater.from(context);
    // getLayoutId is called from the constructor, before a subclass's own fields are assigned, so
    // an override must not depend on them.
    inflater.inflate(getLayoutId(), this, true);
  }

  protected int getLayoutId() {
    return R.layout.metadata_content;
  }

  /**
   * Updates metadata UI for the image or video in a specific cell.
   */
  public void updateCellMetadata(AssetColumnData cellData) {
    // A null cell leaves every section as it was.
    if (cellData != null) {
      MetadataData metadata = cellData.metadataData;
      // The compound |= still calls setupDescription when the title is visible, so both sections
      // are always updated. The more-details result plays no part in the separator.
      boolean showSeparator = updateTitleSection(metadata);
      showSeparator |= setupDescription(metadata);
      showSeparator(this, showSeparator);
      setupMoreDetails(metadata);
    }
  }

  /**
   * Decorates and sets all visibility for the title section.
   *
   * @return true if this section is visible
   */
  protected final boolean updateTitleSection(MetadataData metadataData) {
    View view = findViewById(R.id.title_section);
    CharSequence titleText = Html.fromHtml(metadataData.getTitleHtml());
    // isVisible starts from the title and is then OR-ed with the date and author line, so the
    // section shows if either one has text.
    boolean isVisible = Views.setTextAndVisibility((TextView) view.findViewById(R.id.title), titleText);

    // The display date is shown together with the author.
    TextView dateAndAuthorView = (TextView) view.findViewById(R.id.date_and_author);
    // Converting to a plain String drops the markup, so the emptiness checks below test only
    // visible text.
    String date = Html.fromHtml(PropertyUtil.getDateAsHtml(
        metadataData.metadata, GoogleSchema.DISPLAY_DATE_HASH)).toString();
    String authorSeparator = getResources().getString(R.string.author_separator);
    String author = Html.fromHtml(metadataData.getCreatorHtml(authorSeparator)).toString();
    // There are four cases. With both values, the date_and_author format string receives the date
    // and then the author. With only one value, that value is shown alone, e.g. date "1889" with
    // an empty author shows just "1889". With neither, the line is hidden.
    if (!TextUtils.isEmpty(author) && !TextUtils.isEmpty(date)) {
      String authorAndDate = getResources().getString(R.string.date_and_author, date, author);
      isVisible |= Views.setTextAndVisibility(dateAndAuthorView, authorAndDate);
    } else if (!TextUtils.isEmpty(author)) {
      isVisible |= Views.setTextAndVisibility(dateAndAuthorView, author);
    } else if (!TextUtils.isEmpty(date)) {
      isVisible |= Views.setTextAndVisibility(dateAndAuthorView, date);
    } else {
      // Hiding the line leaves isVisible unchanged, so the section can still show for the title
      // alone.
      dateAndAuthorView.setVisibility(View.GONE);
    }

    view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    return isVisible;
  }

  protected final boolean setupDescription(MetadataData metadata) {
    // Throws NullPointerException on null metadata before any view is touched.
    Preconditions.checkNotNull(metadata);
    TextView view = (TextView) findViewById(R.id.description_text);
    CharSequence text = Html.fromHtml(
        PropertyUtil.getTextHtml(metadata.metadata, 926347890406108465L));
    boolean isVisible = Views.setTextAndVisibility(view, text);
    Views.linkify(view);

    view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    return isVisible;
  }

  protected final boolean setupMoreDetails(MetadataData metadataData) {
    Preconditions.checkNotNull(metadataData);
    View moreDetailsSection = findViewById(R.id.more_details_section);
    LinearLayout moreDetailsBodyLayout =
        (LinearLayout) moreDetailsSection.findViewById(R.id.more_details_body);
    // Old rows are removed first so that rows from a previously shown cell do not pile up when the
    // widget is reused.
    moreDetailsBodyLayout.removeAllViews();

    // A null or empty property list hides the whole section and adds no rows.
    boolean isVisible =
        metadataData.extraMetadata != null && !metadataData.extraMetadata.isEmpty();
    if (isVisible) {
      // Populate the more details section.
      LayoutInflater layoutInflater = inflater;
      for (MetadataPropertyData entry : metadataData.extraMetadata) {
        // Each row is inflated without a parent and then added to the body layout, one row per
        // metadata entry.
        View propertyView = layoutInflater.inflate(R.layout.metadata_property_item, null);

        TextView title = (TextView) propertyView.findViewById(R.id.title);
        title.setText(entry.label);
        TextView body = (TextView) propertyView.findViewById(R.id.body);
        // Each entry's properties are mapped to display HTML and joined with "<p/>", so values A
        // and B become "A<p/>B" and render as separate paragraphs.
        body.setText(Html.fromHtml(
            TextUtils.join("<p/>",
                Lists.transform(entry.properties, PropertyUtil.GET_DISPLAY_HTML_FUNCTION))));

        Views.linkify(body);
        moreDetailsBodyLayout.addView(propertyView);
      }
    }

    moreDetailsSection.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    return isVisible;
  }

  /**
   * Finds the separator under the given root; false sets it to GONE, so it takes no space in the
   * layout.
   */
  protected static void showSeparator(View view, boolean previousVisible) {
    view.findViewById(R.id.separator).setVisibility(previousVisible ? View.VISIBLE : View.GONE);
  }
}
