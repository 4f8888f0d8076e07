package pg.com.telikompng.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists history records, two lines a row: the time, then the amount and the remarks. The
 * resource passed in is not used; rows use the platform's two-line list item.
 */
public class HistoryAdapter extends ArrayAdapter<HistoryParcel> {

	public HistoryAdapter(Context context, int resource, List<HistoryParcel> items) {
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		HistoryParcel item = getItem(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(item.getOriginateTime());
		((TextView) row.findViewById(android.R.id.text2)).setText("K" + item.getAmountCharged() + "  " + item.getRemarks());
		return row;
	}
}
