// Stand-in for AndroidX's Fragment, which is served only as an AAR: just the members this app calls.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.View;

public class Fragment {
    final int contentLayoutId;
    private Bundle arguments;

    public Fragment(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    /**
     * Never throws, unlike AndroidX once the fragment's state is saved.
     */
    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
