/*
 * Starts the landing screen from a launcher intent and waits up to three seconds for Watch Live to
 * appear. It then prints the text of each link, whether Watch Live is shown, and how many videos
 * the list holds.
 */
package vanguard.app.vanguard;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vanguard.app.vanguard.Activities.CominSoonLanding;

/** The start: opens the launcher screen as the phone's launcher would and prints what it shows (mvn -q test -Dtest=Launch). */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // Built like the launcher's own intent, MAIN plus LAUNCHER, and pointed at the landing
        // class.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CominSoonLanding.class);
        CominSoonLanding landing = Robolectric.buildActivity(CominSoonLanding.class, launcher).setup().get();
        final View watchLive = landing.findViewById(R.id.watch_live);
        // The result is ignored: after three seconds the state is printed as it stands, so the
        // output says hidden if no answer made the button visible in time.
        LoopbackServer.waitFor(() -> watchLive.getVisibility() == View.VISIBLE);

        for (int link : new int[] {R.id.about_us, R.id.contact_us, R.id.our_channel, R.id.chevichef}) {
            System.out.println(((TextView) landing.findViewById(link)).getText());
        }
        System.out.println("Watch Live: " + (watchLive.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        // The list holds one child per video item, so this prints the video count.
        System.out.println("Videos: " + ((RecyclerView) landing.findViewById(R.id.mostlyViewed)).getChildCount());
    }
}
