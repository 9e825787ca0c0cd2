/*
 * Runs upstream subscription work on the IO scheduler and delivers results on the Android main
 * thread, keeping that work off the UI thread.
 */
package app.rx

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerMaybeTransformer : MaybeTransformer<Any,Any> {
    override fun apply(t: Maybe<Any>): MaybeSource<Any> {
        return t.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
