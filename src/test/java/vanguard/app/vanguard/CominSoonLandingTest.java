/*
 * Drives the landing screen and the three info screens under Robolectric. It checks that the
 * landing opens full screen and lists its videos, and that each link or video tap starts the
 * expected activity or view intent. Intents started by clicks are read back in order from the
 * application's shadow. The Watch Live test serves answers from a LoopbackServer on the host port
 * and waits on the main looper until Volley's reply has changed the button.
 */
package vanguard.app.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import vanguard.app.vanguard.Activities.AboutUs;
import vanguard.app.vanguard.Activities.CominSoonLanding;
import vanguard.app.vanguard.Activities.Contact;
import vanguard.app.vanguard.Activities.OurChannel;

@RunWith(RobolectricTestRunner.class)
public class CominSoonLandingTest {

    /**
     * Returns the oldest started intent not yet read, so each call matches the click just before
     * it; it returns null when no intent was started.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void landingOpensFullScreenWithItsVideosAndLinks() {
        CominSoonLanding landing = Robolectric.buildActivity(CominSoonLanding.class).setup().get();
        assertTrue((landing.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The list makes one child view per adapter item, so this is the number of videos the
        // landing supplies.
        assertEquals(28, ((RecyclerView) landing.findViewById(R.id.mostlyViewed)).getChildCount());

        landing.findViewById(R.id.about_us).performClick();
        assertEquals(AboutUs.class.getName(), nextStarted().getComponent().getClassName());
        landing.findViewById(R.id.contact_us).performClick();
        assertEquals(Contact.class.getName(), nextStarted().getComponent().getClassName());
        landing.findViewById(R.id.our_channel).performClick();
        assertEquals(OurChannel.class.getName(), nextStarted().getComponent().getClassName());
        // Unlike the three links above, this one opens an outside site through a view intent
        // rather than an activity of this app.
        landing.findViewById(R.id.chevichef).performClick();
        Intent partner = nextStarted();
        assertEquals(Intent.ACTION_VIEW, partner.getAction());
        assertEquals("http://partner-site.example", partner.getDataString());
    }

    @Test
    public void tappingAVideoOpensIt() {
        CominSoonLanding landing = Robolectric.buildActivity(CominSoonLanding.class).setup().get();
        ((RecyclerView) landing.findViewById(R.id.mostlyViewed)).getChildAt(2).performClick();
        // The third video (child index 2) must open its own watch url.
        Intent watch = nextStarted();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("https://www.youtube.com/watch?v=MhAm1ZOk1pM", watch.getDataString());
    }

    @Test
    public void watchLiveFollowsTheBackendLinkOnEveryResume() throws Exception {
        // A status of true with a non-empty link should make Watch Live visible and make its click
        // open that link.
        LoopbackServer backend = new LoopbackServer(200, "{\"status\": true, \"link\": \"https://www.youtube.com/watch?v=live\"}");
        try {
            ActivityController<CominSoonLanding> controller = Robolectric.buildActivity(CominSoonLanding.class).setup();
            final View watchLive = controller.get().findViewById(R.id.watch_live);
            // waitFor keeps idling the main looper, where Volley delivers the reply, for up to
            // three seconds.
            assertTrue(LoopbackServer.waitFor(() -> watchLive.getVisibility() == View.VISIBLE));
            assertEquals("/vanguard_link", backend.path);
            watchLive.performClick();
            assertEquals("https://www.youtube.com/watch?v=live", nextStarted().getDataString());

            // Counting dispatcher threads before the second fetch shows whether the resume leaves
            // extra Volley queues running.
            long threads = LoopbackServer.volleyThreads();
            // answer is volatile, so the server thread sees the new body; an empty link must hide
            // the button again.
            backend.answer = "{\"status\": true, \"link\": \"\"}";
            // Pausing and then resuming runs the fetch again, which is how the test shows the link
            // is refreshed on each resume.
            controller.pause().resume();
            assertTrue(LoopbackServer.waitFor(() -> watchLive.getVisibility() == View.INVISIBLE));
            assertEquals(threads, LoopbackServer.volleyThreads());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void infoScreensOpen() {
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(AboutUs.class, Contact.class, OurChannel.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Each screen must have set exactly one root view as its content.
            assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        }
    }
}
