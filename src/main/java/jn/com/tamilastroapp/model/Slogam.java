/*
 * Plain data holder for one slogam entry: an id, a display name and a content address.
 */
package jn.com.tamilastroapp.model;

public class Slogam {

    public int id;
    public String name;
    public String contentURL;

    public Slogam(int id, String name, String contentURL) {
        this.id = id;
        this.name = name;
        this.contentURL = contentURL;
    }

}
