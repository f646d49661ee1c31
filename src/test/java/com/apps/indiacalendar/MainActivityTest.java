/*
 * Drives MainActivity under Robolectric and checks the home calendar, the navigation menu and
 * search. Each test builds and sets up a fresh activity before reading the static
 * MainActivity.homeFragment, so that field is only read after setup() has filled it. Menu clicks
 * and new intents go through the activity or its shadow. Work that finishes later is awaited with
 * TestSupport.waitFor. Search popups are read as the latest popup window the shadow application
 * recorded, then dismissed.
 */
package com.apps.indiacalendar;

import static com.apps.indiacalendar.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.apps.indiacalendar.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Also the README's start command: it prints what the home screen shows.
     */
    @Test
    public void startsWithTheCalendarOfTheCurrentMonth() {
        Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = MainActivity.homeFragment;
        assertTrue(home.isVisible());
        String title = ((TextView) home.calendarView.findViewById(R.id.title_months)).getText().toString();
        GridView grid = home.calendarView.findViewById(R.id.gridview);
        System.out.println("Home screen: " + title + ", " + home._country + ", " + grid.getCount() + " days shown");
        assertEquals(new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(new Date()), title);
        // The grid must hold whole weeks: 35 or 42 cells pass, while a bare 31 would fail.
        assertEquals(0, grid.getCount() % 7);
        // The test relies on CalendarAdapter.dayString listing one yyyy-MM-dd string per grid
        // child in the same order, so today's index picks today's cell. That cell's text is the
        // plain day number, for example "5" and not "05", since int + "" adds no leading zero.
        assertEquals(new GregorianCalendar().get(GregorianCalendar.DAY_OF_MONTH) + "",
                ((TextView) grid.getChildAt(CalendarAdapter.dayString.indexOf(
                        new SimpleDateFormat("yyyy-MM-dd").format(new Date())))).getText().toString());
    }

    @Test
    public void menuOpensEachScreen() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = MainActivity.homeFragment;

        shadowOf(activity).clickMenuItem(R.id.holi);
        final TextView today = activity.findViewById(R.id.today_detail);
        final String weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
        // The detail text is filled in later, so it is polled rather than read at once.
        waitFor(() -> today.getText().toString().contains(weekday + " is the day of the week"));
        // Showing another screen hides the home fragment rather than leaving it visible
        // underneath.
        assertTrue(!home.isVisible());

        shadowOf(activity).clickMenuItem(R.id.manage_text);
        ListView holidays = activity.findViewById(R.id.holiday_content);
        assertTrue(holidays.getAdapter().getCount() > 40);

        shadowOf(activity).clickMenuItem(R.id.words);
        assertTrue(((TextView) activity.findViewById(R.id.vrat_katha_top)).getText().toString().contains("History of the Week Days"));

        shadowOf(activity).clickMenuItem(R.id.maine_theme);
        // The theme item starts the Theme activity instead of swapping fragments;
        // getNextStartedActivity returns that recorded intent.
        assertEquals(Theme.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.calender_all);
        // Going back to the calendar reuses the same HomeFragment instance and leaves exactly one
        // fragment in the manager.
        assertTrue(home.isVisible());
        assertSame(home, MainActivity.homeFragment);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    /**
     * The month is zero-based, so 0 is January and 2 is March, while _year is compared as the
     * string "2025".
     */
    private static void assertPopup(int month, String title) {
        HomeFragment home = MainActivity.homeFragment;
        assertEquals(month, home.month.get(GregorianCalendar.MONTH));
        assertEquals("2025", home._year);
        PopupWindow popup = TestSupport.latestPopup();
        assertTrue(popup.isShowing());
        assertEquals(title, ((TextView) popup.getContentView().findViewById(R.id.puTitle)).getText().toString());
        popup.dismiss();
    }

    @Test
    public void searchMovesTheCalendarToTheHoliday() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The lower-case query "republic" is expected to find "Republic Day", so matching is
        // expected to ignore case and accept part of a name.
        activity.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "republic"));
        assertPopup(0, "Jan 26 2025, Sunday");
        // Pending main-thread work from the first search runs here, before the next step starts.
        shadowOf(Looper.getMainLooper()).idle();

        // "Holika Dahan" also contains "Holi": the chosen suggestion must open its own day.
        Cursor suggestions = activity.getContentResolver().query(
                Uri.parse("content://com.apps.indiacalendar.search/search_suggest_query/holi"), null, null, null, null);
        // The empty loop body skips rows until the text is exactly "Holi". If no row matches, the
        // cursor ends past the last row and the getString that follows fails the test.
        while (suggestions.moveToNext()
                && !"Holi".equals(suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)))) ;
        // The suggestion's data id is appended to the holiday URI, so the view intent names that
        // one holiday rather than repeating the text search.
        String id = suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID));
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.apps.indiacalendar.search/holiday/" + id)));
        assertPopup(2, "Mar 14 2025, Friday");

        activity.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "no such holiday"));
        // A query that matches nothing leaves the calendar on March, where the previous step put
        // it.
        assertEquals(2, MainActivity.homeFragment.month.get(GregorianCalendar.MONTH));
    }
}
