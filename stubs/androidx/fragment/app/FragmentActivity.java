// Stand-in for AndroidX's FragmentActivity, which is served only as an AAR: an activity that hosts fragments.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Extends Activity here; AndroidX's extends ComponentActivity.
 */
public class FragmentActivity extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }
}
