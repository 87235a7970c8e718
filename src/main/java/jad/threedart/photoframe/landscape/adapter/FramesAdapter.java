/*
 * Displays an in-memory array of frame bitmaps, one per row, in the rv_item_frame layout. Each row
 * gets a click listener with an empty body, and each position reports its own view type.
 */
package jad.threedart.photoframe.landscape.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import jad.threedart.photoframe.landscape.R;

public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.ItemViewHolder> {

    /**
     * Kept by reference as passed in. Its length sets the item count, and positions index into it
     * directly.
     */
    private Bitmap[] frame_list;

    Context context;

    public FramesAdapter(Context context,Bitmap[] mydataset) {
        frame_list = mydataset;
        this.context = context ;
    }

    @Override
    public int getItemCount() {
        return frame_list.length;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //inflate a layout from our xml
        View sdView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rv_item_frame, viewGroup, false);
        return new ItemViewHolder(sdView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, final int position) {
        // position must be below frame_list.length. The bitmap is shown as given, with no
        // scaling or loading step.
        viewHolder.sticker_img.setImageBitmap(frame_list[position]);

        //click event of imageview
        viewHolder.sticker_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView sticker_img;

        public ItemViewHolder(View itemView) {
            super(itemView);
            sticker_img = itemView.findViewById(R.id.sticker_img);

        }
    }

    /**
     * Returning the position makes every row a distinct view type, so RecyclerView only reuses a
     * holder for the same position. It calls onCreateViewHolder for each position it has not
     * cached, so 20 frames can inflate up to 20 item views.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
