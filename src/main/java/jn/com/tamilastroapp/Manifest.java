/*
 * Exposes the app's custom C2D_MESSAGE permission name as a string constant.
 */
package jn.com.tamilastroapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "jn.com.tamilastroapp.permission.C2D_MESSAGE";
    }
}
