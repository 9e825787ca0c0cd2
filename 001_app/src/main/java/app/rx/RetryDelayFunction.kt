/*
 * Maps each error to a delayMillis timer while the shared count stays at 3 or below; with the
 * pre-increment, the fourth error is re-emitted and retries stop.
 */
package app.rx

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class RetryDelayFunction(private val state: RetryTransformer) : (Any) -> Any {
    override fun invoke(t: Any): Any {
        val t=t as Throwable
        if (++state.retryCount<=3){
            return Flowable.timer(state.delayMillis.toLong(), TimeUnit.MILLISECONDS)
        }
        return Flowable.error<Any>(t)
    }
}
