/*
 * Fetches a news RSS search off the main thread and turns its items into table rows on the main
 * thread. doInBackground returns {title, link, picture} arrays. onPostExecute swaps the table's
 * rows for one row per item, or one untappable notice when nothing came back. Row text follows
 * HomeFragment's theme and MainActivity.homeFragment's text size, so that fragment must exist when
 * the rows are built.
 */
package com.apps.indiacalendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.apps.indiacalendar.fragment.HomeFragment;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the country's news feed ("News": its holiday news; "Trending News": all its news) and
 * fills the table with one row an item; a tap on a row opens it in NotificationActivity.
 */
public class NewsFetcherAsyncTask extends AsyncTask<Void, Void, List<String[]>> {

    /**
     * Cleared and refilled in onPostExecute.
     */
    private final TableLayout table;
    private final String type;
    /**
     * Builds the row views and starts NotificationActivity when a row is tapped.
     */
    private final Context context;
    private final String country;

    public NewsFetcherAsyncTask(TableLayout table, String type, Context context, String country) {
        this.table = table;
        this.type = type;
        this.context = context;
        this.country = country;
    }

    /**
     * Each item as {title, link, picture or null}; empty when the feed can't be read.
     */
    @Override
    protected List<String[]> doInBackground(Void... params) {
        List<String[]> items = new ArrayList<String[]>();
        try {
            // For type "News" and country "India" the query is "India holidays", sent URL-encoded
            // as "India+holidays". Any other type searches the bare country name.
            String query = "News".equals(type) ? country + " holidays" : country;
            // The XML parser keeps the text of <link>, which an HTML parse would treat as an empty
            // element. The request times out after 5000 ms.
            Document feed = Jsoup.connect("https://news.google.com/rss/search?q=" + URLEncoder.encode(query, "UTF-8"))
                    .parser(Parser.xmlParser()).timeout(5000).get();
            for (Element item : feed.select("item")) {
                // "media|content" is jsoup's syntax for the namespaced media:content tag; only
                // tags with a url attribute are taken.
                Element picture = item.selectFirst("enclosure[url], media|content[url]");
                items.add(new String[]{item.select("title").text(), item.select("link").text(),
                        picture == null ? null : picture.attr("url")});
            }
        } catch (Exception e) {
            // Any failure, including network, timeout or parse errors, returns the items collected
            // so far, usually none.
            e.printStackTrace();
        }
        return items;
    }

    @Override
    protected void onPostExecute(List<String[]> items) {
        // Removes old rows first so that a rerun replaces rows rather than appending them.
        table.removeAllViews();
        if (items.isEmpty()) {
            addRow("Sorry! The news could not be loaded.", null);
        }
        for (final String[] item : items) {
            addRow(item[0], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NotificationActivity.class);
                    intent.putExtra("title", item[0]);
                    // The item's link is passed under the "body" extra. The picture URL is passed
                    // only when one was found.
                    intent.putExtra("body", item[1]);
                    if (item[2] != null) intent.putExtra("imageL", item[2]);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Adds one single-TextView row. When onClick is null, a tap does nothing.
     */
    private void addRow(String text, View.OnClickListener onClick) {
        TableRow row = new TableRow(context);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(HomeFragment.THEME.Dark.name().equals(HomeFragment.theme) ? Color.WHITE : Color.BLACK);
        view.setTextSize(MainActivity.homeFragment.getTextSize());
        // Padding is in pixels.
        view.setPadding(15, 10, 10, 10);
        view.setOnClickListener(onClick);
        row.addView(view);
        table.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
    }
}
