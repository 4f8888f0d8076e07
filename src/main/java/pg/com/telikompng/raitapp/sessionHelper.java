package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Session checks of the menu screens. A session starts when the login succeeds and
 * writes "LoginTime" (milliseconds) into the "credentials" preferences.
 */
class sessionHelper {

	static final String credentialsPrefName = "credentials";

	/**
	 * True when no login time is stored, i.e. nobody has logged in since the last clear.
	 */
	static boolean isUserCredentialsEmpty(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(credentialsPrefName, Context.MODE_PRIVATE);
		return !prefs.contains("LoginTime");
	}

	/**
	 * True when more than the given minutes have passed since the login.
	 */
	static boolean isSessionExpired(Context context, int minutes) {
		SharedPreferences prefs = context.getSharedPreferences(credentialsPrefName, Context.MODE_PRIVATE);
		long loginTime = prefs.getLong("LoginTime", 0);
		return System.currentTimeMillis() - loginTime > minutes * 60000L;
	}

	static void showNoSessionFound(Activity activity, String title) {
		showLoginPrompt(activity, title, R.string.session_expired_login_text, R.string.session_expired_login_text_pg);
	}

	static void showSessionExpired(Activity activity, String title) {
		showLoginPrompt(activity, title, R.string.session_expired_text, R.string.session_expired_text_pg);
	}

	/**
	 * A dialog that cannot be cancelled; its OK opens the login screen and closes the menu.
	 */
	private static void showLoginPrompt(Activity activity, String title, int englishText, int pidginText) {
		int languageId = activity.getSharedPreferences("language", Context.MODE_PRIVATE).getInt("Language", 0);
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
		alertBuilder.setMessage(languageId == 2 ? pidginText : englishText).setTitle(title)
		.setIcon(R.drawable.header_logo)
		.setCancelable(false)
		.setPositiveButton("OK", new LoginPromptOkClick(activity));
		AlertDialog alertDialog = alertBuilder.create();
		alertDialog.show();
	}
}
