/*
 * Runs the photo-framing editor screen: it decodes the photo at AppHelper.file_saved_uri, shows it
 * in an ImageView with a MultiTouch listener, and lets the user pick an asset frame, mirror the
 * photo, change its opacity, apply a preset filter, or tune brightness, contrast and saturation.
 * findID wires every control. When the image loader reports that loading has started, loadImage
 * builds the working bitmaps, and prepareThumbnail renders filter previews on a background
 * executor before posting them to the filter list. The fields originalImage, filteredImage,
 * finalImage and selectedBitmap are shared by the flip, filter and seekbar handlers, and each
 * handler derives its preview from one of them. Saving draws the framed layout into
 * AppHelper.bmp_framelayout and opens StickerActivity.
 */
package jad.threedart.photoframe.landscape;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.thekhaeng.pushdownanim.PushDownAnim;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import jad.threedart.photoframe.landscape.adapter.FramesAdapter;
import jad.threedart.photoframe.landscape.adapter.ThumbnailsAdapter;
import jad.threedart.photoframe.landscape.classes.MultiTouch;
import jad.threedart.photoframe.landscape.classes.RecyclerItemClickListener;
import jad.threedart.photoframe.landscape.classes.SpacesItemDecoration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The activity is its own listener for filter thumbnails, the three adjustment seekbars and the
 * toolbar clicks, so onClick and onProgressChanged tell the sources apart by view id.
 */
public class FrameActivity extends AppCompatActivity implements ThumbnailsAdapter.ThumbnailsAdapterListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    static {
        // Loads the native image processor library before any Filter runs. If the library is
        // absent, an UnsatisfiedLinkError is thrown when this class is initialised.
        System.loadLibrary("NativeImageProcessor");
    }
    /**
     * Display size in pixels, read once in findID; the frame container's size is derived from
     * displayWidth.
     */
    int displayWidth,displayHeight;

    /**
     * Type codes accepted by flip(). Any other value makes flip return null instead of a bitmap.
     */
    static final int FLIP_VERTICAL = 1;
    static final int FLIP_HORIZONTAL = 2;
    /**
     * Frame overlays decoded from assets. Index i holds frames/frame_(i+1).png, or null if that
     * asset could not be read.
     */
    Bitmap[] list_frames;
    ImageView img_frames,img_flip,img_opacity,img_effects,img_adjust,img_save;
    ImageView img_frames_close,img_opacity_close,img_effects_close,img_adjust_close;
    LinearLayout lnr_frames,lnr_flip,lnr_opacity,lnr_effects,lnr_adjust;
    LinearLayout lnr_frames_view,lnr_opacity_view,lnr_effect,lnr_adjust_view;
    RecyclerView rv_frames;
    RelativeLayout rltv_frame;
    FrameLayout frameLayout;
    ImageView img_selected;
    TextView txt_frames,txt_flip,txt_opacity,txt_effects,txt_adjust;

    SeekBar seek_opacity;
    RecyclerView rv_filters;

    FramesAdapter framesAdapter;
    /**
     * The list the filter adapter reads. It is cleared and refilled in place on the UI thread by
     * each thumbnail job.
     */
    ArrayList<ThumbnailItem> thumbnailItemList = new ArrayList<>();
    ThumbnailsAdapter thumbnailsAdapter;
    Animation slide_in,slide_out;
    /**
     * Static reference overwritten with the newest instance on every onCreate.
     */
    public static FrameActivity frameActivity;

    /**
     * bitmap is the decoded, EXIF-rotated photo and the one flipped. originalImage is the base
     * each filter starts from. filteredImage is the copy a filter is run on and the input of the
     * combined adjustment. finalImage is the adjusted result. selectedBitmap is what the
     * single-adjustment previews start from. thumbImage is the thumbnail source, written on the
     * executor thread.
     */
    Bitmap bitmap, originalImage, selectedBitmap,filteredImage,finalImage,thumbImage;
    /**
     * Static, so every instance of the activity shares the same single worker thread.
     */
    static final ExecutorService thumbnailJobs = Executors.newSingleThreadExecutor();
    /**
     * Neutral adjustment values. They equal what onProgressChanged produces from the seekbar start
     * positions: brightness 100 maps to 0, contrast 0 maps to 1.0, saturation 10 maps to 1.0.
     */
    int brightnessFinal = 0;
    float saturationFinal = 1.0f;
    float contrastFinal = 1.0f;
    SeekBar seekbar_brightness,seekbar_contrast,seekbar_saturation;
    /**
     * Set to false when the loader starts and to true by FlipImage.
     */
    boolean isLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        // Installs a VM policy built with no detections enabled, replacing whatever VM-level
        // StrictMode checks were active for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Published before findID so the static reference is set by the time listeners registered
        // there can fire.
        frameActivity = FrameActivity.this;
        findID();
    }

    ImageLoader imageLoader;
    DisplayImageOptions image_loader_options;

    /**
     * Builds the whole screen in one pass: it sizes the frame container, starts the photo load,
     * binds the toolbar and panel views, fills the frame list, and sets the seekbar ranges and
     * filter list layout. Because loadImage and the first thumbnail job are started from the
     * loader callback, the working bitmaps come from that path and not from the ImageView.
     */
    private void findID() {
        slide_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
        slide_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_left);

        img_save = findViewById(R.id.img_save);
        // getWidth and getHeight of the default display give its size in pixels for the current
        // orientation.
        Display display = this.getWindowManager().getDefaultDisplay();
        displayWidth= display.getWidth();
        displayHeight = display.getHeight();
        rltv_frame = findViewById(R.id.rltv_frame);
        frameLayout = findViewById(R.id.frameLayout);
        img_selected = findViewById(R.id.img_selected);

        ViewGroup.LayoutParams params= rltv_frame.getLayoutParams();
        // Worked example for a 1080-pixel-wide display: width = 1080 - 400 = 680, height = 1080 /
        // 7.2 * 4.8 = 720, then 720 - 120 = 600.
        params.width = displayWidth-400;
        double size = displayWidth;
        size = size/7.2d*4.8d;
        params.height = (int) size;

        params.height= params.height -120;
        imageLoader = ImageLoader.getInstance();
        // Default loader configuration. The options show the loader drawable for the loading,
        // empty-URI and failure states, cache nothing in memory or on disc, decode as RGB_565, and
        // rotate the shown image according to its EXIF data.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(FrameActivity.this).build();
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

        imageLoader.init(config);
        // The ImageView preview comes from the image loader, while the editable bitmaps are
        // decoded separately in loadImage. Until a flip, filter or seekbar change replaces the
        // preview, the screen shows the loader's bitmap.
        imageLoader.displayImage("file:///"+ AppHelper.file_saved_uri.getPath(), img_selected, image_loader_options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // Order matters here: the touch listener is attached first, loadImage then fills
                // the working bitmaps, and prepareThumbnail(null) queues a job that decodes the
                // photo again on its own thread.
                isLoaded = false;
                img_selected.setOnTouchListener(new MultiTouch());
                loadImage();
                prepareThumbnail(null);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {

            }
        });

        lnr_frames = findViewById(R.id.lnr_frames);
        img_frames = findViewById(R.id.img_frames);
        txt_frames = findViewById(R.id.txt_frames);
        // Each toolbar item routes to onClick, which selects its panel by view id.
        lnr_frames.setOnClickListener(this);

        lnr_flip = findViewById(R.id.lnr_flip);
        img_flip = findViewById(R.id.img_flip);
        txt_flip = findViewById(R.id.txt_flip);
        lnr_flip.setOnClickListener(this);

        lnr_opacity = findViewById(R.id.lnr_opacity);
        img_opacity = findViewById(R.id.img_opacity);
        txt_opacity = findViewById(R.id.txt_opacity);
        lnr_opacity.setOnClickListener(this);

        lnr_effects = findViewById(R.id.lnr_effects);
        img_effects = findViewById(R.id.img_effects);
        txt_effects = findViewById(R.id.txt_effects);
        lnr_effects.setOnClickListener(this);

        lnr_adjust = findViewById(R.id.lnr_adjust);
        img_adjust = findViewById(R.id.img_adjust);
        txt_adjust = findViewById(R.id.txt_adjust);
        lnr_adjust.setOnClickListener(this);


        lnr_frames_view = findViewById(R.id.lnr_frames_view);
        rv_frames = findViewById(R.id.rv_frames);
        rv_frames.hasFixedSize();
        // Frame choices scroll horizontally; item taps are handled by the
        // RecyclerItemClickListener added in FillFrames.
        rv_frames.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        img_frames_close = findViewById(R.id.img_frames_close);
        img_frames_close.setOnClickListener(this);

        lnr_opacity_view = findViewById(R.id.lnr_opacity_view);
        img_opacity_close = findViewById(R.id.img_opacity_close);
        img_opacity_close.setOnClickListener(this);

        lnr_effect = findViewById(R.id.lnr_effect);
        img_effects_close = findViewById(R.id.img_effects_close);
        img_effects_close.setOnClickListener(this);

        lnr_adjust_view = findViewById(R.id.lnr_adjust_view);
        img_adjust_close = findViewById(R.id.img_adjust_close);
        img_adjust_close.setOnClickListener(this);

        // The save button gets a press-and-release scale animation, and its click goes straight to
        // SavePhoto instead of through onClick.
        PushDownAnim.setPushDownAnimTo(img_save)
                .setScale(1, 10)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v == img_save){
                            SavePhoto();
                        }
                    }
                });
        // Decodes all 18 frame assets on the UI thread during setup.
        FillFrames();

        seek_opacity = findViewById(R.id.seek_opacity);
        // Starts at 255, the full-opacity end of the 0 to 255 range that ImageView.setAlpha(int)
        // takes.
        seek_opacity.setProgress(255);



        seekbar_brightness = findViewById(R.id.seekbar_brightness);
        seekbar_contrast = findViewById(R.id.seekbar_contrast);
        seekbar_saturation = findViewById(R.id.seekbar_saturation);
        // Ranges: brightness 0 to 200 centred at 100, contrast 0 to 20 starting at 0, saturation 0
        // to 30 starting at 10. onProgressChanged maps each range to its filter value.
        seekbar_brightness.setMax(200);
        seekbar_brightness.setProgress(100);
        seekbar_contrast.setMax(20);
        seekbar_contrast.setProgress(0);
        seekbar_saturation.setMax(30);
        seekbar_saturation.setProgress(10);

        // Calling setProgress before these listeners are attached means the initial positions
        // trigger no preview.
        seekbar_brightness.setOnSeekBarChangeListener(FrameActivity.this);
        seekbar_contrast.setOnSeekBarChangeListener(FrameActivity.this);
        seekbar_saturation.setOnSeekBarChangeListener(FrameActivity.this);
        seek_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Sets the image alpha directly from the bar. For example, progress 128 draws the
                // photo at about half opacity, and 0 makes it fully transparent.
                img_selected.setAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        rv_filters = findViewById(R.id.rv_filters);


        // horizontal RecyclerView
        LinearLayoutManager ll = new LinearLayoutManager(FrameActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rv_filters.setLayoutManager(ll);

        rv_filters.setItemAnimator(new DefaultItemAnimator());

        // Converts 8 dp to pixels for the gap between filter thumbnails; at a density of 2.0 this
        // gives 16 px.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
     rv_filters.addItemDecoration(new SpacesItemDecoration(space));
    }


    @Override
    public void onClick(View v) {
        // Toolbar ids open or toggle their panel. Close ids hide a panel only when it is visible,
        // so tapping close on a hidden panel does not replay the slide-out animation.
        switch (v.getId()){
            case R.id.lnr_frames:
                openFramesLayout();
                break;
            case R.id.lnr_flip:
                FlipImage();
                break;
            case R.id.lnr_opacity:
                openOpacityLayout();
                break;
            case R.id.lnr_effects:
                openEffectsLayout();
                break;
            case R.id.lnr_adjust:
                openAdjustLayotut();
                break;
            case R.id.img_frames_close:
                if (lnr_frames_view.getVisibility() == View.VISIBLE){
                    lnr_frames_view.startAnimation(slide_out);
                    lnr_frames_view.setVisibility(View.GONE);
                }
                break;
            case R.id.img_opacity_close:
                if (lnr_opacity_view.getVisibility() == View.VISIBLE){
                    lnr_opacity_view.startAnimation(slide_out);
                    lnr_opacity_view.setVisibility(View.GONE);
                }
                break;
            case R.id.img_effects_close:
                if (lnr_effect.getVisibility() == View.VISIBLE){
                    lnr_effect.startAnimation(slide_out);
                    lnr_effect.setVisibility(View.GONE);
                }
                break;
            case R.id.img_adjust_close:
                if (lnr_adjust_view.getVisibility() == View.VISIBLE){
                    lnr_adjust_view.startAnimation(slide_out);
                    lnr_adjust_view.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors the photo left to right. It first highlights the flip icon and resets the other
     * icons. bitmap and selectedBitmap are each replaced by a mirrored copy, so flipping twice
     * restores the original orientation. originalImage is pointed at the same mirrored bitmap,
     * which makes later filter selections start from the mirrored photo. filteredImage and
     * finalImage are not touched here.
     */
    private void FlipImage() {
        img_flip.setImageResource(R.drawable.fic_flip_h);
        txt_flip.setTextColor(getResources().getColor(R.color.icon_hover));
        img_frames.setImageResource(R.drawable.fic_frames);
        txt_frames.setTextColor(getResources().getColor(R.color.icon_color));
        img_opacity.setImageResource(R.drawable.fic_opacity);
        txt_opacity.setTextColor(getResources().getColor(R.color.icon_color));
        img_effects.setImageResource(R.drawable.fic_effects);
        txt_effects.setTextColor(getResources().getColor(R.color.icon_color));
        img_adjust.setImageResource(R.drawable.fic_adjust);
        txt_adjust.setTextColor(getResources().getColor(R.color.icon_color));

        isLoaded = true;
        bitmap = flip(bitmap,FLIP_HORIZONTAL);
        originalImage = bitmap;
        selectedBitmap = flip(selectedBitmap,FLIP_HORIZONTAL);
        img_selected.setImageBitmap(selectedBitmap);
        // Regenerates the filter thumbnails from the mirrored bitmap, scaled to 300 by 300.
        prepareThumbnail(bitmap);

    }

    /**
     * Highlights the frames icon, resets the others, and hides whichever other panel is showing.
     * It then toggles the frames panel, so at most one panel is visible afterwards.
     * openOpacityLayout, openEffectsLayout and openAdjustLayotut follow the same pattern for their
     * own panel.
     */
    private void openFramesLayout() {
        img_frames.setImageResource(R.drawable.fic_frames_h);
        txt_frames.setTextColor(getResources().getColor(R.color.icon_hover));
        img_flip.setImageResource(R.drawable.fic_flip);
        txt_flip.setTextColor(getResources().getColor(R.color.icon_color));
        img_opacity.setImageResource(R.drawable.fic_opacity);
        txt_opacity.setTextColor(getResources().getColor(R.color.icon_color));
        img_effects.setImageResource(R.drawable.fic_effects);
        txt_effects.setTextColor(getResources().getColor(R.color.icon_color));
        img_adjust.setImageResource(R.drawable.fic_adjust);
        txt_adjust.setTextColor(getResources().getColor(R.color.icon_color));

        if (lnr_opacity_view.getVisibility() == View.VISIBLE){
            lnr_opacity_view.startAnimation(slide_out);
            lnr_opacity_view.setVisibility(View.GONE);
        }

        if (lnr_effect.getVisibility() == View.VISIBLE){
            lnr_effect.startAnimation(slide_out);
            lnr_effect.setVisibility(View.GONE);
        }
        if (lnr_adjust_view.getVisibility() == View.VISIBLE){
            lnr_adjust_view.startAnimation(slide_out);
            lnr_adjust_view.setVisibility(View.GONE);
        }
        // A second tap on the same toolbar item slides its panel back out.
        if (lnr_frames_view.getVisibility() == View.GONE){
            lnr_frames_view.startAnimation(slide_in);
            lnr_frames_view.setVisibility(View.VISIBLE);
        }else {
            lnr_frames_view.startAnimation(slide_out);
            lnr_frames_view.setVisibility(View.GONE);
        }
    }

    /**
     * Same highlight, hide-others and toggle sequence as openFramesLayout, applied to the opacity
     * panel.
     */
    private void openOpacityLayout() {
        img_opacity.setImageResource(R.drawable.fic_opacity_h);
        txt_opacity.setTextColor(getResources().getColor(R.color.icon_hover));
        img_frames.setImageResource(R.drawable.fic_frames);
        txt_frames.setTextColor(getResources().getColor(R.color.icon_color));
        img_flip.setImageResource(R.drawable.fic_flip);
        txt_flip.setTextColor(getResources().getColor(R.color.icon_color));
        img_effects.setImageResource(R.drawable.fic_effects);
        txt_effects.setTextColor(getResources().getColor(R.color.icon_color));
        img_adjust.setImageResource(R.drawable.fic_adjust);
        txt_adjust.setTextColor(getResources().getColor(R.color.icon_color));

        if (lnr_frames_view.getVisibility() == View.VISIBLE){
            lnr_frames_view.startAnimation(slide_out);
            lnr_frames_view.setVisibility(View.GONE);
        }

        if (lnr_effect.getVisibility() == View.VISIBLE){
            lnr_effect.startAnimation(slide_out);
            lnr_effect.setVisibility(View.GONE);
        }
        if (lnr_adjust_view.getVisibility() == View.VISIBLE){
            lnr_adjust_view.startAnimation(slide_out);
            lnr_adjust_view.setVisibility(View.GONE);
        }
        if (lnr_opacity_view.getVisibility() == View.GONE){
            lnr_opacity_view.startAnimation(slide_in);
            lnr_opacity_view.setVisibility(View.VISIBLE);
        }else {
            lnr_opacity_view.startAnimation(slide_out);
            lnr_opacity_view.setVisibility(View.GONE);
        }
    }

    /**
     * Same sequence applied to the effects panel, which holds the filter thumbnail list.
     */
    private void openEffectsLayout() {
        img_effects.setImageResource(R.drawable.fic_effects_h);
        txt_effects.setTextColor(getResources().getColor(R.color.icon_hover));
        img_frames.setImageResource(R.drawable.fic_frames);
        txt_frames.setTextColor(getResources().getColor(R.color.icon_color));
        img_flip.setImageResource(R.drawable.fic_flip);
        txt_flip.setTextColor(getResources().getColor(R.color.icon_color));
        img_opacity.setImageResource(R.drawable.fic_opacity);
        txt_opacity.setTextColor(getResources().getColor(R.color.icon_color));
        img_adjust.setImageResource(R.drawable.fic_adjust);
        txt_adjust.setTextColor(getResources().getColor(R.color.icon_color));

        if (lnr_frames_view.getVisibility() == View.VISIBLE){
            lnr_frames_view.startAnimation(slide_out);
            lnr_frames_view.setVisibility(View.GONE);
        }

        if (lnr_opacity_view.getVisibility() == View.VISIBLE){
            lnr_opacity_view.startAnimation(slide_out);
            lnr_opacity_view.setVisibility(View.GONE);
        }
        if (lnr_adjust_view.getVisibility() == View.VISIBLE){
            lnr_adjust_view.startAnimation(slide_out);
            lnr_adjust_view.setVisibility(View.GONE);
        }
        if (lnr_effect.getVisibility() == View.GONE){
            lnr_effect.startAnimation(slide_in);
            lnr_effect.setVisibility(View.VISIBLE);
        }else {
            lnr_effect.startAnimation(slide_out);
            lnr_effect.setVisibility(View.GONE);
        }
    }

    /**
     * Same sequence applied to the adjust panel with the brightness, contrast and saturation bars.
     */
    private void openAdjustLayotut() {
        img_adjust.setImageResource(R.drawable.fic_adjust_h);
        txt_adjust.setTextColor(getResources().getColor(R.color.icon_hover));
        img_frames.setImageResource(R.drawable.fic_frames);
        txt_frames.setTextColor(getResources().getColor(R.color.icon_color));
        img_flip.setImageResource(R.drawable.fic_flip);
        txt_flip.setTextColor(getResources().getColor(R.color.icon_color));
        img_opacity.setImageResource(R.drawable.fic_opacity);
        txt_opacity.setTextColor(getResources().getColor(R.color.icon_color));
        img_effects.setImageResource(R.drawable.fic_effects);
        txt_effects.setTextColor(getResources().getColor(R.color.icon_color));

        if (lnr_frames_view.getVisibility() == View.VISIBLE){
            lnr_frames_view.startAnimation(slide_out);
            lnr_frames_view.setVisibility(View.GONE);
        }

        if (lnr_opacity_view.getVisibility() == View.VISIBLE){
            lnr_opacity_view.startAnimation(slide_out);
            lnr_opacity_view.setVisibility(View.GONE);
        }
        if (lnr_effect.getVisibility() == View.VISIBLE){
            lnr_effect.startAnimation(slide_out);
            lnr_effect.setVisibility(View.GONE);
        }
        if (lnr_adjust_view.getVisibility() == View.GONE){
            lnr_adjust_view.startAnimation(slide_in);
            lnr_adjust_view.setVisibility(View.VISIBLE);
        }else {
            lnr_adjust_view.startAnimation(slide_out);
            lnr_adjust_view.setVisibility(View.GONE);
        }
    }

    private void FillFrames() {
        // Eighteen slots, loaded from frame_1.png through frame_18.png.
        list_frames = new Bitmap[18];

        for (int i = 0; i < list_frames.length; i++) {
            try {
                list_frames[i] = getBitmapFromAssets("frames/frame_" +(i+1)+ ".png");
            } catch (Exception e) {
                // A failed asset only leaves its slot null; the loop goes on with the remaining
                // frames.
                e.printStackTrace();
            }
        }

        framesAdapter = new FramesAdapter(this, list_frames);
        rv_frames.setAdapter(framesAdapter);
        rv_frames.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_frames, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The chosen frame becomes the foreground of frameLayout, so it is drawn over the
                // layout's content and replaces any previously chosen frame.
                BitmapDrawable ob = new BitmapDrawable(getResources(), list_frames[position]);
                frameLayout.setForeground(ob);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * AssetManager.open throws IOException when the asset is missing. BitmapFactory.decodeStream
     * returns null when the data cannot be decoded, and that null is returned to the caller.
     */
    public Bitmap getBitmapFromAssets(String fileName) throws IOException {
        AssetManager am = getAssets();
        InputStream is = am.open(fileName);
        Bitmap frame = BitmapFactory.decodeStream(is);
        is.close();
        return frame;
    }

    /**
     * Builds a mirrored copy of src through a matrix scale of -1 on one axis. The result keeps the
     * source size, and the source bitmap is left unchanged.
     */
    public static Bitmap flip(Bitmap src, int type) {
        // create new matrix object
        Matrix matrix = new Matrix();
        if (type == FLIP_VERTICAL) {
            // if vertical
            matrix.preScale(1.0f, -1.0f);
        } else if (type == FLIP_HORIZONTAL) {
            // if horizonal
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }

        // return transformed image
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Decodes the photo at full resolution through the content resolver, then rotates it according
     * to the EXIF orientation read from the URI's file path. An IOException from either step is
     * printed and leaves bitmap as it was before the call.
     */
    private void loadImage() {

        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), AppHelper.file_saved_uri);
            bitmap = checkOrientation(bitmap,AppHelper.file_saved_uri.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A photo that cannot be decoded closes the editor instead of leaving it with no bitmaps.
        if (bitmap == null) {
            Toast.makeText(this, "Image could not be loaded.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Three separate mutable ARGB_8888 copies, so filtering or adjusting one never alters
        // originalImage. selectedBitmap is the same object as finalImage, not a further copy.
        originalImage = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        filteredImage = originalImage.copy(Bitmap.Config.ARGB_8888, true);
        finalImage = originalImage.copy(Bitmap.Config.ARGB_8888, true);
        selectedBitmap = finalImage;

    }

    /**
     * Queues a job that renders one thumbnail per filter and then replaces the filter list's
     * adapter. Passing null makes the job decode the photo itself, while a bitmap argument is
     * scaled down instead.
     */
    public void prepareThumbnail(final Bitmap bitmap) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // With null the thumbnail source is the full-size decoded photo, not scaled.
                // Otherwise it is forced to 300 by 300 without keeping the aspect ratio, so a 4000
                // by 3000 image becomes square.
                if (bitmap == null) {
                    try {
                        thumbImage = MediaStore.Images.Media.getBitmap(getContentResolver(), AppHelper.file_saved_uri);
                        thumbImage = checkOrientation(thumbImage, AppHelper.file_saved_uri.getPath());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    thumbImage = Bitmap.createScaledBitmap(bitmap, 300, 300, false);
                }


                // If decoding failed, the job ends without touching the shown list or adapter.
                if (thumbImage == null)
                    return;

                // ThumbnailsManager keeps its queue in static state, so it is cleared first to
                // keep entries from a previous job from being rendered again.
                ThumbnailsManager.clearThumbs();

                // The "Normal" entry has no filter and is added first, so it is always the first
                // thumbnail.
                ThumbnailItem tI = new ThumbnailItem();
                tI.image = thumbImage;
                tI.filterName = "Normal";
                ThumbnailsManager.addThumb(tI);

                List<Filter> filters = FilterPack.getFilterPack(FrameActivity.this);

                for (Filter filter : filters) {
                    ThumbnailItem tii = new ThumbnailItem();
                    tii.image = thumbImage;
                    tii.filter = filter;
                    tii.filterName = filter.getName();
                    ThumbnailsManager.addThumb(tii);
                }
                // Runs every queued filter over its thumbnail image on this worker thread and
                // returns the rendered items.
                final List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(FrameActivity.this);

                // The list the shown adapter reads is refilled, and the new adapter attached, on
                // the UI thread because views may only be changed from that thread; the thumbnail
                // processing before it stays off the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        thumbnailItemList.clear();
                        thumbnailItemList.addAll(thumbs);
                        thumbnailsAdapter = new ThumbnailsAdapter(FrameActivity.this, thumbnailItemList, FrameActivity.this);
                        rv_filters.setAdapter(thumbnailsAdapter);
                    }
                });
            }
        };
        // One job at a time, in order: ThumbnailsManager's list and thumbImage are shared.
        thumbnailJobs.execute(r);
    }

    /**
     * Reads the EXIF orientation from the file at path and rotates only for the 90, 180 and 270
     * degree tags. Mirrored, transposed, normal and undefined orientations return the input bitmap
     * unchanged. If the EXIF data cannot be read, the IOException reaches the caller.
     */
    public Bitmap checkOrientation(Bitmap bitmap1, String path) throws IOException {
        ExifInterface ei = new ExifInterface(path);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        switch (orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                bitmap1 = rotateImage(bitmap1, 90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                bitmap1 = rotateImage(bitmap1, 180);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                bitmap1 = rotateImage(bitmap1, 270);
                break;
        }

        return bitmap1;
    }

    /**
     * Rotates about the origin, and createBitmap sizes the result to the rotated bounds. A 90 or
     * 270 degree turn therefore swaps width and height, so 4000 by 3000 becomes 3000 by 4000.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Called by the thumbnail adapter when a filter is picked. It resets the adjustment bars
     * first. Those setProgress calls can fire onProgressChanged and draw previews from the old
     * selectedBitmap, and the filtered preview set right after replaces them. The filter always
     * starts from a fresh copy of originalImage, so filters never stack.
     */
    @Override
    public void onFilterSelected(Filter filter) {
        // reset image controls
        resetControls();

        // applying the selected filter
        filteredImage = originalImage.copy(Bitmap.Config.ARGB_8888, true);
        // preview filtered image
        img_selected.setImageBitmap(filter.processFilter(filteredImage));

        // finalImage and selectedBitmap become a copy of filteredImage taken after the filter
        // call, so later adjustment previews start from this state.
        finalImage = filteredImage.copy(Bitmap.Config.ARGB_8888, true);
        selectedBitmap = finalImage;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Brightness is centred: progress 0 to 200 maps to -100 to 100, and progress 150 gives 50.
        if (seekBar.getId() == R.id.seekbar_brightness) {
            onBrightnessChanged(progress - 100);
        }
        if (seekBar.getId() == R.id.seekbar_contrast) {
            // Contrast: progress 0 to 20 maps to (progress + 10) * 0.1, which is 1.0 to 3.0. For
            // example, progress 5 gives 15 * 0.1 = 1.5.
            progress += 10;
            onContrastChanged(progress * .10f);
        }
        if (seekBar.getId() == R.id.seekbar_saturation) {
            // Saturation: progress 0 to 30 maps to 0.0 to 3.0, so the start position 10 gives the
            // neutral 1.0.
            onSaturationChanged(progress * .10f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Brightness change listener
     * @param brightness
     */
    public void onBrightnessChanged(int brightness) {
        // Stores the value for the combined pass in onStopTrackingTouch. The preview applies only
        // this one sub-filter to a copy of selectedBitmap, so it does not show the other two
        // adjustments together with it.
        brightnessFinal = brightness;
        Filter myFilter = new Filter();
        myFilter.addSubFilter(new BrightnessSubFilter(brightness));
        img_selected.setImageBitmap(myFilter.processFilter(selectedBitmap.copy(Bitmap.Config.ARGB_8888, true)));
    }

    /**
     * Contrast change listener
     * @param contrast
     */
    public void onContrastChanged(float contrast) {
        // Same pattern as brightness: the value is kept for the combined pass, and the preview
        // shows contrast alone over a copy of selectedBitmap.
        contrastFinal = contrast;
        Filter myFilter = new Filter();
        myFilter.addSubFilter(new ContrastSubFilter(contrast));
        img_selected.setImageBitmap(myFilter.processFilter(selectedBitmap.copy(Bitmap.Config.ARGB_8888, true)));
    }

    /**
     * Saturation change listener
     * @param saturation
     */
    public void onSaturationChanged(float saturation) {
        // Same pattern again: the value is kept for the combined pass, and the preview shows
        // saturation alone over a copy of selectedBitmap.
        saturationFinal = saturation;
        Filter myFilter = new Filter();
        myFilter.addSubFilter(new SaturationSubfilter(saturation));
        img_selected.setImageBitmap(myFilter.processFilter(selectedBitmap.copy(Bitmap.Config.ARGB_8888, true)));
    }

    /**
     * Reset all controls
     */
    private void resetControls() {
        // Restores the neutral values and moves the bars back to the matching positions. A bar
        // whose position actually changes notifies onProgressChanged.
        brightnessFinal = 0;
        saturationFinal = 1.0f;
        contrastFinal = 1.0f;
        seekbar_brightness.setProgress(100);
        seekbar_contrast.setProgress(0);
        seekbar_saturation.setProgress(10);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // When a drag ends, all three stored adjustments are applied together to a copy of
        // filteredImage and the result becomes finalImage. The preview is not refreshed here, and
        // selectedBitmap still refers to the earlier finalImage object.
        Bitmap bitmap = filteredImage.copy(Bitmap.Config.ARGB_8888, true);

        Filter myFilter = new Filter();
        myFilter.addSubFilter(new BrightnessSubFilter(brightnessFinal));
        myFilter.addSubFilter(new ContrastSubFilter(contrastFinal));
        myFilter.addSubFilter(new SaturationSubfilter(saturationFinal));
        finalImage = myFilter.processFilter(bitmap);
    }

    private void SavePhoto(){
        // Captures the frame container, which holds the photo and the chosen foreground frame, as
        // a bitmap and hands it to StickerActivity through AppHelper. A failed capture stores
        // null.
        AppHelper.bmp_framelayout = loadBitmapFromView(rltv_frame);
        StickerScreen();
    }

    private void StickerScreen() {
        // Starts StickerActivity without finishing this one, so pressing back returns to the
        // editor.
        Intent i = new Intent(this,StickerActivity.class);
                startActivity(i);
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap. A view with no measured height is first measured
     * and laid out at the origin. Otherwise it is drawn at its current size and position. Any
     * exception, such as the IllegalArgumentException that createBitmap throws for a zero width,
     * is printed and makes the method return null.
     */
    public static Bitmap loadBitmapFromView(View v) {
        try {
            if (v.getMeasuredHeight() <= 0) {
                v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
                v.draw(c);
                return b;
            }

            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(c);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
