/*
 * Draws a vertical picker whose whole scroll state is the pixel offset mOffset; onDraw derives
 * each row's position and text size from it. Dragging changes the offset directly, a fling starts
 * mFlingTask, and a release without a fling starts mSnapTask. The fling hands over to the snap,
 * and the snap ends in notifySelected, which turns the offset into mSelection, re-centres on it
 * and calls the listener. All tasks go through post, so they run on the UI thread and
 * stopScrolling can cancel them.
 */
package cn.belvelix.common.widget.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import cn.belvelix.common.widget.wheelview.adapter.ArrayWheelAdapter;

/**
 * Vertical picker: shows WHEEL_SIZE items, the middle one is the selected item. Dragging or
 * flinging scrolls the items; when the wheel stops it snaps to the nearest item and reports it.
 * Fling (start speed clamped to ±2000, 5 ms ticks, speed/100 px per tick, 20 less each tick) and
 * snap (10 % of the rest per 10 ms tick, at least 1 px) follow 001's ui/wheel/task/WheelFlingTask
 * and WheelSmoothScrollTask; the text size blend toward the middle follows app/wheel/task/WheelItem.
 */
public class WheelView<T> extends View {

    /** Items visible at once. */
    private static final int WHEEL_SIZE = 3;

    public enum Skin {
        None
    }

    public static class WheelViewStyle {
        public int backgroundColor = Color.TRANSPARENT;
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        /** In sp. */
        public int textSize = 16;
        /** In sp. */
        public int selectedTextSize = 20;
        public boolean selectedTextBold = false;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private Skin mSkin = Skin.None;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private ArrayWheelAdapter<T> mWheelAdapter;
    private OnWheelItemSelectedListener<T> mOnWheelItemSelectedListener;
    private boolean mLoop;

    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private float mItemHeight;
    /** Scroll position in px: item i is in the middle when mOffset == i * mItemHeight. */
    private float mOffset;
    /**
     * Fling speed in px per second from the gesture; mFlingTask moves the offset by a hundredth of
     * it per tick.
     */
    private float mVelocity;
    /**
     * True while mFlingTask runs, so that onTouchEvent does not also post a snap on release.
     */
    private boolean mFlinging;
    private int mSelection;

    private final Runnable mFlingTask = new Runnable() {
        @Override
        public void run() {
            if (Math.abs(mVelocity) <= 20f) {
                mFlinging = false;
                post(mSnapTask);
                return;
            }
            // Positive speed (finger moving down) lowers the offset and brings earlier items to
            // the middle. Example: a clamped speed of 2000 moves 20 px on the first tick, then
            // 1980 moves 19 px, since the cast drops the fraction.
            mOffset -= (int) (mVelocity / 100f);
            if (!mLoop) {
                float max = Math.max(0, getCount() - 1) * mItemHeight;
                // Without looping, the offset stays between the first and last item. Hitting
                // either end zeroes the speed, the step below leaves it at -20, and so the next
                // tick ends the fling and snaps.
                if (mOffset <= 0f || mOffset >= max) {
                    mOffset = Math.max(0f, Math.min(mOffset, max));
                    mVelocity = 0f;
                }
            }
            mVelocity += mVelocity < 0f ? 20f : -20f;
            invalidate();
            postDelayed(this, 5);
        }
    };

    private final Runnable mSnapTask = new Runnable() {
        @Override
        public void run() {
            // Example with 36 px rows: offset 100 rounds to item 3, so the target is 108 and the
            // distance 8. 10 % of that casts to 0, so the step becomes 1 px. Offset 50 rounds to
            // item 1, target 36, step -1.
            float target = Math.round(mOffset / mItemHeight) * mItemHeight;
            float distance = target - mOffset;
            if (Math.abs(distance) <= 1f) {
                mOffset = target;
                notifySelected();
                return;
            }
            float step = (int) (distance * 0.1f);
            if (step == 0f) {
                step = distance < 0f ? -1f : 1f;
            }
            mOffset += step;
            invalidate();
            postDelayed(this, 10);
        }
    };

    private final Runnable mNotifyTask = new Runnable() {
        @Override
        public void run() {
            notifySelected();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Any new touch cancels a running fling or snap. Returning true makes the detector
                // deliver the scroll and fling of the same gesture.
                stopScrolling();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous Y minus the current Y, so dragging up grows the offset
                // and shows later items.
                mOffset += distanceY;
                if (!mLoop) {
                    mOffset = Math.max(0f, Math.min(mOffset, Math.max(0, getCount() - 1) * mItemHeight));
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mVelocity = Math.max(-2000f, Math.min(velocityY, 2000f));
                mFlinging = true;
                post(mFlingTask);
                return true;
            }
        });
        mGestureDetector.setIsLongpressEnabled(false);
        updateItemHeight();
    }

    public Skin getSkin() {
        return mSkin;
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        invalidate();
    }

    public WheelViewStyle getStyle() {
        return mStyle;
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        updateItemHeight();
        // A new style changes the row height, so the offset is rebuilt from the selection to keep
        // the same item centred.
        mOffset = mSelection * mItemHeight;
        requestLayout();
        invalidate();
    }

    public ArrayWheelAdapter<T> getWheelAdapter() {
        return mWheelAdapter;
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> wheelAdapter) {
        mWheelAdapter = wheelAdapter;
        invalidate();
    }

    public void setWheelData(List<T> list) {
        // Needs an adapter set first. The old selection is clamped into the new item count, or
        // wrapped into it when looping.
        mWheelAdapter.setData(list);
        mSelection = realIndex(mSelection);
        mOffset = mSelection * mItemHeight;
        invalidate();
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
        invalidate();
    }

    public OnWheelItemSelectedListener<T> getOnWheelItemSelectedListener() {
        return mOnWheelItemSelectedListener;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mOnWheelItemSelectedListener = listener;
    }

    /**
     * Moves the wheel to the item at index and reports it once the current call chain is done,
     * so a listener set right after this call still hears it.
     */
    public void setSelection(int selection) {
        // Cancelling fling and snap keeps them from moving the wheel off the requested item.
        // Removing the pending notify first means a run of calls reports only the last one.
        stopScrolling();
        mSelection = selection;
        mOffset = selection * mItemHeight;
        invalidate();
        removeCallbacks(mNotifyTask);
        post(mNotifyTask);
    }

    private int getCount() {
        return mWheelAdapter == null ? 0 : mWheelAdapter.getCount();
    }

    private int realIndex(int index) {
        int count = getCount();
        if (count == 0) {
            return index;
        }
        if (mLoop) {
            // Wraps both ways. Example with 5 items: -1 becomes 4 and 7 becomes 2.
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    private void notifySelected() {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // When looping, the offset may have run past either end. Wrapping the index and resetting
        // the offset brings it back into range with no visible jump, because onDraw shows row i as
        // realIndex(i).
        mSelection = realIndex(Math.round(mOffset / mItemHeight));
        mOffset = mSelection * mItemHeight;
        invalidate();
        if (mOnWheelItemSelectedListener != null) {
            mOnWheelItemSelectedListener.onItemSelected(mSelection, mWheelAdapter.getItem(mSelection));
        }
    }

    private void stopScrolling() {
        removeCallbacks(mFlingTask);
        removeCallbacks(mSnapTask);
        mFlinging = false;
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private void updateItemHeight() {
        // Each row is 1.8 times the larger of the two text sizes. Example: 20 sp at 2 px per sp
        // gives 40 px, so rows are 72 px.
        mItemHeight = Math.max(sp(mStyle.textSize), sp(mStyle.selectedTextSize)) * 1.8f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mItemHeight * WHEEL_SIZE) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mStyle.backgroundColor);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float textPx = sp(mStyle.textSize);
        float selectedPx = sp(mStyle.selectedTextSize);
        int first = (int) Math.floor((mOffset - centerY) / mItemHeight) - 1;
        int last = (int) Math.ceil((mOffset + centerY) / mItemHeight) + 1;
        for (int i = first; i <= last; i++) {
            if (!mLoop && (i < 0 || i >= count)) {
                continue;
            }
            float y = centerY + i * mItemHeight - mOffset;
            float distance = Math.abs(y - centerY);
            boolean middle = distance < mItemHeight / 2f;
            // The size blends linearly from the plain size to the selected size as a row nears the
            // centre. Example: with 16 and 20 sp, a row half a row from the centre gets 18 sp.
            mPaint.setTextSize(distance < mItemHeight
                    ? textPx + (selectedPx - textPx) * (1f - distance / mItemHeight) : textPx);
            mPaint.setColor(middle ? mStyle.selectedTextColor : mStyle.textColor);
            mPaint.setFakeBoldText(middle && mStyle.selectedTextBold);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting half of ascent plus descent puts the text's vertical middle on y, not
            // its baseline.
            canvas.drawText(mWheelAdapter.getItemText(realIndex(i)), getWidth() / 2f,
                    y - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over the vertical drag once the wheel is
            // touched.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // onFling runs inside the detector call above, so mFlinging is already set on a fling
        // release, and only a plain drag release posts a snap.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !mFlinging) {
            post(mSnapTask);
        }
        return handled || super.onTouchEvent(event);
    }
}
