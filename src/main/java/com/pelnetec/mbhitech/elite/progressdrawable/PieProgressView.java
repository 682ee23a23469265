/*
 * Custom view that draws a pie-style progress indicator. setProgress converts a percentage into
 * degrees and requests a redraw. onDraw then paints a filled circle with a black wedge spanning
 * that many degrees.
 */
package com.pelnetec.mbhitech.elite.progressdrawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PieProgressView extends View {

    /**
     * Holds the sweep angle in degrees, not the raw progress value passed to setProgress.
     */
    private float mProgress;

    private int MAX_ANGLE = 360;

    public PieProgressView(Context context) {
        super(context);
    }

    public PieProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawOval(canvas);
    }

    public void setProgress(int progress) {
        // Multiplying by 3.6 maps 0–100 onto 0–360 degrees, so 25 gives 90. Values outside that
        // range are not clamped.
        mProgress = (float) (progress*3.6);
        invalidate();
    }

    private void drawOval(Canvas canvas) {

        canvas.drawColor(Color.CYAN);

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(Color.RED);
        // Uses fixed pixel bounds, not the view's measured size, so the circle is the same size
        // whatever the view's dimensions.
        RectF rectF = new RectF(50, 50, 500, 500);
        canvas.drawOval(rectF, p);

        Paint paintArc = new Paint();
        paintArc.setColor(Color.BLACK);
        // Starts at 270 degrees, the top of the oval, and sweeps clockwise. useCenter true fills a
        // wedge back to the centre rather than a thin arc.
        canvas.drawArc(rectF, 270, (float) mProgress, true, paintArc);

        System.out.println("drawOval Progress == "+mProgress);
    }
}
