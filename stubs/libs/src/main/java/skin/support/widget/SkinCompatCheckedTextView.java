// Stand-in for skin-support: a checked text view that can carry a skin; here a plain AppCompatCheckedTextView.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public class SkinCompatCheckedTextView extends AppCompatCheckedTextView {
    public SkinCompatCheckedTextView(Context context) {
        super(context);
    }

    public SkinCompatCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinCompatCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
