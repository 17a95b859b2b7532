/*
 * Wraps the Android CountDownTimer so that each tick reaches a listener as whole seconds left,
 * plus a flag that is set at ten seconds or fewer.
 */
package supplier.widgets;

import android.os.CountDownTimer;

/**
 * 将剩余时间换算为秒并回调的倒计时器
 */
public class TickCountDownTimer extends CountDownTimer {

    private CountdownListener callback;

    public TickCountDownTimer(long millisInFuture, long countDownInterval, CountdownListener cb) {
        super(millisInFuture, countDownInterval);
        this.callback = cb;
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Integer division truncates, so 10999 ms gives 10 s with the near-finish flag true, and 11000
     * ms gives 11 s with the flag false.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // 剩余时间（秒）
        int timeLeftSeconds = (int) (millisUntilFinished / 1000);
        // 是否快要倒计时完成了
        boolean nearFinish = (timeLeftSeconds <= 10);

        if (callback != null) {
            callback.onTick(timeLeftSeconds, nearFinish);
        }
    }

    /**
     * Both methods are abstract, so a listener must implement onFinish even when it does nothing.
     */
    public abstract static class CountdownListener {
        /**
         * 倒计时结束
         */
        public abstract void onFinish();

        /**
         * 倒计时间隔
         *
         * @param timeLeftSeconds 剩余多少秒
         * @param lowTime         是否快要结束了
         */
        public abstract void onTick(int timeLeftSeconds, boolean lowTime);
    }
}
