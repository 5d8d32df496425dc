/*
 * Runs a full-screen landing screen that links to three static info screens and an external site,
 * lists a fixed set of YouTube videos, and shows a watch-live button only when the server supplies
 * a link. onCreate wires the click listeners and fills the video list once, while onResume fetches
 * the live link again each time the screen returns to the foreground. The fetched link is kept in
 * the liveLink field, which the button's listener reads at click time, so a later response changes
 * what the already-wired button opens. Request failures are ignored and leave the button and link
 * as they were.
 */
package vanguard.app.vanguard.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import vanguard.app.vanguard.HttpUtil.JSONGetRequestGenerator;
import vanguard.app.vanguard.HttpUtil.ResponseHandler;
import vanguard.app.vanguard.R;
import vanguard.app.vanguard.Utility.YoutubeThumbnail;
import vanguard.app.vanguard.Utility.YoutubeThumbnailAdapter;

public class CominSoonLanding extends AppCompatActivity {

    TextView aboutUs, contactUs, ourChannel, chevichef;
    Button watchLive;
    RecyclerView youtubeThumbnail;
    /**
     * Starts empty and is changed only by the onResume response; an empty value always goes with
     * an invisible button once a response has arrived.
     */
    String liveLink = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comin_soon_landing);
        // Requests full-screen mode for this activity's window, which hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //TextViews
        aboutUs = (TextView) findViewById(R.id.about_us);
        aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent aboutUsIntent = new Intent(CominSoonLanding.this, AboutUs.class);
                startActivity(aboutUsIntent);
            }
        });

        contactUs = (TextView) findViewById(R.id.contact_us);
        contactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent contactUsIntent = new Intent(CominSoonLanding.this, Contact.class);
                startActivity(contactUsIntent);
            }
        });

        ourChannel = (TextView) findViewById(R.id.our_channel);
        ourChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ourChannelIntent = new Intent(CominSoonLanding.this, OurChannel.class);
                startActivity(ourChannelIntent);
            }
        });

        chevichef = (TextView) findViewById(R.id.chevichef);
        chevichef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses an implicit view intent, so whichever installed app handles http links
                // shows the site.
                Intent chevichefIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://partner-site.example"));
                startActivity(chevichefIntent);
            }
        });

        watchLive = (Button) findViewById(R.id.watch_live);
        watchLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads liveLink when tapped, not when the listener is wired, so it uses the
                // latest value from onResume; before any response arrives it passes an empty
                // string.
                YoutubeThumbnailAdapter.watchYoutubeVideo(getApplicationContext(),liveLink);
            }
        });


        //Youtube Thumbnail
        youtubeThumbnail = (RecyclerView) findViewById(R.id.mostlyViewed);
        // Each entry pairs a YouTube watch URL with the video ID that follows its v= parameter,
        // and the adapter receives them in this order.
        ArrayList<YoutubeThumbnail> listYoutube = new ArrayList<YoutubeThumbnail>();
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=7WaftCCFfvc","7WaftCCFfvc"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=zhmDLVEO8Lw","zhmDLVEO8Lw"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=MhAm1ZOk1pM","MhAm1ZOk1pM"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=arrXCvFVesk","arrXCvFVesk"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=14RZt9HoiqI","14RZt9HoiqI"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=YnRt04LAcoY","YnRt04LAcoY"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=drcbYsxV_zY","drcbYsxV_zY"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=6qHqhDAcklw","6qHqhDAcklw"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=crw-UbqISl4","crw-UbqISl4"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=7WaftCCFfvc","7WaftCCFfvc"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=6DGxARqCJes","6DGxARqCJes"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=rGMNxAMJIHM","rGMNxAMJIHM"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=6vrXHB3TbgE","6vrXHB3TbgE"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=rGgQBVg9IZo","rGgQBVg9IZo"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=s5UWD-tGQ6I","s5UWD-tGQ6I"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=PaO8IABjAU0","PaO8IABjAU0"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=YIblAdM8x8U","YIblAdM8x8U"));

        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=JRjGQuH4q9k","JRjGQuH4q9k"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=IbWt4a1cQ_0","IbWt4a1cQ_0"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=EhXcN-ld84M","EhXcN-ld84M"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=axxFuVg53zU","axxFuVg53zU"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=hBF2QjN4erE","hBF2QjN4erE"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=HRx-MuW5PPw","HRx-MuW5PPw"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=6lW28h2bQIc","6lW28h2bQIc"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=dD7EUTGVpTg","dD7EUTGVpTg"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=SbJhzcEZdhQ","SbJhzcEZdhQ"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=XOo0LXECo7M","XOo0LXECo7M"));
        listYoutube.add(new YoutubeThumbnail("https://www.youtube.com/watch?v=BUKlPZnld1c","BUKlPZnld1c"));

        // The adapter gets this activity as its context; the list is built once here and is not
        // refreshed in onResume.
        YoutubeThumbnailAdapter adapter = new YoutubeThumbnailAdapter(listYoutube, this);
        youtubeThumbnail.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume rather than only at creation, so coming back to the screen picks up
        // a changed link; the path is appended to the host resource by the request class.
        JSONGetRequestGenerator liveLinkLoader = new JSONGetRequestGenerator(CominSoonLanding.this,"vanguard_link");
        liveLinkLoader.execute(new ResponseHandler() {
            @Override
            public void beforeSendingRequest() {

            }

            @Override
            public void onResponse(JSONObject response) {
                try {
                    String newLink = response.getString("link");
                    // An empty link, e.g. "", makes the button INVISIBLE (still taking its layout
                    // space) and clears liveLink, while any non-empty link shows the button and
                    // stores the link for the click listener.
                    if(newLink.isEmpty()) {
                        watchLive.setVisibility(View.INVISIBLE);
                        liveLink = "";
                    } else {
                        watchLive.setVisibility(View.VISIBLE);
                        liveLink = newLink;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error, @Nullable JSONObject errorBody) {

            }
        });
    }
}
