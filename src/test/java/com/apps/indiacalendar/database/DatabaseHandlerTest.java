/*
 * Exercises DatabaseHandler on the Robolectric application context: the holiday tables filled from
 * the data files, meta key-value storage, and deletion by date or by name. metaValuesAreReplaced
 * starts by expecting no "theme" value, so it relies on each test starting with a database nothing
 * has written to. Deletions are checked in the holiday rows, in the "DEL" meta value, and in what
 * Constants.addCommonHolidays leaves out.
 */
package com.apps.indiacalendar.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.apps.indiacalendar.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    /**
     * Joins the first two columns of each row, so a row reads like "Oct 02 Gandhi Jayanti".
     */
    private List<String> rows(String table) {
        List<String> rows = new ArrayList<String>();
        for (String[] row : db.getHolidays("India", table)) rows.add(row[0] + " " + row[1]);
        return rows;
    }

    @Test
    public void freshDatabaseHoldsTheDataFiles() {
        List<String> rows2024 = rows("holiday2024");
        // Only the first 2024 row is checked by position; the other checks only test whether a row
        // is present.
        assertEquals("Oct 02 Gandhi Jayanti", rows2024.get(0));
        assertTrue(rows2024.contains("Oct 31 Diwali"));
        List<String> rows2025 = rows("holiday2025");
        assertTrue(rows2025.contains("Jan 14 Makar Sankranti"));
        // Two holidays on the same date are kept as separate rows.
        assertTrue(rows2025.contains("Jan 14 Pongal"));
        assertTrue(rows2025.contains("Oct 20 Diwali"));
        // A country with no rows gives an empty list rather than null.
        assertTrue(db.getHolidays("USA", "holiday2025").isEmpty());
    }

    @Test
    public void metaValuesAreReplaced() {
        assertNull(db.getMetaValue("theme"));
        db.updateMetaValue("theme", "Green");
        db.updateMetaValue("theme", "Dark");
        // A second handler reads the value back, which shows it was stored and that the second
        // write replaced the first.
        assertEquals("Dark", new DatabaseHandler(RuntimeEnvironment.getApplication()).getMetaValue("theme"));
    }

    @Test
    public void deletingCountsRowsAndADeletedDayStaysOutOfTheCommonHolidays() {
        db.addHoliday("India", "Jan 26", "holiday2025", "Parade^!");
        // Names match exactly, including the "^!" suffix, so "Parade" deletes no row.
        assertEquals(0, db.deleteDbEntry("India", "Jan 26", "holiday2025", "Parade"));
        assertEquals(1, db.deleteDbEntry("India", "Jan 26", "holiday2025", "Parade^!"));
        // Deleting by name leaves the other holiday on the same date in place.
        assertTrue(rows("holiday2025").contains("Jan 26 Republic Day"));

        // Without a name, every row on the date is deleted and the count is returned: two on Jan
        // 14, and none on Feb 14.
        assertEquals(2, db.deleteDbEntry("India", "Jan 14", "holiday2025"));
        assertEquals(0, db.deleteDbEntry("India", "Feb 14", "holiday2025"));
        assertFalse(rows("holiday2025").contains("Jan 14 Pongal"));
        // Each date deleted without a name is added to "DEL" in order, joined by "~~~", even one
        // that matched no row.
        assertEquals("Jan 14~~~Feb 14", db.getMetaValue("DEL"));

        Map<String, String> common = new HashMap<String, String>();
        Constants.addCommonHolidays(common, db);
        // Dates listed in "DEL" are left out of the common holidays, while a neighbouring date
        // such as Feb 13 stays in.
        assertFalse(common.containsKey("Feb 14"));
        assertEquals("World Radio Day", common.get("Feb 13"));
    }
}
