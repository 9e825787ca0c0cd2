/*
 * Keeps its own copy of the items for a wheel picker and serves them, or their text, by position.
 */
package cn.belvelix.common.widget.wheelview.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the items of a WheelView; each item is shown as its toString() text.
 */
public class ArrayWheelAdapter<T> {

    protected final Context mContext;

    private final List<T> mList = new ArrayList<>();

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the elements, so later changes to the caller's list are not seen.
     */
    public void setData(List<T> list) {
        mList.clear();
        mList.addAll(list);
    }

    public int getCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    /**
     * A null item shows as the text "null".
     */
    public String getItemText(int position) {
        return String.valueOf(mList.get(position));
    }
}
