/*
 * Spinner selection handler for the balance screen. It copies the chosen position into the
 * activity's accountType and then asks the activity to show the step for that position.
 */
package pg.com.telikompng.raitapp;

import android.view.View;
import android.widget.AdapterView;

public class BalanceItemSelectListener implements AdapterView.OnItemSelectedListener {
	
	final BalanceCtfActivity activity;

	public BalanceItemSelectListener (BalanceCtfActivity parent) {
		activity = parent;
	}

    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // An item was selected.
    	activity.accountType = pos;

    	
    	// accountType is set first, so it already holds the new position when showStep runs and
    	// when BalanceQueryTask later reads it.
    	activity.showStep(pos);
    	
    }

    public void onNothingSelected(AdapterView<?> parent) {
      // Another interface callback
    }
	
}
