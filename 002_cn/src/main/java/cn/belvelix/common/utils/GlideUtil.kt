/*
 * Wraps a Glide request in one call driven by named optional arguments. It picks a request manager
 * from whichever host is supplied and chooses the model from a resource id or a URL. It then
 * layers options and placeholder, error and fallback images, attaches a listener that forwards
 * success and failure to lambdas, and starts the load into an ImageView or a custom Target.
 * Resource ids of 0 and null values mean not set, so each image slot uses its id first and its
 * drawable otherwise.
 */
package cn.belvelix.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import cn.belvelix.xiyin.GlideApp
import cn.belvelix.xiyin.GlideRequest
import cn.belvelix.xiyin.GlideRequests
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

class GlideUtil {
    companion object {
        /**
         * At least one of activity, fragment or context must be given, and at least one of
         * imageView or target for the load to start. errorDrawable defaults to a light gray
         * ColorDrawable, so failures show gray unless errorId is set or errorDrawable is passed as
         * null.
         */
        fun load(
            activity: Activity? = null,
            fragment: Fragment? = null,
            context: Context? = null,
            imageView: ImageView? = null,
            target: Target<Drawable>? = null,
            requestOptions: RequestOptions? = null,
            placeholderId: Int = 0,
            placeHolderDrawable: Drawable? = null,
            errorId: Int? = null,
            errorDrawable: Drawable? = ColorDrawable(Color.LTGRAY),
            fallbackId: Int = 0,
            fallbackDrawable: Drawable? = null,
            url: String? = null,
            resId: Int = 0,
            onSuccess: (() -> Unit)? = null,
            onError: (() -> Unit)? = null
        ) {
            // Later checks overwrite earlier ones, so when several hosts are passed, context wins
            // over fragment and fragment wins over activity; the chosen host ties the request to
            // that host's lifecycle.
            var requestManager: GlideRequests? = null
            activity?.let {
                requestManager = GlideApp.with(it)
            }
            fragment?.let {
                requestManager = GlideApp.with(it)
            }
            context?.let {
                requestManager = GlideApp.with(it)
            }
            requestManager!!.let {
                var requestBuilder: GlideRequest<Drawable>
                // resId takes priority: a nonzero resId ignores url entirely.
                if (resId != 0) {
                    requestBuilder = it.load(resId)
                } else {
                    // A null or blank url is handed to Glide as is, without headers.
                    requestBuilder = if (url.isNullOrBlank()) {
                        it.load(url)

                    } else {
                        // Remote images are requested with a Referer header
                        val glideUrl = GlideUrl(url, LazyHeaders.Builder().apply {
                            addHeader(
                                "Referer",
                                "https://portal.example/"
                            )
                        }.build())
                        it.load(glideUrl)
                    }
                }
                // Options are applied before the placeholder, error and fallback calls, so those
                // explicit values override any set in requestOptions.
                requestOptions?.let {
                    requestBuilder = requestBuilder.apply(requestOptions)
                }
                if (placeholderId != 0) {
                    requestBuilder = requestBuilder.placeholder(placeholderId)
                } else {
                    placeHolderDrawable?.let { placeHolder ->
                        requestBuilder = requestBuilder.placeholder(placeHolder)
                    }
                }
                // errorId is nullable, unlike the other ids, so an errorId of 0 counts as set
                // here.
                if (errorId != null) {
                    requestBuilder = requestBuilder.error(errorId)
                } else {
                    errorDrawable?.let { error ->
                        requestBuilder = requestBuilder.error(error)
                    }
                }
                if (fallbackId != 0) {
                    requestBuilder = requestBuilder.fallback(fallbackId)
                } else {
                    fallbackDrawable?.let { fallback ->
                        requestBuilder = requestBuilder.fallback(fallback)
                    }
                }
                // Both callbacks return false so Glide still does its normal handling, such as
                // putting the loaded or error drawable on the target.
                requestBuilder.listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        onError?.invoke()

                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        onSuccess?.invoke()

                        return false
                    }
                })
                    .apply {
                        // imageView takes precedence, and target is used only when imageView is
                        // null; with neither, the request is built but never started.
                        imageView?.let {
                            into(it)
                        } ?: target?.let {
                            into(it)
                        }
                    }
            }
        }
    }
}
