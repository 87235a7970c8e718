package jad.threedart.photoframe.landscape;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * The host's part: Robolectric answers MediaStore.Images.Media.getBitmap with a blank bitmap,
 * where Android decodes the Uri's stream. This does what Android does, for all tests.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaImages {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        InputStream input = cr.openInputStream(url);
        try {
            return BitmapFactory.decodeStream(input);
        } finally {
            input.close();
        }
    }
}
