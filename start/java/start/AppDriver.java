/*
 * Emulates Android's activity and service lifecycle under Robolectric for a console and for tests.
 * start builds a controller and pushes it on a stack that runs parallel to requestCodes. settle
 * then loops over the main looper, started services, permission requests, started activities and
 * finished activities until a pass changes nothing. Windows are read from WindowManagerGlobal's
 * root list and filtered to the current screen. find, tap, press, type and describe all search
 * that list from the top window down, and every input method ends with settle so the app's
 * reactions are applied before it returns.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app under Robolectric as Android would: the activities it starts are created and
 * resumed, finished ones are destroyed and hand their result back, the main looper and the clock
 * run while waiting. Used by the console driver and by the tests.
 */
public class AppDriver {
    /**
     * Controllers in start order, with the last one as the resumed screen. requestCodes keeps the
     * matching request code at the same index (-1 when none), so the two lists are always added to
     * and removed from together.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * Robolectric keeps returning the last permission request, so this identity check stops settle
     * from answering the same request on every pass.
     */
    private ShadowActivity.PermissionsRequest answered;
    /**
     * Wall-clock time of the last tap, which tap uses to keep taps at least 350 ms apart.
     */
    private long lastTap;
    /**
     * Counter for startCommand's startId, so successive services get 1, 2, 3 and so on.
     */
    private int serviceStarts;
    /** Whether the system's permission requests are answered as allowed (else denied). */
    public boolean allowPermissions = true;
    /** The services the app started, by class name. */
    public final List<String> services = new ArrayList<>();
    /** The intents the app handed to other apps (calls, links, the installer, settings). */
    public final List<Intent> handedOn = new ArrayList<>();
    /**
     * Index into the application's shown toasts; printToasts prints only those from here on, so
     * each toast is printed once.
     */
    private int toastsSeen;

    public AppDriver() {
        // On a device the public folders (Download, Pictures) lie in the external storage, as the
        // app's FileProvider paths expect; Robolectric keeps the two apart.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // Robolectric's native graphics look up their JNI classes on the first decode of a file;
        // several of the app's image threads doing that at once abort the JVM, so it is done here.
        try {
            // A 1x1 PNG is written to a temp file and decoded back; an IOException here aborts
            // construction as an IllegalStateException.
            File file = File.createTempFile("warmup", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            BitmapFactory.decodeFile(file.getPath());
            file.delete();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher is resolved through the package manager's MAIN/LAUNCHER match within the
        // app's own package, and the first match is taken. If its class cannot be loaded, start
        // throws an IllegalStateException, which Console reports.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app, found.get(0).activityInfo.name);
        start(main, -1);
        settle();
        return current();
    }

    /** Opens a screen as another app would, on top of the current one. */
    public Activity open(Intent intent) {
        start(intent, -1);
        settle();
        return current();
    }

    /**
     * Null once every activity has been finished and removed by settle.
     */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent().getClassName(), e);
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity(type, intent));
        requestCodes.add(requestCode);
        stack.get(stack.size() - 1).setup();
    }

    /** Starts what the app asked to start and closes what it finished, until nothing changes. */
    public void settle() {
        boolean changed = true;
        while (changed) {
            changed = false;
            // The main looper runs first, so posted messages can start or finish activities before
            // the queues are read.
            shadowOf(Looper.getMainLooper()).idle();
            printToasts();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                startService(service);
                changed = true;
                continue;
            }
            if (!stack.isEmpty() && allowRequestedPermissions()) {
                changed = true;
                continue;
            }
            // Robolectric keeps each started activity in two queues; both are taken together. The
            // system's permission requests are answered below.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                // This pulls the paired for-result entry so both queues stay in step. Its request
                // code is stored with the new controller, or -1 when the entry is null.
                ShadowActivity.IntentForResult next = nextStartedForResult();
                // Only intents for the app's own package become activities. Others are recorded in
                // handedOn and printed, except the system permission intent, which is dropped
                // because allowRequestedPermissions answers that request.
                if (started.getComponent() != null && started.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    start(started, next == null ? -1 : next.requestCode);
                } else if (!android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                    handedOn.add(started);
                    System.out.println("(intent " + started.getAction() + (started.getData() == null ? "" : " " + started.getData()) + ")");
                }
                changed = true;
                continue;
            }
            // The stack is scanned from the top down, and one finished or destroyed activity is
            // removed per pass. Only a removed top needs pause and stop, since the ones below are
            // already stopped. The new top then gets the result if the stored code is 0 or more,
            // and is restarted and resumed. For example, a screen opened with request code 5 that
            // calls setResult and finish is destroyed, and its result goes to onActivityResult of
            // the screen below.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (!activity.isFinishing() && !activity.isDestroyed()) continue;
                boolean top = i == stack.size() - 1;
                ActivityController<? extends Activity> controller = stack.remove(i);
                int requestCode = requestCodes.remove(i);
                if (top) controller.pause().stop();
                controller.destroy();
                if (top && !stack.isEmpty()) {
                    Activity below = current();
                    ShadowActivity shadow = shadowOf(activity);
                    if (requestCode >= 0) {
                        // The result code and data come from the finished activity's shadow, as
                        // its own setResult left them.
                        shadowOf(below).receiveResult(new Intent(activity, activity.getClass()), shadow.getResultCode(), shadow.getResultIntent());
                    }
                    stack.get(stack.size() - 1).restart().resume();
                }
                changed = true;
                break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, ++serviceStarts);
            services.add(type.getName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the system's permission request of the current screen as a person allowing it. */
    private boolean allowRequestedPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        if (request == null || request == answered) return false;
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        if (allowPermissions) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        System.out.println("(" + (allowPermissions ? "allowed " : "denied ") + String.join(", ", request.requestedPermissions) + ")");
        return true;
    }

    /**
     * Robolectric's accessor for the for-result queue is not public, so it is invoked by
     * reflection on the instrumentation's shadow; any reflective failure becomes an
     * IllegalStateException.
     */
    private static ShadowActivity.IntentForResult nextStartedForResult() {
        try {
            Method next = ShadowInstrumentation.class.getDeclaredMethod("getNextStartedActivityForResult");
            next.setAccessible(true);
            return (ShadowActivity.IntentForResult) next.invoke(Shadow.extract(ShadowInstrumentation.getInstrumentation()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Toast texts are read from ShadowToast's private text field by reflection, and only toasts
     * past toastsSeen are printed.
     */
    private void printToasts() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        try {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            for (; toastsSeen < toasts.size(); toastsSeen++) {
                System.out.println("(toast " + text.get(Shadow.extract(toasts.get(toastsSeen))) + ")");
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The notifications shown, in the order they were posted. */
    public List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** A notification's title, text and progress, from its extras or its own layout. */
    public String describe(Notification notification) {
        Bundle extras = notification.extras;
        StringBuilder out = new StringBuilder();
        for (String key : new String[] {Notification.EXTRA_TITLE, Notification.EXTRA_TEXT}) {
            if (extras.getCharSequence(key) != null) out.append(" | ").append(extras.getCharSequence(key));
        }
        if (extras.getInt(Notification.EXTRA_PROGRESS_MAX) > 0) {
            out.append(" | ").append(extras.getInt(Notification.EXTRA_PROGRESS)).append('/').append(extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        }
        if (notification.contentView != null) describeLayout(notification.contentView.apply(RuntimeEnvironment.getApplication(), null), out);
        return out.length() == 0 ? "" : out.substring(3);
    }

    /**
     * Walks the tree depth-first in child order, adding each non-empty text and each ProgressBar
     * as progress/max.
     */
    private static void describeLayout(View view, StringBuilder out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(" | ").append(((TextView) view).getText());
        if (view instanceof android.widget.ProgressBar) {
            android.widget.ProgressBar bar = (android.widget.ProgressBar) view;
            out.append(" | ").append(bar.getProgress()).append('/').append(bar.getMax());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describeLayout(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps a shown notification, as a person opening it: its content intent is sent. */
    public boolean openNotification(int number) {
        List<Notification> shown = notifications();
        if (number < 1 || number > shown.size() || shown.get(number - 1).contentIntent == null) return false;
        try {
            shown.get(number - 1).contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            return false;
        }
        settle();
        return true;
    }

    /** Taps the top window at a point of its screenshot, e.g. a chart's point. */
    public boolean touch(float x, float y) {
        View root = top();
        if (root == null) return false;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
        return true;
    }

    /** Taps the shown view with this text, top window first: a list row by its text, or a text button. */
    public boolean press(String text) {
        List<View> shown = windows();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = findText(shown.get(i), text);
            for (; view != null && view.getParent() instanceof View; view = (View) view.getParent()) {
                View parent = (View) view.getParent();
                if (parent instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) parent;
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    settle();
                    return true;
                }
                if (view.isClickable()) {
                    view.performClick();
                    settle();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * isShown covers the view and its ancestors, so hidden subtrees are skipped; the first match
     * in depth-first order wins.
     */
    private View findText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the main looper, the clock and the app's background threads run for the given time. */
    public void waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            settle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        } while (System.currentTimeMillis() < end);
        settle();
    }

    /** Waits until a view with this id is shown, at most the given time. */
    public View waitForView(String id, long millis) {
        long end = System.currentTimeMillis() + millis;
        View view;
        while ((view = find(id)) == null && System.currentTimeMillis() < end) waitFor(100);
        return view;
    }

    /** The windows on screen, bottom first: activities, dialogs, pop-ups. */
    public List<View> windows() {
        List<View> shown = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object view : (List<?>) views.get(instance)) {
                View root = (View) view;
                Activity owner = owner(root);
                if (root.getVisibility() == View.VISIBLE && root.isAttachedToWindow() && !behind(root)
                        && (owner == null || owner == current())) shown.add(root);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return shown;
    }

    /** Whether the window is the screen of an activity under the current one. */
    private boolean behind(View root) {
        for (ActivityController<? extends Activity> controller : stack) {
            Activity activity = controller.get();
            // peekDecorView is compared by identity and does not create a decor for an activity
            // that never made one.
            if (activity != current() && activity.getWindow().peekDecorView() == root) return true;
        }
        return false;
    }

    /**
     * Unwraps ContextWrapper layers, such as a dialog's themed context, until an Activity appears.
     * A root with no Activity underneath gives null, and windows then treats it as part of any
     * screen.
     */
    private static Activity owner(View root) {
        android.content.Context context = root.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * The last window is the topmost; null when nothing is shown.
     */
    public View top() {
        List<View> shown = windows();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The shown view with this id name, top window first; "ID#N" is the N-th shown view with that id. */
    public View find(String id) {
        int hash = id.lastIndexOf('#');
        int number = hash > 0 ? Integer.parseInt(id.substring(hash + 1)) : 1;
        String name = hash > 0 ? id.substring(0, hash) : id;
        List<View> shown = windows();
        for (int i = shown.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            find(shown.get(i), name, found);
            if (!found.isEmpty()) return number <= found.size() ? found.get(number - 1) : null;
        }
        return null;
    }

    /**
     * Collects matches depth-first; a hidden view and its children are skipped.
     */
    private void find(View view, String id, List<View> found) {
        if (!view.isShown()) return;
        if (id.equals(idName(view))) found.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) find(group.getChildAt(i), id, found);
        }
    }

    /**
     * Views without an id give null, and so do ids that resources cannot name, such as generated
     * ones, whose lookup throws a RuntimeException.
     */
    static String idName(View view) {
        if (view.getId() == View.NO_ID) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Taps the view, or the row at position of a list. */
    public boolean tap(String id, int position) {
        View view = find(id);
        if (view == null) return false;
        // xUtils drops a click that comes within 300 ms of the one before, as a person's would.
        long wait = lastTap + 350 - System.currentTimeMillis();
        if (wait > 0) waitFor(wait);
        lastTap = System.currentTimeMillis();
        if (position >= 0 && view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            View row = list.getAdapter().getView(position, null, list);
            list.performItemClick(row, position, list.getAdapter().getItemId(position));
        } else if (!view.performClick()) {
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        }
        settle();
        return true;
    }

    /**
     * Sets the text directly, so text watchers fire but no key events are sent; returns false
     * unless the id is a shown TextView.
     */
    public boolean type(String id, String text) {
        View view = find(id);
        if (!(view instanceof TextView)) return false;
        ((TextView) view).setText(text);
        settle();
        return true;
    }

    /** Presses back on the top window. */
    public void back() {
        View top = top();
        if (top != null) {
            // Down and up go through the root's dispatch, so a dialog, the focused view or the
            // activity handles back, and settle then removes an activity that finished.
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** The texts shown, with their view ids, top window last. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) {
            out.append("== ").append(root == (current() == null ? null : current().getWindow().getDecorView())
                    ? current().getClass().getSimpleName() : "window " + root.getClass().getSimpleName()).append('\n');
            describe(root, out);
        }
        return out.toString();
    }

    /**
     * Prints each shown view with text as "id: text", using "-" for a missing id and flattening
     * newlines, and each clickable view with an id but no text as "id [Class]". It recurses into
     * children even after printing a view.
     */
    private void describe(View view, StringBuilder out) {
        if (!view.isShown()) return;
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (text != null && text.length() > 0) {
            out.append("  ").append(id == null ? "-" : id).append(": ").append(text.toString().replace('\n', ' ')).append('\n');
        } else if (id != null && view.isClickable()) {
            out.append("  ").append(id).append(" [").append(view.getClass().getSimpleName()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), out);
        }
    }

    /** Saves the top window as a PNG. */
    public void screenshot(String file) throws IOException {
        View root = top();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
