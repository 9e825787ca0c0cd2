/*
 * Gives RecyclerView overscroll edge effects tinted a half-transparent white.
 */
package app.ui2;

import android.graphics.Color;
import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.e0;

public final class EdgeEffectFactory extends e0 {
    @Override
    public final EdgeEffect a(RecyclerView view) {
        EdgeEffect edgeEffect = new EdgeEffect(view.getContext());
        // The string is ARGB, so alpha 0x7F gives roughly half opacity over white.
        edgeEffect.setColor(Color.parseColor("#7FFFFFFF"));
        return edgeEffect;
    }
}
