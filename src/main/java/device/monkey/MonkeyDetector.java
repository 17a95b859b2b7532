package device.monkey;

import android.app.ActivityManager;

public class MonkeyDetector {

    /**
     * 判断用户是否是一只猴子，即是否正在使用这简单的操作与系统交互。
     */
    public static boolean isMonkeyRunning() {
        // True while the UI is driven by a test monkey rather than a person.
        return ActivityManager.isUserAMonkey();
    }
}
