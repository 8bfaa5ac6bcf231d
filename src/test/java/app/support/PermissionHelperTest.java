/*
 * Runs PermissionHelper.requestPermissions twice for READ_CONTACTS with a callback that records
 * each answer. On the first call the permission is missing, so RequestPermissionsHelpActivity must
 * start and ask for it; a granted result finishes that screen and reports granted. On the second
 * call the permission is held, so the helper must answer granted without starting any screen. The
 * answers list therefore ends with two grants.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.transsion.paynicorn.paysdk.manager.utils.RequestPermissionsHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** G7: a missing permission is asked for on the helper screen and the answer reaches the caller. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    @Test
    public void missingPermissionIsAskedForAndGrantReported() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> answers = new ArrayList<>();
        PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
            public void onGranted() { answers.add("granted"); }
            public void onDenied(boolean deniedAlways) { answers.add("denied " + deniedAlways); }
        };
        String[] contacts = {Manifest.permission.READ_CONTACTS};

        PermissionHelper.requestPermissions(app, contacts, callback);
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestPermissionsHelpActivity.class.getName(), ask.getComponent().getClassName());
        // Replays the started intent into a real activity, whose setup makes the permission
        // request.
        RequestPermissionsHelpActivity screen = Robolectric.buildActivity(RequestPermissionsHelpActivity.class, ask).setup().get();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Grants at app level as well, which the second request relies on to skip the screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Answers with the screen's own request code so the result matches its request.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, contacts, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());
        // Cleared so the null check below sees only what the second call starts.
        shadowOf(app).clearNextStartedActivities();

        // once granted, the helper answers at once without a screen
        PermissionHelper.requestPermissions(app, contacts, callback);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(List.of("granted", "granted"), answers);
    }
}
