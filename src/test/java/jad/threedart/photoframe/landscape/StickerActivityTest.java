/*
 * Drives StickerActivity, the editor that lays image stickers (StickerView_RB views in
 * sticker_layout) and text stickers (TextSticker in stickerview) over a framed picture, using
 * clicks, list taps and synthetic touch events. start puts a bitmap in the static
 * AppHelper.bmp_framelayout before the activity is built. Every helper that clicks or touches
 * idles the main looper afterwards, so posted work finishes before the asserts. Private state such
 * as a sticker's bitmap, matrix and edit flag is read by reflection. The tests cover moving,
 * scaling, turning, selecting and deleting stickers, opacity, text colour, font and shadow, panel
 * toggles, toasts on missing input, and saving to storage.
 */
package jad.threedart.photoframe.landscape;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

import jad.threedart.photoframe.landscape.classes.StickerView_RB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {

    /** Tapped text and sticker list items become StickerView_RBs that move, scale, rotate, take the edit state and delete. */
    @Test
    public void imageStickersMoveScaleSelectAndDelete() {
        StickerActivity a = start();
        click(a, R.id.lnr_text);
        assertEquals(View.VISIBLE, a.lnr_stickerlist_text.getVisibility());
        // Adding a sticker makes it the main one. assertSame proves the view holds the list's own
        // bitmap object, not a copy.
        TestSupport.tapItem(a.rv_stickertext_list, 0);
        assertEquals(1, a.sticker_layout.getChildCount());
        StickerView_RB first = (StickerView_RB) a.sticker_layout.getChildAt(0);
        assertSame(a.sticker_list_text[0], ReflectionHelpers.getField(first, "mBitmap"));
        assertSame(first, a.stickerView_rb_main);

        // corners gives x,y pairs, so c[0..1] is the top-left corner and c[4..5] the bottom-right,
        // and their midpoint is the centre.
        float[] c = corners(first);
        float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
        // Dragging from the centre by (-200, +10) must move every corner by that same offset, to
        // within half a pixel, with no scaling or turning.
        drag(a.rltv_edit, cx, cy, cx - 200, cy + 10);
        float[] moved = corners(first);
        assertEquals(c[0] - 200, moved[0], 0.5f);
        assertEquals(c[1] + 10, moved[1], 0.5f);

        cx -= 200;
        cy += 10;
        // (dx, dy) runs from the moved centre to the bottom-right handle, and the target (cx -
        // 2dy, cy + 2dx) is that vector turned 90 degrees and doubled. For dx = 50 and dy = 30 the
        // handle goes to (cx - 60, cy + 100). The width doubles, and the top edge turns to point
        // straight down, so turned[0] equals turned[2].
        float dx = moved[4] - cx, dy = moved[5] - cy;
        drag(a.rltv_edit, moved[4], moved[5], cx - 2 * dy, cy + 2 * dx);
        float[] turned = corners(first);
        assertEquals(cx - 2 * dy, turned[4], 1f);
        assertEquals(cy + 2 * dx, turned[5], 1f);
        assertEquals(2 * (c[2] - c[0]), Math.hypot(turned[2] - turned[0], turned[3] - turned[1]), 1f);
        assertEquals(turned[0], turned[2], 1f);

        click(a, R.id.lnr_sticker);
        TestSupport.tapItem(a.rv_stickerother_list, 1);
        StickerView_RB second = (StickerView_RB) a.sticker_layout.getChildAt(1);
        assertSame(a.sticker_list_other[1], ReflectionHelpers.getField(second, "mBitmap"));
        assertSame(second, a.stickerView_rb_main);
        // Adding the second sticker takes the edit state away from the first.
        assertFalse(inEdit(first));

        // A tap at the first sticker's centre makes it the main sticker and puts it back in edit,
        // and it clears the second sticker's edit state.
        tap(a.rltv_edit, cx, cy);
        assertSame(first, a.stickerView_rb_main);
        assertTrue(inEdit(first));
        assertFalse(inEdit(second));

        // (turned[0], turned[1]) is the turned sticker's top-left corner, where the tap deletes
        // it. This removes the first view and leaves the second at index 0.
        tap(a.rltv_edit, turned[0], turned[1]);
        assertEquals(1, a.sticker_layout.getChildCount());
        assertSame(second, a.sticker_layout.getChildAt(0));
        // With an image sticker present, the opacity tab opens its panel instead of giving the
        // toast seen in missingInputsGiveToasts.
        click(a, R.id.lnr_opacity);
        assertEquals(View.VISIBLE, a.lnr_opacity_view.getVisibility());
    }

    /** With an image sticker the opacity bar sets its alpha to progress / 10. */
    @Test
    public void opacityBarSetsStickerAlpha() {
        StickerActivity a = start();
        click(a, R.id.lnr_sticker);
        TestSupport.tapItem(a.rv_stickerother_list, 2);
        click(a, R.id.lnr_opacity);
        assertEquals(View.VISIBLE, a.lnr_opacity_view.getVisibility());
        assertEquals(View.GONE, a.lnr_stickerlist_other.getVisibility());
        // Progress 5 gives alpha 5 / 10 = 0.5. Opening the opacity panel also hid the sticker list
        // opened before it.
        a.seek_opacity.setProgress(5);
        assertEquals(0.5f, a.stickerView_rb_main.getAlpha(), 0.001f);
    }

    /** The add-text dialog adds the typed text as a TextSticker to stickerview. */
    @Test
    public void addTextDialogAddsTextSticker() {
        StickerActivity a = start();
        TextSticker s = addText(a, "Hello");
        assertNotNull(s);
        assertTrue(stickers(a).contains(s));
        // The sticker keeps its text split into lines, and here there is only one.
        assertArrayEquals(new String[]{"Hello"}, (String[]) ReflectionHelpers.getField(s, "lines"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Colour bar, font list and shadow bars style the current text sticker; a tap selects one, its delete icon removes it. */
    @Test
    public void textToolsStyleSelectAndDeleteTextSticker() {
        StickerActivity a = start();
        TextSticker one = addText(a, "One");
        TextPaint p = ReflectionHelpers.getField(one, "textPaint");

        click(a, R.id.lnr_color);
        assertEquals(View.VISIBLE, a.lnr_txtcolor_view.getVisibility());
        // The colour bar is tapped a third of the way along. The checks only require the colour to
        // move off black and to equal the bar's own getColor.
        tap(a.seekbar_txtcolor, a.seekbar_txtcolor.getWidth() / 3f, 5);
        assertNotEquals(Color.BLACK, p.getColor());
        assertEquals(a.seekbar_txtcolor.getColor(), p.getColor());

        click(a, R.id.lnr_text_style);
        TestSupport.tapItem(a.rv_font_list, 1);
        // Font item 1 must set a typeface whose family name, read through ShadowTypeface, is
        // stringarray_typeface[1].
        assertEquals(a.stringarray_typeface[1],
                ((ShadowTypeface) Shadow.extract(p.getTypeface())).getFontDescription().getFamilyName());

        click(a, R.id.lnr_text_shadow);
        a.seekbar_txtshadow_radius.setProgress(10);
        a.seekbar_txtshadow_x.setProgress(7);
        a.seekbar_txtshadow_y.setProgress(3);
        // Moving the three shadow bars already applies a shadow in colorAccent. The colour bar tap
        // then changes only the colour, and radius 10, dx 7 and dy 3 stay as set.
        assertEquals(a.getResources().getColor(R.color.colorAccent), ((ShadowPaint) Shadow.extract(p)).getShadowColor());
        tap(a.colorSeekbar_txtshadow, a.colorSeekbar_txtshadow.getWidth() * 0.6f, 5);
        ShadowPaint sp = Shadow.extract(p);
        assertEquals(10f, sp.getShadowRadius(), 0f);
        assertEquals(7f, sp.getShadowDx(), 0f);
        assertEquals(3f, sp.getShadowDy(), 0f);
        assertEquals(a.colorSeekbar_txtshadow.getColor(), sp.getShadowColor());

        click(a, R.id.lnr_add_text);
        TextSticker two = addText(a, "Two");
        RectF b = two.getMappedBounds();
        // Dragging the new sticker 200 pixels up keeps it the edited one and moves it away from
        // the first, so the later taps on the first sticker's centre and corner reach that
        // sticker.
        drag(a.rltv_edit, b.centerX(), b.centerY(), b.centerX(), b.centerY() - 200);
        assertSame(two, a.txtSticker_edit);
        b = one.getMappedBounds();
        tap(a.rltv_edit, b.centerX(), b.centerY());
        assertSame(one, a.txtSticker_edit);
        // A tap on the selected text sticker's mapped top-left corner deletes it and leaves the
        // other text sticker in place.
        tap(a.rltv_edit, b.left, b.top);
        assertFalse(stickers(a).contains(one));
        assertTrue(stickers(a).contains(two));
    }

    /** Saving writes <millis>.jpg in the app's folder, scans it, opens SavedImageActivity and closes the editors. */
    @Test
    public void saveWritesJpegAndOpensSavedImage() throws Exception {
        // Saving is tested through the whole flow: a gallery choice, FrameActivity's save, then
        // the StickerActivity built from the intent that save sent. This lets the test check that
        // all three screens finish.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CameraGalleryActivity gallery = Robolectric.buildActivity(CameraGalleryActivity.class).setup().get();
        TestSupport.choose(60, 40, 0);
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        RecyclerView filters = frame.findViewById(R.id.rv_filters);
        TestSupport.waitFor(() -> filters.getAdapter() != null);
        frame.findViewById(R.id.img_save).performClick();
        Intent next = shadowOf(frame).getNextStartedActivity();
        // FrameActivity hands its picture over in the static AppHelper.bmp_framelayout, the same
        // field start() fills directly.
        assertNotNull(AppHelper.bmp_framelayout);
        StickerActivity a = Robolectric.buildActivity(StickerActivity.class, next).setup().get();

        a.img_save.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rltv_btn_yes).performClick();
        File dir = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name));
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        // The file name is a 13-digit millisecond count plus .jpg, and the same path is kept in
        // the static savedPath.
        assertTrue(files[0].getName().matches("\\d{13}\\.jpg"));
        assertEquals(files[0].getPath(), StickerActivity.savedPath);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        // The saved image is as wide as rltv_edit, so the edit area is what gets written.
        assertEquals(a.rltv_edit.getWidth(), saved.getWidth());

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent must be the media-scanner request for the new file.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(files[0]), scan.getData());
        assertEquals(SavedImageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(frame.isFinishing());
        // The save finishes the editor and also the frame and gallery screens opened before it.
        assertTrue(gallery.isFinishing());
    }

    /** A picture that cannot be written gives a toast; the editor stays open and opens no saved picture. */
    @Test
    public void failedSaveStaysInEditor() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A plain file is created where the app's folder belongs, so the folder cannot be made and
        // writing the picture fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name)).createNewFile());
        StickerActivity a = start();
        a.img_save.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rltv_btn_yes).performClick();
        assertEquals("Image could not be saved.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    /** Rules: empty text, opacity with no image sticker, colour and font with no text sticker give toasts and change nothing. */
    @Test
    public void missingInputsGiveToasts() {
        StickerActivity a = start();
        // There is no image sticker yet, so opacity gives a toast and keeps its panel hidden.
        click(a, R.id.lnr_opacity);
        assertEquals("Please select any image sticker.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.lnr_opacity_view.getVisibility());

        // addText returns null because the empty text made no text sticker.
        assertNull(addText(a, ""));
        assertEquals("Please enter some value..", ShadowToast.getTextOfLatestToast());
        assertTrue(stickers(a).isEmpty());

        click(a, R.id.lnr_color);
        tap(a.seekbar_txtcolor, 20, 5);
        // The toasts count up as opacity 1, empty text 2, colour tap with no text sticker 3 and
        // font tap 4. Each refused step shows exactly one toast, and the tab clicks themselves
        // show none.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Please add landscape sticker.", ShadowToast.getTextOfLatestToast());
        click(a, R.id.lnr_text_style);
        TestSupport.tapItem(a.rv_font_list, 0);
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("Please add landscape sticker.", ShadowToast.getTextOfLatestToast());
    }

    /** Rule: a tab's second tap closes its panel, and opening one panel closes the others. */
    @Test
    public void panelsToggleOneAtATime() {
        StickerActivity a = start();
        click(a, R.id.lnr_text);
        // Opening the sticker list hides the text list, and a second click on the same tab hides
        // its own list.
        click(a, R.id.lnr_sticker);
        assertEquals(View.GONE, a.lnr_stickerlist_text.getVisibility());
        assertEquals(View.VISIBLE, a.lnr_stickerlist_other.getVisibility());
        click(a, R.id.lnr_sticker);
        assertEquals(View.GONE, a.lnr_stickerlist_other.getVisibility());

        click(a, R.id.lnr_add_text);
        // Cancelling the dialog leaves the add-text panel open. Its colour and shadow tabs follow
        // the same rule that only one panel is open at a time.
        ShadowDialog.getLatestDialog().findViewById(R.id.rltv_btn_no).performClick();
        assertEquals(View.VISIBLE, a.lnr_add_text_view.getVisibility());
        click(a, R.id.lnr_color);
        click(a, R.id.lnr_text_shadow);
        assertEquals(View.GONE, a.lnr_txtcolor_view.getVisibility());
        assertEquals(View.VISIBLE, a.lnr_txtshadow.getVisibility());
        click(a, R.id.lnr_text_shadow);
        assertEquals(View.GONE, a.lnr_txtshadow.getVisibility());
        // The text tab closes the add-text panel and opens the text sticker list.
        click(a, R.id.lnr_text);
        assertEquals(View.GONE, a.lnr_add_text_view.getVisibility());
        assertEquals(View.VISIBLE, a.lnr_stickerlist_text.getVisibility());
    }

    private static StickerActivity start() {
        // The static frame bitmap must be in place before setup, because the activity reads it
        // while it is created.
        AppHelper.bmp_framelayout = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        return Robolectric.buildActivity(StickerActivity.class).setup().get();
    }

    /** Opens the add-text dialog, types the text and presses OK; returns the current text sticker. */
    private static TextSticker addText(StickerActivity a, String text) {
        click(a, R.id.lnr_add_text);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_add_text)).setText(text);
        d.findViewById(R.id.rltv_btn_yes).performClick();
        idle();
        // txtSticker_edit is the text sticker the activity is now editing. It stays null when the
        // empty text is refused.
        return a.txtSticker_edit;
    }

    private static List<Sticker> stickers(StickerActivity a) {
        // stickerview keeps its text stickers in a private field named stickers.
        return ReflectionHelpers.getField(a.stickerview, "stickers");
    }

    private static boolean inEdit(StickerView_RB v) {
        // isInEdit is StickerView_RB's private flag for the sticker being edited.
        return ReflectionHelpers.getField(v, "isInEdit");
    }

    /** The bitmap's corners on screen: top-left, top-right, bottom-right, bottom-left. */
    private static float[] corners(StickerView_RB v) {
        Bitmap b = ReflectionHelpers.getField(v, "mBitmap");
        // The corners are listed clockwise from the top-left in bitmap pixels and mapped in place
        // by the view's matrix, which gives their positions in the view's coordinates.
        float[] p = {0, 0, b.getWidth(), 0, b.getWidth(), b.getHeight(), 0, b.getHeight()};
        ((Matrix) ReflectionHelpers.getField(v, "matrix")).mapPoints(p);
        return p;
    }

    /**
     * Runs every task posted to the paused main looper, so a click or touch has taken effect
     * before the next assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The down time equals the event time and meta state is 0. Each event is recycled after
        // dispatch because obtain takes it from a pool.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tap(View v, float x, float y) {
        // A tap is a down and an up at one point with no move between them.
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        // A drag sends a single move to the end point, so the view sees the whole offset in one
        // step before the up.
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        touch(v, MotionEvent.ACTION_MOVE, x1, y1);
        touch(v, MotionEvent.ACTION_UP, x1, y1);
        idle();
    }
}
