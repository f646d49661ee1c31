/*
 * Shows today's date and the holidays for the day, taking the day's entries from the home
 * fragment's monthly holiday list. It hands them to WikiFetchDetailsTask, which works on the
 * detail text view. onCreateView inflates the layout and runs initialize, which builds the date
 * heading and works out the weekday and the search key. initialize then styles the text by theme
 * and loads a banner ad. setBody splits the found entries into items and starts the fetch task.
 */
package com.apps.indiacalendar;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.apps.indiacalendar.fragment.HomeFragment;
import com.apps.indiacalendar.fragment.WikiFetchDetailsTask;
import com.apps.indiacalendar.utils.Constants;
import com.apps.indiacalendar.utils.Utility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class TodayHolidayDetailsFragment extends Fragment implements ScreenShotable {

	/**
	 * Read when the fragment object is constructed, so HomeFragment.instance must already be set
	 * by then; its text size and holidayOfTheMonth list are used in initialize.
	 */
	final HomeFragment inst = HomeFragment.instance;

	private View rootView;
	public AdView adView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_today, container, false);
		try {
			// An exception during setup is logged, and the inflated view is returned only partly
			// filled.
			initialize(savedInstanceState);
		}catch (Exception e){
			e.printStackTrace();
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public void initialize(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		GregorianCalendar calendar = new GregorianCalendar();
		int year   = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get the usual month number used in the
		// date string and the month-name lookup.
		int month  = calendar.get(Calendar.MONTH)+1;
		int day    = calendar.get(Calendar.DAY_OF_MONTH);

		Date date = null;
		// The string has no zero padding, e.g. day 5 of month 3 gives 5/3 followed by the year.
		// Parsing with dd/MM still reads the single digits, and the parsed date is used only to
		// get the weekday name.
		String dateStr = day+"/"+month+"/"+year;
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy"); 
		try {
			date = formatter.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE"); 
		// Full weekday name in the default locale, used as the only search item when no holiday is
		// found for the day.
		String weekday = sdf.format(date);
		
		String topViewString = "<b>Date: </b><u>"+day+"/"+month+"/"+year+"</u>";
		// Takes the first three characters of the name from Constants, so that name must be at
		// least three characters long or substring throws.
		String monthName   = Constants.getMonthName(month).substring(0, 3);
		
		// Key passed to Utility.getHolidayForDay: the three-letter month, a space and a two-digit
		// day, e.g. day 5 becomes 05 while day 12 stays 12.
		String textToSearch = monthName + " " + (day < 10 ? "0"+day : day);
		
		String bodyString = Utility.getHolidayForDay(textToSearch, inst.holidayOfTheMonth);
		
		TextView tv = rootView.findViewById(R.id.today_detail);
		
		TextView tv2 = rootView.findViewById(R.id.today_top);
		tv2.setTextSize(inst.getTextSize() + 1);
		tv2.setText(Html.fromHtml(topViewString));
		tv2.setTypeface(HomeFragment.typeface);

		// The hint is visible only while the detail view has no text.
		tv.setHint("Loading New Holidays ... ");
		tv.setTextSize(inst.getTextSize());
		setBody(tv, bodyString, weekday);
		tv.setTypeface(HomeFragment.typeface);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		
		LinearLayout layout = rootView.findViewById(R.id.today_fragment);

		// Only the Dark name gets the try3 background and white text; every other theme, Wood and
		// Green included, gets try2 with black text.
		if(HomeFragment.theme.equals(HomeFragment.THEME.Dark.name())){
			layout.setBackgroundResource(R.drawable.try3);
			tv2.setTextColor(Color.parseColor("#ffffff"));
			tv.setTextColor(Color.parseColor("#ffffff"));
		}else {
			layout.setBackgroundResource(R.drawable.try2);
			tv2.setTextColor(Color.parseColor("#000000"));
			tv.setTextColor(Color.parseColor("#000000"));
		}
		// Ad setup has its own try, so a failure here still leaves the already styled heading and
		// details in place.
		try{
			adView = rootView.findViewById(R.id.adView1);
			List<String> testDeviceIds = new ArrayList<>();
			testDeviceIds.add("YOUR_TEST_DEVICE_ID");
			RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
			// The request configuration is applied globally to the Mobile Ads SDK, before the ad
			// request is built.
			MobileAds.setRequestConfiguration(configuration);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			// The banner view is set visible when an ad finishes loading or is opened.
			adView.setAdListener(new com.google.android.gms.ads.AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					adView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();
					adView.setVisibility(View.VISIBLE);
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void setBody(TextView tv, String bodyString, String weekday){

		// Entries are separated by #, and empty pieces from leading or doubled separators are
		// dropped, so #Holi##Diwali yields two items.
		String[] bodyStrings = bodyString.split("#");

		List<String> items = new LinkedList<String>();
		for (String bodyStr : bodyStrings) {
			if(bodyStr != null && bodyStr.length() > 0){
				items.add(bodyStr);
			}
		}
		
		// With no entries, the view gets a notice followed by the raw body string. The weekday
		// then becomes the only item, so the fetch task still has something to look up.
		if(items.size() == 0){
			tv.setText(Html.fromHtml("<i>There seems to be no event configured, please add if it got missed in the calendar !</i><br/><br/>"+ bodyString));
			items.add(weekday);
		}
		try{
            // Starts the task asynchronously with the items, the target view and a text size one
            // point smaller than the home fragment's.
            new WikiFetchDetailsTask(items, tv, inst.getTextSize()-1, false, true).execute();
        } catch(Exception e){

        }
	}

	/**
	 * No bitmap is offered for the side menu's screenshot interface, and takeScreenShot does
	 * nothing.
	 */
	@Override
	public Bitmap getBitmap() {
		return null;
	}

	@Override
	public void takeScreenShot() {
		
	}

}
