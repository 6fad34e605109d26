package jn.com.tamilastroapp.model;

/**
 * One of the twelve signs: id 1 to 12, name a string resource id and icon a drawable resource id.
 */
public class ZodaicSign {

    public int id;
    public int name;
    public int icon;

    /**
     * Nothing here checks that id is 1 to 12, so the caller must keep it in range.
     */
    public ZodaicSign(int id, int name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }
}
