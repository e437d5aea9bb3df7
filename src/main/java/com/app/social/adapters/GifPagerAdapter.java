package com.app.social.adapters;

import com.app.social.widgets.GifView;

import java.util.List;

/**
 * One GifView a page; GifActivity stops the pages that are not selected.
 */
public class GifPagerAdapter extends PhotoPagerAdapter {

    public GifPagerAdapter(List<GifView> widgets) {
        super(widgets);
    }
}
