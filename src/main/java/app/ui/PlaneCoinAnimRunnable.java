/*
 * Builds the end-screen animation for EndFragment. It writes the fragment's points into the text
 * view and places the plane at fixed fractions of the root view's size. It then plays a diagonal
 * plane flight followed by a coin spin. It must run after layout, since every coordinate comes
 * from the view's width and height.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.quasalix.aviatorpobeda.R;

public final class PlaneCoinAnimRunnable implements Runnable {
    public final EndFragment endFragment;
    public final View view;

    public PlaneCoinAnimRunnable(EndFragment endFragment, View view) {
        this.endFragment = endFragment;
        this.view = view;
    }

    @Override
    public final void run() {
        EndFragment endFragment = this.endFragment;
        View view = this.view;
        ImageView plane = view.findViewById(R.id.planeView);
        AppCompatImageView coin = view.findViewById(R.id.coinView);
        ((TextView) view.findViewById(R.id.pointsTextView)).setText(String.valueOf(endFragment.points));
        // On a 1300 x 2800 view, the plane starts at (100, 700) and ends at (1000, 2400).
        float startX = view.getWidth() / 13.0f;
        float startY = view.getHeight() / 4.0f;
        float endX = view.getWidth() * 10 / 13.0f;
        float endY = view.getHeight() * 6 / 7.0f;
        // The plane is moved to the start point right away rather than waiting for the animator's
        // first frame.
        plane.setX(startX);
        plane.setY(startY);
        plane.invalidate();
        ObjectAnimator planeXAnimator = ObjectAnimator.ofFloat(plane, "x", new float[]{startX, endX}).setDuration(5000L);
        ObjectAnimator planeYAnimator = ObjectAnimator.ofFloat(plane, "y", new float[]{startY, endY}).setDuration(5000L);
        // 3600 degrees is ten full turns in 2.6 seconds, so the coin ends at the angle where it
        // began.
        ObjectAnimator coinAnimator = ObjectAnimator.ofFloat(coin, "rotation", new float[]{0.0f, 3600.0f})
                .setDuration(2600L);
        planeXAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        planeYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        coinAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The plane flies diagonally first, then the coin spins
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes share a 5-second duration and the same interpolator, so the plane follows a
        // straight line. The coin then starts, making the whole sequence about 7.6 seconds.
        animatorSet.play(planeXAnimator).with(planeYAnimator).before(coinAnimator);
        animatorSet.start();
    }
}
