/*
 * Shows FitnessVideoModel items as cards with a name, time and size text and a fixed PDF icon.
 * Clicking a card opens the item's file path in a PlayVideoFragment through the activity's back
 * stack, and every fifth click across the app shows an interstitial ad. The constructor also
 * starts a loop that rebinds all rows once a second. The context must be a FragmentActivity with
 * an R.id.frameLayout container, because the click path casts it to Activity and FragmentActivity.
 */
package com.belrelio.imagetopdf.pdfreaderapp.Adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrelio.imagetopdf.pdfreaderapp.Fragments.PlayVideoFragment;
import com.belrelio.imagetopdf.pdfreaderapp.Models.FitnessVideoModel;
import com.belrelio.imagetopdf.pdfreaderapp.R;

import java.util.List;

import network.cusomeads.com.customads.AdsController;

/**
 * Reusable RecyclerView adapter class for item image and title display.
 */
public class FitnessVideoAdapter extends RecyclerView.Adapter<FitnessVideoItemHolder> {

    /**
     * Context object.
     */
    private Context context = null;

    /**
     * The list of item models.
     */
    private List<FitnessVideoModel> fitnessVideoModelList = null;
    /**
     * Wall-clock milliseconds at the moment the adapter was built.
     */
    long time= System.currentTimeMillis();
    CardView carImageView ;
    TextView percentage;

    TextView timer;
    /**
     * Static, so every adapter instance shares one click count for the life of the process.
     */
    public static int counter;
      /**
       * Row positions below this value get a click listener.
       */
      int unlock = 3000;



    /**
     * Parameter based constructor.
     *
     * @param carModelList The input list of item models.
     * @param context      The activity context object.
     */
    public FitnessVideoAdapter(final List<FitnessVideoModel> carModelList, final Context context) {
        this.fitnessVideoModelList = carModelList;
        this.context = context;
        // Reposts itself every 1000 ms, so all rows are rebound once a second until the activity
        // that holds the adapter is destroyed.
        final Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity && ((Activity) context).isDestroyed()) return;

                notifyDataSetChanged();
                handler.postDelayed(this,1000);
            }
        },1000);



    }


    @Override
    public FitnessVideoItemHolder onCreateViewHolder(final ViewGroup parent,
                                                     final int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler, parent, false);
        TextView titles = view.findViewById(R.id.card_view_image_title);
        // These fields hold the views of the most recently created row only, and each new holder
        // overwrites them.
        carImageView = view.findViewById(R.id.cardView);

        percentage=titles.findViewById(R.id.percentage);



        return new FitnessVideoItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final FitnessVideoItemHolder fitnessVideoItemHolder, final int position) {
        if (this.fitnessVideoModelList != null) {
             final FitnessVideoModel carItem = this.fitnessVideoModelList.get(position);


             // Positions 0 to 2999 get a click listener that opens the file. Positions from 3000
             // on only write a log line.
             if (position<unlock){
                 // use the card of the holder being bound, not the last one created
                 CardView cardView = fitnessVideoItemHolder.itemView.findViewById(R.id.cardView);
                 cardView.setOnClickListener(new View.OnClickListener()
                  {
                  @Override
                  public void onClick(View v) {

                  counter=counter+1;
                  // Taken modulo 5, so for example the seventh click leaves 2; every fifth
                  // click shows an interstitial.
                  int remainder = counter % 5;
                  if (remainder == 0) {
                      AdsController.Ad((Activity) context);
                  }



                  PlayVideoFragment playVideoFragment = new PlayVideoFragment();
                  // The fragment receives the file path through its public url field before it is
                  // shown.
                  playVideoFragment.url = carItem.getFilePath();

                  callScreen(playVideoFragment);
                  }
                  });

                 Log.e("lock","lock");
             }
             else{

                 Log.e("lock","please unlock");

             }
            // A null entry in the list leaves that row's texts and icon as they were.
            if (carItem != null) {
                fitnessVideoItemHolder.getCarTitleText().setText(carItem.getName());
                fitnessVideoItemHolder.getTimeView().setText(carItem.getTime());
                fitnessVideoItemHolder.getResolutionView().setText(carItem.getResolution());

                // Every row shows the same drawable icon, not a preview of its file.
                Glide.with(context).
                        load(R.drawable.mainpdficon).
                        into(fitnessVideoItemHolder.getCarImageView());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (this.fitnessVideoModelList != null) ? this.fitnessVideoModelList.size() : 0;
    }

    /**
     * Uses the fragment's class name as the back-stack name. If an entry with that name is already
     * on the stack, popBackStackImmediate with flags 0 pops back to it, true comes back, and the
     * new fragment is never added. Otherwise the fragment replaces the contents of frameLayout and
     * is pushed under that name.
     */
    private void callScreen(Fragment frag) {

        String backStateName = frag.getClass().getName();
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        if (!fragmentPopped) { //fragment not in back stack, create it.
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.frameLayout, frag, backStateName);
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }

    /**
     * Splits the milliseconds into hours (mod 24), minutes and seconds. For example, 3,725,000 ms
     * gives 3725 s, so seconds = 5, minutes = 62 % 60 = 2, hours = 1, and the result is "01 : 02 :
     * 05".
     */
    private String formatMilliSecondsToTime(long milliseconds) {
        int seconds = (int) (milliseconds / 1000) % 60;
        int minutes = (int) ((milliseconds / (1000 * 60)) % 60);
        int hours = (int) ((milliseconds / (1000 * 60 * 60)) % 24);
        return twoDigitString(hours) + " : " + twoDigitString(minutes) + " : " + twoDigitString(seconds);
    }

    /**
     * Pads to two digits: 0 gives "00", 7 gives "07" because 7 / 10 is 0, and 42 is returned as
     * "42".
     */
    private String twoDigitString(long number) {

        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }


}
