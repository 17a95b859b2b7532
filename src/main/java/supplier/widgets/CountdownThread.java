/*
 * Runs a countdown on its own looper thread and reports each tick, as minutes and seconds, to the
 * thread that built the object. The caller constructs it with a listener, calls configure, then
 * start. run prepares a looper, builds the timer and loops; each tick is posted through a handler
 * bound to the constructing thread. stopTimer cancels the timer and quits the looper.
 */
package supplier.widgets;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CountdownThread extends Thread {

    private TickCountDownTimer timer;

    private long totalMillis;

    private boolean lowTime;

    private TickListener listener;

    private volatile Looper looper;

    private volatile boolean stopped;

    public CountdownThread(TickListener listener) {
        this.listener = listener;
    }

    /**
     * Built in a field initializer with the no-argument constructor, so it is bound to the looper
     * of the thread that constructs this object, and listener calls run there rather than on the
     * countdown thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0) {
                // obj holds the boxed seconds, so 125 becomes onTick(lowTime, 2, 5), where lowTime
                // is the value set by configure.
                int sec = Integer.valueOf(msg.obj.toString());
                if(listener != null) {
                    listener.onTick(lowTime, sec / 60, sec % 60);
                }
            }
        }
    };

    public void stopTimer() {
        stopped = true;
        if(timer != null) {
            try {
                timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            timer = null;
        }

        // Thread.stop is unsupported (Android throws; a JVM kills the thread through the crash
        // handler), so the thread ends by quitting its looper, or, stopped before its looper
        // exists, at the start of run.
        if (looper != null) {
            looper.quit();
        }
    }

    /**
     * 配置计时器
     *
     * @param totalMillis 总毫秒数
     */
    public void configure(boolean lowTime, long totalMillis) {
        // run reads these fields, so this must be called before start.
        this.totalMillis = totalMillis;
        this.lowTime = lowTime;
    }

    @Override
    public void run() {
        // Prepared before the timer is built so that its ticks are delivered on this thread's
        // looper.
        Looper.prepare();
        looper = Looper.myLooper();
        if (stopped)
            return;
        timer = new TickCountDownTimer(totalMillis, 1000, new TickCountDownTimer.CountdownListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onTick(int timeLeftSeconds, boolean lowTime) {
                // 传递剩余秒数，由 handler 拆分为分和秒
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = timeLeftSeconds;
                handler.sendMessage(msg);
            }
        });
        timer.start();
        Looper.loop();
    }

    public interface TickListener {
        void onTick(boolean lowTime, int min, int sec);
    }
}
