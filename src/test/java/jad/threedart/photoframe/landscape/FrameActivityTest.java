/*
 * Drives FrameActivity's editing tools on a tiny 40×20 test photo and reads the results through
 * the activity's package-visible fields. start() chooses the photo, creates the activity and waits
 * until both the filter thumbnails and the image load are done, so every test starts from settled
 * bitmaps. Geometry is checked through Robolectric's bitmap shadows, which keep the source bitmap
 * and the matrix each bitmap was created with. Colour is checked on single pixels: (5,10) in the
 * left part of the photo and (30,10) in the right part.
 */
package jad.threedart.photoframe.landscape;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    /** The photo is shown with its EXIF rotation, the editable copies are made and the thumbnails listed. */
    @Test
    public void showsRotatedPhotoAndThumbnails() throws Exception {
        // ROTATE_90 turns the 40×20 photo into a 20×40 one, built with a plain 90-degree rotation
        // and no mirroring.
        FrameActivity a = start(ExifInterface.ORIENTATION_ROTATE_90);
        Bitmap shown = shown(a);
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());
        // A null source skips the source check, so only the rotation matrix is compared here.
        assertMadeBy(a.bitmap, null, m(90, 1, 1));
        for (Bitmap b : new Bitmap[]{a.bitmap, a.originalImage, a.filteredImage, a.finalImage, a.thumbImage}) {
            assertEquals(20, b.getWidth());
            assertEquals(40, b.getHeight());
        }
        // The three working copies must be mutable and separate objects. Filters and the bars
        // write into them, and sharing one bitmap would let one edit change another's input.
        assertTrue(a.originalImage.isMutable() && a.filteredImage.isMutable() && a.finalImage.isMutable());
        assertNotSame(a.originalImage, a.filteredImage);
        assertNotSame(a.filteredImage, a.finalImage);
        assertSame(a.finalImage, a.selectedBitmap);
        assertEquals(5, a.rv_filters.getAdapter().getItemCount());
        assertEquals("Normal", a.thumbnailItemList.get(0).filterName);
    }

    /** The tapped frame becomes frameLayout's foreground. */
    @Test
    public void tappedFrameBecomesForeground() throws Exception {
        FrameActivity a = start(0);
        // The frames panel is opened and the looper is run first, so the list has laid out its
        // items before item 2 is tapped.
        a.lnr_frames.performClick();
        idle();
        TestSupport.tapItem(a.rv_frames, 2);
        // The foreground is expected to hold the very bitmap object from list_frames[2], not a
        // copy of it.
        assertSame(a.list_frames[2], ((BitmapDrawable) a.frameLayout.getForeground()).getBitmap());
    }

    /** Flip mirrors the photo left to right and rebuilds the thumbnails from it. */
    @Test
    public void flipMirrorsPhotoAndThumbnails() throws Exception {
        FrameActivity a = start(0);
        Bitmap bmp = a.bitmap, sel = a.selectedBitmap;
        // The old adapter is kept so that its replacement can be detected. It must still report 5
        // items after the flip.
        RecyclerView.Adapter<?> old = a.rv_filters.getAdapter();
        a.lnr_flip.performClick();
        assertEquals(5, old.getItemCount());
        assertSame(a.selectedBitmap, shown(a));
        // m(0, -1, 1) negates x only, which is a left-to-right mirror. Both the shown bitmap and
        // the base bitmap are made this way from their own previous versions.
        assertMadeBy(a.selectedBitmap, sel, m(0, -1, 1));
        assertMadeBy(a.bitmap, bmp, m(0, -1, 1));
        assertSame(a.bitmap, a.originalImage);
        // The thumbnails are rebuilt later, off this call, so the test polls until a new adapter
        // is set. Only then does it check that thumbImage was created from the flipped bitmap.
        TestSupport.waitFor(() -> a.rv_filters.getAdapter() != old);
        assertSame(a.bitmap, shadowOf(a.thumbImage).getCreatedFromBitmap());
        assertEquals(5, a.rv_filters.getAdapter().getItemCount());
    }

    /** img_selected's alpha follows the opacity bar. */
    @Test
    public void opacityBarSetsAlpha() throws Exception {
        FrameActivity a = start(0);
        a.lnr_opacity.performClick();
        // At this value the progress and the image alpha are equal: progress 100 gives alpha 100.
        a.seek_opacity.setProgress(100);
        assertEquals(100, a.img_selected.getImageAlpha());
    }

    /** A tapped thumbnail's filter is applied, "Normal" shows the photo unfiltered, the name is highlighted. */
    @Test
    public void tappedFilterIsApplied() throws Exception {
        FrameActivity a = start(0);
        a.lnr_effects.performClick();
        idle();
        // Item 3's filter turns the red pixel into a dark one whose red and blue differ by less
        // than 3. finalImage must hold the same pixel as the screen.
        TestSupport.tapItem(a.rv_filters, 3);
        int c = shown(a).getPixel(5, 10), o = a.originalImage.getPixel(5, 10);
        assertTrue(red(o));
        assertTrue(Math.abs(Color.red(c) - Color.blue(c)) < 3 && Color.red(c) < 150);
        assertEquals(c, a.finalImage.getPixel(5, 10));
        // The tapped thumbnail's name takes colorAccent, while the others, such as item 0, keep
        // icon_color.
        assertEquals(ContextCompat.getColor(a, R.color.colorAccent), name(a, 3).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(a, R.color.icon_color), name(a, 0).getCurrentTextColor());
        // Tapping item 0, "Normal", puts the original pixel back on screen unchanged.
        TestSupport.tapItem(a.rv_filters, 0);
        assertEquals(o, shown(a).getPixel(5, 10));
    }

    /** The brightness bar changes the preview, and finalImage when the drag ends. */
    @Test
    public void brightnessBarChangesPreviewAndFinal() throws Exception {
        FrameActivity a = start(0);
        a.lnr_adjust.performClick();
        // Both pixels are read before the bar moves. The preview is built from selectedBitmap,
        // while finalImage is rebuilt from filteredImage once the drag ends.
        int s = a.selectedBitmap.getPixel(30, 10), f = a.filteredImage.getPixel(30, 10);
        // Progress 150 brightens by 50, as seekbarMappings shows progress 0 giving -100. A channel
        // of 120 becomes 170, and one of 230 is capped at 255.
        a.seekbar_brightness.setProgress(150);
        assertEquals(brighter(s, 50), shown(a).getPixel(30, 10));
        // Calling the listener method directly stands in for the finger leaving the bar.
        a.onStopTrackingTouch(a.seekbar_brightness);
        assertEquals(brighter(f, 50), a.finalImage.getPixel(30, 10));
    }

    /** One finger drags the photo, two fingers pinch-zoom it. */
    @Test
    public void touchDragsAndZoomsPhoto() throws Exception {
        FrameActivity a = start(0);
        float[] v0 = values(a), v1, v2;
        long t = SystemClock.uptimeMillis();
        // A one-finger move from (100,100) to (130,120) must shift the translation by exactly 30
        // and 20 and leave the scale alone.
        touch(a, t, MotionEvent.ACTION_DOWN, 100, 100);
        touch(a, t, MotionEvent.ACTION_MOVE, 130, 120);
        v1 = values(a);
        assertEquals(v0[Matrix.MTRANS_X] + 30, v1[Matrix.MTRANS_X], 0.01);
        assertEquals(v0[Matrix.MTRANS_Y] + 20, v1[Matrix.MTRANS_Y], 0.01);
        assertEquals(v0[Matrix.MSCALE_X], v1[Matrix.MSCALE_X], 0.001);
        // The pointer index shifted into the action marks pointer 1 as the finger that went down.
        // The two fingers start 100 px apart.
        touch(a, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 120, 230, 120);
        // The fingers are now 200 px apart, so 200 / 100 doubles both scale values measured after
        // the drag.
        touch(a, t, MotionEvent.ACTION_MOVE, 80, 120, 280, 120);
        v2 = values(a);
        assertEquals(2 * v1[Matrix.MSCALE_X], v2[Matrix.MSCALE_X], 0.001);
        assertEquals(2 * v1[Matrix.MSCALE_Y], v2[Matrix.MSCALE_Y], 0.001);
    }

    /** The save icon captures the frame area and starts StickerActivity. */
    @Test
    public void saveCapturesFrameAndOpensStickers() throws Exception {
        FrameActivity a = start(0);
        // Cleared first, so a passing size check proves the click stored a new capture.
        AppHelper.bmp_framelayout = null;
        a.img_save.performClick();
        assertEquals(a.rltv_frame.getWidth(), AppHelper.bmp_framelayout.getWidth());
        assertEquals(a.rltv_frame.getHeight(), AppHelper.bmp_framelayout.getHeight());
        assertEquals(StickerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** flip: vertical and horizontal mirror along their axis, any other type gives null. */
    @Test
    public void flipTypes() {
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Bitmap v = FrameActivity.flip(b, FrameActivity.FLIP_VERTICAL), h = FrameActivity.flip(b, FrameActivity.FLIP_HORIZONTAL);
        // A vertical flip negates y only and a horizontal flip negates x only. Either way the
        // 40×20 size is kept, and any other type, such as 3, returns null.
        assertMadeBy(v, b, m(0, 1, -1));
        assertMadeBy(h, b, m(0, -1, 1));
        assertEquals(40, h.getWidth());
        assertEquals(20, v.getHeight());
        assertNull(FrameActivity.flip(b, 3));
    }

    /** checkOrientation: 90 and 270 swap the size, 180 keeps it, each rotating by its angle; none keeps the bitmap. */
    @Test
    public void checkOrientationRotates() throws Exception {
        // Built but not set up, so onCreate never runs. checkOrientation is called on the bare
        // instance.
        FrameActivity a = Robolectric.buildActivity(FrameActivity.class).get();
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        int[] exif = {ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_ROTATE_270};
        for (int i = 0; i < 3; i++) {
            // The loop index picks the angle: 0 gives 90°, 1 gives 180° and 2 gives 270°. Only
            // 180° keeps the 40-wide shape.
            Bitmap r = a.checkOrientation(b, photo(exif[i]));
            assertMadeBy(r, b, m(90 * (i + 1), 1, 1));
            assertEquals(i == 1 ? 40 : 20, r.getWidth());
            assertEquals(i == 1 ? 20 : 40, r.getHeight());
        }
        // Orientation 0 must return the same bitmap object, not a rotated copy.
        assertSame(b, a.checkOrientation(b, photo(0)));
    }

    /** onProgressChanged: each bar's progress maps to its value; the drag's end applies all three to finalImage. */
    @Test
    public void seekbarMappings() throws Exception {
        FrameActivity a = start(0);
        // These are the mappings the assertions fix: brightness progress 0 gives -100, contrast
        // progress 5 gives 1.5 and saturation progress 0 gives 0.
        a.seekbar_brightness.setProgress(0);
        assertEquals(-100, a.brightnessFinal);
        a.seekbar_contrast.setProgress(5);
        assertEquals(1.5f, a.contrastFinal, 0.001f);
        a.seekbar_saturation.setProgress(0);
        assertEquals(0f, a.saturationFinal, 0.001f);
        int p = shown(a).getPixel(5, 10);
        // Saturation 0 alone already greys the preview: all three channels of the pixel are equal.
        assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
        a.onStopTrackingTouch(a.seekbar_saturation);
        // The expected image applies brightness, contrast and saturation in that order to a
        // mutable copy of filteredImage. finalImage must match it at the sample pixel.
        Filter all = new Filter();
        all.addSubFilter(new BrightnessSubFilter(-100));
        all.addSubFilter(new ContrastSubFilter(1.5f));
        all.addSubFilter(new SaturationSubfilter(0f));
        Bitmap want = all.processFilter(a.filteredImage.copy(Bitmap.Config.ARGB_8888, true));
        assertEquals(want.getPixel(5, 10), a.finalImage.getPixel(5, 10));
    }

    /** loadBitmapFromView: an unmeasured view is measured and laid out first; a zero size gives null. */
    @Test
    public void loadBitmapFromUnmeasuredView() {
        // A new view has zero size, so no bitmap is made. After minimum sizes of 30×20 are set,
        // the call measures and lays the view out itself, which the view's width of 30 afterwards
        // confirms.
        View v = new View(RuntimeEnvironment.getApplication());
        assertNull(FrameActivity.loadBitmapFromView(v));
        v.setMinimumWidth(30);
        v.setMinimumHeight(20);
        Bitmap b = FrameActivity.loadBitmapFromView(v);
        assertEquals(30, b.getWidth());
        assertEquals(20, b.getHeight());
        assertEquals(30, v.getWidth());
    }

    /** Panels: opening one closes the others, a second tap on its tab closes it. */
    @Test
    public void panelsToggle() throws Exception {
        FrameActivity a = start(0);
        View[] tabs = {a.lnr_frames, a.lnr_opacity, a.lnr_effects, a.lnr_adjust};
        View[] panels = {a.lnr_frames_view, a.lnr_opacity_view, a.lnr_effect, a.lnr_adjust_view};
        // Each tab in turn must show only its own panel. The tab and panel arrays are matched by
        // index.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            for (int j = 0; j < panels.length; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, panels[j].getVisibility());
            }
        }
        // The adjust panel is open from the last loop pass, so this second tap must close it.
        a.lnr_adjust.performClick();
        assertEquals(View.GONE, a.lnr_adjust_view.getVisibility());
    }

    /**
     * The wait covers both the filter adapter being set and the image loader no longer loading a
     * Uri into img_selected. Without it, the bitmaps the tests read could still be replaced.
     */
    private static FrameActivity start(int exif) throws Exception {
        TestSupport.choose(40, 20, exif);
        FrameActivity a = Robolectric.buildActivity(FrameActivity.class).setup().get();
        TestSupport.waitFor(() -> a.rv_filters.getAdapter() != null && a.imageLoader.getLoadingUriForView(a.img_selected) == null);
        return a;
    }

    /**
     * The EXIF tag is part of the file name, so each orientation gets its own file.
     */
    private static String photo(int exif) throws Exception {
        return TestSupport.write("exif" + exif + ".jpg", 40, 20, exif).getPath();
    }

    /**
     * Runs the main-looper tasks that fall due within the next 20 ms, for example the list layout
     * after a panel opens.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * The coordinates come as x, y pairs, one pair per pointer, with pointer ids 0, 1 and so on.
     * Down time and event time are both t, and the event goes straight to img_selected.
     */
    private static void touch(FrameActivity a, long t, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        a.img_selected.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Rotation is set first and the scale is pre-concatenated, so points are scaled before they
     * are rotated. For example, m(90, 1, 1) is a pure quarter turn.
     */
    private static Matrix m(float degrees, float sx, float sy) {
        Matrix m = new Matrix();
        m.setRotate(degrees);
        m.preScale(sx, sy);
        return m;
    }

    /**
     * All nine matrix values are compared within 1e-4, which absorbs float rounding in the
     * rotation terms.
     */
    private static void assertMadeBy(Bitmap out, Bitmap src, Matrix want) {
        if (src != null) {
            assertSame(src, shadowOf(out).getCreatedFromBitmap());
        }
        float[] w = new float[9], g = new float[9];
        want.getValues(w);
        shadowOf(out).getCreatedFromMatrix().getValues(g);
        assertArrayEquals(w, g, 1e-4f);
    }

    private static float[] values(FrameActivity a) {
        float[] v = new float[9];
        a.img_selected.getImageMatrix().getValues(v);
        return v;
    }

    /**
     * Returns null when no view has been laid out at that position, which is why the panel is
     * opened and the looper run before any lookup.
     */
    private static TextView name(FrameActivity a, int position) {
        return a.rv_filters.getLayoutManager().findViewByPosition(position).findViewById(R.id.txt_filter_name);
    }

    private static Bitmap shown(FrameActivity a) {
        return ((BitmapDrawable) a.img_selected.getDrawable()).getBitmap();
    }

    /**
     * Adds d to each colour channel, capped at 255, and keeps alpha. For example, 200 plus 50
     * gives 250, and 230 plus 50 gives 255.
     */
    private static int brighter(int c, int d) {
        return Color.argb(Color.alpha(c), Math.min(255, Color.red(c) + d), Math.min(255, Color.green(c) + d),
                Math.min(255, Color.blue(c) + d));
    }

    /**
     * A loose test for a strongly red pixel, with red above 150 and blue below 100. blue() is the
     * same test with the two channels swapped.
     */
    private static boolean red(int c) {
        return Color.red(c) > 150 && Color.blue(c) < 100;
    }

    private static boolean blue(int c) {
        return Color.blue(c) > 150 && Color.red(c) < 100;
    }
}
