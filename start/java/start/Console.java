/*
 * Runs as a JUnit test so that Robolectric's runner builds the app's environment, then reads
 * commands from standard input and dispatches each to AppDriver. After every handled command it
 * prints the outcome and the current screen. main first calls StandInServer.ensureRunning and
 * carries on after reporting an IllegalStateException. It then runs the test through JUnitCore and
 * exits with 0 on success and 1 otherwise.
 */
package start;

import android.app.Activity;
import android.app.Notification;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The README's start command: starts the app's Application and its launcher under Robolectric
 * and lets a person drive it with typed lines (see HELP).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Console {
    /**
     * Printed at start and for any unknown command or one with too few words.
     */
    static final String HELP = "commands: show | tap ID[#N] [ROW] | press TEXT | touch X Y | type ID[#N] TEXT | back | "
            + "wait [SECONDS] | screenshot FILE.png | push message|notification TITLE|CONTENT | notifications | "
            + "notification N | launch | example | quit";

    public static void main(String[] args) {
        try {
            StandInServer.ensureRunning();
        } catch (IllegalStateException e) {
            System.out.println(e.getMessage() + "; the app runs without its backend");
        }
        // Running through JUnitCore is what applies RobolectricTestRunner and the NATIVE graphics
        // mode to run; failures are printed with their traces since there is no other reporter.
        Result result = JUnitCore.runClasses(Console.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver();
        try {
            System.out.println("started " + app.launch().getClass().getName() + "\n" + HELP);
        } catch (IllegalStateException e) {
            // start raises IllegalStateException when the launcher's class cannot be loaded, and
            // the session then continues with no screen.
            System.out.println("the Application is running; the launcher is not in the build: " + e.getMessage());
        }
        // Half a second lets the launcher's first loads and posted work finish before the first
        // description is printed.
        app.waitFor(500);
        System.out.print(app.describe());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            // The limit of 3 keeps everything after the second word as one string, so "type
            // et_name John Smith" types "John Smith".
            String[] words = line.trim().split("\\s+", 3);
            String command = words[0];
            try {
                if (command.isEmpty()) {
                    continue;
                } else if (command.equals("quit")) {
                    break;
                } else if (command.equals("show")) {
                    System.out.print(app.describe());
                } else if (command.equals("tap") && words.length > 1) {
                    int row = words.length > 2 ? Integer.parseInt(words[2]) : -1;
                    System.out.println(app.tap(words[1], row) ? "tapped " + words[1] : "no view " + words[1]);
                } else if (command.equals("type") && words.length > 1) {
                    String text = words.length > 2 ? words[2] : "";
                    System.out.println(app.type(words[1], text) ? "typed into " + words[1] : "no text view " + words[1]);
                } else if (command.equals("press") && words.length > 1) {
                    // Press uses the whole rest of the line, since words[2] would lose the first
                    // word of a text made of three words or more.
                    String text = line.trim().substring(command.length()).trim();
                    System.out.println(app.press(text) ? "pressed " + text : "no view shows " + text);
                } else if (command.equals("touch") && words.length > 2) {
                    float x = Float.parseFloat(words[1]), y = Float.parseFloat(words[2]);
                    System.out.println(app.touch(x, y) ? "touched " + x + "," + y : "no window");
                } else if (command.equals("notifications")) {
                    int number = 0;
                    for (Notification shown : app.notifications()) System.out.println(++number + ". " + app.describe(shown));
                    if (number == 0) System.out.println("no notification");
                } else if (command.equals("notification") && words.length > 1) {
                    System.out.println(app.openNotification(Integer.parseInt(words[1])) ? "opened notification " + words[1] : "no notification " + words[1]);
                } else if (command.equals("example")) {
                    app.open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), PictureBoxExample.class));
                    System.out.print(app.describe());
                } else if (command.equals("launch")) {
                    System.out.println("launched " + app.launch().getClass().getName());
                } else if (command.equals("back")) {
                    app.back();
                    System.out.println("back");
                } else if (command.equals("wait")) {
                    double seconds = words.length > 1 ? Double.parseDouble(words[1]) : 1;
                    app.waitFor((long) (seconds * 1000));
                    System.out.println("waited " + seconds + " s");
                } else if (command.equals("screenshot") && words.length > 1) {
                    app.screenshot(words[1]);
                    System.out.println("saved " + words[1]);
                } else if (command.equals("push") && words.length > 2) {
                    // The argument is split on the first '|', and with no bar the content is
                    // empty. The call returns how many receivers were reached, and settle lets the
                    // app act on the delivered push.
                    String[] parts = words[2].split("\\|", 2);
                    String content = parts.length > 1 ? parts[1] : "";
                    int reached = words[1].equals("notification")
                            ? PushServiceFactory.getCloudPushService().sendNotification(parts[0], content)
                            : PushServiceFactory.getCloudPushService().sendMessage(parts[0], content);
                    app.settle();
                    System.out.println("push delivered to " + reached + " receiver(s)");
                } else {
                    System.out.println(HELP);
                    // Continue skips the screen line for unrecognised input.
                    continue;
                }
            } catch (RuntimeException e) {
                // A failing command is reported with its root cause and the loop goes on, so a
                // non-numeric argument or a missing window does not end the session.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                System.out.println("failed: " + e + (cause != e ? ", caused by " + cause : ""));
            }
            Activity now = app.current();
            System.out.println("screen: " + (now == null ? "none (no screen is shown)" : now.getClass().getSimpleName()));
        }
    }
}
