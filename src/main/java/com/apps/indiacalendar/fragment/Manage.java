/*
 * Builds a settings-and-list screen with two spinners, one for font size and one for theme, and a
 * list with one row for each "#"-separated holiday description from October 2024 through the 2025
 * map. initialize colours the views for the current theme and fills the spinners. It also turns
 * the HomeFragment holiday maps into "day-month-year:::description" strings, parses them into a
 * date-sorted TreeMap and expands that into "date<:>description" list items. A swipe on a row,
 * seen through SwipeViewDetector, opens a confirm dialog; on Yes the entry is cut out of its
 * year's in-memory map, deleted through dbHandler, and the calendar is refreshed. The spinner
 * listeners store a changed choice with updateMetaValue and re-run initialize so the screen
 * redraws with it.
 */
package com.apps.indiacalendar.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.apps.indiacalendar.R;
import com.apps.indiacalendar.custom_views.SwipeViewDetector;
import com.apps.indiacalendar.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class Manage extends Fragment implements ScreenShotable {
    /**
     * Root of the inflated layout; initialize looks up every child view from it, so it must be set
     * before initialize runs.
     */
    private View rootView;

    /**
     * Read once at creation; HomeFragment.instance must be set before this fragment is built.
     */
    final HomeFragment inst = HomeFragment.instance;

    public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle savedInstanceState) {
        rootView = _inflater.inflate(R.layout.manage, _container, false);
        // Any exception during setup is swallowed without logging, leaving the screen filled only
        // as far as setup got.
        try {
            initialize();
        } catch (Exception ep) {
        }
        return rootView;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Re-run by both spinner listeners: each call reapplies colours and creates new adapters,
     * listeners and list, so the rows are rebuilt rather than appended.
     */
    public void initialize() {

        TextView tv= rootView.findViewById(R.id.manage_text);
        TextView favspage= rootView.findViewById(R.id.favs_id);
        Spinner spinnerFont = rootView.findViewById(R.id.planets_spinner);
        TextView spinnerFontText= rootView.findViewById(R.id.planets_text);
        Spinner spinnerTheme = rootView.findViewById(R.id.theme_spinner);
        TextView spinnerThemeText= rootView.findViewById(R.id.theme_text);

        List<CharSequence> themeItems = Constants.getListOfThemes("#000000");
        List<CharSequence> fontItems = Constants.getListOfFonts("#000000");
        spinnerFont.setBackgroundColor(Color.parseColor("#FFFFFF"));
        spinnerTheme.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // Three theme cases: Dark gets one background drawable with white text, Green a flat
        // colour with black text, and any other value, null included, the other drawable with
        // black text.
        if (HomeFragment.THEME.Dark.name().equals(inst.theme)) {
            rootView.setBackgroundResource(R.drawable.try3);
            tv.setTextColor(Color.parseColor("#FFFFFF"));
            favspage.setTextColor(Color.parseColor("#FFFFFF"));
            spinnerFontText.setTextColor(Color.parseColor("#FFFFFF"));
            spinnerThemeText.setTextColor(Color.parseColor("#FFFFFF"));

        }else if(HomeFragment.THEME.Green.name().equals(inst.theme)) {
            rootView.setBackgroundColor(Color.parseColor("#CCFF99"));
            tv.setTextColor(Color.parseColor("#000000"));
            favspage.setTextColor(Color.parseColor("#000000"));
            spinnerFontText.setTextColor(Color.parseColor("#000000"));
            spinnerThemeText.setTextColor(Color.parseColor("#000000"));
        }else{
            rootView.setBackgroundResource(R.drawable.try2);
            tv.setTextColor(Color.parseColor("#000000"));
            favspage.setTextColor(Color.parseColor("#000000"));
            spinnerFontText.setTextColor(Color.parseColor("#000000"));
            spinnerThemeText.setTextColor(Color.parseColor("#000000"));

        }


        // Passing false applies no marker filtering, so every October to December 2024 entry and
        // every 2025 entry comes back.
        List<String> holidays = getAllHolidays(false);

        // Keyed by the full parsed date, so rows sort by date across both years, with 2024 ahead
        // of 2025; strings with equal dates share one slot and the later one wins.
        Map<Date, String> holidayRowsSorted = new TreeMap<Date, String>();

        spinnerFontText.setTextSize(inst.getTextSize());
        tv.setTextSize(inst.getTextSize()+2);
        spinnerFontText.setText("Font Size");
        spinnerFontText.setTypeface(inst.typeface);
        ArrayAdapter<CharSequence> dataAdapterFonts = new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_spinner_item, fontItems);
        dataAdapterFonts.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFont.setAdapter(dataAdapterFonts);
        spinnerFont.setOnItemSelectedListener(new MyFontSelectedListener(this));
        // font sizes in the list start at 8
        spinnerFont.setSelection(inst.fontSize-8, false);

        spinnerThemeText.setTextSize(inst.getTextSize());
        spinnerThemeText.setText("Theme");
        spinnerThemeText.setTypeface(inst.typeface);
        ArrayAdapter<CharSequence> dataAdapterThemes = new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_spinner_item, themeItems);
        dataAdapterThemes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTheme.setAdapter(dataAdapterThemes);
        // Inside Manage this name refers to the inner listener class, not the top-level class of
        // the same name that takes a HomeFragment.
        spinnerTheme.setOnItemSelectedListener(new MyThemeSelectedListener(this));
        // getIndex turns the stored theme name back into a spinner position; the animate flag is
        // false, so the spinner just jumps there.
        spinnerTheme.setSelection(getIndex(inst.theme), false);



        final ListView listview = rootView.findViewById(R.id.holiday_content);
        final ArrayList<String> list = new ArrayList<String>();
        // One detector is the list's touch listener and is also queried by both item handlers, so
        // a row is offered for deletion only when the gesture was a swipe.
        final SwipeViewDetector swipeDetector = new SwipeViewDetector();
        listview.setOnTouchListener(swipeDetector);

        // Items are stored as "date<:>description"; getView splits each one and renders the date
        // and description on two lines. The text shown therefore reads date, newline, description,
        // which is the shape deleteHolidayFromList parses.
        final ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simplerow, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                String holidayLine = ((TextView) view.findViewById(R.id.rowTextView)).getText().toString();
                String holidayDate = holidayLine.split("<:>")[0];
                // Every item added below contains "<:>", so index 1 exists.
                String holidayValue = holidayLine.split("<:>")[1];
                if (HomeFragment.THEME.Dark.name().equals(inst.theme)) {
                    ((TextView) view.findViewById(R.id.rowTextView)).setText(Html.fromHtml("<font color='#FFFFFF'>" + holidayDate + "<br/></font><font color='#FFFFFF'>" + holidayValue + "</font>"));
                } else {
                    ((TextView) view.findViewById(R.id.rowTextView)).setText(Html.fromHtml("<font color='#000000'>" + holidayDate + "<br/></font><font color='#000000'>" + holidayValue + "</font>"));
                }
                ((TextView) view.findViewById(R.id.rowTextView)).setTextSize(inst.fontSize + 4);
                return view;
            }
        };
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (swipeDetector.swipeDetected()) {
                    // The row view is cast to TextView, so the row layout's root must be the text
                    // view itself.
                    String itemValue = ((TextView) view).getText().toString();
                    Manage.this.deleteHolidayFromList(listAdapter, position, itemValue);
                }
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                if (swipeDetector.swipeDetected()) {
                    String itemValue = ((TextView) view).getText().toString();
                    Manage.this.deleteHolidayFromList(listAdapter, position, itemValue);
                }
                // Returning true consumes the long press whether or not a swipe was seen, so a
                // plain click does not fire after it.
                return true;
            }
        });
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        for (String holidayRow : holidays) {
            String[] parts = holidayRow.split(":::");
            // If both maps are empty, or an entry's description is empty, the split yields fewer
            // than two parts and the string is skipped.
            if (parts.length == 2) {
                try {
                    holidayRowsSorted.put(sdf.parse(parts[0]), parts[1]);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        for (Map.Entry<Date, String> entry : holidayRowsSorted.entrySet()) {
            try {
                String hDesc = entry.getValue();
                // Markers are stripped before the split, so they never appear in list rows.
                hDesc = hDesc.replace("^!", "").replace("^~", "");
                Calendar c = Calendar.getInstance();
                c.setTime(entry.getKey());
                int year = c.get(Calendar.YEAR);
                String month = Constants.getMonthName(c.get(Calendar.MONTH) + 1);
                int day = c.get(Calendar.DAY_OF_MONTH);
                String[] holidayArr = hDesc.split("#");
                for (String desc : holidayArr) {
                    if (desc.length() > 0) {
                        // The day is a plain int with no padding. For example, 5 January 2025 with
                        // "A#B" adds "5 <month name> 2025<:>A" and "5 <month name> 2025<:>B", and
                        // empty pieces from "##" are skipped.
                        listAdapter.add(day + " " + month + " " + year + "<:>" + desc);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter is attached only once it is filled.
        listview.setAdapter(listAdapter);
    }


    /**
     * Flattens both year maps into "day-month-year:::description" strings by joining them with
     * "###" and then splitting on it. For 2024 only keys whose month token is Oct, Nov or Dec are
     * kept, while every 2025 key is kept. When favHolidays is true, an entry is kept only if its
     * description contains "^!" or "^~"; when it is false, both branches add the same string.
     */
    private ArrayList<String> getAllHolidays(boolean favHolidays) {
        StringBuilder holidays = new StringBuilder();
        // only the last three months of 2024 are taken
        for (Map.Entry<String, String> entry : inst.holidayMap2024.entrySet()) {
            // Keys are "month day", so a 2024 key "Dec 25" gives "25-", then
            // Constants.getMonthInt("Dec"), then "-2024:::" and the description.
            String[] dateData = entry.getKey().split(" ");
            if (("Dec".equals(dateData[0]) || "Nov".equals(dateData[0]) || "Oct".equals(dateData[0]))) {
                if (favHolidays) {
                    if (!(entry.getValue().contains("^!") || entry.getValue().contains("^~"))) {
                        continue;
                    }
                    holidays.append(
                                dateData[1] + "-" + Constants.getMonthInt(dateData[0]) + "-2024:::"
                                    + entry.getValue() + "###");
                } else {
                    holidays.append(
                            dateData[1] + "-" + Constants.getMonthInt(dateData[0]) + "-2024:::"
                                + entry.getValue() + "###");
                }
            }
        }
        for (Map.Entry<String, String> entry : inst.holidayMap2025.entrySet()) {
            String[] dateData = entry.getKey().split(" ");
            if (favHolidays) {
                if (!(entry.getValue().contains("^!") || entry.getValue().contains("^~"))) {
                    continue;
                }
                holidays.append(
                            dateData[1] + "-" + Constants.getMonthInt(dateData[0]) + "-2025:::"
                                + entry.getValue() + "###");
            } else {
                holidays.append(
                            dateData[1] + "-" + Constants.getMonthInt(dateData[0]) + "-2025:::"
                                + entry.getValue() + "###");
            }
        }

        // When nothing was appended, the split returns one empty string, which initialize skips
        // because it has no ":::".
        String[] parts = holidays.toString().split("###");
        return new ArrayList<String>(Arrays.asList(parts));
    }

    /**
     * Rebuilds the map key, description and year from the displayed row text, which reads "day
     * month year", a newline, and then the description, and asks before deleting.
     */
    private void deleteHolidayFromList(ArrayAdapter<String> listAdapter, int position, String value) {
        String day = value.split(" ")[0];
        if (day.length() == 1) {
            // Map keys use two-digit days, so a single digit is zero-padded before the month token
            // is put in front.
            day = "0" + day;
        }
        day = value.split(" ")[1] + " " + day;
        // For "5 Dec 2024" followed by a line "X", finalDay becomes "Dec 05", holidayValue "X" and
        // year "2024".
        final String holidayValue = value.split("\\r?\\n")[1];
        final String year = value.split("\\r?\\n")[0].split(" ")[2].trim();
        final String finalDay = day;
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        try {
                            String _country = inst._country;
                            String itemValue = listAdapter.getItem(position);
                            // The list row is removed before the map and database steps, so it
                            // disappears even if a later step throws.
                            listAdapter.remove(itemValue);
                            String holidayDesc = "";
                            String _year = inst._year;
                            // A four-character year read from the row wins; otherwise the
                            // HomeFragment's _year is used. A year other than 2024 or 2025 matches
                            // neither branch below, so only the list row is removed.
                            if(year!=null && year.length()==4) {
                                _year = year;
                            }

                            if(_year.equals("2024")) {
                                holidayDesc = inst.holidayMap2024.get(finalDay);
                                // Removes this entry from the day's combined description, as a
                                // whole "#"-separated item, then tidies leftover separators. For
                                // example, "A#X#B" minus "X" gives "A##B", which becomes "A#B".
                                holidayDesc = holidayDesc.replaceAll("(^|#)" + Pattern.quote(holidayValue) + "(?=\\^|#|$)", "$1");
                                // If what is left still has a marker or a "#" and is longer than
                                // three characters, the day keeps its other entries and only this
                                // entry leaves the database. Otherwise the whole day is dropped
                                // from both the map and the database.
                                if (holidayDesc.contains("^!") || holidayDesc.contains("^~") || holidayDesc.contains("#")) {
                                    if (holidayDesc.length() > 3) {
                                        holidayDesc = holidayDesc.replace("# ^!", "").replace("#^!", "").replace("##", "#").replace("# #", "#").replace("^!^!", "^!");
                                        // A leading or trailing "#" left by the removal is
                                        // trimmed; for example, "#B" becomes "B".
                                        if (holidayDesc.startsWith("#"))
                                            holidayDesc = holidayDesc.replaceFirst("#", "");
                                        if (holidayDesc.endsWith("#"))
                                            holidayDesc = holidayDesc.substring(0, holidayDesc.length() - 1);
                                        // Deletes just this description from the day's database
                                        // rows; the returned count shows whether the plain text
                                        // matched.
                                        int deletedRowCount = inst.dbHandler.deleteDbEntry(_country, finalDay, "holiday2024", holidayValue);
                                        // When nothing matched, the delete is retried with a "^!"
                                        // suffix, and on this path the markers are also stripped
                                        // from what remains.
                                        if (deletedRowCount == 0) {
                                            inst.dbHandler.deleteDbEntry(_country, finalDay, "holiday2024", holidayValue + "^!");
                                            holidayDesc = holidayDesc.replace("^!", "").replace("^~", "");
                                        }
                                        // The tidied text replaces the day's map value, keeping
                                        // its remaining entries.
                                        inst.holidayMap2024.put(finalDay, holidayDesc);
                                    } else {
                                        inst.holidayMap2024.remove(finalDay);
                                        inst.dbHandler.deleteDbEntry(_country, finalDay, "holiday2024");
                                    }
                                } else {
                                    // For example, a day whose description is only "X" becomes
                                    // empty once "X" is removed, so the whole day goes.
                                    inst.holidayMap2024.remove(finalDay);
                                    inst.dbHandler.deleteDbEntry(_country, finalDay, "holiday2024");
                                }
                            } else if(_year.equals("2025")) {
                                // Same steps as the 2024 branch, run against the 2025 map and
                                // table name.
                                holidayDesc = inst.holidayMap2025.get(finalDay);
                                holidayDesc = holidayDesc.replaceAll("(^|#)" + Pattern.quote(holidayValue) + "(?=\\^|#|$)", "$1");
                                if (holidayDesc.contains("^!") || holidayDesc.contains("^~") || holidayDesc.contains("#")) {
                                    if (holidayDesc.length() > 3) {
                                        holidayDesc = holidayDesc.replace("# ^!", "").replace("#^!", "").replace("##", "#").replace("# #", "#").replace("^!^!", "^!");
                                        if (holidayDesc.startsWith("#"))
                                            holidayDesc = holidayDesc.replaceFirst("#", "");
                                        if (holidayDesc.endsWith("#"))
                                            holidayDesc = holidayDesc.substring(0, holidayDesc.length() - 1);
                                        int deletedRowCount = inst.dbHandler.deleteDbEntry(_country, finalDay, "holiday2025", holidayValue);
                                        if (deletedRowCount == 0) {
                                            inst.dbHandler.deleteDbEntry(_country, finalDay, "holiday2025", holidayValue + "^!");
                                            holidayDesc = holidayDesc.replace("^!", "").replace("^~", "");
                                        }
                                        inst.holidayMap2025.put(finalDay, holidayDesc);
                                    } else {
                                        inst.holidayMap2025.remove(finalDay);
                                        inst.dbHandler.deleteDbEntry(_country, finalDay, "holiday2025");
                                    }
                                } else {
                                    inst.holidayMap2025.remove(finalDay);
                                    inst.dbHandler.deleteDbEntry(_country, finalDay, "holiday2025");
                                }
                            }
                            // Redraws the calendar from the changed maps, then switches to the
                            // first tab when one exists.
                            inst.refreshCalendar();
                            if(inst.tabLayout!=null && inst.tabLayout.getTabAt(0)!=null)
                                inst.tabLayout.getTabAt(0).select();
                        } catch (Exception e) {
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Both buttons share one listener, and only the positive button changes anything.
        builder.setMessage("Are you sure to delete entry on " + finalDay + "?").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
    }
    /**
     * Returned positions must follow the order of the theme spinner items: Dark is 2, Green is 1,
     * and anything else, null included, is 0.
     */
    public int getIndex(String themeStr) {
        if (HomeFragment.THEME.Dark.name().equalsIgnoreCase(themeStr)) {
            return 2;
        } else if (HomeFragment.THEME.Green.name().equalsIgnoreCase(themeStr)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void takeScreenShot() {
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    /**
     * Stores and applies a theme picked in this screen's spinner.
     */
    class MyThemeSelectedListener implements AdapterView.OnItemSelectedListener {
        Manage instance;
        public MyThemeSelectedListener(Manage _instance) {
            instance = _instance;

        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
            String theme = parent.getItemAtPosition(position).toString().trim();
            try {
                // Comparing first means picking the theme already in use writes nothing and skips
                // re-running initialize, which would rebuild the whole screen.
                if(!inst.theme.equalsIgnoreCase(theme)) {
                    inst.dbHandler.updateMetaValue("theme", theme);
                    inst.theme = theme;
                    // initialize reads colours from inst.theme, so the field must be updated
                    // before the call.
                    instance.initialize();
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView arg0) {
        }
    }


    class MyFontSelectedListener implements AdapterView.OnItemSelectedListener {
        Manage instance;

        public MyFontSelectedListener(Manage _instance) {
            instance = _instance;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
            String font = parent.getItemAtPosition(position).toString().trim();
            // The trimmed item text becomes the new size; for example, "12" gives 12, which the
            // next initialize turns into spinner position 4.
            int fontInt = Integer.parseInt(font);
            try {
                // Same guard as the theme listener: an unchanged size writes nothing and does not
                // rebuild.
                if(inst.fontSize!=fontInt) {
                    inst.dbHandler.updateMetaValue("font", font);
                    inst.fontSize = fontInt;
                    instance.initialize();
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView arg0) {
        }
    }

}
