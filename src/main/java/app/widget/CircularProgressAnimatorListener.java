/*
 * Animation listener that steps a CircularProgress on repeats and ignores start, end and cancel.
 */
package app.widget;

import android.animation.Animator;

import com.pelribex.operateplatform.widget.CircularProgress;

public class CircularProgressAnimatorListener implements Animator.AnimatorListener {

    public final CircularProgress progress;

    public CircularProgressAnimatorListener(CircularProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // every second repeat: advance both indices and rotate by 60 degrees
        if (progress.toggle ^= true) {
            // toggle ^= true flips the flag and yields its new value, so this block runs whenever
            // toggle becomes true. Indices wrap within 0 to 3: a currentIndex of 3 becomes 0, and
            // a nextIndex of 0 becomes 1.
            progress.currentIndex = ++progress.currentIndex % 4;
            progress.nextIndex = ++progress.nextIndex % 4;
            // The offset wraps at 360, so 330 becomes 30.
            progress.angleOffset = (progress.angleOffset + 60f) % 360f;
        }
    }
}
