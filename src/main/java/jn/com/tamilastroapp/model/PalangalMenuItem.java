package jn.com.tamilastroapp.model;

/**
 * One entry of the database's menu_palangal node; dsIndex is its position in the query's order.
 */
public class PalangalMenuItem {

    private String displayText;
    private String baseUrl;
    private int dsIndex;

    public String getDisplayText() {
        return displayText;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Zero-based position: SplashActivityTest expects the third entry to hold dsIndex 2.
     */
    public void setDsIndex(int dsIndex) {
        this.dsIndex = dsIndex;
    }
}
