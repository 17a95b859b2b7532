/*
 * Keeps one static list of live activities in the order they were pushed. The newest one counts as
 * the current screen, and finishAll closes them all at once.
 */
package ui.util;

import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first; BaseActivity pushes itself on create and removes itself
 * on destroy.
 */
public class ActivityStack {
    /**
     * Shared by the whole process. The same activity pushed twice appears twice, and remove takes
     * out only its first occurrence.
     */
    private static final List<AppCompatActivity> activities = new ArrayList<>();

    public static void push(AppCompatActivity activity) {
        activities.add(activity);
    }

    public static void remove(AppCompatActivity activity) {
        activities.remove(activity);
    }

    /** Ends the app's screens: every open activity is finished and forgotten. */
    public static void clear() {
        finishAll();
    }

    /** Finishes every open activity and forgets them. */
    public static void finishAll() {
        // Loops over a copy so that a remove call during the loop cannot disturb the iteration.
        // Activities that are already finishing are not finished a second time.
        for (AppCompatActivity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        // Clears the list itself, so even activities whose destroy has not run yet are forgotten.
        activities.clear();
    }

    public static List<AppCompatActivity> getActivities() {
        // A snapshot: changing the returned list leaves the stack as it is.
        return new ArrayList<>(activities);
    }

    public static AppCompatActivity getCurrentActivity() {
        // The most recently pushed activity, or null when the stack is empty.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
