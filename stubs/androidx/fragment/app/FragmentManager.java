// Stand-in for AndroidX's FragmentManager, which is served only as an AAR: it knows its host activity.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentManager {
    final Activity host;

    FragmentManager(Activity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }
}
