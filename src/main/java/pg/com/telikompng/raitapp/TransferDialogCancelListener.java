/*
 * Cancels the dialog whose button was clicked; the TransferActivity it holds is not used by
 * onClick.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

/**
 * Handles cancel button click on messages.
 */
class TransferDialogCancelListener implements DialogInterface.OnClickListener {	
	final TransferActivity activity;
    
    TransferDialogCancelListener(TransferActivity activity) {
    	this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int id) {
    	dialog.cancel();
    }
    
}
