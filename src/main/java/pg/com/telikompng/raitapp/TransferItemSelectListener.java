package pg.com.telikompng.raitapp;

import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner selection handler that passes the chosen position, unchanged and starting at 0, to the
 * transfer activity's selectAmount. Clearing the selection does nothing.
 */
public class TransferItemSelectListener implements AdapterView.OnItemSelectedListener {
	
	final TransferActivity activity;

	public TransferItemSelectListener (TransferActivity parent) {
		activity = parent;
	}

    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // An item was selected.
    	activity.selectAmount(pos);
    }

    public void onNothingSelected(AdapterView<?> parent) {
      // Another interface callback
    }
	
}
