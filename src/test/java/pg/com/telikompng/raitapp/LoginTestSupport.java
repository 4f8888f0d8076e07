package pg.com.telikompng.raitapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import pg.com.telikompng.stubs.StandIns;

/**
 * Logs in through the real login screen against the operator stand-in.
 * AsyncTasks run inline from the first call on (Robolectric resets that after each test).
 */
public final class LoginTestSupport {

    /** Starts the stand-ins, opens LoginActivity as the launcher does, types user/password and presses Login. */
    public static LoginActivity login(String user, String password) {
        StandIns.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.usernameInput.setText(user);
        login.passwordInput.setText(password);
        login.loginButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** Logs in and follows the splash into the main menu: msisdn, password, uuid and pin are the session's. */
    public static MainActivity mainMenu(String user, String password) {
        Intent splash = started(login(user, password), SplashActivity.class);
        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = started(splashActivity, MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** The logged-in main menu of the first stand-in account (testuser1, msisdn 70001234). */
    public static MainActivity mainMenu() {
        return mainMenu("testuser1", "pass1234");
    }

    /** The next activity that a started, skipping others (hints); null when none. */
    public static Intent started(Activity a, Class<?> target) {
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) {
                return i;
            }
        }
        return null;
    }
}
