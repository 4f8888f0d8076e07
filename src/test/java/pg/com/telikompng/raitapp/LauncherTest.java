/*
 * Checks that the package's launcher intent resolves to LoginActivity and that starting that
 * activity with this intent shows the username field, the password field and the login button.
 */
package pg.com.telikompng.raitapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherOpensTheLoginForm() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // next line would then throw a NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.txtUsername) instanceof EditText);
        // isShown is true only if the view and all its parents are visible.
        assertTrue(activity.findViewById(R.id.txtPassword).isShown());
        assertTrue(activity.findViewById(R.id.btnLogin).isShown());
    }
}
