/*
 * Shows a list of font names, each drawn in its own typeface. Each array entry is treated as a
 * path inside the app's assets, loaded with Typeface.createFromAsset when its row is bound, and
 * applied to that row's text. The fontName and typeface fields are shared by every row, so after
 * any bind or click they hold only the most recently handled entry.
 */
package jad.threedart.photoframe.landscape.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jad.threedart.photoframe.landscape.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ItemViewHolder> {

    /**
     * One asset path per row. Its length is the item count, so a null array fails in getItemCount.
     */
    public String[] font_list_array;
    String fontName;
    Typeface typeface;
    Context context;

    public FontAdapter(Context context,String[] mydataset) {
        font_list_array = mydataset;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return font_list_array.length;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //inflate a layout from our xml
        View sdView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rv_item_font, viewGroup, false);
        return new ItemViewHolder(sdView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, final int position) {
        fontName = font_list_array[position];
        // A new Typeface is read from assets on every bind, including rebinds of the same row
        // while scrolling.
        typeface = Typeface.createFromAsset(context.getAssets(),
                fontName);
        viewHolder.txt_font_type.setTypeface(typeface);


        //click event of font text
        viewHolder.txt_font_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound, and overwrites the shared
                // fields with that entry.
                fontName = font_list_array[position];
                Log.e("Font :",font_list_array[position]);
                typeface = Typeface.createFromAsset(context.getAssets(),
                        fontName);

            }
        });

    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txt_font_type;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txt_font_type = itemView.findViewById(R.id.txt_font_type);

        }
    }



}
