/*
 * Dials the top-up code for the entered voucher and schedules the confirmation dialog three
 * seconds later; input that is too short only gets an error icon.
 */
package pg.com.telikompng.raitapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

class GsmDialCodeListener implements View.OnClickListener {
	
	final GSMTopUpActivity activity;
	
	GsmDialCodeListener(GSMTopUpActivity mActivity) {
		this.activity = mActivity;
	}

	@Override
	public void onClick(View v) {
		String voucherAdded = activity.voucherInput.getText().toString().trim();
		
		// The voucher must be more than 10 characters after trimming, so exactly 10 is rejected.
		if (voucherAdded.length() > 10) {
			// Dial the top-up USSD code, then show the confirmation dialog a few seconds later
			String code = "*121*" + voucherAdded + Uri.encode("#");
			activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + code)));
			
	        final Handler handler = new Handler();
	        // The Handler binds to the current thread's looper, here the UI thread, and the
	        // runnable reaches the activity through this listener's field.
	        handler.postDelayed(new GsmRefreshRunnable(GsmDialCodeListener.this), 3000);
		} else {
			activity.voucherInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
		}			
	}

}
