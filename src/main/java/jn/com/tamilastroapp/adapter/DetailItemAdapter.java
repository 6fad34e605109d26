/*
 * Binds a list of DetailItem key/value pairs to rows inflated from item_detail, with each row
 * showing its key and value in two text views. The adapter stores the caller's list reference and
 * reads it on every bind. The owner therefore adds items to that list and then calls
 * notifyDataSetChanged for them to appear.
 */
package jn.com.tamilastroapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jn.com.tamilastroapp.R;
import jn.com.tamilastroapp.model.DetailItem;

public class DetailItemAdapter extends RecyclerView.Adapter<DetailItemAdapter.DetailItemHolder> {

    List<DetailItem> data;
    private Context context;

    public DetailItemAdapter(Context context, List<DetailItem> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public DetailItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_detail, viewGroup, false);
        return new DetailItemHolder(view);
    }

    @Override
    public void onBindViewHolder(DetailItemHolder holder, int position) {
        DetailItem item = data.get(position);
        holder.itemView.setVisibility(View.VISIBLE);
        // itemKey and itemValue are ints, so setText(int) resolves them as string resource ids
        // rather than printing the numbers.
        holder.tvItemKey.setText(item.itemKey);
        holder.tvItemValue.setText(item.itemValue);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return data != null ? data.size() : 0;
    }

    static class DetailItemHolder extends RecyclerView.ViewHolder {

        LinearLayout itemView;
        TextView tvItemKey;
        TextView tvItemValue;

        public DetailItemHolder(View itemView) {
            super(itemView);

            // This itemView field hides the base ViewHolder's itemView and holds the inner
            // LinearLayout with id item_view, which is the view onBindViewHolder makes visible.
            this.itemView = (LinearLayout) itemView.findViewById(R.id.item_view);
            this.tvItemKey = (TextView) itemView.findViewById(R.id.tv_detail_key);
            this.tvItemValue = (TextView) itemView.findViewById(R.id.tv_detail_value);
        }

    }
}
