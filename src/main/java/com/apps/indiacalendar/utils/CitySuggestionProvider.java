/*
 * Supplies search suggestions for holiday names. It is a content provider whose query matches the
 * last path segment of the URI against a static list of holiday names, ignoring case, and returns
 * at most 7 rows. The list is cached in static fields and built from the home fragment's 2024 and
 * 2025 holiday maps. It is rebuilt whenever it is empty or the fragment's current country differs
 * from the one recorded at the last build. Insert, update and delete change nothing.
 */
package com.apps.indiacalendar.utils;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.apps.indiacalendar.MainActivity;
import com.apps.indiacalendar.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CitySuggestionProvider extends ContentProvider {

    /**
     * Shared cache of suggestion texts. The row index in this list becomes the suggestion's id.
     */
    public static List<String> holidays;
    /**
     * Country the cache was built for. It is set only when the home fragment and its 2024 map were
     * present.
     */
    public static String lastCountry;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // Rebuilds the cache when it is missing, empty or built for another country, so switching
        // country in the dropdown refreshes the suggestions.
        if(holidays == null || holidays.isEmpty() || !lastCountry.equals(MainActivity.homeFragment._country)){
            initializeHolidays();
        }

        MatrixCursor matrixCursor = new MatrixCursor(new String[] {BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1,
                SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID});

        if(holidays != null) {
            // Both the query and each holiday are upper-cased, so "diwali" matches
            // "Diwali/Deepavali".
            String query = uri.getLastPathSegment().toUpperCase();
            int limit = holidays.size();

            // At most 7 suggestions are returned
            for (int index = 0; index < limit && matrixCursor.getCount() < 7; index++) {
                String holiday = holidays.get(index);
                if (holiday.toUpperCase().contains(query)) {
                    // The list index serves as both _ID and intent data id, so the chosen
                    // suggestion can be mapped back to its position in holidays.
                    matrixCursor.addRow(new Object[]{index, holiday, index});
                }
            }
        }

        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }


    /**
     * Upcoming 2024 holidays come first, then every 2025 value. A 2024 key such as "Dec 25" is
     * parsed through getMonthInt to 12 and skipped only when the fragment's Calendar.MONTH value
     * is larger.
     */
    private void initializeHolidays() {
        holidays = new ArrayList<String>();
        HomeFragment homeFragment = MainActivity.homeFragment;
        if(homeFragment != null && homeFragment.holidayMap2024 != null) {
            for (Map.Entry<String, String> entry : homeFragment.holidayMap2024.entrySet()) {
                int monthInt = Integer.parseInt(Constants.getMonthInt(entry.getKey().split(" ")[0]));
                if(homeFragment.month.get(Calendar.MONTH) > monthInt){
                    continue;
                }
                holidays.add(entry.getValue());
            }

            for(String val : homeFragment.holidayMap2025.values()){
                holidays.add(val);
            }

            lastCountry = homeFragment._country;
        }
    }
}
