/*
 * Keeps map markers in the SQLite file markers.db, in two tables built from the same eleven-column
 * layout: tbo_markers, and ret_markers, which adds a tbo_id column tying each row to its TBO.
 * Write methods build their ContentValues through values with the table's prefix, and the read
 * methods turn cursor rows back into Marker objects through read with that same prefix, so column
 * names must stay in step across columns, values and read. Changing the layout needs a higher
 * version number, because onUpgrade drops both tables with their rows and rebuilds them.
 */
package pg.com.telikompng.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The markers database: TBOs in tbo_markers and their outlets in ret_markers (linked by tbo_id). The sync
 * service writes it and the retailer map reads it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Version 1 of markers.db; raising it makes the platform call onUpgrade on an existing
        // file.
        super(context, "markers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tbo_markers (" + columns("tbo") + ")");
        db.execSQL("CREATE TABLE ret_markers (" + columns("ret") + ", tbo_id INTEGER)");
    }

    /**
     * Column list for prefix p, so "tbo" gives "tbo_id INTEGER PRIMARY KEY, tbo_title TEXT" and so
     * on; because the id is the primary key, each table holds at most one row per id.
     */
    private static String columns(String p) {
        return p + "_id INTEGER PRIMARY KEY, " + p + "_title TEXT, " + p + "_snippet TEXT, " + p + "_type INTEGER, "
                + p + "_latitude REAL, " + p + "_longitude REAL, " + p + "_alpha REAL, " + p + "_draggable INTEGER, "
                + p + "_flat INTEGER, " + p + "_rotation REAL, " + p + "_visible INTEGER";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discards all stored markers; they come back only when they are written again.
        db.execSQL("DROP TABLE IF EXISTS tbo_markers");
        db.execSQL("DROP TABLE IF EXISTS ret_markers");
        onCreate(db);
    }

    /**
     * Maps the eleven fields to columns named prefix plus suffix; ids come from the caller and are
     * never generated here.
     */
    private ContentValues values(String p, int id, String title, String snippet, int type, double latitude, double longitude,
                                 double alpha, int draggable, int flat, double rotation, int visible) {
        ContentValues v = new ContentValues();
        v.put(p + "_id", id);
        v.put(p + "_title", title);
        v.put(p + "_snippet", snippet);
        v.put(p + "_type", type);
        v.put(p + "_latitude", latitude);
        v.put(p + "_longitude", longitude);
        v.put(p + "_alpha", alpha);
        v.put(p + "_draggable", draggable);
        v.put(p + "_flat", flat);
        v.put(p + "_rotation", rotation);
        v.put(p + "_visible", visible);
        return v;
    }

    /**
     * Returns the row id from SQLiteDatabase.insert cast to int, which is -1 when the insert
     * fails, for example when a TBO with this id is already stored.
     */
    public int insertTbo(int id, String title, String snippet, int type, double latitude, double longitude,
                         double alpha, int draggable, int flat, double rotation, int visible) {
        return (int) getWritableDatabase().insert("tbo_markers", null,
                values("tbo", id, title, snippet, type, latitude, longitude, alpha, draggable, flat, rotation, visible));
    }

    /**
     * Rewrites every column of the row whose tbo_id is id, the id included with the same value;
     * returns the number of rows changed, 0 when no such TBO is stored.
     */
    public int updateTbo(int id, String title, String snippet, int type, double latitude, double longitude,
                         double alpha, int draggable, int flat, double rotation, int visible) {
        return getWritableDatabase().update("tbo_markers",
                values("tbo", id, title, snippet, type, latitude, longitude, alpha, draggable, flat, rotation, visible),
                "tbo_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Removes only the TBO row; its outlets in ret_markers keep their tbo_id and are still
     * returned by getOutlets.
     */
    public int deleteTbo(int id) {
        return getWritableDatabase().delete("tbo_markers", "tbo_id = ?", new String[]{String.valueOf(id)});
    }

    public int insertRetailer(int id, String title, String snippet, int type, double latitude, double longitude,
                              double alpha, int draggable, int flat, double rotation, int visible, int tboId) {
        ContentValues v = values("ret", id, title, snippet, type, latitude, longitude, alpha, draggable, flat, rotation, visible);
        v.put("tbo_id", tboId);
        return (int) getWritableDatabase().insert("ret_markers", null, v);
    }

    public int updateRetailer(int id, String title, String snippet, int type, double latitude, double longitude,
                              double alpha, int draggable, int flat, double rotation, int visible, int tboId) {
        ContentValues v = values("ret", id, title, snippet, type, latitude, longitude, alpha, draggable, flat, rotation, visible);
        v.put("tbo_id", tboId);
        // Matches on ret_id alone, so passing a different tboId moves the outlet to another TBO.
        return getWritableDatabase().update("ret_markers", v, "ret_id = ?", new String[]{String.valueOf(id)});
    }

    public int deleteRetailer(int id) {
        return getWritableDatabase().delete("ret_markers", "ret_id = ?", new String[]{String.valueOf(id)});
    }

    /** All TBOs, as Marker. */
    public List getResellers() {
        // Sorted by tbo_id ascending; an empty table gives an empty list.
        return read(getReadableDatabase().query("tbo_markers", null, null, null, null, null, "tbo_id"), "tbo");
    }

    /** The outlets of one TBO, as Marker. */
    public List getOutlets(int tboId) {
        // Only outlets whose tbo_id equals tboId, sorted by ret_id; an unknown tboId gives an
        // empty list.
        return read(getReadableDatabase().query("ret_markers", null, "tbo_id = ?", new String[]{String.valueOf(tboId)},
                null, null, "ret_id"), "ret");
    }

    /**
     * Builds one Marker per cursor row from columns named with prefix p; getColumnIndexOrThrow
     * throws when a column is missing, and the finally block closes the cursor even then.
     */
    private List read(Cursor c, String p) {
        List markers = new ArrayList();
        try {
            while (c.moveToNext()) {
                Marker m = new Marker();
                m.setId(c.getInt(c.getColumnIndexOrThrow(p + "_id")));
                m.setTitle(c.getString(c.getColumnIndexOrThrow(p + "_title")));
                m.setSnippet(c.getString(c.getColumnIndexOrThrow(p + "_snippet")));
                m.setType(c.getInt(c.getColumnIndexOrThrow(p + "_type")));
                m.setLatitude(c.getDouble(c.getColumnIndexOrThrow(p + "_latitude")));
                m.setLongitude(c.getDouble(c.getColumnIndexOrThrow(p + "_longitude")));
                m.setAlpha(c.getDouble(c.getColumnIndexOrThrow(p + "_alpha")));
                m.setDraggable(c.getInt(c.getColumnIndexOrThrow(p + "_draggable")));
                m.setFlat(c.getInt(c.getColumnIndexOrThrow(p + "_flat")));
                m.setRotation(c.getDouble(c.getColumnIndexOrThrow(p + "_rotation")));
                m.setVisible(c.getInt(c.getColumnIndexOrThrow(p + "_visible")));
                markers.add(m);
            }
        } finally {
            c.close();
        }
        return markers;
    }
}
