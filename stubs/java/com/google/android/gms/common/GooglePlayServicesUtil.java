/*
 * Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesUtil (not served on Maven
 * Central), with only the members the app calls, under the names it calls them by. The maps stand-in is always
 * present, so the check reports 0 (available).
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    /** Shows and returns the error dialog for a status other than 0. */
    public static Dialog a(int status, Activity activity, int requestCode) {
        Dialog dialog = new AlertDialog.Builder(activity).setMessage("Google Play services unavailable (" + status + ")").create();
        dialog.show();
        return dialog;
    }
}
