// Stand-in for AndroidX's fragment transaction, which is served only as an AAR: it replaces what a
// container shows with a fragment's layout.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class BackStackRecord {
    private final FragmentManager manager;
    private int containerViewId;
    private Fragment fragment;

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    // op 2 is a replace, the only operation this app asks for
    public void doAddOp(int containerViewId, Fragment fragment, String tag, int op) {
        this.containerViewId = containerViewId;
        this.fragment = fragment;
    }

    // commit: the fragment is created, its view takes the container's place, then it is told so
    public void d() {
        ViewGroup container = manager.host.findViewById(containerViewId);
        fragment.F(null);
        View view = LayoutInflater.from(manager.host).inflate(fragment.X, container, false);
        container.removeAllViews();
        container.addView(view);
        fragment.onViewCreated(view, null);
    }
}
