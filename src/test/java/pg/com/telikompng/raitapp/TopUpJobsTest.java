/*
 * Robolectric tests cover the scratch-card TopUpActivity reached from a logged-in main menu, and
 * TopUpActivity_ctf and BalanceCtfActivity, which send an SMS and react to a received reply. They
 * also cover GSMTopUpActivity and CreditMeActivity, which dial USSD codes, and
 * AddTopUpRegistrationService. Server-backed tests work against StandIns and read its account and
 * top-up records back for assertions. Before each test, AsyncTask work is made to run directly on
 * the calling thread and the last-sent SMS record is cleared, so clicks finish their background
 * work and lastSms reflects only the current test. The helpers chain together: openTopUp presses
 * the menu button and builds the started screen, topUp enters a card and presses top-up, and idle
 * drains the main looper after each action.
 */
package pg.com.telikompng.raitapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Spinner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import pg.com.telikompng.classes.AddTopUpRegistrationService;
import pg.com.telikompng.classes.DataParcel;
import pg.com.telikompng.classes.SmsPdu;
import pg.com.telikompng.stubs.StandIns;

/** Issue 6: scratch-card, Citifone and GSM top-ups, the Citifone balance and Credit Me. */
@RunWith(RobolectricTestRunner.class)
public class TopUpJobsTest {

    /**
     * Preferences, started services and system services are all read through this application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void inlineTasks() {
        // Runs AsyncTask work directly on the calling thread, so network steps finish before
        // idle() drains the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The default SmsManager is shared, so its last-sent record would otherwise carry over
        // between tests; after clearing, lastSms is null until something is sent.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles after the click so the button's listener and anything it posts run before the
     * assertions.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * Pops started services until one targets AddTopUpRegistrationService, dropping the others;
     * returns null when the queue runs out, which lets a test prove no registration was started.
     */
    private Intent registration() {
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null
                && !i.getComponent().getClassName().equals(AddTopUpRegistrationService.class.getName())) {
        }
        return i;
    }

    /** The scratch-card screen opened from the logged-in main menu of testuser1. */
    private static TopUpActivity openTopUp(MainActivity menu) {
        // The click only queues the start; the started intent is fetched and the screen is built
        // by hand, because Robolectric does not launch it.
        menu.btnTopUp.performClick();
        TopUpActivity top = Robolectric.buildActivity(TopUpActivity.class,
                LoginTestSupport.started(menu, TopUpActivity.class)).setup().get();
        idle();
        return top;
    }

    private static void topUp(TopUpActivity top, String card) {
        top.txtScNumber.setText(card);
        top.btnTopUp.performClick();
        idle();
    }

    @Test
    public void scratchCardTopUpShowsThankYouAndNewBalances() {
        TopUpActivity top = openTopUp(LoginTestSupport.mainMenu());
        assertEquals(View.VISIBLE, top.btnTopUp.getVisibility());
        assertEquals("K 25.5", top.lbMainBalValue.getText().toString());
        assertEquals("31/12/2030", top.lbMainBalExp.getText().toString());
        assertEquals("K 3.0", top.lbBonusBalValue.getText().toString());

        topUp(top, "111122223333");
        assertEquals(top.thankYouTopUpText + "10.00", top.lbTopUpStatus.getText().toString());
        assertEquals("K 35.5", top.lbMainBalValue.getText().toString());
        assertEquals("35.50", StandIns.account("testuser1").get("main"));
        assertEquals("", top.txtScNumber.getText().toString());
        assertEquals(35.5f, app.getSharedPreferences("general_details", 0).getFloat("MainWalletBalance", 0), 0.001);

        // Cancelling hands the balance back to the caller in a DataParcel extra whose latitude
        // field carries the main balance.
        top.btnCancel.performClick();
        DataParcel balance = shadowOf(top).getResultIntent().getExtras().getParcelable("BalanceData");
        assertEquals(35.5, balance.getLatitude(), 0.001);
    }

    @Test
    public void networkFailureClosesTheWaitAndShowsTheError() {
        TopUpActivity online = openTopUp(LoginTestSupport.mainMenu());
        StandIns.goDown();
        ShadowToast.reset();
        topUp(online, "111122223333");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        // A new session's balances are fetched when the screen opens.
        MainActivity again = LoginTestSupport.mainMenu();
        // Going down before opening makes the opening balance fetch fail instead, covering the
        // second error path.
        StandIns.goDown();
        ShadowToast.reset();
        openTopUp(again);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationIsNotRestartedWithoutItsIntent() {
        StandIns.start();
        Intent intent = new Intent(app, AddTopUpRegistrationService.class).putExtra("topup_amount", 10);
        AddTopUpRegistrationService service = Robolectric.buildService(AddTopUpRegistrationService.class, intent).create().get();
        // START_STICKY would bring the service back after a kill with a null intent
        assertNotEquals(Service.START_STICKY, service.onStartCommand(intent, 0, 1));
    }

    @Test
    public void topUpIsRegisteredWithAmountNumbersDeviceAndGps() {
        // Stubs everything the registration reads: operator name, device id (which needs
        // READ_PHONE_STATE granted), the sender number in preferences and a last-known GPS fix.
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperatorName("Digicel");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(tm).setDeviceId("356938035643809");
        app.getSharedPreferences("my_number", 0).edit().putString("MyDigicelNumber", "70005678").commit();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-9.4438);
        fix.setLongitude(147.1803);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // The test expects this card to be registered with amount "20".
        topUp(openTopUp(LoginTestSupport.mainMenu()), "444455556666");
        Intent started = registration();
        // The service does not run by itself; it is built from the captured intent, started, and
        // then idled so its work completes.
        AddTopUpRegistrationService service = Robolectric.buildService(AddTopUpRegistrationService.class, started)
                .create().startCommand(0, 1).get();
        idle();

        List<Map<String, String>> kept = StandIns.topUps();
        assertEquals(1, kept.size());
        Map<String, String> r = kept.get(0);
        assertEquals("20", r.get("topup_amount"));
        assertEquals("70005678", r.get("topup_from_msisdn"));
        assertEquals("70001234", r.get("topup_to_msisdn"));
        // The fix is stored as "latitude, longitude", joined by a comma and a space.
        assertEquals("-9.4438, 147.1803", r.get("topup_device_gps"));
        assertEquals("356938035643809", r.get("topup_device_id"));
        assertEquals("GSM", r.get("topup_device_type"));
        assertEquals("Digicel", r.get("topup_device_operator"));
        assertEquals(android.os.Build.MODEL, r.get("topup_device_model"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void invalidAndShortCardsAreRefused() {
        TopUpActivity top = openTopUp(LoginTestSupport.mainMenu());
        String before = top.lbTopUpStatus.getText().toString();
        // An 11-digit number is refused with no call: the status text is unchanged and the cancel
        // button keeps its cancel label.
        topUp(top, "12345678901");
        assertEquals(before, top.lbTopUpStatus.getText().toString());
        assertEquals(top.cancelText, top.btnCancel.getText().toString());

        topUp(top, "123412341234");
        assertEquals(top.invalidCardText, top.lbTopUpStatus.getText().toString());
        assertEquals("25.50", StandIns.account("testuser1").get("main"));
        assertNull(registration());
    }

    @Test
    public void cachedBalancesOpenWithoutCallAndExpiredSessionEndsTheScreen() {
        MainActivity menu = LoginTestSupport.mainMenu();
        // The first opening fetches and caches balances; after the sessions expire, the reopened
        // screen still shows them, so they come from the cache.
        openTopUp(menu).finish();
        StandIns.expireSessions();
        TopUpActivity top = openTopUp(menu);
        assertEquals("K 25.5", top.lbMainBalValue.getText().toString());
        assertEquals("31/12/2030", top.lbMainBalExp.getText().toString());

        // The top-up call runs into the expired session; the negative button of the resulting
        // dialog ends the screen without crediting.
        topUp(top, "111122223333");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(top.sessionExpiredText, shadowOf(dialog).getTitle().toString());
        assertEquals(top.sessionExpiredLoginText, shadowOf(dialog).getMessage().toString());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(top.isFinishing());
        assertEquals("25.50", StandIns.account("testuser1").get("main"));
    }

    @Test
    public void sessionExpiredBeforeOpeningShowsNoBalances() {
        MainActivity menu = LoginTestSupport.mainMenu();
        StandIns.expireSessions();
        TopUpActivity top = openTopUp(menu);
        // If the session has already expired when the screen opens, the top-up button is hidden
        // and the stored UUID is cleared.
        assertEquals(View.INVISIBLE, top.btnTopUp.getVisibility());
        assertNull(app.getSharedPreferences("general_details", 0).getString("UUID", null));
    }

    private static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    private static CharSequence progressText(android.app.ProgressDialog d) {
        return shadowOf(d).getMessage();
    }

    @Test
    public void citifoneVoucherGoesBySmsTo1257AndTheReplyIsShown() throws Exception {
        TopUpActivity_ctf ctf = Robolectric.buildActivity(TopUpActivity_ctf.class).setup().get();
        // Reset so the later latest-dialog lookup can only find the reply dialog.
        ShadowAlertDialog.reset();
        ctf.scNumberInput.setText("111122223333");
        ctf.findViewById(R.id.btnTopUp).performClick();
        idle();
        assertEquals("1257", lastSms().getDestinationAddress());
        assertEquals("111122223333", lastSms().getText());
        assertTrue(ctf.progressDialog.isShowing());

        // Fires the sent PendingIntent with RESULT_OK, after which the progress message becomes
        // sentText; the delivery report then changes it to deliveredText.
        lastSms().getSentIntent().send(app, Activity.RESULT_OK, null);
        idle();
        assertEquals(ctf.sentText, progressText(ctf.progressDialog).toString());
        lastSms().getDeliveryIntent().send(app, Activity.RESULT_OK, null);
        idle();
        assertEquals(ctf.deliveredText, progressText(ctf.progressDialog).toString());

        // Delivers an incoming SMS from 1257; that sender's message closes the progress dialog and
        // is shown as the reply.
        SmsPdu.receive(app, "1257", "Your account is credited with K10.00");
        idle();
        assertFalse(ctf.progressDialog.isShowing());
        AlertDialog reply = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Credit TopUp", shadowOf(reply).getTitle().toString());
        assertEquals("Your account is credited with K10.00", shadowOf(reply).getMessage().toString());
        press(reply, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(reply.isShowing());
    }

    @Test
    public void citifoneVoucherForAnotherSubscriberAndSendErrors() throws Exception {
        TopUpActivity_ctf ctf = Robolectric.buildActivity(TopUpActivity_ctf.class).setup().get();
        ((Spinner) ctf.findViewById(R.id.cboAccountType)).setSelection(1);
        idle();
        assertEquals(View.VISIBLE, ctf.findViewById(R.id.llSubscriberNumber).getVisibility());
        ctf.subscriberInput.setText("75005678");
        ctf.scNumberInput.setText("444455556666");
        ctf.findViewById(R.id.btnTopUp).performClick();
        idle();
        assertEquals("444455556666*75005678", lastSms().getText());

        // A radio-off send error is reported in a toast and closes the progress dialog.
        lastSms().getSentIntent().send(app, SmsManager.RESULT_ERROR_RADIO_OFF, null);
        idle();
        assertEquals(ctf.radioOffErrorText, ShadowToast.getTextOfLatestToast());
        assertFalse(ctf.progressDialog.isShowing());

        ShadowAlertDialog.reset();
        // A message from any other sender is ignored, and no dialog appears.
        SmsPdu.receive(app, "5555", "not from the operator");
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // An 11-digit card sends nothing new, so the last SMS is still the earlier one.
        ctf.scNumberInput.setText("12345678901");
        ctf.findViewById(R.id.btnTopUp).performClick();
        idle();
        assertEquals("444455556666*75005678", lastSms().getText());
    }

    @Test
    public void citifoneBalanceGoesTo1256AndTheReplyOffersTopUp() throws Exception {
        // With no other number chosen, this stored number becomes the SMS body.
        app.getSharedPreferences("credentials", 0).edit().putString("CitiFoneNumber", "75001234").commit();
        BalanceCtfActivity bal = Robolectric.buildActivity(BalanceCtfActivity.class).setup().get();
        bal.transferButton.performClick();
        idle();
        assertEquals("1256", lastSms().getDestinationAddress());
        assertEquals("75001234", lastSms().getText());
        lastSms().getSentIntent().send(app, Activity.RESULT_OK, null);
        idle();
        assertEquals(bal.ctfSentText, progressText(bal.progressDialog).toString());

        SmsPdu.receive(app, "1256", "Your balance is K4.00");
        idle();
        AlertDialog reply = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Credit Balance", shadowOf(reply).getTitle().toString());
        assertEquals("Your balance is K4.00", shadowOf(reply).getMessage().toString());
        // Declining the balance reply opens TopUpActivity_ctf and finishes the balance screen.
        press(reply, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(TopUpActivity_ctf.class.getName(),
                shadowOf(bal).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bal.isFinishing());
    }

    @Test
    public void citifoneBalanceOfAnotherNumberNeedsSevenDigits() {
        BalanceCtfActivity bal = Robolectric.buildActivity(BalanceCtfActivity.class).setup().get();
        // Position 2 asks for another number: a six-digit number sends nothing, while an
        // eight-digit one becomes the SMS body.
        bal.accountTypeSpinner.setSelection(2);
        idle();
        assertEquals(View.VISIBLE, bal.subscriberNumberLayout.getVisibility());
        bal.subscriberNumberInput.setText("750056");
        bal.transferButton.performClick();
        idle();
        assertNull(lastSms());
        bal.subscriberNumberInput.setText("75005678");
        bal.transferButton.performClick();
        idle();
        assertEquals("1256", lastSms().getDestinationAddress());
        assertEquals("75005678", lastSms().getText());
    }

    @Test
    public void gsmVoucherDialsUssdThenOffersToShareTheApp() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperatorName("Digicel");
        GSMTopUpActivity gsm = Robolectric.buildActivity(GSMTopUpActivity.class).setup().get();
        assertEquals("Recharge Digicel Flex Account", gsm.headerLabel.getText().toString());
        // A 10-digit voucher dials nothing and raises no dialog, even after 4 seconds of looper
        // time.
        gsm.voucherInput.setText("1234567890");
        gsm.topUpButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(gsm).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        gsm.voucherInput.setText("12345678901");
        gsm.topUpButton.performClick();
        Intent call = shadowOf(gsm).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The 11-digit voucher is wrapped as *121*voucher#, with # URL-encoded as %23.
        assertEquals("tel:*121*12345678901%23", call.getDataString());
        // The share offer is posted with a delay, and 3 seconds of looper time is enough for it to
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(gsm.dearCustomerText, shadowOf(share).getMessage().toString());
        // Accepting opens SendSMSActivity with the share text in the DataParcel's zone field and
        // finishes this screen; the text names the app's package id.
        press(share, DialogInterface.BUTTON_POSITIVE);
        Intent sms = shadowOf(gsm).getNextStartedActivity();
        assertEquals(SendSMSActivity.class.getName(), sms.getComponent().getClassName());
        DataParcel data = sms.getExtras().getParcelable("SMSData");
        assertEquals(gsm.shareMessage, data.getZone());
        assertTrue(gsm.shareMessage.contains("id=" + app.getPackageName()));
        assertTrue(gsm.isFinishing());
    }

    /** The phone's contacts: one entry with a formatted number. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns the same single row of three values (name, formatted number, type),
         * which assumes the caller's projection has three columns in that order.
         */
        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(cols);
            c.addRow(new Object[] {"Ana Kila", "(7) 123-4567", 2});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void creditMePicksAContactAndDialsUssd() {
        // Registers the provider under the contacts authority so that the picked URI resolves to
        // it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        CreditMeActivity me = Robolectric.buildActivity(CreditMeActivity.class).setup().get();
        me.numberInput.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(me.openContactListText, shadowOf(ask).getMessage().toString());
        press(ask, DialogInterface.BUTTON_POSITIVE);
        Intent pick = shadowOf(me).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.getData());
        // Simulates the picker returning row 1; "(7) 123-4567" is expected to end up as 71234567,
        // with non-digits removed.
        shadowOf(me).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1")));
        assertEquals("71234567", me.numberInput.getText().toString());

        me.submitButton.performClick();
        Intent call = shadowOf(me).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Dialled as *127*number*1#, with # encoded as %23.
        assertEquals("tel:*127*71234567*1%23", call.getDataString());
    }

    @Test
    public void creditMeAsksOnceAndRefusesShortNumbers() {
        CreditMeActivity me = Robolectric.buildActivity(CreditMeActivity.class).setup().get();
        me.numberInput.performClick();
        // After the prompt is declined once, tapping the field again does not ask again.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        ShadowAlertDialog.reset();
        me.numberInput.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A six-digit number starts no call.
        me.numberInput.setText("712345");
        me.submitButton.performClick();
        assertNull(shadowOf(me).getNextStartedActivity());
    }
}
