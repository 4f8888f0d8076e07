/*
 * Spinner selection handler that passes the chosen position, unchanged and starting at 0, to the
 * bundles activity's selectBundle. Clearing the selection does nothing.
 */
package pg.com.telikompng.raitapp;

import android.view.View;
import android.widget.AdapterView;

public class BundlesItemSelectListener implements AdapterView.OnItemSelectedListener {
	
	final BundlesActivity activity;

	public BundlesItemSelectListener (BundlesActivity parent) {
		activity = parent;
	}

    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // An item was selected.
    	activity.selectBundle(pos);
    }

    public void onNothingSelected(AdapterView<?> parent) {
      // Another interface callback
    }
	
}
