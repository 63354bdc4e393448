/*
 * Animates its image for a set time: start runs the drawable's animation and posts one shared stop
 * runnable, which each new start moves later.
 */
package app.draritra.vlive.ui.components;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows that a speaker is talking: its animated image runs for a while after each call to start.
 */
public class VoiceIndicateGifView extends AppCompatImageView {
    /**
     * One Runnable instance is kept because removeCallbacks matches by identity; a fresh
     * this::stop on each call would not cancel the earlier stop.
     */
    private final Runnable mStopRunnable = this::stop;

    public VoiceIndicateGifView(@NonNull Context context) {
        super(context);
    }

    public VoiceIndicateGifView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new call while the animation runs extends it to the new duration.
     */
    public void start(long durationMillis) {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        // Example: start(2000) at 0 ms, then start(2000) at 1500 ms; the first stop is removed, so
        // the animation stops at 3500 ms.
        removeCallbacks(mStopRunnable);
        postDelayed(mStopRunnable, durationMillis);
    }

    private void stop() {
        Drawable drawable = getDrawable();
        // The drawable is checked again at stop time, so an image that is not Animatable is left
        // untouched.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }
}
