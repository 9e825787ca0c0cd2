// Stand-in for MagicIndicator: a rounded line under the selected title that slides and changes colour with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class LinePagerIndicator extends PagerIndicatorView {
    /** The line spans the whole title view. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line is lineWidth long, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private int[] colors = {Color.BLACK};
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 10 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    /** One colour per page, repeating; the line blends between neighbouring pages' colours while scrolling. */
    public void setColors(int... colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors.clone();
            invalidate();
        }
    }

    private float lineLeft(PositionData data) {
        // Only MODE_EXACTLY is told apart. Any other mode, including LinePagerIndicator's
        // MODE_WRAP_CONTENT value of 1 (which follows the title's content bounds), spans the whole
        // title view here.
        return mode == MODE_EXACTLY ? data.centerX() - lineWidth / 2f : data.left;
    }

    private float lineRight(PositionData data) {
        return mode == MODE_EXACTLY ? data.centerX() + lineWidth / 2f : data.right;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positions.isEmpty()) {
            return;
        }
        int from = Math.min(Math.max(position, 0), positions.size() - 1);
        int to = Math.min(from + 1, positions.size() - 1);
        PositionData a = positions.get(from);
        PositionData b = positions.get(to);
        // Both edges move linearly with offset. LinePagerIndicator's start and end interpolators
        // and its x and y offsets have no counterpart in this stub.
        float left = lineLeft(a) + (lineLeft(b) - lineLeft(a)) * offset;
        float right = lineRight(a) + (lineRight(b) - lineRight(a)) * offset;
        paint.setColor((Integer) evaluator.evaluate(offset,
                colors[from % colors.length], colors[to % colors.length]));
        float bottom = getHeight();
        canvas.drawRoundRect(left, bottom - lineHeight, right, bottom, roundRadius, roundRadius, paint);
    }
}
