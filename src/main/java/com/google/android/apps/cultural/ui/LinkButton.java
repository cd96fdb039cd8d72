/*
 * Builds a compound button by inflating a row layout, then filling the row's title and optional
 * icon from the view's XML attributes, and adds that row as the view's child. The one- and
 * two-argument constructors chain to the three-argument one, passing null attributes and a zero
 * default style.
 */
package com.google.android.apps.cultural.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.cultural.R;

/**
 * A view that contains a title and an optional icon.
 */
public class LinkButton extends FrameLayout {
  public LinkButton(Context context) {
    this(context, null);
  }

  public LinkButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LinkButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // Inflated without attaching; added as a child at the end.
    ViewGroup rootView = (ViewGroup) LayoutInflater.from(context)
        .inflate(R.layout.link_item, this, false);

    int linkHeader;
    int linkIconResId;
    // Both attributes are read with no default style or default resource, so an attribute that is
    // not set yields 0.
    TypedArray attrValues = context.getTheme().obtainStyledAttributes(
        attrs, R.styleable.LinkButton, /* defStyleAttr */ 0, /* defStyleRes */ 0);

    try {
      linkHeader = attrValues.getResourceId(R.styleable.LinkButton_linkTitle, 0);
      linkIconResId = attrValues.getResourceId(R.styleable.LinkButton_linkIcon, 0);
    } finally {
      // Recycling in the finally block returns the TypedArray even when reading an attribute
      // throws.
      attrValues.recycle();
    }

    TextView title = (TextView) rootView.findViewById(R.id.link_title);
    title.setText(linkHeader);

    // The icon view is only touched when an icon resource was given; otherwise it keeps the
    // visibility the layout gives it.
    if (linkIconResId > 0) {
      ImageView linkIcon = (ImageView) rootView.findViewById(R.id.link_icon);
      linkIcon.setImageResource(linkIconResId);
      linkIcon.setVisibility(View.VISIBLE);
    }

    addView(rootView);
  }
}
