/*
 * Shows a fixed list of sixteen key/value string-resource pairs in a vertical RecyclerView with
 * dividers, under a bottom banner ad. onAttach stores the context that onCreateView later uses for
 * the decoration, layout manager and adapter, so attach must come first. onCreateView inflates the
 * layout and keeps it in view so the local findViewById helper can search it. It then wires an
 * empty list into a DetailItemAdapter and fills that list in loadData.
 */
package jn.com.tamilastroapp.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import jn.com.tamilastroapp.R;
import jn.com.tamilastroapp.adapter.DetailItemAdapter;
import jn.com.tamilastroapp.model.DetailItem;
import jn.com.tamilastroapp.ui.utils.DividerItemDecoration;

public class GurubhagawanDetailsFragment extends Fragment {

    /**
     * Set in onAttach and reused by onCreateView for the RecyclerView setup.
     */
    private Context context;
    private RecyclerView recyclerView;
    private DetailItemAdapter adapter;
    private List<DetailItem> list;
    private View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        // Declares that the fragment takes part in the options menu, although no menu callbacks
        // are overridden here.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_gurubhagawan_details, container, false);

        // The layout must contain adViewBottom; otherwise the helper returns null and loadAd
        // throws.
        AdView mAdViewBottom = (AdView) findViewById(R.id.adViewBottom);
        AdRequest adRequestBottom = new AdRequest.Builder().build();
        mAdViewBottom.loadAd(adRequestBottom);

        recyclerView = (RecyclerView) findViewById(R.id.rv_details);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Declares that the RecyclerView's own size does not depend on adapter content, so content
        // changes need no full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter keeps this same list, so the items that loadData adds appear after the
        // notify call.
        list = new ArrayList<>();
        adapter = new DetailItemAdapter(context, list);
        recyclerView.setAdapter(adapter);

        loadData();

        return view;
    }

    /**
     * Searches the inflated layout; returns null if onCreateView has not yet stored it.
     */
    private View findViewById(int id) {
        return view != null ? view.findViewById(id) : null;
    }

    /**
     * Each call appends sixteen more items; onCreateView creates a new empty list first, so a
     * recreated view does not repeat entries.
     */
    private void loadData() {

        list.add(new DetailItem(R.string.detail_key1, R.string.detail_val1));
        list.add(new DetailItem(R.string.detail_key2, R.string.detail_val2));
        list.add(new DetailItem(R.string.detail_key3, R.string.detail_val3));
        list.add(new DetailItem(R.string.detail_key4, R.string.detail_val4));
        list.add(new DetailItem(R.string.detail_key5, R.string.detail_val5));
        list.add(new DetailItem(R.string.detail_key6, R.string.detail_val6));
        list.add(new DetailItem(R.string.detail_key7, R.string.detail_val7));
        list.add(new DetailItem(R.string.detail_key8, R.string.detail_val8));
        list.add(new DetailItem(R.string.detail_key9, R.string.detail_val9));
        list.add(new DetailItem(R.string.detail_key10, R.string.detail_val10));
        list.add(new DetailItem(R.string.detail_key11, R.string.detail_val11));
        list.add(new DetailItem(R.string.detail_key12, R.string.detail_val12));
        list.add(new DetailItem(R.string.detail_key13, R.string.detail_val13));
        list.add(new DetailItem(R.string.detail_key14, R.string.detail_val14));
        list.add(new DetailItem(R.string.detail_key15, R.string.detail_val15));
        list.add(new DetailItem(R.string.detail_key16, R.string.detail_val16));

        // Needed because the items were added after the adapter was attached to the RecyclerView.
        adapter.notifyDataSetChanged();

    }

}
