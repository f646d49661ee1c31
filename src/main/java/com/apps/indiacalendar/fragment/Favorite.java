/*
 * Builds a table of the user's favorite holidays from the holiday data held by the shared
 * HomeFragment. onCreateView inflates the layout into the static favoriteView and then calls
 * initializeFav, which delegates to showFavoriteTabHolidays. That method reads favoriteView, so
 * the layout must be inflated before the table is built. Favorites are gathered as
 * "key:::description" strings and parsed back into dates, so a TreeMap orders them by month and
 * day. Each date becomes a date row followed by a description row, and when nothing parses, a
 * fixed two-row message is shown instead.
 */
package com.apps.indiacalendar.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.apps.indiacalendar.R;
import com.apps.indiacalendar.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class Favorite extends Fragment implements ScreenShotable {
    /**
     * Static, so every Favorite instance shares it and it holds whichever view was inflated last;
     * showFavoriteTabHolidays finds its table here.
     */
    public static View favoriteView;

    /**
     * Read once when the fragment is created, so HomeFragment.instance must already be set by
     * then.
     */
    final HomeFragment inst = HomeFragment.instance;
    public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle savedInstanceState) {
        favoriteView = _inflater.inflate(R.layout.favorite, _container, false);
        initializeFav();
        return favoriteView;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Any exception while building the table is logged and the table is left as far as it got.
     */
    public void initializeFav() {
        try {
            showFavoriteTabHolidays();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

    }

    /**
     * Each favorite key found in either year's map yields one "key:::description" string, with the
     * 2025 entry chosen when both maps have the key. Keys found in neither map are dropped, and
     * the Set drops repeats. For example, a favorite "Jan 05" whose 2025 value is "A#B" gives "Jan
     * 05:::A#B".
     */
    private Set<String> getAllFavHolidays() {
        Set<String> favHolidays = new HashSet<String>();

        for(String fav: inst.favList) {
            if(inst.holidayMap2025.containsKey(fav)) {
                String favHoliday = inst.holidayMap2025.get(fav);
                favHolidays.add(fav + ":::" + favHoliday);
            } else if(inst.holidayMap2024.containsKey(fav)) {
                String favHoliday = inst.holidayMap2024.get(fav);
                favHolidays.add(fav + ":::" + favHoliday);
            }

        }
        return  favHolidays;
    }

    private void showFavoriteTabHolidays() {
        TableLayout tableLayout = favoriteView.findViewById(R.id.fav_content);
        // Cleared first, so calling initializeFav again rebuilds the table instead of appending a
        // second copy of every row.
        tableLayout.removeAllViews();
        // The pattern has no year, so every parsed date falls in the same default year and the
        // TreeMap sorts by month and day alone; month abbreviations are read in the default
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
        Map<Date, String> holidayRowsSorted = new TreeMap<Date, String>();
        Set<String> holidayRows = getAllFavHolidays();
        for (String holidayRow : holidayRows) {
            String[] parts = holidayRow.split(":::");
            // A description that is empty, or that itself contains ":::", does not split into
            // exactly two parts and is skipped.
            if (parts.length == 2) {
                try {
                    // Two keys that parse to the same month and day share one map slot, and the
                    // later one replaces the earlier.
                    holidayRowsSorted.put(sdf.parse(parts[0]), parts[1]);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        // With no parsable favorites, two fixed message rows take the place of the list.
        if(holidayRowsSorted.size()==0){
            TableRow tableRowDate = new TableRow(getActivity());
            TableRow tableRowValue = new TableRow(getActivity());
            TextView tvMonth = new TextView(getActivity());
            TextView tvHolidays = new TextView(getActivity());
            tvMonth.setText(Html.fromHtml("<b><font color='#00FF00'>No events/holiday to show</font></b>"));
            tvHolidays.setText(Html.fromHtml("<b><font color='#FFFFFF'>See the instruction listed below</font></b>"));
            tvHolidays.setPadding(10,0,0,0);
            tableRowDate.addView(tvMonth);
            tableRowValue.addView(tvHolidays);
            tableLayout.addView(tableRowDate, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.FILL_PARENT));
            tableLayout.addView(tableRowValue, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.FILL_PARENT));
        }
        for (Map.Entry<Date, String> entry : holidayRowsSorted.entrySet()) {
            TableRow tableRowDate = new TableRow(getActivity());
            TableRow tableRowValue = new TableRow(getActivity());
            TextView tvMonth = new TextView(getActivity());
            TextView tvHolidays = new TextView(getActivity());
            String hDesc = entry.getValue();

            Calendar c = Calendar.getInstance();
            c.setTime(entry.getKey());
            // Calendar.MONTH counts from zero, so one is added before Constants is asked for the
            // name; for 5 January the code passes 1 and shows day 5.
            String month = Constants.getMonthName(c.get(Calendar.MONTH) + 1);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Both cells are drawn two points larger than the HomeFragment's text size and in its
            // typeface.
            tvMonth.setTextSize(inst.getTextSize() + 2);
            tvHolidays.setTextSize(inst.getTextSize() + 2);
            tvMonth.setTypeface(inst.typeface);
            tvHolidays.setTypeface(inst.typeface);
            tvMonth.setText(Html.fromHtml("<font color='#00FF00'>" + day + " " + month + "</font>"));
            // The "^!" and "^~" markers are stripped and each "#" separator becomes a line break,
            // so "A#B" shows as two lines under one date.
            tvHolidays.setText(Html.fromHtml("<font color='#FFFFFF'>" + hDesc.replace("^!", "").replace("^~", "").replace("#", "<br />") + "</font>"));
            tvHolidays.setPadding(10,0,0,0);
            tableRowDate.addView(tvMonth);
            tableRowValue.addView(tvHolidays);
            tableLayout.addView(tableRowDate, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.FILL_PARENT));
            tableLayout.addView(tableRowValue, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.FILL_PARENT));
        }
    }

    @Override
    public void takeScreenShot() {
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }
}
