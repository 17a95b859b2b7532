/*
 * A round countdown button that runs for totalSeconds. start schedules a Timer task every second
 * off the UI thread. The task updates the remaining seconds and the arc sweep, then requests a
 * redraw. Every third elapsed second it sends message 1, which the Handler turns into
 * listener.doTask. When time runs out it stops and sends message 0 for onAutoStop. onDraw paints a
 * translucent disk, a ring, the progress arc from the top, and either an icon or a label with the
 * remaining seconds.
 */
package supplier.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.ralsavan.supplier.app.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 暂停交易控件
 * 
 */
public class CircleHodingView extends View {

	// total seconds
	private int totalSeconds = 60;

	// start time
	private long startTime = 0;

	// timer
	private Timer timer;

	// finished
	private boolean finished = true;

	// show icon
	private boolean showIcon = false;

	// use active color
	private boolean useActiveColor = true;

	// task listener
	private CircleHodingListener listener;

	/**
	 * 
	 * task listener
	 * 
	 */
	public interface CircleHodingListener {

		/**
		 * do task
		 */
		void doTask();

		/**
		 * on auto stop
		 */
		void onAutoStop();
	}

	// handler
	private Handler handler = new Handler() {
		// Message 0 means the countdown ended and message 1 means a periodic task tick. Either
		// message is dropped when no listener is set.
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				if (listener != null) {
					listener.onAutoStop();
				}
			}

			if (msg.what == 1) {
				if (listener != null) {
					listener.doTask();
				}
			}
		};
	};

	// sweep angle
	protected float sweepAngle = 0.0f;

	// left seconds
	protected int remaining = 0;

	// paints
	private Paint[] paints = new Paint[4];

	// rect for draw
	RectF arcBounds;

	// colors and widths
	private int ringColor, inactiveColor, activeColor;

	// width
	private float ringWidth;

	/**
	 * 
	 * @param context
	 */
	public CircleHodingView(Context context) {
		this(context, null);
	}

	/**
	 * 
	 * @param context
	 * @param attrs
	 */
	public CircleHodingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public CircleHodingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		// initialize paints
		for (int i = 0; i < paints.length; i++) {
			paints[i] = new Paint();
		}

		arcBounds = new RectF();

		// The four attributes are read by index: ring color (gray), inactive color (red), active
		// color (blue) and ring width in pixels (3).
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.CircleHodingView, defStyle, 0);
		ringColor = a.getColor(0, Color.GRAY);
		inactiveColor = a.getColor(1, Color.RED);
		activeColor = a.getColor(2, Color.BLUE);
		ringWidth = a.getDimension(3, 3.0f);// in pixels
		a.recycle();
	}

	/**
	 * sets progress time
	 * 
	 * @param secondsRemained
	 */
	private void setProgressTime(int secondsRemained) {
		remaining = secondsRemained;
		// Integer math on seconds: with 60 total and 45 remaining, 45*360/60 = 270, so the sweep
		// is 90 degrees. With 0 remaining the sweep is a full 360.
		sweepAngle = 360 - (secondsRemained * 360 / totalSeconds);
		postInvalidate();
	}

	/**
	 * start animation
	 */
	public void start() {
		// A countdown already running is stopped first, so only one task ticks.
		stop();
		showIcon = false;
		finished = false;
		useActiveColor = true;

		// stop always sets timer to null, so each start builds a fresh Timer.
		if (timer == null) {
			timer = new Timer();
		}

		startTime = SystemClock.uptimeMillis();

		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				if (finished) {
					return;
				}

				// This counts whole elapsed seconds despite its name: 2500 ms gives 2.
				int msFromStart = (int) ((SystemClock.uptimeMillis() - startTime) / 1000);
				setProgressTime(totalSeconds - msFromStart);

				// At the final tick the remaining 0 is drawn first, then the timer is stopped and
				// onAutoStop is queued.
				if (msFromStart >= totalSeconds) {
					finished = true;
					stop();
					handler.sendEmptyMessage(0);
					return;
				}

				// The first run happens with no delay at elapsed 0, so doTask fires at once and
				// then at 3, 6, 9 seconds and so on.
				if (msFromStart % 3 == 0)
					handler.sendEmptyMessage(1);
			}
		}, 0, 1000);
	}

	/**
	 * stops animation
	 */
	public void stop() {
		// finished is set before cancelling, so a tick already running returns early instead of
		// updating.
		finished = true;
		if (timer != null) {
			try {
				timer.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		timer = null;
	}

	/**
	 * get progress
	 */
	public float getProgress() {
		// Returns the sweep angle in degrees, not seconds.
		return sweepAngle;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// circle center
		float center = getWidth() / 2;

		// radius
		float radius = center - ringWidth / 2.0f;

		// draw the backgroud
		paints[0].setColor(Color.parseColor("#90ffffff"));
		// Width sets both the x and y of the center, and half the ring width is subtracted so the
		// stroke stays inside the view.
		paints[0].setStyle(Paint.Style.FILL);
		paints[0].setAntiAlias(true);
		paints[0].setStrokeCap(Paint.Cap.ROUND);
		canvas.drawCircle(center, center, radius, paints[0]);

		// draws inner cycle
		paints[0].setColor(ringColor);
		paints[0].setStyle(Paint.Style.STROKE);
		paints[0].setStrokeWidth(ringWidth);
		paints[0].setAntiAlias(true);
		paints[0].setStrokeCap(Paint.Cap.ROUND);
		canvas.drawCircle(center, center, radius, paints[0]);

		// draws indicator
		paints[0].setColor(activeColor);
		// The arc is drawn in activeColor unless showIcon is set; then useActiveColor picks active
		// or inactive.
		if (showIcon) {
			paints[0].setColor(useActiveColor ? activeColor : inactiveColor);
		}
		arcBounds.set(center - radius, center - radius, center + radius, center
				+ radius);
		// The arc starts at -90 degrees, the top of the circle, and runs clockwise by sweepAngle.
		canvas.drawArc(arcBounds, -90, sweepAngle, false, paints[0]);

		paints[0].setColor(Color.RED);
		paints[0].setStrokeWidth(0);

		if (showIcon) {
			// The icon is scaled to a third of the width, centered horizontally, and its top is
			// placed at a distance equal to its own height.
			int iconw = getWidth() / 3;
			Resources r = getResources();
			boolean success = useActiveColor;
			Bitmap bitmap = BitmapFactory.decodeResource(r, ui.framework.R.mipmap.icon_framework_close);
			Bitmap her = Bitmap.createScaledBitmap(bitmap, iconw, iconw, true);
			canvas.drawBitmap(her, center - her.getWidth() / 2, her.getHeight(), paints[0]);
		} else {
			String str = "关闭(" + String.valueOf(remaining) + ")";
			// The text size is a fifth of the width. The label is centered using its measured
			// bounds, with x = center - width/2 and baseline = center + height/2.
			paints[0].setTextSize(getWidth() / 5);

			Rect rtext = new Rect();
			paints[0].getTextBounds(str, 0, str.length(), rtext);
			int w = rtext.width();
			int dh = rtext.height();

			canvas.drawText(String.valueOf(str), (center - w / 2), center + dh / 2, paints[0]);
		}

	}

	/**
	 * 
	 * @param listener
	 */
	public void setCircleHodingViewListener(CircleHodingListener listener) {
		this.listener = listener;
	}

	/**
	 * set progress angle
	 * 
	 * @param progress
	 */
	public void setProgress(float progress) {
		// Takes seconds remaining: 30 of 60 gives 360 - 180 = 180 degrees.
		this.sweepAngle = 360.0F - (progress * 360.0F / totalSeconds);
		postInvalidate();
	}

}
