/*
 * Extension functions on ImageView that choose a host (Activity, Fragment or Context), an optional
 * RequestOptions transformation (circle crop, rounded corners or blur) and placeholder or error
 * images, then pass everything to GlideUtil.load through the all-named overload at the bottom. The
 * wrappers only fill in arguments and none of them loads anything itself, so a change in loading
 * behaviour belongs in that last overload or in GlideUtil.load. Several wrappers default the
 * placeholder to a light grey ColorDrawable, while the transformation wrappers pass no placeholder
 * drawable at all.
 */
package cn.belvelix.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * 原图 占位图
 */
fun ImageView.load(
    activity: Activity,
    url: String? = null,
    resId: Int = 0
) {
    // The mix of positional and named placeHolderDrawable arguments matches only the Activity
    // overload that also takes callbacks, and that overload then forwards by name to the central
    // load.
    load(activity, url, resId, placeHolderDrawable = ColorDrawable(Color.LTGRAY))
}

fun ImageView.load(
    fragment: Fragment?,
    url: String? = null,
    resId: Int = 0
) {
    // This resolves to one of the fragment overloads below that accept placeHolderDrawable, and
    // both of them forward to the central load.
    load(fragment, url, resId, placeHolderDrawable = ColorDrawable(Color.LTGRAY))
}

/**
 * 原图 占位图 错误图
 */
fun ImageView.load(
    context: Context?,
    url: String? = null,
    resId: Int = 0,
    errorRes: Int = 0
): Unit = load(
    context = context,
    placeHolderDrawable = ColorDrawable(Color.LTGRAY),
    errorId = errorRes,
    url = url,
    resId = resId
)

/**
 * 原图 占位图
 */
fun ImageView.load(
    fragment: Fragment?,
    url: String? = null,
    resId: Int = 0,
    placeholderId: Int = 0,
    placeHolderDrawable: Drawable? = ColorDrawable(Color.LTGRAY),
    errorRes: Int = 0
) {
    // errorRes is renamed to errorId only at this call, because the central overload uses that
    // name.
    load(
        fragment = fragment,
        placeholderId = placeholderId,
        placeHolderDrawable = placeHolderDrawable,
        errorId = errorRes,
        url = url,
        resId = resId
    )
}

/**
 * 原图 占位图
 */
fun ImageView.load(
    fragment: Fragment?,
    url: String? = null,
    resId: Int = 0,
    placeholderId: Int = 0,
    placeHolderDrawable: Drawable? = null,
    errorRes: Int = 0,
    onSuccess: (() -> Unit)? = null,
    onError: (() -> Unit)? = null
) {
    // Unlike the overload above, placeHolderDrawable defaults to null here, so a caller that
    // passes only callbacks gets no grey placeholder.
    load(
        fragment = fragment,
        placeholderId = placeholderId,
        placeHolderDrawable = placeHolderDrawable,
        errorId = errorRes,
        url = url,
        resId = resId,
        onSuccess = onSuccess,
        onError = onError
    )
}

/**
 * 原图 占位图
 */
fun ImageView.load(
    activity: Activity?,
    url: String? = null,
    resId: Int = 0,
    placeholderId: Int = 0,
    placeHolderDrawable: Drawable? = null,
    errorRes: Int = 0,
    onSuccess: (() -> Unit)? = null,
    onError: (() -> Unit)? = null
) {
    load(
        activity = activity,
        placeholderId = placeholderId,
        placeHolderDrawable = placeHolderDrawable,
        errorId = errorRes,
        url = url,
        resId = resId,
        onSuccess = onSuccess,
        onError = onError
    )
}

/**
 * 原图 占位图
 */
fun ImageView.load(
    context: Context?,
    url: String? = null,
    resId: Int = 0
) {
    load(
        context = context,
        placeHolderDrawable = ColorDrawable(Color.LTGRAY),
        url = url,
        resId = resId
    )
}

/**
 * 原图 占位图
 */
fun ImageView.load(
    fragment: Fragment?,
    requestOptions: RequestOptions,
    url: String? = null,
    resId: Int = 0
) {
    // Naming activity = null is what sends this call to the central overload. Without it, the same
    // named arguments would also match this function, and it would call itself.
    load(activity = null, fragment = fragment, requestOptions = requestOptions, url = url, resId = resId)
}


/**
 * 圆形图片
 */
fun ImageView.loadCircleImage(
    activity: Activity,
    uri: String?,
    resId: Int = 0,
    errorId: Int = 0
) {
    // The circle crop travels in requestOptions and no placeholder drawable is passed, so nothing
    // grey fills the view while the image loads.
    load(activity = activity, requestOptions = RequestOptions().circleCrop(),url= uri, resId = resId,
        errorId = errorId)
}
/**
 * 圆形图片
 */
fun ImageView.loadCircleImage(
    fragment: Fragment?,
    uri: String?,
    resId: Int = 0,
    errorId: Int = 0
) {
    load(fragment = fragment, requestOptions = RequestOptions().circleCrop(),url= uri, resId = resId,
        errorId = errorId)
}

/**
 * 圆形图片
 */
fun ImageView.loadCircleImage(
    context: Context?,
    uri: String? = null,
    resId: Int = 0,
    placeholderId: Int = 0,
    errorId: Int? = null
) {
    // errorId defaults to null here rather than 0, and it is handed on exactly as given.
    load(
        context = context,
        requestOptions = RequestOptions().circleCrop(),
        placeholderId = placeholderId,
        errorId = errorId,
        url = uri,
        resId = resId
    )
}

/**
 * 圆角图片
 */
fun ImageView.loadRoundImage(
    activity: Activity,
    radius: Int,
    url: String?,
    resId: Int = 0
) {
    // A margin of 0 rounds the corners at the image edge itself. The radius is in pixels, so 16
    // gives 16-pixel corners on all four sides.
    val roundedCornersTransformation = RoundedCornersTransformation(radius, 0)
    load(activity = activity, requestOptions = RequestOptions.bitmapTransform(roundedCornersTransformation), url = url, resId = resId)
}

/**
 * 圆角图片
 */
fun ImageView.loadRoundImage(
    fragment: Fragment?,
    radius: Int,
    url: String?,
    resId: Int = 0
) {
    val roundedCornersTransformation = RoundedCornersTransformation(radius, 0)
    load(fragment = fragment, requestOptions = RequestOptions.bitmapTransform(roundedCornersTransformation), url = url, resId = resId)
}
/**
 * 圆角图片
 */
fun ImageView.loadRoundImage(
    context: Context?,
    radius: Int,
    url: String?,
    resId: Int = 0,
    placeholderId: Int = 0,
    errorId: Int = 0
) {
    val roundedCornersTransformation = RoundedCornersTransformation(radius, 0)
    load(
        context = context,
        requestOptions = RequestOptions.bitmapTransform(roundedCornersTransformation),
        placeholderId = placeholderId,
        errorId = errorId,
        url = url,
        resId = resId
    )
}

/**
 * 模糊图片
 */
fun ImageView.loadBlurImage(
    activity: Activity,
    url: String? = null,
    resId: Int = 0, radius: Int = 25, sampling: Int = 1
) {
    // BlurTransformation shrinks the bitmap by sampling before it blurs. Sampling 1 blurs at full
    // size, and larger values trade detail for speed.
    load(
        activity = activity,
        requestOptions = RequestOptions.bitmapTransform(BlurTransformation(radius, sampling)),
        url = url,
        resId = resId
    )
}

/**
 * 模糊图片
 */
fun ImageView.loadBlurImage(
    context: Context?,
    url: String? = null,
    resId: Int = 0, radius: Int = 25, sampling: Int = 1
) {
    load(
        context = context,
        requestOptions = RequestOptions.bitmapTransform(BlurTransformation(radius, sampling)),
        url = url,
        resId = resId
    )
}

fun ImageView.loadBlurImage(
    fragment: Fragment,
    url: String? = null,
    errorId: Int = 0,
    resId: Int = 0,
    radius: Int = 25,
    sampling: Int = 3
) {
    // This fragment variant defaults sampling to 3, so a 300×300 image is blurred at 100×100,
    // which is softer and cheaper than the other blur overloads with sampling 1.
    load(
        fragment = fragment,
        requestOptions = RequestOptions.bitmapTransform(BlurTransformation(radius, sampling)),
        errorId = errorId,
        url = url,
        resId = resId
    )
}

/**
 * Every wrapper above ends up in this overload. All its parameters are optional and named, and it
 * forwards them unchanged with this view as the target, so the choice between activity, fragment
 * and context is made inside GlideUtil.load.
 */
fun ImageView.load(
    activity: Activity? = null,
    fragment: Fragment? = null,
    context: Context? = null,
    requestOptions: RequestOptions? = null,
    placeholderId: Int = 0,
    placeHolderDrawable: Drawable? = null,
    errorId: Int? = null,
    errorDrawable: Drawable? = null,
    fallbackId: Int = 0,
    fallbackDrawable: Drawable? = null,
    url: String? = null,
    resId: Int = 0,
    onSuccess: (() -> Unit)? = null,
    onError: (() -> Unit)? = null
) {
    GlideUtil.load(
        activity = activity, fragment = fragment, context = context, imageView = this,
        requestOptions = requestOptions, placeholderId = placeholderId, placeHolderDrawable = placeHolderDrawable,
        errorId = errorId, errorDrawable = errorDrawable, fallbackId = fallbackId, fallbackDrawable = fallbackDrawable, url = url,
        resId = resId, onSuccess = onSuccess, onError = onError
    )
}
