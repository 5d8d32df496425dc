/*
 * Shows the static about-us screen by inflating its layout; it reads no intent extras and keeps no
 * state.
 */
package vanguard.app.vanguard.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import vanguard.app.vanguard.R;

public class AboutUs extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
