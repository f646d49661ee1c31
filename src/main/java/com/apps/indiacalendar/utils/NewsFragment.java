/*
 * Android fragment for the third pager page, which shows a table of holidays for the selected
 * country. When its view is created it rebuilds that table. It sets the background to match
 * HomeFragment's theme, replaces the contents with a single "Loading New Holidays" row, and starts
 * NewsFetcherAsyncTask on the table. Layout context, text size, typeface and country all come from
 * the static MainActivity.homeFragment and HomeFragment fields, so these must be set before the
 * view is built.
 */
package com.apps.indiacalendar.utils;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.apps.indiacalendar.MainActivity;
import com.apps.indiacalendar.NewsFetcherAsyncTask;
import com.apps.indiacalendar.R;
import com.apps.indiacalendar.fragment.HomeFragment;

public class NewsFragment extends Fragment {

    /**
     * Stores the page number as a string under ARG_PAGE_NUMBER in the fragment arguments, so that
     * the fragment manager can recreate the instance with the same arguments.
     */
    public static NewsFragment newInstance(int pageNumber) {
        NewsFragment newsFragment = new NewsFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_PAGE_NUMBER, String.valueOf(pageNumber));
        newsFragment.setArguments(arguments);
        return newsFragment;
    }

    /**
     * Holds the inflated layout. It stays null until onCreateView runs, and refreshNews does
     * nothing while it is null.
     */
    public View newsView;
    private static final String ARG_PAGE_NUMBER = "page_number1";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is assigned before refreshNews is called, because refreshNews returns early on
        // a null view. Any exception from the refresh is swallowed, so the page is still shown,
        // with whatever the table holds at that point.
        newsView = inflater.inflate(R.layout.fragment_page_layout, container, false);
        try {
            refreshNews();
        } catch (Exception ignored) {

        }
        return newsView;
    }

    public void refreshNews() {
        if (newsView == null)
            return;
        HomeFragment homeFragment = MainActivity.homeFragment;

        // The theme check sets the same background on both the table and its scroll view. A theme
        // that is neither Dark nor Green falls through to the default drawable.
        TableLayout table = newsView.findViewById(R.id.holiholi);
        ScrollView scroll = newsView.findViewById(R.id.scrollView1);
        if (HomeFragment.theme.equals(HomeFragment.THEME.Dark.name())) {
            table.setBackgroundResource(R.drawable.try3);
            scroll.setBackgroundResource(R.drawable.try3);
        } else if (HomeFragment.theme.equals(HomeFragment.THEME.Green.name())) {
            table.setBackgroundColor(Color.parseColor("#CCFF99"));
            scroll.setBackgroundColor(Color.parseColor("#CCFF99"));
        } else {
            table.setBackgroundResource(R.drawable.try2);
            scroll.setBackgroundResource(R.drawable.try2);
        }
        // Clears earlier rows so that repeated refreshes do not stack the loading row and old
        // results. The async task fills the table again with the fetched data.
        table.removeAllViews();
        TableRow row = new TableRow(homeFragment.calendarView.getContext());

        TextView toAdd = new TextView(homeFragment.calendarView.getContext());
        // The text is one size step smaller than HomeFragment's text size. The text colour is
        // white on the Dark theme and black on every other theme.
        toAdd.setTextSize(homeFragment.getTextSize() - 1);

        if (HomeFragment.theme.equals(HomeFragment.THEME.Dark.name())) {
            toAdd.setText(Html.fromHtml("<b>&sect;  <font color='#FFFFFF'> Loading New Holidays ... </font></b>"));
        } else {
            toAdd.setText(Html.fromHtml("<b>&sect;  <font color='#000000'> Loading New Holidays ... </font></b>"));
        }
        if (HomeFragment.typeface != null)
            toAdd.setTypeface(HomeFragment.typeface);
        row.addView(toAdd);
        table.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        new NewsFetcherAsyncTask(table, "News", getContext(), homeFragment._country).execute();

    }
}
