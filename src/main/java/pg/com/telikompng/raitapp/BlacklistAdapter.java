/*
 * Binds each blocked-number entry to a row that shows its number and a remove button. The button's
 * tag holds the row's position. A listener made for each bind reads that tag and asks the owning
 * blacklist screen to confirm removing the entry.
 */
package pg.com.telikompng.raitapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import pg.com.telikompng.classes.CallBlackList;

public class BlacklistAdapter extends ArrayAdapter	{

	final CallBlacklistActivity blacklistActivity;
	Integer selectedPosition;

	public BlacklistAdapter(final CallBlacklistActivity blacklistActivity, Context context, int textViewResourceId, List objects) {

		super(context, textViewResourceId, objects);		
		this.blacklistActivity = blacklistActivity;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused as it is; a new row is inflated only when the list offers none.
		RelativeLayout view = (RelativeLayout)convertView;

		if(view==null)	{
			LayoutInflater vi = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = (RelativeLayout) vi.inflate(R.layout.blacklist_list_item, null);
		}

		TextView numberLabel = (TextView)view.findViewById(R.id.lbBlacklistNumber);
		ImageButton closeBtn = (ImageButton)view.findViewById(R.id.btnCloseItem);
		// The tag is set again on every bind because a recycled row can move to another position,
		// and the remove listener reads this tag back.
		closeBtn.setTag(position);

		CallBlackList blacklistItem = (CallBlackList) this.getItem(position);			

		numberLabel.setText(blacklistItem.getBlacklistNumber());			

		closeBtn.setOnClickListener(new BlacklistItemRemoveListener(this));

		return view;

	}
}
