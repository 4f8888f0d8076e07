package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;

/**
 * Opened from a notification. It removes that notification on arrival.
 */
public class NotificationViewActivity extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_view);
		NotificationManager nMan = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only removes a notification posted with id 0 and no tag.
		nMan.cancel(0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.notification_view, menu);
		return true;
	}
}
