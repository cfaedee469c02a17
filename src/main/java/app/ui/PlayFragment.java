/*
 * Hosts the game view. The level arrives as the "arg level int" argument and is handed to the
 * PlayView once the layout is inflated.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quasalix.aviatorpobeda.PlayView;
import com.quasalix.aviatorpobeda.R;

public final class PlayFragment extends Fragment {
    public int level;

    public PlayFragment() {
        super(R.layout.fragment_play);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Reading the level in onCreate sets it before onViewCreated uses it. A missing argument
        // gives level 0.
        this.level = arguments != null ? arguments.getInt("arg level int", 0) : 0;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ((PlayView) view.findViewById(R.id.playView)).setLevel(this.level);
    }
}
