/*
 * Cancels the dialog whose button was clicked; the stored activity is kept but onClick does not
 * use it.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

/**
 * Handles cancel button click on messages.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {	
	final TopUpActivity_ctf activity;
    
    DialogCancelListener(TopUpActivity_ctf a) {
    	activity = a;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int id) {
    	dialog.cancel();
    }
    
}
