package jad.threedart.photoframe.landscape;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photos the tests make: a small JPEG whose left half is red and right half blue, so a flip shows.
 */
public class TestPhotos {

    public static File write(String name, int width, int height, int exifOrientation) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        for (int x = 0; x < width / 2; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        if (exifOrientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
            exif.saveAttributes();
        }
        return file;
    }

    /** The photo as CameraGalleryActivity hands it on. */
    public static File choose(int width, int height, int exifOrientation) throws IOException {
        File file = write("photo.jpg", width, height, exifOrientation);
        AppHelper.file_saved_uri = Uri.fromFile(file);
        return file;
    }
}
