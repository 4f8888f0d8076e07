/*
 * Tests the account screens reached from the main menu after a login: general details, history,
 * password change and customer query. open logs in through LoginTestSupport, clicks a menu button
 * and builds the screen from the intent that click started, so the screen gets the menu's extras.
 * StandIns state is changed between steps to expire sessions, cut requests off or read stored
 * accounts and sent mails. Each step idles the main looper before asserting, so background results
 * have reached the screen.
 */
package pg.com.telikompng.raitapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.EditText;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import pg.com.telikompng.classes.DataParcel;
import pg.com.telikompng.stubs.StandIns;

/** Issue 5: account details, history, password change and customer query against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Logs in as testuser1, presses a main-menu button and opens the screen it starts. */
    static <T extends Activity> T open(Class<T> screen, int button) {
        MainActivity menu = LoginTestSupport.mainMenu();
        menu.findViewById(button).performClick();
        // started(menu, screen) reads back the intent the click launched, and building from it
        // passes the session data the way the menu does.
        T a = Robolectric.buildActivity(screen, LoginTestSupport.started(menu, screen)).setup().get();
        // Lets the screen's first load finish and post its results before the caller asserts.
        idle();
        return a;
    }

    static void press(android.app.Dialog d, int button) {
        ((AlertDialog) d).getButton(button).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View v) {
        // Throws ClassCastException for a view that is not a TextView.
        return ((android.widget.TextView) v).getText().toString();
    }

    @Test
    public void generalDetailsAreFetchedShownCachedAndShared() {
        GeneralActivity g = open(GeneralActivity.class, R.id.btnGeneral);
        String[] shown = {text(g.msisdnVal), text(g.dateCreatedVal), text(g.cosVal), text(g.languageVal),
                text(g.statusVal), text(g.mainBalanceVal), text(g.mainExpireVal), text(g.bonusBalanceVal),
                text(g.bonusExpireVal)};
        // Balances read "PGK 25.5" on screen, while the SMS text below uses "K25.5".
        assertArrayEquals(new String[] {"70001234", "01/06/2015", "PREPAID_STD", "English", "PNG-Active",
                "PGK 25.5", "31/12/2030", "PGK 3.0", "30/06/2030"}, shown);
        // Visible only after a successful fetch; the expired-session test expects INVISIBLE.
        assertEquals(View.VISIBLE, g.smsBalance.getVisibility());

        // Reopened in the same session, the details come from the cache: the server is not asked.
        StandIns.expireSessions();
        // Once sessions are expired, any server request ends in the session-expired alert. If the
        // reopened screen asked the server, the latest alert would change, so the assertSame below
        // shows the details came from the cache.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Passes the same number, password and uuid that the first screen received.
        Intent again = new Intent(g, GeneralActivity.class).putExtra("GeneralData",
                new DataParcel("70001234", "pass1234", g.uuid));
        GeneralActivity cached = Robolectric.buildActivity(GeneralActivity.class, again).setup().get();
        idle();
        assertEquals("PGK 25.5", text(cached.mainBalanceVal));
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        g.smsBalance.performClick();
        // The SMS button starts SendSMSActivity with a DataParcel whose zone holds the balance
        // text.
        DataParcel sms = LoginTestSupport.started(g, SendSMSActivity.class).getExtras().getParcelable("SMSData");
        assertTrue(sms.getZone().contains("Main Bal:K25.5\nBal Expiry:31/12/2030"));
        SendSMSActivity send = Robolectric.buildActivity(SendSMSActivity.class,
                new Intent().putExtra("SMSData", sms)).setup().get();
        // The send screen must copy that text unchanged into its message field.
        assertEquals(sms.getZone(), send.txtMessage.getText().toString());

        g.emailBalance.performClick();
        Intent chooser = shadowOf(g).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The email button starts a chooser, and the mail itself travels as the chooser's
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("General Details - 70001234", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Status: PNG-Active"));
    }

    @Test
    public void generalDetailsOnExpiredSessionLogOut() {
        MainActivity menu = LoginTestSupport.mainMenu();
        // Expires before the click, so the screen's very first request meets the expired session.
        StandIns.expireSessions();
        menu.btnGeneral.performClick();
        GeneralActivity g = Robolectric.buildActivity(GeneralActivity.class,
                LoginTestSupport.started(menu, GeneralActivity.class)).setup().get();
        idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(g.sessionExpiredLoginText, shadowOf(alert).getMessage().toString());
        // The SMS button stays hidden when no details were fetched.
        assertEquals(View.INVISIBLE, g.smsBalance.getVisibility());
        // The negative button logs out, which finishes the screen.
        press(alert, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(g.isFinishing());
    }

    /** Opens a screen of the menu while the stand-ins cut every request off. */
    static <T extends Activity> T openOffline(MainActivity menu, Class<T> screen, int button) {
        // Cuts requests off before the click and clears toasts, so the toast checked later comes
        // from this screen.
        StandIns.goDown();
        ShadowToast.reset();
        menu.findViewById(button).performClick();
        T a = Robolectric.buildActivity(screen, LoginTestSupport.started(menu, screen)).setup().get();
        idle();
        return a;
    }

    @Test
    public void networkFailureClosesTheWaitAndShowsTheError() {
        MainActivity menu = LoginTestSupport.mainMenu();
        openOffline(menu, GeneralActivity.class, R.id.btnGeneral);
        // The wait dialog must be closed even though the request failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        HistoryActivity h = openOffline(menu, HistoryActivity.class, R.id.btnHistory);
        // DatePicker months count from 0, so 4 is May.
        pick(h.txtStartDate, 2024, 4, 1);
        pick(h.txtEndDate, 2024, 4, 20);
        // Clears the toasts from opening, so the next toast comes from the search.
        ShadowToast.reset();
        h.btnGetHistory.performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        PasswordActivity p = openOffline(menu, PasswordActivity.class, R.id.btnPassword);
        changePassword(p, "pass1234", "kina2024", "kina2024");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failure is shown in the status label in the error colour, not in a toast.
        assertEquals(p.getResources().getColor(R.color.errorcolour), p.resetStatusLabel.getCurrentTextColor());
        assertFalse(text(p.resetStatusLabel).isEmpty());
    }

    /** Taps a date field and picks the date in the picker it opens. */
    static void pick(View field, int year, int month, int day) {
        // A click on the field opens the picker; updateDate sets it and the positive button
        // commits the date to the field.
        field.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        press(d, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void historyIsSearchedListedDetailedAndReset() {
        HistoryActivity h = open(HistoryActivity.class, R.id.btnHistory);
        pick(h.txtStartDate, 2024, 4, 1);
        h.btnGetHistory.performClick();
        // Toasts are never reset in this test, so null means nothing at all was shown: with one
        // date the search does not run.
        assertNull("only one date: no search", ShadowToast.getTextOfLatestToast());
        pick(h.txtEndDate, 2024, 4, 20);
        // Month 4 is shown as 05, in year-month-day form.
        assertEquals("2024-05-01", h.txtStartDate.getText().toString());
        assertEquals("2024-05-20", h.txtEndDate.getText().toString());
        h.btnGetHistory.performClick();
        idle();
        assertEquals(3, h.lvHistoryList.getCount());
        // The count is placed directly in front of recordsReturnedText, as in "3" followed by the
        // text.
        assertEquals("3" + h.recordsReturnedText, ShadowToast.getTextOfLatestToast());

        // Clicks the first row, position 0, whose details are checked below.
        h.lvHistoryList.performItemClick(null, 0, 0);
        HistoryDetailsActivity d = Robolectric.buildActivity(HistoryDetailsActivity.class,
                LoginTestSupport.started(h, HistoryDetailsActivity.class)).setup().get();
        assertEquals("Call Out", text(d.txtTransactionType));
        assertEquals("K1.5", text(d.txtAmount));
        assertEquals("Main Wallet", text(d.txtWalletType));
        assertTrue(text(d.txtTime).startsWith("2024-05-01"));
        d.btnOkay.performClick();
        assertTrue(d.isFinishing());

        h.btnResetHistory.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(h.clearText, shadowOf(confirm).getMessage().toString());
        // Cancelling the confirmation keeps all three rows.
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, h.lvHistoryList.getCount());
        h.btnResetHistory.performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // Confirming empties the list and both date fields.
        assertEquals(0, h.lvHistoryList.getCount());
        assertEquals("", h.txtStartDate.getText().toString());
        assertEquals("", h.txtEndDate.getText().toString());
    }

    @Test
    public void historyOnExpiredSessionLogsOut() {
        HistoryActivity h = open(HistoryActivity.class, R.id.btnHistory);
        // Month 0 to 11 picks the whole of 2024.
        pick(h.txtStartDate, 2024, 0, 1);
        pick(h.txtEndDate, 2024, 11, 31);
        // Expires only after the dates are set, so only the search request meets the expired
        // session.
        StandIns.expireSessions();
        h.btnGetHistory.performClick();
        idle();
        // No rows are listed when the request ends in an expired session.
        assertEquals(0, h.lvHistoryList.getCount());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(h.sessionExpiredLoginText, shadowOf(alert).getMessage().toString());
        press(alert, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(h.isFinishing());
    }

    static void changePassword(PasswordActivity p, String current, String fresh, String confirm) {
        p.currentPasswordInput.setText(current);
        p.newPasswordInput.setText(fresh);
        p.confirmPasswordInput.setText(confirm);
        p.submitButton.performClick();
        // Submitting may start a request, so the looper is idled before the status is read.
        idle();
    }

    @Test
    public void passwordChangeChecksItsRulesThenLoginTakesTheNewOne() {
        PasswordActivity p = open(PasswordActivity.class, R.id.btnPassword);
        // Each call breaks one rule in turn: no current password, a wrong one, a blank
        // confirmation, then a mismatch.
        changePassword(p, "", "new1", "new1");
        assertEquals(p.enterCurrentPasswordText, text(p.resetStatusLabel));
        changePassword(p, "wrong", "new1", "new1");
        assertEquals(p.currentPasswordNotMatchText, text(p.resetStatusLabel));
        // A confirmation of one space counts as empty.
        changePassword(p, "pass1234", "new1", " ");
        assertEquals(p.newPasswordEmptyText, text(p.resetStatusLabel));
        changePassword(p, "pass1234", "new1", "new2");
        assertEquals(p.newPasswordNotMatchText, text(p.resetStatusLabel));
        // A mismatch clears the new-password field.
        assertEquals("", p.newPasswordInput.getText().toString());
        // None of the refused attempts changed the stored password.
        assertEquals("pass1234", StandIns.account("testuser1").get("password"));

        changePassword(p, "pass1234", "kina2024", "kina2024");
        assertEquals(p.passwordChangeSuccessText, text(p.resetStatusLabel));
        assertEquals("", p.currentPasswordInput.getText().toString());
        assertEquals("kina2024", StandIns.account("testuser1").get("password"));
        // After the change, the old password must not reach the splash screen and the new one
        // must.
        LoginActivity old = loginAgain("pass1234");
        assertNull(LoginTestSupport.started(old, SplashActivity.class));
        assertNotNull(LoginTestSupport.started(loginAgain("kina2024"), SplashActivity.class));
    }

    /** Logs in on a fresh login screen without resetting the stand-in's data. */
    static LoginActivity loginAgain(String password) {
        // A fresh screen with the default executor; the StandIns data is kept, so the changed
        // password is what gets checked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.usernameInput.setText("testuser1");
        login.passwordInput.setText(password);
        login.loginButton.performClick();
        idle();
        return login;
    }

    @Test
    public void passwordChangeOnExpiredSessionLogsOut() {
        PasswordActivity p = open(PasswordActivity.class, R.id.btnPassword);
        StandIns.expireSessions();
        changePassword(p, "pass1234", "kina2024", "kina2024");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(p.sessionExpiredLoginText, shadowOf(alert).getMessage().toString());
        press(alert, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(p.isFinishing());
        // The expired session stopped the change, so the stored password is still the old one.
        assertEquals("pass1234", StandIns.account("testuser1").get("password"));
    }

    /** Types into a field and leaves it, as a user moving to the next field. */
    static void type(QueryActivity q, EditText field, String value) {
        // Moving focus away is what triggers the field's check; the empty-name case below shows a
        // toast and an error icon only after leaving.
        field.requestFocus();
        field.setText(value);
        q.cancelButton.requestFocus();
    }

    static int icon(EditText field) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, and the shadow reports the
        // resource it was made from. This throws if no such drawable is set.
        return shadowOf(field.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    /** Fills the query form; the send task is held back in the returned list. */
    static List<Runnable> fillQuery(QueryActivity q, String phone, String email) {
        type(q, q.nameInput, "Kila Amba");
        type(q, q.phoneInput, phone);
        type(q, q.emailInput, email);
        type(q, q.subjectInput, "Billing");
        type(q, q.messageInput, "My bill is wrong");
        List<Runnable> work = new ArrayList<>();
        // Installed after typing, so only tasks started from now on, such as the send task, are
        // added to the list and not run until the test runs them.
        ShadowPausedAsyncTask.overrideExecutor(work::add);
        return work;
    }

    @Test
    public void queryIsSavedAndMailedWithItsFileAndNotifies() {
        QueryActivity q = open(QueryActivity.class, R.id.btnQueries);
        // Leaving the name empty shows the reminder toast and sets the error icon.
        type(q, q.nameInput, "");
        assertEquals(q.fullNameReminder, ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.error, icon(q.nameInput));
        List<Runnable> work = fillQuery(q, "70001234", "kila@example.com");
        // Filling the name in switches its icon to blank.
        assertEquals(R.drawable.blank, icon(q.nameInput));
        q.submitButton.performClick();
        // The thank-you toast comes on submit, before the held send task has run.
        assertEquals(q.thankYouText, ShadowToast.getTextOfLatestToast());

        NotificationManager nm = (NotificationManager) q.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted with id 0.
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals(q.sendingEmailText, shadowOf(n).getContentTitle().toString());
        Intent view = shadowOf(n.contentIntent).getSavedIntent();
        Robolectric.buildActivity(NotificationViewActivity.class, view).setup();
        // Opening the activity from the notification's saved intent removes the notification.
        assertEquals(0, shadowOf(nm).size());

        // Runs the held send task; idling then lets its results on the main thread finish the
        // screen.
        work.remove(0).run();
        idle();
        assertTrue(q.isFinishing());
        // No file is left in the files directory after sending.
        assertEquals(0, q.getFilesDir().list().length);
        Map<String, String> mail = StandIns.mails().get(0);
        assertEquals("call.centre@telecom-operator.example", mail.get("to"));
        assertEquals("kila@example.com", mail.get("from"));
        // The subject is sent upper-cased: "Billing" becomes "BILLING".
        assertEquals("BILLING", mail.get("subject"));
        // Turns CRLF line ends into LF so the contains checks match either form.
        String body = mail.get("body").replace("\r\n", "\n");
        assertTrue(body.contains("Name:\t\tKila Amba\nPhone:\t\t70001234\n"));
        assertTrue(body.endsWith("My bill is wrong"));
        assertTrue(mail.get("attachmentName").endsWith(".xml"));
        // The attachment XML holds the phone, an empty mobile, the email, and the device's OS
        // version, phone type and model.
        assertTrue(mail.get("attachment").contains("<phone>70001234</phone><mobile></mobile>"
                + "<email>kila@example.com</email>"));
        assertTrue(mail.get("attachment").contains("<androidosversion>" + Build.VERSION.RELEASE
                + "</androidosversion><phonetype>GSM</phonetype><phonemodel>" + Build.MODEL + "</phonemodel>"));
        // The GPS element says the GPS is off.
        assertTrue(mail.get("attachment").contains("<gps>GPS Switched Off</gps>"));
    }

    @Test
    public void queryIsNotSentUntilPhoneAndEmailAreValid() {
        QueryActivity q = open(QueryActivity.class, R.id.btnQueries);
        // An invalid phone and an invalid email; the email was the last field left, so its toast
        // is the latest.
        List<Runnable> work = fillQuery(q, "phone?", "kila.example.com");
        assertEquals(q.invalidEmailText, ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.error, icon(q.emailInput));
        q.submitButton.performClick();
        // Nothing was queued, so no send started while the phone was invalid.
        assertTrue(work.isEmpty());
        // A phone number with a plus and spaces is accepted, and the next submit queues exactly
        // one task.
        type(q, q.phoneInput, "+675 7000 1234");
        q.submitButton.performClick();
        assertEquals(1, work.size());
    }

    @Test
    public void queryRefusedByTheMailServerKeepsTheForm() {
        QueryActivity q = open(QueryActivity.class, R.id.btnQueries);
        // A MailSender with the wrong password, so the mail server refuses the send.
        q.mailSender = new pg.com.telikompng.classes.MailSender("customer.care@mail.example", "wrong");
        List<Runnable> work = fillQuery(q, "70001234", "kila@example.com");
        q.submitButton.performClick();
        work.remove(0).run();
        idle();
        assertEquals(q.submissionFailedText, ShadowToast.getTextOfLatestToast());
        assertFalse(q.isFinishing());
        assertEquals("Kila Amba", q.nameInput.getText().toString());
        // On failure the screen stays open, the form keeps its text and no mail is recorded.
        assertTrue(StandIns.mails().isEmpty());
    }

    @Test
    public void queryFormClearsAndCancels() {
        QueryActivity q = open(QueryActivity.class, R.id.btnQueries);
        fillQuery(q, "70001234", "kila@example.com");
        q.clearButton.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(q.clearFormQuestion, shadowOf(confirm).getMessage().toString());
        // Cancelling the clear keeps the typed text.
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Kila Amba", q.nameInput.getText().toString());
        q.clearButton.performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // Confirming clears all five fields.
        for (EditText f : new EditText[] {q.nameInput, q.phoneInput, q.emailInput, q.subjectInput, q.messageInput}) {
            assertEquals("", f.getText().toString());
        }
        q.cancelButton.performClick();
        assertTrue(q.isFinishing());
    }

    @Test
    public void resetPasswordFromLoginPrefillsTheQuery() {
        LoginActivity login = LoginTestSupport.login("testuser1", "pass1234");
        login.resetPasswordLink.performClick();
        QueryActivity q = Robolectric.buildActivity(QueryActivity.class,
                LoginTestSupport.started(login, QueryActivity.class)).setup().get();
        assertEquals("RESET PASSWORD", q.subjectInput.getText().toString());
        // The reset-password link fills the subject and puts the logged-in account's number into
        // the message.
        assertTrue(q.messageInput.getText().toString().contains("MODEM: 70001234\n"));
    }
}
