/*
 * Lays out the month grid from HomeFragment's month and draws one cell per day. refreshDays must
 * run before the grid asks for views, since getCount and getView read the list it builds. It also
 * resets the two static lookups that HomeFragmentTest uses to find a cell by its date. getView
 * colours a day by whether it falls in the shown month, marks it when the holiday map of
 * home._year has its "Mon dd" key, and sends a tap to home.showPopup.
 */
package com.apps.indiacalendar;

import android.graphics.Color;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.indiacalendar.fragment.HomeFragment;
import com.apps.indiacalendar.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The month grid: whole weeks, Sunday first, covering the month HomeFragment shows. Days of the
 * neighbouring months are dimmed, days with an entry in the year's holiday map are marked, and a
 * tap on a day of the shown month opens its popup.
 */
public class CalendarAdapter extends BaseAdapter {

    /**
     * "yyyy-MM-dd" of each cell, by position.
     */
    public static List<String> dayString = new ArrayList<String>();
    /**
     * Each cell's view, by position.
     */
    public static Map<Integer, View> positionToViewMap = new HashMap<Integer, View>();

    /**
     * The fragment whose month, _year, theme, text size and holiday maps are read again at each
     * refresh and each getView.
     */
    private final HomeFragment home;
    /**
     * One Calendar per cell, at the same index as dayString; only refreshDays changes it.
     */
    private final List<Calendar> days = new ArrayList<Calendar>();

    public CalendarAdapter(HomeFragment home) {
        this.home = home;
    }

    public void refreshDays() {
        days.clear();
        dayString.clear();
        // Cleared so that positions left over from a longer month do not stay mapped; getView
        // fills the map again as cells are bound.
        positionToViewMap.clear();
        // Cloned so that the walk below does not move home.month.
        GregorianCalendar day = (GregorianCalendar) home.month.clone();
        // Steps back to the Sunday of the first week. For Jan 2025, day 1 is a Wednesday
        // (DAY_OF_WEEK 4), so it adds 1 - 4 = -3 and starts on Dec 29 2024. This relies on
        // home.month being day 1 of its month.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        int shownMonth = home.month.get(Calendar.MONTH);
        // Stops at the first day outside the shown month once whole weeks are filled. isEmpty
        // keeps a start that lies in the previous month from ending the loop at size 0. Jan 2025
        // ends on Feb 1, which gives 35 cells; Mar 2025 runs from Feb 23 to Apr 5, which gives 42
        // cells.
        while (days.size() % 7 != 0 || day.get(Calendar.MONTH) == shownMonth || days.isEmpty()) {
            days.add((Calendar) day.clone());
            dayString.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Makes the GridView read getCount and getView again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Text, size, colour, background and click listener are all set below on every call, so a
        // recycled view carries nothing over from its earlier day.
        final View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_item, parent, false);
        positionToViewMap.put(position, view);
        final Calendar day = days.get(position);
        TextView date = view.findViewById(R.id.date);
        date.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        date.setTextSize(home.getTextSize());
        // Comparing the month alone is enough, because the grid covers at most six weeks and so
        // never reaches the same month of another year.
        boolean inMonth = day.get(Calendar.MONTH) == home.month.get(Calendar.MONTH);
        int color = HomeFragment.THEME.Dark.name().equals(HomeFragment.theme) ? Color.WHITE : Color.BLACK;
        date.setTextColor(inMonth ? color : Color.GRAY);
        // Builds the holiday-map key, for example "Jan 05", with the day zero-padded by "dd" to
        // match the stored "Mon dd" keys.
        final String dayKey = Constants.getMonthName(day.get(Calendar.MONTH) + 1) + " "
                + new SimpleDateFormat("dd", Locale.ENGLISH).format(day.getTime());
        Map<String, String> map = home.getHolidayMap(home._year);
        // Resource 0 clears the border on a recycled cell. Dimmed days are never marked.
        view.setBackgroundResource(inMonth && map != null && map.containsKey(dayKey) ? R.drawable.border1 : 0);
        // Dimmed days get no listener, so taps on them do nothing.
        view.setOnClickListener(!inMonth ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] loc = new int[2];
                v.getLocationOnScreen(loc);
                String weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(day.getTime());
                // Passes the cell's screen position and a "yyyy_MM_dd" string; showPopup takes the
                // part before the first "_" as the year.
                home.showPopup(v.getContext(), new Point(loc[0], loc[1]),
                        new SimpleDateFormat("yyyy_MM_dd", Locale.ENGLISH).format(day.getTime()),
                        dayKey, weekday, position, v);
            }
        });
        return view;
    }
}
