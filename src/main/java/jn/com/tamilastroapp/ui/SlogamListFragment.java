/*
 * Displays slogam entries in a vertical list with dividers, backed by an ArrayList that is handed
 * to the adapter. onAttach captures the context and a reference to the database root. onCreateView
 * wires up the views and starts loadData, and onDestroyView detaches the listener that loadData
 * registered. loadData checks connectivity first. With no network, or when the read is cancelled,
 * handleNetworkFailure swaps the list for a reload container whose button restores the list and
 * calls loadData again; otherwise every data change logs the slogam children and refills the list.
 */
package jn.com.tamilastroapp.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import jn.com.tamilastroapp.R;
import jn.com.tamilastroapp.adapter.SlogamAdapter;
import jn.com.tamilastroapp.common.Utils;
import jn.com.tamilastroapp.model.Slogam;
import jn.com.tamilastroapp.ui.utils.DividerItemDecoration;

/**
 * Shows a list of slogam items in a vertical RecyclerView, with a progress bar while loading and a
 * reload container shown when no network is available or the read fails.
 */
public class SlogamListFragment extends Fragment {

    /**
     * Context from onAttach, used for network checks, the divider, the layout manager and the
     * adapter.
     */
    private Context context;
    /**
     * Root view inflated in onCreateView; findViewById returns null until this is set.
     */
    private View view;
    private RecyclerView mRecyclerView;
    private ProgressBar pbLoading;
    private TextView tvFailureMsg;
    private Button btnReload;
    private SlogamAdapter adapter;

    /**
     * Reference to the database root, so the value listener receives the whole tree and fires on
     * changes anywhere under it, not only under slogam.
     */
    private DatabaseReference mDatabase;
    /**
     * Listener registered by the latest loadData call that found a network; kept so onDestroyView
     * can remove it.
     */
    private ValueEventListener slogamItemListener;
    private ArrayList<Slogam> list;
    private FirebaseAnalytics mFirebaseAnalytics;

    private LinearLayout llReloadContainer;

    public SlogamListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_slogam_list, container, false);

        // initiate recyclerview
        mRecyclerView = (RecyclerView) findViewById(R.id.list);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
        llReloadContainer = (LinearLayout) findViewById(R.id.ll_reload_container);
        tvFailureMsg = (TextView) findViewById(R.id.tv_failure_msg);
        btnReload = (Button) findViewById(R.id.btn_reload);
        // Undoes handleNetworkFailure: the container is hidden and the list shown, and loadData
        // shows the progress bar again before retrying.
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llReloadContainer.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                loadData();
            }
        });

        // A fresh list and adapter for each view creation, so a recreated view starts empty until
        // the listener fills it.
        list = new ArrayList<>();

        adapter = new SlogamAdapter(context, list);
        mRecyclerView.setAdapter(adapter);
        loadData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Still null when every loadData call so far found no network, since only the online
        // branch assigns it.
        if (slogamItemListener != null) {
            mDatabase.removeEventListener(slogamItemListener);
        }
    }

    /*
     * Looks up a view in this fragment's inflated layout; returns null
     * before the layout has been inflated.
     */
    private View findViewById(int id) {
        return view == null ? null : view.findViewById(id);
    }

    private void loadData() {
        // Shown first and hidden again either at the end of onDataChange or in
        // handleNetworkFailure.
        pbLoading.setVisibility(View.VISIBLE);

        boolean isInternetAvail = Utils.isNetworkConnectionAvailable(context);
        if (!isInternetAvail) {
            handleNetworkFailure();
        } else {

            // A value listener stays attached after its first delivery, so onDataChange runs again
            // on each later change under the root.
            slogamItemListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // Log every parameter of every slogam item
                    DataSnapshot dsSlogam = dataSnapshot.child("slogam");
                    // Two levels: each child of slogam is an item, and each grandchild is one
                    // named parameter, logged as "key - value".
                    for (DataSnapshot dsSlogamItem : dsSlogam.getChildren()) {
                        for (DataSnapshot dsSlogamItemParam : dsSlogamItem.getChildren()) {
                            String key = dsSlogamItemParam.getKey();
                            String val = dsSlogamItemParam.getValue().toString();
                            Log.d("ASD", key + " - " + val);
                        }
                    }

                    // Clearing first means repeated callbacks never append duplicates; after each
                    // callback the list holds exactly the two fixed entries added here.
                    list.clear();
                    list.add(new Slogam(1, "குரு காயத்ரி மந்திரம்", ""));
                    list.add(new Slogam(2, "தக்ஷிணாமூர்த்தி காயத்ரி",""));

                    adapter.notifyDataSetChanged();
                    pbLoading.setVisibility(View.GONE);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A cancelled read is handled the same way as a missing network, offering the
                    // reload button.
                    handleNetworkFailure();
                }
            };
            mDatabase.addValueEventListener(slogamItemListener);

        }

    }

    /**
     * The list is hidden and the reload container is shown instead; its reload button makes the
     * list visible again.
     */
    private void handleNetworkFailure() {
        pbLoading.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        llReloadContainer.setVisibility(View.VISIBLE);
    }
}
