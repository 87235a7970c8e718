/*
 * Lists saved image files by path, showing each as a square thumbnail with its file size and
 * last-modified date. The constructor sets up the Universal Image Loader singleton and computes
 * the thumbnail side from the screen width. The view holder reads that side, so it must be
 * computed before any holder is created. Tapping a thumbnail writes the chosen path into shared
 * static fields and then calls MyWorkActivity.BackScreen.
 */
package jad.threedart.photoframe.landscape.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import jad.threedart.photoframe.landscape.AppHelper;
import jad.threedart.photoframe.landscape.MyWorkActivity;
import jad.threedart.photoframe.landscape.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class MyWorkAdapter extends RecyclerView.Adapter<MyWorkAdapter.ItemViewHolder> {


    Context context;
    ImageLoader imageLoader;
    DisplayImageOptions image_loader_options;
    /**
     * Paths to image files on local storage. The constructor replaces this empty list with the
     * caller's list, kept by reference.
     */
    ArrayList<String> array_string_mywork = new ArrayList<String>();
    int screenWidth;


    public MyWorkAdapter(Context context, ArrayList<String> array_string_mywork) {
        this.context = context;
        this.array_string_mywork = array_string_mywork;

        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context).build();
        // The loader drawable is shown while loading, for an empty URI and on failure. RGB_565
        // uses two bytes per pixel instead of four.
        image_loader_options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loader).showImageForEmptyUri(R.drawable.loader).showImageOnFail(R.drawable.loader)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader.init(imageLoaderConfiguration);


        // The thumbnail side is a fraction of screen width, truncated: 1080 px / 2.8 = 385.7,
        // giving 385 px.
        screenWidth = (int) (context.getResources().getDisplayMetrics().widthPixels / 2.8);

    }


    @Override
    public int getItemCount() {
        return array_string_mywork.size();
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_mywork, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        // The file scheme prefix makes the loader read from local storage. The image loads
        // asynchronously, while the size and date below are read directly from the file.
        imageLoader.displayImage("file:///" + array_string_mywork.get(position), holder.img_mywork_image, image_loader_options);

        File img_file = new File(array_string_mywork.get(position));
        String img_size = getBitmapSize(img_file.length());
        holder.txt_size.setText(img_size);

        // File.length() and lastModified() return 0 for a missing file, so such a row shows "0 B"
        // and the epoch date instead of throwing.
        String date_created = DateFormat.format("dd-MM-yyyy", new Date(img_file.lastModified())).toString();
        holder.txt_date.setText(date_created);

        holder.img_mywork_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //Next Action click
                MyWorkActivity.action = "next";

                // The static fields are written before the screen-change call, so they already
                // hold this row's path when it runs.
                AppHelper.file_saved_image_path = array_string_mywork.get(position);

                FastSave.getInstance().getBoolean("REMOVE_ADS", false);

                // interstitial branch is disabled; always go back
                if(false){
                    MyWorkActivity.ShowInterstitialAd();
                }else{
                    MyWorkActivity.BackScreen();
                }

            }
        });
    }

    /**
     * Formats a byte count in B, KB (1024 bytes) or MB (1048576 bytes), rounded to two decimals.
     * For example, 1000 gives "1000 B", 1536 gives "1.5 KB", 2048 gives "2.0 KB" and 2621440 gives
     * "2.5 MB". A null argument throws NullPointerException on unboxing.
     */
    public String getBitmapSize(Long fileSize){
        String fileSizeText = "";
        if(fileSize < 1024){
            fileSizeText = String.valueOf(fileSize).concat(" B");
        }else if(fileSize >= 1024 && fileSize < (1024*1024)){
            double cal = fileSize / 1024.0;
            fileSizeText = String.valueOf((double)Math.round((cal*100)) / 100).concat(" KB");
        }else{
            double cal_mb = fileSize / 1048576.0;
            fileSizeText = String.valueOf((double)Math.round((cal_mb*100)) / 100).concat(" MB");
        }
        return fileSizeText;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rltv_mywork;
        ImageView img_mywork_image;
        TextView txt_date;
        TextView txt_size;

        public ItemViewHolder(View item_view) {
            super(item_view);

            rltv_mywork = item_view.findViewById(R.id.rltv_mywork);
            img_mywork_image = item_view.findViewById(R.id.img_mywork_image);
            txt_date = item_view.findViewById(R.id.txt_date);
            txt_size = item_view.findViewById(R.id.txt_size);

            // Forces the image view square at screenWidth. Editing the existing LayoutParams
            // before the view is laid out is enough for the size to apply.
            ViewGroup.LayoutParams params = img_mywork_image.getLayoutParams();
            params.height = screenWidth;
            params.width = screenWidth;
        }
    }

}
