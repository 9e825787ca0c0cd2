/*
 * Base Maybe observer that hands each success to the subclass's handleResponse and does nothing on
 * completion. Errors are printed, and connection, timeout, unknown-host and NetworkErrorException
 * failures also post a translated string resource on the NET_WORK_EXCEPTION event channel.
 */
package app.rx

import app.common.StringTranslator
import android.accounts.NetworkErrorException
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.observers.DisposableMaybeObserver
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import cn.belvelix.common.base.BaseApplication

abstract class NetworkErrorObserver : DisposableMaybeObserver<Any>() {
    override fun onComplete() {
    }

    /**
     * Final, so subclasses handle results only through handleResponse.
     */
    final override fun onSuccess(response: Any) {
        handleResponse(response)
    }

    abstract fun handleResponse(response: Any)

    override fun onError(e: Throwable) {
        e.printStackTrace()
        if (e is ConnectException ||
            e is SocketTimeoutException ||
            e is UnknownHostException ||
            e is NetworkErrorException
        )
            // Any other error type is only printed, with no broadcast.
            post(StringTranslator.translate(BaseApplication.mApp.getString(2131755120)))
    }
    private fun post(msg: String) {  LiveEventBus.get("NET_WORK_EXCEPTION", String::class.java).post(msg)  }
}
