/*
 * Robolectric tests for the bundle purchase, credit transfer, free-text SMS and the call and SMS
 * blacklist screens. Each SMS flow is confirmed in a dialog and sent through the shadowed
 * SmsManager. result then fires the message's sent or delivery PendingIntent with a chosen result
 * code, and replies are fed in through SmsPdu.receive. pickContact answers the contact-picker
 * request with a one-row RoboCursor registered for the returned URI. setUp clears the last sent
 * SMS, so assertNull(lastSms()) proves that a refused send sent nothing in the current test.
 */
package pg.com.telikompng.raitapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

import pg.com.telikompng.classes.CallBlackList;
import pg.com.telikompng.classes.DataParcel;
import pg.com.telikompng.classes.SmsPdu;
import pg.com.telikompng.classes.TelephonyService;

/** Jobs 1-4 of issue 7: bundles, credit transfer, send SMS and the two blacklist screens. */
@RunWith(RobolectricTestRunner.class)
public class SmsScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Cleared here because the shadowed SmsManager's record would otherwise still hold a
        // message from an earlier test.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText() {
        // Reads the newest AlertDialog, so it must be called after the dialog in question is
        // shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void press(int button) {
        // The idle lets posted work triggered by the button, such as sending or closing, run
        // before the assertions.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    private static void result(TextSmsParams sms, boolean delivery, int code) throws Exception {
        (delivery ? sms.getDeliveryIntent() : sms.getSentIntent()).send(RuntimeEnvironment.getApplication(), code, null);
        idle();
    }

    /** The "open contact list?" dialog's Yes, then the picked phone coming back from the contacts app. */
    private static void pickContact(Activity a, String name, String number) {
        press(AlertDialog.BUTTON_POSITIVE);
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(Phone.CONTENT_URI, pick.intent.getData());
        // The cursor is registered on this exact URI because the result intent returns it as data.
        // The screen then queries it for name, number and type.
        Uri contact = Uri.withAppendedPath(Phone.CONTENT_URI, "7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE));
        cursor.setResults(new Object[][] {{name, number, 2}});
        shadowOf(a.getContentResolver()).setCursor(contact, cursor);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
    }

    @Test
    public void bundleBoughtBySmsTo1251AndReplyShown() throws Exception {
        BundlesActivity a = Robolectric.setupActivity(BundlesActivity.class);
        a.bundleAmountSpinner.setSelection(3);
        // The spinner's selection callback is posted, so idle makes position 3 take effect before
        // the click.
        idle();
        a.subscriberNumberInput.setText("71234567");
        a.buyBundleButton.performClick();
        assertTrue(dialogText().contains("buy 300 MegaBytes of internet data for K34"));
        press(AlertDialog.BUTTON_POSITIVE);
        TextSmsParams sms = lastSms();
        assertEquals("1251", sms.getDestinationAddress());
        // The SMS text is size*number: position 3 gives 300, matching the "300 MegaBytes for K34"
        // confirmation.
        assertEquals("300*71234567", sms.getText());
        result(sms, false, Activity.RESULT_OK);
        // The progress message moves from the sent text to the delivered text as each
        // PendingIntent fires.
        assertEquals(a.getString(R.string.ctf_req_sent_text), shadowOf(a.progressDialog).getMessage());
        result(sms, true, Activity.RESULT_OK);
        assertEquals(a.getString(R.string.ctf_req_delivered_text), shadowOf(a.progressDialog).getMessage());
        SmsPdu.receive(a, "1251", "You have bought 300MB");
        // The reply from 1251 dismisses the progress dialog and is shown verbatim. Its negative
        // button then opens TopUpActivity_ctf and finishes this screen.
        assertFalse(a.progressDialog.isShowing());
        assertEquals("You have bought 300MB", dialogText());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(TopUpActivity_ctf.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void bundleNeedsSevenDigitsAndReportsSendFailure() throws Exception {
        BundlesActivity a = Robolectric.setupActivity(BundlesActivity.class);
        a.subscriberNumberInput.setText("712345");
        // Six digits fail the check: Yes in the confirm dialog still sends nothing.
        a.buyBundleButton.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertNull(lastSms());
        a.subscriberNumberInput.setText("71234567");
        a.buyBundleButton.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        // Without a spinner change, the default position gives a size of 50.
        assertEquals("50*71234567", lastSms().getText());
        result(lastSms(), false, SmsManager.RESULT_ERROR_NO_SERVICE);
        // A NO_SERVICE result is toasted with its own text and also dismisses the progress dialog.
        assertEquals(a.getString(R.string.bundle_ctf_no_service_error_text), ShadowToast.getTextOfLatestToast());
        assertFalse(a.progressDialog.isShowing());
    }

    @Test
    public void creditTransferredBySmsTo1258AndReplyShown() throws Exception {
        TransferActivity a = Robolectric.setupActivity(TransferActivity.class);
        a.accountTypeSpinner.setSelection(4);
        idle();
        // The padded input is trimmed before use, and position 4 gives K10.
        a.subscriberInput.setText(" 71234567 ");
        a.transferButton.performClick();
        assertEquals("Are you sure you want to transfer K10 to 71234567?", dialogText());
        press(AlertDialog.BUTTON_POSITIVE);
        TextSmsParams sms = lastSms();
        assertEquals("1258", sms.getDestinationAddress());
        assertEquals("10*71234567", sms.getText());
        result(sms, false, Activity.RESULT_OK);
        assertEquals(a.getString(R.string.ctf_req_sent_text), shadowOf(a.progressDialog).getMessage());
        // The reply comes from 1256 although the request went to 1258, and it is still accepted.
        SmsPdu.receive(a, "1256", "K10 sent to 71234567");
        assertFalse(a.progressDialog.isShowing());
        assertEquals("K10 sent to 71234567", dialogText());
    }

    @Test
    public void transferInTokPisinReportsRadioOff() throws Exception {
        // Language 2 in the language preferences switches both the confirmation text and the error
        // toast to Tok Pisin; the default spinner position gives K1.
        app.getSharedPreferences("language", 0).edit().putInt("Language", 2).commit();
        TransferActivity a = Robolectric.setupActivity(TransferActivity.class);
        a.subscriberInput.setText("71234567");
        a.transferButton.performClick();
        assertEquals("Em tru olsem Yu ilaik givim K1 igo long 71234567?", dialogText());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1*71234567", lastSms().getText());
        result(lastSms(), false, SmsManager.RESULT_ERROR_RADIO_OFF);
        assertEquals(a.getString(R.string.transfer_ctf_radio_off_error_text_pg), ShadowToast.getTextOfLatestToast());
        assertFalse(a.progressDialog.isShowing());
    }

    /**
     * zone carries the message body and vendor the header; level is passed through unchanged.
     */
    private SendSMSActivity openSendSms(String number, int level) {
        DataParcel data = new DataParcel();
        data.setMsisdn(number);
        data.setZone("Main Bal:K12.5");
        data.setVendor("Send General Details via SMS");
        data.setLevel(level);
        Intent intent = new Intent(app, SendSMSActivity.class).putExtra("SMSData", data);
        return Robolectric.buildActivity(SendSMSActivity.class, intent).setup().get();
    }

    @Test
    public void smsSentToPickedContact() throws Exception {
        SendSMSActivity a = openSendSms("", 0);
        assertEquals("Send General Details via SMS", a.lbHeader.getText().toString());
        assertEquals("Main Bal:K12.5", a.txtMessage.getText().toString());
        a.txtNumber.performClick();
        pickContact(a, "Ana", "(675) 7123-4567");
        // The picked "(675) 7123-4567" is reduced to its digits: 67571234567.
        assertEquals("67571234567", a.txtNumber.getText().toString());
        a.btnSubmit.performClick();
        TextSmsParams sms = lastSms();
        assertEquals("67571234567", sms.getDestinationAddress());
        assertEquals("Main Bal:K12.5", sms.getText());
        result(sms, false, Activity.RESULT_OK);
        // The success text names the picked contact, "Ana", and the cancel button turns into
        // Close.
        assertEquals(a.getString(R.string.your_sms_sent_successfully_to) + " Ana.\n", dialogText());
        assertEquals("Close", a.btnCancel.getText().toString());
    }

    @Test
    public void typedNumberNeedsSevenDigitsAndFailureIsToasted() throws Exception {
        SendSMSActivity a = openSendSms("71234567", 1);
        // 712345 has six digits, so nothing is sent, and an empty field disables submit.
        a.txtNumber.setText("712345");
        a.btnSubmit.performClick();
        assertNull(lastSms());
        a.txtNumber.setText("");
        assertFalse(a.btnSubmit.isEnabled());
        a.txtNumber.setText("70000001");
        a.btnSubmit.performClick();
        assertEquals("70000001", lastSms().getDestinationAddress());
        result(lastSms(), false, SmsManager.RESULT_ERROR_NO_SERVICE);
        // Send errors are toasted as plain words, "No Service" for RESULT_ERROR_NO_SERVICE.
        assertEquals("No Service", ShadowToast.getTextOfLatestToast());
        a.btnCancel.performClick();
        assertEquals(a.getString(R.string.thank_you_text) + "!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    private static View row(ListView list, int i) {
        // populateItems lays out the list so getChildAt returns a real row view in a test.
        shadowOf(list).populateItems();
        return list.getChildAt(i);
    }

    /**
     * A raw List holds the blacklist; each element is cast to CallBlackList to read its number.
     */
    private static String numberAt(java.util.List list, int i) {
        return ((CallBlackList) list.get(i)).getBlacklistNumber();
    }

    @Test
    public void callBlacklistEditedSavedAndReopened() {
        CallBlacklistActivity a = Robolectric.setupActivity(CallBlacklistActivity.class);
        // Opening the call blacklist stops TelephonyService, and saving starts it again.
        assertEquals(TelephonyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Adding with an empty field adds nothing.
        a.addButton.performClick();
        assertEquals(0, a.blacklist.size());
        a.numberInput.setText("7123456");
        a.addButton.performClick();
        a.numberInput.performClick();
        // "+675 7000-0001" becomes "+67570000001": the plus stays while spaces and the dash are
        // removed.
        pickContact(a, "Ana", "+675 7000-0001");
        a.addButton.performClick();
        a.numberInput.setText("7999999");
        a.addButton.performClick();
        // Row 1 is the picked contact; its close button asks for confirmation showing that number
        // before removal.
        row(a.blacklistView, 1).findViewById(R.id.btnCloseItem).performClick();
        assertTrue(dialogText().contains("+67570000001"));
        press(AlertDialog.BUTTON_POSITIVE);
        a.saveButton.performClick();
        assertEquals(TelephonyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Reopening reads the saved list back: 7123456 and 7999999 in the order they were added.
        CallBlacklistActivity again = Robolectric.setupActivity(CallBlacklistActivity.class);
        assertEquals(2, again.blacklist.size());
        assertEquals("7123456", numberAt(again.blacklist, 0));
        assertEquals("7999999", numberAt(again.blacklist, 1));
    }

    @Test
    public void smsBlacklistSavedReopenedAndClearedAll() {
        SMSBlackListActivity a = Robolectric.setupActivity(SMSBlackListActivity.class);
        a.numberInput.performClick();
        // "7999-999" is stored as 7999999 once the dash is removed.
        pickContact(a, "Spam", "7999-999");
        a.addButton.performClick();
        a.numberInput.setText("7000000");
        a.addButton.performClick();
        // A long press on row 1 removes 7000000 after Yes, so only the picked number is saved.
        row(a.blacklistView, 1).findViewById(R.id.rlItem).performLongClick();
        press(AlertDialog.BUTTON_POSITIVE);
        a.saveButton.performClick();
        assertEquals(TelephonyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        SMSBlackListActivity again = Robolectric.setupActivity(SMSBlackListActivity.class);
        assertEquals(1, again.blacklist.size());
        assertEquals("7999999", numberAt(again.blacklist, 0));
        // Clearing everything empties the list, deletes sms_blacklist.xml from the files directory
        // and confirms with a toast.
        again.clearButton.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, again.blacklist.size());
        assertFalse(new File(app.getFilesDir(), "sms_blacklist.xml").exists());
        assertEquals(again.getString(R.string.sms_blacklist_cleared_text), ShadowToast.getTextOfLatestToast());
    }
}
