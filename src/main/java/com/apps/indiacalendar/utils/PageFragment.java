/*
 * Builds the list of the displayed month's holidays under the calendar grid, one table row per
 * entry, and keeps that list scrolled near the entry a caller asks to highlight. newInstance
 * stores the page number as a string argument. onCreateView inflates the layout into the shared
 * static calendarView, then fills it through showHolidays once HomeFragment is available.
 * showHolidays takes the month's entries, year maps, theme, text size and typeface from the
 * HomeFragment held in hf. Each row's click handlers find the day's grid cell in CalendarAdapter
 * and open HomeFragment.showPopup there, while the static lastIndex and lastScroll carry the
 * scroll direction from one call to the next.
 */
package com.apps.indiacalendar.utils;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.apps.indiacalendar.CalendarAdapter;
import com.apps.indiacalendar.MainActivity;
import com.apps.indiacalendar.R;
import com.apps.indiacalendar.fragment.HomeFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class PageFragment extends Fragment {

    /**
     * Key under which newInstance stores the page number; nothing in this class reads it back.
     */
    private static final String ARG_PAGE_NUMBER = "page_number";
    /**
     * Assigned in onCreateView from MainActivity.homeFragment; showHolidays reads it without a
     * null check, so it must be set before showHolidays is called from elsewhere.
     */
    public static HomeFragment hf;
    public static View calendarView;
    /**
     * One-based position of the last highlighted row, compared with the next match to choose the
     * scroll direction.
     */
    static int lastIndex = 0;
    /**
     * Scroll mode left by the last highlight: "start", "down", "middown", "midup" or "none"; read
     * at the end of showHolidays to move the list.
     */
    static String lastScroll = "start";


    /**
     * Stores pageNumber as a string in the arguments bundle, e.g. 3 becomes "3".
     */
    public static PageFragment newInstance(int pageNumber) {
        PageFragment frag = new PageFragment();

        Bundle args = new Bundle();
        args.putString(ARG_PAGE_NUMBER, String.valueOf(pageNumber));
        frag.setArguments(args);

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The field is static, so showHolidays always fills the most recently created page.
        calendarView = inflater.inflate(R.layout.fragment_page_layout, container, false);
        // Without the HomeFragment there is no holiday data yet, so the bare inflated layout is
        // returned.
        hf = MainActivity.homeFragment;
        if (hf == null) {
            return calendarView;
        }
        // Any exception while building rows is swallowed so the page still shows its layout.
        try {
            showHolidays(null);
        } catch (Exception ex) {
        }
        return calendarView;
    }

    // FOR HIGHLIGHTING ON FRAGMENT DIALOG
    public static String showHolidays(String highlight) {
       // Rebuilds the table from hf.holidayOfTheMonth and returns the text of the row whose entry
       // contains highlight, or "" when nothing matches, highlight is null, or there is no view or
       // list.
       if (calendarView == null) return "";
        TableLayout table = calendarView.findViewById(R.id.holiholi);
        // Clearing first makes repeated calls replace the rows instead of appending to them.
        table.removeAllViews();
        if (hf.holidayOfTheMonth == null) return "";
        int totalSize = hf.holidayOfTheMonth.size();
        String festival = "";
        int index = 0;
        for (String str : hf.holidayOfTheMonth) {
            TableRow row = new TableRow(hf.calendarView.getContext());
            TextView holiday = new TextView(hf.calendarView.getContext());
            TextView date = new TextView(hf.calendarView.getContext());
            index = index + 1;
            // After the markers are stripped, key is the part before the first colon, e.g. "Jan
            // 26", and value is only the text between the first and second colon, with "#"
            // separating lines.
            str = str.replace("^!", "");
            str = str.replace("^~", "");
            String key = str.split(":")[0].trim();
            String value = str.split(":")[1];
            boolean fixed = false;
            // A row is built only when its key is in the map for hf._year; for any year other than
            // "2024" or "2025", fixed stays false and no rows are added.
            if (hf._year.equals("2024")) {
                fixed = hf.holidayMap2024.containsKey(key);
            }

            if (hf._year.equals("2025")) {
                fixed = hf.holidayMap2025.containsKey(key);
            }
            if (fixed) {
                // Leading and trailing "#" are trimmed so they don't turn into empty lines when
                // "#" becomes <br />.
                if (value.startsWith("#")) {
                    value = value.replaceFirst("#", "");
                }
                if (value.endsWith("#")) {
                    value = value.substring(0, value.length() - 1);
                }
                try {
                    // When the country is India, the first row is made link-clickable through
                    // LinkMovementMethod. The install link is appended to it only when the
                    // displayed month is today's month.
                    if (index == 1 && hf._country != null && hf._country.equalsIgnoreCase("india")) {
                        int month = hf.month.get(GregorianCalendar.MONTH);
                        int currentMonth = GregorianCalendar.getInstance().get(GregorianCalendar.MONTH);
                        if (month == currentMonth) {
                            value = value + "#" + "<a href='https://play.google.com/store/apps/details?id=com.apps.calendarhin'>Install indian holiday calendar in hindi here</a>";
                        }
                        holiday.setClickable(true);
                        holiday.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } catch (Exception ex) {
                }

                // Odd rows take the base text colour and even rows an accent colour in the Dark
                // and Green themes; other themes use black for both.
                if (index % 2 == 1) {
                    if(HomeFragment.theme.equals(HomeFragment.THEME.Dark.name())) {
                        holiday.setText(Html.fromHtml("<font color='#FFFFFF'>" + value.replace("#", "<br />") + "</font>"));
                    }
                    else if(HomeFragment.theme.equals(HomeFragment.THEME.Green.name())) {
                        holiday.setText(Html.fromHtml("<font color='#000000'>" + value.replace("#", "<br />") + "</font>"));
                    }
                    else {
                        holiday.setText(Html.fromHtml("<font color='#000000'>" + value.replace("#", "<br />") + "</font>"));
                    }
                } else {
                    if(HomeFragment.theme.equals(HomeFragment.THEME.Dark.name())) {
                        holiday.setText(Html.fromHtml("<font color='#76ff03'>" + value.replace("#", "<br />") + "</font>"));
                    }
                    else if(HomeFragment.theme.equals(HomeFragment.THEME.Green.name())) {
                        holiday.setText(Html.fromHtml("<font color='#007f00'>" + value.replace("#", "<br />") + "</font>"));
                    }
                    else {
                        holiday.setText(Html.fromHtml("<font color='#000000'>" + value.replace("#", "<br />") + "</font>"));
                    }
                }
                // highlight is matched as a substring of the stripped entry, so "Jan 2" also
                // matches "Jan 26"; when several rows match, the last one sets festival and the
                // scroll state.
                if (highlight != null && str.contains(highlight)) {
                    date.setBackgroundResource(R.drawable.border1);
                    // for calendar, change theme for scrolling list
                    if(HomeFragment.theme.equals(HomeFragment.THEME.Dark.name())) {
                        holiday.setText(Html.fromHtml("<b><u><font color='#76ff03'>" + value.replace("#", "<br />") + "</font></u></b>"));
                    }
                    else if(HomeFragment.theme.equals(HomeFragment.THEME.Green.name())) {
                        holiday.setText(Html.fromHtml("<b><u><font color='#000000'>" + value.replace("#", "<br />") + "</font></u></b>"));
                    }
                    else {
                        holiday.setText(Html.fromHtml("<b><u><font color='#000000'>" + value.replace("#", "<br />") + "</font></u></b>"));
                    }

                    // Rows 1 to 4 scroll to the top and rows within four of the end scroll to the
                    // bottom. Otherwise the list pages down when the match is after the previous
                    // one and up when before, and a second page move in the same direction becomes
                    // "none". Example: totalSize 20 and index 10 after lastIndex 6 gives
                    // "middown"; a following match at 12 gives "none".
                    if(index <= 4) {
                        lastScroll = "start";
                    }
                    else if(index >= totalSize - 4) {
                        lastScroll = "down";
                    }
                    else if(index > lastIndex) {
                        if("middown".equals(lastScroll)) {
                            lastScroll = "none";
                        }
                        else {
                            lastScroll = "middown";
                        }
                    }
                    else  {
                        if("midup".equals(lastScroll)) {
                            lastScroll = "none";
                        }
                        else {
                            lastScroll = "midup";
                        }
                    }
                    lastIndex = index;
                    // The highlighted row's text becomes the return value.
                    festival = value;
                }
                // This typeface is overridden by setTypeface(null, BOLD) below, and then by plain
                // hf.typeface when that is set.
                date.setTypeface(hf.typeface, Typeface.BOLD_ITALIC);
                date.setTextSize(hf.getTextSize()+5);
                date.setPadding(15, 10, 10, 0);

                // Shows only the day part of the key, e.g. "26" from "Jan 26".
                date.setText(key.split(" ")[1]);
                date.setTextColor(Color.parseColor("#000000"));
                if(HomeFragment.theme.equals(HomeFragment.THEME.Dark.name())) {
                    date.setTextColor(Color.parseColor("#FFFFFF"));
                }
                date.setClickable(true);
                date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The month is zero-padded, e.g. MONTH 0 gives "01", to build the
                            // year-month-day string that is looked up in
                            // CalendarAdapter.dayString.
                            String month_temp = (hf.month.get(GregorianCalendar.MONTH)) + 1 < 10 ? "0" + (hf.month.get(GregorianCalendar.MONTH) + 1) : (hf.month.get(GregorianCalendar.MONTH) + 1) + "";
                            // Clicking the date anchors the popup on the holiday's own grid cell.
                            int count = CalendarAdapter.dayString.indexOf(hf._year + "-" + month_temp + "-" + key.split(" ")[1]);
                            View cell = CalendarAdapter.positionToViewMap.get(count);
                            int loc[] = new int[2];
                            cell.getLocationOnScreen(loc);
                            Point point = new Point();
                            point.x = loc[0];
                            point.y = loc[1];
                            // The weekday name comes from parsing the date as dd/MM/yyyy and
                            // formatting it with "EEEE" in the default locale.
                            String dateString = key.split(" ")[1] + "/" + month_temp + "/" + hf._year;
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                            Date convertedDate = dateFormat.parse(dateString);
                            SimpleDateFormat format = new SimpleDateFormat("EEEE");
                            String day = format.format(convertedDate);
                            // Any exception while building the popup, such as a day missing from
                            // the grid, is swallowed, so the click then does nothing.
                            hf.showPopup(hf.getContext(), point, null, key, day, count, cell);
                        } catch (Exception ex2) {
                        }
                    }
                });
                date.setTypeface(null, Typeface.BOLD);


                holiday.setSingleLine(false);
                holiday.setTextSize(hf.getTextSize()+1);
                holiday.setPadding(15, 10, 10, 0);
                holiday.setGravity(Gravity.TOP | Gravity.LEFT);
                holiday.setClickable(true);
                // Opens the same popup as the date cell's handler, found and anchored the same
                // way.
                holiday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String month_temp = (hf.month.get(GregorianCalendar.MONTH)) + 1 < 10 ? "0" + (hf.month.get(GregorianCalendar.MONTH) + 1) : (hf.month.get(GregorianCalendar.MONTH) + 1) + "";
                            String day = key.split(" ")[1];
                            String dateString = hf._year + "-" + month_temp + "-" + day;
                            int count = CalendarAdapter.dayString.indexOf(dateString);
                            View cell = CalendarAdapter.positionToViewMap.get(count);
                            int loc[] = new int[2];
                            cell.getLocationOnScreen(loc);
                            Point point = new Point();
                            point.x = loc[0];
                            point.y = loc[1];
                            String dateString2 = day + "/" + month_temp + "/" + hf._year;
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                            Date convertedDate = dateFormat.parse(dateString2);
                            SimpleDateFormat format = new SimpleDateFormat("EEEE");
                            String dayName = format.format(convertedDate);
                            hf.showPopup(hf.getContext(), point, null, key, dayName, count, cell);
                        } catch (Exception ex2) {
                        }
                    }
                });
                if(hf.typeface != null) {
                    date.setTypeface(hf.typeface);
                    holiday.setTypeface(hf.typeface);
                }
                row.addView(date);
                row.addView(holiday);
                // The surrounding horizontal scroll view gets the same theme background as the
                // rows, and it is set again for every row.
                HorizontalScrollView sv = calendarView.findViewById(R.id.scrollView2);
                if(HomeFragment.theme.equals(HomeFragment.THEME.Green.name())) {
                    sv.setBackgroundColor(Color.parseColor("#CCFF99"));
                    // The Green theme alternates two row colours by index parity; Wood and every
                    // other theme use a single drawable for all rows.
                    if (index % 2 == 0) {
                        row.setBackgroundColor(Color.parseColor("#CCFF99"));
                    } else {
                        row.setBackgroundColor(Color.parseColor("#E6EE9C"));
                    }
                }
                else if(HomeFragment.theme.equals(HomeFragment.THEME.Wood.name())) {
                    sv.setBackgroundResource(R.drawable.try2);
                    row.setBackgroundResource(R.drawable.try2);
                }
                else {
                    sv.setBackgroundResource(R.drawable.try3);
                    row.setBackgroundResource(R.drawable.try3);
                }
                table.addView(row, new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.MATCH_PARENT));

            }

        }

        // With no highlighted match, the scroll state resets so the list and the next highlight
        // start from the top.
        if(festival.length() == 0) {
            lastScroll = "start";
            lastIndex = 0;
        }

        final ScrollView scroll = calendarView.findViewById(R.id.scrollView1);
        scroll.setFillViewport(true);

        // Full scrolls are posted so they run after the new rows are laid out; page scrolls run at
        // once, from the current position.
        if("start".equals(lastScroll)) {
            scroll.post(new Runnable() {
                @Override
                public void run() {
                    scroll.fullScroll(View.FOCUS_UP);
                }
            });
        }
        else  if("down".equals(lastScroll)) {
            scroll.post(new Runnable() {
                @Override
                public void run() {
                    scroll.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
        else if("middown".equals(lastScroll)) {
            scroll.pageScroll(View.FOCUS_DOWN);
        }
        else if("midup".equals(lastScroll)) {
            scroll.pageScroll(View.FOCUS_UP);
        }
        return festival;
    }



}
