package app.rx

import io.reactivex.Flowable
import io.reactivex.functions.Function

class RetryTransformer(val delayMillis:Int,) : Function<Any,Any> {
    var retryCount:Int=0

    /**
     * Items must be Throwables; each one maps to a delay or an error, and each call (one per
     * subscription) counts its own retries.
     */
    override fun apply(t:Any): Any {
        val t = t as Flowable<Any>
        val retryDelayFunction = RetryDelayFunction(RetryTransformer(delayMillis))
        return t.flatMap(RetryMapper(retryDelayFunction))
    }
}
