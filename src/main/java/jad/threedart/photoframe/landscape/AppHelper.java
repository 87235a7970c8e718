package jad.threedart.photoframe.landscape;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Values that pass from one screen to the next.
 */
public class AppHelper {

    /**
     * The chosen photo as a file:// Uri; set by CameraGalleryActivity, read by FrameActivity.
     */
    public static Uri file_saved_uri;

    /**
     * The framed photo captured by FrameActivity and shown by StickerActivity.
     */
    public static Bitmap bmp_framelayout;

    /**
     * Full path of the saved picture that SavedImageActivity shows.
     */
    public static String file_saved_image_path;
}
