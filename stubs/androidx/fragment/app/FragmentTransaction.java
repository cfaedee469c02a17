// Stand-in for AndroidX's fragment transaction, which is served only as an AAR: it replaces what a
// container shows with a fragment's layout.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class FragmentTransaction {
    private final FragmentManager manager;
    private int containerViewId;
    private Fragment fragment;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        this.containerViewId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    // the fragment is created, its view takes the container's place, then it is told so
    public void commit() {
        ViewGroup container = manager.host.findViewById(containerViewId);
        fragment.onCreate(null);
        View view = LayoutInflater.from(manager.host).inflate(fragment.contentLayoutId, container, false);
        container.removeAllViews();
        container.addView(view);
        fragment.onViewCreated(view, null);
    }
}
