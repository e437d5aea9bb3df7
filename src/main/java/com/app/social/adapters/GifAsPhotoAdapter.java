/*
 * Shows GIF documents in the photo grid. It reuses PhotoAdapter's cell sizing and url choice with
 * the li_gif layout, and a tap posts a ClickOnGifEvent carrying the full GIF list instead of a
 * photo event.
 */
package com.app.social.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.social.R;
import com.app.social.adapters.holders.PhotoViewHolder;
import com.app.social.event.ClickOnGifEvent;
import com.app.social.models.Document;
import com.app.social.models.Photo;
import com.app.social.utils.Bus;

import java.util.List;

public class GifAsPhotoAdapter extends PhotoAdapter {
    List<Document> allGifs = null;

    public GifAsPhotoAdapter(List<Document> allGifs, List<Photo> photos, int columnCount, int photoHeight, int photoCount, Context context, List<Photo> allPictures, int realStartIndex){
        super(photos, columnCount, photoHeight, photoCount, context, allPictures, realStartIndex);
        this.allGifs = allGifs;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_gif, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    protected void onItemClick(int position){
        // realStartIndex shifts the position into allGifs rather than the visible slice: with
        // realStartIndex 6, tapping cell 2 selects GIF 8.
        Bus.event(new ClickOnGifEvent(allGifs, realStartIndex + position));
    }
}
