/*
 * Receives the new-outgoing-call broadcasts that CallBlacklistMonitor registers for. It only shows
 * a long toast with the dialed number, and does not check the blacklist or change the call.
 */
package pg.com.telikompng.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class OutgoingCallReceiver extends BroadcastReceiver {

	final CallBlacklistMonitor callMonitor;

	public OutgoingCallReceiver(CallBlacklistMonitor blacklistMonitor) {
		callMonitor = blacklistMonitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(context,
				"Outgoing: "
						+ intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER),
				Toast.LENGTH_LONG).show();

	}
}
