/*
 * Spinner listener that stores a newly picked theme through the HomeFragment's dbHandler, updates
 * its theme field and redraws the calendar; a pick equal to the current theme, ignoring case,
 * changes nothing.
 */
package com.apps.indiacalendar.fragment;

import android.view.View;
import android.widget.AdapterView;

public class MyThemeSelectedListener implements AdapterView.OnItemSelectedListener {
    private HomeFragment inst;

    public MyThemeSelectedListener(HomeFragment _inst) {
        inst = _inst;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
        String theme = parent.getItemAtPosition(position).toString().trim();
        try {
            if(!inst.theme.equalsIgnoreCase(theme)) {
                inst.dbHandler.updateMetaValue("theme", theme);
                inst.theme = theme;
                // Runs after the field is set, so the redraw uses the new theme.
                inst.refreshCalendar();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView arg0) {
    }
}
