package pg.com.telikompng.raitapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;

/*package*/class SMSBlackListOpenContactsListener implements DialogInterface.OnClickListener {
    final SMSBlackListActivity activity;

    SMSBlackListOpenContactsListener(SMSBlackListActivity sbla) {
        activity = sbla;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Open Contacts; the picked phone comes back through onActivityResult
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 0);
    }
}
