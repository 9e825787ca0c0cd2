/*
 * Shows the signed-in user's profile home: a greeting, avatar, per-tool usage stats, a tip about
 * the last tool used, VIP status, and entry points to settings, coupons, VIP, orders and customer
 * service. On creation it draws once from the cached login, then redraws whenever the view model's
 * data arrives. onResume asks for fresh data; if the base URL is not ready yet, it waits for a
 * ready event and then asks once more. During each redraw, saveLastToolInfo keeps the newest
 * lastAt across all stats in two shared fields, which then drive the tip text. Some taps switch
 * the app skin.
 */
package cn.belvelix.mine.fragment

import android.animation.ArgbEvaluator
import android.graphics.Color
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import cn.belvelix.common.activity.VipActivity
import cn.belvelix.common.activity.WebViewActivity
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.base.BaseFragment
import cn.belvelix.common.bean.MyResponse
import cn.belvelix.common.bean.User
import cn.belvelix.common.retrofit.helper.utils.BlankBaseUrlException
import cn.belvelix.common.utils.FileUtil
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.Loginer
import cn.belvelix.common.utils.TextStrings
import cn.belvelix.common.utils.UNIT_HOUR_SECONDS
import cn.belvelix.common.utils.click
import cn.belvelix.common.utils.dp2px
import cn.belvelix.common.utils.getStatusBarHeight
import cn.belvelix.common.utils.load
import cn.belvelix.common.utils.setVisible
import cn.belvelix.mine.R
import cn.belvelix.mine.databinding.MineHomeFragmentBinding
import cn.belvelix.mine.viewmodel.MineHomeViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.yanzhenjie.permission.AndPermission
import java.io.File
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.concurrent.thread
import kotlin.math.ceil
import kotlin.math.min
import skin.support.SkinCompatManager
import skin.support.utils.SkinFileUtils

class MineHomeFragment : BaseFragment<MineHomeFragmentBinding>() {

    /**
     * Inflates without the container, so the binding's root is not attached to the parent here.
     */
    override fun initBinding(container: ViewGroup?): MineHomeFragmentBinding {
        return MineHomeFragmentBinding.inflate(layoutInflater)
    }

    private val viewModel: MineHomeViewModel by viewModels()

    /**
     * Set again on every setUIData pass, first from the login cache and then from the response's
     * user if there is one.
     */
    private var user: User? = null
    /**
     * Running maximum over the stats of one setUIData pass; reset to null and 0 at the start of
     * each pass.
     */
    private var lastUseToolName :String? = null
    private var lastUseToolTime = 0L


    override fun onCreateInit() {
        user = Loginer.getLoginInfo()?.user

        // The click handlers are bound first, then the screen is drawn from the login cache alone,
        // so it shows content before any response arrives.
        initView()
        setUIData()

        viewModel.myData.observe(this) {
            setUIData(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs on every resume, so changes made on pages opened from here show up on
        // return.
        try {
            viewModel.fetchMyData()
        } catch (e: BlankBaseUrlException) {
            // 初始化失败，等待初始化completed的回调

            LiveEventBus.get<Any?>("EVENT_GET_BASE_URL_SUCCESS").observe(this, object : Observer<Any?> {
                // The observer removes itself after its first event, so one failed fetch leads to
                // exactly one retry.
                override fun onChanged(t: Any?) {
                    // 初始化成功，重新获取数据

                    viewModel.fetchMyData()
                    // 只触发一次
                    LiveEventBus.get<Any?>("EVENT_GET_BASE_URL_SUCCESS").removeObserver(this)
                }
            })

        }

    }


    companion object {
        private const val TAG = "MineHomeFragment"
    }

    /**
     * With a null response only the login-derived views and the tip are updated; the stat counters
     * keep their current text.
     */
    private fun setUIData(myResponse: MyResponse? = null) {

        user = Loginer.getLoginInfo()?.user

        // Falls back from nickName to realName to empty. Example: "Ann" gives the title "Hi ,Ann";
        // a blank name gives "Hi ".
        var nickName = user?.nickName?: user?.realName?:""

        nickName = if(nickName.isNotBlank()){
            ",$nickName"
        }else{
            nickName
        }

        binding.titleBar.setTitle("Hi $nickName" )

        val avatarUrl = Loginer.getLoginInfo()?.user?.avatarUrl

        LogUtil.d(TAG, "avatar: $avatarUrl")


        // The border is added only when a real avatar loads, so the placeholder shows without a
        // ring.
        binding.ivAvatar.load(this,
            url =avatarUrl,
            placeholderId = R.mipmap.mine_default_avatar, onSuccess = {
                LogUtil.i(TAG,"加载头像成功")
                binding.ivAvatar.borderWidth = dp2px(mActivity,4f)
            }, onError =  {
                LogUtil.i(TAG,"加载头像失败")
                binding.ivAvatar.borderWidth = 0f
            }
        )

        // 最后一次工具信息
        lastUseToolName = null
        // Without this reset, values from an earlier response could outlive a response that has no
        // stats.
        lastUseToolTime = 0L

        myResponse?.stats?.forEach {


            when(it.type){
                "meditation" ->{
                    // 冥想统计
                    binding.tvMeditationTime.text = it.count.toString()

                    saveLastToolInfo(it, "冥想")

                }

                "breath" ->{
                    // 呼吸统计
                    binding.tvBreathTime.text = it.count.toString()

                    saveLastToolInfo(it, "呼吸")
                }




                "focus" ->{
                    // 专注统计

                    // 0长度等于 0时单独处理，不能显示 0.0
                    var durationHour = if(it.duration == 0) "0" else String.format("%.1f",it.duration.toFloat()/UNIT_HOUR_SECONDS)

                    LogUtil.d(TAG, "durationStr: $durationHour")

                    if(durationHour.length >= 4){
                        // Four or more characters means at least two integer digits, so the
                        // decimal is dropped: "12.3" becomes "12", while "5.3" stays. Both the
                        // format and the separator use the default locale.
                        durationHour = durationHour.substringBefore(DecimalFormatSymbols.getInstance().decimalSeparator)
                    }

                    binding.tvConcentrateTime.text = durationHour

                    saveLastToolInfo(it, "专注")


                }

                "sleep" ->{
                    // 睡眠统计

                    binding.tvSleepTime.text = it.count.toString()

                    saveLastToolInfo(it, "睡眠")

                }
            }
        }

        // Hours are truncated by integer division: a lastAt 150 minutes ago shows 2 hours.
        if(!lastUseToolName.isNullOrBlank() && lastUseToolTime != 0L){
            val now = System.currentTimeMillis()
            val hours = (now - lastUseToolTime) / 1000 / 60 / 60
            binding.tvTips.text = "距上一次$lastUseToolName" + "已过去"+ hours+"小时"
        }else{
            // When there are no usable stats, the tip comes from the app metadata; if that chain
            // is null, the text is cleared.
            binding.tvTips.text = BaseApplication.meta?.view?.tips?.extra?.noStatsTip
        }


        // The response's user wins; otherwise the user recorded at login is used.
        myResponse?.user?.let {
            user = it
        }?:run {
            Loginer.getLoginInfo()?.let {
                // 如果没更新的话，使用登录时记录的
                user = it.user
            }

        }

        user?.let {
            binding.tvVipTips.text = if(it.isVip && it.vipExpiredAt!=null){
                if(it.isTrial == true){
                    // Remaining milliseconds divided by a day's 86,400,000 ms, then rounded up.
                    // Example: 1.2 days gives 2.0, shown as "2.0 天免费试用" because the value is a
                    // Double.
                    val days = (it.vipExpiredAt!! - System.currentTimeMillis()).toDouble() / 86400000
                    val dayCeil = ceil(days)
                    "$dayCeil 天免费试用"
                }else {
                    // Paid members see the expiry date in the device locale's yyyy-MM-dd form.
                    val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = it.vipExpiredAt!!

                    format.format(calendar.time) + " 到期"
                }

            }else{
                ""
            }

            // The VIP promo views are shown only to non-VIP users.
            binding.tvVip1.setVisible(!it.isVip)
            binding.tvVip2.setVisible(!it.isVip)
        }

    }

    /**
     * Replaces the saved tool only when lastAt is strictly newer. On a tie, the stat that came
     * first keeps its place; a null lastAt is ignored.
     */
    private fun saveLastToolInfo(it: MyResponse.Stat, name: String) {
        it.lastAt?.let { time->
            if(time > lastUseToolTime){
                lastUseToolTime = time

                lastUseToolName = name
            }
        }
    }

    /**
     * 初始化
     */
    private fun initView(){

        // 顶部背景
        binding.ivBgTop.setImageResource(R.mipmap.mine_bg_top)

        // 我的头像按钮
        binding.ivAvatar.click {

            // Tapping the avatar while logged out does nothing.
            if(Loginer.isLogin()) {
                ARouter.getInstance()
                    .build("/mine/accountSettings")
                    .navigation()
            }
        }

        // 专注
        binding.clConcentrate.setOnClickListener {

            // Loads the skin named "night.skin", the same file name that copySkinPackage writes
            // into the skin directory; the result is only logged.
            SkinCompatManager.getInstance().loadSkin("night.skin",object : SkinCompatManager.SkinLoaderListener{
                override fun onStart() {
                }

                override fun onSuccess() {
                    LogUtil.i(TAG,"加载成功")
                }

                override fun onFailed(errMsg: String?) {
                    LogUtil.e(TAG, "加载失败：${errMsg}")
                }

            }, Int.MAX_VALUE)


        }

        // 睡眠
        binding.clSleep.setOnClickListener {
            // Reverts whatever skin was loaded back to the built-in theme.
            SkinCompatManager.getInstance().restoreDefaultTheme()
        }




        binding.llSettings.setOnClickListener {
            ARouter.getInstance().build("/mine/settings").navigation()
        }

        // 礼品盒子
        binding.llRight.click{
            // The coupon page opens only when the metadata provides its URL.
            BaseApplication.meta?.view?.h5_url?.extra?.userCoupon?.let {

                WebViewActivity.navigation(mActivity,it)
            }
        }

        binding.llVip.click {
            if(Loginer.isLogin()){

                // Logged-in users reach the VIP page only if a membership URL is configured.
                // Logged-out users trigger a NEED_LOGIN event for whichever observer handles
                // sign-in.
                if(BaseApplication.meta?.view?.h5_url?.extra?.membership == null){
                    // 如果没有这个值，就不跳转到VIP页面
                }else{
                    VipActivity.navigation(mActivity)
                }

            }else{
                LiveEventBus.get("NEED_LOGIN", Boolean::class.java).post(true)
            }
        }

        binding.llOrder.click {
            // Opens the order page with the login token attached and a white title bar with blue
            // back arrow and title.
            BaseApplication.meta?.view?.h5_url?.extra?.order?.let {

                WebViewActivity.navigation(mActivity,it,
                    setToken = true,
                    showTitleBar = true,
                    title = TextStrings.getText(R.string.mine_home_card2_text1),
                    titleColor = ContextCompat.getColor(mActivity,R.color.color_457B9E),
                    titleBgColor = Color.WHITE,
                    titleIvLeftSrc = R.mipmap.ic_back_blue,
                    stateBarLightMode = true)
            }
        }

        binding.llCustomerService.click {

            WebViewActivity.navigateCustomerService(mActivity)
        }

    }

    override fun setStateBar() {
        // Solid black status bar with alpha 0; the scroll handler also calls this to reset the
        // bar.
        StatusBarUtil.setColor(mActivity, Color.BLACK, 0)
    }

    /**
     * 滚动时标题栏颜色渐变
     */
    private fun initScrollAction(){

        val titleHeight = dp2px(mActivity, 62f)
        // The scroll offset where the fade begins: 189dp minus the status bar height minus the
        // 62dp title bar.
        val h = dp2px(mActivity, 189f) - getStatusBarHeight(mActivity) - titleHeight
        val accelerateInterpolator = AccelerateInterpolator()
        val evaluator = ArgbEvaluator()

        val from = ContextCompat.getColor(mActivity, R.color.mine_home_hello_title)
        val to = ContextCompat.getColor(mActivity, R.color.mine_home_hello_title_changed)

        val bgFrom = ContextCompat.getColor(mActivity, R.color.mine_home_hello_title_bg)
        val bgTo = ContextCompat.getColor(mActivity, R.color.mine_home_hello_title_bg_changed)

        binding.scrollView.setScrollListener {
            if(it > h){
                // 标题文字与背景颜色渐变
                val distance = (it - h).toFloat()/titleHeight
                val fraction = min(distance, 1f)


                val interpolation = accelerateInterpolator.getInterpolation(fraction)
                val color = evaluator.evaluate(interpolation, from, to)
                // ArgbEvaluator returns Any, so the result is checked to be an Int before it is
                // applied.
                if(color is Int){
                    binding.titleBar.setTitleColor(color)
                }

                val bgColor = evaluator.evaluate(interpolation, bgFrom, bgTo)
                if(bgColor is Int){
                    binding.titleBar.setBackgroundColor(bgColor)

                    // The status bar follows the title bar's background so the two look like one
                    // band.
                    StatusBarUtil.setColorNoTranslucent(mActivity, bgColor)
                }


            }else{
                // Above the threshold the title snaps back to its starting colors and status bar.
                binding.titleBar.setTitleColor(from)
                binding.titleBar.setBackgroundColor(bgFrom)
                setStateBar()
            }
        }
    }



    private fun copySkinPackage()   {
        // 先申请权限

        AndPermission.with(this)
            .runtime()
            .permission("android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE") // 添加多个权限
            .onGranted {
                // The raw resource is copied on a background thread so the file write does not
                // block the UI.
                thread {
                    val openRawResource = resources.openRawResource(R.raw.night)
                    val skinDir = File(SkinFileUtils.getSkinDir(requireContext()),"night.skin")
                    FileUtil.saveFileFromStream(openRawResource, skinDir)

                }

            }
            .onDenied {
                // Denial shows a toast and copies nothing.
                Toast.makeText(requireActivity(),"需要权限",Toast.LENGTH_LONG).show()

            }
            .start()
    }


}
