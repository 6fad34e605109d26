/*
 * Holds shared string constants: the preference file name, the web server base address and
 * preference keys.
 */
package jn.com.tamilastroapp.common;

public class Constants {

    public static final String PREFERENCES_NAME = "tamil_astro_app";
    public static final String WEB_SERVER_BASE_URL = "http://203.0.113.10/Magazine/";

    public interface PreferenceKey {

        String PALANGAL_MENU_ITEM_COUNT = "palangal_menu_item_count";
        /**
         * Joined with an index to form one key per stored menu item.
         */
        String PALANGAL_MENU_ITEM_PREFIX = "palangal_menu_item_";

    }

    public interface CommonVars {
    }
}
