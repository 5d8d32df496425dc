// Stands in for the support library's AppCompatActivity (appcompat-v7), which no registry reached here serves:
// a plain Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * Needs no AppCompat theme, unlike AppCompatActivity.
 */
public class AppCompatActivity extends Activity {
}
