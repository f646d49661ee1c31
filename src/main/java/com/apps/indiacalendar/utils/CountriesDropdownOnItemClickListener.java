/*
 * Handles a choice in the country popup. It sets the clicked row's text as the home fragment's
 * country, repopulates that country's holidays and redraws the calendar, then stores the choice
 * under the "country" meta key. It plays a brief fade on the row and closes the popup. Any failure
 * is printed and the popup stays open.
 */
package com.apps.indiacalendar.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.apps.indiacalendar.fragment.HomeFragment;

public class CountriesDropdownOnItemClickListener implements AdapterView.OnItemClickListener{

    PopupWindow popupWindow;
    HomeFragment instance;

    public CountriesDropdownOnItemClickListener(HomeFragment instance, PopupWindow popupWindow){
        this.popupWindow = popupWindow;
        this.instance = instance;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Assumes the row view is a TextView; any other view throws a ClassCastException,
            // which is caught below.
            instance._country = ((TextView) view).getText().toString();
            // The country must be set before populateHoliday and refreshCalendar run, so the
            // redraw uses the new holidays.
            instance.populateHoliday(instance.dbHandler, instance._country);
            instance.refreshCalendar();

            // The choice is saved only after the reload succeeded.
            instance.dbHandler.updateMetaValue("country", instance._country);

            Animation animation = AnimationUtils.loadAnimation(view.getContext(),
                    android.R.anim.fade_in);
            // A 5 ms fade gives near-instant feedback before the dismiss.
            animation.setDuration(5);
            view.startAnimation(animation);

            popupWindow.dismiss();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
