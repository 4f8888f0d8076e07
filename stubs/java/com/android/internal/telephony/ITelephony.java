package com.android.internal.telephony;

/**
 * Stand-in for Android's hidden com.android.internal.telephony.ITelephony (the phone service's
 * binder interface, reached through TelephonyManager.getITelephony()). Only the member the app
 * calls: endCall(), which hangs up the ringing call and reports whether one was ended.
 */
public interface ITelephony {

	boolean endCall();
}
