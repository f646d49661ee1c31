/*
 * Runs TimeDateServerFetchDetailsTask on three holiday names and checks the text it writes into a
 * TextView. Diwali and Passover are first given paths in the static Constants.DAY_TO_CODE_MAP,
 * while Holi is expected to get the task's apology line. Each page's text must stop before the
 * word "Showing", whether or not the page has a dates table.
 */
package com.apps.indiacalendar.fragment;

import static com.apps.indiacalendar.TestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.apps.indiacalendar.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TimeDateServerFetchDetailsTaskTest {

    @Test
    public void pageTextStopsBeforeShowingWithOrWithoutTheDatesTable() throws Exception {
        Constants.DAY_TO_CODE_MAP.put("Diwali", "/holidays/india/diwali");
        Constants.DAY_TO_CODE_MAP.put("Passover", "/holidays/argentina/sixth-day-of-passover");
        final TextView view = new TextView(RuntimeEnvironment.getApplication());
        new TimeDateServerFetchDetailsTask(Arrays.asList("Diwali", "Passover", "Holi"), view, 12).execute();
        // The test waits only for the text to become non-empty and then checks all three names, so
        // it relies on the task writing every entry in a single update.
        waitFor(() -> view.getText().length() > 0);
        String text = view.getText().toString();
        assertTrue(text.contains("Diwali:\nDiwali is the festival of lights, celebrated across India.\n"));
        assertTrue(text.contains("keep it within the eight days of Passover.\n"));
        assertTrue(text.contains("Holi:\nSorry! Not able to fetch the details"));
        assertFalse(text.contains("Showing"));
    }
}
