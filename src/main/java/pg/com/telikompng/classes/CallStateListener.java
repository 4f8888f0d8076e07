/*
 * Watches call-state changes for a CallBlacklistMonitor, reloading its blacklist on every change
 * and comparing the caller's number against each entry. A matching call that starts ringing after
 * idle is hung up through the hidden ITelephony interface, which is reached by reflection. A
 * matching call that returns to idle after ringing notifies the monitor. The monitor's callState
 * field holds the previous state so these transitions can be seen.
 */
package pg.com.telikompng.classes;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

class CallStateListener extends PhoneStateListener {

	final CallBlacklistMonitor monitor;
	
	CallStateListener(CallBlacklistMonitor monitor) {
		this.monitor = monitor;
	}

	/**
	 * Disconnect the inbound or outbound call immediately
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void endCall() {

		// Declare the classes and methods to use for disconnecting
		Class telephonyClass = null;
		Method getITelephonyMethod = null;

		try {
			telephonyClass = Class.forName(monitor.telephonyManager.getClass()
					.getName());
		} catch (ClassNotFoundException e1) {
		}

		try {
			getITelephonyMethod = telephonyClass.getDeclaredMethod("getITelephony");
		} catch (SecurityException e) {
			return;
		} catch (NoSuchMethodException e) {
			return;
		}

		// getITelephony is not public on TelephonyManager, so it is found by reflection and made
		// accessible before it is invoked.
		getITelephonyMethod.setAccessible(true);

		try {
			monitor.telephonyInterface = (ITelephony) getITelephonyMethod.invoke(monitor.telephonyManager);
			monitor.telephonyInterface.endCall();

		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}

	}

	/**
	 * Method called when the call state changes
	 */
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {

		// loadBlacklist appends to this list, so a fresh one each time keeps entries from earlier
		// loads from piling up.
		monitor.blacklist = new ArrayList();

		// Load the blacklist from file storage
		monitor.loadBlacklist();

		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			if (monitor.callState == TelephonyManager.CALL_STATE_RINGING) {
				for (int i = 0; i < monitor.blacklist.size(); i++) {
					// Matching is by substring, so entry 12345 matches incoming +9912345; every
					// matching entry triggers the action again.
					if (incomingNumber.contains(monitor.blacklist.get(i).toString())) {
						monitor.onCallEnded();
					}
				}
			}
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			if (monitor.callState == TelephonyManager.CALL_STATE_IDLE) {
				for (int i = 0; i < monitor.blacklist.size(); i++) {
					if (incomingNumber.contains(monitor.blacklist.get(i).toString())) {
						endCall();
					}
				}
			}
			break;
		}

		// Stored last so the next callback compares against this state rather than the new one.
		monitor.callState = state;
	}
}
