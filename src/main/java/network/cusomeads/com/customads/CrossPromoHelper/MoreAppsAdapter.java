/*
 * Adapts a list of Item entries to a grid. Each cell inflates gridcard, loads the entry's icon
 * with Glide using a cross-fade and 20-pixel rounded corners, and opens the entry's package on the
 * store when the icon is tapped. Positions double as item ids.
 */
package network.cusomeads.com.customads.CrossPromoHelper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import network.cusomeads.com.customads.R;

public class MoreAppsAdapter  extends BaseAdapter {

    LayoutInflater inflter;
    List<Item> items ;
    Context context;

    public MoreAppsAdapter(List<Item> items, Context context)
    {
        this.items=items;
        this.context=context;
        inflter = (LayoutInflater.from(context));
    }
    @Override
    public int getCount() {

       return items.size();
    }

    @Override
    public Item getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh cell is inflated on every call and the recycled view argument is ignored; with a
        // null parent, layout params on the gridcard root are not applied.
        view = inflter.inflate(R.layout.gridcard, null);

        ImageView img = view.findViewById(R.id.icon);
        TextView tv = view.findViewById(R.id.textView);

        // A TextView must be selected for a marquee ellipsize to scroll, if the layout sets one;
        // its text is not set here.
        tv.setSelected(true);

        Glide.with(context).load( items.get(i).icon )
                .transition( DrawableTransitionOptions.withCrossFade())
                .apply( RequestOptions.bitmapTransform( new RoundedCorners(20 )))
                .into(img);
        Animate(img);


        final String pkg=items.get(i).Package;
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs a market: handler. Without one, the tap does nothing.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+pkg)));
                } catch (ActivityNotFoundException ex) {
                }

            }
        });
        return  view;

    }

    /**
     * Empty, so the call in getView has no effect.
     */
    void Animate(ImageView gf)
    {

    }
}
