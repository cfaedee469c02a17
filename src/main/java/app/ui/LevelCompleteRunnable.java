/*
 * Runs when a level is finished. It shows a level-specific toast, raises the stored unlocked
 * level, and plays one of two completion sounds. It then swaps the play fragment for an
 * EndFragment, passing the points under "arg points int", the key EndFragment reads.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quasalix.aviatorpobeda.PlayActivity;
import com.quasalix.aviatorpobeda.R;

import prefs.AppPreferences;
import kotlin.random.Random;

public final class LevelCompleteRunnable implements Runnable {
    public final int level;
    public final PlayActivity playActivity;
    public final int points;

    public LevelCompleteRunnable(int level, PlayActivity playActivity, int points) {
        this.level = level;
        this.playActivity = playActivity;
        this.points = points;
    }

    @Override
    public final void run() {
        // Levels 1, 2 and 3 have their own message, and any other value, such as 0 or 4, falls
        // back to lvl0_message.
        int messageId = level != 1 ? (level != 2 ? (level != 3 ? R.string.lvl0_message : R.string.lvl3_message) : R.string.lvl2_message) : R.string.lvl1_message;
        Toast.makeText(playActivity, messageId, Toast.LENGTH_LONG).show();
        // a replayed level never locks the levels already open
        SharedPreferences prefs = AppPreferences.get(playActivity.getApplicationContext());
        // For example, finishing level 2 with max_level 1 stores 3, while replaying level 0 with
        // max_level 3 keeps 3.
        prefs.edit().putInt("max_level", Math.max(level + 1, prefs.getInt("max_level", 0))).apply();
        // One of the two sounds is picked at random; -1 means it is not loaded
        int soundId = new int[]{playActivity.completeSoundId, playActivity.completeSoundAltId}[Random.Default.nextInt(2)];
        // If the randomly picked sound is not loaded, no sound plays, even when the other sound is
        // loaded.
        if (soundId != -1) {
            playActivity.soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
        FragmentManager fragmentManager = playActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new EndFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg points int", points);
        fragment.setArguments(bundle);
        // replace removes whatever fragment currently sits in the playFragment container before
        // adding the end screen.
        transaction.replace(R.id.playFragment, fragment, null);
        transaction.commit();
    }
}
