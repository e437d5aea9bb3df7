/*
 * Shows a swipeable pager of GIFs passed in through the launching intent, with the title showing
 * the current position and the count. start packs the GIF list and the chosen index into the
 * intent. onStart reads them back, wraps each Document in a GifView, hands the views to the pager
 * and jumps to the chosen index. On each page change, the title is updated and the download of
 * every other page is cancelled. onStop also cancels all downloads.
 */
package com.app.social.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.social.R;
import com.app.social.activitys.base.BaseActivity;
import com.app.social.adapters.GifPagerAdapter;
import com.app.social.event.ClickOnGifEvent;
import com.app.social.models.Document;
import com.app.social.utils.AndroidUtils;
import com.app.social.widgets.GifView;

import java.util.ArrayList;
import java.util.List;

public class GifActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.pager)
    ViewPager viewPager;
    /**
     * Size of gifs, set once the list is read; used only as the total in the title.
     */
    int gifsCount;
    List<Document> gifs = null;
    /**
     * Holds one GifView per entry in gifs, in the same order, so a pager index is also an index
     * into this list. It stays null when no list arrives.
     */
    List<GifView> widgets;

    public static void start(Context context, ClickOnGifEvent event) {

        Intent intent = new Intent(context, GifActivity.class);
        // The cast requires the event's list to be an ArrayList at runtime; otherwise it throws
        // ClassCastException.
        intent.putParcelableArrayListExtra("gifs", (ArrayList<? extends Parcelable>) event.getGifs());
        intent.putExtra("selected_position", event.getPosition());
        context.startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        setContentView(R.layout.activity_gif);
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Stays 0 without extras; Bundle.getInt also returns 0 when the key is missing.
        int selectedPosition = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            gifs = extras.getParcelableArrayList("gifs");
            selectedPosition = extras.getInt("selected_position");
        }
        if (gifs != null) {
            gifsCount = gifs.size();

            widgets = new ArrayList<>();

            for (Document gif : gifs) {
                GifView gifView = new GifView(this, gif);
                widgets.add(gifView);
            }

            GifPagerAdapter adapter = new GifPagerAdapter(widgets);
            viewPager.setAdapter(adapter);
            viewPager.setPageMargin(AndroidUtils.dp(8));
            // Passing false jumps straight to the page without a scroll animation.
            viewPager.setCurrentItem(selectedPosition, false);


            setPositionText(selectedPosition);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    setPositionText(position);

                    // stop loading the gifs that are no longer visible
                    for (int i = 0; i < widgets.size(); i++) {
                        if (i != position) {
                            widgets.get(i).cancelDownload();
                        }
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart rebuilds the pager from the intent, so a return to the screen reopens this page.
        getIntent().putExtra("selected_position", viewPager.getCurrentItem());
        // widgets is still null when onStart found no GIF list, hence the null check.
        if (widgets != null && widgets.size() > 0) {
            for (int i = 0; i < widgets.size(); i++) {
                widgets.get(i).cancelDownload();
            }
        }
    }

    /**
     * Converts the zero-based index to one-based for display: with gifsCount 5 and index 2, the
     * title is "3", the from string and "5", joined by single spaces.
     */
    private void setPositionText(int index) {
        setTitle(String.valueOf(index + 1) + " " + getString(R.string.from) + " " + String.valueOf(gifsCount));
    }
}
