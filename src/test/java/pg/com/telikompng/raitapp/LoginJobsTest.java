/*
 * Tests the login screen: the first-launch hints, the settings menu, rating, data login,
 * credential checks, the no-network and timeout paths, and the Citifone entry. Each test builds a
 * fresh LoginActivity, types into its fields, clicks, and idles the main looper so posted work and
 * results run. Some tests replace the AsyncTask executor to run the login at once, hold it back or
 * drop it, and others preset device state through shadows before the screen is built.
 */
package pg.com.telikompng.raitapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import pg.com.telikompng.classes.DataParcel;
import pg.com.telikompng.classes.TelephonyService;
import pg.com.telikompng.stubs.StandIns;

/** Issue 4, jobs 1-3: the login screen, the data login against the operator stand-in, the Citifone entry. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private LoginActivity open() {
        // setup runs create, start and resume, so the screen is ready for clicks.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static int icon(TextView v) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, which shows the error or
        // blank icon.
        return shadowOf(v.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    private static void press(int which) {
        // Clicks a button of the newest alert dialog and then lets the click's work run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hintsWizardRunsOnFirstLaunchUntilDontShowAgain() {
        LoginActivity login = open();
        Intent hint = LoginTestSupport.started(login, HintDialogLogin.class);
        HintDialogLogin h1 = Robolectric.buildActivity(HintDialogLogin.class, hint).setup().get();
        idle();
        // The first hint's content must be wider than half the screen width.
        assertTrue(h1.hintContentView1.getWidth() > app.getResources().getDisplayMetrics().widthPixels / 2);
        h1.nextButton.performClick();
        HintDialogRaitAppSettings h2 = Robolectric.buildActivity(HintDialogRaitAppSettings.class,
                LoginTestSupport.started(h1, HintDialogRaitAppSettings.class)).setup().get();
        h2.nextButton.performClick();
        HintDialogExtraSettings h3 = Robolectric.buildActivity(HintDialogExtraSettings.class,
                LoginTestSupport.started(h2, HintDialogExtraSettings.class)).setup().get();
        // With "don't show again" ticked, OK finishes all three hint screens and a new login
        // screen starts no hint.
        h3.dontShowAgainBox.setChecked(true);
        h3.okButton.performClick();
        assertTrue(h1.isFinishing() && h2.isFinishing() && h3.isFinishing());
        assertNull(LoginTestSupport.started(open(), HintDialogLogin.class));
    }

    @Test
    public void settingsMenuRelabelsClearsAndOpensAbout() {
        LoginActivity login = open();
        // Choosing Tok Pisin relabels the login button, and a main menu built afterwards shows its
        // Tok Pisin label too.
        shadowOf(login).clickMenuItem(R.id.tok_pisin);
        assertEquals(s(R.string.login_pg), login.loginButton.getText().toString());
        assertEquals(s(R.string.history_text_pg), Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("SplashData", new DataParcel("70001234"))).setup().get().btnHistory.getText());
        shadowOf(login).clickMenuItem(R.id.english);
        assertEquals(s(R.string.login), login.loginButton.getText().toString());
        // Stores values in two of the three files first, so clearing is seen to empty them.
        app.getSharedPreferences("credentials", 0).edit().putString("Username", "testuser1").commit();
        app.getSharedPreferences("loginhint", 0).edit().putInt("DontShow", 1).commit();
        shadowOf(login).clickMenuItem(R.id.clear_preferences);
        // The clear is done only after the confirmation's positive button.
        press(DialogInterface.BUTTON_POSITIVE);
        for (String file : new String[] {"credentials", "language", "loginhint"}) {
            assertTrue(file, app.getSharedPreferences(file, 0).getAll().isEmpty());
        }
        shadowOf(login).clickMenuItem(R.id.about);
        // The About screen opens from both the menu item and the footer.
        assertNotNull(LoginTestSupport.started(login, AboutMSelfCare.class));
        login.loginFooter.performClick();
        assertNotNull(LoginTestSupport.started(login, AboutMSelfCare.class));
    }

    @Test
    public void rateAppOpensTheMarket() {
        LoginActivity login = open();
        login.rateItButton.performClick();
        Intent market = shadowOf(login).getNextStartedActivity();
        // Rating opens the market page for the app's own package.
        assertEquals("market://details?id=pg.com.telikompng.raitapp", market.getDataString());
    }

    @Test
    public void dataLoginOpensMainMenuWithTheSession() {
        MainActivity main = LoginTestSupport.mainMenu();
        // The main menu gets the number and password of the logged-in account, a non-empty uuid,
        // and a stored login time.
        assertEquals("70001234", main.msisdn);
        assertEquals("pass1234", main.password);
        assertTrue(main.uuid.length() > 0);
        assertTrue(app.getSharedPreferences("credentials", 0).contains("LoginTime"));
    }

    @Test
    public void wrongUsernameIsMarked() {
        LoginActivity login = LoginTestSupport.login("nobody99", "pass1234");
        // An unknown username sets the status text, marks the username field and starts no splash
        // screen.
        assertEquals(login.invalidUsernameText, login.statusText.getText().toString());
        assertEquals(R.drawable.error, icon(login.usernameInput));
        assertNull(LoginTestSupport.started(login, SplashActivity.class));
        // Waits 20 seconds so that a timeout still pending from the answered login would show its
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNotEquals(login.loginTimeoutText, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortCredentialsAreRefusedBeforeAnyRequest() {
        LoginActivity login = open();
        // A four-letter username counts as too short.
        login.usernameInput.setText("user");
        login.passwordInput.setText("pass1234");
        login.loginButton.performClick();
        assertEquals(s(R.string.user_pass_prompt_text), ShadowToast.getTextOfLatestToast());
        // No login task was made, so no request was sent.
        assertNull(login.loginTask);
        // The password field gets the error icon here, although the short value was the username.
        assertEquals(R.drawable.error, icon(login.passwordInput));
    }

    @Test
    public void loginScreenWorksWhenTheTelephonyServiceAlreadyRuns() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, TelephonyService.class);
        // Reports TelephonyService as already running before the screen is built.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        LoginActivity login = open();
        // The screen must not start the service a second time, and the footer must still work.
        assertNull(shadowOf(app).getNextStartedService());
        login.loginFooter.performClick();
        assertNotNull(LoginTestSupport.started(login, AboutMSelfCare.class));
    }

    @Test
    public void leavingTheLoginScreenOnlyPausesAndStopsIt() {
        List<Activity> destroyed = new ArrayList<>();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { destroyed.add(a); }
        });
        // Leaves and returns to the screen without destroying it; the callback list must stay
        // empty.
        Robolectric.buildActivity(LoginActivity.class).setup().pause().stop().start().resume();
        assertEquals(List.of(), destroyed);
    }

    @Test
    public void rememberMeKeepsCredentialsAndWrongPasswordIsMarked() {
        StandIns.start();
        // Runs the login task inline as soon as it is started.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LoginActivity first = open();
        // With remember-me ticked, the next login screen starts with the username and password
        // filled in.
        first.rememberCheckBox.setChecked(true);
        first.usernameInput.setText("testuser1");
        first.passwordInput.setText("pass1234");
        first.loginButton.performClick();
        idle();
        LoginActivity next = open();
        assertEquals("testuser1", next.usernameInput.getText().toString());
        assertEquals("pass1234", next.passwordInput.getText().toString());
        next.passwordInput.setText("wrong");
        next.loginButton.performClick();
        idle();
        // A wrong password sets the password message, marks only the password field and keeps the
        // username's blank icon.
        assertEquals(next.invalidPasswordText, next.statusText.getText().toString());
        assertEquals(R.drawable.error, icon(next.passwordInput));
        assertEquals(R.drawable.blank, icon(next.usernameInput));
    }

    @Test
    public void noConnectionAsksToOpenTheSettings() {
        // With no active network, the device is seen as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginActivity login = open();
        login.usernameInput.setText("testuser1");
        login.passwordInput.setText("pass1234");
        login.loginButton.performClick();
        assertEquals(s(R.string.internet_required_login_text),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(login).getNextStartedActivity();
        // The positive button opens the data roaming settings.
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, settings.getAction());
    }

    @Test
    public void noAnswerShowsTheTimeoutMessage() {
        // Drops every login task, so no answer ever arrives.
        ShadowPausedAsyncTask.overrideExecutor(r -> { });
        LoginActivity login = open();
        login.usernameInput.setText("testuser1");
        login.passwordInput.setText("pass1234");
        login.loginButton.performClick();
        assertTrue(login.progressDialog.isShowing());
        // After 20 seconds the wait dialog is closed and the timeout toast shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(login.progressDialog.isShowing());
        assertEquals(login.loginTimeoutText, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void citifoneNumberOpensCitifoneMenuAndShortNumberIsRefused() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // With a CDMA phone type, the screen shows the Citifone account button.
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        LoginActivity login = open();
        assertTrue(login.citifoneAccountButton.isShown());
        login.citifoneAccountButton.performClick();
        login.usernameInput.setText("1234");
        login.loginButton.performClick();
        // The four-digit number is refused with a toast, and no Citifone splash starts.
        assertEquals(s(R.string.phone_number_required_text), ShadowToast.getTextOfLatestToast());
        assertNull(LoginTestSupport.started(login, SplashCitifoneActivity.class));
        login.usernameInput.setText("71234567");
        login.loginButton.performClick();
        SplashCitifoneActivity splash = Robolectric.buildActivity(SplashCitifoneActivity.class,
                LoginTestSupport.started(login, SplashCitifoneActivity.class)).setup().get();
        // Two seconds is enough for the splash to start the Citifone main menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(Robolectric.buildActivity(MainActivity_Citifone.class,
                LoginTestSupport.started(splash, MainActivity_Citifone.class)).setup().get());
        // After the Citifone login, the stored credentials are no longer empty.
        assertFalse(sessionHelper.isUserCredentialsEmpty(app));
    }
}
