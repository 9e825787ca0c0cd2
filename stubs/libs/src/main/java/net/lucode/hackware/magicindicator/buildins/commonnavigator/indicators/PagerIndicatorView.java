// Stand-in for MagicIndicator: what both indicators share, following the pager's position and the titles' places.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public abstract class PagerIndicatorView extends View implements IPagerIndicator {
    protected final List<PositionData> positions = new ArrayList<>();
    protected int position;
    protected float offset;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    protected PagerIndicatorView(Context context) {
        super(context);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager scrolls, the scroll events move the indicator; a jump without scrolling moves it here.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            this.position = position;
            this.offset = 0f;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions.clear();
        positions.addAll(dataList);
        invalidate();
    }
}
