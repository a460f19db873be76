/*
 * Fills a GridView with cross-promotion entries. MoreApps saves the context and grid in static
 * fields and starts LoadData. Its background step parses a JSON array from moreAppsURL into the
 * shared itm list, and its main-thread step attaches a MoreAppsAdapter over itm when it has
 * entries.
 */
package network.cusomeads.com.customads.CrossPromoHelper;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.GridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsHelper  {

    /**
     * Static, so a second MoreApps call before the first task finishes sends both results to the
     * latest grid and context.
     */
    static  Context m_activity;
    static GridView _gv;
    public  static  void MoreApps(Context activity, GridView gv)
    {
        m_activity=activity;
        _gv=gv;

        LoadData ld= new LoadData(Configs.moreAppsURL,activity);
        ld.execute();
    }

    static class LoadData extends AsyncTask<String, Void, String> {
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
                // Once itm holds entries, later runs skip the fetch and onPostExecute reuses them;
                // an empty result means the next call fetches again.
                if(itm.size()>0)
                {
                    return null;
                }
                //Loading json data
                 JSONArray data= new JSONArray( new HttpRequest(url)
                        .prepare(HttpRequest.Method.GET)
                        .sendAndReadString());


                // Each element needs string fields Package and icon; a missing one throws
                // JSONException, which ends the loop but keeps the entries already added.
                for (int i=0;i<data.length();i++)
                {
                JSONObject jobj = data.getJSONObject(i);

                    Item item= new Item();
                  item.Package=jobj.getString("Package");
                  item.icon = jobj.getString("icon");
                    itm.add(item);
                }



            }catch (IOException e)
            {
                e.printStackTrace();

            }catch (JSONException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        // Once JSON is loaded, process it to show the list
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (itm.size() > 0)
                {
                MoreAppsAdapter adp= new MoreAppsAdapter(itm,m_activity);
                _gv.setAdapter(adp);
            }
        }
    }



    public static List<Item> itm= new ArrayList<Item>();

}
