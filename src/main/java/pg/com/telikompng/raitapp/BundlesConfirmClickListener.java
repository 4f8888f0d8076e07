/*
 * Click handler that reads the typed phone number, stores it on the bundles activity and asks for
 * confirmation before a bundle purchase. The activity's language value picks the text of the
 * yes/no dialog, which names the selected bundleMb, bundlePrice and the number. Language values
 * other than 0, 1 and 2 show no dialog. The number is not checked here;
 * BundlesPurchaseClickListener reads the input again and checks its length.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class BundlesConfirmClickListener implements View.OnClickListener {
	
	final BundlesActivity activity;

	BundlesConfirmClickListener (BundlesActivity parent) {
		activity = parent;
	}
	

	@Override
	public void onClick(View v) {
		
		// trim drops spaces at both ends, so " 71234567 " is stored as "71234567".
		activity.subscriberNumber = activity.subscriberNumberInput.getText().toString().trim();
		
		switch (activity.language) {
			// bundlePrice is in kina. For example, bundleMb 100 and bundlePrice 12 read "100
			// MegaBytes ... for K12".
			case 0:		activity.showYesNoDialog(activity, "Buy Internet Bundles", "Dear Customer,\n\nYou are about to buy " + activity.bundleMb + " MegaBytes of internet data for K" + activity.bundlePrice + ".\n\nK" + activity.bundlePrice + " will be deducted from " + activity.subscriberNumber + " and its value added as " + activity.bundleMb + " MegaBytes to " + activity.subscriberNumber + ".\n\nPress Yes to Buy or No to Cancel."); break;
			// Languages 0 and 1 produce the same English text.
			case 1:		activity.showYesNoDialog(activity, "Buy Internet Bundles", "Dear Customer,\n\nYou are about to buy " + activity.bundleMb + " MegaBytes of internet data for K" + activity.bundlePrice + ".\n\nK" + activity.bundlePrice + " will be deducted from " + activity.subscriberNumber + " and its value added as " + activity.bundleMb + " MegaBytes to " + activity.subscriberNumber + ".\n\nPress Yes to Buy or No to Cancel."); break;
			// Language 2 gives the same message in another language, filled with the same values.
			case 2:		activity.showYesNoDialog(activity, "Baim Internet Bundle", "Dia Kastoma,\nYu ilaik baim " + activity.bundleMb + " MegaByte bilong internet long K" + activity.bundlePrice + "?\n\nK" + activity.bundlePrice + " bai raus long " + activity.subscriberNumber + " na " + activity.bundleMb + " MegaByte bai igo long " + activity.subscriberNumber + ".\n\nPressim Yes long Baim o No sapos Nogat."); break;
		}
	}
}
