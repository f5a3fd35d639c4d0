/*
 * Keeps app settings in one private SharedPreferences file behind a lazily created singleton: an
 * ads-free flag and a list of saved items stored as a Gson JSON array. add reads the list, appends
 * and rewrites it, so each change replaces the whole stored string. Writes go through one shared
 * editor and commit synchronously.
 */
package com.selravik.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.selravik.BetsApplication;
import com.selravik.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreferenceManager {

    public static final String IS_ADS_FREE = "is_ads_free";
    public static final String PREFS_NAME = "PRODUCT_APP";
    public static final String SAVED_ITEMS = "saved_items";
    private static PreferenceManager instance = null;

    /**
     * Initialized when the singleton is created, so BetsApplication's instance must exist before
     * the first getInstance call.
     */
    public SharedPreferences sharedPreferences = BetsApplication.getInstance().getApplicationContext()
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    public SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();


    PreferenceManager() {

    }


    public static synchronized PreferenceManager getInstance() {
        if (instance == null)
            instance = new PreferenceManager();
        return instance;
    }


    public void save(List<Item> favorites) {
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        preferencesEditor.putString(SAVED_ITEMS, jsonFavorites);
        preferencesEditor.commit();
    }

    public void add(Item item) {
        List<Item> clicked = getList();
        if (clicked == null)
            clicked = new ArrayList<Item>();
        clicked.add(item);
        save(clicked);
    }

    /**
     * Returns null, not an empty list, when nothing has been saved; add and the adapter both check
     * for that.
     */
    public  ArrayList<Item> getList() {
        ArrayList<Item> clicked = null;
        if (sharedPreferences.contains(SAVED_ITEMS)) {
            String jsonClicked = sharedPreferences.getString(SAVED_ITEMS, null);
            Gson gson = new Gson();
            Item[] clickedItems = gson.fromJson(jsonClicked, Item[].class);

            clicked = new ArrayList<Item>(Arrays.asList(clickedItems));
        }
        return clicked;
    }

    public boolean isAdsFree() {

        // Until setAdsFree runs, the value comes from the pro_version boolean resource.
        return sharedPreferences.getBoolean(PreferenceManager.IS_ADS_FREE, BetsApplication.getInstance().getApplicationContext().getResources().getBoolean(R.bool.pro_version));
    }

    public void setAdsFree() {

        preferencesEditor.putBoolean(PreferenceManager.IS_ADS_FREE, true);
        preferencesEditor.commit();


    }
}
