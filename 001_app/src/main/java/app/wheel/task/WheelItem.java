/*
 * Holds one row of a WheelView and draws it at baseOffset plus scrollOffset, the sum that every
 * position test here compares against the wheel's fields. draw skips rows outside the view, picks
 * colour and size by nearness to the middle, ellipsizes to the given width and centres the text.
 * The paint and bounds are made on the first draw, so isInCenter is false until then.
 */
package app.wheel.task;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;

import com.pl.wheelview.WheelView;

public final class WheelItem {
    public final WheelView wheel;
    public String text;
    public int index;

    public int baseOffset;
    public int scrollOffset;
    public boolean ellipsizeEnabled;
    public TextPaint paint;
    public Rect textBounds;

    public WheelItem(final WheelView wheel) {
        this.wheel = wheel;
        this.index = 0;
        this.text = "";
        this.baseOffset = 0;
        this.scrollOffset = 0;
        this.ellipsizeEnabled = true;
    }

    /**
     * The offset must lie strictly between (z/2 - 1)*y and (z/2 + 1)*y; with z 5 and y 40, that
     * range is 41 to 119.
     */
    public synchronized boolean isInRange() {
        final int offset = this.scrollOffset + this.baseOffset;
        final int centerIndex = this.wheel.z / 2;
        final float itemHeight = this.wheel.y;
        if (offset > centerIndex * itemHeight - itemHeight && this.scrollOffset + this.baseOffset < centerIndex * itemHeight + itemHeight) {
            return true;
        }
        return false;
    }

    /**
     * Computes b/2 - y/2 - offset: with b 200, y 40 and offset 60 it is 20, and it goes negative
     * once the offset passes 80.
     */
    public synchronized float getDistanceFromCenter() {
        return this.wheel.b / 2.0f - this.wheel.y / 2.0f - (this.scrollOffset + this.baseOffset);
    }

    public synchronized boolean isInCenter() {
        boolean b = false;
        if (this.textBounds == null) {
            return false;
        }
        if (this.scrollOffset + this.baseOffset >= this.wheel.z / 2 * this.wheel.y - this.wheel.y / 2.0f + this.textBounds.height() / 2.0f && this.scrollOffset + this.baseOffset <= this.wheel.z / 2 * this.wheel.y + this.wheel.y / 2.0f - this.textBounds.height() / 2.0f) {
            b = true;
        }
        return b;
    }

    public void draw(final Canvas canvas, final int maxWidth) {
        synchronized (this) {
            // Nothing to draw while the item is outside the visible area.
            if (this.scrollOffset + this.baseOffset > this.wheel.b || this.scrollOffset + this.baseOffset + this.wheel.y < 0.0f) {
                return;
            }
        }
        if (this.paint == null) {
            this.paint = new TextPaint();
            this.paint.setAntiAlias(true);
        }
        if (this.textBounds == null) {
            this.textBounds = new Rect();
        }
        if (this.isInRange()) {
            this.paint.setColor(this.wheel.B);
            float distance = this.getDistanceFromCenter();
            if (distance <= 0.0f) {
                distance *= -1.0f;
            }
            // Size moves linearly from w toward x as the distance shrinks: w 14, x 20, y 40 and
            // distance 10 give 14 + 6 * 0.75 = 18.5.
            this.paint.setTextSize(this.wheel.w + (this.wheel.x - this.wheel.w) * (1.0f - distance / this.wheel.y));
        }
        else {
            this.paint.setColor(this.wheel.A);
            this.paint.setTextSize(this.wheel.w);
        }
        // When wheel.y is below the larger of x and w, this replaces the size chosen above with y
        // - 2u.
        if (this.wheel.y < Math.max(this.wheel.x, this.wheel.w)) {
            this.paint.setTextSize(this.wheel.y - this.wheel.u * 2.0f);
        }
        String shown = this.text;
        if (this.ellipsizeEnabled) {
            // The ellipsized form is drawn, and the bounds are measured from that form.
            shown = (String)TextUtils.ellipsize(this.text, this.paint, maxWidth, TextUtils.TruncateAt.END);
            this.paint.getTextBounds(shown, 0, shown.length(), this.textBounds);
            // With x equal to w the size does not vary by position, so the ellipsized text and its
            // bounds are kept for later draws.
            if (this.wheel.x == this.wheel.w) {
                this.text = shown;
                this.ellipsizeEnabled = false;
            }
        }
        final String text = shown;
        final float textX = 0 + this.wheel.a / 2.0f - this.textBounds.width() / 2.0f;
        final float centerY = this.scrollOffset + this.baseOffset + this.wheel.y / 2.0f;
        canvas.drawText(text, textX, centerY + this.textBounds.height() / 2.0f, this.paint);
    }
}
