/*
 * Runs WikiFetchDetailsTask with both flags set on three queries and checks the combined text. The
 * heading for " Monday " is expected trimmed. A comma-separated query gets one line per part, each
 * led by its name, and a part with no page gets the short apology. A query with no page at all
 * gets the longer "Sorry! Not able to fetch the details" message.
 */
package com.apps.indiacalendar.fragment;

import static com.apps.indiacalendar.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WikiFetchDetailsTaskTest {

    @Test
    public void vratModeFindsASpacedQueryEachPartOfAListAndSaysSoForAMissingPage() throws Exception {
        final TextView view = new TextView(RuntimeEnvironment.getApplication());
        new WikiFetchDetailsTask(Arrays.asList(" Monday ", "Holika, Monday", "Unknownfest"), view, 12, true, true).execute();
        waitFor(() -> view.getText().length() > 0);
        String text = view.getText().toString();
        assertTrue(text, text.contains("Monday : \n\nMonday is the day of the week"));
        assertTrue(text, text.contains("Holika, Monday : \n\nHolika:Sorry, unable to fetch details . . .\nMonday:Monday is the day"));
        assertTrue(text, text.contains("Unknownfest : \n\nSorry! Not able to fetch the details"));
    }
}
