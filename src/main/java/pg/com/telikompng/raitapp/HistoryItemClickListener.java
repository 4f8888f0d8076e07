/*
 * Opens HistoryDetailsActivity for a tapped history row. It reads eight fields of the adapter item
 * at the tapped position and copies them into a new HistoryParcel. That parcel goes into the
 * intent extras under HistoryData. The row id is not used; position alone selects the item.
 */
package pg.com.telikompng.raitapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import pg.com.telikompng.classes.HistoryParcel;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	
	final HistoryActivity activity;
	
	HistoryItemClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long rowid) {
		// Each line fetches the item at position again.
		String originateTime = activity.historyAdapter.getItem(position).getOriginateTime(); 
		int productType = activity.historyAdapter.getItem(position).getProductType(); 
		// The amount stays a double and the product and wallet types stay ints; the parcel setters
		// take the same types.
		double amountCharged = activity.historyAdapter.getItem(position).getAmountCharged();
		int walletType = activity.historyAdapter.getItem(position).getWalletType();
		String dialedDigits = activity.historyAdapter.getItem(position).getDialedDigits();
		String connectTime = activity.historyAdapter.getItem(position).getConnectTime();
		String disconnectTime = activity.historyAdapter.getItem(position).getDisconnectTime();
		String remarks = activity.historyAdapter.getItem(position).getRemarks();
		
		// The activity is the intent's context and is not finished, so the history list stays
		// underneath the details screen.
		Intent i = new Intent(activity, HistoryDetailsActivity.class);
		Bundle bundle=new Bundle();
		
		// A fresh parcel is built on each tap, so nothing from an earlier row carries over.
		HistoryParcel hstParcel = new HistoryParcel();
		hstParcel.setOriginateTime(originateTime);
		hstParcel.setProductType(productType);
		hstParcel.setAmountCharged(amountCharged);
		hstParcel.setWalletType(walletType);
		hstParcel.setDialedDigits(dialedDigits);
		hstParcel.setConnectTime(connectTime);
		hstParcel.setDisconnectTime(disconnectTime);
		hstParcel.setRemarks(remarks);
		
		// Only the fields copied into this parcel reach the details screen, so a new HistoryParcel
		// field needs a setter call here as well.
		bundle.putParcelable("HistoryData", hstParcel);
		i.putExtras(bundle);
		activity.startActivity(i);

	}

}
