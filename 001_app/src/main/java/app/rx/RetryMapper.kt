/*
 * Adapts RetryDelayFunction to an RxJava Function for flatMap by casting its timer-or-error result
 * to a Publisher.
 */
package app.rx

import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class RetryMapper(private val retryDelayFunction: RetryDelayFunction) : Function<Any,Publisher<Any>>{
    override fun apply(t: Any): Publisher<Any> {
        return retryDelayFunction.invoke(t) as Publisher<Any>
    }
}
