/*
 * Reusable RxJava 2 transformers that move subscription work onto the io scheduler and deliver
 * results on the Android main thread, one each for Maybe, Flowable and Observable; apply them with
 * compose.
 */
package cn.belvelix.common.retrofit.helper.utils

import io.reactivex.FlowableTransformer
import io.reactivex.MaybeTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RxJavaUtils {
    companion object {
        @JvmStatic
        fun <T> maybeToMain(): MaybeTransformer<T, T> {
            // subscribeOn decides where the upstream runs, while observeOn moves only what follows
            // it, so operators chained after compose, such as a flatMap, run on the main thread.
            return MaybeTransformer { upstream ->
                upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
        }
        @JvmStatic
        fun <T> flowableToMain(): FlowableTransformer<T, T> {
                    return FlowableTransformer { upstream ->
                        upstream.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    }
                }
        @JvmStatic
        fun <T> observableToMain(): ObservableTransformer<T, T> {
                    return ObservableTransformer { upstream ->
                        upstream.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    }
                }
    }
}
