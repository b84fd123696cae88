/* Stand-in for appcompat-v7's AppCompatActivity: the app's base activity type, over support-v4's FragmentActivity. */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
