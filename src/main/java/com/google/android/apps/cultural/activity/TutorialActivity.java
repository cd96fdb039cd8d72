/*
 * Shows a short paged tutorial with one page per layout in LAYOUTS, a row of position dots and a
 * next button. Each pager position gets a fragment that inflates the layout at that index. A page
 * listener relabels the button on the last page and selects the matching dot. Pressing the button
 * on the last page stores that the tutorial is done, returns RESULT_OK and closes the activity.
 */
package com.google.android.apps.cultural.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.util.DisplayUtil;

public class TutorialActivity extends AppCompatActivity {
    /**
     * The array order is the page order, and both the page count and the dot count come from its
     * length.
     */
    public static final int[] LAYOUTS = {R.layout.tutorial_swipe_to_advance_fragment, R.layout.tutorial_exhibit_overview_fragment};
    private LinearLayout dotsView;
    private TextView nextTextView;
    private final PagerAdapter tutorialAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

        @Override
        public final int getCount() {
            return TutorialActivity.LAYOUTS.length;
        }

        @Override
        public final Fragment getItem(int i) {
            // Passing the position as an argument lets a fragment recreated by the framework still
            // know which layout to inflate.
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            Fragment tutorialFragment = new TutorialFragment();
            tutorialFragment.setArguments(bundle);
            return tutorialFragment;
        }
    };

    public static Intent createIntent(Context context) {
        return new Intent(context, TutorialActivity.class);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.tutorial_activity);
        DisplayUtil.setOrientationFromResources(this);
        ActionBar supportActionBar = getDelegate().getSupportActionBar();
        if (supportActionBar != null) {
            getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(this.tutorialAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
                // With two layouts, selecting position 1 is the last page, so the button reads as
                // starting the tour.
                if (position == viewPager.getAdapter().getCount() - 1) {
                    TutorialActivity.this.nextTextView.setText(R.string.start_tour);
                } else {
                    TutorialActivity.this.nextTextView.setText(R.string.exhibit_tutorial_next_page);
                }
                // Each dot index matches a page index; this relies on dotsView holding one child
                // per layout, added later in onCreate.
                for (int i = 0; i < TutorialActivity.LAYOUTS.length; i++) {
                    TutorialActivity.this.dotsView.getChildAt(i).setSelected(i == position);
                }
            }
        });
        this.tutorialAdapter.notifyDataSetChanged();
        this.nextTextView = (TextView) findViewById(R.id.next_text);
        this.nextTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // On any page but the last, the button just advances one page.
                if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                    // Last page: remember the tutorial was seen and close it
                    CulturalApplication culturalApplication = (CulturalApplication) TutorialActivity.this.getApplicationContext();
                    culturalApplication.getAndroidPreferences().putBooleanToPlatform("tutorial-enabled", false);
                    // -1 is Activity.RESULT_OK.
                    TutorialActivity.this.setResult(-1);
                    TutorialActivity.this.finish();
                    return;
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
        this.dotsView = (LinearLayout) findViewById(R.id.dots);
        // The first dot starts selected because the pager opens on page 0 and onPageSelected does
        // not fire for that initial page.
        ImageView imageView = new ImageView(this);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_position_circle));
        imageView.setSelected(true);
        this.dotsView.addView(imageView);
        for (int i = 1; i < LAYOUTS.length; i++) {
            ImageView imageView2 = new ImageView(this);
            imageView2.setImageResource(R.drawable.tutorial_position_circle);
            // Left padding on every dot after the first spaces the dots apart.
            imageView2.setPadding(getResources().getDimensionPixelOffset(R.dimen.unit_triple), 0, 0, 0);
            this.dotsView.addView(imageView2);
        }
        findViewById(R.id.status_indicator).postInvalidate();
    }

    public static final class TutorialFragment extends Fragment {
        private int position;

        @Override
        public final void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // Reads the index that getItem stored; getArguments must be non-null, so the fragment
            // must be created through the adapter.
            this.position = this.getArguments().getInt("position");
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            // A position outside LAYOUTS would throw here, so the adapter's getCount must equal
            // LAYOUTS.length.
            return layoutInflater.inflate(TutorialActivity.LAYOUTS[this.position], viewGroup, false);
        }
    }
}
