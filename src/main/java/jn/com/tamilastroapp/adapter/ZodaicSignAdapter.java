/*
 * Lists ZodaicSign entries as rows showing a name and an icon, using a row layout chosen by the
 * caller. A tap on a row is forwarded to an optional listener together with the matching sign.
 * Binding and clicks both index the same list field. setFilter replaces that field with a copy of
 * a given subset and then rebinds all rows, so the list passed to the constructor is no longer
 * read afterwards.
 */
package jn.com.tamilastroapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jn.com.tamilastroapp.R;
import jn.com.tamilastroapp.model.ZodaicSign;

public class ZodaicSignAdapter extends RecyclerView.Adapter<ZodaicSignAdapter.ViewHolder> {

    public OnItemClickListener clickListener;
    private List<ZodaicSign> zodaicSignList;
    private Context context;
    /**
     * Layout resource inflated for every row; it must contain tv_primary and iv_thumbnail, or the
     * holder's fields stay null and binding fails.
     */
    private int rowLayout;

    public ZodaicSignAdapter(Context context, int rowLayout, List<ZodaicSign> zodaicSignList) {
        this.context = context;
        this.rowLayout = rowLayout;
        this.zodaicSignList = zodaicSignList;
    }

    @Override
    public ZodaicSignAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new ZodaicSignAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ZodaicSignAdapter.ViewHolder viewHolder, final int position) {
        ZodaicSign zodaicSign = zodaicSignList.get(position);
        viewHolder.tvPrimary.setText(zodaicSign.name);
        // icon is a drawable resource id passed straight to setImageResource.
        viewHolder.ivThumbnail.setImageResource(zodaicSign.icon);
    }

    @Override
    public int getItemCount() {
        return (zodaicSignList == null) ? 0 : zodaicSignList.size();
    }

    /**
     * Copies into a new ArrayList so the caller's list can change without affecting the rows; a
     * null argument makes addAll throw.
     */
    public void setFilter(List<ZodaicSign> zodaicSignList) {
        this.zodaicSignList = new ArrayList<>();
        this.zodaicSignList.addAll(zodaicSignList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvPrimary;
        public ImageView ivThumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPrimary = (TextView) itemView.findViewById(R.id.tv_primary);
            ivThumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time and indexes the current list field, so after
            // setFilter the listener receives the filtered sign.
            if (clickListener != null)
                clickListener.onItemClick(view, zodaicSignList.get(getPosition()));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ZodaicSign data);
    }
}
