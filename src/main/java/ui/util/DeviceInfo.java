/*
 * Gives one identifying string for the device. It tries the telephony device id first and falls
 * back to the secure Android id when that id is absent or cannot be read.
 */
package ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device's identity for login: the IMEI where the phone permission gives it, else the
 * device's Android id.
 */
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Both lint checks are silenced; reading the id without permission is handled by the catch
     * below instead.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei() {
        String imei = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = manager.getDeviceId();
        } catch (RuntimeException e) {
            // no phone permission, or no phone: fall back to the Android id
        }
        // An empty id is treated like a missing one. The Android id can itself be null, so callers
        // must still accept null.
        if (imei == null || imei.isEmpty()) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei;
    }
}
