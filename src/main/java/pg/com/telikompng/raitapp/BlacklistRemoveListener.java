/*
 * Dialog button handler that removes the entry at the position it was built with, then refreshes
 * the adapter.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

class BlacklistRemoveListener implements DialogInterface.OnClickListener{

	final CallBlacklistActivity activity;
	private final int position;
	
	BlacklistRemoveListener(final CallBlacklistActivity activity, final int position){
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {		
		// A position out of range throws inside this block, and the exception is swallowed,
		// leaving the list unchanged.
		try{
       	 activity.blacklist.remove(position);
       	 activity.blacklistAdapter.notifyDataSetChanged();
		}catch(Exception ex){
        }            	 		
	}
}
