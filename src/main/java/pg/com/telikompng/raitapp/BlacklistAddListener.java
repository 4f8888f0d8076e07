package pg.com.telikompng.raitapp;

import android.view.View;

import pg.com.telikompng.classes.CallBlackList;

class BlacklistAddListener implements View.OnClickListener{

	final CallBlacklistActivity activity;
	
	BlacklistAddListener(final CallBlacklistActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View arg0) {
		// Empty or blank input only shows the error icon. The entry is added before its number is
		// set, and the list holds that same object, so the number still shows after the refresh.
		if(activity.numberInput.getText().toString().trim().length() == 0){
			activity.numberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
		}else{
			activity.numberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
			CallBlackList blacklistItem = new CallBlackList();						
			activity.blacklist.add(blacklistItem);
			blacklistItem.setBlacklistNumber(activity.numberInput.getText().toString().trim());
			activity.blacklistAdapter.notifyDataSetChanged();
			activity.numberInput.setText("");
		}
	}
}
