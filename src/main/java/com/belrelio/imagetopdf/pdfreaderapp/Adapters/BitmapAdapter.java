/*
 * Keeps an in-memory list of bitmaps that grows one item at a time, and shows each in an
 * imageitems row loaded through Glide. A cancel button on each row removes that bitmap. The list
 * starts empty and belongs to this adapter, so addItem and the cancel clicks are the only changes
 * that send notify calls.
 */
package com.belrelio.imagetopdf.pdfreaderapp.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belrelio.imagetopdf.pdfreaderapp.R;

import java.util.ArrayList;
import java.util.List;

public class BitmapAdapter extends RecyclerView.Adapter<BitmapAdapter.ViewHolder> {

    /**
     * Holds the bitmaps in display order, and index i is row i.
     */
    private final List<Bitmap> mValues = new ArrayList<>();
    private Context context;

    public BitmapAdapter(Context context) {
        this.context = context;
    }

    public void addItem(Bitmap bitmap) {
        // The size is read before the add, so it equals the new item's index. With three bitmaps,
        // the fourth goes in at position 3, and only that row is inserted.
        int position = mValues.size();
        mValues.add(bitmap);

        notifyItemInserted(position);
    }

    /**
     * Returns the backing list itself. Callers see removals made by cancel clicks, but any change
     * made through this list sends no notify call.
     */
    public List<Bitmap> getallImages() {
        return mValues;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.imageitems, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // A new listener is set on each bind, replacing the one left on a recycled holder.
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's current position, which stays right after an earlier row is removed.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                mValues.remove(position);
                notifyItemRemoved(position);
                // Rebinds the rows after the removed one.
                notifyItemRangeChanged(position, mValues.size());
            }
        });

        // Glide loads the Bitmap object directly into the row image, using the context given at
        // construction.
        Glide.with(context).load(mValues.get(position)).into(holder.item);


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
