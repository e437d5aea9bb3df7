/*
 * Generic list adapter that serves both RecyclerView and classic Adapter widgets. Views come from
 * the creator function, and each bind stores the item on a DrawingViewHolder with setData before
 * calling draw. The mutators change the backing list in place and post the matching RecyclerView
 * notification, so the list must be mutable. The classic path builds a new holder on every getView
 * and never registers observers.
 */
package com.app.social.adapters;

import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.app.social.adapters.holders.DrawingViewHolder;

import rx.functions.Func1;

import timber.log.Timber;

import java.util.List;

public class CommonAdapter<T, VH extends DrawingViewHolder<T>> extends RecyclerView.Adapter<VH> implements Adapter{

    final Func1<ViewGroup, VH> creator;
    List<T> items;

    public CommonAdapter(Func1<ViewGroup, VH> creator, List<T> items){
        this.creator = creator;
        this.items = items;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType){
        return creator.call(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position){
        T item = items.get(position);
        holder.setData(item);
        holder.draw(position, item);
    }


    @Override
    public int getItemCount(){
        // A null list reports zero items, but the mutators dereference it and need a non-null
        // list.
        return items != null? items.size() : 0;
    }

    public void addFirst(T item){
        items.add(0, item);
        notifyItemInserted(0);
    }

    public void add(T item){
        items.add(item);
        // The index is computed after the append, so with 3 items before the call the new item is
        // notified at position 3.
        Timber.v("notifying on %d", getItemCount() - 1);
        notifyItemInserted(getItemCount() - 1);
    }

    public void add(int position, T t){
        items.add(position, t);
        notifyItemInserted(position);
    }

    public List<T> getData(){
        return items;
    }

    public T getLastItem(){
        // On an empty non-null list the index is -1 and get throws.
        return items != null? items.get(getItemCount() - 1) : null;
    }

    public void addAll(List<T> posts){
        // The count is taken before addAll so the range starts at the first new index: 5 old items
        // plus 3 new ones notify positions 5 to 7.
        int oldCount = getItemCount();
        items.addAll(posts);
        notifyItemRangeInserted(oldCount, posts.size());
    }

    public void rewriteItems(List<T> posts){
        items.clear();
        items.addAll(posts);
        // A full refresh is used rather than a range change because every position may now hold a
        // different item.
        notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer){

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer){

    }

    @Override
    public int getCount(){
        return getItemCount();
    }

    @Override
    public Object getItem(int position){
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // A fresh holder is created on each call; convertView is not reused.
        DrawingViewHolder holder = creator.call(parent);
        T item = items.get(position);
        holder.setData(item);
        holder.draw(position, item);
        return holder.itemView;
    }

    @Override
    public int getViewTypeCount(){
        return 1;
    }

    @Override
    public boolean isEmpty(){
        return items == null || items.size() == 0;
    }

}
