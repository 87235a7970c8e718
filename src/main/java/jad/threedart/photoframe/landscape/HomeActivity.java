package jad.threedart.photoframe.landscape;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Launcher screen: Start begins a new picture, My Work lists the saved ones.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * True when the saved-image screen was reached from My Work, false when it came from a new
     * picture; SavedImageActivity reads it to know which screen to close.
     */
    public static boolean myactivity;

    static final int REQUEST_PERMISSIONS = 1;

    LinearLayout lnr_start, lnr_mywork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        findID();
        askPermissions();
    }

    private void findID() {
        lnr_start = findViewById(R.id.lnr_start);
        lnr_mywork = findViewById(R.id.lnr_mywork);
        lnr_start.setOnClickListener(this);
        lnr_mywork.setOnClickListener(this);
    }

    /**
     * From Android 6 on, storage access is granted at run time: reading the chosen photo and
     * saving into the app's folder need it.
     */
    private void askPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnr_start:
                myactivity = false;
                startActivity(new Intent(HomeActivity.this, CameraGalleryActivity.class));
                break;
            case R.id.lnr_mywork:
                myactivity = true;
                startActivity(new Intent(HomeActivity.this, MyWorkActivity.class));
                break;
        }
    }
}
