/*
 * Brings the local marker tables in line with the server, either by a full download or by applying
 * the changes made since the last sync. onPreExecute reads the stored sync timestamp. If it is
 * empty, doInBackground posts to the full-list endpoint and inserts every TBO record, and
 * onPostExecute then starts RetailerSyncTask, which finishes the first sync and stops the service.
 * If it is set, the task fetches a change list, inserts, updates or deletes tbo_markers and
 * ret_markers rows one by one, and stores a new timestamp. The preferences, HTTP client, database
 * helper and JSON arrays it works on all live on the shared SyncDBService.
 */
package pg.com.telikompng.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class MarkerSyncTask extends AsyncTask<Void, Void, String> {
    final SyncDBService service;
    /**
     * Read once in onPreExecute on the main thread and never changed afterwards; both
     * doInBackground and onPostExecute branch on whether it is empty.
     */
    String lastTimestamp;

    MarkerSyncTask(SyncDBService service) {
        this.service = service;
    }

    @Override
    protected void onPreExecute() {
        // This also refreshes service.preferences, which RetailerSyncTask.onPostExecute later uses
        // without reloading, so this step has to run before that task.
        service.preferences = service.getSharedPreferences(service.preferencesName, Context.MODE_PRIVATE);
        lastTimestamp = service.preferences.getString("last_timestamp_val", "");
    }

    @Override
    protected String doInBackground(Void... args) {
        // No stored timestamp: full download; otherwise apply incremental changes
        if (lastTimestamp.equals("")) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("access_level", Integer.toString(1)));
            JSONObject json = service.httpClient.makeHttpRequest("http://www.operator.example/mobileselfcare/get_all_tbos.php", "POST", params);
            try {
                // A status of 0 is the only one treated as success; any other status, or a missing
                // status key (which throws and is caught), leads to the null return at the end.
                int success = json.getInt("status");
                if (success == 0) {
                    service.records = json.getJSONArray("tbo");
                    for (int i = 0; i < service.records.length(); i++) {
                        JSONObject c = service.records.getJSONObject(i);
                        int _id = c.getInt("tbo_id");
                        String _title = c.getString("tbo_title");
                        String _snippet = c.getString("tbo_snippet");
                        int _type = c.getInt("tbo_type");
                        double _latitude = c.getDouble("tbo_latitude");
                        double _longitude = c.getDouble("tbo_longitude");
                        double _alpha = c.getDouble("tbo_alpha");
                        int _draggable = c.getInt("tbo_draggable");
                        int _flat = c.getInt("tbo_flat");
                        double _rotation = c.getDouble("tbo_rotation");
                        int _visible = c.getInt("tbo_visible");
                        // tboMaxId ends up holding whatever insertTbo returns for the last record
                        // in the array; with three records, for example, it is the result of the
                        // third insert.
                        service.tboMaxId = service.dbHelper.insertTbo(_id, _title, _snippet, _type, _latitude, _longitude, _alpha, _draggable, _flat, _rotation, _visible);
                    }
                    // This non-null result is what tells onPostExecute to go on to the retailer
                    // download.
                    return "tbo";
                }
            } catch (JSONException e) {
            } catch (NullPointerException np) {
            } catch (Exception e) {}
        }
        else if (lastTimestamp.length() > 0) {
            // Taken before the request, so changes made while it runs come again next time
            String timestamp = DialogHelper.getTimestamp(0);
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("access_level", Integer.toString(1)));
            params.add(new BasicNameValuePair("last_timestamp_val", lastTimestamp));
            JSONObject json = service.httpClient.makeHttpRequest("http://www.operator.example/mobileselfcare/sync_db.php", "POST", params);
            try {
                int success = json.getInt("status");
                if (success == 0) {
                    service.changes = json.getJSONArray("sync");
                    for (int i = 0; i < service.changes.length(); i++) {
                        JSONObject c = service.changes.getJSONObject(i);
                        // Each change row is matched on tablename and insupd ('i', 'u' or 'd'); a
                        // row that matches none of the six pairs is skipped without error.
                        if (c.getString("tablename").equals("tbo_markers") && c.getString("insupd").equals("i")) {
                            int _id = c.getInt("pk_val");
                            String _title = c.getString("title");
                            String _snippet = c.getString("snippet");
                            int _myType = c.getInt("type");
                            double _latitude = c.getDouble("latitude");
                            double _longitude = c.getDouble("longitude");
                            // Inserted and updated rows get fixed display values rather than
                            // values from the row: alpha 1, not draggable, flat, rotation 0 and
                            // visible. An update therefore overwrites any earlier settings that
                            // came from the full download.
                            double _alpha = 1;
                            int _draggable = 0;
                            int _flat = 1;
                            double _rotation = 0;
                            int _visible = 1;
                            service.dbHelper.insertTbo(_id, _title, _snippet, _myType, _latitude, _longitude, _alpha, _draggable, _flat, _rotation, _visible);
                        }
                        else if (c.getString("tablename").equals("tbo_markers") && c.getString("insupd").equals("u")) {
                            int _id = c.getInt("pk_val");
                            String _title = c.getString("title");
                            String _snippet = c.getString("snippet");
                            int _myType = c.getInt("type");
                            double _latitude = c.getDouble("latitude");
                            double _longitude = c.getDouble("longitude");
                            double _alpha = 1;
                            int _draggable = 0;
                            int _flat = 1;
                            double _rotation = 0;
                            int _visible = 1;
                            service.dbHelper.updateTbo(_id, _title, _snippet, _myType, _latitude, _longitude, _alpha, _draggable, _flat, _rotation, _visible);
                        }
                        else if (c.getString("tablename").equals("tbo_markers") && c.getString("insupd").equals("d")) {
                            int _id = c.getInt("pk_val");
                            // A delete needs only the key in pk_val; no other field of the row is
                            // read.
                            service.dbHelper.deleteTbo(_id);
                        }
                        else if (c.getString("tablename").equals("ret_markers") && c.getString("insupd").equals("i")) {
                            int _id = c.getInt("pk_val");
                            String _title = c.getString("title");
                            String _snippet = c.getString("snippet");
                            int _myType = c.getInt("type");
                            double _latitude = c.getDouble("latitude");
                            double _longitude = c.getDouble("longitude");
                            double _alpha = 1;
                            int _draggable = 0;
                            int _flat = 1;
                            double _rotation = 0;
                            int _visible = 1;
                            // Retailer rows also carry tbo_id, which is passed to the helper as
                            // the last argument.
                            int _tbo_id = c.getInt("tbo_id");
                            service.dbHelper.insertRetailer(_id, _title, _snippet, _myType, _latitude, _longitude, _alpha, _draggable, _flat, _rotation, _visible, _tbo_id);
                        }
                        else if (c.getString("tablename").equals("ret_markers") && c.getString("insupd").equals("u")) {
                            int _id = c.getInt("pk_val");
                            String _title = c.getString("title");
                            String _snippet = c.getString("snippet");
                            int _myType = c.getInt("type");
                            double _latitude = c.getDouble("latitude");
                            double _longitude = c.getDouble("longitude");
                            double _alpha = 1;
                            int _draggable = 0;
                            int _flat = 1;
                            double _rotation = 0;
                            int _visible = 1;
                            int _tbo_id = c.getInt("tbo_id");
                            service.dbHelper.updateRetailer(_id, _title, _snippet, _myType, _latitude, _longitude, _alpha, _draggable, _flat, _rotation, _visible, _tbo_id);
                        }
                        else if (c.getString("tablename").equals("ret_markers") && c.getString("insupd").equals("d")) {
                            int _id = c.getInt("pk_val");
                            service.dbHelper.deleteRetailer(_id);
                        }
                    }
                    // The new timestamp is written only after every change in the array has been
                    // applied. A JSON error partway through jumps to the catch and leaves the old
                    // timestamp in place, so the whole batch is fetched again on the next run.
                    service.preferences = service.getSharedPreferences(service.preferencesName, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = service.preferences.edit();
                    editor.putString("last_timestamp_val", timestamp);
                    editor.commit();
                }
            } catch (JSONException e) {
            } catch (NullPointerException np) {
            } catch (Exception e) {}
        }

        // Reached on any failure and also after every incremental sync, so the incremental path
        // always hands null to onPostExecute.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // After a full download of the TBOs the retailers are fetched next; a failed one stops here
        if (lastTimestamp.equals("") && result != null) {
            new RetailerSyncTask(service).execute();
        } else if (lastTimestamp.equals("")) {
            service.stopSelf();
        }
    }
}
