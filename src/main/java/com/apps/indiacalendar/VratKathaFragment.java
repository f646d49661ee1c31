/*
 * Shows a content page chosen by the static MainActivity.viewType. For Trending News it sets a
 * news image and heading and starts NewsFetcherAsyncTask to fill a table. For any other value it
 * shows a week-days heading above an empty table. onCreateView inflates the layout and runs
 * initialize, which reads the view type once into a field. initialize then sets the heading, image
 * and body, colours the background and heading by theme, and loads a banner ad.
 */
package com.apps.indiacalendar;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.apps.indiacalendar.fragment.HomeFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.List;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class VratKathaFragment extends Fragment implements ScreenShotable {

	private View rootView;
	/**
	 * Copied from MainActivity.viewType in initialize; later changes to the static field do not
	 * affect a view already built.
	 */
	private String viewType;
	public AdView adView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.var_vrat_katha, container, false);
		try{
			initialize(savedInstanceState);
		}catch(Exception e){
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
		viewType = MainActivity.viewType;
		String topViewString = getTopViewString(viewType);
		LinearLayout layout = rootView.findViewById(R.id.news_fragment);
		TextView tv = rootView.findViewById(R.id.vrat_katha_top);
		ImageView img = rootView.findViewById(R.id.vrat_katha_image);
		setImage(viewType, img);
		// The heading is four points larger than the home fragment's font size.
		tv.setTextSize(HomeFragment.fontSize + 4);
		tv.setText(Html.fromHtml(topViewString));
		tv.setTypeface(HomeFragment.typeface);
		TableLayout table = rootView.findViewById(R.id.vrat_katha_detail);

		setBody(table, viewType);
		// The literal Dark equals THEME.Dark.name(), so this matches the same theme as the other
		// screens. Because the literal is the receiver, a null theme falls to the light branch
		// instead of throwing.
		if("Dark".equals(HomeFragment.theme)){
			layout.setBackgroundResource(R.drawable.try3);
			tv.setTextColor(Color.parseColor("#ffffff"));
		}
		else
		{
			layout.setBackgroundResource(R.drawable.try2);
			tv.setTextColor(Color.parseColor("#000000"));
		}
		// Ad errors are caught here so that the heading, image and body set above remain.
		try{
			adView = rootView.findViewById(R.id.adView3);
			List<String> testDeviceIds = new ArrayList<>();
			testDeviceIds.add("YOUR_TEST_DEVICE_ID");
			RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
			MobileAds.setRequestConfiguration(configuration);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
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

	/**
	 * Only Trending News sets an image; any other view type leaves the image view as the layout
	 * defines it.
	 */
	private void setImage(String viewType, ImageView img){
		switch (viewType){
			case "Trending News":
				img.setBackgroundResource(R.drawable.news);
				break;
			default:
				break;
		}
	}
	/**
	 * Returns HTML for the heading; any value other than Trending News gets the week-days heading.
	 */
	private String getTopViewString(String viewType){
		switch (viewType){
			case "Trending News":
				return "<b><br/>Breaking News </b><br/>-click on item to see in detail<br/>";
			default:
				return "<b><br/> History of the Week Days </b><br/>";
		}
	}
	
	private void setBody(TableLayout table, String viewType){

		// Cleared first so rows from an earlier call are not kept; for view types other than
		// Trending News the table then stays empty.
		table.removeAllViews();
		switch (viewType){
			case "Trending News":
				// The task gets the table to fill, the label, the context and the _country value
				// of MainActivity.homeFragment, which must already be set.
				new NewsFetcherAsyncTask(table, "Trending News", getContext(), MainActivity.homeFragment._country).execute();
				break;
			default:
				break;
		}
	}

	/**
	 * No bitmap is offered for screenshots, and takeScreenShot does nothing.
	 */
	@Override
	public Bitmap getBitmap() {
		return null;
	}

	@Override
	public void takeScreenShot() {
		
	}
}
