/*
 * Lets the user toggle push notifications and clear cached files. The push switch starts from the
 * SP_KEY_PUSH_ENABLE preference in SP_NAME_COMMON, which defaults to true when unset. Tapping the
 * notification row reads the switch's current state and asks the Umeng PushAgent to do the
 * opposite. The switch and the preference change only in the async callback, on the UI thread, and
 * the preference is written only on success.
 */
package cn.belvelix.mine.activity

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.utils.FileUtil
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.click
import cn.belvelix.common.utils.setStatusBarLightMode
import cn.belvelix.mine.databinding.MineActivitySystemSettingsBinding
import com.jaeger.library.StatusBarUtil
import com.umeng.message.IUmengCallback
import com.umeng.message.PushAgent

class SystemSettingsActivity : BaseActivity<MineActivitySystemSettingsBinding>() {

    override fun initBinding(): MineActivitySystemSettingsBinding = MineActivitySystemSettingsBinding.inflate(layoutInflater)

    override fun onCreateInit(savedInstanceState: Bundle?) {
        getSharedPreferences("SP_NAME_COMMON", Context.MODE_PRIVATE)
            .getBoolean("SP_KEY_PUSH_ENABLE", true).apply {
                binding.switchPush.isChecked = this
            }
        // 通知推送
        binding.switchPush.run {
            binding.clNotificationPush.click {
                PushAgent.getInstance(this@SystemSettingsActivity).let {
                    when {
                        // A checked switch means push is on, so the tap disables it; an unchecked
                        // switch means the tap enables it.
                        isChecked -> {
                            it.disable(object : IUmengCallback {
                                override fun onSuccess() {
                                    // The switch state and the stored flag are updated together
                                    // here, on the UI thread, so a later launch reads the same
                                    // value.
                                    runOnUiThread {
                                        isChecked = false
                                        getSharedPreferences("SP_NAME_COMMON", Context.MODE_PRIVATE).edit().putBoolean("SP_KEY_PUSH_ENABLE", false).apply()
                                        LogUtil.e(TAG, "disable success")
                                    }
                                }

                                override fun onFailure(code: String?, msg: String?) {
                                    runOnUiThread {
                                        // On failure the switch is restored to checked to match
                                        // the state before the tap, and the preference is not
                                        // touched.
                                        isChecked = true
                                        LogUtil.e(TAG, "disable fail: $code,$msg")
                                    }
                                }
                            })
                        }
                        else -> {
                            it.enable(object : IUmengCallback {
                                override fun onSuccess() {
                                    runOnUiThread {
                                        isChecked = true
                                        getSharedPreferences("SP_NAME_COMMON", Context.MODE_PRIVATE).edit().putBoolean("SP_KEY_PUSH_ENABLE", true).apply()
                                        LogUtil.e(TAG, "enable success")
                                    }
                                }

                                override fun onFailure(code: String?, msg: String?) {
                                    runOnUiThread {
                                        // This mirrors the disable failure: the switch returns to
                                        // unchecked and no preference is written.
                                        isChecked = false
                                        LogUtil.e(TAG, "enable fail: $code,$msg")
                                    }
                                }
                            })
                        }
                    }
                }
            }
        }
        // 清理缓存
        binding.clClearCache.click {
            // The toast is shown from clearAllDir's completion callback rather than right after
            // the call.
            FileUtil.clearAllDir {
                Toast.makeText(this, "缓存清理完成", Toast.LENGTH_LONG).show()
            }
        }

        binding.titleBar.setIvLeftOnClick {
            finish()
        }
    }

    override fun setStateBar() {
        // The status bar is made translucent with alpha 0 before light mode is applied.
        StatusBarUtil.setTranslucent(this, 0)
        setStatusBarLightMode(this)
    }

    companion object {
        /**
         * Log tag for the push enable and disable results.
         */
        private const val TAG = "SystemSettingsActivity"
    }
}
