/*
 * Lays out a grid of photo cells for RecyclerView and for classic Adapter widgets. Each bind sizes
 * the image to an equal share of the screen width and a fixed height, picks a url by size, loads
 * it with Glide, and wires a tap to a ClickOnPhotoEvent on Bus. The cells show a slice of a larger
 * list, and realStartIndex maps a cell back to its index in allPhotos.
 */
package com.app.social.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.app.social.App;
import com.app.social.R;
import com.app.social.adapters.holders.PhotoViewHolder;
import com.app.social.event.ClickOnPhotoEvent;
import com.app.social.models.Photo;
import com.app.social.utils.AndroidUtils;
import com.app.social.utils.Bus;
import com.bumptech.glide.Glide;

import timber.log.Timber;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> implements Adapter{
    /**
     * showingPhotos is the slice actually drawn; allPhotos is the full list sent with click
     * events.
     */
    List<Photo> showingPhotos = null;
    List<Photo> allPhotos     = null;

    int     columnCount;
    int     photoHeight;
    /**
     * The item count comes from photoCount, not from showingPhotos, so it must not exceed
     * showingPhotos.size() or binding goes out of range.
     */
    int     photoCount;
    Context context;
    int     realStartIndex = 0;

    public PhotoAdapter(List<Photo> photos, int columnCount, int photoHeight, int photoCount, Context context, List<Photo> allPictures, int realStartIndex){
        this.showingPhotos = photos;
        this.columnCount = columnCount;
        this.photoHeight = photoHeight;
        this.photoCount = photoCount;
        this.context = context;
        this.allPhotos = allPictures;
        this.realStartIndex = realStartIndex;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder photoViewHolder, int position){
        // Spacing is one unit per gap between columns plus 32, passed through AndroidUtils.dp;
        // with 3 columns the argument is 34.
        int space = AndroidUtils.dp((columnCount - 1) + 32);
        // App.width minus the spacing is split equally, so with width 1080, spacing 100 and 3
        // columns each cell is 326 wide.
        int widthToOnePhoto = (App.width - space) / columnCount;
        Photo p = showingPhotos.get(position);
        photoViewHolder.photoImageView.getLayoutParams().width = widthToOnePhoto;
        photoViewHolder.photoImageView.getLayoutParams().height = photoHeight;
        photoViewHolder.photoImageView.requestLayout();
        // The lambda captures the position at bind time, so a tap reports the position the cell
        // was last bound at.
        photoViewHolder.photoImageView.setOnClickListener(v -> onItemClick(position));
        Timber.d("widthToOnePhoto =" + widthToOnePhoto);
        String url = "";

        // take the smallest size that covers the cell width, falling back to larger ones when missing
        if (p.getPhoto75() != null) {
            url = p.getPhoto75().getUrl();
        }
        // Tracing a 326-wide cell: it is wider than 75 and 130, so the url moves to the 604 size.
        // It is not wider than 604, so the 1280 size is used only if the 604 url is empty.
        if (TextUtils.isEmpty(url) || widthToOnePhoto > 75) {
            url = p.getPhoto130OrSmall();
        }
        if (TextUtils.isEmpty(url) || widthToOnePhoto > 130) {
            url = p.getPhoto604OrSmall();
        }
        if (TextUtils.isEmpty(url) || widthToOnePhoto > 604) {
            url = p.getPhoto1280OrSmall();
        }
        Glide.with(context).load(url).into(photoViewHolder.photoImageView);
    }

    /**
     * Protected so a subclass can post a different event; the index is shifted into allPhotos by
     * realStartIndex.
     */
    protected void onItemClick(int position){
        Bus.event(new ClickOnPhotoEvent(allPhotos, realStartIndex + position));
    }

    @Override
    public int getItemCount(){
        // Both item counts come from photoCount, so fewer cells than showingPhotos holds can be
        // drawn.
        return getCount();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer){

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer){

    }

    @Override
    public int getCount(){
        return photoCount;
    }

    @Override
    public Object getItem(int position){
        return showingPhotos.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // Builds and binds a new holder on every call; the viewType of 1 is ignored by
        // onCreateViewHolder.
        PhotoViewHolder holder = onCreateViewHolder(parent, 1);
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Override
    public int getViewTypeCount(){
        return 1;
    }

    @Override
    public boolean isEmpty(){
        // Based on showingPhotos, so it can report non-empty even when photoCount is zero.
        return showingPhotos == null || showingPhotos.size() == 0;
    }

}
