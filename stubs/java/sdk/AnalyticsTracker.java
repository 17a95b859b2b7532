// Stand-in for the analytics SDK's page tracker (the SDK and its server are not served):
// counts the screens shown, one tracker per app name.
package sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {
    private static final Map<String, AnalyticsTracker> trackers = new HashMap<>();
    private int resumed;

    public static synchronized AnalyticsTracker getInstance(String appName) {
        AnalyticsTracker tracker = trackers.get(appName);
        if (tracker == null) {
            tracker = new AnalyticsTracker();
            trackers.put(appName, tracker);
        }
        return tracker;
    }

    public void onResume() {
        resumed++;
    }

    public void onPause(Context context) {
        resumed--;
    }
}
