/*
 * Makes Glide cache an image by its URL without the query string, so img/a.png?t=5 and
 * img/a.png?t=9 share one entry; a null URL keeps the default key.
 */
package app.common

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

class CacheKeyGlideUrl(url: String?, headers: LazyHeaders) :
    GlideUrl(url, headers) {
    val url: String?

    init {
        // Cache by the URL without its query string
        this.url = if (url != null && url.contains("?")) {
            url.substring(0, url.indexOf("?"))
        } else {
            url
        }
    }

    override fun getCacheKey(): String {
        LogUtil.logDebug("GlideCache", "cacheKey:$url")
        return if (url == null) {
            super.getCacheKey()
        } else {
            url as String
        }
    }
}
