// Stand-in for MagicIndicator: two dots joined by a curved bridge that stretch from the selected title to the next while the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class BezierPagerIndicator extends PagerIndicatorView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private int[] colors = {Color.BLACK};
    private float maxCircleRadius;
    private float minCircleRadius;

    public BezierPagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        maxCircleRadius = 3.5f * density;
        minCircleRadius = 2f * density;
        paint.setStyle(Paint.Style.FILL);
    }

    public float getMaxCircleRadius() {
        return maxCircleRadius;
    }

    public void setMaxCircleRadius(float maxCircleRadius) {
        this.maxCircleRadius = maxCircleRadius;
        invalidate();
    }

    /** One colour per page, repeating; the dots blend between neighbouring pages' colours while scrolling. */
    public void setColors(int... colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors.clone();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positions.isEmpty()) {
            return;
        }
        int from = Math.min(Math.max(position, 0), positions.size() - 1);
        int to = Math.min(from + 1, positions.size() - 1);
        float startX = positions.get(from).centerX();
        float endX = positions.get(to).centerX();
        float t = offset;
        // The leading dot runs ahead (decelerating), the trailing dot follows (accelerating);
        // the leading one grows while the trailing one shrinks.
        float leadX = startX + (endX - startX) * (1f - (1f - t) * (1f - t));
        float trailX = startX + (endX - startX) * (t * t);
        float leadR = minCircleRadius + (maxCircleRadius - minCircleRadius) * t;
        float trailR = maxCircleRadius - (maxCircleRadius - minCircleRadius) * t;
        float y = getHeight() - 2f * maxCircleRadius;

        paint.setColor((Integer) evaluator.evaluate(t, colors[from % colors.length], colors[to % colors.length]));
        canvas.drawCircle(trailX, y, trailR, paint);
        canvas.drawCircle(leadX, y, leadR, paint);

        path.reset();
        float midX = (leadX + trailX) / 2f;
        path.moveTo(trailX, y - trailR);
        path.quadTo(midX, y, leadX, y - leadR);
        path.lineTo(leadX, y + leadR);
        path.quadTo(midX, y, trailX, y + trailR);
        path.close();
        canvas.drawPath(path, paint);
    }
}
