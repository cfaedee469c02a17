/*
 * Runs one level: passes the intent's extra_level to a PlayFragment placed in the playFragment
 * container, and loads the coin sound and two completion sounds into one SoundPool. PlayView
 * reports coins and the game's end through the PlayCallBack methods here. The first of onGameEnd
 * and onCrash wins through gameOver: a crash returns to MenuActivity, and an end hands level and
 * points to LevelCompleteRunnable on the UI thread.
 */
package com.quasalix.aviatorpobeda;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.ui.LevelCompleteRunnable;
import app.ui.PlayFragment;

// hosts a level's PlayFragment and answers PlayView's callbacks
public class PlayActivity extends FragmentActivity implements PlayView.PlayCallBack {
    public SoundPool soundPool;
    /**
     * -1 until the load listener below confirms the sample; a failed load leaves it at -1.
     */
    public int completeSoundId = -1;
    public int completeSoundAltId = -1;
    private int coinSoundId;
    // a crash and the time-up can come in the same frame; only the first end counts
    private boolean gameOver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // Two streams, so a coin sound and a completion sound can play at once.
        soundPool = new SoundPool.Builder().setMaxStreams(2).build();
        coinSoundId = soundPool.load(this, R.raw.coin, 1);
        int complete = soundPool.load(this, R.raw.complete, 1);
        int completeAlt = soundPool.load(this, R.raw.complete_alt, 1);
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            // A nonzero status means the sample failed to load, so its id stays -1.
            if (status != 0) {
                return;
            }
            if (sampleId == complete) {
                completeSoundId = sampleId;
            } else if (sampleId == completeAlt) {
                completeSoundAltId = sampleId;
            }
        });
        Fragment fragment = new PlayFragment();
        Bundle bundle = new Bundle();
        // A missing extra gives level 0.
        bundle.putInt("arg level int", getIntent().getIntExtra("extra_level", 0));
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.playFragment, fragment, null);
        transaction.commit();
    }

    @Override
    public void onCoinCollected() {
        soundPool.play(coinSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
    }

    @Override
    public synchronized void onGameEnd(int level, int points) {
        if (!gameOver) {
            gameOver = true;
            // runOnUiThread runs the task at once when already on the UI thread and queues it
            // otherwise.
            runOnUiThread(new LevelCompleteRunnable(level, this, points));
        }
    }

    @Override
    public synchronized void onCrash() {
        if (!gameOver) {
            gameOver = true;
            // A crash saves nothing: it only returns to the menu and closes this screen.
            startActivity(new Intent(this, MenuActivity.class));
            finish();
        }
    }
}
