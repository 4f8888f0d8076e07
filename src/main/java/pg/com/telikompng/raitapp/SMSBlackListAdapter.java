/*
 * Renders each CallBlackList entry of SMSBlackListActivity's list as a row showing its number,
 * with a delete button and a long-press handler on the row. Both handlers find their entry through
 * a position tag that getView writes on every bind, then store it in selectedPosition before
 * asking the activity to confirm removal.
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

public class SMSBlackListAdapter extends ArrayAdapter {
    final SMSBlackListActivity activity;
    /**
     * Position of the row last pressed; null until the first press and overwritten by each later
     * one.
     */
    Integer selectedPosition;

    public SMSBlackListAdapter(SMSBlackListActivity sbla, Context context, int i, List list) {
        super(context, i, list);
        activity = sbla;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        RelativeLayout relativelayout = (RelativeLayout)view;
        if(relativelayout == null) {
            LayoutInflater layoutinflater = (LayoutInflater)viewgroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            relativelayout = (RelativeLayout)layoutinflater.inflate(R.layout.blacklist_list_item, null);
        }
        RelativeLayout itemParent = (RelativeLayout)relativelayout.findViewById(R.id.rlItem);
        TextView itemName = (TextView)relativelayout.findViewById(R.id.lbBlacklistNumber);
        ImageButton itemDelete = (ImageButton)relativelayout.findViewById(R.id.btnCloseItem);
        // The tags are rewritten on every call because a recycled row still carries the position
        // of the entry it showed last.
        itemDelete.setTag(i);
        itemParent.setTag(i);
        CallBlackList blacklistentry = (CallBlackList)getItem(i);
        itemName.setText(blacklistentry.getBlacklistNumber());
        // New listeners are made on each bind; they hold only the adapter and read the position
        // from the tag when pressed.
        itemDelete.setOnClickListener(new BlacklistItemClickListener(this));
        itemParent.setOnLongClickListener(new BlacklistItemLongClickListener(this));
        return relativelayout;
    }
}
