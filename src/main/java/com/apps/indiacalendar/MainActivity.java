/*
 * Puts HomeFragment into content_frame and swaps other screens in from the options menu. It turns
 * search intents, whether a submitted query or a chosen suggestion, into a jump of the calendar to
 * the matching holiday's day. The static homeFragment is read elsewhere, for example by
 * NewsFetcherAsyncTask for text size. viewType is written just before each VratKathaFragment is
 * shown, and those are its only writes here.
 */
package com.apps.indiacalendar;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.apps.indiacalendar.fragment.HomeFragment;
import com.apps.indiacalendar.fragment.Manage;
import com.apps.indiacalendar.utils.CitySuggestionProvider;
import com.apps.indiacalendar.utils.Constants;
import com.apps.indiacalendar.utils.Utility;

import java.util.Map;
import java.util.TreeMap;

/**
 * The app's start: the calendar (HomeFragment) and, from the options menu, the other screens
 * and the holiday search.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Replaced in every onCreate, so a newly built activity, as the tests build with each start,
     * points it at a fresh fragment.
     */
    public static HomeFragment homeFragment;
    public static String viewType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        homeFragment = new HomeFragment();
        // commitNow leaves the fragment attached before handleIntent may call show and move the
        // calendar.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, homeFragment).commitNow();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to this existing activity is handled the same way as the one that
        // started it.
        handleIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.itemx).getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Uses this activity's searchable info, so submitted queries and chosen suggestions come
        // back as intents to handleIntent.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.calender_all) {
            show(homeFragment);
        } else if (id == R.id.holi) {
            show(new TodayHolidayDetailsFragment());
        } else if (id == R.id.manage_text) {
            show(new Manage());
        } else if (id == R.id.maine_theme) {
            startActivity(new Intent(this, Theme.class));
        } else if (id == R.id.news_fragment) {
            // The two VratKathaFragment items differ only in the viewType set before it.
            viewType = "Trending News";
            show(new VratKathaFragment());
        } else if (id == R.id.words) {
            viewType = "Week Days";
            show(new VratKathaFragment());
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Shows a screen in content_frame. The calendar is only hidden meanwhile, so it comes back
     * with its state.
     */
    private void show(Fragment screen) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Removes every fragment except homeFragment, so at most one other screen sits over
            // the hidden calendar.
            if (fragment != homeFragment) transaction.remove(fragment);
        }
        if (screen == homeFragment) transaction.show(homeFragment);
        else transaction.hide(homeFragment).add(R.id.content_frame, screen);
        // commitNow finishes the swap before returning, so a jump made right after it acts on a
        // visible calendar.
        transaction.commitNow();
    }

    /**
     * A chosen suggestion carries its index in CitySuggestionProvider.holidays and finds the
     * holiday of exactly that text; a submitted text finds the first holiday containing it. The
     * calendar then moves to that holiday's day.
     */
    private void handleIntent(Intent intent) {
        String text = null;
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            // The last path segment of the data is read as an index; data ending in "/3", for
            // example, selects holidays.get(3). A segment that is not a number makes parseInt
            // throw.
            text = CitySuggestionProvider.holidays.get(Integer.parseInt(intent.getData().getLastPathSegment()));
        } else if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            text = intent.getStringExtra(SearchManager.QUERY);
        }
        if (text == null) return;
        // Only a chosen suggestion needs an exact match; a typed query matches any holiday
        // containing it, ignoring case.
        boolean exact = Intent.ACTION_VIEW.equals(intent.getAction());
        show(homeFragment);
        // 2025 is searched before 2024, so a holiday found in both years jumps to 2025.
        for (int year = 2025; year >= 2024; year--) {
            Map<String, String> map = homeFragment.getHolidayMap(String.valueOf(year));
            // The TreeMap orders keys as strings, so months go alphabetically: "Apr 14" is checked
            // before "Jan 26". A query matching both jumps to April.
            for (Map.Entry<String, String> entry : new TreeMap<String, String>(map).entrySet()) {
                if (exact ? entry.getValue().equals(text) : entry.getValue().toLowerCase().contains(text.toLowerCase())) {
                    // A key such as "Jan 26" splits into the month name and the day. The name goes
                    // through Constants.getMonthInt and is lowered by one for Calendar's
                    // zero-based months.
                    String[] day = entry.getKey().split(" ");
                    try {
                        Utility.showCalendarForData(year, Integer.parseInt(Constants.getMonthInt(day[0])) - 1,
                                Integer.parseInt(day[1]), homeFragment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The search ends at the first match even when the jump above threw.
                    return;
                }
            }
        }
    }
}
