/*
 * Starts a database sync as soon as it is created. It builds a DatabaseHelper over the application
 * context, then runs a MarkerSyncTask that is given this service, so the helper exists before the
 * task starts. The other fields hold state that task can use, starting empty or at 0.
 */
package pg.com.telikompng.classes;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import org.json.JSONArray;

public class SyncDBService extends Service {

	DatabaseHelper dbHelper;
	SharedPreferences preferences;

	ResponseStore httpClient = new ResponseStore();

	JSONArray records = null, retailers = null, changes = null;

	int tboMaxId = 0, retMaxId = 0;

	String preferencesName = "LastTimeStamp";

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		dbHelper = new DatabaseHelper(this.getApplicationContext());

		new MarkerSyncTask(this).execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
