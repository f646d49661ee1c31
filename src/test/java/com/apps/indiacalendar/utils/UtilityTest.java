/*
 * Registers a calendar provider under the authority "com.android.calendar" and checks that
 * Utility.readCalendarEvent returns event titles in cursor order and fills the static lists
 * descriptions and endDates. The provider returns the same two rows for any query and builds them
 * on whatever columns the caller asks for. Values are placed by position, so the caller's column
 * order decides which value lands in which column.
 */
package com.apps.indiacalendar.utils;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    /** The device calendar: a one-day event and a weekly one, whose end-time column is null. */
    public static class DeviceCalendar extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // The values are, in order, an id, a title, a description, a start time and an end
            // time as millisecond strings, and an empty last column.
            cursor.addRow(new Object[] {1, "Diwali", "Lights", "1730419200000", "1730505600000", ""});
            // This row's end column is null.
            cursor.addRow(new Object[] {1, "Yoga class", "Every Monday", "1730678400000", null, ""});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void readsDeviceCalendarEventsIncludingARecurringOne() {
        // The provider must be registered before the read so the content resolver finds it under
        // this authority.
        Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");
        assertEquals(Arrays.asList("Diwali", "Yoga class"), Utility.readCalendarEvent(RuntimeEnvironment.getApplication()));
        assertEquals(Arrays.asList("Lights", "Every Monday"), Utility.descriptions);
        // The end time is formatted through Utility.getDate, and the null end gives an empty
        // string rather than an error.
        assertEquals(Arrays.asList(Utility.getDate(1730505600000L), ""), Utility.endDates);
    }
}
