/*
 * Static helpers that switch a view's visibility with a short alpha fade.
 */
package ui.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class AnimUtils {

    /** Shows or hides a view with a fade of the given length; nothing happens if it is already so. */
    public static void animateVisibility(Context context, View view, boolean visible, long duration) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Only VISIBLE and GONE are compared, so an INVISIBLE view is still faded in, or set to
        // GONE with a fade-out.
        if (view.getVisibility() == visibility) return;
        AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        fade.setDuration(duration);
        // The visibility changes first, and the fade then plays on the view in its new state.
        view.setVisibility(visibility);
        view.startAnimation(fade);
    }
}
