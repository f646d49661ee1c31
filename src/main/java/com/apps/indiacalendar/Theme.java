/*
 * Shows a theme picker with three radio choices and keeps the app-wide theme string in
 * HomeFragment.theme in step with the choice. onCreate reads the current theme and paints the
 * screen to match. Picking a button repaints the screen and stores the theme name in the static
 * field. The pick is also saved under the key "theme" through the home fragment's dbHandler, and
 * the home fragment is asked to refresh its calendar theme. Each of the three set*Window methods
 * recolours the backgrounds, divider lines, heading and all three button labels, then checks its
 * own button.
 */
package com.apps.indiacalendar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.apps.indiacalendar.fragment.HomeFragment;

public class Theme extends Activity{

    private TextView about_theme;

    /**
     * Home fragment captured in onCreate; the listener uses it for saving and refreshing, so it
     * must be set before any button gets checked.
     */
    HomeFragment inst;

    private RadioGroup mRadioGroup;
    /**
     * Radio buttons in the order dark_btn (Dark Knight, saves Dark), light_btn (Moonlight, saves
     * Wood) and red_btn (Green Wine, saves Green).
     */
    private RadioButton rb0,rb1,rb2;
    private ScrollView theme_top;
    private LinearLayout theme_child;
    private View line1,line2;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.theme);

        mRadioGroup = findViewById(R.id.display_tabs);
        // The listener is attached before the set*Window call further down, so if the layout did
        // not already check that button, its setChecked fires the listener: opening the screen
        // then writes the current theme back to the database and refreshes the calendar.
        mRadioGroup.setOnCheckedChangeListener(onCheckedChangedListener);

        rb0 = findViewById(R.id.dark_btn);
        rb1 = findViewById(R.id.light_btn);
        rb2 = findViewById(R.id.red_btn);

        theme_top = findViewById(R.id.theme_top);
        theme_child = findViewById(R.id.theme_child);
        about_theme= findViewById(R.id.about_theme);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        // Assigned before the theme branch because the listener that branch may trigger
        // dereferences inst.
        inst = HomeFragment.instance;

        // Only the Dark and Wood names are matched. Any other value, such as Green, shows the
        // red layout.
        if(HomeFragment.theme.equals(HomeFragment.THEME.Dark.name())){
            setDarkWindow();
        }else if (HomeFragment.theme.equals(HomeFragment.THEME.Wood.name())){
            setLightWindow();
        }else {
            setRedWindow();
        }

    }

    /**
     * Closes the picker; nothing is saved here because each selection was already saved when it
     * was made.
     */
    public void onClickBtn(View view){
        finish();
    }

    /**
     * Each if matches one button id, and the home fragment's calendar is refreshed at the end
     * whatever the id, even one that matches no button.
     */
    private final RadioGroup.OnCheckedChangeListener onCheckedChangedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (R.id.dark_btn==checkedId){
                setDarkWindow();
                // The static theme changes before the save, so it keeps the new value even if the
                // save throws and the exception is only printed.
                HomeFragment.theme = HomeFragment.THEME.Dark.name();
                try {
                    inst.dbHandler.updateMetaValue("theme", HomeFragment.theme);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (R.id.light_btn==checkedId){
                setLightWindow();
                HomeFragment.theme = HomeFragment.THEME.Wood.name();
                try {
                    inst.dbHandler.updateMetaValue("theme", HomeFragment.theme);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (R.id.red_btn==checkedId){
                setRedWindow();
                // The red button saves the Green name, so any code reading HomeFragment.theme
                // afterwards sees Green rather than a red name.
                HomeFragment.theme = HomeFragment.THEME.Green.name();
                try {
                    inst.dbHandler.updateMetaValue("theme", HomeFragment.theme);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            inst.refreshCalendarTheme();
        }
    };

    /**
     * Dark layout: one background colour for both containers, light divider lines and heading, and
     * the Dark Knight label highlighted in its own colour.
     */
    private void setDarkWindow(){
        theme_top.setBackgroundColor(Color.parseColor("#000038"));
        theme_child.setBackgroundColor(Color.parseColor("#000038"));
        line1.setBackgroundColor(Color.parseColor("#FFFFFF"));
        line2.setBackgroundColor(Color.parseColor("#FFFFFF"));
        about_theme.setText(Html.fromHtml("<b><font color = '#FFFFFF'>Select Calendar Theme . . .</font></b>"));
        // When called from onCreate this brings the radio state in line with the colours. During a
        // user pick the button is already checked, so setChecked changes nothing and no second
        // change event follows.
        rb0.setChecked(true);
        rb0.setText(Html.fromHtml("<font color = '#00FF7F'>Dark Knight</font>"));
        rb1.setText(Html.fromHtml("<font color = '#FFFFFF'>Moonlight</font>"));
        rb2.setText(Html.fromHtml("<font color = '#ff4500'>Green Wine</font>"));
    }

    /**
     * Red layout: the outer scroll view and the inner container get different backgrounds, and the
     * divider lines match the outer one.
     */
    private void setRedWindow(){
        theme_top.setBackgroundColor(Color.parseColor("#ff4500"));
        theme_child.setBackgroundColor(Color.parseColor("#cdba96"));
        about_theme.setText(Html.fromHtml("<b><font color = '#000000'>Select Calendar Theme . . .</font></b>"));
        line1.setBackgroundColor(Color.parseColor("#ff4500"));
        line2.setBackgroundColor(Color.parseColor("#ff4500"));
        rb2.setChecked(true);
        rb0.setText(Html.fromHtml("<font color = '#000000'>Dark Knight</font>"));
        rb1.setText(Html.fromHtml("<font color = '#660000'>Moonlight</font>"));
        rb2.setText(Html.fromHtml("<font color = '#ff4500'>Green Wine</font>"));
    }

    /**
     * Layout used for the Wood theme: both containers get the same background with contrasting
     * lines and heading, and the labels take the same colours as in the red layout.
     */
    private void setLightWindow(){
        theme_top.setBackgroundColor(Color.parseColor("#FFFFFF"));
        theme_child.setBackgroundColor(Color.parseColor("#FFFFFF"));
        about_theme.setText(Html.fromHtml("<b><font color = '#000000'>Select Calendar Theme . . .</font></b>"));
        line1.setBackgroundColor(Color.parseColor("#000000"));
        line2.setBackgroundColor(Color.parseColor("#000000"));
        rb1.setChecked(true);
        rb0.setText(Html.fromHtml("<font color = '#000000'>Dark Knight</font>"));
        rb1.setText(Html.fromHtml("<font color = '#660000'>Moonlight</font>"));
        rb2.setText(Html.fromHtml("<font color = '#ff4500'>Green Wine</font>"));
    }

}
