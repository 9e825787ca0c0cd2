package app.notify

import V2.Y_2
import android.text.TextUtils
import app.common.SessionManager
import app.dispatch2.DispatchHolder
import app.rx.NetworkErrorObserver
import app.pay.PayStatusRunnable
import app.ui.ObjectHolder
import app.ui.binding.SettingsBinding
import cn.ps.asmr.activity.PayActivity
import cn.ps.common.base.BaseActivity
import cn.ps.common.bean.PayResultBean
import com.google.gson.JsonObject
import java.io.File
import java.io.FileOutputStream
import java.sql.Timestamp

/**
 * Observer for an apk download (mode 0) or a pay result (other modes).
 */
class TaskObserver(
    private val source: Any,
    private val mode: Int,
    private val extra: Any,
    private val owner: Any
) : NetworkErrorObserver<Any>() {

    override fun handleResponse(response: Any) {
        if (mode == 0) {
            val y = response as Y_2
            try {
                val inputStream = y.byteStream()
                val saveFile = source as File
                val totalLength = y.contentLength()
                val holder = extra as DispatchHolder

                val fos = FileOutputStream(saveFile, true)
                val buf = ByteArray(1024)
                var readLength = 0
                var totalRead = 0
                var lastPercent = 0

                readLength = inputStream.read(buf)
                while (readLength != -1) {
                    fos.write(buf, 0, readLength)
                    totalRead += readLength

                    val percent = (totalRead.toFloat() / totalLength * 100).toInt()
                    if (percent > lastPercent) {
                        holder.onProgress(percent)
                        lastPercent = percent
                    }
                    readLength = inputStream.read(buf)
                }
                fos.close()
                inputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
                (owner as DownloadErrorCallback).invoke()
            }
        } else {
            // pay result
            val bean = response as PayResultBean
            if (bean.retCode == 200) {
                val activity = (source as ObjectHolder).holder as PayActivity
                val json = extra as JsonObject
                val outTradeNo = json.get("tradeNo").asString
                if (bean.flag) {
                    activity.hideLoading()
                    BaseActivity.showToast(activity, "支付成功")
                    SessionManager.getLoginEvent()?.user?.vipLevel = bean.vipLevel
                    SessionManager.getLoginEvent()?.user?.vipExpiredAt = Timestamp(bean.vipExpireAt)
                } else {
                    val binding = activity.binding as SettingsBinding
                    binding.panelA.postDelayed(PayStatusRunnable(activity, outTradeNo, 0), 2000L)
                }
            } else {
                if (!TextUtils.isEmpty(bean.retMsg)) {
                    BaseActivity.showToast(owner as PayActivity, bean.retMsg)
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        if (mode == 0) {
            super.onError(e)
            e.printStackTrace()
            (owner as DownloadErrorCallback).invoke()
        } else {
            super.onError(e)
            val activity = owner as PayActivity
            activity.hideLoading()
            BaseActivity.showToast(activity, "支付失败")
        }
    }
}
