/*
 * Tests the My Work grid against real files placed in a shadowed external-storage folder named
 * after the app. It checks the item count, the size and date text of a cell, the tap that opens a
 * picture, the no-data view and the adapter's size formatting. appFolder prepares the folder
 * before files are placed, and the test finds a file's cell by its position in the static list
 * MyWorkActivity.array_string_mywork.
 */
package jad.threedart.photoframe.landscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jad.threedart.photoframe.landscape.adapter.MyWorkAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MyWorkActivityTest {

    /**
     * Marks the shadowed storage as mounted before resolving the folder, then creates it. mkdirs
     * returns false when the folder already exists, and that result is ignored, so repeated calls
     * give the same folder.
     */
    private static File appFolder() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.mkdirs();
        return folder;
    }

    /** The grid lists the saved pictures with size and date; a tap opens the picture; back closes. */
    @Test
    public void gridListsSavedPicturesAndOpensOne() throws Exception {
        File saved = new File(appFolder(), "1000.jpg");
        // TestSupport.write makes a 30 by 20 picture and renameTo moves it in under a numeric
        // name. The 10 by 10 picture adds a second file and "sub" adds a folder, so a count of 2
        // shows the folder is not listed.
        TestSupport.write("a.jpg", 30, 20, 0).renameTo(saved);
        TestSupport.write("b.jpg", 10, 10, 0).renameTo(new File(appFolder(), "2000.jpg"));
        new File(appFolder(), "sub").mkdirs();
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_mywork);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rltv_nodata).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());

        // The cell is found by the file's index in the static list, so the test makes no
        // assumption about the order of 1000.jpg and 2000.jpg.
        int index = MyWorkActivity.array_string_mywork.indexOf(saved.getAbsolutePath());
        View cell = grid.findViewHolderForAdapterPosition(index).itemView;
        // The expected texts come from the adapter's own getBitmapSize and the same dd-MM-yyyy
        // format, which ties the cell to this file's length and modification time rather than to
        // fixed strings.
        assertEquals(((MyWorkAdapter) grid.getAdapter()).getBitmapSize(saved.length()), ((TextView) cell.findViewById(R.id.txt_size)).getText().toString());
        assertEquals(DateFormat.format("dd-MM-yyyy", new Date(saved.lastModified())).toString(), ((TextView) cell.findViewById(R.id.txt_date)).getText().toString());

        cell.findViewById(R.id.img_mywork_image).performClick();
        // Opening hands the path over through the static AppHelper.file_saved_image_path, the same
        // field SavedImageActivityTest sets before it starts that screen.
        assertEquals(saved.getAbsolutePath(), AppHelper.file_saved_image_path);
        assertEquals(SavedImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** An empty folder shows rltv_nodata, also on return after the last picture was deleted, with no cell left. */
    @Test
    public void emptyFolderShowsNoData() throws Exception {
        // Only the folder exists here, so the first activity finds no files.
        appFolder();
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rltv_nodata).getVisibility());

        File saved = new File(appFolder(), "1000.jpg");
        TestSupport.write("a.jpg", 30, 20, 0).renameTo(saved);
        // A second activity is built once the file exists. Its grid is kept and checked again
        // after the file is deleted and the activity is paused and resumed, which shows the list
        // is read again on resume.
        ActivityController<MyWorkActivity> controller = Robolectric.buildActivity(MyWorkActivity.class).setup();
        RecyclerView grid = controller.get().findViewById(R.id.rv_mywork);
        assertEquals(1, grid.getChildCount());
        saved.delete();
        controller.pause().resume();
        // Idling the main looper runs the posted layout and adapter updates before the child count
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.rltv_nodata).getVisibility());
        assertEquals(0, grid.getChildCount());
    }

    /** getBitmapSize switches from B to KB at 1024 and from KB to MB at 1024 * 1024, two decimals. */
    @Test
    public void bitmapSizeUnits() {
        // The adapter is built over the static list only to reach getBitmapSize, which uses no
        // items.
        MyWorkAdapter adapter = new MyWorkAdapter(RuntimeEnvironment.getApplication(), MyWorkActivity.array_string_mywork);
        // 1023 stays in bytes, and 1536 / 1024 = 1.5 KB. 1289748 / 1048576 is 1.2299995, so the
        // value is rounded to two decimals, not truncated, giving 1.23 MB. Whole values show as
        // 1.0, not 1.00.
        assertEquals("1023 B", adapter.getBitmapSize(1023L));
        assertEquals("1.0 KB", adapter.getBitmapSize(1024L));
        assertEquals("1.5 KB", adapter.getBitmapSize(1536L));
        assertEquals("1.0 MB", adapter.getBitmapSize(1048576L));
        assertEquals("1.23 MB", adapter.getBitmapSize(1289748L));
    }
}
