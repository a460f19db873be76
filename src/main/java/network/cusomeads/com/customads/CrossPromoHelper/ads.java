/*
 * Full-screen promotion for one other app. onCreate bumps the launch count and shows the promotion
 * cached by PrefsManager. When no complete promotion is cached, LoadData fetches a JSON object
 * from promoURL plus this app's package name and fills the views from it. The install badge opens
 * the promoted package's store page, and close either finishes or does the same at random.
 * ShowDialog offers the saved package on the store behind an update prompt naming this app.
 * VisibleViews swaps the progress bar for the controls.
 */
package network.cusomeads.com.customads.CrossPromoHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.Random;

import network.cusomeads.com.customads.DTO.AdModel;
import network.cusomeads.com.customads.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ads extends Activity {

    ProgressBar progressBar;
    ImageView cross,pkgbutton,img,icon;
    TextView name;
    /**
     * Replaced by the cached model in onCreate and by LoadData after a fetch; openad reads its
     * pkg.
     */
    AdModel  model= new AdModel();
    static String promoURL="";
    /**
     * Static, so every instance shares it; true from ShowDialog until a button or dismissal resets
     * it.
     */
    static Boolean isShowCalled=false;

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        promoURL=Configs.promoURL;
        promoURL+=getPackageName();
        // finish only schedules the close; onCreate continues, so the layout is still set, the
        // launch count still rises and a fetch may still start.
        if(!isNetworkAvailable())
        {
            this.finish();
        }
        setContentView(R.layout.activity_ads);

        PrefsManager.UpdateLaunchCount(this);

        cross=findViewById(R.id.imageView6);
        pkgbutton=findViewById(R.id.imageView7);
        progressBar=findViewById(R.id.progressBar);
        name=findViewById(R.id.name);

        cross.setVisibility(View.GONE);
        pkgbutton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        pkgbutton.setBackgroundResource(R.drawable.gp_badge);

        img=findViewById(R.id.imageView5);
        icon=findViewById(R.id.imageView2);

        // GetModel returns null when no complete promotion is stored, which starts a fetch; a
        // stored one is shown without contacting the server.
        model =PrefsManager.GetModel(this);

        if(model==null)
        {
            LoadData ld= new LoadData(promoURL,ads.this);
            // doInBackground reads the URL given to the constructor, not this execute argument.
            ld.execute(promoURL);
        }
        else {

            VisibleViews();

            try{
                Glide.with(this).load(model.header).into(img);
                Glide.with(this).load(model.icon).into(icon);
                name.setText(model.name);
            }catch (Exception ex)
            {}
        }
    }

    public void close(View v)
    {
        // nextInt(5) gives 0 to 4. A value of 0, 1 or 2 (three chances in five) finishes the
        // activity, and 3 or 4 (two in five) opens the store page as openad does.
        Random rand = new Random();
        int randomNUm=rand.nextInt(5);
        if (randomNUm<3)
        {
            finish();
        }
        else
        {
            openad(null);
        }
    }

    public void openad(View v)
        {
            try {
                // The exception for a missing market: handler is swallowed, and finish runs either
                // way.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+model.pkg)));
            } catch (ActivityNotFoundException ex) {
            }
            finish();
        }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes 0 means the label is a literal in nonLocalizedLabel; otherwise it is looked up
        // as a string resource.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    public void ShowDialog(final Context context)
    {
        isShowCalled=true;
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        try {
                            // Uses the package saved in preferences rather than the model field;
                            // with none saved, getpkg returns an empty string.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+PrefsManager.getpkg(context))));
                        } catch (ActivityNotFoundException ex) {
                        }
                        isShowCalled=false;

                        VisibleViews();

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        isShowCalled=false;
                        VisibleViews();
                        break;
                }
            }
        };

        String meassage= getApplicationName(context) + " update available. Download form google play ? ";

        AlertDialog.Builder builder = new AlertDialog.Builder(context,android.app.AlertDialog.THEME_HOLO_LIGHT);
        // Clicking either button also dismisses the dialog, so this listener runs after the click
        // handler and VisibleViews runs twice.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowCalled=false;
                VisibleViews();

            }
        });
        builder.setMessage(meassage).setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    void VisibleViews()
    {
        try {
                    // The close control appears 3000 ms after the call, while the badge shows and
                    // the progress bar hides at once.
                    cross.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    cross.setVisibility(View.VISIBLE);
                                }
                            }
                    , 3000);

                    pkgbutton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
        }catch (Exception ex)
        {}
    }


    /**
     * Inner, not static, so it writes the activity's model field and views directly.
     */
    class LoadData extends AsyncTask<String, Void, String> {
                String url="";
                Context context;
                public LoadData(String url, Context context)
                {
                    this.url=url;
                    this.context=context;
                }
                @Override
                protected String doInBackground(String... uri) {
                    try {
                        JSONObject doc= new HttpRequest(url)
                                .prepare(HttpRequest.Method.GET)
                                .sendAndReadJSON();

                         // Runs on a worker thread. If the request fails, model keeps its earlier
                         // value, which is null on the fetch path from onCreate. A JSON error
                         // leaves the fields read so far set and the rest null.
                         model= new AdModel();
                        // Key names must match the server's JSON exactly, including pakagenname.
                        model.pkg=doc.getString("pakagenname");
                        model.header=doc.getString("header");
                        model.icon=doc.getString("icon");
                        model.name=doc.getString("name");
                        model.bit=doc.getInt("bit");

                    }catch (IOException e)
                    {
                        e.printStackTrace();

                    }catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    return null;
                }

                // Once JSON is loaded, process it to show the ad
                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // Runs before the check below, so the controls start appearing even when the
                    // activity is about to finish.
                    VisibleViews();
                    // Closes the activity when the fetch produced no header; otherwise the model is
                    // saved, so later launches show it without fetching.
                    if (model==null || model.header==null || model.header.length()==0)
                    {

                       ads.this.finish();
                        return;
                    }
                    PrefsManager.Save(ads.this, model);
                    try{
                        // this.context is the activity passed in from onCreate.
                        Glide.with(this.context).load(model.header).into(img);
                        Glide.with(this.context).load(model.icon).into(icon);
                        name.setText(model.name);
                    }catch (Exception ex) {
                    }
                }
      }
}
