/*
 * Base holder for CommonAdapter. setData stores the item before draw renders it, so subclasses can
 * read data afterwards, for example from click listeners.
 */
package com.app.social.adapters.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class DrawingViewHolder<T> extends RecyclerView.ViewHolder{

    protected T data;

    public void setData(T data){
        this.data = data;
    }

    public DrawingViewHolder(View itemView){
        super(itemView);
    }

    public abstract void draw(int pos, T data);

    protected Context getContext(){
        return itemView.getContext();
    }
}
