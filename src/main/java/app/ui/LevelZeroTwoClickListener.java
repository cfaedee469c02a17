/*
 * Click listener for menu buttons that start PlayActivity at level 0 or level 2, chosen by the
 * constructor's int. The level travels in the "extra_level" extra, which PlayActivity reads as the
 * level to play.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quasalix.aviatorpobeda.MenuActivity;
import com.quasalix.aviatorpobeda.PlayActivity;

public final class LevelZeroTwoClickListener implements View.OnClickListener {
    public final int choice;
    public final MenuActivity menu;

    public LevelZeroTwoClickListener(MenuActivity menuActivity, int i) {
        this.choice = i;
        this.menu = menuActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only a choice of 0 opens level 0. Every other value, including negative ones, falls to
        // the default branch and opens level 2, so one class serves both buttons.
        switch (this.choice) {
            case 0: {
                Activity activity = this.menu;
                Intent intent = new Intent(activity, PlayActivity.class);
                intent.putExtra("extra_level", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                return;
            }
            default: {
                Activity activity = this.menu;
                Intent intent = new Intent(activity, PlayActivity.class);
                intent.putExtra("extra_level", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
