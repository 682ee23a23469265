/*
 * Paints a filled wedge that grows clockwise from the top, with its angle following the drawable's
 * level. Colour, alpha and colour filter all go to the one Paint, and each change asks for a
 * redraw.
 */
package com.pelnetec.mbhitech.elite.progressdrawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Turn-timer pie drawn over a seat. The level (set with setLevel) runs from 0 to MAX_LEVEL:
 * callers pass (30 - secondsLeft) * 4, so a 30 s turn fills the whole circle.
 */
public class PieProgressDrawable extends Drawable {

    /**
     * Level at which the wedge becomes a full circle; with 15 seconds left a caller passes (30 -
     * 15) * 4 = 60, half of this, so the sweep is 180 degrees.
     */
    private static final int MAX_LEVEL = 120;

    private Paint mPaint;
    private RectF mBounds = new RectF();

    public PieProgressDrawable() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Returning true tells the framework the drawable's look changed; the invalidate asks for
        // a redraw with the new sweep.
        invalidateSelf();
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The wedge is drawn inside these bounds, so a bounds rectangle that is not square gives
        // an oval wedge.
        mBounds.set(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        // Clamped, so a level above 120 still draws a full circle and a negative level draws
        // nothing.
        int level = Math.max(0, Math.min(getLevel(), MAX_LEVEL));
        float sweep = 360f * level / MAX_LEVEL;
        // 270 degrees is the top in Android's clockwise angles; useCenter true fills a wedge.
        canvas.drawArc(mBounds, 270, sweep, true, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because only the wedge is painted and the rest of the bounds stays
        // see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
