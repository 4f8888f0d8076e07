/*
 * Dialog button handler that opens the contacts app's phone-number picker from the activity it was
 * given, using request code 0.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;

/*package*/class ContactListYesListener implements DialogInterface.OnClickListener {
    final Activity activity;

    ContactListYesListener(Activity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Open Contacts; the picked phone comes back through the screen's onActivityResult
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 0);
    }
}
