// Stand-in for MagicIndicator: the bounds of one title view, handed by CommonNavigator to its indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public int width() {
        return right - left;
    }

    public float centerX() {
        return left + (right - left) / 2f;
    }
}
