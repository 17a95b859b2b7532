/*
 * Drives a one-second ValueAnimator from 0 to 1 and, on each frame, writes the matching share of
 * the amount into the view.
 */
package ui.helper;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.Locale;

/** Counts a text view up from 0 to an amount, shown with two decimals. */
public class AmountAnimator {
    private final double amount;
    private final TextView view;

    public AmountAnimator(double amount, TextView view) {
        this.amount = amount;
        this.view = view;
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The default interpolator eases in and out, so for 250 the text starts at 0.00,
                // climbs fastest midway and ends at 250.00.
                show(amount * animation.getAnimatedFraction());
            }
        });
        // Shows 0.00 at once, before the first frame arrives.
        show(0);
        animator.start();
    }

    private void show(double value) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        view.setText(String.format(Locale.US, "%.2f", value));
    }
}
