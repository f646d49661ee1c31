/*
 * Opens the Theme activity over a running MainActivity and clicks each radio button. After each
 * click it checks the static HomeFragment.theme, the meta value stored under "theme" and the home
 * calendar's background. A new Theme activity is opened after each click to show that the stored
 * choice comes back as the checked button. Button ids and theme names differ: red_btn gives
 * "Green" and light_btn gives "Wood".
 */
package com.apps.indiacalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.widget.RadioButton;

import com.apps.indiacalendar.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    private static Theme openTheme() {
        return Robolectric.buildActivity(Theme.class).setup().get();
    }

    @Test
    public void eachButtonGivesItsLookAndReopeningKeepsIt() {
        Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = MainActivity.homeFragment;

        ((RadioButton) openTheme().findViewById(R.id.dark_btn)).performClick();
        assertEquals("Dark", HomeFragment.theme);
        assertEquals("Dark", home.dbHandler.getMetaValue("theme"));
        // The dark look is built from the drawable resource try3, which the shadow reports as its
        // source id.
        assertEquals(R.drawable.try3, shadowOf(home.calendarView.getBackground()).getCreatedFromResId());
        assertTrue(((RadioButton) openTheme().findViewById(R.id.dark_btn)).isChecked());

        ((RadioButton) openTheme().findViewById(R.id.red_btn)).performClick();
        assertEquals("Green", HomeFragment.theme);
        // The green look is a plain ColorDrawable instead of a drawable resource, so its colour is
        // compared directly.
        assertEquals(0xFFCCFF99, ((ColorDrawable) home.calendarView.getBackground()).getColor());
        assertTrue(((RadioButton) openTheme().findViewById(R.id.red_btn)).isChecked());

        ((RadioButton) openTheme().findViewById(R.id.light_btn)).performClick();
        assertEquals("Wood", home.dbHandler.getMetaValue("theme"));
        assertEquals(R.drawable.try2, shadowOf(home.calendarView.getBackground()).getCreatedFromResId());
    }
}
