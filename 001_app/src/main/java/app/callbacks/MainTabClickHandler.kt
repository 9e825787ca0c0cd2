/*
 * Handles clicks from the main screen, and the constructor's type number chooses the action in
 * invoke. Type 0 opens the course play route with resume and play flags and a bottom-to-top slide.
 * Type 1 delegates to selectHomeTab. All other types move the pager to page 1, 2 or 3 and restyle
 * the tabs. invoke always returns UnitValue.INSTANCE.
 */
package app.callbacks

import androidx.constraintlayout.widget.ConstraintLayout
import cn.ps.asmr.R
import cn.ps.asmr.activity.MainActivity
import com.alibaba.android.arouter.launcher.ARouter
import core.UnitValue
import app.ui.binding.MainBinding
import functions.Callback
import transition.TransitionOptions
import transition.TransitionOptionsFactory

class MainTabClickHandler(
    private val activity: MainActivity,
    private val type: Int
) : Callback {
    private val binding: MainBinding
        get() = activity.getBinding() as MainBinding

    override fun invoke(view: Any?): Any {
        val unit = UnitValue.INSTANCE
        // The clicked view must be a ConstraintLayout; the cast throws otherwise.
        val layout = view as ConstraintLayout
        when (type) {
            0 -> {
                MainActivity.INDEX_HOME
                val options = TransitionOptions(
                    TransitionOptionsFactory.create(
                        activity,
                        R.anim.common_anim_bottom_to_top,
                        R.anim.common_anim_keep_position
                    )
                )
                // The three boolean route params are all set to true, and the options slide the
                // player in from the bottom while the main screen keeps its position.
                ARouter.getInstance().build("/audioScene/coursePlay")
                    .withBoolean("/audioSceneParams/courseIsResume", true)
                    .withBoolean("ROUTER_PARAMS_COURSE_PLAY_IMMEDIATELY", true)
                    .withBoolean("ROUTER_PARAMS_COURSE_PLAY_FROM_MAIN", true)
                    .withOptionsCompat(options).navigation()
            }

            1 -> {
                MainActivity.INDEX_HOME
                activity.selectHomeTab()
            }

            2 -> {
                MainActivity.INDEX_HOME
                // The page and tab style change only when the target page is not already shown, so
                // tapping the current tab does nothing.
                if (binding.pager.getCurrentItem() != 1) {
                    binding.pager.setCurrentItem(1)
                    activity.updateTabStyle(1)
                }
            }

            3 -> {
                MainActivity.INDEX_HOME
                if (binding.pager.getCurrentItem() != 2) {
                    binding.pager.setCurrentItem(2)
                    activity.updateTabStyle(2)
                }
            }

            else -> {
                MainActivity.INDEX_HOME
                // Every type above 3 maps to page 3.
                if (binding.pager.getCurrentItem() != 3) {
                    binding.pager.setCurrentItem(3)
                    activity.updateTabStyle(3)
                }
            }
        }
        return unit
    }
}
