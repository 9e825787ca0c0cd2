/*
 * Maybe counterpart of the Completable base observer: a delivered value is forwarded to
 * onMaybeSuccess, and connection-type errors post a localized message on NET_WORK_EXCEPTION.
 */
package cn.belvelix.common.retrofit.helper.utils

import android.accounts.NetworkErrorException
import cn.belvelix.common.R
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.utils.TextStrings
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.observers.DisposableMaybeObserver
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class BaseMaybeObserver<T : Any> : DisposableMaybeObserver<T>() {
    override fun onSuccess(response: T) {
        onMaybeSuccess(response)
    }

    abstract fun onMaybeSuccess(response: T)

    override fun onError(e: Throwable) {
        e.printStackTrace()
        // Other error types are only printed; subclasses handle them by overriding onError and
        // calling super.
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

    /**
     * An empty Maybe ends here without calling onMaybeSuccess, so subclasses are not notified when
     * no value arrives.
     */
    override fun onComplete() {

    }
}
