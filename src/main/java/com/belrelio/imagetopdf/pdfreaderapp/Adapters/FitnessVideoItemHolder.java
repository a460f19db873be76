/*
 * Caches the title, time, size and icon views of one item_recycler row, so binding does not search
 * the layout again. Each getter returns the cached view, which is null when itemView was null or
 * the layout lacks that id.
 */
package com.belrelio.imagetopdf.pdfreaderapp.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelio.imagetopdf.pdfreaderapp.R;

public class FitnessVideoItemHolder extends RecyclerView.ViewHolder {

    /**
     * Title text view.
     */
    private TextView carTitleText = null;
    private TextView timer = null;
    private TextView resolution = null;

    /**
     * Image view.
     */
    private ImageView carImageView = null;

    /**
     * Constructor.
     */
    public FitnessVideoItemHolder(final View itemView) {
        super(itemView);
        if (itemView != null) {
            this.carTitleText = itemView.findViewById(R.id.card_view_image_title);
            this.carImageView = itemView.findViewById(R.id.card_view_image);
            // The time view receives the model's date-time string.
            this.timer = itemView.findViewById(R.id.time);
            // The size string that FitnessVideoAdapter binds through getResolutionView goes into
            // the view with id percentage.
            this.resolution = itemView.findViewById(R.id.percentage);


        }
    }

    /**
     * @return the carTitleText
     */
    public TextView getCarTitleText() {
        return carTitleText;
    }

    /**
     * @return the carImageView
     */
    public ImageView getCarImageView() {
        return carImageView;
    }
    public TextView getTimeView() {
        return timer;
    }
    public TextView getResolutionView() {
        return resolution;
    }
}
