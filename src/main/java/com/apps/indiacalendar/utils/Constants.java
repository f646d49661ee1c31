/*
 * Static shared data and lookups for the calendar app. It holds month and weekday name lists, the
 * month-picker labels and abbreviation-to-number conversions. It also holds a list of holidays
 * common to all countries that is merged into a holiday map minus the dates the user has deleted.
 * HTML-styled option labels for theme and font pickers are built here, along with long description
 * texts keyed by exact event names. A table rewrites event display names into lookup titles.
 */
package com.apps.indiacalendar.utils;

import android.text.Html;

import com.apps.indiacalendar.database.DatabaseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constants {

    /**
     * Three-letter abbreviations used by both getMonthInt (parsing) and getMonthName (formatting),
     * so both directions share one spelling.
     */
    private static final String January = "Jan";
    private static final String February = "Feb";
    private static final String March = "Mar";
    private static final String April = "Apr";
    private static final String May = "May";
    private static final String June = "Jun";
    private static final String July = "Jul";
    private static final String August = "Aug";
    private static final String September = "Sep";
    private static final String October = "Oct";
    private static final String November = "Nov";
    private static final String December = "Dec";
    /**
     * Full month names in calendar order. generateMonthsArray trims each one to its first three
     * letters.
     */
    public static final List<String> Months = Arrays.asList(
            "January",
    "February",
    "March",
    "April",
    "May",
    "June",
    "July",
    "August",
    "September",
    "October",
    "November",
    "December");

    public static final List<String> MonthsShort = Arrays.asList(
            "Jan",
            "Feb",
            "Mar",
            "Apr",
            "May",
            "Jun",
            "Jul",
            "Aug",
            "Sep",
            "Oct",
            "Nov",
            "Dec");
    /**
     * Builds the month-picker labels in the form "Mon YYYY". For 2024 only December passes the
     * filter, so the result is "Dec 2024" followed by "Jan 2025" through "Dec 2025", 13 entries in
     * all. DateDropdownOnItemClickListener splits these labels on the space to read the year and
     * month back.
     */
    public static List<CharSequence> generateMonthsArray(){
        List<CharSequence> months = new ArrayList<CharSequence>();
        for(int year=2024; year<=2025; year++)
            for(String month : Months){

                // Every 2024 month except December is skipped.
                if(year==2024 && month.equals("December") == false) continue; //Only December is listed for 2024

                months.add(month.substring(0,3) + " " + year);

            }
        return months;
    }
    /**
     * Maps a three-letter abbreviation, in any case, to a two-digit month string that callers pass
     * to Integer.parseInt. For example, "mar" gives "03", which becomes 3. Anything unmatched,
     * including full names like "March" or an empty string, falls through to "12".
     */
    public static String getMonthInt(String val){
        if(val.equalsIgnoreCase(January))
            return "01";
        else if(val.equalsIgnoreCase(February))
            return "02";
        else if(val.equalsIgnoreCase(March))
            return "03";
        else if(val.equalsIgnoreCase(April))
            return "04";
        else if(val.equalsIgnoreCase(May))
            return "05";
        else if(val.equalsIgnoreCase(June))
            return "06";
        else if(val.equalsIgnoreCase(July))
            return "07";
        else if(val.equalsIgnoreCase(August))
            return "08";
        else if(val.equalsIgnoreCase(September))
            return "09";
        else if(val.equalsIgnoreCase(October))
            return "10";
        else if(val.equalsIgnoreCase(November))
            return "11";
        else
            return "12";
    }

    /**
     * Inverse of getMonthInt for the values 1 to 12. Any other number, including 0 or 13, returns
     * "Jan".
     */
    public static String getMonthName(int val){
        if(val == 1)
            return January;
        else if(val == 2)
            return February;
        else if(val == 3)
            return March;
        else if(val == 4)
            return April;
        else if(val == 5)
            return May;
        else if(val == 6)
            return June;
        else if(val == 7)
            return July;
        else if(val == 8)
            return August;
        else if(val == 9)
            return September;
        else if(val == 10)
            return October;
        else if(val == 11)
            return November;
        else if(val == 12)
            return December;
        else
            return January;
    }

    /**
     * Lowercase weekday names, starting with Sunday.
     */
    public static final List<String> DAYS = Arrays.asList(
            "sunday",
            "monday",
            "tuesday",
            "wednesday",
            "thursday",
            "friday",
            "saturday");


    /**
     * Created empty; no code in this class puts entries into it.
     */
    public static final Map<String, String> DAY_TO_CODE_MAP = new HashMap<>();
    /**
     * Country choices; India is the only entry.
     */
    public static final List<String> COUNTRIES = Arrays.asList(
            "India"
    );

    /**
     * Each entry is "Mon dd::Name", split on "::" by addCommonHolidays into a date key and a name.
     * Two entries share the key "Jun 21", so after merging only the later one, International Yoga
     * Day, remains under that key.
     */
    public static List<String> ALL_COUNTRIES_HOLIDAY = Arrays.asList(
            "Jan 01"+ "::" + "New Year's Day",
            "Jan 18"+ "::" + "World Religion Day",
            "Feb 13"+ "::" + "World Radio Day",
            "Feb 14"+ "::" + "Valentine's Day",
            "Mar 08"+ "::" + "International Women's Day",
            "Apr 01"+ "::" + "April Fool's Day",
            "Apr 07"+ "::" + "World Health Day",
            "Apr 22"+ "::" + "Earth Day",
            "May 01"+ "::" + "Labour Day",
            "May 10"+ "::" + "Mother's Day",
            "Jun 21"+ "::" + "Father's Day",
            "Jun 21"+ "::" + "International Yoga Day",
            "Jun 05"+ "::" + "World Environment Day",
            "Jul 30"+ "::" + "International Day of Friendship",
            "Oct 05"+ "::" + "World Teachers' Day",
            "Dec 24"+ "::" + "Christmas Eve",
            "Dec 25"+ "::" + "Christmas Day",
            "Dec 26"+ "::" + "Boxing Day",
            "Dec 31"+ "::" + "New Year's Eve"
    );

    /**
     * Returns the theme labels Wood, Green and Dark, in that order, each underlined, bold and
     * coloured by inserting colorStr into the font tag. For example, "#FFFFFF" yields white text.
     */
    public static List<CharSequence> getListOfThemes(String colorStr){
        List<CharSequence> themeStr = new ArrayList<CharSequence>();

        themeStr.add(Html.fromHtml("<u><b><font color='" + colorStr + "'>Wood</font></b></u>"));
        themeStr.add(Html.fromHtml("<u><b><font color='" + colorStr + "'>Green</font></b></u>"));
        themeStr.add(Html.fromHtml("<u><b><font color='" + colorStr + "'>Dark</font></b></u>"));

        return themeStr;
    }

    /**
     * Returns font-size labels 8 through 20, 13 entries, so position p in the list stands for size
     * p + 8.
     */
    public static List<CharSequence> getListOfFonts(String colorCode){
        List<CharSequence> fonts = new ArrayList<CharSequence>();
        for(int size=8; size<21;size++){
            fonts.add(Html.fromHtml("<u><font color='" + colorCode + "'>" + size + "</font></u>"));
        }
        return fonts;
    }

    /**
     * HTML text with line-break and bold tags, meant for display through an HTML-aware view.
     * dayHistory2 is a follow-on block of reference links.
     */
    public static String dayHistory1 = "<br /><b>Origins of the Days of the Week</b><br/>As the days pass, the cycle of the week shapes how we live our lives. Have you ever wondered, "
            + '"' + "Why is a week seven days long?\" How about where the names of each weekday come from?\n<br />\nThe seven-day week originates from the calendar of the Babylonians, which in turn is based on a Sumerian calendar dated to 21st-century B.C. Seven days corresponds to the time it takes for a moon to transition between each phase: full, waning half, new and waxing half. Because the moon cycle is 29.53 days long, the Babylonians would insert one or two days into the final week of each month.\n<br />\nJewish tradition also observes a seven-day week. The book of Genesis (and hence the seven-day account of creation) was likely written around 500 B.C. during the Jewish exile to Babylon. Assyriologists such as Friedrich Delitzsch and Marcello Craveri have suggested that the Jews inherited the cycle of seven days from the Babylonian calendar.\n\n<br />\n\nThe Romans also inherited this system from Babylonian tradition, though they didn\u201a\u00c4\u00f4t begin using it until the instatement of the Julian Calendar in the first-century B.C. Up until this point the Romans had used the \u201a\u00c4\u00fanundinal cycle,\u201a\u00c4\u00f9 a system they inherited from the Etruscans. This was a market cycle of eight days labeled A-H. On market day, country folk would come to the city and city dwellers would buy eight days' worth of groceries. By the time the seven-day week was officially adopted by Constantine in A.D. 321, the nundinal cycle had fallen out of use.\n<br />\nThe Romans named the days of the week after their gods and corresponded to the five known planets plus the sun and moon (which the Romans also considered planets). To this day, all Romance languages (most familiarly Spanish, French, and Italian) still bear the mark of Roman day names, the exception being Sunday, which now translates to \u201a\u00c4\u00faLord\u201a\u00c4\u00f4s Day\u201a\u00c4\u00f9 and Saturday, which translates to \"Sabbath.\"",
            dayHistory2 = "<br/><br/><b>More Info :</b><br/><a href=https://en.wikipedia.org/wiki/Names_of_the_days_of_the_week>https://en.wikipedia.org/wiki/Names_of_the_days_of_the_week</a><br/><a href=https://www.livescience.com/45432-days-of-the-week.html>https://www.livescience.com/45432-days-of-the-week.html</a><br/><a href=https://weekdays.example/time/days.html>https://weekdays.example/time/days.html</a><br/>";

    /**
     * Description texts returned by getDetailsFromDictionary for the matching event names.
     */
    public static String firstDayOfSukkot =
            "Many Jewish communities in the United States celebrate the first day of Sukkot (Succot, Succoth, Sukkoth), which is the start of the Sukkot period. This period, also known as the Feast of Tabernacles, lasts for about seven days. It is observed during the week starting on 15th day of Tishri (or Tishrei), which is the first month of the year in the Jewish calendar.\n" +
            "\n" +
            "Is First Day of Sukkot a Public Holiday?\n" +
            "Although First Day of Sukkot is not a public holiday, businesses and schools may be closed because it falls on the same date as Columbus Day in 2019, which is a public holiday in 34 states.";
    public static String dayAfterThanksGiving =
            "The Day After Thanksgiving is also known as Black Friday. It is a holiday in more than 20 states.\n" +
            "Is Day After Thanksgiving a Public Holiday?\n" +
            "Day After Thanksgiving is a public holiday in 22 states, where it is a day off for the general population, and schools and most businesses are closed.\n" +
            "\n" +
            "A woman walking in a shopping mall carrying several bags labeled \"Black Friday\".\n" +
            "Bargain shopping on the Day After Thanksgiving.\n" +
            "\n" +
            "The Thanksgiving Weekend\n" +
            "Thanksgiving is on the fourth Thursday in November, and it is celebrated widely by Americans. Schools and universities are closed for the entire Thanksgiving weekend. It is a time for family celebration on the Thursday, and many spend the day after — which is also known as Black Friday — bargain shopping.\n" +
            "\n" +
            "The Friday after Thanksgiving is a state holiday in California, Delaware, Florida, Illinois, Iowa, Kansas, Kentucky, Louisiana, Maine, Michigan, Minnesota, Nebraska, Nevada, New Hampshire, North Carolina, Oklahoma, Pennsylvania, South Carolina, Tennessee, Texas, Virginia, and West Virginia.";
    public static String blackFriday =
            "Black Friday is an informal name for the Friday following Thanksgiving Day in the United States, which is celebrated on the fourth Thursday of November. The day after Thanksgiving has been regarded as the beginning of America's Christmas shopping season since 1952, although the term \"Black Friday\" didn't become widely used until more recent decades.\n" +
            "\n" +
            "Many stores offer highly promoted sales on Black Friday and open very early, such as at midnight, or may even start their sales at some time on Thanksgiving. Black Friday is not an official holiday, but California and some other states observe \"The Day After Thanksgiving\" as a holiday for state government employees, sometimes in lieu of another federal holiday, such as Columbus Day. Many non-retail employees and schools have both Thanksgiving and the following Friday off, which, along with the following regular weekend, makes it a four-day weekend, thereby increasing the number of potential shoppers.";

    public static String lastDayOfSukkot =
            "Many Jewish people in the United States mark Hoshana Rabbah (or Hoshana Raba) as the last day of Sukkot (Succot, Succoth, Sukkoth) in their calendars. This day is the end of the Sukkot period, also known as the Feast of Tabernacles. The Sukkot festival is observed during the week starting on 15th day of Tishri (or Tishrei), which is the first month of the year in the Jewish calendar. Is Last Day of Sukkot a Public Holiday? Last Day of Sukkot is not a public holiday. It falls on Sunday, 20 October 2019 and most businesses follow regular Sunday opening hours in the United States.";

    public static String lastDayOfChanukah =
            "The last day of Hanukkah marks the end of Hanukkah, also known as Chanukah or Festival of Lights. Hanukkah is an eight-day Jewish observance that remembers the Jewish people's struggle for religious freedom.\n";

    /**
     * Merges the common holidays into holidayMap by their "Mon dd" keys, overwriting any existing
     * value under the same date. Dates listed in the "DEL" meta value, separated by "~~~", are
     * left out. For example, "Feb 14~~~Apr 01" skips Valentine's Day and April Fool's Day. With no
     * stored value, nothing is excluded.
     */
    public static void addCommonHolidays(Map<String, String> holidayMap, DatabaseHandler dbHandler){
        List<String> deletedHolidays = new ArrayList<String>();
        // Reading the metadata requires a working dbHandler; a null handler would throw here,
        // outside the try block.
        String tempVal = dbHandler.getMetaValue("DEL");
        if(tempVal != null && tempVal.length() > 0)
            deletedHolidays = Arrays.asList(tempVal.split("~~~"));

        try {
            for (String val : Constants.ALL_COUNTRIES_HOLIDAY) {
                String hKey = val.split("::")[0];
                String hValue = val.split("::")[1];

                // Deletions are matched on the date key, so a deleted date removes every common
                // holiday on that day.
                if(deletedHolidays.contains(hKey)) continue;

                holidayMap.put(hKey, hValue);
            }
        }catch (Exception ignored){}
    }

    /**
     * Returns long-form text only for these exact event strings, which include the category
     * suffix. Any other name returns null. Passing null throws a NullPointerException, because
     * Java switches on a String call hashCode.
     */
    public static String getDetailsFromDictionary(String eventName){
        switch (eventName){
            case "First Day of Sukkot Jewish holiday":
                return firstDayOfSukkot;
            case "Day After Thanksgiving State holiday 22 states":
                return dayAfterThanksGiving;
            case "Black Friday Observance":
                return blackFriday;
            case "Last Day of Sukkot Jewish holiday":
                return lastDayOfSukkot;
            case "Last Day of Chanukah Jewish holiday":
                return lastDayOfChanukah;
            default:
                return null;
        }
    }

    /**
     * Rewrites known event display names into lookup titles. Several variants map to the same
     * title, such as both New Year's Eve names to "New Year's Eve". An unmatched name comes back
     * unchanged, and a null name throws as in getDetailsFromDictionary.
     */
    public static String translateQuery(String val){
        switch (val){
            case "Chanukah/Hanukkah (first day) Jewish holiday":
                val = "Hanukkah";
                break;
            case "Shmini Atzeret Jewish holiday":
                val = "Shemini_Atzeret";
                break;
            case "New Year's Eve State holiday LA, MI, WI":
            case "New Year's Eve Observance":
                val = "New Year's Eve";
                break;
            case "Epiphany Christian":
                val = "Epiphany (holiday)";
                break;
            case "Orthodox New Year Orthodox":
                val = "Old New Year";
                break;
            case "Christmas Eve State holiday KS*, LA, MI, NC, ND, OK, SC, TX, VA*, WI":
                val = "Christmas_Eve";
                break;
            case "Orthodox Christmas Day Orthodox":
                val = "Nativity of Jesus";
                break;
            case "Navy Birthday Observance":
                val = "United_States_Navy";
                break;
            case "The Prophet's Birthday Muslim":
                val = "Muhammad";
                break;
            case "Diwali/Deepavali Observance":
                val = "Diwali";
                break;
            case "Dussehra Hindu Holiday":
                val = "Vijayadashami";
                break;
            case "Presidents' Day State holiday New Mexico":
            case "Presidents' Day Federal Holiday All except DE, GA, IA, IN, KS, KY, LA, NC, NM, RI, WI":
                val = "Washington's Birthday";
                break;
            case "St. David's Day Observance":
                val = "Saint David's Day";
                break;
            case "Daisy Gatson Bates Day State holiday Arkansas":
                val = "Daisy Bates (activist)";
                break;
            case "Feast of St Francis of Assisi Christian":
                val = "Francis_of_Assisi";
                break;
            case "Indigenous People's Day Local observance CA*, MN*, WA*":
            case "Indigenous People's Day Local observance Alaska":
                val = "Indigenous Peoples' Day";
                break;
            case "American Indian Heritage Day State holiday Maryland":
                val = "Native American Heritage Day";
                break;
            case "Native Americans' Day Local observance South Dakota":
                val = "Native_American_Day";
                break;
            case "Read Across America Day Observance":
                val = "Read Across America";
                break;
            case "Feast of Our Lady of Guadalupe Observance":
                val = "Our Lady of Guadalupe";
                break;
            case "Day After Christmas Day State holiday KS, KY, NC, NH, SC, TX":
                val = "Twelve_Days_of_Christmas";
                break;
            case "Feast of the Immaculate Conception Christian":
                val = "Feast of the Immaculate Conception";
                break;
            case "National Guard Birthday Observance":
                val = "United States National Guard";
                break;
            case "Marine Corps Birthday Observance":
                val = "United_States_Marine_Corps_birthday";
                break;
            case "St Nicholas' Day Observance":
                val = "Saint Nicholas Day";
                break;
            case "Daylight Saving Time ends Clock change/Daylight Saving Time":
                val = "Daylight_saving_time";
                break;
            case "Robert E Lee's Birthday State holiday Florida":
                val = "Robert E. Lee Day";
                break;
            case "Halloween Observance":
                val = "Halloween";
                break;
            case "Birthday of Swami Vivekananda":
                val = "Swami Vivekananda";
                break;
        }
        return val;
    }
}
