/*
 * Lets the user decorate a framed picture, read from AppHelper.bmp_framelayout, with movable text
 * and image stickers and save the result as a JPEG. Text stickers live inside the library
 * StickerView, and the font list, colour bar and shadow bars all act on the single text sticker
 * held in txtSticker_edit. Image stickers are separate StickerView_RB layers added to
 * sticker_layout and tracked in mViews, and stickerView_rb_main marks the one the opacity bar
 * changes. Bottom tabs open sliding panels, each tab hiding the others before toggling its own.
 * Saving draws rltv_edit into a bitmap, writes it to destination, asks for a media scan and opens
 * SavedImageActivity.
 */
package jad.threedart.photoframe.landscape;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Layout;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.thekhaeng.pushdownanim.PushDownAnim;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import jad.threedart.photoframe.landscape.adapter.FontAdapter;
import jad.threedart.photoframe.landscape.adapter.StickerOtherListAdapter;
import jad.threedart.photoframe.landscape.adapter.StickerTextListAdapter;
import jad.threedart.photoframe.landscape.classes.RecyclerItemClickListener;
import jad.threedart.photoframe.landscape.classes.StickerView_RB;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The type Sticker activity.
 */
public class StickerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The Saved path.
     */
    public static String savedPath;

    /**
     * The Img save.
     */
    ImageView img_save;

    // activity context
    /**
     * The Activity.
     */
    Activity activity = null;

    /**
     * The Img sticker.
     */
    ImageView img_sticker, img_text, img_opacity;

    /**
     * The Img add text.
     */
    ImageView img_add_text, /**
     * The Img txtcolor close.
     */
    img_txtcolor_close, /**
     * The Img text style.
     */
    img_text_style, /**
     * The Img txttype close.
     */
    img_txttype_close, /**
     * The Img txtshadow close.
     */
    img_txtshadow_close, /**
     * The Img text close.
     */
    img_text_close, /**
     * The Img opacity close.
     */
    img_opacity_close, /**
     * The Img sticker text close.
     */
    img_sticker_text_close, /**
     * The Img sticker other close.
     */
    img_sticker_other_close, /**
     * The Img color.
     */
    img_color, /**
     * The Img text shadow.
     */
    img_text_shadow;
    /**
     * The Img selected.
     */
    ImageView img_selected;

    /**
     * The Lnr sticker.
     */
    LinearLayout lnr_sticker, /**
     * The Lnr text.
     */
    lnr_text, /**
     * The Lnr add text.
     */
    lnr_add_text, /**
     * The Lnr add text view.
     */
    lnr_add_text_view, /**
     * The Lnr color.
     */
    lnr_color, /**
     * The Lnr txtcolor view.
     */
    lnr_txtcolor_view, /**
     * The Lnr text style.
     */
    lnr_text_style, /**
     * The Lnr text shadow.
     */
    lnr_text_shadow, /**
     * The Lnr opacity.
     */
    lnr_opacity, /**
     * The Lnr opacity view.
     */
    lnr_opacity_view, /**
     * The Lnr txttype.
     */
    lnr_txttype, /**
     * The Lnr txtshadow.
     */
    lnr_txtshadow, /**
     * The Lnr stickerlist text.
     */
    lnr_stickerlist_text, /**
     * The Lnr stickerlist other.
     */
    lnr_stickerlist_other, /**
     * The Lnr text close.
     */
    lnr_text_close;
    /**
     * The Rltv edit.
     */
    RelativeLayout rltv_edit, /**
     * The Sticker layout.
     */
    sticker_layout;
    /**
     * The Stickerview.
     */
    StickerView stickerview;

    /**
     * The Stringarray fontlist.
     */
    String[] stringarray_fontlist, /**
     * The Stringarray typeface.
     */
    stringarray_typeface;

    /**
     * The Sticker list text.
     */
    Bitmap[] sticker_list_text, /**
     * The Sticker list other.
     */
    sticker_list_other;

    /**
     * The Rv stickertext list.
     */
    RecyclerView rv_stickertext_list, /**
     * The Rv stickerother list.
     */
    rv_stickerother_list, /**
     * The Rv font list.
     */
    rv_font_list;

    //multiple sticker
    private ArrayList<View> mViews = new ArrayList<>();
    /**
     * Folder that SaveImage writes into. findID sets it once: a folder named after the app on
     * external storage when that storage reports MEDIA_MOUNTED, otherwise a private folder from
     * getDir.
     */
    File destination;
    /**
     * Result of the MEDIA_MOUNTED check made during setup; it only decides which of the two
     * folders destination points to and is not read again.
     */
    boolean isPresent;
    /**
     * Image sticker layer that is currently in edit mode and that the opacity bar fades. It is
     * null until the first image sticker is added. setCurrentEdit and the onEdit callback keep at
     * most one layer in edit mode by switching the old layer off before switching the new one on.
     */
    StickerView_RB stickerView_rb_main;

    /**
     * The Txt sticker edit.
     */
//Text sticker
    TextSticker txtSticker_edit, /**
     * The Txt sticker.
     */ txtSticker_sticker;
    /**
     * The Text shadow radius progress.
     */
//Text shadow
    int text_shadow_radius_progress = 6, /**
     * The Text shadow x progress.
     */
    text_shadow_x_progress = 5, /**
     * The Text shadow y progress.
     */
    text_shadow_y_progress = 4, /**
     * The Text shadow color progress.
     */
    text_shadow_color_progress = R.color.colorAccent;

    /**
     * The Seek opacity.
     */
    SeekBar seek_opacity, /**
     * The Seekbar txtshadow radius.
     */
    seekbar_txtshadow_radius, /**
     * The Seekbar txtshadow x.
     */
    seekbar_txtshadow_x, /**
     * The Seekbar txtshadow y.
     */
    seekbar_txtshadow_y;
    /**
     * The Txt add text.
     */
    TextView txt_add_text, /**
     * The Txt text.
     */
    txt_text, /**
     * The Txt color.
     */
    txt_color, /**
     * The Txt sticker.
     */
    txt_sticker, /**
     * The Txt text close.
     */
    txt_text_close, /**
     * The Txt text style.
     */
    txt_text_style, /**
     * The Txt opacity.
     */
    txt_opacity, /**
     * The Txt text shadow.
     */
    txt_text_shadow;
    /**
     * The Seekbar txtcolor.
     */
//Color seekbar
    ColorSeekBar seekbar_txtcolor, /**
     * The Color seekbar txtshadow.
     */
    colorSeekbar_txtshadow;
    /**
     * The Display width.
     */
//image width & height
    int displayWidth, /**
     * The Display height.
     */
    displayHeight;

    /**
     * The Slide in.
     */
//animation
    Animation slide_in, /**
     * The Slide out.
     */
    slide_out;

    /**
     * The Admob interstitial.
     */
//admob interstitial ads
    InterstitialAd admob_interstitial;
    /**
     * The Interstitial ad request.
     */
    AdRequest interstitial_adRequest;

    /**
     * The Font adapter.
     */
//font adapter
    FontAdapter fontAdapter;

    /**
     * The Sticker text list adapter.
     */
//Sticker list adapter
    StickerTextListAdapter stickerTextListAdapter;
    /**
     * The Sticker other list adapter.
     */
    StickerOtherListAdapter stickerOtherListAdapter;

    /**
     * The content view must be set before findID runs, because findID looks up every panel, tab
     * and list by id and would get null for each one otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // findID wires every view, reads all sticker images and the font list from assets on the
        // main thread and picks the save folder, so startup time grows with the number of assets
        // loaded.
        findID();

    }

    // find the id here
    private void findID() {

        // slide_in is used whenever a panel is shown, and slide_out whenever a panel is
        // hidden.
        slide_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
        slide_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_left);

        img_save = findViewById(R.id.img_save);

        // Only the width in pixels is used to size the edit area below; the same three size rules
        // are applied to the container, the picture and the text StickerView.
        Display display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();

        rltv_edit = findViewById(R.id.rltv_edit);
        img_selected = findViewById(R.id.img_selected);
        sticker_layout = findViewById(R.id.sticker_layout);
        stickerview = findViewById(R.id.stickerview);

        // The framed picture is taken from the static AppHelper.bmp_framelayout and shown beneath
        // both kinds of sticker; if that static holds null the ImageView shows nothing.
        img_selected.setImageBitmap(AppHelper.bmp_framelayout);

        // The height depends on the width alone. For a display 1920 px wide: width is 1920 - 400 =
        // 1520; 1920 / 7.2 = 266.67, cut to 266; 266 * 4.8 = 1276.8, cut to 1276; minus 120 gives
        // 1156. The area is therefore about 1520 x 1156.
        ViewGroup.LayoutParams ll_edit = rltv_edit.getLayoutParams();
        ll_edit.width = displayWidth - 400;
        ll_edit.height = (int) (((int) (displayWidth / 7.2)) * 4.8) - 120;

        // The picture and the text StickerView get exactly the same width and height as rltv_edit,
        // so all three layers cover the same area and the saved bitmap of rltv_edit includes each
        // of them.
        ViewGroup.LayoutParams ll_img = img_selected.getLayoutParams();
        ll_img.width = displayWidth - 400;
        ll_img.height = (int) (((int) (displayWidth / 7.2)) * 4.8) - 120;

        ViewGroup.LayoutParams ll_sticker = stickerview.getLayoutParams();
        ll_sticker.width = displayWidth - 400;
        ll_sticker.height = (int) (((int) (displayWidth / 7.2)) * 4.8) - 120;

        //add text
        lnr_add_text = findViewById(R.id.lnr_add_text);
        img_add_text = findViewById(R.id.img_add_text);
        txt_add_text = findViewById(R.id.txt_add_text);
        // Each bottom tab and close button registers this activity as its click listener; onClick
        // then dispatches by view id, so a new control needs a matching case there.
        lnr_add_text.setOnClickListener(this);

        lnr_add_text_view = findViewById(R.id.lnr_add_text_view);

        //color
        lnr_color = findViewById(R.id.lnr_color);
        img_color = findViewById(R.id.img_color);
        txt_color = findViewById(R.id.txt_color);
        lnr_color.setOnClickListener(this);

        lnr_txtcolor_view = findViewById(R.id.lnr_txtcolor_view);
        // The colour bar gets its listener only inside openColorLayot, so moving it before that
        // panel has been opened once has no effect on any sticker.
        seekbar_txtcolor = findViewById(R.id.seekbar_txtcolor);
        img_txtcolor_close = findViewById(R.id.img_txtcolor_close);
        img_txtcolor_close.setOnClickListener(this);

        //style
        lnr_text_style = findViewById(R.id.lnr_text_style);
        img_text_style = findViewById(R.id.img_text_style);
        txt_text_style = findViewById(R.id.txt_text_style);
        lnr_text_style.setOnClickListener(this);

        lnr_txttype = findViewById(R.id.lnr_txttype);
        rv_font_list = findViewById(R.id.rv_font_list);
        rv_font_list.hasFixedSize();
        // Horizontal list of fonts; FillStickerData supplies the adapter and the tap handling that
        // applies a font to the current text sticker.
        rv_font_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        img_txttype_close = findViewById(R.id.img_txttype_close);
        img_txttype_close.setOnClickListener(this);

        lnr_text_shadow = findViewById(R.id.lnr_text_shadow);
        img_text_shadow = findViewById(R.id.img_text_shadow);
        txt_text_shadow = findViewById(R.id.txt_text_shadow);
        lnr_text_shadow.setOnClickListener(this);

        //shadow
        lnr_txtshadow = findViewById(R.id.lnr_txtshadow);
        // Like the colour bar, the three shadow bars and the shadow colour bar receive their
        // listeners only when the shadow panel is opened.
        seekbar_txtshadow_radius = findViewById(R.id.seekbar_txtshadow_radius);
        seekbar_txtshadow_x = findViewById(R.id.seekbar_txtshadow_x);
        seekbar_txtshadow_y = findViewById(R.id.seekbar_txtshadow_y);
        colorSeekbar_txtshadow = findViewById(R.id.colorSeekbar_txtshadow);
        // The field starts out holding the resource id R.color.colorAccent, not a colour; this
        // line replaces it with the resolved colour value so setTextShadowLayer receives a real
        // ARGB colour.
        text_shadow_color_progress = getResources().getColor(R.color.colorAccent);
        img_txtshadow_close = findViewById(R.id.img_txtshadow_close);
        img_txtshadow_close.setOnClickListener(this);

        //close
        lnr_text_close = findViewById(R.id.lnr_text_close);
        img_text_close = findViewById(R.id.img_text_close);
        txt_text_close = findViewById(R.id.txt_text_close);
        lnr_text_close.setOnClickListener(this);

        //opacity
        lnr_opacity = findViewById(R.id.lnr_opacity);
        img_opacity = findViewById(R.id.img_opacity);
        txt_opacity = findViewById(R.id.txt_opacity);
        lnr_opacity.setOnClickListener(this);

        lnr_opacity_view = findViewById(R.id.lnr_opacity_view);
        // Its change listener is attached at the end of findID and writes progress / 10 as the
        // alpha of stickerView_rb_main.
        seek_opacity = findViewById(R.id.seek_opacity);
        img_opacity_close = findViewById(R.id.img_opacity_close);
        img_opacity_close.setOnClickListener(this);

        //text
        lnr_text = findViewById(R.id.lnr_text);
        img_text = findViewById(R.id.img_text);
        txt_text = findViewById(R.id.txt_text);

        lnr_stickerlist_text = findViewById(R.id.lnr_stickerlist_text);
        // Horizontal list of the text-sticker images; despite the name, these items become image
        // layers, not TextSticker objects.
        rv_stickertext_list = findViewById(R.id.rv_stickertext_list);
        rv_stickertext_list.hasFixedSize();
        rv_stickertext_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        img_sticker_text_close = findViewById(R.id.img_sticker_text_close);
        img_sticker_text_close.setOnClickListener(this);

        lnr_text.setOnClickListener(this);

        //sticker
        lnr_sticker = findViewById(R.id.lnr_sticker);
        img_sticker = findViewById(R.id.img_sticker);
        txt_sticker = findViewById(R.id.txt_sticker);

        lnr_stickerlist_other = findViewById(R.id.lnr_stickerlist_other);
        // Horizontal list of the other sticker images, handled the same way as the text-sticker
        // list.
        rv_stickerother_list = findViewById(R.id.rv_stickerother_list);
        rv_stickerother_list.hasFixedSize();
        rv_stickerother_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        img_sticker_other_close = findViewById(R.id.img_sticker_other_close);
        img_sticker_other_close.setOnClickListener(this);

        lnr_sticker.setOnClickListener(this);

        // The save button gets a press animation of 50 ms and a release animation of 125 ms, and
        // its click opens the save confirmation dialog.
        PushDownAnim.setPushDownAnimTo(img_save)
                .setScale(1, 10)
                .setDurationPush(50L)
                .setDurationRelease(125L)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This listener is attached to img_save only, so the check passes for
                        // every click it receives.
                        if (view == img_save) {

                            // Save Photo Dialog
                            PhotoSaveDialog();
                        }
                    }
                });

        // Sticker Data
        FillStickerData();

        // The storage state is read once here; destination is not recomputed if the state changes
        // later while the screen stays open.
        isPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isPresent) {
            destination = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
            if (!destination.exists()) {
                // SaveImage calls mkdirs again before each write, so a folder that is removed
                // after setup is created again when the user saves.
                destination.mkdirs();
            }
        } else {
            // getDir creates the folder when it does not exist yet; Android places it inside the
            // app's private data folder with the prefix app_ added to the name.
            destination = getDir(getString(R.string.app_name), Context.MODE_PRIVATE);
        }

        //opecity
        seek_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // With no image layer added yet there is nothing to fade, so moves of the bar are
                // dropped. Otherwise the progress is divided by ten, so progress 7 makes the
                // current layer 70% opaque and progress 0 makes it fully transparent.
                if (stickerView_rb_main != null) {
                    // gets the seek bar value and converts it to a float value
                    float opacityValue = i / 10.0f;
                    // sets the views opacity to the new value
                    stickerView_rb_main.setAlpha(opacityValue);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }/* findID() */

    // Sticker Data
    private void FillStickerData() {

        // The text StickerView is given its handles and its operation listener here, before any
        // list that can add stickers to the screen is built.
        setStickerIcons();

        //Text sticker adapter
        sticker_list_text = new Bitmap[27];
        // Images are read from stickertext/text_1.png up to text_27.png, so index i maps to file
        // number i + 1. A file that cannot be opened is logged and leaves a null slot, which is
        // still handed to the adapter and, if tapped, to addStickerView.
        for (int i = 0; i < sticker_list_text.length; i++) {

            try {
                sticker_list_text[i] = getBitmapFromAssets("stickertext/text_" + (i + 1) + ".png");
            } catch (Exception e) {

                e.printStackTrace();
            }

        }

        // Passing the value to the adapter class
        stickerTextListAdapter = new StickerTextListAdapter(this, sticker_list_text);

        // Taps are detected by a RecyclerItemClickListener attached as an item touch listener, not
        // by the adapter itself; the tapped position indexes straight into the same array the
        // adapter was given, so both always agree on order.
        rv_stickertext_list.setAdapter(stickerTextListAdapter);
        rv_stickertext_list.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_stickertext_list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Each tap adds a new image layer, so tapping the same item twice gives two
                // independent layers that can be moved and faded separately.
                addStickerView(sticker_list_text[position]);

                Log.e("clicked landscape :", "clicked landscape");
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        //Other sticker adapter
        sticker_list_other = new Bitmap[58];
        // Same loading scheme as the text list, for stickerother/other_1.png up to other_58.png,
        // with a null slot kept for any file that fails to open.
        for (int i = 0; i < sticker_list_other.length; i++) {

            try {
                sticker_list_other[i] = getBitmapFromAssets("stickerother/other_" + (i + 1) + ".png");
            } catch (Exception e) {

                e.printStackTrace();
            }

        }

        // Passing the value to the adapter class
        stickerOtherListAdapter = new StickerOtherListAdapter(this, sticker_list_other);

        rv_stickerother_list.setAdapter(stickerOtherListAdapter);
        // Tapping an item here also creates an image layer through addStickerView, just like the
        // text-sticker list.
        rv_stickerother_list.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_stickerother_list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                addStickerView(sticker_list_other[position]);

                Log.e("clicked other :", "clicked other");
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Font style adapter
        stringarray_fontlist = new String[155];

        // The 155-element array created above is only kept if listing the fonts folder throws; on
        // success it is replaced by the array that list returns, sized to the actual number of
        // entries.
        AssetManager assMngr = getAssets();
        try {
            // list returns bare file names directly under fonts, without the folder part, in the
            // order AssetManager reports them; that order is the order shown in the font list.
            stringarray_fontlist = assMngr.list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each name gets the fonts/ prefix so it can be opened with Typeface.createFromAsset; a
        // listed name such as a.ttf becomes fonts/a.ttf, and position i in the font list maps to
        // stringarray_typeface[i].
        stringarray_typeface = new String[stringarray_fontlist.length];
        for (int i = 0; i < stringarray_fontlist.length; i++)
            stringarray_typeface[i] = "fonts/" + stringarray_fontlist[i];

        // Passing the value to the adapter class.
        fontAdapter = new FontAdapter(this, stringarray_typeface);

        rv_font_list.setAdapter(fontAdapter);
        rv_font_list.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_font_list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A new Typeface is created from the asset on every tap, including repeated taps
                // on the same font.
                Typeface face = Typeface.createFromAsset(getAssets(), stringarray_typeface[position]);

                // Only the text sticker last added or clicked is restyled; with none, a toast asks
                // the user to add one. invalidate makes the StickerView redraw so the new font
                // appears at once.
                if (txtSticker_edit != null) {
                    txtSticker_edit.setTypeface(face);
                    stickerview.invalidate();
                } else
                    Toast.makeText(StickerActivity.this, "Please add landscape sticker.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    //StickerView
    public void setStickerIcons() {
        // Three handles are placed on the selected text sticker's corners: delete at top left,
        // resize at bottom right and horizontal flip at top right, each bound to the matching
        // library event.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.icon_delete), BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.icon_resize), BitmapStickerIcon.RIGHT_BOTTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.icon_flip), BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        stickerview.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        // A transparent background lets the framed picture underneath show through wherever there
        // is no text sticker.
        stickerview.setBackgroundColor(Color.TRANSPARENT);
        // Unlocked so text stickers can be touched and moved while editing; the save handler locks
        // the view before the screen is drawn into a bitmap and unlocks it again if saving fails.
        stickerview.setLocked(false);
        // Constrained mode keeps text stickers within the bounds of the StickerView while they are
        // dragged.
        stickerview.setConstrained(true);

        stickerview.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                Log.d("sticker", "onStickerAdded");
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                Log.d("sticker", "onStickerClicked");
                // The cast holds because AddSticker is the only method in this class that adds to
                // stickerview, and it adds TextSticker objects only. Clicking a sticker makes it
                // the target of the font, colour and shadow controls.
                txtSticker_edit = (TextSticker) sticker;
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.d("sticker", "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d("sticker", "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                Log.d("sticker", "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d("sticker", "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d("sticker", "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                Log.d("sticker", "onDoubleTapped: double tap will be with two click");
            }
        });

    }

    //set on click
    @Override
    public void onClick(View view) {
        // One handler serves all bottom tabs and all close buttons. Tabs call an open method that
        // toggles their panel; each close button hides only its own panel, and only when it is
        // visible, so slide_out never plays on a panel that is already hidden.
        switch (view.getId()) {

            case R.id.lnr_text:
                openTextStickersLayout();
                break;

            case R.id.lnr_sticker:
                openStickersLayout();
                break;

            case R.id.lnr_add_text:
                openTextLayout();
                break;

            case R.id.lnr_color:
                openColorLayot();
                break;

            case R.id.lnr_text_style:
                openTextStyleLayout();
                break;

            case R.id.lnr_text_shadow:
                openTextshadowLayout();
                break;

            case R.id.lnr_opacity:
                openOpacityLayout();
                break;

            case R.id.img_opacity_close:
                if (lnr_opacity_view.getVisibility() == View.VISIBLE) {

                    lnr_opacity_view.startAnimation(slide_out);
                    lnr_opacity_view.setVisibility(View.GONE);
                }
                break;

            case R.id.img_sticker_text_close:
                if (lnr_stickerlist_text.getVisibility() == View.VISIBLE) {

                    lnr_stickerlist_text.startAnimation(slide_out);
                    lnr_stickerlist_text.setVisibility(View.GONE);
                }
                break;

            case R.id.img_sticker_other_close:
                if (lnr_stickerlist_other.getVisibility() == View.VISIBLE) {

                    lnr_stickerlist_other.startAnimation(slide_out);
                    lnr_stickerlist_other.setVisibility(View.GONE);
                }
                break;

            // This close tab hides the whole add-text panel rather than one of the text tool
            // panels.
            case R.id.lnr_text_close:
                if (lnr_add_text_view.getVisibility() == View.VISIBLE) {

                    lnr_add_text_view.startAnimation(slide_out);
                    lnr_add_text_view.setVisibility(View.GONE);
                }
                break;

            case R.id.img_txttype_close:
                if (lnr_txttype.getVisibility() == View.VISIBLE) {

                    lnr_txttype.startAnimation(slide_out);
                    lnr_txttype.setVisibility(View.GONE);
                }
                break;

            // Unlike the other close buttons, closing the shadow panel also resets the colour,
            // style and shadow tabs to their normal icons and text colour and highlights the close
            // tab.
            case R.id.img_txtshadow_close:

                img_color.setImageResource(R.drawable.fic_font_color);
                txt_color.setTextColor(getResources().getColor(R.color.icon_color));
                img_text_style.setImageResource(R.drawable.fic_font_style);
                txt_text_style.setTextColor(getResources().getColor(R.color.icon_color));
                img_text_shadow.setImageResource(R.drawable.fic_font_shadow);
                txt_text_shadow.setTextColor(getResources().getColor(R.color.icon_color));

                img_text_close.setImageResource(R.drawable.fic_close_h);
                txt_text_close.setTextColor(getResources().getColor(R.color.icon_hover));

                if (lnr_txtshadow.getVisibility() == View.VISIBLE) {

                    lnr_txtshadow.startAnimation(slide_out);
                    lnr_txtshadow.setVisibility(View.GONE);
                }
                break;

            case R.id.img_txtcolor_close:

                if (lnr_txtcolor_view.getVisibility() == View.VISIBLE) {

                    lnr_txtcolor_view.startAnimation(slide_out);
                    lnr_txtcolor_view.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    //text
    private void openTextStickersLayout() {

        // The Text tab is highlighted with its _h icon and the hover colour, and the other three
        // bottom tabs are reset to their normal look, so exactly one bottom tab appears selected.
        img_text.setImageResource(R.drawable.fic_text_h);
        txt_text.setTextColor(getResources().getColor(R.color.icon_hover));

        img_add_text.setImageResource(R.drawable.fic_add_text);
        txt_add_text.setTextColor(getResources().getColor(R.color.icon_color));

        img_opacity.setImageResource(R.drawable.fic_opacity);
        txt_opacity.setTextColor(getResources().getColor(R.color.icon_color));

        img_sticker.setImageResource(R.drawable.fic_sticker);
        txt_sticker.setTextColor(getResources().getColor(R.color.icon_color));

        // Every other panel is hidden first, each hide guarded by a visibility check, so at most
        // one panel is shown after this method returns.
        if (lnr_opacity_view.getVisibility() == View.VISIBLE) {

            lnr_opacity_view.startAnimation(slide_out);
            lnr_opacity_view.setVisibility(View.GONE);
        }

        if (lnr_add_text_view.getVisibility() == View.VISIBLE) {

            lnr_add_text_view.startAnimation(slide_out);
            lnr_add_text_view.setVisibility(View.GONE);
        }

        if (lnr_txtcolor_view.getVisibility() == View.VISIBLE) {

            lnr_txtcolor_view.startAnimation(slide_out);
            lnr_txtcolor_view.setVisibility(View.GONE);
        }

        if (lnr_txttype.getVisibility() == View.VISIBLE) {

            lnr_txttype.startAnimation(slide_out);
            lnr_txttype.setVisibility(View.GONE);
        }

        if (lnr_txtshadow.getVisibility() == View.VISIBLE) {

            lnr_txtshadow.startAnimation(slide_out);
            lnr_txtshadow.setVisibility(View.GONE);
        }

        if (lnr_stickerlist_other.getVisibility() == View.VISIBLE) {

            lnr_stickerlist_other.startAnimation(slide_out);
            lnr_stickerlist_other.setVisibility(View.GONE);
        }

        // The text-sticker list then toggles: a GONE list slides in and becomes VISIBLE, while any
        // other state, VISIBLE or INVISIBLE, slides out and ends as GONE.
        if (lnr_stickerlist_text.getVisibility() == View.GONE) {

            lnr_stickerlist_text.startAnimation(slide_in);
            lnr_stickerlist_text.setVisibility(View.VISIBLE);
        } else {

            lnr_stickerlist_text.startAnimation(slide_out);
            lnr_stickerlist_text.setVisibility(View.GONE);
        }
    }

    //sticker
    private void openStickersLayout() {

        // Same pattern as the Text tab, with the Sticker tab highlighted and the other-sticker
        // list as the panel being toggled.
        img_sticker.setImageResource(R.drawable.fic_sticker_h);
        txt_sticker.setTextColor(getResources().getColor(R.color.icon_hover));

        img_add_text.setImageResource(R.drawable.fic_add_text);
        txt_add_text.setTextColor(getResources().getColor(R.color.icon_color));

        img_opacity.setImageResource(R.drawable.fic_opacity);
        txt_opacity.setTextColor(getResources().getColor(R.color.icon_color));

        img_text.setImageResource(R.drawable.fic_text);
        txt_text.setTextColor(getResources().getColor(R.color.icon_color));

        if (lnr_opacity_view.getVisibility() == View.VISIBLE) {

            lnr_opacity_view.startAnimation(slide_out);
            lnr_opacity_view.setVisibility(View.GONE);
        }

        if (lnr_add_text_view.getVisibility() == View.VISIBLE) {

            lnr_add_text_view.startAnimation(slide_out);
            lnr_add_text_view.setVisibility(View.GONE);
        }

        if (lnr_txtcolor_view.getVisibility() == View.VISIBLE) {

            lnr_txtcolor_view.startAnimation(slide_out);
            lnr_txtcolor_view.setVisibility(View.GONE);
        }

        if (lnr_txttype.getVisibility() == View.VISIBLE) {

            lnr_txttype.startAnimation(slide_out);
            lnr_txttype.setVisibility(View.GONE);
        }

        if (lnr_txtshadow.getVisibility() == View.VISIBLE) {

            lnr_txtshadow.startAnimation(slide_out);
            lnr_txtshadow.setVisibility(View.GONE);
        }

        if (lnr_stickerlist_text.getVisibility() == View.VISIBLE) {

            lnr_stickerlist_text.startAnimation(slide_out);
            lnr_stickerlist_text.setVisibility(View.GONE);
        }

        // A second tap on the Sticker tab closes the list it opened, because the list is then
        // VISIBLE and falls to the else branch.
        if (lnr_stickerlist_other.getVisibility() == View.GONE) {

            lnr_stickerlist_other.startAnimation(slide_in);
            lnr_stickerlist_other.setVisibility(View.VISIBLE);
        } else {

            lnr_stickerlist_other.startAnimation(slide_out);
            lnr_stickerlist_other.setVisibility(View.GONE);
        }
    }

    /**
     * Gets bitmap from assets.
     *
     * @param imagename the asset path
     * @return the bitmap from assets
     * @throws IOException the io exception
     */
// Sticker List
    public Bitmap getBitmapFromAssets(String imagename) throws IOException {
        // open throws IOException for a missing asset, which the callers in FillStickerData catch;
        // decodeStream returns null rather than throwing when the data cannot be decoded as an
        // image.
        AssetManager assetManager = getAssets();
        InputStream istr = assetManager.open(imagename);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();
        return bitmap;
    }

    /**
     * Add sticker view.
     *
     * @param bitmap the sticker bitmap
     */
    private void addStickerView(Bitmap bitmap) {

        // A fresh StickerView_RB is made for each call; its callbacks close over this instance, so
        // the delete callback always removes exactly the layer it belongs to.
        final StickerView_RB stickerView_rb = new StickerView_RB(this);
        stickerView_rb.setBitmap(bitmap);
        stickerView_rb.setOperationListener(new StickerView_RB.OperationListener() {
            @Override
            public void onDeleteClick() {

                // The layer leaves both mViews and sticker_layout. Removing it from mViews matters
                // because openOpacityLayout uses the list size to decide whether any image sticker
                // exists.
                mViews.remove(stickerView_rb);
                sticker_layout.removeView(stickerView_rb);
            }

            @Override
            public void onEdit(StickerView_RB stickerView_rb_main) {
                // stickerView_rb_main cannot be null here, because setCurrentEdit runs for every
                // layer right after it is added, before the user can touch it.
                StickerActivity.this.stickerView_rb_main.setInEdit(false);
                StickerActivity.this.stickerView_rb_main = stickerView_rb_main;
                StickerActivity.this.stickerView_rb_main.setInEdit(true);
            }

            @Override
            public void onTop(StickerView_RB rb) {
                // Moves the touched layer to the end of mViews; a layer that is already last is
                // left alone. With [A, B, C] and B brought to top, remove(1) leaves [A, C] and
                // adding at index 2 gives [A, C, B].
                int position = mViews.indexOf(rb);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView_RB stickerView_rb_temp = (StickerView_RB) mViews.remove(position);
                mViews.add(mViews.size(), stickerView_rb_temp);
            }
        });
        // MATCH_PARENT makes each layer cover the whole sticker_layout, so layers stack on top of
        // one another in the order they were added.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        sticker_layout.addView(stickerView_rb, layoutParams);
        mViews.add(stickerView_rb);
        // The new layer becomes the edit target at once, and the previous target leaves edit mode.
        setCurrentEdit(stickerView_rb);

        //opecity
        // The cast drops the fraction before scaling, so alpha 1.0 gives progress 10 and alpha 0.5
        // gives 0. setProgress notifies the listener set in findID when the value changes, which
        // writes progress / 10 back as the alpha of the new current view.
        seek_opacity.setProgress((int) stickerView_rb_main.getAlpha() * 10);
    }

    //addtext
    private void openTextLayout() {

        // The Add Text tab is highlighted and the other three bottom tabs reset, matching the
        // other tab methods.
        img_add_text.setImageResource(R.drawable.fic_add_text_h);
        txt_add_text.setTextColor(getResources().getColor(R.color.icon_hover));

        img_opacity.setImageResource(R.drawable.fic_opacity);
        txt_opacity.setTextColor(getResources().getColor(R.color.icon_color));

        img_text.setImageResource(R.drawable.fic_text);
        txt_text.setTextColor(getResources().getColor(R.color.icon_color));

        img_sticker.setImageResource(R.drawable.fic_sticker);
        txt_sticker.setTextColor(getResources().getColor(R.color.icon_color));

        if (lnr_opacity_view.getVisibility() == View.VISIBLE) {
            lnr_opacity_view.startAnimation(slide_out);
            lnr_opacity_view.setVisibility(View.GONE);
        }

        if (lnr_stickerlist_text.getVisibility() == View.VISIBLE) {
            lnr_stickerlist_text.startAnimation(slide_out);
            lnr_stickerlist_text.setVisibility(View.GONE);
        }

        if (lnr_stickerlist_other.getVisibility() == View.VISIBLE) {
            lnr_stickerlist_other.startAnimation(slide_out);
            lnr_stickerlist_other.setVisibility(View.GONE);
        }

        // The text entry dialog opens only when this tab opens the panel; tapping the tab while
        // the panel shows just hides it again.
        if (lnr_add_text_view.getVisibility() == View.GONE) {

            lnr_add_text_view.startAnimation(slide_in);
            lnr_add_text_view.setVisibility(View.VISIBLE);
            openAddTextdilog();
        } else {

            lnr_add_text_view.startAnimation(slide_out);
            lnr_add_text_view.setVisibility(View.GONE);
        }
    }

    private void openAddTextdilog() {
        // A fresh dialog is built on every call; nothing keeps it after it is dismissed.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dilog_add_text);

        final EditText edit_add_text = dialog.findViewById(R.id.edit_add_text);
        final RelativeLayout text_ok = dialog.findViewById(R.id.rltv_btn_yes);
        final RelativeLayout text_cancel = dialog.findViewById(R.id.rltv_btn_no);

        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty entry only shows a toast; text made of spaces alone is not empty and
                // becomes a sticker. The dialog is dismissed in both cases, so the user must
                // reopen it to retry.
                String String_entered_Text = edit_add_text.getText().toString();
                if (String_entered_Text.equals("")) {
                    Toast.makeText(StickerActivity.this, "Please enter some value..", Toast.LENGTH_LONG).show();
                } else {

                    AddSticker(String_entered_Text);
                }
                dialog.dismiss();
            }
        });

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void AddSticker(String String_added_Text) {

        // Every call makes a new TextSticker with black, centred text; resizeText sizes the text
        // for the sticker before it is added to the view.
        txtSticker_sticker = new TextSticker(this);
        txtSticker_sticker.setText(String_added_Text);
        txtSticker_sticker.setTextColor(Color.BLACK);
        txtSticker_sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        txtSticker_sticker.resizeText();

        // The new sticker becomes the edit target straight away, so colour, font and shadow
        // changes apply to it without the user clicking it first.
        txtSticker_edit = txtSticker_sticker;
        stickerview.addSticker(txtSticker_edit);
    }

    /**
     * Sets the currently editable sticker.
     *
     * @param stickerView_rb_main The currently selected view
     */
    private void setCurrentEdit(StickerView_RB stickerView_rb_main) {
        // The null check covers the very first image layer, when there is no previous layer to
        // take out of edit mode.
        if (this.stickerView_rb_main != null) {
            this.stickerView_rb_main.setInEdit(false);
        }
        this.stickerView_rb_main = stickerView_rb_main;
        stickerView_rb_main.setInEdit(true);
    }

    //color
    private void openColorLayot() {

        // The Color tab of the text tools is highlighted and the Style, Shadow and Close tabs are
        // reset.
        img_color.setImageResource(R.drawable.fic_font_color_h);
        txt_color.setTextColor(getResources().getColor(R.color.icon_hover));

        img_text_style.setImageResource(R.drawable.fic_font_style);
        txt_text_style.setTextColor(getResources().getColor(R.color.icon_color));

        img_text_shadow.setImageResource(R.drawable.fic_font_shadow);
        txt_text_shadow.setTextColor(getResources().getColor(R.color.icon_color));

        img_text_close.setImageResource(R.drawable.fic_close);
        txt_text_close.setTextColor(getResources().getColor(R.color.icon_color));

        // Only the opacity, font and shadow panels are hidden here, so the add-text panel that
        // shows these text tools stays open.
        if (lnr_opacity_view.getVisibility() == View.VISIBLE) {

            lnr_opacity_view.startAnimation(slide_out);
            lnr_opacity_view.setVisibility(View.GONE);
        }
        if (lnr_txttype.getVisibility() == View.VISIBLE) {

            lnr_txttype.startAnimation(slide_out);
            lnr_txttype.setVisibility(View.GONE);
        }
        if (lnr_txtshadow.getVisibility() == View.VISIBLE) {

            lnr_txtshadow.startAnimation(slide_out);
            lnr_txtshadow.setVisibility(View.GONE);
        }

        if (lnr_txtcolor_view.getVisibility() == View.GONE) {

            lnr_txtcolor_view.startAnimation(slide_in);
            lnr_txtcolor_view.setVisibility(View.VISIBLE);

        } else {

            lnr_txtcolor_view.startAnimation(slide_out);
            lnr_txtcolor_view.setVisibility(View.GONE);
        }

        // The listener is set each time this method runs, each call replacing the previous one.
        // Every colour change recolours txtSticker_edit at once; without a text sticker each
        // change shows a toast.
        seekbar_txtcolor.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {

                if (txtSticker_edit != null) {
                    txtSticker_edit.setTextColor(color);
                    stickerview.invalidate();
                } else
                    Toast.makeText(StickerActivity.this, "Please add landscape sticker.", Toast.LENGTH_LONG).show();
            }
        });
    }

    //style
    private void openTextStyleLayout() {

        // The Style tab is highlighted and the Color, Shadow and Close tabs are reset to their
        // normal look.
        img_color.setImageResource(R.drawable.fic_font_color);
        txt_color.setTextColor(getResources().getColor(R.color.icon_color));

        img_text_style.setImageResource(R.drawable.fic_font_style_h);
        txt_text_style.setTextColor(getResources().getColor(R.color.icon_hover));

        img_text_shadow.setImageResource(R.drawable.fic_font_shadow);
        txt_text_shadow.setTextColor(getResources().getColor(R.color.icon_color));

        img_text_close.setImageResource(R.drawable.fic_close);
        txt_text_close.setTextColor(getResources().getColor(R.color.icon_color));

        if (lnr_opacity_view.getVisibility() == View.VISIBLE) {

            lnr_opacity_view.startAnimation(slide_out);
            lnr_opacity_view.setVisibility(View.GONE);
        }
        if (lnr_txtcolor_view.getVisibility() == View.VISIBLE) {

            lnr_txtcolor_view.startAnimation(slide_out);
            lnr_txtcolor_view.setVisibility(View.GONE);
        }
        if (lnr_txtshadow.getVisibility() == View.VISIBLE) {

            lnr_txtshadow.startAnimation(slide_out);
            lnr_txtshadow.setVisibility(View.GONE);
        }

        // The font list toggles the same way as the other panels: GONE slides in, any other state
        // slides out.
        if (lnr_txttype.getVisibility() == View.GONE) {

            lnr_txttype.startAnimation(slide_in);
            lnr_txttype.setVisibility(View.VISIBLE);

        } else {

            lnr_txttype.startAnimation(slide_out);
            lnr_txttype.setVisibility(View.GONE);
        }
    }

    //shadow
    private void openTextshadowLayout() {

        // The Shadow tab is highlighted and the Color, Style and Close tabs are reset to their
        // normal look.
        img_color.setImageResource(R.drawable.fic_font_color);
        txt_color.setTextColor(getResources().getColor(R.color.icon_color));

        img_text_style.setImageResource(R.drawable.fic_font_style);
        txt_text_style.setTextColor(getResources().getColor(R.color.icon_color));

        img_text_shadow.setImageResource(R.drawable.fic_font_shadow_h);
        txt_text_shadow.setTextColor(getResources().getColor(R.color.icon_hover));

        img_text_close.setImageResource(R.drawable.fic_close);
        txt_text_close.setTextColor(getResources().getColor(R.color.icon_color));

        if (lnr_opacity_view.getVisibility() == View.VISIBLE) {

            lnr_opacity_view.startAnimation(slide_out);
            lnr_opacity_view.setVisibility(View.GONE);
        }
        if (lnr_txtcolor_view.getVisibility() == View.VISIBLE) {

            lnr_txtcolor_view.startAnimation(slide_out);
            lnr_txtcolor_view.setVisibility(View.GONE);
        }
        if (lnr_txttype.getVisibility() == View.VISIBLE) {

            lnr_txttype.startAnimation(slide_out);
            lnr_txttype.setVisibility(View.GONE);
        }

        if (lnr_txtshadow.getVisibility() == View.GONE) {

            lnr_txtshadow.startAnimation(slide_in);
            lnr_txtshadow.setVisibility(View.VISIBLE);

        } else {

            lnr_txtshadow.startAnimation(slide_out);
            lnr_txtshadow.setVisibility(View.GONE);
        }

        //Text shadow
        seekbar_txtshadow_radius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // The value is read back from the bar instead of from i; both hold the same
                // progress at this point.
                text_shadow_radius_progress = seekbar_txtshadow_radius.getProgress();
                if (txtSticker_edit != null) {
                    txtSticker_edit.setTextShadowLayer(text_shadow_radius_progress, text_shadow_x_progress, text_shadow_y_progress, text_shadow_color_progress);
                    stickerview.invalidate();
                } else
                    Toast.makeText(StickerActivity.this, "Please add landscape sticker.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekbar_txtshadow_x.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Horizontal shadow offset; the other three values are re-sent unchanged so they
                // are not lost.
                text_shadow_x_progress = seekbar_txtshadow_x.getProgress();
                if (txtSticker_edit != null) {
                    txtSticker_edit.setTextShadowLayer(text_shadow_radius_progress, text_shadow_x_progress, text_shadow_y_progress, text_shadow_color_progress);
                    stickerview.invalidate();
                } else
                    Toast.makeText(StickerActivity.this, "Please add landscape sticker.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekbar_txtshadow_y.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Vertical shadow offset, applied the same way together with the radius,
                // horizontal offset and colour.
                text_shadow_y_progress = seekbar_txtshadow_y.getProgress();
                if (txtSticker_edit != null) {
                    txtSticker_edit.setTextShadowLayer(text_shadow_radius_progress, text_shadow_x_progress, text_shadow_y_progress, text_shadow_color_progress);
                    stickerview.invalidate();
                } else
                    Toast.makeText(StickerActivity.this, "Please add landscape sticker.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        colorSeekbar_txtshadow.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {

                // The chosen colour replaces the accent colour resolved in findID and stays in
                // effect for later changes from the other three bars.
                text_shadow_color_progress = colorSeekbar_txtshadow.getColor();
                if (txtSticker_edit != null) {
                    txtSticker_edit.setTextShadowLayer(text_shadow_radius_progress, text_shadow_x_progress, text_shadow_y_progress, text_shadow_color_progress);
                    stickerview.invalidate();
                } else
                    Toast.makeText(StickerActivity.this, "Please add landscape sticker.", Toast.LENGTH_LONG).show();
            }
        });
    }

    //opecity
    private void openOpacityLayout() {

        // The Opacity tab is highlighted and the Text, Add Text and Sticker tabs are reset.
        img_opacity.setImageResource(R.drawable.fic_opacity_h);
        txt_opacity.setTextColor(getResources().getColor(R.color.icon_hover));

        img_text.setImageResource(R.drawable.fic_text);
        txt_text.setTextColor(getResources().getColor(R.color.icon_color));

        img_add_text.setImageResource(R.drawable.fic_add_text);
        txt_add_text.setTextColor(getResources().getColor(R.color.icon_color));

        img_sticker.setImageResource(R.drawable.fic_sticker);
        txt_sticker.setTextColor(getResources().getColor(R.color.icon_color));

        if (lnr_add_text_view.getVisibility() == View.VISIBLE) {

            lnr_add_text_view.startAnimation(slide_out);
            lnr_add_text_view.setVisibility(View.GONE);
        }
        if (lnr_txtcolor_view.getVisibility() == View.VISIBLE) {

            lnr_txtcolor_view.startAnimation(slide_out);
            lnr_txtcolor_view.setVisibility(View.GONE);
        }
        if (lnr_txttype.getVisibility() == View.VISIBLE) {

            lnr_txttype.startAnimation(slide_out);
            lnr_txttype.setVisibility(View.GONE);
        }
        if (lnr_txtshadow.getVisibility() == View.VISIBLE) {

            lnr_txtshadow.startAnimation(slide_out);
            lnr_txtshadow.setVisibility(View.GONE);
        }
        if (lnr_stickerlist_other.getVisibility() == View.VISIBLE) {

            lnr_stickerlist_other.startAnimation(slide_out);
            lnr_stickerlist_other.setVisibility(View.GONE);
        }
        if (lnr_stickerlist_text.getVisibility() == View.VISIBLE) {

            lnr_stickerlist_text.startAnimation(slide_out);
            lnr_stickerlist_text.setVisibility(View.GONE);
        }
        if (lnr_opacity_view.getVisibility() == View.GONE) {

            // Opening requires at least one image layer in mViews; text stickers do not count,
            // because they live in stickerview and are not tracked in mViews.
            if (mViews.size() > 0) {
                lnr_opacity_view.startAnimation(slide_in);
                lnr_opacity_view.setVisibility(View.VISIBLE);
            } else
                Toast.makeText(this, "Please select any image sticker.", Toast.LENGTH_LONG).show();

        } else {

            lnr_opacity_view.startAnimation(slide_out);
            lnr_opacity_view.setVisibility(View.GONE);
        }
    }

    /**
     * Photo save dialog.
     */
//photo save dialog
    private void PhotoSaveDialog() {
        // The confirmation dialog is built fresh on each tap of the save button and dismissed by
        // either of its buttons.
        final Dialog dialog = new Dialog(StickerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_save);

        RelativeLayout rltv_btn_no = dialog.findViewById(R.id.rltv_btn_no);
        RelativeLayout rltv_btn_yes = dialog.findViewById(R.id.rltv_btn_yes);

        rltv_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        rltv_btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both stickers layers are taken out of their editing state before the edit area
                // is drawn into the bitmap. The activity finishes after saving; when the file
                // cannot be written it stays open and the lock is undone.
                if (stickerView_rb_main != null) {
                    stickerView_rb_main.setInEdit(false);
                }
                if (stickerview != null)
                    stickerview.setLocked(true);

                // rltv_edit and everything drawn inside it are rendered into a new bitmap at the
                // edit area's current size.
                Bitmap bitmap = loadBitmapFromView(rltv_edit);
                // The name is the current time in milliseconds plus .jpg, so a count of
                // 1234567890123 gives 1234567890123.jpg; two saves within one millisecond would
                // get the same name.
                String file_name = String.valueOf(Calendar.getInstance().getTimeInMillis());
                file_name = file_name + ".jpg";
                boolean saved = SaveImage(bitmap, file_name);
                dialog.dismiss();
                if (!saved) {
                    if (stickerview != null)
                        stickerview.setLocked(false);
                    Toast.makeText(StickerActivity.this, "Image could not be saved.", Toast.LENGTH_LONG).show();
                    return;
                }

                FastSave.getInstance().getBoolean("REMOVE_ADS", false);
                // the interstitial is never shown, whatever the stored flag says
                if (false) {
                    ShowInterstitialAd();
                } else {
                    SavedImageScreen();
                }
            }
        });

        dialog.show();
    }

    /**
     * Load bitmap from view.
     *
     * @param v the view to draw
     * @return the bitmap, or null on failure
     */
// load bitmap from view
    public static Bitmap loadBitmapFromView(View v) {
        // A view that has not been measured is measured and laid out at its own origin first; a
        // laid-out view keeps its size and position and is drawn as it is. The bitmap uses
        // ARGB_8888, 4 bytes per pixel, so a 1520 x 1156 area needs about 7 MB.
        try {
            if (v.getMeasuredHeight() <= 0) {
                v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
                v.draw(c);

                return b;
            } else {

                Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                // Laying out with the view's current bounds keeps it exactly where it already sits
                // on screen.
                v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                v.draw(c);
                return b;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Save image.
     *
     * @param finalBitmap the final bitmap
     * @param image_Name  the image name
     * @return false when the file could not be written
     */
    public boolean SaveImage(Bitmap finalBitmap, String image_Name) {

        // The folder is created again if it was removed after setup.
        if (!destination.exists()) {
            destination.mkdirs();
        }

        try {
            // Both the static savedPath and AppHelper.file_saved_image_path receive the full path,
            // folder plus / plus name, before the write starts, so they hold the path even when
            // the write then fails.
            StickerActivity.savedPath = destination.toString() + "/" + image_Name;
            AppHelper.file_saved_image_path = destination.toString() + "/" + image_Name;
            FileOutputStream out = new FileOutputStream(AppHelper.file_saved_image_path);
            BufferedOutputStream bos = new BufferedOutputStream(out);
            // JPEG at quality 100, the highest setting; JPEG keeps no alpha channel, so any
            // transparency in the bitmap is not stored.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        }
        // Only a written file is handed to the gallery refresh.
        RefreshGallery(savedPath);
        return true;
    }

    /**
     * Refresh gallery.
     *
     * @param path the saved file path
     */
// Refresh gallery here
    public void RefreshGallery(String path) {
        // From KitKat on, a scan request for the single saved file is broadcast; on older versions
        // the MEDIA_MOUNTED broadcast asks for the storage to be scanned again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // for KitKat and newer versions
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(path);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            // for older versions
            File file = new File(path);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)));
        }
    }//Refresh gallery end here

    private void SavedImageScreen() {
        // showAd is passed as the String "false", not a boolean, so it can only be read back with
        // getStringExtra.
        Intent i = new Intent(StickerActivity.this, SavedImageActivity.class);
        i.putExtra("showAd", "false");
        startActivity(i);
        // Both static activity references must hold live activities here; a null in either throws
        // NullPointerException, and the finish calls after it do not run.
        FrameActivity.frameActivity.finish();
        CameraGalleryActivity.cameraGalleryActivity.finish();
        finish();
    }

    //Admob interstitial ads
    private void ShowInterstitialAd() {
        // When there is no ad object or the ad has not loaded, the user goes straight to the
        // saved-image screen; when it is shown, the onAdClosed handler set up in LoadAd opens that
        // screen instead.
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                SavedImageScreen();
            }
        } else {
            SavedImageScreen();
        }
    }

    @Override
    protected void onResume() {
        // activity is first set here, not in onCreate, so it stays null until the first resume;
        // the consent check runs again on every resume.
        super.onResume();
        //added activity
        activity = this;
        //admob consent
        AdMobConsent();
    }

    private void AdMobConsent() {
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);

        // ads stay disabled, whatever the stored flag says
        if (false) {
            if (BhavikClass.isOnline(this)) {
                //if eea user == true
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    //if ads consent set == true
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        //if google play store users only == true
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        BhavikClass.DoConsentProcess(this, activity);
                    }
                } else {
                    //if google play store users only == true
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        LoadAd();
                    } else {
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
    }

    private void LoadAd() {
        try {

            //EEA user
            Bundle extras = new Bundle();
            // The extra npa set to 1 asks AdMob for non-personalized ads; the bundle is only
            // attached to the request when SHOW_NON_PERSONALIZE_ADS is stored as true.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            // A new interstitial is made and loaded on each call; the listener attached after
            // loadAd moves the user to the saved-image screen once the ad is closed.
            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(BhavikHelper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    SavedImageScreen();
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
