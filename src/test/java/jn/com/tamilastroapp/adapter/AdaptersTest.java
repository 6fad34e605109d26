/*
 * Checks SlogamAdapter and ZodaicSignAdapter the same way. Each adapter starts empty from a null
 * list and takes a list through setFilter. It must keep showing that list after the caller clears
 * its own. Binding and tapping row 1 must show that item's text and pass that item to the click
 * listener. Both listeners append to one shared list, so the last assertion also checks the order
 * of the taps.
 */
package jn.com.tamilastroapp.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jn.com.tamilastroapp.R;
import jn.com.tamilastroapp.model.Slogam;
import jn.com.tamilastroapp.model.ZodaicSign;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Ids of tapped items in tap order, filled by both adapters' listeners.
     */
    private final List<Object> tapped = new ArrayList<>();

    /**
     * Binds the row at position 1, returns its text and taps it.
     */
    private String bindAndTap(RecyclerView.Adapter adapter, int textId) {
        // A bare FrameLayout serves as the parent, and each adapter is given view type 0.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(holder, 1);
        holder.itemView.performClick();
        return ((TextView) holder.itemView.findViewById(textId)).getText().toString();
    }

    @Test
    public void setFilterShowsACopyAndATapReportsTheItem() {
        SlogamAdapter slogams = new SlogamAdapter(context, null);
        assertEquals(0, slogams.getItemCount());
        ArrayList<Slogam> slogamList = new ArrayList<>(Arrays.asList(new Slogam(1, "a", ""), new Slogam(2, "b", "")));
        slogams.setFilter(slogamList);
        // Clearing the caller's list after setFilter shows the adapter holds its own copy: its
        // count must stay 2.
        slogamList.clear();
        slogams.setOnItemClickListener(new SlogamAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Slogam data) {
                tapped.add(data.id);
            }
        });
        assertEquals(2, slogams.getItemCount());
        assertEquals("b", bindAndTap(slogams, R.id.primaryTextView));

        ZodaicSignAdapter signs = new ZodaicSignAdapter(context, R.layout.item_zodaic_sign, null);
        List<ZodaicSign> signList = new ArrayList<>(Arrays.asList(new ZodaicSign(1, R.string.mesham, R.drawable.aries),
                new ZodaicSign(6, R.string.kanni, R.drawable.virgo)));
        signs.setFilter(signList);
        signList.clear();
        signs.setOnItemClickListener(new ZodaicSignAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ZodaicSign data) {
                tapped.add(data.id);
            }
        });
        assertEquals(2, signs.getItemCount());
        assertEquals(context.getString(R.string.kanni), bindAndTap(signs, R.id.tv_primary));
        // Slogam 2 was tapped first, then the sign with id 6, so the ids arrive as 2 then 6.
        assertEquals(Arrays.<Object>asList(2, 6), tapped);
    }
}
