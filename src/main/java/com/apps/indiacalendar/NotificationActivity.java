/*
 * Shows a notification whose title, body and two image URLs arrive as intent extras. Each image
 * URL is loaded by its own background task, which sets the bitmap when it finishes. If the body
 * looks like a web address, a background Jsoup fetch reduces the page to escaped paragraph text
 * plus a link back. Otherwise the body is rendered directly as HTML. Text sizes come from
 * getTextSize, which scales the shared static fontSize by a tablet flag or by screen density. The
 * share button saves the content view as a PNG in the cache and sends it through a FileProvider,
 * and a banner ad is loaded and shown once it arrives.
 */
package com.apps.indiacalendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.apps.indiacalendar.utils.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Detail page for a notification.
 */
public class NotificationActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and read by the ad listener callbacks, which make the banner visible.
     */
    public AdView adView = null;
    /**
     * A base size shared by every caller of the no-argument getTextSize, because it is static.
     * Changing it affects every later sizing.
     */
    public static int fontSize = 16;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // getExtras returns null when the activity was started without extras, and the following
        // bundle.get calls would then throw.
        Bundle bundle = getIntent().getExtras();
        String title = (String)bundle.get("title");
        String body = (String)bundle.get("body");
        String imageTopPart = (String)bundle.get("imageS");
        String imageBottomPart = (String)bundle.get("imageL");
        TextView notification_detail = findViewById(R.id.notification_detail);
        ImageView notification_share = findViewById(R.id.notification_share);
        ImageView notification_close = findViewById(R.id.notification_close);
        ImageView holiday_app = findViewById(R.id.holiday_app);
        TextView textView = findViewById(R.id.notificationText);
        ImageView imageView = findViewById(R.id.notificationImage);
        ImageView notification_top = findViewById(R.id.notificationTop);
        // Both image tasks run independently, so the top and bottom images may appear in either
        // order.
        if (imageBottomPart != null && imageBottomPart.length() > 0) {
            SetNotificationImageBitmapTask setNotificationImageBitmapTask = new SetNotificationImageBitmapTask(imageView, imageBottomPart);
            setNotificationImageBitmapTask.execute();
        }
        notification_detail.setTextColor(Color.parseColor("#ffffff"));
        // The title is drawn two units larger than the body text.
        notification_detail.setTextSize(getTextSize() + 2);
        notification_detail.setText(Html.fromHtml(title));
        if (imageTopPart != null && imageTopPart.length() > 0) {
            SetNotificationImageBitmapTask setNotificationImageBitmapTask = new SetNotificationImageBitmapTask(notification_top, imageTopPart);
            setNotificationImageBitmapTask.execute();
        }else{
            // Without a top image URL, the launcher icon fills that slot as its background instead
            // of being set as the image.
            notification_top.setBackgroundResource(R.mipmap.ic_launcher);
        }
        textView.setTextColor(Color.parseColor("#00FF7F"));
        textView.setTextSize(getTextSize());
        setBody(textView, body);
        // Lets the anchor that SetNotificationBodyTask appends respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        notification_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures only the activity's content view, so the status bar and action bar are
                // not in the shared image.
                View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
                // create bitmap screen capture
                rootView.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
                // The drawing cache is enabled only for the capture and is turned off again once
                // the bitmap is taken.
                rootView.setDrawingCacheEnabled(false);

                try {
                    File cachePath = new File(getApplicationContext().getCacheDir(), "images");
                    cachePath.mkdirs(); // don't forget to make the directory
                    FileOutputStream stream = new FileOutputStream(cachePath + "/imageHL.png"); // overwrites this image every time
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the PNG cannot be written, the click ends here and no share chooser is
                    // shown.
                    return;
                }

                File imagePath = new File(getApplicationContext().getCacheDir(), "images");
                File mainImagePath = new File(imagePath, "imageHL.png");
                // FileProvider.getUriForFile throws when the authority has no provider configured
                // for it or the file lies outside that provider's paths. This is not inside the
                // try above.
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(),
                        "com.apps.indiacalendar.fileprovider", mainImagePath);
                if (contentUri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // Without this read grant, the receiving app could not open the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                }


            }
        });

        notification_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Killing the process after finish ends the whole app, not just this screen.
                android.os.Process.killProcess(android.os.Process.myPid());

            }
        });

        holiday_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main screen on top of this one. This activity stays on the back stack.
                Intent myIntent = new Intent(NotificationActivity.this, MainActivity.class);
                startActivity(myIntent);
            }
        });

        // Ad setup is wrapped so that any exception here leaves the notification page usable.
        try{
            adView = findViewById(R.id.adView1);
            List<String> testDeviceIds =  new ArrayList<String>();
            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            // The request configuration is set globally before the ad request is built, so it
            // applies to this load.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The banner keeps its layout visibility until an ad has loaded or been
                    // opened.
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }
    private void setBody(TextView textView, String body) {
        if (body != null && body.length() > 0) {
            // Bodies starting with "http" or "www" are fetched and summarised in the background, a
            // "www" one over https; others are rendered as HTML. A null or empty body leaves the
            // view unchanged.
            if (body.startsWith("http") || body.startsWith("www")) {
                SetNotificationBodyTask setNotificationBodyTask = new SetNotificationBodyTask(textView, body.startsWith("www") ? "https://" + body : body);
                setNotificationBodyTask.execute();
            } else {
                textView.setText(Html.fromHtml(body));
            }
        }
    }

    public int getTextSize(){
        return getTextSize(this, fontSize);
    }

    /**
     * Starts from fontSize + 5, or fontSize * 2 on tablets, and only ever scales down. On a phone
     * with fontSize 16 the base is 21. At xdpi 210 the zoom is 0.75, giving 15. At xdpi 100 the
     * zoom is about 0.357, giving 7, which is raised to the floor of 11. At xdpi 420 the zoom is
     * 1.5 and the size stays 21. On a tablet the zoom stays 1.0, so the size is 32. If an
     * exception occurs, the size stays fontSize + 5.
     */
    public static int getTextSize(Context context, int fontSize){
        int size = fontSize + 5;
        double zoomFactor = 1.0;
        try {
            boolean tabletSize = context.getResources().getBoolean(R.bool.isTablet);
            if (tabletSize) {
                size = fontSize * 2;
            } else {
                float xdpi = getScreenXdpi(context);
                // The reference density: screens at this xdpi keep the unscaled size.
                int baseXdpi = 280;
                if(xdpi > 0) {
                    zoomFactor = xdpi / baseXdpi;
                }
            }
        } catch (Exception ex) {
        }
        // A zoom above 1.0 skips this block, so the minimum of 11 applies only when shrinking.
        if(zoomFactor > 0 && zoomFactor <= 1.0) {
            int scaledSize = (int) (size * zoomFactor);
            int minSize = 11;

            if (scaledSize > minSize) {
                size = scaledSize;
            } else {
                size = minSize;
            }
        }
        return size;
    }

    /**
     * Returns the display's horizontal density (metrics.xdpi); -1 means no value was read.
     */
    public static float getScreenXdpi(Context context) {
        // Stays -1 when no value is read, which getTextSize treats as no density scaling.
        float xdpi = -1;
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        if(wm != null && wm.getDefaultDisplay() != null) {
            xdpi = metrics.xdpi;
        }
        return xdpi;
    }
    /**
     * Fetches a page off the UI thread and turns it into a short HTML summary. The varargs of
     * doInBackground are ignored, and the URL comes from the constructor.
     */
    private class SetNotificationBodyTask extends AsyncTask<String,Void,String>{
        private TextView view;
        private String url;

        public SetNotificationBodyTask(TextView view, String url) {
            this.view = view;
            this.url = url;
        }

        @Override
        protected String doInBackground(String... strings) {
            String body = "";
            try {
                // sendRequest returns null on failure, so the select call then throws into the
                // catch below. The result is then only the trailing link.
                Document document = sendRequest(url);
                Elements elements = document.select("p");
                // Pages with no paragraph elements fall back to preformatted blocks.
                if(elements.size() == 0) {
                    elements = document.select("pre");
                }
                Iterator itr = elements.iterator();
                int index = 0;
                while (itr.hasNext()) {
                    Element element = (Element) itr.next();
                    // The check runs before appending, so indexes 0 through 10 are kept: at most
                    // eleven elements.
                    if (index > 10) {
                        break;
                    }
                    // Escaping makes page text show as literal text when Html.fromHtml renders the
                    // summary.
                    body += TextUtils.htmlEncode(element.text()) + "<br>";
                    ++index;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // htmlEncode also escapes single quotes, so the URL cannot end the single-quoted href
            // attribute early.
            String encodedUrl = TextUtils.htmlEncode(url);
            body += "<br> Click here for detail info <a href='"  + encodedUrl + "'>"+ encodedUrl + "</a>";
            return body;
        }
        /**
         * Caps the downloaded body at 100000 bytes and waits up to 4000 ms.
         */
        private Document sendRequest(String url) {
            Document result = null;
            try{
                Connection connection = Jsoup.connect(url);
                connection.maxBodySize(100000);
                connection.timeout(4000);
                // Automatic redirects are off, so only a 301 with a Location header is followed,
                // by the recursive call below.
                connection.request().followRedirects(false);
                // The URL is already escaped, so it is used as it is: nothing is decoded or escaped
                // a second time.
                final URI uri = new URI(url);
                connection.url(uri.toURL());
                result = connection.get();
                int statusCode = connection.response().statusCode();
                if (statusCode == HttpURLConnection.HTTP_MOVED_PERM && connection.response().header("Location") != null) {
                    // follow a permanent redirect manually, resolving a relative address
                    return sendRequest(uri.resolve(connection.response().header("Location")).toString());
                }
            } catch(Exception ex){
                ex.printStackTrace();
            }
            return result;
        }
        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread. The string is never null, because it always ends with the
            // link.
            view.setText(Html.fromHtml(s));
        }
    }
    /**
     * Downloads one bitmap in the background and puts it into the given ImageView.
     */
    private class SetNotificationImageBitmapTask extends AsyncTask<String,Void,Bitmap>{

        private ImageView imageView;
        private String url;

        public SetNotificationImageBitmapTask(ImageView imageView, String url) {
            this.imageView = imageView;
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bm = null;
            try {
                // Any exception leaves bm null. setImageBitmap(null) then clears the view.
                bm = Utility.getBitmapfromUrl(url);
            }catch(Exception ex){

            }
            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
        }
    }
    /**
     * A standalone console check of the fetch-and-extract steps using the static sendRequest. It
     * prints the text of up to six paragraphs, indexes 0 through 5.
     */
    public static void main(String[] args){
        try{
            String url = "https://www.jagran.com/politics/national-military-preparations-may-become-hurt-of-politics-over-rafale-chief-of-air-force-expresses-concern-18765083.html?src=p1";
            // A null document here throws and is caught below, printing only the stack trace.
            Document document = sendRequest(url);
            Elements elements = document.select("p");
            Iterator itr = elements.iterator();
            int index = 0;
            String body = "";
            while (itr.hasNext()) {
                Element element = (Element) itr.next();
                if (index > 5) {
                    break;
                }
                body += element.text() + "<br>";
                ++index;
            }
            System.out.println(body);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Same redirect handling as the task's version, but with a 90000-byte body cap and a 5000 ms
     * timeout. Only main calls it.
     */
    private static Document sendRequest(String url) {
        Document result = null;
        try{
            Connection connection = Jsoup.connect(url);
            connection.maxBodySize(90000);
            connection.timeout(5000);
            connection.request().followRedirects(false);
            final URI uri = new URI(url);
            connection.url(uri.toURL());
            result = connection.get();
            int statusCode = connection.response().statusCode();
            if (statusCode == HttpURLConnection.HTTP_MOVED_PERM && connection.response().header("Location") != null) {
                // follow a permanent redirect manually, resolving a relative address
                return sendRequest(uri.resolve(connection.response().header("Location")).toString());
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return result;
    }
}
