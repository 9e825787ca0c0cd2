// Stand-in for BlurKit: a FrameLayout that shows a blurred copy of what lies behind it, refreshed each frame between startBlur and pauseBlur.
package io.alterac.blurkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.Arrays;

public class BlurLayout extends FrameLayout {
    /** The view behind is captured at 1/DOWNSCALE size and blurred there. */
    private static final int DOWNSCALE = 8;
    /**
     * The downscale and blur radius are fixed constants with no setters in this stub, unlike
     * BlurKit's BlurLayout, where they and the frame rate can be set in code or XML.
     */
    private static final int BLUR_RADIUS = 3;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();
    private final int[] location = new int[2];
    private final int[] rootLocation = new int[2];
    private Bitmap blurred;
    private int[] lastPixels;
    private boolean running;
    private boolean capturing;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (running && isShown()) {
                capture();
            }
            return true;
        }
    };

    public BlurLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /**
     * The attribute set only reaches FrameLayout here; BlurKit's BlurLayout reads its blur radius,
     * downscale factor and frame rate from it.
     */
    public BlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Starts following what lies behind the layout. */
    public void startBlur() {
        if (running) {
            return;
        }
        running = true;
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        invalidate();
    }

    /** Stops following; the last blurred picture stays. */
    public void pauseBlur() {
        if (!running) {
            return;
        }
        running = false;
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    private void capture() {
        View root = getRootView();
        int width = getWidth() / DOWNSCALE;
        int height = getHeight() / DOWNSCALE;
        if (root == null || root == this || width <= 0 || height <= 0) {
            return;
        }
        if (blurred == null || blurred.getWidth() != width || blurred.getHeight() != height) {
            blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        getLocationInWindow(location);
        root.getLocationInWindow(rootLocation);
        Canvas canvas = new Canvas(blurred);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.scale(1f / DOWNSCALE, 1f / DOWNSCALE);
        canvas.translate(rootLocation[0] - location[0], rootLocation[1] - location[1]);
        capturing = true;
        try {
            root.draw(canvas);
        } finally {
            capturing = false;
        }
        // A plain CPU box blur stands in for the RenderScript blur that BlurKit uses.
        int[] pixels = boxBlur(blurred, BLUR_RADIUS);
        // Redrawn only when the picture changed, so a still background costs no further frames.
        if (!Arrays.equals(pixels, lastPixels)) {
            lastPixels = pixels;
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing) {
            return; // this layout is not part of what lies behind it
        }
        if (blurred != null) {
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(blurred, null, dst, paint);
        }
        super.draw(canvas);
    }

    /** Two passes of a horizontal and a vertical running-average blur. */
    private static int[] boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            blurLine(pixels, temp, w, h, radius, true);
            blurLine(temp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return pixels;
    }

    private static void blurLine(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                out[index] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
