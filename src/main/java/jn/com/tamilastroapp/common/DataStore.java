/*
 * Reads PalangalMenuItem objects that are stored as JSON strings in SharedPreferences and turns
 * them back into objects with Gson.
 */
package jn.com.tamilastroapp.common;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import jn.com.tamilastroapp.model.PalangalMenuItem;

public class DataStore {

    private SharedPreferences mAppPreferences;
    private Gson mGson;

    public DataStore(SharedPreferences preferences) {
        this.mAppPreferences = preferences;
        this.mGson = new Gson();
    }

    public PalangalMenuItem getPalangalMenuItem(int index) {
        // The key is the prefix plus the index, e.g. index 3 reads palangal_menu_item_3; a missing
        // key returns null instead of parsing.
        String itemJson = mAppPreferences.getString(Constants.PreferenceKey.PALANGAL_MENU_ITEM_PREFIX + index, null);
        return itemJson != null ? mGson.fromJson(itemJson, PalangalMenuItem.class) : null;
    }


}
