/*
 * Shows an array of text-sticker bitmaps in a list, each in an rv_item_sticker row whose image
 * view receives the bitmap directly. Rows carry empty click listeners, so taps do nothing within
 * this adapter.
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

public class StickerTextListAdapter extends RecyclerView.Adapter<StickerTextListAdapter.ItemViewHolder> {

    /**
     * Held by reference from the constructor. Item count equals its length, and each bound
     * position reads its bitmap straight from it.
     */
    private Bitmap[] sticker_list;

    Context context;

    public StickerTextListAdapter(Context context,Bitmap[] mydataset) {
        sticker_list = mydataset;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return sticker_list.length;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //inflate a layout from our xml
        View sdView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rv_item_sticker, viewGroup, false);
        return new ItemViewHolder(sdView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, final int position) {
        viewHolder.sticker_img.setImageBitmap(sticker_list[position]);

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
     * Because each position is a separate view type, RecyclerView recycles a holder only back into
     * the same position. A list of n bitmaps may therefore create up to n holders.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
