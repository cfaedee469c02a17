/*
 * Shows the end-of-level screen. The score arrives as the "arg points int" argument, and once the
 * view exists an animation runnable is posted to the main thread.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quasalix.aviatorpobeda.R;

public final class EndFragment extends Fragment {
    public static final int DEFAULT_POINTS;
    public int points;

    static {
        DEFAULT_POINTS = 0;
    }

    public EndFragment() {
        super(R.layout.fragment_end);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Missing arguments or a missing key give 0 points.
        this.points = arguments != null ? arguments.getInt("arg points int", 0) : 0;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The 100 ms delay lets layout finish, because the runnable places the plane using the
        // view's width and height.
        new Handler(Looper.getMainLooper()).postDelayed(new PlaneCoinAnimRunnable(this, view), 100L);
    }
}
