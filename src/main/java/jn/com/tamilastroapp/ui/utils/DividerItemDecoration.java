package jn.com.tamilastroapp.ui.utils;

import android.content.Context;

/**
 * The list divider: recyclerview-v7's own, under the name the fragments import.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    /**
     * The parent throws unless orientation is HORIZONTAL or VERTICAL.
     */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
