/*
 * Stores cross-promotion state in one private SharedPreferences file: the promoted app's package,
 * header URL, icon and name, plus a launch counter. Save writes a model only when it, its pkg and
 * its header are non-null. GetModel returns null unless the stored pkg and header are both
 * non-empty.
 */
package network.cusomeads.com.customads.CrossPromoHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import network.cusomeads.com.customads.DTO.AdModel;

public class PrefsManager {
     static String MY_PREFS_NAME = "pkNamePrefCOntroller";
    public static void Save(Context activty, AdModel model)
    {
        if(model==null)
            return;
        if(model.pkg==null)
            return;
        if(model.header==null)
            return;
        // The header is stored under the key url. A null icon or name passed to putString removes
        // that key, so it later reads back as an empty string.
        Save(activty,"pkg",model.pkg);
        Save(activty,"url",model.header);
        Save(activty,"icon",model.icon);
        Save(activty,"name",model.name);
    }
    public static AdModel GetModel(Context activty)
    {
        AdModel model= new AdModel();
        model.pkg=getString(activty,"pkg");
        model.header=getString(activty,"url");
        model.icon=getString(activty,"icon");
        model.name=getString(activty,"name");
        // Missing keys read as empty strings, so before any save this returns null.
        if(model.pkg.length()==0 ||  model.header.length()==0)
            return null;

        return model;
    }
    public static  int getLaunchCount(Context activty)
    {
        return get(activty,"lnch");
    }
    public static void UpdateLaunchCount(Context activty)
    {
        // A missing count reads as 0, so the first call stores 1.
        Save(activty,"lnch",get(activty,"lnch")+1);
    }
    public static void SavePkg(Context activty,String pkg)
    {
        Save(activty,"pkg",pkg);
    }
    public static String getpkg(Context activty)
    {
        // Reads the stored package twice, once for the log and once to return.
        Log.i("sdk read",getString(activty,"pkg"));
        return  getString(activty,"pkg");
    }
    static  void Save(Context activty,String KeyName, int Value)
    {
        SharedPreferences.Editor editor = activty.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(KeyName, Value);
        editor.apply();
    }
    static  void Save(Context activty,String KeyName, String Value)
    {
        SharedPreferences.Editor editor = activty.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KeyName, Value);
        editor.apply();

    }
    static  int get(Context activty,String KeyName)
    {
        SharedPreferences prefs = activty.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        return  prefs.getInt(KeyName,0);
    }
    static  String getString(Context activty,String KeyName)
    {
        SharedPreferences prefs = activty.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        return  prefs.getString(KeyName,"");
    }
}
