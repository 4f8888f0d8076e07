package pg.com.telikompng.raitapp;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles list item selected event.
 */
public class OptionSelectedListener implements AdapterView.OnItemSelectedListener {
	final TopUpActivity_ctf activity;
	
	public OptionSelectedListener(TopUpActivity_ctf ctf) {
		activity = ctf;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The spinner position is also the lookup step that LookupTask switches on, and it is
		// passed to showStep.
		activity.step = position;
		activity.showStep(position);    	
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {		
	}

}
