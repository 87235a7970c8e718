/*
 * Shows one saved image, read from AppHelper.file_saved_image_path, with share, home and delete
 * actions in a bottom bar. onCreate reads the showAd extra and binds the views. setImageOnScreen
 * then sets up the image loader, displays the file and wires the three buttons. Each button
 * highlights its own icon and text and resets the other two before acting. Delete asks for
 * confirmation in a dialog and then closes the screen. Home finishes either MyWorkActivity or
 * CameraGalleryActivity, chosen by HomeActivity.myactivity, before going back. Each onResume hides
 * the ad layout.
 */
package jad.threedart.photoframe.landscape;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class SavedImageActivity extends AppCompatActivity {

    ImageView img_back, img_saved, img_share, img_delete, img_home;
    LinearLayout lnr_share, lnr_delete, lnr_home;
    TextView txt_share, txt_delete, txt_home;

    DisplayImageOptions image_loader_options;
    File savedFile;
    ImageLoader imageLoader;
    String showAd;
    RelativeLayout rel_ad_layout;
    AdRequest banner_adRequest;
    Activity activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_image);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        showAd = getIntent().getStringExtra("showAd");

        findID();
        setImageOnScreen();
    }

    private void findID() {
        img_back = findViewById(R.id.img_back);
        img_saved = findViewById(R.id.img_saved);
        lnr_share = findViewById(R.id.lnr_share);
        img_share = findViewById(R.id.img_share);
        txt_share = findViewById(R.id.txt_share);
        lnr_home = findViewById(R.id.lnr_home);
        img_home = findViewById(R.id.img_home);
        txt_home = findViewById(R.id.txt_home);
        lnr_delete = findViewById(R.id.lnr_delete);
        img_delete = findViewById(R.id.img_delete);
        txt_delete = findViewById(R.id.txt_delete);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setImageOnScreen() {

        // The loader is a shared singleton and must be initialised with a configuration before
        // displayImage is called below.
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(SavedImageActivity.this).build();

        // Every loading state shows the loader drawable. Caching is off, so each visit decodes the
        // file afresh. RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, and the EXIF
        // orientation is applied.
        image_loader_options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loader)
                .showImageForEmptyUri(R.drawable.loader)
                .showImageOnFail(R.drawable.loader)
                .resetViewBeforeLoading(true)
                .cacheInMemory(false)
                .cacheOnDisc(false)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        imageLoader.init(configuration);

        savedFile = new File(AppHelper.file_saved_image_path);
        // displayImage takes a URI string rather than a File, so the path is prefixed with the
        // file scheme.
        imageLoader.displayImage("file:///"+savedFile, img_saved, image_loader_options);

        lnr_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights Share and resets Delete and Home to their normal icon and colour; the
                // other two handlers do the same for their own button.
                img_share.setImageResource(R.drawable.fic_share_h);
                txt_share.setTextColor(getResources().getColor(R.color.icon_hover));
                img_delete.setImageResource(R.drawable.fic_delete);
                txt_delete.setTextColor(getResources().getColor(R.color.icon_color));
                img_home.setImageResource(R.drawable.fic_home);
                txt_home.setTextColor(getResources().getColor(R.color.icon_color));
                ShareImage();
            }
        });

        lnr_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_home.setImageResource(R.drawable.fic_home_h);
                txt_home.setTextColor(getResources().getColor(R.color.icon_hover));
                img_share.setImageResource(R.drawable.fic_share);
                txt_share.setTextColor(getResources().getColor(R.color.icon_color));
                img_delete.setImageResource(R.drawable.fic_delete);
                txt_delete.setTextColor(getResources().getColor(R.color.icon_color));
                // HomeActivity.myactivity picks which earlier screen to finish, and the static
                // instance it reads must still be set or the call fails. onBackPressed then closes
                // this screen too, so both go and the screen beneath them shows.
                if(HomeActivity.myactivity){
                    MyWorkActivity.myWorkActivity.finish();
                }else{
                    CameraGalleryActivity.cameraGalleryActivity.finish();
                }
                onBackPressed();
            }
        });

        lnr_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_delete.setImageResource(R.drawable.fic_delete_h);
                txt_delete.setTextColor(getResources().getColor(R.color.icon_hover));
                img_share.setImageResource(R.drawable.fic_share);
                txt_share.setTextColor(getResources().getColor(R.color.icon_color));
                img_home.setImageResource(R.drawable.fic_home);
                txt_home.setTextColor(getResources().getColor(R.color.icon_color));
                openSaveDeleteQuitDialog();
            }
        });

    }
    /**
     * Recursive: for a directory, each child is deleted depth-first, and the method returns false
     * at the first child that fails, leaving the rest in place. A plain file or a missing path
     * goes straight to dir.delete(), which returns false when nothing was deleted.
     */
    public static boolean deleteDir(File dir) {
        if (dir.exists() && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String aChildren : children) {
                    boolean success = deleteDir(new File(dir, aChildren));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    private void ShareImage() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppHelper.file_saved_image_path)));
        startActivity(Intent.createChooser(share, "My Photo"));
    }

    /**
     * Reuses the save-confirmation layout and overrides its message for deletion; No only
     * dismisses the dialog and leaves the image in place.
     */
    public void openSaveDeleteQuitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_save);

        TextView txt_save = dialog.findViewById(R.id.txt_save);
        RelativeLayout rltv_btn_no = dialog.findViewById(R.id.rltv_btn_no);
        RelativeLayout rltv_btn_yes = dialog.findViewById(R.id.rltv_btn_yes);

        txt_save.setText("Are you sure want to delete this image ?");

        rltv_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rltv_btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever delete returns, the dialog is dismissed before the activity finishes,
                // so its window is not left attached to a finishing activity.
                savedFile.delete();
                dialog.dismiss();
                BackScreen();
            }
        });

        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = this;
        AdMobConsent();
    }

    /**
     * Same decision as on the list screen; as written, every call ends in Hide_Ad_Layout.
     */
    private void AdMobConsent() {
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        // Ads are switched off: the consent flow below never runs
        if (false) {
            if (BhavikClass.isOnline(SavedImageActivity.this)) {
                boolean check_eea_user = FastSave.getInstance().getBoolean("EEA_USER",false);
                if (check_eea_user){
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        BhavikClass.DoConsentProcess(this, activity);
                    }
                }
                else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",false)){
                        LoadAd();
                    }
                    else {
                        Hide_Ad_Layout();
                    }
                }
            } else {
                Hide_Ad_Layout();
            }
        } else {
            Hide_Ad_Layout();
        }
    }

    private void Hide_Ad_Layout() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }


    /**
     * Only a banner is built here, with npa=1 extras when SHOW_NON_PERSONALIZE_ADS is set; any
     * exception is printed and the screen stays without an ad.
     */
    private void LoadAd() {
        try {

            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

            }
            else {
                banner_adRequest = new AdRequest.Builder()
                        .build();
            }
            AdView admob_adview = new AdView(this);
            admob_adview.setAdSize(AdSize.SMART_BANNER);
            admob_adview.setAdUnitId(BhavikHelper.admob_banner_ad_unit);
            admob_adview.loadAd(banner_adRequest);
            RelativeLayout.LayoutParams admob_params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.addView(admob_adview, admob_params);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The back key, the back image and the Home button all end here and close this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
       finish();
    }


}
