/*
 * Fetches a description for each query, first from the dictionary in Constants and otherwise from
 * the Wikipedia API intro extract, then shows them all in a TextView. doInBackground trims and
 * translates each query and runs one job per query on a three-thread pool. Each job stores its
 * text in the shared concurrent map, keyed by the translated query. The Wikipedia lookup uses a
 * shortened title. When that yields nothing usable, the job retries with each comma-separated
 * part, then the first two words, then the first word. onPostExecute on the UI thread builds HTML
 * from the map and appends it to the TextView.
 */
package com.apps.indiacalendar.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.apps.indiacalendar.utils.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class WikiFetchDetailsTask extends AsyncTask<String, Void, String> {
	/**
	 * Filled concurrently by the pool threads and read on the UI thread in onPostExecute.
	 */
	final Map<String, String> response = new ConcurrentHashMap<>();
	private List<String> queries;
	private int size;
	private TextView tv;
	/**
	 * fromVrat selects the ordered output with the day-history footer in onPostExecute.
	 * addQueryInTextView adds an underlined heading before each answer.
	 */
	private boolean fromVrat;
	private boolean addQueryInTextView;
	/**
	 * Shut down after the submissions in doInBackground, so each instance runs one batch.
	 */
	ExecutorService thPool = Executors.newFixedThreadPool(3);

	public WikiFetchDetailsTask(List<String> queries, TextView tv, int size, boolean fromVrat,
			boolean addQueryInTextView) {
		this.queries = queries;
		this.tv = tv;
		this.size = size;
		this.fromVrat = fromVrat;
		this.addQueryInTextView = addQueryInTextView;
	}

	@Override
	protected String doInBackground(String... params) {
		final List<Future<?>> futureList = new ArrayList<>();
		for (String rawQueryFinal : queries) {
			final String rawQ = rawQueryFinal.trim();
			final String query = Constants.translateQuery(rawQ);
			futureList.add(thPool.submit(new Callable<Object>() {
				@Override
				public Object call() {
					String details = Constants.getDetailsFromDictionary(query);
					try {
						// A dictionary entry of one character or less counts as missing.
						if (details == null || details.length() <= 1) {
							details = getStringFromCallingWikipedia(details, query);
						}
						
						// Text is capped at 2500 characters only when it is longer than the query
						// and is not a redirect, disambiguation or deprecation notice. Other text
						// is kept whole.
						if (details.length() > query.length() && !details.contains("is a redirect from")
								&& !details.contains(" may refer to:") && !details.contains(" has been deprecated")) {
							if (details.length() > 2500)
								details = details.substring(0, 2500);
						}
					} catch (Exception e) {
					}
					
					// After any failure in the block above, details is still stored as it stands.
					response.put(query, details);
					return null;
				}

				// The suppressed warning comes from the one-argument URLEncoder.encode, which uses
				// the platform's default encoding.
				@SuppressWarnings("deprecation")
				private String getStringFromCallingWikipedia(String details, String q) {
					String rawQuery = q.trim();
					// The title is cut to end just after the first "day", or else kept to its
					// first three words. Example: "Mother's Day celebration" has "day" at 9, so
					// idx is 12 and the title is "Mother's Day". "Guru Purnima Vrat Katha" has no
					// "day" and becomes "Guru Purnima Vrat " with a trailing space.
					int idx = getIndexForQuery(rawQuery.toLowerCase());
					String query;
					if (idx == -1) {
						String[] words = rawQuery.split(" ");
						query = "";
						int i = 0;
						for (String s : words) {
							if (i >= 3)
								break;
							query = query + s + " ";
							i++;
						}
					} else {
						query = rawQuery.substring(0, idx);
					}
					try {
						// The shortened title is translated and checked against the dictionary
						// again before any network call.
						query = Constants.translateQuery(query);
						details = Constants.getDetailsFromDictionary(query);
						if (details == null || details.length() == 0) {
							JSONObject json = readJsonFromUrl(
									"https://en.wikipedia.org/w/api.php?format=json&action=query&prop=extracts&exintro=&explaintext=&titles="
											+ URLEncoder.encode(query));
							JSONObject jo = json.getJSONObject("query").getJSONObject("pages");
							String k = jo.keys().next();
							// Wikipedia marks a missing title with the page key "-1", and details
							// then stays unchanged.
							if (!k.equals("-1"))
								details = ((JSONObject) jo.get(k)).getString("extract");
						}
					} catch (Exception e2) {
					}
					// A dictionary miss with no Wikipedia page leaves nothing found.
					if (details == null)
						details = "";

					// Look up each comma-separated part on its own when the whole query gave no usable text
					if ((details.length() <= rawQuery.length() || details.contains("is a redirect from")
							|| details.contains(" may refer to:") || details.contains(" has been deprecated"))
							&& !rawQuery.contains("केवल")) {
						// Each part is trimmed, stripped of parentheses and translated before its
						// own lookup. A part whose lookup throws is left out, and a part with no
						// text gets the sorry line.
						String[] vrats = rawQuery.split(",");
						if (vrats.length > 1) {
							StringBuilder sb = new StringBuilder();

							for (String strVrat : vrats) {
								try {
									strVrat = strVrat.trim();
									strVrat = strVrat.replace("(", "");
									strVrat = strVrat.replace(")", "");
									strVrat = Constants.translateQuery(strVrat);
									
									String strVratDetails = Constants.getDetailsFromDictionary(strVrat);
									if (strVratDetails == null || strVratDetails.length() == 0) {
										JSONObject json = readJsonFromUrl(
												"https://en.wikipedia.org/w/api.php?format=json&action=query&prop=extracts&exintro=&explaintext=&titles="
														+ URLEncoder.encode(strVrat));
										JSONObject jo = json.getJSONObject("query").getJSONObject("pages");
										String k = jo.keys().next();
										if (!k.equals("-1"))
											strVratDetails = ((JSONObject) jo.get(k)).getString("extract");
									}
									
									
									if (strVratDetails == null || strVratDetails.length() == 0) {
										strVratDetails = "Sorry, unable to fetch details . . .";
									}
									sb.append("<b>").append(strVrat).append("</b>:").append(strVratDetails)
											.append("<br>");

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// The combined parts replace details even when every part used the
							// fallback text.
							details = sb.toString();

						}
					}
					// From here on, query is the shortened, translated title rather than the
					// original, so the length tests compare against that.
					String[] values = query.split(" ");

					// Fall back to the first two words, then the first word
					if (details.length() <= query.length() || details.contains("is a redirect from") || details.contains(" may refer to:")
							|| details.contains(" has been deprecated")) {
						// A one-word title skips the two-word attempt and goes straight to the
						// first-word lookup.
						if (values.length > 1) {
							try {
								JSONObject json = readJsonFromUrl(
										"https://en.wikipedia.org/w/api.php?format=json&action=query&prop=extracts&exintro=&explaintext=&titles="
												+ URLEncoder
														.encode(query.split(" ")[0] + " " + query.split(" ")[1]));
								JSONObject jo = json.getJSONObject("query").getJSONObject("pages");
								String k = jo.keys().next();
								if (!k.equals("-1"))
									details = ((JSONObject) jo.get(k)).getString("extract");
							} catch (Exception ee) {

							}
						}
						if (details.length() <= query.length() || details.contains("is a redirect from")
								|| details.contains(" may refer to:") || details.contains(" has been deprecated")) {
							try {
								JSONObject json = readJsonFromUrl(
										"https://en.wikipedia.org/w/api.php?format=json&action=query&prop=extracts&exintro=&explaintext=&titles="
												+ URLEncoder.encode(query.split(" ")[0]));
								JSONObject jo = json.getJSONObject("query").getJSONObject("pages");
								String k = jo.keys().next();
								if (!k.equals("-1"))
									details = ((JSONObject) jo.get(k)).getString("extract");
							} catch (Exception ee) {
								ee.printStackTrace();
							}
						}

					}
					return details;
				}
			}));
		}
		thPool.shutdown();
		for (Future<?> f : futureList) {
			try {
				// Each wait is capped at 5,000 ms. On timeout the job keeps running but the loop
				// moves on, so its answer may be missing when the text is built.
				f.get(1000 * 5, TimeUnit.MILLISECONDS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		tv.setSingleLine(false);
		tv.setTextSize(size + 2);
		if (HomeFragment.theme.equals(HomeFragment.THEME.Dark.name()))
			tv.setTextColor(Color.parseColor("#FFFFFF"));
		else
			tv.setTextColor(Color.parseColor("#000000"));
		StringBuilder sb = new StringBuilder();
		// In this mode output keeps the order of queries and ends with the day history. The other
		// mode follows the map's order, which is not fixed.
		if (fromVrat) {

			for (String query : queries) {

				String answer;
				// Keys were stored trimmed and translated, so the same transform is applied here
				// to find each answer.
				String key = Constants.translateQuery(query.trim());
				if (response.get(key) != null && response.get(key).length() > 0)
					answer = response.get(key);
				else
					answer = " Sorry! Not able to fetch the details ";
				if (addQueryInTextView)
					sb.append("<b><u>" + query).append(" : </u></b>");
				sb.append("<br/><br/>").append(answer).append("<br /><br />");
			}

			sb.append(Constants.dayHistory1);
			sb.append(Constants.dayHistory2);
		} else {
			for (Map.Entry<String, String> set : response.entrySet()) {

				// Headings and the fallback message use the translated key, not the text the
				// caller passed.
				String answer = " Sorry! Not able to fetch the details for '" + set.getKey() + "'";
				if (set.getValue() != null && set.getValue().length() > 0)
					answer = set.getValue();
				if (addQueryInTextView)
					sb.append("<b><u>" + set.getKey()).append(" : </u></b>");
				sb.append("<br/><br/>").append(answer).append("<br /><br />");
			}
		}

		tv.append(Html.fromHtml(sb.toString()));
	}

	/**
	 * Reads one char at a time until the reader reports end of stream (-1).
	 */
	private static String readAll(Reader rd) throws IOException {
		StringBuilder sb = new StringBuilder();
		int cp;
		while ((cp = rd.read()) != -1) {
			sb.append((char) cp);
		}
		return sb.toString();
	}

	/**
	 * Decodes the whole response as UTF-8 and parses it as one JSON object. The stream is closed
	 * in finally even when reading or parsing throws, and the exception goes to the caller.
	 */
	public static JSONObject readJsonFromUrl(String url) throws Exception {
		InputStream is = new URL(url).openStream();
		try {
			BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
			String jsonText = readAll(rd);
			return new JSONObject(jsonText);
		} finally {
			is.close();
		}
	}

	/**
	 * Returns the index just past the first "day", or -1. Callers pass lowercased text, so "Day"
	 * also matches, and so does "day" inside a longer word such as "Holiday".
	 */
	private int getIndexForQuery(String rawQuery) {
		int idx = -1;
		if (rawQuery.contains("day")) {
			idx = rawQuery.indexOf("day") + 3;
		}

		return idx;

	}

	private boolean needWikiForSearch(String query) {
		return true;
	}
}
