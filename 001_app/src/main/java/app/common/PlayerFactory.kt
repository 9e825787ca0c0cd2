/*
 * Builds an ExoPlayer whose media is read through a disk cache that sits over an HTTP source. The
 * HTTP factory, download directory, database provider and SimpleCache are each created once and
 * kept in static fields of AudioListener, so every later player shares them. createPlayer can be
 * called repeatedly; only the first call does the cache setup.
 */
package app.common

import android.content.ContextWrapper
import app.notify.NotificationHelper
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

class PlayerFactory {
    fun createPlayer(context: ContextWrapper): SimpleExoPlayer {
        val builder: SimpleExoPlayer.Builder = SimpleExoPlayer.Builder(context)
        // The default request properties get a fixed Referer header, so every upstream request
        // carries it.
        if (AudioListener.httpFactory == null) {
            val httpFactory = DefaultHttpDataSourceFactory()
            AudioListener.httpFactory = httpFactory
            val v = httpFactory.defaultRequestProperties
            if (v != null) {
                v["Referer"] = "https://203.0.113.1:81/"
            }
        }
        val factory = CacheDataSource.Factory()
        // SimpleCache locks its directory, and a second instance on the same folder fails, so the
        // one cache is shared. The nested blocks lock the same factory instance, which is allowed
        // because the lock is reentrant.
        val cache: SimpleCache = synchronized(this) {
            if (AudioListener.cache == null) {
                // Prefer external app storage, fall back to internal files dir
                val downloadDirectory: File? = synchronized(this) {
                    if (AudioListener.downloadDirectory == null) {
                        AudioListener.downloadDirectory = context.getExternalFilesDir(null)
                        // getExternalFilesDir returns null when external storage is unavailable,
                        // and the internal filesDir is used in that case.
                        if (AudioListener.downloadDirectory == null) {
                            AudioListener.downloadDirectory = context.filesDir
                        }
                    }
                    AudioListener.downloadDirectory
                }
                val file = File(downloadDirectory, "exoDownload")
                // NoOpCacheEvictor never removes content, so the exoDownload folder has no size
                // limit.
                val evictor = NoOpCacheEvictor()
                val databaseProvider: ExoDatabaseProvider = synchronized(this) {
                    if (AudioListener.databaseProvider == null) {
                        AudioListener.databaseProvider = ExoDatabaseProvider(context)
                    }
                    AudioListener.databaseProvider!!
                }
                val newCache = SimpleCache(file, evictor, databaseProvider)
                AudioListener.cache = newCache
                newCache.addListener("https://media.example/video/tide_1080.mp4", CacheSpanListener())
            }
            AudioListener.cache!!
        }
        val cacheDataSourceFactory: CacheDataSource.Factory = factory.setCache(cache)
            .setUpstreamDataSourceFactory(AudioListener.httpFactory).setCacheKeyFactory(NotificationHelper(1))
        var player: SimpleExoPlayer? = builder.setMediaSourceFactory(DefaultMediaSourceFactory(cacheDataSourceFactory)).build()
        return player!!
    }
}
