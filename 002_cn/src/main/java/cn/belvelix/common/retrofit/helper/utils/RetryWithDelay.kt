package cn.belvelix.common.retrofit.helper.utils

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * For retryWhen: each of the first [maxRetries] errors is retried after [delayMs] milliseconds;
 * the next error is passed on.
 */
class RetryWithDelay(private val maxRetries: Int, private val delayMs: Int) :
    Function<Flowable<Throwable>, Publisher<*>> {
    override fun apply(errors: Flowable<Throwable>): Publisher<*> {
        var retryCount = 0
        return errors.flatMap {
            if (++retryCount <= maxRetries) {
                Flowable.timer(delayMs.toLong(), TimeUnit.MILLISECONDS)
            } else {
                Flowable.error<Any>(it)
            }
        }
    }
}

fun <T> Maybe<T>.retryWithDelayMillis(): Maybe<T> = retryWhen(RetryWithDelay(3, 500))
