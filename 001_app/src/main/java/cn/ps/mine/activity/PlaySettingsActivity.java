/*
 * Presents a screen whose createBinding inflates a layout and verifies that twenty child views
 * exist: five ConstraintLayouts, one ImageView, four SwitchButtons and ten MLTextViews. It keeps
 * none of them, and the binding it returns holds only the root LinearLayout and the number 2.
 * initData does nothing, so no switch or text is set up in this file. initView prepares and
 * adjusts the window but, unlike the other screens here, does not set a light status bar.
 */
package cn.ps.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.context.AppUiUtils;

import app.ui.binding.ContainerBinding;

import binding.LayoutBinding;

import cn.ps.common.base.BaseActivity;
import cn.ps.common.widget.MLTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kyleduo.switchbutton.SwitchButton;

import auth.AuthClient;

@Route(path = "/mine/playSettings")
public final class PlaySettingsActivity extends BaseActivity<ContainerBinding> {

    @Override public final LayoutBinding createBinding() {
        View view = getLayoutInflater().inflate(2131558549, null, false);
        // i always holds the ID of the lookup in progress. When a lookup returns null, the chain
        // falls through with i unchanged, and the throw below names exactly that view. For
        // example, if the first four ConstraintLayouts are found but 2131361947 is not, i equals
        // 2131361947 at the throw.
        int i = 2131361914;
        // Each cast result is only compared with null and then dropped; the casts still throw
        // ClassCastException if a view with that ID has another type.
        if ((ConstraintLayout) AppUiUtils.findChildViewById(2131361914, view) != null) {
            i = 2131361915;
            if ((ConstraintLayout) AppUiUtils.findChildViewById(2131361915, view) != null) {
                i = 2131361934;
                if ((ConstraintLayout) AppUiUtils.findChildViewById(2131361934, view) != null) {
                    i = 2131361936;
                    if ((ConstraintLayout) AppUiUtils.findChildViewById(2131361936, view) != null) {
                        i = 2131361947;
                        if ((ConstraintLayout) AppUiUtils.findChildViewById(2131361947, view) != null) {
                            i = 2131362169;
                            // The single ImageView check sits between the ConstraintLayout and
                            // SwitchButton checks; the order matters only for which ID a failure
                            // reports.
                            if ((ImageView) AppUiUtils.findChildViewById(2131362169, view) != null) {
                                i = 2131362468;
                                // Four SwitchButton lookups follow, and none of these switches is
                                // stored, so no listeners are attached to them in this file.
                                if ((SwitchButton) AppUiUtils.findChildViewById(2131362468, view) != null) {
                                    i = 2131362469;
                                    if ((SwitchButton) AppUiUtils.findChildViewById(2131362469, view) != null) {
                                        i = 2131362475;
                                        if ((SwitchButton) AppUiUtils.findChildViewById(2131362475, view) != null) {
                                            i = 2131362476;
                                            if ((SwitchButton) AppUiUtils.findChildViewById(2131362476, view) != null) {
                                                i = 2131362538;
                                                // Ten MLTextView checks complete the chain, and the
                                                // first missing one stops it.
                                                if ((MLTextView) AppUiUtils.findChildViewById(2131362538, view) != null) {
                                                    i = 2131362539;
                                                    if ((MLTextView) AppUiUtils.findChildViewById(2131362539, view) != null) {
                                                        i = 2131362540;
                                                        if ((MLTextView) AppUiUtils.findChildViewById(2131362540, view) != null) {
                                                            i = 2131362541;
                                                            if ((MLTextView) AppUiUtils.findChildViewById(2131362541, view) != null) {
                                                                i = 2131362620;
                                                                if ((MLTextView) AppUiUtils.findChildViewById(2131362620, view) != null) {
                                                                    i = 2131362621;
                                                                    if ((MLTextView) AppUiUtils.findChildViewById(2131362621, view) != null) {
                                                                        i = 2131362628;
                                                                        if ((MLTextView) AppUiUtils.findChildViewById(2131362628, view) != null) {
                                                                            i = 2131362658;
                                                                            if ((MLTextView) AppUiUtils.findChildViewById(2131362658, view) != null) {
                                                                                i = 2131362680;
                                                                                if ((MLTextView) AppUiUtils.findChildViewById(2131362680, view) != null) {
                                                                                    i = 2131362681;
                                                                                    if ((MLTextView) AppUiUtils.findChildViewById(2131362681, view) != null) {
                                                                                        // Reached only when all twenty lookups succeed. The
                                                                                        // root must be a LinearLayout or the cast throws
                                                                                        // ClassCastException, and the 2 is passed to
                                                                                        // ContainerBinding as given.
                                                                                        return new ContainerBinding((LinearLayout) view, 2);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs after any failed lookup and turns i into a resource name for the
        // NullPointerException message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
        // prepareWindow runs before adjustWindow, the same order the about and system settings
        // screens use.
        AuthClient.prepareWindow(this);
        AuthClient.adjustWindow(this);
    }

}
