/*
 * Closes the hosting activity and opens the main screen once a Glide load ends, whether it failed
 * or succeeded.
 */
package app.common

import android.app.Activity
import android.graphics.drawable.Drawable
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class FinishOnLoadListener(private val activity: Activity): RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        ARouter.getInstance().build("/app/main").navigation()
        activity.finish()
        // Returning true tells Glide the event is handled, so the target is not notified.
        return true
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean): Boolean {
        ARouter.getInstance().build("/app/main").navigation()
        activity.finish()
        return true
    }
}
