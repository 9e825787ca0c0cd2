/*
 * Builds the home screen from a sliding-up panel, a list of tool items, a view pager and header
 * text for a welcome line, the day and the month. initViews sizes the panel from the screen height
 * and wires the list adapter and click handlers. It also subscribes to the view model's LiveData,
 * a sticky HomeResponse event, login success, the video page LiveData and a pause-video event. The
 * pause observer is registered with observeForever, so onDestroyView removes it. onResume
 * refreshes the date text, lowers the stored user's VIP level once its expiry has passed, and
 * launches a task on the main dispatch.
 */
package cn.ps.home.fragment

import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.common.SessionManager
import app.common.StringTranslator
import appcommon.statusBarHeight
import cn.ps.common.base.BaseFragment
import cn.ps.common.bean.HomeResponse
import cn.ps.home.viewmodel.HomeViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import app.dispatch2.DispatchHolder
import app.network2.ValueFactory
import homeadapter.HomeAdapter
import ui.binding.MainBinding
import app.ui2.AppEventObserver
import app.ui2.ClickHandler
import homecallbacks.HomeEdgeEffectFactory
import app.ui2.HomeFragmentLambda
import app.ui2.HomeObserver
import app.ui2.HomePagerAdapter
import app.ui2.ToolsClickListener
import java.util.Calendar
import me.jessyan.autosize.internal.CustomAdapt
import observerwrap.FunctionObserver
import ui.scroll.ScrollOffsetCalculator
import app.context.AppUiUtils
import windowutils.AuthClient

class HomeFragment : BaseFragment<MainBinding>(),CustomAdapt{

    val adapter:HomeAdapter by lazy { HomeAdapter() }
    val viewModel:HomeViewModel by viewModels()
    var fragmentAdapter:HomePagerAdapter?=null
    var videoFragment: HomeVideoFragment?=null
    val viewCache:SparseArray<View?> = SparseArray()
    var currentPosition:Int=0
    /**
     * Kept as one field so the exact same reference can be passed to removeObserver in
     * onDestroyView; a fresh instance there would leave this one registered.
     */
    private val pauseVideoObserver = AppEventObserver(0)

    override fun createBinding(): MainBinding {
        // Inflated without a parent and not attached; the root is cast to ConstraintLayout for the
        // binding.
        val view = layoutInflater.inflate(2131558533, null, false)
        // Remembers which child view was looked up last, for the error message
        var id = 2131362176
        val iconView = AppUiUtils.findChildView(2131362176, view) as ImageView?
        if (iconView != null) {
            // The lookups are nested in the order of MainBinding's arguments, and id moves ahead
            // before each one, so the first missing view decides which id the exception names.
            id = 2131362387
            val list = AppUiUtils.findChildView(2131362387, view) as RecyclerView?
            if (list != null) {
                id = 2131362429
                val slidingPanel = AppUiUtils.findChildView(2131362429, view) as SlidingUpPanelLayout?
                if (slidingPanel != null) {
                    id = 2131362583
                    val titleText = AppUiUtils.findChildView(2131362583, view) as TextView?
                    if (titleText != null) {
                        id = 2131362584
                        val dateText = AppUiUtils.findChildView(2131362584, view) as TextView?
                        if (dateText != null) {
                            id = 2131362630
                            val timeText = AppUiUtils.findChildView(2131362630, view) as TextView?
                            if (timeText != null) {
                                id = 2131362737
                                val pager = AppUiUtils.findChildView(2131362737, view) as ViewPager?
                                if (pager != null) {
                                    return MainBinding(view as ConstraintLayout, iconView, list, slidingPanel,
                                        titleText, dateText, timeText, pager)
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        // Keeps three pages on each side of the current one alive, so moving among nearby pages
        // does not recreate them.
        binding.pager.offscreenPageLimit=3

        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        // The panel gets 37% of the display height: on a 2000px-high display, panelHeight is 740.
        binding.slidingPanel.panelHeight = (metrics.heightPixels*0.37).toInt()
        // The panel uses this helper to read its scrollable child's scroll position when deciding
        // whether a drag moves the panel.
        binding.slidingPanel.setScrollableViewHelper(ScrollOffsetCalculator())

        binding.iconView.setOnClickListener(ClickHandler(0))


        binding.list.layoutManager = LinearLayoutManager(hostActivity)
        // Clicks on these four child views go to the ToolsClickListener set next; other children
        // do not report clicks.
        adapter.addChildClickViewIds(2131362245, 2131362251, 2131362268, 2131362293)
        adapter.setOnItemChildClickListener(ToolsClickListener(0))

        binding.list.adapter = adapter
        // Replaces the list's default overscroll edge effect with the one this factory creates.
        binding.list.setEdgeEffectFactory(HomeEdgeEffectFactory())

        viewModel.themeData.observe(this, FunctionObserver(HomeFragmentLambda(this, 0), 1))

        viewModel.itemsData.observe(this, FunctionObserver(HomeFragmentLambda(this, 1), 1))

        // observeSticky delivers the last posted HomeResponse on subscribe, so data posted before
        // this fragment existed still arrives.
        LiveEventBus.get(HomeResponse::class.java)
            .observeSticky(this, HomeObserver(this, 0))

        LiveEventBus.get("EVENT_LOGIN_SUCCESS",String::class.java)
            .observe(this, HomeObserver(this, 1))

        // pageLiveData lives on HomeVideoFragment's companion, so it is shared rather than tied to
        // one video fragment instance.
        HomeVideoFragment.pageLiveData.observe(this, FunctionObserver(HomeFragmentLambda(this, 2), 1))


        // observeForever is not bound to the lifecycle; the matching removeObserver in
        // onDestroyView is required to detach it.
        LiveEventBus.get("EVENT_PAUSE_HOME_VIDEO",String::class.java)
            .observeForever(pauseVideoObserver)

    }

    override fun onDestroyView() {
        // Removed before super.onDestroyView so the observer is gone before the view is torn down.
        LiveEventBus.get("EVENT_PAUSE_HOME_VIDEO",String::class.java)
            .removeObserver(pauseVideoObserver)
        super.onDestroyView()
    }


    override fun initData() {

        AuthClient.adaptStatusBar(hostActivity,binding.slidingPanel)
        val params = binding.slidingPanel.layoutParams as ViewGroup.MarginLayoutParams
        // Only the top margin changes: it becomes minus the status bar height, so a 72px status
        // bar gives a top margin of -72, while the other margins are kept.
        params.setMargins(params.leftMargin,-statusBarHeight(hostActivity),params.rightMargin,params.bottomMargin)
    }

    /**
     * Returning false makes AutoSize scale by screen height against the 700dp from getSizeInDp, so
     * a 1400px-high screen gets a density of about 2.
     */
    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun getSizeInDp(): Float {
        return 700f
    }

    override fun onResume() {
        super.onResume()

        val calendar = Calendar.getInstance()
        // Calendar.DATE is the day of the month.
        binding.dateText.text = calendar[Calendar.DATE].toString()
        // Calendar.MONTH is zero-based, hence the +1: in March the value 2 shows as 3, placed
        // between two string resources.
        val month = StringTranslator.getString(2131755212) + (calendar[Calendar.MONTH] + 1) + StringTranslator.getString(2131755211)
        binding.timeText.text = month
        // The welcome line joins a fixed prefix with a string resource and is rebuilt on every
        // resume.
        binding.titleText.text="欢迎来到${requireContext().getString(2131755037)}"

        SessionManager.prefs
        if(SessionManager.isLoggedIn()){
            //检查vip是否过期
            val user = SessionManager.getLoginEvent()!!.user
            // The comparison is strict, so an expiry equal to the current millisecond is not yet
            // treated as expired; a null expiry never triggers the downgrade.
            if(user.vipExpiredAt!=null&&user.vipExpiredAt!!.time < System.currentTimeMillis()){
                //过期
                user.vipLevel = 1
                // The user is written back only when its level was lowered.
                SessionManager.updateUser(user)
            }
        }

        // Runs on every resume, so the task is launched again each time the fragment returns to
        // the foreground.
        AppUiUtils.launchTask(ValueFactory(13), DispatchHolder("Main"), null)

    }
}
