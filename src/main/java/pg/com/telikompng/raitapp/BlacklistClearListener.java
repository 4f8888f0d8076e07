/*
 * Dialog button handler that empties the blacklist on screen and deletes its saved file. It then
 * shows a toast with the screen's cleared text.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;
import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

class BlacklistClearListener implements DialogInterface.OnClickListener{

	final CallBlacklistActivity activity;
	
	BlacklistClearListener(final CallBlacklistActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {    	
         // Any exception ends the sequence silently, so the steps after the one that throws do not
         // run; a throw before the toast means no toast appears.
         try{
        	 activity.blacklistAdapter.clear();
        	 activity.blacklistView.setAdapter(activity.blacklistAdapter);
        	 activity.blacklistAdapter.notifyDataSetChanged();
        	 activity.deleteFile("call_blacklist.xml");
        	 DialogHelper.showToast(activity.clearedText, activity.getBaseContext(), activity.getLayoutInflater(), 0, Toast.LENGTH_LONG );        	 
         }catch(Exception ex){
         }            	 
	}
}
