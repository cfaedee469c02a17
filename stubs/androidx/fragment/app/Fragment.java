// Stand-in for AndroidX's Fragment, which is served only as an AAR: just the members this app calls.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.View;

public class Fragment {
    // the layout that the fragment shows
    public int X;
    // the arguments
    public Bundle m;

    // setArguments
    public void Z(Bundle arguments) {
        this.m = arguments;
    }

    // onCreate
    public void F(Bundle savedInstanceState) {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
