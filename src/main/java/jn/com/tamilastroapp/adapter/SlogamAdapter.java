/*
 * Shows Slogam entries in a RecyclerView as rows holding only the name, and reports taps through
 * an optional listener. Binding and click lookups both read the single slogams list. setFilter
 * swaps in a fresh copy of a subset supplied by the caller and redraws every row, so the caller
 * does the actual filtering. A listener may be registered at any time, because the click handler
 * checks it on each tap.
 */
package jn.com.tamilastroapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import jn.com.tamilastroapp.R;
import jn.com.tamilastroapp.model.Slogam;

public class SlogamAdapter extends RecyclerView.Adapter<SlogamAdapter.ViewHolder> {

    Context context;
    OnItemClickListener clickListener;

    private ArrayList<Slogam> slogams;

    public SlogamAdapter(Context context, ArrayList<Slogam> slogams) {
        this.slogams = slogams;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(
                viewGroup.getContext()).inflate(R.layout.item_slogam, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // position indexes the current slogams list, which is the filtered copy once setFilter has
        // run.
        Slogam slogam = slogams.get(position);
        viewHolder.primaryTextView.setText(slogam.name);
    }

    @Override
    public int getItemCount() {
        return (slogams != null) ? slogams.size() : 0;
    }

    /**
     * Copies the given entries into a new list, so later changes to the caller's list don't alter
     * the rows; a null argument makes addAll throw.
     */
    public void setFilter(ArrayList<Slogam> filteredSlogams) {
        slogams = new ArrayList<>();
        slogams.addAll(filteredSlogams);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView primaryTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.primaryTextView = (TextView) itemView.findViewById(R.id.primaryTextView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time and indexes the current list, so after setFilter
            // the listener receives the item from the filtered list.
            if (clickListener != null) clickListener.onItemClick(v, slogams.get(getPosition()));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Slogam data);
    }
}
