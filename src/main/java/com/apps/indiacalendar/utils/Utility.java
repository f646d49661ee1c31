/*
 * Static helpers shared by the calendar screens: they read device calendar events into four
 * parallel static lists, format epoch milliseconds as dates, download an image, open the day popup
 * for a given date, and extract, list or gather holiday text. Holiday entries are "key:value"
 * strings in which "#" separates lines and "^!" marks highlights. getAllHolidays packs entries as
 * "day-month-year:::text", and fillListAdapterWithHolidays parses them back, sorts them by date
 * and adds one adapter row per line. showCalendarForData depends on CalendarAdapter's dayString
 * and positionToViewMap already describing the displayed month.
 */
package com.apps.indiacalendar.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.apps.indiacalendar.CalendarAdapter;
import com.apps.indiacalendar.R;
import com.apps.indiacalendar.fragment.HomeFragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Utility {

    /**
     * The four lists are parallel: index i in each refers to the same event.
     */
    public static ArrayList<String> nameOfEvent = new ArrayList<String>();
    public static ArrayList<String> startDates = new ArrayList<String>();
    public static ArrayList<String> endDates = new ArrayList<String>();
    public static ArrayList<String> descriptions = new ArrayList<String>();

    /**
     * Queries the calendar provider's events table, which needs calendar read permission, and
     * returns the nameOfEvent list itself rather than a copy. Column indexes follow the projection
     * order: 1 is the title, 2 the description, and 3 and 4 the start and end in epoch
     * milliseconds.
     */
    public static ArrayList<String> readCalendarEvent(Context context) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.parse("content://com.android.calendar/events");
        String[] values = new String[] { "calendar_id", "title", "description",
                "dtstart", "dtend", "eventLocation" };

        Cursor cursor = cr.query(uri, values, null, null, null);
        cursor.moveToFirst();

        // Clearing before filling makes each call replace the previous results.
        nameOfEvent.clear();
        startDates.clear();
        endDates.clear();
        descriptions.clear();

        for (int i = 0; i < cursor.getCount(); i++) {
            nameOfEvent.add(cursor.getString(1));
            startDates.add(getDate(Long.parseLong(cursor.getString(3))));
            // A recurring event has no end time, and gets an empty end date.
            endDates.add(cursor.isNull(4) ? "" : getDate(Long.parseLong(cursor.getString(4))));
            descriptions.add(cursor.getString(2));
            cursor.moveToNext();
        }
        cursor.close();
        return nameOfEvent;
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the default time zone, e.g. 0 gives "1970-01-01"
     * in UTC.
     */
    public static String getDate(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Downloads and decodes an image with a 5-second read timeout; it returns null for a null URL,
     * for any exception, or when BitmapFactory can't decode the data.
     */
    public static Bitmap getBitmapfromUrl(String imageUrl) {
        if (imageUrl == null) return null;
        try {
            URL url = new URL(imageUrl);

            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.setReadTimeout(5000);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }

    }

    /**
     * Years outside 2023 to 2025 show a toast and stop. _month is zero-based and _dayIndex
     * one-based, so (2025, 0, 5) gives day_temp "05", month_temp "01", the weekday of 05/01/2025
     * and the popup key "2025_01_05".
     */
    public static void showCalendarForData(int _year, int _month, int _dayIndex, HomeFragment homeFragment) throws Exception {
        if(_year > 2025 || _year < 2023) {
            Toast.makeText(homeFragment.getContext(), "Only event/holiday for 2024-2025 are supported!", Toast.LENGTH_SHORT).show();
            return;
        }
        String month_temp = (_month + 1 < 10) ? "0" + (_month + 1) : (_month + 1) + "";
        String day_temp = (_dayIndex < 10) ? "0" + _dayIndex : _dayIndex + "";
        String dateString = day_temp + "/" + month_temp + "/" + _year;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date convertedDate = dateFormat.parse(dateString);
        SimpleDateFormat format = new SimpleDateFormat("EEEE");
        String day = format.format(convertedDate);
        String monthName = Constants.getMonthName(_month + 1);

        // The cell is found from the month that homeFragment currently displays, not from _year
        // and _month, so the grid must already show that month.
        String dateStringStyle = homeFragment.month.get(GregorianCalendar.YEAR) + "-" + ((homeFragment.month.get(GregorianCalendar.MONTH) + 1) < 10 ? "0" + (homeFragment.month.get(GregorianCalendar.MONTH) + 1) : (homeFragment.month.get(GregorianCalendar.MONTH) + 1)) + "-" + day_temp;
        // the 31st is looked up as the 30th cell of the displayed month.

        if(_dayIndex == 31 ){
              dateStringStyle = homeFragment.month.get(GregorianCalendar.YEAR) + "-" + ((homeFragment.month.get(GregorianCalendar.MONTH) + 1) < 10 ? "0" + (homeFragment.month.get(GregorianCalendar.MONTH) + 1) : (homeFragment.month.get(GregorianCalendar.MONTH) + 1)) + "-30";
        }

        // Grid position of the target day; the cell at that position provides the popup's screen
        // anchor, and any failure here reaches the caller through the declared Exception.
        int count = CalendarAdapter.dayString.indexOf(dateStringStyle);
        View cell = CalendarAdapter.positionToViewMap.get(count);
        int loc[] = new int[2];
        cell.getLocationOnScreen(loc);
        Point point = new Point();
        point.x = loc[0];
        point.y = loc[1];
        // The cell is marked selected before the month is set and the calendar refreshed.
        cell.setBackgroundResource(R.drawable.calendar_cel_selectl);

        homeFragment.setGoToMonth(_year, _month);
        homeFragment.refreshCalendar();

        homeFragment.showPopup(homeFragment.getContext(), point, _year + "_" + month_temp + "_" + day_temp, monthName + " " + day_temp, day, count, cell);
    }

    /**
     * Returns the text of the last entry whose trimmed key before the first colon equals key, or
     * "" when nothing matches or the match lacks exactly one colon. Outer "#" are trimmed, "~!" is
     * removed and "^!" becomes a space, e.g. "#Text^!#" gives "Text ".
     */
    public static String getHolidayForDay(String key, ArrayList<String> holidayOfTheMonth) {
        String value = "";
        for (String str : holidayOfTheMonth){
            if (str.split(":")[0].trim().equals(key.trim())){
                if (str.split(":").length == 2){
                    value = str.split(":")[1];
                }
                else{
                    value = "";
                }
            }
        }
        if (value.startsWith("#")) {
            value = value.replaceFirst("#", "");
        }
        if (value.endsWith("#")) {
            value = value.substring(0, value.length()-1);
        }
        value = value.replace("~!", "");
        value = value.replace("^!", " ");
        return value;
    }

    /**
     * Skips entries without exactly one ":::" and entries whose date fails to parse. The TreeMap
     * sorts by date and keeps only the last text for each date, and each non-empty "#"-separated
     * line becomes an item "<day> <month name> <year><:><line>".
     */
    public static void fillListAdapterWithHolidays(ArrayList<String> list, ArrayAdapter<String> adapter){
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Map<Date, String> map = new TreeMap<Date, String>();
        for (String str: list){
            String parts[] = str.split(":::");
            if (parts.length == 2){
                try {
                    map.put(df.parse(parts[0]), parts[1]);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        Set set = map.entrySet();
        Iterator iterator = set.iterator();
        while(iterator.hasNext()) {
            try {
              Map.Entry entry = (Map.Entry)iterator.next();
              // "^!" markers are removed before splitting, so highlighted and plain entries show
              // alike.
              String tmpList[] = ((String)entry.getValue()).replace("^!", "").split("#");
              Calendar calendar = Calendar.getInstance();
               calendar.setTime((Date)entry.getKey());
               int year = calendar.get(Calendar.YEAR);
               String month = Constants.getMonthName(calendar.get(Calendar.MONTH) + 1);
               int day = calendar.get(Calendar.DAY_OF_MONTH);
                for (String val: tmpList) {
                    if(val.length() > 0) {
                        adapter.add((day + " " + month + " " + year) + "<:>" + val);
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Decodes the resource, rotates it 90 degrees when displayVertical is set, and returns it
     * tiled so it repeats horizontally and mirrors vertically.
     */
    public static BitmapDrawable getTileBackground(Resources resources, boolean displayVertical, int rid){
        Bitmap source = BitmapFactory.decodeResource(resources, rid);
        //Rotating bitmap
        if(displayVertical)
        {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            source= Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

        }
        //Convert bitmap to drawable

        BitmapDrawable drawable = new BitmapDrawable(resources,source);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.MIRROR);

        return drawable ;
    }

    /**
     * Gathers holidays from October to December 2024 and all of 2025, keeping only values that
     * contain "^!" when onlyHighlights is set. Entries are joined with "###" and split again, so
     * an empty result still yields a list holding one empty string; the order follows map
     * iteration, and fillListAdapterWithHolidays sorts it later.
     */
    public static ArrayList<String> getAllHolidays(boolean onlyHighlights, HomeFragment homeFragment){
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : homeFragment.holidayMap2024.entrySet()){
            String _month = entry.getKey().split(" ")[0];
            if ("Dec".equals(_month) || "Nov".equals(_month) || "Oct".equals(_month)){
                String _day = entry.getKey().split(" ")[1];
                String value = entry.getValue();
                if (onlyHighlights){
                    if (value.contains("^!")){
                        builder.append(_day).append("-").append(Constants.getMonthInt(_month)).
                                append("-2024").append(":::").append(value).append("###");
                    }
                }
                else {
                    builder.append(_day).append("-").append(Constants.getMonthInt(_month)).
                            append("-2024").append(":::").append(value).append("###");
                }
            }
        }

        for (Map.Entry<String, String> entry : homeFragment.holidayMap2025.entrySet()){
            String _month = entry.getKey().split(" ")[0];
            String _day = entry.getKey().split(" ")[1];
            String value = entry.getValue();
            if (onlyHighlights){
                if (value.contains("^!")){
                    builder.append(_day).append("-").append(Constants.getMonthInt(_month)).
                            append("-2025").append(":::").append(value).append("###");
                }
            }
            else {
                builder.append(_day).append("-").append(Constants.getMonthInt(_month)).
                        append("-2025").append(":::").append(value).append("###");
            }
        }

        String[] list = builder.toString().split("###");
        return new ArrayList<>(Arrays.asList(list));
    }

}
