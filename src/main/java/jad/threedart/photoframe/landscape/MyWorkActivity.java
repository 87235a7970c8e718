/*
 * Lists the images found in the app's save folder as a two-column grid, and routes every way off
 * this screen through one static action flag. onCreate binds the views and picks the folder. It
 * uses a directory named after the app on mounted external storage, or a private app directory
 * otherwise. Each onResume clears the shared path list and refills it from that folder with
 * getFromSdcard. It then attaches a new MyWorkAdapter or shows the no-data layout, and finally
 * hides the ad layout. Static fields hold this instance and the folder, so the static methods can
 * act on the screen without an instance; action must be set before BackScreen runs.
 */
package jad.threedart.photoframe.landscape;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import jad.threedart.photoframe.landscape.adapter.MyWorkAdapter;
import jad.threedart.photoframe.landscape.classes.SpacesItemDecorationMywork;

import java.io.File;
import java.util.ArrayList;

public class MyWorkActivity extends AppCompatActivity {

    /**
     * Set in onCreate; the static navigation methods below act on whichever instance was created
     * most recently.
     */
    public static MyWorkActivity myWorkActivity;

    ImageView img_back;
    boolean isPresent;
    static RecyclerView rv_mywork;
    /**
     * Absolute paths of the files in destination, passed to the adapter built in onResume; it is
     * cleared and refilled in place rather than replaced.
     */
    static ArrayList<String> array_string_mywork = new ArrayList<>();
    static RelativeLayout rltv_nodata;
    static MyWorkAdapter myWorkAdapter;
    static File[] listFile;
    /**
     * Folder scanned by getFromSdcard; it is only set in findID, so the static scan needs onCreate
     * to have run first.
     */
    static File destination;
    Resources resources;
    Activity activity = null;

    static String appName;
    /**
     * Holds "back" or "next" and decides what BackScreen does; BackScreen calls equals on it, so
     * it must not be null by then.
     */
    public static String action;
    public static InterstitialAd admob_interstitial;
    RelativeLayout rel_ad_layout;
    AdRequest banner_adRequest, interstitial_adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywork);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        findID();
        myWorkActivity = this;
        resources = this.getResources();
        appName = resources.getString(R.string.app_name);
    }

    private void findID() {
        img_back = findViewById(R.id.img_back);

        rv_mywork = findViewById(R.id.rv_mywork);
        // Two columns, and the item decoration is given the same span count of 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MyWorkActivity.this, 2);
        rv_mywork.setHasFixedSize(true);
        rv_mywork.setLayoutManager(gridLayoutManager);
        rv_mywork.addItemDecoration(new SpacesItemDecorationMywork(2, 80, false));
        // The shared external folder is used only when storage is mounted read-write; in any other
        // state the images go to an app-private directory.
        isPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isPresent){
            destination = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
            if (!destination.exists())
                destination.mkdirs();
        } else {
            // getDir creates the directory if needed and keeps it private to the app, so no mkdirs
            // call is needed on this path.
            destination = getDir(getString(R.string.app_name), MODE_PRIVATE);
        }

        rltv_nodata = findViewById(R.id.rltv_nodata);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Appends and never clears, so callers must empty array_string_mywork first or every path is
     * listed twice. Only regular files are added and subfolders are skipped. listFiles returns
     * null on an I/O error, which leaves the list unchanged. Order is whatever listFiles returns.
     */
    public static void getFromSdcard() {
        if(destination.exists() && destination.isDirectory()){
            listFile = destination.listFiles();
            if(listFile != null && listFile.length >= 0){
                for (int i=0; i< listFile.length; i++){
                    if(listFile[i].isFile())
                        array_string_mywork.add(listFile[i].getAbsolutePath());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rescanning on every resume picks up images saved or deleted on other screens since this
        // one was last shown.
        array_string_mywork.clear();
        getFromSdcard();
        if(array_string_mywork.size()>0){
            rltv_nodata.setVisibility(View.GONE);
            // A new adapter is built on each resume instead of notifying the old one, so the grid
            // always reflects the fresh list.
            myWorkAdapter = new MyWorkAdapter(MyWorkActivity.this,array_string_mywork);
            rv_mywork.setAdapter(myWorkAdapter);
        }else {
            rltv_nodata.setVisibility(View.VISIBLE);
            // The cleared list may still back the adapter set on an earlier resume; detaching it
            // drops its cells.
            rv_mywork.setAdapter(null);
        }
        activity = this;
        AdMobConsent();

    }
    /**
     * Decides whether the ad layout is filled or hidden; as written, every call ends in
     * Hide_Ad_Layout.
     */
    private void AdMobConsent() {
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        // Ads are switched off: the consent flow below never runs
        if (false) {
            if (BhavikClass.isOnline(this)) {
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
     * Adds a banner inside ad_layout and preloads an interstitial whose close handler calls
     * BackScreen, so a shown interstitial continues to whatever action names. The
     * SHOW_NON_PERSONALIZE_ADS setting attaches npa=1 extras to both requests. Any exception is
     * printed and the screen carries on without ads.
     */
    private void LoadAd() {
        try {

            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
            else {
                banner_adRequest = new AdRequest.Builder()
                        .build();

                interstitial_adRequest = new AdRequest.Builder()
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

            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(BhavikHelper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * action is set to "back" so that BackScreen takes its finish branch.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        action = "back";
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        // Ads are switched off: the interstitial is never shown
        if (false) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    /**
     * Falls through to BackScreen when there is no interstitial or it has not loaded, so
     * navigation proceeds either way; once an ad is shown, its onAdClosed continues the navigation
     * instead.
     */
    public static void ShowInterstitialAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    /**
     * Uses the static instance as the Context, so a MyWorkActivity must already exist; showAd
     * "true" is read into SavedImageActivity's showAd field.
     */
    public static void SavedImageScreen() {
        Intent intent = new Intent(myWorkActivity, SavedImageActivity.class);
        intent.putExtra("showAd", "true");
        myWorkActivity.startActivity(intent);
    }

    /**
     * Any action other than "back" or "next" does nothing, leaving the user on this screen.
     */
    public static void BackScreen() {
        if (action.equals("back")) {
            myWorkActivity.finish();
        } else if (action.equals("next")) {
            SavedImageScreen();
        }
    }


}
