/*
 * Shows four level buttons and disables those above the level saved as max_level in
 * AppPreferences. Each click starts PlayActivity with that button's level, as MenuActivityTest
 * checks; each listener class serves two buttons, told apart by its second argument.
 */
package com.quasalix.aviatorpobeda;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import app.ui.LevelOneThreeClickListener;
import app.ui.LevelZeroTwoClickListener;
import prefs.AppPreferences;

// the game's menu: one button a level, each open once the level before it is complete
public class MenuActivity extends Activity {
    private Button[] levelButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        levelButtons = new Button[]{findViewById(R.id.level0Button), findViewById(R.id.level1Button),
                findViewById(R.id.level2Button), findViewById(R.id.level3Button)};
        levelButtons[0].setOnClickListener(new LevelZeroTwoClickListener(this, 0));
        levelButtons[1].setOnClickListener(new LevelOneThreeClickListener(this, 0));
        levelButtons[2].setOnClickListener(new LevelZeroTwoClickListener(this, 1));
        levelButtons[3].setOnClickListener(new LevelOneThreeClickListener(this, 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, not once in onCreate, so a level finished in PlayActivity opens
        // the next button on return. Nothing saved gives 0: only the first button is open.
        int maxLevel = AppPreferences.get(getApplicationContext()).getInt("max_level", 0);
        for (int level = 0; level < levelButtons.length; level++) {
            // Example: max_level 2 enables buttons 0, 1 and 2 and disables 3.
            levelButtons[level].setEnabled(level <= maxLevel);
        }
    }
}
