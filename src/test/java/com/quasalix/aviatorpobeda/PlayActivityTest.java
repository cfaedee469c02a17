/*
 * Robolectric tests of a level: each builds PlayActivity with extra_level, makes PlayView's
 * surface to set the level up, then calls update and onTouchEvent by hand. The private fields
 * plane, coin, rock, gameThread and elapsed are reached by reflection to place objects or move the
 * clock. They cover scoring and the coin sound, completion with toast, max_level and sound, the
 * return to the menu after a crash or an empty score, and steering.
 */
package com.quasalix.aviatorpobeda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import entities.Coin;
import entities.Plane;
import entities.Rock;
import prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    private static PlayActivity play(int level) {
        Intent intent = new Intent().putExtra("extra_level", level);
        return Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
    }

    // the level's PlayView, its surface made (which sets the level up) and its game thread stopped again
    private static PlayView playView(PlayActivity activity) {
        PlayView view = activity.findViewById(R.id.playView);
        view.surfaceCreated(view.getHolder());
        // Stopping the loop leaves the test's own update calls as the only frames.
        view.surfaceDestroyed(view.getHolder());
        return view;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(PlayView view, String name) throws Exception {
        Field field = PlayView.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(view);
    }

    private static void elapse(PlayView view, long millis) throws Exception {
        Field elapsed = PlayView.class.getDeclaredField("elapsed");
        elapsed.setAccessible(true);
        // The next update sees the level as having run this many ms.
        elapsed.setLong(view, millis);
    }

    private static void timeUp(PlayView view) throws Exception {
        // One ms more than 120000, enough for the next update to end the level.
        elapse(view, 120001L);
    }

    private static void assertBackInMenu(PlayActivity activity) {
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void coinHitScoresOnceAndPlaysTheCoinSound() throws Exception {
        PlayActivity activity = play(2);
        PlayView view = playView(activity);
        assertEquals(2, view.getLevel());
        Plane plane = field(view, "plane");
        Coin coin = field(view, "coin");
        // The coin sits on the plane, so the next update counts a hit.
        coin.setX(plane.getX());
        coin.setY(plane.getY());
        view.update(0.0);
        // A second update must not score the same coin again: points stay 1.
        view.update(0.0);
        assertEquals(1, view.getPoints());
        assertFalse(coin.isVisible());
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.coin));
        // the app goes to the background mid-game and comes back: the surface is made again
        elapse(view, 5000L);
        playView(activity);
        // Points survive the surface being made again.
        assertEquals(1, view.getPoints());
    }

    @Test
    public void timeUpWithPointsCompletesTheLevelOnce() throws Exception {
        PlayActivity activity = play(1);
        ShadowSoundPool sounds = shadowOf(activity.soundPool);
        // Fires the load listener for both sounds, so their ids are set before the level ends.
        sounds.notifyResourceLoaded(R.raw.complete, true);
        sounds.notifyResourceLoaded(R.raw.complete_alt, true);
        PlayView view = activity.findViewById(R.id.playView);
        // The surface is kept, so the game thread keeps running and must stop by itself once the
        // level ends.
        view.surfaceCreated(view.getHolder());
        view.setPoints(3);
        timeUp(view);
        view.update(0.0);
        Thread loop = field(view, "gameThread");
        loop.join(2000);
        // The game thread stopped within 2 s of the end.
        assertFalse(loop.isAlive());
        // An update after the end must not show a second toast.
        view.update(0.0);
        assertEquals(1, ShadowToast.shownToastCount());
        // Level 1 is shown as Level 2 and saved as max_level 2, opening the next button.
        assertEquals("Level 2 complete!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, AppPreferences.get(activity).getInt("max_level", 0));
        assertTrue(sounds.wasResourcePlayed(R.raw.complete) || sounds.wasResourcePlayed(R.raw.complete_alt));
        // playView is gone: the fragment's content was replaced.
        assertNull(activity.findViewById(R.id.playView));
        // Runs 100 ms of main-looper work so the points text is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("3", ((TextView) activity.findViewById(R.id.pointsTextView)).getText().toString());
        // Completing keeps the player on this screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void replayedLevelKeepsLaterLevelsOpenAndItsSoundWaitsForItsLoad() throws Exception {
        PlayActivity activity = play(0);
        // Saved before level 0 ends; the assertion below shows a lower finished level does not
        // lower it.
        AppPreferences.get(activity).edit().putInt("max_level", 3).apply();
        PlayView view = playView(activity);
        view.setPoints(1);
        timeUp(view);
        view.update(0.0);
        assertEquals(3, AppPreferences.get(activity).getInt("max_level", 0));
        ShadowSoundPool sounds = shadowOf(activity.soundPool);
        // No sound was reported loaded, so both ids stay -1 and no completion sound plays.
        assertFalse(sounds.wasResourcePlayed(R.raw.complete) || sounds.wasResourcePlayed(R.raw.complete_alt));
    }

    @Test
    public void rockHitOrTimeUpWithoutPointsGoesBackToTheMenu() throws Exception {
        PlayActivity activity = play(3);
        PlayView view = playView(activity);
        Plane plane = field(view, "plane");
        Rock rock = field(view, "rock");
        rock.setX(plane.getX());
        rock.setY(plane.getY());
        // A rock on the plane ends the game as a crash.
        view.update(0.0);
        assertBackInMenu(activity);

        activity = play(0);
        view = playView(activity);
        timeUp(view);
        view.update(0.0);
        assertBackInMenu(activity);
        // No toast in this test, the rock case included: ending without points is not a
        // completion.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void touchSteersThePlaneTowardTheFingerWithinItsRange() throws Exception {
        PlayView view = playView(play(0));
        Plane plane = field(view, "plane");
        // Example: a touch 250 px right and 5 px below the plane gives dx 2 and dy 1.
        assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, plane.getX() + 250, plane.getY() + 5, 0)));
        assertEquals(2, plane.getDx());
        assertEquals(1, plane.getDy());
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, plane.getX() - 10, plane.getY(), 0));
        assertEquals(-1, plane.getDx());
        assertEquals(0, plane.getDy());
        int x = plane.getX();
        // 10 ms at dx -1 moves the plane 10 px left.
        view.update(10.0);
        assertEquals(x - 10, plane.getX());
        // A point far to the right; after 10 ms x is held at half the view's width.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100000, plane.getY(), 0));
        view.update(10.0);
        assertEquals(view.getWidth() / 2, plane.getX());
    }
}
