/*
 * Downloads the full retailer list as the second half of a first-time sync, started by
 * MarkerSyncTask once the TBO records are stored. doInBackground posts to the retailer endpoint
 * and inserts each record through the service's database helper. onPostExecute then saves the two
 * max-id values and a new sync timestamp to the preferences that MarkerSyncTask loaded, and it
 * stops the service whether or not the download worked.
 */
package pg.com.telikompng.classes;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class RetailerSyncTask extends AsyncTask<String, Void, String> {
    final SyncDBService service;
    SharedPreferences.Editor editor;

    RetailerSyncTask(SyncDBService service) {
        this.service = service;
    }

    @Override
    protected String doInBackground(String... args) {
        int access_level = 1;
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("access_level", Integer.toString(access_level)));
        JSONObject json = service.httpClient.makeHttpRequest("http://www.operator.example/mobileselfcare/get_all_retailers.php", "POST", params);
        try {
            int success = json.getInt("status");
            if (success == 0) {
                service.retailers = json.getJSONArray("ret");
                for (int i = 0; i < service.retailers.length(); i++) {
                    JSONObject c = service.retailers.getJSONObject(i);
                    int _id = c.getInt("ret_id");
                    String _title = c.getString("ret_title");
                    String _snippet = c.getString("ret_snippet");
                    int _type = c.getInt("ret_type");
                    double _latitude = c.getDouble("ret_latitude");
                    double _longitude = c.getDouble("ret_longitude");
                    double _alpha = c.getDouble("ret_alpha");
                    int _draggable = c.getInt("ret_draggable");
                    int _flat = c.getInt("ret_flat");
                    double _rotation = c.getDouble("ret_rotation");
                    int _visible = c.getInt("ret_visible");
                    // tbo_id ties each retailer to a TBO record and is passed to insertRetailer as
                    // its last argument.
                    int _tbo_id = c.getInt("tbo_id");
                    // As with TBOs, retMaxId keeps only the value returned for the last record
                    // inserted.
                    service.retMaxId = service.dbHelper.insertRetailer(_id, _title, _snippet, _type, _latitude, _longitude, _alpha, _draggable, _flat, _rotation, _visible, _tbo_id);
                }
                return "ret";
            }
        } catch (JSONException e) {
        } catch (NullPointerException np) {
        } catch (Exception e) {}
        // Null covers a nonzero status, a missing or malformed response and any caught exception,
        // and it makes onPostExecute skip saving.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // The sync time is kept only when the retailers came, so a failed download runs again
        if (result != null) {
            String timestamp = DialogHelper.getTimestamp(0);
            // service.preferences was set by MarkerSyncTask.onPreExecute; this task does not load
            // it itself.
            editor = service.preferences.edit();
            editor.putInt("tbo_maxid", service.tboMaxId);
            editor.putInt("ret_maxid", service.retMaxId);
            editor.putString("last_timestamp_val", timestamp);
            editor.commit();
        }

        service.stopSelf();
    }

    @Override
    protected void onPreExecute() {}
}
