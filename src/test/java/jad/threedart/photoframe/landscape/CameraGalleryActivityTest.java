/*
 * Checks that CameraGalleryActivity hands a chosen photo on to FrameActivity, through a
 * Robolectric activity whose started intents and results are driven by hand. The gallery path is
 * fed a registered input stream for a content Uri. The camera path is fed by a small content
 * provider whose call() records the output path it is given. Each photo is written with a
 * different width, so decoding the file behind AppHelper.file_saved_uri shows which photo reached
 * the frame screen.
 */
package jad.threedart.photoframe.landscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class CameraGalleryActivityTest {

    /** The device's media provider, as far as a camera intent under target SDK 29 asks it: it scans the file:// output into a content Uri. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so the path recorded during the camera click can be read afterwards by the test;
         * only call() sets it.
         */
        static String scanned;
        @Override public boolean onCreate() { return true; }
        /**
         * Stores the path it is handed in arg and answers with a fixed content Uri under
         * EXTRA_STREAM, which the test later expects to find as the camera intent's output.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
            return out;
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks the next screen in
     * start order. The width check tells the two photos apart: 40 for the gallery one, 24 for the
     * camera one.
     */
    private static void assertFrameOpensOnPhoto(ShadowActivity screen, int width) {
        assertEquals(FrameActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        assertEquals("file", AppHelper.file_saved_uri.getScheme());
        Bitmap photo = BitmapFactory.decodeFile(AppHelper.file_saved_uri.getPath());
        assertEquals(width, photo.getWidth());
    }

    /** A gallery pick is copied into the app's storage and a camera shot is taken from its file; both open the frame screen. */
    @Test
    public void galleryAndCameraOpenFrameOnThePhoto() throws Exception {
        CameraGalleryActivity activity = Robolectric.buildActivity(CameraGalleryActivity.class).setup().get();
        assertEquals(activity, CameraGalleryActivity.cameraGalleryActivity);
        ShadowActivity screen = shadowOf(activity);

        activity.findViewById(R.id.lnr_gallery).performClick();
        Intent pick = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked Uri only yields data because this stream is registered for it, and the copy
        // reads from that stream.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new FileInputStream(TestSupport.write("gallery.jpg", 40, 30, 0)));
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertFrameOpensOnPhoto(screen, 40);

        // Registered before the camera click, so the provider's call() during that click records
        // the output path.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        activity.findViewById(R.id.lnr_camera).performClick();
        Intent capture = screen.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals(Uri.parse("content://media/external/images/media/8"), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Moving the JPEG onto the recorded path makes the camera seem to have written its shot
        // there before the result comes back.
        TestSupport.write("shot.jpg", 24, 16, 0).renameTo(new File(MediaProvider.scanned));
        screen.receiveResult(capture, Activity.RESULT_OK, null);
        assertFrameOpensOnPhoto(screen, 24);
    }

    /** A cancelled pick leaves the screen as it was. */
    @Test
    public void cancelledPickOpensNothing() {
        CameraGalleryActivity activity = Robolectric.buildActivity(CameraGalleryActivity.class).setup().get();
        activity.findViewById(R.id.lnr_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // Cancelling with no data must start nothing and must leave the static screen reference
        // set.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(CameraGalleryActivity.cameraGalleryActivity);
    }
}
