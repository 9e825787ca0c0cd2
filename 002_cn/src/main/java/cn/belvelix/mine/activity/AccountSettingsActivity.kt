/*
 * Shows the logged-in user's account settings (avatar, nickname, gender, phone binding,
 * QQ/WeChat/Weibo bindings and a VIP entry) and sends edits through AccountSettingsViewModel.
 * onCreateInit wires the fixed click handlers and calls initData. initData reads the cached user
 * from Loginer and rebuilds the rows, and it runs again on every UPDATE_USER_INFO event.
 * Third-party bound states live in the view model's LiveData and reach the check views through
 * updateCb. The phone unbind dialog is kept in a field so the unbind-result observer can dismiss
 * it. onActivityResult forwards results to UMShareAPI so third-party login callbacks can arrive.
 */
package cn.belvelix.mine.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import cn.belvelix.common.activity.VipActivity
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.bean.BindThirdAccountRequest
import cn.belvelix.common.bean.DeleteThirdAccountRequest
import cn.belvelix.common.bean.PutUserInfoRequest
import cn.belvelix.common.bean.ThirdPartLoginBean
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.Loginer
import cn.belvelix.common.utils.click
import cn.belvelix.common.utils.dp2px
import cn.belvelix.common.utils.load
import cn.belvelix.common.utils.setStatusBarLightMode
import cn.belvelix.common.utils.setVisible
import cn.belvelix.common.widget.MLCheckedTextView
import cn.belvelix.mine.R
import cn.belvelix.mine.databinding.MineActivityAccountSettingsBinding
import cn.belvelix.mine.databinding.MineDialogUnbindPhoneBinding
import cn.belvelix.mine.dialog.SelectGenderDialog
import cn.belvelix.mine.viewmodel.AccountSettingsViewModel
import cn.belvelix.share.ShareUtils
import cn.belvelix.share.ThirdPartLoginCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

//账号设置页
class AccountSettingsActivity : BaseActivity<MineActivityAccountSettingsBinding>() {

    companion object {
        private const val TAG = "AccountSettingsActivity"
        //解绑手机号结果事件
        const val EVENT_UNBIND_PHONE_RESULT = "EVENT_UNBIND_PHONE_RESULT"
    }

    /**
     * Assigned at the start of onCreateInit, before any read. It stores the flag that hides the
     * VIP red point after the VIP center has been clicked once.
     */
    private lateinit var sp: SharedPreferences
    private val viewModel: AccountSettingsViewModel by viewModels()
    //解绑手机号码对话框
    private var unbindPhoneDialog: DialogPlus? = null
    //昵称输入监听
    private var nicknameWatcher: TextWatcher? = null

    override fun initBinding(): MineActivityAccountSettingsBinding =
        MineActivityAccountSettingsBinding.inflate(layoutInflater)

    override fun onCreateInit(savedInstanceState: Bundle?) {
        sp = getSharedPreferences("SP_NAME_COMMON", Context.MODE_PRIVATE)
        // Posting NEED_LOGIN does not stop initialization, so the code below can run with a null
        // user and guards each use of it.
        if (!Loginer.isLogin()) {
            LiveEventBus.get("NEED_LOGIN", Boolean::class.java).post(true)
        }

        //标题栏
        binding.titleBar.setIvLeftOnClick { finish() }

        //删除账号的点击事件
        BaseApplication.meta?.view?.account_deletion?.extra?.let {
            // llMore only gets a click handler when the meta config carries an account_deletion
            // extra; otherwise tapping it does nothing.
            binding.llMore.click {
                ARouter.getInstance().build("/mine/deleteAccount").navigation()
            }
        }

        //我的会员的点击事件
        binding.llVipCenter.click {
            // If the membership URL is missing from meta, the click does nothing and the red-point
            // flag is not saved.
            BaseApplication.meta?.view?.h5_url?.extra?.membership?.let {
                VipActivity.navigation(this)
                binding.redPoint.setVisible(false)
                val editor = sp.edit()
                editor.putBoolean("SP_KEY_HAVE_CLICKED_VIP_CENTER", true)
                editor.apply()
            }
        }

        //初始化数据
        initData()
        //用户信息更新
        LiveEventBus.get<Any?>("UPDATE_USER_INFO")
            .observe(this) {
                // Rebuilds every row from the cached login info whenever user info is updated
                // elsewhere.
                initData()
            }

        //解绑手机号码结果
        LiveEventBus.get<Any?>(EVENT_UNBIND_PHONE_RESULT).observe(this) {
            // Closes the dialog opened by showUnbindDialog, if any, and then refetches the user
            // data.
            unbindPhoneDialog?.dismiss()
            viewModel.getMyData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetches the user data each time the screen returns to the foreground, for example
        // after the bind-phone page.
        viewModel.getMyData()
    }

    private fun initData() {
        val user = Loginer.getLoginInfo()?.user
        //头像
        binding.ivAvatar.load(this, user?.avatarUrl, placeholderId = R.mipmap.mine_default_avatar,
            onSuccess = {
                LogUtil.i(TAG, "加载头像成功")
                binding.ivAvatar.borderWidth = dp2px(this, 4f)
            }, onError = {
                LogUtil.i(TAG, "加载头像失败")
                binding.ivAvatar.borderWidth = 0f
            })
        //昵称
        nicknameWatcher?.let { binding.etNickname.removeTextChangedListener(it) }
        // The previous watcher is removed just above, so this setText cannot trigger a put
        // request, and repeated initData calls do not stack listeners.
        user?.nickName?.let { binding.etNickname.setText(it) }
        //修改昵称
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Example: the initial text "Tom" equals nickName, so nothing is sent. Editing it to
            // "Tom2" stores the value and sends a put. Blank text is never sent.
            override fun afterTextChanged(editable: Editable?) {
                //事件触发是初始化一次text，要判断是否nickname真的改变了
                if (user != null
                    && editable.toString().isNotBlank()
                    && user.nickName != editable.toString()
                ) {
                    // Mutates the cached user in place, so the next edit is compared against the
                    // value just sent.
                    user.nickName = editable.toString()
                    viewModel.putUserInfo(PutUserInfoRequest(user))
                }
            }


        }
        nicknameWatcher = watcher
        binding.etNickname.addTextChangedListener(watcher)
        //性别
        (user?.gender)?.let {
            // The gender row only becomes clickable when the user has a gender. The dialog is
            // preselected with the value captured here, not with later selections.
            setGender(it)

            binding.llGender.click {
                //选择性别
                SelectGenderDialog().showDialog(this, it) { selectedGender ->
                    user?.gender = selectedGender
                    setGender(selectedGender)
                    // user cannot be null here, because this block only runs when user?.gender was
                    // non-null.
                    viewModel.putUserInfo(PutUserInfoRequest(user!!))
                }
            }
        }

        //绑定手机号码
        val phone = user?.phone
        // A null or blank phone shows the not-bound label and routes to the bind page. Otherwise
        // the number is shown and a click opens the unbind dialog.
        if (phone.isNullOrBlank()) {
            binding.tvBindState.text = "未绑定"
            binding.llBind.click {
                ARouter.getInstance().build("/mine/bindPhone").navigation()
            }
        } else {
            binding.tvBindState.text = user!!.phone
            binding.llBind.click {
                showUnbindDialog(user.phone!!)
            }
        }

        //其他第三方账号
        user?.auth?.forEach {
            // Only sets flags to true for the three known types and ignores any other type.
            // Nothing here resets a flag to false, so unbinding shows up only when the view model
            // updates these values.
            when (it.type) {
                "qq" -> {
                    viewModel.isBoundQQ.value = true
                }
                "wechat" -> {
                    viewModel.isBoundWeChat.value = true
                }
                "sina" -> {
                    viewModel.isBoundWeiBo.value = true
                }
            }
        }

        // Each LiveData drives its own check view, so bind and unbind results from the view model
        // update the labels.
        viewModel.isBoundQQ.observe(this) {
            updateCb(it, binding.cbQq)
        }
        viewModel.isBoundWeChat.observe(this) {
            updateCb(it, binding.cbWeChat)
        }
        viewModel.isBoundWeiBo.observe(this) {
            updateCb(it, binding.cbWeibo)
        }

        binding.llWeChat.click {
            //微信解绑／绑定
            if (viewModel.isBoundWeChat.value!!) {   //已绑定，需要解绑的请求
                viewModel.deleteThirdPartAccount(
                    DeleteThirdAccountRequest("wechat")
                )
            } else {   //未绑定，需要进行绑定的请求
                bindThirdAccount(SHARE_MEDIA.WEIXIN)
            }
        }

        binding.llQq.click {
            //QQ解绑／绑定
            if (viewModel.isBoundQQ.value!!) {   //已绑定，需要解绑的请求
                viewModel.deleteThirdPartAccount(
                    DeleteThirdAccountRequest("qq")
                )
            } else {   //未绑定，需要进行绑定的请求
                bindThirdAccount(SHARE_MEDIA.QQ)
            }
        }

        binding.llWeibo.click {
            //微博解绑／绑定
            if (viewModel.isBoundWeiBo.value!!) {   //已绑定，需要解绑的请求
                viewModel.deleteThirdPartAccount(
                    DeleteThirdAccountRequest("sina")
                )
            } else {   //未绑定，需要进行绑定的请求
                bindThirdAccount(SHARE_MEDIA.SINA)
            }
        }

        //我的会员
        binding.tvVipTips.setVisible(user?.isVip != true)
        val hasClickedVipCenter = sp.getBoolean("SP_KEY_HAVE_CLICKED_VIP_CENTER", false)
        // The red point shows only for non-VIP users who have never opened the VIP center through
        // llVipCenter.
        if (user?.isVip == true || hasClickedVipCenter) {
            binding.redPoint.setVisible(false)
        } else {
            binding.redPoint.setVisible(true)
        }

    }

    /**
     * 更新第三方账号绑定状态
     */
    private fun updateCb(isChecked: Boolean, cb: MLCheckedTextView) {
        // true shows the "解绑" (unbind) label; false shows "绑定" (bind).
        cb.isChecked = isChecked
        cb.text = if (isChecked) "解绑" else "绑定"
    }

    /**
     * 通过第三方登录获取账号信息后绑定
     */
    private fun bindThirdAccount(platform: SHARE_MEDIA) {
        // The platform login runs first, and its login bean is what the bind request carries.
        ShareUtils.thirdPartLogin(this, platform, object : ThirdPartLoginCallback {
            override fun onSuccess(loginBean: ThirdPartLoginBean?) {
                LogUtil.i(TAG, "login suceess:$loginBean")
                // Maps to the same type strings used in user.auth and in delete requests. Any
                // other platform throws, but the only callers pass QQ, WEIXIN or SINA.
                val type = when (platform) {
                    SHARE_MEDIA.QQ -> "qq"
                    SHARE_MEDIA.SINA -> "sina"
                    SHARE_MEDIA.WEIXIN -> "wechat"
                    else -> throw IllegalArgumentException("只支持qq、微信、新浪微博三种第三方账号")
                }
                viewModel.bindThirdPartAccount(BindThirdAccountRequest(type, loginBean!!))
            }

            override fun onError(errorMsg: String) {
                LogUtil.e(TAG, "login error:$errorMsg")
                val platformName = when (platform) {
                    SHARE_MEDIA.QQ -> "QQ"
                    SHARE_MEDIA.SINA -> "微博"
                    SHARE_MEDIA.WEIXIN -> "微信"
                    else -> "第三方"
                }
                // Shows a long toast naming the platform, for example WEIXIN gives "获取微信信息失败…".
                // Nothing is sent to the view model.
                Toast.makeText(
                    BaseApplication.mApp,
                    "获取${platformName}信息失败，请稍后重试",
                    Toast.LENGTH_LONG
                ).show()
            }

            override fun onStart() {
            }
        })
    }

    private fun showUnbindDialog(phoneNum: String) {
        val dialogViewBinding = MineDialogUnbindPhoneBinding.inflate(layoutInflater)
        // The number is shown as given, prefixed with +86.
        dialogViewBinding.tvPhoneNum.text = "+86 $phoneNum"
        // Confirm only calls unbindPhone and leaves the dialog open. The EVENT_UNBIND_PHONE_RESULT
        // observer dismisses it through this field.
        unbindPhoneDialog = DialogPlus.newDialog(this)
            .setGravity(Gravity.CENTER)
            .setContentBackgroundResource(R.drawable.mine_dialog_unbind_phone_bg)
            .setContentHolder(ViewHolder(dialogViewBinding.root))
            .setContentHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
            .setContentWidth(dp2px(this, 312f).toInt())
            .setCancelable(true)
            .setOnClickListener { dialog, view ->
                when (view.id) {
                    R.id.tv_cancel -> {
                        dialog.dismiss()
                    }
                    R.id.tv_confirm -> {
                        viewModel.unbindPhone()
                    }
                }
            }
            .create()
        unbindPhoneDialog?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also requests fresh user data when the screen is destroyed.
        viewModel.getMyData()
    }

    /**
     * 设置性别,显示性别
     */
    fun setGender(gender: Int) {
        // 1 shows male and 0 shows female; any other value, for example 2, shows "保密".
        binding.tvSelectedGender.text = when (gender) {
            1 -> "男生"
            0 -> "女生"
            else -> "保密"
        }
    }

    /**
     * 第三方登录回调，再次回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to UMShareAPI so that a login started in bindThirdAccount can finish
        // and invoke its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun setStateBar() {
        // Makes the status bar fully translucent (alpha 0) and switches it to light mode.
        StatusBarUtil.setTranslucent(this, 0)
        setStatusBarLightMode(this)
    }
}
