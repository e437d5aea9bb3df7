/*
 * Shows a swipeable pager of photos passed in through the intent's "photos" extra, starting at
 * "selected_position", with the title showing the current position and the count. onCreate builds
 * one PhotoView per photo from its optimal full-frame URL. The page listener keeps the position
 * field in step with the visible page. A click on the download view saves that photo through
 * DownloadImageHelper, reading both photos and position.
 */
package com.app.social.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.social.R;
import com.app.social.activitys.base.BaseActivity;
import com.app.social.adapters.PhotoPagerAdapter;
import com.app.social.models.Photo;
import com.app.social.utils.AndroidUtils;
import com.app.social.utils.download_image.DownloadImageHelper;
import com.app.social.widgets.PhotoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.pager)
    ViewPager viewPager;
    int photoCount;
    /**
     * Index of the page on screen; onPageSelected keeps it current and onDownloadClick reads it to
     * pick the photo.
     */
    int position = 0;
    List<Photo> photos = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            photos = extras.getParcelableArrayList("photos");
            // Bundle.getInt yields 0 when the key is missing, so the pager then opens on the first
            // photo.
            position = extras.getInt("selected_position");
        }




        if (photos != null) {
            photoCount = photos.size();

            List<PhotoView> views = new ArrayList<>();

            for (Photo photo : photos) {
                views.add(new PhotoView(this, photo.getOptimalFullFramePhotoUrl()));
            }

            PhotoPagerAdapter adapter = new PhotoPagerAdapter(views);
            viewPager.setAdapter(adapter);
            viewPager.setPageMargin(AndroidUtils.dp(8));
            viewPager.setCurrentItem(position, false);

            setPositionText(position);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The parameter shadows the field, so the outer instance is named explicitly.
                    PhotoActivity.this.position = position;
                    setPositionText(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


            String accessUrl = "";
            for (Photo photo : photos) {
                if (!TextUtils.isEmpty(accessUrl)) {
                    accessUrl += ",";
                }
                accessUrl += photo.getOwnerId() + "_" + photo.getPhotoId() + "_" + photo.getAccessKey();
            }

        }
    }

    /**
     * Converts the zero-based index to one-based for display: index 0 with 4 photos gives "1", the
     * from string and "4", joined by spaces.
     */
    private void setPositionText(int index) {
        setTitle(String.valueOf(index + 1) + " " + getString(R.string.from) + " " + String.valueOf(photoCount));
    }

    /**
     * Wired through the ViewBinder's debounced click listener on v_download. Saves the photo shown.
     */
    @OnClick(R.id.v_download)
    public void onDownloadClick() {
        // Passes a one-item list holding only the photo at the current position, plus an empty
        // second list.
        new DownloadImageHelper(this, Collections.singletonList(photos.get(position)), new ArrayList<>()).execute();
    }
}
