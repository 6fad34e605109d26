/*
 * Shows twelve ZodaicSign entries in a staggered grid with a bottom banner ad and reports taps to
 * the hosting activity. newInstance stores a base URL in the fragment arguments, and getBaseUrl
 * reads it back when an item is clicked. onAttach requires the host to implement
 * OnZodaicSelectedListener. onCreateView builds the grid, fills the list through loadData and
 * installs a click handler. That handler logs an analytics selection event and passes the sign,
 * the base URL and the tap location to the host's callback.
 */
package jn.com.tamilastroapp.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import jn.com.tamilastroapp.R;
import jn.com.tamilastroapp.adapter.ZodaicSignAdapter;
import jn.com.tamilastroapp.model.ZodaicSign;

public class ZodaicGridFragment extends Fragment {

    /**
     * Key under which newInstance stores the base URL and getBaseUrl reads it.
     */
    private final static String ARG_BASE_URL = "BASE_URL";

    private Context context;
    private View view;
    private RecyclerView mRecyclerView;
    private ZodaicSignAdapter adapter;

    private List<ZodaicSign> list;
    /**
     * The host activity, cast in onAttach; it receives every item click.
     */
    private OnZodaicSelectedListener mCallback;

    private StaggeredGridLayoutManager mStaggeredLayoutManager;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The framework keeps a fragment's arguments bundle when it recreates the fragment, so the
     * base URL survives recreation, unlike a constructor parameter.
     */
    public static ZodaicGridFragment newInstance(String baseUrl) {
        ZodaicGridFragment f = new ZodaicGridFragment();

        Bundle args = new Bundle();
        args.putString(ARG_BASE_URL, baseUrl);
        f.setArguments(args);

        return f;
    }

    public ZodaicGridFragment() {
        // Required empty public constructor
    }

    public String getBaseUrl() {
        // Reads the bundle set by newInstance; yields an empty string when the key is absent or
        // mapped to null.
        return getArguments().getString(ARG_BASE_URL, "");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        setHasOptionsMenu(true);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A failed cast is rethrown with the host's name, so a wrong host fails at attach time
            // rather than at the first click.
            mCallback = (OnZodaicSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnZodaicSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_zodaic_grid,
                container, false);

        // The banner in the layout gets a new default ad request each time the view is created.
        AdView mAdViewBottom = (AdView) findViewById(R.id.adViewBottom);
        AdRequest adRequestBottom =
                new AdRequest.Builder().build();
        mAdViewBottom.loadAd(adRequestBottom);

        // initiate recyclerview
        mRecyclerView = (RecyclerView) findViewById(R.id.list);
        // The span count passed here is overwritten on the next line by item_per_row from
        // resources, which can vary with the device configuration.
        mStaggeredLayoutManager = new StaggeredGridLayoutManager(
                1, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredLayoutManager.setSpanCount(getResources().getInteger(R.integer.item_per_row));
        mStaggeredLayoutManager.offsetChildrenHorizontal(25);
        mRecyclerView.setLayoutManager(mStaggeredLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // A new list for each view creation, so recreating the view does not pile up duplicate
        // signs.
        list = new ArrayList<>();

        adapter = new ZodaicSignAdapter(context, R.layout.item_zodaic_sign, list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ZodaicSignAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View clickedView, ZodaicSign zodaicSign) {

                Bundle bundle = new Bundle();
                // The id is sent as text, and the name is resolved from its string resource in the
                // current locale.
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + zodaicSign.id);
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getResources().getString(zodaicSign.name));
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "zodaic_sign");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                // Pass the horizontal centre of the clicked item's
                // on-screen location to the callback
                int[] startingLocation = new int[2];
                clickedView.getLocationOnScreen(startingLocation);
                // Only x is moved to the horizontal centre; for example, an item with its left
                // edge at 100 and width 200 gives 200, while y stays at the top edge.
                startingLocation[0] += clickedView.getWidth() / 2;
                mCallback.onZodaicItemClicked(zodaicSign, getBaseUrl(), startingLocation);

            }
        });
        // The list is filled synchronously after the adapter is attached but before the first
        // layout pass, so no change notification is issued.
        loadData();

        return view;
    }

    /*
     * Looks up a view in this fragment's inflated layout; returns null
     * before the layout has been inflated.
     */
    private View findViewById(int id) {
        return view == null ? null : view.findViewById(id);
    }

    private void loadData() {
        // Ids run from 1 to 12 in this fixed order, and each one pairs a name string resource with
        // a drawable.
        list.add(new ZodaicSign(1, R.string.mesham, R.drawable.aries));
        list.add(new ZodaicSign(2, R.string.rishabam, R.drawable.taurus));
        list.add(new ZodaicSign(3, R.string.mithunam, R.drawable.gemini));
        list.add(new ZodaicSign(4, R.string.kadagam, R.drawable.cancer));
        list.add(new ZodaicSign(5, R.string.simmam, R.drawable.leo));
        list.add(new ZodaicSign(6, R.string.kanni, R.drawable.virgo));
        list.add(new ZodaicSign(7, R.string.thulam, R.drawable.libra));
        list.add(new ZodaicSign(8, R.string.viruchigam, R.drawable.scorpio));
        list.add(new ZodaicSign(9, R.string.thanushu, R.drawable.sagittarius));
        list.add(new ZodaicSign(10, R.string.magaram, R.drawable.capricorn));
        list.add(new ZodaicSign(11, R.string.kumbam, R.drawable.aquarius));
        list.add(new ZodaicSign(12, R.string.meenam, R.drawable.pisces));
    }

    // Container Activity must implement this interface
    public interface OnZodaicSelectedListener {
        /**
         * startingLocation[0] is the clicked item's horizontal centre on screen and [1] is its top
         * edge.
         */
        void onZodaicItemClicked(ZodaicSign zodaicSign, String baseUrl, int[] startingLocation);
    }
}
