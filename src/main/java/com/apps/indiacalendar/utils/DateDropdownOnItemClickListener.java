/*
 * Handles a choice in the month popup. It parses the clicked "Mon YYYY" label into a year and a
 * zero-based month, moves the home fragment to that month and redraws it, then plays a brief fade
 * and closes the popup. Parse or view errors are printed and leave the popup open.
 */
package com.apps.indiacalendar.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.apps.indiacalendar.fragment.HomeFragment;

public class DateDropdownOnItemClickListener implements AdapterView.OnItemClickListener {

    PopupWindow popupWindow;
    HomeFragment instance;

    public DateDropdownOnItemClickListener(HomeFragment instance, PopupWindow popupWindow){
        this.instance = instance;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            String val = ((TextView) view).getText().toString();
            // Assumes a label produced by Constants.generateMonthsArray: a short month name, a
            // space and a four-digit year.
            int year = Integer.parseInt(val.split(" ")[1]);
            // For example, "Dec 2024" gives getMonthInt("Dec") = "12", which parses to 12, minus 1
            // gives 11, matching Calendar's zero-based months. substring(0,3) also accepts full
            // names such as "December", but a word shorter than three letters throws.
            int month = Integer.parseInt(Constants.getMonthInt(val.split(" ")[0].substring(0,3)))-1;
            // The target month is set before refreshCalendar so the redraw shows it.
            instance.setGoToMonth(year, month);
            instance.refreshCalendar();

            Animation animation = AnimationUtils.loadAnimation(view.getContext(),
                    android.R.anim.fade_in);
            animation.setDuration(5);
            view.startAnimation(animation);

            popupWindow.dismiss();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
