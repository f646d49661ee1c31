/*
 * Tests the manage screen's holiday list, where a horizontal swipe on a row and a confirmation
 * delete that row. Each openManage builds a new MainActivity and opens the screen from the menu.
 * The tests also use this as a restart to show that deletions come back from the database into the
 * holiday maps of HomeFragment.instance. Rows are matched by their adapter item, the shown date
 * and name joined by "<:>".
 */
package com.apps.indiacalendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.apps.indiacalendar.MainActivity;
import com.apps.indiacalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ManageTest {

    private static ListView openManage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.manage_text);
        return activity.findViewById(R.id.holiday_content);
    }

    /**
     * A touch gesture moving from x 10 to toX, then a click on the row that shows the text.
     */
    private static void gestureAndClick(ListView list, String row, float toX) {
        // Touch events go straight to the list's touch listener. The test relies on the item click
        // that follows being handled according to this gesture: moving from x 10 to 12 counts as a
        // tap, and moving to 300 counts as a swipe.
        View.OnTouchListener detector = shadowOf(list).getOnTouchListener();
        detector.onTouch(list, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        detector.onTouch(list, MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 10, 0));
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every row whose item equals the text is clicked, using a view built by the adapter
            // for that position.
            if (adapter.getItem(i).equals(row)) list.performItemClick(adapter.getView(i, null, list), i, i);
        }
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the positive button runs any main-thread work the deletion posted before
        // the maps are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipedRowIsDeletedAfterARestartTooAndATapDeletesNothing() {
        ListView list = openManage();
        gestureAndClick(list, "14 Feb 2025<:>Valentine's Day", 12);
        // A two-pixel move opens no dialog, so nothing is deleted.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        gestureAndClick(list, "14 Feb 2025<:>Valentine's Day", 300);
        confirm();
        assertFalse(HomeFragment.instance.holidayMap2025.containsKey("Feb 14"));
        gestureAndClick(list, "26 Jan 2025<:>Republic Day", 300);
        confirm();

        // Rebuilding the activity reloads the maps from the database, so the checks below show the
        // deletions were stored.
        openManage();
        assertFalse(HomeFragment.instance.holidayMap2025.containsKey("Feb 14"));
        // The deleted date is expected to be missing from the 2024 map as well as the 2025 one.
        assertFalse(HomeFragment.instance.holidayMap2024.containsKey("Feb 14"));
        assertFalse(HomeFragment.instance.holidayMap2025.containsKey("Jan 26"));
    }

    @Test
    public void deletingAnOwnEventKeepsTheDaysHoliday() {
        openManage();
        // An own event is stored with the "^!" suffix and appears after the day's holiday, joined
        // with "#". The list row shows the name without the suffix.
        HomeFragment.instance.dbHandler.addHoliday("India", "Oct 20", "holiday2025", "Family dinner^!");
        // The screen is reopened so the maps pick up the row just added.
        ListView list = openManage();
        HomeFragment home = HomeFragment.instance;
        assertEquals("Diwali#Family dinner^!", home.holidayMap2025.get("Oct 20"));

        gestureAndClick(list, "20 Oct 2025<:>Family dinner", 300);
        confirm();
        // Deleting the own event removes only that part and leaves "Diwali" for the day.
        assertEquals("Diwali", home.holidayMap2025.get("Oct 20"));
        openManage();
        assertEquals("Diwali", HomeFragment.instance.holidayMap2025.get("Oct 20"));
    }
}
