/*
 * Checks that the app's launcher entry resolves to exactly one activity, that it is HomeActivity,
 * and that each of its two controls starts a different screen. The clicks also set the static
 * HomeActivity.myactivity flag, and the test reads the started intents from the activity's shadow
 * in click order.
 */
package jad.threedart.photoframe.landscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The manifest's launcher intent starts the home screen, whose two controls open the two flows. */
    @Test
    public void launcherIntentStartsHome() throws Exception {
        // Limiting the query to this package keeps other apps' launcher entries out, so the size
        // check counts only this app's launcher activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        // The class is loaded by the name the package manager resolved, so the test follows the
        // manifest and does not name HomeActivity up front.
        Class<? extends Activity> start = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(start, launcher).setup().get();
        assertTrue(home instanceof HomeActivity);

        home.findViewById(R.id.lnr_start).performClick();
        // The start control leaves the flag false; SavedImageActivityTest sets this same flag by
        // hand to choose which screen Home closes.
        assertFalse(HomeActivity.myactivity);
        // getNextStartedActivity takes the intent off Robolectric's queue, so after the next click
        // the check sees only the My Work launch.
        assertEquals(CameraGalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.lnr_mywork).performClick();
        assertTrue(HomeActivity.myactivity);
        assertEquals(MyWorkActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
