/*
 * Shows filter previews from a list of ThumbnailItem values, each an image plus a filter name, and
 * reports the tapped item's Filter to a listener supplied by the caller. The adapter tracks one
 * selected position, whose name is drawn in the accent color while all other names use the icon
 * color. A tap notifies the listener first, then moves the selection and rebinds every row.
 */
package jad.threedart.photoframe.landscape.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import jad.threedart.photoframe.landscape.R;

import java.util.List;

public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsAdapter.MyViewHolder> {

    private List<ThumbnailItem> thumbnailItemList;
    private ThumbnailsAdapterListener listener;
    private Context mContext;

    /**
     * Starts at 0, so the first item is highlighted before any tap.
     */
    private int selectedIndex = 0;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_filter_name;
        ImageView img_thumbnail;

        public MyViewHolder(View view) {
            super(view);
            txt_filter_name = view.findViewById(R.id.txt_filter_name);
            img_thumbnail = view.findViewById(R.id.img_thumbnail);
        }
    }


    public ThumbnailsAdapter(Context context, List<ThumbnailItem> thumbnailItemList, ThumbnailsAdapterListener listener) {
        mContext = context;
        this.thumbnailItemList = thumbnailItemList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_filter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ThumbnailItem thumbnailItem = thumbnailItemList.get(position);
        holder.img_thumbnail.setImageBitmap(thumbnailItem.image);

        holder.img_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFilterSelected(thumbnailItem.filter);
                selectedIndex = position;
                // Rebinding all rows is what clears the color of the previously selected row.
                // Updating only the tapped row would leave two rows highlighted.
                notifyDataSetChanged();
            }
        });

        holder.txt_filter_name.setText(thumbnailItem.filterName);

        // Both branches set a color because a recycled holder may still carry the other color from
        // an earlier bind.
        if (selectedIndex == position) {
            holder.txt_filter_name.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        } else {
            holder.txt_filter_name.setTextColor(ContextCompat.getColor(mContext, R.color.icon_color));
        }
    }

    @Override
    public int getItemCount() {
        return thumbnailItemList.size();
    }

    /**
     * Implemented by the caller. It receives the Filter of the tapped thumbnail and is called
     * before the highlight moves.
     */
    public interface ThumbnailsAdapterListener {
        void onFilterSelected(Filter filter);
    }
}
