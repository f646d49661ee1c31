/*
 * Exercises the calendar through its UI under Robolectric. The tests pick from dropdowns, tap
 * cells, press popup buttons and move the spinner. start builds a new activity, so calling it
 * again within a test checks what was saved to the database. Cells are found by date through
 * CalendarAdapter's static dayString and positionToViewMap. Popups come from
 * TestSupport.latestPopup.
 */
package com.apps.indiacalendar;

import static com.apps.indiacalendar.TestSupport.latestPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.apps.indiacalendar.fragment.Favorite;
import com.apps.indiacalendar.fragment.HomeFragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Each test begins from the current month, because that is where onCreate starts.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * setup runs the activity through create, start and resume. onCreate then replaces
     * MainActivity.homeFragment, which is returned.
     */
    private static HomeFragment start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        return MainActivity.homeFragment;
    }

    /**
     * Opens the dropdown, clicks the item whose text matches, and idles the main looper so posted
     * work runs. Nothing is clicked when no item matches.
     */
    private static void pick(int dropdownId, String item) {
        MainActivity.homeFragment.calendarView.findViewById(dropdownId).performClick();
        ListView list = (ListView) latestPopup().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Maps a date to its grid position, then to the view last bound there; this only works for
     * cells the GridView has drawn.
     */
    private static View cell(String day) {
        return CalendarAdapter.positionToViewMap.get(CalendarAdapter.dayString.indexOf(day));
    }

    /**
     * Matches how a View takes its suggested minimum height: the larger of its own minimum and its
     * background's.
     */
    private static int minimumHeight(View cell) {
        return Math.max(cell.getMinimumHeight(), cell.getBackground() == null ? 0 : cell.getBackground().getMinimumHeight());
    }

    /**
     * Reads the TextView at (row, column) of a table.
     */
    private static TextView cell(TableLayout table, int row, int cell) {
        return (TextView) ((TableRow) table.getChildAt(row)).getChildAt(cell);
    }

    private static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-mdpi")
    public void pickedMonthShowsItsHolidaysOnTheGridAndTheFirstTab() {
        HomeFragment home = start();
        pick(R.id.title_months, "Jan 2025");
        assertEquals("Jan 2025", ((TextView) home.calendarView.findViewById(R.id.title_months)).getText().toString());
        // In key order, with Jan 14's two entries joined by "#".
        assertEquals(Arrays.asList("Jan 01:New Year's Day", "Jan 13:Lohri", "Jan 14:Makar Sankranti#Pongal",
                "Jan 18:World Religion Day", "Jan 26:Republic Day"), home.holidayOfTheMonth);
        assertEquals(R.drawable.border1, shadowOf(cell("2025-01-26").getBackground()).getCreatedFromResId());
        // Jan 27 has no entry. Dec 31 2024 is dimmed, and dimmed days are never marked.
        assertEquals(null, cell("2025-01-27").getBackground());
        assertEquals(null, cell("2024-12-31").getBackground());

        TableLayout firstTab = home.calendarView.findViewById(R.id.holiholi);
        // One row for each of January's five holidays; Republic Day sorts last.
        assertEquals(5, firstTab.getChildCount());
        assertEquals("Republic Day", cell(firstTab, 4, 1).getText().toString());
        cell(firstTab, 4, 1).performClick();
        // Jan 26 2025 falls on a Sunday.
        assertEquals("Jan 26 2025, Sunday", text(latestPopup(), R.id.puTitle));

        // Six weeks, with marked days in some rows only. GridView sizes every row like its first,
        // so a marked day's background must not make its cell taller than a plain one.
        latestPopup().dismiss();
        pick(R.id.title_months, "Mar 2025");
        GridView grid = home.calendarView.findViewById(R.id.gridview);
        // Mar 1 2025 is a Saturday, so the grid runs from Feb 23 to Apr 5 and has six full weeks.
        assertEquals(42, grid.getChildCount());
        assertTrue(grid.getChildAt(41).getBottom() <= grid.getHeight());
        int plain = minimumHeight(cell("2025-03-01"));
        assertEquals(plain, minimumHeight(cell("2025-03-31")));
    }

    @Test
    public void popupMarksAFavouriteAndAddsAnOwnEventThatStayAfterARestart() {
        HomeFragment home = start();
        pick(R.id.title_months, "Jan 2025");
        // The tap goes through the listener CalendarAdapter set.
        cell("2025-01-14").performClick();
        PopupWindow popup = latestPopup();
        assertEquals("Jan 14 2025, Tuesday", text(popup, R.id.puTitle));
        assertEquals("Makar Sankranti\nPongal", text(popup, R.id.detail));

        popup.getContentView().findViewById(R.id.fav).performClick();
        // The favourite is stored without a year.
        assertEquals(Arrays.asList("Jan 14"), home.favList);
        TableLayout favourites = Favorite.favoriteView.findViewById(R.id.fav_content);
        assertEquals("Makar Sankranti\nPongal", cell(favourites, 1, 0).getText().toString());

        // Nothing has been typed yet, so the button is refused.
        popup.getContentView().findViewById(R.id.titleButon).performClick();
        assertEquals("please add if it got missed in the calendar", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.getContentView().findViewById(R.id.titleEditText)).setText("Kite party");
        popup.getContentView().findViewById(R.id.titleButon).performClick();
        assertFalse(popup.isShowing());
        // The "^!" marker stays in the stored value.
        assertTrue(home.holidayOfTheMonth.contains("Jan 14:Makar Sankranti#Pongal#Kite party^!"));

        // A new activity reads the favourite and the added event back from the database.
        home = start();
        assertEquals(Arrays.asList("Jan 14"), home.favList);
        assertEquals("Makar Sankranti#Pongal#Kite party^!", home.holidayMap2025.get("Jan 14"));
    }

    @Test
    public void themeSpinnerAndCountryListAreSaved() {
        HomeFragment home = start();
        ((Spinner) home.calendarView.findViewById(R.id.theme_spinner)).setSelection(2);
        // Lets the spinner's selection callback run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dark", HomeFragment.theme);
        assertEquals(R.drawable.try3, shadowOf(home.calendarView.getBackground()).getCreatedFromResId());
        assertEquals(Color.WHITE, ((TabLayout) home.calendarView.findViewById(R.id.tabs)).getTabTextColors().getDefaultColor());
        pick(R.id.countries, "India");
        // Picking a country saves it as a meta value.
        assertEquals("India", home.dbHandler.getMetaValue("country"));

        home = start();
        assertEquals("Dark", HomeFragment.theme);
        // After the restart, the spinner shows the saved theme.
        assertEquals(2, ((Spinner) home.calendarView.findViewById(R.id.theme_spinner)).getSelectedItemPosition());
    }
}
