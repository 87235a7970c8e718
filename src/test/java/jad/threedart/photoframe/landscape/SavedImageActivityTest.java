/*
 * Tests the screen that shows one saved picture, whose path is handed over in the static
 * AppHelper.file_saved_image_path before the activity is built. It covers showing the picture,
 * sharing it through a chooser and deleting it after a confirmation dialog. It also checks that
 * Home finishes this screen and the one that opened it, and that the static deleteDir helper
 * removes a folder tree or a single file.
 */
package jad.threedart.photoframe.landscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SavedImageActivityTest {

    /**
     * The static path is set first because the activity reads it during setup. The showAd extra is
     * the string "false", and the test expects it to hide ad_layout.
     */
    private SavedImageActivity open(File picture) {
        AppHelper.file_saved_image_path = picture.getPath();
        return Robolectric.buildActivity(SavedImageActivity.class, new Intent().putExtra("showAd", "false")).setup().get();
    }

    /** The saved picture is shown; Share sends it through a chooser; Delete asks, then removes it and closes. */
    @Test
    public void showsSharesAndDeletesThePicture() throws Exception {
        File picture = TestSupport.write("saved.jpg", 30, 20, 0);
        SavedImageActivity activity = open(picture);
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        // TestSupport.waitFor polls until a bitmap 30 pixels wide, the width written above, is on
        // the image view, so the picture may load after setup returns.
        TestSupport.waitFor(() -> activity.img_saved.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) activity.img_saved.getDrawable()).getBitmap().getWidth() == 30);
        assertEquals(30, ((BitmapDrawable) activity.img_saved.getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.lnr_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT, and that intent's stream must be
        // the file Uri of this same picture.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.lnr_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to delete this image ?", ((TextView) dialog.findViewById(R.id.txt_save)).getText().toString());
        // No closes the dialog without deleting, so the file still exists. A second Delete opens a
        // new dialog, and its Yes removes the file and finishes the activity.
        dialog.findViewById(R.id.rltv_btn_no).performClick();
        assertTrue(picture.exists());
        activity.findViewById(R.id.lnr_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rltv_btn_yes).performClick();
        assertFalse(picture.exists());
        assertTrue(activity.isFinishing());
    }

    /** Home closes the screen that opened this one (new picture or My Work) and itself. */
    @Test
    public void homeClosesTheScreenThatOpenedIt() throws Exception {
        File picture = TestSupport.write("saved.jpg", 30, 20, 0);
        // With myactivity false the picture came from the new-picture flow, so Home must finish
        // the live CameraGalleryActivity. With true it must finish the MyWorkActivity instead.
        HomeActivity.myactivity = false;
        // The opener is built before SavedImageActivity, so the instance Home should finish
        // already exists when Home is clicked.
        CameraGalleryActivity gallery = Robolectric.buildActivity(CameraGalleryActivity.class).setup().get();
        SavedImageActivity activity = open(picture);
        activity.findViewById(R.id.lnr_home).performClick();
        assertTrue(gallery.isFinishing());
        assertTrue(activity.isFinishing());

        HomeActivity.myactivity = true;
        MyWorkActivity mywork = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        activity = open(picture);
        activity.findViewById(R.id.lnr_home).performClick();
        assertTrue(mywork.isFinishing());
        assertTrue(activity.isFinishing());
    }

    /** deleteDir removes a folder with a nested folder and files; a plain file is deleted too. */
    @Test
    public void deleteDirRemovesNestedFolders() throws Exception {
        // The tree is placed beside the written picture so it lands in a writable test folder. It
        // holds tree/a/b/f.txt and tree/g.txt, and because a folder can be deleted only once it is
        // empty, deleteDir has to clear the deepest levels first.
        File root = new File(TestSupport.write("x.jpg", 2, 2, 0).getParentFile(), "tree");
        File nested = new File(root, "a/b");
        assertTrue(nested.mkdirs());
        assertTrue(new File(nested, "f.txt").createNewFile());
        assertTrue(new File(root, "g.txt").createNewFile());
        assertTrue(SavedImageActivity.deleteDir(root));
        assertFalse(root.exists());
        // A plain file goes through the same call, is deleted directly and still returns true.
        File single = TestSupport.write("y.jpg", 2, 2, 0);
        assertTrue(SavedImageActivity.deleteDir(single));
        assertFalse(single.exists());
    }
}
