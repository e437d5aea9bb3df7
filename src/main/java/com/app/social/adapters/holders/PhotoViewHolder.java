/*
 * Single-image cell shared by PhotoAdapter and GifAsPhotoAdapter. The constructor binds
 * photoImageView through ButterKnife so the adapters can size it and load into it.
 */
package com.app.social.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.social.R;

public class PhotoViewHolder extends RecyclerView.ViewHolder{

    @Bind(R.id.iv_photo)
    public ImageView photoImageView;

    public PhotoViewHolder(View v){
        super(v);
        ButterKnife.bind(this, v);
    }
}
