/*
 * Lists chosen PDF files as imageitems rows with a cancel button that removes a file, and
 * getallImages gives the paths still selected in display order. Every row shows the same PDF icon,
 * because the file itself is never loaded.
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
import com.vincent.filepicker.filter.entity.NormalFile;

import java.util.ArrayList;
import java.util.List;

public class PDFMergerAdapter  extends RecyclerView.Adapter<PDFMergerAdapter.ViewHolder> {

    /**
     * The caller's list is used without copying, so removals here also change the caller's list.
     */
    private final List<NormalFile> mValues;
    private Context context;

    public PDFMergerAdapter(List<NormalFile> items, Context context) {
        mValues = items;
        this.context = context;
    }

    /**
     * Returns a new list of paths each time. For example, after the first of three files is
     * cancelled, it holds the second and third paths in that order.
     */
    public List<String> getallImages() {
        List<String> paths = new ArrayList<>();
        for (NormalFile v : mValues) {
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
                // Rebinds every row after the removed one, so each row's position matches the list
                // again.
                notifyItemRangeChanged(position, mValues.size());
            }
        });

        // A fixed drawable, so the row image does not depend on the file at this position.
        Glide.with(context).load(R.drawable.mainpdficon).into(holder.item);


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
