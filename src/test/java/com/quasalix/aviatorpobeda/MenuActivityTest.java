/*
 * Robolectric tests of MenuActivity with max_level written straight into AppPreferences. Every
 * button, once open, reads Level n+1 and starts PlayActivity with its own level, and the enabled
 * buttons follow max_level, read again after a pause and resume.
 */
package com.quasalix.aviatorpobeda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private static final int[] BUTTONS = {R.id.level0Button, R.id.level1Button, R.id.level2Button, R.id.level3Button};

    private static void saveMaxLevel(int level) {
        // apply updates the in-memory values at once, so the activity sees them in the same test.
        AppPreferences.get(RuntimeEnvironment.getApplication()).edit().putInt("max_level", level).apply();
    }

    @Test
    public void eachButtonStartsItsLevel() {
        // All four levels open, so every button is enabled before it is clicked.
        saveMaxLevel(3);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        for (int level = 0; level < 4; level++) {
            Button button = menu.findViewById(BUTTONS[level]);
            // Labels count from 1 while levels count from 0.
            assertEquals("Level " + (level + 1), button.getText().toString());
            assertTrue(button.performClick());
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // button's start.
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(level, intent.getIntExtra("extra_level", -1));
        }
    }

    @Test
    public void levelsAboveTheSavedOneAreLockedAndReadAgainOnResume() {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        // Nothing saved yet: only level 0 is open.
        assertEnabled(controller.get(), true, false, false, false);
        saveMaxLevel(2);
        // Pause then resume runs onResume, which reads the new max_level 2.
        controller.pause().resume();
        assertEnabled(controller.get(), true, true, true, false);
    }

    private static void assertEnabled(MenuActivity menu, boolean... enabled) {
        for (int level = 0; level < 4; level++) {
            assertEquals("level " + level, enabled[level], menu.findViewById(BUTTONS[level]).isEnabled());
        }
    }
}
