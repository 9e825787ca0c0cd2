package app.common

import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheSpan

/**
 * Span removals are ignored, and no callback changes the cache or its spans.
 */
class CacheSpanListener : Cache.Listener {

    override fun onSpanAdded(cache: Cache, span: CacheSpan) {
        // The message is built but not written to the log
        "onSpanAdded, uid: ${cache.uid}"
    }

    override fun onSpanRemoved(cache: Cache, span: CacheSpan) {
    }

    override fun onSpanTouched(cache: Cache, oldSpan: CacheSpan, newSpan: CacheSpan) {
        // The message is built but not written to the log
        "onSpanTouched, uid: ${cache.uid}"
    }
}
