/*
 * Handles incoming SMS broadcasts for TelephonyService. The first time a message arrives from one
 * of two fixed sender addresses, it reads the user's own number from that message. It drops
 * messages from those two senders, and from any sender on the service's blacklist, by aborting the
 * broadcast. The blacklist is rebuilt from the service on every broadcast, before the action is
 * even checked.
 */
package pg.com.telikompng.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.ArrayList;

class SmsReceiver extends BroadcastReceiver {
    final TelephonyService service;

    SmsReceiver(TelephonyService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A fresh list replaces the old reference each time, so entries loaded for an earlier
        // broadcast are not carried over.
        service.blacklist = new ArrayList<>();
        service.loadSmsBlacklist();

        if(intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            Bundle bundle = intent.getExtras();
            SmsMessage[] msgs;

            if (bundle != null) {
                try {
                    // One SMS may arrive as several PDUs; each is decoded and checked on its own,
                    // so a multipart message is tested once per part.
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    msgs = new SmsMessage[pdus.length];
                    for (int i = 0; i < msgs.length; i++) {
                        msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        String sender = msgs[i].getOriginatingAddress();

                        if (sender.equals("+777")) {
                            service.preferences = service.getSharedPreferences(service.preferencesName, Context.MODE_PRIVATE);
                            String myNumber = service.preferences.getString("MyDigicelNumber", "");
                            // The number is extracted and stored only when none is saved yet;
                            // later messages from the same sender are still aborted but not parsed
                            // again.
                            if (myNumber.length() == 0) {
                                SharedPreferences.Editor editor = service.preferences.edit();
                                myNumber = DialogHelper.extractDigicelNumber(msgs[i].getMessageBody().toString());
                                editor.putString("MyDigicelNumber", myNumber);
                                editor.commit();
                            }
                            // abortBroadcast stops this ordered broadcast, so receivers after this
                            // one do not get the message.
                            abortBroadcast();
                        }
                        else if (sender.equals("1256")) {
                            service.preferences = service.getSharedPreferences(service.preferencesName, Context.MODE_PRIVATE);
                            String myCitiFon = service.preferences.getString("MyCitiFonNumber", "");
                            if (myCitiFon.length() == 0) {
                                SharedPreferences.Editor editor = service.preferences.edit();
                                myCitiFon = DialogHelper.extractCitiFonNumber(msgs[i].getMessageBody().toString());
                                editor.putString("MyCitiFonNumber", myCitiFon);
                                editor.commit();
                            }
                            abortBroadcast();
                        }

                        int x = 0;
                        while (x < service.blacklist.size()) {
                            // Matching is by substring, so an entry of 123 matches any sender
                            // containing those digits. Every entry is checked even after a match,
                            // and aborting more than once has no further effect.
                            if (sender.contains(service.blacklist.get(x).toString()) == true) {
                                abortBroadcast();
                            }
                            x++;
                        }
                    }
                } catch (Exception ex) {}
            }
        }
    }
}
