/*
 * Looks up each query's page path in Constants.DAY_TO_CODE_MAP, downloads that page from
 * timeanddate.com on a two-thread pool, and keeps the description text from the page's main
 * content block. Worker threads store non-empty results in the shared concurrent map keyed by the
 * raw query. doInBackground waits on each job, then onPostExecute on the UI thread turns the map
 * into HTML in the order of the query list and appends it to the TextView.
 */
package com.apps.indiacalendar.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.apps.indiacalendar.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TimeDateServerFetchDetailsTask extends AsyncTask<String, Void, String> {
	final Map<String, String> response = new ConcurrentHashMap<>();
	private List<String> queries;
	private int size;
	private TextView tv;
	
	/**
	 * Shut down after the submissions in doInBackground, so each instance runs one batch.
	 */
	ExecutorService thPool = Executors.newFixedThreadPool(2);

	public TimeDateServerFetchDetailsTask(List<String> queries, TextView tv, int size) {
		this.queries = queries;
		this.tv = tv;
		this.size = size;
	}

	@Override
	protected String doInBackground(String... params) {
		final List<Future<?>> futureList = new ArrayList<>();
		for (final String rawQuery : queries) {
			futureList.add(thPool.submit(new Callable<Object>() {
				@Override
				public Object call() {
					String stringFromCallingTimeAndDate = getStringFromCallingTimeAndDate(rawQuery);
					if (stringFromCallingTimeAndDate != null && stringFromCallingTimeAndDate.length() > 0)
						response.put(rawQuery, stringFromCallingTimeAndDate);

					return null;
				}

				private String getStringFromCallingTimeAndDate(String query) {
					String url = Constants.DAY_TO_CODE_MAP.get(query);
					// A query with no mapped path returns null and never enters the map, so it
					// shows the fallback text.
					if(url==null || url.length()==0)return null;
					Document doc;
					String ans = null;
					try {
						url= "https://www.timeanddate.com"+url;
						Connection con = Jsoup.connect(url);
						con.timeout(4000);
						doc = con.get();
						// Only the first matching block is used, since the loop breaks after it.
						// Any network, timeout or parse error is printed and leaves ans at its
						// last value.
						Elements block = doc.getElementsByClass("content__body--has-sidebar-left");
						for (Element link : block) {
							ans = link.children().text();
							// Keep only the description before the "Showing:" / date table section
							int dateLoc = ans.indexOf("Showing:");
							int gridLoc = ans.indexOf("Year Weekday Date");
							int min = dateLoc-1;
							// The cut falls one character before whichever marker comes first.
							// Example: "Showing:" at 300 and the grid header at 200 give min 299,
							// which is at least 199, so min becomes 199. With neither marker, both
							// indexes are -1, min ends at -2, and only the last character is
							// dropped.
							if((gridLoc > 0 && min>=gridLoc-1) || min<=0) {
								min = gridLoc-1;
							}
							if (min <= 0) {
								ans = ans.substring(0,  ans.length() - 1);
							}else {
								ans = ans.substring(0,  min);
							}
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}	
					
					return ans;
				}
			}));
		}
		thPool.shutdown();
			
		for (Future<?> f : futureList) {
			try {
				// Each wait is capped at 15,000 ms (60 × 250). A timeout or failure is printed and
				// the loop moves on, so that query may show the fallback text.
				f.get(60 * 250, TimeUnit.MILLISECONDS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {

		tv.setTextSize(size + 2);
		if (HomeFragment.theme.equals(HomeFragment.THEME.Dark.name()))
			tv.setTextColor(Color.parseColor("#FFFFFF"));
		else
			tv.setTextColor(Color.parseColor("#000000"));
		StringBuilder sb = new StringBuilder();
		for (String query : queries) {
			String answer = response.get(query);
			if (answer == null || answer.length() <= 0) {
				answer = " Sorry! Not able to fetch the details ";
			}
			// Each query becomes a bold heading on its own line, followed by its answer and a
			// blank line.
			sb.append("<br/><b>" + query + ":</b><br/>").append(answer).append("<br /><br />");
		}
		tv.append(Html.fromHtml(sb.toString()));
	}

	/**
	 * Prints the text of the first content block from one fixed page.
	 */
	public static void main(String[] args) {
		try {
			Document doc = Jsoup.connect("https://www.timeanddate.com/holidays/argentina/sixth-day-of-passover").get();
			Elements block = doc.getElementsByClass("content__body--has-sidebar-left");
			for (Element link : block) {
				System.out.println(link.text());
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
