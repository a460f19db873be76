/*
 * Shows picked image files as thumbnails in imageitems rows, loaded by path through Glide, with a
 * cancel button that removes a row. getallImages turns the remaining files into their path strings
 * in display order.
 */
package com.belrelio.imagetopdf.pdfreaderapp.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belrelio.imagetopdf.pdfreaderapp.R;
import com.vincent.filepicker.filter.entity.ImageFile;

import java.util.ArrayList;
import java.util.List;

public class ImageCreateAdapter extends RecyclerView.Adapter<ImageCreateAdapter.ViewHolder> {

    /**
     * The caller's list is used directly, not copied, so a cancel click removes the file from the
     * caller's list as well.
     */
    private final List<ImageFile> mValues;
    private Context context;

    public ImageCreateAdapter(List<ImageFile> items, Context context) {
        mValues = items;
        this.context = context;
    }

    /**
     * Builds a new list on each call. With no files left it returns an empty list, and after the
     * middle of three files is removed it returns two paths.
     */
    public List<String> getallImages() {
        List<String> paths = new ArrayList<>();
        for (ImageFile v : mValues) {
            paths.add(v.getPath());
        }
        return paths;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.imageitems, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's current position, which stays right after an earlier row is removed.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                mValues.remove(position);
                notifyItemRemoved(position);
                // Rebinds the rows from the removed position to the end, so their cancel listeners
                // and images match their new positions.
                notifyItemRangeChanged(position, mValues.size());
            }
        });

        // Glide loads each thumbnail from the file's path string.
        Glide.with(context).load(mValues.get(position).getPath()).into(holder.item);


    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView item;
        public final ImageView cancel;

        public ViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item);
            cancel = view.findViewById(R.id.cancel);
        }
    }
}
