/*
 * Shows a grid of images loaded from a list of URLs and reports which URL was tapped. Each bind
 * loads the image at its position into the holder's view. It also attaches a listener that passes
 * that URL to the ImageGridListener set on the adapter.
 */
package com.eltefen.codebhak.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltefen.codebhak.LayoutIds;

import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridViewHolder> {
    ImageGridListener listener;
    /**
     * This is a raw list, and each element is cast to String when bound, so it must hold only
     * strings.
     */
    private ArrayList urls;
    private Context context;

    public ImageGridAdapter(ArrayList items, Context context) {
        this.urls = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public void onBindViewHolder(ImageGridViewHolder holder, int position) {
        final String imageUrl = (String) urls.get(position);
        Glide.with(context).load(imageUrl).into(holder.image);
        holder.itemView.setOnClickListener(new ImageGridClickListener(this, imageUrl));
    }

    @Override
    public ImageGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.image_grid_item, parent, false);
        return new ImageGridViewHolder(v);
    }

    public void setImageGridOnClickListener(ImageGridListener listener){
        this.listener = listener;
    }
}
