/*
 * Adapts two optional callbacks to a Glide request listener: one runs when loading fails, the
 * other when the drawable is ready. Both methods return false, so Glide still shows the error
 * placeholder or sets the resource on the target itself.
 */
package app.common

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(val failureCallback: (() -> Any?)?,
                        val successCallback: (() -> Any?)?): RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        failureCallback?.invoke()
        return false
    }


    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        successCallback?.invoke()
        return false
    }
}
