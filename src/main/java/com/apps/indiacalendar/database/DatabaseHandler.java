package com.apps.indiacalendar.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the settings (a key/value meta table) and the holidays of 2024 and 2025 (tables
 * holiday2024 and holiday2025: country, day as "Mon dd", value). The holiday tables are filled
 * from the assets holidays2024.txt and holidays2025.txt when the database is created.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "holidays.db";
    private static final String[] YEARS = {"2024", "2025"};
    private final Context context;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE meta (key TEXT PRIMARY KEY, value TEXT)");
        for (String year : YEARS) {
            db.execSQL("CREATE TABLE holiday" + year + " (country TEXT, day TEXT, value TEXT)");
            try {
                loadHolidays(db, year);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Reads the form that utils.Main prints: "###Country", then one line a holiday,
     * "Jan 26 Mon Republic Day", whose third word is not kept.
     */
    private void loadHolidays(SQLiteDatabase db, String year) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("holidays" + year + ".txt"), "UTF-8"));
        try {
            String country = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("###")) {
                    country = line.substring(3).trim();
                    continue;
                }
                String[] parts = line.trim().split(" ", 4);
                if (country != null && parts.length == 4) {
                    insert(db, country, parts[0] + " " + parts[1], "holiday" + year, parts[3]);
                }
            }
        } finally {
            reader.close();
        }
    }

    private static void insert(SQLiteDatabase db, String country, String day, String table, String value) {
        ContentValues values = new ContentValues();
        values.put("country", country);
        values.put("day", day);
        values.put("value", value);
        db.insert(table, null, values);
    }

    public String getMetaValue(String key) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT value FROM meta WHERE key = ?", new String[]{key});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void updateMetaValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        getWritableDatabase().insertWithOnConflict("meta", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The rows of a country in a table, each as {day, value}.
     */
    public List<String[]> getHolidays(String country, String table) {
        List<String[]> rows = new ArrayList<String[]>();
        Cursor cursor = getReadableDatabase().query(table, new String[]{"day", "value"}, "country = ?",
                new String[]{country}, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    public void addHoliday(String country, String day, String table, String value) {
        insert(getWritableDatabase(), country, day, table, value);
    }

    public int deleteDbEntry(String country, String day, String table, String value) {
        return getWritableDatabase().delete(table, "country = ? AND day = ? AND value = ?",
                new String[]{country, day, value});
    }

    /**
     * Deletes the whole day and records it in the "DEL" meta value, so that the common holidays
     * of that day (Constants.addCommonHolidays) stay deleted too.
     */
    public int deleteDbEntry(String country, String day, String table) {
        int count = getWritableDatabase().delete(table, "country = ? AND day = ?", new String[]{country, day});
        String deleted = getMetaValue("DEL");
        updateMetaValue("DEL", deleted == null || deleted.length() == 0 ? day : deleted + "~~~" + day);
        return count;
    }
}
