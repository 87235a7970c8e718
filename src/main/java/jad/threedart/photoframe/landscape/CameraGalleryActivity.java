package jad.threedart.photoframe.landscape;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Chooses the photo to frame, from the camera or the gallery, as a file in the app's own storage.
 * It stays open underneath while editing; StickerActivity and SavedImageActivity finish it.
 */
public class CameraGalleryActivity extends AppCompatActivity implements View.OnClickListener {

    public static CameraGalleryActivity cameraGalleryActivity;

    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_GALLERY = 2;

    LinearLayout lnr_camera, lnr_gallery;
    /**
     * The file the camera writes into.
     */
    File file_camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_gallery);

        // The empty VmPolicy lets a file:// Uri be handed to the camera app.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        cameraGalleryActivity = this;
        findID();
    }

    private void findID() {
        lnr_camera = findViewById(R.id.lnr_camera);
        lnr_gallery = findViewById(R.id.lnr_gallery);
        lnr_camera.setOnClickListener(this);
        lnr_gallery.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnr_camera:
                file_camera = newPhotoFile();
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file_camera));
                startActivityForResult(camera, REQUEST_CAMERA);
                break;
            case R.id.lnr_gallery:
                Intent gallery = new Intent(Intent.ACTION_PICK);
                // setType alone would clear the data, so both are set together.
                gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(gallery, REQUEST_GALLERY);
                break;
        }
    }

    /**
     * A new "<millis>.jpg" in the app's external files folder, or its internal one when there is
     * no external storage.
     */
    private File newPhotoFile() {
        File folder = getExternalFilesDir(null);
        if (folder == null) {
            folder = getFilesDir();
        }
        return new File(folder, System.currentTimeMillis() + ".jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery leaves this screen as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && file_camera != null) {
            FrameScreen(file_camera);
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            File file = newPhotoFile();
            try {
                copy(getContentResolver().openInputStream(data.getData()), file);
                FrameScreen(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void copy(InputStream in, File file) throws IOException {
        if (in == null) {
            throw new IOException("No content for " + file);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private void FrameScreen(File file) {
        AppHelper.file_saved_uri = Uri.fromFile(file);
        Intent i = new Intent(CameraGalleryActivity.this, FrameActivity.class);
        startActivity(i);
    }
}
