/*
 * Handles a row's remove button. It reads the row position from the button's tag, records it on
 * the adapter, looks up that entry's number, and asks the screen to confirm the removal.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

import pg.com.telikompng.classes.CallBlackList;

class BlacklistItemRemoveListener implements View.OnClickListener{

	final BlacklistAdapter adapter;
	
	BlacklistItemRemoveListener(final BlacklistAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(final View arg0) {
		adapter.selectedPosition = (Integer)arg0.getTag();
		final int position = adapter.selectedPosition;
		final String number = ((CallBlackList)adapter.getItem(adapter.selectedPosition)).getBlacklistNumber();
		adapter.blacklistActivity.confirmRemoveItem(position, number);
	}	
}
