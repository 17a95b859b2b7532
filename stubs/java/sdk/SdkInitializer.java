// Stand-in for the analytics SDK's initializer (the SDK and its server are not served): records the start.
package sdk;

import android.content.Context;

public class SdkInitializer {
    private static String appKey;
    private final Context context;

    public SdkInitializer(Context context) {
        this.context = context;
    }

    public void start() {
        start(context.getPackageName());
    }

    public void start(String key) {
        appKey = key;
    }
}
