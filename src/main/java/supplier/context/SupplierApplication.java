/*
 * Sets up the process at start: SDK initialisation, asynchronous push registration, xUtils and a
 * crash handler. Only after push registration succeeds does it create the notification channel and
 * set the notification icons. The icons are looked up by resource name at runtime from the names
 * set in the constructor.
 */
package supplier.context;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import org.xutils.x;

import sdk.SdkInitializer;

import ui.crash.CrashHandler;
import ui.crash.CrashListener;

public class SupplierApplication extends Application {

    /**
     * Passed to SdkInitializer.start in onCreate.
     */
    private final String appKey = "YOUR_APP_KEY";

    /**
     * The final icon and log-tag fields are assigned here, so they are set before onCreate and the
     * push callback use them.
     */
    public SupplierApplication() {
        smallIconName = "message_notice_small";
        largeIconName = "message_notice_large";
        iconType = "drawable";
        notificationTag = "setting_notification";
    }

    private void initCrashHandler() {
        CrashHandler handler = CrashHandler.getInstance();
        handler.init(getApplicationContext(), new CrashListener() {
            @Override
            public void closeApp(Context context, String crashreportPath) {
                // Shows a short toast; the crash report path is not used here.
                Toast.makeText(context, "很抱歉，应用程序错误，我们会尽快处理！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Registration reports back through the callback. If it fails, only a log line is written and
     * no channel or icons are set.
     */
    private void initPush(Context context) {
        PushServiceFactory.init(context);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("Init", "init cloudchannel success");
                createNotificationChannel();
                setLargeIcon();
                setSmallIcon();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("Init", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }
    /**
     * Resource names and type given to getIdentifier, plus the tag used for the icon log lines.
     */
    final String smallIconName;
    final String largeIconName;
    final String iconType;
    final String notificationTag;

    /**
     * 设置推送的大图标
     */
    private void setLargeIcon() {
        // getIdentifier returns 0 when no drawable has this name, which takes the error-log
        // branch.
        int iconResId = getResources().getIdentifier(largeIconName, iconType, getApplicationContext().getPackageName());
        if (iconResId != 0) {
            Drawable iconDrawable = getApplicationContext().getResources().getDrawable(iconResId);
            if (iconDrawable != null) {
                // setNotificationLargeIcon takes a Bitmap, so the drawable's bitmap is extracted.
                Bitmap icon = ((BitmapDrawable) iconDrawable).getBitmap();
                PushServiceFactory.getCloudPushService().setNotificationLargeIcon(icon);
                Log.i(notificationTag, "Set notification largeIcon res id to R.drawable.message_notice_large");
            }
        } else {
            Log.e(notificationTag, "Set largeIcon bitmap error, R.drawable.message_notice_large not found.");
        }
    }

    /**
     * 设置推送的小图标
     */
    private void setSmallIcon() {
        int iconResId = getResources().getIdentifier(smallIconName, iconType, getApplicationContext().getPackageName());
        if (iconResId != 0) {
            // The small icon is passed as a resource id rather than a bitmap.
            PushServiceFactory.getCloudPushService().setNotificationSmallIcon(iconResId);
            Log.i(notificationTag, "Set notification smallIcon res id to R.drawable.message_notice_small");
        } else {
            Log.e(notificationTag, "Set notification smallIcon error, R.drawable.message_notice_small not found.");
        }
    }

    private void createNotificationChannel() {
        // Notification channels exist only from Android O; on older versions nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("1", "notification channel", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("notification description");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // Per the Android vibration API, the values alternate off and on durations in
            // milliseconds, starting with an off delay.
            channel.setVibrationPattern(new long[] {100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // The SDK initialisation runs before push and xUtils are set up.
        new SdkInitializer(getApplicationContext()).start();
        new SdkInitializer(getApplicationContext()).start(appKey);

        // 阿里云推送
        initPush(this);

        // Done in Application.onCreate so xUtils is ready before any activity's annotations are
        // injected.
        x.Ext.init(this);

        // 异常捕获
        initCrashHandler();
    }
}
