/*
 * Base Completable observer that maps completion to an abstract onSuccess and turns
 * connection-type errors into a NET_WORK_EXCEPTION event that carries a localized message.
 */
package cn.belvelix.common.retrofit.helper.utils

import android.accounts.NetworkErrorException
import cn.belvelix.common.R
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.utils.TextStrings
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.observers.ResourceCompletableObserver
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class BaseCompletableObserver : ResourceCompletableObserver() {
    override fun onComplete() {
        onSuccess()
    }

    abstract fun onSuccess()

    override fun onError(e: Throwable) {
        e.printStackTrace()
        // Only ConnectException, SocketTimeoutException, UnknownHostException and
        // NetworkErrorException post the event; any other error is only printed, so subclasses
        // must override onError to react to it.
        when (e) {
            is ConnectException,
            is SocketTimeoutException,
            is UnknownHostException,
            is NetworkErrorException -> {
                LiveEventBus.get<String>("NET_WORK_EXCEPTION")
                    .post(TextStrings.getText(BaseApplication.mApp.getString(R.string.common_connect_exception_error)))
            }
        }
    }
}
