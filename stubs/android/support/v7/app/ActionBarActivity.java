/* Stand-in for appcompat-v7's ActionBarActivity (the older name of AppCompatActivity). */
package android.support.v7.app;

public class ActionBarActivity extends AppCompatActivity {
}
