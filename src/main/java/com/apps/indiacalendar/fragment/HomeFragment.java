/*
 * Acts as the calendar screen and the owner of the app's state. onCreate reads country, theme,
 * font size and favourites from the database's meta values and builds both years' holiday maps
 * before any view exists. onCreateView wires the month and country dropdowns, the theme spinner,
 * the grid adapter and the pager tabs, then draws. refreshCalendar is the one redraw: it rebuilds
 * holidayOfTheMonth, applies the theme, rebuilds the grid and updates the tabs. showPopup edits
 * favourites and user events, saving both through DatabaseHandler so they are still there after a
 * restart.
 */
package com.apps.indiacalendar.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.apps.indiacalendar.CalendarAdapter;
import com.apps.indiacalendar.NotificationActivity;
import com.apps.indiacalendar.R;
import com.apps.indiacalendar.database.DatabaseHandler;
import com.apps.indiacalendar.utils.Constants;
import com.apps.indiacalendar.utils.CountriesDropdownOnItemClickListener;
import com.apps.indiacalendar.utils.DateDropdownOnItemClickListener;
import com.apps.indiacalendar.utils.PageAdapter;
import com.apps.indiacalendar.utils.PageFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The calendar screen: a month grid, the month and country dropdowns, the theme spinner and the
 * holidays, favourites and news tabs. It holds the holiday maps and settings the other screens
 * read.
 */
public class HomeFragment extends Fragment {

    /**
     * The ordinal doubles as the theme spinner position: Wood 0, Green 1, Dark 2.
     */
    public enum THEME { Wood, Green, Dark }

    /**
     * Points at the most recently constructed instance.
     */
    public static HomeFragment instance;
    /**
     * Holds an enum name and is compared by name throughout.
     */
    public static String theme = THEME.Wood.name();
    public static Typeface typeface;
    public static int fontSize = 16;

    /**
     * Always day 1 of the shown month, set by setGoToMonth; CalendarAdapter finds the first Sunday
     * from it.
     */
    public GregorianCalendar month;
    /**
     * Picks the holiday map ("2024" or "2025") and appears in the title. Any other year has no
     * map, so nothing is marked.
     */
    public String _year;
    public String _country;
    /**
     * Keys are "Mon dd" and values are a day's entries joined by "#". Entries the user added end
     * in "^!".
     */
    public Map<String, String> holidayMap2024;
    public Map<String, String> holidayMap2025;
    /**
     * Each entry is "key:value" for the shown month, in key order.
     */
    public ArrayList<String> holidayOfTheMonth = new ArrayList<String>();
    /**
     * Holds day keys without a year, such as "Jan 14", so a favourite covers that day in both
     * years.
     */
    public List<String> favList = new ArrayList<String>();
    public DatabaseHandler dbHandler;
    public View calendarView;
    public TabLayout tabLayout;
    private CalendarAdapter calendarAdapter;
    private Spinner themeSpinner;

    public HomeFragment() {
        instance = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHandler = new DatabaseHandler(getContext());
        String country = dbHandler.getMetaValue("country");
        // The first of Constants.COUNTRIES is used until a country is saved.
        _country = country == null ? Constants.COUNTRIES.get(0) : country;
        String storedTheme = dbHandler.getMetaValue("theme");
        theme = storedTheme == null ? THEME.Wood.name() : storedTheme;
        String font = dbHandler.getMetaValue("font");
        fontSize = font == null ? 16 : Integer.parseInt(font);
        String favs = dbHandler.getMetaValue("fav");
        // Uses the same "~~~" separator that the favourite toggle writes. A saved empty string
        // leaves the list empty.
        if (favs != null && favs.length() > 0) favList = new ArrayList<String>(Arrays.asList(favs.split("~~~")));
        // Built here rather than in onCreateView, so the maps are ready before any view exists.
        populateHoliday(dbHandler, _country);
        GregorianCalendar today = new GregorianCalendar();
        // Starts on the current month.
        setGoToMonth(today.get(GregorianCalendar.YEAR), today.get(GregorianCalendar.MONTH));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        calendarView = inflater.inflate(R.layout.fragment_home, container, false);
        final TextView titleMonths = calendarView.findViewById(R.id.title_months);
        titleMonths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets both the fragment and the popup it came from.
                PopupWindow popup = showDropdown(titleMonths, Constants.generateMonthsArray());
                ((ListView) popup.getContentView()).setOnItemClickListener(new DateDropdownOnItemClickListener(HomeFragment.this, popup));
            }
        });
        final TextView countries = calendarView.findViewById(R.id.countries);
        countries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindow popup = showDropdown(countries, Constants.COUNTRIES);
                ((ListView) popup.getContentView()).setOnItemClickListener(new CountriesDropdownOnItemClickListener(HomeFragment.this, popup));
            }
        });
        themeSpinner = calendarView.findViewById(R.id.theme_spinner);
        ArrayAdapter<CharSequence> themes = new ArrayAdapter<CharSequence>(getContext(),
                android.R.layout.simple_spinner_item, Constants.getListOfThemes("#000000"));
        themes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        themeSpinner.setAdapter(themes);
        // The stored theme's ordinal is the spinner position. The selection is set before the
        // listener below is attached.
        themeSpinner.setSelection(THEME.valueOf(theme).ordinal(), false);
        themeSpinner.setOnItemSelectedListener(new MyThemeSelectedListener(this));

        // Must exist before refreshCalendar, which calls refreshDays on it.
        calendarAdapter = new CalendarAdapter(this);
        ((GridView) calendarView.findViewById(R.id.gridview)).setAdapter(calendarAdapter);

        tabLayout = calendarView.findViewById(R.id.tabs);
        ViewPager pager = calendarView.findViewById(R.id.pager);
        // The child fragment manager makes the pages children of this fragment, which
        // refreshFavorites searches.
        pager.setAdapter(new PageAdapter(getChildFragmentManager()));
        for (String title : new String[]{"Holidays", "Favourites", "News"}) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // The two listeners keep pager and tabs in step in both directions.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
        refreshCalendar();
        return calendarView;
    }

    private PopupWindow showDropdown(View anchor, List<? extends CharSequence> items) {
        ListView list = new ListView(getContext());
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_list_item_1,
                new ArrayList<CharSequence>(items)));
        // The list is twice the anchor's width.
        PopupWindow popup = new PopupWindow(list, anchor.getWidth() * 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.showAsDropDown(anchor);
        return popup;
    }

    /**
     * Starts both maps afresh with Constants' common holidays, then appends the country's rows in
     * rowid order. A day that already has an entry gets the new value after a "#".
     */
    public void populateHoliday(DatabaseHandler dbHandler, String country) {
        holidayMap2024 = new HashMap<String, String>();
        holidayMap2025 = new HashMap<String, String>();
        Constants.addCommonHolidays(holidayMap2024, dbHandler);
        Constants.addCommonHolidays(holidayMap2025, dbHandler);
        for (String[] row : dbHandler.getHolidays(country, "holiday2024")) addEntry(holidayMap2024, row[0], row[1]);
        for (String[] row : dbHandler.getHolidays(country, "holiday2025")) addEntry(holidayMap2025, row[0], row[1]);
    }

    private static void addEntry(Map<String, String> map, String day, String value) {
        // For example, "Makar Sankranti" followed by a row "Pongal" for "Jan 14" becomes "Makar
        // Sankranti#Pongal".
        map.put(day, map.containsKey(day) ? map.get(day) + "#" + value : value);
    }

    /**
     * The holiday map of a year, or null for a year without one.
     */
    public Map<String, String> getHolidayMap(String year) {
        return "2024".equals(year) ? holidayMap2024 : "2025".equals(year) ? holidayMap2025 : null;
    }

    public void setGoToMonth(int year, int zeroBasedMonth) {
        // For example, (2025, 0) gives Jan 1 2025.
        month = new GregorianCalendar(year, zeroBasedMonth, 1);
        _year = String.valueOf(year);
    }

    public void refreshCalendar() {
        // Built even before there is a view. The TreeMap orders a month's days because the days
        // are zero-padded: "Jan 01" comes before "Jan 13".
        holidayOfTheMonth = new ArrayList<String>();
        Map<String, String> map = getHolidayMap(_year);
        if (map != null) {
            String monthName = Constants.getMonthName(month.get(GregorianCalendar.MONTH) + 1);
            for (Map.Entry<String, String> entry : new TreeMap<String, String>(map).entrySet()) {
                // The trailing space limits the match to the month part of the key.
                if (entry.getKey().startsWith(monthName + " ")) holidayOfTheMonth.add(entry.getKey() + ":" + entry.getValue());
            }
        }
        // Before onCreateView there are no views to update, so only the list above is rebuilt.
        if (calendarView == null) return;
        boolean dark = THEME.Dark.name().equals(theme);
        int textColor = dark ? Color.WHITE : Color.BLACK;
        // Green is a plain colour; the other two themes use drawables.
        if (THEME.Green.name().equals(theme)) calendarView.setBackgroundColor(Color.parseColor("#CCFF99"));
        else calendarView.setBackgroundResource(dark ? R.drawable.try3 : R.drawable.try2);
        TextView titleMonths = calendarView.findViewById(R.id.title_months);
        titleMonths.setText(Constants.getMonthName(month.get(GregorianCalendar.MONTH) + 1) + " " + _year);
        TextView countries = calendarView.findViewById(R.id.countries);
        countries.setText(_country);
        for (TextView view : new TextView[]{titleMonths, countries}) {
            view.setTextColor(textColor);
            view.setTextSize(getTextSize());
        }
        for (int id : new int[]{R.id.sun, R.id.mon, R.id.tue, R.id.wed, R.id.thu, R.id.fri, R.id.sat}) {
            ((TextView) calendarView.findViewById(id)).setTextColor(textColor);
        }
        // Selected and unselected tabs share the same colour.
        tabLayout.setTabTextColors(textColor, textColor);
        // The grid is rebuilt, then PageFragment.showHolidays and refreshFavorites update the tabs
        // from the list built above.
        calendarAdapter.refreshDays();
        PageFragment.showHolidays(null);
        refreshFavorites();
    }

    public void refreshCalendarTheme() {
        // Brings the spinner in line with a theme changed elsewhere before redrawing.
        if (themeSpinner != null) themeSpinner.setSelection(THEME.valueOf(theme).ordinal(), false);
        refreshCalendar();
    }

    private void refreshFavorites() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            // Only Favorite pages that already have a view are refreshed.
            if (fragment instanceof Favorite && fragment.getView() != null) ((Favorite) fragment).initializeFav();
        }
    }

    public int getTextSize() {
        return NotificationActivity.getTextSize(getContext(), fontSize);
    }

    public void showPopup(Context context, Point point, String yearMonthDay, final String dayKey, String weekday,
                          int position, View cell) {
        // For example, "2025_01_14" gives "2025". A null value falls back to the shown year.
        final String year = yearMonthDay == null ? _year : yearMonthDay.split("_")[0];
        // Null for a year without a map: the popup then shows no details and refuses additions.
        final Map<String, String> map = getHolidayMap(year);
        View layout = LayoutInflater.from(context).inflate(R.layout.popup_layout, null);
        final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ((TextView) layout.findViewById(R.id.puTitle)).setText(dayKey + " " + year + ", " + weekday);
        List<String> entries = new ArrayList<String>();
        String value = map == null ? null : map.get(dayKey);
        if (value != null) {
            // Drops the "^!" and "^~" markers and splits on "#", so "Makar Sankranti#Pongal#Kite
            // party^!" becomes three lines. Empty pieces are skipped.
            for (String entry : value.replace("^!", "").replace("^~", "").split("#")) {
                if (entry.length() > 0) entries.add(entry);
            }
        }
        ((TextView) layout.findViewById(R.id.detail)).setText(TextUtils.join("\n", entries));

        final TextView fav = layout.findViewById(R.id.fav);
        fav.setText(favList.contains(dayKey) ? "Remove favourite" : "Add favourite");
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the day is absent, which turns the call into a toggle.
                // The whole list is saved each time and read back in onCreate.
                if (!favList.remove(dayKey)) favList.add(dayKey);
                dbHandler.updateMetaValue("fav", TextUtils.join("~~~", favList));
                fav.setText(favList.contains(dayKey) ? "Remove favourite" : "Add favourite");
                refreshFavorites();
            }
        });

        final EditText titleEditText = layout.findViewById(R.id.titleEditText);
        layout.findViewById(R.id.titleButon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = titleEditText.getText().toString().trim();
                // Blank input, after trimming, is refused with a toast.
                if (text.length() == 0) {
                    Toast.makeText(getContext(), "please add if it got missed in the calendar", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (map == null) {
                    Toast.makeText(getContext(), "Only event/holiday for 2024-2025 are supported!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The entry is written both to the year's table and to the in-memory map with the
                // "^!" marker, so it shows at once and still loads after a restart.
                dbHandler.addHoliday(_country, dayKey, "holiday" + year, text + "^!");
                addEntry(map, dayKey, text + "^!");
                popup.dismiss();
                refreshCalendar();
            }
        });
        layout.findViewById(R.id.cancelPop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        // The popup is placed at the tapped cell's top-left screen position.
        popup.showAtLocation(calendarView, Gravity.NO_GRAVITY, point.x, point.y);
    }
}
