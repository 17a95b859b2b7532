// Stand-in for the chart library (MPAndroidChart 3.0.x is not served): a line chart that keeps
// its data, axes, legend and listener, draws one line per data set with the x labels of its
// formatter, grows the lines in with animateY, and reports a tapped point to the listener.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true;
    private float phaseY = 1f;
    /**
     * Empty by default, where the library shows its own no-data message.
     */
    private String noDataText = "";

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getLineData() {
        return data;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The easing argument is ignored: the animator's default interpolator runs, where the library
     * applies the chosen easing curve.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float margin() {
        return 24 * getResources().getDisplayMetrics().density;
    }

    private float toX(float x) {
        float range = Math.max(1f, data.getXMax() - data.getXMin());
        return margin() + (x - data.getXMin()) / range * (getWidth() - 2 * margin());
    }

    private float toY(float y) {
        float range = data.getYMax() - data.getYMin();
        float share = range <= 0 ? 0.5f : (y - data.getYMin()) / range;
        return getHeight() - margin() - share * phaseY * (getHeight() - 2 * margin());
    }

    private boolean hasEntries() {
        return data != null && data.getXMax() >= data.getXMin();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            paint.setTextSize(14 * getResources().getDisplayMetrics().density);
            canvas.drawText(noDataText, margin(), getHeight() / 2f, paint);
            return;
        }
        // Only the x axis line and its labels are drawn; the y axis, grid lines, legend and value
        // texts that the library would draw are not.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1);
        canvas.drawLine(margin(), getHeight() - margin(), getWidth() - margin(), getHeight() - margin(), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
        int labels = Math.max(1, xAxis.getLabelCount());
        for (int i = 0; i < labels; i++) {
            float x = data.getXMin() + (labels == 1 ? 0 : i * (data.getXMax() - data.getXMin()) / (labels - 1));
            canvas.drawText(xAxis.getFormattedLabel(x), toX(x), getHeight() - margin() / 3, paint);
        }
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            Entry previous = null;
            for (Entry e : set.getValues()) {
                paint.setColor(set.getColor());
                paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
                if (previous != null) {
                    canvas.drawLine(toX(previous.getX()), toY(previous.getY()), toX(e.getX()), toY(e.getY()), paint);
                }
                paint.setColor(set.getCircleColor());
                // The radius is used as pixels, while the library converts a data set's circle
                // radius from dp.
                canvas.drawCircle(toX(e.getX()), toY(e.getY()), set.getCircleRadius(), paint);
                previous = e;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || listener == null || !hasEntries()) return super.onTouchEvent(event);
        // A tap reports the entry nearest in pixels within 48 dp; the library also draws a
        // highlight for it, which this stub does not.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float best = 48 * getResources().getDisplayMetrics().density;
            Entry found = null;
            int foundSet = -1;
            for (int s = 0; s < data.getDataSetCount(); s++) {
                for (Entry e : data.getDataSetByIndex(s).getValues()) {
                    float distance = (float) Math.hypot(toX(e.getX()) - event.getX(), toY(e.getY()) - event.getY());
                    if (distance < best) {
                        best = distance;
                        found = e;
                        foundSet = s;
                    }
                }
            }
            if (found != null) {
                listener.onValueSelected(found, new Highlight(found.getX(), found.getY(), foundSet));
            } else {
                listener.onNothingSelected();
            }
        }
        return true;
    }
}
