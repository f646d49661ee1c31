/*
 * Runs three static main methods and checks what they print to standard output. output swaps
 * System.out for a UTF-8 buffer and restores it in a finally block, so a main that throws still
 * leaves the real stream in place while the exception fails the test.
 */
package com.apps.indiacalendar.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.apps.indiacalendar.NotificationActivity;
import com.apps.indiacalendar.fragment.TimeDateServerFetchDetailsTask;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * The three command-line mains against the web stand-in.
 */
public class CommandLineMainsTest {

    /**
     * Run declares throws Exception, which Runnable does not allow, so mains with checked
     * exceptions fit into a lambda.
     */
    private interface Run {
        void run() throws Exception;
    }

    private static String output(Run main) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        // The buffer is decoded with the same charset the PrintStream wrote it in.
        return bytes.toString("UTF-8");
    }

    @Test
    public void mainPrintsABlockForEachCountryTheSitesHave() throws Exception {
        String printed = output(() -> Main.main(new String[0]));
        // Each country prints as a block: a "###" heading, one "date weekday name" line per
        // holiday, and a blank line at the end.
        assertTrue(printed.contains("###India\nJan 26 Mon Republic Day\nAug 15 Mon Independence Day\n"
                + "Oct 02 Mon Gandhi Jayanti\nOct 27 Mon Diwali\n\n"));
        assertTrue(printed.contains("###USA\nJan 01 Mon New Year's Day\n"));
        assertTrue(printed.contains("###East Timor\nMay 20 Mon Restoration of Independence Day\n"));
        // Countries the pages don't list, such as France, get no block, and no "$$$$$$$$" text
        // reaches the output.
        assertFalse(printed.contains("$$$$$$$$"));
        assertFalse(printed.contains("###France"));
    }

    @Test
    public void pageMainsPrintTheirText() throws Exception {
        assertTrue(output(() -> TimeDateServerFetchDetailsTask.main(new String[0]))
                .startsWith("The sixth day of Passover is an observance in Argentina"));
        assertTrue(output(() -> NotificationActivity.main(new String[0])).startsWith(
                "The chief of the air force said that military preparations should stay apart from politics.<br>"));
    }
}
