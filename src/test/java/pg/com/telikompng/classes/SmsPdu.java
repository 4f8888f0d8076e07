/*
 * Builds a GSM SMS-DELIVER PDU from a sender and a text, then sends it as an ordered SMS_RECEIVED
 * broadcast with the PDU under "pdus" and "3gpp" under "format". It idles the main looper so the
 * receivers have run when receive returns.
 */
package pg.com.telikompng.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.internal.telephony.GsmAlphabet;

import java.io.ByteArrayOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** Delivers an SMS the way the radio does: an ordered SMS_RECEIVED broadcast of a GSM SMS-DELIVER PDU. */
public final class SmsPdu {

    public static byte[] deliver(String from, String text) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        boolean plus = from.startsWith("+");
        String digits = plus ? from.substring(1) : from;
        // The third byte is the digit count without the plus, and the fourth byte depends only on
        // whether the sender had a leading plus.
        pdu.write(new byte[] {0x00, 0x04, (byte) digits.length(), (byte) (plus ? 0x91 : 0x81)});
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            // Stores each digit pair swapped, so "67" becomes 0x76. An odd count is padded with F,
            // so "777" gives 0x77 then 0xF7.
            pdu.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        pdu.write(new byte[] {0x00, 0x00, 0x52, 0x10, 0x11, 0x21, 0x43, 0x65, 0x00});
        pdu.write(GsmAlphabet.stringToGsm7BitPacked(text));
        return pdu.toByteArray();
    }

    public static void receive(Context context, String from, String text) throws Exception {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[] {deliver(from, text)});
        intent.putExtra("format", "3gpp");
        context.sendOrderedBroadcast(intent, null, null, null, Activity.RESULT_OK, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
