/*
 * Keeps a list of app package names, each with an integer status, in one SQLite table named
 * "apps", and launches those apps in stored order. Each read or write method opens the database
 * through the helper, runs one query or statement and closes the database before returning, so no
 * connection is held between calls. Rows are addressed by their autoincrement _id, except exists,
 * which matches on package name. launchAllServices reads every row through getAllServices and
 * opens each package through Globals.openApp, waiting one second after each launch.
 */
package com.belrorio.launchonboot;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belrorio.launchonboot.util.Globals;

import java.util.ArrayList;
import java.util.List;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    /**
     * Kept for launchAllServices, which needs a context to open other apps.
     */
    private final Context mContext;
    private static final String DATABASE_NAME = "appsManager";
    private static final String CREATE_CMD = "CREATE TABLE apps (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT NOT NULL, status INTEGER)";
    /**
     * onCreate runs the CREATE statement only when no database file exists yet.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String KEY_ID = "_id";
    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_STATUS = "status";
    /**
     * The order here matches the table, so cursor positions 0, 1 and 2 in getService and
     * getAllServices read _id, package_name and status.
     */
    public static final String[] columns = {KEY_ID, KEY_PACKAGE_NAME, KEY_STATUS};
    public static final String TABLE_APPS = "apps";

    public DatabaseOpenHelper(Context c) {
        super(c, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = c;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CMD);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * A null service is ignored. The service's own _id is not written, so SQLite assigns a new
     * one, and the schema has no UNIQUE rule, so the same package can be stored twice unless
     * callers check exists first.
     */
    public void addService(Service s) {
        if (s != null) {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_PACKAGE_NAME, s.getPackageName());
            values.put(KEY_STATUS, s.getStatus());

            db.insert(TABLE_APPS, null, values);
            db.close();
        }

    }

    /**
     * Returns null when no row has the given id; values are read as strings and parsed back to
     * ints.
     */
    public Service getService(int id) {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_APPS, new String[]{KEY_ID,
                        KEY_PACKAGE_NAME, KEY_STATUS}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        Service service = null;
        if (cursor != null && cursor.moveToFirst())
            service = new Service(Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1), Integer.parseInt(cursor.getString(2)));

        cursor.close();
        db.close();

        return service;
    }

    public List<Service> getAllServices() {
        List<Service> serviceList = new ArrayList<Service>();

        String selectQuery = "SELECT * FROM " + TABLE_APPS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // On an empty table moveToFirst returns false and an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                Service s = new Service();
                s.set_id(Integer.parseInt(cursor.getString(0)));
                s.setPackageName(cursor.getString(1));
                s.setStatus(Integer.parseInt(cursor.getString(2)));

                serviceList.add(s);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return serviceList;
    }

    /**
     * Matches by _id only, so s must carry the id read from the database, for example from
     * getAllServices.
     */
    public void deleteService(Service s) {
        if (s != null) {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_APPS, KEY_ID + " = ?",
                    new String[]{String.valueOf(s.get_id())});
            db.close();
        }
    }

    public void deleteAllServices() {
        String deleteAllQuery = "DELETE FROM " + TABLE_APPS;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(deleteAllQuery);
        db.close();
    }

    /**
     * A null service gives false; otherwise the result is true only when at least one row has the
     * same package name.
     */
    public boolean exists(Service service) {
        boolean result = service != null;

        if (result) {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query(TABLE_APPS, new String[]{KEY_ID}, KEY_PACKAGE_NAME
                            + " = ?", new String[]{service.getPackageName()}, null,
                    null, null);
            result = true;

            if (!cursor.moveToFirst() || cursor.getCount() == 0)
                result = false;

            cursor.close();
            db.close();
        }

        return result;
    }

    public int getServicesCount() {
        // Selects a constant per row, and the count comes from the cursor's row count, so three
        // stored apps give 3.
        String countQuery = "SELECT 1 FROM " + TABLE_APPS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int total = cursor.getCount();

        cursor.close();
        db.close();

        return total;

    }

    /**
     * The outer catch wraps the whole loop, so an exception from reading or from opening one app
     * is printed and the remaining apps are not launched.
     */
    public void launchAllServices(int flags) {

        try {
            List<Service> listServices = this.getAllServices();

            for (int i = 0; i < listServices.size(); i++) {
                Service s = listServices.get(i);
                Globals.openApp(mContext, s.getPackageName(), flags);

                try {
                    // The pause also follows the last app; an interruption is printed and the loop
                    // carries on with the next app.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
