/*
 * Draws one arc each frame from the stored colour, style and clamped value. Each setter stores its
 * value and calls invalidate, so the next draw reflects it.
 */
package utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A turn dial: the part of a circle given by value (1.0 full, 0 empty), drawn clockwise from the
 * top in the foreground colour, as a filled pie or as a ring.
 */
public class CircularProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int foregroundColor = Color.GREEN;
    private boolean pieStyle;
    private float value;

    public CircularProgress(Context context) {
        this(context, null);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForegroundColor(int color) {
        foregroundColor = color;
        invalidate();
    }

    public void setPieStyle(boolean pieStyle) {
        this.pieStyle = pieStyle;
        invalidate();
    }

    public void setValue(float value) {
        // Out-of-range input is clamped, so 1.3 draws a full circle and -0.2 draws nothing.
        this.value = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is a tenth of the shorter side thick, so 200 x 100 gives 10 px; a pie uses no
        // stroke.
        float stroke = pieStyle ? 0 : Math.min(getWidth(), getHeight()) / 10f;
        // The oval is inset by half the stroke so the ring's outer edge stays inside the view.
        bounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(foregroundColor);
        paint.setStyle(pieStyle ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // -90 degrees is the top and the sweep runs clockwise. A value of 0.25 sweeps 90 degrees,
        // to the right-hand side. With pieStyle the arc joins the centre, making a wedge.
        canvas.drawArc(bounds, -90, 360 * value, pieStyle, paint);
    }
}
