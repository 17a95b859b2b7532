/*
 * Image view that lets the superclass measure first and then overrides the result, setting both
 * measured width and height to the raw width measure spec, so the height spec the parent passes
 * has no effect on the final size.
 */
package ui.photopicker.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquarePickerImageView extends AppCompatImageView {
    public SquarePickerImageView(Context context) {
        this(context, null);
    }

    public SquarePickerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquarePickerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }
}
