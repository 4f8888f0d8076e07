package pg.com.telikompng.raitapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;

class BlacklistContactYesListener implements DialogInterface.OnClickListener{

	final CallBlacklistActivity activity;
	
	BlacklistContactYesListener(final CallBlacklistActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The picked phone comes back through the activity's onActivityResult.
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 0);
	}
}
