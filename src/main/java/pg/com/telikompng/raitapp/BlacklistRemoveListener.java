package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

class BlacklistRemoveListener implements DialogInterface.OnClickListener{

	final CallBlacklistActivity activity;
	private final int number;
	
	BlacklistRemoveListener(final CallBlacklistActivity activity, final int number){
		this.activity = activity;
		this.number = number;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {		
		try{
       	 // Removes the entry at the position captured when the confirm dialog was built, then
       	 // refreshes the view.
       	 activity.blacklist.remove(number);
       	 activity.blacklistAdapter.notifyDataSetChanged();
		}catch(Exception ex){
        }            	 		
	}
}
