// Stand-in for AndroidX AppCompat (Google's repository is not reachable here): a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * This class is a plain Activity with an empty body. AndroidX's AppCompatActivity extends
 * FragmentActivity and adds app-compat behaviour.
 */
public class AppCompatActivity extends Activity {
}
