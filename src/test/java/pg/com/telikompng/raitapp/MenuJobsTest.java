/*
 * Robolectric tests for the login screen's operator menus, the own-number lookup by SMS, the two
 * main menus and the session check that guards their buttons. loginOn sets the shadowed
 * TelephonyManager's operator name and phone type before LoginActivity is built. That order
 * matters because the own-number SMS has already gone out right after loginOn returns. click
 * presses a button and then pops the activity's started intents through LoginTestSupport.started
 * until one targets the wanted class, so hint screens started along the way are skipped. The
 * session tests write LoginTime into the credentials preferences to place the login inside or
 * outside the allowed window.
 */
package pg.com.telikompng.raitapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import android.telephony.SmsManager;

import pg.com.telikompng.classes.DataParcel;
import pg.com.telikompng.classes.SmsPdu;
import pg.com.telikompng.classes.TelephonyService;

/** Issue 4, jobs 4-6: the carrier menu, the own number, the two menus and their session gate. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /**
     * The application whose system services and shared preferences the tests both prepare and read
     * back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric's setup runs create, start and resume, so both shadow values must be in place
     * before the activity is built.
     */
    private LoginActivity loginOn(String operator, int phoneType) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperatorName(operator);
        shadowOf(tm).setPhoneType(phoneType);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Returns null when nothing of the target class was started. Each call consumes the
     * started-activity queue, so it only sees intents started since the previous call.
     */
    private static Intent click(Activity menu, View button, Class<?> target) {
        button.performClick();
        return LoginTestSupport.started(menu, target);
    }

    @Test
    public void digicelMenuDialsUssdAndOpensItsScreens() {
        LoginActivity login = loginOn("Digicel", TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(login).clickMenuItem(R.id.digi_balance);
        // %23 is the URL-encoded '#', so the dialled string is *120# exactly as typed on a keypad.
        assertEquals("tel:*120%23", shadowOf(login).getNextStartedActivity().getDataString());
        shadowOf(login).clickMenuItem(R.id.digi_bundles_balance);
        Intent call = shadowOf(login).getNextStartedActivity();
        // This item must go out as ACTION_CALL, which places the call directly, and not as a plain
        // dial intent.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:*130%23", call.getDataString());
        // items and screens are parallel arrays: items[i] must start screens[i], and the class
        // name serves as the assertion message when it does not.
        int[] items = {R.id.digi_topup, R.id.digi_credit_me_k1, R.id.digi_my_number};
        Class<?>[] screens = {GSMTopUpActivity.class, CreditMeActivity.class, DigiMyNumberActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(login).clickMenuItem(items[i]);
            assertNotNull(screens[i].getName(), LoginTestSupport.started(login, screens[i]));
        }
    }

    @Test
    public void bemobileMenuDialsBalanceAndOpensGsmTopUp() {
        LoginActivity login = loginOn("bemobile", TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(login).clickMenuItem(R.id.bee_balance);
        // The second operator's balance item dials the same *120# code as the first operator's
        // menu.
        assertEquals("tel:*120%23", shadowOf(login).getNextStartedActivity().getDataString());
        shadowOf(login).clickMenuItem(R.id.bee_topup);
        assertNotNull(LoginTestSupport.started(login, GSMTopUpActivity.class));
    }

    @Test
    public void ownNumberIsAskedByAndStoredFromSms() throws Exception {
        loginOn("Digicel", TelephonyManager.PHONE_TYPE_GSM);
        // Nothing is pressed here; building the login screen for this operator is enough to send
        // the request.
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("777", sent.getDestinationAddress());
        // The service is created before the reply is fed in, and the looper is idled afterwards so
        // any posted handling finishes before the number is read.
        Robolectric.buildService(TelephonyService.class).create();
        // The request went to "777" but the reply comes from "+777", so the sender match must
        // tolerate the leading plus. Only the eight digits 70001234 are expected out of the
        // sentence.
        SmsPdu.receive(app, "+777", "Your number is 70001234.");
        shadowOf(Looper.getMainLooper()).idle();
        DigiMyNumberActivity my = Robolectric.buildActivity(DigiMyNumberActivity.class).setup().get();
        assertEquals("70001234", my.numberInput.getText().toString());
    }

    @Test
    public void citifoneOwnNumberIsAskedFrom1256() throws Exception {
        // An empty operator name with a CDMA phone type selects the other request: the text "v" to
        // 1256.
        loginOn("", TelephonyManager.PHONE_TYPE_CDMA);
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("1256", sent.getDestinationAddress());
        assertEquals("v", sent.getText());
        Robolectric.buildService(TelephonyService.class).create();
        // This reply sender has no plus, and the number is checked in the my_number preferences
        // rather than on a screen.
        SmsPdu.receive(app, "1256", "Your CitiFon number is 71234567");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("71234567", app.getSharedPreferences("my_number", 0).getString("MyCitiFonNumber", ""));
    }

    @Test
    public void mainMenuButtonsOpenTheirScreensWithTheSession() {
        MainActivity main = LoginTestSupport.mainMenu();
        // History receives the session as a DataParcel under XMLData. The msisdn is the account's
        // number, and the amount slot carries main.uuid rather than a money value.
        DataParcel history = click(main, main.btnHistory, HistoryActivity.class).getParcelableExtra("XMLData");
        assertEquals("70001234", history.getMsisdn());
        assertEquals(main.uuid, history.getAmount());
        // The menu finishes after opening History, but the later clicks go to the same instance.
        // Only their started intents are checked.
        assertTrue(main.isFinishing());
        DataParcel general = click(main, main.btnGeneral, GeneralActivity.class).getParcelableExtra("GeneralData");
        assertEquals(main.uuid, general.getAmount());
        assertNotNull(click(main, main.btnPassword, PasswordActivity.class).getParcelableExtra("XMLData"));
        DataParcel topUp = click(main, main.btnTopUp, TopUpActivity.class).getParcelableExtra("XMLData");
        // TopUp's toMsisdn slot carries the session password.
        assertEquals(main.password, topUp.getToMsisdn());
        assertNotNull(click(main, main.btnRetailer, RetailerActivity.class));
        assertNotNull(click(main, main.btnQueries, QueryActivity.class).getParcelableExtra("Enquiry"));
        // The two blacklist screens are reached through the options menu, not through buttons.
        shadowOf(main).clickMenuItem(R.id.smsblacklist);
        assertNotNull(LoginTestSupport.started(main, SMSBlackListActivity.class));
        shadowOf(main).clickMenuItem(R.id.callblacklist);
        assertNotNull(LoginTestSupport.started(main, CallBlacklistActivity.class));
    }

    @Test
    public void citifoneMenuButtonsOpenTheirScreens() {
        // Writing the current time as LoginTime is enough to pass the session check; no login is
        // performed in this test.
        app.getSharedPreferences("credentials", 0).edit().putLong("LoginTime", System.currentTimeMillis()).commit();
        MainActivity_Citifone menu = Robolectric.buildActivity(MainActivity_Citifone.class).setup().get();
        assertNotNull(click(menu, menu.btnBalance, BalanceCtfActivity.class));
        assertNotNull(click(menu, menu.btnRecharge, TopUpActivity_ctf.class));
        assertNotNull(click(menu, menu.btnTransfer, TransferActivity.class));
        assertNotNull(click(menu, menu.btnBundles, BundlesActivity.class));
        assertNotNull(click(menu, menu.btnRetailer, RetailerActivity.class));
        assertNotNull(click(menu, menu.btnQueries, QueryActivity.class).getParcelableExtra("Enquiry"));
    }

    @Test
    public void withoutLoginTheMenuAsksToLogIn() {
        // No LoginTime has been written in this test, so the check refuses.
        MainActivity_Citifone menu = Robolectric.buildActivity(MainActivity_Citifone.class).setup().get();
        menu.btnRetailer.performClick();
        assertNull(LoginTestSupport.started(menu, RetailerActivity.class));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("LOGIN", shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.session_expired_login_text), shadowOf(dialog).getMessage().toString());
        // The positive button opens LoginActivity and finishes the menu; idle lets the posted
        // click handling run first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(LoginTestSupport.started(menu, LoginActivity.class));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void afterTheSessionTimeTheMenuShowsExpired() {
        MainActivity main = LoginTestSupport.mainMenu();
        // With a login 29 minutes old GeneralActivity still opens, but at 31 minutes it does not.
        // So the allowed session age lies between those two values, measured against the clock at
        // each click.
        app.getSharedPreferences("credentials", 0).edit()
                .putLong("LoginTime", System.currentTimeMillis() - 29 * 60000L).commit();
        assertNotNull(click(main, main.btnGeneral, GeneralActivity.class));
        app.getSharedPreferences("credentials", 0).edit()
                .putLong("LoginTime", System.currentTimeMillis() - 31 * 60000L).commit();
        main.btnGeneral.performClick();
        assertNull(LoginTestSupport.started(main, GeneralActivity.class));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // An expired session shows a SESSION dialog with its own text, unlike the LOGIN dialog
        // shown when no login time exists.
        assertEquals("SESSION", shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.session_expired_text), shadowOf(dialog).getMessage().toString());
    }
}
