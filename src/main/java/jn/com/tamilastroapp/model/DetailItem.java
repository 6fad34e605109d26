/*
 * Plain holder pairing two int string-resource ids, a key and a value, with an optional type
 * string that stays null when a shorter constructor is used.
 */
package jn.com.tamilastroapp.model;

public class DetailItem {

    public int itemKey;
    public int itemValue;
    public String itemType;

    public DetailItem() {
    }

    public DetailItem(int itemKey, int itemValue) {
        this.itemKey = itemKey;
        this.itemValue = itemValue;
    }

    public DetailItem(int itemKey, int itemValue, String itemType) {
        this.itemKey = itemKey;
        this.itemValue = itemValue;
        this.itemType = itemType;
    }
}
