/*
 * Checks the news screens: the trending feed listed in a table, the NotificationActivity that
 * opens one item and shares its image, and the holiday news tab on the home screen. Feed rows and
 * page text arrive later, so each test polls with TestSupport.waitFor until rows or text appear.
 * Robolectric only records started activities, so the tests read the recorded intent and build the
 * next activity from it by hand.
 */
package com.apps.indiacalendar;

import static com.apps.indiacalendar.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.apps.indiacalendar.fragment.HomeFragment;
import com.apps.indiacalendar.utils.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Takes the row at index as a TableRow and returns the text of its first cell, which must be a
     * TextView.
     */
    private static String rowText(TableLayout table, int index) {
        return ((TextView) ((TableRow) table.getChildAt(index)).getChildAt(0)).getText().toString();
    }

    @Test
    public void trendingNewsListsTheFeedAndOpensAnItem() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.news_fragment);
        final TableLayout table = activity.findViewById(R.id.vrat_katha_detail);
        // The feed is expected to give exactly three rows, and the headline checked is the third
        // one.
        waitFor(() -> table.getChildCount() == 3);
        assertEquals("India monsoon reaches Kerala", rowText(table, 2));

        ((TableRow) table.getChildAt(0)).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.jagran.com/news/diwali-holidays.html", intent.getStringExtra("body"));
        assertEquals("https://www.jagran.com/images/holiday.png", intent.getStringExtra("imageL"));

        // Building the activity with the recorded intent repeats the launch the click asked for.
        final NotificationActivity notification = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        final TextView text = notification.findViewById(R.id.notificationText);
        final ImageView image = notification.findViewById(R.id.notificationImage);
        // Text and image arrive separately, so both are polled together before the share button is
        // used.
        waitFor(() -> text.getText().toString().contains("Offices and schools across India close for Diwali.")
                && image.getDrawable() != null);

        notification.findViewById(R.id.notification_share).performClick();
        // Sharing goes through a chooser; the real share intent sits inside it under EXTRA_INTENT,
        // and its stream is a file-provider URI for the saved image.
        Intent chooser = shadowOf(notification).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.apps.indiacalendar.fileprovider/images/imageHL.png",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void notificationWhoseBodyIsAHostNameShowsThePageSummary() throws Exception {
        // The body here is a host and path with no scheme, and the page summary is still expected
        // to be shown.
        Intent intent = new Intent().putExtra("title", "Monsoon").putExtra("body", "www.jagran.com/news/monsoon-update.html");
        final NotificationActivity notification = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        final TextView text = notification.findViewById(R.id.notificationText);
        waitFor(() -> text.getText().toString().contains("The monsoon arrived in Kerala on time this year."));
    }

    @Test
    public void newsTabListsTheHolidayNewsAndAFeedWithoutItemsSaysSo() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = MainActivity.homeFragment;
        home.tabLayout.getTabAt(2).select();
        // Idling the looper attaches the selected tab's fragment before getFragments() is read;
        // the test takes index 2 as that tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        NewsFragment tab = (NewsFragment) home.getChildFragmentManager().getFragments().get(2);
        final TableLayout news = tab.newsView.findViewById(R.id.holiholi);
        final TableLayout none = new TableLayout(home.getContext());
        // The task writes into a detached table for a country the feed has no items for, and
        // exactly one apology row is expected.
        new NewsFetcherAsyncTask(none, "News", none.getContext(), "Atlantis").execute();
        // Both tasks run at once, so one poll waits for the news table's two rows and for any row
        // in the other table.
        waitFor(() -> news.getChildCount() == 2 && none.getChildCount() > 0);
        assertTrue(rowText(news, 1).contains("Republic Day"));
        assertEquals(1, none.getChildCount());
        assertEquals("Sorry! The news could not be loaded.", rowText(none, 0));
    }
}
